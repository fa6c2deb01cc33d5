/*
 * Maps the prodPred group of an MDF-e, the predominant product. It holds the cargo type,
 * description, EAN, NCM and an optional nested infLotacao block. The cargo type goes through
 * XStreamEnumConverter, and all other values are written as text or as nested objects.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoCarga;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("prodPred")
public class ProdutoPredominanteMDFE {

	/**
	 * This uses XStreamEnumConverter instead of XStream's default enum handling, so the written
	 * text comes from that converter and not from the constant's name.
	 */
	@XStreamAlias("tpCarga")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoCarga tipoCarga;

	@XStreamAlias("xProd")
	private String descricao;

	@XStreamAlias("cEAN")
	private String ean;

	@XStreamAlias("NCM")
	private String ncm;

	/**
	 * The nested lotacao group is written only when it is set; if it is null, infLotacao is
	 * omitted entirely.
	 */
	@XStreamAlias("infLotacao")
	private InformacaoLotacaoMDFE informacaoLotacaoMDFE;

	public TipoCarga getTipoCarga() {
		return tipoCarga;
	}

	public void setTipoCarga(TipoCarga tipoCarga) {
		this.tipoCarga = tipoCarga;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public InformacaoLotacaoMDFE getInformacaoLotacaoMDFE() {
		return informacaoLotacaoMDFE;
	}

	public void setInformacaoLotacaoMDFE(InformacaoLotacaoMDFE informacaoLotacaoMDFE) {
		this.informacaoLotacaoMDFE = informacaoLotacaoMDFE;
	}
}
