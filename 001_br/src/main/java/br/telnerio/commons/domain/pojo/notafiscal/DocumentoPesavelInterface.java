package br.telnerio.commons.domain.pojo.notafiscal;

import java.math.BigDecimal;

/**
 * A document that takes the weight and the number of volumes worked out from its items.
 */
public interface DocumentoPesavelInterface {

	void setPesoBruto(BigDecimal pesoBruto);

	void setPesoLiquido(BigDecimal pesoLiquido);

	void setQuantidade(BigDecimal quantidade);
}
