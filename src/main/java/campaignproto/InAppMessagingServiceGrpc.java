package campaignproto;

import rpc.MethodDescriptor;

/**
 * The campaign service's methods, each described once when first called.
 */
public final class InAppMessagingServiceGrpc {
    public static volatile MethodDescriptor fetchEligibleCampaignsMethod;
}
