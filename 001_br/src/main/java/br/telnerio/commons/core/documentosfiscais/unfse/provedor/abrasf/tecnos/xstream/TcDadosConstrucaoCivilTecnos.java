/*
 * XStream binding for the civil-construction data of a service, aliased ConstrucaoCivil. Every
 * value, including the codes, state and postal code, is a plain String, so nothing here pads,
 * formats or range-checks it. Whatever the caller sets is written as is, and null fields are left
 * out of the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConstrucaoCivil")
public class TcDadosConstrucaoCivilTecnos {

	/**
	 * XStream writes child elements in the order the fields are declared here, and a
	 * schema-checked request may depend on that order. The order of the getters below does not
	 * matter.
	 */
	private String LocalConstrucao;
	private String CodigoObra;
	private String Art;
	private String ReformaCivil;
	private String Cib;
	private String EstadoObra;
	private String CidadeObra;
	/**
	 * The address of the works is split across the fields from EstadoObra to ComplementoObra, and
	 * each one becomes its own child element.
	 */
	private String EnderecoObra;
	private String NumeroObra;
	private String BairroObra;
	private String CepObra;
	private String ComplementoObra;


	public String getCodigoObra() {
		return CodigoObra;
	}

	public void setCodigoObra(String codigoObra) {
		CodigoObra = codigoObra;
	}

	public String getArt() {
		return Art;
	}

	public void setArt(String art) {
		Art = art;
	}

	public String getCib() {
		return Cib;
	}

	public void setCib(String cib) {
		Cib = cib;
	}

	public String getLocalConstrucao() {
		return LocalConstrucao;
	}

	public void setLocalConstrucao(String localConstrucao) {
		LocalConstrucao = localConstrucao;
	}

	public String getReformaCivil() {
		return ReformaCivil;
	}

	public void setReformaCivil(String reformaCivil) {
		ReformaCivil = reformaCivil;
	}

	public String getEstadoObra() {
		return EstadoObra;
	}

	public void setEstadoObra(String estadoObra) {
		EstadoObra = estadoObra;
	}

	public String getCidadeObra() {
		return CidadeObra;
	}

	public void setCidadeObra(String cidadeObra) {
		CidadeObra = cidadeObra;
	}

	public String getEnderecoObra() {
		return EnderecoObra;
	}

	public void setEnderecoObra(String enderecoObra) {
		EnderecoObra = enderecoObra;
	}

	public String getNumeroObra() {
		return NumeroObra;
	}

	public void setNumeroObra(String numeroObra) {
		NumeroObra = numeroObra;
	}

	public String getBairroObra() {
		return BairroObra;
	}

	public void setBairroObra(String bairroObra) {
		BairroObra = bairroObra;
	}

	public String getCepObra() {
		return CepObra;
	}

	public void setCepObra(String cepObra) {
		CepObra = cepObra;
	}

	public String getComplementoObra() {
		return ComplementoObra;
	}

	public void setComplementoObra(String complementoObra) {
		ComplementoObra = complementoObra;
	}
}
