package relatorios;

import java.io.InputStream;

/**
 * Loads the report files packed beside this class: compiled reports (.jasper) and their sources
 * (.jrxml). A report that is not found reads as null.
 */
public class Relatorio {

	private Relatorio() {
	}

	public static InputStream getRelatorio(String nome) {
		return abrir(nome, ".jasper");
	}

	public static InputStream getRelatorioJrxml(String nome) {
		return abrir(nome, ".jrxml");
	}

	private static InputStream abrir(String nome, String extensao) {
		String arquivo = nome.endsWith(extensao) ? nome : nome + extensao;
		return Relatorio.class.getResourceAsStream(arquivo);
	}
}
