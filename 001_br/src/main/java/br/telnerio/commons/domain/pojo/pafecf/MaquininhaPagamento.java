/*
 * Registers one maquininha by descricao, its marca, the idFilial it belongs to and an idExterno.
 * All fields start null.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.MarcaMaquininhaPagamento;

public class MaquininhaPagamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * idExterno is text while idFilial is a Long. They are separate keys, and nothing here links
	 * idExterno to id.
	 */
	private String idExterno;
	private Long idFilial;
	/**
	 * Enum constant, null when unset; no default marca is assigned.
	 */
	private MarcaMaquininhaPagamento marca;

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

	public String getIdExterno() {
		return idExterno;
	}

	public void setIdExterno(String idExterno) {
		this.idExterno = idExterno;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public MarcaMaquininhaPagamento getMarca() {
		return marca;
	}

	public void setMarca(MarcaMaquininhaPagamento marca) {
		this.marca = marca;
	}
}
