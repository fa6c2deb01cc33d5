package br.telnerio.commons.core.util;

import jakarta.mail.util.ByteArrayDataSource;

/**
 * Permite informar o nome do conteúdo já no construtor.
 */
public class UnicoByteArrayDataSource extends ByteArrayDataSource {

    public UnicoByteArrayDataSource(byte[] content, String name, String contentType) {
        super(content, contentType);
        setName(name);
    }

}
