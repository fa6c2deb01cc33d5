/*
 * Holds one item inside a combination: account and item UUIDs, the combination and subgroup codes,
 * the item quantity, a repetition count and its own id. Every field is a reference type, so each
 * reads null until its setter is called.
 */
package br.telnerio.commons.domain.pojo;

import java.util.UUID;

public class ItemCombinado extends AbstractPojo {

	private Long id;

	private UUID hashConta;

	private String codigoCombinacao;

	private String codigoCombinacaoSubgrupo;

	private UUID hashItem;

	private Long quantidadeItem;

	private Long repeticao;

	public UUID getHashConta() {
		return hashConta;
	}

	public void setHashConta(UUID hashConta) {
		this.hashConta = hashConta;
	}

	public String getCodigoCombinacao() {
		return codigoCombinacao;
	}

	public void setCodigoCombinacao(String codigoCombinacao) {
		this.codigoCombinacao = codigoCombinacao;
	}

	public String getCodigoCombinacaoSubgrupo() {
		return codigoCombinacaoSubgrupo;
	}

	public void setCodigoCombinacaoSubgrupo(String codigoCombinacaoSubgrupo) {
		this.codigoCombinacaoSubgrupo = codigoCombinacaoSubgrupo;
	}

	public UUID getHashItem() {
		return hashItem;
	}

	public void setHashItem(UUID hashItem) {
		this.hashItem = hashItem;
	}

	public Long getQuantidadeItem() {
		return quantidadeItem;
	}

	public void setQuantidadeItem(Long quantidadeItem) {
		this.quantidadeItem = quantidadeItem;
	}

	/**
	 * Overrides the parent's id accessors so that the id is kept in this class's own field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getRepeticao() {
		return repeticao;
	}

	public void setRepeticao(Long repeticao) {
		this.repeticao = repeticao;
	}
}
