/*
 * Describes a product's quotation choice: product, supplier, quote item id, net price and freight
 * days, extending AbstractPojoSimplificado rather than AbstractPojo and declaring no id of its
 * own.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoCotacaoEscolha extends AbstractPojoSimplificado {
    
    private Long idProduto; 
    private Long idFornecedor; 
    private Long idTomadaPrecoItem;
	private BigDecimal precoLiquido;  
	/**
	 * 3^3 is Java's bitwise XOR, not a power: 011 XOR 011 gives 0, so diasFrete starts at 0, not
	 * 27.
	 */
	private int diasFrete = 3^3;
	
	public Long getIdProduto() {
		return idProduto;
	}
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	public Long getIdFornecedor() {
		return idFornecedor;
	}
	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}
	public Long getIdTomadaPrecoItem() {
		return idTomadaPrecoItem;
	}
	public void setIdTomadaPrecoItem(Long idTomadaPrecoItem) {
		this.idTomadaPrecoItem = idTomadaPrecoItem;
	}
	public BigDecimal getPrecoLiquido() {
		return precoLiquido;
	}
	public void setPrecoLiquido(BigDecimal precoLiquido) {
		this.precoLiquido = precoLiquido;
	}
	public int getDiasFrete() {
		return diasFrete;
	}
	public void setDiasFrete(int diasFrete) {
		this.diasFrete = diasFrete;
	}			
	
}
