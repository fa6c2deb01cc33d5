/*
 * Plain object, not an AbstractPojo, that carries a CBS charge message to be sent. It holds the
 * channel and contact fields, subject and text, a preview flag with its notice, and a description
 * of the last charge. It also holds the supplier, note count, value and document keys the message
 * refers to, many of them mirroring ApuracaoCbsCobranca.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.enuns.fiscal.CanalCobrancaCreditoCbs;

import java.math.BigDecimal;
import java.util.List;

public class MensagemCobrancaCbs {

	private CanalCobrancaCreditoCbs canal;
	/**
	 * Both contact fields are unchecked Strings and may be null together.
	 */
	private String email;
	private String telefone;
	private String assunto;
	private String texto;
	/**
	 * Primitive boolean, so a new message is not a preview until setPrevia(true) is called.
	 */
	private boolean previa;
	private String avisoPrevia;
	private String descricaoUltimaCobranca;
	private String cnpjBase;
	private String cnpjFornecedor;
	private String razaoSocialFornecedor;
	/**
	 * Primitive int defaulting to 0; copying a null Integer from ApuracaoCbsCobranca into
	 * setQuantidadeNotas would throw a NullPointerException on unboxing.
	 */
	private int quantidadeNotas;
	private BigDecimal valor;
	/**
	 * Stored and returned as the same List reference, so changes a caller makes to the list it
	 * passed in or got back show up here; null until set.
	 */
	private List<String> chaves;

	public CanalCobrancaCreditoCbs getCanal() {
		return canal;
	}

	public void setCanal(CanalCobrancaCreditoCbs canal) {
		this.canal = canal;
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

	public String getAssunto() {
		return assunto;
	}

	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public boolean isPrevia() {
		return previa;
	}

	public void setPrevia(boolean previa) {
		this.previa = previa;
	}

	public String getAvisoPrevia() {
		return avisoPrevia;
	}

	public void setAvisoPrevia(String avisoPrevia) {
		this.avisoPrevia = avisoPrevia;
	}

	public String getDescricaoUltimaCobranca() {
		return descricaoUltimaCobranca;
	}

	public void setDescricaoUltimaCobranca(String descricaoUltimaCobranca) {
		this.descricaoUltimaCobranca = descricaoUltimaCobranca;
	}

	public String getCnpjBase() {
		return cnpjBase;
	}

	public void setCnpjBase(String cnpjBase) {
		this.cnpjBase = cnpjBase;
	}

	public String getCnpjFornecedor() {
		return cnpjFornecedor;
	}

	public void setCnpjFornecedor(String cnpjFornecedor) {
		this.cnpjFornecedor = cnpjFornecedor;
	}

	public String getRazaoSocialFornecedor() {
		return razaoSocialFornecedor;
	}

	public void setRazaoSocialFornecedor(String razaoSocialFornecedor) {
		this.razaoSocialFornecedor = razaoSocialFornecedor;
	}

	public int getQuantidadeNotas() {
		return quantidadeNotas;
	}

	public void setQuantidadeNotas(int quantidadeNotas) {
		this.quantidadeNotas = quantidadeNotas;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public List<String> getChaves() {
		return chaves;
	}

	public void setChaves(List<String> chaves) {
		this.chaves = chaves;
	}
}
