/*
 * Shows the events linked to one financial record (FinanceiroDado) and, for the selected event,
 * its related documents, financial entries, cash entries and orders in a tabbed area. The record
 * is stored before initComponents runs, because the editability of the document field and the
 * presence of the orders tab both depend on it. carregarDados then fills the events table from
 * FinanceiroDadoRN.buscarDadosReferencia. Selecting an event row hands the lists stored in that
 * row's map to the six detail tables, refreshes them, enables each tab only when its list has
 * rows, and may retitle a tab by event type. Each table is created lazily by its getter, so all
 * code shares one instance per table.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ConsultaEventoPorDocumentoView extends UnicoFormPanel
{
    public static final long serialVersionUID = 4725205155698958666L;

    /**
     * Record whose events are shown. When null, the document field stays editable, the orders tab
     * is not added and carregarDados loads nothing.
     */
    private FinanceiroDado financeiro;

    private UnicoTextField editDocumento;
    private UnicoTable<HashMap<String, Object>> tableOrigem;
    private UnicoTable<HashMap<String, Object>> tableDocumentosIncluidos;
    private UnicoTable<HashMap<String, Object>> tableDocumentosEndossados;
    /**
     * Master table: its selection listener is the only code that puts data into the detail tables
     * below.
     */
    UnicoTable<HashMap<String, Object>> tableEventos;
    private UnicoTable<FinanceiroLancamento> tableLancamentosFinanceiro;
    private UnicoTable<ContaCorrenteLancamento> tableLancamentosCaixa;
    private UnicoTable<HashMap<String, Object>> tablePedidos;
    
    /**
     * Holds the detail tabs; the events listener enables and retitles tabs on it after the tables
     * have been built.
     */
    UnicoFormPanel tabbedPane;
    
    public ConsultaEventoPorDocumentoView()
    {
        // With no record, the panel opens with an editable document field and empty tables.
        this(null);
    }

    public ConsultaEventoPorDocumentoView(FinanceiroDado dado)
    {
        super();

        financeiro = dado;

        // Must run after financeiro is set: getEditDocumento and the orders-tab check both read
        // it.
        initComponents();

        // Runs last, so the events table and its listener exist before data arrives.
        carregarDados();
    }

    /**
     * Builds the screen top to bottom: the capture form holding the document field, the events
     * panel, then the tabbed area. It calls each table getter, so every table and the events
     * selection listener exist once it returns.
     */
    public void initComponents()
    {
        UnicoForm formCaptura = new UnicoForm();
        formCaptura.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), getEditDocumento(), 50, false, true);

        UnicoTableBotoesPanel panelEventos = new UnicoTableBotoesPanel();
        panelEventos.setPreferredSize(new Dimension(1024, 150));
        panelEventos.setTable(getTableEventos(), 22, 30);

        UnicoTableBotoesPanel panelOrigem = new UnicoTableBotoesPanel();
        panelOrigem.setPreferredSize(new Dimension(1024, 300));
        panelOrigem.setTable(getTableOrigem(), 22, 30);

        UnicoTableBotoesPanel panelIncluidos = new UnicoTableBotoesPanel();
        panelIncluidos.setPreferredSize(new Dimension(1024, 300));
        panelIncluidos.setTable(getTableDocumentosIncluidos(), 22, 30);

        UnicoTableBotoesPanel panelFinanceiro = new UnicoTableBotoesPanel();
        panelFinanceiro.setPreferredSize(new Dimension(1024, 300));
        panelFinanceiro.setTable(getTableLancamentosFinanceiro(), 22, 30);
        
        UnicoTableBotoesPanel panelCaixa = new UnicoTableBotoesPanel();
        panelCaixa.setPreferredSize(new Dimension(1024, 300));
        panelCaixa.setTable(getTableLancamentosCaixa(), 22, 30);
        
        UnicoTableBotoesPanel panelPedidos = new UnicoTableBotoesPanel();
        panelPedidos.setPreferredSize(new Dimension(400, 300));
        panelPedidos.setTable(getTablePedidos(), 22, 30);
        
        // The tabbed panel starts with one tab, which takes panelOrigem. Each later addNovaTab
        // opens a new tab, and the add call that follows puts a panel into it, so the pairs fix
        // the tab order: origin, included, endorsed, financial entries, cash entries, and
        // optionally orders.
        tabbedPane = new UnicoFormPanel(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        tabbedPane.add(MouseListenerBuilder.IIiiIiiiiIIii(""), panelOrigem, true);

        tabbedPane.addNovaTab(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
        tabbedPane.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), panelIncluidos, true);

        UnicoTableBotoesPanel panelEndossados = new UnicoTableBotoesPanel();
        panelEndossados.setPreferredSize(new Dimension(1024, 300));
        panelEndossados.setTable(getTableDocumentosEndossados());
        
        tabbedPane.addNovaTab(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        tabbedPane.add(MouseListenerBuilder.IIiiIiiiiIIii(""), panelEndossados, true);
        
        tabbedPane.addNovaTab(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
        tabbedPane.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), panelFinanceiro, true);
        
        tabbedPane.addNovaTab(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
        tabbedPane.add(MouseListenerBuilder.IIiiIiiiiIIii(""), panelCaixa, true);
        
        // The orders tab is added only when the record's tipo equals the label from this call.
        // panelPedidos and its table are built either way, and the listener still fills that
        // table.
        if (financeiro != null && financeiro.getTipo().equals(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")))
        {
            tabbedPane.addNovaTab(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            tabbedPane.add(MouseListenerBuilder.IIiiIiiiiIIii(""), panelPedidos, true);
        }

        // These three add calls run in this order, which sets the order of the form, the events
        // panel and the tabs on the screen.
        this.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), formCaptura, true);
        this.add(MouseListenerBuilder.IIiiIiiiiIIii(""), panelEventos, true);
        this.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), tabbedPane, true);

        // Called once every component has been added, so the packing covers the whole layout.
        this.packAllForms();
    }

    /**
     * Lazily creates the document field with the same length of 50 passed to the form. The field
     * can be edited only when no record was given, because carregarDados otherwise fills it from
     * financeiro.getDocumento().
     */
    public UnicoTextField getEditDocumento()
    {
        if (editDocumento == null)
        {
            editDocumento = new UnicoTextField(50, MouseListenerBuilder.IIiiIiiiiIIii(""));
            editDocumento.setEnabled(financeiro == null);
        }

        return editDocumento;
    }

    /**
     * Shares its column layout with the included and endorsed tables. Only this table sets a
     * viewport size, and it sets auto-resize to 0, which is Swing's JTable.AUTO_RESIZE_OFF, so the
     * column sizes given in getColunasDocumentos are kept.
     */
    public UnicoTable<HashMap<String, Object>> getTableOrigem()
    {
        if (tableOrigem == null)
        {
            tableOrigem =
                new UnicoTable<HashMap<String, Object>>(getColunasDocumentos());
            tableOrigem.setPreferredScrollableViewportSize(new Dimension(800, 300));
            tableOrigem.setAutoResizeMode(0);
        }

        return tableOrigem;
    }
    
    public UnicoTable<HashMap<String, Object>> getTableEventos()
    {
        if (tableEventos == null)
        {
            tableEventos =
                new UnicoTable<HashMap<String, Object>>(getColunasEventos());
            // Runs on each selection change and rebinds every detail table to lists carried inside
            // the selected event's map.
            tableEventos.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    // getSelectedRow gives -1 when nothing is selected, for example after the
                    // events are reloaded, and the guard skips the update then.
                    int index = tableEventos.getSelectedRow();

                    if (index >= 0)
                    {
                        // Each event row is a map that carries its detail lists under fixed keys,
                        // alongside the values shown in the event columns.
                        HashMap<String, Object> dados = tableEventos.getFonteDados().get(index);

                        if (dados != null)
                        {
                        	// These casts are unchecked. Each key must map to a List of the
                        	// matching element type or to null, and null passes through to
                        	// setFonteDados unchanged.
                        	List<FinanceiroLancamento> lancamentosFinanceiro = (List<FinanceiroLancamento>) dados.get(FormUtil.IIiiIiiiiIIii(""));
                            List<ContaCorrenteLancamento> lancamentosCaixa = (List<ContaCorrenteLancamento>) dados.get(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                            
                            // All six sources are replaced on every selection, so no table keeps
                            // rows from the event selected before.
                            getTableOrigem().setFonteDados((List<HashMap<String, Object>>) dados.get(FormUtil.IIiiIiiiiIIii("")));
                            getTableDocumentosEndossados().setFonteDados((List<HashMap<String, Object>>) dados.get(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));
                            getTableDocumentosIncluidos().setFonteDados((List<HashMap<String, Object>>) dados.get(FormUtil.IIiiIiiiiIIii("")));
                            getTableLancamentosFinanceiro().setFonteDados(lancamentosFinanceiro);
                            getTableLancamentosCaixa().setFonteDados(lancamentosCaixa);
                            getTablePedidos().setFonteDados((List<HashMap<String, Object>>) dados.get(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")));
                            
                            // The tables are notified only after all the sources are set, so each
                            // one redraws with the new event's rows.
                            getTableOrigem().fireTableDataChanged();
                            getTableDocumentosIncluidos().fireTableDataChanged();
                            getTableDocumentosEndossados().fireTableDataChanged();
                            getTableLancamentosFinanceiro().fireTableDataChanged();
                            getTableLancamentosCaixa().fireTableDataChanged();
                            getTablePedidos().fireTableDataChanged();
                            
                            // Habilitando ou Não Abas
                            tabbedPane.setTabEnabled(FormUtil.IIiiIiiiiIIii(""), (Util.listNullOrEmpty(getTableDocumentosIncluidos().getFonteDados()) ? false : true));
                            // Each tab follows its table's list. A null or empty list makes
                            // listNullOrEmpty true, so the ternary passes false and the tab is
                            // disabled. A list with, for example, two rows enables it.
                            tabbedPane.setTabEnabled(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), (Util.listNullOrEmpty(getTableOrigem().getFonteDados()) ? false : true));
                            tabbedPane.setTabEnabled(FormUtil.IIiiIiiiiIIii(""), (Util.listNullOrEmpty(getTablePedidos().getFonteDados()) ? false : true));
                            tabbedPane.setTabEnabled(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), (Util.listNullOrEmpty(getTableLancamentosFinanceiro().getFonteDados()) ? false : true));
                            tabbedPane.setTabEnabled(FormUtil.IIiiIiiiiIIii(""), (Util.listNullOrEmpty(getTableDocumentosEndossados().getFonteDados()) ? false : true));
                            tabbedPane.setTabEnabled(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), (Util.listNullOrEmpty(getTableLancamentosCaixa().getFonteDados()) ? false : true));
                            
                            // Picks a title by the event type stored in the row map: CADASTRO and
                            // BAIXA depend on the included-documents list, and any other type
                            // depends on the origin list. A tab's title changes only when that
                            // list has rows; otherwise it keeps whatever title an earlier
                            // selection gave it.
                            if (TipoEventoFinanceiro.CADASTRO.equals(dados.get(FormUtil.IIiiIiiiiIIii(""))))
                            {
                                if (!Util.listNullOrEmpty(getTableDocumentosIncluidos().getFonteDados()))
                                    tabbedPane.setTabTitle(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
                            }
                            else if (TipoEventoFinanceiro.BAIXA.equals(dados.get(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))))
                            {
                                // Reached only when the event is not CADASTRO. The type is read
                                // again through a separate key call before it is compared with
                                // BAIXA.
                                if (!Util.listNullOrEmpty(getTableDocumentosIncluidos().getFonteDados()))
                                    tabbedPane.setTabTitle(FormUtil.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                            }
                            else
                            {
                                // Covers every event that matched neither comparison, including a
                                // row whose type value is null.
                                if (!Util.listNullOrEmpty(getTableOrigem().getFonteDados()))
                                    tabbedPane.setTabTitle(FormUtil.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
                            }
                        }
                    }
                }
            });
        }

        return tableEventos;
    }

    /**
     * Lazily created with its own copy of the document columns, since getColunasDocumentos builds
     * a new list on each call.
     */
    public UnicoTable<HashMap<String, Object>> getTableDocumentosIncluidos()
    {
        if (tableDocumentosIncluidos == null)
        {
            tableDocumentosIncluidos =
                new UnicoTable<HashMap<String, Object>>(getColunasDocumentos());
        }

        return tableDocumentosIncluidos;
    }
    
    /**
     * Same columns as the origin and included tables, built from a fresh list.
     */
    public UnicoTable<HashMap<String, Object>> getTableDocumentosEndossados()
    {
        if (tableDocumentosEndossados == null)
        {
            tableDocumentosEndossados =
                new UnicoTable<HashMap<String, Object>>(getColunasDocumentos());
        }

        return tableDocumentosEndossados;
    }
    
    /**
     * Filled by the events listener even when the orders tab was not added in initComponents.
     */
    public UnicoTable<HashMap<String, Object>> getTablePedidos()
    {
        if (tablePedidos == null)
        {
            tablePedidos =
                new UnicoTable<HashMap<String, Object>>(getColunasPedidos());
        }

        return tablePedidos;
    }
    
    /**
     * Unlike the map-based tables, this table holds FinanceiroLancamento objects, so its columns
     * must name properties of that type.
     */
    public UnicoTable<FinanceiroLancamento> getTableLancamentosFinanceiro()
    {
        if (tableLancamentosFinanceiro == null)
        {
        	tableLancamentosFinanceiro =
                new UnicoTable<FinanceiroLancamento>(getColunasLancamentosFinanceiro());
        }

        return tableLancamentosFinanceiro;
    }
    
    /**
     * Holds ContaCorrenteLancamento rows taken from the selected event's map.
     */
    public UnicoTable<ContaCorrenteLancamento> getTableLancamentosCaixa()
    {
        if (tableLancamentosCaixa == null)
        {
        	tableLancamentosCaixa = new UnicoTable<ContaCorrenteLancamento>(getColunasLancamentosCaixa());
        }

        return tableLancamentosCaixa;
    }
    
    /**
     * Three columns: plain text, a LocalDate rendered column and a BigDecimalCellRenderer(2)
     * column.
     */
    private List<UnicoTableModelTwoColuna> getColunasPedidos()
    {
        List<UnicoTableModelTwoColuna> modelo = new ArrayList<UnicoTableModelTwoColuna>();

        modelo.add(new UnicoTableModelTwoColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii("")));
        modelo.add(new UnicoTableModelTwoColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
        modelo.add(new UnicoTableModelTwoColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));

        return modelo;
    }
    
    /**
     * Eight columns, each with an int size: 155, 100 and 350, then four of 100 and one of 99,
     * ending with 100, for 1104 in total. The third column passes an empty string where the others
     * pass a label call. Columns four to six use date renderers, and column seven uses a
     * BigDecimal renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasDocumentos()
    {
        List<UnicoTableModelTwoColuna> modelo = new ArrayList<UnicoTableModelTwoColuna>();

        modelo.add(new UnicoTableModelTwoColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 155));
        modelo.add(new UnicoTableModelTwoColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 100));
        modelo.add(new UnicoTableModelTwoColuna(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), "", 350));

        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 99, new BigDecimalCellRenderer(2)));

        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 100));
        return modelo;
    }

    /**
     * Nine columns for the event maps: the second uses a LocalDate renderer, the third a
     * LocalDateTime renderer and the eighth a BigDecimal renderer. The other six use the default
     * rendering.
     */
    private List<UnicoTableModelTwoColuna> getColunasEventos()
    {
        List<UnicoTableModelTwoColuna> modelo = new ArrayList<UnicoTableModelTwoColuna>();

        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), new LocalDateTimeCellRenderer("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));

        return modelo;
    }
    
    /**
     * One renderer of each kind is shared by several columns. Swing cell renderers only draw one
     * cell at a time, so sharing them is enough here. That gives two date columns of 80, followed
     * by eight BigDecimal columns: four of 100 and four of 80.
     */
    private List<UnicoTableModelTwoColuna> getColunasLancamentosFinanceiro()
    {
    	BigDecimalCellRenderer cellRenderer = new BigDecimalCellRenderer(2);
    	LocalDateCellRenderer dateCellRenderer = new LocalDateCellRenderer("");
    	
        List<UnicoTableModelTwoColuna> modelo = new ArrayList<UnicoTableModelTwoColuna>();

        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 144));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 80, dateCellRenderer));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 80, dateCellRenderer));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 100, cellRenderer));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 100, cellRenderer));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 100, cellRenderer));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 100, cellRenderer));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 80, cellRenderer));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 80, cellRenderer));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 80, cellRenderer));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 80, cellRenderer));

        return modelo;
    }
    
    /**
     * Five columns of sizes 324, 100, 40, 110 and 450. The second is a date column and the fourth
     * a BigDecimal column.
     */
    private List<UnicoTableModelTwoColuna> getColunasLancamentosCaixa()
    {
        List<UnicoTableModelTwoColuna> modelo = new ArrayList<UnicoTableModelTwoColuna>();

        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 324));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 100, new LocalDateCellRenderer("")));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 40));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 110, new BigDecimalCellRenderer(2)));
        modelo.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 450));
        
        return modelo;
    }
    
    /**
     * Does nothing without a record. Otherwise it fills the document field and loads the event
     * rows through the FinanceiroDadoRN singleton. The detail tables stay empty until a row is
     * selected, because no row is selected here.
     */
    public void carregarDados()
    {
        if (financeiro == null)
            return;

        getEditDocumento().setText(financeiro.getDocumento());
        getTableEventos().setFonteDados(FinanceiroDadoRN.getInstance().buscarDadosReferencia(financeiro));
        // Notifies the events table so the rows just set are drawn. The selection listener does
        // not run until the user or other code selects a row.
        getTableEventos().fireTableDataChanged();
    }
}
