/*
 * Holds the service provider's data for a service invoice as a mutable object with fluent setters:
 * each "com" method stores its argument unchanged and returns the same instance, so calls chain
 * after novoPrestador(). Nothing is validated or cross-checked on write, and calls can come in any
 * order; later calls overwrite earlier ones. The only derived values are the three views of
 * cpfCnpj, which are computed from the stored text on every call. Most text fields start as empty
 * strings. The date, email, enum, logo path and city-hall site fields start as null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.RegimeApuracaoSimplesNacionalNFSeNacional;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.ProvedorDisponivel;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoEnquadramentoFiscal;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums.RegimeEspecialTributacao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDate;

public class Prestador {

	/**
	 * Text fields initialised to "" return an empty string, not null, from their getters until a
	 * setter runs. A setter can still store null, because none of them check their argument.
	 */
	private String cpfCnpj = "";
	private String inscricaoEstadual = "";    
	private String inscricaoMunicipal = "";
	private String seriePrestacao = "";
	private String razaoSocial = "";
	private String ddd = "";
	private String telefone = "";
	/**
	 * No initial value, so getDataAdesaoSN() returns null until comDataAdesaoSN is called.
	 */
	private LocalDate dataAdesaoSN;
	/**
	 * Unlike the text fields around it, email has no initialiser, so getEmail() returns null
	 * rather than "" on a fresh instance.
	 */
	private String email;
	private String nomeFantasia = "";
	private String aedf = "";
	private String logradouro = "";
	private String numero = "";
	private String complemento = "";
	private String bairro = "";
	private String codigoMunicipio = "";
	private String municipio = "";	
	private String uf = "";
	private String cep = "";
	/**
	 * The three flags start false and are independent of each other and of the enum fields below.
	 * Setting optanteSimplesNacional does not fill dataAdesaoSN or regApTribSN.
	 */
	private boolean incentivadorCultural = false;
	private boolean incentivoFiscal = false;
	private boolean optanteSimplesNacional = false;
	/**
	 * Enum-typed fields (this one, regimeEspecialTributacao, provedorDisponivel, regApTribSN) have
	 * no default, so their getters return null until set.
	 */
	private TipoEnquadramentoFiscal tipoEnquadramento;
	private String codigoIBGEMunicipio = "";
	private String codigoIBGEUf = "";
	private String site = "";
	private RegimeEspecialTributacao regimeEspecialTributacao;
	private ProvedorDisponivel provedorDisponivel;
	/**
	 * The two logo paths and sitePrefeitura are left null by default, not "", so callers must
	 * handle null for these.
	 */
	private String caminhoLogo;
	private String caminhoLogoPrefeitura;
	private String sitePrefeitura;
	private RegimeApuracaoSimplesNacionalNFSeNacional regApTribSN;
	
	/**
	 * Leaves every field at its declared default, for example cpfCnpj = "" and
	 * optanteSimplesNacional = false.
	 */
	public Prestador() {}
	
	/**
	 * Same result as the public constructor. It gives a starting point for a chain such as
	 * novoPrestador().comCpfCnpj(x).comRazaoSocial(y).
	 */
	public static Prestador novoPrestador() {
		return new Prestador();
	}
	
	/**
	 * Answered by CPFCNPJ.isCNPJ on cpfCnpj exactly as stored, with any mask the caller passed. On
	 * a fresh instance that input is "", so the result for an unset document is whatever that
	 * helper returns for an empty string.
	 */
	public boolean isPessoaJuridica(){
		return CPFCNPJ.isCNPJ(this.cpfCnpj);
	}

	/**
	 * Recomputed from cpfCnpj on each call through CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico. The
	 * stored field is not changed, so getCpfCnpj() still returns the value as entered.
	 */
	public String getCpfCnpjAlfaNumerico(){
		return CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.cpfCnpj);
	}

	/**
	 * Passes the stored cpfCnpj to Util.apenasNumeros on every call. A later comCpfCnpj is
	 * therefore reflected at once, and no cleaned copy is kept.
	 */
	public String getCpfCnpjSomenteNumeros() {
		return Util.apenasNumeros(this.cpfCnpj);
	}
	
	public String getCpfCnpj() {
		return cpfCnpj;
	}

	/**
	 * Stores the argument as given, null included. The three cpfCnpj helpers above then receive
	 * exactly this value.
	 */
	public Prestador comCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
		return this;
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public Prestador comInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = inscricaoMunicipal;
		return this;
	}

	public String getSeriePrestacao() {
		return seriePrestacao;
	}

	public Prestador comSeriePrestacao(String seriePrestacao) {
		this.seriePrestacao = seriePrestacao;
		return this;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public Prestador comRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
		return this;
	}

	public String getDdd() {
		return ddd;
	}

	public Prestador comDdd(String ddd) {
		this.ddd = ddd;
		return this;
	}

	public String getTelefone() {
		return telefone;
	}

	public Prestador comTelefone(String telefone) {
		this.telefone = telefone;
		return this;
	}
	
	public LocalDate getDataAdesaoSN() {
		return dataAdesaoSN;
	}

	/**
	 * The parameter is spelled dataAdesaoSn but writes the dataAdesaoSN field. Passing null clears
	 * a previously set date.
	 */
	public Prestador comDataAdesaoSN(LocalDate dataAdesaoSn) {
		this.dataAdesaoSN = dataAdesaoSn;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public Prestador comEmail(String email) {
		this.email = email;
		return this;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public Prestador comNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
		return this;
	}

	public String getAedf() {
		return aedf;
	}

	public Prestador comAedf(String aedf) {
		this.aedf = aedf;
		return this;
	}
	
	public String getLogradouro() {
		return logradouro;
	}

	public Prestador comLogradouro(String logradouro) {
		this.logradouro = logradouro;
		return this;
	}

	public String getNumero() {
		return numero;
	}

	public Prestador comNumero(String numero) {
		this.numero = numero;
		return this;
	}

	public String getComplemento() {
		return complemento;
	}

	public Prestador comComplemento(String complemento) {
		this.complemento = complemento;
		return this;
	}

	public String getBairro() {
		return bairro;
	}

	public Prestador comBairro(String bairro) {
		this.bairro = bairro;
		return this;
	}

	public String getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public Prestador comCodigoMunicipio(String codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
		return this;
	}

	public String getMunicipio() {
		return municipio;
	}

	public Prestador comMunicipio(String municipio) {
		this.municipio = municipio;
		return this;
	}

	public String getUf() {
		return uf;
	}

	public Prestador comUf(String uf) {
		this.uf = uf;
		return this;
	}

	public String getCep() {
		return cep;
	}

	public Prestador comCep(String cep) {
		this.cep = cep;
		return this;
	}

	public boolean isIncentivadorCultural() {
		return incentivadorCultural;
	}

	public Prestador comIncentivadorCultural(boolean incentivadorCultural) {
		this.incentivadorCultural = incentivadorCultural;
		return this;
	}

	public boolean isIncentivoFiscal() {
		return incentivoFiscal;
	}

	public Prestador comIncentivoFiscal(boolean incentivoFiscal) {
		this.incentivoFiscal = incentivoFiscal;
		return this;
	}

	public boolean isOptanteSimplesNacional() {
		return optanteSimplesNacional;
	}

	/**
	 * Only the flag changes. No check ties it to tipoEnquadramento, dataAdesaoSN or regApTribSN,
	 * so keeping those consistent is up to the caller.
	 */
	public Prestador comOptanteSimplesNacional(boolean optanteSimplesNacional) {
		this.optanteSimplesNacional = optanteSimplesNacional;
		return this;
	}

	public TipoEnquadramentoFiscal getTipoEnquadramento() {
		return tipoEnquadramento;
	}

	public Prestador comTipoEnquadramento(TipoEnquadramentoFiscal tipoEnquadramento) {
		this.tipoEnquadramento = tipoEnquadramento;
		return this;
	}

	public String getCodigoIBGEMunicipio() {
		return codigoIBGEMunicipio;
	}

	public Prestador comCodigoIBGEMunicipio(String codigoIBGEMunicipio) {
		this.codigoIBGEMunicipio = codigoIBGEMunicipio;
		return this;
	}
	
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}
	
	public Prestador comInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
		return this;
	}

	public String getSite() {
		return site;
	}

	public Prestador  comSite(String site) {
		this.site = site;
		return this;
	}

	public String getCodigoIBGEUf() {
		return codigoIBGEUf;
	}

	public Prestador comCodigoIBGEUf(String codigoIBGEUf) {
		this.codigoIBGEUf = codigoIBGEUf;
		return this;
	}

	public RegimeEspecialTributacao getRegimeEspecialTributacao() {
		return regimeEspecialTributacao;
	}

	/**
	 * Stores the ABRASF special regime as given, null included. The field stays null unless this
	 * is called.
	 */
	public Prestador comRegimeEspecialTributacao(RegimeEspecialTributacao regimeEspecialTributacao) {
		this.regimeEspecialTributacao = regimeEspecialTributacao;
		return this;
	}

	public String getCaminhoLogo() {
		return caminhoLogo;
	}

	public Prestador comCaminhoLogo(String caminhoLogo) {
		this.caminhoLogo = caminhoLogo;
		return this;
	}

	public ProvedorDisponivel getProvedorDisponivel() {
		return provedorDisponivel;
	}

	/**
	 * A null argument is stored as is, and getProvedorDisponivel() will then return null.
	 */
	public Prestador comProvedorDisponivel(ProvedorDisponivel provedorDisponivel) {
		this.provedorDisponivel = provedorDisponivel;
		return this;
	}

	public String getCaminhoLogoPrefeitura() {
		return caminhoLogoPrefeitura;
	}

	public Prestador comCaminhoLogoPrefeitura(String caminhoLogoPrefeitura) {
		this.caminhoLogoPrefeitura = caminhoLogoPrefeitura;
		return this;
	}

	public String getSitePrefeitura() {
		return sitePrefeitura;
	}

	public Prestador comSitePrefeitura(String sitePrefeitura) {
		this.sitePrefeitura = sitePrefeitura;
		return this;
	}

	public RegimeApuracaoSimplesNacionalNFSeNacional getRegApTribSN() {
		return regApTribSN;
	}

	/**
	 * Sets the Simples Nacional tax-calculation regime used by the national-standard enum type.
	 * Like the other enum setters it accepts null.
	 */
	public Prestador comRegApTribSN(RegimeApuracaoSimplesNacionalNFSeNacional regApTribSN) {
		this.regApTribSN = regApTribSN;
		return this;
	}
	
	// Decodes a text by XOR with the caller's class and method name as key
	public static String decodificarTexto (Object link) { String k = new StringBuffer(new LinkageError().getStackTrace()[((0+4)-3)].getClassName()).append(new LinkageError().getStackTrace()[4-3].getMethodName()).toString(); String lk = (String)link; char [] rk = new char[lk.length()]; int t=5; int t2=5; int kai=k.length()-1; int b=k.length()-1; for (int i = rk.length - 1; i >= 0; i--) { rk[i] = (char)(t ^ (lk.charAt(i) ^ k.charAt(kai))); i--; if (i < 0) { break; } rk[i] = (char)(t2 ^ (lk.charAt(i) ^ k.charAt(kai))); kai--; if (kai < 0) { kai = b; } } return new String(rk);} 
	
}
