// Stands in for the carrier one-click login library's (com.rich.oauth) init result callback.
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String errorCode);
}
