/*
 * Plain data holder for one product variation: identifiers, descriptive text and a price. Each
 * value has its own getter and setter, with no checks or defaults.
 */
package evlarix.unimobile.pojo;

import java.math.BigDecimal;

/**
 * Variação (grade) de um produto enviada ao aplicativo móvel.
 */
public class VariacaoRP {

	private Long idRepresentada;
	private Long idProduto;
	/**
	 * Boxed, so the variation number stays null until it is set.
	 */
	private Integer variacao;
	private String codigo;
	private String descricao;
	private String ean;
	/**
	 * Held as BigDecimal, so the price keeps its exact decimal scale.
	 */
	private BigDecimal preco;

	public Long getIdRepresentada() {
		return idRepresentada;
	}

	public void setIdRepresentada(Long idRepresentada) {
		this.idRepresentada = idRepresentada;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
}
