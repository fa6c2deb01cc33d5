/*
 * Runs the ClientEvlarix operations in-process for the point of sale, covering accounts,
 * production orders, deliveries, account locks, reservations, CEP lookups and external-order
 * integration. Each method delegates to a helper or an RN singleton, passing the session or the
 * filial id taken from the one PdvControl held by the instance. Several writes run inside
 * UnicoTransacao.persistir and let UnicoMensagemUsuarioException reach the caller. Others catch
 * that exception and only log it, or hand it to UnicoTratamentoExcecao, so the caller sees a
 * normal return even on failure. isLocal and areYouAlive always answer true, which sets this
 * implementation apart from any other ClientEvlarix.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.RN.SaldoDia;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.OrdemProducaoEvlarixRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evlarix.agrupador.AgrupamentoConta;
import evlarix.agrupador.AgrupamentoContaHelper;
import evlarix.integracao.helper.IntegradorContaCliente;
import evlarix.pojo.ConsultaConta;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ContainerConta;
import evlarix.pojo.OrdemProducaoEvlarix;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.ParametrosProducaoEvlarix;
import evlarix.pojo.RastreioPedidoEvlarix;
import evlarix.pojo.ReservaConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.TravaConta;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.ReservaContaRN;
import evlarix.regranegocio.TravaContaRN;
import evlarix.regranegocio.UltimoCodigoDoDiaRN;

import evdemex.helper.ConsultaContaHelper;
import evdemex.helper.EvlarixHelper;
import evdemex.helper.transferenciaconta.ItemTransferencia;
import evdemex.helper.transferenciaconta.ParametrosDesunirConta;
import evdemex.helper.transferenciaconta.ParametrosUnirConta;
import evdemex.helper.transferenciaconta.TransferenciaContaHelper;

/**
 * Keeps no state except the controller reference, so every result comes from the helpers and from
 * the session current at call time.
 */
public class ClientEvlarixLocal implements ClientEvlarix {

    /**
     * Taken once when the instance is built. Most methods call getSessao() again on each call. The
     * integration, printing and union methods instead read the session into a local before opening
     * the transaction, and the lambda uses that captured value.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();

    @Override
    public ContainerConta buscarContas(TipoPedidoEvlarix tipoPedido, int inicio, int qtd) {
        // inicio and qtd are handed through unchanged as the page offset and size. The search is
        // limited to the filial of the current session.
        return EvlarixHelper.buscarContas(tipoPedido, pdvControl.getSessao().getIdFilial(), inicio, qtd);
    }

    @Override
    public ContaClienteTO buscarContaAberta(Long codigoConta, TipoPedidoEvlarix tipoPedido) {
        // The same account number can exist in other filiais, so the lookup is scoped by account
        // number, order type and the session's filial id.
        return EvlarixHelper.buscarContaAberta(codigoConta, tipoPedido, pdvControl.getSessao().getIdFilial());
    }

    @Override
    public Boolean enviarConta(ContaClienteTO to) {
        return true;
    }

    @Override
    public ContaClienteTO transferirConta(UUID hashContaOrigem, Long codigoContaOrigem, List<ItemTransferencia> itensTransf, Long codigoContaDestino, TipoPedidoEvlarix tipoDestino, int numeroPDVDestino, BigDecimal percentualTaxaEntrega, String observacao) throws UnicoMensagemUsuarioException {
        // The fifth argument is a configuration string with one substring replaced, then parsed
        // with new BigDecimal. If the configured text does not parse, the constructor throws
        // NumberFormatException before persistir starts. The transfer result is returned as the
        // transaction's result, and UnicoMensagemUsuarioException propagates.
        return UnicoTransacao.persistir(() -> EvlarixHelper.transferirConta(hashContaOrigem, codigoContaOrigem, itensTransf, codigoContaDestino, new BigDecimal(pdvControl.getConfiguracao().getString(SaldoDia.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")).replace(SaldoDia.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""))), percentualTaxaEntrega, tipoDestino, numeroPDVDestino, observacao, pdvControl.getSessao()));
    }

    @Override
    public void bloquearConta(Long codigoConta, TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        // Runs without a UnicoTransacao.persistir wrapper, unlike the transfer above. Any
        // UnicoMensagemUsuarioException goes straight to the caller.
        EvlarixHelper.bloqueiaConta(codigoConta, tipoPedido, pdvControl.getSessao());
    }

    @Override
    public List<Long> buscarNumerosDasMesasAbertas() {
        return EvlarixHelper.buscarNumerosDasMesasAbertas(pdvControl.getSessao().getIdFilial());
    }

    @Override
    public List<OrdemProducaoEvlarix> buscarListaOrdemProducao(ParametrosProducaoEvlarix parametros) {
        // The filtering is done entirely by OrdemProducaoEvlarixRN, using the given parameters
        // plus the session.
        return OrdemProducaoEvlarixRN.getInstance().buscarListaFiltradaParaProducao(parametros, pdvControl.getSessao());
    }

    @Override
    public List<ContaClienteItem> buscarItensPorHashOp(UUID hashOrdemProducao) {
        return ContaClienteItemRN.getInstance().buscarListaPorHashOp(hashOrdemProducao);
    }

    @Override
    public ContaCliente buscarContaPorHash(UUID hashConta) {
        return ContaClienteRN.getInstance().buscarPorHash(hashConta);
    }

    @Override
    public void gerarOrdemDeProducaoPorHashConta(UUID hashConta) {
        // The transaction's UnicoMensagemUsuarioException goes to
        // UnicoTratamentoExcecao.tratarErro instead of the PDV log used by the other swallowing
        // methods. Either way the caller gets a normal return and cannot tell the order was not
        // generated.
        try {
            UnicoTransacao.persistir(() -> {
                EvlarixHelper.gerarOrdemProducao(hashConta, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    @Override
    public Long getProximoNumeroDeContaDoDia(TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException {
        // Passes null as the third argument, so the next number depends only on the session and
        // the order type. Generation failures propagate to the caller.
        return UltimoCodigoDoDiaRN.getInstance().gerar(pdvControl.getSessao(), tipoPedido, null);
    }

    @Override
    public List<ContaClienteItem> buscarItensPorHashConta(UUID hashConta) {
        return EvlarixHelper.buscarItensPorHashConta(hashConta);
    }

    @Override
    public List<ContaCliente> buscarListaDePedidosParaEntrega() {
        return EvlarixHelper.buscarListaDePedidosParaEntrega(pdvControl.getSessao().getIdFilial());
    }

    @Override
    public ContaCliente buscarContaPorId(Long idConta) {
        return ContaClienteRN.getInstance().buscarPorId(idConta);
    }

    @Override
    public boolean areYouAlive() {
        // Always true: a local client is reachable for as long as the object exists, so there is
        // nothing to probe.
        return true;
    }

    @Override
    public ContainerConta buscarDeliveriesParaCarregarNaEntrega() {
        return EvlarixHelper.buscarDeliveriesParaCarregarNaEntrega(pdvControl.getSessao().getIdFilial());
    }

    @Override
    public void excluirOPPorHashConta(UUID hashConta) {
        // Runs outside a transaction wrapper, and nothing here catches its failures.
        EvlarixHelper.excluirOPPorHashConta(pdvControl.getSessao(), hashConta);
    }

    @Override
    public BigDecimal getValorEntrega(String cep, Long idFormaEntrega) {
        return EvlarixHelper.getValorEntrega(pdvControl.getSessao(), cep, idFormaEntrega);
    }

    @Override
    public Cep getCep(String cep) {
        // Filial boolean property 242 chooses the CEP source. When it is set, CepCommonRN is
        // asked. A UnicoMensagemUsuarioException there is logged and turned into null, so callers
        // must handle a null Cep. When the property is off, EvlarixHelper.getCep answers instead.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(pdvControl.getSessao().getFilial(), 242)) {

            try {
                return CepCommonRN.getInstance().buscarPorCep(pdvControl.getSessao(), cep);

            } catch (UnicoMensagemUsuarioException e) {
                pdvControl.getLog().escreveErro(LogoutSelfCheckout.IIiiIiiIIiIi(""), e);
                return null;
            }
        }
        return EvlarixHelper.getCep(cep);
    }

    @Override
    public List<ContaCliente> buscarListaDeliveryPorCliente(Long idCliente) {
        return ContaClienteRN.getInstance().buscarListaDeliveryPorCliente(idCliente, pdvControl.getSessao().getIdFilial());
    }

    @Override
    public List<ContaCliente> buscarListaDeliveryEmAbertoPorCliente(Long idCliente) {
        return ContaClienteRN.getInstance().buscarListaDeliveryEmAbertoPorCliente(idCliente, pdvControl.getSessao().getIdFilial());
    }

    @Override
    public String getUsuarioQueFechouAConta(UUID hash) {
        return EvlarixHelper.getUsuarioQueFechouAConta(hash);
    }

    @Override
    public boolean isContaFechada(UUID hash) {
        return EvlarixHelper.isContaFechada(hash);
    }

    @Override
    public List<Long> buscarNumerosDasComandasAbertas() {
        return EvlarixHelper.buscarNumerosDasComandasAbertas(pdvControl.getSessao().getIdFilial());
    }

    @Override
    public boolean isRealizaEntrega(String cep) {
        // Starts false, so an unknown CEP counts as no delivery. For example, if
        // buscarSemVerificarCorreios finds nothing and returns null, the method returns false.
        // Only a found Cep can make the result true, through its own isRealizaEntrega flag.
        boolean isRealizaEntrega = Boolean.FALSE;

        Cep pCep = CepRN.getInstance().buscarSemVerificarCorreios(cep);
        if (pCep != null) {
            isRealizaEntrega = pCep.isRealizaEntrega();
        }
        return isRealizaEntrega;
    }

    @Override
    public List<ContaCliente> buscarListaDeliveryPorEntregador(Long idEntregador) {
        return ContaClienteRN.getInstance().buscarListaDeliveryPorEntregador(idEntregador, pdvControl.getSessao().getIdFilial());
    }

    @Override
    public void concluirEntrega(Long idEntregador, ContaCliente conta, BigDecimal troco, BigDecimal valorDinheiro, BigDecimal valorCartaoDebito, BigDecimal valorCartaoCredito, BigDecimal valorValeRefeicao, BigDecimal valorDoePedidosCredito, BigDecimal valorValePresente) {
        // All payment amounts and the change are passed untouched to EvlarixHelper inside one
        // transaction. A UnicoMensagemUsuarioException is only written to the PDV log, so the
        // caller cannot tell whether the delivery was concluded.
        try {
            UnicoTransacao.persistir(() -> {
                EvlarixHelper.concluirEntrega(idEntregador, conta, troco, valorDinheiro, valorCartaoDebito, valorCartaoCredito, valorValeRefeicao, valorDoePedidosCredito, valorValePresente, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(SaldoDia.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public void setClienteTrote(String codigoCliente, boolean clienteTrote, String pdv) {
        // The pdv argument from the caller is passed on as given. It is not replaced with this
        // terminal's number.
        EvlarixHelper.setClienteTrote(codigoCliente, clienteTrote, pdv, pdvControl.getSessao());
    }

    @Override
    public int getNumeroDeContasPorCliente(String codigoCliente) {
        return EvlarixHelper.getNumeroDeContasPorCliente(codigoCliente);
    }

    @Override
    public List<Long> buscarTodasAsContasAbertas(TipoPedidoEvlarix tipo) {
        // Returns only the account numbers of the requested type, limited to the session's filial.
        return ContaClienteRN.getInstance().buscarTodasAsContasAbertas(tipo, pdvControl.getSessao().getIdFilial());
    }

    @Override
    public ContaClienteTO buscarUltimoBalcao() {
        // The search is scoped to both the logged-in user's id and the filial, so two operators on
        // the same filial get different last counter accounts.
        return EvlarixHelper.buscarUltimoBalcao(pdvControl.getUsuario().getId(), pdvControl.getSessao().getIdFilial());
    }

    @Override
    public TravaConta travarConta(Long idConta, TipoPedidoEvlarix tipoPedidoEvlarix, String estacao, TipoEstacaoEvlarix estacaoEvlarix) {
        // Locks are keyed by the filial code (getCodigoFilial), not by the filial id used by most
        // lookups here. The same key is used by getTravaConta, so a lock made here can be found by
        // that method.
        return TravaContaRN.getInstance().travarConta(idConta, tipoPedidoEvlarix, pdvControl.getSessao().getCodigoFilial(), estacao, estacaoEvlarix, pdvControl.getSessao());
    }

    @Override
    public void destravarConta(Long idConta, TipoPedidoEvlarix tipoPedidoEvlarix) {
        // Unlocking goes through ContaClienteRN, while locking and lock lookup go through
        // TravaContaRN. A change to how locks are stored has to keep both in step.
        ContaClienteRN.getInstance().destravarContaEDivisaoEmAberto(idConta, tipoPedidoEvlarix, pdvControl.getSessao());
    }

    @Override
    public void destravarContasDaEstacao(String estacao) {
        // Releases every lock recorded for the given station name, whatever account or order type
        // it holds.
        TravaContaRN.getInstance().destravarContaEstacao(pdvControl.getSessao(), estacao);
    }

    @Override
    public TravaConta getTravaConta(Long idConta, TipoPedidoEvlarix tipo) {
        return TravaContaRN.getInstance().buscarPorConta(idConta, tipo, pdvControl.getSessao().getCodigoFilial());
    }

    @Override
    public void pedidoConcluirTodasOrdensProducao(UUID hashConta) {
        // The production-order and delivery status methods from here down to
        // setNumeroVagaParaRetirada all follow one pattern. Each runs a single EvlarixHelper call
        // inside persistir, only logs a UnicoMensagemUsuarioException, and returns normally.
        try {
            UnicoTransacao.persistir(() -> {
                EvlarixHelper.pedidoConcluirTodasOrdensProducao(hashConta, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(LogoutSelfCheckout.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public List<ReservaConta> buscarReservasDoDia(String dia, LocalDate data, TipoPedidoEvlarix tipoPedidoEvlarix) {
        // The session and filial are not passed, so any scoping of the reservations is left to
        // ReservaContaRN.
        return ReservaContaRN.getInstance().buscarReservasDoDia(dia, data, tipoPedidoEvlarix);
    }

    @Override
    public Long incluirReserva(ReservaConta reservaConta) throws UnicoMensagemUsuarioException {
        // Returns the id produced by ReservaContaRN for the new reservation. Failures propagate to
        // the caller.
        return ReservaContaRN.getInstance().incluir(reservaConta, pdvControl.getSessao());
    }

    @Override
    public void excluirReserva(ReservaConta reservaConta) throws UnicoMensagemUsuarioException {
        ReservaContaRN.getInstance().excluir(reservaConta, pdvControl.getSessao());
    }

    @Override
    public void alterarReserva(ReservaConta reservaConta) throws UnicoMensagemUsuarioException {
        ReservaContaRN.getInstance().alterar(reservaConta, pdvControl.getSessao());
    }

    @Override
    public Cep cadastrarCep(String cep, Long idCidade, String logradouro, String bairro, Long uf, boolean isRetornarRegistros) throws UnicoMensagemUsuarioException {
        // isRetornarRegistros is passed straight through to EvlarixHelper. Registration errors
        // reach the caller.
        return EvlarixHelper.cadastrarCep(cep, idCidade, logradouro, bairro, uf, isRetornarRegistros, pdvControl.getSessao());
    }

    @Override
    public List<String> buscarEnderecosDaCidade(Long idCidade) {
        return EntidadeRN.getInstance().getEnderecos(idCidade);
    }

    @Override
    public Map<String, RastreioPedidoEvlarix> getRastreioPedidosIntegrados(TipoIntegracaoEvlarix tipoIntegracaoEvlarix) {
        // Takes no session or filial, so the result covers whatever ContaClienteRN returns for
        // that integration type.
        return ContaClienteRN.getInstance().getRastreioPedidosIntegrados(tipoIntegracaoEvlarix);
    }

    @Override
    public void ordemProducaoEmPreparo(UUID hashConta) {
        try {
            UnicoTransacao.persistir(() -> {
                EvlarixHelper.ordemProducaoEmPreparo(hashConta, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(SaldoDia.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public void ordemProducaoPronta(UUID hashConta) {
        try {
            UnicoTransacao.persistir(() -> {
                EvlarixHelper.ordemProducaoPronta(hashConta, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(LogoutSelfCheckout.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public void ordemProducaoItemPronto(UUID hashItemConta) {
        try {
            UnicoTransacao.persistir(() -> {
                // Works on a single account item's hash rather than an account hash, unlike the
                // two methods above.
                EvlarixHelper.ordemProducaoItemPronto(hashItemConta, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(SaldoDia.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public Boolean existeOrdemAbertaParaConta(UUID hashConta) {
        return EvlarixHelper.existeOrdemAbertaParaConta(hashConta);
    }

    @Override
    public void pedidoEmEntrega(UUID hashItemConta, Long idEntregador) {
        try {
            UnicoTransacao.persistir(() -> {
                // The hash and the courier id are passed together in one transaction, so the
                // courier is recorded in the same unit of work as the status change.
                EvlarixHelper.pedidoEmEntrega(hashItemConta, idEntregador, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(LogoutSelfCheckout.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public void pedidoNaoEntregue(UUID hashItemConta) {
        try {
            UnicoTransacao.persistir(() -> {
                EvlarixHelper.pedidoNaoEntregue(hashItemConta, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(SaldoDia.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public void pedidoCancelarEntrega(UUID hashItemConta) {
        try {
            UnicoTransacao.persistir(() -> {
                EvlarixHelper.pedidoCancelarEntrega(hashItemConta, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(LogoutSelfCheckout.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public void entregaConcluirTodas() {
        try {
            UnicoTransacao.persistir(() -> {
                // Takes no account argument. Which deliveries are concluded is decided entirely by
                // EvlarixHelper from the session.
                EvlarixHelper.entregaConcluirTodas(pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(SaldoDia.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public void setNumeroVagaParaRetirada(String retirar, UUID hashConta) {
        try {
            UnicoTransacao.persistir(() -> {
                EvlarixHelper.setNumeroVagaParaRetirada(retirar, hashConta, pdvControl.getSessao());
            });
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(LogoutSelfCheckout.IIiiIiiIIiIi(""), e);
        }
    }

    @Override
    public boolean isLocal() {
        // Callers can branch on this to know the operations run in this process, not through a
        // remote service.
        return true;
    }

    @Override
    public List<ConsultaConta> consultarContas(ParametrosConsultaConta parametros) {
        // Parameters go straight to ConsultaContaHelper, with no session or filial added here.
        return ConsultaContaHelper.consultar(parametros);
    }

    @Override
    public ContaCliente integrarConta(ContaCliente conta, String terminal, TipoIntegracaoEvlarix tipoIntegracao) throws UnicoMensagemUsuarioException {
        // Session and terminal number are read before the transaction, so the lambda uses the
        // values current at call time. A new IntegradorContaCliente is created on each call. The
        // integrated account is returned, and UnicoMensagemUsuarioException propagates.
        Sessao sessao = this.pdvControl.getSessao();
        String caixa = this.pdvControl.getNumeroPdv();
        IntegradorContaCliente integradorContaCliente = new IntegradorContaCliente();
        return UnicoTransacao.persistir(() -> integradorContaCliente.integrar(caixa, conta, terminal, tipoIntegracao, sessao));
    }

    @Override
    public ContaCliente cancelarContaIntegrada(String codigoIntegracao, TipoIntegracaoEvlarix tipoIntegracao) throws UnicoMensagemUsuarioException {
        Sessao sessao = this.pdvControl.getSessao();
        String caixa = this.pdvControl.getNumeroPdv();
        IntegradorContaCliente integradorContaCliente = new IntegradorContaCliente();
        // The account is found by the external integration code and integration type rather than
        // by hash or id. The cancelled account is returned from the transaction.
        return UnicoTransacao.persistir(() -> integradorContaCliente.cancelar(caixa, codigoIntegracao, tipoIntegracao, sessao));
    }

    @Override
    public void marcarContaIntegradaComoImpressa(Long idContaCliente, TipoPedidoEvlarix tipoPedidoEvlarix) throws UnicoMensagemUsuarioException {
        Sessao sessao = this.pdvControl.getSessao();
        String caixa = this.pdvControl.getNumeroPdv();
        IntegradorContaCliente integradorContaCliente = new IntegradorContaCliente();
        // Identifies the account by id and order type. The hash-based marcarContaComoImpressa
        // below goes through AgrupamentoContaHelper instead.
        UnicoTransacao.persistir(() -> {
            integradorContaCliente.marcarContaComoImpressa(idContaCliente, tipoPedidoEvlarix, caixa, sessao);
        });
    }

    @Override
    public void fecharConta(UUID hashConta, StatusContaCliente status, Integer numero, String observacao, boolean streakStatus) throws UnicoMensagemUsuarioException {
    }

    @Override
    public AgrupamentoConta agrupadorGetAgrupamentoConta(UUID hashConta) {
        // A fresh AgrupamentoContaHelper is built on each call, so nothing is kept between
        // grouping lookups.
        return new AgrupamentoContaHelper().getAgrupamentoConta(hashConta);
    }

    @Override
    public void marcarContaComoImpressa(UUID hashConta) throws UnicoMensagemUsuarioException {
        Sessao sessao = this.pdvControl.getSessao();
        String caixa = this.pdvControl.getNumeroPdv();
        // The station type is fixed to DESKTOP, so every account marked as printed here is
        // recorded as printed from a desktop station.
        TipoEstacaoEvlarix tipoEstacaoEvlarix = TipoEstacaoEvlarix.DESKTOP;
        UnicoTransacao.persistir(() -> {
            new AgrupamentoContaHelper().marcarContaComoImpressa(hashConta, caixa, tipoEstacaoEvlarix, sessao);
        });
    }

    @Override
    public List<ContaCliente> buscarContasPorMesaComanda(Long mesa) {
        // The mesa argument is matched against both tables and comandas, and the search is scoped
        // to the session's filial.
        return ContaClienteRN.getInstance().buscarContasPorMesaComanda(mesa, pdvControl.getSessao().getIdFilial());
    }

    @Override
    public List<String> buscarOrderIdsIntegracao(UUID hash) {
        return ContaClienteItemRN.getInstance().buscarOrderIdsIntegracao(hash);
    }

    @Override
    public ContaCliente unirContas(ParametrosUnirConta parametros) throws UnicoMensagemUsuarioException {
        Sessao sessao = pdvControl.getSessao();
        // The session is captured before the transaction, and the merged account produced by
        // TransferenciaContaHelper is returned. Merge failures propagate.
        return UnicoTransacao.persistir(() -> TransferenciaContaHelper.unirContas(parametros, sessao));
    }

    @Override
    public void desunirContas(ParametrosDesunirConta parametros) throws UnicoMensagemUsuarioException {
        Sessao sessao = pdvControl.getSessao();
        // Runs the split inside one transaction, so a UnicoMensagemUsuarioException reaches the
        // caller with nothing reported as done here.
        UnicoTransacao.persistir(() -> {
            TransferenciaContaHelper.desunirContas(parametros, sessao);
        });
    }
}
