/*
 * Holds a product's two tax classifications, each as a Long id and a String, plus the product's id
 * and code. The four-argument constructor fills only the classification fields and leaves id,
 * idProduto and codigoProduto null, to be set afterwards. The no-argument constructor leaves every
 * field null.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProdutoClassificacaoTributaria extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProduto;
	private Long idClassificacaoTributacaoReg;
	private Long idClassificacaoTributaria;
	private Long idProduto;
	private String objClassificacao;
	private String objClassificacaoRegular;

	public ProdutoClassificacaoTributaria() {
	}

	/**
	 * The plain id comes before the Reg id, and the strings follow the same order. Because both
	 * pairs share types, swapped arguments still compile. For example, new
	 * ProdutoClassificacaoTributaria(5L, 7L, "a", "b") gives getIdClassificacaoTributaria() 5 and
	 * getIdClassificacaoTributacaoReg() 7.
	 */
	public ProdutoClassificacaoTributaria(Long idClassificacaoTributaria, Long idClassificacaoTributacaoReg,
			String objClassificacao, String objClassificacaoRegular) {
		this.idClassificacaoTributaria = idClassificacaoTributaria;
		this.idClassificacaoTributacaoReg = idClassificacaoTributacaoReg;
		this.objClassificacao = objClassificacao;
		this.objClassificacaoRegular = objClassificacaoRegular;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Long getIdClassificacaoTributacaoReg() {
		return idClassificacaoTributacaoReg;
	}

	public void setIdClassificacaoTributacaoReg(Long idClassificacaoTributacaoReg) {
		this.idClassificacaoTributacaoReg = idClassificacaoTributacaoReg;
	}

	public Long getIdClassificacaoTributaria() {
		return idClassificacaoTributaria;
	}

	public void setIdClassificacaoTributaria(Long idClassificacaoTributaria) {
		this.idClassificacaoTributaria = idClassificacaoTributaria;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getObjClassificacao() {
		return objClassificacao;
	}

	public void setObjClassificacao(String objClassificacao) {
		this.objClassificacao = objClassificacao;
	}

	public String getObjClassificacaoRegular() {
		return objClassificacaoRegular;
	}

	public void setObjClassificacaoRegular(String objClassificacaoRegular) {
		this.objClassificacaoRegular = objClassificacaoRegular;
	}
}
