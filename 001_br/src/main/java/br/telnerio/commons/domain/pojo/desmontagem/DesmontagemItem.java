/*
 * Holds one product line of a disassembly: the product and its unit, quantity, unit price, total,
 * cost grade and loss data, plus the decimal places to show for price and quantity. Every member
 * is a plain getter or setter except somaQuantidade, which adds to the quantity so that repeated
 * entries for one product can be merged into a single line.
 */
package br.telnerio.commons.domain.pojo.desmontagem;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class DesmontagemItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The decimal places are ints, so an item never configured reports 0 rather than null; nothing
	 * here rounds quantidade or precoUnitario to them.
	 */
	private int casasDecimaisPreco;
	private int casasDecimaisQuantidade;
	private String codigoProduto;
	private BigDecimal grauCusto;
	private Long idDesmontagem;
	private Long idProduto;
	private Long idUnidadeMedida;
	private String nomeProduto;
	private BigDecimal percentualPerda;
	/**
	 * perda defaults to false; percentualPerda is a separate value and is not derived from or
	 * checked against this flag.
	 */
	private boolean perda;
	private BigDecimal precoUnitario;
	private BigDecimal quantidade;
	private String unidadeMedida;
	/**
	 * valorTotal is stored as given; it is not recomputed from quantidade and precoUnitario.
	 */
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public int getCasasDecimaisQuantidade() {
		return casasDecimaisQuantidade;
	}

	public void setCasasDecimaisQuantidade(int casasDecimaisQuantidade) {
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getGrauCusto() {
		return grauCusto;
	}

	public void setGrauCusto(BigDecimal grauCusto) {
		this.grauCusto = grauCusto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getPercentualPerda() {
		return percentualPerda;
	}

	public void setPercentualPerda(BigDecimal percentualPerda) {
		this.percentualPerda = percentualPerda;
	}

	public boolean isPerda() {
		return perda;
	}

	public void setPerda(boolean perda) {
		this.perda = perda;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	/**
	 * Adds valor to quantidade. A null valor leaves it unchanged, and a null quantidade takes
	 * valor as is. Otherwise BigDecimal.add builds a new value: for example, 2.50 plus 1.25 gives
	 * 3.75.
	 */
	public void somaQuantidade(BigDecimal valor) {
		if (valor != null) {
			quantidade = quantidade == null ? valor : quantidade.add(valor);
		}
	}

	public Long getIdDesmontagem() {
		return idDesmontagem;
	}

	public void setIdDesmontagem(Long idDesmontagem) {
		this.idDesmontagem = idDesmontagem;
	}
}
