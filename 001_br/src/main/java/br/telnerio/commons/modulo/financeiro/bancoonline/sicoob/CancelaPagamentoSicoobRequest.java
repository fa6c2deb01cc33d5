/*
 * Request for cancelling a Sicoob payment that carries only the account number given to its
 * constructor. The number is a boxed Long, so it may be null.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class CancelaPagamentoSicoobRequest extends UniRestRequest {


  public Long numeroConta;
  public CancelaPagamentoSicoobRequest(Long numeroConta) {
    this.numeroConta = numeroConta;
  }

  public Long getNumeroConta() {
    return numeroConta;
  }

  public void setNumeroConta(Long numeroConta) {
    this.numeroConta = numeroConta;
  }
}
