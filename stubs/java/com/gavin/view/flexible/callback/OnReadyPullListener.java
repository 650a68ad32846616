// A small stand-in for the gavin FlexibleLayout library (com.gavin.view.flexible), written from the
// app's callers: only the members the app uses.
package com.gavin.view.flexible.callback;

public interface OnReadyPullListener {
    boolean isReady();
}
