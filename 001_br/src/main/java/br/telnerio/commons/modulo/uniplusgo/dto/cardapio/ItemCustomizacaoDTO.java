/*
 * Price and product binding for one customized complement, which can sit beneath a parent
 * complement given by idComplementoPai. preco is BigDecimal and the ids are Long.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

import java.math.BigDecimal;

public class ItemCustomizacaoDTO {

	private Long id;
	private Long idComplemento;
	private Long idComplementoPai;
	private BigDecimal preco;
	/**
	 * status is a free String here, whereas the other menu DTOs use the Status enum, so no fixed
	 * value set is enforced.
	 */
	private String status;
	private String codigoProduto;
	private Long idProduto;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdComplemento() {
		return idComplemento;
	}

	public void setIdComplemento(Long idComplemento) {
		this.idComplemento = idComplemento;
	}

	public Long getIdComplementoPai() {
		return idComplementoPai;
	}

	public void setIdComplementoPai(Long idComplementoPai) {
		this.idComplementoPai = idComplementoPai;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	/**
	 * caminhoImagem can be set but has no getter in this class.
	 */
	private String caminhoImagem;

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}
}
