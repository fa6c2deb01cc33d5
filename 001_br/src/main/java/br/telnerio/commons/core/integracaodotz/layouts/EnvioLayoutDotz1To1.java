/*
 * Generates the layout files from a LayoutDotzParam and uploads each one over SFTP, using the user
 * and password held by the same param. A static helper rebuilds text from a coded string, keyed by
 * the names of its caller.
 */
package br.telnerio.commons.core.integracaodotz.layouts;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.io.File;

public class EnvioLayoutDotz1To1 {

	private LayoutDotzParam param;

	public EnvioLayoutDotz1To1(LayoutDotzParam param) {
		this.param = param;
	}

	public void enviar() throws UnicoMensagemUsuarioException {
		LayoutDotzSFTP sftp = new LayoutDotzSFTP(param.getSftpUsuario(), param.getSftpSenha());
		File[] files = null;
		// The connection opens before any file is generated, so a refused connection stops before
		// files exist. The finally block disconnects and deletes the generated files whether the
		// upload succeeded or not.
		try {
			sftp.conectar();
			files = new GeraLayoutDotz1To1(param).gerar();
			for (File file : files) {
				sftp.enviar(file);
			}
		} finally {
			sftp.desconectar();
			Util.excluirArquivos(files);
		}
	}

	// Decodes a string using the calling method and class names as key
	public static String IiIIiiiiiiIiiI(final Object string) {
		// Index 1 of the stack trace is the caller of this method, so the result depends on which
		// method and class call it.
		final StackTraceElement info = new LinkageError().getStackTrace()[1];
		final String key = new StringBuffer(info.getMethodName()).append(info.getClassName()).toString();
		final int lastKeyIndex = key.length() - 1;
		final String str = (String) string;
		final int length = str.length();
		final char[] text = new char[length];

		int keyIndex = lastKeyIndex;
		int i = length - 1;
		while (i >= 0) {
			text[i] = (char) (81 ^ (str.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			if (i < 0)
				break;
			text[i] = (char) (112 ^ (str.charAt(i) ^ key.charAt(keyIndex)));
			i--;
			keyIndex--;
			if (keyIndex < 0)
				keyIndex = lastKeyIndex;
		}

		return new String(text);
	}

}
