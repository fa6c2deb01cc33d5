/*
 * Builds and drives a Swing price-panel window that shows a header title with a hidden toolbar, a
 * product image and logo area, one or two ticket-number displays, a product price table and a
 * scrolling footer text. The constructor assembles the whole component tree once, and callers then
 * push content in through the setters (title, products, images, ticket numbers, marquee text) and
 * finally call exibir to show the frame. The fullScreen and senhaFullScreen flags are shared
 * state: setFullscreen rebuilds the main frame, and mostraSenhaFullScreen reads both flags to size
 * a second undecorated frame that shows a ticket number. The nested table model holds the product
 * list, and the table's custom renderer reads it row by row to colour promotional rows.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.ProdutoPainelPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoSenhaPainelPreco;
import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.PrecoRealCellRenderer;
import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

@SuppressFBWarnings(
        value = {"ICAST_INT_CAST_TO_FLOAT_PASSED_TO_ROUND", "BAD_PRACTICE"}, justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class PainelDePrecoView {

    // Column indexes shared by the table model's getValueAt switch and by the renderer setup; they
    // must match the order of the model's column names.
    private static final int COLUNA_CODIGO = 0;
    private static final int COLUNA_PRODUTO = 1;
    private static final int COLUNA_PRECO = 2;

    private static final String TITULO_JANELA = "";
    private static final int LARGURA_JANELA = 1024;
    private static final int ALTURA_JANELA = 718;
    private static final int LARGURA_IMAGEM_PRODUTO = 500;
    private static final int ALTURA_IMAGEM_PRODUTO = 300;
    private static final int LARGURA_LOGO = 500;
    private static final int ALTURA_LOGO = 180;

    // Renderers are created once and attached to the code and price columns, so every cell in
    // those columns reuses the same instance.
    private final PrecoRealCellRenderer precoCellRenderer;
    private final ADireitaCellRenderer aDireitaCellRenderer;

    private JFrame frame;
    private TranslucentPanel container;
    private JPanel cabecalho;
    private JPanel centro;
    private JPanel rodape;
    private JLabel cabecalhoTitulo;
    private JLabel centroSenha;
    private JLabel centroSenhaPreferencial;
    private JPanel centroLogo;
    private JPanel centroImagem;
    MarqueePanel rodapeMarquee;
    private JLabel marqueeLabel;
    JToolBar cabecalhoToolbar;
    JToggleButton fullscreenBtn;
    JToggleButton senhaFullScreenBtn;
    JToggleButton pausarMarqueeBtn;
    private JButton configBtn;
    private JSpinner senhaSpinner;
    private JLabel senhaSpinnerLabel;
    private JLabel senhaPreferencialSpinnerLabel;
    private JSpinner senhaPreferencialSpinner;
    private JButton esconderToolbarBtn;
    private JButton sairBtn;
    JTable tabelaPrecos;
    Fontes fontes;
    private JScrollPane scrollPane;
    private JLabel tituloTabelaLabel;
    // Set only through setFullscreen; mostraSenhaFullScreen reads it to decide whether the ticket
    // frame is maximized or takes the main frame's size.
    private boolean fullScreen;
    // Gate for mostraSenhaFullScreen and ocultaSenhaFullScreen: while false, both methods do
    // nothing.
    private boolean senhaFullScreen;
    // Seconds that ocultaSenhaFullScreen waits before hiding the ticket frame; starts at 1 until
    // setSegundosSenhaFullscreen changes it.
    private int segundosSenhaFull = 1;
    ParametrosLF parametrosLF;
    // Holds the current ticket frame, or null before the first mostraSenhaFullScreen call; each
    // new display replaces and disposes the previous one.
    JFrame frameSenhaFullScreen;

    // Builds the whole window in three bands (header, centre, footer) on a translucent container,
    // taking every colour, font size, image and opacity from the given parameters object; nothing
    // is shown until exibir is called.
    public PainelDePrecoView(final ParametrosLF lf) {

        parametrosLF = lf;
        precoCellRenderer = new PrecoRealCellRenderer();
        aDireitaCellRenderer = new ADireitaCellRenderer();
        this.fontes = new Fontes();
        this.frame = new JFrame(TITULO_JANELA);
        this.frame.setSize(LARGURA_JANELA, ALTURA_JANELA);
        this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.frame.setLocationRelativeTo(null);
        this.frame.setIconImage(new TemaDefault().getIcone().getImage());

        this.container = new TranslucentPanel();
        this.container.setLayout(new BorderLayout());
        this.container.setBackground(lf.BackgroundCentro);
        // The background image is optional; without it the container keeps only its background
        // colour and opacity.
        if (lf.ImagemCentro != null) this.container.setImage(lf.ImagemCentro);
        this.container.setOpacity(lf.AlphaCentro);

        /* CABECALHO */
        this.cabecalho = new JPanel();
        this.cabecalho.setBackground(lf.BackgroundCabecalho);
        this.cabecalho.setLayout(new BorderLayout());

        this.cabecalhoTitulo = new JLabel();
        this.cabecalhoTitulo.setFont(fontes.SansSerifBoldItalic.deriveFont(24f));
        this.cabecalhoTitulo.setForeground(lf.ForegroundTitulo);
        this.cabecalho.add(cabecalhoTitulo, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

        this.cabecalhoToolbar = new JToolBar(ItemFiltro.IIiiIiiiiIIii(""));
        this.fullscreenBtn = new JToggleButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        this.fullscreenBtn.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.FULLSCREEN));
        // Forwards the toggle state to setFullscreen, which rebuilds the frame and re-syncs the
        // button.
        this.fullscreenBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                setFullscreen(fullscreenBtn.isSelected());
            }
        });
        this.senhaFullScreenBtn = new JToggleButton(ItemFiltro.IIiiIiiiiIIii(""));
        this.senhaFullScreenBtn.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.FULLSCREEN));
        // Only records the flag; the ticket frame itself appears on the next mostraSenhaFullScreen
        // call.
        this.senhaFullScreenBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                setSenhaFullscreen(senhaFullScreenBtn.isSelected());
            }
        });
        this.pausarMarqueeBtn = new JToggleButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        this.pausarMarqueeBtn.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.PAUSAR));
        // A single toggle alternates between pausing and resuming the marquee, swapping its text
        // and icon so the button always offers the opposite action.
        this.pausarMarqueeBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                if (pausarMarqueeBtn.isSelected()) {
                    rodapeMarquee.pauseScrolling();
                    pausarMarqueeBtn.setText(FilaSMSUtil.IIiiIiiiiIIii(""));
                    pausarMarqueeBtn.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INICIAR_ORDEM));
                } else {
                    rodapeMarquee.resumeScrolling();
                    pausarMarqueeBtn.setText(PainelDePrecoMain.IIiiIiiiiIIii(""));
                    pausarMarqueeBtn.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.PAUSAR));
                }
            }
        });
        this.configBtn = new JButton(ItemFiltro.IIiiIiiiiIIii(""));
        this.configBtn.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.CONFIG));
        // The spinners start at 0 and step by 1; setSenha writes into them so they mirror the
        // numbers shown in the centre labels.
        SpinnerNumberModel spinnerNumberModel = new SpinnerNumberModel(0, 0, 5095, 1);
        this.senhaSpinner = new JSpinner(spinnerNumberModel);
        this.senhaSpinner.setPreferredSize(new Dimension(100, 30));
        SpinnerNumberModel preferencialSpinnerNumberModel = new SpinnerNumberModel(0, 0, 999, 1);
        this.senhaPreferencialSpinner = new JSpinner(preferencialSpinnerNumberModel);
        this.senhaPreferencialSpinner.setPreferredSize(new Dimension(100, 30));
        this.esconderToolbarBtn = new JButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        this.esconderToolbarBtn.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.OCULTAR));
        this.esconderToolbarBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Hides the toolbar; a click on the header panel brings it back.
                cabecalhoToolbar.setVisible(false);
            }
        });
        this.sairBtn = new JButton(ItemFiltro.IIiiIiiiiIIii(""));
        this.sairBtn.setIcon(IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.SAIR));
        this.sairBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Ends the whole JVM, not just this window.
                System.exit(0);
            }
        });

        this.senhaSpinnerLabel = new JLabel(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        this.senhaPreferencialSpinnerLabel = new JLabel(ItemFiltro.IIiiIiiiiIIii(""));

        JPanel panel = this.construirPanelSpinners();

        cabecalhoToolbar.add(panel);
        cabecalhoToolbar.add(fullscreenBtn);
        cabecalhoToolbar.add(senhaFullScreenBtn);
        cabecalhoToolbar.add(pausarMarqueeBtn);
        cabecalhoToolbar.add(configBtn);
        cabecalhoToolbar.add(esconderToolbarBtn);
        cabecalhoToolbar.add(sairBtn);
        // The toolbar starts hidden; clicking the header toggles it, so the panel normally shows
        // only the title.
        cabecalhoToolbar.setVisible(false);

        this.cabecalho.add(cabecalhoToolbar, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        this.cabecalho.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(final MouseEvent e) {
                // Flips visibility on each click, so two clicks return the toolbar to its original
                // state.
                cabecalhoToolbar.setVisible(!cabecalhoToolbar.isVisible() ? true : false);
            }
        });

        /* fim CABECALHO */
        /* CENTRO */
        this.centro = new JPanel();
        this.centro.setLayout(new BorderLayout());
        this.centro.setOpaque(false);
        this.centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        this.centroImagem = new JPanel();
        this.centroImagem.setLayout(new BorderLayout());
        this.centroImagem.setOpaque(false);
        // Fixed preferred sizes reserve room for the image and logo even before setImagem or
        // setLogo supply any content.
        this.centroImagem.setPreferredSize(new Dimension(500, 300));

        this.centroLogo = new JPanel();
        this.centroLogo.setOpaque(false);
        this.centroLogo.setLayout(new BorderLayout());
        this.centroLogo.setPreferredSize(new Dimension(500, 180));

        this.centroSenha = this.construirLabelSenha(ItemFiltro.IIiiIiiiiIIii(""));
        this.centroSenhaPreferencial = this.construirLabelSenha(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

        JPanel centroSenhasPanel = new JPanel();
        centroSenhasPanel.setOpaque(false);
        centroSenhasPanel.setLayout(new BorderLayout());

        centroSenhasPanel.add(centroSenhaPreferencial, ItemFiltro.IIiiIiiiiIIii(""));
        centroSenhasPanel.add(centroSenha, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

        JPanel painelProdutoImagemSenhas = new JPanel();
        painelProdutoImagemSenhas.setOpaque(false);
        painelProdutoImagemSenhas.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        painelProdutoImagemSenhas.setLayout(new BorderLayout());
        painelProdutoImagemSenhas.add(centroLogo, ItemFiltro.IIiiIiiiiIIii(""));
        painelProdutoImagemSenhas.add(centroImagem, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        painelProdutoImagemSenhas.add(centroSenhasPanel, ItemFiltro.IIiiIiiiiIIii(""));

        this.centro.add(painelProdutoImagemSenhas, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

        // Overrides prepareRenderer so row colours and cell borders come from the parameters
        // object instead of the look-and-feel defaults.
        this.tabelaPrecos = new JTable() {

            @Override
            public Component prepareRenderer(
                    final TableCellRenderer renderer,
                    final int row,
                    final int column) {
                Component componente = super.prepareRenderer(renderer, row, column);
                // Selected rows keep the table's selection colours; only unselected rows are
                // recoloured.
                if (!this.isRowSelected(row)) {
                    boolean promocao = false;
                    ProdutoPainelPreco produtoPainelPreco;
                    // Looks the product up through the model's bounds-checked getter, so a row
                    // index outside the list gives null and the row is treated as not promotional.
                    produtoPainelPreco = ((PainelDePrecoView.PainelPrecoModel) tabelaPrecos.getModel()).getProdutoPainelPreco(row);
                    if (produtoPainelPreco != null)
                        promocao = produtoPainelPreco.isPromocao();
                    if (promocao) {
                        componente.setBackground(lf.BackgroundLinhaProdutoPromocao);
                        componente.setForeground(lf.ForegroundLinhaProdutoPromocao);
                    } else {
                        // Non-promotional rows alternate by index: row 0 gets colour A, row 1
                        // colour B, row 2 colour A again.
                        componente.setBackground(row % 2 == 0
                                ? lf.BackgroundLinhaATabela
                                : lf.BackgroundLinhaBTabela);
                        componente.setForeground(lf.ForegroundLinhasTabela);
                    }
                }
                if (componente instanceof JLabel) {
                    JLabel label = (JLabel) componente;
                    // Because the grid is switched off and intercell spacing is zero, these
                    // borders draw the grid: every cell gets bottom and right lines, and only
                    // column 0 gets a left line, so adjacent cells never draw a double vertical
                    // line.
                    int esquerda = 0;
                    if (column == 0)
                        esquerda = 1;
                    label.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createMatteBorder(0, esquerda, 1, 1, lf.BordaLinhasTabela),
                            BorderFactory.createEmptyBorder(0, 10, 0, 10)));
                }
                return componente;
            }
        };

        this.tabelaPrecos.setModel(new PainelPrecoModel());
        // Column 0 uses the right-align renderer and the price column the price renderer; column 1
        // keeps the table's default renderer.
        this.tabelaPrecos.getColumnModel().getColumn(0).setCellRenderer(aDireitaCellRenderer);
        this.tabelaPrecos.getColumnModel().getColumn(COLUNA_PRECO).setCellRenderer(precoCellRenderer);
        this.tabelaPrecos.setFocusable(false);
        this.tabelaPrecos.setFont(fontes.SansSerifBold.deriveFont(lf.TamanhoFonteTabelaProdutos));
        this.tabelaPrecos.setForeground(lf.ForegroundLinhasTabela);
        this.tabelaPrecos.setBackground(lf.BackgroundTabela);
        // Fixed 60-pixel rows; calcularNumeroMaximoDeProdutosVisiveis divides the viewport height
        // by this value.
        this.tabelaPrecos.setRowHeight(60);
        this.tabelaPrecos.setGridColor(lf.BordaLinhasTabela);
        this.tabelaPrecos.setShowGrid(false);
        this.tabelaPrecos.setIntercellSpacing(new Dimension(0, 0));
        this.tabelaPrecos.getTableHeader().setBackground(lf.BackgroundCabecalhoTabela);
        this.tabelaPrecos.getTableHeader().setForeground(lf.ForegroundCabecalhoTabela);
        this.tabelaPrecos.setFillsViewportHeight(true);
        // Header cells get a top line as well as the row borders, with the same column-0-only left
        // line so the header lines up with the body grid.
        this.tabelaPrecos.getTableHeader().setDefaultRenderer(new DefaultTableHeaderCellRenderer() {

            // The header font is derived once when the renderer is built rather than on every
            // header cell paint.
            final Font Fonte = fontes.SansSerifBold.deriveFont(24f);

            @Override
            public Component getTableCellRendererComponent(
                    final JTable table,
                    final Object value,
                    final boolean isSelected,
                    final boolean hasFocus,
                    final int row,
                    final int column) {
                JComponent componente = (JComponent) super.getTableCellRendererComponent(
                        table, value, isSelected, hasFocus, row, column);
                int esquerda = 0;
                if (column == 0)
                    esquerda = 1;
                componente.setBorder(BorderFactory.createMatteBorder(1, esquerda, 1, 1, lf.BordaLinhasTabela));
                componente.setFont(Fonte);
                return componente;
            }
        });
        // Replaces only the margin-change reaction with the custom width recalculation; the other
        // column events are handed straight to the table's own handlers.
        this.tabelaPrecos.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

            @Override
            public void columnAdded(final TableColumnModelEvent e) {
                tabelaPrecos.columnAdded(e);
            }

            @Override
            public void columnRemoved(final TableColumnModelEvent e) {
                tabelaPrecos.columnRemoved(e);
            }

            @Override
            public void columnMoved(final TableColumnModelEvent e) {
                tabelaPrecos.columnMoved(e);
            }

            @Override
            public void columnMarginChanged(final ChangeEvent e) {
                ajustarLarguraColunas();
            }

            @Override
            public void columnSelectionChanged(final ListSelectionEvent e) {
                tabelaPrecos.columnSelectionChanged(e);
            }
        });

        // Column reordering is turned off because ajustarLarguraColunas and the renderers address
        // columns by fixed index.
        this.tabelaPrecos.getTableHeader().setReorderingAllowed(false);
        this.scrollPane = new JScrollPane(tabelaPrecos);
        this.scrollPane.setBorder(BorderFactory.createEmptyBorder());
        this.tabelaPrecos.setFillsViewportHeight(true);

        this.tituloTabelaLabel = new JLabel();
        this.tituloTabelaLabel.setFont(fontes.SansSerifBold.deriveFont(lf.TamanhoFonteTituloTabela));
        this.tituloTabelaLabel.setForeground(lf.ForegroundCabecalhoTabela);
        this.tituloTabelaLabel.setHorizontalAlignment(SwingConstants.CENTER);

        JPanel panelTabelaProdutos = new JPanel(new BorderLayout());
        panelTabelaProdutos.setBackground(lf.BackgroundCabecalhoTabela);
        panelTabelaProdutos.add(tituloTabelaLabel, ItemFiltro.IIiiIiiiiIIii(""));
        panelTabelaProdutos.add(scrollPane, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

        this.centro.add(panelTabelaProdutos, ItemFiltro.IIiiIiiiiIIii(""));

        /* fim CENTRO */
        /* RODAPE */
        this.rodape = new JPanel();
        this.rodape.setBackground(lf.BackgroundRodape);
        this.rodape.setLayout(new BorderLayout());

        this.marqueeLabel = new JLabel(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        this.marqueeLabel.setFont(fontes.SansSerifBold.deriveFont(32f));
        this.marqueeLabel.setForeground(lf.ForegroundMarquee);
        // Builds the marquee only after marqueeLabel exists, because criarMarquee adds that label
        // to the new marquee panel.
        this.criarMarquee();

        /* fim RODAPE */
        this.container.add(cabecalho, ItemFiltro.IIiiIiiiiIIii(""));
        this.container.add(this.centro, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        this.container.add(rodape, ItemFiltro.IIiiIiiiiIIii(""));

        /*add na janela */
        this.frame.getContentPane().add(container);
    }

    // Sizes the code and price columns to their widest cell and gives the product column whatever
    // width is left; for example a 1000-pixel table with an 80-pixel code column and a 150-pixel
    // price column leaves 770 pixels for the product name.
    private void ajustarLarguraColunas() {
        int tamanhoTabela = tabelaPrecos.getSize().width;
        int tamanhoColunaCodigo = calcularTamanhoMinimoColuna(tabelaPrecos, 0);
        int tamanhoColunaPreco = calcularTamanhoMinimoColuna(tabelaPrecos, 2);
        int tamanhoColunaProdito = tamanhoTabela - tamanhoColunaCodigo - tamanhoColunaPreco;

        TableColumnModel modelColunas = tabelaPrecos.getColumnModel();
        modelColunas.getColumn(0).setWidth(tamanhoColunaCodigo);
        modelColunas.getColumn(1).setWidth(tamanhoColunaProdito);
        modelColunas.getColumn(2).setWidth(tamanhoColunaPreco);
    }

    // Measures a column by rendering every row through prepareRenderer, so the padding and borders
    // added by the table's override are counted; each width gets one extra pixel. With no rows it
    // returns 0.
    private int calcularTamanhoMinimoColuna(final JTable tabela, final int coluna) {
        int tamanhoMaximo = 0;
        for (int linha = 0; linha < tabela.getRowCount(); linha++) {

            TableCellRenderer cellRenderer = tabela.getCellRenderer(linha, coluna);
            Component componenteCelula = tabela.prepareRenderer(cellRenderer, linha, coluna);
            int larguraComponenteCelula = componenteCelula.getPreferredSize().width + 1;
            tamanhoMaximo = Math.max(larguraComponenteCelula, tamanhoMaximo);
        }
        return tamanhoMaximo;
    }

    // A null or empty title is replaced by a fallback text before being shown.
    public void setTitulo(String titulo) {
        if (titulo == null || titulo.isEmpty()) {
            titulo = FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("");
        }
        this.cabecalhoTitulo.setText(titulo);
    }

    // Lays the spinners out in two rows: each label takes one cell and each spinner ends its row
    // through REMAINDER, so the preferential pair sits above the normal pair. The label
    // constraints object can be reused because GridBagLayout keeps its own copy for each
    // component.
    private JPanel construirPanelSpinners() {

        GridBagConstraints labelSpinnerConstraints = new GridBagConstraints();
        labelSpinnerConstraints.gridheight = labelSpinnerConstraints.gridwidth = 1;
        labelSpinnerConstraints.anchor = GridBagConstraints.LINE_START;
        labelSpinnerConstraints.insets = new Insets(0, 0, 5, 10);

        GridBagConstraints spinnerConstraints = new GridBagConstraints();
        spinnerConstraints.gridwidth = GridBagConstraints.REMAINDER;
        spinnerConstraints.gridheight = 1;
        spinnerConstraints.anchor = GridBagConstraints.NORTHEAST;
        spinnerConstraints.weightx = 1;

        final JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.add(senhaPreferencialSpinnerLabel, labelSpinnerConstraints);
        panel.add(senhaPreferencialSpinner, spinnerConstraints);
        panel.add(senhaSpinnerLabel, labelSpinnerConstraints);
        panel.add(senhaSpinner, spinnerConstraints);
        return panel;
    }

    /**
     * Cria um novo
     * {@link br.telnerio.desktop.modulo.tabelaprecos.painelpreco.MarqueePanel}
     * com uma velocidade de scroll e ação de padrão
     */
    private void criarMarquee() {
        // A new marquee panel is created on every call and added to the footer, which is how
        // setFullscreen gets a fresh scroller after rebuilding the frame.
        this.rodapeMarquee = new MarqueePanel();
        this.rodapeMarquee.setScrollFrequency(60);
        this.rodapeMarquee.setScrollAmount(1);
        this.rodapeMarquee.setOpaque(false);
        this.rodapeMarquee.setScrollWhenFocused(false);
        this.rodapeMarquee.add(marqueeLabel);
        this.rodape.add(this.rodapeMarquee, ItemFiltro.IIiiIiiiiIIii(""));
    }

    // Also syncs the toggle button, so calling this from code keeps the toolbar state in agreement
    // with the flag.
    public void setSenhaFullscreen(final boolean habilitado) {
        this.senhaFullScreen = habilitado;
        this.senhaFullScreenBtn.setSelected(habilitado);
    }

    // The frame is disposed first because Swing only allows setUndecorated on a frame that is not
    // displayable. The marquee is stopped before the rebuild, a new one is created, and it is
    // started again only once the frame is visible.
    public void setFullscreen(final boolean habilitado) {
        this.fullScreen = habilitado;
        this.rodapeMarquee.stopScrolling();
        this.frame.dispose();
        if (habilitado) {
            this.frame.setExtendedState(frame.MAXIMIZED_BOTH);
            this.frame.setUndecorated(true);
        } else {
            this.frame.setExtendedState(frame.NORMAL);
            this.frame.setSize(LARGURA_JANELA, ALTURA_JANELA);
            this.frame.setLocationRelativeTo(null);
            this.frame.setUndecorated(false);
        }
        this.criarMarquee();
        this.frame.setVisible(true);
        // Resyncs the toggle so programmatic calls show the correct button state.
        this.fullscreenBtn.setSelected(habilitado);
        this.rodapeMarquee.startScrolling();
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    public void setTituloTabela(String titulo) {
        this.tituloTabelaLabel.setText(titulo);
    }

    // Numbers outside 0 to 9999 are shown as 0. The formatted text goes to the display label and
    // the raw number to the matching spinner, and prioritaria picks the preferential pair instead
    // of the normal one.
    public void setSenha(int senha, final boolean prioritaria) {
        if (senha < 0 || senha > 9999) {
            senha = 0;
        }
        final String senhaFormatada = String.format(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), senha);
        if (prioritaria) {
            this.centroSenhaPreferencial.setText(senhaFormatada);
            this.senhaPreferencialSpinner.setValue(senha);
        } else {
            this.centroSenha.setText(senhaFormatada);
            this.senhaSpinner.setValue(senha);
        }
    }

    // Does nothing unless the ticket fullscreen flag is set. Any visible earlier ticket frame is
    // hidden and disposed first, then a new undecorated frame is built with the same background
    // colour, optional image and opacity as the main container.
    public void mostraSenhaFullScreen(int senha) {
        if (senhaFullScreen) {
            if (frameSenhaFullScreen != null && frameSenhaFullScreen.isVisible()) {
                frameSenhaFullScreen.setVisible(false);
                frameSenhaFullScreen.dispose();
            }
            if (senha < 0 || senha > 9999) {
                senha = 0;
            }
            TranslucentPanel panel = new TranslucentPanel();
            panel.setLayout(new BorderLayout());
            panel.setBackground(parametrosLF.BackgroundCentro);
            if (parametrosLF.ImagemCentro != null) panel.setImage(parametrosLF.ImagemCentro);
            panel.setOpacity(parametrosLF.AlphaCentro);

            this.frameSenhaFullScreen = new JFrame();
            this.frameSenhaFullScreen.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            this.frameSenhaFullScreen.setLocationRelativeTo(null);
            // Follows the main window's mode: maximized when the panel is fullscreen, otherwise
            // the same size as the main frame.
            if (fullScreen)
                this.frameSenhaFullScreen.setExtendedState(this.frame.MAXIMIZED_BOTH);
            else
                this.frameSenhaFullScreen.setSize(frame.getSize());
            this.frameSenhaFullScreen.setUndecorated(true);

            TitledBorder borda = BorderFactory.createTitledBorder(
                    BorderFactory.createLineBorder(this.parametrosLF.BordaSenha),
                    ItemFiltro.IIiiIiiiiIIii(""),
                    TitledBorder.LEFT,
                    TitledBorder.DEFAULT_POSITION,
                    this.fontes.SansSerifBoldItalic.deriveFont(18f),
                    this.parametrosLF.BordaSenha);
            JLabel labelSenha = new JLabel(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            // Font size scales with the main frame's width: a 1024-pixel-wide frame gives a size
            // of 1024 / 2.5 = 409.6.
            labelSenha.setFont(fontes.SansSerifBold.deriveFont((float) (frame.getSize().getWidth() / 2.5)));
            labelSenha.setForeground(parametrosLF.ForegroundSenha);
            labelSenha.setBorder(borda);
            labelSenha.setHorizontalAlignment(SwingConstants.CENTER);
            labelSenha.setText(String.format(ItemFiltro.IIiiIiiiiIIii(""), senha));

            panel.add(labelSenha, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

            this.frameSenhaFullScreen.getContentPane().add(panel);
            // Placed at the main frame's location so that, outside fullscreen, it covers the main
            // window exactly.
            this.frameSenhaFullScreen.setLocation(frame.getLocation());
            this.frameSenhaFullScreen.setVisible(true);
        }
    }

    // When the ticket fullscreen flag is set, computes a deadline of now plus segundosSenhaFull
    // converted to milliseconds, spins on the calling thread until it passes, then hides and
    // disposes the ticket frame. The calling thread is blocked for the whole wait.
    public void ocultaSenhaFullScreen() {
        if (senhaFullScreen) {
            long timeNow = System.currentTimeMillis() + PainelDePrecoUtil.secToMs(segundosSenhaFull);
            // espera ativa até o tempo de exibição da senha terminar
            while (timeNow > System.currentTimeMillis());
            {
                frameSenhaFullScreen.setVisible(false);
                frameSenhaFullScreen.dispose();
            }
        }
    }

    // Stopping before changing the text and starting again afterwards restarts the scroll with the
    // new text.
    public void setTextoMarquee(final String texto) {
        this.rodapeMarquee.stopScrolling();
        this.marqueeLabel.setText(texto);
        this.rodapeMarquee.startScrolling();
    }

    // Must be called after the constructor to make the window appear and start the footer
    // scrolling.
    public void exibir() {
        this.frame.setVisible(true);
        this.rodapeMarquee.startScrolling();
    }

    // The model keeps the caller's list itself rather than a copy, and fireTableDataChanged makes
    // the table re-read row count and values; a null list shows zero rows.
    public void exibirProdutos(final List<ProdutoPainelPreco> produtos) {
        PainelPrecoModel model = (PainelPrecoModel) tabelaPrecos.getModel();
        model.setProdutos(produtos);
        model.fireTableDataChanged();
    }

    // New image bytes replace the centre image; null clears it by putting an empty label in its
    // place. revalidate makes the layout pick up the swapped child.
    public void setImagem(final byte[] bytes) {
        if (bytes != null) {
            ImageIcon icone = new ImageIcon(bytes);
            JLabel label = new JLabel("", icone, JLabel.CENTER);
            this.centroImagem.removeAll();
            this.centroImagem.add(label, ItemFiltro.IIiiIiiiiIIii(""));
            this.centroImagem.revalidate();
        } else {
            JLabel label = new JLabel();
            this.centroImagem.removeAll();
            this.centroImagem.add(label, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            this.centroImagem.revalidate();
        }
    }

    // Unlike setImagem, null bytes leave the current logo in place.
    public void setLogo(final byte[] bytes) {
        if (bytes != null) {
            ImageIcon icone = new ImageIcon(bytes);
            JLabel label = new JLabel("", icone, JLabel.CENTER);
            this.centroLogo.removeAll();
            this.centroLogo.add(label, ItemFiltro.IIiiIiiiiIIii(""));
            this.centroLogo.revalidate();
        }
    }

    public JSpinner getSenhaSpinner() {
        return this.senhaSpinner;
    }

    public JSpinner getSenhaPreferencialSpinner() {
        return senhaPreferencialSpinner;
    }

    // Counts only whole rows that fit in the visible viewport: a 500-pixel viewport with 60-pixel
    // rows gives floorDiv(500, 60) = 8, and the partly visible ninth row is not counted.
    public int calcularNumeroMaximoDeProdutosVisiveis() {
        Dimension visibleRect = this.scrollPane.getViewport().getExtentSize();
        int quantidadeProduto = Math.floorDiv(visibleRect.height, tabelaPrecos.getRowHeight());
        return quantidadeProduto;
    }

    public JPanel getCabecalho() {
        return this.cabecalho;
    }

    public JFrame getFramePrincipal() {
        return this.frame;
    }

    public JFrame getFrameSenha() {
        return this.frameSenhaFullScreen;
    }

    public void setSegundosSenhaFullscreen(final int segundosSenhaFull) {
        this.segundosSenhaFull = segundosSenhaFull;
    }

    public JButton getConfigBtn() {
        return configBtn;
    }

    // APENAS_SENHA shows only the normal ticket widgets; SENHA_E_SENHA_PREFERENCIAL also shows the
    // preferential spinner, label and display. Any other value, including null, hides both sets
    // and the ticket fullscreen toggle.
    public void setTipoSenha(final TipoSenhaPainelPreco tipoSenha) {
        final boolean senhaOuSenhaEPreferencial = tipoSenha == TipoSenhaPainelPreco.APENAS_SENHA;
        final boolean senhaEPreferencial = tipoSenha == TipoSenhaPainelPreco.SENHA_E_SENHA_PREFERENCIAL;

        senhaSpinnerLabel.setVisible(senhaOuSenhaEPreferencial || senhaEPreferencial);
        senhaSpinner.setVisible(senhaOuSenhaEPreferencial || senhaEPreferencial);
        senhaFullScreenBtn.setVisible(senhaOuSenhaEPreferencial || senhaEPreferencial);
        centroSenha.setVisible(senhaOuSenhaEPreferencial || senhaEPreferencial);

        senhaPreferencialSpinner.setVisible(senhaEPreferencial);
        senhaPreferencialSpinnerLabel.setVisible(senhaEPreferencial);
        centroSenhaPreferencial.setVisible(senhaEPreferencial);
    }

    // Builds a ticket display label with a 100-point number, a line border in the ticket border
    // colour and the given text as its 32-point title.
    private JLabel construirLabelSenha(final String titulo) {
        JLabel label = new JLabel(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        label.setFont(fontes.SansSerifBold.deriveFont(100f));
        label.setForeground(parametrosLF.ForegroundSenha);
        label.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(this.parametrosLF.BordaSenha),
                titulo, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION,
                this.fontes.SansSerifBoldItalic.deriveFont(32f),
                this.parametrosLF.BordaSenha));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }

    /**
     * Decodifica um texto usando como chave o nome do método e da classe que
     * fizeram a chamada.
     */
    public static String IIiiIiiiiIIii(Object codificado) {
        // Element 1 of a fresh stack trace is the direct caller, so the key is that caller's
        // method name followed by its class name; moving a call into another method or class
        // changes the key and therefore the result.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int fimChave = chave.length() - 1;
        String texto = (String) codificado;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int mascaraPar = 124;
        int mascaraImpar = 110;
        int indiceChave = fimChave;
        // Walks the input from its last character toward the first, two characters per step: both
        // characters of a pair are XORed with the same key character, the later one also with
        // mascaraImpar and the earlier one with mascaraPar.
        int posicao = tamanho - 1;
        while (posicao >= 0) {
            int atual = posicao--;
            caracteres[atual] = (char) (mascaraImpar ^ (texto.charAt(atual) ^ chave.charAt(indiceChave)));
            if (posicao < 0) {
                break;
            }
            int anterior = posicao--;
            char caractere = (char) (mascaraPar ^ (texto.charAt(anterior) ^ chave.charAt(indiceChave)));
            // The key index moves back one character per pair and wraps to the key's last
            // character when it passes the start, so a key shorter than half the text is reused
            // cyclically.
            indiceChave--;
            caracteres[anterior] = caractere;
            if (indiceChave < 0) {
                indiceChave = fimChave;
            }
        }
        return new String(caracteres);
    }

    // Table model backed by a list of products, exposing code, name and price as three fixed
    // columns; the view reads rows back through getProdutoPainelPreco for promotional colouring.
    static class PainelPrecoModel extends AbstractTableModel {

        private String[] columnNames;
        private List<ProdutoPainelPreco> produtos = new ArrayList<ProdutoPainelPreco>();

        public PainelPrecoModel() {
            this.columnNames = new String[3];
            this.columnNames[0] = "";
            this.columnNames[1] = LogCampoTab.IIiiIiiiiIIii("");
            this.columnNames[2] = ImportarAtivacaoRN.IIiiIiiiiIIii("");
        }

        public void setProdutos(final List<ProdutoPainelPreco> produtos) {
            this.produtos = produtos;
        }

        /**
         * Bounds-checked lookup that returns null for any out-of-range index instead of throwing;
         * the renderer relies on this to fall back to the normal row colours.
         */
        ProdutoPainelPreco getProdutoPainelPreco(final int indice) {
            if (indice >= 0 && indice < produtos.size()) {
                return produtos.get(indice);
            } else {
                return null;
            }
        }

        @Override
        public int getRowCount() {
            // A null list set through setProdutos is reported as an empty table.
            if (produtos == null) {
                return 0;
            } else {
                return produtos.size();
            }
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(final int coluna) {
            return columnNames[coluna];
        }

        @Override
        public Class<?> getColumnClass(final int coluna) {
            // The column class comes from the runtime class of row 0's value, so the default
            // renderer chosen for the column follows the type of the first product's field.
            return getValueAt(0, coluna).getClass();
        }

        @Override
        public Object getValueAt(final int linha, final int coluna) {
            // Maps the column index through the shared COLUNA constants; an index outside them
            // yields an empty string.
            ProdutoPainelPreco produto = produtos.get(linha);
            switch (coluna) {
                case COLUNA_CODIGO:
                    return produto.getCodigo();
                case COLUNA_PRODUTO:
                    return produto.getNome();
                case COLUNA_PRECO:
                    return produto.getPreco();
                default:
                    return "";
            }
        }
    }
}
