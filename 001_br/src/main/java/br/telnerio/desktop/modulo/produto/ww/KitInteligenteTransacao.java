/*
 * Edits the component list of a smart kit product in a KitInteligenteView table. The constructor
 * loads the current rows for the kit's id through KitInteligenteRN and fills the table and its
 * totals. grava replaces the base save and sends the table's rows back through
 * KitInteligenteRN.gravar for the same id.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.KitInteligenteRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class KitInteligenteTransacao extends JanelaTransacao<KitInteligenteView>
{
   private final Produto produtoKit;

   public KitInteligenteTransacao(String pTitulo, Produto produtoKit)
   {
      // produtoKit must not be null, because its name is appended to the second constructor
      // argument before the field is set.
      super(pTitulo, WrapLayout.IIiiIiiiiIIii("") + produtoKit.getNome());
      this.produtoKit = produtoKit;
      KitInteligenteView kitInteligenteView = new KitInteligenteView(produtoKit);
      List dados =
            KitInteligenteRN.getInstance().buscarListaCadastro(Contexto.getInstance().getSessao(), produtoKit.getId());
      kitInteligenteView.getTable().setFonteDados(dados);
      // Totals are computed from the freshly loaded rows before the view is registered with
      // setFormPanel.
      kitInteligenteView.atualizarTotalizadores(kitInteligenteView.getTotalLista());
      kitInteligenteView.setValidarAoGravar((3 ^ 3) != 0);
      setFormPanel(kitInteligenteView);
   }

   @Override
   protected void grava(Sessao pSessao) throws UnicoMensagemUsuarioException
   {
      KitInteligenteRN.getInstance().gravar(pSessao, this.produtoKit.getId(), this.getFormPanel().getTable()
            .getFonteDados());
   }
}
