package io.realm;

/**
 * Stand-in for Realm's ImportFlag: options of an object import. The code passes an empty set, so
 * no option is declared.
 */
public enum ImportFlag {
}
