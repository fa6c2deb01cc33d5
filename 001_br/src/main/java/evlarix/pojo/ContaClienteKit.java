/*
 * Holds a kit entry tied to an account item through idContaItem, adding the kit quantity and
 * product price to the fields inherited from ItemConsumo.
 */
package evlarix.pojo;

import java.math.BigDecimal;

public class ContaClienteKit extends ItemConsumo {
	private static final long serialVersionUID = 1L;
	
	private Long idContaItem;
	private BigDecimal quantidadeKit;
	private BigDecimal precoProduto;
	
	public Long getIdContaItem() {
		return idContaItem;
	}

	public void setIdContaItem(Long idContaItem) {
		this.idContaItem = idContaItem;
	}

	public BigDecimal getQuantidadeKit() {
		return quantidadeKit;
	}

	/**
	 * The parameter is named quantidade but is stored in quantidadeKit.
	 */
	public void setQuantidadeKit(BigDecimal quantidade) {
		this.quantidadeKit = quantidade;
	}

	public BigDecimal getPrecoProduto() {
		return precoProduto;
	}

	public void setPrecoProduto(BigDecimal precoProduto) {
		this.precoProduto = precoProduto;
	}
}
