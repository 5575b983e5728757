/*
 * Receives a ToggleHolder and sets its enabled flag, leaving null or already-enabled holders
 * untouched.
 */
package com.tencent.teamgallery.common;

import app.config.ToggleHolder;

import u.p.l;

public final class EventObserver<T> implements l {

    @Override
    public void a(Object obj) {
        ToggleHolder event = (ToggleHolder) obj;
        if (event == null || event.enabled) return;
        event.enabled = true;
    }

}
