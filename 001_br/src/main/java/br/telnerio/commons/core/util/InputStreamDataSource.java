/*
 * Adapts an InputStream to a read-only DataSource by copying all of its bytes into memory at
 * construction. Each getInputStream call returns a new stream over a copy of those bytes, so the
 * content can be read repeatedly and independently. getOutputStream always throws.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import evlarix.integracao.food99.json.SponsorshipValue;

public class InputStreamDataSource implements DataSource{


	private String nome;
	private String contentType;
	private ByteArrayOutputStream os;
	
	public InputStreamDataSource(final String nome,final String contentType, final InputStream in) {
		try {
			this.nome=nome;
			this.contentType=contentType;
			this.nome=nome;
			this.contentType=contentType;
			this.os = new ByteArrayOutputStream();
			// Reads in 10240-byte chunks until -1 and leaves the source stream open for the
			// caller. Closing the ByteArrayOutputStream does not stop toByteArray from working
			// later.
			final byte[] buffer = new byte[10240];
			int len;
			while ((len=in.read(buffer)) != -1) {
				this.os.write(buffer,0,len);
			}
			this.os.close();
		} catch (final IOException e) {
			throw new UnicoException(SponsorshipValue.decodificar(""), e);
		}
	}
	
	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public InputStream getInputStream() {
		return new ByteArrayInputStream(os.toByteArray());
	}

	@Override
	public String getName() {
		return nome;
	}

	@Override
	public OutputStream getOutputStream() {
		throw new UnicoException(TokenRetornoCommerceHub2bEcommerce.decodificar(""), SponsorshipValue.decodificar(""));
	}

}
