/*
 * Subclasses the push SDK's common service without adding any behaviour.
 */
package com.pelberen.db;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
}
