package com.galdevo.richinmed.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义JPush服务
 */
public class MyJCommonService extends JCommonService {
}
