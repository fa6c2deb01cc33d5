/*
 * Mutable bean recording one entry against a withdrawal item: its date, load start and end times,
 * reversal time and user, product, invoice-item and branch ids, a quantity, a note and a
 * StatusRetirada. Accessors only read and write fields, with no checks. The id pair overrides
 * AbstractPojo's.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class RetiradaItemBaixa extends AbstractPojo {

	/**
	 * If the class is serializable, this fixed value is what serialization checks for
	 * compatibility, so changing it breaks reading older serialized instances.
	 */
	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * A plain LocalDate, unlike the three LocalDateTime fields below, so it carries no time of
	 * day.
	 */
	private LocalDate data;
	private LocalDateTime dataHoraEstorno;
	/**
	 * Nothing orders the load times: dataHoraFinalCarga may be set before, after or without
	 * dataHoraInicioCarga.
	 */
	private LocalDateTime dataHoraFinalCarga;
	private LocalDateTime dataHoraInicioCarga;
	private Long idFilialRetirada;
	private Long idItem;
	private Long idNotaFiscalItem;
	private Long idProduto;
	/**
	 * A user id and name are kept for the entry, and another pair for the reversal. The setters do
	 * not tie an id to its name, so each pair must be set together.
	 */
	private Long idUsuario;
	private Long idUsuarioEstorno;
	private String nomeUsuario;
	private String nomeUsuarioEstorno;
	private String observacao;
	/**
	 * Stored as given; its sign and scale are not checked here.
	 */
	private BigDecimal quantidade;
	/**
	 * Null until set; this class never consults the enum's own rules.
	 */
	private StatusRetirada status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getDataHoraEstorno() {
		return dataHoraEstorno;
	}

	public void setDataHoraEstorno(LocalDateTime dataHoraEstorno) {
		this.dataHoraEstorno = dataHoraEstorno;
	}

	public LocalDateTime getDataHoraFinalCarga() {
		return dataHoraFinalCarga;
	}

	public void setDataHoraFinalCarga(LocalDateTime dataHoraFinalCarga) {
		this.dataHoraFinalCarga = dataHoraFinalCarga;
	}

	public LocalDateTime getDataHoraInicioCarga() {
		return dataHoraInicioCarga;
	}

	public void setDataHoraInicioCarga(LocalDateTime dataHoraInicioCarga) {
		this.dataHoraInicioCarga = dataHoraInicioCarga;
	}

	public Long getIdFilialRetirada() {
		return idFilialRetirada;
	}

	public void setIdFilialRetirada(Long idFilialRetirada) {
		this.idFilialRetirada = idFilialRetirada;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdUsuarioEstorno() {
		return idUsuarioEstorno;
	}

	public void setIdUsuarioEstorno(Long idUsuarioEstorno) {
		this.idUsuarioEstorno = idUsuarioEstorno;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	public String getNomeUsuarioEstorno() {
		return nomeUsuarioEstorno;
	}

	public void setNomeUsuarioEstorno(String nomeUsuarioEstorno) {
		this.nomeUsuarioEstorno = nomeUsuarioEstorno;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public StatusRetirada getStatus() {
		return status;
	}

	public void setStatus(StatusRetirada status) {
		this.status = status;
	}
}
