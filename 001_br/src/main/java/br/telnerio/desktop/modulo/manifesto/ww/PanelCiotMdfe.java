/*
 * Builds a Swing panel for the CIOT data of a manifest out of four sub-forms: trip data, cargo,
 * payment, and values and taxes. These are added in order and then packed. The generate-CIOT,
 * operation-type and payment-method combos refresh the panel state through item listeners: whether
 * the caller's CIOT field is enabled, whether PIX fields or bank-account fields are visible, and
 * which fields are required. Picking a different origin or destination client, or pressing the
 * reload button, fetches a suggested distance from MdfeManagerView inside a SwingWorker, guarded
 * by the buscandoDistancia flag. Each field is created lazily by its getter, so every getter
 * returns one shared instance and attaches its listeners once.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.ciot.FormaPagamentoCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoCargaAntt;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoChavePixCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoContaBancariaCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoEmbalagemCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoOperacaoCiot;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingWorker;

public class PanelCiotMdfe extends UnicoFormPanel {

    public static final long serialVersionUID = 1;

    /**
     * Supplied by the caller and only placed here; habilitarCampoCiot casts the CIOT field to
     * Component, and definirObrigatorio casts the responsible field to both UnicoFormComponent and
     * Component, so they must be those types.
     */
    private final UnicoComponent campoCiot;
    private final UnicoComponent campoResponsavelCiot;
    private UnicoEnumComboBox<TipoOperacaoCiot> comboTipoOperacao;
    private UnicoEntidadeTableComboBox comboClienteOrigem;
    private UnicoEntidadeTableComboBox comboClienteDestino;
    private UnicoDateTimeField txtDataFimViagem;
    private UnicoNumberField txtDistancia;
    private UnicoButton botaoCarregarDistancia;
    private UnicoEnumComboBox<EnumSimNao> comboGerarCiotTransmissao;
    private UnicoEnumComboBox<TipoCargaAntt> comboTipoCarga;
    private UnicoEnumComboBox<TipoEmbalagemCiot> comboTipoEmbalagem;
    private UnicoTextField txtNcm;
    private UnicoNumberField txtPesoCarga;
    private UnicoNumberField txtValorMercadoria;
    private UnicoNumberField txtValorFrete;
    private UnicoCheckBox chkAltoDesempenho;
    private UnicoCheckBox chkRetornoVazio;
    private UnicoEnumComboBox<FormaPagamentoCiot> comboFormaPagamento;
    private UnicoTextField txtCpfCnpjCreditado;
    private UnicoEnumComboBox<TipoChavePixCiot> comboTipoChavePix;
    private UnicoTextField txtChavePix;
    private UnicoTextField txtBanco;
    private UnicoTextField txtAgencia;
    private UnicoTextField txtConta;
    private UnicoEnumComboBox<TipoContaBancariaCiot> comboTipoConta;
    private UnicoNumberField txtValorPedagio;
    private UnicoNumberField txtValorCombustivel;
    private UnicoNumberField txtValorSeguro;
    private UnicoNumberField txtImpostoIrrf;
    private UnicoNumberField txtImpostoInss;
    private UnicoNumberField txtImpostoSestSenat;
    private UnicoNumberField txtImpostoIssqn;
    private UnicoForm formPagamento;
    /**
     * Set to true when the background lookup starts and reset in done(); buscarDistancia returns
     * at once while it is true, so focus-loss events and button clicks arriving during a lookup do
     * not start another one.
     */
    boolean buscandoDistancia;
    /**
     * Keyed by number field. Because entries are added with putIfAbsent, the first behaviour seen
     * for a field is kept even after the field has been switched to its required behaviour.
     */
    private final Map<UnicoNumberField, Integer> comportamentoOriginal = new HashMap<>();

    /**
     * The responsible field must not be null: atualizarObrigatorios, which runs at the end of
     * initComponents, calls setObrigatorio on it.
     */
    public PanelCiotMdfe(UnicoComponent campoCiot, UnicoComponent campoResponsavelCiot) {
        this.campoCiot = campoCiot;
        this.campoResponsavelCiot = campoResponsavelCiot;
        initComponents();
    }

    /**
     * Each sub-form gets its fields from the lazy getters and is added to the panel before
     * packAllForms lays everything out. The visibility, enabled and required refreshes run only
     * after packing, because the default values were set before any listener existed and so never
     * triggered them.
     */
    private void initComponents() {
        UnicoForm formPrincipal = new UnicoForm(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        formPrincipal.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getComboGerarCiotTransmissao(), 20, true);
        formPrincipal.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.campoCiot, 25, true);
        formPrincipal.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.campoResponsavelCiot, 60, true);
        formPrincipal.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getComboTipoOperacao(), 30, true);
        formPrincipal.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getComboClienteOrigem(), 60, true);
        formPrincipal.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getComboClienteDestino(), 60, true);
        formPrincipal.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtDataFimViagem(), 20, true);
        formPrincipal.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtDistancia(), 20, false);
        formPrincipal.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getBotaoCarregarDistancia(), 20, true);
        this.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), formPrincipal, true);

        UnicoForm formCarga = new UnicoForm(WindowListenerBuilder.IIiiIiiiiIIii(""));
        formCarga.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getComboTipoCarga(), 35, true);
        formCarga.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getComboTipoEmbalagem(), 35, true);
        formCarga.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getTxtNcm(), 15, true);
        formCarga.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getTxtPesoCarga(), 20, false);
        formCarga.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getTxtValorMercadoria(), 20, false);
        formCarga.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), this.getTxtValorFrete(), 20, true);
        formCarga.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", this.getChkAltoDesempenho(), 40, false);
        formCarga.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", this.getChkRetornoVazio(), 40, true);
        this.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), formCarga, true);

        // The payment form is built by its own cached getter because habilitarCamposPagamento must
        // later repack this same instance after hiding fields.
        this.add(WindowListenerBuilder.IIiiIiiiiIIii(""), this.getFormPagamento(), true);

        UnicoForm formValores = new UnicoForm(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        formValores.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtValorPedagio(), 20, false);
        formValores.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtValorCombustivel(), 20, false);
        formValores.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtValorSeguro(), 20, true);
        formValores.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtImpostoIrrf(), 20, false);
        formValores.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtImpostoInss(), 20, false);
        formValores.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtImpostoSestSenat(), 20, false);
        formValores.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtImpostoIssqn(), 20, true);
        this.add(WindowListenerBuilder.IIiiIiiiiIIii(""), formValores, true);

        // Packing comes first so that the isPackExecutado check in habilitarCamposPagamento sees a
        // laid-out form and can repack it after the PIX or bank fields are hidden.
        this.packAllForms();
        this.habilitarCamposPagamento();
        this.habilitarCampoCiot();
        this.atualizarObrigatorios();
    }

    /**
     * Adds both the PIX key fields and the four bank-account fields. habilitarCamposPagamento
     * hides one group, so the form always holds every field and only their visibility changes.
     */
    private UnicoForm getFormPagamento() {
        if (this.formPagamento == null) {
            this.formPagamento = new UnicoForm(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            this.formPagamento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getComboFormaPagamento(), 30, false);
            this.formPagamento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtCpfCnpjCreditado(), 20, true);
            this.formPagamento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getComboTipoChavePix(), 30, false);
            this.formPagamento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtChavePix(), 60, true);
            this.formPagamento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtBanco(), 10, false);
            this.formPagamento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtAgencia(), 15, false);
            this.formPagamento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtConta(), 20, false);
            this.formPagamento.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getComboTipoConta(), 30, true);
        }
        return this.formPagamento;
    }

    /**
     * Any payment method other than CONTA_BANCARIA, null included, shows the PIX type and key
     * fields and hides bank, branch, account and account type. With the default PIX the PIX pair
     * is visible; switching to CONTA_BANCARIA flips both groups. The repack is skipped if the form
     * has not been packed yet, and the required states are refreshed afterwards.
     */
    private void habilitarCamposPagamento() {
        final boolean exibirCamposPix = !FormaPagamentoCiot.CONTA_BANCARIA.equals(this.getComboFormaPagamento().getValor());
        this.getComboTipoChavePix().setVisible(exibirCamposPix);
        this.getTxtChavePix().setVisible(exibirCamposPix);
        this.getTxtBanco().setVisible(!exibirCamposPix);
        this.getTxtAgencia().setVisible(!exibirCamposPix);
        this.getTxtConta().setVisible(!exibirCamposPix);
        this.getComboTipoConta().setVisible(!exibirCamposPix);
        if (this.getFormPagamento().isPackExecutado()) {
            this.getFormPagamento().repack();
        }
        this.atualizarObrigatorios();
    }

    private void habilitarCampoCiot() {
        // SIM disables the caller's CIOT field. NAO or no choice re-enables it only while the
        // generate combo is itself enabled; if a caller has disabled the combo, the CIOT field
        // keeps its current state.
        if (EnumSimNao.SIM.equals(this.getComboGerarCiotTransmissao().getValor())) {
            ((Component) this.campoCiot).setEnabled(false);
        } else if (this.getComboGerarCiotTransmissao().isEnabled()) {
            ((Component) this.campoCiot).setEnabled(true);
        }
        this.atualizarObrigatorios();
    }

    /**
     * Required states come from three current values. For example, with SIM, LOTACAO and PIX, the
     * seven base fields plus distance, cargo type, NCM, weight and packaging become required, and
     * the bank fields are optional. With NAO or no choice, every field handled here becomes
     * optional.
     */
    private void atualizarObrigatorios() {
        final boolean ciot = EnumSimNao.SIM.equals(this.getComboGerarCiotTransmissao().getValor());
        final boolean tacAgregado = TipoOperacaoCiot.TAC_AGREGADO.equals(this.getComboTipoOperacao().getValor());
        final boolean lotacao = TipoOperacaoCiot.LOTACAO.equals(this.getComboTipoOperacao().getValor());
        final boolean contaBancaria = FormaPagamentoCiot.CONTA_BANCARIA.equals(this.getComboFormaPagamento().getValor());

        this.definirObrigatorio(this.campoResponsavelCiot, ciot);
        this.definirObrigatorio(this.getComboTipoOperacao(), ciot);
        this.definirObrigatorio(this.getComboClienteOrigem(), ciot);
        this.definirObrigatorio(this.getComboClienteDestino(), ciot);
        this.definirObrigatorio(this.getTxtDataFimViagem(), ciot);
        this.definirObrigatorio(this.getTxtValorFrete(), ciot);
        this.definirObrigatorio(this.getComboFormaPagamento(), ciot);

        // Distance, cargo type, NCM and weight are required only when CIOT is SIM and the
        // operation is anything other than TAC_AGREGADO, null included; packaging additionally
        // needs LOTACAO.
        final boolean cotacaoTransporte = ciot && !tacAgregado;
        this.definirObrigatorio(this.getTxtDistancia(), cotacaoTransporte);
        this.definirObrigatorio(this.getComboTipoCarga(), cotacaoTransporte);
        this.definirObrigatorio(this.getTxtNcm(), cotacaoTransporte);
        this.definirObrigatorio(this.getTxtPesoCarga(), cotacaoTransporte);
        this.definirObrigatorio(this.getComboTipoEmbalagem(), ciot && lotacao);

        // Bank, branch, account and account type are required only when CIOT is SIM and the
        // payment method is CONTA_BANCARIA, which is also the only case in which
        // habilitarCamposPagamento shows them.
        final boolean pixObrigatorio = ciot && contaBancaria;
        this.definirObrigatorio(this.getTxtBanco(), pixObrigatorio);
        this.definirObrigatorio(this.getTxtAgencia(), pixObrigatorio);
        this.definirObrigatorio(this.getTxtConta(), pixObrigatorio);
        this.definirObrigatorio(this.getComboTipoConta(), pixObrigatorio);
        // Repaints the whole panel so that required markers changed on several fields appear
        // together.
        repaint();
    }

    /**
     * A field that does not implement UnicoFormComponent, or is not a Component, causes a
     * ClassCastException here. Non-number fields only get the required flag, the validity reset
     * and a repaint.
     */
    private void definirObrigatorio(UnicoComponent campo, boolean obrigatorio) {
        final UnicoFormComponent formComponent = (UnicoFormComponent) campo;
        formComponent.setObrigatorio(obrigatorio);
        if (campo instanceof UnicoNumberField) {
            UnicoNumberField numberField = (UnicoNumberField) campo;
            // guarda o comportamento original para restaurá-lo quando o campo deixar de ser obrigatório
            this.comportamentoOriginal.putIfAbsent(numberField, numberField.getComportamentoAtual());
            // 3 >> 1 evaluates to 1. Trace: a field first seen with behaviour B is stored as B;
            // being required sets 1, and being optional again restores B from the map.
            numberField.setComportamentoAtual(obrigatorio ? 3 >> 1 : this.comportamentoOriginal.get(numberField));
        }
        // Marking a field valid when it stops being required clears any invalid state it still
        // shows from when it was required.
        if (!obrigatorio) {
            formComponent.marcarValido();
        }
        ((Component) campo).repaint();
    }

    /**
     * The listener goes on the combo's editor component, so typing into the combo and then leaving
     * it counts as a change. Each call creates its own listener with its own clienteAnterior, so
     * origin and destination are tracked separately.
     */
    private void buscarDistanciaAoTrocarCliente(UnicoEntidadeTableComboBox combo) {
        combo.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
            private Long clienteAnterior;

            @Override
            public void focusGained(FocusEvent e) {
                // Records the id the combo held when focus arrived, which may be null.
                clienteAnterior = combo.getValorLong();
            }

            @Override
            public void focusLost(FocusEvent e) {
                final Long novoCliente = combo.getValorLong();
                // Example: origin 10 gains focus, the user picks 12 and leaves, and a lookup
                // starts. Leaving with 10 still selected, or with the combo cleared to null,
                // starts none.
                if (novoCliente != null && !novoCliente.equals(clienteAnterior)) {
                    buscarDistancia();
                }
            }
        });
    }

    /**
     * Path for the reload button: if either client is null or zero, a warning balloon appears at
     * the origin combo and no lookup runs. When both are set, buscarDistancia still returns
     * silently if they are the same id.
     */
    private void carregarDistancia() {
        if (!Util.longNullOuZero(this.getComboClienteOrigem().getValorLong())
                && !Util.longNullOuZero(this.getComboClienteDestino().getValorLong())) {
            buscarDistancia();
        } else {
            MensagemSistema.showMensagemBalaoAtencao(this.getComboClienteOrigem(),
                    WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Returns without doing anything while a lookup is running, when either id is null or zero, or
     * when origin equals destination; for example, origin 5 and destination 5 fetch nothing. The
     * ids are read once into final locals, so the worker uses the pair as it was when the lookup
     * began, even if the combos change meanwhile.
     */
    final void buscarDistancia() {
        if (this.buscandoDistancia) {
            return;
        }
        final Long clienteOrigem = this.getComboClienteOrigem().getValorLong();
        final Long clienteDestino = this.getComboClienteDestino().getValorLong();
        if (Util.longNullOuZero(clienteOrigem) || Util.longNullOuZero(clienteDestino) || clienteDestino.equals(clienteOrigem)) {
            return;
        }

        // The wait cursor stays on the panel until done() restores the default cursor.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                buscandoDistancia = true;
                BigDecimal distanciaKm = MdfeManagerView.getInstance().sugerirDistanciaKmCiot(clienteOrigem, clienteDestino);
                // A null suggestion leaves whatever distance is already in the field unchanged; a
                // value overwrites it, including one the user typed.
                if (distanciaKm != null) {
                    getTxtDistancia().setValor(distanciaKm);
                }
                return true;
            }

            @Override
            protected void done() {
                // done() runs after the background step ends, whether it returned or threw, so the
                // cursor and the flag are reset in both cases.
                setCursor(Cursor.getDefaultCursor());
                buscandoDistancia = false;
            }
        }.execute();
    }

    /**
     * TAC_AGREGADO is removed from the choices, and LOTACAO is set before the listener exists, so
     * creating the combo fires no refresh. With the default LOTACAO, packaging becomes required as
     * soon as CIOT is SIM.
     */
    public UnicoEnumComboBox<TipoOperacaoCiot> getComboTipoOperacao() {
        if (comboTipoOperacao == null) {
            comboTipoOperacao = new UnicoEnumComboBox<TipoOperacaoCiot>(TipoOperacaoCiot.class, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            comboTipoOperacao.removeItem(TipoOperacaoCiot.TAC_AGREGADO);
            comboTipoOperacao.setValor(TipoOperacaoCiot.LOTACAO);
            comboTipoOperacao.addItemListener(e -> atualizarObrigatorios());
        }
        return comboTipoOperacao;
    }

    /**
     * Public entry point that restricts the origin client list to a state id; null or zero removes
     * the restriction.
     */
    public void filtrarClienteOrigemPorEstado(Long estadoId) {
        filtrarClientePorEstado(this.getComboClienteOrigem(), estadoId);
    }

    public void filtrarClienteDestinoPorEstado(Long estadoId) {
        filtrarClientePorEstado(this.getComboClienteDestino(), estadoId);
    }

    /**
     * Does nothing if the combo has no grid controller. Earlier conditions are cleared first, so
     * repeated calls replace the filter instead of stacking filters. With a non-zero id, a
     * reference, an AND connector and an equality condition on the id are added. The combo is
     * reloaded in every case where a controller exists.
     */
    private void filtrarClientePorEstado(UnicoEntidadeTableComboBox combo, Long estadoId) {
        GridControler gridControler = combo.getGridControler();
        if (gridControler == null) {
            return;
        }
        gridControler.limparCondicoes();

        if (!Util.longNullOuZero(estadoId)) {
            gridControler.addReferencia(new Referencia(WindowListenerBuilder.IIiiIiiiiIIii("")));
            gridControler.addCondicao(new Condicao(OperadorLogico.E));
            gridControler.addCondicao(new Condicao(MetaVendasPainelItemView.IIiiIiiiiIIii(""), Operador.IGUAL,
                    estadoId));
        }
        combo.atualizaCombo();
    }

    /**
     * Origin and destination are built the same way; the distance listener is attached only here,
     * on first creation, so it is never registered twice.
     */
    public UnicoEntidadeTableComboBox getComboClienteOrigem() {
        if (comboClienteOrigem == null) {
            comboClienteOrigem = new UnicoEntidadeTableComboBox(TipoEntidade.CLIENTE);
            buscarDistanciaAoTrocarCliente(comboClienteOrigem);
        }
        return comboClienteOrigem;
    }

    public UnicoEntidadeTableComboBox getComboClienteDestino() {
        if (comboClienteDestino == null) {
            comboClienteDestino = new UnicoEntidadeTableComboBox(TipoEntidade.CLIENTE);
            buscarDistanciaAoTrocarCliente(comboClienteDestino);
        }
        return comboClienteDestino;
    }

    public UnicoDateTimeField getTxtDataFimViagem() {
        if (txtDataFimViagem == null) {
            txtDataFimViagem = new UnicoDateTimeField(WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtDataFimViagem;
    }

    /**
     * Required only when CIOT is SIM and the operation is not TAC_AGREGADO; buscarDistancia writes
     * suggested values here from its worker.
     */
    public UnicoNumberField getTxtDistancia() {
        if (txtDistancia == null) {
            txtDistancia = new UnicoNumberField(11, 3, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtDistancia;
    }

    /**
     * Clicking runs carregarDistancia, which, unlike the focus path, warns the user when a client
     * is missing.
     */
    public UnicoButton getBotaoCarregarDistancia() {
        if (botaoCarregarDistancia == null) {
            botaoCarregarDistancia = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            botaoCarregarDistancia.addActionListener(e -> carregarDistancia());
        }
        return botaoCarregarDistancia;
    }

    /**
     * Starts with no choice, so at startup nothing is required and the CIOT field stays enabled.
     * Every later change runs habilitarCampoCiot, which in turn refreshes the required states.
     */
    public UnicoEnumComboBox<EnumSimNao> getComboGerarCiotTransmissao() {
        if (comboGerarCiotTransmissao == null) {
            comboGerarCiotTransmissao = new UnicoEnumComboBox<EnumSimNao>(EnumSimNao.class, true, WindowListenerBuilder.IIiiIiiiiIIii(""));
            comboGerarCiotTransmissao.setValor(null);
            comboGerarCiotTransmissao.addItemListener(e -> habilitarCampoCiot());
        }
        return comboGerarCiotTransmissao;
    }

    public UnicoEnumComboBox<TipoCargaAntt> getComboTipoCarga() {
        if (comboTipoCarga == null) {
            comboTipoCarga = new UnicoEnumComboBox<TipoCargaAntt>(TipoCargaAntt.class, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return comboTipoCarga;
    }

    /**
     * Required only when CIOT is SIM and the operation is LOTACAO.
     */
    public UnicoEnumComboBox<TipoEmbalagemCiot> getComboTipoEmbalagem() {
        if (comboTipoEmbalagem == null) {
            comboTipoEmbalagem = new UnicoEnumComboBox<TipoEmbalagemCiot>(TipoEmbalagemCiot.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return comboTipoEmbalagem;
    }

    public UnicoTextField getTxtNcm() {
        if (txtNcm == null) {
            txtNcm = new UnicoTextField(8, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtNcm;
    }

    /**
     * Weight is required under the same rule as distance; the merchandise value field below is
     * never passed to definirObrigatorio, so it stays optional.
     */
    public UnicoNumberField getTxtPesoCarga() {
        if (txtPesoCarga == null) {
            txtPesoCarga = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtPesoCarga;
    }

    public UnicoNumberField getTxtValorMercadoria() {
        if (txtValorMercadoria == null) {
            txtValorMercadoria = new UnicoNumberField("", MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtValorMercadoria;
    }

    /**
     * Freight value is the only field of the cargo form that is required for every operation once
     * CIOT is SIM.
     */
    public UnicoNumberField getTxtValorFrete() {
        if (txtValorFrete == null) {
            txtValorFrete = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtValorFrete;
    }

    public UnicoCheckBox getChkAltoDesempenho() {
        if (chkAltoDesempenho == null) {
            chkAltoDesempenho = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return chkAltoDesempenho;
    }

    public UnicoCheckBox getChkRetornoVazio() {
        if (chkRetornoVazio == null) {
            chkRetornoVazio = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return chkRetornoVazio;
    }

    /**
     * Defaults to PIX before the listener is added, so the default triggers no refresh;
     * initComponents calls habilitarCamposPagamento itself. Later changes swap the visible payment
     * fields and refresh the required states.
     */
    public UnicoEnumComboBox<FormaPagamentoCiot> getComboFormaPagamento() {
        if (comboFormaPagamento == null) {
            comboFormaPagamento = new UnicoEnumComboBox<FormaPagamentoCiot>(FormaPagamentoCiot.class, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            comboFormaPagamento.setValor(FormaPagamentoCiot.PIX);
            comboFormaPagamento.addItemListener(e -> habilitarCamposPagamento());
        }
        return comboFormaPagamento;
    }

    /**
     * Never passed to definirObrigatorio, so it stays optional whatever the payment method.
     */
    public UnicoTextField getTxtCpfCnpjCreditado() {
        if (txtCpfCnpjCreditado == null) {
            txtCpfCnpjCreditado = new UnicoTextField(14, WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtCpfCnpjCreditado;
    }

    /**
     * Defaults to CPF_CNPJ; it is visible, together with the key field, unless the payment method
     * is CONTA_BANCARIA, and it is never marked required.
     */
    public UnicoEnumComboBox<TipoChavePixCiot> getComboTipoChavePix() {
        if (comboTipoChavePix == null) {
            comboTipoChavePix = new UnicoEnumComboBox<TipoChavePixCiot>(TipoChavePixCiot.class, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            comboTipoChavePix.setValor(TipoChavePixCiot.CPF_CNPJ);
        }
        return comboTipoChavePix;
    }

    public UnicoTextField getTxtChavePix() {
        if (txtChavePix == null) {
            txtChavePix = new UnicoTextField(77, WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtChavePix;
    }

    /**
     * Bank, branch and account are visible only for CONTA_BANCARIA, and are required only when
     * CIOT is SIM as well.
     */
    public UnicoTextField getTxtBanco() {
        if (txtBanco == null) {
            txtBanco = new UnicoTextField(5, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtBanco;
    }

    public UnicoTextField getTxtAgencia() {
        if (txtAgencia == null) {
            txtAgencia = new UnicoTextField(10, WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtAgencia;
    }

    public UnicoTextField getTxtConta() {
        if (txtConta == null) {
            txtConta = new UnicoTextField(20, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtConta;
    }

    /**
     * Defaults to CONTA_CORRENTE, so a newly shown bank group already has an account type
     * selected.
     */
    public UnicoEnumComboBox<TipoContaBancariaCiot> getComboTipoConta() {
        if (comboTipoConta == null) {
            comboTipoConta = new UnicoEnumComboBox<TipoContaBancariaCiot>(TipoContaBancariaCiot.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
            comboTipoConta.setValor(TipoContaBancariaCiot.CONTA_CORRENTE);
        }
        return comboTipoConta;
    }

    /**
     * Toll, fuel, insurance and the four tax fields are never passed to definirObrigatorio, so
     * they stay optional and keep their own number-field behaviour.
     */
    public UnicoNumberField getTxtValorPedagio() {
        if (txtValorPedagio == null) {
            txtValorPedagio = new UnicoNumberField("", MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtValorPedagio;
    }

    public UnicoNumberField getTxtValorCombustivel() {
        if (txtValorCombustivel == null) {
            txtValorCombustivel = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtValorCombustivel;
    }

    public UnicoNumberField getTxtValorSeguro() {
        if (txtValorSeguro == null) {
            txtValorSeguro = new UnicoNumberField("", MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtValorSeguro;
    }

    public UnicoNumberField getTxtImpostoIrrf() {
        if (txtImpostoIrrf == null) {
            txtImpostoIrrf = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtImpostoIrrf;
    }

    public UnicoNumberField getTxtImpostoInss() {
        if (txtImpostoInss == null) {
            txtImpostoInss = new UnicoNumberField("", MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtImpostoInss;
    }

    public UnicoNumberField getTxtImpostoSestSenat() {
        if (txtImpostoSestSenat == null) {
            txtImpostoSestSenat = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtImpostoSestSenat;
    }

    public UnicoNumberField getTxtImpostoIssqn() {
        if (txtImpostoIssqn == null) {
            txtImpostoIssqn = new UnicoNumberField("", MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtImpostoIssqn;
    }

}
