/*
 * A UniRest client for ExtratoBBResponse that adds the superclass headers to each request and then
 * an Authorization header built from a fixed prefix plus the token given at construction.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.extrato.ExtratoBBResponse;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineBB$10 extends UniRest<ExtratoBBResponse> {
   final String token;

   BancoOnlineBB$10(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String token) {
      super(responseClass, url, transmissor);
      this.token = token;
      Objects.requireNonNull(outer);
   }

   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$10 self = this;
      super.addOtherHeaders(target);
      // 5 >> 3 is 0, so the string from ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI is inserted at the
      // start of the empty builder and the token follows it.
      request.addHeader("Authorization", (new StringBuilder()).insert(5 >> 3, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).append(self.token).toString());
   }
}
