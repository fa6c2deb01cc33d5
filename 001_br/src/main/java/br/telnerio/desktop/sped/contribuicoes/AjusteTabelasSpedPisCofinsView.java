/*
 * Swing panel for picking invoice items and the PIS/COFINS values to apply to them. The filter
 * form's period, entity, operation type and tax choice go into filtraDados, which loads the
 * matching items into a table. In that table each row can be ticked, and buscaItens returns the
 * ticked rows. The operation type combo decides which tax fields are enabled and which are
 * cleared. One boolean property of the session's branch changes both the tax form and the table
 * columns. It gives one contribution field and one column, or two of each, and the two layouts
 * must stay in step.
 */
package br.telnerio.desktop.sped.contribuicoes;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoSocialApurada;
import br.telnerio.desktop.UnicoPromptTextFieldReceitaSemContribuicao;
import br.telnerio.desktop.UnicoPromptTextFieldTipoCredito;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.WindowListenerBuilder;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Built once in the constructor. All child components come from lazy getters, so any getter can be
 * called before or after initComponents and returns the same instance.
 */
public class AjusteTabelasSpedPisCofinsView extends UnicoFormPanel {

    public static final long serialVersionUID = -849263344020226326L;
    private UnicoPeriodoComponente editPeriodo;
    private UnicoEntidadeComponente comboEntidade;
    private UnicoEnumComboBox<TipoOperacao> comboTipoOperacao;
    private UnicoComboBox comboTributacao;
    private UnicoPromptTextFieldContribuicaoSocialApurada editContribuicaoSocial;
    private UnicoPromptTextFieldContribuicaoSocialApurada editContribuicaoSocialCofins;
    private UnicoPromptTextFieldTipoCredito editTipoCredito;
    private UnicoPromptTextFieldReceitaSemContribuicao editReceitaSemContribuicao;
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofins;
    private UnicoButton botaoFiltrar;
    private UnicoButton botaoSelecionarTodos;
    private UnicoButton botaoLimparSelecao;
    private UnicoTable<MapResultSet> tableItens;

    public AjusteTabelasSpedPisCofinsView() {
        super();
        initComponents();
    }

    /**
     * Adds five blocks in this order: filters, tax fields, filter button, item table and selection
     * buttons. It then packs the forms and calls atualizaComponentes, so the enable and clear
     * state matches the operation type selected at start.
     */
    private void initComponents() {
        UnicoForm formFiltros = new UnicoForm(WindowListenerBuilder.IIiiIiiiiIIii(""));

        formFiltros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
            getEditPeriodo(), 50, true);
        formFiltros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
            getComboEntidade(), 50, true);
        formFiltros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
            getComboTipoOperacao(), 15, false);
        formFiltros.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
            getComboTributacao(), 15, true);

        this.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), formFiltros, true);

        UnicoForm formTributos = new UnicoForm(WindowListenerBuilder.IIiiIiiiiIIii(""));

        formTributos.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
            getComboCstPisCofins(), 59, true);
        formTributos.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
            getEditTipoCredito(), 12, false);
        // The prompt field's display text sits in its own slot beside the code field, so the user
        // sees the description for the entered code.
        formTributos.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
            getEditTipoCredito().getTextDisplay(), 45, false, true);

        // This branch must match the one in getColunasTableModel and getTableItens. With the
        // property on, two contribution fields are laid out. With it off, only
        // getEditContribuicaoSocial is placed and the COFINS field never appears on screen.
        if(this.isHabilitaContribuicaoSocialDiferente()) {
            formTributos.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                getEditContribuicaoSocial(), 12, false);
            formTributos.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null,
                getEditContribuicaoSocial().getTextDisplay(), 45, false, true);
            formTributos.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
                getEditContribuicaoSocialCofins(), 12, false);
            formTributos.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
                getEditContribuicaoSocialCofins().getTextDisplay(), 45, false, true);
        } else {
            formTributos.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                getEditContribuicaoSocial(), 12, false);
            formTributos.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), null,
                getEditContribuicaoSocial().getTextDisplay(), 45, false, true);
        }

        formTributos.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
            getEditReceitaSemContribuicao(), 12, false);
        formTributos.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
            getEditReceitaSemContribuicao().getTextDisplay(), 45, false, true);

        this.add(WindowListenerBuilder.IIiiIiiiiIIii(""), formTributos, true);

        UnicoForm formBotaoFiltrar = new UnicoForm();

        formBotaoFiltrar.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getBotaoFiltrar(), 10, true);

        this.add(WindowListenerBuilder.IIiiIiiiiIIii(""), formBotaoFiltrar, true);

        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();

        // The table is created here through getTableItens, which builds its columns and widths on
        // first call.
        panel.setTable(this.getTableItens());

        panel.setPreferredSize(new Dimension(910, 160));

        this.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), panel, true);

        UnicoForm formSelecao = new UnicoForm();

        formSelecao.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), getBotaoSelecionarTodos(), 5, false);
        formSelecao.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getBotaoLimparSelecao(), 5, true);

        this.add(WindowListenerBuilder.IIiiIiiiiIIii(""), formSelecao, true);

        this.packAllForms();

        this.atualizaComponentes();
    }

    /**
     * Created on first call, with its listener attached only then, so repeated calls never add a
     * second listener.
     */
    public UnicoButton getBotaoFiltrar() {

        if(botaoFiltrar == null) {

            botaoFiltrar = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.FILTRO);
            botaoFiltrar.addActionListener(new AbstractAction() {

                public static final long serialVersionUID = -6502316026036805969L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Clicking the button reloads the table from the current filter values.
                    filtraDados();
                }
            });
        }

        return botaoFiltrar;
    }

    public UnicoButton getBotaoLimparSelecao() {

        if(botaoLimparSelecao == null) {

            // Text is empty; the button shows only the icon and the label passed as its second
            // argument.
            botaoLimparSelecao = new UnicoButton("", EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoLimparSelecao.addActionListener(new AbstractAction() {

                public static final long serialVersionUID = -2834029739587551537L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Passing false unticks every loaded row.
                    selecionaRegistros(false);
                }
            });
        }

        return botaoLimparSelecao;
    }

    public UnicoButton getBotaoSelecionarTodos() {

        if(botaoSelecionarTodos == null) {

            botaoSelecionarTodos = new UnicoButton("", WindowListenerBuilder.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.ATIVAR_SISTEMA);
            botaoSelecionarTodos.addActionListener(new AbstractAction() {

                public static final long serialVersionUID = 6034090275571922023L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Passing true ticks every loaded row.
                    selecionaRegistros(true);
                }
            });
        }

        return botaoSelecionarTodos;
    }

    /**
     * Writes the given flag into each row of the table's data source. It then fires a data-changed
     * event so the checkbox column repaints, because changing the rows directly sends no event of
     * its own.
     */
    public void selecionaRegistros(final boolean selecionar) {

        for (MapResultSet item : this.getTableItens()
            .getFonteDados()) {
            item.put(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), Boolean.valueOf(selecionar));
        }

        this.getTableItens()
            .fireTableDataChanged();
    }

    /**
     * On first call, builds the table from getColunasTableModel and caps each column's width by
     * index. The widths must follow the same order and the same property branch as the column
     * list, or a width lands on the wrong column. With the property off there are 12 columns: ten
     * fixed, one contribution and one last, which gets 140 at index 11. With it on there are 13,
     * and the last column is at index 12.
     */
    public UnicoTable<MapResultSet> getTableItens() {

        if(this.tableItens == null) {

            this.tableItens = new UnicoTable<MapResultSet>(this.getColunasTableModel());

            // Larguras máximas na ordem das colunas de getColunasTableModel()
            int indiceColuna = 0;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(30);
            indiceColuna++;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(90);
            indiceColuna++;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(90);
            indiceColuna++;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(150);
            indiceColuna++;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(60);
            indiceColuna++;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(50);
            indiceColuna++;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(50);
            indiceColuna++;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(50);
            indiceColuna++;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(50);
            indiceColuna++;

            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(70);
            indiceColuna++;

            // Two width slots when the property is on, one when it is off, matching the extra
            // column added in getColunasTableModel.
            if(this.isHabilitaContribuicaoSocialDiferente()) {

                this.tableItens.getColumnModel()
                    .getColumn(indiceColuna)
                    .setMaxWidth(100);
                indiceColuna++;

                this.tableItens.getColumnModel()
                    .getColumn(indiceColuna)
                    .setMaxWidth(160);
                indiceColuna++;

            } else {

                this.tableItens.getColumnModel()
                    .getColumn(indiceColuna)
                    .setMaxWidth(100);
                indiceColuna++;
            }

            // The final column, at index 11 or 12 depending on the property.
            this.tableItens.getColumnModel()
                .getColumn(indiceColuna)
                .setMaxWidth(140);
            indiceColuna++;
        }

        return this.tableItens;
    }

    /**
     * Builds a new column list and new renderers on each call. Column 0 uses JIDE's checkbox
     * renderer and editor, which makes it the editable tick column. Column 2 is shown with a date
     * renderer. One BigDecimalCellRenderer, built with argument 2, is shared by columns 4, 6 and
     * 8.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {

        BigDecimalCellRenderer bdCellRenderer = new BigDecimalCellRenderer(2);

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), "", new BooleanCheckBoxCellRenderer(),
            new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
            WindowListenerBuilder.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
            WindowListenerBuilder.IIiiIiiiiIIii(""), new DateCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
            WindowListenerBuilder.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
            WindowListenerBuilder.IIiiIiiiiIIii(""), bdCellRenderer));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
            WindowListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, 0));
        colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""),
            EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), bdCellRenderer, 0));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
            WindowListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, 0));
        colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""),
            EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), bdCellRenderer, 0));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
            WindowListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, 0));

        // Adds one extra column when the property is on, giving 13 columns in total instead of 12.
        if(this.isHabilitaContribuicaoSocialDiferente()) {

            colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""),
                EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), null, 0));
            colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                WindowListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, 0));

        } else {

            colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""),
                EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), null, 0));
        }

        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
            WindowListenerBuilder.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, 0));

        return colunas;
    }

    /**
     * Created on first call and placed on the form in both property branches.
     */
    public UnicoPromptTextFieldContribuicaoSocialApurada getEditContribuicaoSocial() {

        if(editContribuicaoSocial == null) {
            editContribuicaoSocial = new UnicoPromptTextFieldContribuicaoSocialApurada();
        }

        return editContribuicaoSocial;
    }

    /**
     * Created on first call. initComponents places it only when the property is on, but
     * limparComponentes still calls this getter and resets the value.
     */
    public UnicoPromptTextFieldContribuicaoSocialApurada getEditContribuicaoSocialCofins() {

        if(editContribuicaoSocialCofins == null) {
            editContribuicaoSocialCofins = new UnicoPromptTextFieldContribuicaoSocialApurada();
        }

        return editContribuicaoSocialCofins;
    }

    public UnicoPromptTextFieldTipoCredito getEditTipoCredito() {

        if(editTipoCredito == null) {
            editTipoCredito = new UnicoPromptTextFieldTipoCredito();
        }

        return editTipoCredito;
    }

    public UnicoPromptTextFieldReceitaSemContribuicao getEditReceitaSemContribuicao() {

        if(editReceitaSemContribuicao == null) {
            editReceitaSemContribuicao = new UnicoPromptTextFieldReceitaSemContribuicao();
        }

        return editReceitaSemContribuicao;
    }

    /**
     * The null entries give an empty choice. atualizaComponentes and limparComponentes select it
     * to leave no CST chosen.
     */
    public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofins() {

        if(comboCstPisCofins == null) {
            comboCstPisCofins = new UnicoEnumComboBox<CstPisCofins>(CstPisCofins.class, "");
            comboCstPisCofins.addItem(null);
            comboCstPisCofins.insertItemAt(null, 0);
        }

        return comboCstPisCofins;
    }

    public UnicoEnumComboBox<TipoOperacao> getComboTipoOperacao() {

        if(comboTipoOperacao == null) {

            comboTipoOperacao = new UnicoEnumComboBox<TipoOperacao>(TipoOperacao.class, "");

            // Enable and clear state is refreshed when focus leaves the combo, not when the
            // selection changes. A new operation type only takes effect once the user moves away.
            comboTipoOperacao.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(final FocusEvent e) {

                    // Temporary focus loss, such as switching windows, is ignored, so the
                    // dependent fields are not cleared without a real move to another field.
                    if(!e.isTemporary()) {
                        atualizaComponentes();
                    }
                }
            });
        }

        return comboTipoOperacao;
    }

    public UnicoEntidadeComponente getComboEntidade() {

        if(comboEntidade == null) {

            // Lists entities of every type, and PERMITIR lets inactive records be chosen as well.
            comboEntidade = new UnicoEntidadeComponente(TipoEntidade.TODOS);
            comboEntidade.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.PERMITIR);
        }

        return comboEntidade;
    }

    public UnicoPeriodoComponente getEditPeriodo() {

        if(editPeriodo == null) {

            // Defaults to the first and last day of the current month and is marked as required.
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
            editPeriodo.setObrigatorio(true);
        }

        return editPeriodo;
    }

    public UnicoComboBox getComboTributacao() {

        if(comboTributacao == null) {

            // Holds two options. filtraDados only checks whether index 0 is selected, so their
            // order sets the usarTributacao flag.
            comboTributacao = new UnicoComboBox("");
            comboTributacao.addItem(WindowListenerBuilder.IIiiIiiiiIIii(""));
            comboTributacao.addItem(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }

        return comboTributacao;
    }

    /**
     * Restores the defaults and empties the table. The operation type is set to ENTRADA before
     * atualizaComponentes runs, so that call clears the contribution and revenue fields that are
     * enabled only for SAIDA.
     */
    public void limparComponentes() {
        getEditPeriodo().setDataInicial(DataHoraFactory.getLocalDateInicioMes());
        getEditPeriodo().setDataFinal(DataHoraFactory.getLocalDateFimMes());

        // The cast picks the Long overload of setValor, so null clears the entity.
        getComboEntidade().setValor((Long)null);

        getComboTipoOperacao().setSelectedItem(TipoOperacao.ENTRADA);

        getComboTributacao().setSelectedIndex(0);

        getComboCstPisCofins().setSelectedItem(null);

        getEditTipoCredito().setValor((Long)null);

        getEditContribuicaoSocial().setValor((Long)null);
        getEditContribuicaoSocialCofins().setValor((Long)null);

        getEditReceitaSemContribuicao().setValor((Long)null);

        // The data source becomes null, and the event makes the table repaint as empty.
        getTableItens().setFonteDados(null);
        getTableItens().fireTableDataChanged();

        atualizaComponentes();
    }

    /**
     * ENTRADA enables the CST combo and the credit type field. SAIDA enables the contribution and
     * revenue-without-contribution fields. It then clears the group that is not in use. For
     * example, choosing SAIDA leaves the CST combo with no selection and the credit type empty,
     * and any value other than ENTRADA goes into this else branch. The COFINS contribution field
     * is neither enabled nor cleared here.
     */
    public void atualizaComponentes() {

        getComboCstPisCofins().setEnabled(getComboTipoOperacao().getSelectedItem().equals(TipoOperacao.ENTRADA));
        getEditTipoCredito().setEnabled(getComboTipoOperacao().getSelectedItem().equals(TipoOperacao.ENTRADA));

        getEditContribuicaoSocial().setEnabled(getComboTipoOperacao().getSelectedItem().equals(TipoOperacao.SAIDA));
        getEditReceitaSemContribuicao().setEnabled(getComboTipoOperacao().getSelectedItem().equals(TipoOperacao.SAIDA));

        // Clearing after the enable step means a disabled field never keeps a value that a later
        // step could read.
        if(getComboTipoOperacao().getSelectedItem().equals(TipoOperacao.ENTRADA)) {

            getEditContribuicaoSocial().setValor((Long)null);
            getEditReceitaSemContribuicao().setValor((Long)null);

        } else {

            getComboCstPisCofins().setSelectedItem(null);
            getEditTipoCredito().setValor((Long)null);
        }
    }

    /**
     * Only the filter form is read here. The CST, credit type, contribution and revenue fields do
     * not reach the query. The results replace the table's data source completely, so any rows
     * ticked before are lost.
     */
    public void filtraDados() {

        LocalDate dataEmissaoInicial = this.getEditPeriodo()
            .getDataInicial();
        LocalDate dataEmissaoFinal = this.getEditPeriodo()
            .getDataFinal();

        TipoOperacao tipoOperacao = (TipoOperacao)this.getComboTipoOperacao()
            .getSelectedItem();

        // True only when the first tributação option is selected.
        boolean usarTributacao = this.getComboTributacao()
            .getSelectedIndex() == 0;

        // May be null after limparComponentes, and it is passed on to the query as null.
        Long idEntidade = this.getComboEntidade()
            .getValor();

        NotaFiscalItemCommonRN notaFiscalItemRN = NotaFiscalItemCommonRN.getInstance();

        // The operation type chooses which of two keys goes to the query. The branch id comes from
        // the context's current branch.
        List<MapResultSet> itens = notaFiscalItemRN.buscaItensParaAjuste(dataEmissaoInicial, dataEmissaoFinal,
            tipoOperacao.equals(TipoOperacao.ENTRADA) ? WindowListenerBuilder.IIiiIiiiiIIii("")
                : EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), usarTributacao,
            idEntidade, Contexto.getInstance()
                .getFilial()
                .getId());

        // Setting the data alone does not refresh the view, so the event below is needed for the
        // new rows to appear.
        this.getTableItens()
            .setFonteDados(itens);
        this.getTableItens()
            .fireTableDataChanged();
    }

    /**
     * Returns a new list holding, in table order, the rows whose flag is true. The table's own
     * data is left as it is.
     */
    public List<MapResultSet> buscaItens() {

        List<MapResultSet> itens = new ArrayList<MapResultSet>();

        for (MapResultSet item : this.getTableItens()
            .getFonteDados()) {

            if((Boolean)item.get(WindowListenerBuilder.IIiiIiiiiIIii(""))) {
                itens.add(item);
            }
        }

        return itens;
    }

    /**
     * Read again on every call, for the branch of the current session. The constructor reads it
     * several times, once in initComponents and once each in getTableItens and
     * getColunasTableModel, and the form and the columns only line up if all these reads give the
     * same value.
     */
    private boolean isHabilitaContribuicaoSocialDiferente() {

        // Propriedade 253: contribuição social separada para PIS/PASEP e COFINS
        return PropriedadeRN.getInstance()
            .getPropriedadeBoolean(Contexto.getInstance()
                .getSessao()
                .getFilial(), 253);
    }
}
