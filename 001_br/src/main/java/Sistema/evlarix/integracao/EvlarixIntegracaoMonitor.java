/*
 * Runs a polling loop for one order platform: each cycle reconnects the local database if needed
 * and lets the subclass fetch and store new orders. Any failure in a cycle becomes an ERRO state
 * on the shared StatusMonitor. Confirming an order goes through integrarContaCliente, which builds
 * a ContaCliente from the platform order, sends it to the Evlarix server and copies the server's
 * hash, number and type back onto the stored order. The subclass supplies the platform calls and
 * conversions, while this class adds the shared lookups for products, clients, state and city,
 * plus totals, printing and tracking. The controller must be set before modificarPedido runs,
 * because it pushes each change to the view through it.
 */
package Sistema.evlarix.integracao;

import Sistema.Control.PdvControl;
import Sistema.Sql.ConexaoEvdeMex;
import Sistema.evlarix.ImpressaoEvlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CriticaIntegracaoEvlarix;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.IEvlarixIntegracaoPedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.evlarix.CriticaIntegracaoEvlarixException;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.RastreioPedidoEvlarix;
import evlarix.pojo.StatusAgendamentoPedido;
import evlarix.pojo.TipoIntegracaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.CriticaIntegracaoEvlarixRN;

import evdemex.servidor.PdvLog;

/**
 * Monitor dos pedidos recebidos por uma integracao: consulta a plataforma a cada
 * {@code frequenciaSegundos}, grava os pedidos e integra cada um numa conta do PDV.
 *
 * @param <P> pedido gravado na base
 * @param <O> pedido como a plataforma o envia
 */
public abstract class EvlarixIntegracaoMonitor<P extends IEvlarixIntegracaoPedido, O> {

    /**
     * Shared by every monitor and taken once when the class loads; SESSAO is passed on each insert
     * and update of orders and critiques.
     */
    protected static final PdvControl PC = PdvControl.getPdvControl();
    protected static final Sessao SESSAO = PC.getSessao();

    /**
     * Default for diasManterPedidosNaTela; subclasses may change that field, which
     * buscarPedidosUltimosDias implementations pass to their order query.
     */
    private static final int DIAS_MANTER_PEDIDOS_NA_TELA = 1;

    protected final TipoIntegracaoEvlarix tipoIntegracao;
    protected final int frequenciaSegundos;
    protected final PdvLog log;
    /**
     * Read by subclasses when a new order is stored, and changed through the controller's setters.
     */
    protected boolean confirmarAutomaticamente;
    protected boolean produzirPedidosAgendados;
    protected int diasManterPedidosNaTela = DIAS_MANTER_PEDIDOS_NA_TELA;
    private final StatusMonitor status = new StatusMonitor();
    /**
     * Null until setController is called from the controller's configurar; getController,
     * modificarPedido and the subclasses' view refreshes depend on it.
     */
    private EvlarixIntegracaoMonitorController<P, ?> controller;

    protected EvlarixIntegracaoMonitor(TipoIntegracaoEvlarix tipoIntegracao, int frequenciaSegundos, PdvLog log) {
        this.tipoIntegracao = tipoIntegracao;
        this.frequenciaSegundos = frequenciaSegundos;
        this.log = log;
    }

    protected abstract void monitorarPedidos() throws UnicoMensagemUsuarioException;

    public abstract List<P> buscarPedidosUltimosDias();

    public abstract boolean existePedidoPendenteUsuario();

    protected abstract void confirmarPedido(String orderId) throws UnicoMensagemUsuarioException;

    public abstract long getTempoRestanteParaConfirmarSegundos(P pedido);

    protected abstract ContaCliente criarContaCliente(O order, Entidade cliente, List<CriticaIntegracaoEvlarix> criticas,
            boolean atualizar) throws UnicoMensagemUsuarioException;

    protected abstract Entidade criarAtualizarCliente(O order, boolean atualizar) throws UnicoMensagemUsuarioException;

    protected abstract void cancelarPedidoNaPlataforma(String orderId, MotivoCancelamento motivo)
            throws UnicoMensagemUsuarioException;

    protected abstract void atualizarStatusPedido(ContaCliente conta, SituacaoEvlarix situacao);

    protected abstract O converterOrderJson(String json);

    protected abstract void confirmarRetirada(ContaCliente conta, P pedido) throws UnicoMensagemUsuarioException;

    /**
     * Motivos de cancelamento oferecidos ao usuario; a plataforma que tem os seus sobrescreve.
     */
    public List<MotivoCancelamento> getMotivosCancelamentoPedido(P pedido) {
        // Returns a single reason with both fields null, so the controller's cancelarPedido(P)
        // always has a first element to pick when this method is not overridden.
        List<MotivoCancelamento> motivos = new ArrayList<>();
        motivos.add(new MotivoCancelamento(null, null));
        return motivos;
    }

    /**
     * Um ciclo do monitor: garante a conexao da thread, consulta a plataforma e atualiza o status.
     */
    void executarCiclo() {
        // Catches Throwable so that no failure escapes to the scheduler: the error is logged and
        // shown as ERRO with its message, and the next cycle runs normally. The state stays ERRO
        // until the subclass sets another one in a later successful cycle.
        try {
            garantirConexaoBD();
            monitorarPedidos();
        } catch (Throwable ex) {
            logErro(ex);
            status.setEstado(StatusMonitor.EstadoMonitor.ERRO);
            status.setDescricao(ex.getLocalizedMessage());
        }
    }

    /**
     * Reconnects when the thread's connection is missing or closed; an SQLException from isClosed
     * is treated the same way and also triggers a reconnect.
     */
    void garantirConexaoBD() throws UnicoMensagemUsuarioException {
        try {
            if (ConnectionSql.getConnection() == null || ConnectionSql.getConnection().isClosed()) {
                ConexaoEvdeMex.conectarBaseLocal();
            }
        } catch (SQLException ex) {
            ConexaoEvdeMex.conectarBaseLocal();
        }
    }

    /**
     * Gera a conta do pedido e a integra no servidor Evlarix. Com criticas pendentes o pedido fica criticado.
     */
    protected ContaCliente integrarContaCliente(P pedido, O order, Entidade cliente) throws UnicoMensagemUsuarioException {
        // Filled by criarContaCliente with the problems it finds, and only read when it throws a
        // CriticaIntegracaoEvlarixException.
        List<CriticaIntegracaoEvlarix> criticas = new ArrayList<>();
        ContaCliente conta;
        try {
            // atualizar is true here, so missing products raise an error instead of becoming
            // placeholders, and the client is saved.
            conta = criarContaCliente(order, cliente, criticas, true);
        } catch (CriticaIntegracaoEvlarixException ex) {
            // Critiques are stored before the order is marked criticized, and the exception is
            // rethrown so the caller's error handling still runs. Other exceptions pass through
            // without marking the order.
            if (!criticas.isEmpty()) {
                CriticaIntegracaoEvlarixRN.incluir(criticas, SESSAO);
            }
            pedido.setStatusCriticado();
            throw ex;
        }

        // The server returns its own copy of the account, which replaces the local one from here
        // on.
        conta = PC.getClientEvlarix().integrarConta(conta, pedido.getOrderId(), tipoIntegracao);
        logDebug(pedido.getOrderId(), conta.getHash());

        // These values are only set on the object; the caller must save the order for them to
        // persist.
        pedido.setHashContaCliente(conta.getHash());
        pedido.setPedidoInterno(conta.getNumeroConta());
        pedido.setTipoPedidoInterno(conta.getTipoPedido());
        // Reattaches the local client when the server copy lacks one, so printing still has the
        // client data.
        if (conta.getCliente() == null && cliente != null) {
            conta.setCliente(cliente);
        }
        return conta;
    }

    /**
     * Conta do pedido para exibir: a integrada, ou a gerada do json enquanto nao foi confirmado.
     */
    ContaCliente carregarContaDoPedido(IEvlarixIntegracaoPedido pedido) throws UnicoMensagemUsuarioException {
        // An integrated order is read back from the server with its items. Without a hash the
        // account is rebuilt from the stored json with atualizar false, so the client is not
        // saved, unknown products become placeholders and the critiques list is discarded.
        if (pedido.getHashContaCliente() != null) {
            return buscarConta(pedido.getHashContaCliente(), true);
        }
        O order = converterOrderJson(pedido.getJson());
        Entidade cliente = criarAtualizarCliente(order, false);
        return criarContaCliente(order, cliente, new ArrayList<CriticaIntegracaoEvlarix>(), false);
    }

    ContaCliente buscarConta(UUID hashConta, boolean carregarItens) throws UnicoMensagemUsuarioException {
        // Throws when no account matches the hash. Items are loaded only on request, and the
        // client is fetched by id when the account carries only the id.
        ContaCliente conta = PC.getClientEvlarix().buscarContaPorHash(hashConta);
        if (conta == null) {
            throw new UnicoMensagemUsuarioException(StatusMonitor.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi("") + hashConta);
        }
        if (carregarItens) {
            conta.setItens(PC.getClientEvlarix().buscarItensPorHashConta(hashConta));
        }
        if (conta.getCliente() == null && conta.getIdCliente() != null) {
            conta.setCliente(PC.getClientEntidade().buscarEntidadePorId(conta.getIdCliente()));
        }
        return conta;
    }

    protected void gerarOrdemProducao(ContaCliente conta) throws UnicoMensagemUsuarioException {
        // Scheduled orders marked to be produced later get no production order here.
        if (conta.getStatusAgendamento() == StatusAgendamentoPedido.AGENDADO_SEM_PRODUCAO) {
            return;
        }
        PC.getClientEvlarix().gerarOrdemDeProducaoPorHashConta(conta.getHash());
    }

    protected void imprimirConta(ContaCliente conta, List<ContaClienteItem> itens, Entidade cliente, boolean reimpressao)
            throws UnicoMensagemUsuarioException {
        // The first print marks the account as printed on the server; a reprint leaves that mark
        // alone.
        ImpressaoEvlarix.imprimirPedido(SESSAO, conta, itens, cliente, reimpressao, 1);
        if (!reimpressao) {
            PC.getClientEvlarix().marcarContaIntegradaComoImpressa(conta.getNumeroConta(), conta.getTipoPedido());
        }
    }

    protected void imprimirComprovanteEntrega(ContaCliente conta, boolean reimpressao) throws UnicoMensagemUsuarioException {
        // Only delivery orders get this receipt. A counter pickup is skipped on the first print
        // but printed on a reprint: a DELIVERY account with retirada true returns here when
        // reimpressao is false, and prints when it is true.
        if (conta.getTipoPedido() != TipoPedidoEvlarix.DELIVERY || (conta.isRetiradaNoBalcao() && !reimpressao)) {
            return;
        }
        ImpressaoEvlarix.imprimirComprovanteEntrega(conta, conta.getItens(), conta.getCliente());
    }

    protected void cancelarConta(String orderId) throws UnicoMensagemUsuarioException {
        // The hash is logged only when the server returns the cancelled account.
        ContaCliente conta = PC.getClientEvlarix().cancelarContaIntegrada(orderId, tipoIntegracao);
        if (conta != null) {
            logDebug(orderId, conta.getHash());
        }
    }

    protected void carregarDadosRastreio(List<P> pedidos) {
        if (Util.listNullOrEmpty(pedidos)) {
            return;
        }
        // Tracking data is matched by order id: orders with no entry keep their fields, and a null
        // map leaves every order untouched. The changes stay in memory and are not saved.
        Map<String, RastreioPedidoEvlarix> rastreios = PC.getClientEvlarix().getRastreioPedidosIntegrados(tipoIntegracao);
        if (rastreios == null) {
            return;
        }
        for (P pedido : pedidos) {
            RastreioPedidoEvlarix rastreio = rastreios.get(pedido.getOrderId());
            if (rastreio != null) {
                pedido.setObsRastreio(rastreio.getObservacao());
                pedido.setSituacaoPedidoInterno(rastreio.getSituacao());
            }
        }
    }

    /**
     * Busca o pedido de novo na base, aplica a alteracao, grava e atualiza a tela.
     */
    protected <R extends AbstractRegraNegocio<P, ?>> void modificarPedido(P pedido, R rn, Consumer<P> alteracao)
            throws UnicoMensagemUsuarioException {
        // Reloads the order by id so the change applies to the latest stored copy, falling back to
        // the given object when the id is not found. The result is saved and then sent to the
        // view.
        P atual = rn.buscarPorId(pedido.getId());
        if (atual == null) {
            atual = pedido;
        }
        alteracao.accept(atual);
        rn.alterar(atual, SESSAO);
        getController().atualizarPedidoView(atual);
    }

    protected Produto getProduto(String codigo, String nome, boolean atualizar) throws UnicoMensagemUsuarioException {
        // The lookup uses only the code, and an empty code skips the query and counts as not
        // found. The name serves only the error message and the placeholder.
        Produto produto = Util.stringNullOrEmpty(codigo) ? null : ProdutoRN.getInstance().buscarPorCodigo(codigo);
        if (produto != null) {
            return produto;
        }
        if (atualizar) {
            throw new UnicoMensagemUsuarioException(StatusMonitor.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi("") + codigo + StatusMonitor.IIiiIiiIIiIi("") + nome);
        }
        // So para exibir o pedido ainda nao confirmado
        produto = new Produto();
        produto.setCodigo(codigo);
        produto.setNome(nome);
        return produto;
    }

    /**
     * An empty id returns null without querying the server, so callers create a new client.
     */
    protected Entidade buscarEntidadePorIdIntegracao(String idIntegracao) {
        if (Util.stringNullOrEmpty(idIntegracao)) {
            return null;
        }
        return PC.getClientEntidade().buscarEntidadePorIdIntegracao(tipoIntegracao, idIntegracao);
    }

    protected Entidade gravarCliente(Entidade cliente, boolean gerarExcecao) throws UnicoMensagemUsuarioException {
        // Callers pass their atualizar flag. When it is false the client is returned unsaved; when
        // it is true the saved entity from the server is returned instead.
        if (!gerarExcecao) {
            return cliente;
        }
        return PC.getClientEntidade().gravarEntidade(cliente, false);
    }

    protected void carregarEstadoCidade(String uf, String nomeCidade, Endereco endereco) {
        if (Util.stringNullOrEmpty(uf)) {
            return;
        }
        // The state code is trimmed and upper-cased before lookup. Each missing piece stops the
        // method and leaves the rest of the address as it was. The state is set even when the city
        // is not found, and the city is matched without accents inside that state only.
        Estado estado = EstadoRN.getInstance().buscarPorCodigo(uf.trim().toUpperCase());
        if (estado == null) {
            return;
        }
        endereco.setIdEstado(estado.getId());
        endereco.setEstado(estado.getCodigo());
        if (Util.stringNullOrEmpty(nomeCidade)) {
            return;
        }
        Cidade cidade = CidadeRN.getInstance().buscarPorNomeSemAcento(Util.removerAcentos(nomeCidade.trim()), estado.getId());
        if (cidade != null) {
            endereco.setIdCidade(cidade.getId());
            endereco.setCidade(cidade.getNome());
        }
    }

    protected void carregarClienteConta(ContaCliente conta, Entidade cliente) {
        // A null client leaves the account's client fields as they were.
        if (cliente == null) {
            return;
        }
        conta.setCliente(cliente);
        conta.setIdCliente(cliente.getId());
        conta.setNomeCliente(cliente.getNome());
        conta.setTelefone(cliente.getTelefone());
    }

    protected void calcularTotaisConta(ContaCliente conta) {
        // Runs first so that the subtotal and total are computed from the recomputed item values.
        calcularValorCombinado(conta);
        conta.setValorSubTotal(ContaClienteRN.getInstance().calcularSubtotal(null, conta.getItens()));
        conta.setValorTotal(ContaClienteRN.getInstance().calcularTotal(conta, conta.getItens()));
    }

    /**
     * Recalcula o valor dos itens com sabores combinados (preco somado dos sabores e opcionais).
     */
    protected void calcularValorCombinado(ContaCliente conta) {
        for (ContaClienteItem item : conta.getItens()) {
            // Only items with combined flavours and a unit price are recomputed; the others keep
            // the total already set.
            if (Util.listNullOrEmpty(item.getCombinados()) || item.getPrecoUnitario() == null) {
                continue;
            }
            item.setValorTotal(ContaClienteRN.getInstance().getValorTotalItem(item));
        }
    }

    protected void validarConfirmarRetirada(ContaCliente conta) throws UnicoMensagemUsuarioException {
        if (conta == null) {
            throw new UnicoMensagemUsuarioException(StatusMonitor.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""));
        }
        if (!conta.isRetiradaNoBalcao()) {
            throw new UnicoMensagemUsuarioException(StatusMonitor.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Tira a fracao ("1/2 ") que as plataformas poem antes do nome do sabor.
     */
    protected static String removerFracaoNomePizza(String nome) {
        if (nome == null) {
            return null;
        }
        // Removes only a leading fraction: "1/2 Calabresa" and " 1 / 3  Calabresa " both give
        // "Calabresa", while "Calabresa 1/2" is only trimmed.
        return nome.replaceFirst("^\\s*\\d+\\s*/\\s*\\d+\\s*", "").trim();
    }

    protected static String formatarTelefone(String telefone) {
        if (Util.stringNullOrEmpty(telefone)) {
            return telefone;
        }
        // Keeps digits only. "+55 (11) 98765-4321" becomes 5511987654321, which has 13 digits and
        // starts with 55, so the prefix is dropped and 11987654321 is returned. An 11-digit number
        // starting with 55 keeps those digits as its area code, and null or empty input is
        // returned as is.
        String numeros = Util.apenasNumeros(telefone);
        // Sem o DDI do Brasil
        if (numeros.length() > 11 && numeros.startsWith("55")) {
            numeros = numeros.substring(2);
        }
        return numeros;
    }

    protected static String formatarCep(String cep) {
        if (Util.stringNullOrEmpty(cep)) {
            return cep;
        }
        // Keeps digits only, cut to the first 8: "01310-100" gives 01310100.
        String numeros = Util.apenasNumeros(cep);
        return numeros.length() > 8 ? numeros.substring(0, 8) : numeros;
    }

    protected static LocalDateTime toSystemDateTime(ZonedDateTime dataHora) {
        if (dataHora == null) {
            return null;
        }
        // Converts to the same instant in the system zone before dropping the zone, so 15:00 at
        // UTC becomes 12:00 on a machine at UTC-3.
        return dataHora.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }

    /**
     * The same instance for the monitor's lifetime; the controller passes it to the status panel
     * after each cycle.
     */
    public StatusMonitor getStatus() {
        return status;
    }

    public EvlarixIntegracaoMonitorController<P, ?> getController() {
        return controller;
    }

    void setController(EvlarixIntegracaoMonitorController<P, ?> controller) {
        this.controller = controller;
    }

    public int getFrequenciaSegundos() {
        return frequenciaSegundos;
    }

    public boolean isConfirmarAutomaticamente() {
        return confirmarAutomaticamente;
    }

    public void setConfirmarAutomaticamente(boolean confirmarAutomaticamente) {
        this.confirmarAutomaticamente = confirmarAutomaticamente;
    }

    public boolean isProduzirPedidosAgendados() {
        return produzirPedidosAgendados;
    }

    public void setProduzirPedidosAgendados(boolean produzirPedidosAgendados) {
        this.produzirPedidosAgendados = produzirPedidosAgendados;
    }

    public void logDebug(Object... objetos) {
        log.debug(objetos);
    }

    public void logErro(Throwable ex) {
        log.erro(ex);
    }
}
