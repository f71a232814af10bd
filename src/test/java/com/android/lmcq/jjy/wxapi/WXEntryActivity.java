package com.android.lmcq.jjy.wxapi;

import com.pelmevo.gamesdk.activity.WXBackactivity;

/**
 * The game's WeChat entry, as a game declares it: PayView starts <package>.wxapi.WXEntryActivity.
 */
public class WXEntryActivity extends WXBackactivity {
}
