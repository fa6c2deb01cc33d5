/*
 * Carries the list of external resource file entries that RecursoExternoManager checks and
 * applies. It also has the caller-keyed string helper, here with its own pair of masks.
 */
package br.telnerio.commons.tools.recursos;

import java.util.List;

public class RecursoExternoRetorno {

	private List<ArquivoRecursoExterno> arquivos;

	public RecursoExternoRetorno() {
		super();
	}

	public List<ArquivoRecursoExterno> getArquivos() {
		return arquivos;
	}

	public void setArquivos(List<ArquivoRecursoExterno> arquivos) {
		this.arquivos = arquivos;
	}

	// Decodes a string using the calling method and class names as key
	public static String IiIIiiiiiiIiiI(Object texto) {
		// The key is the calling method's name followed by its class name, so results depend on
		// which method calls.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		String codificado = (String) texto;
		int tamanho = codificado.length();
		char[] caracteres = new char[tamanho];
		int segundaMascara = 2;
		int primeiraMascara = 116;
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;
		// The characters are processed backwards in pairs with the same pairing and key wrap as in
		// ArquivoRecursoExterno, but the masks are 116 and 2. The same input and caller therefore
		// give different output in the two classes.
		while (indice >= 0) {
			caracteres[indice] = (char) (primeiraMascara ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
			indice--;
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
