/*
 * Carries only the key fields that identify one RPS in a consultation, and XStream writes it under
 * the element name RPS because of the class alias, so it can stand where a full RPS element would
 * appear. Id goes out as an attribute and the other three fields as child elements named after the
 * fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("RPS")
public class RPSConsulta
{
	@XStreamAsAttribute
	private String	Id;
	private String	InscricaoMunicipalPrestador;
	private String	NumeroRPS;
	private String	SeriePrestacao;

	public String getId()
	{
		return this.Id;
	}

	public void setId(String id)
	{
		this.Id = id;
	}

	public String getInscricaoMunicipalPrestador()
	{
		return this.InscricaoMunicipalPrestador;
	}

	public void setInscricaoMunicipalPrestador(String inscricaoMunicipalPrestador)
	{
		this.InscricaoMunicipalPrestador = inscricaoMunicipalPrestador;
	}

	public String getNumeroRPS()
	{
		return this.NumeroRPS;
	}

	public void setNumeroRPS(String numeroRPS)
	{
		this.NumeroRPS = numeroRPS;
	}

	public String getSeriePrestacao()
	{
		return this.SeriePrestacao;
	}

	public void setSeriePrestacao(String seriePrestacao)
	{
		this.SeriePrestacao = seriePrestacao;
	}
}
