/*
 * Maps the origin of a fuel item: an import indicator read through the enum converter, an
 * unaliased state code, and the origin percentage. The class has only plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemProduto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class OrigemCombustivel {

	/**
	 * XStreamEnumConverter turns the indImport text into a TipoOrigemProduto value.
	 */
	@XStreamAlias("indImport")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoOrigemProduto indicadorImportacao;
	
	@XStreamAlias("")
	private String codigoUf;
	
	/**
	 * pOrig is held as a BigDecimal, so the percentage keeps its decimal digits without
	 * floating-point rounding.
	 */
	@XStreamAlias("pOrig")
	private BigDecimal percentual;

	public TipoOrigemProduto getIndicadorImportacao() {
		return indicadorImportacao;
	}

	public void setIndicadorImportacao(TipoOrigemProduto indicadorImportacao) {
		this.indicadorImportacao = indicadorImportacao;
	}

	public String getCodigoUf() {
		return codigoUf;
	}

	public void setCodigoUf(String codigoUf) {
		this.codigoUf = codigoUf;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	

}
