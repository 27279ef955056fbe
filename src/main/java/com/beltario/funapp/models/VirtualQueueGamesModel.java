/*
 * Carries the text and ids shown for one virtual queue game, with plain getters and null-rejecting
 * setters over six fields.
 */
package com.beltario.funapp.models;

import kotlin.jvm.internal.Intrinsics;

/**
 * A game offered for the virtual queue. Every field starts non-null, with ids at 0 and texts at
 * "". Each setter passes its argument to Intrinsics.checkNotNullParameter before storing it.
 */
public final class VirtualQueueGamesModel {
    /**
     * Two Number ids, both starting as Integer 0. Whatever Number subclass a setter receives is
     * kept, so equals between an Integer 5 and a Long 5 returns false; compare through intValue or
     * longValue.
     */
    private Number id = 0;
    private Number gameId = 0;
    /**
     * Text fields carry no length or format check. An empty string is the only unset marker, since
     * null cannot be stored.
     */
    private String name = "";
    private String description = "";
    private String companion = "";
    private String advice = "";

    public final String getAdvice() {
        return this.advice;
    }

    public final String getCompanion() {
        return this.companion;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Number getGameId() {
        return this.gameId;
    }

    public final Number getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setAdvice(String advice) {
        Intrinsics.checkNotNullParameter(advice, "<set-?>");
        this.advice = advice;
    }

    public final void setCompanion(String companion) {
        Intrinsics.checkNotNullParameter(companion, "<set-?>");
        this.companion = companion;
    }

    public final void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setGameId(Number gameId) {
        Intrinsics.checkNotNullParameter(gameId, "<set-?>");
        this.gameId = gameId;
    }

    public final void setId(Number id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
}
