/*
 * Exposes the bytes collected in a ByteArrayOutputStream as a read-only DataSource with a fixed
 * name and content type.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;

import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class OutputStreamDataSource implements DataSource {

    private String name;
    private String contentType;
    /**
     * Kept by reference, not copied, so bytes written to it after construction show up in later
     * reads.
     */
    private ByteArrayOutputStream baos;


    public OutputStreamDataSource(String name, String contentType, ByteArrayOutputStream baos) {

        this.name = name;
        this.contentType = contentType;
        this.baos = baos;
    }

    @Override
    public String getContentType() {

        return contentType;
    }

    @Override
    public InputStream getInputStream() {

        // Each call snapshots the current bytes into a new stream, so every reader starts at byte
        // 0 and does not see writes made after the call.
        InputStream input = new ByteArrayInputStream(this.baos.toByteArray());


        return input;
    }

    @Override
    public String getName() {

        return name;
    }

    @Override
    public OutputStream getOutputStream() {

        // Always throws, because this source can only be read.
        throw new UnicoException("",
                                 "");

    }
}
