/*
 * Lists the active consultation categories on the left and the products of the selected category
 * on the right, twelve per page. Selecting a category loads its products with a query and resets
 * to the first page. Tapping a product reports its code and the current category id to the
 * listener, and each page change reports whether later and earlier pages exist. The constructor
 * already loads the categories and selects the first one, so the listener is called during
 * construction.
 */
package Sistema.View.CategoriaConsulta;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.CategoriaConsultaPdv;
import br.telnerio.commons.modulo.produto.regranegocio.CategoriaConsultaPdvRN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Painel de frutas, legumes e verduras do self checkout: as categorias de consulta a esquerda e, paginados,
 * os produtos da categoria escolhida; tocar um produto o vende.
 */
public class PainelFLV extends JPanel {

    /**
     * Page size used by exibirPagina and proximaPagina.
     */
    private static final int ITENS_POR_PAGINA = 12;
    private static final Dimension TAMANHO_ITEM = new Dimension(160, 140);
    private static final Dimension TAMANHO_GRUPO = new Dimension(200, 60);

    private final ListenerPainelFLV listener;
    private final JList<CategoriaConsultaProduto> grupos = new JList<>();
    private final JList<CategoriaConsultaProduto> itens = new JList<>();
    private List<CategoriaConsultaProduto> produtosGrupo = new ArrayList<>();
    private Long idGrupo;
    private int pagina;

    public PainelFLV(ListenerPainelFLV listener) {
        super(new BorderLayout());
        this.listener = listener;
        grupos.setCellRenderer(new CategoriaConsultaCellRenderer(TAMANHO_GRUPO));
        grupos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itens.setCellRenderer(new FlvCellRenderer(TAMANHO_ITEM));
        itens.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        itens.setVisibleRowCount(-1);
        itens.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grupos.addListSelectionListener(e -> {
            // Ignores adjusting events and a null selection, so a category loads once per
            // completed selection.
            if (!e.getValueIsAdjusting() && grupos.getSelectedValue() != null) {
                selecionarGrupo(grupos.getSelectedValue());
            }
        });
        itens.addListSelectionListener(e -> {
            CategoriaConsultaProduto produto = itens.getSelectedValue();
            if (!e.getValueIsAdjusting() && produto != null) {
                // Selection is cleared before selling so that a second tap on the same product
                // fires again. The event raised by clearing has a null value and is skipped by the
                // check above.
                itens.clearSelection();
                listener.vender(idGrupo, produto.getCodigo());
            }
        });
        add(new JScrollPane(grupos), BorderLayout.WEST);
        add(new JScrollPane(itens), BorderLayout.CENTER);
        carregarGrupos();
    }

    private void carregarGrupos() {
        Vector<CategoriaConsultaProduto> lista = new Vector<>();
        List<CategoriaConsultaPdv> categorias = CategoriaConsultaPdvRN.getInstance().buscarListaAtivos();
        if (categorias != null) {
            for (CategoriaConsultaPdv categoria : categorias) {
                // Categories reuse the product type: id, code as text and description, with no
                // image.
                lista.add(new CategoriaConsultaProduto(categoria.getId(), String.valueOf(categoria.getCodigo()),
                        categoria.getDescricao(), null));
            }
        }
        grupos.setListData(lista);
        if (!lista.isEmpty()) {
            // Selecting the first category fires the selection listener, which loads its products.
            // With no categories, both listener flags are false.
            grupos.setSelectedIndex(0);
        } else {
            listener.habilitarBotoes(false, false);
        }
    }

    private void selecionarGrupo(CategoriaConsultaProduto grupo) {
        idGrupo = grupo.getId();
        produtosGrupo = buscarProdutos(idGrupo);
        pagina = 0;
        exibirPagina();
    }

    /**
     * Produtos ativos da categoria de consulta, pela ordem de exibicao.
     */
    private static List<CategoriaConsultaProduto> buscarProdutos(Long idCategoria) {
        List<CategoriaConsultaProduto> produtos = new ArrayList<>();
        USelect select = new USelect(IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(IIiiIiiIIiIi("")));
        select.add(new Condicao(IIiiIiiIIiIi(""), Operador.IGUAL, idCategoria));
        select.add(new Ordem(IIiiIiiIIiIi("")));
        Sql sql = new Sql(select);
        try {
            sql.executaQuery();
            // Columns are read by position as id, code and name.
            while (sql.next()) {
                produtos.add(new CategoriaConsultaProduto(sql.getLong(1), sql.getString(2), sql.getString(3), null));
            }
        } finally {
            // The query is closed even when execution or reading throws; the exception still
            // propagates.
            sql.close();
        }
        return produtos;
    }

    private void exibirPagina() {
        int inicio = pagina * ITENS_POR_PAGINA;
        // With 30 products, page 2 gives inicio 24 and fim 30, so 6 items are shown, with no next
        // page but a previous one.
        int fim = Math.min(inicio + ITENS_POR_PAGINA, produtosGrupo.size());
        // Math.min keeps the subList start no greater than its end, for instance when the list is
        // empty.
        itens.setListData(new Vector<>(produtosGrupo.subList(Math.min(inicio, fim), fim)));
        listener.habilitarBotoes(fim < produtosGrupo.size(), pagina > 0);
    }

    public void proximaPagina() {
        // Advances only if the next page would start inside the list; with 24 products, page 1
        // stays, since 24 < 24 is false.
        if ((pagina + 1) * ITENS_POR_PAGINA < produtosGrupo.size()) {
            pagina++;
            exibirPagina();
        }
    }

    public void paginaAnterior() {
        if (pagina > 0) {
            pagina--;
            exibirPagina();
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
