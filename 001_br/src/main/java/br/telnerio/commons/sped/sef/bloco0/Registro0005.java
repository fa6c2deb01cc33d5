/*
 * Registro0005 is a record whose fields are all strings holding contact and address data. The
 * record is marked as register "0005" through RegistroSefAnotacao. getLayout appends the fields
 * one by one to the builder inherited from RegistroSef, then returns that builder's text as one
 * layout line. Implementing RegistroSefBloco0 tags the record with that marker type. Setters and
 * getters only store and return values; all formatting happens inside the inherited append
 * helpers.
 */
package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

@RegistroSefAnotacao(registro = "0005", descricao = "DADOS COMPLEMENTARES DA ENTIDADE")
public class Registro0005 extends RegistroSef implements RegistroSefBloco0 {

	public static final long serialVersionUID = 1L;

	/**
	 * Each field starts null and no setter checks its input, so an unset field reaches
	 * appendString as null and the helper decides what is written.
	 */
	private String nomeResponsavel;
	private String identificacaoSignatario;
	private String cpf;
	private String cep;
	private String endereco;
	private String numeroEndereco;
	private String complemento;
	private String bairro;
	private String caixaPostal;
	private String fone;
	private String fax;
	private String email;

	public String getNomeResponsavel() {
		return nomeResponsavel;
	}

	public void setNomeResponsavel(String nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}

	public String getIdentificacaoSignatario() {
		return identificacaoSignatario;
	}

	public void setIdentificacaoSignatario(String identificacaoSignatario) {
		this.identificacaoSignatario = identificacaoSignatario;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getNumeroEndereco() {
		return numeroEndereco;
	}

	public void setNumeroEndereco(String numeroEndereco) {
		this.numeroEndereco = numeroEndereco;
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

	public String getCaixaPostal() {
		return caixaPostal;
	}

	public void setCaixaPostal(String caixaPostal) {
		this.caixaPostal = caixaPostal;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The order of these calls sets the order of columns in the output. The register code comes
	 * first, and appendFim closes the line before the builder's text is returned.
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendString(getSb(), getNomeResponsavel());
		appendString(getSb(), getIdentificacaoSignatario());
		appendString(getSb(), getCpf());
		appendString(getSb(), getCep());
		appendString(getSb(), getEndereco());
		appendString(getSb(), getNumeroEndereco());
		appendString(getSb(), getComplemento());
		appendString(getSb(), getBairro());
		// This literal empty string fills a fixed column between bairro and caixaPostal. Removing
		// it would shift caixaPostal, fone, fax and email one column to the left.
		appendString(getSb(), "");
		appendString(getSb(), getCaixaPostal());
		appendString(getSb(), getFone());
		appendString(getSb(), getFax());
		appendString(getSb(), getEmail());
		appendFim(getSb());
		return getSb().toString();
	}
}
