/*
 * Holds a weekly service schedule. For each day from Sunday to Saturday, a boolean says whether
 * the day is included and a pair of LocalDateTime values gives its start and end. Each flag and
 * each time is a separate field with its own accessors, so reading one day takes three getters,
 * for example isSegunda with getHoraInicialSegunda and getHoraFinalSegunda. No method here links a
 * flag to its times or compares start and end.
 */
package br.telnerio.commons.domain.pojo.vendas;

import java.time.LocalDateTime;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class HorarioAtendimento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Primitive booleans, so each day flag starts as false on a new instance and a fresh schedule
	 * has no day enabled until a setter is called.
	 */
	private boolean domingo;
	/**
	 * The times are LocalDateTime, so each one carries a date as well as a clock time, and
	 * comparing two of them compares the dates too.
	 */
	private LocalDateTime horaFinalDomingo;
	private LocalDateTime horaFinalQuarta;
	private LocalDateTime horaFinalQuinta;
	private LocalDateTime horaFinalSabado;
	private LocalDateTime horaFinalSegunda;
	private LocalDateTime horaFinalSexta;
	private LocalDateTime horaFinalTerca;
	/**
	 * The start times are declared after all the end times. horaInicialX and horaFinalX are paired
	 * by name only, and both stay null until set, even when the day flag is true.
	 */
	private LocalDateTime horaInicialDomingo;
	private LocalDateTime horaInicialQuarta;
	private LocalDateTime horaInicialQuinta;
	private LocalDateTime horaInicialSabado;
	private LocalDateTime horaInicialSegunda;
	private LocalDateTime horaInicialSexta;
	private LocalDateTime horaInicialTerca;
	/**
	 * The remaining day flags follow the same rule as domingo: they are false by default and
	 * independent of the times stored for that day.
	 */
	private boolean quarta;
	private boolean quinta;
	private boolean sabado;
	private boolean segunda;
	private boolean sexta;
	private boolean terca;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The boolean getters use the is prefix, so bean tools see these as the properties domingo,
	 * segunda and so on.
	 */
	public boolean isDomingo() {
		return domingo;
	}

	public void setDomingo(boolean domingo) {
		this.domingo = domingo;
	}

	public LocalDateTime getHoraFinalDomingo() {
		return horaFinalDomingo;
	}

	public void setHoraFinalDomingo(LocalDateTime horaFinalDomingo) {
		this.horaFinalDomingo = horaFinalDomingo;
	}

	public LocalDateTime getHoraFinalQuarta() {
		return horaFinalQuarta;
	}

	public void setHoraFinalQuarta(LocalDateTime horaFinalQuarta) {
		this.horaFinalQuarta = horaFinalQuarta;
	}

	public LocalDateTime getHoraFinalQuinta() {
		return horaFinalQuinta;
	}

	public void setHoraFinalQuinta(LocalDateTime horaFinalQuinta) {
		this.horaFinalQuinta = horaFinalQuinta;
	}

	public LocalDateTime getHoraFinalSabado() {
		return horaFinalSabado;
	}

	public void setHoraFinalSabado(LocalDateTime horaFinalSabado) {
		this.horaFinalSabado = horaFinalSabado;
	}

	public LocalDateTime getHoraFinalSegunda() {
		return horaFinalSegunda;
	}

	public void setHoraFinalSegunda(LocalDateTime horaFinalSegunda) {
		this.horaFinalSegunda = horaFinalSegunda;
	}

	public LocalDateTime getHoraFinalSexta() {
		return horaFinalSexta;
	}

	public void setHoraFinalSexta(LocalDateTime horaFinalSexta) {
		this.horaFinalSexta = horaFinalSexta;
	}

	public LocalDateTime getHoraFinalTerca() {
		return horaFinalTerca;
	}

	public void setHoraFinalTerca(LocalDateTime horaFinalTerca) {
		this.horaFinalTerca = horaFinalTerca;
	}

	public LocalDateTime getHoraInicialDomingo() {
		return horaInicialDomingo;
	}

	public void setHoraInicialDomingo(LocalDateTime horaInicialDomingo) {
		this.horaInicialDomingo = horaInicialDomingo;
	}

	public LocalDateTime getHoraInicialQuarta() {
		return horaInicialQuarta;
	}

	public void setHoraInicialQuarta(LocalDateTime horaInicialQuarta) {
		this.horaInicialQuarta = horaInicialQuarta;
	}

	public LocalDateTime getHoraInicialQuinta() {
		return horaInicialQuinta;
	}

	public void setHoraInicialQuinta(LocalDateTime horaInicialQuinta) {
		this.horaInicialQuinta = horaInicialQuinta;
	}

	public LocalDateTime getHoraInicialSabado() {
		return horaInicialSabado;
	}

	public void setHoraInicialSabado(LocalDateTime horaInicialSabado) {
		this.horaInicialSabado = horaInicialSabado;
	}

	public LocalDateTime getHoraInicialSegunda() {
		return horaInicialSegunda;
	}

	public void setHoraInicialSegunda(LocalDateTime horaInicialSegunda) {
		this.horaInicialSegunda = horaInicialSegunda;
	}

	public LocalDateTime getHoraInicialSexta() {
		return horaInicialSexta;
	}

	public void setHoraInicialSexta(LocalDateTime horaInicialSexta) {
		this.horaInicialSexta = horaInicialSexta;
	}

	public LocalDateTime getHoraInicialTerca() {
		return horaInicialTerca;
	}

	public void setHoraInicialTerca(LocalDateTime horaInicialTerca) {
		this.horaInicialTerca = horaInicialTerca;
	}

	public boolean isQuarta() {
		return quarta;
	}

	public void setQuarta(boolean quarta) {
		this.quarta = quarta;
	}

	public boolean isQuinta() {
		return quinta;
	}

	public void setQuinta(boolean quinta) {
		this.quinta = quinta;
	}

	public boolean isSabado() {
		return sabado;
	}

	public void setSabado(boolean sabado) {
		this.sabado = sabado;
	}

	public boolean isSegunda() {
		return segunda;
	}

	public void setSegunda(boolean segunda) {
		this.segunda = segunda;
	}

	public boolean isSexta() {
		return sexta;
	}

	public void setSexta(boolean sexta) {
		this.sexta = sexta;
	}

	public boolean isTerca() {
		return terca;
	}

	/**
	 * Stores the flag without checking whether any hours exist for that day.
	 */
	public void setTerca(boolean terca) {
		this.terca = terca;
	}
}
