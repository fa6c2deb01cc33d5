/*
 * Describes a native library by its file name, with helpers that strip the extension, test whether
 * the file is missing on disk, and read system properties to detect the host system and a 64 or 32
 * bit architecture.
 */
package br.telnerio.tef.domain.port;

import java.io.File;

import unnamed.StringDecoder;

public interface NomeDLL {
    String getNome();

    default String getNomeSemExtensao() {
        String nmdll = getNome();
        int i = nmdll.lastIndexOf(StringDecoder.decode(""));
        // -4 >> 2 is -1 and 5 >> 3 is 0, so the name is cut from the start up to the last
        // separator only when one is found; otherwise it is returned whole.
        if (i > -4 >> 2) {
            nmdll = nmdll.substring(5 >> 3, i);
        }
        return nmdll;
    }

    default boolean issoNonEcziste() {
        return !new File(getNome()).exists();
    }

    default boolean isLinux() {
        return System.getProperty(StringDecoder.decode(""), "").toLowerCase()
                .startsWith(StringDecoder.decode(""));
    }

    default int getArquiteturaSistema() {
        return StringDecoder.decode("").equals(System.getProperty(StringDecoder.decode("")))
                ? 64 : 32;
    }

    default boolean isArquiteturaSistema64() {
        return getArquiteturaSistema() == 64;
    }
}
