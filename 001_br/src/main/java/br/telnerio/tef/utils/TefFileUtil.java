/*
 * Thin wrappers over java.nio.file.Files that turn each IOException into a UniTefException. The
 * message includes the path involved, and the original exception is kept as the cause.
 */
package br.telnerio.tef.utils;

import br.telnerio.tef.domain.exceptions.UniTefException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import unnamed.Strings;

public class TefFileUtil {

	private TefFileUtil() {
	}

	public static void delete(Path path) throws UniTefException {
		try {
			// Unlike deleteIfExists, a missing file throws NoSuchFileException, an IOException
			// that is rethrown as UniTefException.
			Files.delete(path);
		} catch (IOException e) {
			throw new UniTefException(Strings.decode("") + path, e);
		}
	}

	public static void deleteIfExists(Path path) throws UniTefException {
		try {
			Files.deleteIfExists(path);
		} catch (IOException e) {
			throw new UniTefException(Strings.decode("") + path, e);
		}
	}

	public static void createDirectories(Path dir) throws UniTefException {
		try {
			// An already existing directory is not an error, and missing parents are created as
			// needed.
			Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UniTefException(Strings.decode("") + dir, e);
		}
	}

	public static void move(Path source, Path target) throws UniTefException {
		try {
			// Without copy options the move fails if the target already exists.
			Files.move(source, target);
		} catch (IOException e) {
			throw new UniTefException(Strings.decode("") + source + Strings.decode("") + target, e);
		}
	}

}
