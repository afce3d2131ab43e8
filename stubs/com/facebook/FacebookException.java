// Stand-in for Facebook's SDK error type.
package com.facebook;

public class FacebookException extends RuntimeException {
}
