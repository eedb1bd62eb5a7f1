package com.meltazo.ip116.bean;

import java.io.File;

/** A snapshot or recording of My Folder; sorts newest first. */
public class RecodeFile implements Comparable<RecodeFile> {
	private final File file;

	public RecodeFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	@Override
	public int compareTo(RecodeFile other) {
		// Arguments are swapped so newer files come first.
		int c = Long.compare(other.file.lastModified(), file.lastModified());
		// Equal times fall back to name, descending, so 0 comes only for the same time and name.
		return c != 0 ? c : other.file.getName().compareTo(file.getName());
	}
}
