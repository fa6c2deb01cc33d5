/*
 * A UniRest client for EnvioBoletoBBResponse that holds one token and, while headers are being
 * added, appends Authorization as a prefix followed by that token.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.envioBoleto.EnvioBoletoBBResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineBB$5 extends UniRest<EnvioBoletoBBResponse> {
   final String token;

   BancoOnlineBB$5(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String token) {
      super(responseClass, url, transmissor);
      this.token = token;
      // Fails with NullPointerException when no outer instance is given, while the token itself is
      // not checked.
      Objects.requireNonNull(outer);
   }

   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$5 self = this;
      super.addOtherHeaders(target);
      // 3 >> 2 is 0, so the result of CompraCresceVendas.IiIIiiiiiiIiiI is inserted first and the
      // token is appended.
      request.addHeader("Authorization", (new StringBuilder()).insert(3 >> 2, CompraCresceVendas.IiIIiiiiiiIiiI("")).append(self.token).toString());
   }
}
