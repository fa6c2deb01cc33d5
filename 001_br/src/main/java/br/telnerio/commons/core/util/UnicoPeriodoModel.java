/*
 * Holds a start and end that are either both dates or both date-times, depending on which
 * constructor was used.
 */
package br.telnerio.commons.core.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.Temporal;

public class UnicoPeriodoModel {
	
	private Temporal inicio;
	private Temporal fim;
	public UnicoPeriodoModel(LocalDate inicio, LocalDate fim){
		setup(inicio, fim);
	}
	public UnicoPeriodoModel(LocalDateTime inicio, LocalDateTime fim){
		setup(inicio, fim);
	}	
	private void setup(Temporal inicio, Temporal fim){
		this.inicio = inicio;
		this.fim = fim;
	}
	/**
	 * The getters only cast. Calling the wrong kind, such as getDataInicial on a date-time period,
	 * throws ClassCastException.
	 */
	public LocalDateTime getDataHoraInicial(){
		return (LocalDateTime) inicio;
	}
	public LocalDateTime getDataHoraFinal(){
		return (LocalDateTime) fim;
	}
	public LocalDate getDataInicial(){
		return (LocalDate) inicio;
	}
	public LocalDate getDataFinal(){
		return (LocalDate) fim;
	}
}
