/*
 * Holds one ticket entry: a person's names, the ticket id, an id number, a color value and several
 * yes/no flags. Two flags are primitive booleans starting false. The rest are boxed Booleans that
 * callers may set to null, so reading them in a plain if or with ! unboxes them and throws
 * NullPointerException on null.
 */
package com.beltario.funapp.models;

import kotlin.jvm.internal.Intrinsics;

public final class TicketModel {
    private boolean enabled;
    private boolean validated;
    /**
     * A Number starting as Integer 0. Equals between different Number classes, such as Integer 0
     * and Long 0, returns false, so compare through a primitive value.
     */
    private Number id = 0;
    private String firstName = "";
    private String lastName = "";
    private String ticketId = "";
    private Integer avatarColor = 0;
    private Boolean isSelected = false;
    private Boolean withReservation = false;
    /**
     * The only flag that starts true; the other boxed flags start false.
     */
    private Boolean isVisitor = Boolean.TRUE;
    private Boolean isConfirmed = false;

    public final Integer getAvatarColor() {
        return this.avatarColor;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final Number getId() {
        return this.id;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getTicketId() {
        return this.ticketId;
    }

    public final boolean getValidated() {
        return this.validated;
    }

    public final Boolean getWithReservation() {
        return this.withReservation;
    }

    public final Boolean isConfirmed() {
        return this.isConfirmed;
    }

    public final Boolean isSelected() {
        return this.isSelected;
    }

    public final Boolean isVisitor() {
        return this.isVisitor;
    }

    public final void setAvatarColor(Integer avatarColor) {
        this.avatarColor = avatarColor;
    }

    public final void setConfirmed(Boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Names, ticket id and id reject null through Intrinsics.checkNotNullParameter; the color and
     * boxed flag setters store null as given.
     */
    public final void setFirstName(String firstName) {
        Intrinsics.checkNotNullParameter(firstName, "<set-?>");
        this.firstName = firstName;
    }

    public final void setId(Number id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setLastName(String lastName) {
        Intrinsics.checkNotNullParameter(lastName, "<set-?>");
        this.lastName = lastName;
    }

    public final void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setTicketId(String ticketId) {
        Intrinsics.checkNotNullParameter(ticketId, "<set-?>");
        this.ticketId = ticketId;
    }

    public final void setValidated(boolean validated) {
        this.validated = validated;
    }

    public final void setVisitor(Boolean isVisitor) {
        this.isVisitor = isVisitor;
    }

    public final void setWithReservation(Boolean withReservation) {
        this.withReservation = withReservation;
    }
}
