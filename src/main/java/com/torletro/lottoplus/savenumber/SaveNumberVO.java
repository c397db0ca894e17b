/*
 * Holds one saved number string and an id the DAO never fills; toString returns the number, or
 * null before setSaveNumber is called.
 */
package com.torletro.lottoplus.savenumber;

public class SaveNumberVO {
	private String Id;
	private String saveNumber;

	public SaveNumberVO(){

	}

	@Override
	public String toString() {
		return this.saveNumber;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getSaveNumber() {
		return saveNumber;
	}

	public void setSaveNumber(String saveNumber) {
		this.saveNumber = saveNumber;
	}
}
