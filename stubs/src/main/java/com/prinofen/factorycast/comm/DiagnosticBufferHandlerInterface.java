package com.prinofen.factorycast.comm;

import java.io.IOException;

/**
 * Stand-in for the maker's diagnostic buffer interface (the library is not available). The int
 * answers are the PLC's codes: 0 OK, 1 no buffer, 11 too many viewers, 12 wrong MMI id, 13 MMI
 * not connected.
 */
public interface DiagnosticBufferHandlerInterface {
    /**
     * On success mmi holds the id that the PLC gave.
     */
    int logonDiagBuffer(byte[] filter, N_mmi mmi) throws IOException;

    int logoutDiagBuffer(N_mmi mmi) throws IOException;

    int ackErrorDiagBuffer(N_mmi mmi, int indexNumber) throws IOException;

    /**
     * Fills alarm and result with the viewer's next new or modified entry; throws with the PLC's
     * message when the PLC refuses the read.
     */
    boolean readNextErrorDiagBuffer(N_mmi mmi, AlarmObject alarm, ResultReadNextError result) throws IOException;
}
