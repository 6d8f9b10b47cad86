/*
 * Keeps saved data as private app files, one per entry, plus a serialized list of all entries that
 * serves as the index. The index is read once when the store is created and rewritten in full
 * after each successful save or delete. Each entry's storage file name is the hex MD5 of its name,
 * with a numbered suffix added to the name until the hash is unused. Read and write failures are
 * logged and reported as null or false rather than thrown.
 */
package de.torvetec.application.audiotoolsketch.storage;

import android.content.Context;

import de.torvetec.application.audiotoolsketch.AudiotoolSketchActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FileStore {

	private static final Logger logger = Logger.getLogger(FileStore.class.getName());

	private final ArrayList<FileEntry> files;
	private final AudiotoolSketchActivity activity;

	private FileStore(AudiotoolSketchActivity activity) {
		this.activity = activity;
		files = loadIndex();
	}

	public static FileStore create(AudiotoolSketchActivity activity) {
		return new FileStore(activity);
	}

	// Hex MD5 of the entry name, used as the name of the stored file.
	private static String md5(String in) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			// Equal names map to the same hash, so save picks another storage name when the hash
			// is already in use.
			digest.update(in.getBytes(com.google.common.base.Charsets.UTF_8));
			byte[] messageDigest = digest.digest();
			StringBuilder builder = new StringBuilder(32);
			for (byte b : messageDigest) {
				// Masking turns signed bytes into 0..255 and values below 16 get a leading zero,
				// so byte 0x0a becomes "0a" and the result is always 32 hex digits.
				int val = b & 0xFF;
				if (val < 0x10) {
					builder.append('0');
				}
				builder.append(Integer.toString(val, 16));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Could not locate MD5 algorithm.", e);
		}
	}

	private boolean writeFile(String fileName, byte[] data) {
		FileOutputStream fos = null;

		try {
			// MODE_PRIVATE replaces any existing file of that name, so saving a known entry
			// overwrites its previous data.
			fos = activity.openFileOutput(fileName, Context.MODE_PRIVATE);

			fos.write(data);

			logger.info("Saved " + fileName + " (" + data.length + "b).");

			return true;
		} catch (FileNotFoundException e) {
			logger.log(Level.WARNING, "Could not save file.", e);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Could not load save file.", e);
		} finally {
			// Runs on success and failure alike; close errors are swallowed so they cannot change
			// the returned result.
			try { com.google.common.io.Closeables.close(fos, true); } catch (IOException e) { }
		}

		return false;
	}

	// The index of all entries is kept in the file "$".
	@SuppressWarnings("unchecked")
	private ArrayList<FileEntry> loadIndex() {

		File fileStreamPath = activity.getFileStreamPath("$");
		// A missing, unreadable or undeserializable index yields an empty list, and the next
		// saveIndex then replaces the index file with it.
		if (!fileStreamPath.exists()) {
			return new ArrayList<FileEntry>();
		}

		byte[] data = readFile("$");
		if (data == null) {
			return new ArrayList<FileEntry>();
		}

		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		ObjectInputStream is = null;

		try {
			is = new ObjectInputStream(bis);
			return (ArrayList<FileEntry>) is.readObject();
		} catch (ClassNotFoundException e) {
			logger.log(Level.WARNING, "Could not load information file.", e);
		} catch (OptionalDataException e) {
			logger.log(Level.WARNING, "Could not load information file.", e);
		} catch (StreamCorruptedException e) {
			logger.log(Level.WARNING, "Could not load information file.", e);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Could not load information file.", e);
		} finally {
			com.google.common.io.Closeables.closeQuietly(bis);
			com.google.common.io.Closeables.closeQuietly(is);
		}

		return new ArrayList<FileEntry>();
	}

	private byte[] readFile(String fileName) {
		FileInputStream fis = null;
		BufferedInputStream bis = null;

		try {
			fis = activity.openFileInput(fileName);
			bis = new BufferedInputStream(fis);
			// The buffer is sized from available(), and the data is returned only when one read
			// fills it exactly; otherwise null.
			int size = bis.available();
			byte[] data = new byte[size];

			logger.info("Loading file " + fileName + " (" + size + "b).");

			int read = bis.read(data);

			return read == size ? data : null;
		} catch (FileNotFoundException e) {
			logger.log(Level.WARNING, "Could not load file.", e);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Could not load file.", e);
		} finally {
			com.google.common.io.Closeables.closeQuietly(fis);
			com.google.common.io.Closeables.closeQuietly(bis);
		}

		return null;
	}

	private void saveIndex() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream os = null;

		try {
			os = new ObjectOutputStream(bos);
			os.writeObject(files);
			writeFile("$", bos.toByteArray());
		} catch (IOException e) {
			logger.log(Level.WARNING, "Could not update information file.", e);
		} finally {
			try { com.google.common.io.Closeables.close(bos, true); } catch (IOException e) { }
			try { com.google.common.io.Closeables.close(os, true); } catch (IOException e) { }
		}
	}

	public final int size() {
		return files.size();
	}

	public final FileEntry get(int index) {
		return files.get(index);
	}

	public final boolean delete(FileEntry entry) {
		// contains uses equals, which FileEntry does not override, so only the same instance
		// obtained from get matches.
		if (files.contains(entry)) {

			// The entry leaves the list only after its storage file was deleted, so a failed
			// delete keeps the index unchanged.
			if (activity.deleteFile(entry.storageName)) {
				files.remove(entry);
				saveIndex();
				return true;
			}
		}

		return false;
	}

	private boolean isStorageNameUsed(String name) {
		for (FileEntry file : files) {
			if (name.equals(file.storageName)) {
				return true;
			}
		}
		return false;
	}

	public final boolean save(FileEntry entry, byte[] data) {
		String fileName;

		// A known entry keeps its storage name and gets a new modified time; a new one gets a
		// fresh storage name and is inserted at the front, so the most recently added entries come
		// first.
		if (files.contains(entry)) {
			fileName = entry.storageName;
			entry.setModifiedTime(System.currentTimeMillis());
		} else {
			fileName = md5(entry.getName());
			// Example: if the hash of "Song" is already used, "Song#1" is hashed, then "Song#2",
			// until a hash no entry uses.
			for (int i = 1; isStorageNameUsed(fileName); i++) {
				fileName = md5(entry.getName() + "#" + i);
			}
			entry.storageName = fileName;
			files.add(0, entry);
		}

		// The index is rewritten only after the data file was written.
		if (writeFile(fileName, data)) {
			saveIndex();
			return true;
		}

		return false;
	}

	public final byte[] load(FileEntry entry) {
		// storageName is set only by save, so the entry must have been saved before it can be
		// loaded.
		assert entry.storageName != null : "File does not exists on drive.";

		return readFile(entry.storageName);
	}
}
