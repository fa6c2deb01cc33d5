/*
 * Sends requests expecting ConsultarBoletoPagamentoBBResponse, placing the stored token in the
 * Authorization header after the headers the superclass adds.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.ConsultarBoletoPagamentoBBResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

import evlarix.unipluspos.ContainerExpContaPos;

class BancoOnlineBB$11 extends UniRest<ConsultarBoletoPagamentoBBResponse> {
   final String token;

   BancoOnlineBB$11(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String token) {
      super(responseClass, url, transmissor);
      this.token = token;
      // A null outer instance makes this throw NullPointerException once the token field is
      // already set.
      Objects.requireNonNull(outer);
   }

   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$11 self = this;
      super.addOtherHeaders(target);
      // 3 & 4 is 0, so the result of ContainerExpContaPos.IiIIiiiiiiIiiI becomes the prefix and
      // the token is appended after it.
      request.addHeader("Authorization", (new StringBuilder()).insert(3 & 4, ContainerExpContaPos.IiIIiiiiiiIiiI("")).append(self.token).toString());
   }
}
