package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

/**
 * An item of a sale document (DAV or order of service) whose inclusion is written to the item log.
 */
public interface ILogItem {

	BigDecimal getAcrescimo();

	BigDecimal getAliquota();

	Long getCodigoDav();

	String getCodigoProduto();

	BigDecimal getDesconto();

	Long getIddav();

	/**
	 * Only items of an order of service belong to one.
	 */
	default Long getIddavOS() {
		return null;
	}

	Long getIdproduto();

	String getNomeProduto();

	BigDecimal getPreco();

	BigDecimal getQuantidade();

	String getSituacaoTributaria();

	BigDecimal getTotal();

	String getUnidadeMedida();

	boolean isCancelado();
}
