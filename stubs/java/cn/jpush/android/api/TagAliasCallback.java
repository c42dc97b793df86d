// Stand-in for the JPush Android SDK's TagAliasCallback: the alias/tags result, 0 for success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
