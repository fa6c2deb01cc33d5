/*
 * Serializable holder for one external resource file entry, made up of a numeric type, a version,
 * a download link and an optional local path. It also has a static helper that turns an input
 * string into another string using a key taken from its caller.
 */
package br.telnerio.commons.tools.recursos;

import java.io.Serializable;

public class ArquivoRecursoExterno implements Serializable {

	private Integer tipo;
	private Integer versao;
	private String link;
	private String arquivoLocal;

	public ArquivoRecursoExterno() {
		super();
	}

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public Integer getVersao() {
		return versao;
	}

	public void setVersao(Integer versao) {
		this.versao = versao;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getArquivoLocal() {
		return arquivoLocal;
	}

	public void setArquivoLocal(String arquivoLocal) {
		this.arquivoLocal = arquivoLocal;
	}

	// Decodes a string using the calling method and class names as key
	public static String IiIIiiiiiiIiiI(Object texto) {
		// The key is the caller's method name followed by its class name, read from stack frame 1.
		// The same input therefore gives a different result for each calling method.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		String codificado = (String) texto;
		int tamanho = codificado.length();
		char[] caracteres = new char[tamanho];
		int segundaMascara = 118;
		int primeiraMascara = 104;
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;
		// Characters are handled from the end backwards in pairs. The last of each pair is XORed
		// with the first mask, the one before it with the second mask, and both also with the same
		// key character. The key index steps back once per pair and wraps to the key's end.
		while (indice >= 0) {
			caracteres[indice] = (char) (primeiraMascara ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			// Stops odd-length input after its final single character, so index -1 is never read.
			if (indice < 0) {
				break;
			}
			caracteres[indice] = (char) (segundaMascara ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(caracteres);
	}
}
