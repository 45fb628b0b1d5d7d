/*
 * Lets TP code read and write an exact double-precision balance.
 */
package de.sylaria.dmzbptp.compat.dmz22;

public interface ExactTpResources {
    double dmzbptp$getExact();
    void dmzbptp$setExact(double value);
}
