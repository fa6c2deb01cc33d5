/*
 * Carries the fields of a status query for a submitted DPS, serialized by XStream under the root
 * element ConsultarStatusDpsEnvio.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarStatusDpsEnvio")
public class ConsultarStatusDpsEnvioBetha {
	/**
	 * XStreamAsAttribute writes xmlns as an attribute on the root element instead of as a child
	 * element.
	 */
	@XStreamAsAttribute
	private String xmlns;
    /**
     * The remaining fields have no alias, so each becomes a child element named exactly after its
     * field, such as tpAmb or cpfCnpjPrestador. Renaming a field changes the XML.
     */
    private String tpAmb;
    private String codigoIbge;
    private String cpfCnpjPrestador;
    private String protocolo;
    private String tipoIntegracao;

    // Getters e setters
    public String getXmlns() { return xmlns; }
  	public void setXmlns(String xmlns) { this.xmlns = xmlns; }
    public String getTpAmb() { return tpAmb; }
    public void setTpAmb(String tpAmb) { this.tpAmb = tpAmb; }
    public String getCodigoIbge() { return codigoIbge; }
    public void setCodigoIbge(String codigoIbge) { this.codigoIbge = codigoIbge; }
    public String getCpfCnpjPrestador() { return cpfCnpjPrestador; }
    public void setCpfCnpjPrestador(String cpfCnpjPrestador) { this.cpfCnpjPrestador = cpfCnpjPrestador; }
    public String getProtocolo() { return protocolo; }
    public void setProtocolo(String protocolo) { this.protocolo = protocolo; }
    public String getTipoIntegracao() { return tipoIntegracao; }
    public void setTipoIntegracao(String tipoIntegracao) { this.tipoIntegracao = tipoIntegracao; }
}
