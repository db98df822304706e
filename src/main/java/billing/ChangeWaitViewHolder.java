package billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of one purchase flow: the products with their offers, what it replaces, and the
 * account and profile ids it is made for.
 */
public final class ChangeWaitViewHolder {
    public String accountId;
    public String profileId;
    public boolean hasSkuPackage;
    public boolean personalized;
    public UpgradeParams upgradeParams;
    public ArrayList skuDetailsList;
    public List productParams;
}
