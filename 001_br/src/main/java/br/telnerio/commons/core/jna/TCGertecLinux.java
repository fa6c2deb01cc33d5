/*
 * Binds a native library with the default C calling convention. The library is loaded from the
 * absolute path of a file resolved through Util.getArquivo, and null is returned when that file is
 * missing.
 */
package br.telnerio.commons.core.jna;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.util.Util;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

import java.io.File;

public interface TCGertecLinux extends Library {
	public static final int CMD_CODIGO_BARRAS = 89;
	public static final int TAMANHO_CODIGO_BARRAS = 4096;

	public static File getBiblioteca() {
		return new File(Util.getArquivo(Configuracao.IiIIiiiiiiIiiI("")));
	}
	public static TCGertecLinux loadLibrary() {
		File arquivo;
		// Resolves the file once and uses the same path for both the existence check and the load.
		if ((arquivo = getBiblioteca()).exists()) {
			return Native.load(arquivo.getAbsolutePath(), TCGertecLinux.class);
		}
		return null;
	}
	int StartServer();
	int CheckCMD_504(IntByReference pevento, IntByReference plcd);
	int ReceiveBAR(int prod_code, byte pbarcode[]);
	int ClearDisp(int prod_code, short inv);
	int SendText_504(int prod_code, Structure.ByValue lparam);
}
