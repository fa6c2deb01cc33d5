/*
 * Maps the infIntermed block of an NF-e: the intermediary's CNPJ, normalized by
 * XStreamCNPJConverter, and identificadorCadastrado under idCadIntTran; InformacaoNFE holds it in
 * intermediadorTransacaoNFE.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class InformacaoIntermediadorTransacaoNFE {

   @XStreamAlias("CNPJ")
   @XStreamConverter(XStreamCNPJConverter.class)
   private String cnpj;

   @XStreamAlias("idCadIntTran")
   private String identificadorCadastrado;

   public String getCnpj() {
      return cnpj;
   }

   public void setCnpj(String cnpj) {
      this.cnpj = cnpj;
   }

   public String getIdentificadorCadastrado() {
      return identificadorCadastrado;
   }

   public void setIdentificadorCadastrado(String identificadorCadastrado) {
      this.identificadorCadastrado = identificadorCadastrado;
   }

}
