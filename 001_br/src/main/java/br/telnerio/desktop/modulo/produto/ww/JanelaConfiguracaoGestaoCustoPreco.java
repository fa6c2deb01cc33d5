/*
 * Edits the cost and price management settings of the current branch in a dialog, keeping each
 * setting in a numbered property that is read and written through PropriedadeRN. Every component
 * is built lazily by its getter, which loads its initial state from the matching property.
 * criarContentPanel lays the components out in forms and tabs, adding some only when licences,
 * modules, functionalities or branch settings allow. Item and focus listeners keep the calculation
 * mode, antagonist pricing type, lucro bruto checkbox and special systematic checkbox consistent,
 * and populandoView mutes them while the dialog is being built. On OK the form is validated and
 * gravarObjeto writes every value back, first offering the initial data import when management has
 * not been implanted; once it has, a split-button menu reruns cost and price population
 * immediately.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoEdicaoCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoPrecificacaoAntagonista;
import br.telnerio.commons.domain.pojo.enuns.TipoSequenciaValorImplantacaoCusto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PatchPopulaCustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UtilJanelaProgresso;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Each component field stays null until its getter first runs, and the getter reads the stored
 * property only on that first call. Code outside the getters reaches components through them. As a
 * result, a component left off the layout is still created, with its stored value, when
 * gravarObjeto asks for it.
 */
public class JanelaConfiguracaoGestaoCustoPreco extends UnicoDialog {

    /**
     * Computed once in the constructor from ProdutoRN.possuiServico(). It picks the label of the
     * prices item and decides whether the services price item joins the reimplantation menu, so it
     * must be set before getBotaoReimplantacao runs.
     */
    private final boolean servicos;
    /**
     * Session passed to every PropriedadeRN.setPropriedade call in gravarObjeto; the
     * reimplantation and import objects take their session from Contexto instead.
     */
    private final Sessao sessao;

    private UnicoCheckBox checkPrecoPorFilial;
    private UnicoCheckBox checkCustosAdicionais;
    private UnicoCheckBox checkAlterarCustoMedio;
    private UnicoCheckBox checkPautaAutomatica;
    private UnicoCheckBox checkAplicarMargemMarkupAoPrecificar;
    private UnicoCheckBox checkLiberarPrecoPorFilial;
    private UnicoCheckBox checkReplicacaoFamiliaEmbalagem;
    private UnicoCheckBox checkReplicacaoFamiliaPauta;
    private UnicoCheckBox checkSistematicaEspecialPE;
    private UnicoNumberField editMesesAliquotaSistematicaEspecialPE;
    private UnicoCheckBox checkLiberacaoPrecoAutomatica;
    private UnicoCheckBox checkLucroBrutoPorCustoAquisicao;
    private UnicoCheckBox checkAbaterICMSBasePisCofins;
    private UnicoCheckBox checkVisualizarPrecoAnterior;
    private UnicoCheckBox checkImprimirEtiquetaSemPromocaoVigente;
    private UnicoEnumComboBox<TipoEdicaoCusto> comboEdicaoCusto;
    private UnicoEnumComboBox<TipoPrecificacaoAntagonista> comboTipoPrecificacao;
    private UnicoEnumComboBox<ReplicacaoFamilia> comboReplicacaoFamilia;
    /**
     * Drives most dependent state. Its item listener refreshes the antagonist list, the label and
     * checkbox texts and the lucro bruto checkbox. Its focus listener may overwrite
     * comboTipoCustoPrecificacao.
     */
    UnicoEnumComboBox<ModoCalculoPreco> comboModoCalculo;
    private UnicoEnumComboBox<StatusLiberacaoPreco> comboStatusLiberacaoPreco;
    private UnicoEnumComboBox<TipoCustoGestao> comboTipoCustoPrecificacao;
    private UnicoEnumComboBox<TipoCustoGestao> comboTipoCustoProducao;
    private UnicoNumberField editQuantidadeDiasProgramacao;

    private UnicoMenuItem botaoReimplantarCustos;
    private UnicoMenuItem botaoReimplantarPrecos;
    private UnicoMenuItem botaoReimplantarPrecoServicos;
    private UnicoMenuItem botaoReimplantarFormacaoPrecoProduto;
    private UnicoSplitButton botaoReimplantacao;
    /**
     * Its text is set by atualizarMargemContribuicao from the selected calculation mode, so the
     * text given at creation lasts only until the first refresh.
     */
    private UnicoLabel labelTipoPrecificacao;

    /**
     * Tabbed form container that acaoOk validates through. It exists before OK can be pressed
     * because the constructor calls criarContentPanel.
     */
    private UnicoFormPanel<?> formPanel;
    /**
     * True from the start of the constructor until criarContentPanel returns. While it is set,
     * atualizarMargemContribuicao and atualizarCheckLucroBrutoPorCustoAquisicao return at once, so
     * listeners fired while getters load stored values do not reshuffle components that are still
     * being created.
     */
    private boolean populandoView;
    /**
     * Implantation inputs. They are laid out only when gestaoCustoPrecoNaoImplantada() is true at
     * build time, and they are read as arguments by the import in gravarObjeto and by every
     * reimplantation item.
     */
    private UnicoDateTimeField editDataHoraCustoMedioInicial;
    private UnicoCheckBox checkImplantarCustoInicial;
    private UnicoEnumComboBox<TipoSequenciaValorImplantacaoCusto> comboImplantacaoCustoMedio;
    private UnicoEnumComboBox<TipoSequenciaValorImplantacaoCusto> comboImplantacaoCusto;


    /**
     * Order matters here. servicos must be known before getBotaoReimplantacao builds its menu, and
     * populandoView must stay true while criarContentPanel triggers the getters.
     */
    public JanelaConfiguracaoGestaoCustoPreco(final Sessao sessao) {
        super(SwingExceptionHandler.IIiiIiiiiIIii(""), true);

        this.sessao = sessao;
        populandoView = true;
        servicos = ProdutoRN.getInstance().possuiServico();

        // The reimplantation menu is offered only after implantation; before it, criarContentPanel
        // adds the implantation form instead.
        if (!gestaoCustoPrecoNaoImplantada()) {
            getPanelBotoes().add(getBotaoReimplantacao());
        }

        criarContentPanel();
        populandoView = false;

        // Deferred to the event queue so both refreshes run once, with populandoView already
        // false, against the fully built components and the values loaded from the properties.
        SwingUtilities.invokeLater(() -> {
            atualizarMargemContribuicao();
            atualizarCheckLucroBrutoPorCustoAquisicao();
        });

        // Hovering over OK calls transferFocus, which moves keyboard focus onward. That delivers
        // focus-lost events, such as the markdown suggestion in comboModoCalculo's focus listener,
        // before the click is processed.
        getBotaoOk().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(final MouseEvent e) {
                getBotaoOk().transferFocus();
                super.mouseEntered(e);
            }
        });
    }

    /**
     * Does nothing; this dialog's layout is built by criarContentPanel, which the constructor
     * calls.
     */
    @Override
    public void montaComponentesNaTela(JFrame parentFrame) {

    }

    /**
     * Does nothing, for the same reason as the overload above.
     */
    @Override
    public void montaComponentesNaTela(JFrame parent, boolean blocked) {

    }

    /**
     * Builds the layout top-down: a general pricing form, an optional family replication form,
     * then a new tab holding the cost form, an optional special systematic form and, before
     * implantation, the implantation form. Every component comes from its getter, so the order of
     * calls here is also the order in which stored properties are read and listeners attached. The
     * panel is set as content pane, packed, centred on screen, given F10 and Escape bindings, and
     * returned.
     */
    @Override
    protected JPanel criarContentPanel() {
        formPanel = new UnicoFormPanel<>(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
        UnicoForm form;

        // The same variable is reused for the cost form and the implantation form below; each
        // assignment starts a fresh UnicoForm after the previous one was added to formPanel.
        form = new UnicoForm("");
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), getComboModoCalculo(), 30, false, true);
        // The label sits between the calculation mode and antagonist type combos, and its text
        // follows the mode through atualizarMargemContribuicao.
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getLabelTipoPrecificacao(), 144, false, false);
        form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getComboTipoPrecificacao(), 30, false, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), "", getCheckLucroBrutoPorCustoAquisicao(), 50, false, true);
        form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getComboTipoCustoPrecificacao(), 30, false, true);
        form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getComboStatusLiberacaoPreco(), 30, false, true);
        form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditQuantidadeDiasProgramacao(), 8, false, true);
        form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getCheckAplicarMargemMarkupAoPrecificar(), 80, false, true);

        // Shown only when the PAUTA_PRECO_CADASTRO functionality is active and the Plus licence
        // exists. When hidden, gravarObjeto still saves property 892 from the checkbox, which then
        // rewrites the stored value unchanged.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) &&
                LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getCheckPautaAutomatica(), 50, false, true);
        }
        // Both per-branch checkboxes appear with an enterprise licence, or when property 829 is
        // already true for the current branch. A branch that has it turned on therefore keeps
        // seeing the switch even without that licence.
        if (LicencaManager.getInstance().isEnterprise() ||
                PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 829)) {
            form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getCheckPrecoPorFilial(), 50, false, true);
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getCheckLiberarPrecoPorFilial(), 50, false, true);
        }
        form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getCheckLiberacaoPrecoAutomatica(), 50, false, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getCheckAbaterICMSBasePisCofins(), 50, false, true);
        form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getCheckVisualizarPrecoAnterior(), 50, false, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getCheckImprimirEtiquetaSemPromocaoVigente(), 70, false, true);
        formPanel.add(SwingExceptionHandler.IIiiIiiiiIIii(""), form, true);

        // The replication form appears only with FAMILIA_PRODUTO. Within it, the packaging
        // checkbox needs the Plus licence, and the pauta checkbox also needs PAUTA_PRECO or
        // PAUTA_PRECO_CADASTRO.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            final var formReplicacao = new UnicoForm(AtualizadorArquivos.IIiiIiiiiIIii(""));

            formReplicacao.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getComboReplicacaoFamilia(), 30, false, true);
            if (LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()) {
                formReplicacao.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getCheckReplicacaoFamiliaEmbalagem(), 50, false, true);
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                    formReplicacao.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getCheckReplicacaoFamiliaPauta(), 50, false, true);
                }
            }
            formPanel.add(SwingExceptionHandler.IIiiIiiiiIIii(""), formReplicacao, true);
        }

        // Opens another tab before the cost-related forms are added.
        formPanel.addNovaTab(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));

        form = new UnicoForm("");
        // The production cost type combo is offered only when the PRODUCAO module is active;
        // otherwise property 890 is still saved from the hidden combo's loaded value.
        if (ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), getComboTipoCustoProducao(), 20, false, true);
        }
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), getComboEdicaoCusto(), 40, false, true);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getCheckCustosAdicionais(), 50, false, true);
        form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getCheckAlterarCustoMedio(), 50, false, true);
        formPanel.add(AtualizadorArquivos.IIiiIiiiiIIii(""), form, true);

        // Shown only when FilialRN reports a branch with the special systematic. The checkbox is
        // created anyway by atualizarMargemContribuicao and by gravarObjeto.
        if (FilialRN.getInstance().isPossuiFilialSistematicaAtacadistaPE()) {
            final var formSistematicaPE = new UnicoForm(SwingExceptionHandler.IIiiIiiiiIIii(""));
            formSistematicaPE.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, getCheckSistematicaEspecialPE(), 70, false, true);
            formSistematicaPE.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getEditMesesAliquotaSistematicaEspecialPE(), 8, false, true);
            formPanel.add(SwingExceptionHandler.IIiiIiiiiIIii(""), formSistematicaPE, true);
        }

        // Before implantation this form collects the arguments for the import run by gravarObjeto.
        // Its date field and sequence combos stay disabled until checkImplantarCustoInicial is
        // ticked.
        if (gestaoCustoPrecoNaoImplantada()) {
            form = new UnicoForm(AtualizadorArquivos.IIiiIiiiiIIii(""));
            form.addFormComponente(SwingExceptionHandler.IIiiIiiiiIIii(""), null, getCheckImplantarCustoInicial(), 100, false, true);
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), getEditDataHoraCustoMedioInicial(), 20, false, true);
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), getComboImplantacaoCustoMedio(), 50, false, true);
            form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), getComboImplantacaoCusto(), 50, false, true);
            formPanel.add(AtualizadorArquivos.IIiiIiiiiIIii(""), form, true);
        }

        // Packs every form once all of them have been added to the panel.
        formPanel.packAllForms();

        final var contentPanel = new UnicoFormPanel<>();
        contentPanel.setLayout(new BorderLayout());

        contentPanel.add(formPanel, SwingExceptionHandler.IIiiIiiiiIIii(""));
        contentPanel.add(getPanelBotoes(), AtualizadorArquivos.IIiiIiiiiIIii(""));

        setContentPane(contentPanel);

        pack();
        setLocationRelativeTo(null);
        // F10 runs the OK button's action and Escape runs the Cancel button's action, both bound
        // on the content panel.
        Janela.configuraTeclaAtalho(contentPanel, KeyEvent.VK_F10, KeyEvent.VK_UNDEFINED, getBotaoOk().getActionPerformed());
        Janela.configuraTeclaAtalho(contentPanel, KeyEvent.VK_ESCAPE, KeyEvent.VK_UNDEFINED, getBotaoCancelar().getActionPerformed());

        return contentPanel;
    }

    public UnicoLabel getLabelTipoPrecificacao() {
        if (labelTipoPrecificacao == null) {
            labelTipoPrecificacao = new UnicoLabel(SwingExceptionHandler.IIiiIiiiiIIii(""));
        }
        return labelTipoPrecificacao;
    }

    /**
     * Like the other checkboxes, it is selected from the current branch's property on first
     * creation, and gravarObjeto writes the same property, 829, back from it. Property 829 also
     * decides in criarContentPanel whether this checkbox is shown.
     */
    public UnicoCheckBox getCheckPrecoPorFilial() {
        if (checkPrecoPorFilial == null) {
            checkPrecoPorFilial = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkPrecoPorFilial.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 829)
            );
        }
        return checkPrecoPorFilial;
    }

    /**
     * Backed by property 846, which gravarObjeto saves again; placed on the cost tab.
     */
    public UnicoCheckBox getCheckCustosAdicionais() {
        if (checkCustosAdicionais == null) {
            checkCustosAdicionais = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkCustosAdicionais.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 846)
            );
        }
        return checkCustosAdicionais;
    }

    /**
     * Backed by property 1068, which gravarObjeto saves again; placed on the cost tab.
     */
    public UnicoCheckBox getCheckAlterarCustoMedio() {
        if (checkAlterarCustoMedio == null) {
            checkAlterarCustoMedio = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkAlterarCustoMedio.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1068)
            );
        }
        return checkAlterarCustoMedio;
    }

    /**
     * Backed by property 892. It is created even when the layout omits it, because gravarObjeto
     * always reads it.
     */
    public UnicoCheckBox getCheckPautaAutomatica() {
        if (checkPautaAutomatica == null) {
            checkPautaAutomatica = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkPautaAutomatica.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 892)
            );
        }
        return checkPautaAutomatica;
    }

    /**
     * The stored id from property 891 is applied before the item listener exists, so
     * atualizaComponentesReplicacao is called by hand once to set the two dependent checkboxes for
     * that loaded value. Later changes reach it through the listener. gravarObjeto stores 0 when
     * nothing is selected.
     */
    public UnicoEnumComboBox<ReplicacaoFamilia> getComboReplicacaoFamilia() {
        if (comboReplicacaoFamilia == null) {
            comboReplicacaoFamilia = new UnicoEnumComboBox<>(ReplicacaoFamilia.class, "");
            comboReplicacaoFamilia.setValor(EnumUtils.getPorId(ReplicacaoFamilia.class, PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 891)));
            atualizaComponentesReplicacao();
            comboReplicacaoFamilia.addItemListener(e -> atualizaComponentesReplicacao());
        }
        return comboReplicacaoFamilia;
    }

    /**
     * Both replication checkboxes are enabled only for a non-null value whose isReplica() is true.
     * With no value, or a value that does not replicate, they are disabled but keep their
     * selection, which gravarObjeto still saves. Their getters create them here if needed, even
     * when the layout omits them.
     */
    private void atualizaComponentesReplicacao() {
        final boolean visivel = comboReplicacaoFamilia.getValor() != null && comboReplicacaoFamilia.getValor().isReplica();
        getCheckReplicacaoFamiliaEmbalagem().setEnabled(visivel);
        getCheckReplicacaoFamiliaPauta().setEnabled(visivel);
    }

    /**
     * Created with empty text. atualizarMargemContribuicao sets the text from the calculation mode
     * and from whether the antagonist type is PRECIFICAR.
     */
    public UnicoCheckBox getCheckAplicarMargemMarkupAoPrecificar() {
        if (checkAplicarMargemMarkupAoPrecificar == null) {
            checkAplicarMargemMarkupAoPrecificar = new UnicoCheckBox("", "");
            checkAplicarMargemMarkupAoPrecificar.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 862)
            );
        }
        return checkAplicarMargemMarkupAoPrecificar;
    }

    /**
     * Property 946 is kept as a string. Null or empty leaves the combo unselected; otherwise the
     * text goes straight to Integer.valueOf and the enum is found by that id. Its item listener
     * only refreshes the lucro bruto checkbox. The list of choices is replaced later by
     * atualizarMargemContribuicao.
     */
    public UnicoEnumComboBox<TipoPrecificacaoAntagonista> getComboTipoPrecificacao() {
        if (comboTipoPrecificacao == null) {
            comboTipoPrecificacao = new UnicoEnumComboBox<>(TipoPrecificacaoAntagonista.class, true, "");
            final String id = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 946);
            if (!Util.stringNullOrEmpty(id)) {
                comboTipoPrecificacao.setValor(EnumUtils.getPorId(TipoPrecificacaoAntagonista.class, Integer.valueOf(id)));
            }
            comboTipoPrecificacao.addItemListener(e -> atualizarCheckLucroBrutoPorCustoAquisicao());
        }
        return comboTipoPrecificacao;
    }

    /**
     * Enables the checkbox only when an antagonist type is chosen and the mode is
     * MARGEM_CONTRIBUICAO, and unticks it whenever the mode is anything else. For example,
     * MARGEM_CONTRIBUICAO with no type leaves it disabled but still ticked if it was, while
     * MARKDOWN leaves it disabled and unticked. Nothing happens while populandoView is true.
     */
    private void atualizarCheckLucroBrutoPorCustoAquisicao() {
        if (!populandoView) {
            final boolean habilitado = getComboTipoPrecificacao().getValor() != null && ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(getComboModoCalculo().getValor());
            getCheckLucroBrutoPorCustoAquisicao().setEnabled(habilitado);
            if (!ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(getComboModoCalculo().getValor())) {
                getCheckLucroBrutoPorCustoAquisicao().setSelected(false);
            }
        }
    }

    public UnicoCheckBox getCheckLiberarPrecoPorFilial() {
        if (checkLiberarPrecoPorFilial == null) {
            checkLiberarPrecoPorFilial = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkLiberarPrecoPorFilial.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 884)
            );
        }
        return checkLiberarPrecoPorFilial;
    }

    /**
     * Has no listener of its own; its enabled and selected state is driven by
     * atualizarCheckLucroBrutoPorCustoAquisicao from both combos.
     */
    public UnicoCheckBox getCheckLucroBrutoPorCustoAquisicao() {
        if (checkLucroBrutoPorCustoAquisicao == null) {
            checkLucroBrutoPorCustoAquisicao = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkLucroBrutoPorCustoAquisicao.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 1036)
            );
        }
        return checkLucroBrutoPorCustoAquisicao;
    }

    /**
     * Backed by property 947, read for the current branch and saved again in gravarObjeto.
     */
    public UnicoCheckBox getCheckLiberacaoPrecoAutomatica() {
        if (checkLiberacaoPrecoAutomatica == null) {
            checkLiberacaoPrecoAutomatica = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkLiberacaoPrecoAutomatica.setSelected(
                PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 947)
            );
        }
        return checkLiberacaoPrecoAutomatica;
    }

    /**
     * Backed by property 949, read for the current branch and saved again in gravarObjeto.
     */
    public UnicoCheckBox getCheckAbaterICMSBasePisCofins() {
        if (checkAbaterICMSBasePisCofins == null) {
            checkAbaterICMSBasePisCofins = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkAbaterICMSBasePisCofins.setSelected(
                PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 949)
            );
        }
        return checkAbaterICMSBasePisCofins;
    }

    /**
     * Backed by property 973, read for the current branch and saved again in gravarObjeto.
     */
    public UnicoCheckBox getCheckVisualizarPrecoAnterior() {
        if (checkVisualizarPrecoAnterior == null) {
            checkVisualizarPrecoAnterior = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkVisualizarPrecoAnterior.setSelected(
                PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 973)
            );
        }
        return checkVisualizarPrecoAnterior;
    }

    /**
     * Backed by property 987, read for the current branch and saved again in gravarObjeto.
     */
    public UnicoCheckBox getCheckImprimirEtiquetaSemPromocaoVigente() {
        if (checkImprimirEtiquetaSemPromocaoVigente == null) {
            checkImprimirEtiquetaSemPromocaoVigente = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkImprimirEtiquetaSemPromocaoVigente.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 987)
            );
        }
        return checkImprimirEtiquetaSemPromocaoVigente;
    }

    /**
     * Property 974 is read as a string and handed to EnumUtils.getPorId as it stands; gravarObjeto
     * stores the chosen id, or null.
     */
    public UnicoEnumComboBox<TipoEdicaoCusto> getComboEdicaoCusto() {
        if (comboEdicaoCusto == null) {
            comboEdicaoCusto = new UnicoEnumComboBox<>(TipoEdicaoCusto.class, "");
            comboEdicaoCusto.setValor(
                    EnumUtils.getPorId(TipoEdicaoCusto.class,
                            PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 974))
            );
        }
        return comboEdicaoCusto;
    }

    /**
     * Loaded from property 914. Each change reruns atualizarMargemContribuicao, which under
     * MARGEM_CONTRIBUICAO may lock the antagonist type to PRECIFICAR. It also enables the months
     * field only while ticked.
     */
    public UnicoCheckBox getCheckSistematicaEspecialPE() {
        if (checkSistematicaEspecialPE == null) {
            checkSistematicaEspecialPE = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkSistematicaEspecialPE.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 914));
            checkSistematicaEspecialPE.addItemListener(e -> {
                atualizarMargemContribuicao();
                getEditMesesAliquotaSistematicaEspecialPE().setEnabled(checkSistematicaEspecialPE.isSelected());
            });
        }
        return checkSistematicaEspecialPE;
    }

    /**
     * The months value comes from property 965. Its enabled state is taken from property 914, the
     * same value that initially ticks the checkbox, so the two agree without this getter needing
     * the checkbox.
     */
    public UnicoNumberField getEditMesesAliquotaSistematicaEspecialPE() {
        if (editMesesAliquotaSistematicaEspecialPE == null) {
            editMesesAliquotaSistematicaEspecialPE = new UnicoNumberField("", "");
            editMesesAliquotaSistematicaEspecialPE.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 965));
            editMesesAliquotaSistematicaEspecialPE.setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 914));
        }
        return editMesesAliquotaSistematicaEspecialPE;
    }

    /**
     * Backed by property 923; its enabled state is managed by atualizaComponentesReplicacao.
     */
    public UnicoCheckBox getCheckReplicacaoFamiliaEmbalagem() {
        if (checkReplicacaoFamiliaEmbalagem == null) {
            checkReplicacaoFamiliaEmbalagem = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkReplicacaoFamiliaEmbalagem.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 923)
            );
        }
        return checkReplicacaoFamiliaEmbalagem;
    }

    /**
     * Backed by property 924, with the same enabling rule as the packaging checkbox.
     */
    public UnicoCheckBox getCheckReplicacaoFamiliaPauta() {
        if (checkReplicacaoFamiliaPauta == null) {
            checkReplicacaoFamiliaPauta = new UnicoCheckBox(AtualizadorArquivos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
            checkReplicacaoFamiliaPauta.setSelected(
                    PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 924)
            );
        }
        return checkReplicacaoFamiliaPauta;
    }

    /**
     * The choices depend on the Plus licence through ModoCalculoPreco.buscarListaLiberada. The
     * stored id comes from property 848 as a string, and the combo is left unselected when that
     * string is null or empty. The value is applied before the listeners are attached, so loading
     * it fires neither refresh.
     */
    @SuppressWarnings("unchecked")
    public UnicoEnumComboBox<ModoCalculoPreco> getComboModoCalculo() {
        if (comboModoCalculo == null) {
            comboModoCalculo = new UnicoEnumComboBox<>(
                    ModoCalculoPreco.class,
                    ModoCalculoPreco.buscarListaLiberada(LicencaManager.getInstance().possuiLicencaGestaoCustoPrecoPlus()),
                    true,
                    AtualizadorArquivos.IIiiIiiiiIIii("")
            );

            String valorCombo;
            if (!Util.stringNullOrEmpty(valorCombo = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 848))) {
                comboModoCalculo.setValor(EnumUtils.getPorId(ModoCalculoPreco.class, Integer.valueOf(valorCombo)));
            }
            // Any change of mode refreshes the antagonist list, label and checkbox texts first,
            // and then the lucro bruto checkbox.
            comboModoCalculo.addItemListener(e -> {
                atualizarMargemContribuicao();
                atualizarCheckLucroBrutoPorCustoAquisicao();
            });

            // Remembers the mode held when focus arrives and compares it on focus loss. For
            // example, MARGEM_CONTRIBUICAO changed to MARKDOWN sets CUSTO_AQUISICAO, while
            // entering and leaving with MARKDOWN already chosen keeps whatever cost type the user
            // picked.
            comboModoCalculo.addFocusListener(new FocusAdapter() {
                ModoCalculoPreco ultimoModoCalculo = null;

                @Override
                public void focusGained(FocusEvent e) {
                    super.focusGained(e);
                    ultimoModoCalculo = comboModoCalculo.getValor();
                }

                @Override
                public void focusLost(FocusEvent e) {
                    super.focusLost(e);

                    // Ao trocar para markdown, sugere o custo de aquisição para a precificação
                    if (ModoCalculoPreco.MARKDOWN.equals(comboModoCalculo.getValor())
                            && !comboModoCalculo.getValor().equals(ultimoModoCalculo)) {
                        getComboTipoCustoPrecificacao().setValor(TipoCustoGestao.CUSTO_AQUISICAO);
                    }
                }
            });

            // Marked mandatory for the form validation that acaoOk runs.
            comboModoCalculo.setObrigatorio(true);
        }
        return comboModoCalculo;
    }

    /**
     * Loaded from property 866 when it is set, and disabled until checkImplantarCustoInicial is
     * ticked. gravarObjeto saves it back only while the field is enabled.
     */
    @SuppressWarnings("unchecked")
    public UnicoDateTimeField getEditDataHoraCustoMedioInicial() {
        if (editDataHoraCustoMedioInicial == null) {
            editDataHoraCustoMedioInicial = new UnicoDateTimeField("");
            final LocalDateTime dataHora;
            if ((dataHora = PropriedadeRN.getInstance().getPropriedadeDateTime(Contexto.getInstance().getFilial(), 866)) != null) {
                editDataHoraCustoMedioInicial.setValor(dataHora);
            }
            editDataHoraCustoMedioInicial.setEnabled(false);
        }
        return editDataHoraCustoMedioInicial;
    }

    /**
     * Never loaded from a property, so it starts unticked each time the dialog opens. Ticking it
     * clears any earlier validation mark on the date, enables the date and makes it mandatory, and
     * enables both sequence combos. Unticking reverses all of that, so an empty date is no longer
     * required.
     */
    public UnicoCheckBox getCheckImplantarCustoInicial() {
        if (checkImplantarCustoInicial == null) {
            checkImplantarCustoInicial = new UnicoCheckBox(SwingExceptionHandler.IIiiIiiiiIIii(""), "");
            checkImplantarCustoInicial.addItemListener(e -> {
                getEditDataHoraCustoMedioInicial().marcarValido();
                getEditDataHoraCustoMedioInicial().setEnabled(checkImplantarCustoInicial.isSelected());
                getEditDataHoraCustoMedioInicial().setObrigatorio(checkImplantarCustoInicial.isSelected());
                getComboImplantacaoCusto().setEnabled(checkImplantarCustoInicial.isSelected());
                getComboImplantacaoCustoMedio().setEnabled(checkImplantarCustoInicial.isSelected());
            });
        }
        return checkImplantarCustoInicial;
    }

    /**
     * Starts disabled with no value, and only checkImplantarCustoInicial enables it. Its value is
     * passed as is to PatchPopulaCustoProdutoRN, null included.
     */
    public UnicoEnumComboBox<TipoSequenciaValorImplantacaoCusto> getComboImplantacaoCusto() {
        if (comboImplantacaoCusto == null) {
            comboImplantacaoCusto = new UnicoEnumComboBox<>(TipoSequenciaValorImplantacaoCusto.class, "");
            comboImplantacaoCusto.setEnabled(false);
        }
        return comboImplantacaoCusto;
    }

    /**
     * Same rules as getComboImplantacaoCusto: disabled and empty until checkImplantarCustoInicial
     * is ticked, and passed on even when null.
     */
    public UnicoEnumComboBox<TipoSequenciaValorImplantacaoCusto> getComboImplantacaoCustoMedio() {
        if (comboImplantacaoCustoMedio == null) {
            comboImplantacaoCustoMedio = new UnicoEnumComboBox<>(TipoSequenciaValorImplantacaoCusto.class, "");
            comboImplantacaoCustoMedio.setEnabled(false);
        }
        return comboImplantacaoCustoMedio;
    }

    /**
     * Choices are restricted to StatusLiberacaoPreco.buscarListaEscolhaUsuario(). Property 868
     * goes through Util.apenasNumeros before the empty check and Integer.valueOf.
     */
    public UnicoEnumComboBox<StatusLiberacaoPreco> getComboStatusLiberacaoPreco() {
        if (comboStatusLiberacaoPreco == null) {
            comboStatusLiberacaoPreco = new UnicoEnumComboBox<>(StatusLiberacaoPreco.class, StatusLiberacaoPreco.buscarListaEscolhaUsuario(), true, "");
            String valorCombo;
            if (!Util.stringNullOrEmpty(valorCombo = Util.apenasNumeros(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 868)))) {
                comboStatusLiberacaoPreco.setValor(EnumUtils.getPorId(StatusLiberacaoPreco.class, Integer.valueOf(valorCombo)));
            }
        }
        return comboStatusLiberacaoPreco;
    }

    /**
     * Choices come from TipoCustoGestao.buscarListaParaPrecificacao(), and the stored id is
     * property 876. The markdown suggestion in comboModoCalculo's focus listener may overwrite
     * this value.
     */
    public UnicoEnumComboBox<TipoCustoGestao> getComboTipoCustoPrecificacao() {
        if (comboTipoCustoPrecificacao == null) {
            comboTipoCustoPrecificacao = new UnicoEnumComboBox<>(TipoCustoGestao.class, TipoCustoGestao.buscarListaParaPrecificacao(), "");
            String valorCombo;
            if (!Util.stringNullOrEmpty(valorCombo = Util.apenasNumeros(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 876)))) {
                comboTipoCustoPrecificacao.setValor(EnumUtils.getPorId(TipoCustoGestao.class, Integer.valueOf(valorCombo)));
            }
        }
        return comboTipoCustoPrecificacao;
    }

    /**
     * Choices come from buscarListaParaProducao(), and property 890 is read the same way as the
     * pricing cost type.
     */
    public UnicoEnumComboBox<TipoCustoGestao> getComboTipoCustoProducao() {
        if (comboTipoCustoProducao == null) {
            comboTipoCustoProducao = new UnicoEnumComboBox<>(TipoCustoGestao.class, TipoCustoGestao.buscarListaParaProducao(), true, "");
            String valorCombo;
            if (!Util.stringNullOrEmpty(valorCombo = Util.apenasNumeros(PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 890)))) {
                comboTipoCustoProducao.setValor(EnumUtils.getPorId(TipoCustoGestao.class, Integer.valueOf(valorCombo)));
            }
        }
        return comboTipoCustoProducao;
    }

    /**
     * Integer field backed by property 878, which gravarObjeto saves through intValue().
     */
    public UnicoNumberField getEditQuantidadeDiasProgramacao() {
        if (editQuantidadeDiasProgramacao == null) {
            editQuantidadeDiasProgramacao = new UnicoNumberField("", "");
            editQuantidadeDiasProgramacao.setComportamentoAtual(2);
            editQuantidadeDiasProgramacao.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 878));
        }
        return editQuantidadeDiasProgramacao;
    }

    /**
     * Built once and added to the button panel only after implantation. Its items are costs, price
     * formation, prices and, when servicos is true, services prices.
     */
    public UnicoSplitButton getBotaoReimplantacao() {
        if (botaoReimplantacao == null) {
            botaoReimplantacao = new UnicoSplitButton(AtualizadorArquivos.IIiiIiiiiIIii(""));
            botaoReimplantacao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.CONFIG));
            botaoReimplantacao.add(getBotaoReimplantarCustos());
            botaoReimplantacao.add(getBotaoReimplantarFormacaoPrecoProduto());
            botaoReimplantacao.add(getBotaoReimplantarPrecos());

            if (servicos) {
                botaoReimplantacao.add(getBotaoReimplantarPrecoServicos());
            }
        }
        return botaoReimplantacao;
    }

    /**
     * Runs immediately rather than at OK. It quits when management is still not implanted or the
     * answer is not YES; otherwise it builds PatchPopulaCustoProdutoRN from the dialog's current,
     * possibly unsaved, values. When this menu exists the implantation form was left off, so the
     * date comes from property 866, the checkbox is unticked and both sequence combos are empty.
     */
    public UnicoMenuItem getBotaoReimplantarCustos() {
        if (botaoReimplantarCustos == null) {
            botaoReimplantarCustos = new UnicoMenuItem(SwingExceptionHandler.IIiiIiiiiIIii(""));
            botaoReimplantarCustos.addActionListener(e -> {
                if (gestaoCustoPrecoNaoImplantada()) {
                    return;
                }
                if (MensagemSistema.showMensagemPerguntaYESNO(
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        SwingExceptionHandler.IIiiIiiiiIIii("")
                ) != JOptionPane.YES_OPTION) {
                    return;
                }

                final PatchPopulaCustoProdutoRN populaCustoProdutoRN = new PatchPopulaCustoProdutoRN(
                        Contexto.getInstance().getSessao(),
                        getEditDataHoraCustoMedioInicial().getLocalDateTime(),
                        getComboModoCalculo().getValor(),
                        getCheckImplantarCustoInicial().isSelected(),
                        getComboImplantacaoCustoMedio().getValor(),
                        getComboImplantacaoCusto().getValor()
                );

                // The work runs inside UtilJanelaProgresso. The callable returns null because only
                // completion matters, and the boolean from iniciar() is not used here.
                new UtilJanelaProgresso<>(
                        () -> {
                            populaCustoProdutoRN.reimplantarCustos();
                            return null;
                        },
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        SwingExceptionHandler.IIiiIiiiiIIii(""),
                        true
                ).iniciar();
            });
        }
        return botaoReimplantarCustos;
    }

    /**
     * The label depends on servicos. The action follows the same guard, confirmation and argument
     * rules as the costs item, then calls reimplantarPrecos.
     */
    public UnicoMenuItem getBotaoReimplantarPrecos() {
        if (botaoReimplantarPrecos == null) {
            botaoReimplantarPrecos = new UnicoMenuItem(
                    servicos
                            ? AtualizadorArquivos.IIiiIiiiiIIii("")
                            : SwingExceptionHandler.IIiiIiiiiIIii("")
            );

            botaoReimplantarPrecos.addActionListener(e -> {
                if (gestaoCustoPrecoNaoImplantada()) {
                    return;
                }
                if (MensagemSistema.showMensagemPerguntaYESNO(
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        SwingExceptionHandler.IIiiIiiiiIIii("")
                ) != JOptionPane.YES_OPTION) {
                    return;
                }

                final PatchPopulaCustoProdutoRN populaCustoProdutoRN = new PatchPopulaCustoProdutoRN(
                        Contexto.getInstance().getSessao(),
                        getEditDataHoraCustoMedioInicial().getLocalDateTime(),
                        getComboModoCalculo().getValor(),
                        getCheckImplantarCustoInicial().isSelected(),
                        getComboImplantacaoCustoMedio().getValor(),
                        getComboImplantacaoCusto().getValor()
                );

                new UtilJanelaProgresso<>(
                        () -> {
                            populaCustoProdutoRN.reimplantarPrecos();
                            return null;
                        },
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        SwingExceptionHandler.IIiiIiiiiIIii(""),
                        true
                ).iniciar();
            });
        }
        return botaoReimplantarPrecos;
    }

    /**
     * Added to the menu only when servicos is true. It calls reimplantarPrecoServicos under the
     * same guard and confirmation.
     */
    public UnicoMenuItem getBotaoReimplantarPrecoServicos() {
        if (botaoReimplantarPrecoServicos == null) {
            botaoReimplantarPrecoServicos = new UnicoMenuItem(AtualizadorArquivos.IIiiIiiiiIIii(""));
            botaoReimplantarPrecoServicos.addActionListener(e -> {
                if (gestaoCustoPrecoNaoImplantada()) {
                    return;
                }
                if (MensagemSistema.showMensagemPerguntaYESNO(
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        SwingExceptionHandler.IIiiIiiiiIIii("")
                ) != JOptionPane.YES_OPTION) {
                    return;
                }

                final PatchPopulaCustoProdutoRN populaCustoProdutoRN = new PatchPopulaCustoProdutoRN(
                        Contexto.getInstance().getSessao(),
                        getEditDataHoraCustoMedioInicial().getLocalDateTime(),
                        getComboModoCalculo().getValor(),
                        getCheckImplantarCustoInicial().isSelected(),
                        getComboImplantacaoCustoMedio().getValor(),
                        getComboImplantacaoCusto().getValor()
                );

                new UtilJanelaProgresso<>(
                        () -> {
                            populaCustoProdutoRN.reimplantarPrecoServicos();
                            return null;
                        },
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        SwingExceptionHandler.IIiiIiiiiIIii(""),
                        true
                ).iniciar();
            });
        }
        return botaoReimplantarPrecoServicos;
    }

    /**
     * Same guard, confirmation and arguments as the other items, but it calls
     * gravarFormacaoPrecoNaoEncontrada.
     */
    public UnicoMenuItem getBotaoReimplantarFormacaoPrecoProduto() {
        if (botaoReimplantarFormacaoPrecoProduto == null) {
            botaoReimplantarFormacaoPrecoProduto = new UnicoMenuItem(SwingExceptionHandler.IIiiIiiiiIIii(""));
            botaoReimplantarFormacaoPrecoProduto.addActionListener(e -> {
                if (gestaoCustoPrecoNaoImplantada()) {
                    return;
                }

                if (MensagemSistema.showMensagemPerguntaYESNO(
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        SwingExceptionHandler.IIiiIiiiiIIii("")
                ) != JOptionPane.YES_OPTION) {
                    return;
                }

                final var patchPopula = new PatchPopulaCustoProdutoRN(
                        Contexto.getInstance().getSessao(),
                        getEditDataHoraCustoMedioInicial().getLocalDateTime(),
                        getComboModoCalculo().getValor(),
                        getCheckImplantarCustoInicial().isSelected(),
                        getComboImplantacaoCustoMedio().getValor(),
                        getComboImplantacaoCusto().getValor()
                );

                new UtilJanelaProgresso<>(
                        () -> {
                            patchPopula.gravarFormacaoPrecoNaoEncontrada();
                            return null;
                        },
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        SwingExceptionHandler.IIiiIiiiiIIii(""),
                        true
                ).iniciar();
            });
        }
        return botaoReimplantarFormacaoPrecoProduto;
    }

    /**
     * Before implantation it first asks whether to import, and the question gains an extra
     * sentence when checkImplantarCustoInicial is unticked. On YES it logs the start, checks for
     * pending daily average cost, runs importarDados in a progress window and logs the end. On NO
     * the import is skipped, but the settings below are still saved.
     */
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        final Remessa relatorioAvisos;

        if (gestaoCustoPrecoNaoImplantada()) {
            if (MensagemSistema.showMensagemPerguntaYESNO(
                    AtualizadorArquivos.IIiiIiiiiIIii(""),
                    new StringBuilder()
                            .insert(0, SwingExceptionHandler.IIiiIiiiiIIii(""))
                            .append(!getCheckImplantarCustoInicial().isSelected()
                                    ? AtualizadorArquivos.IIiiIiiiiIIii("")
                                    : "")
                            .append(SwingExceptionHandler.IIiiIiiiiIIii(""))
                            .toString()
            ) == JOptionPane.YES_OPTION) {
                LogSistema.escreve(
                    Log.GESTAO_CUSTO_PRECO,
                    AtualizadorArquivos.IIiiIiiiiIIii("")
                );

                // Throws UnicoMensagemUsuarioException out of gravarObjeto, so a pending
                // calculation stops both the import and the saving of every property below.
                validarCustoMedioAnterior();

                final PatchPopulaCustoProdutoRN populaCustoProdutoRN = new PatchPopulaCustoProdutoRN(
                        Contexto.getInstance().getSessao(),
                        getEditDataHoraCustoMedioInicial().getLocalDateTime(),
                        getComboModoCalculo().getValor(),
                        getCheckImplantarCustoInicial().isSelected(),
                        getComboImplantacaoCustoMedio().getValor(),
                        getComboImplantacaoCusto().getValor()
                );

                // Property 867 is set only when iniciar() returns true, which makes
                // gestaoCustoPrecoNaoImplantada false from then on. In that case any warnings
                // report from the import is shown.
                if (new UtilJanelaProgresso<>(
                        () -> {
                            populaCustoProdutoRN.importarDados();
                            return null;
                        },
                        SwingExceptionHandler.IIiiIiiiiIIii(""),
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        true
                ).iniciar()) {
                    PropriedadeRN.getInstance().setPropriedade(sessao, 867, true, true);

                    if ((relatorioAvisos = populaCustoProdutoRN.getRelatorioAvisos()) != null) {
                        JanelaRelatorio.visualizar(relatorioAvisos);
                    }
                }

                // Written after the attempt, whatever iniciar() returned.
                LogSistema.escreve(
                        Log.GESTAO_CUSTO_PRECO,
                        SwingExceptionHandler.IIiiIiiiiIIii("")
                );
            }
        }

        // Every setting is written back, whether shown or not. Components never shown still hold
        // the value their getter loaded, or the state the listeners gave them. Empty combos are
        // stored as null, except family replication, which is stored as 0.
        PropriedadeRN.getInstance().setPropriedade(sessao, 892, getCheckPautaAutomatica().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 829, getCheckPrecoPorFilial().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 884, getCheckLiberarPrecoPorFilial().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 1036, getCheckLucroBrutoPorCustoAquisicao().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 947, getCheckLiberacaoPrecoAutomatica().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 949, getCheckAbaterICMSBasePisCofins().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 973, getCheckVisualizarPrecoAnterior().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 987, getCheckImprimirEtiquetaSemPromocaoVigente().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 914, getCheckSistematicaEspecialPE().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 965, getEditMesesAliquotaSistematicaEspecialPE().getValor().intValue(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 846, getCheckCustosAdicionais().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 1068, getCheckAlterarCustoMedio().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 891, getComboReplicacaoFamilia().getValor() != null ? getComboReplicacaoFamilia().getValor().getId().intValue() : 0, true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 862, getCheckAplicarMargemMarkupAoPrecificar().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 848, getComboModoCalculo().getValor() != null ? getComboModoCalculo().getValor().getId() : null, true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 868, getComboStatusLiberacaoPreco().getValor() != null ? getComboStatusLiberacaoPreco().getValor().getId() : null, true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 876, getComboTipoCustoPrecificacao().getValor() != null ? getComboTipoCustoPrecificacao().getValor().getId() : null, true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 878, getEditQuantidadeDiasProgramacao().getValor().intValue(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 890, getComboTipoCustoProducao().getValor() != null ? getComboTipoCustoProducao().getValor().getId() : null, true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 924, getCheckReplicacaoFamiliaPauta().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 923, getCheckReplicacaoFamiliaEmbalagem().isSelected(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 946, getComboTipoPrecificacao().getValor() != null ? getComboTipoPrecificacao().getValor().getId() : null, true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 974, getComboEdicaoCusto().getValor() != null ? getComboEdicaoCusto().getValor().getId() : null, true);

        // The start date is saved only while the field is enabled, which needs the implantation
        // form and a ticked checkImplantarCustoInicial. An empty field stores null; otherwise the
        // date-time is formatted by Util.formataDataHora.
        if (getEditDataHoraCustoMedioInicial().isEnabled()) {
            PropriedadeRN.getInstance().setPropriedade(
                    sessao,
                    866,
                    getEditDataHoraCustoMedioInicial().getValor() != null ? Util.formataDataHora(getEditDataHoraCustoMedioInicial().getLocalDateTime(), "") : null,
                    true
            );
        }
    }

    /**
     * Throws on the first branch from FilialRN.buscarLista() that still has daily average cost
     * records pending calculation for the current year and month. The year is passed as its
     * decimal string and the month number, 1 to 12, as the MesFiscal id; month 5, for example,
     * looks up the MesFiscal whose id is 5.
     */
    private void validarCustoMedioAnterior() throws UnicoMensagemUsuarioException {
        final LocalDate dataAtual = DataHoraFactory.getData();
        final String ano = String.valueOf(dataAtual.getYear());
        final MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, dataAtual.getMonthValue());

        for (final Filial filial : FilialRN.getInstance().buscarLista()) {
            if (CustoMedioDiarioRN.getInstance().isExisteRegistrosPendentesDeCalculo(filial.getId(), ano, mes)) {
                throw new UnicoMensagemUsuarioException(
                        AtualizadorArquivos.IIiiIiiiiIIii(""),
                        SwingExceptionHandler.IIiiIiiiiIIii("")
                );
            }
        }
    }

    /**
     * Management counts as not implanted only when all three conditions hold: property 867 is
     * false for the current branch, and neither price nor cost records exist. For example, with
     * 867 false but any cost record present, the result is false and the constructor offers the
     * reimplantation menu. The check is redone on every call, and && stops at the first false
     * term.
     */
    private boolean gestaoCustoPrecoNaoImplantada() {
        return !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 867) &&
                !PrecoProdutoRN.getInstance().possuiRegistros() &&
                !CustoProdutoRN.getInstance().possuiRegistros();
    }

    /**
     * Does nothing while populandoView is true. It keeps the chosen antagonist type, swaps the
     * list for TipoPrecificacaoAntagonista.getListaPorModoCalculo(mode) and reselects that type.
     * It then retitles the label and the margin checkbox from the mode, using fallback texts when
     * the mode is null.
     */
    private void atualizarMargemContribuicao() {
        if (populandoView) {
            return;
        }

        final TipoPrecificacaoAntagonista tipoAntagonistaSelecionado = getComboTipoPrecificacao().getValor();
        getComboTipoPrecificacao().setListaValores(TipoPrecificacaoAntagonista.getListaPorModoCalculo(getComboModoCalculo().getValor()));
        getComboTipoPrecificacao().setValor(tipoAntagonistaSelecionado);
        getLabelTipoPrecificacao().setText(getComboModoCalculo().getValor() != null
                ? getComboModoCalculo().getValor().getDescricaoAntagonista()
                : AtualizadorArquivos.IIiiIiiiiIIii("")
        );
        getCheckAplicarMargemMarkupAoPrecificar().setText(getComboModoCalculo().getValor() != null
                ? getComboModoCalculo().getValor().getDescricaoConfiguracoes(TipoPrecificacaoAntagonista.PRECIFICAR.equals(getComboTipoPrecificacao().getValor()))
                : SwingExceptionHandler.IIiiIiiiiIIii("")
        );

        // With MARGEM_CONTRIBUICAO and the special systematic ticked, the type is forced to
        // PRECIFICAR and locked; with it unticked, both stay editable. Any other mode unticks and
        // disables the special systematic checkbox and frees the type combo.
        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(getComboModoCalculo().getSelectedItem())) {
            if (getCheckSistematicaEspecialPE().isSelected()) {
                getComboTipoPrecificacao().setValor(TipoPrecificacaoAntagonista.PRECIFICAR);
                getComboTipoPrecificacao().setEnabled(false);
            } else {
                getCheckSistematicaEspecialPE().setEnabled(true);
                getComboTipoPrecificacao().setEnabled(true);
            }
        } else {
            // This runs whether or not the special systematic form was laid out, so with a
            // non-margin mode gravarObjeto stores false for property 914.
            getCheckSistematicaEspecialPE().setSelected(false);
            getCheckSistematicaEspecialPE().setEnabled(false);
            getComboTipoPrecificacao().setEnabled(true);
        }
    }

    /**
     * Runs formPanel validation first; if validaForm throws, super.acaoOk is never reached.
     */
    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        formPanel.validaForm();
        super.acaoOk();
    }
}
