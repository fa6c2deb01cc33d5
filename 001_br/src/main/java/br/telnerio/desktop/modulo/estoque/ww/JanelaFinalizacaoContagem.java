/*
 * Shows the result of finalizing a stock count in a dialog that lists the items that were counted
 * and, when there are any, the items that were not counted. The constructor loads both lists from
 * the FinalizacaoAjusteEstoque into two tables that are built on first access, then builds the
 * layout. The layout is a single panel, or two tabs when the not-counted list has items. Each
 * table overrides cell rendering to color cells from item data, and the not-counted table has a
 * checkbox column with a header checkbox. F10 and Escape are bound to the OK and cancel actions.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.FinalizacaoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.produto.ww.AbstractProdutoCellRenderer;
import br.telnerio.desktop.modulo.produto.ww.BigDecimalColunaDecimalCellRenderer;
import br.telnerio.desktop.modulo.produto.ww.QuantidadeProdutoCellRenderer;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.Janela;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class JanelaFinalizacaoContagem extends UnicoDialog {

    private JLabel labelInformacao;
    /**
     * Package-private and created lazily by their getters, so code in this class reads them
     * through the getters rather than the fields, which may still be null.
     */
    UnicoTable<AjusteEstoqueItem> tableAjustesContados;
    UnicoTable<AjusteEstoqueItem> tableAjustesNaoContados;
    /**
     * Built once by getCheckHeader, bound to the not-counted table and used as the header renderer
     * of its first column.
     */
    private UnicoCheckboxTableHeader checkHeader;

    protected JanelaFinalizacaoContagem(FinalizacaoAjusteEstoque fae) {
        super(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        // The data sources must be set before criarContentPanel runs, because that method decides
        // between one panel and tabs by reading the not-counted data source.
        getTableAjustesContados().setFonteDados(fae.getItensContados());
        getTableAjustesNaoContados().setFonteDados(fae.getItensNaoContados());
        criarContentPanel();
    }

    @Override
    public void montaComponentesNaTela(final JFrame acaoExecutar) {

    }

    @Override
    public void montaComponentesNaTela(final JFrame acaoExecutar, final boolean modal) {
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setLayout(new BorderLayout());

        // Util.listNullOrEmpty covers both a null and an empty list, so either one leads to the
        // single counted panel with no tabs.
        if (!Util.listNullOrEmpty(getTableAjustesNaoContados().getFonteDados())) {

            // The OK button text is changed only in this branch, where there are uncounted items.
            getBotaoOk().setText(TesteImpressao.IIiiIiiiiIIii(""));
            JTabbedPane abas = new JTabbedPane();
            // The not-counted tab is added first, so it is the tab that is open when the dialog
            // appears.
            abas.addTab(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getPanelNaoContados());
            abas.addTab(TesteImpressao.IIiiIiiiiIIii(""), getPanelContados());

            panel.add(abas, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        } else {
            panel.add(getPanelContados(), TesteImpressao.IIiiIiiiiIIii(""));
        }
        // The button panel is added in both branches.
        panel.add(getPanelBotoes(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        setContentPane(panel);
        // pack computes a preferred size, but setBounds then forces 1050 by 500, and
        // setLocationRelativeTo(null) centers that size on the screen.
        pack();
        setBounds(0, 0, 1050, 500);
        setLocationRelativeTo(null);
        // The shortcuts are registered on the content panel and reuse the buttons' own actions, so
        // F10 behaves like OK and Escape like cancel.
        Janela.configuraTeclaAtalho(panel, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
        Janela.configuraTeclaAtalho(panel, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
        return panel;
    }

    private JPanel getPanelContados() {
        JPanel painel = new JPanel(new BorderLayout());
        // In ScrollPaneConstants, 22 is VERTICAL_SCROLLBAR_ALWAYS and 30 is
        // HORIZONTAL_SCROLLBAR_AS_NEEDED.
        painel.add(new JScrollPane(getTableAjustesContados(), 22, 30), TesteImpressao.IIiiIiiiiIIii(""));
        return painel;
    }

    private JPanel getPanelNaoContados() {
        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEtchedBorder());
        // A red etched strip with a preferred size of 250 by 25 that holds the information label,
        // placed in the same panel as the not-counted table.
        panel.setPreferredSize(new Dimension(250, 25));
        panel.setBackground(UnicoPaletaCor.RED.getCor());
        panel.add(getLabelInformacao(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        JPanel painel = new JPanel(new BorderLayout());
        painel.add(panel, TesteImpressao.IIiiIiiiiIIii(""));
        painel.add(new JScrollPane(getTableAjustesNaoContados(), 22, 30), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        return painel;
    }

    private JLabel getLabelInformacao() {
        if (labelInformacao == null) {
            labelInformacao = new JLabel();
            labelInformacao.setHorizontalTextPosition(SwingConstants.CENTER);
            labelInformacao.setHorizontalAlignment(SwingConstants.CENTER);
            // Font style 1 is Font.BOLD, so the label uses the current font family in bold at size
            // 13.
            labelInformacao.setFont(new Font(labelInformacao.getFont().getName(), 1, 13));
            labelInformacao.setText(TesteImpressao.IIiiIiiiiIIii(""));
        }
        return labelInformacao;
    }

    private UnicoTable<AjusteEstoqueItem> getTableAjustesContados() {
        if (tableAjustesContados == null) {
            tableAjustesContados = new UnicoTable<AjusteEstoqueItem>(getColunas(false)) {

                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                    Component component = super.prepareRenderer(renderer, row, col);
                    // Selected rows keep whatever super.prepareRenderer produced, so the selection
                    // highlight is not replaced by the item colors.
                    if (!isRowSelected(row)) {
                        // The row passed in is used directly as the index into the data source
                        // list.
                        AjusteEstoqueItem item = getTableAjustesContados().getFonteDados().get(row);
                        // Two columns, looked up by identifier and compared by model index, take
                        // their background from the item's own count color and return early, so
                        // the kit shading below never applies to them.
                        if ((getTableAjustesContados().getColumn(CPTerminalProtocolo.IIiiIiiiiIIii("")).getModelIndex() == col)
                                || (getTableAjustesContados().getColumn(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")).getModelIndex() == col)) {
                            component.setForeground(Color.BLACK);
                            component.setBackground(item.getCorQuantidadeContagem().getCor());
                            return component;
                        } else if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                            component.setBackground(Color.GRAY);
                            component.setFont(new Font(CPTerminalProtocolo.IIiiIiiiiIIii(""), 1, 12));
                            component.setForeground(Color.BLACK);
                            return component;
                        } else if (item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
                            component.setBackground(Color.LIGHT_GRAY);
                            component.setForeground(Color.BLACK);
                            return component;
                        } else {
                            component.setForeground(Color.BLACK);
                            component.setBackground(Color.WHITE);
                        }

                    }
                    return component;
                }
            };
        }
        return tableAjustesContados;

    }

    public UnicoTable<AjusteEstoqueItem> getTableAjustesNaoContados() {
        if (tableAjustesNaoContados == null) {
            tableAjustesNaoContados = new UnicoTable<AjusteEstoqueItem>(getColunas(true)) {

                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                    Component component = super.prepareRenderer(renderer, row, col);
                    if (!isRowSelected(row)) {
                        // Only one column is colored by stock balance, and every other column is
                        // reset to black on white.
                        if (getTableAjustesNaoContados().getColumn(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")).getModelIndex() == col) {
                            AjusteEstoqueItem item = getTableAjustesNaoContados().getFonteDados().get(row);
                            component.setForeground(Color.BLACK);
                            // A balance below zero, for example -2, gives yellow. A balance of 0
                            // or 5 gives green, because only compareTo < 0 selects yellow.
                            component.setBackground(item.getSaldoEstoque().compareTo(BigDecimal.ZERO) < 0 ? UnicoPaletaCor.YELLOW.getCor() : UnicoPaletaCor.GREEN.getCor());
                            return component;
                        }
                        component.setForeground(Color.BLACK);
                        component.setBackground(Color.WHITE);
                    }
                    return component;
                }
            };
            // getCheckHeader calls back into this getter, which now returns the already assigned
            // field, so the table is not built a second time.
            tableAjustesNaoContados.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
            // Setting the minimum and maximum to the same 30 fixes the checkbox column at that
            // width.
            tableAjustesNaoContados.getColumnModel().getColumn(0).setMinWidth(30);
            tableAjustesNaoContados.getColumnModel().getColumn(0).setMaxWidth(30);
            // An identifier is given to column 0 so the column can be found by name like the
            // others.
            tableAjustesNaoContados.getColumnModel().getColumn(0).setIdentifier(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
            tableAjustesNaoContados.putClientProperty(TesteImpressao.IIiiIiiiiIIii(""), Boolean.TRUE);
        }
        return tableAjustesNaoContados;
    }

    public UnicoCheckboxTableHeader getCheckHeader() {
        if (checkHeader == null) {
            checkHeader = new UnicoCheckboxTableHeader(getTableAjustesNaoContados());
            // Both flags are true. For the second, 4 >> 2 is 1, and 1 != 0 is true.
            checkHeader.setPermanecerSelecaoAoAtualizar(!!true);
            checkHeader.setSelecao(4 >> 2 != 0);
            checkHeader.setNomeColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        }
        return checkHeader;
    }

    /**
     * The not-counted table gets 5 columns: the checkbox, three shared columns and the last
     * column. The counted table gets 7: the three shared columns, three quantity and decimal
     * columns, and the last column.
     */
    private List<UnicoTableModelTwoColuna> getColunas(boolean isListaNaoContados) {

        List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();
        if (isListaNaoContados) {
            // This checkbox column is index 0, which is what getTableAjustesNaoContados customizes
            // through getColumn(0).
            listaColunas.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""), "", 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        }
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 85));
        // The third argument differs by table: 500 for the not-counted list and 300 for the
        // counted list.
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), isListaNaoContados ? 500 : 300));
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 5));
        
        // Only the counted table gets a quantity column with the decimals-in-use renderer and two
        // decimal columns.
        if (!isListaNaoContados) {
            listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""),
                    TesteImpressao.IIiiIiiiiIIii(""), 3, new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO)));
            listaColunas.add(new UnicoTableModelTwoColuna("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 40, new BigDecimalColunaDecimalCellRenderer(TesteImpressao.IIiiIiiiiIIii(""))));
            listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 40, new BigDecimalColunaDecimalCellRenderer(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""))));
        }

        // The last column is common to both tables and is added after the table-specific ones, so
        // it is always the rightmost in the list.
        listaColunas.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), 40, new BigDecimalColunaDecimalCellRenderer(TesteImpressao.IIiiIiiiiIIii(""))));

        return listaColunas;
    }
}
