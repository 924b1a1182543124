// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), written for this project.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
