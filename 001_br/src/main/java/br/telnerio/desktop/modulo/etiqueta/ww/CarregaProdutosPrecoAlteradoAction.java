/*
 * Loads products whose price changed in the price list chosen in the view and adds them as label
 * rows to the view's table. When the micro-feature for filtering changed prices is active, the
 * whole load is handed to the view. Otherwise products are fetched here, those with an active
 * variation are skipped, and the view builds a label for each of the rest. Nothing is loaded when
 * no price list is chosen.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;

class CarregaProdutosPrecoAlteradoAction extends AbstractAction {
   final EmissaoEtiquetaProdutoView view;

   CarregaProdutosPrecoAlteradoAction(EmissaoEtiquetaProdutoView view) {
      this.view = Objects.requireNonNull(view);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // Connection testing is switched off for the action and switched back on at the end, on both
      // branches and also when no price list is selected.
      ConnectionSql.desabilitarTesteConexao();
      Long idPauta = view.getComboPautaPreco().getValor();
      if (idPauta != null) {
         boolean isFiltroCategoriaAtivo = ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.FILTRO_PRECOS_ALTERADOS_ETIQUETA);
         if (isFiltroCategoriaAtivo) {
            view.carregaProdutosPorPrecoAlterado(idPauta);
         } else {
            view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            List<Produto> produtosComAlteracaoPreco = ProdutoRN.getInstance()
                    .buscarProdutosComAlteracaoPreco(Contexto.getInstance().getSessao(), idPauta, null, null);
            List<EtiquetaProduto> etiquetas = new ArrayList();
            for (Produto produto : produtosComAlteracaoPreco) {
               if (!VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId())) {
                  EtiquetaProduto eti = view.carregarProduto(produto, null);
                  etiquetas.add(eti);
               }
            }
            if (!Util.listNullOrEmpty(etiquetas)) {
               etiquetas.forEach((fornecedor) -> view.getTable().getModelo().add(fornecedor));
            }
            view.setCursor(Cursor.getDefaultCursor());
            // The table is notified even when no label was added.
            view.getTable().fireTableDataChanged();
         }
      }
      ConnectionSql.habilitarTesteConexao();
   }
}
