/*
 * A UniRest client for TokenBBResponse whose requests carry the constructor's header string,
 * unchanged, as the HTTP Authorization value.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.token.TokenBBResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineBB$1 extends UniRest<TokenBBResponse> {
   final String header;

   BancoOnlineBB$1(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String header) {
      super(responseClass, url, transmissor);
      this.header = header;
      // Throws NullPointerException for a null outer instance, after the superclass and the field
      // have been set up.
      Objects.requireNonNull(outer);
   }

   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$1 self = this;
      // Base headers go first, and Authorization is then appended as given, so the caller supplies
      // the whole value.
      super.addOtherHeaders(target);
      request.addHeader("Authorization", self.header);
   }
}
