package com.tencent.teamgallery.servicemanager.protocol.team.bean;

/** A team of the signed-in account. */
public class MyTeamInfoBean {
}
