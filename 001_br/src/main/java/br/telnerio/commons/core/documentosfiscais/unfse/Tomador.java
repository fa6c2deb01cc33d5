/*
 * Holds the service taker's data for a service invoice as a mutable object whose "com" setters
 * store their argument unchanged and return the same instance for chaining from novoTomador().
 * Nothing is validated or cross-checked, so related fields (country name, code and abbreviation;
 * the several municipality fields; uf and Estado) can disagree. The only derived values are the
 * cpfCnpj views, which are recomputed on each call. Text fields default to "", except the country
 * name and abbreviation, which default to Brazil. The special-situation enum defaults to OUTROS,
 * the government-entity enum to null and the substitution flag to false.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.SituacaoEspecialTomador;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEnteGovernamental;

public class Tomador {

	/**
	 * Starts as OUTROS rather than null, so a taker with no special situation set still yields a
	 * non-null value. comSituacaoEspecialTomador can overwrite it with null.
	 */
	private SituacaoEspecialTomador situacaoEspecialTomador = SituacaoEspecialTomador.OUTROS; 
	private String inscricaoMunicipalSubstituto = "";
	private String inscricaoMunicipal = "";
	private String inscricaoMunicipalEventual = "";
	private String inscricaoEstadual = "";
	private String razaoSocial = "";
	private String nomeFantasia = "";
	private String cpfCnpj = "";
	private String tipoLogradouro = "";
	private String logradouro = "";
	private String numero = "";	
	private String complemento = "";
	private String pontoReferencia = "";
	private String cep = "";
	private String tipoBairro = "";
	private String bairro = "";	
	private String municipio = "";	
	private String codigoMunicipio = "";	
	private String nomeMunicipio = "";	
	private String uf = "";
	/**
	 * Defaults assume a domestic taker: pais "BRASIL" and siglaPais "BR". codigoPais stays "". The
	 * three are set separately and never kept in step.
	 */
	private String pais = "BRASIL";
	private String codigoPais = "";
	private String siglaPais = "BR";
	private String ddd = "";
	private String telefone = "";
	private String email = "";
	private String dddTelefoneComercial = "";
	private String telefoneComercial = "";
	private String dddFax = "";
	private String fax = "";
	/**
	 * Field name starts with a capital letter and is distinct from uf. comEstado writes it without
	 * "this." because the parameter name differs in case.
	 */
	private String Estado = "";
	private String codigoIBGEMunicipio = "";	
	/**
	 * Primitive flag, so it is false on a fresh instance and can never be null. Its setter is
	 * named comoSubstitutoTributario, not with the usual "com" prefix.
	 */
	private boolean substitutoTributario;
	/**
	 * No initialiser, so getTipoEnteGovernamental() returns null unless comTipoEnteGovernamental
	 * is called.
	 */
	private TipoEnteGovernamental tipoEnteGovernamental;
	
	/**
	 * The class declares no constructor, so the default public one also exists. This factory gives
	 * the same defaults as new Tomador().
	 */
	public static Tomador novoTomador() {
		return new Tomador();
	}
	
	/**
	 * Result comes from CPFCNPJ.isCNPJ on the raw stored cpfCnpj, mask included. With the default
	 * "" it depends on how that helper treats an empty string.
	 */
	public boolean isPessoaJuridica(){
		return CPFCNPJ.isCNPJ(this.cpfCnpj);
	}

	/**
	 * Passes the stored value through CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico on every call. The
	 * field itself keeps the value as entered.
	 */
	public String getCpfCnpjAlfaNumerico(){
		return CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.cpfCnpj);
	}

	/**
	 * Computed from cpfCnpj on each call through Util.apenasNumeros, so a later comCpfCnpj takes
	 * effect at once.
	 */
	public String getCpfCnpjSomenteNumeros() {
		return Util.apenasNumeros(this.cpfCnpj);
	}
	
	public SituacaoEspecialTomador getSituacaoEspecialTomador() {
		return situacaoEspecialTomador;
	}
	
	/**
	 * Accepts null and stores it, replacing the OUTROS default.
	 */
	public Tomador comSituacaoEspecialTomador(SituacaoEspecialTomador situacaoEspecialTomador) {
		this.situacaoEspecialTomador = situacaoEspecialTomador;
		return this;
	}
	
	public String getInscricaoMunicipalSubstituto() {
		return inscricaoMunicipalSubstituto;
	}
	
	/**
	 * Stored independently of substitutoTributario. Setting this number does not turn the flag on,
	 * and the flag does not require it.
	 */
	public Tomador comInscricaoMunicipalSubstituto(String inscricaoMunicipalSubstituto) {
		this.inscricaoMunicipalSubstituto = inscricaoMunicipalSubstituto;
		return this;
	}
	
	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public Tomador comInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
		return this;
	}

	public String getInscricaoMunicipalEventual() {
		return inscricaoMunicipalEventual;
	}

	public Tomador comInscricaoMunicipalEventual(String inscricaoMunicipalEventual) {
		this.inscricaoMunicipalEventual = inscricaoMunicipalEventual;
		return this;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public Tomador comInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
		return this;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public Tomador comRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
		return this;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public Tomador comNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
		return this;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	/**
	 * Stores the value as given with no format check. The three cpfCnpj views above all read this
	 * field.
	 */
	public Tomador comCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
		return this;
	}

	public String getTipoLogradouro() {
		return tipoLogradouro;
	}

	public Tomador comTipoLogradouro(String tipoLogradouro) {
		this.tipoLogradouro = tipoLogradouro;
		return this;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public Tomador comLogradouro(String logradouro) {
		this.logradouro = logradouro;
		return this;
	}

	public String getNumero() {
		return numero;
	}

	public Tomador comNumero(String numero) {
		this.numero = numero;
		return this;
	}

	public String getComplemento() {
		return complemento;
	}

	public Tomador comComplemento(String complemento) {
		this.complemento = complemento;
		return this;
	}

	public String getPontoReferencia() {
		return pontoReferencia;
	}

	public Tomador comPontoReferencia(String pontoReferencia) {
		this.pontoReferencia = pontoReferencia;
		return this;
	}

	public String getCep() {
		return cep;
	}

	public Tomador comCep(String cep) {
		this.cep = cep;
		return this;
	}

	public String getTipoBairro() {
		return tipoBairro;
	}

	public Tomador comTipoBairro(String tipoBairro) {
		this.tipoBairro = tipoBairro;
		return this;
	}

	public String getBairro() {
		return bairro;
	}

	public Tomador comBairro(String bairro) {
		this.bairro = bairro;
		return this;
	}

	public String getMunicipio() {
		return municipio;
	}

	/**
	 * municipio, codigoMunicipio, nomeMunicipio and codigoIBGEMunicipio are four separate fields.
	 * Changing one never updates the others.
	 */
	public Tomador comMunicipio(String municipio) {
		this.municipio = municipio;
		return this;
	}

	public String getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public Tomador comCodigoMunicipio(String codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
		return this;
	}

	public String getNomeMunicipio() {
		return nomeMunicipio;
	}

	public Tomador comNomeMunicipio(String nomeMunicipio) {
		this.nomeMunicipio = nomeMunicipio;
		return this;
	}

	public String getUf() {
		return uf;
	}

	public Tomador comUf(String uf) {
		this.uf = uf;
		return this;
	}

	public String getPais() {
		return pais;
	}

	/**
	 * Changes only the country name. siglaPais keeps "BR" and codigoPais keeps its value unless
	 * they are set as well.
	 */
	public Tomador comPais(String pais) {
		this.pais = pais;
		return this;
	}

	public String getCodigoPais() {
		return codigoPais;
	}

	public Tomador comCodigoPais(String codigoPais) {
		this.codigoPais = codigoPais;
		return this;
	}

	public String getSiglaPais() {
		return siglaPais;
	}

	public Tomador comSiglaPais(String siglaPais) {
		this.siglaPais = siglaPais;
		return this;
	}

	public String getDdd() {
		return ddd;
	}

	/**
	 * The main phone (ddd, telefone), the business phone and the fax each keep their own area-code
	 * field, and none falls back to another.
	 */
	public Tomador comDdd(String ddd) {
		this.ddd = ddd;
		return this;
	}

	public String getTelefone() {
		return telefone;
	}

	public Tomador comTelefone(String telefone) {
		this.telefone = telefone;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public Tomador comEmail(String email) {
		this.email = email;
		return this;
	}

	public String getDddTelefoneComercial() {
		return dddTelefoneComercial;
	}

	public Tomador comDddTelefoneComercial(String dddTelefoneComercial) {
		this.dddTelefoneComercial = dddTelefoneComercial;
		return this;
	}

	public String getTelefoneComercial() {
		return telefoneComercial;
	}

	public Tomador comTelefoneComercial(String telefoneComercial) {
		this.telefoneComercial = telefoneComercial;
		return this;
	}

	public String getDddFax() {
		return dddFax;
	}

	public Tomador comDddFax(String dddFax) {
		this.dddFax = dddFax;
		return this;
	}

	public String getFax() {
		return fax;
	}

	public Tomador comFax(String fax) {
		this.fax = fax;
		return this;
	}

	public String getEstado() {
		return Estado;
	}

	/**
	 * Writes the capitalised Estado field. uf is a separate field and is left unchanged.
	 */
	public Tomador comEstado(String estado) {
		Estado = estado;
		return this;
	}

	public String getCodigoIBGEMunicipio() {
		return codigoIBGEMunicipio;
	}

	public Tomador comCodigoIBGEMunicipio(String codigoIBGEMunicipio) {
		this.codigoIBGEMunicipio = codigoIBGEMunicipio;
		return this;
	}

	public boolean isSubstitutoTributario() {
		return substitutoTributario;
	}

	/**
	 * Assigns the primitive flag. Because the parameter is a primitive boolean, null cannot be
	 * passed.
	 */
	public Tomador comoSubstitutoTributario(boolean substitutoTributario) {
		this.substitutoTributario = substitutoTributario;
		return this;
	}

	public TipoEnteGovernamental getTipoEnteGovernamental() {
		return tipoEnteGovernamental;
	}

	/**
	 * Accepts null, which resets the field to its initial unset state.
	 */
	public Tomador comTipoEnteGovernamental(TipoEnteGovernamental tipoEnteGovernamental) {
		this.tipoEnteGovernamental = tipoEnteGovernamental;
		return this;
	}	
}
