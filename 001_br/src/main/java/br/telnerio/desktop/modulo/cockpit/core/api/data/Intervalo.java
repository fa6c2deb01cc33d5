/*
 * Holds a start and end date as public fields that callers such as Controle.getIntervalo fill
 * directly. Each static helper only casts its argument to String, so null comes back as null and a
 * non-String throws ClassCastException.
 */
package br.telnerio.desktop.modulo.cockpit.core.api.data;

import java.time.LocalDate;

/**
 * DTO para armazenar datas de início e fim.
 */
public class Intervalo {

	public LocalDate dataInicial;
	public LocalDate dataFinal;

	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}

	public static String decifrar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String criarIntervalo(Object texto) {
		return (String) texto;
	}

	public static String rotuloIntervalo(Object texto) {
		return (String) texto;
	}
}
