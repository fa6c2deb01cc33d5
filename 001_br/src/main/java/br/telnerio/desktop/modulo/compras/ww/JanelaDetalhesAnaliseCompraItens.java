/*
 * Read-only dialog that lists a product's purchase-analysis items in a table. When the product has
 * variations, each item is split into one row per variation code found in its variation string.
 * Each row carries that variation's description and quantity. The constructor loads the data into
 * a lazily created table, and criarContentPanel wraps that same table instance, so the two share
 * one table whichever of them runs first.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.compras.AnaliseCompraItemPedido;
import br.telnerio.commons.domain.pojo.compras.CotacaoAnaliseCompraDetalhadaItem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class JanelaDetalhesAnaliseCompraItens<E extends AbstractPojo> extends UnicoDialog {

    private UnicoTable<E> tableItens;

    public JanelaDetalhesAnaliseCompraItens(Long idProduto, boolean temVariacao, List<E> listaItens) {
        super(Controle.IIiiIiiiiIIii(""));
        carregaDados(idProduto, temVariacao, listaItens);
    }

    private void carregaDados(Long idProduto, boolean temVariacao, List<E> listaItens) {
        // If no product is found for the id, the table is neither configured nor filled and stays
        // empty.
        if (ProdutoRN.getInstance().buscarPorId(idProduto) != null) {
            // Columns are rebuilt before data is set, so the variation column exists only when
            // temVariacao is true.
            getTableItens().reconfigurarTable(getColunas(temVariacao));

            if (temVariacao) {
                // Example: if stringToMap returns {1=5, 2=3} for an item, that item becomes two
                // rows with quantities 5 and 3, described by variations 1 and 2. An item whose map
                // is empty adds no rows.
                List<E> listaAux = new ArrayList<>();

                listaItens.forEach(item -> {
                    List<E> listaAux2 = listaAux;
                    // Any item that is not an AnaliseCompraItemPedido is cast to
                    // CotacaoAnaliseCompraDetalhadaItem, so an item of any other type throws
                    // ClassCastException.
                    if (item instanceof AnaliseCompraItemPedido pedido) {
                        String idPrincipal = pedido.getVariacao();
                        Map<Integer, Integer> mapaVariacoes = VariacaoRN.getInstance().stringToMap(idPrincipal);

                        mapaVariacoes.entrySet().forEach(entry -> {
                            Variacao var = VariacaoRN.getInstance().buscarVariacaoPorIdProdutoCodigo(pedido.getIdProduto(), entry.getKey());
                            // Description and quantity are set on the result of clonar(), not on
                            // the item from listaItens. The Integer quantity from the map becomes
                            // a BigDecimal.
                            AnaliseCompraItemPedido aux = (AnaliseCompraItemPedido) pedido.clonar();
                            aux.setDescricaoVariacao(var.getDescricao());
                            aux.setQuantidade(new BigDecimal(entry.getValue()));

                            listaAux2.add((E) aux);
                        });
                    } else {
                        CotacaoAnaliseCompraDetalhadaItem cotacao = (CotacaoAnaliseCompraDetalhadaItem) item;
                        String idPrincipal = cotacao.getVariacao();
                        Map<Integer, Integer> mapaVariacoes = VariacaoRN.getInstance().stringToMap(idPrincipal);

                        mapaVariacoes.entrySet().forEach(entry -> {
                            Variacao var = VariacaoRN.getInstance().buscarVariacaoPorIdProdutoCodigo(cotacao.getIdProduto(), entry.getKey());
                            CotacaoAnaliseCompraDetalhadaItem aux = (CotacaoAnaliseCompraDetalhadaItem) cotacao.clonar();
                            aux.setDescricaoVariacao(var.getDescricao());
                            aux.setQuantidade(new BigDecimal(entry.getValue()));

                            listaAux2.add((E) aux);
                        });
                    }
                });

                // With variations, the table shows only the expanded rows, never the items as
                // passed in.
                getTableItens().setFonteDados(listaAux);
            } else {
                getTableItens().setFonteDados(listaItens);
            }

            // Notifies the table that its whole data source was replaced.
            getTableItens().fireTableDataChanged();
        }
    }

    private UnicoTable<E> getTableItens() {
        if (tableItens == null) {
            tableItens = new UnicoTable<>();
        }

        return tableItens;
    }

    /**
     * Builds the columns as follows: a first column 250 wide, an optional 100-wide column present
     * only with variations, and a last 100-wide column drawn with a BigDecimal renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunas(boolean temVariacao) {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 250));

        if (temVariacao) {
            colunas.add(new UnicoTableModelTwoColuna(GradeManager.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), 100));
        }

        colunas.add(new UnicoTableModelTwoColuna("", GradeManager.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer()));
        return colunas;
    }

    @Override
    protected JPanel criarContentPanel() {
        // The OK button is removed and the cancel button is relabelled, so the only action left is
        // closing the dialog.
        getPanelBotoes().remove(getBotaoOk());
        getBotaoCancelar().setText(Controle.IIiiIiiiiIIii(""));


        UnicoTableBotoesPanel painel = new UnicoTableBotoesPanel();
        painel.setTitulo("");
        painel.setTable(getTableItens());
        painel.setPreferredSize(new Dimension(450, 120));
        return painel;
    }
}
