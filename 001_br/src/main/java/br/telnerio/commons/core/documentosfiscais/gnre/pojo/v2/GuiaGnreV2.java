/*
 * Extends GuiaGnre with the fields that XStream maps to a TDadosGNRE element: a versao attribute,
 * ufFavorecida, tipoGnre, an emitting Contribuinte, the ItensGNRE list, valorGNRE, dataPagamento
 * and identificadorGuia. The nested Contribuinte and ItensGNRE objects are written as child
 * elements, and dataPagamento passes through XStreamLocalDateConverter. Every accessor is a plain
 * get or set with no validation.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaGnre;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("TDadosGNRE")
public class GuiaGnreV2 extends GuiaGnre {

	/**
	 * Written as an attribute, not a child element; each new instance starts at "2.00" unless
	 * setVersao replaces it, and XStream leaves out a null field.
	 */
	@XStreamAsAttribute
	private String versao	= "2.00";

	private String			ufFavorecida;

	private Integer			tipoGnre;

	private Contribuinte	contribuinteEmitente;

	private ItensGNRE		itensGNRE;

	private BigDecimal		valorGNRE;

	/**
	 * The LocalDate is written and read only through this converter, so the date's text format is
	 * defined there and not in this class.
	 */
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate		dataPagamento;

	private String			identificadorGuia;

	public ItensGNRE getItensGNRE() {
		return itensGNRE;
	}

	public void setItensGNRE(ItensGNRE itensGNRE) {
		this.itensGNRE = itensGNRE;
	}

	public LocalDate getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public Contribuinte getContribuinteEmitente() {
		return contribuinteEmitente;
	}

	public void setContribuinteEmitente(Contribuinte contribuinteEmitente) {
		this.contribuinteEmitente = contribuinteEmitente;
	}

	public String getUfFavorecida() {
		return ufFavorecida;
	}

	public void setUfFavorecida(String ufFavorecida) {
		this.ufFavorecida = ufFavorecida;
	}

	public Integer getTipoGnre() {
		return tipoGnre;
	}

	public void setTipoGnre(Integer tipoGnre) {
		this.tipoGnre = tipoGnre;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public BigDecimal getValorGNRE() {
		return valorGNRE;
	}

	public void setValorGNRE(BigDecimal valorGNRE) {
		this.valorGNRE = valorGNRE;
	}

	public String getIdentificadorGuia() {
		return identificadorGuia;
	}

	public void setIdentificadorGuia(String identificadorGuia) {
		this.identificadorGuia = identificadorGuia;
	}
}
