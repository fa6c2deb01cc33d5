/*
 * Mutable record for one item read from a data collector: product identifiers (code, barcode,
 * reference, serial number), money values held as BigDecimal, a quantity, and two fields marked
 * BDTransient, a variation map and a resolved Produto. Plain getters and setters expose every
 * field. Only somaQuantidade has logic: it adds quantities when the same item is read more than
 * once.
 */
package br.telnerio.commons.domain.pojo.edi;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import java.math.BigDecimal;
import java.util.Map;

public class ItemColetorDados extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoBarras;
	private String codigoProduto;
	private BigDecimal custoTotal;
	private BigDecimal custoUnitario;
	@BDTransient
	private Map<Integer,Integer> listaVariacoes;
	private String numeroSerie;
	private BigDecimal precoUnitarioVenda;
	@BDTransient
	private Produto produto;
	private BigDecimal quantidade;
	private String referencia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getCustoTotal() {
		return custoTotal;
	}

	public void setCustoTotal(BigDecimal custoTotal) {
		this.custoTotal = custoTotal;
	}

	public BigDecimal getCustoUnitario() {
		return custoUnitario;
	}

	public void setCustoUnitario(BigDecimal custoUnitario) {
		this.custoUnitario = custoUnitario;
	}

	public Map<Integer,Integer> getListaVariacoes() {
		return listaVariacoes;
	}

	public void setListaVariacoes(Map<Integer,Integer> listaVariacoes) {
		this.listaVariacoes = listaVariacoes;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public BigDecimal getPrecoUnitarioVenda() {
		return precoUnitarioVenda;
	}

	public void setPrecoUnitarioVenda(BigDecimal precoUnitarioVenda) {
		this.precoUnitarioVenda = precoUnitarioVenda;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	/**
	 * A null valor is ignored. A null quantity is replaced by valor. Otherwise the exact
	 * BigDecimal.add is used, so 2.5 plus 3 gives 5.5, and a null quantity plus 3 gives 3.
	 */
	public void somaQuantidade(BigDecimal valor) {
		if (valor != null) {
			quantidade = quantidade == null ? valor : quantidade.add(valor);
		}
	}
}
