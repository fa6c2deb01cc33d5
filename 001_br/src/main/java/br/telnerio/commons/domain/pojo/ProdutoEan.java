/*
 * Stores one EAN barcode of a product, optionally tied to a variation number and its description,
 * with the product referenced both by idProduto and by codigoProduto, plus activity data. It is a
 * plain bean with no derived values.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class ProdutoEan extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProduto;
	private LocalDateTime dataUltimoAtivo;
	private String descricaoVariacao;
	private String ean;
	private Long idProduto;
	/**
	 * Primitive long, so it reads 0 when never set, while the other ids are nullable Longs.
	 */
	private long idUsuarioAtivo;
	/**
	 * An Integer, not a boolean: null, 0 and other values are all distinct to the code reading it,
	 * and unboxing a null here into an int throws NullPointerException.
	 */
	private Integer inativo;
	private Integer variacao;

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

	public LocalDateTime getDataUltimoAtivo() {
		return dataUltimoAtivo;
	}

	public void setDataUltimoAtivo(LocalDateTime dataUltimoAtivo) {
		this.dataUltimoAtivo = dataUltimoAtivo;
	}

	public String getDescricaoVariacao() {
		return descricaoVariacao;
	}

	public void setDescricaoVariacao(String descricaoVariacao) {
		this.descricaoVariacao = descricaoVariacao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public long getIdUsuarioAtivo() {
		return idUsuarioAtivo;
	}

	public void setIdUsuarioAtivo(long idUsuarioAtivo) {
		this.idUsuarioAtivo = idUsuarioAtivo;
	}

	public Integer getInativo() {
		return inativo;
	}

	public void setInativo(Integer inativo) {
		this.inativo = inativo;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}
}
