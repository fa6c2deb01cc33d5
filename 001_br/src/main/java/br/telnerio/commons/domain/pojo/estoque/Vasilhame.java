/*
 * Holds one record that ties a product, given as id, code and name, to a filial. It also holds
 * entry and write-off dates with matching date-time values, the users linked to entry and
 * write-off, origin data, a quantity, a status and a UUID. Accessors copy values in and out
 * directly and nothing is derived or checked, so for example dataBaixa is never computed from
 * dataHoraBaixa.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.estoque.StatusVasilhame;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.UUID;

public class Vasilhame extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProduto;
	/**
	 * data and dataHora are independent fields; setting only one leaves the other as it was,
	 * including null.
	 */
	private LocalDate data;
	private LocalDate dataBaixa;
	private LocalDateTime dataHora;
	private LocalDateTime dataHoraBaixa;
	private Long idFilial;
	private Long idOrigem;
	private Long idProduto;
	/**
	 * idUsuarioBaixa and idUsuarioEntrada are separate nullable ids, and nothing here requires the
	 * write-off user to be set together with the write-off dates.
	 */
	private Long idUsuarioBaixa;
	private Long idUsuarioEntrada;
	private Long idVasilhameOrigem;
	private String nomeProduto;
	private String observacao;
	/**
	 * origem is a primitive int, so an unset record reads as 0 rather than null, unlike idOrigem,
	 * which stays null until it is set.
	 */
	private int origem;
	private BigDecimal quantidade;
	/**
	 * The status starts as null, not as any StatusVasilhame constant, until setStatus runs.
	 */
	private StatusVasilhame status;
	@BDTransient
	private UUID uuid;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDate getDataBaixa() {
		return dataBaixa;
	}

	public void setDataBaixa(LocalDate dataBaixa) {
		this.dataBaixa = dataBaixa;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public LocalDateTime getDataHoraBaixa() {
		return dataHoraBaixa;
	}

	public void setDataHoraBaixa(LocalDateTime dataHoraBaixa) {
		this.dataHoraBaixa = dataHoraBaixa;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdOrigem() {
		return idOrigem;
	}

	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdUsuarioBaixa() {
		return idUsuarioBaixa;
	}

	public void setIdUsuarioBaixa(Long idUsuarioBaixa) {
		this.idUsuarioBaixa = idUsuarioBaixa;
	}

	public Long getIdUsuarioEntrada() {
		return idUsuarioEntrada;
	}

	public void setIdUsuarioEntrada(Long idUsuarioEntrada) {
		this.idUsuarioEntrada = idUsuarioEntrada;
	}

	public Long getIdVasilhameOrigem() {
		return idVasilhameOrigem;
	}

	public void setIdVasilhameOrigem(Long idVasilhameOrigem) {
		this.idVasilhameOrigem = idVasilhameOrigem;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public StatusVasilhame getStatus() {
		return status;
	}

	public void setStatus(StatusVasilhame status) {
		this.status = status;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}
}
