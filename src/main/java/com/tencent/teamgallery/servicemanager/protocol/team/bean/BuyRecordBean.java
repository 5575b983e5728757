package com.tencent.teamgallery.servicemanager.protocol.team.bean;

/**
 * One VIP purchase of a team.
 */
public class BuyRecordBean {
    public String productName;
    public long buyTimestamp;
}
