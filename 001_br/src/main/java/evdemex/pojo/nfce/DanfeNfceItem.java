/*
 * Holds one item line for an NFC-e DANFE: sequence counter, code, description, quantity, unit,
 * unit price, discount, surcharge and total. All fields start null.
 */
package evdemex.pojo.nfce;

import java.math.BigDecimal;

public class DanfeNfceItem {

	private Integer contador;
	private String codigo;
	private String descricao;
	private BigDecimal quantidade;
	private String unidadeMedida;
	private BigDecimal precoUnitario;
	private BigDecimal desconto;
	private BigDecimal acrescimo;
	/**
	 * valorTotal is stored as given, not computed from quantity, price, discount and surcharge.
	 * The caller must set it to keep the line consistent.
	 */
	private BigDecimal valorTotal;

	public Integer getContador() {
		return contador;
	}

	public void setContador(Integer contador) {
		this.contador = contador;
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

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	/**
	 * The setter name differs from the getter name. Bean tools that match accessors by name
	 * therefore see a read-only property valorTotal and a write-only property valorTotalItem, and
	 * callers set the total through this method.
	 */
	public void setValorTotalItem(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
