package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.banner.a_2;
import com.inmobi.media.db_2;

import java.util.Map;

/**
 * An ad unit's controller state, moved by the unit's callbacks: l response received, m load
 * failed, n a log message, o banner view set, p fetched, q shown, r request payload built, s fetch
 * failed, t clicked, u rewarded, v dismissed, w left the app.
 */
public final class e_2 {
    public String state = "created";
    public db_2 response;
    public AdMetaInfo info;
    public InMobiAdRequestStatus status;
    public a_2 bannerView;
    public byte[] payload;
    public Map<?, ?> params;
    public String log;

    public static void l(e_2 unit, db_2 response) {
        unit.response = response;
        unit.state = "responded";
    }

    public static void m(e_2 unit, InMobiAdRequestStatus status) {
        unit.status = status;
        unit.state = "loadFailed";
    }

    public static void n(e_2 unit, String message) {
        unit.log = message;
    }

    public static void o(e_2 unit, a_2 bannerView) {
        unit.bannerView = bannerView;
    }

    public static void p(e_2 unit, AdMetaInfo info) {
        unit.info = info;
        unit.state = "fetched";
    }

    public static void q(e_2 unit) {
        unit.state = "shown";
    }

    public static void r(e_2 unit, byte[] payload) {
        unit.payload = payload;
    }

    public static void s(e_2 unit, InMobiAdRequestStatus status) {
        unit.status = status;
        unit.state = "fetchFailed";
    }

    public static void t(e_2 unit, Map<?, ?> params) {
        unit.params = params;
        unit.state = "clicked";
    }

    public static void u(e_2 unit, Map<?, ?> params) {
        unit.params = params;
        unit.state = "rewarded";
    }

    public static void v(e_2 unit) {
        unit.state = "dismissed";
    }

    public static void w(e_2 unit) {
        unit.state = "leftApplication";
    }
}
