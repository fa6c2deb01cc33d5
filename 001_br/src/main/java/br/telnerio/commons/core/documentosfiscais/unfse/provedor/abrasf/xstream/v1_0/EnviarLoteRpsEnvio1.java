/*
 * Builds the EnviarLoteRpsEnvio request that submits a batch of RPS. The root carries namespace
 * attributes, and the batch itself goes in the LoteRps child element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EnviarLoteRpsEnvio")
public class EnviarLoteRpsEnvio1 {

	/**
	 * Has no default, so the attribute is written only after setXmlns is called with a non-null
	 * value.
	 */
	@XStreamAsAttribute
	private String xmlns;

	/**
	 * The alias gives the attribute its prefixed name xmlns:xsd. The initial value means it is
	 * written on every request unless the setter clears it to null.
	 */
	@XStreamAsAttribute()
	@XStreamAlias("xmlns:xsd")
	private String xmlnsXsd = "http://www.w3.org/2001/XMLSchema";

	@XStreamAsAttribute()
	@XStreamAlias("xmlns:xsi")
	private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";


    /**
     * The only child element; it is written after the root attributes.
     */
    private TcLoteRps1 LoteRps;

	public TcLoteRps1 getLoteRps() {
		return LoteRps;
	}

	public void setLoteRps(TcLoteRps1 loteRps) {
		LoteRps = loteRps;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getXmlnsXsd() {
		return xmlnsXsd;
	}

	public void setXmlnsXsd(String xmlnsXsd) {
		this.xmlnsXsd = xmlnsXsd;
	}

	public String getXmlnsXsi() {
		return xmlnsXsi;
	}

	public void setXmlnsXsi(String xmlnsXsi) {
		this.xmlnsXsi = xmlnsXsi;
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
