/*
 * Sends a request whose JSON answer is read as BoletoItauResponse, and adds the Itau headers built
 * from the account's API key on top of the UniRest base headers.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.BoletoItauResponse;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineItau$2 extends UniRest<BoletoItauResponse> {

  final ContaCorrente contaCorrente;
  final BancoOnlineItau bancoOnlineItau;

  BancoOnlineItau$2(BancoOnlineItau bancoOnlineItau, Class responseClass, String url, TransmissorUniRest transmissor,
      ContaCorrente contaCorrente) {
    super(responseClass, url, transmissor);
    this.contaCorrente = contaCorrente;
    this.bancoOnlineItau = bancoOnlineItau;
  }

  @Override
  public void addOtherHeaders(HttpUriRequest req) {
    // Base headers go on first and the Itau headers after them on the same request. The API key is
    // read from the account each time headers are built, not copied at construction.
    super.addOtherHeaders(req);
    this.bancoOnlineItau.addHeadersItau(req, this.contaCorrente.getChaveAPI());
  }
}
