package com.prinofen.factorycast.comm;

import com.prinofen.factorycast.CommBean;

import java.io.IOException;
import java.util.Date;

/**
 * Stand-in for the maker's diagnostic buffer requests (the library is not available): each one is
 * a request line on the bean's connection (LOGON, LOGOUT id, ACK id index, READ id). A read
 * answers "ERR message", "0", or the result followed by the entry's fields, its text last.
 */
public class DiagnosticBufferClient implements DiagnosticBufferHandlerInterface {
    private final CommBean comm;

    public DiagnosticBufferClient(CommBean comm) {
        this.comm = comm;
    }

    public int logonDiagBuffer(byte[] filter, N_mmi mmi) throws IOException {
        String[] answer = this.comm.request("LOGON").split(" ");
        if (answer.length > 1) {
            mmi.id = Integer.parseInt(answer[1]);
        }
        return Integer.parseInt(answer[0]);
    }

    public int logoutDiagBuffer(N_mmi mmi) throws IOException {
        return Integer.parseInt(this.comm.request("LOGOUT " + mmi.id));
    }

    public int ackErrorDiagBuffer(N_mmi mmi, int indexNumber) throws IOException {
        return Integer.parseInt(this.comm.request("ACK " + mmi.id + " " + indexNumber));
    }

    public boolean readNextErrorDiagBuffer(N_mmi mmi, AlarmObject alarm, ResultReadNextError result) throws IOException {
        String answer = this.comm.request("READ " + mmi.id);
        if (answer.startsWith("ERR ")) {
            throw new IOException(answer.substring(4));
        }
        String[] f = answer.split(" ", 10);
        result.result = Integer.parseInt(f[0]);
        if (f.length == 10) {
            alarm.number = Integer.parseInt(f[1]);
            alarm.indexNumber = Integer.parseInt(f[2]);
            alarm.alarmClass = (byte) Integer.parseInt(f[3]);
            alarm.status = (byte) Integer.parseInt(f[4]);
            alarm.zone = Integer.parseInt(f[5]);
            alarm.ackStatus = Integer.parseInt(f[6]);
            alarm.dateStart = new Date(Long.parseLong(f[7]));
            alarm.dateEnd = new Date(Long.parseLong(f[8]));
            alarm.comment = f[9];
        }
        return true;
    }
}
