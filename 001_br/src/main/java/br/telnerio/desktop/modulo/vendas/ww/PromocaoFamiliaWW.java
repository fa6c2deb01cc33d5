/*
 * Shows the promotion-family rows of one promotion in the main grid and, below them, a product
 * grid filtered by whichever row is selected. The constructor sets the main grid for idPromocao,
 * assembles the window, adds the lazily built product panel and wires a selection listener to
 * atualizaProdutos. Selecting row 0 gives the product panel its first filter; with an empty main
 * grid, getTableChildren filters once with -1 instead.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFamiliaRN;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import javax.swing.BorderFactory;
import javax.swing.event.ListSelectionEvent;

public class PromocaoFamiliaWW extends JanelaTrabalharCom<PromocaoFamiliaRN> {

    private Long idPromocao;

    private String descricao;

    private UnicoTablePanel<ProdutoRN> tableChildren;

    public PromocaoFamiliaWW(Long idPromocao, String descricao) {

        // The title gets a prefix and descricao only when descricao is non-null; a null descricao
        // gives an empty title.
        super(null, "" + (descricao != null ? ImportarAtivacaoRN.IIiiIiiiiIIii("") + descricao : ""));
        this.idPromocao = idPromocao;
        this.descricao = descricao;
        this.getTablePanel().setGridControler(PromocaoFamiliaRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idPromocao));
        this.montaJanela();
        // getTableChildren reads getTable().getRowCount(), so it runs only after the grid
        // controller is set and montaJanela has built the window.
        this.addPainelTrabalho(getTableChildren());
        this.getTable().getSelectionModel().addListSelectionListener((ListSelectionEvent evt) -> {
            // Skips intermediate events while a selection is still changing, so the product query
            // runs once per finished change.
            if (evt.getValueIsAdjusting()) {
                return;
            }
            atualizaProdutos();
        });

        // Selecting row 0 here reaches the listener above, so the product panel starts with the
        // first row's products.
        if (getTable().getRowCount() > 0) {
            getTable().setRowSelectionInterval(0, 0);
        }
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new PromocaoFamiliaTransacao(getId(), MainPvDav.IIiiIiiiiIIii("") + (descricao != null ? ImportarAtivacaoRN.IIiiIiiiiIIii("") + descricao : ""), idPromocao);
    }

    private UnicoTablePanel<ProdutoRN> getTableChildren() {
        if (tableChildren == null) {
            // The field is assigned before atualizaProdutos runs below, so that call's own
            // getTableChildren() returns this instance instead of building another.
            tableChildren = new UnicoTablePanel<>();
            tableChildren.setBorder(BorderFactory.createTitledBorder(MainPvDav.IIiiIiiiiIIii("")));
            tableChildren.setGridControler(ProdutoRN.getInstance().getGridProduto(Contexto.getInstance().getSessao(), TipoRegistroProduto.PRODUTO));
            tableChildren.createTable();
            // With no rows no selection event ever fires, so the product grid is filtered here
            // once with -1 and stays empty.
            if (getTable().getRowCount() == 0) {
                atualizaProdutos();
            }
        }
        return tableChildren;
    }

    private void atualizaProdutos() {
        Long valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        if (valorFromLinhaSelecionadaLong == null) {
            // No row selected: filter by an id that matches no product
            valorFromLinhaSelecionadaLong = -1L;
        }
        // Conditions are cleared first so each selection replaces the previous filter instead of
        // adding to it.
        getTableChildren().getGridControler().limparCondicoes();
        getTableChildren().getGridControler().addReferencia(new Referencia(MainPvDav.IIiiIiiiiIIii("")));
        getTableChildren().getGridControler().addCondicao(new Condicao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), Operador.IGUAL, valorFromLinhaSelecionadaLong));
        getTableChildren().atualizaTabela();
    }
}
