// Stand-in for GeckoLib's PlayState.
package com.geckolib.animation;

public enum PlayState {
    CONTINUE, STOP
}
