/*
 * Holds one record of device and software data as plain mutable fields, reached through getters
 * and setters on top of AbstractPojo. None of the setters check or convert their input, so
 * whatever the caller stores, null included, comes back unchanged. Identity comes from the Long id
 * that overrides the superclass accessors. toString reduces the object to its serial number, and
 * the inherited codigo property is hidden from Jackson serialization.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Ecf extends AbstractPojo {

	/**
	 * Boxed, so a record that has no id yet reports null instead of 0. getId and setId further
	 * down override AbstractPojo's accessors with this field.
	 */
	private Long id;
	private String numeroSerie;
	private String codigoNacional;
	private String cnpjUsuario;
	private String ieUsuario;
	private String tipo;
	/**
	 * pdv and replicacao are primitive int, so an unset value reads as 0 and cannot be told apart
	 * from an explicit 0.
	 */
	private int pdv;
	private String ecfModelo;
	private String ecfMarca;
	private String letraIndicativaMf;
	private String versaoAtualSistemaEcf;
	/**
	 * Installation date and time are kept as two separate Strings with no parsing. Their format is
	 * whatever the caller writes, and nothing keeps the two consistent with each other.
	 */
	private String dataInstalacaoSistemaEcf;
	private String horaInstalacaoSistemaEcf;
	/**
	 * Two hash fields of different types: hash is a nullable Long and hash2 is a String. Setting
	 * one does not touch the other.
	 */
	private Long hash;
	private String hash2;
	private int replicacao;
	private String nomeDesenvolvedor;
	private String cnpjDesenvolvedor;
	private String ieDesenvolvedor;
	private String imDesenvolvedor;
	private String nomePaf;
	private String versaoPaf;
	/**
	 * Kept as a plain String; nothing in this class computes it or checks it against an MD5 digest
	 * of anything.
	 */
	private String codigoMd5;
	private String versaoRequisitos;
	private String numeroCredenciamento;

	public String getCnpjUsuario() {
		return cnpjUsuario;
	}

	public void setCnpjUsuario(String cnpjUsuario) {
		this.cnpjUsuario = cnpjUsuario;
	}

	public String getIeUsuario() {
		return ieUsuario;
	}

	public void setIeUsuario(String ieUsuario) {
		this.ieUsuario = ieUsuario;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public int getPdv() {
		return pdv;
	}

	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

	public String getEcfModelo() {
		return ecfModelo;
	}

	public void setEcfModelo(String ecfModelo) {
		this.ecfModelo = ecfModelo;
	}

	public String getEcfMarca() {
		return ecfMarca;
	}

	public void setEcfMarca(String ecfMarca) {
		this.ecfMarca = ecfMarca;
	}

	public String getLetraIndicativaMf() {
		return letraIndicativaMf;
	}

	public void setLetraIndicativaMf(String letraIndicativaMf) {
		this.letraIndicativaMf = letraIndicativaMf;
	}

	public String getVersaoAtualSistemaEcf() {
		return versaoAtualSistemaEcf;
	}

	public void setVersaoAtualSistemaEcf(String versaoAtualSistemaEcf) {
		this.versaoAtualSistemaEcf = versaoAtualSistemaEcf;
	}

	public String getDataInstalacaoSistemaEcf() {
		return dataInstalacaoSistemaEcf;
	}

	public void setDataInstalacaoSistemaEcf(String dataInstalacaoSistemaEcf) {
		this.dataInstalacaoSistemaEcf = dataInstalacaoSistemaEcf;
	}

	public String getHoraInstalacaoSistemaEcf() {
		return horaInstalacaoSistemaEcf;
	}

	public void setHoraInstalacaoSistemaEcf(String horaInstalacaoSistemaEcf) {
		this.horaInstalacaoSistemaEcf = horaInstalacaoSistemaEcf;
	}

	public Long getHash() {
		return hash;
	}

	public void setHash(Long hash) {
		this.hash = hash;
	}

	public String getHash2() {
		return hash2;
	}

	public void setHash2(String hash2) {
		this.hash2 = hash2;
	}

	public int getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(int replicacao) {
		this.replicacao = replicacao;
	}

	public String getNomeDesenvolvedor() {
		return nomeDesenvolvedor;
	}

	public void setNomeDesenvolvedor(String nomeDesenvolvedor) {
		this.nomeDesenvolvedor = nomeDesenvolvedor;
	}

	public String getCnpjDesenvolvedor() {
		return cnpjDesenvolvedor;
	}

	public void setCnpjDesenvolvedor(String cnpjDesenvolvedor) {
		this.cnpjDesenvolvedor = cnpjDesenvolvedor;
	}

	public String getIeDesenvolvedor() {
		return ieDesenvolvedor;
	}

	public void setIeDesenvolvedor(String ieDesenvolvedor) {
		this.ieDesenvolvedor = ieDesenvolvedor;
	}

	public String getImDesenvolvedor() {
		return imDesenvolvedor;
	}

	public void setImDesenvolvedor(String imDesenvolvedor) {
		this.imDesenvolvedor = imDesenvolvedor;
	}

	public String getNomePaf() {
		return nomePaf;
	}

	public void setNomePaf(String nomePaf) {
		this.nomePaf = nomePaf;
	}

	public String getVersaoPaf() {
		return versaoPaf;
	}

	public void setVersaoPaf(String versaoPaf) {
		this.versaoPaf = versaoPaf;
	}

	public String getCodigoMd5() {
		return codigoMd5;
	}

	public void setCodigoMd5(String codigoMd5) {
		this.codigoMd5 = codigoMd5;
	}

	public String getVersaoRequisitos() {
		return versaoRequisitos;
	}

	public void setVersaoRequisitos(String versaoRequisitos) {
		this.versaoRequisitos = versaoRequisitos;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getCodigoNacional() {
		return codigoNacional;
	}

	public void setCodigoNacional(String codigoNacional) {
		this.codigoNacional = codigoNacional;
	}

	public String getNumeroCredenciamento() {
		return numeroCredenciamento;
	}

	public void setNumeroCredenciamento(String numeroCredenciamento) {
		this.numeroCredenciamento = numeroCredenciamento;
	}

	@Override
	public String toString() {
		return numeroSerie;
	}

	@Override
	@JsonIgnore
	public Object getCodigo() {
		return super.getCodigo();
	}

}
