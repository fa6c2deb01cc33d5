/*
 * Maps one SERVICO element to a description plus three decimal amounts, each read and written
 * through its own converter class chosen per field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter4Casas;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

/**
 * Field names double as element names, so renaming DESCRICAO, VALORUNIT, QUANTIDADE or DESCONTO
 * changes the XML unless an alias is added.
 */
@XStreamAlias("SERVICO")
public class ServicoIssOnline {

	/*
	 * Descrição do Serviço(Produto);
	 */
	private String DESCRICAO;
	/*
	 * Valor unitário do Serviço(Produto);
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter4Casas.class)
	private BigDecimal VALORUNIT;
	/*
	 * Quantidade do Serviço(Produto);
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal QUANTIDADE;
	/*
	 * Desconto Incondicional(somado ao ICMS).
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter2.class)
	private BigDecimal DESCONTO;

	public String getDESCRICAO() {
		return DESCRICAO;
	}

	public void setDESCRICAO(String dESCRICAO) {
		DESCRICAO = dESCRICAO;
	}

	/**
	 * Only VALORUNIT uses the 4Casas converter, while QUANTIDADE and DESCONTO use two other
	 * converters; swapping them changes how these numbers appear in the XML.
	 */
	public BigDecimal getVALORUNIT() {
		return VALORUNIT;
	}

	public void setVALORUNIT(BigDecimal vALORUNIT) {
		VALORUNIT = vALORUNIT;
	}

	public BigDecimal getQUANTIDADE() {
		return QUANTIDADE;
	}

	public void setQUANTIDADE(BigDecimal qUANTIDADE) {
		QUANTIDADE = qUANTIDADE;
	}

	public BigDecimal getDESCONTO() {
		return DESCONTO;
	}

	public void setDESCONTO(BigDecimal dESCONTO) {
		DESCONTO = dESCONTO;
	}

}
