/*
 * A request's result: data on success, else message and error code.
 */
package cn.draritro.commonsdk.api;

public interface KKKCallback {

	void onSuccess(String message);

	void onFailure(String message, int errorNo);
}
