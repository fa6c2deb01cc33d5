/*
 * Maps the prop group, the owner of a vehicle that is not the issuer's own. It holds CPF or CNPJ,
 * the RNTRC, name, state registration, state and owner type. Strings are written as given, and the
 * owner type goes through XStreamEnumConverter.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoProprietario;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("prop")
public class ProprietarioVeiculoMDFE {

	/**
	 * CPF and CNPJ are independent fields, and nothing here stops both from being set. Because
	 * they are Strings, leading zeros survive.
	 */
	@XStreamAlias("CPF")
	private String cpf;

	@XStreamAlias("CNPJ")
	private String cnpj;

	@XStreamAlias("RNTRC")
	private String registroTransporte;

	@XStreamAlias("xNome")
	private String nome;

	@XStreamAlias("IE")
	private String inscricaoEstadual;

	/**
	 * The state is kept as text with no check against a list of states.
	 */
	@XStreamAlias("UF")
	private String uf;

	/**
	 * The owner type is serialized by XStreamEnumConverter, so its XML text depends on that
	 * converter and not on the enum constant name.
	 */
	@XStreamAlias("tpProp")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoProprietario tipoProprietario;

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getRegistroTransporte() {
		return registroTransporte;
	}

	public void setRegistroTransporte(String registroTransporte) {
		this.registroTransporte = registroTransporte;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public TipoProprietario getTipoProprietario() {
		return tipoProprietario;
	}

	public void setTipoProprietario(TipoProprietario tipoProprietario) {
		this.tipoProprietario = tipoProprietario;
	}
}
