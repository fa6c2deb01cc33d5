/*
 * Accumulates text in a temporary file. The file and its output stream are both created lazily on
 * first use. append encodes each piece of text, then writes and flushes it, and getFileClosed
 * closes the stream and returns the file. Calls to append must come before getFileClosed, because
 * the stream field stays set after closing and a later write then fails.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ArquivoSintegra {

	private FileOutputStream fs;

	private File file;

	private FileOutputStream getFs() {
		if (this.fs == null) {
			try {
				this.fs = new FileOutputStream(getFile());
			} catch (IOException e) {
				throw new UnicoException(Formula.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), e);
			}
		}

		return this.fs;
	}

	private File getFile() {
		if (this.file == null) {
			try {
				this.file = File.createTempFile(Formula.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
				// The file is marked for deletion when the JVM exits, so it outlives the run only
				// if it is copied.
				this.file.deleteOnExit();
			} catch (IOException e) {
				throw new UnicoException(Formula.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), e);
			}
		}

		return this.file;
	}

	public File getFileClosed() {
		try {
			getFs().close();
		} catch (IOException e) {
			throw new UnicoException(Formula.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), e);
		}

		return getFile();
	}

	public void append(final String texto) {
		try {
			// An unsupported charset name raises UnsupportedEncodingException, which is an
			// IOException, so it is wrapped like any write failure.
			getFs().write(texto.getBytes(Formula.IiIIiiiiiiIiiI("")));
			getFs().flush();
		} catch (IOException e) {
			throw new UnicoException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), e);
		}
	}
}
