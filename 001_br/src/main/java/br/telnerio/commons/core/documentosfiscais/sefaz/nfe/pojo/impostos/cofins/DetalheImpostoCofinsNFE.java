/*
 * Holds one COFINS detail block as an XStream bean: the CST code plus base, rate, quantity and
 * amount fields, each bound to its XML element. No logic links the fields; callers read and set
 * them directly, and a field left null is omitted when the block is written.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.cofins;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class DetalheImpostoCofinsNFE {

	/**
	 * The CST is an enum converted to and from its XML text by XStreamEnumConverter.
	 */
	@XStreamAlias("CST")
	@XStreamConverter(XStreamEnumConverter.class)
	private CstPisCofins cstCofins;

	@XStreamAlias("vBC")
	private BigDecimal valorBase;

	@XStreamAlias("pCOFINS")
	private BigDecimal aliquota;

	/**
	 * qBCProd and vAliqProd sit beside vBC and pCOFINS, so the same class can hold a block with
	 * either pair filled and the other left null.
	 */
	@XStreamAlias(value = "qBCProd")
	private BigDecimal quantidadeBase;

	@XStreamAlias(value = "vAliqProd")
	private BigDecimal valorAliquota;

	@XStreamAlias("vCOFINS")
	private BigDecimal valor;

	public CstPisCofins getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(CstPisCofins cstCofins) {
		this.cstCofins = cstCofins;
	}

	public BigDecimal getValorBase() {
		return valorBase;
	}

	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public BigDecimal getValorAliquota() {
		return valorAliquota;
	}

	public void setValorAliquota(BigDecimal valorAliquota) {
		this.valorAliquota = valorAliquota;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getQuantidadeBase() {
		return quantidadeBase;
	}

	public void setQuantidadeBase(BigDecimal quantidadeBase) {
		this.quantidadeBase = quantidadeBase;
	}

}
