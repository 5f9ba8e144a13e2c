// Stand-in for the Tencent QQ open SDK: result of a sign-in (the stand-in only ever reports onCancel).
package com.tencent.tauth;

/**
 * No onError here, unlike the QQ SDK interface, so no error can be reported.
 */
public interface IUiListener {

	void onComplete(Object response);

	void onCancel();
}
