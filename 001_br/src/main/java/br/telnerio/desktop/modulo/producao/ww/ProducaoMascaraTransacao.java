/*
 * Edits a production mask in a ProducaoMascaraView backed by ProducaoMascaraRN. It refuses to save
 * a mask whose pattern text is missing or is rejected by validaMascara.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMascara;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMascaraRN;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProducaoMascaraTransacao extends JanelaTransacao<ProducaoMascaraView> {

   public ProducaoMascaraTransacao(String transacao, String janela) {
      super(transacao, janela);
      setFormPanel(new ProducaoMascaraView());
      setRegraNegocio(ProducaoMascaraRN.getInstance());
   }

   @Override
   protected void verificaGravar() throws UnicoMensagemUsuarioException {
      ProducaoMascara mascara = this.getFormPanel().getObjeto();
      // A null form object skips this check. The || short-circuits, so validaMascara only sees
      // non-empty text. The exception stops the save before the inherited checks in
      // super.verificaGravar run.
      if (mascara != null && (Util.stringNullOrEmpty(mascara.getMascara()) || !ProducaoMascaraRN.getInstance().validaMascara(mascara.getMascara()))) {
         throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""),ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
      }
      super.verificaGravar();
   }
   
}
