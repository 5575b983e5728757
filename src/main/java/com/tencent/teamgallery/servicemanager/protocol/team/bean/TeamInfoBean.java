package com.tencent.teamgallery.servicemanager.protocol.team.bean;

/** A team as the app keeps it. */
public class TeamInfoBean {
    public String teamId = "";
}
