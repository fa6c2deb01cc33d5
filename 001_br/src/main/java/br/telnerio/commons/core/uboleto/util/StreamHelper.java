/*
 * Writes the bytes held in a ByteArrayOutputStream to a file, replacing any earlier contents
 * because the stream opens with append set to false, then closes both streams.
 */
package br.telnerio.commons.core.uboleto.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StreamHelper {
	public void escreveArquivo(File file, ByteArrayOutputStream baos)
			throws UnicoMensagemUsuarioException {
		OutputStream os = null;
		try {
			os = new FileOutputStream(file, false);
			baos.writeTo(os);
		} catch (IOException e) {
			// Failures to open or write the file are rethrown with the IOException attached as the
			// cause.
			throw new UnicoMensagemUsuarioException(RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
					ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), e);
		} finally {
			// This cleanup runs even after a failed write, and os is still null if the
			// FileOutputStream could not be created.
			try {
				baos.close();
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				throw new UnicoMensagemUsuarioException(RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
						ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), e);
			}
		}
	}
}
