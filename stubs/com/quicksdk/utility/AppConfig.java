/*
 * Stand-in for the quick core's settings: what the game set through QuickSDK and Sdk.init.
 */
package com.quicksdk.utility;

import com.quicksdk.QuickSDK;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private boolean landScape;
    private boolean debugMode;
    private String productCode;
    private String productKey;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public boolean isShowExistDialog() {
        return QuickSDK.getInstance().isShowExitDialog();
    }
}
