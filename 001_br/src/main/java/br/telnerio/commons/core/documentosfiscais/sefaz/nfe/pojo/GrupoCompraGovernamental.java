/*
 * Maps government-purchase data for XStream: the entity type and operation type are enums
 * converted by XStreamEnumConverter, and a rate-reduction percentage is written as pRedutor. The
 * accessors only store and return values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEnteGovernamental;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoOperacaoEnteGovernamental;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class GrupoCompraGovernamental {

	/**
	 * The enum is stored here and turned into tpEnteGov text by the converter. tpOperGov below
	 * works the same way.
	 */
	@XStreamAlias("tpEnteGov")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoEnteGovernamental enteGovernamental;
	
	/**
	 * No range check is made here, so any value is kept and written as given.
	 */
	@XStreamAlias("pRedutor")
	private BigDecimal percentualReducaoAliquota;
	
	@XStreamAlias("tpOperGov")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoOperacaoEnteGovernamental operacaoEnteGovernamental;

	public TipoEnteGovernamental getEnteGovernamental() {
		return enteGovernamental;
	}

	public void setEnteGovernamental(TipoEnteGovernamental enteGovernamental) {
		this.enteGovernamental = enteGovernamental;
	}

	public BigDecimal getPercentualReducaoAliquota() {
		return percentualReducaoAliquota;
	}

	public void setPercentualReducaoAliquota(BigDecimal percentualReducaoAliquota) {
		this.percentualReducaoAliquota = percentualReducaoAliquota;
	}

	public TipoOperacaoEnteGovernamental getOperacaoEnteGovernamental() {
		return operacaoEnteGovernamental;
	}

	public void setOperacaoEnteGovernamental(TipoOperacaoEnteGovernamental operacaoEnteGovernamental) {
		this.operacaoEnteGovernamental = operacaoEnteGovernamental;
	}
	
}
