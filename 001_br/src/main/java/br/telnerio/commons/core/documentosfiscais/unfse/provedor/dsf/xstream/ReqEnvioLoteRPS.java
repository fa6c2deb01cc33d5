/*
 * Root object for sending a batch of RPS: XStream writes it as the ns1:ReqEnvioLoteRPS element
 * with the namespace and schema-location attributes, followed by the Cabecalho and the Lote. The
 * attribute defaults mean a new instance already declares the ns1, tipos and xsi prefixes, so
 * callers set only the header and the batch. Setters let those values be replaced.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ns1:ReqEnvioLoteRPS")
public class ReqEnvioLoteRPS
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
	@XStreamAsAttribute
	@XStreamAlias("xsi:schemaLocation")
	private String		xsiSchemaLocation	= "http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqEnvioLoteRPS.xsd";

	private Cabecalho	Cabecalho;

	/**
	 * The batch is written as a Lote child element after Cabecalho, because XStream writes fields
	 * in declaration order.
	 */
	private Lote		Lote;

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

	public Lote getLote()
	{
		return this.Lote;
	}

	public void setLote(Lote lote)
	{
		this.Lote = lote;
	}
}
