/*
 * Root object of a consultation request: XStream writes it as the ns1:ReqConsultaNFSeRPS element,
 * with the namespace and schema-location strings as attributes and then the Cabecalho and
 * LoteConsultaNFSe children. The defaults are identical to the other request roots except for the
 * schema file named in the location, so a new instance needs only its header and batch. Setters
 * let the namespace values be replaced.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ns1:ReqConsultaNFSeRPS")
public class ReqConsultaNFSeRPS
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
	private String		xsiSchemaLocation	= "http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqConsultaNFSeRPS.xsd";

	private Cabecalho			Cabecalho;
	private LoteConsultaNFSe	Lote;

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

	public LoteConsultaNFSe getLote()
	{
		return this.Lote;
	}

	public void setLote(LoteConsultaNFSe lote)
	{
		this.Lote = lote;
	}
}
