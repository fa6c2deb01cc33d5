/*
 * Combination with a string code, a BigDecimal discount, a description, image bytes and a list of
 * CombinacaoSubgrupo entries.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.math.BigDecimal;
import java.util.List;

public class Combinacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private BigDecimal desconto;
	private String descricao;
	private byte[] imagem;
	@BDTransient
	private List<CombinacaoSubgrupo> subgrupos;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides the superclass getCodigo, so callers holding the base type receive this String.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public byte[] getImagem() {
		return imagem;
	}

	/**
	 * Stores the caller's array itself, without copying it.
	 */
	public void setImagem(byte[] imagem) {
		this.imagem = imagem;
	}

	public List<CombinacaoSubgrupo> getSubgrupos() {
		return subgrupos;
	}

	public void setSubgrupos(List<CombinacaoSubgrupo> subgrupos) {
		this.subgrupos = subgrupos;
	}
}
