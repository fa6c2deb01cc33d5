/*
 * A script field entry for a ModeloEtiqueta. It holds a campo name, descricao, tamanho and
 * decimais, plus a referenced ModeloEtiquetaCampo kept in a @BDTransient field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class ModeloEtiquetaCampoScript extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String campo;
	@BDTransient
	private ModeloEtiquetaCampo campoReferencia;
	/**
	 * decimais and tamanho are primitive ints, so unset values read as 0, not null. Nothing here
	 * checks that decimais fits within tamanho or that either is non-negative.
	 */
	private int decimais;
	private String descricao;
	private int tamanho;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public ModeloEtiquetaCampo getCampoReferencia() {
		return campoReferencia;
	}

	public void setCampoReferencia(ModeloEtiquetaCampo campoReferencia) {
		this.campoReferencia = campoReferencia;
	}

	public int getDecimais() {
		return decimais;
	}

	public void setDecimais(int decimais) {
		this.decimais = decimais;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public int getTamanho() {
		return tamanho;
	}

	public void setTamanho(int tamanho) {
		this.tamanho = tamanho;
	}
}
