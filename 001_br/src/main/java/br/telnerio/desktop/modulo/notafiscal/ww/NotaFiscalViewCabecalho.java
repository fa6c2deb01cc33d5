/*
 * Builds the header panel of a fiscal note screen and keeps it in step with the rest of the note.
 * It covers issue and exit dates, series and number, nature of operation or fiscal operation,
 * recipient with document and address, payment condition, price list and seller. Each getter
 * creates its component on the first call and returns the same instance afterwards, so each
 * listener is attached once. The panel holds the owning NotaFiscalView2. When the recipient,
 * nature of operation, payment condition or price list changes, it drives the product, service and
 * subtotal panels reached through that view to recompute item taxes and totals.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoContribuinteNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.time.LocalDate;

/**
 * Cabecalho da nota fiscal: emissao, serie, natureza/operacao fiscal, destinatario e seu endereco,
 * condicao de pagamento e pauta de preco.
 */
public class NotaFiscalViewCabecalho extends UnicoFormPanel {

    public static final long serialVersionUID = 1L;

    /**
     * Owning note view. Every cross-panel action in this class goes through it, and several
     * getters read its note type, so it has to be set before any component is built.
     */
    private final NotaFiscalView2 notaFiscalView;

    private UnicoCheckBox chkEmissao;
    private UnicoDateField txtEmissao;
    /**
     * Package-private, like the other fields without a modifier, so classes in this package can
     * read it directly; such a direct read sees null until its getter has run once.
     */
    UnicoDateField txtSaida;
    private UnicoAutoCompletionComboBox comboSerie;
    UnicoTableComboBox comboNaturezaOperacao;
    UnicoAutoCompletionComboBox comboOperacaoFiscal;
    private UnicoLabel labelEntidade;
    /** Destinatario (cliente ou fornecedor) da nota. */
    UnicoEntidadeComponente txtCliente;
    UnicoTextField txtCNPJ;
    UnicoTextField txtIE;
    private UnicoEnumComboBox<TipoContribuinteNotaFiscal> comboTipoContribuinte;
    private UnicoTextField txtEndereco;
    private UnicoTextField txtNumeroEndereco;
    private UnicoTextField txtComplemento;
    private UnicoTextField txtBairro;
    private UnicoTextField txtCEP;
    UnicoAutoCompletionComboBox comboEstado;
    private UnicoAutoCompletionComboBox comboCidade;
    private UnicoAutoCompletionComboBox comboTipoFone;
    private UnicoTextField txtFone;
    private UnicoAutoCompletionComboBox comboCondPagto;
    UnicoComboBoxPautaPreco comboPautaPreco;
    private UnicoTextField txtNumero;
    private UnicoAutoCompletionComboBox comboPais;
    private UnicoEntidadeComponente txtVendedor;

    /**
     * Defaults to true; in this class it is only read and written through its two accessors.
     */
    private boolean validarDocumentosEmAtraso = true;

    public NotaFiscalViewCabecalho(NotaFiscalView2 notaFiscalView) {
        super();
        // Assigned before initComponents because getChkEmissao, getComboCliente and the
        // utilizaOperacaoFiscal test read notaFiscalView; swapping the two lines would throw a
        // NullPointerException.
        this.notaFiscalView = notaFiscalView;
        initComponents();
    }

    private void initComponents() {
        // The order of these add calls is the order of the fields on the panel, and each getter
        // call here is what first creates its component.
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getChkEmissao(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtEmissao(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtSaida(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboSerie(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtNumero(), false);
        // The fiscal operation combo is placed on the panel only in fiscal-operation mode.
        // buscaDadosFiscais reads it in that mode and reads the nature of operation combo
        // otherwise.
        if (notaFiscalView.utilizaOperacaoFiscal()) {
            this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboOperacaoFiscal(), false);
        }
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboNaturezaOperacao(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboCliente(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtCNPJ(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtIE(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboTipoContribuinte(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtEndereco(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtNumeroEndereco(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtComplemento(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtBairro(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtCEP(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboEstado(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboCidade(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboPais(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboTipoFone(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtFone(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboCondPagto(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getComboPautaPreco(), false);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTxtVendedor(), false);
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }

    public UnicoCheckBox getChkEmissao() {
        if (chkEmissao == null) {
            chkEmissao = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
            // Ticked for an outgoing note and editable only on an incoming one, so an outgoing
            // note shows it ticked and locked. Both flags are read once, when the box is first
            // built.
            chkEmissao.setSelected(notaFiscalView.isNotaSaida());
            chkEmissao.setEnabled(notaFiscalView.isNotaEntrada());
        }
        return chkEmissao;
    }

    public UnicoDateField getTxtEmissao() {
        if (txtEmissao == null) {
            txtEmissao = new UnicoDateField(ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtEmissao;
    }

    public LocalDate getDataEmissao() {
        // Read by the product panel as the emission date it hands to the tax calculation of every
        // item.
        return getTxtEmissao().getLocalDate();
    }

    public UnicoDateField getTxtSaida() {
        if (txtSaida == null) {
            txtSaida = new UnicoDateField(ChamadaMenu.IIiiIiiiiIIii(""));
            // Added inside the null check, so repeated getter calls never stack a second listener;
            // the other getters follow the same pattern.
            txtSaida.addFocusListener(new NotaFiscalViewCabecalho$17(this));
        }
        return txtSaida;
    }

    public void habilitarTxtSaida(boolean habilitar) {
        getTxtSaida().setEnabled(habilitar);
    }

    public UnicoAutoCompletionComboBox getComboSerie() {
        if (comboSerie == null) {
            // The selected series id feeds carregaNumeroNotaFiscal and the item-count check the
            // product panel runs when an item is saved.
            comboSerie = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
            comboSerie.addFocusListener(new NotaFiscalViewCabecalho$15(this));
        }
        return comboSerie;
    }

    public UnicoTableComboBox getComboNaturezaOperacao() {
        if (comboNaturezaOperacao == null) {
            comboNaturezaOperacao = new NotaFiscalViewCabecalho$9(this, ChamadaMenu.IIiiIiiiiIIii(""), null);
            comboNaturezaOperacao.addFocusListener(new NotaFiscalViewCabecalho$10(this));
        }
        return comboNaturezaOperacao;
    }

    public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
        if (comboOperacaoFiscal == null) {
            comboOperacaoFiscal = new NotaFiscalViewCabecalho$11(this, ChamadaMenu.IIiiIiiiiIIii(""), null);
            comboOperacaoFiscal.addFocusListener(new NotaFiscalViewCabecalho$12(this));
        }
        return comboOperacaoFiscal;
    }

    public UnicoLabel getLabelEntidade() {
        if (labelEntidade == null) {
            labelEntidade = new UnicoLabel(ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return labelEntidade;
    }

    public UnicoEntidadeComponente getComboCliente() {
        if (txtCliente == null) {
            // The kind of recipient is fixed when the component is first built: supplier for an
            // incoming note, customer otherwise.
            txtCliente = new NotaFiscalViewCabecalho$1(this, notaFiscalView.isNotaEntrada() ? TipoEntidade.FORNECEDOR : TipoEntidade.CLIENTE);
            txtCliente.addFocusListener(new NotaFiscalViewCabecalho$2(this));
        }
        return txtCliente;
    }

    public void habilitarComboCliente(boolean habilitar) {
        // The entity label is toggled together with the combo so both show the same enabled state.
        getComboCliente().setEnabled(habilitar);
        getLabelEntidade().setEnabled(habilitar);
    }

    /** Categoria do destinatario escolhido, ou null sem destinatario. */
    public Long getIdCategoriaCliente() {
        Entidade entidade = getComboCliente().getEntidade();
        return entidade == null ? null : entidade.getIdCategoriaCliente();
    }

    public UnicoTextField getTxtCNPJ() {
        if (txtCNPJ == null) {
            txtCNPJ = new UnicoTextField(18, ChamadaMenu.IIiiIiiiiIIii(""));
            txtCNPJ.addFocusListener(new NotaFiscalViewCabecalho$7(this));
        }
        return txtCNPJ;
    }

    public UnicoTextField getTxtIE() {
        if (txtIE == null) {
            txtIE = new UnicoTextField(20, ChamadaMenu.IIiiIiiiiIIii(""));
            txtIE.addFocusListener(new NotaFiscalViewCabecalho$8(this));
        }
        return txtIE;
    }

    public UnicoEnumComboBox<TipoContribuinteNotaFiscal> getComboTipoContribuinte() {
        if (comboTipoContribuinte == null) {
            comboTipoContribuinte = new UnicoEnumComboBox<>(TipoContribuinteNotaFiscal.class, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return comboTipoContribuinte;
    }

    public UnicoTextField getTxtEndereco() {
        if (txtEndereco == null) {
            txtEndereco = new UnicoTextField(60, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtEndereco;
    }

    public UnicoTextField getTxtNumeroEndereco() {
        if (txtNumeroEndereco == null) {
            txtNumeroEndereco = new UnicoTextField(10, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtNumeroEndereco;
    }

    public UnicoTextField getTxtComplemento() {
        if (txtComplemento == null) {
            txtComplemento = new UnicoTextField(60, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtComplemento;
    }

    public UnicoTextField getTxtBairro() {
        if (txtBairro == null) {
            txtBairro = new UnicoTextField(60, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtBairro;
    }

    public UnicoTextField getTxtCEP() {
        if (txtCEP == null) {
            txtCEP = new UnicoTextField(9, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtCEP;
    }

    public UnicoAutoCompletionComboBox getComboEstado() {
        if (comboEstado == null) {
            comboEstado = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
            comboEstado.addFocusListener(new NotaFiscalViewCabecalho$5(this));
        }
        return comboEstado;
    }

    public UnicoAutoCompletionComboBox getComboCidade() {
        if (comboCidade == null) {
            comboCidade = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
        }
        return comboCidade;
    }

    public UnicoAutoCompletionComboBox getComboTipoFone() {
        if (comboTipoFone == null) {
            comboTipoFone = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
        }
        return comboTipoFone;
    }

    public UnicoTextField getTxtFone() {
        if (txtFone == null) {
            txtFone = new UnicoTextField(20, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtFone;
    }

    public UnicoAutoCompletionComboBox getComboCondPagto() {
        if (comboCondPagto == null) {
            comboCondPagto = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), null);
            comboCondPagto.addFocusListener(new NotaFiscalViewCabecalho$13(this));
        }
        return comboCondPagto;
    }

    public UnicoComboBoxPautaPreco getComboPautaPreco() {
        if (comboPautaPreco == null) {
            comboPautaPreco = new UnicoComboBoxPautaPreco(true);
            comboPautaPreco.addFocusListener(new NotaFiscalViewCabecalho$14(this));
        }
        return comboPautaPreco;
    }

    public boolean isValidarDocumentosEmAtraso() {
        return validarDocumentosEmAtraso;
    }

    public void setValidarDocumentosEmAtraso(boolean validarDocumentosEmAtraso) {
        this.validarDocumentosEmAtraso = validarDocumentosEmAtraso;
    }

    /** Preenche documento e endereco do destinatario escolhido. */
    void preencheDadosEntidade(Entidade entidade) {
        // A null entity clears document, state registration and phone. An entity without an
        // address keeps those three and clears every address field. Country and contributor type
        // are not touched here.
        getTxtCNPJ().setValor(entidade == null ? null : entidade.getCnpjCpf());
        getTxtIE().setValor(entidade == null ? null : entidade.getInscricaoEstadual());
        getTxtFone().setValor(entidade == null ? null : entidade.getTelefone());
        Endereco endereco = entidade == null ? null : entidade.getEndereco();
        getTxtEndereco().setValor(endereco == null ? null : endereco.getEndereco());
        getTxtNumeroEndereco().setValor(endereco == null ? null : endereco.getNumero());
        getTxtComplemento().setValor(endereco == null ? null : endereco.getComplemento());
        getTxtBairro().setValor(endereco == null ? null : endereco.getBairro());
        getTxtCEP().setValor(endereco == null ? null : endereco.getCep());
        // State and city receive ids, not texts; configurarLabelCampoCNPJCabecalho later reads
        // back the text the state combo shows for this id.
        getComboEstado().setValor(endereco == null ? null : endereco.getIdEstado());
        getComboCidade().setValor(endereco == null ? null : endereco.getIdCidade());
    }

    /**
     * Troca de natureza de operacao / operacao fiscal: quando mudou em relacao a anterior, os
     * tributos dos itens ja lancados sao refeitos.
     */
    public void buscaDadosFiscais(Long idAnterior) throws UnicoMensagemUsuarioException {
        // While the view is loading a note, its stored taxes are kept and nothing is recomputed.
        if (notaFiscalView.isPopulandoView()) {
            return;
        }
        // The id compared is the fiscal operation in fiscal-operation mode and the nature of
        // operation otherwise.
        Long idAtual = notaFiscalView.utilizaOperacaoFiscal()
                ? getComboOperacaoFiscal().getValorLong() : getComboNaturezaOperacao().getValorLong();
        // Example: previous 5 and current 5 returns without work, and a current id of null or 0
        // also returns. Previous null and current 7 recomputes.
        if (Util.longNullOuZero(idAtual) || idAtual.equals(idAnterior)) {
            return;
        }
        atualizarTributacoesOperacaoFiscal();
    }

    public void atualizarTributacoesOperacaoFiscal() {
        try {
            // Steps run in this order so the product and service panels see the updated manual-tax
            // flag and the subtotal is totalled last, from items already recalculated. A
            // user-message exception from any step stops the remaining steps and goes to the
            // shared error handler, so callers never receive it.
            notaFiscalView.atualizarDigitarImpostoItemManualmente();
            notaFiscalView.getPanelProduto().calcularImpostosItens();
            notaFiscalView.getPanelServico().atualizarTributacoesOperacaoFiscal();
            notaFiscalView.getPanelSubTotal().totalizaValores();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    void carregaComboCidadeCliente() {
        // City selection is enabled only when a state id other than null or zero is chosen.
        getComboCidade().setEnabled(!Util.longNullOuZero(getComboEstado().getValorLong()));
    }

    void carregaComboCfopPorEstado() {
        // Same rule as the city combo: the nature of operation combo stays disabled until a state
        // is chosen.
        getComboNaturezaOperacao().setEnabled(!Util.longNullOuZero(getComboEstado().getValorLong()));
    }

    public UnicoTextField getTxtNumero() {
        if (txtNumero == null) {
            txtNumero = new UnicoTextField(9, ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return txtNumero;
    }

    public UnicoAutoCompletionComboBox getComboPais() {
        if (comboPais == null) {
            // Created disabled and bound to the country business rule; in this class only
            // configurarLabelCampoCNPJCabecalho enables it, for a state coded EX.
            comboPais = new UnicoAutoCompletionComboBox(ChamadaMenu.IIiiIiiiiIIii(""), 15);
            comboPais.setRegraNegocio(PaisRN.getInstance());
            comboPais.setEnabled(false);
        }
        return comboPais;
    }

    public UnicoEntidadeComponente getTxtVendedor() {
        if (txtVendedor == null) {
            // The seller picker offers only entities of the representative type.
            txtVendedor = new UnicoEntidadeComponente(TipoEntidade.REPRESENTANTE);
        }
        return txtVendedor;
    }

    /** Emissao propria: o numero da nota e o seguinte ao maior ja usado na serie escolhida. */
    void carregaNumeroNotaFiscal() {
        Long idSerie = getComboSerie().getValorLong();
        // Without a series the number field is left as it is.
        if (Util.longNullOuZero(idSerie)) {
            return;
        }
        // Asks for the highest number already used in this series for the branch held by the
        // session context.
        Integer maior = NotaFiscalRN.getInstance().buscarMaiorNumeroNotaSerie(idSerie, Contexto.getInstance().getFilial().getId());
        // Example: a highest number of 120 gives 121, and a series with no note yet (null) gives
        // 1.
        getTxtNumero().setValor(String.valueOf(maior == null ? 1 : maior + 1));
    }

    /** Destinatario no exterior: o documento deixa de ser obrigatorio e o pais passa a ser escolhido. */
    void configurarLabelCampoCNPJCabecalho(String uf, TipoPessoa tipoPessoa) {
        // Compared on the literal, so a null state text counts as domestic instead of throwing.
        boolean exterior = "EX".equalsIgnoreCase(uf);
        getComboPais().setEnabled(exterior);
        // Cases: state EX leaves the document optional and enables the country. Domestic with a
        // known person type makes it required. Domestic with a null person type leaves it
        // optional.
        getTxtCNPJ().setObrigatorio(!exterior && tipoPessoa != null);
        // State registration is disabled abroad and for an individual (FISICA); a domestic legal
        // entity or an unknown person type keeps it enabled.
        getTxtIE().setEnabled(!exterior && !TipoPessoa.FISICA.equals(tipoPessoa));
    }

    /** Troca do destinatario: traz os dados dele, refaz os tributos e devolve o estado do botao gravar. */
    void executaAcoesDaTrocaDeEntidade(Long idEntidadeAnterior, Boolean botaoGravarHabilitado) {
        Entidade entidade = getComboCliente().getEntidade();
        // Fields are filled first because the next line reads the state text that
        // preencheDadosEntidade has just set.
        preencheDadosEntidade(entidade);
        configurarLabelCampoCNPJCabecalho(getComboEstado().getTextoSelecionado(), entidade != null ? entidade.getTipoPessoa() : null);
        // Taxes are recomputed unless the change goes from no recipient (id null or 0) to none;
        // clearing a previous recipient still recomputes.
        if (!Util.longNullOuZero(idEntidadeAnterior) || entidade != null) {
            atualizarTributacoesOperacaoFiscal();
        }
        // A null flag is passed on as true.
        notaFiscalView.verificaSeHabilitaBotaoGravar(botaoGravarHabilitado == null || botaoGravarHabilitado);
    }

    /** Troca da natureza de operacao: os tributos dos itens sao refeitos com a nova natureza. */
    void executaAcoesDaTrocaDeNaturezaOperacao(NaturezaOperacao nova, NaturezaOperacao anterior) {
        try {
            // With no previous nature the previous id is null, so any current id other than null
            // or zero triggers the recomputation.
            buscaDadosFiscais(anterior == null ? null : anterior.getId());
        } catch (UnicoMensagemUsuarioException e) {
            // The error is reported here so the visibility step below still runs.
            UnicoTratamentoExcecao.tratarErro(e);
        }
        // Runs whether or not the recomputation succeeded.
        notaFiscalView.aplicarVisibilidadeTributosLegados();
    }

    /** Troca da condicao de pagamento: refaz os itens (total, ou tambem os impostos) quando pedido. */
    void recalculaItensPorPautaCondicaoPagamento(boolean recalcular, boolean recalcularImpostos) throws UnicoMensagemUsuarioException {
        // With recalcular false the whole call does nothing.
        if (!recalcular) {
            return;
        }
        // Products get either a full tax pass (calcularImpostosItens, CST_IPI mode) or a
        // total-only pass (calcularTotalItens, TOTAL_ITEM mode), and both totalize the note
        // themselves. Services always get their totals recomputed.
        if (recalcularImpostos) {
            notaFiscalView.getPanelProduto().calcularImpostosItens();
        } else {
            notaFiscalView.getPanelProduto().calcularTotalItens();
        }
        notaFiscalView.getPanelServico().calcularTotalItens();
    }

    /** Troca da pauta de preco do cabecalho: todos os itens passam a ela e seus totais sao refeitos. */
    void executaListenerTrocaPauta(Long pauta) {
        // Every product row gets the header price list, including a null one; service rows are not
        // changed.
        for (NotaFiscalItem item : notaFiscalView.getPanelProduto().getTableProduto().getFonteDados()) {
            item.setPautaPreco(pauta);
        }
        try {
            // Only totals are recomputed, not taxes; an error goes to the shared handler.
            recalculaItensPorPautaCondicaoPagamento(true, false);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
