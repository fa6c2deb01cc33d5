/*
 * Plain data holder for one record of a CBS credit charge: when it was made, through which
 * channel, for which base CNPJ and supplier, by which user, to which recipient, and how many notes
 * and what value it covered. Every field starts null, and each setter stores the value as given
 * with no checks.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;
import java.math.BigDecimal;

import br.telnerio.commons.domain.pojo.enuns.fiscal.CanalCobrancaCreditoCbs;

public class ApuracaoCbsCobranca extends AbstractPojo {

	/**
	 * Identifier held apart from the descriptive fields; nothing here assigns it.
	 */
	private Long id;

	private LocalDateTime dataHora;
	private CanalCobrancaCreditoCbs canal;
	private String cnpjBase;
	private String cnpjFornecedor;
	private String razaoSocial;
	private Long idUsuario;
	private String nomeUsuario;
	private String destinatario;
	/**
	 * Boxed Integer, so it can be null here, whereas MensagemCobrancaCbs keeps the same count in a
	 * primitive int that defaults to 0.
	 */
	private Integer quantidadeNotas;
	private BigDecimal valor;
	/**
	 * The keys are one String here, while MensagemCobrancaCbs carries them as a List<String>; this
	 * class does no joining or splitting.
	 */
	private String chaves;

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public CanalCobrancaCreditoCbs getCanal() {
		return canal;
	}

	public void setCanal(CanalCobrancaCreditoCbs canal) {
		this.canal = canal;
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

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	public String getDestinatario() {
		return destinatario;
	}

	public void setDestinatario(String destinatario) {
		this.destinatario = destinatario;
	}

	public Integer getQuantidadeNotas() {
		return quantidadeNotas;
	}

	public void setQuantidadeNotas(Integer quantidadeNotas) {
		this.quantidadeNotas = quantidadeNotas;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getChaves() {
		return chaves;
	}

	public void setChaves(String chaves) {
		this.chaves = chaves;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
