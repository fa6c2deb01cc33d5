/*
 * Builds the Swing form for entering a manual accounting batch: a header with date and
 * description, an entry sub-form (debit account, credit account, value, optional cost-centre
 * apportionment panels, standard and complementary history), and a table of accumulated entries
 * with include, alter and delete buttons plus debit and credit totals. Components are created
 * lazily by getters and linked through listeners. Picking a date resolves the fiscal year and
 * pushes its id into both account prompts. Picking an account shows or clears its apportionment
 * panel. OK validates the entry, writes it into a new or the selected LoteManualItem, then
 * recomputes totals and clears the fields.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.HistoricoContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteManual;
import br.telnerio.commons.domain.pojo.contabil.LoteManualItem;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldHistoricoContabil;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.contabilidade.prompt.UnicoPromptTextFieldContaContabil;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelCentroCustoRateio;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * Panel whose shared state is itemAtual, which marks the row being edited, and ultimaContaDebito
 * and ultimaContaCredito, which remember the account each apportionment panel was last built for.
 * formLancamento is assigned only in initComponents, so the listeners that repack it rely on that
 * call having run before they fire.
 */
public class LoteManualView extends UnicoFormPanel<LoteManual> {

    public static final long serialVersionUID = -619176918692614790L;
    private UnicoTextField editDescricao;
    private UnicoNumberField editValorLote;
    private UnicoPromptTextFieldContaContabil editContaDebito;
    private UnicoPromptTextFieldContaContabil editContaCredito;

    private UnicoPromptTextFieldHistoricoContabil editHistoricoContabil;
    UnicoTextArea editHistoricoComplementar;

    UnicoDateField editData;

    private UnicoNumberField editValorLancamento;
    private UnicoNumberField editTotalDebito;
    private UnicoNumberField editTotalCredito;
    private UnicoTable<LoteManualItem> tableItens;
    private UnicoButton botaoIncluir;
    private UnicoButton botaoAlterar;
    private UnicoButton botaoExcluir;
    private UnicoButton botaoOk;
    /**
     * Null means the next OK appends a new item to the table; non-null means OK overwrites this
     * object, which is the item of the row loaded by alteraLancamento.
     */
    private LoteManualItem itemAtual;
    /**
     * One instance is shared by every text field of the entry form; it is transient, so it is not
     * serialized with the panel and the getter recreates it when needed.
     */
    private transient FocusAdapter focusAdapter;

    /**
     * Holds the entry form, the item table and the totals; gravaLancamento calls validaForm on it,
     * so its validators decide whether an entry can be saved.
     */
    private UnicoFormPanel panelLancamentos;
    /**
     * Entry form that gets repacked whenever an apportionment panel is built or cleared, so the
     * layout follows the panel's changing size.
     */
    private UnicoForm formLancamento;
    private PainelCentroCustoRateio painelRateioContaDebito;
    private PainelCentroCustoRateio painelRateioContaCredito;

    /**
     * Account that the credit apportionment panel was last built for; the prompt listener compares
     * ids against it to avoid rebuilding the panel for the same account.
     */
    private ContaContabil ultimaContaCredito;
    /**
     * Account that the debit apportionment panel was last built for; it is reset to null when the
     * debit prompt is emptied or the fields are cleared.
     */
    private ContaContabil ultimaContaDebito;


    /**
     * Construtor padrao
     */
    public LoteManualView() {

        // Binds F2, F3 and F4 to the actions of the include, alter and delete buttons. Calling the
        // getters here also creates those buttons before initComponents places them in the table
        // panel.
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0,
                getBotaoIncluir().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0,
                getBotaoAlterar().getActionPerformed());
        Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0,
                getBotaoExcluir().getActionPerformed());

        initComponents();
    }

    /**
     * Inicializando componentes
     */
    public void initComponents() {
        // Outer panel holding the header form (date and description) and, below it, the entries
        // panel.
        UnicoFormPanel panel = new UnicoFormPanel();

        panel.setTitulo(FilialItem.IIiiIiiiiIIii(""));
        UnicoForm form = new UnicoForm();
        // The date goes first because its listener sets the fiscal year that the account prompts
        // search in.
        form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getEditData(),
                15, false);
        form.addFormComponente("", ShortCutUtil.IIiiIiiiiIIii(""),
                getEditDescricao(), 43, true);

        panel.add(FilialItem.IIiiIiiiiIIii(""), form, true);

        // Entries panel built from three parts added in order: the entry form, the item table with
        // its buttons, and the totals row.
        panelLancamentos = new UnicoFormPanel();
        panelLancamentos.setTitulo(ShortCutUtil.IIiiIiiiiIIii(""));

        formLancamento = new UnicoForm();
        // Each account prompt and the history prompt take two slots: the code field, then its
        // display text on the same row.
        formLancamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""),
                ShortCutUtil.IIiiIiiiiIIii(""), getEditContaDebito(), 20, false, false);

        formLancamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null,
                getEditContaDebito().getTextDisplay(), 35, false, true);

        formLancamento.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
                FilialItem.IIiiIiiiiIIii(""), getEditContaCredito(), 20, false, false);

        formLancamento.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null,
                getEditContaCredito().getTextDisplay(), 35, false, true);

        formLancamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""),
                ShortCutUtil.IIiiIiiiiIIii(""), getEditValorLancamento(), 15, false, true);

        // Centro de custo
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            // The apportionment panels are added only when the cost-centre feature is active.
            // isContaUtilizaCentroCusto and limparCampos check the same flag, so with the feature
            // off the panels are never built, shown or cleared.
            formLancamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""), getPainelRateioContaDebito(),
                    true);
            formLancamento.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
                    getPainelRateioContaCredito(), true);
        }

        formLancamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""),
                ShortCutUtil.IIiiIiiiiIIii(""), getEditHistoricoContabil(), 20, false, false);

        formLancamento.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null,
                getEditHistoricoContabil().getTextDisplay(), 35, false, true);

        // The complementary history is a multi-line area, taking width 47 and 2 rows.
        formLancamento.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
                FilialItem.IIiiIiiiiIIii(""), getEditHistoricoComplementar(), 47, 2, false, false);

        // OK sits on the row of the complementary history and triggers gravaLancamento.
        formLancamento.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null,
                getBotaoOk(), 10, false, true);

        panelLancamentos.add(FilialItem.IIiiIiiiiIIii(""), formLancamento, true);

        UnicoTableBotoesPanel panel2 = new UnicoTableBotoesPanel();

        // Fixed preferred size keeps the table area at 720 by 230 pixels; every button is 70
        // pixels wide.
        panel2.setPreferredSize(new Dimension(720, 230));
        panel2.setLarguraPadraoBotao(70);
        panel2.setTable(getTableItens());
        panel2.addBotao(getBotaoIncluir());
        panel2.addBotao(getBotaoAlterar());
        panel2.addBotao(getBotaoExcluir());
        panelLancamentos.add(ShortCutUtil.IIiiIiiiiIIii(""), panel2, true);

        // Row aligned to the right that holds the read-only debit and credit totals.
        UnicoPanel panel3 = new UnicoPanel();
        panel3.setPreferredSize(new Dimension(660, 30));
        panel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        UnicoForm form1 = new UnicoForm();
        form1.addFormComponente(FilialItem.IIiiIiiiiIIii(""),
                ShortCutUtil.IIiiIiiiiIIii(""), getEditTotalDebito(), 15, false, false);
        form1.addFormComponente(FilialItem.IIiiIiiiiIIii(""),
                ShortCutUtil.IIiiIiiiiIIii(""), getEditTotalCredito(), 15, false, false);
        panel3.add(form1);
        panelLancamentos.add(FilialItem.IIiiIiiiiIIii(""), panel3, true);

        panel.add(ShortCutUtil.IIiiIiiiiIIii(""), panelLancamentos, true);

        this.add(FilialItem.IIiiIiiiiIIii(""), panel, true);
    }

    /**
     * @return table de itens
     */
    public UnicoTable<LoteManualItem> getTableItens() {
        // The table is built lazily with the columns from getColumnsTableModel. A double click
        // does the same as the alter button: it clears the fields first, then loads the selected
        // row.
        if (tableItens == null) {
            tableItens = new UnicoTable<>(getColunasTableModel());
            tableItens.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    // Verifica se houve dois cliques
                    if (e.getClickCount() == 2) {
                        // limparCampos must come first because it sets itemAtual and the
                        // remembered accounts to null; alteraLancamento then sets them for the
                        // selected row.
                        limparCampos();
                        alteraLancamento();
                    }
                }
            });
        }
        return tableItens;
    }

    /**
     * Defini titulo das colunas
     *
     * @return colunas da tabela
     */
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        // Defines four columns with widths 250, 250, 200 and 120.
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>(2);
        colunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""),
                FilialItem.IIiiIiiiiIIii(""), 250));
        colunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""),
                FilialItem.IIiiIiiiiIIii(""), 250));
        colunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""),
                FilialItem.IIiiIiiiiIIii(""), 200));
        colunas.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""),
                FilialItem.IIiiIiiiiIIii(""), 120));

        return colunas;
    }

    /**
     * Pega o componente da data
     *
     * @return componente da data
     */
    public UnicoDateField getEditData() {
        // Lazily builds the required date field. Its action listener checks the fiscal year, and
        // on creation the field is pre-filled with today's date when the current year has an open
        // fiscal year.
        if (editData == null) {
            editData = new UnicoDateField(ShortCutUtil.IIiiIiiiiIIii(""));
            editData.setObrigatorio(true);
            // On action the listener rejects an empty date, a date with no fiscal year for the
            // current branch's company, or a closed fiscal year. Otherwise it points both account
            // prompts at that year and drops any chosen account from another year.
            editData.addActionListener(new AbstractAction() {

                public static final long serialVersionUID = -3478007261782164670L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // verifica se data não é nula
                        if (editData.getLocalDate() == null) {
                            editData.grabFocus();
                            // Each rejection refocuses the date and throws. The throw is caught at
                            // the end of this listener and shown by tratarErro, so the later steps
                            // are skipped.
                            throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""),
                                    LogCampoTab.IIiiIiiiiIIii(""));
                        }
                        // Busca o exercicio
                        ExercicioContabil ec = ExercicioContabilRN.getInstance()
                                .buscaExercicioContabil(editData.getLocalDate().getYear(),
                                        Contexto.getInstance().getFilial().getIdEmpresa());
                        if (ec == null) {
                            // exercício não encontrado
                            editData.grabFocus();
                            throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""),
                                    LogCampoTab.IIiiIiiiiIIii(""));
                        }
                        // verifica se exercício está encerrado
                        if (ec.isEncerrado()) {
                            // Exercicio encerrado
                            editData.grabFocus();
                            throw new UnicoMensagemUsuarioException(ConsultaPreco.IIiiIiiiiIIii(""),
                                    LogCampoTab.IIiiIiiiiIIii(""));
                        }
                        // ajustar exercicio da contas
                        getEditContaCredito().setIdExercicio(ec.getId());
                        getEditContaDebito().setIdExercicio(ec.getId());
                        // valida se necessario
                        ContaContabil c = getEditContaCredito().getValor();
                        if (c != null) {
                            // Accounts belong to a fiscal year. If the date moves from a year
                            // whose exercise id is 7 to one with id 8, an account loaded under 7
                            // no longer matches and is cleared.
                            if (!c.getIdExercicioContabil().equals(ec.getId())) {
                                // limpa se nao validar exercicio
                                getEditContaCredito().setValor((ContaContabil) null);
                                getEditContaCredito().setValor((Long) null);
                            }
                        }
                        c = getEditContaDebito().getValor();
                        if (c != null) {
                            if (!c.getIdExercicioContabil().equals(ec.getId())) {
                                // limpa se nao validar exercicio
                                getEditContaDebito().setValor((ContaContabil) null);
                                getEditContaDebito().setValor((Long) null);
                            }
                        }
                    } catch (UnicoMensagemUsuarioException uExc) {
                        UnicoTratamentoExcecao.tratarErro(uExc);
                    }
                }
            });

            // Default on creation: the year of today's date is looked up. Only if that fiscal year
            // exists and is open are the date and default filled and the prompts given its id;
            // otherwise the date stays empty and the prompts get no year until one is chosen.
            ExercicioContabil ec = null;

            ec = ExercicioContabilRN.getInstance().buscaExercicioContabil(DataHoraFactory.getData().getYear(),
                    Contexto.getInstance().getFilial().getIdEmpresa());
            if (ec != null && !ec.isEncerrado()) {
                // ajustar exercicio
                editData.setValor(DataHoraFactory.getData());
                editData.setValorDefault(DataHoraFactory.getData());
                getEditContaCredito().setIdExercicio(ec.getId());
                getEditContaDebito().setIdExercicio(ec.getId());
            }
        }
        return editData;
    }

    /**
     * @return UnicoTextField
     */
    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextField(FilialItem.IIiiIiiiiIIii(""));
            editDescricao.setObrigatorio(true);
        }
        return editDescricao;
    }

    /**
     * @return campo do valor total do lote
     */
    public UnicoNumberField getEditValorLote() {
        // Read-only number field created with mode 1, the same mode the entry value field uses.
        if (editValorLote == null) {
            editValorLote = new UnicoNumberField("", ShortCutUtil.IIiiIiiiiIIii(""));
            editValorLote.setEditable(false);
            editValorLote.setComportamentoAtual(1);
        }
        return editValorLote;
    }

    /**
     * @return prompt conta debito
     */
    public UnicoPromptTextFieldContaContabil getEditContaDebito() {
        // Builds the debit prompt lazily. Its text is selected on focus, its save-time validation
        // is turned off because gravaLancamento checks the accounts itself, and listeners keep the
        // debit apportionment panel in step with the chosen account.
        if (editContaDebito == null) {
            editContaDebito = new UnicoPromptTextFieldContaContabil();
            editContaDebito.addFocusListener(getFocusAdapter());
            editContaDebito.setTipoPrompt(1);
            editContaDebito.setIdTrabalharCom(905);
            editContaDebito.setValidaComponenteAoGravar(false);
            // The panel is rebuilt only when the chosen account differs by id from
            // ultimaContaDebito, so picking the same account again keeps the apportionment already
            // typed. It is built with the current entry value as base and no preset type, or
            // cleared when the account uses no cost centre.
            editContaDebito.addPromptListener(contaContabil -> {
                if (ultimaContaDebito == null || !ultimaContaDebito.getId().equals(contaContabil.getId())) {
                    if (isContaUtilizaCentroCusto(contaContabil)) {
                        getPainelRateioContaDebito().initComponentes(getDescricaoConta(contaContabil),
                                getEditValorLancamento().getValor(), null);
                        getPainelRateioContaDebito().verificaRadioButtons();
                    } else {
                        getPainelRateioContaDebito().limparComponentes();
                    }
                    formLancamento.repack();
                    ultimaContaDebito = contaContabil;
                }
            });
            // When the prompt is emptied, the panel is cleared and ultimaContaDebito reset, so
            // choosing the same account again later rebuilds the panel.
            editContaDebito.addValorListener(() -> {
                if (editContaDebito.getValor() == null) {
                    getPainelRateioContaDebito().limparComponentes();
                    formLancamento.repack();
                    ultimaContaDebito = null;
                }
            });
        }
        return editContaDebito;
    }

    /**
     * @return prompt conta credito
     */
    public UnicoPromptTextFieldContaContabil getEditContaCredito() {
        // Credit twin of getEditContaDebito with the same settings. Its layout handling differs:
        // building the panel sets a form item's line-break flag to false, and
        // limpaComponenteRateioCredito sets it back to true.
        if (editContaCredito == null) {
            editContaCredito = new UnicoPromptTextFieldContaContabil();
            editContaCredito.addFocusListener(getFocusAdapter());
            editContaCredito.setTipoPrompt(1);
            editContaCredito.setIdTrabalharCom(905);
            editContaCredito.setValidaComponenteAoGravar(false);
            editContaCredito.addPromptListener(contaContabil -> {
                // The rebuild is guarded by the same id comparison as the debit side, here against
                // ultimaContaCredito.
                if (ultimaContaCredito == null || !ultimaContaCredito.getId().equals(contaContabil.getId())) {
                    if (isContaUtilizaCentroCusto(contaContabil)) {
                        getPainelRateioContaCredito().initComponentes(getDescricaoConta(contaContabil),
                                getEditValorLancamento().getValor(), null);
                        getPainelRateioContaCredito().verificaRadioButtons();
                        formLancamento.getFormItem(ShortCutUtil.IIiiIiiiiIIii("")).setPularLinha(false);
                        formLancamento.repack();
                    } else {
                        limpaComponenteRateioCredito();
                    }
                }
            });
            // Emptying the credit prompt clears the panel, restores the line break and resets
            // ultimaContaCredito.
            editContaCredito.addValorListener(() -> {
                if (editContaCredito.getValor() == null) {
                    limpaComponenteRateioCredito();
                    ultimaContaCredito = null;
                }
            });
        }
        return editContaCredito;
    }

    /*
     * Encapsula a limpeza do campo de CREDITO
     */
    private void limpaComponenteRateioCredito() {
        // Clears the credit apportionment, sets the form item's line-break flag back to true and
        // repacks, undoing what the credit prompt listener does when it shows the panel.
        getPainelRateioContaCredito().limparComponentes();
        formLancamento.getFormItem(FilialItem.IIiiIiiiiIIii("")).setPularLinha(true);
        formLancamento.repack();
    }

    /**
     * @return prompt historico
     */
    public UnicoPromptTextFieldHistoricoContabil getEditHistoricoContabil() {
        // History prompt; it only gets the shared focus adapter, which selects its text on focus.
        if (editHistoricoContabil == null) {
            editHistoricoContabil = new UnicoPromptTextFieldHistoricoContabil();
            editHistoricoContabil.addFocusListener(getFocusAdapter());
        }
        return editHistoricoContabil;
    }

    /**
     * @return text area de historico complementar
     */
    public UnicoTextArea getEditHistoricoComplementar() {
        if (editHistoricoComplementar == null) {
            editHistoricoComplementar = new UnicoTextArea(ShortCutUtil.IIiiIiiiiIIii(""));
            editHistoricoComplementar.addFocusListener(getFocusAdapter());
            editHistoricoComplementar.setValidaComponenteAoGravar(false);

            // The complement may be empty only when a standard history is selected, the same rule
            // gravaLancamento enforces before saving. Save-time validation of the field is turned
            // off, so this validator runs through the entries panel's validaForm.
            editHistoricoComplementar.addValidador(new UnicoValidadorListener() {

                @Override
                public void validaCampo(UnicoFormComponent component, String valor)
                        throws UnicoMensagemUsuarioException {
                    if ((valor == null || valor.isEmpty())
                            && ((HistoricoContabil) getEditHistoricoContabil().getValor()) == null) {
                        editHistoricoComplementar.grabFocus();
                        throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""),
                                ConfiguracaoVendas.IIiiIiiiiIIii(""));
                    }

                }
            });

        }
        return editHistoricoComplementar;
    }

    /**
     * @return valor do lancamento
     */
    public UnicoNumberField getEditValorLancamento() {
        if (editValorLancamento == null) {
            // setValor is overridden so that every programmatic value change is passed as the base
            // value to the apportionment panel of each chosen account that uses cost centres.
            editValorLancamento = new UnicoNumberField("", FilialItem.IIiiIiiiiIIii("")) {

                @Override
                public void setValor(Object valor) {
                    super.setValor(valor);
                    // Uses getValor after super.setValor, so the panels get the value as the field
                    // stores it, not the raw argument.
                    if (isContaUtilizaCentroCusto(getEditContaDebito().getValor())) {
                        getPainelRateioContaDebito().setValorBase(getValor());
                    }

                    if (isContaUtilizaCentroCusto(getEditContaCredito().getValor())) {
                        getPainelRateioContaCredito().setValorBase(getValor());
                    }
                }
            };
            editValorLancamento.setComportamentoAtual(1);
            editValorLancamento.setValidaComponenteAoGravar(false);
            // Rejects only empty text; a typed zero passes here and is refused later in
            // gravaLancamento.
            editValorLancamento.addValidador(new UnicoValidadorListener() {

                @Override
                public void validaCampo(UnicoFormComponent component, String valor)
                        throws UnicoMensagemUsuarioException {
                    if (valor == null || valor.isEmpty()) {
                        throw new UnicoMensagemUsuarioException(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                                ChamadaMenu.IIiiIiiiiIIii(""));
                    }

                }
            });
        }
        return editValorLancamento;
    }

    /**
     * @return botao alterar
     */
    public UnicoButton getBotaoAlterar() {
        if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            botaoAlterar.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            // Clears the fields, then loads the selected row into them for editing; F3 triggers
            // the same action.
            botaoAlterar.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    limparCampos();
                    alteraLancamento();
                }
            });
        }
        return botaoAlterar;
    }

    /**
     * @return botao excluir
     */
    public UnicoButton getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.setNomeAcao(FilialItem.IIiiIiiiiIIii(""));
            // Removes the selected row; F4 triggers the same action.
            botaoExcluir.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    excluirLancamento();
                }
            });
        }
        return botaoExcluir;
    }

    /**
     * @return botao incluir
     */
    public UnicoButton getBotaoIncluir() {
        if (botaoIncluir == null) {
            botaoIncluir = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            botaoIncluir.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
            // Only clears the fields. Because that sets itemAtual to null, the next OK appends a
            // new entry instead of overwriting one.
            botaoIncluir.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    limparCampos();
                }
            });
        }
        return botaoIncluir;
    }

    /**
     * @return botao ok
     */
    public UnicoButton getBotaoOk() {
        if (botaoOk == null) {
            botaoOk = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            // Errors thrown by the form validators are shown through tratarErro; the other checks
            // in gravaLancamento show their own message and return without throwing.
            botaoOk.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        gravaLancamento();
                    } catch (UnicoMensagemUsuarioException uExc) {
                        UnicoTratamentoExcecao.tratarErro(uExc);
                    }
                }
            });
        }
        return botaoOk;

    }

    /**
     * Grava um lancamento
     *
     * @throws UnicoMensagemUsuarioException
     */
    public void gravaLancamento() throws UnicoMensagemUsuarioException {
        // Runs the component validators first (value not empty, complement or history). Any of
        // them throws before the manual checks below.
        panelLancamentos.validaForm();
        BigDecimal valor = getEditValorLancamento().getValor();
        // Uses compareTo, which ignores scale, so both 0 and 0.00 count as zero and are rejected;
        // equals would treat 0.00 as different from ZERO.
        if (valor == null || valor.compareTo(BigDecimal.ZERO) == 0) {
            MensagemSistema.showMensagemErro(FilialItem.IIiiIiiiiIIii(""),
                    ShortCutUtil.IIiiIiiiiIIii(""));
            getEditValorLancamento().grabFocus();
            return;
        }
        // Either account is optional, but a chosen one must have an account type and must not be
        // SINTETICA; the failing prompt gets focus.
        ContaContabil contaCredito = getEditContaCredito().getValor();
        if (contaCredito != null) {
            if (contaCredito.getTipoContaContabil() == null) {
                MensagemSistema.showMensagemErro(FilialItem.IIiiIiiiiIIii(""),
                        ShortCutUtil.IIiiIiiiiIIii(""));
                getEditContaCredito().grabFocus();
                return;
            }
            if (contaCredito.getTipoContaContabil().equals(TipoContaContabil.SINTETICA)) {
                MensagemSistema.showMensagemErro(FilialItem.IIiiIiiiiIIii(""),
                        ShortCutUtil.IIiiIiiiiIIii(""));
                getEditContaCredito().grabFocus();
                return;
            }
        }
        ContaContabil contaDebito = getEditContaDebito().getValor();
        if (contaDebito != null) {
            if (contaDebito.getTipoContaContabil() == null) {
                MensagemSistema.showMensagemErro(FilialItem.IIiiIiiiiIIii(""),
                        ShortCutUtil.IIiiIiiiiIIii(""));
                getEditContaDebito().grabFocus();
                return;
            }
            if (contaDebito.getTipoContaContabil().equals(TipoContaContabil.SINTETICA)) {
                MensagemSistema.showMensagemErro(FilialItem.IIiiIiiiiIIii(""),
                        ShortCutUtil.IIiiIiiiiIIii(""));
                getEditContaDebito().grabFocus();
                return;
            }
        }
        // An entry needs at least one side. Debit only or credit only is accepted; with neither,
        // focus goes to the debit prompt.
        if (contaCredito == null && contaDebito == null) {
            MensagemSistema.showMensagemErro(FilialItem.IIiiIiiiiIIii(""),
                    ShortCutUtil.IIiiIiiiiIIii(""));
            getEditContaDebito().grabFocus();
            return;
        }
        HistoricoContabil hc = getEditHistoricoContabil().getValor();
        String msgCompl = (String) getEditHistoricoComplementar().getValor();

        // Mirrors the complement validator: with no standard history, the complement text must be
        // non-empty.
        if (hc == null && (msgCompl == null || msgCompl.isEmpty())) {
            MensagemSistema.showMensagemErro(FilialItem.IIiiIiiiiIIii(""),
                    ShortCutUtil.IIiiIiiiiIIii(""));
            getEditHistoricoContabil().grabFocus();
            return;
        }
        // In edit mode itemAtual is the table's own object and is changed in place; only a new
        // item is appended to the data source.
        if (itemAtual == null) {
            itemAtual = new LoteManualItem();
            getTableItens().getFonteDados().add(itemAtual);
        }
        itemAtual.setValorLancamento(valor);
        if (contaCredito != null) {
            itemAtual.setIdContaCredito(contaCredito.getId());
            // The credit column shows the full account code, a separator and the account
            // description.
            itemAtual.setDescricaoContaCredito(new StringBuilder().insert(0, contaCredito.getCodigoExtenso())
                    .append(FilialItem.IIiiIiiiiIIii("")).append(contaCredito.getDescricao()).toString());

            // The apportionment is copied from the panel only when the account's group uses cost
            // centres. The type is VALOR when the panel is in value mode, otherwise PERCENTUAL.
            if (contaCredito.isGrupoTemCentroCusto()) {
                itemAtual.setTipoRateioCentroCustoCredito(
                        getPainelRateioContaCredito().isRateioPorValor() ? TipoRateioCentroCusto.VALOR
                                : TipoRateioCentroCusto.PERCENTUAL);
                itemAtual.setRateiosCentrosCustoCredito(getPainelRateioContaCredito().getRateios());
            }
        } else {
            // With no credit account the column text is blanked; the stored account id is not
            // touched here.
            itemAtual.setDescricaoContaCredito("");
        }
        if (contaDebito != null) {
            itemAtual.setIdContaDebito(contaDebito.getId());
            itemAtual.setDescricaoContaDebito(new StringBuilder().insert(0, contaDebito.getCodigoExtenso())
                    .append(ShortCutUtil.IIiiIiiiiIIii("")).append(contaDebito.getDescricao()).toString());

            if (contaDebito.isGrupoTemCentroCusto()) {
                itemAtual.setTipoRateioCentroCustoDebito(
                        getPainelRateioContaDebito().isRateioPorValor() ? TipoRateioCentroCusto.VALOR
                                : TipoRateioCentroCusto.PERCENTUAL);
                itemAtual.setRateiosCentrosCustoDebito(getPainelRateioContaDebito().getRateios());
            }
        } else {
            itemAtual.setDescricaoContaDebito("");
        }
        // The history id is cleared explicitly so that editing an item can remove a history it had
        // before.
        if (hc != null) {
            itemAtual.setIdHistorico(hc.getId());
        } else {
            itemAtual.setIdHistorico(null);
        }
        itemAtual.setHistoricoComplemento(msgCompl);
        // With a standard history the shown text is its description, a separator and the
        // complement; without one it is the complement alone.
        itemAtual.setHistoricoFormatado(hc != null ? new StringBuilder().insert(0, hc.getDescricao())
                .append(FilialItem.IIiiIiiiiIIii("")).append(itemAtual.getHistoricoComplemento()).toString()
                : itemAtual.getHistoricoComplemento());

        // The table is refreshed and itemAtual reset before the totals are recomputed and the
        // fields cleared, so the next OK starts a new entry.
        getTableItens().fireTableDataChanged();
        itemAtual = null;
        totalizaValores();
        limparCampos();
    }

    /**
     * Atualiza os totais
     */
    public void totalizaValores() {
        // Adds each item's value to the debit total when its debit account id is set and not 0,
        // and to the credit total under the same rule for credit. An item with both accounts
        // counts on both sides: items (debit and credit, 100) and (debit only, 50) give debit 150
        // and credit 100.
        BigDecimal debito = BigDecimal.ZERO;
        BigDecimal credito = BigDecimal.ZERO;
        List<LoteManualItem> lista = getTableItens().getFonteDados();
        if (lista != null) {
            for (LoteManualItem loteManualItem : lista) {
                LoteManualItem item = loteManualItem;
                if (item.getIdContaDebito() != null && !item.getIdContaDebito().equals(0L)) {
                    debito = debito.add(item.getValorLancamento());
                }
                if (item.getIdContaCredito() != null && !item.getIdContaCredito().equals(0L)) {
                    credito = credito.add(item.getValorLancamento());
                }
            }
        }
        getEditTotalCredito().setValor(credito);
        getEditTotalDebito().setValor(debito);
        // The date can be changed only while the table is empty, so the fiscal year stays fixed
        // once any entry exists.
        getEditData().setEnabled(lista == null || lista.size() <= 0);
    }

    /**
     * Obtem o total dos credito
     *
     * @return campo do total dos creditos
     */
    public UnicoNumberField getEditTotalCredito() {
        // Display-only total; it is disabled and written only by totalizaValores.
        if (editTotalCredito == null) {
            editTotalCredito = new UnicoNumberField("", "");
            editTotalCredito.setEnabled(false);
        }
        return editTotalCredito;
    }

    /**
     * Obtem o total dos debitos
     *
     * @return campo do total dos debitos
     */
    public UnicoNumberField getEditTotalDebito() {
        // Display-only total; it is disabled and written only by totalizaValores.
        if (editTotalDebito == null) {
            editTotalDebito = new UnicoNumberField("", "");
            editTotalDebito.setEnabled(false);
        }
        return editTotalDebito;
    }

    /**
     * Altera um registro
     */
    public void alteraLancamento() {
        // Loads the selected row into the form and makes it the target of the next OK. The
        // selected row index is used directly as an index into the data source.
        if (getTableItens().getSelectedRow() >= 0) {
            itemAtual = getTableItens().getFonteDados().get(getTableItens().getSelectedRow());
            if (itemAtual != null) {
                // An account id of 0 is treated as no account and set to null on the item before
                // the prompts load it, which matches how totalizaValores ignores 0.
                if (itemAtual.getIdContaDebito() != null && itemAtual.getIdContaDebito().equals(0L)) {
                    itemAtual.setIdContaDebito(null);
                }
                if (itemAtual.getIdContaCredito() != null && itemAtual.getIdContaCredito().equals(0L)) {
                    itemAtual.setIdContaCredito(null);
                }
                getEditValorLancamento().setValor(itemAtual.getValorLancamento());
                // The prompts are loaded by id and the same id is stored as their default.
                getEditContaDebito().setValor(itemAtual.getIdContaDebito());
                getEditContaDebito().setValorDefault(itemAtual.getIdContaDebito());
                getEditContaCredito().setValor(itemAtual.getIdContaCredito());
                getEditContaCredito().setValorDefault(itemAtual.getIdContaCredito());

                getEditHistoricoContabil().setValor(itemAtual.getIdHistorico());
                getEditHistoricoContabil().setValorDefault(itemAtual.getIdHistorico());
                getEditHistoricoComplementar().setValor(itemAtual.getHistoricoComplemento());

                // The apportionment panels are rebuilt only for sides with stored apportionments,
                // using the saved type and list. The remembered account is set to the loaded one
                // so a later prompt event for the same account does not rebuild the panel and
                // discard the loaded values.
                if (!Util.listNullOrEmpty(itemAtual.getRateiosCentrosCustoCredito())
                        || !Util.listNullOrEmpty(itemAtual.getRateiosCentrosCustoDebito())) {
                    if (!Util.listNullOrEmpty(itemAtual.getRateiosCentrosCustoDebito())) {
                        getPainelRateioContaDebito().initComponentes(
                                getDescricaoConta(getEditContaDebito().getValor()), itemAtual.getValorLancamento(),
                                itemAtual.getTipoRateioCentroCustoDebito());
                        getPainelRateioContaDebito().setRateiosCentrosCustos(itemAtual.getRateiosCentrosCustoDebito());
                        ultimaContaDebito = getEditContaDebito().getValor();
                    }

                    if (!Util.listNullOrEmpty(itemAtual.getRateiosCentrosCustoCredito())) {
                        getPainelRateioContaCredito().initComponentes(
                                getDescricaoConta(getEditContaCredito().getValor()), itemAtual.getValorLancamento(),
                                itemAtual.getTipoRateioCentroCustoCredito());
                        getPainelRateioContaCredito()
                                .setRateiosCentrosCustos(itemAtual.getRateiosCentrosCustoCredito());
                        ultimaContaCredito = getEditContaCredito().getValor();

                        // Matches the credit prompt listener: a shown credit panel sets the
                        // line-break flag to false.
                        formLancamento.getFormItem(ShortCutUtil.IIiiIiiiiIIii("")).setPularLinha(false);
                    }

                    formLancamento.repack();
                }

                getEditContaDebito().grabFocus();
            }
        }
    }

    /**
     * Excluir lancamento
     */
    public void excluirLancamento() {
        // Removes through the table model. When no row is selected nothing is removed, but the
        // table is still refreshed, the totals recomputed and the fields cleared.
        if (getTableItens().getSelectedRow() >= 0) {
            getTableItens().getModelo().remove(getTableItens().getSelectedRow());
        }
        getTableItens().fireTableDataChanged();
        totalizaValores();
        limparCampos();
    }

    /**
     * Limpar os campos
     */
    public void limparCampos() {
        // Resets the entry form: accounts, value to zero, apportionment panels, both histories and
        // the edit state. Alter, include and OK all rely on this reset.
        getEditContaDebito().grabFocus();
        getEditContaDebito().setValor((ContaContabil) null);
        getEditContaCredito().setValor((ContaContabil) null);
        getEditValorLancamento().setValor(BigDecimal.ZERO);

        // The panels are cleared only when the cost-centre feature is active, the same condition
        // under which they were added to the form.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            getPainelRateioContaCredito().limparComponentes();
            getPainelRateioContaDebito().limparComponentes();
            formLancamento.repack();
        }
        getEditHistoricoContabil().setValor((HistoricoContabil) null);
        getEditHistoricoComplementar().setValor(null);
        // Resetting itemAtual makes the next OK append; resetting the remembered accounts lets the
        // next account choice rebuild its panel.
        itemAtual = null;
        ultimaContaDebito = null;
        ultimaContaCredito = null;
    }

    /**
     * Listener para focus
     *
     * @return listener que seleciona o texto ao receber o foco
     */
    public FocusAdapter getFocusAdapter() {
        // Single instance shared by every text field that uses it. focusGained casts the event
        // source to JTextComponent, so it must only be attached to text components.
        if (focusAdapter == null) {
            focusAdapter = new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent e) {
                    ((JTextComponent) e.getSource()).selectAll();
                }
            };
        }
        return focusAdapter;
    }

    /**
     * @return the painelRateioContaDebito
     */
    public PainelCentroCustoRateio getPainelRateioContaDebito() {
        // Created lazily even when the cost-centre feature is off, because the prompt and value
        // listeners call it either way.
        if (painelRateioContaDebito == null) {
            painelRateioContaDebito = new PainelCentroCustoRateio();
        }
        return painelRateioContaDebito;
    }

    /**
     * @return the painelRateioContaCredito
     */
    public PainelCentroCustoRateio getPainelRateioContaCredito() {
        if (painelRateioContaCredito == null) {
            painelRateioContaCredito = new PainelCentroCustoRateio();
        }
        return painelRateioContaCredito;
    }

    /*
     * Metodo responsavel por encapsular e padronizar verificacao de centro de custo
     */
    final boolean isContaUtilizaCentroCusto(ContaContabil contaContabil) {
        // Returns false when the cost-centre feature is off or no account is given; otherwise
        // returns whether the account's group uses cost centres.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO) && contaContabil != null) {
            return contaContabil.isGrupoTemCentroCusto();
        }

        return false;
    }

    /*
     * legenda do painel de rateio
     */
    private String getDescricaoConta(ContaContabil contaContabil) {
        // Caption for an apportionment panel: the account's short code, a separator and its
        // description, or null for no account. The table columns use the full code instead.
        return contaContabil != null
                ? new StringBuilder().insert(0, contaContabil.getCodigoReduzido()).append(FilialItem.IIiiIiiiiIIii(""))
                .append(contaContabil.getDescricao()).toString()
                : null;
    }

}
