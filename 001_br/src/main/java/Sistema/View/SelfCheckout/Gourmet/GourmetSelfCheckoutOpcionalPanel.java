/*
 * Shows one product for a self-checkout order: its image with a translucent caption for the title
 * and description, and below it a touch table where the customer sets a quantity for each
 * available optional. The caller passes the product's description and image through setters and
 * hands the optionals over with setOpcionais. The table model and the touch handler both read that
 * same list, and taps on the plus and minus columns change each OpcionalDisponivel in place.
 * Because the list is kept by reference, the caller sees the chosen quantities in its own objects.
 * Components are built lazily by getters, so the first call to each getter fixes its setup.
 */
package Sistema.View.SelfCheckout.Gourmet;

import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Control.Selfcheckout.Gourmet.Pojo.OpcionalDisponivel;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.Util.FontePdv;
import Sistema.View.TransparentPanel;
import Sistema.evlarix.ButtonRenderer;

import br.telnerio.desktop.BackgroundPanel;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.PrecoCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import evdemex.AparenciaEvdeMex;
import evdemex.TemaPdv;

public class GourmetSelfCheckoutOpcionalPanel extends RoundedPanel {
    
    /**
     * Column indexes run from 0 to 4 in order. They index both the model's header array and the
     * column model, so the two must stay in step.
     */
    private static final int INCLUIR_DESCRICAO = 0;
    private static final int INCLUIR_PRECO_UNITARIO = INCLUIR_DESCRICAO + 1;
    private static final int INCLUIR_QUANTIDADE = INCLUIR_PRECO_UNITARIO + 1;
    private static final int INCLUIR_QTD_MENOS = INCLUIR_QUANTIDADE + 1;
    private static final int INCLUIR_QTD_MAIS = INCLUIR_QTD_MENOS + 1;
    /**
     * Sizes for fonts, rows and buttons come from here. It is created per panel before
     * initComponents runs, so every getter can use it.
     */
    MetricasGourmetSelfCheckout metricas = new MetricasGourmetSelfCheckout();
    private TemaPdv tema = AparenciaEvdeMex.getTema();
    private EvlarixLabel labelTitulo;
    private EvlarixLabel labelDescricaoProduto;
    private BackgroundPanel panelImagemProduto;
    private TouchTable tabelaIncluir;
    private ModeloIncluir modeloIncluir;
    /**
     * Package-visible and null until setOpcionais is called. It is read directly by the model, the
     * touch handler and the row renderer.
     */
    List<OpcionalDisponivel> opcionais;
    private Scroll scrollIncluir;

    public GourmetSelfCheckoutOpcionalPanel() {
        super(true);
        initComponents();
    }
    /**
     * The image panel and the table scroll are added with two different layout constraints.
     * Because the getters are lazy, this also builds the whole component tree.
     */
    private void initComponents() {
        setLayout(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        add(getPanelImagemProduto(), NovoParamComprovanteCredito.IIiiIiiIIiIi(""));

        add(getScrollIncluir(), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
    }

    /**
     * Puts the description between a fixed prefix and suffix before setting it on the label; the
     * caption panel then shows it.
     */
    public void setDescricaoProduto(String descricao) {
        getLabelDescricaoProduto().setText(new StringBuilder(3&4).append(NovoParamComprovanteCredito.IIiiIiiIIiIi("")).append(descricao).append(TrataExceptionSwingWorker.IIiiIiiIIiIi("")).toString());
    }

    /**
     * Repaints right away so the new image appears without waiting for a layout change.
     */
    public void setImagemProduto(BufferedImage imagem) {
        getPanelImagemProduto().setImagem(imagem);
        getPanelImagemProduto().repaint();
    }
    
    /**
     * Stores the list as given, not a copy, and tells the table to rebuild every row. Passing null
     * leaves the table empty, because getRowCount then returns zero.
     */
    public void setOpcionais(List<OpcionalDisponivel> opcionais){
        this.opcionais = opcionais;
        getModeloIncluir().fireTableDataChanged();
    }

    /**
     * Builds the caption panel from the title and description labels. It is non-opaque and uses
     * 0.85f, then goes onto the image panel.
     */
    private BackgroundPanel getPanelImagemProduto() {
        if(panelImagemProduto == null){
            TransparentPanel painelTitulo = new TransparentPanel(0.85f, new BorderLayout(), 125&22);
            painelTitulo.setOpaque(3>>2!=0);
            painelTitulo.setBackground(tema.getCorMolduraFundo());
            painelTitulo.add(getLabelTitulo(), NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
            painelTitulo.add(getLabelDescricaoProduto(), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
            
            // Starts with no image; setImagemProduto supplies one later.
            panelImagemProduto = new BackgroundPanel(null, 1f);
            panelImagemProduto.setLayout(new BorderLayout());
            // Works out to 15 (95 & 47), so the caption sits 15 pixels in from each edge of the
            // image.
            final int tamanhoBorda = 95&47;
            panelImagemProduto.setBorder(BorderFactory.createEmptyBorder(
                    tamanhoBorda, 
                    tamanhoBorda, 
                    tamanhoBorda, 
                    tamanhoBorda
            ));
            panelImagemProduto.add(painelTitulo, NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
        }

        return panelImagemProduto;
    }

    /**
     * Public, so outside code can change the title text after the panel is built.
     */
    public JLabel getLabelTitulo() {
        if (labelTitulo == null) {
            labelTitulo = new EvlarixLabel(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, metricas.getTamanhoFonteH1());

        }
        return labelTitulo;
    }

    private EvlarixLabel getLabelDescricaoProduto() {
        if (labelDescricaoProduto == null) {
            labelDescricaoProduto = new EvlarixLabel(EvlarixLabel.Estilo.NEGRITO, metricas.getTamanhoFonteH2());
            labelDescricaoProduto.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        }
        return labelDescricaoProduto;
    }

    /**
     * Wraps the table in a touch scroll. Calling this first also builds the table and the model.
     */
    private Scroll getScrollIncluir() {
        if (scrollIncluir == null) {
            scrollIncluir = new TouchScroll<TouchTable>(getTabelaIncluir());
        }
        return scrollIncluir;
    }

    /**
     * Sets up a non-focusable, non-opaque table that cannot select cells. Rows are as tall as a
     * table button, so the plus and minus buttons fill their cells.
     */
    private TouchTable getTabelaIncluir() {
        if (tabelaIncluir == null) {
            tabelaIncluir = new TouchTable(getModeloIncluir());
            tabelaIncluir.setFont(FontePdv.derivar(3&5, metricas.getTamanhoFonteGrid()));
            tabelaIncluir.setFocusable(5>>3!=0);
            tabelaIncluir.setOpaque((2&5)!=0);
            tabelaIncluir.setRowHeight(metricas.getTamanhoBotaoTabela());
            tabelaIncluir.setSelectionMode(3&4);
            // Header cells are as tall as a table button and use a width of 0 as their preferred
            // size. The description column gets a different alignment from the other columns.
            tabelaIncluir.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
                private Dimension tamanhoHeader = new Dimension((2&5), metricas.getTamanhoBotaoTabela());
                private Font font = FontePdv.derivar(4^5, metricas.getTamanhoFonteCabecalhoGrid());
                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    if (column == INCLUIR_DESCRICAO) {
                        setHorizontalAlignment(1^3);
                    } else {
                        setHorizontalAlignment(4);
                    }
                    setPreferredSize(tamanhoHeader);
                    setFont(font);
                    return c;
                }
            });
            // Price and quantity get number renderers. The two button columns get plus and minus
            // icons and are capped at one button's width.
            tabelaIncluir.getColumnModel().getColumn(INCLUIR_PRECO_UNITARIO).setCellRenderer(new PrecoCellRenderer());
            tabelaIncluir.getColumnModel().getColumn(INCLUIR_QUANTIDADE).setCellRenderer(new BigDecimalCellRenderer(3&4, Integer.valueOf(3&4)));
            tabelaIncluir.getColumnModel().getColumn(INCLUIR_QTD_MAIS).setCellRenderer(new ButtonRenderer(IconeGourmetSelfCheckout.MAIS.getIcon()));
            tabelaIncluir.getColumnModel().getColumn(INCLUIR_QTD_MENOS).setCellRenderer(new ButtonRenderer(IconeGourmetSelfCheckout.MENOS.getIcon()));
            tabelaIncluir.getColumnModel().getColumn(INCLUIR_QTD_MAIS).setMaxWidth(metricas.getTamanhoBotaoTabela());
            tabelaIncluir.getColumnModel().getColumn(INCLUIR_QTD_MENOS).setMaxWidth(metricas.getTamanhoBotaoTabela());
            // 3>>2 is 0, so this is the description column; its preferred width is 400 (0x35BC &
            // 0x4BD3), so it takes up most of the row.
            tabelaIncluir.getColumnModel().getColumn(3>>2).setPreferredWidth(0x35BC&0x4BD3);
            tabelaIncluir.setCellSelectionEnabled((3^3)!=0);
            // Handles taps by row and model column, since the table has no column reordering code.
            tabelaIncluir.setTouchListener(new TouchTable.TouchTableListener() {
                @Override
                public void touch(int row, int column) {
                    // Expects the tapped row to exist in opcionais. Rows only exist when the list
                    // is non-null.
                    OpcionalDisponivel opc = opcionais.get(row);
                    int quantidade = opc.getQuantidade();
                    // Minus stops at zero, so a quantity never goes negative; plus has no upper
                    // limit. Example: a quantity of 0 tapped on minus stays 0, and tapped on plus
                    // becomes 1.
                    if(column == INCLUIR_QTD_MENOS && quantidade > 0){
                        quantidade -= 1;
                    }else if (column == INCLUIR_QTD_MAIS){
                        quantidade += 1;
                    }
                    // Taps on other columns write back the same value, so only the two button
                    // columns change anything.
                    opc.setQuantidade(quantidade);
                    // Redraws only the tapped row so the new quantity shows.
                    getModeloIncluir().fireTableRowsUpdated(row, row);
                }

            });
        }
        return tabelaIncluir;
    }

    final ModeloIncluir getModeloIncluir() {
        if (modeloIncluir == null) {
            modeloIncluir = new ModeloIncluir();
        }
        return modeloIncluir;
    }

    /**
     * Reads the outer panel's opcionais on every call rather than holding its own copy, so the
     * model always shows the current list.
     */
    class ModeloIncluir extends AbstractTableModel {

        private String[] colunas;

        private ModeloIncluir() {
            // Five headers, one for each column index. The two button columns have empty headers.
            colunas = new String[-(-5)];
            colunas[INCLUIR_DESCRICAO] = RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("");
            colunas[INCLUIR_PRECO_UNITARIO] = BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
            colunas[INCLUIR_QUANTIDADE] = RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi("");
            colunas[INCLUIR_QTD_MENOS] = "";
            colunas[INCLUIR_QTD_MAIS] = "";

        }

        @Override
        public int getRowCount() {
            // Returns 0 (3>>2) while there is no list, so the table asks for no cells.
            if(opcionais == null){
                return 3>>2;
            }
            return opcionais.size();
        }

        @Override
        public int getColumnCount() {
            return colunas.length;
        }

        @Override
        public String getColumnName(int colunaView) {
            int coluna = colunaView;
            return colunas[coluna];
        }

        /**
         * Indexes opcionais without a null check. It only works because getRowCount reports zero
         * rows while the list is null.
         */
        @Override
        public Object getValueAt(int rowIndex, int colunaView) {
            int coluna = colunaView;
            OpcionalDisponivel opc = opcionais.get(rowIndex);
            if (coluna == INCLUIR_DESCRICAO) {
                return opc.getNome();
            } else if (coluna == INCLUIR_PRECO_UNITARIO) {
                return opc.getPrecoUnitario();
            } else if (coluna == INCLUIR_QUANTIDADE) {
                return opc.getQuantidade();
            }
            // The plus and minus columns have no value here; their renderers draw only the icons.
            return null;
        }
    }

    /**
     * Wraps another renderer and colours whole rows by quantity, leaving button cells untouched.
     */
    private class MasterCellRenderer implements TableCellRenderer {

        private TableCellRenderer originalRenderer;

        private MasterCellRenderer(TableCellRenderer originalRenderer) {
            this.originalRenderer = originalRenderer;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Casts the delegate's result to JComponent, so the wrapped renderer must return a
            // JComponent.
            JComponent c = (JComponent) originalRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (c instanceof JButton) {
                return c;
            } else {
                OpcionalDisponivel opc = opcionais.get(row);
                // Rows with a quantity above zero use the table's selection colours and are
                // opaque. Other rows keep the table's foreground and are transparent.
                if (opc.getQuantidade() > 0) {
                    c.setBackground(table.getSelectionBackground());
                    c.setForeground(table.getSelectionForeground());
                    c.setOpaque((2^3)!=0);
                } else {
                    c.setForeground(table.getForeground());
                    c.setOpaque((2&5)!=0);
                }
            }
            return c;
        }
    }
}
