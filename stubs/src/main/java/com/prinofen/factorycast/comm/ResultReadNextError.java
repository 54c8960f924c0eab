package com.prinofen.factorycast.comm;

/**
 * Stand-in for the maker's read result (the library is not available): 0 nothing, 1 modified,
 * 2 new.
 */
public class ResultReadNextError {
    int result;

    public int getResult() {
        return this.result;
    }
}
