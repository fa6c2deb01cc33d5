/*
 * Holds the data of an MDF-e event's information block so that XStream can map it to and from XML.
 * Each field names the element or attribute it is written under, and date and enum values go
 * through the project's own converters. The class has no logic of its own. Callers fill it through
 * the setters before serializing, or read it through the getters after parsing. The event's
 * details sit in a separate DetalheEventoMDFE object nested under detEvento.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class InformacaoEventoMDFE {

	/**
	 * Written as the Id attribute of the enclosing element, not as a child element.
	 */
	@XStreamAsAttribute()
	@XStreamAlias("Id")
	private String id;
	
	@XStreamAlias("")
	private Integer codigoUf;
	
	/**
	 * XStreamEnumConverter, not XStream's default enum mapping, turns this value into its tpAmb
	 * text and back.
	 */
	@XStreamConverter(value = XStreamEnumConverter.class)
	@XStreamAlias("tpAmb")
	private TipoAmbiente tipoAmbiente;
	
	/**
	 * CNPJ and CPF are separate fields, and nothing here keeps both from being set. XStream skips
	 * fields that are null, so setting both writes both elements.
	 */
	@XStreamAlias("CNPJ")
	private String cnpj;
	
	@XStreamAlias("CPF")
	private String cpf;
	
	@XStreamAlias("chMDFe")
	private String chave;
	
	/**
	 * Serialized as dhEvento through XStreamLocalDateTimeConverter, which handles the
	 * LocalDateTime text form in both directions.
	 */
	@XStreamConverter(value = XStreamLocalDateTimeConverter.class)
	@XStreamAlias("dhEvento")
	private LocalDateTime dataRecebimento;
	
	@XStreamAlias("tpEvento")
	private Integer tipoEvento;
	
	@XStreamAlias("nSeqEvento")
	private Integer sequenciaEvento;
	
	@XStreamAlias("detEvento")
	private DetalheEventoMDFE detalheEventoMDFE;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TipoAmbiente getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public Integer getCodigoUf() {
		return codigoUf;
	}

	public void setCodigoUf(Integer codigoUf) {
		this.codigoUf = codigoUf;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public LocalDateTime getDataRecebimento() {
		return dataRecebimento;
	}

	public void setDataRecebimento(LocalDateTime dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
	}

	public Integer getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(Integer tipoEvento) {
		this.tipoEvento = tipoEvento;
	}

	public Integer getSequenciaEvento() {
		return sequenciaEvento;
	}

	public void setSequenciaEvento(Integer sequenciaEvento) {
		this.sequenciaEvento = sequenciaEvento;
	}

	public DetalheEventoMDFE getDetalheEventoMDFE() {
		return detalheEventoMDFE;
	}

	public void setDetalheEventoMDFE(DetalheEventoMDFE detalheEventoMDFE) {
		this.detalheEventoMDFE = detalheEventoMDFE;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	

}
