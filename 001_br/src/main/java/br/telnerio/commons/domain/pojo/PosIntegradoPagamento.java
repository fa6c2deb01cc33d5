/*
 * Holds one payment transaction made through an integrated POS terminal: the branch and terminal
 * by id, when it happened, its type and status, operation and transaction identifiers, NSU,
 * amount, return message, receipt bytes and accepting supervisor's id. It is a plain accessor bean
 * with no logic. idPosIntegrado links it to a PosIntegrado by id rather than by object reference.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoPosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.TipoTransacaoPosIntegrado;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class PosIntegradoPagamento extends AbstractPojo {

	private Long id;
	/**
	 * Both origem and pdv are boxed Integer, so they stay null until set rather than defaulting to
	 * 0.
	 */
	private Integer origem;
	private Long idFilial;
	private Long idPosIntegrado;
	private LocalDateTime dataHora;
	private TipoTransacaoPosIntegrado tipoTransacao;
	private Integer pdv;
	private String uuidOperacao;
	private String uuidTransacao;
	private String nsu;
	private String mensagemRetorno;
	/**
	 * The amount is a BigDecimal, so it keeps its exact decimal scale; compare amounts with
	 * compareTo, since equals also compares scale.
	 */
	private BigDecimal valor;
	private StatusTransacaoPosIntegrado status;
	private byte[] comprovanteTef;
	private Long idSupervisorAceite;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdPosIntegrado() {
		return idPosIntegrado;
	}

	public void setIdPosIntegrado(Long idPosIntegrado) {
		this.idPosIntegrado = idPosIntegrado;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public TipoTransacaoPosIntegrado getTipoTransacao() {
		return tipoTransacao;
	}

	public void setTipoTransacao(TipoTransacaoPosIntegrado tipoTransacao) {
		this.tipoTransacao = tipoTransacao;
	}

	public Integer getPdv() {
		return pdv;
	}

	public void setPdv(Integer pdv) {
		this.pdv = pdv;
	}

	public String getUuidOperacao() {
		return uuidOperacao;
	}

	public void setUuidOperacao(String uuidOperacao) {
		this.uuidOperacao = uuidOperacao;
	}

	public String getUuidTransacao() {
		return uuidTransacao;
	}

	public void setUuidTransacao(String uuidTransacao) {
		this.uuidTransacao = uuidTransacao;
	}

	public String getNsu() {
		return nsu;
	}

	public void setNsu(String nsu) {
		this.nsu = nsu;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public StatusTransacaoPosIntegrado getStatus() {
		return status;
	}

	public void setStatus(StatusTransacaoPosIntegrado status) {
		this.status = status;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller writing into it changes this
	 * record's receipt.
	 */
	public byte[] getComprovanteTef() {
		return comprovanteTef;
	}

	public void setComprovanteTef(byte[] comprovanteTef) {
		this.comprovanteTef = comprovanteTef;
	}

	public Long getIdSupervisorAceite() {
		return idSupervisorAceite;
	}

	public void setIdSupervisorAceite(Long idSupervisorAceite) {
		this.idSupervisorAceite = idSupervisorAceite;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}
	
	
}
