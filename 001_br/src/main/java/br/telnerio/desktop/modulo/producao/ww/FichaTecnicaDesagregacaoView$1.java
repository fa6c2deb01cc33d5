/*
 * When the sheet-product field loses focus for good, fills the sheet form from the chosen product.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FichaTecnicaDesagregacaoView$1 extends FocusAdapter
{
    final FichaTecnicaDesagregacaoView view;

    FichaTecnicaDesagregacaoView$1(FichaTecnicaDesagregacaoView view)
    {
        this.view = view;
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        // A temporary focus loss, such as switching windows, is ignored, so the form is not
        // reloaded in the middle of an edit.
        if (!e.isTemporary()) {
            Produto produto = view.editProdutoFicha.getValor();

            if (produto == null) {
                return;
            }

            // The combo keeps its current selection when the product has no stored type.
            if (produto.getTipoFichaTecnicaDesagregacao() != null) {
                view.getComboTipoDesagregacao().setSelectedItem(produto.getTipoFichaTecnicaDesagregacao());
            }
            view.atualizaPrecoCustoBase(produto.getPrecoCustoBaseDesagregacao());

            // A load failure is reported, and the values set above stay in place.
            try {
                view.populaFicha();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
