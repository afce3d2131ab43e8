// Stand-in for the ad SDK's reward of a watched video; the app reads nothing of it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
