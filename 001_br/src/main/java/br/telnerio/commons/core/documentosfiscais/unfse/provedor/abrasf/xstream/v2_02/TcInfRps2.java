/*
 * Holds one InfRps element for XStream to read or write: an Id attribute, the RPS identification,
 * an issue date, a status string and an optional identification of the RPS it replaces. Field
 * names serve as child element names, so renaming a field changes the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias("InfRps")
public class TcInfRps2 {
	/**
	 * XStreamAsAttribute makes this an attribute of InfRps rather than a child element.
	 */
	@XStreamAsAttribute
	private String Id;
	private TcIdentificacaoRps IdentificacaoRps;
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate DataEmissao;
	private String Status;
	/**
	 * Has the same type as IdentificacaoRps but is a separate element, and XStream omits it from
	 * the output when it is null.
	 */
	private TcIdentificacaoRps RpsSubstituido;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public TcIdentificacaoRps getIdentificacaoRps() {
		return IdentificacaoRps;
	}
	public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
		IdentificacaoRps = identificacaoRps;
	}
	public LocalDate getDataEmissao() {
		return DataEmissao;
	}
	public void setDataEmissao(LocalDate dataEmissao) {
		DataEmissao = dataEmissao;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public TcIdentificacaoRps getRpsSubstituido() {
		return RpsSubstituido;
	}
	public void setRpsSubstituido(TcIdentificacaoRps rpsSubstituido) {
		RpsSubstituido = rpsSubstituido;
	}
	
}
