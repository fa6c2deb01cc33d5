package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class HorarioAtendimento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private boolean domingo;
	private String horaFinalDomingo;
	private String horaFinalQuarta;
	private String horaFinalQuinta;
	private String horaFinalSabado;
	private String horaFinalSegunda;
	private String horaFinalSexta;
	private String horaFinalTerca;
	private String horaInicialDomingo;
	private String horaInicialQuarta;
	private String horaInicialQuinta;
	private String horaInicialSabado;
	private String horaInicialSegunda;
	private String horaInicialSexta;
	private String horaInicialTerca;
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

	public boolean isDomingo() {
		return domingo;
	}

	public void setDomingo(boolean domingo) {
		this.domingo = domingo;
	}

	public String getHoraFinalDomingo() {
		return horaFinalDomingo;
	}

	public void setHoraFinalDomingo(String horaFinalDomingo) {
		this.horaFinalDomingo = horaFinalDomingo;
	}

	public String getHoraFinalQuarta() {
		return horaFinalQuarta;
	}

	public void setHoraFinalQuarta(String horaFinalQuarta) {
		this.horaFinalQuarta = horaFinalQuarta;
	}

	public String getHoraFinalQuinta() {
		return horaFinalQuinta;
	}

	public void setHoraFinalQuinta(String horaFinalQuinta) {
		this.horaFinalQuinta = horaFinalQuinta;
	}

	public String getHoraFinalSabado() {
		return horaFinalSabado;
	}

	public void setHoraFinalSabado(String horaFinalSabado) {
		this.horaFinalSabado = horaFinalSabado;
	}

	public String getHoraFinalSegunda() {
		return horaFinalSegunda;
	}

	public void setHoraFinalSegunda(String horaFinalSegunda) {
		this.horaFinalSegunda = horaFinalSegunda;
	}

	public String getHoraFinalSexta() {
		return horaFinalSexta;
	}

	public void setHoraFinalSexta(String horaFinalSexta) {
		this.horaFinalSexta = horaFinalSexta;
	}

	public String getHoraFinalTerca() {
		return horaFinalTerca;
	}

	public void setHoraFinalTerca(String horaFinalTerca) {
		this.horaFinalTerca = horaFinalTerca;
	}

	public String getHoraInicialDomingo() {
		return horaInicialDomingo;
	}

	public void setHoraInicialDomingo(String horaInicialDomingo) {
		this.horaInicialDomingo = horaInicialDomingo;
	}

	public String getHoraInicialQuarta() {
		return horaInicialQuarta;
	}

	public void setHoraInicialQuarta(String horaInicialQuarta) {
		this.horaInicialQuarta = horaInicialQuarta;
	}

	public String getHoraInicialQuinta() {
		return horaInicialQuinta;
	}

	public void setHoraInicialQuinta(String horaInicialQuinta) {
		this.horaInicialQuinta = horaInicialQuinta;
	}

	public String getHoraInicialSabado() {
		return horaInicialSabado;
	}

	public void setHoraInicialSabado(String horaInicialSabado) {
		this.horaInicialSabado = horaInicialSabado;
	}

	public String getHoraInicialSegunda() {
		return horaInicialSegunda;
	}

	public void setHoraInicialSegunda(String horaInicialSegunda) {
		this.horaInicialSegunda = horaInicialSegunda;
	}

	public String getHoraInicialSexta() {
		return horaInicialSexta;
	}

	public void setHoraInicialSexta(String horaInicialSexta) {
		this.horaInicialSexta = horaInicialSexta;
	}

	public String getHoraInicialTerca() {
		return horaInicialTerca;
	}

	public void setHoraInicialTerca(String horaInicialTerca) {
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

	public void setTerca(boolean terca) {
		this.terca = terca;
	}
}
