package app.task;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The reward a rewarded ad grants: its name and amount. kind tells where it came from (1 the
 * controller's reward message).
 */
public final class RewardedItem implements RewardItem {
    public final String type;
    public final int amount;
    public final int kind;

    public RewardedItem(String type, int amount, int kind) {
        this.type = type;
        this.amount = amount;
        this.kind = kind;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public String getType() {
        return type;
    }
}
