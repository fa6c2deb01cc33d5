/*
 * Mutable bean describing a client for the certificate-issuing module: company identification,
 * address, tax registration, two notification opt-out flags, a contact person and a list of
 * phones. Every field is reached by a plain getter and setter with no validation or formatting, so
 * values such as CNPJ, CEP or UF keep whatever form the caller set. The contact and the phone list
 * are stored by reference as given. All object fields start null and the two boolean flags start
 * false until set.
 */
package br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis;

import java.util.List;

public class ClienteGfsis {

	private String nome;
	private String cnpj;
	private String email;
	/**
	 * A single phone string kept next to the telefones list; nothing here keeps the two in step.
	 */
	private String telefone;
	private String logradouro;
	private String numero;
	private String complemento;
	private String bairro;
	private String uf;
	private String municipio;
	private String cep;
	/**
	 * Both opt-out flags are primitives, so a client whose flags were never set reads false for
	 * each.
	 */
	private boolean naoReceberNotificacaoCertificadoExpirando;
	private boolean naoReceberNotificacaoEmailWhatsapp;
	private String ie;
	/**
	 * Held apart from email; both are free strings with no format check.
	 */
	private String emailNF;
	private String cpfCnpjContabilidade;
	private String cnae;
	private String indicadorIe;
	private ContatoClienteGfsis contato;
	private List<TelefoneGfsis> telefones;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public boolean isNaoReceberNotificacaoCertificadoExpirando() {
		return naoReceberNotificacaoCertificadoExpirando;
	}

	public void setNaoReceberNotificacaoCertificadoExpirando(boolean naoReceberNotificacaoCertificadoExpirando) {
		this.naoReceberNotificacaoCertificadoExpirando = naoReceberNotificacaoCertificadoExpirando;
	}

	public boolean isNaoReceberNotificacaoEmailWhatsapp() {
		return naoReceberNotificacaoEmailWhatsapp;
	}

	public void setNaoReceberNotificacaoEmailWhatsapp(boolean naoReceberNotificacaoEmailWhatsapp) {
		this.naoReceberNotificacaoEmailWhatsapp = naoReceberNotificacaoEmailWhatsapp;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public String getEmailNF() {
		return emailNF;
	}

	public void setEmailNF(String emailNF) {
		this.emailNF = emailNF;
	}

	public String getCpfCnpjContabilidade() {
		return cpfCnpjContabilidade;
	}

	public void setCpfCnpjContabilidade(String cpfCnpjContabilidade) {
		this.cpfCnpjContabilidade = cpfCnpjContabilidade;
	}

	public String getCnae() {
		return cnae;
	}

	public void setCnae(String cnae) {
		this.cnae = cnae;
	}

	public String getIndicadorIe() {
		return indicadorIe;
	}

	public void setIndicadorIe(String indicadorIe) {
		this.indicadorIe = indicadorIe;
	}

	public ContatoClienteGfsis getContato() {
		return contato;
	}

	public void setContato(ContatoClienteGfsis contato) {
		this.contato = contato;
	}

	public List<TelefoneGfsis> getTelefones() {
		return telefones;
	}

	/**
	 * The list is stored as passed, not copied, so later changes made through the caller's
	 * reference show up through getTelefones.
	 */
	public void setTelefones(List<TelefoneGfsis> telefones) {
		this.telefones = telefones;
	}

	/**
	 * Casts its argument to String and returns it: null comes back as null, and any non-String
	 * argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
