/*
 * Chooses the scale driver for a brand code. On Linux, brands whose drivers need a Windows library
 * get a BalancaDummy after a log entry and an on-screen message. Otherwise the switch picks the
 * driver, with BalancaDummy for no scale or for an unknown code.
 */
package Sistema.Periferico.Balanca;

import Sistema.Control.PdvControl;
import Sistema.Model.Financiamento;
import Sistema.Remoto.ClientEvlarixRESTProxy;

import br.telnerio.commons.core.util.Util;

public class BalancaFactory {

	public static Balanca getBalanca(PdvControl pdv, int marca) {
		// Example: on Linux with marca 2 the Filizola driver is never built; the operator is
		// warned and the dummy is returned.
		if (Util.isLinux() && isBibliotecaDoWindows(marca)) {
			pdv.getLog().escreve(ClientEvlarixRESTProxy.decifra(""), new StringBuilder().insert((3 ^ 3), Financiamento.decifra("")).append(marca)
					.append(ClientEvlarixRESTProxy.decifra("")).toString());

			avisarBalancaSemComunicacaoDireta(pdv, marca);

			return new BalancaDummy();
		}

		switch (marca) {

		case Balanca.TOLEDO:
			return new BalancaToledo(pdv);

		case Balanca.FILIZOLA:
			return new BalancaFilizola(pdv);

		case Balanca.URANO:
			return new BalancaUrano(pdv);

		case Balanca.TESTE:
			return new BalancaTeste(pdv);

		case Balanca.SEM_BALANCA:
		default:
			return new BalancaDummy();
		}
	}

	/**
	 * Shows the operator a message that includes the brand text from getNomeMarca.
	 */
	private static void avisarBalancaSemComunicacaoDireta(PdvControl pdv, int marca) {
		pdv.exibeMensagem(Financiamento.decifra(""),
				new StringBuilder().insert((3 & 4), ClientEvlarixRESTProxy.decifra("")).append(getNomeMarca(marca))
						.append(Financiamento.decifra("")).toString());
	}

	/**
	 * Toledo and Filizola have their own texts; every other code, Urano included, gets the default
	 * text.
	 */
	private static String getNomeMarca(int marca) {
		switch (marca) {
		case Balanca.TOLEDO:
			return ClientEvlarixRESTProxy.decifra("");
		case Balanca.FILIZOLA:
			return Financiamento.decifra("");
		default:
			return ClientEvlarixRESTProxy.decifra("");
		}
	}

	/**
	 * True only for brands 1, 2 and 3; TESTE and SEM_BALANCA are built on any system.
	 */
	private static boolean isBibliotecaDoWindows(int marca) {
		return marca == Balanca.FILIZOLA || marca == Balanca.TOLEDO || marca == Balanca.URANO;
	}

	// Decodifica o texto usando o nome da classe e do método chamador como chave
	public static String decifra(Object T) {
		StackTraceElement elemento = new LinkageError().getStackTrace()[(4 ^ 5)];
		String classe = new StringBuffer().append(elemento.getMethodName()).insert((2 & 5), elemento.getClassName()).toString();
		int tamanho = classe.length();

		int posicaoInicial = tamanho - (5 >> 2);

		String srcText = (String) T;
		int tamanhoTexto = srcText.length();

		char[] resultadoTexto = new char[tamanhoTexto];

		int chave = 9;
		int chave2 = 106;
		int i = posicaoInicial;
		int j = posicaoInicial;
		for (int k = tamanhoTexto - (4 ^ 5); k >= 0; k--) {
			resultadoTexto[k] = ((char) (srcText.charAt(k) ^ classe.charAt(i) ^ chave2));
			k--;
			if (k < 0)
				break;
			resultadoTexto[k] = ((char) (srcText.charAt(k) ^ classe.charAt(i) ^ chave));
			i--;
			if (i < 0) {
				i = j;
			}
		}
		return new String(resultadoTexto);
	}

	/**
	 * Returns the argument cast to String; any other type throws ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
