/*
 * Binds one Mercado Livre order payment through Jackson: installments, payment type and method,
 * approval time, id, status, and the transaction, shipping and total paid amounts.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class Pagamento {

	/**
	 * A primitive int, so a payment without the installments key binds as 0, not null.
	 */
	@JsonProperty("installments")
	private int installments;
	@JsonProperty("payment_type")
	private String paymentType;
	@JsonProperty("payment_method_id")
	private String paymentMethodId;
	/**
	 * LocalDateTime holds no zone or offset, so the approval time is kept as a local clock time.
	 */
	@JsonProperty("date_approved")
	private LocalDateTime dateApproved;
	/**
	 * A boxed Long, so an absent id stays null.
	 */
	@JsonProperty("id")
	private Long id;
	/**
	 * Raw platform text; nothing here maps it to StatusPagamentoPedidoMercadoLivre.
	 */
	@JsonProperty("status")
	private String status;
	/**
	 * The three amounts are separate exact values. Nothing here checks that totalPaidAmount equals
	 * transactionAmount plus shippingCost, for example 100.00 plus 15.00 against 115.00.
	 */
	@JsonProperty("transaction_amount")
	private BigDecimal transactionAmount;
	@JsonProperty("shipping_cost")
	private BigDecimal shippingCost;
	@JsonProperty("total_paid_amount")
	private BigDecimal totalPaidAmount;

	public int getInstallments() {
		return installments;
	}

	public void setInstallments(int installments) {
		this.installments = installments;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPaymentMethodId() {
		return paymentMethodId;
	}

	public void setPaymentMethodId(String paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public LocalDateTime getDateApproved() {
		return dateApproved;
	}

	public void setDateApproved(LocalDateTime dateApproved) {
		this.dateApproved = dateApproved;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(BigDecimal transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public BigDecimal getShippingCost() {
		return shippingCost;
	}

	public void setShippingCost(BigDecimal shippingCost) {
		this.shippingCost = shippingCost;
	}

	public BigDecimal getTotalPaidAmount() {
		return totalPaidAmount;
	}

	public void setTotalPaidAmount(BigDecimal totalPaidAmount) {
		this.totalPaidAmount = totalPaidAmount;
	}
}
