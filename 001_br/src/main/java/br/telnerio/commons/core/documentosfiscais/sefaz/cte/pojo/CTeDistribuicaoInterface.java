/*
 * Common contract for distribution wrappers that pair a CTe document with its protocol. Callers
 * can read and set the version, document and protocol without knowing the concrete wrapper type.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

public interface CTeDistribuicaoInterface {

	public String getXmlns();

	public String getVersao();

	public void setVersao(String versao);

	public void setCteXML(CTeXML cteXML);

	public CTeXML getCteXML();

	public ProtocoloCTe getProtocolo();

	public void setProtocolo(ProtocoloCTe protocolo);

	/**
	 * Implementations that do not override this report false.
	 */
	public default boolean isSimplificado() {
		return false;
	}
}
