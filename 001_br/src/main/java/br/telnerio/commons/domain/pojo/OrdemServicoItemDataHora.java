/*
 * Holds one date-and-time entry for a service order item: a counter, a service date, start and end
 * hours as text, and full start and end date-times. The text hours and the LocalDateTime fields
 * are stored separately, and nothing here converts between them or keeps them consistent, so
 * callers set whichever form they use.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class OrdemServicoItemDataHora extends AbstractPojo {
	private Long id;
	private Integer contador;
	private LocalDate dataServico;
	/**
	 * Hours are free text with no format check, so any string the setter receives is stored
	 * unchanged.
	 */
	private String horaInicialServico;
	private String horaFinalServico;
	/**
	 * Start and end date-times are independent; nothing checks that the end comes after the start.
	 */
	private LocalDateTime dataHoraInicialServico;
	private LocalDateTime dataHoraFinalServico;
	
	public Integer getContador() {
		return contador;
	}
	public void setContador(Integer contador) {
		this.contador = contador;
	}
	public LocalDate getDataServico() {
		return dataServico;
	}
	public void setDataServico(LocalDate dataServico) {
		this.dataServico = dataServico;
	}
	public String getHoraInicialServico() {
		return horaInicialServico;
	}
	public void setHoraInicialServico(String horaInicialServico) {
		this.horaInicialServico = horaInicialServico;
	}
	public String getHoraFinalServico() {
		return horaFinalServico;
	}
	public void setHoraFinalServico(String horaFinalServico) {
		this.horaFinalServico = horaFinalServico;
	}
	public LocalDateTime getDataHoraInicialServico() {
		return dataHoraInicialServico;
	}
	public void setDataHoraInicialServico(LocalDateTime dataHoraInicialServico) {
		this.dataHoraInicialServico = dataHoraInicialServico;
	}
	public LocalDateTime getDataHoraFinalServico() {
		return dataHoraFinalServico;
	}
	public void setDataHoraFinalServico(LocalDateTime dataHoraFinalServico) {
		this.dataHoraFinalServico = dataHoraFinalServico;
	}
	/**
	 * Overrides the inherited id accessors to use this class's own field.
	 */
	@Override
	public Long getId() {
		return this.id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
}
