/*
 * Stores a kit component by product, kit product, percentage and quantity, plus BDTransient
 * display and price fields. Equality and hash combine the superclass result with id. Apart from
 * identity, two instances match only when AbstractPojo agrees and their ids are equal.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.util.Objects;

public class KitInteligente extends AbstractPojo {

	private Long id;

	private Long idProduto;

	private Long idProdutoKit;

	/**
	 * percentual, quantidade, precoKit and valorTotal start at BigDecimal.ZERO instead of null,
	 * though their setters accept null.
	 */
	private BigDecimal percentual = BigDecimal.ZERO;

	private BigDecimal quantidade = BigDecimal.ZERO;

	@BDTransient
	private String codigoProduto;

	@BDTransient
	private String nomeProduto;
	
	@BDTransient
	private BigDecimal precoProduto;
	
	/**
	 * Primitive ints, 0 until set; the class stores them but never applies them to any value.
	 */
	@BDTransient
	private int decimaisPreco;
	
	@BDTransient
	private int decimaisQuantidade;
	
	@BDTransient
	private String cstProduto;
	
	@BDTransient
	private BigDecimal precoKit = BigDecimal.ZERO;

	@BDTransient
	private BigDecimal valorTotal = BigDecimal.ZERO;
	
	
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProduto() {
		return this.idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdProdutoKit() {
		return idProdutoKit;
	}

	public void setIdProdutoKit(Long idProdutoKit) {
		this.idProdutoKit = idProdutoKit;
	}

	public BigDecimal getPercentual() {
		return this.percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public BigDecimal getQuantidade() {
		return this.quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public int getDecimaisPreco() {
		return decimaisPreco;
	}

	public void setDecimaisPreco(int decimaisPreco) {
		this.decimaisPreco = decimaisPreco;
	}

	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	public BigDecimal getPrecoProduto() {
		return precoProduto;
	}

	public void setPrecoProduto(BigDecimal precoProduto) {
		this.precoProduto = precoProduto;
	}
	
	public String getCstProduto() {
		return cstProduto;
	}
	
	public void setCstProduto(String cstProduto) {
		this.cstProduto = cstProduto;
	}

	public BigDecimal getPrecoKit() {
		return precoKit;
	}

	public void setPrecoKit(BigDecimal precoKit) {
		this.precoKit = precoKit;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	/**
	 * Objects.hash(id) equals 31 + id.hashCode(), or 31 for a null id, and it is added to 31 times
	 * the superclass hash. With id 2 the result is 33 + 31*super.hashCode().
	 */
	@Override
	public int hashCode() {
		return Objects.hash(id) + (31*super.hashCode());
	}

	/**
	 * Checks identity first, then defers to AbstractPojo, then requires the exact same runtime
	 * class, so a subclass never equals a plain KitInteligente. Finally it compares id with
	 * Objects.equals, which treats two null ids as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ( !super.equals(obj) ) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		KitInteligente other = (KitInteligente) obj;
		return Objects.equals(this.id, other.id);

	}

}
