package br.telnerio.desktop.modulo.cockpit.core.api.data;

import java.time.LocalDate;

/**
 * DTO para armazenar datas de início e fim.
 */
public class Intervalo {

	public LocalDate dataInicial;
	public LocalDate dataFinal;
}
