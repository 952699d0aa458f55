package com.tencent.android.tpush;

/**
 * Stand-in for the XG push client's record of a clicked notification (see XGPushManager).
 */
public class XGPushClickedResult {
}
