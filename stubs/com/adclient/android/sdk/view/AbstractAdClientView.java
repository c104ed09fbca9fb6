/*
 * Stand-in for the AdClient SDK's AbstractAdClientView: the ad view that its listeners are told
 * about. No ad network exists here, so a load always ends with no ad.
 */
package com.adclient.android.sdk.view;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.ParamsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractAdClientView {
    private final List<ClientAdListener> listeners = new ArrayList<>();

    public void setConfiguration(HashMap<ParamsType, Object> configuration) {
    }

    public void addClientAdListener(ClientAdListener listener) {
        listeners.add(listener);
    }

    /** Tells every listener that the load failed: there is no ad to receive. */
    public void load() {
        for (ClientAdListener listener : listeners) {
            listener.onFailedToReceiveAd(this);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
