/*
 * Wraps a UniRest call returning DadosPixBoletoBB and adds an Authorization header made of a
 * prefix followed by the constructor's token.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.DadosPixBoletoBB;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineBB$3 extends UniRest<DadosPixBoletoBB> {
   final String token;

   BancoOnlineBB$3(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String token) {
      super(responseClass, url, transmissor);
      this.token = token;
      // Checks the outer instance for null last, so a NullPointerException here comes after the
      // superclass and the field are set up.
      Objects.requireNonNull(outer);
   }

   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$3 self = this;
      super.addOtherHeaders(target);
      // 3 ^ 3 is 0, the start of the empty builder, so the result of
      // TituloRegistroBanrisul.IiIIiiiiiiIiiI precedes the token.
      request.addHeader("Authorization", (new StringBuilder()).insert(3 ^ 3, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).append(self.token).toString());
   }
}
