/*
 * Stand-in for the store SDK's container screen, which hosts its sign-in, pay and exit pages.
 * The adapters only name it as the target of their intents.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
