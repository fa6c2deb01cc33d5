/*
 * Carries the same four values as DisponibilidadeVenda, either set one by one or copied in through
 * the second constructor.
 */
package br.telnerio.commons.domain.pojo;

import java.util.HashMap;


public class DisponibilidadeVendaPOS extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private String descricao;
	private HashMap<DiaSemana, DiaDisponibilidadeVenda> dias;
	private boolean inativo;

	public DisponibilidadeVendaPOS() {
	}

	/** Copy of the sale availability sent to the POS. */
	public DisponibilidadeVendaPOS(DisponibilidadeVenda disponibilidade) {
		// A null argument fails here with a NullPointerException.
		this.id = disponibilidade.getId();
		this.descricao = disponibilidade.getDescricao();
		// The map is copied into a new HashMap, so adding or removing days on one object does not
		// affect the other. The DiaDisponibilidadeVenda values themselves are shared, and a null
		// map stays null rather than becoming empty.
		this.dias = disponibilidade.getDias() != null ? new HashMap<>(disponibilidade.getDias()) : null;
		this.inativo = disponibilidade.isInativo();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public HashMap<DiaSemana, DiaDisponibilidadeVenda> getDias() {
		return dias;
	}

	public void setDias(HashMap<DiaSemana, DiaDisponibilidadeVenda> dias) {
		this.dias = dias;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}
}
