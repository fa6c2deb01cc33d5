/*
 * A UniRest client typed to ConsultaBoletoBBResponse that authorizes its requests with a prefixed
 * token kept from construction.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.consultaBoleto.ConsultaBoletoBBResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineBB$2 extends UniRest<ConsultaBoletoBBResponse> {
   final String token;

   BancoOnlineBB$2(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String token) {
      super(responseClass, url, transmissor);
      this.token = token;
      Objects.requireNonNull(outer);
   }

   /**
    * Runs the superclass's header setup first and then appends Authorization, so both sets of
    * headers reach the request.
    */
   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$2 self = this;
      super.addOtherHeaders(target);
      // With 5 >> 3 equal to 0, the result of GnreLoteProcessado.IiIIiiiiiiIiiI is inserted at the
      // front and the token is appended.
      request.addHeader("Authorization", (new StringBuilder()).insert(5 >> 3, GnreLoteProcessado.IiIIiiiiiiIiiI("")).append(self.token).toString());
   }
}
