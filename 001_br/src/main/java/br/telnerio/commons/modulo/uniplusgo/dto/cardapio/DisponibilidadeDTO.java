/*
 * Named availability schedule keyed by DiaSemana, with at most one DiaDisponibilidadeVenda per day
 * because map keys are unique. The accessors require a HashMap specifically and share it by
 * reference.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

import br.telnerio.commons.domain.pojo.DiaDisponibilidadeVenda;
import br.telnerio.commons.domain.pojo.DiaSemana;

import java.util.HashMap;

public class DisponibilidadeDTO {

	private Long id;
	private String descricao;
	private HashMap<DiaSemana, DiaDisponibilidadeVenda> dias;

	public Long getId() {
		return id;
	}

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
}
