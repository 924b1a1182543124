// Stand-in for JPush (cn.jpush.android.api.TagAliasCallback), written for this project.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 = success. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
