/*
 * Holds one row of the timer table: an id plus five strings that TimerDataSource fills from a
 * cursor and that TimerActivity supplies when saving, such as "(1-2)" for the allowed range,
 * "01:15" for the actual time and "qualified" or "disqualified". It has only getters and setters
 * with no checks, so each string stays null and the id 0 until set.
 */
package edu.norvafen.cs.alhuseinm.speakapp;

public class TimerRecord {

    private long lId;
    private String strSpeakerName;
    private String strRecordTime;
    private String strAllowedTime;
    private String strActualTime;
    private String strQualified;

	public String getQualified() {
		return strQualified;
	}

	public void setQualified(String strQualified) {
		this.strQualified = strQualified;
	}

	public long getId() {
        return lId;
    }

    public void setId(long lId) {
        this.lId = lId;
    }

    public String getSpeakerName() {
        return strSpeakerName;
    }

    public void setSpeakerName(String strSpeakerName) {
        this.strSpeakerName = strSpeakerName;
    }

    public String getRecordTime() {
        return strRecordTime;
    }

    public void setRecordTime(String strRecordTime) {
        this.strRecordTime = strRecordTime;
    }
    
    public String getAllowedTime() {
		return strAllowedTime;
	}

	public void setAllowedTime(String strAllowedTime) {
		this.strAllowedTime = strAllowedTime;
	}

	public String getActualTime() {
		return strActualTime;
	}

	public void setActualTime(String strActualTime) {
		this.strActualTime = strActualTime;
	}

}
