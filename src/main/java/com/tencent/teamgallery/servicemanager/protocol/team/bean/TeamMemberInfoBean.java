package com.tencent.teamgallery.servicemanager.protocol.team.bean;

/** A member of a team. */
public class TeamMemberInfoBean {
}
