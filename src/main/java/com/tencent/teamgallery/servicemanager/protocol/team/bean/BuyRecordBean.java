package com.tencent.teamgallery.servicemanager.protocol.team.bean;

/** A VIP purchase of a team. */
public class BuyRecordBean {
}
