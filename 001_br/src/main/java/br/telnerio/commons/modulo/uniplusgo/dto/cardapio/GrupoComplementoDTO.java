/*
 * Complement group definition: name, association type, group type, selection bounds, ordering key
 * and status. Items are linked to it by ItemGrupoComplementoDTO rows.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoAssociacao;

public class GrupoComplementoDTO {

	private Long id;
	private String nome;
	private TipoAssociacao tipoAssociacao;
	private GrupoComplementoTipo tipo;
	/**
	 * The bounds are boxed, so null differs from 0. Nothing here checks that min does not exceed
	 * max, so min 3 with max 1 is accepted.
	 */
	private Integer max;
	private Integer min;
	/**
	 * sequencia is a String, so if it is compared as text, 10 sorts before 9.
	 */
	private String sequencia;
	private Status status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public TipoAssociacao getTipoAssociacao() {
		return tipoAssociacao;
	}

	public void setTipoAssociacao(TipoAssociacao tipoAssociacao) {
		this.tipoAssociacao = tipoAssociacao;
	}

	public GrupoComplementoTipo getTipo() {
		return tipo;
	}

	public void setTipo(GrupoComplementoTipo tipo) {
		this.tipo = tipo;
	}

	public Integer getMax() {
		return max;
	}

	public void setMax(Integer max) {
		this.max = max;
	}

	public Integer getMin() {
		return min;
	}

	public void setMin(Integer min) {
		this.min = min;
	}

	public String getSequencia() {
		return sequencia;
	}

	public void setSequencia(String sequencia) {
		this.sequencia = sequencia;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
