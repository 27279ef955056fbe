/*
 * Describes one reservation hour block for a game: its hours, an id string, an enabled flag, an
 * operation range and reservation counts. Fields are set one by one with no cross-checks, so
 * nothing here keeps confirmed reservations at or below the authorized number.
 */
package com.beltario.funapp.models;

import kotlin.jvm.internal.Intrinsics;

public final class VirtualQueueHourBlocks {
    private boolean enabled;
    /**
     * An int here, while VirtualReservationModel holds gameId as a nullable Integer, so matching
     * the two unboxes the reservation's value.
     */
    private int gameId;
    private int operationRange;
    /**
     * Stays null until setHourUid is called, and that setter also accepts null.
     */
    private String hourUid;
    private int authorizedReservations;
    /**
     * Initial and final hours start as empty strings and are stored as unparsed text; their
     * setters reject null.
     */
    private String initialHour = "";
    /**
     * "--" is the placeholder until a real hour arrives. This setter, unlike the initial and final
     * hour setters, stores its argument without going through Intrinsics.checkNotNullParameter, so null can end up here.
     */
    private String presentationHour = "--";
    private String finalHour = "";
    /**
     * Boxed Integer starting at 0 that setReservationsConfirmed may set to null. Arithmetic or
     * comparison with the int authorizedReservations unboxes it and then throws
     * NullPointerException.
     */
    private Integer reservationsConfirmed = 0;

    public final int getAuthorizedReservations() {
        return this.authorizedReservations;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String getFinalHour() {
        return this.finalHour;
    }

    public final int getGameId() {
        return this.gameId;
    }

    public final String getHourUid() {
        return this.hourUid;
    }

    public final String getInitialHour() {
        return this.initialHour;
    }

    public final int getOperationRange() {
        return this.operationRange;
    }

    public final String getPresentationHour() {
        return this.presentationHour;
    }

    public final Integer getReservationsConfirmed() {
        return this.reservationsConfirmed;
    }

    public final void setAuthorizedReservations(int authorizedReservations) {
        this.authorizedReservations = authorizedReservations;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setFinalHour(String finalHour) {
        Intrinsics.checkNotNullParameter(finalHour, "<set-?>");
        this.finalHour = finalHour;
    }

    public final void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public final void setHourUid(String hourUid) {
        this.hourUid = hourUid;
    }

    public final void setInitialHour(String initialHour) {
        Intrinsics.checkNotNullParameter(initialHour, "<set-?>");
        this.initialHour = initialHour;
    }

    public final void setOperationRange(int operationRange) {
        this.operationRange = operationRange;
    }

    public final void setPresentationHour(String presentationHour) {
        this.presentationHour = presentationHour;
    }

    public final void setReservationsConfirmed(Integer reservationsConfirmed) {
        this.reservationsConfirmed = reservationsConfirmed;
    }
}
