// Stand-in for Facebook's SDK share result.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
