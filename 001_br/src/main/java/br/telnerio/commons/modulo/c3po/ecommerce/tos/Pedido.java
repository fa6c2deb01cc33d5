/*
 * Order held in public fields: a LocalDateTime moment, a status, the buyer as a Cliente, a
 * separate Endereco, the items, and BigDecimal freight, total and discount amounts. Only
 * codigoECommerce is private and is reached through its getter and setter. NumeroParcelas is a
 * boxed Integer, so it may be null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import java.time.LocalDate;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.StatusPrincipal;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Mantido por compatibilidade")
public class Pedido {

	public String CodigoReferencial;
	public LocalDateTime Data;
	public StatusPrincipal StatusPrincipal;
	public Cliente Cliente;
	public Endereco Endereco;
	public List<Item> Itens;
	public Integer NumeroParcelas;
	public BigDecimal ValorFrete;
	public BigDecimal ValorTotal;
	public BigDecimal ValorDescontosCupom;
	public BigDecimal ValorDescontosPagamento;

	private String codigoECommerce;

	public String getCodigoECommerce() {
		return codigoECommerce;
	}

	public void setCodigoECommerce(String codigoECommerce) {
		this.codigoECommerce = codigoECommerce;
	}
}
