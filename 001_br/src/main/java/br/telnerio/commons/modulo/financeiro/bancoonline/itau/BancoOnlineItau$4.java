/*
 * Sends a request whose answer is read as MensagemRetornoItau, and adds the Itau headers for a
 * client id on top of the UniRest base headers.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoItau;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineItau$4 extends UniRest<MensagemRetornoItau> {

  final String clientId;
  final BancoOnlineItau bancoOnlineItau;

  BancoOnlineItau$4(BancoOnlineItau bancoOnlineItau, Class responseClass, String url, TransmissorUniRest transmissor,
      String clientId) {
    super(responseClass, url, transmissor);
    this.clientId = clientId;
    this.bancoOnlineItau = bancoOnlineItau;
  }

  @Override
  public void addOtherHeaders(HttpUriRequest req) {
    // The base headers are added first and the Itau headers after, both on the same request. The
    // client id is fixed when the instance is built.
    super.addOtherHeaders(req);
    this.bancoOnlineItau.addHeadersItau(req, this.clientId);
  }
}
