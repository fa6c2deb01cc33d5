/*
 * A UniRest client expecting BaixaBoletoBBResponse, authenticated by a token fixed at construction
 * and sent in the Authorization header after the superclass's own headers.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.baixaBoleto.BaixaBoletoBBResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineBB$6 extends UniRest<BaixaBoletoBBResponse> {
   final String token;

   BancoOnlineBB$6(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String token) {
      super(responseClass, url, transmissor);
      this.token = token;
      // The outer reference is checked but not kept, and only the token is stored.
      Objects.requireNonNull(outer);
   }

   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$6 self = this;
      super.addOtherHeaders(target);
      // 3 & 4 is 0, so the result of ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI is placed at
      // index 0 and the token follows.
      request.addHeader("Authorization", (new StringBuilder()).insert(3 & 4, ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).append(self.token).toString());
   }
}
