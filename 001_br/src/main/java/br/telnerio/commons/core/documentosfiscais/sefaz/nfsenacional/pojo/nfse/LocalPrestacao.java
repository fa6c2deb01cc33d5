/*
 * Holds where a service was provided and consumed: three string codes plus an enum field. XStream
 * handles that enum field through XStreamEnumConverter.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.ConsumoServicoPrestado;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

public class LocalPrestacao {
	/**
	 * Codes are kept as strings and never parsed or checked here, so any leading zeros in them
	 * survive.
	 */
	private String cLocPrestacao;
	private String cPaisPrestacao;
	private String cPaisConsum;
	/**
	 * The field-level XStreamConverter replaces XStream's default enum conversion for this field
	 * only.
	 */
	@XStreamConverter(XStreamEnumConverter.class)
	private ConsumoServicoPrestado opConsumServ;

	public String getcLocPrestacao() {
		return cLocPrestacao;
	}

	public void setcLocPrestacao(String cLocPrestacao) {
		this.cLocPrestacao = cLocPrestacao;
	}

	public String getcPaisPrestacao() {
		return cPaisPrestacao;
	}

	public void setcPaisPrestacao(String cPaisPrestacao) {
		this.cPaisPrestacao = cPaisPrestacao;
	}

	public ConsumoServicoPrestado getOpConsumServ() {
		return opConsumServ;
	}

	public void setOpConsumServ(ConsumoServicoPrestado opConsumServ) {
		this.opConsumServ = opConsumServ;
	}

	public String getcPaisConsum() {
		return cPaisConsum;
	}

	public void setcPaisConsum(String cPaisConsum) {
		this.cPaisConsum = cPaisConsum;
	}

}
