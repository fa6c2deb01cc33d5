/*
 * Picks the platform implementation for starting a command together with the operating system: a
 * scheduled task on Windows, otherwise an autostart file. Configuring and removing both use one
 * fixed name, so removal targets what configuration created.
 */
package evdemex;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

public class InicializacaoPDVUtil {

	/**
	 * Passed to both platform utilities for both configuring and removing.
	 */
	private static final String NOME_INICIALIZACAO = "pdv_iniciar_com_windows";

	private InicializacaoPDVUtil() {
	}

	public static void configurarInicializacaoComSistema(String comando) throws UnicoMensagemUsuarioException {
		if (Util.isWindows()) {
			InicializacaoPDVWindowsUtil.createScheduledTask(NOME_INICIALIZACAO, comando);
		} else {
			InicializacaoPDVLinuxUtil.createAutostart(NOME_INICIALIZACAO, comando);
		}
	}

	public static void removerInicializacaoComSistema() throws UnicoMensagemUsuarioException {
		if (Util.isWindows()) {
			InicializacaoPDVWindowsUtil.deleteScheduledTask(NOME_INICIALIZACAO);
		} else {
			InicializacaoPDVLinuxUtil.deleteAutostart(NOME_INICIALIZACAO);
		}
	}

	/**
	 * XORs each character, walking from the last to the first and alternating the two keys. For
	 * length 4, positions 3 and 1 use 0x62 and positions 2 and 0 use 0x55. Empty input skips the
	 * loop and returns an empty string, and input that is not a String fails on the cast.
	 */
	public static String decodificar(Object valor) {
		String texto = (String) valor;
		int chavePrimaria = 0x62;
		int chaveSecundaria = 0x55;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		int posicao = tamanho - 0x1;
		// percorre do fim para o início, alternando as duas chaves
		while (posicao >= 0) {
			resultado[posicao] = (char) (texto.charAt(posicao) ^ chavePrimaria);
			posicao--;
			if (posicao < 0)
				break;
			resultado[posicao] = (char) (texto.charAt(posicao) ^ chaveSecundaria);
			posicao--;
		}
		return new String(resultado);
	}


	/**
	 * Returns the argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
