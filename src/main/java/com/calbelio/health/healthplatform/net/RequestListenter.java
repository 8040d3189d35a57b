/*
 * A callback pair for a network request: the response text on success, or a message on failure.
 */
package com.calbelio.health.healthplatform.net;

public interface RequestListenter {

    void onSuccess(String json);

    void onFailure(String msg);

}
