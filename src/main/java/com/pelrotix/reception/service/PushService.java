/*
 * Subclasses JPush's JCommonService without changes, giving the app a service class of its own
 * that inherits all behaviour.
 */
package com.pelrotix.reception.service;

import cn.jpush.android.service.JCommonService;

public final class PushService extends JCommonService {
}
