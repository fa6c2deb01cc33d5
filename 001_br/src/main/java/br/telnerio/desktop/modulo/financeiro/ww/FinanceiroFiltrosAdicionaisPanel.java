/*
 * Builds a panel of extra filter controls for FinanceiroDado searches and turns the user's choices
 * into query conditions. The constructor fixes whether the panel works for receivables or payables
 * and whether the branch combo is offered. initComponents then takes an ordered list of row
 * builders from getLinhasDocumento, splits it across two forms and adds a third form holding the
 * entry-based combos. Every filter component is created lazily by its getter and kept in its
 * field, so the row builders, getCondicoes and limpar all act on the same instances. getCondicoes
 * emits one Condicao per filled filter and limpar resets them, both rechecking the license and
 * feature predicates used to build the rows.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldBanco;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldCarga;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class FinanceiroFiltrosAdicionaisPanel extends UnicoFormPanel<FinanceiroDado> {

    public static final long serialVersionUID = 4497180000000000001L;
    /**
     * Lazily created filter components: each is null until its getter first runs, and the getter
     * is the only place that assigns it, so callers must go through the getters rather than the
     * fields.
     */
    private       UnicoCheckBoxListComboBox<Long>  comboTiposDocumento;
    private       UnicoPlanoContasComponente       comboPlanoContas;
    private       UnicoCheckBoxListComboBox<Long>  comboFiliais;
    private       UnicoCheckBoxListComboBox<Long>  comboContasCorrentes;
    private       UnicoCheckBoxListComboBox<Long>  comboUsuariosBaixa;
    private       UnicoPromptTextFieldBanco        txtBanco;
    private       UnicoAutoCompletionComboBox      comboAdministradora;
    private       UnicoAutoCompletionComboBox      comboBandeira;
    private       UnicoNumberField                 txtValorInicial;
    private       UnicoNumberField                 txtValorFinal;
    private       UnicoPromptTextFieldEntidade     txtEntidade;
    private       UnicoPromptTextFieldEntidade     txtPortador;
    private       UnicoPromptTextFieldEntidade     txtVendedor;
    private       UnicoAutoCompletionComboBox      comboRota;
    private       UnicoPromptTextFieldCarga        txtCarga;
    private       UnicoEnumComboBox<StatusCobrancaOnline> comboStatusCobrancaOnline;
    /**
     * Selects the receivable or payable behaviour through isReceber: entity type, document types,
     * salesperson row, expedition rows and online-charge statuses all branch on it.
     */
    private final TipoFinanceiro                   tipoFinanceiro;
    /**
     * When true, the branch multi-select is neither shown, filtered nor cleared, whatever the
     * license says.
     */
    private final boolean                          filtrarPorFilialCorrente;

    /**
     * Both final fields are assigned before initComponents because the row builders and lazy
     * getters it triggers read them through isReceber and isMostrarFilial.
     */
    public FinanceiroFiltrosAdicionaisPanel(final TipoFinanceiro tipoFinanceiro, final boolean filtrarPorFilialCorrente) {
        super();

        this.tipoFinanceiro = tipoFinanceiro;
        this.filtrarPorFilialCorrente = filtrarPorFilialCorrente;

        initComponents();
    }

    private void initComponents() {
        final List<Consumer<UnicoForm>> linhasDoc      = getLinhasDocumento();
        final int                       qtdLinhasForms = linhasDoc.size();
        // divide as linhas entre os dois primeiros formularios (o primeiro fica com a metade arredondada para cima)
        final int                       indexDiv1      = (qtdLinhasForms + -(-1)) / (5 >> 1);

        // Worked split: with 9 rows, indexDiv1 is (9 + 1) / 2 = 5, so this form gets rows 0 to 4
        // (3 >> 2 is 0) and the next gets rows 5 to 8. With 8 rows the split is 4 and 4. The
        // boolean argument is false here and for the second form, and true for the lancamentos
        // form.
        add(SenhaMagicaDialog.IIiiIiiiiIIii(""), montarForm(linhasDoc.subList(3 >> 2, indexDiv1)), 3 >> 2 != 0);
        add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), montarForm(linhasDoc.subList(indexDiv1, linhasDoc.size())), (3 ^ 3) != 0);
        add(SenhaMagicaDialog.IIiiIiiiiIIii(""), getFormLancamentos(), -(-1) != 0);
        // Runs after all three forms are added so packing sees their final contents.
        packAllForms();
    }

    /**
     * Applies each row builder in list order to one new form, so row order on screen follows the
     * order in which getLinhasDocumento appended them; an empty list yields an empty form.
     */
    private UnicoForm montarForm(final List<Consumer<UnicoForm>> consumidores) {
        final UnicoForm form = new UnicoForm();

        consumidores.forEach(consumer -> consumer.accept(form));

        return form;
    }

    /**
     * Any value other than RECEBER, including null, is treated as the payable side.
     */
    private boolean isReceber() {
        return TipoFinanceiro.RECEBER.equals(tipoFinanceiro);
    }

    /**
     * The branch filter needs both an enterprise license and a caller that did not ask to restrict
     * to the current branch.
     */
    private boolean isMostrarFilial() {
        return LicencaManager.getInstance().isEnterprise() && !filtrarPorFilialCorrente;
    }

    /**
     * These predicates query the license, feature and module managers on every call instead of
     * caching, so getLinhasDocumento, getCondicoes and limpar each read the current state.
     */
    private boolean isMostrarPlanoContas() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS);
    }

    /**
     * Expedition filters (route and load) exist only on the receivable side and only with the
     * EXPEDICAO module active.
     */
    private boolean isMostrarExpedicao() {
        return isReceber() && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO);
    }

    private boolean isMostrarCobrancaOnline() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.BANCO_ONLINE);
    }

    /**
     * Returns one Consumer per visual row instead of finished forms, so initComponents can count
     * rows before deciding where to split. Optional rows are appended only when their predicate
     * holds, which changes the count and therefore the split point. The lambdas call the lazy
     * getters only when montarForm runs them, which is when the components are first created.
     */
    private List<Consumer<UnicoForm>> getLinhasDocumento() {
        final List<Consumer<UnicoForm>> tComuns = new ArrayList<>();

        if (isMostrarFilial()) {
            tComuns.add(form -> form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboFiliais(), 0x7b & 0x3d, -(-1) != 0));
        }

        tComuns.add(form -> form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboTiposDocumento(), 0x79 & 0x3f, (4 ^ 5) != 0));

        if (isMostrarPlanoContas()) {
            tComuns.add(form -> form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboPlanoContas(), 0x3f & 0x79, (3 & 5) != 0));
        }

        // This row and the other paired rows add the prompt field and then its separate text
        // display as a second component on the same line; repeated getter calls return the same
        // instance.
        tComuns.add(form -> {
            form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), isReceber() ? "" : "", getTxtEntidade(), 0x7f & 0xf, (2 & 5) != 0);
            form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getTxtEntidade().getTextDisplay(), 0x7d & 0x2a, 5 >> 2 != 0);
        });

        // The salesperson row is receivable-only; getCondicoes and limpar check isReceber the same
        // way before touching this field.
        if (isReceber()) {
            tComuns.add(form -> {
                form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtVendedor(), 0x2f & 0x5f, 5 >> 3 != 0);
                form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getTxtVendedor().getTextDisplay(), 0x3c & 0x6b, 5 >> 2 != 0);
            });
        }

        tComuns.add(form -> {
            form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtBanco(), 0x4f & 0x3f, (2 & 5) != 0);
            form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null, getTxtBanco().getTextDisplay(), 0x2c & 0x7b, 3 >> 1 != 0);
        });

        tComuns.add(form -> {
            form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtPortador(), 0x7f & 0xf, (2 & 5) != 0);
            form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), null, getTxtPortador().getTextDisplay(), 0x68 & 0x3f, 5 >> 2 != 0);
        });

        tComuns.add(form -> {
            form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboAdministradora(), 0x3e & 0x57, (2 & 5) != 0);
            form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboBandeira(), 0x1d & 0x7b, 5 >> 2 != 0);
        });

        // Two rows are added here, so enabling the expedition module moves the split point by one
        // on average.
        if (isMostrarExpedicao()) {
            tComuns.add(form -> form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboRota(), 0x7d & 0x3b, 5 >> 2 != 0));

            tComuns.add(form -> {
                form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""), getTxtCarga(), 0x3f & 0x4f, (3 & 4) != 0);
                form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null, getTxtCarga().getTextDisplay(), 0x7e & 0x29, (3 & 5) != 0);
            });
        }

        if (isMostrarCobrancaOnline()) {
            tComuns.add(form -> form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), isReceber() ? CockpitStatusEnvioWidget.IIiiIiiiiIIii("") : SenhaMagicaDialog.IIiiIiiiiIIii(""), getComboStatusCobrancaOnline(), 0x73 & 0x2e, -(-1) != 0));
        }

        // The value range row is always appended last, so it ends up at the bottom of the second
        // form.
        tComuns.add(form -> {
            form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtValorInicial(), 0x2f & 0x5f, 3 >> 2 != 0);
            form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtValorFinal(), 0x7f & 0xf, (2 ^ 3) != 0);
        });

        return tComuns;
    }

    /**
     * Holds the two filters that getCondicoes combines into a single subquery condition on entries
     * rather than separate conditions.
     */
    private UnicoForm getFormLancamentos() {
        final UnicoForm form = new UnicoForm(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));

        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboContasCorrentes(), 0x77 & 0x2b, (4 ^ 5) != 0);
        form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboUsuariosBaixa(), 0x7b & 0x27, -(-1) != 0);

        return form;
    }

    /**
     * The loader picks the receivable or payable document types from isReceber at the moment it
     * runs, using the current session.
     */
    public UnicoCheckBoxListComboBox<Long> getComboTiposDocumento() {
        if (comboTiposDocumento == null) {
            comboTiposDocumento = new UnicoCheckBoxListComboBox<>(SenhaMagicaDialog.IIiiIiiiiIIii(""), null);
            comboTiposDocumento.setCarregarComboboxListener(() -> {
                if (isReceber()) {
                    return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoReceber(Contexto.getInstance().getSessao());
                } else {
                    return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoPagar(Contexto.getInstance().getSessao());
                }
            });
        }

        return comboTiposDocumento;
    }

    public UnicoPlanoContasComponente getComboPlanoContas() {
        if (comboPlanoContas == null) {
            comboPlanoContas = new UnicoPlanoContasComponente();
            comboPlanoContas.setDica(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            // The argument evaluates to false ((3 & 4) is 0), so any level can be picked;
            // getIdsPlanoContasComFilhas then widens a chosen node to its child accounts.
            comboPlanoContas.setSelecionaApenasUltimoNivel((3 & 4) != 0);
        }

        return comboPlanoContas;
    }

    /**
     * Options come from the logged-in user's profile id; the two flags passed are false (5 >> 3)
     * and true (5 >> 2 is 1).
     */
    public UnicoCheckBoxListComboBox<Long> getComboFiliais() {
        if (comboFiliais == null) {
            comboFiliais = new UnicoCheckBoxListComboBox<>(SenhaMagicaDialog.IIiiIiiiiIIii(""), null);
            comboFiliais.setCarregarComboboxListener(
                    () -> FilialCommonRN.getInstance().getCombo(null, Contexto.getInstance().getUsuario().getIdPerfil(), 5 >> 3 != 0, 5 >> 2 != 0)
            );
        }

        return comboFiliais;
    }

    /**
     * Unlike the listener-based combos, this one is fed directly by the current-account business
     * rule.
     */
    public UnicoCheckBoxListComboBox<Long> getComboContasCorrentes() {
        if (comboContasCorrentes == null) {
            comboContasCorrentes = new UnicoCheckBoxListComboBox<>(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null);
            comboContasCorrentes.setRegraNegocio(ContaCorrenteRN.getInstance());
        }

        return comboContasCorrentes;
    }

    public UnicoCheckBoxListComboBox<Long> getComboUsuariosBaixa() {
        if (comboUsuariosBaixa == null) {
            comboUsuariosBaixa = new UnicoCheckBoxListComboBox<>(SenhaMagicaDialog.IIiiIiiiiIIii(""), null);
            // The flag passed is true since 4 ^ 5 is 1.
            comboUsuariosBaixa.setCarregarComboboxListener(() -> UsuarioRN.getInstance().getComboUsuarios((4 ^ 5) != 0));
        }

        return comboUsuariosBaixa;
    }

    public UnicoPromptTextFieldBanco getTxtBanco() {
        if (txtBanco == null) {
            txtBanco = new UnicoPromptTextFieldBanco();
            txtBanco.setDica(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }

        return txtBanco;
    }

    /**
     * Data loading on focus is off (5 >> 3 is 0); instead the item listener refreshes the brand
     * combo when an entry becomes selected, state change 1 being ItemEvent.SELECTED, so brands
     * follow the chosen administrator.
     */
    public UnicoAutoCompletionComboBox getComboAdministradora() {
        if (comboAdministradora == null) {
            comboAdministradora = new UnicoAutoCompletionComboBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), null);
            comboAdministradora.setLoadDataOnFocus(5 >> 3 != 0);
            comboAdministradora.setRegraNegocio(AdministradoraCartaoRN.getInstance());
            comboAdministradora.addItemListener(event -> {
                if (event.getStateChange() == -(-1)) {
                    getComboBandeira().atualizaDados();
                }
            });
        }

        return comboAdministradora;
    }

    public UnicoAutoCompletionComboBox getComboBandeira() {
        if (comboBandeira == null) {
            comboBandeira = new UnicoAutoCompletionComboBox(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null);
            comboBandeira.setLoadDataOnFocus(5 >> 3 != 0);
            // With an administrator chosen (non-null, non-zero) only its related brands are
            // offered; otherwise every brand of the session is loaded. The administrator combo's
            // listener triggers this reload through atualizaDados.
            comboBandeira.setCarregarComboboxListener(() -> {
                Long idAdministradora = getComboAdministradora().getValorLong();
                if (!Util.longNullOuZero(idAdministradora)){
                    return RelacionaBandeiraRN.getInstance().getComboPorAdministradora(idAdministradora);
                } else {
                    return BandeiraCartaoRN.getInstance().getCombo(Contexto.getInstance().getSessao());
                }
            });
        }

        return comboBandeira;
    }

    public UnicoNumberField getTxtValorInicial() {
        if (txtValorInicial == null) {
            txtValorInicial = new UnicoNumberField("", SenhaMagicaDialog.IIiiIiiiiIIii(""));
            // Blank input yields null instead of a number, which lets getCondicoes skip the bound;
            // the same holds for the final value field.
            txtValorInicial.setRetornarNullSeBranco((4 ^ 5) != 0);
        }

        return txtValorInicial;
    }

    public UnicoNumberField getTxtValorFinal() {
        if (txtValorFinal == null) {
            txtValorFinal = new UnicoNumberField("", CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            txtValorFinal.setRetornarNullSeBranco((4 ^ 5) != 0);
        }

        return txtValorFinal;
    }

    /**
     * The entity type is fixed at creation: CLIENTE on the receivable side and FORNECEDOR
     * otherwise, chosen once since the field is cached.
     */
    public UnicoPromptTextFieldEntidade getTxtEntidade() {
        if (txtEntidade == null) {
            txtEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{isReceber() ? TipoEntidade.CLIENTE : TipoEntidade.FORNECEDOR});
            txtEntidade.setDica(isReceber() ? SenhaMagicaDialog.IIiiIiiiiIIii("") : CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }

        return txtEntidade;
    }

    public UnicoPromptTextFieldEntidade getTxtPortador() {
        if (txtPortador == null) {
            txtPortador = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.PORTADOR});
            txtPortador.setDica(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        }

        return txtPortador;
    }

    public UnicoPromptTextFieldEntidade getTxtVendedor() {
        if (txtVendedor == null) {
            txtVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[]{TipoEntidade.REPRESENTANTE});
            txtVendedor.setDica(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }

        return txtVendedor;
    }

    public UnicoAutoCompletionComboBox getComboRota() {
        if (comboRota == null) {
            comboRota = new UnicoAutoCompletionComboBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), 0x7dff & 0x73d);
            comboRota.setRegraNegocio(RotaCommonRN.getInstance());
        }

        return comboRota;
    }

    public UnicoPromptTextFieldCarga getTxtCarga() {
        if (txtCarga == null) {
            txtCarga = new UnicoPromptTextFieldCarga();
            // Preferred size is width 80 (0x70 & 0x5f) by height 20 (0x14 & 0x7f).
            txtCarga.setPreferredSize(new Dimension(0x70 & 0x5f, 0x14 & 0x7f));
        }

        return txtCarga;
    }

    /**
     * The offered statuses are the charge situations on the receivable side and the payment
     * situations otherwise; the set is fixed on first creation.
     */
    public UnicoEnumComboBox<StatusCobrancaOnline> getComboStatusCobrancaOnline() {
        if (comboStatusCobrancaOnline == null) {
            comboStatusCobrancaOnline = new UnicoEnumComboBox<StatusCobrancaOnline>(
                    StatusCobrancaOnline.class,
                    isReceber() ? StatusCobrancaOnline.getSituacoesCobranca() : StatusCobrancaOnline.getSituacoesPagamento(),
                    true,
                    isReceber() ? CockpitStatusEnvioWidget.IIiiIiiiiIIii("") : SenhaMagicaDialog.IIiiIiiiiIIii("")
            );
        }

        return comboStatusCobrancaOnline;
    }

    /**
     * Builds the filter list in a fixed order, adding a Condicao only for filters that hold a
     * value; with nothing filled the list is empty, never null. Optional filters are read only
     * when their predicate is currently true, so a hidden component is never created here.
     */
    public List<Condicao> getCondicoes() {
        final List<Condicao> condicoes = new ArrayList<>();

        final List<Long> listaIdTipoPagamento = getComboTiposDocumento().getListaIdSelecionado();
        if (!Util.listNullOrEmpty(listaIdTipoPagamento)) {
            // toArray gets a zero-length array (5 >> 3 is 0), so a new Long array of the list's
            // exact size is allocated.
            condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, listaIdTipoPagamento.toArray(new Long[5 >> 3])));
        }

        // getValor is read twice; both reads hit the same component, so the id tested for null is
        // the one expanded.
        if (isMostrarPlanoContas() && getComboPlanoContas().getValor() != null) {
            Long idPlanoContas = getComboPlanoContas().getValor();
            condicoes.add(new Condicao(SenhaMagicaDialog.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, getIdsPlanoContasComFilhas(idPlanoContas)));
        }

        if (isMostrarFilial()) {
            final List<Long> listaIdFiliais = getComboFiliais().getListaIdSelecionado();
            if (!Util.listNullOrEmpty(listaIdFiliais)) {
                condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, listaIdFiliais.toArray(new Long[3 ^ 3])));
            }
        }

        final List<Long> listaContaCorrente = getComboContasCorrentes().getListaIdSelecionado();
        final List<Long> listaUsuarioBaixa  = getComboUsuariosBaixa().getListaIdSelecionado();
        // One subquery condition covers both lists, added when either has a selection; the
        // subquery receives both lists even when one of them is empty or null.
        if (!Util.listNullOrEmpty(listaContaCorrente) || !Util.listNullOrEmpty(listaUsuarioBaixa)) {
            condicoes.add(new Condicao(
                    "",
                    Operador.CONTIDO_EM,
                    FinanceiroDadoRN.getInstance().getSubconsultaDocumentosPorLancamentos(listaContaCorrente, listaUsuarioBaixa)
            ));
        }

        final Banco banco = getTxtBanco().getValor();
        if (banco != null) {
            condicoes.add(new Condicao(SenhaMagicaDialog.IIiiIiiiiIIii(""), Operador.IGUAL, banco.getId()));
        }

        // Ids of 0 are treated like null by longNullOuZero, so an unselected or zero-valued combo
        // adds no condition; the brand and route filters follow the same rule.
        final Long idAdministrador = getComboAdministradora().getValorLong();
        if (!Util.longNullOuZero(idAdministrador)) {
            condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.IGUAL, idAdministrador));
        }

        final Long idBandeira = getComboBandeira().getValorLong();
        if (!Util.longNullOuZero(idBandeira)) {
            condicoes.add(new Condicao(SenhaMagicaDialog.IIiiIiiiiIIii(""), Operador.IGUAL, idBandeira));
        }

        // Each bound is independent: with only 100 filled, only the greater-or-equal condition is
        // added, and the range is inclusive at both ends.
        final BigDecimal valorInicial = getTxtValorInicial().getValor();
        if (valorInicial != null) {
            condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, valorInicial));
        }

        final BigDecimal valorFinal = getTxtValorFinal().getValor();
        if (valorFinal != null) {
            condicoes.add(new Condicao(SenhaMagicaDialog.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, valorFinal));
        }

        final Entidade entidade = getTxtEntidade().getValor();
        if (entidade != null) {
            condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.IGUAL, entidade.getId()));
        }

        final Entidade portador = getTxtPortador().getValor();
        if (portador != null) {
            condicoes.add(new Condicao(SenhaMagicaDialog.IIiiIiiiiIIii(""), Operador.IGUAL, portador.getId()));
        }

        // The assignment inside the condition runs only on the receivable side, so the salesperson
        // field is never read or created for payables.
        final Entidade representante;
        if (isReceber() && (representante = getTxtVendedor().getValor()) != null) {
            condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.IGUAL, representante.getId()));
        }

        if (isMostrarExpedicao()) {
            final Long idRota = getComboRota().getValorLong();
            if (!Util.longNullOuZero(idRota)) {
                condicoes.add(new Condicao(SenhaMagicaDialog.IIiiIiiiiIIii(""), Operador.IGUAL, idRota));
            }

            // A chosen load is turned into the list of its financial document ids, fetched when
            // getCondicoes runs.
            final Carga carga = getTxtCarga().getValor();
            if (carga != null) {
                final List<Long> idsDocumentosFinanceiro = CargaRN.getInstance().getIdsDocumentosFinanceiroCarga(carga.getId());
                // carga sem documentos: filtra por um id inexistente para nao trazer resultados
                condicoes.add(new Condicao("", Operador.CONTIDO_EM, Util.listNullOrEmpty(idsDocumentosFinanceiro) ? new Long[]{(long) (2 & 5)} : idsDocumentosFinanceiro.toArray(new Long[2 & 5])));
            }
        }

        // The status id is passed as an int value rather than the Long returned by getId.
        if (isMostrarCobrancaOnline() && getComboStatusCobrancaOnline().getSelectedItem() != null) {
            condicoes.add(new Condicao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), Operador.IGUAL, ((StatusCobrancaOnline) getComboStatusCobrancaOnline().getSelectedItem()).getId().intValue()));
        }

        return condicoes;
    }

    /**
     * The result is built only from the returned child hierarchies, so the chosen id itself is in
     * it only when that list contains it; with no children the chosen id alone is used, giving a
     * one-element array.
     */
    private Long[] getIdsPlanoContasComFilhas(final Long idPlanoContas) {
        final List<? extends Hierarquia> hierarquiasFilhas = HierarquiaPlanoContasRN.getInstance().buscarHierarquiasFilhas(idPlanoContas);
        if (Util.listNullOrEmpty(hierarquiasFilhas)) {
            return new Long[]{idPlanoContas};
        }

        // Maps each child hierarchy to its id in list order; a null id from getId would be copied
        // into the array as is.
        return hierarquiasFilhas.stream().map(Hierarquia::getId).toArray(Long[]::new);
    }

    /**
     * Clears each filter back to empty, guarding optional ones with the same predicates as the row
     * builders and getCondicoes, so components that were never shown are not created here. Typed
     * nulls pick the id-based setValor overloads.
     */
    public void limpar() {
        getComboTiposDocumento().setSelectedObjects(null);
        if (isMostrarPlanoContas()) {
            getComboPlanoContas().setValor((Long) null);
        }
        if (isMostrarFilial()) {
            getComboFiliais().setSelectedObjects(null);
        }
        getComboContasCorrentes().setSelectedObjects(null);
        getComboUsuariosBaixa().setSelectedObjects(null);
        getTxtBanco().setValor((Long) null);
        getComboAdministradora().setValor(null);
        getComboBandeira().setValor(null);
        getTxtValorInicial().setValor(null);
        getTxtValorFinal().setValor(null);
        getTxtEntidade().setValor((Long) null);
        getTxtPortador().setValor((Long) null);
        if (isReceber()) {
            getTxtVendedor().setValor((Long) null);
        }
        if (isMostrarExpedicao()) {
            getComboRota().setValor(null);
            getTxtCarga().setValor((Long) null);
        }
        if (isMostrarCobrancaOnline()) {
            getComboStatusCobrancaOnline().setValor(null);
        }
    }
}
