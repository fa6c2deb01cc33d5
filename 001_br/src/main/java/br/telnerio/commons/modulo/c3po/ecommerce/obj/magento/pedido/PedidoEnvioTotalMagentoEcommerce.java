/*
 * Holds every shipping amount of an order as BigDecimal, each bound to its exact JSON key. The
 * keys come in pairs: a base_ variant and a plain variant of the same quantity. The class does no
 * arithmetic or conversion between them, so any totals or checks belong to its callers. Absent
 * keys leave fields null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoEnvioTotalMagentoEcommerce {
	
	/**
	 * BigDecimal keeps the decimal digits as written in the JSON, with no binary rounding. Its
	 * equals also compares scale, so 1.0 and 1.00 differ; compare amounts with compareTo.
	 */
	@JsonProperty("base_shipping_amount")
	private BigDecimal valorBaseEnvio;
	
	@JsonProperty("base_shipping_canceled")
	private BigDecimal valorBaseEnvioCancelado;
	
	@JsonProperty("base_shipping_discount_amount")
	private BigDecimal valorBaseEnvioDesconto;
	
	/**
	 * This key ends in amnt, while its plain twin ends in amount. Jackson matches keys exactly, so
	 * aligning either spelling stops that value from binding.
	 */
	@JsonProperty("base_shipping_discount_tax_compensation_amnt")
	private BigDecimal valorBaseEnvioDescontoComImposto;
	
	/**
	 * The base amount including tax comes as its own key, not as the sum of valorBaseEnvio and
	 * valorBaseEnvioImposto.
	 */
	@JsonProperty("base_shipping_incl_tax")
	private BigDecimal valorBaseEnvioComImposto;
	
	/**
	 * The invoiced, refunded and canceled amounts arrive independently. Nothing here checks that
	 * they stay within the shipping amount.
	 */
	@JsonProperty("base_shipping_invoiced")
	private BigDecimal valorBaseEnvioFaturado;
	
	@JsonProperty("base_shipping_refunded")
	private BigDecimal valorBaseEnvioReembolso;
	
	@JsonProperty("base_shipping_tax_amount")
	private BigDecimal valorBaseEnvioImposto;
	
	@JsonProperty("base_shipping_tax_refunded")
	private BigDecimal valorBaseEnvioImpostoReembolso;
	
	/**
	 * Plain shipping_ amounts pair with the base_ fields above one for one. This class never
	 * converts or reconciles them.
	 */
	@JsonProperty("shipping_amount")
	private BigDecimal valorEnvio;
	
	@JsonProperty("shipping_canceled")
	private BigDecimal valorEnvioCancelado;
	
	@JsonProperty("shipping_discount_amount")
	private BigDecimal valorEnvioDesconto;
	
	/**
	 * Named Compesado, while the base twin is named ComImposto; the getters and setters follow
	 * each field name.
	 */
	@JsonProperty("shipping_discount_tax_compensation_amount")
	private BigDecimal valorEnvioDescontoImpostoCompesado;
	
	@JsonProperty("shipping_incl_tax")
	private BigDecimal valorEnvioComImposto;
	
	@JsonProperty("shipping_invoiced")
	private BigDecimal valorEnvioFaturado;
	
	@JsonProperty("shipping_refunded")
	private BigDecimal valorEnvioReembolso;
	
	@JsonProperty("shipping_tax_amount")
	private BigDecimal valorEnvioImposto;
	
	@JsonProperty("shipping_tax_refunded")
	private BigDecimal valorEnvioImpostoReembolso;

	/**
	 * Returns the stored reference. BigDecimal is immutable, so sharing it cannot change this
	 * object's value.
	 */
	public BigDecimal getValorBaseEnvio() {
		return valorBaseEnvio;
	}

	public void setValorBaseEnvio(BigDecimal valorBaseEnvio) {
		this.valorBaseEnvio = valorBaseEnvio;
	}

	public BigDecimal getValorBaseEnvioCancelado() {
		return valorBaseEnvioCancelado;
	}

	public void setValorBaseEnvioCancelado(BigDecimal valorBaseEnvioCancelado) {
		this.valorBaseEnvioCancelado = valorBaseEnvioCancelado;
	}
	
	public BigDecimal getValorBaseEnvioDesconto() {
		return valorBaseEnvioDesconto;
	}

	public void setValorBaseEnvioDesconto(BigDecimal valorBaseEnvioDesconto) {
		this.valorBaseEnvioDesconto = valorBaseEnvioDesconto;
	}

	public BigDecimal getValorBaseEnvioDescontoComImposto() {
		return valorBaseEnvioDescontoComImposto;
	}

	public void setValorBaseEnvioDescontoComImposto(BigDecimal valorBaseEnvioDescontoComImposto) {
		this.valorBaseEnvioDescontoComImposto = valorBaseEnvioDescontoComImposto;
	}

	public BigDecimal getValorBaseEnvioComImposto() {
		return valorBaseEnvioComImposto;
	}

	public void setValorBaseEnvioComImposto(BigDecimal valorBaseEnvioComImposto) {
		this.valorBaseEnvioComImposto = valorBaseEnvioComImposto;
	}

	public BigDecimal getValorBaseEnvioFaturado() {
		return valorBaseEnvioFaturado;
	}

	public void setValorBaseEnvioFaturado(BigDecimal valorBaseEnvioFaturado) {
		this.valorBaseEnvioFaturado = valorBaseEnvioFaturado;
	}

	public BigDecimal getValorBaseEnvioReembolso() {
		return valorBaseEnvioReembolso;
	}

	public void setValorBaseEnvioReembolso(BigDecimal valorBaseEnvioReembolso) {
		this.valorBaseEnvioReembolso = valorBaseEnvioReembolso;
	}

	public BigDecimal getValorBaseEnvioImposto() {
		return valorBaseEnvioImposto;
	}

	public void setValorBaseEnvioImposto(BigDecimal valorBaseEnvioImposto) {
		this.valorBaseEnvioImposto = valorBaseEnvioImposto;
	}

	/**
	 * May return null when the JSON omitted the key, so callers that add amounts must test for
	 * null first.
	 */
	public BigDecimal getValorBaseEnvioImpostoReembolso() {
		return valorBaseEnvioImpostoReembolso;
	}

	public void setValorBaseEnvioImpostoReembolso(BigDecimal valorBaseEnvioImpostoReembolso) {
		this.valorBaseEnvioImpostoReembolso = valorBaseEnvioImpostoReembolso;
	}

	public BigDecimal getValorEnvio() {
		return valorEnvio;
	}

	public void setValorEnvio(BigDecimal valorEnvio) {
		this.valorEnvio = valorEnvio;
	}

	public BigDecimal getValorEnvioCancelado() {
		return valorEnvioCancelado;
	}

	public void setValorEnvioCancelado(BigDecimal valorEnvioCancelado) {
		this.valorEnvioCancelado = valorEnvioCancelado;
	}

	public BigDecimal getValorEnvioDesconto() {
		return valorEnvioDesconto;
	}

	public void setValorEnvioDesconto(BigDecimal valorEnvioDesconto) {
		this.valorEnvioDesconto = valorEnvioDesconto;
	}

	public BigDecimal getValorEnvioDescontoImpostoCompesado() {
		return valorEnvioDescontoImpostoCompesado;
	}

	public void setValorEnvioDescontoImpostoCompesado(BigDecimal valorEnvioDescontoImpostoCompesado) {
		this.valorEnvioDescontoImpostoCompesado = valorEnvioDescontoImpostoCompesado;
	}

	public BigDecimal getValorEnvioComImposto() {
		return valorEnvioComImposto;
	}

	public void setValorEnvioComImposto(BigDecimal valorEnvioComImposto) {
		this.valorEnvioComImposto = valorEnvioComImposto;
	}

	public BigDecimal getValorEnvioFaturado() {
		return valorEnvioFaturado;
	}

	public void setValorEnvioFaturado(BigDecimal valorEnvioFaturado) {
		this.valorEnvioFaturado = valorEnvioFaturado;
	}

	public BigDecimal getValorEnvioReembolso() {
		return valorEnvioReembolso;
	}

	public void setValorEnvioReembolso(BigDecimal valorEnvioReembolso) {
		this.valorEnvioReembolso = valorEnvioReembolso;
	}

	public BigDecimal getValorEnvioImposto() {
		return valorEnvioImposto;
	}

	public void setValorEnvioImposto(BigDecimal valorEnvioImposto) {
		this.valorEnvioImposto = valorEnvioImposto;
	}

	/**
	 * Like every getter here, it does no defaulting; a zero comes only from the JSON itself.
	 */
	public BigDecimal getValorEnvioImpostoReembolso() {
		return valorEnvioImpostoReembolso;
	}

	public void setValorEnvioImpostoReembolso(BigDecimal valorEnvioImpostoReembolso) {
		this.valorEnvioImpostoReembolso = valorEnvioImpostoReembolso;
	}

}
