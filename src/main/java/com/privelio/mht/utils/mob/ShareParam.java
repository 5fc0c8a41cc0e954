package com.privelio.mht.utils.mob;

/**
 * What to share and where: sharePlat is the platform name, e.g. Wechat.NAME.
 */
public class ShareParam {
    public String sharePlat;
}
