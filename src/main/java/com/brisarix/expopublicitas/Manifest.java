/*
 * Holds the MAPS_RECEIVE permission name as a constant for code lookups.
 */
package com.brisarix.expopublicitas;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.brisarix.expopublicitas.permission.MAPS_RECEIVE";
    }
}
