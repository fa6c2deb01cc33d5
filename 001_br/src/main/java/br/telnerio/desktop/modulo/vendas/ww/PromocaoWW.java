/*
 * Opens the list window for promotions, backed by the promotion grid of the current session, and
 * creates child promotion transactions priced with the current branch's price calculation mode.
 * filtrarPorID narrows that grid to a set of ids and reloads the table.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

/**
 * Work-with window of the promotions.
 */
public class PromocaoWW extends JanelaTrabalharCom<PromocaoRN> {

    public PromocaoWW() {
        super(null, "Promoções");
        getTablePanel().setGridControler(PromocaoRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new PromocaoTransacao(getId(), "Promoção",
                PrecoProdutoRN.getInstance().getModoCalculoPreco(Contexto.getInstance().getFilial()), null);
    }

    /**
     * Shows only the promotions of the given ids.
     */
    public void filtrarPorID(List<Long> idsPromocao) {
        GridControler<PromocaoRN> grid = getTablePanel().getGridControler();
        // Adds a default condition that the id be contained in the given ids; a null list fails on
        // toArray, and the table is reloaded right after so the filter shows at once.
        grid.addCodicaoDefault(new Condicao(AbstractDAO.COLUNA_ID, Operador.CONTIDO_EM, idsPromocao.toArray(new Long[0])));
        atualizaTabela();
    }
}
