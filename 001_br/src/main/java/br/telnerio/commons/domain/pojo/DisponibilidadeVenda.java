/*
 * A named sale availability that can be marked inactive and carries a per-weekday map of
 * DiaDisponibilidadeVenda entries.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.util.HashMap;

public class DisponibilidadeVenda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * Annotated BDTransient, unlike the other fields. The map stays null until setDias is called,
	 * and because it is keyed by DiaSemana it holds at most one entry per weekday.
	 */
	@BDTransient
	private HashMap<DiaSemana,DiaDisponibilidadeVenda> dias;
	private boolean inativo;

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

	public HashMap<DiaSemana,DiaDisponibilidadeVenda> getDias() {
		return dias;
	}

	public void setDias(HashMap<DiaSemana,DiaDisponibilidadeVenda> dias) {
		this.dias = dias;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}
}
