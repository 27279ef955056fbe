package io.realm.internal;

/**
 * Stand-in for Realm's NativeContext, the owner of a table's native objects. Nothing here is
 * native, so it holds nothing; tables carry one because checked rows are made with it.
 */
public final class NativeContext {
}
