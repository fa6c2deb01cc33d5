/*
 * Runs the desktop window that creates, edits and duplicates DAV documents (pre-sale, order, quote
 * and service-order DAV) on a DavView form panel, backed by DavRN. setIdBinding fills the form
 * according to the current mode. A save goes through verificaGravar, which checks subtotals and
 * financing, then runs validarGravacao before the base save. getObjeto builds the Dav from the
 * form, and depoisGravar shows the new code and prints. When the branch applies PAF-ECF rules,
 * preGravarDAV can store the document early with status ABERTO in its own transaction and keep a
 * clone in davPreGravada. Later saves reuse that clone's id and code, so they update that record
 * instead of inserting another.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoParcela;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoParcelas;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavSaidaImpressao;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.pojo.vendas.TipoLiberacaoUsuarioVendas;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.AcaoEscolhidaClienteComAtraso;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.pvdav.impressao.ImpressaoDAVUtil;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.SwingUtilities;

public class DavTransacao extends JanelaTransacao<DavView> {

    /**
     * Id bound by setIdBinding. It becomes the original id for duplicates (mode 7) and the key
     * used to reload the stored status; it is null when criaDav opens a new document.
     */
    private Long idDav;
    /**
     * Fixed at construction. It decides the document title, which validations run, whether
     * printing happens and whether preGravarDAV or close-time saving apply.
     */
    private final TipoDocumentoDAV tipoDocumento;
    /**
     * Computed once from the session's branch. It switches on pre-saving, saving when the window
     * closes and the custom close button, and it turns off change verification.
     */
    private final boolean isFilialAplicaRegraPaf;
    private UnicoButton botaoImportar;
    private UnicoButton btnAnterior;
    private UnicoButton btnProximo;
    /**
     * Clone of the last pre-saved DAV, or of the loaded original in mode 1. While non-null, both
     * preGravarDAV and gravarObjeto save as an update (mode 1) with its id and code.
     */
    private Dav davPreGravada;
    /**
     * Set by criaDav and copied into every Dav that getObjeto builds.
     */
    private Consignacao consignacao;

    public DavTransacao(String transacao, String titulo, final TipoDocumentoDAV pTipoDocumento, final boolean pConferencia, final List<ConferenciaDocumentoItemDivergencia> pDivergencias, Long idDav) {
        super(transacao, titulo);
        // Places the previous and next step buttons at action positions 0 and 1. Their getters
        // also bind F7 and F8; the listeners reach the form panel only when clicked, so it can
        // still be unset here.
        this.addButtonAcao(getBtnAnterior(), 0);
        this.addButtonAcao(getBtnProximo(), 1);
        this.tipoDocumento = pTipoDocumento;
        this.isFilialAplicaRegraPaf = FilialRN.getInstance().aplicaRegrasDoPafEcf(Contexto.getInstance().getSessao());
        // Change verification on the record stays on only for branches that do not apply PAF
        // rules.
        this.setVerificaAlteracoesRegistro(!this.isFilialAplicaRegraPaf);
        this.setVerificaTimeMillis(false);
        if (this.isFilialAplicaRegraPaf) {
            this.configurarBotaoFechar(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), IconesFactory.Botoes.FECHAR);
        }
        // The anonymous DavView subclass captures the constructor's conference flag and divergence
        // list, so they stay fixed for the life of this window.
        this.setFormPanel(new DavView(pTipoDocumento, idDav) {
            @Override
            public boolean isConferencia() {
                return pConferencia;
            }

            @Override
            public List<ConferenciaDocumentoItemDivergencia> getDivergencias() {
                return pDivergencias;
            }

        });
        this.setRegraNegocio(DavRN.getInstance());
        // Must run after setFormPanel, because getBotaoImportar asks the form panel for its
        // collector-import listener as soon as it builds the button.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_COLETOR_DADOS)) {
            this.addButtonAcao(getBotaoImportar());
        }
        // Gives the save button focus as soon as the pointer enters it, so the previously focused
        // field loses focus before the click lands.
        this.getBtnGravar().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                DavTransacao.this.getBtnGravar().requestFocus();
                super.mouseEntered(e);
            }
        });
    }

    @Override
    public void fechar() throws UnicoMensagemUsuarioException {
        super.fechar();
        // Only PEDIDO windows clear the form's order-type cache after the base close.
        if (this.tipoDocumento.equals(TipoDocumentoDAV.PEDIDO)) {
            this.getFormPanel().limparCacheTipoPedido();
        }
    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(idBinding);
        // The binding must be a Long or null; any other type fails this cast with
        // ClassCastException.
        this.idDav = (Long) idBinding;
        // Mode 0 is a new document: the form is reset and filled from the user's defaults, and the
        // method returns before any database lookup.
        if (this.getModo() == 0) {
            this.getFormPanel().getTxtDocumento().setValor(null);
            this.getFormPanel().carregaItensDav(null, 0);
            this.getFormPanel().getTxtVendedor().setValor(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdVendedorDav());
            // When branch property 399 is true, the user's last payment condition and financial
            // document type are preselected.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 399)) {
                this.getFormPanel().getComboCondPagto().setValor(Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario().getIdUltimoCondicaoPagamentoDav());
                this.getFormPanel().getComboTipoDocumentoFinanceiro().setValor(Contexto.getInstance().getSessao().getUsuario().getPreferenciaUsuario().getIdUltimoTipoDocumentoDav());
            }
            Usuario usuarioLogado;
            // The automatic price list applies only when PAUTA_PRECO_USUARIO is active and
            // ATACAREJO is not, and only when the user's list id is neither null nor zero.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_USUARIO) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO)) {
                usuarioLogado = Contexto.getInstance().getUsuario();
                if (usuarioLogado != null) {
                    //caso o atacarejo esteja inativo, para o usuario logado que possuir uma pauta de preco,
                    //ela deve ser carregada automaticamente
                    if (!Util.longNullOuZero(usuarioLogado.getPautaPreco())) {
                        this.getFormPanel().getComboPautaPreco().setValor(usuarioLogado.getPautaPreco());
                    }
                }
            }
            this.getFormPanel().getComboLocalEstoque().setValor(Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho());
            return;
        }
        // Every mode other than 0 reloads the stored DAV. It may be null, so each later use checks
        // for that.
        final Dav dav = DavRN.getInstance().buscarPorId(this.idDav);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)) {
            if (dav != null) {
                // Products are recalculated only when the customer order reference is null, empty
                // or only blanks after trim.
                this.getFormPanel().setRecalcularProdutos(dav.getPedidoCliente() == null || dav.getPedidoCliente().trim().equals(""));
            }
        }
        if (this.getFormPanel().isVendaProgramadaEntregaFutura() && dav != null) {
            if (dav.getTipoPessoa() == TipoPessoa.FISICA) {
                this.getFormPanel().getTxtCPF().setValor(dav.getCnpjCpfCliente());
            } else {
                this.getFormPanel().getTxtCNPJ().setValor(dav.getCnpjCpfCliente());
            }
        }
        // Modes 1 and 7 remember the original id. Mode 7 also clears the document number and sets
        // today's emission date, so the copy starts with a fresh number and date.
        if (this.getModo() == 1 || this.getModo() == 7) {
            this.getFormPanel().setIdDavOriginal(this.idDav);
            if (this.getModo() == 7) {
                this.getFormPanel().getTxtDocumento().setValor(null);
                this.getFormPanel().getEditDataEmissao().setValor(DataHoraFactory.getData());
            }
            this.getFormPanel().utilizarVendedorPreferencialDoCliente(false);
            this.getFormPanel().getComboEnderecoAdicional().setEntidade(this.getFormPanel().getTxtCliente().getEntidade(), true);
        }
        // populandoView is true only while the items are loaded, so the form can tell this loading
        // apart from user edits.
        this.getFormPanel().setPopulandoView(true);
        this.getFormPanel().carregaItensDav(this.idDav, this.getModo());
        this.getFormPanel().setPopulandoView(false);
        // Mode 4 locks the subtotal discount and net value fields.
        if (this.getModo() == 4) {
            this.getFormPanel().getTxtPercDescontoSubTotal().setEnabled(false);
            this.getFormPanel().getTxtValorLiquido().setEnabled(false);
            this.getFormPanel().getTxtDescontoSubTotal().setEnabled(false);
        }
        // Restores the saved financing. The table ids come from the first item that is not
        // cancelled, so at least one such item must exist, otherwise get() throws
        // NoSuchElementException.
        if (this.getFormPanel().isUtilizaTabelaFinanciamento() && dav != null && !Util.longNullOuZero(dav.getIdTabelaFinanciamento())) {
            final DavItem itemFinanciamento = this.getFormPanel().getItens().stream().filter(item -> !item.isCancelado()).findFirst().get();
            this.getFormPanel().setIdTabelaFinanciamentoAtual(itemFinanciamento.getIdTabelaFinanciamento());
            this.getFormPanel().setIdTabelaFinanciamentoAPrazo(itemFinanciamento.getIdTabelaFinanciamentoPrazo());
            this.getFormPanel().atualizaGroupFinanciamento();
            // A non-empty prazo table id on the item means the promotion table was in use, so its
            // radio button is selected again.
            if (!Util.longNullOuZero(itemFinanciamento.getIdTabelaFinanciamentoPrazo())) {
                this.getFormPanel().getRbTabelaFinanciamentoPromocao().setSelected(true);
            }
            // The down payment is restored only for ENTRADA_INFORMADA installments; other types
            // let the table compute it.
            if (dav.getTipoParcela() == TipoParcela.ENTRADA_INFORMADA) {
                this.getFormPanel().getEditValorEntrada().setValor(dav.getValorEntrada());
            }
            this.getFormPanel().atualizarTabelaFinanciamento();
            // If the saved installment is not among the visible rows, the form shows all
            // installments, rebuilds the table and tries once more. The result of the second
            // attempt is not checked.
            if (!this.getFormPanel().setParcelaEscolhida(dav)) {
                this.getFormPanel().getCheckMostrarTodasParcelas().setSelected(true);
                this.getFormPanel().atualizarTabelaFinanciamento();
                this.getFormPanel().setParcelaEscolhida(dav);
            }
        }
        if (this.getModo() != 0 && dav != null) {
            // Deferred to the event thread with invokeLater, so freight and the stored totals are
            // applied after the events already queued by the loading above. This overrides values
            // the form recalculated itself.
            SwingUtilities.invokeLater(() -> {
                this.getFormPanel().setValoresFrete(dav.getTipoFrete(), dav.getIdTransportadora(), dav.getValorFrete());
                this.getFormPanel().getFormFinanceiro().setValorFinanceiro(dav.getValor());
                this.getFormPanel().getEditTotalDocumento().setValor(dav.getValor());
                this.getFormPanel().getFormFinanceiro().getTxtValorAPrazo().setValor(dav.getAPrazo());
                this.getFormPanel().getFormFinanceiro().getTxtValorAVista().setValor(dav.getAVista());
            });
        }
        if (this.getModo() == 7) {
            // Mode 7 only: the copy's items are recalculated for the payment condition only when
            // the answer is 0. The work is deferred, and its errors are shown instead of
            // propagated.
            if (MensagemSistema.showMensagemPerguntaYESNO(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii("")) == 0) {
                SwingUtilities.invokeLater(() -> {
                    try {
                        this.getFormPanel().calcularItensPorCondicaoPagamento();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                });
            }
        }
    }

    public UnicoButton getBotaoImportar() {
        // Built once, on first use.
        if (this.botaoImportar == null) {
            this.botaoImportar = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            this.botaoImportar.setNomeAcao(CPServidor.IIiiIiiiiIIii(""));
            this.botaoImportar.setText(ExceptionHandler.IIiiIiiiiIIii(""));
            this.botaoImportar.addActionListener(this.getFormPanel().importarItensColetor());
        }
        return this.botaoImportar;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Pending subtotal edits are committed and the financial part refreshed first, so the
        // checks below see current values.
        this.getFormPanel().executarPerdeFocoComponentesSubtotal();
        this.getFormPanel().atualizaFinanceiro(true);
        if (this.getFormPanel().isUtilizaTabelaFinanciamento()) {
            // When financing is in use but no installment is chosen, any answer other than 0 ends
            // the save silently, without an exception. A chosen installment requires a client.
            if (!this.getFormPanel().isFinanciamentoEscolhido()) {
                if (MensagemSistema.showMensagemPerguntaYESNO(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")) != 0) {
                    return;
                }
            } else if (this.getFormPanel().getTxtCliente().getValor() == null) {
                throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
            }
        }
        this.validarGravacao(true, true);

        super.verificaGravar();
    }

    public void validarGravacao(boolean validar, boolean validarLimiteCredito) throws UnicoMensagemUsuarioException {
        // Every check below runs only in modes 1, 0 and 7; any other mode returns without
        // validating.
        if (this.getModo() == 1 || this.getModo() == 0 || this.getModo() == 7) {
            final BigDecimal totalProdutos = this.getFormPanel().getTxtTotalProdutos().getValor();
            // The net value must equal total products minus the subtotal discount under compareTo,
            // so scale is ignored. For example, with 100.00 and discount 10, the values 90 and
            // 90.00 pass and 90.01 throws.
            if (this.getFormPanel().getValorLiquido().compareTo(totalProdutos.subtract(this.getFormPanel().getDescontoSubTotal())) != 0) {
                throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
            }
            // Set to INCLUIDO_POR_CLIENTE only when TIPO_ACESSO is active and the user's access
            // type is CLIENTE. That value later skips the credit limit check.
            StatusDAV tipoAcesso = null;
            Usuario usuario = null;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TIPO_ACESSO)) {
                usuario = Contexto.getInstance().getUsuario();
                if (usuario.getTipoAcesso() != null && usuario.getTipoAcesso().equals(TipoAcesso.CLIENTE)) {
                    tipoAcesso = StatusDAV.INCLUIDO_POR_CLIENTE;
                }
            }
            // Builds a fresh Dav from the form through getObjeto, so the checks below work on what
            // would be saved.
            final Dav dav = this.getObjeto();
            AcaoEscolhidaClienteComAtraso acao = this.getFormPanel().getVerificacaoClienteComAtraso().getAcaoEscolhida();
            if (this.getModo() != 2) {
                // The late-payment decision is made once. A choice already on record is reused;
                // otherwise setting the client id leads to a new choice, which is read back right
                // after.
                if (acao == null) {
                    this.getFormPanel().getVerificacaoClienteComAtraso().setIdCliente(dav.getIdCliente());
                    acao = this.getFormPanel().getVerificacaoClienteComAtraso().getAcaoEscolhida();
                    // CANCELAR switches late-document validation on and aborts the save.
                    if (AcaoEscolhidaClienteComAtraso.CANCELAR.equals(acao)) {
                        this.getFormPanel().setValidarDocumentosEmAtraso(true);
                        throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
                    } else if (AcaoEscolhidaClienteComAtraso.LIBERAR_COM_SUPERVISOR.equals(acao)) {
                        try {
                            this.getFormPanel().setValidarDocumentosEmAtraso(!this.getFormPanel().getControleLiberacaoPorUsuarioSupervisor().verificaUsuarioSupervisor(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO));
                            if (this.getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO) == null) {
                                this.getFormPanel().setValidarDocumentosEmAtraso(true);
                                throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
                            }
                        } catch (UnicoMensagemUsuarioException e) {
                            this.getFormPanel().getVerificacaoClienteComAtraso().setAcaoEscolhida(null);
                            throw e;
                        }
                    } else {
                        // Late-document validation stays on for every other action except
                        // PERMITIR.
                        this.getFormPanel().setValidarDocumentosEmAtraso(!AcaoEscolhidaClienteComAtraso.PERMITIR.equals(acao));
                    }
                    this.getFormPanel().getComboCondPagto().validar();
                }
                // The supervisor id, possibly null, and the chosen action are stored on the Dav.
                dav.setIdUsuarioLiberouAtraso(this.getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO));
                dav.setAcaoEscolhidaClienteComAtraso(acao);
            }
            // validarLimiteCredito signals an exceeded limit with UnicoPerguntaUsuarioException.
            // Answer 0 asks for a supervisor, and the save goes on if the supervisor check passes
            // or an id that is neither null nor zero comes back. Any other answer aborts the save.
            if (validarLimiteCredito && LimiteCreditoRN.getInstance().isVerificarLimiteCredito(Contexto.getInstance().getSessao(), dav)) {
                if (!StatusDAV.INCLUIDO_POR_CLIENTE.equals(tipoAcesso)) {
                    try {
                        LimiteCreditoRN.getInstance().validarLimiteCredito(Contexto.getInstance().getSessao(), dav);
                    } catch (UnicoPerguntaUsuarioException e) {
                        int resposta;
                        if ((resposta = MensagemSistema.showMensagemPerguntaYESNO(null, e.getMensagemSemCodigoDeErro())) == 0) {
                            final boolean permitido = this.getFormPanel().getControleLiberacaoPorUsuarioSupervisor().verificaUsuarioSupervisor(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO);
                            final Long idUsuarioLiberacao = this.getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO);
                            if (permitido || !Util.longNullOuZero(idUsuarioLiberacao)) {
                                dav.setIdUsuarioLiberouLimite(idUsuarioLiberacao);
                            } else {
                                throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
                            }
                        } else {
                            throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }
            List<DavItem> itensDavSistema = null;
            if (this.getFormPanel() != null) {
                itensDavSistema = this.getFormPanel().getItens();
            }
            // An empty or null item list aborts the save only when validar is true.
            if ((itensDavSistema == null || itensDavSistema.size() <= 0) && validar) {
                throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
            }
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DAV)) {
                // Financial values are validated only for PEDIDO and PREVENDA, and only when
                // FINANCEIRO_DAV is active.
                if (this.tipoDocumento.equals(TipoDocumentoDAV.PEDIDO) || this.tipoDocumento.equals(TipoDocumentoDAV.PREVENDA)) {
                    this.getFormPanel().getFormFinanceiro().validarValores();
                }
            }
            if (this.getModo() == 2 || this.getModo() == 1) {
                // Reads the status stored in the database, not the form's. CANCELADO and
                // NOTAFISCAL_GERADA documents cannot be saved again, and the message includes the
                // window title in lower case.
                final StatusDAV status = DavRN.getInstance().buscarPorId(this.idDav).getStatus();
                if (status != null) {
                    if (status.equals(StatusDAV.CANCELADO)) {
                        throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("") + this.getTitulo().toLowerCase() + CPServidor.IIiiIiiiiIIii(""));
                    }
                    if (status.equals(StatusDAV.NOTAFISCAL_GERADA)) {
                        throw new UnicoMensagemUsuarioException(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii("") + this.getTitulo().toLowerCase() + ExceptionHandler.IIiiIiiiiIIii(""));
                    }
                }
            }
            // Branch property 1000030 is a value threshold that is active only when it is above
            // zero. For example, with 500, a PREVENDA or PEDIDO worth 600 with no client (null or
            // zero) is rejected; with 0 the rule is off.
            final BigDecimal valorRestricaoPrevendaEVendaSemCliente = PropriedadeRN.getInstance().getPropriedadeBigDecimal(Contexto.getInstance().getFilial(), 1000030);
            if ((dav.getTipodocumento().equals(TipoDocumentoDAV.PREVENDA) || dav.getTipodocumento().equals(TipoDocumentoDAV.PEDIDO)) && valorRestricaoPrevendaEVendaSemCliente.compareTo(BigDecimal.ZERO) > 0 && dav.getValor().compareTo(valorRestricaoPrevendaEVendaSemCliente) > 0 && Util.longNullOuZero(dav.getIdCliente())) {
                throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("")
                        + Util.formataNumero(valorRestricaoPrevendaEVendaSemCliente, CPServidor.IIiiIiiiiIIii(""), 2));
            }
            // When an edited pre-order differs from its client-entered items only by gifts, the
            // user must confirm with answer 0, otherwise the save aborts. Other differences pass
            // this step. getObjeto sets the pre-order flag and the original items.
            if (this.getModo() == 1 && dav.isPrePedido() && dav.getStatus() != StatusDAV.INCLUIDO_POR_CLIENTE) {
                List<DavItem> itensPrePedidoDiferenca = DavItemRN.getInstance().getItensPrePedidoDiferenca(dav);
                if (!Util.listNullOrEmpty(itensPrePedidoDiferenca)) {
                    if (DavItemRN.getInstance().isDavPossuiSomenteBrinde(itensPrePedidoDiferenca)) {
                        String complementoMensagem = itensPrePedidoDiferenca.size() > 1 ? ExceptionHandler.IIiiIiiiiIIii("") : CPServidor.IIiiIiiiiIIii("");
                        if (MensagemSistema.showMensagemPerguntaYESNO(ExceptionHandler.IIiiIiiiiIIii(""),
                                CPServidor.IIiiIiiiiIIii("") + complementoMensagem + ExceptionHandler.IIiiIiiiiIIii("")
                        ) != 0) {
                            throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
                        }
                    }
                }
            }
            // Future-delivery and scheduled sales get an extra session-level check from DavRN.
            if (dav.getTipoVenda() == TipoVenda.ENTREGA_FUTURA || dav.getTipoVenda() == TipoVenda.PROGRAMADA) {
                DavRN.getInstance().validarVendaEntregaFuturaProgramada(Contexto.getInstance().getSessao());
            }

        }
    }

    @Override
    protected Dav getObjeto() throws UnicoMensagemUsuarioException {
        final Dav dav = (Dav) super.getObjeto();
        // Modes 7 and 0 stamp the branch and the inclusion time, and use today only when no date
        // was entered. Mode 7 then clears the id and links the original, so the copy is stored as
        // a new record.
        if (this.getModo() == 7 || this.getModo() == 0) {
            dav.setIdFilial(Contexto.getInstance().getFilial().getId());
            dav.setDataInclusao(DataHoraFactory.getDataHora());
            if (dav.getData() == null) {
                dav.setData(DataHoraFactory.getData());
            }
            if (this.getModo() == 7) {
                dav.setIdDavOriginal(this.idDav);
                dav.setId(null);
                dav.setDuplicada(true);
            }
        } else if (this.getModo() == 1) {
            dav.setDataAlteracao(DataHoraFactory.getDataHora());
        }
        dav.setDesconto(this.getFormPanel().getDescontoTotal());
        // Status starts as FECHADO. The client-access branch below replaces it with
        // INCLUIDO_POR_CLIENTE, and preGravarDAV replaces it with ABERTO.
        dav.setStatus(StatusDAV.FECHADO);
        dav.setIdUsuario(Contexto.getInstance().getUsuario().getId());
        // Supervisor ids already on the Dav (not null and not zero) are kept; only empty ones are
        // taken from the release control.
        if (Util.longNullOuZero(dav.getIdUsuarioLiberouAtraso())) {
            dav.setIdUsuarioLiberouAtraso(this.getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.CLIENTE_COM_ATRASO));
        }
        if (Util.longNullOuZero(dav.getIdUsuarioLiberouLimite())) {
            dav.setIdUsuarioLiberouLimite(this.getFormPanel().getControleLiberacaoPorUsuarioSupervisor().getIdUsuarioLiberacao(TipoLiberacaoUsuarioVendas.ESTOURO_LIMITE_CREDITO));
        }
        dav.setTipodocumento(this.tipoDocumento);

        dav.setCupomemitido(0);
        // Each of the four document types gets its own title; any other type leaves the title as
        // it was.
        if (this.tipoDocumento.equals(TipoDocumentoDAV.PREVENDA)) {
            dav.setTituloDav(CPServidor.IIiiIiiiiIIii(""));
        } else if (this.tipoDocumento.equals(TipoDocumentoDAV.ORCAMENTO)) {
            dav.setTituloDav(ExceptionHandler.IIiiIiiiiIIii(""));
        } else if (this.tipoDocumento.equals(TipoDocumentoDAV.PEDIDO)) {
            dav.setTituloDav(CPServidor.IIiiIiiiiIIii(""));
        } else if (this.tipoDocumento.equals(TipoDocumentoDAV.DAV_OS)) {
            dav.setTituloDav(ExceptionHandler.IIiiIiiiiIIii(""));
        }

        dav.setItens(this.getFormPanel().getItens());

        // Items without a pickup or delivery type get the default read from branch property 724.
        // depoisGravar writes the last chosen type back to that same property.
        TipoRetiradaEntregaItem tipoRetiradaEntregaItem = EnumUtils.getPorId(TipoRetiradaEntregaItem.class, PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 724));
        for (final DavItem item : dav.getItens()) {
            if (item.getTipoRetiradaEntregaItem() == null) {
                item.setTipoRetiradaEntregaItem(tipoRetiradaEntregaItem);
            }
        }

        dav.setItensExcluidos(this.getFormPanel().getItensExcluidos());
        dav.setValor(this.getFormPanel().getEditTotalDocumento().getValor());
        // With financing, a selected installment copies all its amounts and marks the Dav as
        // financed. Items lose their prazo table id unless the promotion radio is selected. With
        // no installment, every financing amount is zeroed or nulled, but the table id is kept.
        if (this.getFormPanel().isUtilizaTabelaFinanciamento()) {
            final TabelaFinanciamentoParcelas parcela = this.getFormPanel().getParcelaSelecionada();
            if (parcela != null) {
                dav.setIdTabelaFinanciamento(this.getFormPanel().getIdTabelaFinanciamento());
                dav.setIdTabelaFinanciamentoParcela(parcela.getId());
                dav.setIdTabelaFinanParcelaCond(parcela.getIdTabelaCondicaoPgmto());
                dav.setValorEntradaOriginal(parcela.getValorEntradaOriginal());
                dav.setValorEntrada(parcela.getValorEntrada());
                dav.setValorPrestacaoOriginal(parcela.getValorPrestacaoOriginal());
                dav.setValorPrestacao(parcela.getValorPrestacao());
                dav.setValorTotalParcelasOriginal(parcela.getValorTotalOriginal());
                dav.setValorTotalParcelas(parcela.getValorTotal());
                dav.setValorAcrescimo(parcela.getAcrescimo());
                dav.setValorDesconto(parcela.getDesconto());
                dav.setValorDescontoUsuario(parcela.getValorDescontoUsuario());
                dav.setDiferencaFianciamento(parcela.getDiferenca());
                dav.setNumeroParcelas(parcela.getParcela());
                dav.setPlano(parcela.getDescricao());
                dav.setTaxa(parcela.getTaxa());
                dav.setTemFinanciamento(true);
                dav.setDataPrimeiroVencimento(this.getFormPanel().getEditDataPrimeiroVencimento().getLocalDate());
                dav.setTipoParcela(parcela.getTipo());
                dav.setIdUsuarioDescontoFin(parcela.getIdUsuarioDesconto());
                if (!this.getFormPanel().getRbTabelaFinanciamentoPromocao().isSelected()) {
                    dav.getItens().forEach(item -> item.setIdTabelaFinanciamentoPrazo(null));
                }
            } else {
                dav.setTemFinanciamento(false);
                dav.setIdTabelaFinanciamento(this.getFormPanel().getIdTabelaFinanciamento());
                dav.setIdTabelaFinanciamentoParcela(null);
                dav.setIdTabelaFinanParcelaCond(null);
                dav.setValorEntradaOriginal(BigDecimal.ZERO);
                dav.setValorEntrada(BigDecimal.ZERO);
                dav.setValorPrestacaoOriginal(BigDecimal.ZERO);
                dav.setValorPrestacao(BigDecimal.ZERO);
                dav.setValorTotalParcelasOriginal(BigDecimal.ZERO);
                dav.setValorTotalParcelas(BigDecimal.ZERO);
                dav.setValorAcrescimo(BigDecimal.ZERO);
                dav.setValorDesconto(BigDecimal.ZERO);
                dav.setValorDescontoUsuario(BigDecimal.ZERO);
                dav.setDiferencaFianciamento(BigDecimal.ZERO);
                dav.setNumeroParcelas(0);
                dav.setPlano(null);
                dav.setTaxa(BigDecimal.ZERO);
                dav.setDataPrimeiroVencimento(null);
                dav.setTipoParcela(null);
                dav.setIdUsuarioDescontoFin(null);
            }
        }
        dav.setConsignacao(this.consignacao);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TIPO_ACESSO)) {
            final Usuario usuario = Contexto.getInstance().getUsuario();
            // Client-access users save as INCLUIDO_POR_CLIENTE. Representative and client come
            // from the form when both are filled, otherwise from the user's entity, where a null
            // representative is left unchanged.
            if (usuario.getTipoAcesso() != null && usuario.getTipoAcesso().equals(TipoAcesso.CLIENTE)) {
                dav.setIncluidoPorCliente(true);
                dav.setStatus(StatusDAV.INCLUIDO_POR_CLIENTE);
                if (this.getFormPanel().getTxtVendedor().getValorDefault() != null && this.getFormPanel().getTxtCliente().getValor() != null) {
                    dav.setIdRepresentante(this.getFormPanel().getTxtVendedor().getValorDefault());
                    dav.setIdCliente(this.getFormPanel().getTxtCliente().getValor());
                } else {
                    final Entidade entidade = EntidadeRN.getInstance().buscarPorId(usuario.getIdEntidade());
                    if (entidade != null) {
                        if (entidade.getIdRepresentante() != null) {
                            dav.setIdRepresentante(entidade.getIdRepresentante());
                        }
                        dav.setIdCliente(usuario.getIdEntidade());
                    }
                }
            } else {
                dav.setIncluidoPorCliente(false);
            }
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TIPO_ACESSO)) {
            // When a record entered by a client is edited in mode 1 by a non-client, it is marked
            // as a pre-order. Its stored items are loaded as the originals if none are present
            // yet, which lets validarGravacao compare them.
            if (this.getModo() == 1) {
                if (dav.getStatus() != StatusDAV.INCLUIDO_POR_CLIENTE) {
                    final Dav davOld = DavRN.getInstance().buscarPorId(dav.getId());
                    if (davOld != null) {
                        if (davOld.isIncluidoPorCliente() && Util.listNullOrEmpty(dav.getItensOriginais())) {
                            dav.setItensOriginais(DavItemRN.getInstance().buscarListaPorIdDav(dav.getId()));
                        }
                        dav.setPrePedido(davOld.isIncluidoPorCliente());
                    }
                }
            }
        }

        if (this.getFormPanel().isVendaProgramadaEntregaFutura()) {
            // Only the field matching the person type is read: CPF for FISICA, CNPJ otherwise.
            if (dav.getTipoPessoa() == TipoPessoa.FISICA) {
                dav.setCnpjCpfCliente(this.getFormPanel().getTxtCPF().getValorString());
            } else {
                dav.setCnpjCpfCliente(this.getFormPanel().getTxtCNPJ().getValorString());
            }
        }

        dav.setRegistroD4(getFormPanel().getRegistroD4());

        return dav;
    }

    public Dav preGravarDAV(boolean validarLimiteCredito) throws UnicoMensagemUsuarioException {
        Dav dav = null;
        // Returns null without saving when the branch does not apply PAF rules or the type is not
        // one of the four DAV types.
        if (!this.isFilialAplicaRegraPaf) {
            return dav;
        }
        if (this.tipoDocumento != TipoDocumentoDAV.PEDIDO && this.tipoDocumento != TipoDocumentoDAV.DAV_OS && this.tipoDocumento != TipoDocumentoDAV.ORCAMENTO && this.tipoDocumento != TipoDocumentoDAV.PREVENDA) {
            return dav;
        }
        // Validation runs before the transaction opens, so a rejected document never starts one.
        this.validarGravacao(true, validarLimiteCredito);
        ConnectionSql.inicioTransacao();
        // In mode 1 the loaded original counts as already pre-saved, so the first pre-save updates
        // that record.
        if (this.getModo() == 1) {
            this.davPreGravada = this.getFormPanel().getObjetoOriginal();
        }
        // True only for the first pre-save of a new document. It then receives a new code from
        // DavRN for its type; later pre-saves reuse the stored id and code.
        final boolean incluiu = this.davPreGravada == null;
        dav = this.getObjeto();
        if (!incluiu) {
            dav.setId(this.davPreGravada.getId());
            dav.setCodigo(this.davPreGravada.getCodigo());
        } else {
            dav.setCodigo(DavRN.getInstance().getCodigoDav(Contexto.getInstance().getSessao(), this.tipoDocumento));
        }
        // Pre-saves store the document as ABERTO with stock validation suspended only for this
        // call. The flag is reset right after, so the final save validates stock.
        dav.setStatus(StatusDAV.ABERTO);
        dav.setNaoValidarEstoqueAoGravar(true);
        // Mode 0 inserts and mode 1 updates, following incluiu.
        this.getRegraNegocio().gravar(incluiu ? 0 : 1, dav, Contexto.getInstance().getSessao());
        dav.setNaoValidarEstoqueAoGravar(false);
        if (this.getRegraNegocio() != null) {
            if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
                // When auditing is on, the previous pre-saved state (null on the first pass) is
                // logged against the new one.
                GravarAuditoriaUsuario.getInstance().gravar(Contexto.getInstance().getSessao(), this.getRegraNegocio().getTabela(), incluiu ? 0 : 1, this.davPreGravada, dav);
            }
        }
        // The clone becomes the reference for the next pre-save and for gravarObjeto, with the id
        // and code assigned explicitly.
        this.davPreGravada = DavRN.getInstance().clonar(dav);
        this.davPreGravada.setId(dav.getId());
        this.davPreGravada.setCodigo(dav.getCodigo());
        ConnectionSql.commit();
        // After the commit the D4 register items and the excluded items are cleared, so the next
        // Dav built by getObjeto does not carry them again.
        if (this.getFormPanel().isRegistraD4()) {
            this.getFormPanel().getRegistroD4().getItens().clear();
        }
        this.getFormPanel().getItensExcluidos().clear();
        return dav;
    }

    @Override
    protected void eventoAntesDeFecharJanela() {
        // On close, a PAF branch with items saves ORCAMENTO, PEDIDO or PREVENDA by clicking the
        // save button through the normal save path. DAV_OS is not saved here, although
        // preGravarDAV accepts it.
        if (this.isFilialAplicaRegraPaf && !Util.collectionNullOrEmpty(this.getFormPanel().getItens())) {
            if (this.tipoDocumento == TipoDocumentoDAV.ORCAMENTO || this.tipoDocumento == TipoDocumentoDAV.PEDIDO || this.tipoDocumento == TipoDocumentoDAV.PREVENDA) {
                this.getBtnGravar().doClick();
            }
        }
    }

    // Caso DAV tenha preGravada, mudamos o modo para UPDATE
    @Override
    protected void gravarObjeto(final int modo, final AbstractPojo objeto, final Sessao sessaoBanco) throws UnicoMensagemUsuarioException {
        // The object must be a Dav for the cast below. With a pre-saved copy, the id and code are
        // reused so the same row is updated.
        int modoAux = modo;
        if (this.davPreGravada != null) {
            objeto.setId(this.davPreGravada.getId());
            ((Dav) objeto).setCodigo(this.davPreGravada.getCodigo());
            modoAux = 1;
        }
        super.gravarObjeto(modoAux, objeto, sessaoBanco);
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        TipoRetiradaEntregaItem tipoRetiradaEntregaItem;
        // When expedition is active for this type, the chosen pickup or delivery type is stored in
        // branch property 724 and becomes the default that getObjeto applies next time. A null
        // choice is not stored.
        if (DavRN.getInstance().isExpedicaoAtiva(this.tipoDocumento)) {
            tipoRetiradaEntregaItem = (TipoRetiradaEntregaItem) this.getFormPanel().getComboTipoRetiradaEntregaItem().getValor();
            if (tipoRetiradaEntregaItem != null) {
                PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 724, tipoRetiradaEntregaItem.getId());
            }
        }
        // Mode 2 skips the confirmation message and printing.
        if (this.getModo() == 2) {
            return;
        }
        final Dav dav = (Dav) this.getObjetoGravado();
        String msgAux;
        // Only new documents and copies show their code. PREVENDA uses the raw code padded to 10
        // digits with no prefix; other types use DavRN's format.
        if (this.getModo() == 0 || this.getModo() == 7) {
            String codigo = DavRN.getInstance().getCodigoDavFormatado(dav.getCodigo());
            if (this.tipoDocumento == TipoDocumentoDAV.DAV_OS) {
                msgAux = CPServidor.IIiiIiiiiIIii("");
            } else if (this.tipoDocumento == TipoDocumentoDAV.PREVENDA) {
                msgAux = "";
                codigo = Util.zeroEsquerda(dav.getCodigo(), 10);
            } else {
                msgAux = ExceptionHandler.IIiiIiiiiIIii("");
            }
            MensagemSistema.showMensagemInformacao(CPServidor.IIiiIiiiiIIii(""), msgAux + ExceptionHandler.IIiiIiiiiIIii("") + codigo + CPServidor.IIiiIiiiiIIii(""));
        }
        // Print errors are shown to the user but do not undo or fail the save that already
        // happened.
        try {
            this.imprimirDav(dav);
        } catch (final UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private void imprimirDav(final Dav davSalvo) throws UnicoMensagemUsuarioException {
        // Printing never happens for PREVENDA, and otherwise only when branch property 167 is
        // true. An extra notice appears when the output went to the ECF.
        if (!this.tipoDocumento.equals(TipoDocumentoDAV.PREVENDA) && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 167)) {
            if (ImpressaoDAVUtil.getInstance().imprimirDav(Contexto.getInstance().getSessao(), new Long[] {davSalvo.getId()}) == DavSaidaImpressao.ECF) {
                MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
            }
        }
    }

    public TipoDocumentoDAV getTipoDocumento() {
        return this.tipoDocumento;
    }

    public void setConsignacao(Consignacao consignacao) {
        this.consignacao = consignacao;
    }

    public static void criaDav(final Consignacao consignacao) throws UnicoMensagemUsuarioException {
        // Opens a new pre-sale for a consignment. The mode is set to 0 before setIdBinding, so the
        // form takes the new-document reset path. Populating from the consignment's pre-sale
        // afterwards overrides those defaults, so the pre-sale must not be null.
        final DavTransacao transacao = new DavTransacao(null, "", TipoDocumentoDAV.PREVENDA, false, null, null);
        transacao.setModo(0);
        transacao.getFormPanel().eventoMostraFormPanel(transacao);
        transacao.eventoExibirTransacao();
        transacao.setIdBinding(null);
        transacao.setConsignacao(consignacao);
        transacao.getFormPanel().populaView(consignacao.getPreVenda());
        transacao.getFormPanel().setItens(consignacao.getPreVenda().getItens());
        TrabalharComFrame.addDocument(transacao);
    }

    public boolean isEcfAutorizada() {
        // True only when a file exists at a fixed path.
        final File file = new File(ExceptionHandler.IIiiIiiiiIIii(""));
        return file.exists();
    }

    public UnicoButton getBtnAnterior() {
        // Built once. F7 runs the same action as a click and moves the form one step back.
        if (btnAnterior == null) {
            btnAnterior = new UnicoButton(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.ANTERIOR);
            btnAnterior.addActionListener(e -> {
                this.getFormPanel().doPassoAnterior();
            });
            configuraTeclaAtalho(KeyEvent.VK_F7, btnAnterior.getActionPerformed());
        }
        return btnAnterior;
    }

    public UnicoButton getBtnProximo() {
        // Built once. F8 runs the same action as a click and moves the form one step forward.
        if (btnProximo == null) {
            btnProximo = new UnicoButton(CPServidor.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROXIMO);
            btnProximo.addActionListener(e -> {
                this.getFormPanel().doProximoPasso();
            });
            configuraTeclaAtalho(KeyEvent.VK_F8, btnProximo.getActionPerformed());
        }
        return btnProximo;
    }

}
