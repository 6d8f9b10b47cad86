/*
 * Serializable record of an entry's name and timestamps plus the storage file name that FileStore
 * assigns; FileStore serializes a list of these as its index.
 */
package de.torvetec.application.audiotoolsketch.storage;

import java.io.Serializable;
import java.util.Date;

public final class FileEntry implements Serializable {

	private String name;
	String storageName;

	private Date created;
	private Date modified;

	public FileEntry(String name, Date created, Date modified) {
		this.name = name;
		this.created = created;
		this.modified = modified;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Mutates the existing Date in place, so a Date previously returned by getModified shows the
	 * new time too.
	 */
	final void setModifiedTime(long time) {
		modified.setTime(time);
	}

	public final Date getModified() {
		return modified;
	}

	@Override
	public final String toString() {
		return "[File name: '"
				+ name + "', created: "
				+ created + ", modified: "
				+ modified + ", fileName: "
				+ storageName + "]";
	}
}
