/*
 * Holds a File as a Persistable; apart from the constructor it declares only the file field and a
 * class-named logger.
 */
package de.torvetec.storage.file;

import de.torvetec.storage.Persistable;

import java.io.File;
import java.util.logging.Logger;

public final class FileStorage implements Persistable {

    private static final Logger logger = Logger.getLogger(FileStorage.class.getName());

    private final File file;

    public FileStorage(final File file) {
        this.file = file;
    }

}
