/*
 * Read-only result of one NF-e download entry: chNFe, cStat and xMotivo, plus the note itself in
 * one of three forms, namely procNFe parsed inline, procNFeZip as compressed text, or
 * procNFeGrupoZip. getNfeDistribuicao hides which form arrived.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/*
 * Estrutura Retorno Download
 * 
 */

public class InformacaoRetornoDownloadNFE {

   @XStreamAlias("chNFe")
   private String chaveNFe;
   
   @XStreamAlias("cStat")
   private Integer codigoStatus;
   
   @XStreamAlias("xMotivo")
   private String descricaoStatus;

   @XStreamAlias("procNFeZip")
   private String nfeZip;

   @XStreamAlias("procNFe")
   private ProcessoPedidoNFE processoPedidoNFE;

   @XStreamAlias("procNFeGrupoZip")
   private ProcessoPedidoGrupoZipNFE pedidoGrupoZipNFE;

   public String getChaveNFe() {
      return chaveNFe;
   }

   public Integer getCodigoStatus() {
      return codigoStatus;
   }

   public String getDescricaoStatus() {
      return descricaoStatus;
   }

   public NfeDistribuicao getNfeDistribuicao() {

      // Fixed precedence: inline procNFe first, then procNFeZip, then the group; if several are
      // present the first wins, and null is returned when none is present.
      if (this.processoPedidoNFE != null) {
         return this.processoPedidoNFE.getNfeDistribuicao();

      } else if (this.nfeZip != null) {
         // Decodes the Base64 text and gunzips it to XML, which XStreamUtil then parses as
         // NfeDistribuicao; this work is repeated on every call because no result is cached.
         final String xml = Util.decodeBase64GZip(this.nfeZip);
         return (NfeDistribuicao) XStreamUtil.toObject(xml, new Class[]{NfeDistribuicao.class});

      } else if (this.pedidoGrupoZipNFE != null) {
         return this.pedidoGrupoZipNFE.getDistribuicao();
      }

      return null;
   }

   public ProcessoPedidoNFE getProcessoPedidoNFE() {
      return processoPedidoNFE;
   }
}
