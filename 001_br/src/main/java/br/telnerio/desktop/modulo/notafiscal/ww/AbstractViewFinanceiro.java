package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoAutoCompletionComboBoxCellEditor;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDescricaoRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoDateCellEditor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JTable;

/**
 * D is the financial document type held by the installment table and the POS lists, and P is the
 * pojo bound to the form. formPai gives access to the parent's transaction, which getModoTransacao
 * and isTranscaoEditavel read; without a parent they return -1 and false.
 */
public abstract class AbstractViewFinanceiro<D extends AbstractDocumentoFinanceiro,P extends AbstractPojo> extends UnicoFormPanel<P> {


    protected UnicoForm formCamposFinanceiro;
    private UnicoFormPanel panelFinanceiro;
    protected UnicoForm formCamposValoresAVista;
    private UnicoFormPanel panelAPrazo;
    private UnicoForm formCheque;
    protected UnicoForm formFormaPagamento;

    private UnicoPanel panelTableParcelas;
    private UnicoNumberField txtDinheiro;
    private UnicoNumberField txtCheque;
    private UnicoNumberField txtDevolucao;
    private UnicoNumberField txtValorPOSAVista;
    private UnicoButton btnPosAVista;

    private UnicoNumberField txtOutros;
    private UnicoNumberField txtTotalDocumento;
    UnicoNumberField txtValorAVista;
    private UnicoNumberField txtValorAPrazo;
    private UnicoDateField txtDataCheque;
    private UnicoAutoCompletionComboBox comboBanco;
    private UnicoTextField txtAgenciaCheque;
    private UnicoTextField txtContaCheque;
    private UnicoTextField txtNumeroCheque;
    private UnicoTextField txtCpfCheque;
    private UnicoTextField txtEmitenteCheque;
    private UnicoNumberField txtValorPOSAPrazo;
    private UnicoButton btnPosAPrazo;
    UnicoAutoCompletionComboBox comboTipoDocumento;

    /**
     * Holds the generated installments. Its data source is what getTotalDocumentosFinanceiro sums,
     * and gerarDocumentosFinanceiro and populaModeloParcelas replace it.
     */
    private UnicoTable<D> tableFinanceiro;
    private UnicoLabel labelValorASerParcelado;
    private UnicoLabel labelTotalParcelas;
    //NOVOS_MEIOS_PAGAMENTOS
    private UnicoNumberField editDeposito;
    private UnicoAutoCompletionComboBox comboContaCorrenteDeposito;
    private UnicoNumberField editPix;
    private UnicoTextField editAutorizacaoPix;
    private UnicoAutoCompletionComboBox comboContaCorrentePix;
    private UnicoNumberField editCarteiraDigital;
    private UnicoAutoCompletionComboBox comboCarteiraDigital;

    /**
     * Both lists stay null until chamarJanelaPOS confirms a dialog or populaModeloParcelas moves
     * loaded POS documents into them. They are kept apart from the installment table.
     */
    protected List<D> listaDocumentosPOSAVista;
    protected List<D> listaDocumentosPOSAPrazo;

    /**
     * Set to true by any focus loss of the type combo editor. From then on
     * atualizarTipoDocumentoFinanceiro no longer overwrites the combo with the default type.
     */
    boolean tipoDocumentoAlteradoUsuario;
    /**
     * Type id used by the last gerarDocumentosFinanceiro. atualizarDocumentosFinanceiro and
     * isTipoDocumentoFinanceiroAlterado compare the current combo value with it to decide whether
     * the installments are out of date.
     */
    Long ultimoIdTipoDocumento;
    /**
     * Payment condition id used by the last generation. It stays null until the first generation
     * or setUltimoIdCondicaoPagamento, and while null isCondicaoPagamentoAlterada reports no
     * change.
     */
    private Long ultimoIdCondicaoPagamento;

    /**
     * Snapshot of condição, valor à vista and tipo de documento taken by armazenarDadosFinanceiro.
     * While it is null, alterouDadosFinanceiro reports that the financial data changed.
     */
    protected Map<String, Object> dadosFaturamento = null;
    /**
     * Total to be split between à vista and a prazo. It is read through getTotalFinanceiro, which
     * turns null into zero, and it is set by calcularValorTotalFinanceiro or populaModeloParcelas,
     * not by the total field.
     */
    private BigDecimal totalFinanceiro;
    /**
     * Total in force at the last generation or load. atualizarDadosAoSelecionarAbaDoFinanceiro
     * compares the current total against it to decide whether to regenerate.
     */
    private BigDecimal totalFinanceiroAnterior;
    private final UnicoFormPanel formPai;
    /**
     * Starts true. While false, the type combo is created disabled, its focus loss does not
     * regenerate installments, and atualizarFinanceiro skips the whole type-document block.
     */
    private boolean podeManipularTipoDocumento = true;


    /**
     * formPai is assigned before initComponents because the component tree is built here. Building
     * it calls overridable hooks such as utilizarNovosMeiosPagamentos and isRemoveBoletoShop while
     * the subclass constructor has not yet run, so their implementations must not rely on the
     * subclass's own instance fields.
     */
    public AbstractViewFinanceiro(UnicoFormPanel formPricipal) {
        super();
        this.formPai = formPricipal;
        initComponents();
    }

    public AbstractViewFinanceiro(UnicoFormPanel formPai, String label, String id) {
        super(label, id);
        this.formPai = formPai;
        initComponents();
    }

    private void initComponents() {
        this.add(GeraHelpSet.IIiiIiiiiIIii(""), this.getPanelFinanceiro(), false);
    }

    /**
     * The top form holds total, à vista and a prazo. Below it, one panel stacks the upfront
     * breakdown form over the deferred panel with its POS value, type combo and installment table.
     */
    private UnicoFormPanel getPanelFinanceiro() {
        if (panelFinanceiro == null) {
            panelFinanceiro = new UnicoFormPanel();
            panelFinanceiro.add(UnicoStatusBar.IIiiIiiiiIIii(""), this.getFormCamposFinanceiro(), true);

            UnicoFormPanel panelValores = new UnicoFormPanel(1);
            panelValores.add(GeraHelpSet.IIiiIiiiiIIii(""), this.getFormCamposValoresAVista(), true);
            panelValores.add(UnicoStatusBar.IIiiIiiiiIIii(""), this.getPanelAPrazo(), true);

            this.panelFinanceiro.add(GeraHelpSet.IIiiIiiiiIIii(""), panelValores, true);
        }
        return panelFinanceiro;
    }

    /**
     * The extra payment means are laid out only when utilizarNovosMeiosPagamentos is true, and
     * depósito also needs utilizarMeioPagamentoDeposito. Their getters still create the fields in
     * every case, because the txtOutros validator and atualizarFinanceiro read them regardless of
     * the flag.
     */
    protected UnicoForm getFormCamposValoresAVista() {
        if (formCamposValoresAVista == null) {
            formCamposValoresAVista = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
            formCamposValoresAVista.setTabela(GeraHelpSet.IIiiIiiiiIIii(""));
            formCamposValoresAVista.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.getTxtDinheiro(), 15, true);
            formCamposValoresAVista.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.getTxtCheque(), 15, true);
            formCamposValoresAVista.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), this.getFormCheque(), true);

            if (utilizarNovosMeiosPagamentos()) {
                this.formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditCarteiraDigital(), 15, false);
                this.formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboCarteiraDigital(), 20, true);
                if(utilizarMeioPagamentoDeposito()) {
                    this.formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditDeposito(), 15, false);
                    this.formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboContaCorrenteDeposito(), 20, true);
                }
                this.formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditPix(), 15, false);
                this.formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboContaCorrentePix(), 20, false);
                this.formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getEditAutorizacaoPix(), 20, true);
            }

            formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtDevolucao(), 15, true);
            formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtValorPOSAVista(), 15, false);
            formCamposValoresAVista.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, this.getBtnPosAVista(), 5, false, true);
            formCamposValoresAVista.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), this.getTxtOutros(), 15, true);
        }
        return formCamposValoresAVista;
    }

    /**
     * Called during construction, from the superclass constructor chain, so the answer must not
     * depend on fields the subclass initializes.
     */
    protected abstract boolean utilizarNovosMeiosPagamentos();

    /**
     * Consulted only when utilizarNovosMeiosPagamentos is true. Overriding it to false leaves
     * depósito out of the layout, but its value still counts in the txtOutros sum.
     */
    protected boolean utilizarMeioPagamentoDeposito() {
        return true;
    }

    /**
     * Same pattern as the other amount fields: on a permanent focus loss with a valid value,
     * atualizarFinanceiro runs with this field as the trigger. Temporary losses, such as switching
     * windows, are ignored so a half-typed value is not processed.
     */
    protected UnicoNumberField getTxtDevolucao() {
        if (txtDevolucao == null) {
            txtDevolucao = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
            txtDevolucao.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        if (getTxtDevolucao().isValido()) {
                            try {
                                atualizarFinanceiro(getTxtDevolucao());
                            } catch (UnicoMensagemUsuarioException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        return txtDevolucao;
    }

    protected UnicoNumberField getTxtValorPOSAVista() {
        if (txtValorPOSAVista == null) {
            txtValorPOSAVista = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
            txtValorPOSAVista.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        if (getTxtValorPOSAVista().isValido()) {
                            try {
                                atualizarFinanceiro(getTxtValorPOSAVista());
                            } catch (UnicoMensagemUsuarioException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        return txtValorPOSAVista;
    }

    /**
     * Opens the POS dialog for upfront receipts. A UnicoMensagemUsuarioException from it is shown
     * through UnicoTratamentoExcecao.
     */
    protected UnicoButton getBtnPosAVista() {
        if (btnPosAVista == null) {
            btnPosAVista = new UnicoButton(null, UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnPosAVista.addActionListener(evento -> {
                try {
                    chamarJanelaPOS(TipoPagamentoPOS.AVISTA);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnPosAVista;
    }

    /**
     * The dialog gets the document class, the payment type, the parent's mode and the current list
     * for that type, which may be null. Its result is read as soon as setVisible returns; if isOk
     * is false, the lists and fields stay untouched.
     */
    private void chamarJanelaPOS(TipoPagamentoPOS tipoPagamento) throws UnicoMensagemUsuarioException {
        JanelaPOS<D> pos = new JanelaPOS<>(getClasseDocumentoFinanceiro(), tipoPagamento, getModoTransacao());
        if (tipoPagamento.equals(TipoPagamentoPOS.AVISTA)) {
            pos.setDocumentos(listaDocumentosPOSAVista);
        } else if (tipoPagamento.equals(TipoPagamentoPOS.APRAZO)) {
            pos.setDocumentos(listaDocumentosPOSAPrazo);
        }
        pos.setVisible(true);
        // On confirmation, the list for the type is replaced, each document is stamped with the
        // type, and the sum from Util.getSomaValor goes into the matching POS field.
        // atualizarFinanceiro then runs with that field. For a prazo, a sum of 50.00 against valor
        // a prazo 200.00 leaves 150.00 to parcel, so the installments are regenerated.
        if (pos.isOk()) {
            if (tipoPagamento.equals(TipoPagamentoPOS.AVISTA)) {
                listaDocumentosPOSAVista = pos.getDocumentos();
                listaDocumentosPOSAVista.forEach(documento -> {
                    documento.setTipoPagamentoPOS(tipoPagamento);
                });
                BigDecimal somaValor = Util.getSomaValor(listaDocumentosPOSAVista, GeraHelpSet.IIiiIiiiiIIii(""));
                getTxtValorPOSAVista().setValor(somaValor);
                this.atualizarFinanceiro(getTxtValorPOSAVista());
            } else if (tipoPagamento.equals(TipoPagamentoPOS.APRAZO)) {
                listaDocumentosPOSAPrazo = pos.getDocumentos();
                listaDocumentosPOSAPrazo.forEach(documento -> {
                    documento.setTipoPagamentoPOS(tipoPagamento);
                });
                BigDecimal somaValor = Util.getSomaValor(listaDocumentosPOSAPrazo, UnicoStatusBar.IIiiIiiiiIIii(""));
                getTxtValorPOSAPrazo().setValor(somaValor);
                this.atualizarFinanceiro(getTxtValorPOSAPrazo());
            }
        }
    }

    /**
     * txtOutros is the last field of the upfront breakdown, and its validator checks the whole
     * breakdown, not only its own value.
     */
    protected UnicoNumberField getTxtOutros() {
        if (txtOutros == null) {
            txtOutros = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
            txtOutros.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        if (getTxtOutros().isValido()) {
                            try {
                                atualizarFinanceiro(getTxtOutros());
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            });
            // The sum of dinheiro, cheque, outros, devolução, POS à vista, carteira digital,
            // depósito and Pix must equal valor à vista under compareTo, so 100.0 and 100.00
            // match. For example, à vista 100 with dinheiro 60 and Pix 40 passes, while dinheiro
            // 60 alone throws. The message text depends on whether the new payment means are in
            // use.
            txtOutros.addValidador((componente, valor) -> {
                BigDecimal formasPagamento = getTxtDinheiro().getValor().add(getTxtCheque().getValor())
                    .add(getTxtOutros().getValor())
                    .add(getTxtDevolucao().getValor())
                    .add(getTxtValorPOSAVista().getValor())
                    .add(getEditCarteiraDigital().getValor())
                    .add(getEditDeposito().getValor())
                    .add(getEditPix().getValor());
                if (getTxtValorAVista().getValor().compareTo(formasPagamento) != 0) {
                    throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
                            utilizarNovosMeiosPagamentos() ? GeraHelpSet.IIiiIiiiiIIii("") : UnicoStatusBar.IIiiIiiiiIIii(""));
                }
                // When everything is paid up front (à vista equals the document total), saving is
                // re-enabled and focus moves to the last component the subclass names.
                if (this.getTxtValorAVista().getValor().compareTo(this.getTxtTotalDocumento().getValor()) == 0) {
                    this.verificaSeHabilitaBotaoGravar(true);
                    this.atualizarFocoNoUltimoComponente();
                }
            });
        }
        return txtOutros;
    }

    /**
     * Public so subclasses and callers can read or set the wallet amount. A positive value makes
     * comboCarteiraDigital mandatory in atualizarFinanceiro.
     */
    public UnicoNumberField getEditCarteiraDigital() {
        if (editCarteiraDigital == null) {
            editCarteiraDigital = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
            editCarteiraDigital.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        if (getEditCarteiraDigital().isValido()) {
                            try {
                                atualizarFinanceiro(getEditCarteiraDigital());
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            });
        }
        return editCarteiraDigital;
    }

    /**
     * A positive deposit value makes the deposit account combo mandatory in atualizarFinanceiro.
     */
    public UnicoNumberField getEditDeposito() {
        if (editDeposito == null) {
            editDeposito = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
            editDeposito.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        if (getEditDeposito().isValido()) {
                            try {
                                atualizarFinanceiro(getEditDeposito());
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            });
        }
        return editDeposito;
    }

    /**
     * A positive Pix value makes the Pix account combo mandatory. The authorization text field has
     * no rule of its own here.
     */
    public UnicoNumberField getEditPix() {
        if (editPix == null) {
            editPix = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
            editPix.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        if (getEditPix().isValido()) {
                            try {
                                atualizarFinanceiro(getEditPix());
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            });
        }
        return editPix;
    }

    public UnicoTextField getEditAutorizacaoPix() {
        if (editAutorizacaoPix == null) {
            editAutorizacaoPix = new UnicoTextField(GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return editAutorizacaoPix;
    }

    /**
     * Items come from AdministradoraCartaoRN through the loading listener, not in this getter.
     */
    public UnicoAutoCompletionComboBox getComboCarteiraDigital() {
        if (comboCarteiraDigital == null) {
            comboCarteiraDigital = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), null);
            comboCarteiraDigital.setCarregarComboboxListener(() -> {
                return AdministradoraCartaoRN.getInstance().getComboCarteiraDigital();
            });
        }
        return comboCarteiraDigital;
    }

    /**
     * The deposit and Pix combos load the same current-account list for the session in Contexto,
     * each through its own listener.
     */
    public UnicoAutoCompletionComboBox getComboContaCorrenteDeposito() {
        if (comboContaCorrenteDeposito == null) {
            comboContaCorrenteDeposito = new UnicoAutoCompletionComboBox(GeraHelpSet.IIiiIiiiiIIii(""), null);
            comboContaCorrenteDeposito.setCarregarComboboxListener(() -> {
                return ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
            });
        }
        return comboContaCorrenteDeposito;
    }

    public UnicoAutoCompletionComboBox getComboContaCorrentePix() {
        if (comboContaCorrentePix == null) {
            comboContaCorrentePix = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), null);
            comboContaCorrentePix.setCarregarComboboxListener(() -> {
                return ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
            });
        }
        return comboContaCorrentePix;
    }

    public UnicoNumberField getTxtDinheiro() {
        if (txtDinheiro == null) {
            txtDinheiro = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
            txtDinheiro.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        if (getTxtDinheiro().isValido()) {
                            try {
                                atualizarFinanceiro(getTxtDinheiro());
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            });
        }
        return txtDinheiro;
    }

    protected UnicoNumberField getTxtCheque() {
        if (txtCheque == null) {
            txtCheque = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
            txtCheque.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        if (getTxtCheque().isValido()) {
                            try {
                                atualizarFinanceiro(getTxtCheque());
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            });
        }

        return txtCheque;
    }

    /**
     * Cheque details sit inside the upfront form with zero margins. atualizarFinanceiro enables
     * them and makes them mandatory only while the cheque amount is positive.
     */
    private UnicoForm getFormCheque() {
        if (formCheque == null) {
            this.formCheque = new UnicoForm();
            this.formCheque.setMargem(0, 0, 0, 0);
            this.formCheque.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtDataCheque(), 15, false);
            this.formCheque.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getComboBanco(), 8, false);
            this.formCheque.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtAgenciaCheque(), 8, false);
            this.formCheque.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtContaCheque(), 8, true);
            this.formCheque.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtNumeroCheque(), 10, false);
            this.formCheque.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtCpfCheque(), 14, false);
            this.formCheque.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtEmitenteCheque(), 18, false);
        }

        return formCheque;
    }

    /**
     * Defaults to today's date and is refilled with that default by atualizarFinanceiro(null) when
     * empty.
     */
    protected UnicoDateField getTxtDataCheque() {
        if (txtDataCheque == null) {
            this.txtDataCheque = new UnicoDateField(GeraHelpSet.IIiiIiiiiIIii(""));
            this.txtDataCheque.setValorDefault(DataHoraFactory.getData());
            // Empty text is not checked. A date before the emission date fails, or before today
            // when the subclass has no emission date. The same day is accepted because only
            // compareTo < 0 throws: with emission on the 10th, the 9th fails and the 10th passes.
            this.txtDataCheque.addValidador((componente, valor) -> {
                if (valor != null && !valor.isEmpty()) {
                    LocalDate vencimento = this.getTxtDataCheque().getLocalDate();
                    LocalDate emissao = this.getDataEmissao();
                    if (emissao==null) {
                        emissao = DataHoraFactory.getData();
                    }
                    if (vencimento != null && vencimento.compareTo(emissao) < 0) {
                        throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return txtDataCheque;
    }

    protected UnicoAutoCompletionComboBox getComboBanco() {
        if (comboBanco == null) {
            comboBanco = new UnicoAutoCompletionComboBox(UnicoStatusBar.IIiiIiiiiIIii(""), null);
            comboBanco.setCarregarComboboxListener(() -> {
                return BancoRN.getInstance().getComboPorCodigo();
            });
        }
        return comboBanco;
    }

    protected UnicoTextField getTxtAgenciaCheque() {
        if (txtAgenciaCheque == null) {
            txtAgenciaCheque = new UnicoTextField(10, GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return txtAgenciaCheque;
    }

    protected UnicoTextField getTxtContaCheque() {
        if (txtContaCheque == null) {
            txtContaCheque = new UnicoTextField(10, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return txtContaCheque;
    }

    protected UnicoTextField getTxtNumeroCheque() {
        if (txtNumeroCheque == null) {
            txtNumeroCheque = new UnicoTextField(10, GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return txtNumeroCheque;
    }

    protected UnicoTextField getTxtCpfCheque() {
        if (txtCpfCheque == null) {
            txtCpfCheque = new UnicoTextField(20, UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        return txtCpfCheque;
    }

    protected UnicoTextField getTxtEmitenteCheque() {
        if (txtEmitenteCheque == null) {
            txtEmitenteCheque = new UnicoTextField(60, GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return txtEmitenteCheque;
    }

    /**
     * Deferred section: the POS a prazo value with its dialog button, then a sub-panel with the
     * document type combo over the installment table. atualizarFinanceiro enables the whole panel
     * only when a prazo is required.
     */
    public UnicoFormPanel getPanelAPrazo() {
        if (panelAPrazo == null) {
            panelAPrazo = new UnicoFormPanel();
            this.panelAPrazo.setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));

            UnicoForm form = new UnicoForm();
            form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtValorPOSAPrazo(), 15, false);
            form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, this.getBtnPosAPrazo(), 5, false, true);
            panelAPrazo.add(UnicoStatusBar.IIiiIiiiiIIii(""), form, true);

            UnicoFormPanel panel2 = new UnicoFormPanel();
            panel2.setTitulo(GeraHelpSet.IIiiIiiiiIIii(""));
            panel2.add(UnicoStatusBar.IIiiIiiiiIIii(""), getFormFormaPagamento(), true);
            panel2.add(GeraHelpSet.IIiiIiiiiIIii(""), getPanelTableParcelas(), false);
            panelAPrazo.add(UnicoStatusBar.IIiiIiiiiIIii(""), panel2, false);
        }

        return panelAPrazo;
    }

    protected UnicoForm getFormFormaPagamento() {
        if (formFormaPagamento == null) {
            formFormaPagamento = new UnicoForm();
            formFormaPagamento.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoDocumento(), 40, true);
        }
        return formFormaPagamento;
    }

    /**
     * atualizarFinanceiro disables this field on every run, so in practice its value comes from
     * the POS dialog or another setValor call.
     */
    protected UnicoNumberField getTxtValorPOSAPrazo() {
        if (txtValorPOSAPrazo == null) {
            txtValorPOSAPrazo = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
            txtValorPOSAPrazo.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        if (getTxtValorPOSAPrazo().isValido()) {
                            try {
                                atualizarFinanceiro(getTxtValorPOSAPrazo());
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            });
        }
        return txtValorPOSAPrazo;
    }

    /**
     * Opens the POS dialog for deferred receipts. Their confirmed sum is subtracted from valor a
     * prazo in getValorParaParcelar.
     */
    private UnicoButton getBtnPosAPrazo() {
        if (btnPosAPrazo == null) {
            btnPosAPrazo = new UnicoButton(null, UnicoStatusBar.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnPosAPrazo.addActionListener(evento ->  {
                try {
                    chamarJanelaPOS(TipoPagamentoPOS.APRAZO);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnPosAPrazo;
    }


    /**
     * The combo subclass reapplies the removal of the shop boleto type each time updateUI runs. If
     * that happens before the field is assigned, the null check in removerBoletoShop skips it.
     */
    public UnicoAutoCompletionComboBox getComboTipoDocumento() {
        if (comboTipoDocumento == null) {
            comboTipoDocumento = new UnicoAutoCompletionComboBox(GeraHelpSet.IIiiIiiiiIIii(""), null) {
                @Override
                public void updateUI() {
                    super.updateUI();
                    if (isRemoveBoletoShop()) {
                        removerBoletoShop();
                    }
                }

            };
            // The enabled state is set from podeManipularTipoDocumento only once, here. Later
            // changes to that flag do not touch the combo directly; atualizarFinanceiro sets its
            // state only while the flag is true.
            comboTipoDocumento.setEnabled(isPodeManipularTipoDocumento());

            // Any focus loss of the editor counts as a user change, whether or not the selection
            // differs. Regeneration then happens only if atualizarDocumentosFinanceiro finds the
            // type or condition different from the last generation.
            comboTipoDocumento.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    setTipoDocumentoAlteradoUsuario(true);
                    if (isPodeManipularTipoDocumento()) {
                        try {
                            atualizarDocumentosFinanceiro();
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }
            });

            // The list depends on the CFOP integration the subclass reports, with NENHUM used when
            // it returns null. The removal flag goes to the query as well, besides the updateUI
            // removal.
            comboTipoDocumento.setCarregarComboboxListener(() -> {
                TipoIntegracaoFinanceiro integracao = getIntegracaoCFOP();
                if (integracao == null) {
                    integracao = TipoIntegracaoFinanceiro.NENHUM;
                }
                return TipoDocumentoFinanceiroRN.getInstance().getComboPorIntegracao(Contexto.getInstance().getSessao(), integracao,isRemoveBoletoShop());
            });
        }
        return comboTipoDocumento;
    }

    /**
     * Defaults to false. Subclasses that return true filter the shop boleto type both in the query
     * and on each UI refresh.
     */
    public boolean isRemoveBoletoShop() {
        return false;
    }

    /* tira do combo o tipo de documento do boleto do shop, que nao pode ser escolhido nesta tela */
    private void removerBoletoShop() {
        if (comboTipoDocumento != null) {
            comboTipoDocumento.removeItemByID(TipoDocumentoFinanceiro.BOLETO_SHOP);
        }
    }



    /**
     * The table sits in a scroll pane, with the two labels side by side on a horizontal BoxLayout
     * underneath. atualizarFinanceiro and atualizarTotalParcelas fill in the label texts.
     */
    private UnicoPanel getPanelTableParcelas() {
        if (panelTableParcelas == null) {
            panelTableParcelas = new UnicoPanel(new BorderLayout());
            panelTableParcelas.add(new JideScrollPane(this.getTableFinanceiro()), UnicoStatusBar.IIiiIiiiiIIii(""));
            UnicoPanel panel1 = new UnicoPanel();
            panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
            panel1.add(this.getLabelValorASerParcelado());
            panel1.add(this.getLabelTotalParcelas());
            panelTableParcelas.add(panel1, GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return panelTableParcelas;
    }

    /**
     * Every cell edit reported through alterouValor recomputes the installment total label and its
     * colour, so a manual change to a value shows at once whether the installments still match.
     */
    public UnicoTable<D> getTableFinanceiro() {
        if (tableFinanceiro == null) {
            tableFinanceiro = new UnicoTable<D>(getColunasTableFinanceiroBasica()) {
                @Override
                public void alterouValor(int linha) {
                    AbstractViewFinanceiro.this.atualizarTotalParcelas();
                }
            };
            // Column reordering is off, and typing moves focus into the cell editor because
            // surrendersFocusOnKeystroke is true.
            tableFinanceiro.getTableHeader().setReorderingAllowed(false);
            tableFinanceiro.setPreferredScrollableViewportSize(new Dimension(500, 100));
            tableFinanceiro.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            tableFinanceiro.setRowSelectionAllowed(true);
            tableFinanceiro.setColumnSelectionAllowed(true);
            tableFinanceiro.setSurrendersFocusOnKeystroke(true);
            tableFinanceiro.putClientProperty(UnicoStatusBar.IIiiIiiiiIIii(""), Boolean.TRUE);
        }

        return tableFinanceiro;
    }

    /**
     * Date column with a date renderer and editor, then a value column with BigDecimal renderer
     * and editor. A new list is built on each call, so the cheque variant can copy it and append
     * columns.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableFinanceiroBasica() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), new DateCellRenderer(), new UnicoDateCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(), new BigDecimalCellEditor("")));
        return colunas;
    }

    private UnicoLabel getLabelValorASerParcelado() {
        if (labelValorASerParcelado == null) {
            labelValorASerParcelado = new UnicoLabel();
            labelValorASerParcelado.setUtilizarSufixoLabel(false);
        }
        return labelValorASerParcelado;
    }

    private UnicoLabel getLabelTotalParcelas() {
        if (labelTotalParcelas == null) {
            labelTotalParcelas = new UnicoLabel();
            labelTotalParcelas.setUtilizarSufixoLabel(false);
        }
        return labelTotalParcelas;
    }

    /**
     * Total and a prazo are disabled and only displayed. À vista is the one editable value here; a
     * prazo is derived from it.
     */
    protected UnicoForm getFormCamposFinanceiro() {
        if (formCamposFinanceiro == null) {
            formCamposFinanceiro = new UnicoForm();
            formCamposFinanceiro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtTotalDocumento(), 15, false);
            formCamposFinanceiro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtValorAVista(), 15, false);
            formCamposFinanceiro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), this.getTxtValorAPrazo(), 15, true);
        }
        return formCamposFinanceiro;
    }

    public UnicoNumberField getTxtValorAVista() {
        if (txtValorAVista == null) {
            txtValorAVista = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
            // À vista may equal the total but not exceed it: with total 100, 120 fails and 100
            // passes.
            txtValorAVista.addValidador((componente, valor) -> {
                if (this.getTxtTotalDocumento().getValor().compareTo(this.getTxtValorAVista().getValor()) < 0) {
                    throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
                }
            });
            txtValorAVista.addFocusListener(new FocusAdapter() {

                @Override
                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        // The field is taken from the event instead of the getter, which refers to
                        // the same instance.
                        UnicoNumberField field = (UnicoNumberField) e.getComponent();
                        if (field.isValido()) {
                            try {
                                atualizarFinanceiro(field);
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            });
        }
        return txtValorAVista;
    }

    /**
     * Disabled. atualizarFinanceiro sets it to getTotalFinanceiro minus valor à vista, for example
     * 300 − 100 = 200.
     */
    public UnicoNumberField getTxtValorAPrazo() {
        if (txtValorAPrazo == null) {
            txtValorAPrazo = new UnicoNumberField("", UnicoStatusBar.IIiiIiiiiIIii(""));
            txtValorAPrazo.setEnabled(false);
        }
        return txtValorAPrazo;
    }

    public UnicoNumberField getTxtTotalDocumento() {
        if (txtTotalDocumento == null) {
            // Each updateUI on the total field passes its value, with null read as zero, to the
            // atualizarTotalDocumento hook.
            txtTotalDocumento = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii("")) {
                @Override
                public void updateUI() {
                    super.updateUI();
                    BigDecimal valor = getValor();
                    if (valor == null) {
                        valor = BigDecimal.ZERO;
                    }
                    atualizarTotalDocumento(valor);
                }
            };
            txtTotalDocumento.setEnabled(false);
        }
        return txtTotalDocumento;
    }

    /**
     * Empty by default. Overrides run on every updateUI of the total field and receive a non-null
     * value.
     */
    protected void atualizarTotalDocumento(BigDecimal valor) {
    }


    /**
     * Atualiza o formulário financeiro
     *
     * @param campo campo que originou a atualizacao, ou null
     */
    public void atualizarFinanceiro(Object campo) throws UnicoMensagemUsuarioException {
        //atualiza o valor a prazo
        this.getTxtValorAPrazo().setValor(getTotalFinanceiro().subtract(this.getTxtValorAVista().getValor()));

        //controla habilitacao dos campos
        if (this.getModoTransacao() != 4) {
            // By this point valor a prazo has been recomputed. Outside mode 4, the upfront
            // breakdown is enabled only while à vista is positive and the cheque details only
            // while cheque is positive; in mode 4 both are disabled.
            this.getFormCamposValoresAVista().setEnabled(this.getTxtValorAVista().getValor().compareTo(BigDecimal.ZERO) > 0);
            this.getFormCheque().setEnabled(this.getTxtCheque().getValor().compareTo(BigDecimal.ZERO) > 0);
        } else {
            this.getFormCamposValoresAVista().setEnabled(false);
            this.getFormCheque().setEnabled(false);
        }
        // Cheque fields are mandatory exactly when enabled, so disabling them also drops the
        // requirement.
        this.getFormCheque().setCamposObrigatorios(this.getFormCheque().isEnabled());

        // After à vista is edited and the breakdown is usable, focus jumps to dinheiro, the first
        // breakdown field.
        if ((campo == this.getTxtValorAVista()) && (this.getFormCamposValoresAVista().isEnabled())) {
            this.getTxtDinheiro().requestFocus();
        }

        // Each of the wallet, deposit and Pix combos becomes mandatory only while its amount is
        // positive.
        boolean obrigatorioCarteiraDigital = getEditCarteiraDigital().getValor().compareTo(BigDecimal.ZERO) > 0;
        boolean obrigatorioDeposito = getEditDeposito().getValor().compareTo(BigDecimal.ZERO) > 0;
        boolean obrigatorioPix = getEditPix().getValor().compareTo(BigDecimal.ZERO) > 0;
        getComboCarteiraDigital().setObrigatorio(obrigatorioCarteiraDigital);
        getComboContaCorrenteDeposito().setObrigatorio(obrigatorioDeposito);
        getComboContaCorrentePix().setObrigatorio(obrigatorioPix);
        // When an amount is zero, a leftover invalid mark on the related component is cleared, so
        // it no longer blocks the form.
        if (!obrigatorioCarteiraDigital && !getComboCarteiraDigital().isValido()) {
            getComboCarteiraDigital().marcarValido();
        }
        if (!obrigatorioDeposito && !getEditDeposito().isValido()) {
            getEditDeposito().marcarValido();
        }
        if (!obrigatorioPix && !getEditPix().isValido()) {
            getEditPix().marcarValido();
        }

        //obrigatoriedade
        boolean obrigatorio = (this.getTxtValorAPrazo().getValor().compareTo(BigDecimal.ZERO) > 0) && this.isAbaFinanceiroHabilitada() && this.isHabilitarCamposImportacaoDevolucao();
        // The payment condition is required when a prazo is positive, the financial tab is enabled
        // and the import/devolução fields are enabled. The deferred panel follows the same rule
        // and also needs this panel's own transaction to be absent or editable, unlike
        // getModoTransacao, which reads the parent's.
        this.setObrigatorioCondicaoPagamento(obrigatorio);
        //habilita o painel a prazo
        this.getPanelAPrazo().setEnabled(obrigatorio && (getTransacao() == null || getTransacao().isTranscaoEditavel()));

        //POS Recebiveis
        if (getModoTransacao() == 4) {
            // In mode 4 each POS button is enabled only while its value is non-zero. In every mode
            // both POS value fields are then disabled.
            getBtnPosAVista().setEnabled( !Util.bigDecimalNullOrZero(getTxtValorPOSAVista().getValor()));
            getBtnPosAPrazo().setEnabled( !Util.bigDecimalNullOrZero(getTxtValorPOSAPrazo().getValor()));
        }
        getTxtValorPOSAVista().setEnabled(false);
        getTxtValorPOSAPrazo().setEnabled(false);

        // After the cheque amount is edited to a positive value, focus moves on to the cheque
        // date.
        if (campo != null && campo == this.getTxtCheque()) {
            if (this.getTxtCheque().isEnabled()
                    && this.getTxtCheque().getValor().compareTo(BigDecimal.ZERO) > 0) {
                this.getTxtDataCheque().requestFocus();
            }
        }

        // With no triggering field, as in the call made on tab selection, an empty cheque date
        // gets its default.
        if (campo == null) {
            if (this.getTxtDataCheque().getLocalDate() == null) {
                this.getTxtDataCheque().aplicaValorDefault();
            }
        }
        //atualiza o tipo de documento de pagamento
        if (this.isPodeManipularTipoDocumento()) {
            // When the transaction is not editable, the combo is disabled. When it is editable and
            // the import fields are enabled, the combo is enabled only while a prazo is non-zero:
            // a prazo 0 disables it, 150 enables it. When it is editable but the import fields are
            // disabled, the combo stays enabled.
            boolean enabledTipoDocumento = true;
            if (this.isTranscaoEditavel()) {
                if (isHabilitarCamposImportacaoDevolucao()) {
                    enabledTipoDocumento = this.getTxtValorAPrazo().getValor().compareTo(BigDecimal.ZERO) != 0;
                }
            } else {
                enabledTipoDocumento = false;
            }
            // getComboTipoDocumentoFinalizador is the hook used here. An override changes which
            // combo this block controls, while the other methods keep using getComboTipoDocumento.
            this.getComboTipoDocumentoFinalizador().setEnabled(enabledTipoDocumento);

            // A disabled combo with a non-zero total is cleared only outside modes 2 and 4 with
            // the import fields enabled. In every other case the default type is applied, subject
            // to the imported and user-changed checks in atualizarTipoDocumentoFinanceiro.
            if (!enabledTipoDocumento && !Util.bigDecimalNullOrZero(getTotalFinanceiro())) {
                if (getModoTransacao() != 2 && getModoTransacao() != 4) {
                    if (isHabilitarCamposImportacaoDevolucao()) {
                        getComboTipoDocumentoFinalizador().setValor(null);
                    } else {
                        atualizarTipoDocumentoFinanceiro();
                    }
                } else {
                    atualizarTipoDocumentoFinanceiro();
                }
            } else {
                atualizarTipoDocumentoFinanceiro();
            }
        }
        // With nothing paid up front, every breakdown amount is reset to zero, so no stale amount
        // survives a move of the whole value to a prazo.
        if (this.getTxtValorAVista().getValor().compareTo(BigDecimal.ZERO) == 0) {
            this.getTxtDinheiro().setValor(BigDecimal.ZERO);
            this.getTxtDevolucao().setValor(BigDecimal.ZERO);
            this.getTxtOutros().setValor(BigDecimal.ZERO);
            this.getTxtCheque().setValor(BigDecimal.ZERO);
            this.getEditCarteiraDigital().setValor(BigDecimal.ZERO);
            this.getEditDeposito().setValor(BigDecimal.ZERO);
            this.getEditPix().setValor(BigDecimal.ZERO);
        }

        // The first label shows getValorParaParcelar with two decimals. The total label set on the
        // next line is written again by atualizarTotalParcelas at the end of this method, after
        // any regeneration.
        this.getLabelValorASerParcelado().setText(UnicoStatusBar.IIiiIiiiiIIii("") + Util.formataNumero(this.getValorParaParcelar(), GeraHelpSet.IIiiIiiiiIIii(""), 2));
        this.getLabelTotalParcelas().setText(UnicoStatusBar.IIiiIiiiiIIii("") + Util.formataNumero(this.getTotalDocumentosFinanceiro(), GeraHelpSet.IIiiIiiiiIIii(""), 2));


        // Regeneration is checked only when a field triggered the update. A null trigger leaves it
        // to the caller, as atualizarDadosAoSelecionarAbaDoFinanceiro does by comparing totals.
        if (campo != null) {
            atualizarDocumentosFinanceiro();
        }
        // The observation hook runs last, after values, installments and labels are settled.
        this.atualizarTotalParcelas();
        this.gerarObservacaoDocumento();
    }

    /**
     * An imported type or one the user touched is kept. Otherwise the default is looked up from
     * the nota fiscal parameters, the entity and the direction, and applied only when it is
     * neither null nor zero. The subclass's Boolean is unboxed here, so it must not be null.
     */
    protected void atualizarTipoDocumentoFinanceiro() {
        if ((!isTipoDocumentoFinanceiroImportado()) && (!this.tipoDocumentoAlteradoUsuario)) {
            Long tipoDocumentoPagQtdeEstoque = TipoDocumentoFinanceiroCommonRN.getInstance().buscarTipoDocumentoFinanceiroVendaDefault(getParametrosNotaFiscal(), getIdEntidade(), isSaida());
            if (!Util.longNullOuZero(tipoDocumentoPagQtdeEstoque)) {
                getComboTipoDocumento().setValor(tipoDocumentoPagQtdeEstoque);
            }
        }
    }

    /**
     * Retorna o tipo de documento selecionado no combo.
     */
    public Long getIdTipoDocumentoFinanceiro() {
        return getComboTipoDocumento().getValorLong();
    }

    /**
     * Returns the same combo by default. atualizarFinanceiro goes through this method to enable,
     * disable or clear the type.
     */
    public UnicoAutoCompletionComboBox getComboTipoDocumentoFinalizador() {
        return this.getComboTipoDocumento();
    }

    /**
     * Assumes a parent's transaction is non-null whenever a parent exists. The value -1 stands for
     * no parent.
     */
    protected int getModoTransacao() {
        if (formPai != null) {
            return formPai.getTransacao().getModo();
        }
        return -1;
    }

    protected boolean isTranscaoEditavel() {
        if (formPai != null) {
            return formPai.getTransacao().isTranscaoEditavel();
        }
        return false;
    }

    /**
     * The snapshot is taken only into an empty map, so repeated calls keep the first values until
     * alterouDadosFinanceiro clears it.
     */
    protected void armazenarDadosFinanceiro() {
        if (dadosFaturamento == null) {
            dadosFaturamento = new HashMap<>();
        }
        if (dadosFaturamento.size() == 0) {
            dadosFaturamento.put(UnicoStatusBar.IIiiIiiiiIIii(""), getIdCondicaoPagamento());
            dadosFaturamento.put(GeraHelpSet.IIiiIiiiiIIii(""), getTxtValorAVista().getValue());
            dadosFaturamento.put(UnicoStatusBar.IIiiIiiiiIIii(""), getIdTipoDocumentoFinanceiro());
        }
    }

    /**
     * No snapshot or no payment condition counts as changed. An empty installment table while a
     * prazo is non-zero also counts as changed, as does a different condition, à vista value or
     * type.
     */
    public boolean alterouDadosFinanceiro() {
        if ((dadosFaturamento == null) || (this.getIdCondicaoPagamento() == null)) {
            return true;
        }
        boolean alterouParcelas = (this.getTableFinanceiro().getFonteDados().size() == 0) && (!Util.bigDecimalNullOrZero(this.getTxtValorAPrazo().getValor()));
        boolean alterouTipoDocumento = this.getIdTipoDocumentoFinanceiro() != dadosFaturamento.get(GeraHelpSet.IIiiIiiiiIIii(""));

        if ((this.getIdCondicaoPagamento().equals(dadosFaturamento.get(UnicoStatusBar.IIiiIiiiiIIii("")))
                && (this.getTxtValorAVista().getValor().equals(dadosFaturamento.get(GeraHelpSet.IIiiIiiiiIIii("")))))
                && (!alterouTipoDocumento)
                && (!alterouParcelas)) {
            // On a change, the snapshot is replaced with the current values, so the next call
            // compares against them.
            return false;
        } else {
            dadosFaturamento.clear();
            armazenarDadosFinanceiro();
            return true;
        }
    }

    /**
     * Nothing left to parcel empties the table first. The installments are rebuilt when any of
     * these holds: a condition is set and the table total differs from the value to parcel, for
     * example 150 to parcel against 200 in the table; the type is set and differs from the last
     * generation; or the condition changed.
     */
    public void atualizarDocumentosFinanceiro() throws UnicoMensagemUsuarioException {
        if (this.getValorParaParcelar().compareTo(BigDecimal.ZERO) == 0) {
            this.getTableFinanceiro().limpar();
        }
        Long tipoDocumento = this.getIdTipoDocumentoFinanceiro();
        if ( (
                (!Util.longNullOuZero(getIdCondicaoPagamento()) && (this.getValorParaParcelar().compareTo(this.getTotalDocumentosFinanceiro()) != 0))
              ||
                (tipoDocumento != null && !tipoDocumento.equals(ultimoIdTipoDocumento))
              ||
                (isCondicaoPagamentoAlterada())
            ) ){
            gerarDocumentosFinanceiro();
        }
    }

    /**
     * Both ids must be present and non-zero. Before the first generation the last id is null, so
     * no change is reported.
     */
    private boolean isCondicaoPagamentoAlterada() {
        return !Util.longNullOuZero(this.getIdCondicaoPagamento())
                && !Util.longNullOuZero(ultimoIdCondicaoPagamento)
                && !this.getIdCondicaoPagamento().equals(ultimoIdCondicaoPagamento);
    }

    /**
     * Same rule for the document type, used only when data is synchronized on validation.
     */
    private boolean isTipoDocumentoFinanceiroAlterado(){
        return !Util.longNullOuZero(this.getIdTipoDocumentoFinanceiro())
                && !Util.longNullOuZero(ultimoIdTipoDocumento)
                && !this.getIdTipoDocumentoFinanceiro().equals(ultimoIdTipoDocumento);
    }

    /**
     * Runs when the form validates. It does nothing without a parent, for a non-editable
     * transaction or in modes 2 and 4. Otherwise a pending cell edit is committed first so it
     * reaches the data, and the installments are rebuilt only if condition or type changed, which
     * replaces any hand-edited rows.
     */
    @Override
    protected void sincronizarDadosAoValidar() throws UnicoMensagemUsuarioException {
        if (this.formPai == null) {
            return;
        }
        JanelaTransacao tx = this.formPai.getTransacao();
        if (tx != null && (!tx.isTranscaoEditavel() || (tx.getModo() == 2)
                || tx.getModo() == 4)) {
            return;
        }
        this.encerrarEdicaoTableFinanceiro();
        if (!Util.longNullOuZero(this.getIdCondicaoPagamento())
                && (isCondicaoPagamentoAlterada() || (isTipoDocumentoFinanceiroAlterado()))) {
            this.gerarDocumentosFinanceiro();
        }
    }

    /**
     * stopCellEditing pushes the editor's value into the table model. Without it, a value still
     * being typed would not count in the totals.
     */
    private void encerrarEdicaoTableFinanceiro() {
        if (this.getTableFinanceiro().isEditing() && this.getTableFinanceiro().getCellEditor() != null) {
            this.getTableFinanceiro().getCellEditor().stopCellEditing();
        }
    }

    /**
     * Refreshes the whole form without a trigger, then regenerates when the total changed since
     * the last generation or load, for example from 300 to 350 after items were edited.
     */
    public void atualizarDadosAoSelecionarAbaDoFinanceiro() throws UnicoMensagemUsuarioException {
        atualizarFinanceiro(null);
        if (this.getTotalFinanceiro().compareTo(this.getTotalFinanceiroAnterior()) != 0) {
            this.gerarDocumentosFinanceiro();
            this.atualizarTotalParcelas();
        }
    }

    /**
     * Valor a prazo minus the POS receipts a prazo, which are not turned into installments: 200 −
     * 50 = 150. There is no lower bound here.
     */
    public BigDecimal getValorParaParcelar() {
        return this.getTxtValorAPrazo().getValor().subtract(this.getTxtValorPOSAPrazo().getValor());
    }

    /**
     * The columns are reconfigured for the type before the new rows are set, so cheque or account
     * columns match the documents. The subclass generates the rows from the condition, amount,
     * direction, entity, type, dates and current filial, and it must return a list, not null. If
     * it throws, the later steps are skipped and the last ids keep their old values.
     */
    public void gerarDocumentosFinanceiro() throws UnicoMensagemUsuarioException {
        //reconfigura a tabela conforme o tipo de documento financeiro
        Long idTipoDocumentoFinanceiro = this.getIdTipoDocumentoFinanceiro();
        this.reconfigurarTableFinanceiro(idTipoDocumentoFinanceiro);

        BigDecimal valorParaParcelar = this.getValorParaParcelar();
        Long idCondicaoPagamento = this.getIdCondicaoPagamento();
        //gera os documentos
        List<D> parcelas = this.gerarParcelas(idCondicaoPagamento, valorParaParcelar, this.isSaida(), this.getIdEntidade(), idTipoDocumentoFinanceiro, this.getDataPedido(), this.getDataEmissao(), this.getDiaFaturamentoContrato(), this.getDataVencimentoContrato(),Contexto.getInstance().getFilial());
        BigDecimal totalParcelas = BigDecimal.ZERO;
        int quantidadeParcelas = parcelas.size();
        for (AbstractDocumentoFinanceiro doc : parcelas) {
            totalParcelas = totalParcelas.add(doc.getValor());
        }
        this.getTableFinanceiro().setFonteDados(parcelas);
        this.getTableFinanceiro().fireTableDataChanged();
        // The first cell is selected only when there are rows, since an empty selection interval
        // would be out of range.
        if (!parcelas.isEmpty()) {
            this.getTableFinanceiro().setRowSelectionInterval(0, 0);
            this.getTableFinanceiro().setColumnSelectionInterval(0, 0);
        }
        //habilita ou nao o salvar
        this.verificaSeHabilitaBotaoGravar(true);
        // The snapshot is taken only for a real split: a positive amount, at least one installment
        // and a positive sum.
        if ((valorParaParcelar.compareTo(BigDecimal.ZERO) > 0) && (quantidadeParcelas > 0) && (totalParcelas.compareTo(BigDecimal.ZERO) > 0)) {
            //armazena a configuracao para verificar se o usuario alterou os dados financeiros
            this.armazenarDadosFinanceiro();
        }
        this.atualizarTotalParcelas();
        // Recording the total and both ids last makes later checks treat this generation as
        // current.
        this.setTotalFinanceiroAnterior(this.getTotalFinanceiro());
        this.ultimoIdTipoDocumento = idTipoDocumentoFinanceiro;
        this.ultimoIdCondicaoPagamento = idCondicaoPagamento;
    }

    /**
     * The type is looked up again from the combo's current value, not from the id given to
     * reconfigurarTableFinanceiro. For an outgoing document or a CHEQUE_TERCEIRO type, six text
     * columns of widths 6, 10, 10, 10, 20 and 60 follow the basic two. Otherwise an account combo
     * column and a text column of width 20 follow them.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableFinanceiroComCheque() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>(this.getColunasTableFinanceiroBasica());
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = CacheSistema.getInstance().getTipoDocumentoFinanceiro(this.getIdTipoDocumentoFinanceiro());
        boolean isComunicacaoContaEcf = this.isSaida() || TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(tipoDocumentoFinanceiro.getAcao());
        if (isComunicacaoContaEcf) {
            colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), null, new UnicoTextCellEditor(6, true)));
            colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), null, new UnicoTextCellEditor(10, true)));
            colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), null, new UnicoTextCellEditor(10, true)));
            colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), null, new UnicoTextCellEditor(10, true)));
            colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), null, new UnicoTextCellEditor(20, true)));
            colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), null, new UnicoTextCellEditor(60)));
        } else { //conta corrente
            colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), new UnicoDescricaoRenderer(ContaCorrenteRN.getInstance(), new String[]{""}), new UnicoAutoCompletionComboBoxCellEditor(ContaCorrenteRN.getInstance())));
            colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), null, new UnicoTextCellEditor(20, true)));
        }
        return colunas;
    }

    /**
     * CHEQUE and CHEQUE_TERCEIRO types get the extended columns; any other or unknown id gets the
     * basic two. For example, a CHEQUE type on an incoming document takes the account branch of
     * getColunasTableFinanceiroComCheque, while CHEQUE_TERCEIRO takes the cheque-detail branch.
     */
    protected void reconfigurarTableFinanceiro(Long idTipoDocumentoFinanceiro) {
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = CacheSistema.getInstance().getTipoDocumentoFinanceiro(idTipoDocumentoFinanceiro);
        if (tipoDocumentoFinanceiro != null) {
            boolean isComunicacaoEcf = (tipoDocumentoFinanceiro.getAcao() == TipoAcaoFinanceiro.CHEQUE) || (tipoDocumentoFinanceiro.getAcao() == TipoAcaoFinanceiro.CHEQUE_TERCEIRO);
            if (isComunicacaoEcf) {
                this.getTableFinanceiro().reconfigurarTable(this.getColunasTableFinanceiroComCheque());
            } else {
                this.getTableFinanceiro().reconfigurarTable(this.getColunasTableFinanceiroBasica());
            }
        } else {
            this.getTableFinanceiro().reconfigurarTable(this.getColunasTableFinanceiroBasica());
        }
    }

    /**
     * Sums the value of every row in the table. An empty table gives zero.
     */
    public BigDecimal getTotalDocumentosFinanceiro() {
        BigDecimal total = BigDecimal.ZERO;
        for (AbstractDocumentoFinanceiro doc : this.getTableFinanceiro().getFonteDados()) {
            total = total.add(doc.getValor());
        }
        return total;
    }

    /**
     * Red when the installment sum differs from the value to parcel, and green (0, 153, 0) when
     * they are equal under compareTo: 150.00 against 149.99 is red.
     */
    public void atualizarTotalParcelas() {
        BigDecimal totalDocs = this.getTotalDocumentosFinanceiro();
        this.getLabelTotalParcelas().setText(UnicoStatusBar.IIiiIiiiiIIii("") + Util.bigDecimal2String(totalDocs, GeraHelpSet.IIiiIiiiiIIii("")));
        if (totalDocs.compareTo(this.getValorParaParcelar()) != 0) {
            this.getLabelTotalParcelas().setForeground(Color.RED);
        } else {
            this.getLabelTotalParcelas().setForeground(new Color(0, 153, 0));
        }
    }

    /**
     * Loads saved installments. The current data is cleared first, documents with a POS type are
     * moved out of listaParcelas into the POS lists, and the remaining ones become the table data.
     * The caller's list is modified, and existing POS list entries are kept and appended to.
     */
    public void populaModeloParcelas(Long tipoDocumento, List<D> listaParcelas, BigDecimal valorAVista, BigDecimal totalFinanceiro) {
        this.reconfigurarTableFinanceiro(tipoDocumento);
        if (this.getTableFinanceiro().getFonteDados()!=null) {
            this.getTableFinanceiro().getFonteDados().clear();
        }
        if (!Util.listNullOrEmpty(listaParcelas)) {
            Iterator<D> iterator = listaParcelas.iterator();
            while (iterator.hasNext()) {
                D documento = iterator.next();
                // Administradora and bandeira names are looked up by id for display. A document
                // whose POS type is neither AVISTA nor APRAZO stays in the table.
                if (documento.getTipoPagamentoPOS() != null) {
                    AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(documento.getIdAdministradoraPOS());
                    if (administradoraCartao != null) {
                        documento.setNomeAdministradoraPOS(administradoraCartao.getNome());
                    }
                    BandeiraCartao bandeiraCartao = BandeiraCartaoRN.getInstance().buscarPorId(documento.getIdBandeiraPOS());
                    if (bandeiraCartao != null) {
                        documento.setNomeBandeiraPOS(bandeiraCartao.getNome());
                    }
                    if (documento.getTipoPagamentoPOS().equals(TipoPagamentoPOS.AVISTA)) {
                        if (listaDocumentosPOSAVista == null) {
                            listaDocumentosPOSAVista = new ArrayList<>();
                        }
                        listaDocumentosPOSAVista.add(documento);
                        iterator.remove();
                    } else if (documento.getTipoPagamentoPOS().equals(TipoPagamentoPOS.APRAZO)) {
                        if (listaDocumentosPOSAPrazo == null) {
                            listaDocumentosPOSAPrazo = new ArrayList<>();
                        }
                        listaDocumentosPOSAPrazo.add(documento);
                        iterator.remove();
                    }
                }
            }
            this.getTableFinanceiro().setFonteDados(listaParcelas);
        }
        this.getTableFinanceiro().fireTableDataChanged();

        // The totals are set to valor à vista plus the given total, for example 100 + 200 = 300,
        // only when rows remain after the POS split and that sum is positive. If every document
        // was a POS one, the totals stay as they were.
        BigDecimal valorTotalParcelar = valorAVista.add(totalFinanceiro);
        if (!Util.listNullOrEmpty(listaParcelas) && valorTotalParcelar.compareTo(BigDecimal.ZERO) > 0) {
            this.setTotalFinanceiro(valorTotalParcelar);
            this.setTotalFinanceiroAnterior(valorTotalParcelar);
        }
    }

    /**
     * Both getters return the lists themselves, which may be null when no POS data was entered or
     * loaded.
     */
    public List<D> getListaDocumentosPOSAVista() {
        return listaDocumentosPOSAVista;
    }

    public List<D> getListaDocumentosPOSAPrazo() {
        return listaDocumentosPOSAPrazo;
    }

    public boolean isTipoDocumentoAlteradoUsuario() {
        return tipoDocumentoAlteradoUsuario;
    }

    public void setTipoDocumentoAlteradoUsuario(boolean tipoDocumentoAlteradoUsuario) {
        this.tipoDocumentoAlteradoUsuario = tipoDocumentoAlteradoUsuario;
    }

    /**
     * Setting these to the current selections makes the change checks and the type clause in
     * atualizarDocumentosFinanceiro see nothing new, so loaded installments are not regenerated
     * right away.
     */
    public void setUltimoIdTipoDocumento(Long ultimoIdTipoDocumento) {
        this.ultimoIdTipoDocumento = ultimoIdTipoDocumento;
    }

    public void setUltimoIdCondicaoPagamento(Long ultimoIdCondicaoPagamento) {
        this.ultimoIdCondicaoPagamento = ultimoIdCondicaoPagamento;
    }

    /**
     * A null total is replaced by zero and kept, so later reads do not create it again.
     */
    public BigDecimal getTotalFinanceiro() {
        if (totalFinanceiro == null) {
            totalFinanceiro = BigDecimal.ZERO;
        }
        return totalFinanceiro;
    }

    public void setTotalFinanceiro(BigDecimal totalFinanceiro) {
        this.totalFinanceiro = totalFinanceiro;
    }

    public BigDecimal getTotalFinanceiroAnterior() {
        return totalFinanceiroAnterior;
    }

    public void setTotalFinanceiroAnterior(BigDecimal totalFinanceiroAnterior) {
        this.totalFinanceiroAnterior = totalFinanceiroAnterior;
    }

    /**
     * Delega o calculo do total financeiro para a entidade de negocio
     */
    public void calcularValorTotalFinanceiro() {
        // Uses the subclass's items and vendor value.
        calcularValorTotalFinanceiro(this.getItens(), this.getValorVendor());
    }

    /**
     * Delega o calculo do total financeiro para a entidade de negocio
     * @param itensNota itens do documento
     */
    public void calcularValorTotalFinanceiro(List<? extends ItemTributavelInterface> itensNota, BigDecimal valorComissao) {
        // The previous total moves into totalFinanceiroAnterior (zero if there was none) before
        // the new one is computed. Going from 300 to 350 lets tab selection notice the change and
        // regenerate.
        this.totalFinanceiroAnterior = this.totalFinanceiro;
        if (this.totalFinanceiroAnterior == null) {
            this.totalFinanceiroAnterior = BigDecimal.ZERO;
        }
        this.totalFinanceiro = calcularValorTotalFinanceiro(itensNota, Contexto.getInstance().getFilial(), valorComissao);
    }


    /*METODOS ESPECIFICOS IMPLEMENTADOS PELAS CLASSES DE NEGOCIO*/

    protected abstract Consignacao getConsignacao();

    /**
     * Read by calcularValorTotalFinanceiro() to compute the total.
     */
    protected abstract List<? extends ItemTributavelInterface> getItens();

    protected abstract BigDecimal getValorVendor();

    /**
     * Affects the default type lookup, installment generation and which cheque columns are shown.
     */
    protected abstract boolean isSaida();

    /**
     * Called by the txtOutros validator and after each generation, with true.
     */
    protected abstract void verificaSeHabilitaBotaoGravar(boolean refreshTable);

    /**
     * Null or zero means no condition. Several checks then skip regeneration, and
     * alterouDadosFinanceiro returns true.
     */
    protected abstract Long getIdCondicaoPagamento();

    protected abstract Long getIdEntidade();

    protected abstract LocalDate getDataPedido();

    protected abstract LocalDate getDataEmissao();

    protected abstract int getDiaFaturamentoContrato();

    protected abstract LocalDate getDataVencimentoContrato();

    protected abstract ParametrosNotaFiscalInterface getParametrosNotaFiscal();

    protected abstract void gerarObservacaoDocumento() throws UnicoMensagemUsuarioException;

    /**
     * Unboxed in atualizarTipoDocumentoFinanceiro, so it must not return null.
     */
    protected abstract Boolean isTipoDocumentoFinanceiroImportado();

    /**
     * Takes part in whether the condition is mandatory and in when the type combo is enabled or
     * cleared.
     */
    protected abstract boolean isHabilitarCamposImportacaoDevolucao();

    protected abstract void setObrigatorioCondicaoPagamento(boolean obrigatorio);

    protected abstract boolean isAbaFinanceiroHabilitada();

    /**
     * May return null; the combo loader then uses NENHUM.
     */
    protected abstract TipoIntegracaoFinanceiro getIntegracaoCFOP();

    protected abstract void atualizarFocoNoUltimoComponente();

    /**
     * Passed to JanelaPOS so the dialog creates documents of this class.
     */
    protected abstract Class getClasseDocumentoFinanceiro();

    /**
     * Must return a list, possibly empty but not null, because gerarDocumentosFinanceiro iterates
     * it and reads its size.
     */
    protected abstract List<D> gerarParcelas(Long idCondicaoPagamento, BigDecimal valorParaParcelar, boolean isSaida,
                                             Long idEntidade, Long idTipoDocumentoFinanceiro, LocalDate dataPedido,
                                             LocalDate dataEmissao, int diaFaturamentoContrato,
                                             LocalDate dataVencimentoContrato, Filial filial)
                                             throws UnicoMensagemUsuarioException;

    /**
     * Receives the filial from Contexto. Its result becomes totalFinanceiro, from which valor a
     * prazo is derived.
     */
    protected abstract BigDecimal calcularValorTotalFinanceiro(List<? extends ItemTributavelInterface> itensNota, Filial filial, BigDecimal valorVendor);


    public boolean isPodeManipularTipoDocumento() {
        return podeManipularTipoDocumento;
    }

    /**
     * Changing the flag after the type combo exists does not change its enabled state.
     * atualizarFinanceiro sets that state only while the flag is true.
     */
    public void setPodeManipularTipoDocumento(boolean podeManipularTipoDocumento) {
        this.podeManipularTipoDocumento = podeManipularTipoDocumento;
    }
}
