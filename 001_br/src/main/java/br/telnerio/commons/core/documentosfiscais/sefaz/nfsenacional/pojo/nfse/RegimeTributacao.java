/*
 * Records the tax regime of the invoice: Simples Nacional status, its apportionment regime and any
 * special regime. All three are enums that XStream reads and writes through XStreamEnumConverter.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.RegimeApuracaoSimplesNacionalNFSeNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.RegimeEspecialTributacaoNFSeNacional;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.SituacaoSimplesNacional;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

public class RegimeTributacao {

	/**
	 * Field-level converter: XStreamEnumConverter, not XStream's default enum handling, turns
	 * opSimpNac into and out of its XML text.
	 */
	@XStreamConverter(XStreamEnumConverter.class)
	private SituacaoSimplesNacional opSimpNac;
	/**
	 * Same converter, applied to regApTribSN.
	 */
	@XStreamConverter(XStreamEnumConverter.class)
	private RegimeApuracaoSimplesNacionalNFSeNacional regApTribSN;
	/**
	 * Same converter, applied to regEspTrib. Any field without it would fall back to XStream's
	 * default enum conversion.
	 */
	@XStreamConverter(XStreamEnumConverter.class)
	private RegimeEspecialTributacaoNFSeNacional regEspTrib;

	public SituacaoSimplesNacional getOpSimpNac() {
		return opSimpNac;
	}

	public void setOpSimpNac(SituacaoSimplesNacional opSimpNac) {
		this.opSimpNac = opSimpNac;
	}

	public RegimeApuracaoSimplesNacionalNFSeNacional getRegApTribSN() {
		return regApTribSN;
	}

	public void setRegApTribSN(RegimeApuracaoSimplesNacionalNFSeNacional regApTribSN) {
		this.regApTribSN = regApTribSN;
	}

	public RegimeEspecialTributacaoNFSeNacional getRegEspTrib() {
		return regEspTrib;
	}

	public void setRegEspTrib(RegimeEspecialTributacaoNFSeNacional regEspTrib) {
		this.regEspTrib = regEspTrib;
	}

}
