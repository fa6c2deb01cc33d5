/*
 * Carries one digital-wallet transaction as a mutable bean: party data (nome, cnpjCpf, telefone),
 * the wallet and integrador involved, payment references (idPagamento, end2End, qrCode,
 * provedorPix), status, amount and timestamps. Each field is reached only through its own getter
 * and setter. These store and return the value unchanged, with no validation, so any field can be
 * null and callers may fill them in any order. getId and setId override AbstractPojo, so shared
 * code can handle this record by its key.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoCarteiraDigital;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.UUID;

public class TransacaoCarteiraDigital extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * Key read and written through the AbstractPojo overrides below; it stays null until set.
	 */
	private Long id;

	private String carteira;
	private String cnpjCpf;
	/**
	 * data keeps only the calendar day and dataHora the full local timestamp; nothing here derives
	 * one from the other, so the two can disagree.
	 */
	private LocalDate data;
	private LocalDateTime dataHora;
	private String end2End;
	private String idPagamento;
	private IntegradorCarteiraDigital integrador;
	private String nome;
	private String provedorPix;
	private String qrCode;
	private StatusTransacaoCarteiraDigital status;
	private String telefone;
	@BDTransient
	private UUID uuid;
	/**
	 * Kept exactly as set, with no scale, rounding or sign check, so 10.5 and 10.50 stay distinct
	 * BigDecimal values under equals.
	 */
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCarteira() {
		return carteira;
	}

	public void setCarteira(String carteira) {
		this.carteira = carteira;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getEnd2End() {
		return end2End;
	}

	public void setEnd2End(String end2End) {
		this.end2End = end2End;
	}

	public String getIdPagamento() {
		return idPagamento;
	}

	public void setIdPagamento(String idPagamento) {
		this.idPagamento = idPagamento;
	}

	public IntegradorCarteiraDigital getIntegrador() {
		return integrador;
	}

	public void setIntegrador(IntegradorCarteiraDigital integrador) {
		this.integrador = integrador;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getProvedorPix() {
		return provedorPix;
	}

	public void setProvedorPix(String provedorPix) {
		this.provedorPix = provedorPix;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public StatusTransacaoCarteiraDigital getStatus() {
		return status;
	}

	public void setStatus(StatusTransacaoCarteiraDigital status) {
		this.status = status;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
