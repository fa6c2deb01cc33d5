/*
 * Holds one kit component: the component product, its quantity, and the gross price, promotion
 * discount and promotion surcharge given to it. The constructor sets only the product and
 * quantity. The three price getters return zero while their value is unset, so callers can add or
 * multiply them without null checks.
 */
package evdemex.servidor.facade.gourmet;

import java.math.BigDecimal;

public class ComponenteKitMobile {
	
	private ProdutoPdvMobile produto;
	private BigDecimal quantidade;			
	private BigDecimal precoBruto;
	private BigDecimal descontoPromocao;
	private BigDecimal acrescimoPromocao;
	
	public ComponenteKitMobile(ProdutoPdvMobile produtoPDV, BigDecimal quantidade) {
		super();
		this.produto = produtoPDV;
		this.quantidade = quantidade;
	}
	
	public ProdutoPdvMobile getProduto() {
		return produto;
	}
	public void setProduto(ProdutoPdvMobile produto) {
		this.produto = produto;
	}
	public BigDecimal getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	/**
	 * Null means the price was never set, and returning zero lets callers add up component prices
	 * without a null check.
	 */
	public BigDecimal getPrecoBruto() {
		if (this.precoBruto != null) {
			return this.precoBruto;
		}
		return BigDecimal.ZERO;
	}
	public void setPrecoBruto(BigDecimal precoBruto) {
		this.precoBruto = precoBruto;
	}
	public BigDecimal getDescontoPromocao() {
		if (this.descontoPromocao != null) {
			return this.descontoPromocao;
		}
		return BigDecimal.ZERO;
	}
	public void setDescontoPromocao(BigDecimal descontoPromocao) {
		this.descontoPromocao = descontoPromocao;
	}

	public BigDecimal getAcrescimoPromocao() {
		if (this.acrescimoPromocao != null) {
			return this.acrescimoPromocao;
		}
		return BigDecimal.ZERO;
	}

	public void setAcrescimoPromocao(BigDecimal acrescimoPromocao) {
		this.acrescimoPromocao = acrescimoPromocao;
	}	
	

}
