/*
 * Shows a sortable, single-selection product grid for the point of sale, with one label describing
 * the highlighted product and another echoing search text. Callers fill the grid through
 * exibeLista, move the highlight with moveParaCima and moveParaBaixo, and read the choice through
 * getProdutoAtual or getProdutoPeloCodigo; a double click hands the highlighted product to the
 * controller given at construction. The highlighted row is kept in linhaAtual as a view index and
 * is converted to a list index through the row sorter whenever a product is read. Column widths
 * are loaded from saved configuration and written back when a column changes. Columns are hidden
 * by shrinking them to zero width rather than being removed, so model column indexes never shift.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.SaldoEstoqueCellRenderer;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Control.PdvControl;
import Sistema.Model.ControleSelecaoProduto;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.RN.EstoqueUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.MapConfig;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.config.ConfigChavePadrao;
import br.telnerio.commons.domain.pojo.config.PdvGridProdChave;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import tellevia.jni.FISCAL;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import evdemex.AparenciaEvdeMex;
import evdemex.dto.pdv.SaldoEstoqueRequest;

public class PainelSelecaoProduto<T extends ControleSelecaoProduto> extends RoundedPanel {

    private static final long serialVersionUID = 1L;
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    private final OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
    private List<ProdutoPdv> listaProdutos;
    /**
     * Product last read; both mostraObservacao and the table model's getValueAt overwrite it, and
     * getRequest reads whatever mostraObservacao stored just before calling it.
     */
    private ProdutoPdv produto;
    /**
     * Highlighted row as a view (sorted) index, or -1 when nothing is highlighted; convert it
     * through getProduto before indexing listaProdutos.
     */
    private int linhaAtual;
    /**
     * Sizes the model's column count, the header array and the width array; adding a column means
     * extending all three, the switch in getValueAt and the width keys.
     */
    private int numeroColunas = 11;
    /**
     * Receives the product picked by a double click; may be null, in which case double clicks do
     * nothing.
     */
    private T clazz;

    public PainelSelecaoProduto(T controle) {
        this.clazz = controle;
        this.linhaAtual = -1;
        initComponents();
        // Colors are applied after initComponents because the labels do not exist before it runs.
        this.labelMensagem.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        this.lblObservacao.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
        this.lblPesquisa.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
        // Price and stock columns get numeric renderers; these indexes must match the getValueAt
        // switch.
        jTabela.getColumnModel().getColumn(3).setCellRenderer(new BigDecimalCellRenderer());
        jTabela.getColumnModel().getColumn(10).setCellRenderer(new SaldoEstoqueCellRenderer());
        MapConfig config = new MapConfig();
        config.carregar(new ConfigChavePadrao[] {PdvGridProdChave.TAM_CODIGO, PdvGridProdChave.TAM_DESCRICAO,
        		PdvGridProdChave.TAM_UNIDADE, PdvGridProdChave.TAM_PRECO,
        		PdvGridProdChave.TAM_TRIBUTACAO, PdvGridProdChave.TAM_IAT,
        		PdvGridProdChave.TAM_IPPT,PdvGridProdChave.TAM_NCM,
        		PdvGridProdChave.TAM_CEST,PdvGridProdChave.TAM_PONTO_RESGATE,
        		PdvGridProdChave.TAM_ESTOQUE
        		});
        // Widths follow the same order as the keys loaded above, so index 0 is the code column and
        // index 10 the stock column.
        int[] larguraDasColunas = new int[numeroColunas];
        larguraDasColunas[0] = config.getValor(PdvGridProdChave.TAM_CODIGO).intValue();
        larguraDasColunas[1] = config.getValor(PdvGridProdChave.TAM_DESCRICAO).intValue();
        larguraDasColunas[2] = config.getValor(PdvGridProdChave.TAM_UNIDADE).intValue();
        larguraDasColunas[3] = config.getValor(PdvGridProdChave.TAM_PRECO).intValue();
        larguraDasColunas[4] = config.getValor(PdvGridProdChave.TAM_TRIBUTACAO).intValue();
        larguraDasColunas[5] = config.getValor(PdvGridProdChave.TAM_IAT).intValue();
        larguraDasColunas[6] = config.getValor(PdvGridProdChave.TAM_IPPT).intValue();
        larguraDasColunas[7] = config.getValor(PdvGridProdChave.TAM_NCM).intValue();
        larguraDasColunas[8] = config.getValor(PdvGridProdChave.TAM_CEST).intValue();
        larguraDasColunas[9] = config.getValor(PdvGridProdChave.TAM_PONTO_RESGATE).intValue();
        larguraDasColunas[10] = config.getValor(PdvGridProdChave.TAM_ESTOQUE).intValue();
        PropertyChangeListener propertieChanged = getPropertieChanged(config);
        // Listeners are attached before any column is hidden, so the width changes made by
        // escondeColunaTable below also reach the listener.
        for (int i = 0; i < numeroColunas; i++) {
            jTabela.getColumnModel().getColumn(i).setPreferredWidth(larguraDasColunas[i]);
            jTabela.getColumnModel().getColumn(i).addPropertyChangeListener(propertieChanged);
        }
        // A coluna de pontos só aparece em operações de resgate de cartão fidelidade
        if (pdvControl.getOperacaoContexto() != null && 
        			pdvControl.getOperacaoContexto().getOperacao().getTipo() != 
        				TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
            escondeColunaTable(9);
        }
        // The stock column is shown only when this setting equals 1 and the terminal is not
        // connected to the cloud; either condition alone hides it.
        boolean exibeSaldo = pdvControl.getConfiguracao().getInt(TotalizadorOperacao.IIiiIiiIIiIi("")) == 1;
        if (!exibeSaldo || pdvControl.isConectadoCloud()) {
        	escondeColunaTable(10);
        }
        // Runs after initComponents so the configured size replaces the fixed 18-point font set
        // there.
        setaFonteTabela(pdvControl, jTabela);
        jTabela.addMouseListener(new MeuMouseAdapter());
        jTabela.getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {
            // Ignores intermediate events while a selection is still being dragged, so the
            // description is rebuilt only once per final selection.
            if (e.getValueIsAdjusting()) return;
            linhaAtual = jTabela.getSelectedRow();
            mostraObservacao();
        });
        // Text written to the entry panel's output is mirrored into the search label, replacing
        // its previous text.
        pdvControl.getPainelEntradaSaida().setEscreveSaidaListener(s -> lblPesquisa.setText(s));
    }

    // Grava as larguras das colunas na configuração quando o usuário as redimensiona
    private PropertyChangeListener getPropertieChanged(MapConfig config) {
        // Each matching event rewrites all eleven widths at once, not only the changed column, and
        // saves them to the session's configuration.
        return (PropertyChangeEvent evt) -> {
            if (!evt.getPropertyName().equals(TotalizadorOperacao.IIiiIiiIIiIi(""))) return;
            config.setValor(PdvGridProdChave.TAM_CODIGO, getTamanhoColuna(0));
            config.setValor(PdvGridProdChave.TAM_DESCRICAO, getTamanhoColuna(1));
            config.setValor(PdvGridProdChave.TAM_UNIDADE, getTamanhoColuna(2));
            config.setValor(PdvGridProdChave.TAM_PRECO, getTamanhoColuna(3));
            config.setValor(PdvGridProdChave.TAM_TRIBUTACAO, getTamanhoColuna(4));
            config.setValor(PdvGridProdChave.TAM_IAT, getTamanhoColuna(5));
            config.setValor(PdvGridProdChave.TAM_IPPT, getTamanhoColuna(6));
            config.setValor(PdvGridProdChave.TAM_NCM, getTamanhoColuna(7));
            config.setValor(PdvGridProdChave.TAM_CEST, getTamanhoColuna(8));
            config.setValor(PdvGridProdChave.TAM_PONTO_RESGATE, getTamanhoColuna(9));
            config.setValor(PdvGridProdChave.TAM_ESTOQUE, getTamanhoColuna(10));
            config.gravar(pdvControl.getSessao());
        };
    }

    /**
     * Returns 0 for an index beyond the table's current column count instead of throwing.
     */
    private int getTamanhoColuna(int coluna) {
        return coluna < jTabela.getColumnCount() ? jTabela.getColumnModel().getColumn(coluna).getPreferredWidth() : 0;
    }

    public void moveParaCima() {
        // Does nothing on the first row or when nothing is highlighted (-1).
        if (linhaAtual > 0) {
			linhaAtual--;
			// Selecting the row also fires the selection listener; scrolling keeps the new row in
			// view.
			jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
            jTabela.scrollRectToVisible(jTabela.getCellRect(linhaAtual,
                    0, false));
			mostraObservacao();
		}
    }

    public void moveParaBaixo() {
        // With 3 rows and linhaAtual at 2, the test 2 < 2 fails and the highlight stays; from -1
        // it moves to row 0.
        if (linhaAtual < jTabela.getRowCount() - 1) {
			linhaAtual++;
			jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
            jTabela.scrollRectToVisible(jTabela.getCellRect(linhaAtual, 0, false));
			mostraObservacao();
		}
    }

    public void exibeLista(List<ProdutoPdv> listaP) {
        this.listaProdutos = listaP;
        ((AbstractTableModel) jTabela.getModel()).fireTableDataChanged();
        if (!Util.collectionNullOrEmpty(listaP)) {
			// Row 0 is the first row in sorted order, which may not be the first element of the
			// list.
			linhaAtual = 0;
			jTabela.setRowSelectionInterval(linhaAtual, linhaAtual);
            jTabela.scrollRectToVisible(jTabela.getCellRect(linhaAtual, 0, false));
			mostraObservacao();
		}else {
			// An empty or null list leaves no highlight, so getProdutoAtual returns null.
			linhaAtual = -1;
		}
    }

    private void mostraObservacao() {
        StringBuilder separador = new StringBuilder(128);
        // Out of range, the builder stays empty and the description label is cleared.
        if (linhaAtual >= 0 && linhaAtual < listaProdutos.size()) {
			produto = getProduto(linhaAtual);
			separador.append(PagamentoCarteiraDigital.IIiiIiiIIiIi("")).append(produto.getCodigo()).append(TotalizadorOperacao.IIiiIiiIIiIi("")).append(produto.getNomePdv());
            Entidade entidade;
            // The manufacturer is looked up only when the product carries a nonzero manufacturer
            // id, and appended only if the lookup finds an entity.
            if (!Util.longNullOuZero(produto.getIdFabricante()) && (entidade = EntidadeRN.getInstance().buscarPorId(produto.getIdFabricante())) != null) {
				separador.append(PagamentoCarteiraDigital.IIiiIiiIIiIi("")).append(entidade.getCodigo()).append(TotalizadorOperacao.IIiiIiiIIiIi("")).append(entidade.getNome());
			}
            boolean exibeSaldo = pdvControl.getConfiguracao().getInt(PagamentoCarteiraDigital.IIiiIiiIIiIi("")) == 1;
            // The balance is queried only when this setting is 1 and the terminal is connected to
            // the cloud, showing a wait cursor during the lookup.
            if (exibeSaldo && pdvControl.isConectadoCloud()) {
			    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The configured integer is mapped to a stock-blocking mode through its enum id
                // before querying the balance.
                EnumFormaBloqueioEstoque formaBloqueioEstoque = (EnumFormaBloqueioEstoque) EnumUtils.getPorId(EnumFormaBloqueioEstoque.class, Integer.valueOf(pdvControl.getConfiguracao().getInt(TotalizadorOperacao.IIiiIiiIIiIi(""))));
                BigDecimal saldo = EstoqueUtil.getInstance().getSaldo(formaBloqueioEstoque, getRequest());
                // Stored on the product so column 10 of the grid, which reads the temporary
                // balance, can show the fetched value.
                produto.setSaldoTemporario(saldo);
                separador.append(PagamentoCarteiraDigital.IIiiIiiIIiIi("")).append(saldo);
			    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
		}
        lblObservacao.setText(separador.toString());
    }

    private SaldoEstoqueRequest getRequest() {
        SaldoEstoqueRequest request = new SaldoEstoqueRequest();
        request.setCodigoProduto(produto.getCodigo());
        // Branch and stock location are sent only when this setting equals 0; otherwise the
        // request carries just the product code.
        if (pdvControl.getConfiguracao().getInt(TotalizadorOperacao.IIiiIiiIIiIi("")) == 0) {
            request.setIdFilial(pdvControl.getSessao().getIdFilial());
            request.setIdLocalEstoque(pdvControl.getUsuario().getIdLocalEstoque());
        }
        return request;
    }

    public ProdutoPdv getProdutoAtual() {
        // Any non-negative view index is trusted here; getProduto converts it through the sorter
        // before reading the list.
        if (linhaAtual >= 0) {
			return getProduto(linhaAtual);
		}
		return null;
    }

    // Converte o índice da linha visível (ordenada) para o índice da lista
    private ProdutoPdv getProduto(int i) {
        // Needed because sorting reorders the view: with the list sorted by price, view row 0 may
        // map to list index 4.
        int linhaReal = jTabela.getRowSorter().convertRowIndexToModel(i);
        return listaProdutos.get(linhaReal);
    }

    private void escondeColunaTable(int numeroColuna) {
        // Max width is zeroed before min and preferred so the column cannot be widened again by
        // layout or by the user.
        jTabela.getColumnModel().getColumn(numeroColuna).setMaxWidth(0);
        jTabela.getColumnModel().getColumn(numeroColuna).setMinWidth(0);
        jTabela.getColumnModel().getColumn(numeroColuna).setPreferredWidth(0);
    }

    public ProdutoPdv getProdutoPeloCodigo(String codigo) {
        // Matches on product code across every row first, and only if none matches tries the
        // barcode, so a code match wins even when another row's barcode matches.
        for (int i = 0; i < jTabela.getRowCount(); i++) {
			if (getProduto(i).getCodigo().equals(codigo)) {
				return getProduto(i);
			}
		}
        for (int i = 0; i < jTabela.getRowCount(); i++) {
			if (getProduto(i).getCodigoBarras().equals(codigo)) {
				return getProduto(i);
			}
		}
		return null;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        Modelo modelo = new Modelo();
        jScrollPane1 = new Scroll();
        jTabela = new Tabela(modelo);
        lblObservacao = new JLabel();
        lblPesquisa = new JLabel();
        labelMensagem = new JLabel();
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setOpaque(false);
        jTabela.setFont(FontePdv.NEGRITO_18);
        jTabela.setFocusable(false);
        jTabela.setOpaque(false);
        // The 30-pixel row height leaves room for the larger fonts applied by setaFonteTabela.
        jTabela.setRowHeight(30);
        // Price and stock columns get a natural-order comparator so their values sort numerically
        // rather than by their text.
        TableRowSorter sorter = new TableRowSorter<>(modelo);
        sorter.setComparator(10, Comparator.naturalOrder());
        sorter.setComparator(3, Comparator.naturalOrder());
        jTabela.setRowSorter(sorter);
        // Zero is single selection, so at most one row is highlighted, matching the single
        // linhaAtual index.
        jTabela.setSelectionMode(0);
        jScrollPane1.setViewportView(jTabela);
        lblObservacao.setFont(FontePdv.NEGRITO_14);
        lblObservacao.setText(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        lblPesquisa.setFont(FontePdv.NEGRITO_18);
        lblPesquisa.setText(TotalizadorOperacao.IIiiIiiIIiIi(""));
        labelMensagem.setFont(FontePdv.NEGRITO_36);
        labelMensagem.setForeground(new Color(102, 102, 255));
        labelMensagem.setText(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        labelMensagem.setName(TotalizadorOperacao.IIiiIiiIIiIi(""));
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                    .addComponent(lblObservacao, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                    .addComponent(lblPesquisa, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(labelMensagem, GroupLayout.PREFERRED_SIZE, 488, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(labelMensagem)
                        .addGap(18, 18, 18)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(lblPesquisa)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lblObservacao)
                .addGap(7, 7, 7))
        );
    }

    /**
     * Setting values 1, 2 and 3 give 16, 18 and 24 points; any other value, such as 0 or 5, keeps
     * the default of 12.
     */
    public static void setaFonteTabela(PdvControl controle, JTable tabela) {
        int tamanhoDeFonte = 12;
        int tamanhoVendedor = controle.getConfiguracao().getInt(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        if (tamanhoVendedor == 1) {
			tamanhoDeFonte = 16;
		}else if (tamanhoVendedor == 2) {
			tamanhoDeFonte = 18;
		}else if (tamanhoVendedor == 3) {
			tamanhoDeFonte = 24;
		}
        tabela.setFont(FontePdv.derivar(Font.BOLD, tamanhoDeFonte));
    }

    /**
     * Created in initComponents, which the constructor runs before anything else touches them.
     */
    private JLabel labelMensagem;
    private JLabel lblObservacao;
    private JLabel lblPesquisa;
    private JTable jTabela;
    private JScrollPane jScrollPane1;

    private class Modelo extends AbstractTableModel {

        /**
         * Header texts by model column index; hidden columns keep their entries.
         */
        private String[] columnNames;

        public Modelo() {
            columnNames = new String[numeroColunas];
            columnNames[0] = ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
            columnNames[1] = FISCAL.IIiiIiiIIiIi("");
            columnNames[2] = ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
            // The price header shows the price-list name of the current operation when there is
            // one.
            columnNames[3] = operacaoContexto == null ? FISCAL.IIiiIiiIIiIi("") : operacaoContexto.getNomePautaPrecos();
            columnNames[4] = ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
            columnNames[5] = FISCAL.IIiiIiiIIiIi("");
            columnNames[6] = ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
            columnNames[7] = FISCAL.IIiiIiiIIiIi("");
            columnNames[8] = ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
            columnNames[9] = FISCAL.IIiiIiiIIiIi("");
            columnNames[10] = ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("");
        }

        @Override
        public int getRowCount() {
            // Reports zero rows before exibeLista is first called so the table can paint while the
            // list is still null.
            if (listaProdutos == null) {
				return 0;
			}
            return listaProdutos.size();
        }

        @Override
        public int getColumnCount() {
            return numeroColunas;
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public Object getValueAt(int linha, int coluna) {
            // Rows past the end of the list render as blank text instead of throwing during a
            // refresh.
            if (linha >= listaProdutos.size()) {
				return "";
			}
            produto = listaProdutos.get(linha);
            switch (coluna) {
                case 0:
                    return produto.getCodigoVendavel(pdvControl);
                case 1:
                    return produto.getNome();
                case 2:
                    return getUnidadeProduto(produto);
                case 3:
                    // Truncated to the product's decimal places with rounding down, so 12.349 with
                    // two places shows 12.34, never 12.35.
                    return produto.getPrecoComDesconto().setScale(produto.getCasasDecimaisPreco(), RoundingMode.DOWN);
                case 4:
                    return FISCAL.IIiiIiiIIiIi("").concat(String.valueOf(produto.getTributacao().getTributacaoIcms()));
                case 5:
                    // One of two fixed labels, chosen by whether the product truncates.
                    return produto.isTruncar() ? ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("") : FISCAL.IIiiIiiIIiIi("");
                case 6:
                    return produto.getIppt();
                case 7:
                    return produto.getNcm();
                case 8:
                    return produto.getCest();
                case 9:
                    return produto.getCartaoFidelidadePontos();
                case 10:
                    return produto.getSaldoTemporario();
            }
            return null;
        }

        // A unidade configurada, quando existe, substitui a unidade do produto
        private String getUnidadeProduto(ProdutoPdv produtoPdv) {
            // A configured unit, when set, replaces every product's own unit; a product without a
            // unit shows blank.
            String unidade = pdvControl.getConfiguracao().getString(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            if (!Util.stringNullOrEmpty(unidade)) return unidade;
            return produtoPdv.getUnidade() == null ? "" : produtoPdv.getUnidade();
        }
    }

    public JLabel getLabelMensagem() {
        return labelMensagem;
    }

    public JLabel getLblPesquisa() {
        return lblPesquisa;
    }

    /**
     * Hides columns 4 to 10, leaving code, name, unit and price with fixed widths of 190, 700, 40
     * and 150 pixels.
     */
    public void configurarSelfCheckout() {
        escondeColunaTable(4);
        escondeColunaTable(5);
        escondeColunaTable(6);
        escondeColunaTable(7);
        escondeColunaTable(8);
        escondeColunaTable(9);
        escondeColunaTable(10);
        jTabela.getColumnModel().getColumn(0).setPreferredWidth(190);
        jTabela.getColumnModel().getColumn(1).setPreferredWidth(700);
        jTabela.getColumnModel().getColumn(2).setPreferredWidth(40);
        jTabela.getColumnModel().getColumn(3).setPreferredWidth(150);
    }

    private class MeuMouseAdapter extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // Only double clicks pick a product; single clicks just move the highlight through the
            // selection listener.
            if (e.getClickCount() == 2) {
                // With no row selected, getSelectedRow yields -1, so getProdutoAtual returns null
                // and the controller receives null.
                linhaAtual = jTabela.getSelectedRow();
                ProdutoPdv produtoAtual = getProdutoAtual();
                if (clazz != null) {
                    clazz.seleciona(produtoAtual);
                }
            }
        }
    }

}
