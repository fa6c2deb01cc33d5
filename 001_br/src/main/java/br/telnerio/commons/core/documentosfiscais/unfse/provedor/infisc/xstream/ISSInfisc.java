/*
 * XStream bean for the ISS element, holding four BigDecimal amounts. Each amount goes through
 * XStreamBigDecimalComPontoConverter for both writing and reading.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("ISS")
public class ISSInfisc {
	
	/**
	 * The converter is set per field, so a new BigDecimal field without this annotation would use
	 * XStream's default conversion instead.
	 */
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vBCISS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vISS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vBCSTISS;
	@XStreamConverter(XStreamBigDecimalComPontoConverter.class)
	private BigDecimal vSTISS;
	
	public BigDecimal getvBCISS() {
		return vBCISS;
	}
	public void setvBCISS(BigDecimal vBCISS) {
		this.vBCISS = vBCISS;
	}
	public BigDecimal getvISS() {
		return vISS;
	}
	public void setvISS(BigDecimal vISS) {
		this.vISS = vISS;
	}
	public BigDecimal getvBCSTISS() {
		return vBCSTISS;
	}
	public void setvBCSTISS(BigDecimal vBCSTISS) {
		this.vBCSTISS = vBCSTISS;
	}
	public BigDecimal getvSTISS() {
		return vSTISS;
	}
	public void setvSTISS(BigDecimal vSTISS) {
		this.vSTISS = vSTISS;
	}	
	
}
