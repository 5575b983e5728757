// Stand-in for the QQ open SDK's UI listener, with the member the app calls. It sits beside the tree's copy of
// the SDK's UiError, not in stubs/, so that it enters the build together with UiError.
package com.tencent.tauth;

public interface IUiListener {
    void onError(UiError error);
}
