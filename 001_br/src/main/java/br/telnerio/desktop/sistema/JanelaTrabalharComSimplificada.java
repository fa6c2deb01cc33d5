/*
 * Builds a Swing window with a filter form at the top, a table in the centre and a button panel,
 * and leaves filter fields, data loading and cell styling to protected hooks that subclasses
 * override. Components are created lazily by their getters, and the constructor's call to
 * initComponents is what first builds the form, the table panel and the print button. The POJO
 * class and the business-rule class are read reflectively from the subclass's generic superclass.
 * The business-rule object is then instantiated on first use. Printing asks for an output format,
 * describes the visible table columns and hands them with the table data to the business-rule
 * object, whose report is then shown. On close, the table's view is saved.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.desktop.AbstractUnicoTablePanelSimplificado;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The subclass must extend this class directly with concrete type arguments, because getClasse and
 * getClasseRN read index 0 and index 1 of getGenericSuperclass().
 */
public class JanelaTrabalharComSimplificada<POJO extends AbstractPojoSimplificado, RN extends AbstractRegraNegocioSimplificada>
        extends Janela {
    private UnicoFormPanel<?> panelSuperior;
    private UnicoForm formSuperior;
    private UnicoButton botaoAplicarFiltro;
    private UnicoButton botaoLimparFiltro;
    private UnicoButton botaoImprimir;
    AbstractUnicoTablePanelSimplificado<POJO> tablePanel;
    private JPanel panelCentro;
    private RN rn;

    public JanelaTrabalharComSimplificada(String name, String titulo) {
        super(name, titulo);
        // Runs inside this constructor, so montarFormFiltros executes before any subclass field
        // initializer or constructor body; an override cannot rely on subclass fields being set
        // yet.
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        add(getPanelSuperior(), ActionAcertarSaldoEstoqueNFENegada.decodificar(""));
        add(getPanelCentro(), VerificaDocumentosAtrasadosNaVenda.decodificar(""));
        add(getPanelBotoes(), ActionAcertarSaldoEstoqueNFENegada.decodificar(""));
        // The print button is the only action button this class places; the filter buttons below
        // are only built and wired, and placing them is left to subclasses.
        getPanelBotoes().addBotaoAcao(getBotaoImprimir());
    }

    public UnicoFormPanel<?> getPanelSuperior() {
        if (panelSuperior == null) {
            panelSuperior = new UnicoFormPanel();
            panelSuperior.add(VerificaDocumentosAtrasadosNaVenda.decodificar(""), getFormSuperior(), true);
            // Packing happens after the form is added, and the form is already filled by
            // montarFormFiltros through getFormSuperior.
            panelSuperior.packAllForms();
        }

        return panelSuperior;
    }

    public UnicoForm getFormSuperior() {
        if (formSuperior == null) {
            formSuperior = new UnicoForm();
            montarFormFiltros(formSuperior);
        }

        return formSuperior;
    }

    /**
     * Subclasses add their filter fields to the form here.
     */
    protected void montarFormFiltros(UnicoForm form) {
    }

    private JPanel getPanelCentro() {
        if (this.panelCentro == null) {
            this.panelCentro = new JPanel(new BorderLayout());
            this.panelCentro.add(getTablePanel(), ActionAcertarSaldoEstoqueNFENegada.decodificar(""));
        }

        return this.panelCentro;
    }

    public UnicoButton getBotaoAplicarFiltro() {
        if (botaoAplicarFiltro == null) {
            botaoAplicarFiltro = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.decodificar(""),
                    ActionAcertarSaldoEstoqueNFENegada.decodificar(""),
                    IconesFactory.Botoes.FILTRO);
            // Shows the wait cursor while the subclass reloads the data, and reports a user-facing
            // error through the shared handler instead of propagating it.
            botaoAplicarFiltro.addActionListener(e -> {
                try {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    atualizarDados();
                    setCursor(Cursor.getDefaultCursor());
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.botaoAplicarFiltro;
    }

    public UnicoButton getBotaoLimparFiltro() {
        if (botaoLimparFiltro == null) {
            botaoLimparFiltro = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.decodificar(""),
                    ActionAcertarSaldoEstoqueNFENegada.decodificar(""),
                    IconesFactory.Botoes.LIMPAR);
            botaoLimparFiltro.addActionListener(e -> limparFiltro());
        }
        return this.botaoLimparFiltro;
    }

    protected void limparFiltro() {
    }

    protected AbstractUnicoTablePanelSimplificado<POJO> getTablePanel() {
        if (tablePanel == null) {
            // The anonymous panel forwards data reload, POJO class, renderer choice and row
            // preparation to this window's overridable methods, so subclasses customise the table
            // without subclassing the panel.
            tablePanel = new AbstractUnicoTablePanelSimplificado<POJO>() {
                @Override
                public void atualizarDadosTable() {
                    try {
                        // The table panel is added to a JPanel, so it is a Component, and an
                        // unqualified setCursor here resolves to the panel's own cursor, not the
                        // window's.
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        JanelaTrabalharComSimplificada.this.atualizarDados();
                        setCursor(Cursor.getDefaultCursor());
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }

                @Override
                public Class<? extends AbstractPojoSimplificado> getClasseSimplificada() {
                    return JanelaTrabalharComSimplificada.this.getClasse();
                }

                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {
                    return JanelaTrabalharComSimplificada.this.getCellRenderer(row, column);
                }

                @Override
                public Component prepareRenderer(Component c, int row, int column) {
                    // The selected row keeps the default rendering
                    if (JanelaTrabalharComSimplificada.this.tablePanel.getTablePojo().getSelectedRow() == row) {
                        return c;
                    } else {
                        return JanelaTrabalharComSimplificada.this.prepareRenderer(c, row, column);
                    }
                }
            };
        }
        return tablePanel;
    }

    /**
     * Reads the POJO type from the subclass's generic declaration.
     */
    final Class<? extends AbstractPojoSimplificado> getClasse() {
        // For a subclass declared as extending JanelaTrabalharComSimplificada<Cliente, ClienteRN>,
        // index 0 yields Cliente; a raw or indirect subclass breaks the cast to ParameterizedType.
        return
                (Class<? extends AbstractPojoSimplificado>) ((ParameterizedType) getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
    }

    private Class<RN> getClasseRN() {
        return (Class<RN>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    protected void atualizarDados() throws UnicoMensagemUsuarioException {
    }

    protected TableCellRenderer getCellRenderer(int row, int column) {
        return null;
    }

    protected Component prepareRenderer(Component c, int row, int column) {
        return null;
    }

    public void popularTable(List<POJO> result) {
        getTablePanel().popularTable(result);
    }

    @Override
    public void liberarJanela() {
        // Releases the window first and then persists the table's view; a failure while saving is
        // reported to the user and is not thrown.
        super.liberarJanela();
        try {
            getTablePanel().gravarVisao();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    public RN getRn() throws UnicoMensagemUsuarioException {
        if (rn == null) {
            // Created once on first call through the business-rule class's no-argument
            // constructor, and cached; instantiation failures become a
            // UnicoMensagemUsuarioException.
            try {
                rn = getClasseRN().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new UnicoMensagemUsuarioException(VerificaDocumentosAtrasadosNaVenda.decodificar(""),
                        ActionAcertarSaldoEstoqueNFENegada.decodificar(""));
            }
        }
        return rn;
    }

    public boolean isLinhaSelecionada() {
        return getTablePanel().isLinhaSelecionada();
    }

    public Long getValorFromLinhaSelecionadaLong(String coluna) {
        return getTablePanel().getValorFromLinhaSelecionadaLong(coluna);
    }

    public UnicoButton getBotaoImprimir() {
        if (this.botaoImprimir == null) {
            this.botaoImprimir = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.decodificar(""),
                    ActionAcertarSaldoEstoqueNFENegada.decodificar(""),
                    IconesFactory.Botoes.IMPRIMIR);
            this.botaoImprimir.addActionListener(e -> {
                try {
                    this.imprimir();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
            // The null check registers the Ctrl+P shortcut only once, and the shortcut triggers
            // the same action as clicking the button.
            this.configuraTeclaAtalho(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, botaoImprimir.getActionPerformed());
        }
        return this.botaoImprimir;
    }

    public void removerBotaoImpressao() {
        // getBotaoImprimir returns the cached instance, so the very button added in initComponents
        // is removed.
        getPanelBotoes().getPanelPricipal().remove(getBotaoImprimir());
    }

    protected void imprimir() throws UnicoMensagemUsuarioException {
        JanelaSaidaImpressao saidaImpressao = new JanelaSaidaImpressao(null, false);
        // Nothing is printed unless the user confirms the output dialog.
        if (saidaImpressao.isOk()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The report output is built from the dialog's choices: the output kind, the
            // delimiter, whether landscape is selected, and the file extension.
            imprimirTabela(new SaidaRelatorio(saidaImpressao.getSaidaImpressao().getSaida(),
                    saidaImpressao.getSaidaImpressao().getDelimitador(),
                    saidaImpressao.getSaidaImpressao().getRadPaisagem().isSelected(),
                    saidaImpressao.getSaidaImpressao().getExtensao()));
            // Preferences are stored only after the report was produced without an exception.
            saidaImpressao.getSaidaImpressao().gravarPreferencias();
            setCursor(Cursor.getDefaultCursor());
        }
    }

    protected void imprimirTabela(SaidaRelatorio saida) throws UnicoMensagemUsuarioException {

        // Sums the widths of every column, including zero-width ones, to get the divisor for the
        // percentages below.
        int totalCols = IntStream.range(0, getTablePanel().getTable().getColumnModel().getColumnCount())
                .flatMap(e -> IntStream.of(getTablePanel().getTable().getColumnModel().getColumn(e).getWidth())).sum();

        // Visible columns with their width as a percentage of the total
        List<Map<String, Object>> colunas = new ArrayList<>();
        IntStream.range(0, getTablePanel().getTable().getColumnModel().getColumnCount()).forEach(e -> {
            TableColumn column = getTablePanel().getTable().getColumnModel().getColumn(e);
            // Zero-width (hidden) columns are skipped. With widths 100, 200 and 0, the total is
            // 300, so the first two get 33 and 66 and the third is omitted. Truncation means the
            // shares can add up to less than 100.
            if (column.getWidth() > 0) {
                Map<String, Object> colInfo = new HashMap<>();
                colInfo.put(VerificaDocumentosAtrasadosNaVenda.decodificar(""),
                        (int) (((float) column.getWidth() / totalCols) * 100));
                colInfo.put(ActionAcertarSaldoEstoqueNFENegada.decodificar(""),
                        getTablePanel().getTable().getColumnName(e));
                colInfo.put(VerificaDocumentosAtrasadosNaVenda.decodificar(""), column.getIdentifier());
                colunas.add(colInfo);
            }
        });

        // The business-rule object turns the output settings, the POJO class, the column
        // descriptions and the table's current data source into a report, which is then displayed.
        JanelaRelatorio2.visualizar(getRn().gerarRemessaRelatorio(saida, getClasse(), colunas,
                getTablePanel().getTablePojo().getFonteDados()));
    }
}
