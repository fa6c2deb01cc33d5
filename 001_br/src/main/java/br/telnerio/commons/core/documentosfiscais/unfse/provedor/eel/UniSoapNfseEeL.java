/*
 * Builds the SOAP envelope for one provider variant. It first rewrites the occurrences of the main
 * tag inside the content, then wraps the rewritten content between fixed decoded pieces of text.
 * The main tag is kept per instance, and the endpoint and action go to the base class.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

public class UniSoapNfseEeL extends UniSoapNfse {
   private String tagPrincipal;

   public UniSoapNfseEeL(String endpoint, String soapAction, String tagPrincipal) {
      super(endpoint, soapAction);
      this.tagPrincipal = tagPrincipal;
   }

   @Override
   public String getEnvelope(String soap, String conteudoSoap) {
      // Both replaceAll calls treat the main tag as part of a regular expression, so
      // metacharacters in it take on special meaning. The second pass runs on the output of the
      // first, so it also sees text the first inserted.
      conteudoSoap = conteudoSoap.replaceAll(this.tagPrincipal + RegistroTabela.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI("") + this.tagPrincipal + RegistroTabela.IiIIiiiiiiIiiI("")).replaceAll(CfopIMendes.IiIIiiiiiiIiiI("") + this.tagPrincipal, RegistroTabela.IiIIiiiiiiIiiI("") + this.tagPrincipal);
      return CfopIMendes.IiIIiiiiiiIiiI("") + RegistroTabela.IiIIiiiiiiIiiI("") + conteudoSoap + CfopIMendes.IiIIiiiiiiIiiI("");
   }
}
