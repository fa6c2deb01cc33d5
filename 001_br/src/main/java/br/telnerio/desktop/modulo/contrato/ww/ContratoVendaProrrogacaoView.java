/*
 * Builds a Swing form panel that loads sales contracts into a checkbox table, lets the user select
 * them, and shows running totals, alongside a quantity field and a period-type combo that other
 * code can read through public getters. Clicking the load button reads the filter fields, asks
 * ContratoVendaRN.buscarContratosParaProrrogacao for matching contracts, and installs the result
 * as the table's data source. The table overrides fireTableDataChanged and setValueAt, so loading,
 * select all, clear all and ticking a checkbox each end in atualizaTotais. Whether listaContratos
 * is empty decides the layout: with a preset list the filter panel is hidden and the constructor
 * runs a load at once.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.contrato.regranegocio.TipoContratoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Each component below is created lazily by its getter on first call, so code must go through the
 * getters rather than the fields, which stay null until then.
 */
public class ContratoVendaProrrogacaoView extends UnicoFormPanel {

    public static final long serialVersionUID = 1L;

    private UnicoComboBox comboTipoPeriodo;
    private UnicoNumberField editQuantidade;
    private UnicoPromptTextFieldEntidade editCliente;
    private UnicoAutoCompletionComboBox comboTipoContrato;
    private UnicoEnumComboBox<StatusContrato> comboStatus;
    private UnicoDateField editPeriodoEmissaoInicial;
    private UnicoDateField editPeriodoEmissaoFinal;
    private UnicoDateField editPeriodoVencimentoInicial;
    private UnicoDateField editPeriodoVencimentoFinal;
    private UnicoButton botaoCarregar;
    private UnicoTable<ContratoVenda> tableContratos;
    private UnicoButton botaoMarcarTodos;
    private UnicoButton botaoDesmarcarTodos;
    private UnicoNumberField editTotalContratos;
    private UnicoNumberField editTotalContratosSelecionados;
    private UnicoTextField editQuantidadeContratosSelecionados;

    /**
     * Preset contracts given to the constructor; used both to choose the layout and as the last
     * argument of every load query.
     */
    List<ContratoVenda> listaContratos;

    /**
     * The list must be assigned before initComponents, because the layout branches there read it.
     */
    public ContratoVendaProrrogacaoView(List<ContratoVenda> listaContratos) {
        super();
        this.listaContratos = listaContratos;
        initComponents();

        // With a preset list, the quantity is set to 1 (5 & 3) and a load is triggered through the
        // button's own listener, so the table is filled as soon as the panel is built.
        if(!Util.listNullOrEmpty(this.listaContratos)){
            this.getEditQuantidade().setValor(5 & 3);
            this.getBotaoCarregar().doClick();
        }
    }

    public void initComponents(){

        // The panel holding the quantity and period-type fields is always added, whichever layout
        // is chosen.
        UnicoForm panelQuantidadeMeses = new UnicoForm(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

        panelQuantidadeMeses.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditQuantidade(), 0xA & 127, (2 & 5) != 0, (2 & 5) != 0);
        panelQuantidadeMeses.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, getComboTipoPeriodo(), 0x5B & 46, (3 ^ 3) != 0, (3 ^ 3) != 0);
        
        // The load button is placed in exactly one of two panels: here when a preset list exists,
        // since the filter panel is not shown in that case.
        if(!Util.listNullOrEmpty(this.listaContratos))
        	panelQuantidadeMeses.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getBotaoCarregar(), 0x4F & 63, 5 >> 2 != 0);

        // The filter fields are always created and placed on this panel, even when it is left off
        // the screen; the load listener still reads them, and they then stay empty unless set
        // through their getters.
        UnicoForm panelFiltro = new UnicoForm(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        panelFiltro.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getEditPeriodoEmissaoInicial(), 79 & 63, (4 & 3) != 0, (3 & 4) != 0);
        panelFiltro.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getEditPeriodoEmissaoFinal(), 111 & 31, (3 ^ 3) != 0, (3 ^ 3) != 0);
        panelFiltro.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getEditPeriodoVencimentoInicial(), 47 & 95, (2 & 5) != 0, (2 & 5) != 0);
        panelFiltro.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getEditPeriodoVencimentoFinal(), 47 & 95, (3 & 4) != 0, -(-1) != 0);
        panelFiltro.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), "", getEditCliente(), 116 & 31, (2 & 5) != 0, (2 & 5) != 0);
        // The client picker and its text display are added as two separate components on the same
        // row group.
        panelFiltro.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, getEditCliente().getTextDisplay(), 51 & 126, 3 >> 2 != 0, 3 >> 2 != 0);
        panelFiltro.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getComboTipoContrato(), 127 & 30, 5 >> 3 != 0, 5 >> 3 != 0);
        panelFiltro.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), getComboStatus(), 62 & 95, (3 & 4) != 0, (3 & 4) != 0);
        
        // Without a preset list, the load button sits with the filters instead; the two conditions
        // are exact opposites, so it is never added twice.
        if(Util.listNullOrEmpty(this.listaContratos))
        	panelFiltro.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), getBotaoCarregar(), 0x4F & 63, -(-1) != 0);

        // Both caption labels get orientation 4 before being placed next to the totals fields.
        UnicoLabel labelTotalContrato = new UnicoLabel(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        labelTotalContrato.setOrientation(-(-4));
        UnicoLabel labelTituloTotalSelecionados = new UnicoLabel(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        labelTituloTotalSelecionados.setOrientation(-(-4));

        // Totals are read-only fields filled only by atualizaTotais.
        UnicoForm panelTotais = new UnicoForm();
        panelTotais.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, labelTotalContrato, 0x4bc3 & 0x37bf, (3 & 4) != 0, (3 & 4) != 0);
        panelTotais.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getEditTotalContratos(), 95 & 52, (3 & 4) != 0, (4 ^ 5) != 0);
        panelTotais.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, labelTituloTotalSelecionados, 16302 & 17151, (3 & 4) != 0, (3 & 4) != 0);
        panelTotais.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null, getEditQuantidadeContratosSelecionados(), 95 & 52, (3 & 4) != 0, (3 & 4) != 0);
        panelTotais.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), getEditTotalContratosSelecionados(), 20, (3 ^ 3) != 0, (4 ^ 5) != 0);

        // The select all and clear all buttons are attached beside the contracts table.
        UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
        panelTable.setLarguraPadraoBotao(120);
        panelTable.setTable(getTableContratos());
        panelTable.addBotao(getBotaoMarcarTodos());
        panelTable.addBotao(getBotaoDesmarcarTodos());

        UnicoFormPanel panelBaixar = new UnicoFormPanel();
        panelBaixar.setTitulo(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        panelBaixar.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), panelTable, true);
        panelBaixar.add(ImpressaoOSUtil.IIiiIiiiiIIii(""), panelTotais, true);

        add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), panelQuantidadeMeses, true);
        
        // The filter panel is left out when contracts were preset, which leaves a three-section
        // layout reduced to two.
        if(Util.listNullOrEmpty(this.listaContratos))
        	add(ImpressaoOSUtil.IIiiIiiiiIIii(""), panelFiltro, true);
        
        add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), panelBaixar, true);


    }

    public UnicoPromptTextFieldEntidade getEditCliente() {
        if (editCliente == null) {
            // The lookup is limited to client entities, and its getValor object supplies the id
            // used by the load query.
            editCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.CLIENTE});
        }
        return editCliente;
    }

    public UnicoEnumComboBox<StatusContrato> getComboStatus() {
        if (comboStatus == null) {
            comboStatus = new UnicoEnumComboBox<StatusContrato>(StatusContrato.class,ImpressaoOSUtil.IIiiIiiiiIIii(""));
            // Inserts an empty entry at index 0 (3 >> 2), so choosing it makes getValor return
            // null and the load query gets no status filter.
            comboStatus.insertItemAt(null, 3 >> 2);
        }
        return comboStatus;
    }

    public UnicoDateField getEditPeriodoEmissaoInicial() {
        if (editPeriodoEmissaoInicial == null) {
            editPeriodoEmissaoInicial = new UnicoDateField(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return editPeriodoEmissaoInicial;
    }

    public UnicoDateField getEditPeriodoEmissaoFinal() {
        if (editPeriodoEmissaoFinal == null) {
            editPeriodoEmissaoFinal = new UnicoDateField(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return editPeriodoEmissaoFinal;
    }

    public UnicoDateField getEditPeriodoVencimentoInicial() {
        if (editPeriodoVencimentoInicial == null) {
            editPeriodoVencimentoInicial = new UnicoDateField(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return editPeriodoVencimentoInicial;
    }

    public UnicoDateField getEditPeriodoVencimentoFinal() {
        if (editPeriodoVencimentoFinal == null) {
            editPeriodoVencimentoFinal = new UnicoDateField(ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return editPeriodoVencimentoFinal;
    }

    public UnicoAutoCompletionComboBox getComboTipoContrato() {
        if (comboTipoContrato == null) {
            comboTipoContrato = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""), null);
            // Options and lookups for this combo come from TipoContratoRN, and getValorLong yields
            // the chosen type's id for the query.
            comboTipoContrato.setRegraNegocio(TipoContratoRN.getInstance());
        }
        return comboTipoContrato;
    }

    public UnicoButton getBotaoCarregar() {
        if (botaoCarregar == null) {
            botaoCarregar = new UnicoButton(ImpressaoOSUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            botaoCarregar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    try {

                        // A missing client gives a null id instead of calling getId on null, so
                        // the query runs without a client filter.
                        Long idCliente = ContratoVendaProrrogacaoView.this.getEditCliente().getValor() != null ? ContratoVendaProrrogacaoView.this.getEditCliente().getValor().getId() : null;
                        Long idTipoContrato = ContratoVendaProrrogacaoView.this.getComboTipoContrato().getValorLong();
                        // Status is wrapped in a one-element list below only when chosen; the
                        // blank entry sends null.
                        StatusContrato status = ContratoVendaProrrogacaoView.this.getComboStatus().getValor();

                        // All four date bounds are passed as read, which may be null for blank
                        // fields; the preset list is passed even when empty.
                        ContratoVendaProrrogacaoView.this.getTableContratos().setFonteDados(ContratoVendaRN.getInstance().buscarContratosParaProrrogacao(
                                ContratoVendaProrrogacaoView.this.getEditPeriodoEmissaoInicial().getLocalDate(),
                                ContratoVendaProrrogacaoView.this.getEditPeriodoEmissaoFinal().getLocalDate(),
                                ContratoVendaProrrogacaoView.this.getEditPeriodoVencimentoInicial().getLocalDate(),
                                ContratoVendaProrrogacaoView.this.getEditPeriodoVencimentoFinal().getLocalDate(),
                                idCliente, idTipoContrato,
                                status != null ? Collections.singletonList(status) : null,
                                ContratoVendaProrrogacaoView.this.listaContratos
                        ));

                        // Calling this after setFonteDados is what fills the totals, since the
                        // override runs atualizaTotais.
                        ContratoVendaProrrogacaoView.this.getTableContratos().fireTableDataChanged();

                        // An empty or null result shows a warning message but leaves the empty
                        // table in place.
                        if(Util.listNullOrEmpty(ContratoVendaProrrogacaoView.this.getTableContratos().getFonteDados())){
                            MensagemSistema.showMensagemAtencao(GoConfigCampo.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
                        }

                    } catch (UnicoMensagemUsuarioException uniEx) {
                        // Only UnicoMensagemUsuarioException is caught and handed to the shared
                        // error handler; other exceptions propagate out of the listener.
                        UnicoTratamentoExcecao.tratarErro(uniEx);
                    }
                }
            });
        }
        return botaoCarregar;
    }

    public UnicoTable<ContratoVenda> getTableContratos() {
        if (tableContratos == null) {
            // The anonymous subclass hooks the two model-change points so the totals never lag
            // behind the table's data.
            tableContratos = new UnicoTable<ContratoVenda>(getColunas()) {

                @Override
                public void fireTableDataChanged() {
                    super.fireTableDataChanged();
                    atualizaTotais();
                }

                @Override
                public void setValueAt(Object value, int row, int column) {
                    super.setValueAt(value, row, column);
                    // Only column 0, the checkbox column from getColunas, changes the selection,
                    // so only edits there recalculate totals.
                    if (column == 0) {
                        atualizaTotais();
                    }
                }
            };
            // Works out to a preferred viewport of 1024 by 400 pixels (0x44ac & 0x3f53, 25072 &
            // 8095).
            tableContratos.setPreferredScrollableViewportSize(new Dimension(0x44ac & 0x3f53, 25072 & 8095));
        }
        return tableContratos;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        // Renderer instances are shared: the checkbox pair serves column 0 and one date renderer
        // serves both date columns.
        BooleanCheckBoxCellRenderer RENDERER = new BooleanCheckBoxCellRenderer();
        BooleanCheckBoxCellEditor EDITOR = new BooleanCheckBoxCellEditor();

        // The BigDecimal renderer is built with 2 and used for the last column.
        BigDecimalCellRenderer REND_BIG = new BigDecimalCellRenderer(-(-2));
        LocalDateCellRenderer DATE_RENDERER = new LocalDateCellRenderer("");

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

        // This checkbox column must stay first, because the setValueAt override in
        // getTableContratos tests for column index 0.
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), 25 & 127, RENDERER, EDITOR));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), 70 & 127));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), ImplantarHashPafNfce.IIiiIiiiiIIii(""), 0x39be & 0x46d7));
        colunas.add(new UnicoTableModelTwoColuna(ImpressaoOSUtil.IIiiIiiiiIIii(""), "", 126 & 71));
        colunas.add(new UnicoTableModelTwoColuna(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), 0x691f & 0x17f7));
        colunas.add(new UnicoTableModelTwoColuna(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), 94 & 123, DATE_RENDERER));
        colunas.add(new UnicoTableModelTwoColuna(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), 126 & 103, DATE_RENDERER));
        colunas.add(new UnicoTableModelTwoColuna(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), 113 & 94, REND_BIG));

        return colunas;

    }

    public UnicoButton getBotaoMarcarTodos() {
        if (botaoMarcarTodos == null) {
            botaoMarcarTodos = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
            botaoMarcarTodos.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // 3 >> 1 is 1, so this passes true and selects every loaded contract.
                    marcarDesmarcarTodos(3 >> 1 != 0);
                }
            });
        }
        return botaoMarcarTodos;
    }

    public UnicoButton getBotaoDesmarcarTodos() {
        if (botaoDesmarcarTodos == null) {
            botaoDesmarcarTodos = new UnicoButton(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoDesmarcarTodos.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // 2 & 5 is 0, so this passes false and clears every selection.
                    marcarDesmarcarTodos((2 & 5) != 0);
                }
            });

        }
        return botaoDesmarcarTodos;
    }

    /**
     * Sets the selected flag directly on each ContratoVenda in the data source, then refreshes the
     * table, whose override recomputes the totals; with no data loaded yet, nothing happens.
     */
    private void marcarDesmarcarTodos(boolean selecionado) {
        if (this.getTableContratos().getFonteDados() != null) {
            for (ContratoVenda contrato : this.getTableContratos().getFonteDados()) {
                contrato.setSelecionado(selecionado);
            }
            this.getTableContratos().fireTableDataChanged();
        }
    }

    public UnicoNumberField getEditTotalContratos() {
        if (editTotalContratos == null) {
            editTotalContratos = new UnicoNumberField("", ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // (3 & 4) is 0, so the field is disabled and serves as a display only.
            editTotalContratos.setEnabled((3 & 4) != 0);
        }
        return editTotalContratos;
    }

    public UnicoNumberField getEditTotalContratosSelecionados() {
        if (editTotalContratosSelecionados == null) {
            editTotalContratosSelecionados = new UnicoNumberField("", ImpressaoOSUtil.IIiiIiiiiIIii(""));
            // Disabled as well, since 2 & 5 evaluates to false.
            editTotalContratosSelecionados.setEnabled((2 & 5) != 0);
        }
        return editTotalContratosSelecionados;
    }

    public UnicoTextField getEditQuantidadeContratosSelecionados() {
        if (editQuantidadeContratosSelecionados == null) {
            // Built with 100 (126 & 101) as its first argument and disabled, so it only shows the
            // count text written by atualizaTotais.
            editQuantidadeContratosSelecionados = new UnicoTextField(126 & 101, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            editQuantidadeContratosSelecionados.setEnabled((2 & 5) != 0);
        }
        return editQuantidadeContratosSelecionados;
    }

    /**
     * Walks the table's data source once, adding every contract's valorTotal to the overall sum
     * and, for selected ones, also to the selected sum and count. Example: contracts worth 100, 50
     * and 25 with the first two selected give a total of 175, a selected total of 150 and a count
     * of 2. It reads the data source without a null check, so it relies on data having been set
     * before either table override fires.
     */
    final void atualizaTotais() {
        // 3 >> 2 is 0, so the count starts from zero.
        int totalSelecionados = 3 >> 2;
        BigDecimal totalContratos = BigDecimal.ZERO;
        BigDecimal totalContratosSelecionados = BigDecimal.ZERO;
        List<ContratoVenda> fonteDados = this.getTableContratos().getFonteDados();
        for (ContratoVenda contrato : fonteDados) {
            if (contrato.isSelecionado()) {
                totalContratosSelecionados = totalContratosSelecionados.add(contrato.getValorTotal());
                totalSelecionados++;
            }

            totalContratos = totalContratos.add(contrato.getValorTotal());
        }

        // The count text joins the selected count, a separator text and the number of loaded
        // contracts, as in 2, separator, 3 for the example above.
        this.getEditQuantidadeContratosSelecionados().setValor(totalSelecionados + ImpressaoOSUtil.IIiiIiiiiIIii("") + fonteDados.size());
        this.getEditTotalContratosSelecionados().setValor(totalContratosSelecionados);
        this.getEditTotalContratos().setValor(totalContratos);
    }


    /**
     * Holds two fixed entries added in order, so index 0 and index 1 always refer to the same
     * items.
     */
    public UnicoComboBox getComboTipoPeriodo() {
        if(comboTipoPeriodo == null) {
            comboTipoPeriodo = new UnicoComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            comboTipoPeriodo.addItem(ImpressaoOSUtil.IIiiIiiiiIIii(""));
            comboTipoPeriodo.addItem(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
        }
        return comboTipoPeriodo;
    }

    /**
     * The constructor writes 1 here when a preset list exists, and otherwise the field is left as
     * created.
     */
    public UnicoNumberField getEditQuantidade() {
        if(editQuantidade ==  null) {
            editQuantidade = new UnicoNumberField("", ImpressaoOSUtil.IIiiIiiiiIIii(""));
        }
        return editQuantidade;
    }
}
