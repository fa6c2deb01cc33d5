/*
 * Builds the SOAP envelope text for Simpliss requests by joining strings. The constructor passes
 * the address and version to the parent and keeps the request tag, the response tag and the
 * credentials, which every getEnvelope call then reuses.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;

import evdemex.servidor.service.BlocoxServiceURL;

public class UniSoapNfseSimpliss1 extends UniSoapNfse {

   private final String tagPrincipal;
   private final String tagGerada;
   
   private final String usuario;
   private final String senha;

   public UniSoapNfseSimpliss1(String enderecoNfse, String versao, String nomeXmlRequest, String nomeXmlResponse, String usuario, String senha) {
      super(enderecoNfse, versao);
      this.tagPrincipal = nomeXmlRequest;
      this.tagGerada = nomeXmlResponse;
      this.usuario = usuario;
      this.senha = senha;
   }

   @Override
   public String getEnvelope(String methodName, String xml) {
	   
	   // When the payload contains the first marker, everything before the second marker is
	   // dropped, along with the two characters that start at it.
	   if( xml.contains(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")) ){
		   xml = xml.substring( xml.indexOf(BlocoxServiceURL.IiIIiiiiiiIiiI("")) + 2 );
	   }
	   
      // Both replaceAll calls treat their first argument as a regular expression, so each marker
      // followed by the response tag name is matched as a pattern.
      String retorno = xml.replaceAll(
			   				ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") + tagGerada,
			   				BlocoxServiceURL.IiIIiiiiiiIiiI("") + tagGerada  )
		      				.replaceAll(
			   				ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") + tagGerada,
			   				BlocoxServiceURL.IiIIiiiiiiIiiI("") + tagGerada);
      return ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
            + tagPrincipal
            + BlocoxServiceURL.IiIIiiiiiiIiiI("")
            + retorno
            + ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
            + usuario
            + BlocoxServiceURL.IiIIiiiiiiIiiI("")
            + senha
            + ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
            + tagPrincipal
            + BlocoxServiceURL.IiIIiiiiiiIiiI("");
   }
}
