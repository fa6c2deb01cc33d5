/*
 * Groups complement items under a name, type, status and association type, with min and max
 * bounds; it also serves as a tree node whose children are the same complementos list.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoAssociacao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.NivelTree;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.util.List;

public class GrupoComplemento extends AbstractPojo implements NivelTree {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private List<Complemento> complementos;
	/**
	 * max is a primitive int that starts at 0, while min is a boxed Integer that starts null;
	 * nothing here checks that min is at most max.
	 */
	private int max;
	private Integer min;
	private String nome;
	/**
	 * Held as a String, so any ordering by it is textual: "10" sorts before "9".
	 */
	private String sequencia;
	private Status status;
	private GrupoComplementoTipo tipo;
	private TipoAssociacao tipoAssociacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public List<Complemento> getComplementos() {
		return complementos;
	}

	public void setComplementos(List<Complemento> complementos) {
		this.complementos = complementos;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public Integer getMin() {
		return min;
	}

	public void setMin(Integer min) {
		this.min = min;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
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

	public GrupoComplementoTipo getTipo() {
		return tipo;
	}

	public void setTipo(GrupoComplementoTipo tipo) {
		this.tipo = tipo;
	}

	public TipoAssociacao getTipoAssociacao() {
		return tipoAssociacao;
	}

	public void setTipoAssociacao(TipoAssociacao tipoAssociacao) {
		this.tipoAssociacao = tipoAssociacao;
	}

	/** Na arvore do combo os filhos do grupo sao os seus complementos. */
	@Override
	public List getFilhos() {
		return complementos;
	}

	@Override
	public void setFilhos(List filhos) {
		// The raw List is assigned unchecked, so non-Complemento elements are accepted here and
		// fail with ClassCastException only when read back as Complemento.
		this.complementos = filhos;
	}
}
