/*
 * Product list of PromocaoView: a UnicoCadastroListaPromocao of PromocaoProduto that keeps a
 * reference to its owning view and builds its table as a PromocaoView$1$1.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.util.List;
import java.util.Objects;

class PromocaoView$1 extends PromocaoView.UnicoCadastroListaPromocao<PromocaoProduto> {

    final PromocaoView this$0;

    PromocaoView$1(final PromocaoView view, final List<UnicoTableModelTwoColuna> colunas) {
        super(PromocaoProduto.class, colunas);
        // A null view fails here with NullPointerException instead of later inside the table.
        this.this$0 = Objects.requireNonNull(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected UnicoTable<PromocaoProduto> criarTable() {
        // The table gets this list and the columns given at construction.
        return new PromocaoView$1$1(this, getColunas());
    }
}
