/*
 * Serves as the list window for purchase requisitions, with two extra actions: processing checked
 * requisitions into purchase orders and/or a quotation, and cancelling marked requisitions. Alter
 * and delete are allowed only when the selected row's requisition has status ABERTA. The
 * overridden hooks and a table selection listener both use the same check. Processing asks
 * RequisicaoCompraRN to split the items into two maps. It may show item criticisms, then creates
 * the documents, marks the requisitions processed and commits in one transaction. Afterwards it
 * refreshes the table, may publish the quotation online and may open the resulting purchase order.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.ItemCriticaPedidoCompra;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompra;
import br.telnerio.commons.domain.regranegocio.cotacaoonline.CotacaoOnlineRNSimplificada;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.RequisicaoCompraRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class RequisicaoCompraWW extends JanelaTrabalharCom<RequisicaoCompraRN> {

    private static final long serialVersionUID = 6874538796705680586L;
    private UnicoButton botaoProcessarRequisicoes;
    private UnicoButton botaoCancelarRequisicoes;

    /**
     * The button getters build each button on their first call, so the shortcut bindings and the
     * later addButtonAcao calls share the same two instances.
     */
    public RequisicaoCompraWW() {
        super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));

        setRegraNegocio(RequisicaoCompraRN.getInstance());
        setBtnExcluirVisible((2 ^ 3) != 0);
        setBtnImprimirVisible((2 ^ 3) != 0);

        configuraTeclaAtalho(0x77 & 0x7d, getBotaoCancelarRequisicoes().getActionPerformed());
        configuraTeclaAtalho(0x76 & 0x7f, getBotaoProcessarRequisicoes().getActionPerformed());

        setColunaDescricao(GeraDocumentacao.IIiiIiiiiIIii(""));

        montaJanela();
        addButtonAcao(getBotaoProcessarRequisicoes());
        addButtonAcao(getBotaoCancelarRequisicoes());

        configurarBotoes();
    }

    /**
     * Reruns the status check on every selection change, which loads the requisition through
     * buscarPorId each time.
     */
    private void configurarBotoes() {
        getTable().getSelectionModel().addListSelectionListener(event -> {
            boolean podeAlterarExcluir = podeAlterarExcluir();
            getBtnAlterar().setEnabled(podeAlterarExcluir);
            getBtnExcluir().setEnabled(podeAlterarExcluir);
        });
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        return podeAlterarExcluir();
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        return podeAlterarExcluir();
    }

    /**
     * Returns null when no row is selected or the row's key is null or zero; otherwise it returns
     * whatever buscarPorId finds, which may also be null.
     */
    private RequisicaoCompra getRequisicaoSelecionada() {
        RequisicaoCompra requisicao = null;
        Long valorLinha;
        if (isLinhaSelecionada()) {
            valorLinha = getValorFromLinhaSelecionadaLong("");
            if (!Util.longNullOuZero(valorLinha)) {
                requisicao = RequisicaoCompraRN.getInstance().buscarPorId(valorLinha);
            }
        }
        return requisicao;
    }

    /**
     * No selection and any status other than ABERTA both give false, which disables alter and
     * delete.
     */
    private boolean podeAlterarExcluir() {
        RequisicaoCompra requisicao = getRequisicaoSelecionada();
        if (requisicao != null) {
            return StatusRequisicaoCompra.ABERTA.equals(requisicao.getStatus());
        }
        return false;
    }

    private UnicoButton getBotaoProcessarRequisicoes() {
        if (botaoProcessarRequisicoes == null) {
            botaoProcessarRequisicoes = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            botaoProcessarRequisicoes.setNomeAcao(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            // Only UnicoMensagemUsuarioException from processar is routed to the error handler
            // here.
            botaoProcessarRequisicoes.addActionListener(event -> {
                try {
                    processar();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoProcessarRequisicoes;
    }

    public UnicoButton getBotaoCancelarRequisicoes() {
        if (botaoCancelarRequisicoes == null) {
            botaoCancelarRequisicoes = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
            botaoCancelarRequisicoes.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
            botaoCancelarRequisicoes.addActionListener(event -> {
                try {
                    // The transaction opens before cancelar and commits after it; if cancelar
                    // throws, the commit and the table refresh are skipped and the handler shows
                    // the error.
                    ConnectionSql.inicioTransacao();
                    cancelar();
                    ConnectionSql.commit();
                    atualizaTabela();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoCancelarRequisicoes;
    }

    private void processar() throws UnicoMensagemUsuarioException {
        List<Long> ids;
        List<ItemCriticaPedidoCompra> criticasItensPedidoCompra;
        // An empty or null selection stops processing with a user message before any database
        // work.
        if (Util.listNullOrEmpty(ids = getTablePanel().getIdsSelecionados(""))) {
            throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""));

        }
        HashMap<Long, List<RequisicaoCompraItem>> requisicoesPedidoCompra = new HashMap<>();
        Map<String, Object> cotacoesDaRequisicao = new HashMap<>();

        // The two empty maps are outputs: separaPedidoCompraCotacao fills the per-requisition item
        // lists for orders and the quotation data in place.
        RequisicaoCompraRN.getInstance().separaPedidoCompraCotacao(requisicoesPedidoCompra, cotacoesDaRequisicao, ids);
        ////verificar se o pedido pode ser criado pedido de compra////
        if (!Util.mapNullOrEmpty(requisicoesPedidoCompra)) {

            criticasItensPedidoCompra = RequisicaoCompraRN.getInstance().getCriticasItensPedidoCompra(requisicoesPedidoCompra, Contexto.getInstance().getFilial().getEstado(), Contexto.getInstance().getFilial());

            // Criticisms only block processing when the tax-calculation feature is active; if the
            // user does not confirm the criticism window, the exception aborts before the
            // transaction starts.
            if (!Util.listNullOrEmpty(criticasItensPedidoCompra) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)) {//**Caso existam itens inválidos(List com item e error)
                JanelaCriticasPedidoCompra criticasJanela = new JanelaCriticasPedidoCompra(criticasItensPedidoCompra);
                criticasJanela.setVisible(-(-1) != 0);
                if (!criticasJanela.isOk()) {
                    throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""));

                }
            }

        }

        // When neither map received anything, only a warning is shown; the table is still
        // refreshed and verificaChamaPedidoCompra runs on the empty map and opens nothing.
        if (Util.mapNullOrEmpty(requisicoesPedidoCompra) && Util.mapNullOrEmpty(cotacoesDaRequisicao)) {
            MensagemSistema.showMensagemAtencao(GeraDocumentacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
        } else {
            // Order generation, quotation creation and marking each selected id as processed all
            // share this one transaction and a single commit.
            ConnectionSql.inicioTransacao();
            if (!Util.mapNullOrEmpty(requisicoesPedidoCompra)) {
                PedidoCompraRN.getInstance().gerarPedidoCompraItensRequisicaoPorFornecedor(Contexto.getInstance().getSessao(), requisicoesPedidoCompra);
            }
            Long idCotacao = null;
            if (!Util.mapNullOrEmpty(cotacoesDaRequisicao)) {
                // The quotation map holds two entries under different keys, read back as a list of
                // ids and a list of items.
                idCotacao = CotacaoCompraRN.getInstance().criarCotacoesRequisicaoCompra(Contexto.getInstance().getSessao(), (List<Long>) cotacoesDaRequisicao.get(CPTerminalProtocolo.IIiiIiiiiIIii("")), (List<RequisicaoCompraItem>) cotacoesDaRequisicao.get(""));
            }
            // Every selected id is marked, not just those that fed one of the maps.
            for (Long idRequisicao : ids) {
                RequisicaoCompraRN.getInstance().marcarProcessada(Contexto.getInstance().getSessao(), idRequisicao);
            }
            ConnectionSql.commit();
            MensagemSistema.showMensagemInformacao(GeraDocumentacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
            // Publishing runs after the commit, so a publish error cannot undo the created
            // documents, but it does skip the refresh and the order opening below.
            if (!Util.longNullOuZero(idCotacao)) {
                publicarCotacoes(idCotacao);
            }
        }
        atualizaTabela();
        verificaChamaPedidoCompra(requisicoesPedidoCompra);
    }

    /**
     * Opens the generated purchase order only when all order items point to exactly one order.
     */
    private void verificaChamaPedidoCompra(HashMap<Long, List<RequisicaoCompraItem>> requisicoesPedidoCompra) throws UnicoMensagemUsuarioException {
        // The stream collects the distinct order ids set on the items, dropping null and zero. For
        // example, ids 10, 10 and null give {10}, while 10 and 11 give a set of size two.
        Set<Long> idTomadaSet = requisicoesPedidoCompra.values().stream().flatMap(l -> l.stream())
                .map(RequisicaoCompraItem::getIdPedidoCompra)
                .filter(idPedidoCompra -> {
                    if (!Util.longNullOuZero(idPedidoCompra)) {
                        return true;

                    }
                    return false;
                }).collect(Collectors.toSet());
        // 3 >> 1 is 1, so the window opens only for a single distinct order.
        if (idTomadaSet.size() == 3 >> 1) {
            PedidoCompra pedidoCompra = PedidoCompraRN.getInstance().buscarPorId(idTomadaSet.iterator().next());
            if (pedidoCompra != null) {
                // The panel gets mode 1 and is shown, then bound to the order id and titled with
                // its code before being added to the frame.
                final PedidoCompraTransacao oPanel = new PedidoCompraTransacao(null, GeraDocumentacao.IIiiIiiiiIIii(""));
                oPanel.setModo(3 >> 1);
                oPanel.getFormPanel().eventoMostraFormPanel(oPanel);
                oPanel.eventoExibirTransacao();
                oPanel.setIdBinding(pedidoCompra.getId());
                oPanel.setComplementoTitulo(pedidoCompra.getCodigo().toString());
                TrabalharComFrame.addDocument(oPanel);
            }
        }

    }

    /**
     * Publishes only when the branch's CNPJ holds the online-quotation licence and the boolean
     * property is set; otherwise it shows an informational message and returns.
     */
    private void publicarCotacoes(Long idCotacao) throws UnicoMensagemUsuarioException {
        if (LicencaManager.getInstance().possuiLicencaCotacaoOnline(Contexto.getInstance().getFilial().getCnpj())
                && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), (0x7cdf & 0x73a))) {

            CotacaoOnlineResponse retorno = CotacaoOnlineRNSimplificada.getInstance().publicarCotacao(Contexto.getInstance().getSessao(), idCotacao);
            // A failed publish throws with the response's error message. On success, an email
            // notification window opens, and if it is confirmed the quotation is reloaded and
            // marked shared.
            if (retorno.isSucesso()) {
                MensagemSistema.showMensagemInformacao(GeraDocumentacao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
                JanelaEnviarNotificacaoCotacaoCompra janelaEnviarNotificacaoCotacaoCompra = new JanelaEnviarNotificacaoCotacaoCompra(
                        idCotacao, TipoNotificacao.EMAIL
                );
                (janelaEnviarNotificacaoCotacaoCompra).setVisible((3 & 5) != 0);
                if (janelaEnviarNotificacaoCotacaoCompra.isOk()) {
                    CotacaoCompra cotacao = CotacaoCompraRN.getInstance().buscarPorId(idCotacao);
                    cotacao.setCompartilhado(-(-1) != 0);
                    try {
                        // A failure to save the shared flag is only logged, with the quotation id
                        // appended, and does not stop the flow.
                        CotacaoCompraRN.getInstance().alterar(cotacao, Contexto.getInstance().getSessao());
                    } catch (UnicoMensagemUsuarioException e) {
                        LogSistema.escreve(Log.ERRO, GeraDocumentacao.IIiiIiiiiIIii("") + idCotacao, (2 ^ 3) != 0);
                    }
                }
            } else {
                throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), retorno.getMensagemErro());
            }
        } else {
            MensagemSistema.showMensagemInformacao(CPTerminalProtocolo.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Unlike processar, this reads the marked rows rather than the selected ids. Each row is cast
     * to a LinkedHashMap and its key value to Long, so a row of any other type throws
     * ClassCastException. An empty list is still passed on.
     */
    private void cancelar() throws UnicoMensagemUsuarioException {
        List<Long> idsRequisicao = new ArrayList<>();
        for (Object linha : getTablePanel().getLinhasMarcadas()) {
            idsRequisicao.add((Long) ((LinkedHashMap<?, ?>) linha).get(""));
        }
        RequisicaoCompraRN.getInstance().cancelarRequisicoes(Contexto.getInstance().getSessao(), idsRequisicao);
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        // The child transaction is built with the id returned by getId().
        return new RequisicaoCompraTransacao(getId(), CPTerminalProtocolo.IIiiIiiiiIIii(""));
    }

}
