/*
 * Turns each ClientEvlarix operation into a call on a helper inherited from
 * AbstractClientEvlarixSpring. Most methods fill a fresh request object through setters, or use an
 * empty StatelessRequest when there are no inputs. Each request is passed with a string from
 * GravaSupervisorControlePdv.IIiiIiiIIiIi or DestaxaClient.IIiiIiiIIiIi. The helper chosen fixes
 * the shape of the result: getObjeto for one object, getList or getMap for collections,
 * getBoolean, getLong, getInt, getString or getBigDecimal for scalars, and consumir when nothing
 * comes back; the Ex forms are used in methods that declare UnicoMensagemUsuarioException. Beyond
 * the arguments, a few methods also read the station number or configuration from getPC() or the
 * pc field, combined items from ItemCombinadoRN, or an account straight from ContaClienteRN. The
 * class declares no fields and builds a new request on every call, so its methods need no
 * particular order.
 */
package Sistema.Remoto;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Tef.Destaxa.DestaxaClient;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.evlarix.regranegocio.ItemCombinadoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evlarix.agrupador.AgrupamentoConta;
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
import evlarix.pojo.dto.EvlarixRequests;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.dto.pdv.BuscarContasPorMesaComandaRequest;
import evdemex.dto.pdv.BuscarOrderIdsIntegracaoRequest;
import evdemex.dto.pdv.DesunirContasRequest;
import evdemex.dto.pdv.UnirContasRequest;
import evdemex.helper.transferenciaconta.ItemTransferencia;
import evdemex.helper.transferenciaconta.ParametrosDesunirConta;
import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class ClientEvlarixSpring extends AbstractClientEvlarixSpring implements ClientEvlarix {
    /**
     * Passes the string from GravaSupervisorControlePdv.IIiiIiiIIiIi to the
     * AbstractClientEvlarixSpring constructor; how that value is used is up to the superclass.
     */
    public ClientEvlarixSpring() {
        super(GravaSupervisorControlePdv.IIiiIiiIIiIi(""));
    }
    @Override
    public ContainerConta buscarContas(TipoPedidoEvlarix tipo, int limite, int offset) {
        // limite and offset are sent without range checks, so a zero or negative value reaches the
        // request as given.
        EvlarixRequests.BuscarContasRequest request = new EvlarixRequests.BuscarContasRequest();
        request.setTipo(tipo);
        request.setLimite(limite);
        request.setOffset(offset);
        return getObjeto(DestaxaClient.IIiiIiiIIiIi(""), request, ContainerConta.class);
    }
    @Override
    public ContaClienteTO buscarContaAberta(Long numeroConta, TipoPedidoEvlarix tipo) {
        // Account number and order type travel together in NumeroContaRequest; bloquearConta
        // builds the same request type but passes it to consumirEx and returns nothing.
        EvlarixRequests.NumeroContaRequest request = new EvlarixRequests.NumeroContaRequest();
        request.setNumeroDaConta(numeroConta);
        request.setTipo(tipo);
        return getObjeto(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, ContaClienteTO.class);
    }
    @Override
    public Boolean enviarConta(ContaClienteTO to) {
        // Before sending, the combined items are looked up locally by account hash and attached to
        // the transfer object. If the account or its hash is null, this step is skipped and
        // itensCombinados keeps whatever the caller set. A null argument throws
        // NullPointerException here.
        if(to.getConta()!=null && to.getConta().getHash()!=null) {
            to.setItensCombinados(ItemCombinadoRN.getInstance().buscarPorHashConta(to.getConta().getHash()));
        }
        EvlarixRequests.EnviarContaRequest request = new EvlarixRequests.EnviarContaRequest();
        request.setConta(to);
        return getBoolean(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public ContaClienteTO transferirConta(UUID hashContaOrigem, Long numeroContaDestino, List<ItemTransferencia> itens, Long idUsuario, TipoPedidoEvlarix tipoPedidoDestino, int numPessoas, BigDecimal valorProdutoCouvertArtistico, String detalhesDivisao) throws UnicoMensagemUsuarioException {
        // Every caller-supplied argument is copied onto the request one by one; nothing is checked
        // here, so numPessoas of zero or a null detalhesDivisao is sent as given.
        EvlarixRequests.TransferirContaRequest request = new EvlarixRequests.TransferirContaRequest();
        request.setHashContaOrigem(hashContaOrigem);
        request.setNumeroContaDestino(numeroContaDestino);
        request.setItens(itens);
        request.setIdUsuario(idUsuario);
        // The service-fee percentage is not a parameter: it is read from the station configuration
        // at call time. The key comes from GravaSupervisorControlePdv.IIiiIiiIIiIi, and the second
        // argument 1^3 is a bitwise XOR of 01 and 11 that evaluates to 2.
        request.setPercentualTaxaServico(getPC().getConfiguracao().getBigDecimal(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), 1^3));
        request.setNumPessoas(numPessoas);
        request.setTipoPedidoDestino(tipoPedidoDestino);
        request.setValorProdutoCouvertArtistico(valorProdutoCouvertArtistico);
        request.setDetalhesDivisao(detalhesDivisao);
        return getObjetoEx(DestaxaClient.IIiiIiiIIiIi(""), request, ContaClienteTO.class);
    }
    @Override
    public void bloquearConta(Long numeroConta, TipoPedidoEvlarix tipo) throws UnicoMensagemUsuarioException {
        EvlarixRequests.NumeroContaRequest request = new EvlarixRequests.NumeroContaRequest();
        request.setNumeroDaConta(numeroConta);
        request.setTipo(tipo);
        consumirEx(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public List<Long> buscarNumerosDasMesasAbertas() {
        // There are no inputs, so a plain StatelessRequest is sent and each element of the list is
        // read as a Long.
        return getList(DestaxaClient.IIiiIiiIIiIi(""), new StatelessRequest(), Long.class);
    }
    @Override
    public List<OrdemProducaoEvlarix> buscarListaOrdemProducao(ParametrosProducaoEvlarix parametros) {
        // The parameters object is handed to setParametros as is; no field of it is read or
        // checked in this method.
        EvlarixRequests.BuscarListaOrdemProducaoRequest request = new EvlarixRequests.BuscarListaOrdemProducaoRequest();
        request.setParametros(parametros);
        return getList(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, OrdemProducaoEvlarix.class);
    }
    @Override
    public List<ContaClienteItem> buscarItensPorHashOp(UUID hash) {
        // UUIDRequest is the single-key wrapper shared by every hash-only operation in this class,
        // so two such operations differ only in which helper they call and the string they pass to
        // it.
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        return getList(DestaxaClient.IIiiIiiIIiIi(""), request, ContaClienteItem.class);
    }
    @Override
    public ContaCliente buscarContaPorHash(UUID hash) {
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        return getObjeto(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, ContaCliente.class);
    }
    @Override
    public void gerarOrdemDeProducaoPorHashConta(UUID hash) throws UnicoMensagemUsuarioException {
        // Uses consumirEx, in line with the checked exception declared here; excluirOPPorHashConta
        // builds the same request but calls consumir and declares nothing.
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        consumirEx(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public List<ContaClienteItem> buscarItensPorHashConta(UUID hash) {
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        return getList(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, ContaClienteItem.class);
    }
    @Override
    public List<ContaCliente> buscarListaDePedidosParaEntrega() {
        return getList(DestaxaClient.IIiiIiiIIiIi(""), new StatelessRequest(), ContaCliente.class);
    }
    @Override
    public ContaCliente buscarContaPorId(Long id) {
        // This is the only method that builds no request: it calls the ContaClienteRN singleton
        // directly, so its result does not pass through any inherited helper.
        return ContaClienteRN.getInstance().buscarPorId(id);
    }
    @Override
    public Long getProximoNumeroDeContaDoDia(TipoPedidoEvlarix tipo) {
        // Only the order type is sent; the request carries no date.
        EvlarixRequests.TipoPedidoRequest request = new EvlarixRequests.TipoPedidoRequest();
        request.setTipo(tipo);
        return getLong(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public boolean areYouAlive() {
        // Sends an empty StatelessRequest, and the answer is whatever getBoolean yields; this
        // method catches nothing itself.
        return getBoolean(DestaxaClient.IIiiIiiIIiIi(""), new StatelessRequest());
    }
    @Override
    public ContainerConta buscarDeliveriesParaCarregarNaEntrega() {
        return getObjeto(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), new StatelessRequest(), ContainerConta.class);
    }
    @Override
    public void excluirOPPorHashConta(UUID hash) {
        // Uses consumir, so unlike gerarOrdemDeProducaoPorHashConta this method declares no
        // checked exception.
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        consumir(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public BigDecimal getValorEntrega(String cep, Long idRegiao) {
        // Both cep and idRegiao are set unchecked, so either may be null in the request.
        EvlarixRequests.GetValorEntregaRequest request = new EvlarixRequests.GetValorEntregaRequest();
        request.setCep(cep);
        request.setIdRegiao(idRegiao);
        return getBigDecimal(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public Cep getCep(String cep) {
        // The cep string is sent exactly as typed, with no formatting or length check.
        EvlarixRequests.GetCepRequest request = new EvlarixRequests.GetCepRequest();
        request.setCep(cep);
        return getObjeto(DestaxaClient.IIiiIiiIIiIi(""), request, Cep.class);
    }
    @Override
    public List<ContaCliente> buscarListaDeliveryPorCliente(Long idCliente) {
        EvlarixRequests.BuscarListaDeliveryPorClienteRequest request = new EvlarixRequests.BuscarListaDeliveryPorClienteRequest();
        request.setIdCliente(idCliente);
        return getList(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, ContaCliente.class);
    }
    @Override
    public List<ContaCliente> buscarListaDeliveryPorEntregador(Long idEntregador) {
        EvlarixRequests.BuscarListaDeliveryPorEntregadorRequest request = new EvlarixRequests.BuscarListaDeliveryPorEntregadorRequest();
        request.setIdEntregador(idEntregador);
        return getList(DestaxaClient.IIiiIiiIIiIi(""), request, ContaCliente.class);
    }
    @Override
    public List<ContaCliente> buscarListaDeliveryEmAbertoPorCliente(Long idCliente) {
        // Differs from buscarListaDeliveryPorCliente only in the request type and the helper's
        // first argument; the client id is set the same way in both.
        EvlarixRequests.BuscarListaDeliveryEmAbertoPorClienteRequest request = new EvlarixRequests.BuscarListaDeliveryEmAbertoPorClienteRequest();
        request.setIdCliente(idCliente);
        return getList(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, ContaCliente.class);
    }
    @Override
    public String getUsuarioQueFechouAConta(UUID hash) {
        // The result comes from getString for the same single-hash request used by isContaFechada
        // just below.
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        return getString(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public boolean isContaFechada(UUID hash) {
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        return getBoolean(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public List<Long> buscarNumerosDasComandasAbertas() {
        return getList(DestaxaClient.IIiiIiiIIiIi(""), new StatelessRequest(), Long.class);
    }
    @Override
    public boolean isRealizaEntrega(String cep) {
        EvlarixRequests.IsRealizaEntregaRequest request = new EvlarixRequests.IsRealizaEntregaRequest();
        request.setCep(cep);
        return getBoolean(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void concluirEntrega(Long idEntregador, ContaCliente pedido, BigDecimal valorDinheiro, BigDecimal valorCartao, BigDecimal valorCheque, BigDecimal valorOutros, BigDecimal valorPix, BigDecimal valorCarteiraDigital, BigDecimal valorCrediario) {
        // Each payment method is its own field, and none are summed or checked against the order.
        // For example, a split of 30.00 in dinheiro and 20.00 in pix is sent with the other five
        // values exactly as the caller passed them, null or zero included.
        EvlarixRequests.ConcluirEntregaRequest request = new EvlarixRequests.ConcluirEntregaRequest();
        request.setIdEntregador(idEntregador);
        request.setPedido(pedido);
        request.setValorDinheiro(valorDinheiro);
        request.setValorCartao(valorCartao);
        request.setValorCheque(valorCheque);
        request.setValorOutros(valorOutros);
        request.setValorPix(valorPix);
        request.setValorCarteiraDigital(valorCarteiraDigital);
        request.setValorCrediario(valorCrediario);
        consumir(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void setClienteTrote(String codigoCliente, boolean trote, String obs) {
        // trote is a primitive boolean, so it is always set, while codigoCliente and obs may be
        // null.
        EvlarixRequests.SetClienteTroteRequest request = new EvlarixRequests.SetClienteTroteRequest();
        request.setCodigoCliente(codigoCliente);
        request.setTrote(trote);
        request.setObs(obs);
        consumir(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public int getNumeroDeContasPorCliente(String codigoCliente) {
        EvlarixRequests.GetNumeroDeContasPorClienteRequest request = new EvlarixRequests.GetNumeroDeContasPorClienteRequest();
        request.setCodigoCliente(codigoCliente);
        // The count arrives through getInt, which returns a primitive int rather than a boxed
        // value.
        return getInt(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public List<Long> buscarTodasAsContasAbertas(TipoPedidoEvlarix tipo) {
        // The order type is the only filter; each element of the result is read as a Long.
        EvlarixRequests.BuscarTodasAsContasAbertasRequest request = new EvlarixRequests.BuscarTodasAsContasAbertasRequest();
        request.setTipo(tipo);
        return getList(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, Long.class);
    }
    @Override
    public ContaClienteTO buscarUltimoBalcao() {
        // There are no inputs, so the result depends only on the helper and the string passed to
        // it.
        return getObjeto(DestaxaClient.IIiiIiiIIiIi(""), new StatelessRequest(), ContaClienteTO.class);
    }
    @Override
    public TravaConta travarConta(Long conta, TipoPedidoEvlarix tipoConta, String estacao, TipoEstacaoEvlarix tipoEstacao) {
        // Here the caller supplies the station and its type, unlike marcarContaComoImpressa, which
        // takes them from pc and a fixed DESKTOP.
        EvlarixRequests.TravarContaRequest request = new EvlarixRequests.TravarContaRequest();
        request.setConta(conta);
        request.setTipoConta(tipoConta);
        request.setEstacao(estacao);
        request.setTipoEstacao(tipoEstacao);
        return getObjeto(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, TravaConta.class);
    }
    @Override
    public void destravarConta(Long conta, TipoPedidoEvlarix tipoConta) {
        // Only the account number and type are set; no station goes into this request.
        EvlarixRequests.DestravarContaRequest request = new EvlarixRequests.DestravarContaRequest();
        request.setConta(conta);
        request.setTipoConta(tipoConta);
        consumir(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void destravarContasDaEstacao(String estacao) {
        // Clears by station name alone, with no account number.
        EvlarixRequests.DestravarContasEstacaoRequest request = new EvlarixRequests.DestravarContasEstacaoRequest();
        request.setEstacao(estacao);
        consumir(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public TravaConta getTravaConta(Long conta, TipoPedidoEvlarix tipoConta) {
        // Uses the same account-plus-type pair as travarConta, but without station fields, and
        // reads the result back as a TravaConta.
        EvlarixRequests.GetTravaContaRequest request = new EvlarixRequests.GetTravaContaRequest();
        request.setConta(conta);
        request.setTipoConta(tipoConta);
        return getObjeto(DestaxaClient.IIiiIiiIIiIi(""), request, TravaConta.class);
    }
    @Override
    public void pedidoConcluirTodasOrdensProducao(UUID hash) {
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        consumir(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public List<ReservaConta> buscarReservasDoDia(String nome, LocalDate data, TipoPedidoEvlarix tipoConta) {
        // The setters run in a different order from the parameters. Nothing here fills in a null
        // data or nome.
        EvlarixRequests.BuscarReservasDoDiaRequest request = new EvlarixRequests.BuscarReservasDoDiaRequest();
        request.setData(data);
        request.setTipoConta(tipoConta);
        request.setNome(nome);
        return getList(DestaxaClient.IIiiIiiIIiIi(""), request, ReservaConta.class);
    }
    @Override
    public Long incluirReserva(ReservaConta reserva) throws UnicoMensagemUsuarioException {
        // Inclusion, exclusion and change of a reservation all wrap the whole ReservaConta in
        // ReservaContaRequest. Inclusion is the only one that returns a value: a Long from
        // getLongEx.
        EvlarixRequests.ReservaContaRequest request = new EvlarixRequests.ReservaContaRequest();
        request.setReserva(reserva);
        return getLongEx(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void excluirReserva(ReservaConta reserva) throws UnicoMensagemUsuarioException {
        EvlarixRequests.ReservaContaRequest request = new EvlarixRequests.ReservaContaRequest();
        request.setReserva(reserva);
        consumirEx(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void alterarReserva(ReservaConta reserva) throws UnicoMensagemUsuarioException {
        EvlarixRequests.ReservaContaRequest request = new EvlarixRequests.ReservaContaRequest();
        request.setReserva(reserva);
        consumirEx(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public Cep cadastrarCep(String cep, Long codigoCidade, String bairro, String endereco, Long codigoTaxaEntrega, boolean realizaEntrega) throws UnicoMensagemUsuarioException {
        // realizaEntrega is a primitive boolean and is always set; codigoCidade and
        // codigoTaxaEntrega are boxed and may be null.
        EvlarixRequests.CadastrarCepRequest request = new EvlarixRequests.CadastrarCepRequest();
        request.setCep(cep);
        request.setCodigoCidade(codigoCidade);
        request.setBairro(bairro);
        request.setEndereco(endereco);
        request.setCodigoTaxaEntrega(codigoTaxaEntrega);
        request.setRealizaEntrega(realizaEntrega);
        return getObjetoEx(DestaxaClient.IIiiIiiIIiIi(""), request, Cep.class);
    }
    @Override
    public List<String> buscarEnderecosDaCidade(Long idCidade) {
        EvlarixRequests.BuscarEnderecosDaCidadeRequest request = new EvlarixRequests.BuscarEnderecosDaCidadeRequest();
        request.setIdCidade(idCidade);
        return getList(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, String.class);
    }
    @Override
    public Map<String, RastreioPedidoEvlarix> getRastreioPedidosIntegrados(TipoIntegracaoEvlarix tipoIntegracao) {
        // getMap is given String.class for keys and RastreioPedidoEvlarix.class for values, which
        // fixes the map's types.
        EvlarixRequests.RastreioPedidosIntegradosRequest request = new EvlarixRequests.RastreioPedidosIntegradosRequest();
        request.setTipoIntegracao(tipoIntegracao);
        return getMap(DestaxaClient.IIiiIiiIIiIi(""), request, String.class, RastreioPedidoEvlarix.class);
    }
    @Override
    public void ordemProducaoEmPreparo(UUID hash) {
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        consumir(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void ordemProducaoPronta(UUID hash) {
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        consumir(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void pedidoEmEntrega(UUID hash, Long idEntregador) {
        // Carries the same uuid field as UUIDRequest plus the delivery person's id.
        EvlarixRequests.PedidoEmEntregaRequest request = new EvlarixRequests.PedidoEmEntregaRequest();
        request.setUuid(hash);
        request.setIdEntregador(idEntregador);
        consumir(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void pedidoNaoEntregue(UUID hash) {
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        consumir(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void pedidoCancelarEntrega(UUID hash) {
        EvlarixRequests.UUIDRequest request = new EvlarixRequests.UUIDRequest();
        request.setUuid(hash);
        consumir(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void entregaConcluirTodas() {
        // The StatelessRequest carries no account or person, so this method passes nothing that
        // limits which deliveries are meant.
        StatelessRequest request = new StatelessRequest();
        consumir(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void setNumeroVagaParaRetirada(String numeroVaga, UUID hashConta) {
        // numeroVaga is a free-form String and is not checked here.
        EvlarixRequests.SetNumeroVagaParaRetiradaRequest request = new EvlarixRequests.SetNumeroVagaParaRetiradaRequest();
        request.setNumeroVaga(numeroVaga);
        request.setHashConta(hashConta);
        consumir(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public boolean isLocal() {
        // always false: this client talks to the remote service
        return 3>>2!=0;
    }
    @Override
    public List<ConsultaConta> consultarContas(ParametrosConsultaConta params) {
        // The query parameters are wrapped whole; each result element is read as a ConsultaConta.
        EvlarixRequests.ConsultarContasRequest request = new EvlarixRequests.ConsultarContasRequest();
        request.setParams(params);
        return getList(DestaxaClient.IIiiIiiIIiIi(""), request, ConsultaConta.class);
    }
    @Override
    public ContaCliente integrarConta(ContaCliente conta, String orderId, TipoIntegracaoEvlarix tipoIntegracao) throws UnicoMensagemUsuarioException {
        EvlarixRequests.IntegrarContaRequest request = new EvlarixRequests.IntegrarContaRequest();
        request.setConta(conta);
        request.setOrderId(orderId);
        request.setTipoIntegracao(tipoIntegracao);
        // numeroPdv is filled from getPC() at call time, so the caller cannot choose it.
        // cancelarContaIntegrada and marcarContaIntegradaComoImpressa set it the same way.
        request.setNumeroPdv(getPC().getNumeroPdv());
        return getObjetoEx(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, ContaCliente.class);
    }
    @Override
    public ContaCliente cancelarContaIntegrada(String orderId, TipoIntegracaoEvlarix tipoIntegracao) throws UnicoMensagemUsuarioException {
        EvlarixRequests.CancelarContaIntegradaRequest request = new EvlarixRequests.CancelarContaIntegradaRequest();
        request.setOrderId(orderId);
        request.setTipoIntegracao(tipoIntegracao);
        request.setNumeroPdv(getPC().getNumeroPdv());
        return getObjetoEx(DestaxaClient.IIiiIiiIIiIi(""), request, ContaCliente.class);
    }
    @Override
    public void marcarContaIntegradaComoImpressa(Long numeroConta, TipoPedidoEvlarix tipoConta) throws UnicoMensagemUsuarioException {
        EvlarixRequests.MarcarContaIntegradaComoImpressaRequest request = new EvlarixRequests.MarcarContaIntegradaComoImpressaRequest();
        // Identifies the account by number and type, whereas marcarContaComoImpressa uses the
        // account hash.
        request.setNumeroConta(numeroConta);
        request.setTipoConta(tipoConta);
        request.setNumeroPdv(getPC().getNumeroPdv());
        consumir(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void fecharConta(UUID hash, StatusContaCliente status, Integer coo, String ecfSerie, boolean destravarNumeracao) throws UnicoMensagemUsuarioException {
        // coo is a boxed Integer, so it may be null, while destravarNumeracao is a primitive and
        // is always set.
        EvlarixRequests.FecharContaRequest request = new EvlarixRequests.FecharContaRequest();
        request.setHashContaCliente(hash);
        request.setStatus(status);
        request.setCoo(coo);
        request.setEcfSerie(ecfSerie);
        request.setDestravarNumeracao(destravarNumeracao);
        consumirEx(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public void ordemProducaoItemPronto(UUID uuidItem) {
        // Acts on one item's uuid, whereas ordemProducaoPronta and
        // pedidoConcluirTodasOrdensProducao send a hash in a UUIDRequest.
        EvlarixRequests.OrdemProducaoItemProntoRequest request = new EvlarixRequests.OrdemProducaoItemProntoRequest();
        request.setUuidItem(uuidItem);
        consumir(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request);
    }
    @Override
    public Boolean existeOrdemAbertaParaConta(UUID hashConta) {
        // The Boolean result is read through getBoolean from a request holding only the account
        // hash.
        EvlarixRequests.ExisteOrdemAbertaParaContaRequest request = new EvlarixRequests.ExisteOrdemAbertaParaContaRequest();
        request.setHashConta(hashConta);
        return getBoolean(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public AgrupamentoConta agrupadorGetAgrupamentoConta(UUID hashConta) throws UnicoMensagemUsuarioException {
        EvlarixRequests.AgrupadorGetAgrupamentoContaRequest request = new EvlarixRequests.AgrupadorGetAgrupamentoContaRequest();
        // Uses getObjetoEx, in line with the checked exception declared here.
        request.setHashConta(hashConta);
        return getObjetoEx(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, AgrupamentoConta.class);
    }
    @Override
    public void marcarContaComoImpressa(UUID hashConta) throws UnicoMensagemUsuarioException {
        EvlarixRequests.MarcarContaComoImpressaRequest request = new EvlarixRequests.MarcarContaComoImpressaRequest();
        request.setHashConta(hashConta);
        // The station comes from the inherited pc field and the type is fixed to DESKTOP, so
        // callers pass only the account hash.
        request.setEstacao(pc.getNumeroPdv());
        request.setTipoEstacao(TipoEstacaoEvlarix.DESKTOP);
        consumirEx(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
    @Override
    public List<ContaCliente> buscarContasPorMesaComanda(Long mesaComanda) {
        // This method and the following three use request types from evdemex.dto.pdv instead of
        // EvlarixRequests nested classes.
        BuscarContasPorMesaComandaRequest request = new BuscarContasPorMesaComandaRequest();
        request.setMesaComanda(mesaComanda);
        return getList(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, ContaCliente.class);
    }
    @Override
    public List<String> buscarOrderIdsIntegracao(UUID hashConta) {
        BuscarOrderIdsIntegracaoRequest request = new BuscarOrderIdsIntegracaoRequest();
        request.setHashConta(hashConta);
        return getList(DestaxaClient.IIiiIiiIIiIi(""), request, String.class);
    }
    @Override
    public ContaCliente unirContas(ParametrosUnirConta params) throws UnicoMensagemUsuarioException {
        // ParametrosUnirConta is wrapped whole; no field of it is read here, and the result is
        // read as a ContaCliente.
        UnirContasRequest request = new UnirContasRequest();
        request.setParams(params);
        return getObjeto(GravaSupervisorControlePdv.IIiiIiiIIiIi(""), request, ContaCliente.class);
    }
    @Override
    public void desunirContas(ParametrosDesunirConta params) throws UnicoMensagemUsuarioException {
        // Like unirContas, this wraps its parameters whole, but it passes the request to
        // consumirEx and returns nothing.
        DesunirContasRequest request = new DesunirContasRequest();
        request.setParams(params);
        consumirEx(DestaxaClient.IIiiIiiIIiIi(""), request);
    }
}
