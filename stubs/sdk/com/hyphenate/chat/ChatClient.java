// Stand-in for the Hyphenate customer-service SDK (chat with agents through its maker's server):
// no server; login always succeeds and connects, logout always succeeds, both answering at once
// through the callback.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatClient {

    public interface ConnectionListener {

        void onConnected();

        void onDisconnected(int errorCode);
    }

    private static final ChatClient INSTANCE = new ChatClient();

    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private String user;
    private boolean connected;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The user of the last login, or null when logged out (for tests). */
    public String getCurrentUserName() {
        return user;
    }

    /**
     * The stub answers on the caller's thread before returning and never calls onError. The SDK
     * logs in through its server and answers later.
     */
    public void login(String userName, String password, Callback callback) {
        user = userName;
        connected = true;
        for (ConnectionListener listener : listeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        user = null;
        connected = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }
}
