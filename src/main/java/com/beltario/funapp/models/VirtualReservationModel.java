/*
 * Records one virtual reservation: which game and hour block it belongs to, its timestamps and
 * hour range as text, and the tickets of its members. Only the creation timestamp, hour block id
 * and member list reject null in their setters. The other fields start null and accept null.
 */
package com.beltario.funapp.models;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class VirtualReservationModel {
    /**
     * Timestamps are kept as strings with no format check. The creation timestamp starts empty,
     * while checkedTimestamp stays null until set.
     */
    private String creationTimestamp = "";
    private String checkedTimestamp;
    private String rangeHour;
    private String hourBlockUid = "";
    /**
     * Null until set, unlike the int gameId of VirtualQueueHourBlocks.
     */
    private Integer gameId;
    /**
     * getMemberList returns this same list object and setMemberList stores the caller's list as
     * is, so adding or removing tickets through either reference changes this reservation's
     * members.
     */
    private ArrayList<TicketModel> memberList = new ArrayList<>();
    private String reservationUid;
    private String gameName;

    public final String getCheckedTimestamp() {
        return this.checkedTimestamp;
    }

    public final String getCreationTimestamp() {
        return this.creationTimestamp;
    }

    public final Integer getGameId() {
        return this.gameId;
    }

    public final String getGameName() {
        return this.gameName;
    }

    public final String getHourBlockUid() {
        return this.hourBlockUid;
    }

    public final ArrayList<TicketModel> getMemberList() {
        return this.memberList;
    }

    public final String getRangeHour() {
        return this.rangeHour;
    }

    public final String getReservationUid() {
        return this.reservationUid;
    }

    public final void setCheckedTimestamp(String checkedTimestamp) {
        this.checkedTimestamp = checkedTimestamp;
    }

    public final void setCreationTimestamp(String creationTimestamp) {
        Intrinsics.checkNotNullParameter(creationTimestamp, "<set-?>");
        this.creationTimestamp = creationTimestamp;
    }

    public final void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public final void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public final void setHourBlockUid(String hourBlockUid) {
        Intrinsics.checkNotNullParameter(hourBlockUid, "<set-?>");
        this.hourBlockUid = hourBlockUid;
    }

    public final void setMemberList(ArrayList<TicketModel> memberList) {
        Intrinsics.checkNotNullParameter(memberList, "<set-?>");
        this.memberList = memberList;
    }

    public final void setRangeHour(String rangeHour) {
        this.rangeHour = rangeHour;
    }

    public final void setReservationUid(String reservationUid) {
        this.reservationUid = reservationUid;
    }
}
