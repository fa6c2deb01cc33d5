/*
 * Pairs a DAV order with an optional financial transaction, and either one may be null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;

/**
 * Utilizado para criar um pedido de ecommerce possuindo ou não uma transação financeira que será processada como DAV.
 */
public class PedidoDavEcommerce {

  private AbstractDav pedido;
  private TransacaoFinanceira transacaoFinanceira;

  public PedidoDavEcommerce(AbstractDav abstractDav, TransacaoFinanceira transacaoFinanceira) {
    this.pedido = abstractDav;
    this.transacaoFinanceira = transacaoFinanceira;
  }

  public AbstractDav getPedido() {
    return pedido;
  }

  public void setPedido(AbstractDav pedido) {
    this.pedido = pedido;
  }

  public TransacaoFinanceira getTransacaoFinanceira() {
    return transacaoFinanceira;
  }

  public void setTransacaoFinanceira(TransacaoFinanceira transacaoFinanceira) {
    this.transacaoFinanceira = transacaoFinanceira;
  }

  /**
   * Both checks only test for null. The constructor and setters accept null, so these checks tell
   * which parts a value actually carries.
   */
  public boolean isPedido() {
    return (pedido != null);
  }

  public boolean isTransacaoFinanceira() {
    return (transacaoFinanceira != null);
  }
}
