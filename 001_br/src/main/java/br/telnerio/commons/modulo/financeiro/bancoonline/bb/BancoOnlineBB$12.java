/*
 * A UniRest client expecting PagarBoletoBBResponse whose addOtherHeaders override appends an
 * Authorization header of prefix plus token, after the inherited headers, to each request passed
 * to it.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.PagarBoletoBBResponse;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineBB$12 extends UniRest<PagarBoletoBBResponse> {
   /**
    * Token captured at construction and reused unchanged each time addOtherHeaders runs.
    */
   final String token;

   BancoOnlineBB$12(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String token) {
      super(responseClass, url, transmissor);
      this.token = token;
      Objects.requireNonNull(outer);
   }

   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$12 self = this;
      super.addOtherHeaders(target);
      // 3 >> 2 is 0, which puts the result of AlteracaoMultaSicoob.IiIIiiiiiiIiiI ahead of the
      // token.
      request.addHeader("Authorization", (new StringBuilder()).insert(3 >> 2, AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")).append(self.token).toString());
   }
}
