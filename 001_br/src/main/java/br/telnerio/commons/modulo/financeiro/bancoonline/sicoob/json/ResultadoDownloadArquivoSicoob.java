/*
 * Holds one String, arquivo, exposed both as a public field and through plain accessors.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

@SuppressWarnings("all")
public class ResultadoDownloadArquivoSicoob {
	public String arquivo;

	public String getArquivo() {
		return arquivo;
	}

	public void setArquivo(String arquivo) {
		this.arquivo = arquivo;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
