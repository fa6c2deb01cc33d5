/*
 * For the invoice item selected in the window's item table, loads the item and its product and
 * opens the variant stock query for the current branch when the product has variants. With no row
 * selected, no item found, or a product without variants, it does nothing.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.produto.ww.JanelaConsultaSaldoVariacao;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

/** Mostra as variacoes (grade) do produto do item selecionado na lista de itens da nota. */
class ActionVariacoes extends AbstractAction {

    final NotaFiscalWW2 notaFiscalWW2;

    ActionVariacoes(final NotaFiscalWW2 notaFiscal) {

        super();

        // Rejects a null window at construction, so actionPerformed can use the field without
        // checks.
        Objects.requireNonNull(notaFiscal);

        this.notaFiscalWW2 = notaFiscal;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {

        if (this.notaFiscalWW2.getTableItens().isLinhaSelecionada()) {

            long id = this.notaFiscalWW2.getTableItens().getValorFromLinhaSelecionadaLong("");

            NotaFiscalItem item = NotaFiscalItemRN.getInstance().buscarPorId(id);

            // A missing item short-circuits to a null product, which the next check treats as
            // nothing to show.
            Produto produto = item == null ? null : ProdutoRN.getInstance().buscarPorId(item.getIdProduto());

            if (produto != null && produto.isPossuiVariacao()) {
                // Queries the item's product for the session branch's id.
                new JanelaConsultaSaldoVariacao(item.getIdProduto(), Contexto.getInstance().getFilial().getId(), null, false);
            }
        }
    }
}
