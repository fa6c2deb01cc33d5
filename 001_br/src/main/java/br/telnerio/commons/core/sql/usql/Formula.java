package br.telnerio.commons.core.sql.usql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description Representa uma fórmula aritmética, podendo conter
 *              adições/subtrações/multiplicações de vários campos ou funções,
 *              sendo composta pelos componentes.
 * 
 * @see Funcao
 * @see FormulaPDV
 */
public class Formula implements Serializable {

	public static final long serialVersionUID = 7432507183897415668L;

	private List<Componente> componentes;

	public Formula() {}

	/**
	 * Cria uma fórmula com o componente identificador informado
	 */
	public Formula(String alias) {
		componentes = new ArrayList<>();
		componentes.add(new Componente(alias, OperadorNumerico.ADICAO));
	}

	/**
	 * Inclui um operador de adição na fórmula com o campo informado
	 */
	public Formula mais(String alias) {
		componentes.add(new Componente(alias, OperadorNumerico.ADICAO));
		return this;
	}

	/**
	 * Inclui um operador de subtração na fórmula com o campo informado
	 */
	public Formula menos(String alias) {
		componentes.add(new Componente(alias, OperadorNumerico.SUBTRACAO));
		return this;
	}

	/**
	 * Inclui um operador de multiplicação na fórmula com o campo informado
	 */
	public Formula multiplicadoPor(String alias) {
		componentes.add(new Componente(alias, OperadorNumerico.MULTIPLICADOPOR));
		return this;
	}

	/**
	 * Retorna a lista de componentes da fórmula
	 */
	public List<Componente> getComponentes() {
		return componentes;
	}

	/*
	 * Inner class
	 */
	public static class Componente implements Serializable {
		
		public static final long serialVersionUID = -216625579779521050L;
		
		String alias;
		OperadorNumerico operadorNumerico;

		public Componente() {}

		public Componente(String alias, OperadorNumerico operadorNumerico) {
			this.alias = alias;
			this.operadorNumerico = operadorNumerico;
		}

		public String getAlias() {
			return alias;
		}

		public OperadorNumerico getOperadorNumerico() {
			return this.operadorNumerico;
		}
	}


	public static String decodificar(Object arg) {
		String encodedStr = (String) arg;
		char headerKey = 22;
		char bodyKey = 10;
		char[] output = new char[encodedStr.length()];
		// Percorre do fim para o início alternando as chaves; cada caractere mantém sua posição
		for (int i = encodedStr.length() - 1; i >= 0;) {
			output[i] = (char) (encodedStr.charAt(i) ^ headerKey);
			i--;
			if (i < 0)
				break;
			output[i] = (char) (encodedStr.charAt(i) ^ bodyKey);
			i--;
		}
		return new String(output);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
