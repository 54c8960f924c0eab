package com.prinofen.factorycast.comm;

import java.util.Date;

/**
 * Stand-in for the maker's diagnostic buffer entry (the library is not available). Status bit 0
 * marks an active fault; ack status 1 is acknowledged, 2 waits for it, 3 needs none.
 */
public class AlarmObject {
    int number;
    int indexNumber;
    byte alarmClass;
    byte status;
    int zone;
    int ackStatus;
    String comment;
    Date dateStart;
    Date dateEnd;

    public int GetNumber() {
        return this.number;
    }

    public int GetIndex_Number() {
        return this.indexNumber;
    }

    public byte GetClass() {
        return this.alarmClass;
    }

    public byte GetStatus() {
        return this.status;
    }

    public int GetZone() {
        return this.zone;
    }

    public String GetComment() {
        return this.comment;
    }

    public Date GetDate_start() {
        return this.dateStart;
    }

    public Date GetDate_end() {
        return this.dateEnd;
    }

    public int getAckStatus() {
        return this.ackStatus;
    }

    /**
     * Once the fault is no longer active and no acknowledgement is awaited.
     */
    public boolean isDeletable() {
        return (this.status & 1) == 0 && this.ackStatus != 2;
    }
}
