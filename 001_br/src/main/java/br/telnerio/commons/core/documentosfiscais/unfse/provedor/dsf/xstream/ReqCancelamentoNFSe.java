/*
 * Root object of a cancellation request: XStream writes it as the ns1:ReqCancelamentoNFSe element,
 * puts the four namespace and schema-location strings on it as attributes, and then writes the
 * Cabecalho and Lote children. The namespace fields start with fixed defaults, so a new instance
 * already declares the prefixes its alias uses; callers normally only set the header and the
 * batch. Setters let any namespace value be replaced.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ns1:ReqCancelamentoNFSe")
public class ReqCancelamentoNFSe
{
	@XStreamAsAttribute
	@XStreamAlias("xmlns:ns1")
	private String		xmlnsNs1			= "http://localhost:8080/WsNFe2/lote";
	@XStreamAsAttribute
	@XStreamAlias("xmlns:tipos")
	private String		xmlnsTipos			= "http://localhost:8080/WsNFe2/tp";
	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsi")
	private String		xmlnsXsi			= "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * An xsi:schemaLocation value is a namespace followed by a space and the schema location, so
	 * both parts must be changed together.
	 */
	@XStreamAsAttribute
	@XStreamAlias("xsi:schemaLocation")
	private String		xsiSchemaLocation	= "http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqCancelamentoNFSe.xsd";

	private Cabecalho			Cabecalho;
	private LoteCancelamentoNFSe	Lote;

	public String getXmlnsNs1()
	{
		return this.xmlnsNs1;
	}

	public void setXmlnsNs1(String xmlnsNs1)
	{
		this.xmlnsNs1 = xmlnsNs1;
	}

	public String getXmlnsTipos()
	{
		return this.xmlnsTipos;
	}

	public void setXmlnsTipos(String xmlnsTipos)
	{
		this.xmlnsTipos = xmlnsTipos;
	}

	public String getXmlnsXsi()
	{
		return this.xmlnsXsi;
	}

	public void setXmlnsXsi(String xmlnsXsi)
	{
		this.xmlnsXsi = xmlnsXsi;
	}

	public String getXsiSchemaLocation()
	{
		return this.xsiSchemaLocation;
	}

	public void setXsiSchemaLocation(String xsiSchemaLocation)
	{
		this.xsiSchemaLocation = xsiSchemaLocation;
	}

	public Cabecalho getCabecalho()
	{
		return this.Cabecalho;
	}

	public void setCabecalho(Cabecalho cabecalho)
	{
		this.Cabecalho = cabecalho;
	}

	public LoteCancelamentoNFSe getLote()
	{
		return this.Lote;
	}

	public void setLote(LoteCancelamentoNFSe lote)
	{
		this.Lote = lote;
	}
}
