package cn.draritro.commonsdk.api;

/**
 * A channel the SDK runs on.
 */
public interface CommonInterface {

	int getChannelID();
}
