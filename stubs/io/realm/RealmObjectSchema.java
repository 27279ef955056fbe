package io.realm;

import io.realm.internal.Table;

/**
 * Stand-in for Realm's RealmObjectSchema: the fields of one table, as a migration changes them.
 * Values are kept as the objects written, so a field's type needs no column of its own.
 */
public class RealmObjectSchema {

    private final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        table.addColumn(fieldName);
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                table.setPrimaryKey(fieldName);
            }
        }
        return this;
    }
}
