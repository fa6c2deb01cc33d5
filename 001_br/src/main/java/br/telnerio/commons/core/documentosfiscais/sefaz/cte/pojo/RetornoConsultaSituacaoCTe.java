/*
 * Receives the answer to a CT-e status query, which XStream unmarshals from the retConsSitCTe
 * element. It holds the environment, application version, status code, reason and state code, plus
 * the authorization protocol and any processed events. Fields are only set by XStream or by the
 * setters, and the getters return them unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.ProcessamentoEventoCTe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("retConsSitCTe")
public class RetornoConsultaSituacaoCTe {
	
	@XStreamAlias("tpAmb")
    private String tipoAmbiente;
	
	@XStreamAlias("verAplic")
    private String versaoAplicativo;

    /**
     * The status code is kept as text, so callers must compare it with string equality, not as a
     * number.
     */
    @XStreamAlias("cStat")
    private String codigoStatus;
    
    @XStreamAlias("xMotivo")
    private String motivo;
    
    @XStreamAlias("cUF")
    private String uf;
    
    /**
     * Nested protCTe element; the field stays null when the response does not contain it.
     */
    @XStreamAlias("protCTe")
    private ProtocoloCTe protocoloCTe;
    
    /**
     * Implicit list: each procEventoCTe element sits directly under the root with no wrapper
     * element. The field has no initializer, so the getter can return null when no event is
     * present and callers should check before iterating.
     */
    @XStreamImplicit(itemFieldName = "procEventoCTe")
    private List<ProcessamentoEventoCTe> listaEventoCTe;

	public String getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(String tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public void setVersaoAplicativo(String versaoAplicativo) {
		this.versaoAplicativo = versaoAplicativo;
	}

	public String getCodigoStatus() {
		return codigoStatus;
	}

	public void setCodigoStatus(String codigoStatus) {
		this.codigoStatus = codigoStatus;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public ProtocoloCTe getProtocoloCTe() {
		return protocoloCTe;
	}

	public void setProtocoloCTe(ProtocoloCTe protocoloCTe) {
		this.protocoloCTe = protocoloCTe;
	}

	public List<ProcessamentoEventoCTe> getListaEventoCTe() {
		return listaEventoCTe;
	}

	public void setListaEventoCTe(List<ProcessamentoEventoCTe> listaEventoCTe) {
		this.listaEventoCTe = listaEventoCTe;
	}

}
