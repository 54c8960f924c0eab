package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;

/**
 * Stand-in for the maker's class of that name (the library is not available). The applet only
 * constructs it with the connection's diagnostic buffer requests.
 */
public class SetNumber {
    public SetNumber(DiagnosticBufferHandlerInterface server) {
    }
}
