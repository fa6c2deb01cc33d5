/*
 * A UniRest client for EnvioBoletoBBResponse that gives each request it prepares the inherited
 * headers plus an Authorization header combining a prefix with the stored token.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.envioBoleto.EnvioBoletoBBResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineBB$4 extends UniRest<EnvioBoletoBBResponse> {
   /**
    * Set once in the constructor and read each time the headers are built.
    */
   final String token;

   BancoOnlineBB$4(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String token) {
      super(responseClass, url, transmissor);
      this.token = token;
      Objects.requireNonNull(outer);
   }

   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$4 self = this;
      super.addOtherHeaders(target);
      // 2 & 5 is 0, so the result of ObservacaoFisco.IiIIiiiiiiIiiI opens the value, and a null
      // token would be appended as the text "null".
      request.addHeader("Authorization", (new StringBuilder()).insert(2 & 5, ObservacaoFisco.IiIIiiiiiiIiiI("")).append(self.token).toString());
   }
}
