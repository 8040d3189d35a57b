// Stand-in for the Hyphenate customer-service SDK (chat with agents through its maker's server): the result callback.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
