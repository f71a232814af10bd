package com.android.lmcq.jjy.wxapi; public class WXEntryActivity extends com.pelmevo.gamesdk.activity.WXBackactivity {}
