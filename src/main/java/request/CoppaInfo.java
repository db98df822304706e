/*
 * Holds one boolean that Gson writes under the key is_coppa; the constructor sets it.
 */
package request;

import com.google.gson.annotations.SerializedName;

public final class CoppaInfo {
    @SerializedName("is_coppa")
    private boolean coppa;

    public CoppaInfo(boolean isCoppa){
        coppa = isCoppa;
    }
}
