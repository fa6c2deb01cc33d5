/*
 * Mutable bean grouping a FilialDTO, a table and menu selection, a comanda flag and theme choices
 * that travel together as one context; it has no logic beyond getters and setters.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.goweb;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TemaBrightness;
import br.telnerio.commons.modulo.uniplusgo.dto.FilialDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.tema.TemaDTO;

public class GoWebContextoDTO {

	private FilialDTO filial;
	/**
	 * A primitive int, so an unset table reads as 0, while idCardapio can stay null.
	 */
	private int mesa;
	private Long idCardapio;
	/**
	 * False until set.
	 */
	private boolean pedirComanda;
	private TemaDTO tema;
	/**
	 * Held apart from tema, and nothing here makes the two agree.
	 */
	private TemaBrightness temaPadrao;

	public FilialDTO getFilial() {
		return filial;
	}

	public void setFilial(FilialDTO filial) {
		this.filial = filial;
	}

	public int getMesa() {
		return mesa;
	}

	public void setMesa(int mesa) {
		this.mesa = mesa;
	}

	public Long getIdCardapio() {
		return idCardapio;
	}

	public void setIdCardapio(Long idCardapio) {
		this.idCardapio = idCardapio;
	}

	public boolean isPedirComanda() {
		return pedirComanda;
	}

	public void setPedirComanda(boolean pedirComanda) {
		this.pedirComanda = pedirComanda;
	}

	public TemaDTO getTema() {
		return tema;
	}

	public void setTema(TemaDTO tema) {
		this.tema = tema;
	}

	public TemaBrightness getTemaPadrao() {
		return temaPadrao;
	}

	public void setTemaPadrao(TemaBrightness temaPadrao) {
		this.temaPadrao = temaPadrao;
	}

}
