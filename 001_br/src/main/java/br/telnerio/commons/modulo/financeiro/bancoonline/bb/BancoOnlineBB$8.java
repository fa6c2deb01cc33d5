/*
 * Performs UniRest requests expecting EnvioBoletoBBResponse, adding an Authorization header that
 * joins a prefix and the token passed to the constructor.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.envioBoleto.EnvioBoletoBBResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.util.Objects;

import org.apache.http.client.methods.HttpUriRequest;

class BancoOnlineBB$8 extends UniRest<EnvioBoletoBBResponse> {
   final String token;

   /**
    * The superclass receives the response class, URL and transmitter, the token is stored for
    * header building, and the outer instance is only null-checked.
    */
   BancoOnlineBB$8(BancoOnlineBB outer, Class responseClass, String url, TransmissorUniRest transmissor, String token) {
      super(responseClass, url, transmissor);
      this.token = token;
      Objects.requireNonNull(outer);
   }

   public void addOtherHeaders(HttpUriRequest request) {
      HttpUriRequest target = request;
      BancoOnlineBB$8 self = this;
      super.addOtherHeaders(target);
      // 3 >> 2 is 0, so the result of SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI leads and
      // the token follows.
      request.addHeader("Authorization", (new StringBuilder()).insert(3 >> 2, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).append(self.token).toString());
   }
}
