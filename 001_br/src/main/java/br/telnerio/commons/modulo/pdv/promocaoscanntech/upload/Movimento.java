/*
 * Models one sale or cancellation as JSON: the date and number, total discount and surcharge,
 * currency and rate, the total, customer identifiers, the sales channel, the item lines and the
 * payments. The item and payment lists start null and are created by the first addItem or
 * addPagamento call. These calls append in call order, which sets the order of the JSON arrays. A
 * separate error list, kept out of JSON, collects problems for this movement and is created the
 * first time getErrosMovimento reads it.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.upload;

import br.telnerio.commons.modulo.pdv.promocaoscanntech.serializer.LocalDateTimeSerializer;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public class Movimento {

	/**
	 * Written by the project's own LocalDateTimeSerializer instead of a Jackson default; this
	 * annotation affects output only.
	 */
	@JsonProperty("fecha")
	@JsonSerialize(using = LocalDateTimeSerializer.class)
	private ZonedDateTime dataOperacao;

	@JsonProperty("numero")
	private String coo;

	@JsonProperty("descuentoTotal")
	private BigDecimal descontoTotal;

	@JsonProperty("recargoTotal")
	private BigDecimal acrescimoTotal;

	@JsonProperty("codigoMoneda")
	private String codigoMoeda;

	@JsonProperty("cotizacion")
	private BigDecimal cotacaoMoeda;

	@JsonProperty("total")
	private BigDecimal total;

	/**
	 * Primitive flag, so it is always written and is false unless setCancelado(true) is called.
	 */
	@JsonProperty("cancelacion")
	private boolean cancelado;

	@JsonProperty("idCliente")
	private String idCliente;

	@JsonProperty("documentoCliente")
	private String cpfCliente;

	/**
	 * Boxed Integer, so the channel code can stay null when it is not set, unlike the primitive
	 * fields.
	 */
	@JsonProperty("codigoCanalVenta")
	private Integer codigoCanalVenda;

	@JsonProperty("descripcionCanalVenta")
	private String descricaoCanalVenda;

	@JsonProperty("detalles")
	private List<MovimentoItem> itens;

	@JsonProperty("pagos")
	private List<MovimentoPagamento> pagamentos;

	/**
	 * JsonIgnore keeps the error list out of the payload, so it exists only on the Java side.
	 */
	@JsonIgnore
	private List<String> errosMovimento;

	public ZonedDateTime getDataOperacao() {
		return dataOperacao;
	}

	public void setDataOperacao(ZonedDateTime dataOperacao) {
		this.dataOperacao = dataOperacao;
	}

	public String getCoo() {
		return coo;
	}

	public void setCoo(String coo) {
		this.coo = coo;
	}

	public BigDecimal getDescontoTotal() {
		return descontoTotal;
	}

	public void setDescontoTotal(BigDecimal descontoTotal) {
		this.descontoTotal = descontoTotal;
	}

	public BigDecimal getAcrescimoTotal() {
		return acrescimoTotal;
	}

	public void setAcrescimoTotal(BigDecimal acrescimoTotal) {
		this.acrescimoTotal = acrescimoTotal;
	}

	public String getCodigoMoeda() {
		return codigoMoeda;
	}

	public void setCodigoMoeda(String codigoMoeda) {
		this.codigoMoeda = codigoMoeda;
	}

	public BigDecimal getCotacaoMoeda() {
		return cotacaoMoeda;
	}

	public void setCotacaoMoeda(BigDecimal cotacaoMoeda) {
		this.cotacaoMoeda = cotacaoMoeda;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public boolean isCancelado() {
		return cancelado;
	}

	public void setCancelado(boolean cancelado) {
		this.cancelado = cancelado;
	}

	public String getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(String idCliente) {
		this.idCliente = idCliente;
	}

	public String getCpfCliente() {
		return cpfCliente;
	}

	public void setCpfCliente(String cpfCliente) {
		this.cpfCliente = cpfCliente;
	}

	public Integer getCodigoCanalVenda() {
		return codigoCanalVenda;
	}

	public void setCodigoCanalVenda(Integer codigoCanalVenda) {
		this.codigoCanalVenda = codigoCanalVenda;
	}

	public String getDescricaoCanalVenda() {
		return descricaoCanalVenda;
	}

	public void setDescricaoCanalVenda(String descricaoCanalVenda) {
		this.descricaoCanalVenda = descricaoCanalVenda;
	}

	public void setErrosMovimento(List<String> errosMovimento) {
		this.errosMovimento = errosMovimento;
	}

	public List<MovimentoItem> getItens() {
		return itens;
	}

	/**
	 * Stores the caller's list itself, so later addItem calls append to that same list; if the
	 * list is unmodifiable, addItem throws UnsupportedOperationException.
	 */
	public void setItens(List<MovimentoItem> itens) {
		this.itens = itens;
	}

	public List<MovimentoPagamento> getPagamentos() {
		return pagamentos;
	}

	public void setPagamentos(List<MovimentoPagamento> pagamentos) {
		this.pagamentos = pagamentos;
	}

	/**
	 * Creates the list on first use; until an item is added or a list is set, getItens returns
	 * null and the detalles key is written as null.
	 */
	public void addItem(MovimentoItem item) {
		if (itens == null) {
			itens = new ArrayList<>();
		}
		itens.add(item);
	}

	public void addPagamento(MovimentoPagamento pagamento) {
		if (pagamentos == null) {
			pagamentos = new ArrayList<>();
		}
		pagamentos.add(pagamento);
	}

	/**
	 * Unlike getItens and getPagamentos, this never returns null: the first call stores a new
	 * empty list, so callers can add errors straight to the returned list. After
	 * setErrosMovimento(null), the next read creates a fresh list.
	 */
	public List<String> getErrosMovimento() {

		if (errosMovimento == null) {
			errosMovimento = new ArrayList<>();
		}

		return errosMovimento;
	}
}
