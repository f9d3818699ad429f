/*
 * Mutable holder for a ringtone's name and path, both empty by default, plus a validity flag that
 * starts false. The flag changes only through its setter, and nothing ties it to the name or path.
 */
package com.pelvalix.unlock.yudi.struct;

public class RingtoneInfo {
	
	private String ringtoneName = "";
	private String ringtonePath = "";
	private boolean isLegalRingtoneInfo = false;
    
	public String getRingtoneName() {
		return ringtoneName;
	}
	public String getRingtonePath() {
		return ringtonePath;
	}
	public boolean isLegalRingtoneInfo() {
		return isLegalRingtoneInfo;
	}
	public void setLegalRingtoneInfo(boolean isLegalRingtoneInfo) {
		this.isLegalRingtoneInfo = isLegalRingtoneInfo;
	}
	public void setRingtoneName(String ringtoneName) {
		this.ringtoneName = ringtoneName;
	}
	public void setRingtonePath(String ringtonePath) {
		this.ringtonePath = ringtonePath;
	}
	
	
}
