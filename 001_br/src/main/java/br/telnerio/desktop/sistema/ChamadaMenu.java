package br.telnerio.desktop.sistema;

import javax.swing.Action;

public class ChamadaMenu {

	private Janela janela;
	private Action action;

	/**
	 * Cria um chamada de menu para abrir uma janela
	 * 
	 * @param janela
	 */
	public ChamadaMenu(final Janela janela) {
		this.janela = janela;
	}

	/**
	 * Cria um chamada de menu para executar uma action
	 * 
	 * @param action
	 */
	public ChamadaMenu(final Action action) {
		this.action = action;
	}

	public Action getAction() {
		return action;
	}

	public Janela getJanela() {
		return janela;
	}

	/**
	 * Decodifica o texto aplicando XOR a partir do ultimo caractere,
	 * alternando entre as duas chaves; cada caractere mantem sua posicao.
	 */
	public static String decodificaTexto(final Object textoParm) {
		String texto = (String) textoParm;
		int a = -(-4);
		int chavePar = (a << a) ^ (-(-2) << -(-1));
		int chaveImpar = ((-(-3) ^ -(-5)) << -(-4)) ^ ((-(-2) << -(-2)) ^ (2 ^ 3));
		char[] retorno = new char[texto.length()];
		for (int i = texto.length() - (2 ^ 3); i >= 0;) {
			retorno[i] = (char) (texto.charAt(i) ^ chavePar);
			i--;
			if (i >= 0) {
				retorno[i] = (char) (texto.charAt(i) ^ chaveImpar);
				i--;
			}
		}
		return new String(retorno);
	}


	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public static String decifrarTexto(Object texto) {
		return (String) texto;
	}

	public static String traduzir(Object texto) {
		return (String) texto;
	}
}
