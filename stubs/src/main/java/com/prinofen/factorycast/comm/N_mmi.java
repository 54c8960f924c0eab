package com.prinofen.factorycast.comm;

/**
 * Stand-in for the maker's viewer id (the library is not available): the id that the PLC gave at
 * logon, -1 before.
 */
public class N_mmi {
    int id = -1;

    public int getN_mmi() {
        return this.id;
    }
}
