package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoArmaFogo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class ArmaFogoNFE {
	
	@XStreamAlias("tpArma")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoArmaFogo tipoArma;
	
	@XStreamAlias("nSerie")
	private String numeroSerieArma;
	
	@XStreamAlias("nCano")
	private String numeroSerieCanoArma;
	
	@XStreamAlias("descr")
	private String descricaoArma;

	/**
	 * @return the tipoArma
	 */
	public TipoArmaFogo getTipoArma() {
		return tipoArma;
	}

	/**
	 * @param tipoArma the tipoArma to set
	 */
	public void setTipoArma(TipoArmaFogo tipoArma) {
		this.tipoArma = tipoArma;
	}

	/**
	 * @return the numeroSerieArma
	 */
	public String getNumeroSerieArma() {
		return numeroSerieArma;
	}

	/**
	 * @param numeroSerieArma the numeroSerieArma to set
	 */
	public void setNumeroSerieArma(String numeroSerieArma) {
		this.numeroSerieArma = numeroSerieArma;
	}

	/**
	 * @return the numeroSerieCanoArma
	 */
	public String getNumeroSerieCanoArma() {
		return numeroSerieCanoArma;
	}

	/**
	 * @param numeroSerieCanoArma the numeroSerieCanoArma to set
	 */
	public void setNumeroSerieCanoArma(String numeroSerieCanoArma) {
		this.numeroSerieCanoArma = numeroSerieCanoArma;
	}

	/**
	 * @return the descricaoArma
	 */
	public String getDescricaoArma() {
		return descricaoArma;
	}

	/**
	 * @param descricaoArma the descricaoArma to set
	 */
	public void setDescricaoArma(String descricaoArma) {
		this.descricaoArma = descricaoArma;
	}
}
