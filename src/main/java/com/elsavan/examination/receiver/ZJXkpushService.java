/*
 * Extends the push SDK's PushService with no changes, so the SDK's service runs under this app's
 * own class name.
 */
package com.elsavan.examination.receiver;

import com.igexin.sdk.PushService;

public class ZJXkpushService extends PushService {



}
