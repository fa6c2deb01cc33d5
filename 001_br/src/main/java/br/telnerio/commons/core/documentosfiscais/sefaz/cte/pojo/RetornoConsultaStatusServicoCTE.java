/*
 * Maps the retConsStatServCte service-status response and is read-only after parsing. It has only
 * getters, so XStream fills the fields by reflection and callers cannot change them. The
 * environment goes through XStreamEnumConverter, both timestamps go through
 * XStreamLocalDateTimeConverter, and the other fields use XStream's default conversion.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias(value = "retConsStatServCte")
public class RetornoConsultaStatusServicoCTE {

	/**
	 * versao is written as an attribute on the root element, not as a child element.
	 */
	@XStreamAsAttribute
	private String versao;

	@XStreamAlias(value = "tpAmb")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoAmbiente tipoAmbiente;

	@XStreamAlias(value = "verAplic")
	private String versaoAplicativo;

	/**
	 * Unlike the String cStat in the other response classes, this status is parsed as an Integer,
	 * as are cUF and tMed, so these values compare numerically.
	 */
	@XStreamAlias(value = "cStat")
	private Integer codigoStatus;

	@XStreamAlias(value = "xMotivo")
	private String descricaoStatus;

	@XStreamAlias(value = "cUF")
	private Integer codigoUF;

	@XStreamAlias(value = "dhRecbto")
	@XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = { 1 })
	private LocalDateTime dataRecebimento;

	@XStreamAlias(value = "tMed")
	private Integer tempoMedioResposta;

	@XStreamAlias(value = "dhRetorno")
	@XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = { 1 })
	private LocalDateTime dataRetorno;

	@XStreamAlias(value = "xObs")
	private String observacao;

	public String getVersao() {
		return versao;
	}

	public TipoAmbiente getTipoAmbiente() {
		return tipoAmbiente;
	}

	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public Integer getCodigoStatus() {
		return codigoStatus;
	}

	public String getDescricaoStatus() {
		return descricaoStatus;
	}

	public Integer getCodigoUF() {
		return codigoUF;
	}

	public LocalDateTime getDataRecebimento() {
		return dataRecebimento;
	}

	public Integer getTempoMedioResposta() {
		return tempoMedioResposta;
	}

	public LocalDateTime getDataRetorno() {
		return dataRetorno;
	}

	public String getObservacao() {
		return observacao;
	}


	/**
	 * Casts its argument to String, so null comes back as null and any non-String object throws
	 * ClassCastException; it reads no field of this class.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
