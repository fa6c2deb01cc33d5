/*
 * Groups request payload types as static nested classes of a holder that cannot be instantiated.
 * Every nested class extends StatelessRequest and adds only private fields with plain getter and
 * setter pairs, so none validates or transforms its input. Boxed fields such as Long, UUID and
 * BigDecimal stay null until set, while int fields default to 0 and boolean fields to false.
 * Depending on the request, an account is named either by a UUID hash or by a Long number paired
 * with an order type.
 */
package evlarix.pojo.dto;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import evdemex.helper.transferenciaconta.ItemTransferencia;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.ParametrosProducaoEvlarix;
import evlarix.pojo.ReservaConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * Requisições enviadas pelo PDV ao serviço Evlarix do servidor.
 */
public final class EvlarixRequests {

    /**
     * Private constructor, so the outer class serves only as a namespace for the nested request
     * types.
     */
    private EvlarixRequests() {
    }

    /**
     * Carries one UUID account hash; ExisteOrdemAbertaParaContaRequest and
     * SetNumeroVagaParaRetiradaRequest use the same field name and type.
     */
    public static class AgrupadorGetAgrupamentoContaRequest extends StatelessRequest {
        private UUID hashConta;

        public UUID getHashConta() {
            return hashConta;
        }

        public void setHashConta(UUID hashConta) {
            this.hashConta = hashConta;
        }
    }

    /**
     * Paged listing by order type: limite and offset are primitive ints, so a request left unset
     * sends limite 0 and offset 0 rather than null.
     */
    public static class BuscarContasRequest extends StatelessRequest {
        private int limite;
        private int offset;
        private TipoPedidoEvlarix tipo;

        public int getLimite() {
            return limite;
        }

        public void setLimite(int limite) {
            this.limite = limite;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public TipoPedidoEvlarix getTipo() {
            return tipo;
        }

        public void setTipo(TipoPedidoEvlarix tipo) {
            this.tipo = tipo;
        }
    }

    /**
     * Carries only the Long city id, which is null when unset.
     */
    public static class BuscarEnderecosDaCidadeRequest extends StatelessRequest {
        private Long idCidade;

        public Long getIdCidade() {
            return idCidade;
        }

        public void setIdCidade(Long idCidade) {
            this.idCidade = idCidade;
        }
    }

    /**
     * Looks up by an external id held as a String together with the integration type, unlike
     * BuscarEntidadePorIdRequest, whose id is a Long.
     */
    public static class BuscarEntidadePorIdIntegracaoRequest extends StatelessRequest {
        private String id;
        /**
         * The String id is stored as given, with no trimming or case change applied here.
         */
        private TipoIntegracaoEvlarix tipoIntegracao;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public TipoIntegracaoEvlarix getTipoIntegracao() {
            return tipoIntegracao;
        }

        public void setTipoIntegracao(TipoIntegracaoEvlarix tipoIntegracao) {
            this.tipoIntegracao = tipoIntegracao;
        }
    }

    /**
     * Single Long id; its getter and setter have the same names as in
     * BuscarEntidadePorIdIntegracaoRequest but a different type, so the two are not
     * interchangeable.
     */
    public static class BuscarEntidadePorIdRequest extends StatelessRequest {
        private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    /**
     * Same shape as BuscarListaDeliveryPorClienteRequest, a single Long client id; only the class
     * type tells the two requests apart.
     */
    public static class BuscarListaDeliveryEmAbertoPorClienteRequest extends StatelessRequest {
        private Long idCliente;

        public Long getIdCliente() {
            return idCliente;
        }

        public void setIdCliente(Long idCliente) {
            this.idCliente = idCliente;
        }
    }

    /**
     * Single Long client id, structurally identical to the open-only variant above.
     */
    public static class BuscarListaDeliveryPorClienteRequest extends StatelessRequest {
        private Long idCliente;

        public Long getIdCliente() {
            return idCliente;
        }

        public void setIdCliente(Long idCliente) {
            this.idCliente = idCliente;
        }
    }

    /**
     * Keyed by the Long deliverer id, the same field that PedidoEmEntregaRequest and
     * ConcluirEntregaRequest carry.
     */
    public static class BuscarListaDeliveryPorEntregadorRequest extends StatelessRequest {
        private Long idEntregador;

        public Long getIdEntregador() {
            return idEntregador;
        }

        public void setIdEntregador(Long idEntregador) {
            this.idEntregador = idEntregador;
        }
    }

    /**
     * Wraps one ParametrosProducaoEvlarix object; the filter values live in that object, not here.
     */
    public static class BuscarListaOrdemProducaoRequest extends StatelessRequest {
        private ParametrosProducaoEvlarix parametros;

        public ParametrosProducaoEvlarix getParametros() {
            return parametros;
        }

        public void setParametros(ParametrosProducaoEvlarix parametros) {
            this.parametros = parametros;
        }
    }

    /**
     * Three independent filters: a date, a name and an account order type. Each is null when not
     * set, and nothing here requires any of them.
     */
    public static class BuscarReservasDoDiaRequest extends StatelessRequest {
        /**
         * LocalDate carries no time of day or zone, so this filter is a whole calendar date.
         */
        private LocalDate data;
        private String nome;
        private TipoPedidoEvlarix tipoConta;

        public LocalDate getData() {
            return data;
        }

        public void setData(LocalDate data) {
            this.data = data;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public TipoPedidoEvlarix getTipoConta() {
            return tipoConta;
        }

        public void setTipoConta(TipoPedidoEvlarix tipoConta) {
            this.tipoConta = tipoConta;
        }
    }

    /**
     * Carries only an order type, under the field name tipo rather than the tipoConta used by the
     * lock requests.
     */
    public static class BuscarTodasAsContasAbertasRequest extends StatelessRequest {
        private TipoPedidoEvlarix tipo;

        public TipoPedidoEvlarix getTipo() {
            return tipo;
        }

        public void setTipo(TipoPedidoEvlarix tipo) {
            this.tipo = tipo;
        }
    }

    /**
     * Registers a postal code with its address, district, Long city code and Long delivery-fee
     * code, plus a realizaEntrega flag that is false unless set.
     */
    public static class CadastrarCepRequest extends StatelessRequest {
        private String bairro;
        private String cep;
        private Long codigoCidade;
        private Long codigoTaxaEntrega;
        private String endereco;
        /**
         * Primitive, so the request can express only true or false and never an absent value,
         * unlike the boxed Long codes beside it.
         */
        private boolean realizaEntrega;

        public String getBairro() {
            return bairro;
        }

        public void setBairro(String bairro) {
            this.bairro = bairro;
        }

        public String getCep() {
            return cep;
        }

        public void setCep(String cep) {
            this.cep = cep;
        }

        public Long getCodigoCidade() {
            return codigoCidade;
        }

        public void setCodigoCidade(Long codigoCidade) {
            this.codigoCidade = codigoCidade;
        }

        public Long getCodigoTaxaEntrega() {
            return codigoTaxaEntrega;
        }

        public void setCodigoTaxaEntrega(Long codigoTaxaEntrega) {
            this.codigoTaxaEntrega = codigoTaxaEntrega;
        }

        public String getEndereco() {
            return endereco;
        }

        public void setEndereco(String endereco) {
            this.endereco = endereco;
        }

        public boolean isRealizaEntrega() {
            return realizaEntrega;
        }

        public void setRealizaEntrega(boolean realizaEntrega) {
            this.realizaEntrega = realizaEntrega;
        }
    }

    /**
     * Carries the same numeroPdv, orderId and tipoIntegracao trio as IntegrarContaRequest, but
     * without the account object.
     */
    public static class CancelarContaIntegradaRequest extends StatelessRequest {
        private String numeroPdv;
        private String orderId;
        private TipoIntegracaoEvlarix tipoIntegracao;

        public String getNumeroPdv() {
            return numeroPdv;
        }

        public void setNumeroPdv(String numeroPdv) {
            this.numeroPdv = numeroPdv;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public TipoIntegracaoEvlarix getTipoIntegracao() {
            return tipoIntegracao;
        }

        public void setTipoIntegracao(TipoIntegracaoEvlarix tipoIntegracao) {
            this.tipoIntegracao = tipoIntegracao;
        }
    }

    /**
     * Closes a delivery with the deliverer id, the full ContaCliente and seven separate BigDecimal
     * amounts, one per payment kind. No total is stored or computed here, and any amount left
     * unset stays null instead of zero.
     */
    public static class ConcluirEntregaRequest extends StatelessRequest {
        private Long idEntregador;
        /**
         * The whole ContaCliente travels with the request, not just its id or hash.
         */
        private ContaCliente pedido;
        private BigDecimal valorCartao;
        private BigDecimal valorCarteiraDigital;
        private BigDecimal valorCheque;
        private BigDecimal valorCrediario;
        private BigDecimal valorDinheiro;
        private BigDecimal valorOutros;
        /**
         * The amounts are fixed fields, so another payment kind needs its own field and accessor
         * pair in this class.
         */
        private BigDecimal valorPix;

        public Long getIdEntregador() {
            return idEntregador;
        }

        public void setIdEntregador(Long idEntregador) {
            this.idEntregador = idEntregador;
        }

        public ContaCliente getPedido() {
            return pedido;
        }

        public void setPedido(ContaCliente pedido) {
            this.pedido = pedido;
        }

        public BigDecimal getValorCartao() {
            return valorCartao;
        }

        public void setValorCartao(BigDecimal valorCartao) {
            this.valorCartao = valorCartao;
        }

        public BigDecimal getValorCarteiraDigital() {
            return valorCarteiraDigital;
        }

        public void setValorCarteiraDigital(BigDecimal valorCarteiraDigital) {
            this.valorCarteiraDigital = valorCarteiraDigital;
        }

        public BigDecimal getValorCheque() {
            return valorCheque;
        }

        public void setValorCheque(BigDecimal valorCheque) {
            this.valorCheque = valorCheque;
        }

        public BigDecimal getValorCrediario() {
            return valorCrediario;
        }

        public void setValorCrediario(BigDecimal valorCrediario) {
            this.valorCrediario = valorCrediario;
        }

        public BigDecimal getValorDinheiro() {
            return valorDinheiro;
        }

        public void setValorDinheiro(BigDecimal valorDinheiro) {
            this.valorDinheiro = valorDinheiro;
        }

        public BigDecimal getValorOutros() {
            return valorOutros;
        }

        public void setValorOutros(BigDecimal valorOutros) {
            this.valorOutros = valorOutros;
        }

        public BigDecimal getValorPix() {
            return valorPix;
        }

        public void setValorPix(BigDecimal valorPix) {
            this.valorPix = valorPix;
        }
    }

    /**
     * Wraps a single ParametrosConsultaConta holder.
     */
    public static class ConsultarContasRequest extends StatelessRequest {
        private ParametrosConsultaConta params;

        public ParametrosConsultaConta getParams() {
            return params;
        }

        public void setParams(ParametrosConsultaConta params) {
            this.params = params;
        }
    }

    /**
     * Names the account by its Long number plus order type, the same pair that
     * GetTravaContaRequest carries; TravarContaRequest adds the station fields.
     */
    public static class DestravarContaRequest extends StatelessRequest {
        private Long conta;
        private TipoPedidoEvlarix tipoConta;

        public Long getConta() {
            return conta;
        }

        public void setConta(Long conta) {
            this.conta = conta;
        }

        public TipoPedidoEvlarix getTipoConta() {
            return tipoConta;
        }

        public void setTipoConta(TipoPedidoEvlarix tipoConta) {
            this.tipoConta = tipoConta;
        }
    }

    /**
     * Carries only the station as a String, with no account number or type.
     */
    public static class DestravarContasEstacaoRequest extends StatelessRequest {
        private String estacao;

        public String getEstacao() {
            return estacao;
        }

        public void setEstacao(String estacao) {
            this.estacao = estacao;
        }
    }

    /**
     * Sends the account as a ContaClienteTO, whereas IntegrarContaRequest and
     * ConcluirEntregaRequest hold a ContaCliente.
     */
    public static class EnviarContaRequest extends StatelessRequest {
        private ContaClienteTO conta;

        public ContaClienteTO getConta() {
            return conta;
        }

        public void setConta(ContaClienteTO conta) {
            this.conta = conta;
        }
    }

    /**
     * Single UUID account hash, null until set.
     */
    public static class ExisteOrdemAbertaParaContaRequest extends StatelessRequest {
        private UUID hashConta;

        public UUID getHashConta() {
            return hashConta;
        }

        public void setHashConta(UUID hashConta) {
            this.hashConta = hashConta;
        }
    }

    /**
     * Account closing keyed by UUID hash with a target status. coo is a boxed Integer that may
     * stay null, while destravarNumeracao is a primitive boolean that defaults to false.
     */
    public static class FecharContaRequest extends StatelessRequest {
        private Integer coo;
        /**
         * Unlike coo, this cannot be null; leaving the setter uncalled means false.
         */
        private boolean destravarNumeracao;
        private String ecfSerie;
        private UUID hashContaCliente;
        /**
         * Target status as a StatusContaCliente value, null when the caller omits it.
         */
        private StatusContaCliente status;

        public Integer getCoo() {
            return coo;
        }

        public void setCoo(Integer coo) {
            this.coo = coo;
        }

        public boolean isDestravarNumeracao() {
            return destravarNumeracao;
        }

        public void setDestravarNumeracao(boolean destravarNumeracao) {
            this.destravarNumeracao = destravarNumeracao;
        }

        public String getEcfSerie() {
            return ecfSerie;
        }

        public void setEcfSerie(String ecfSerie) {
            this.ecfSerie = ecfSerie;
        }

        public UUID getHashContaCliente() {
            return hashContaCliente;
        }

        public void setHashContaCliente(UUID hashContaCliente) {
            this.hashContaCliente = hashContaCliente;
        }

        public StatusContaCliente getStatus() {
            return status;
        }

        public void setStatus(StatusContaCliente status) {
            this.status = status;
        }
    }

    /**
     * Carries a postal code as a String; no format is checked here, so punctuated and digits-only
     * forms pass through as given.
     */
    public static class GetCepRequest extends StatelessRequest {
        private String cep;

        public String getCep() {
            return cep;
        }

        public void setCep(String cep) {
            this.cep = cep;
        }
    }

    /**
     * Names the client by a String code, not by the Long idCliente used in the delivery lookups.
     */
    public static class GetNumeroDeContasPorClienteRequest extends StatelessRequest {
        private String codigoCliente;

        public String getCodigoCliente() {
            return codigoCliente;
        }

        public void setCodigoCliente(String codigoCliente) {
            this.codigoCliente = codigoCliente;
        }
    }

    /**
     * Same Long account number and order type pair as DestravarContaRequest.
     */
    public static class GetTravaContaRequest extends StatelessRequest {
        private Long conta;
        private TipoPedidoEvlarix tipoConta;

        public Long getConta() {
            return conta;
        }

        public void setConta(Long conta) {
            this.conta = conta;
        }

        public TipoPedidoEvlarix getTipoConta() {
            return tipoConta;
        }

        public void setTipoConta(TipoPedidoEvlarix tipoConta) {
            this.tipoConta = tipoConta;
        }
    }

    /**
     * Carries both a postal code and a Long region id; either may be null, since neither setter
     * checks its value.
     */
    public static class GetValorEntregaRequest extends StatelessRequest {
        private String cep;
        /**
         * Boxed, so a caller can send only the postal code and leave the region id null, or the
         * reverse.
         */
        private Long idRegiao;

        public String getCep() {
            return cep;
        }

        public void setCep(String cep) {
            this.cep = cep;
        }

        public Long getIdRegiao() {
            return idRegiao;
        }

        public void setIdRegiao(Long idRegiao) {
            this.idRegiao = idRegiao;
        }
    }

    /**
     * Holds the full ContaCliente together with numeroPdv, orderId and the integration type.
     * orderId here is a String, unlike the UUID orderId of PostProdutoRequest.
     */
    public static class IntegrarContaRequest extends StatelessRequest {
        private ContaCliente conta;
        private String numeroPdv;
        private String orderId;
        /**
         * Same enum type as in CancelarContaIntegradaRequest, so both requests can be built from
         * the same values.
         */
        private TipoIntegracaoEvlarix tipoIntegracao;

        public ContaCliente getConta() {
            return conta;
        }

        public void setConta(ContaCliente conta) {
            this.conta = conta;
        }

        public String getNumeroPdv() {
            return numeroPdv;
        }

        public void setNumeroPdv(String numeroPdv) {
            this.numeroPdv = numeroPdv;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public TipoIntegracaoEvlarix getTipoIntegracao() {
            return tipoIntegracao;
        }

        public void setTipoIntegracao(TipoIntegracaoEvlarix tipoIntegracao) {
            this.tipoIntegracao = tipoIntegracao;
        }
    }

    /**
     * Carries just a postal code String.
     */
    public static class IsRealizaEntregaRequest extends StatelessRequest {
        private String cep;

        public String getCep() {
            return cep;
        }

        public void setCep(String cep) {
            this.cep = cep;
        }
    }

    /**
     * Marks an account by its UUID hash and names the station twice over, as a String and as a
     * TipoEstacaoEvlarix.
     */
    public static class MarcarContaComoImpressaRequest extends StatelessRequest {
        private String estacao;
        private UUID hashConta;
        private TipoEstacaoEvlarix tipoEstacao;

        public String getEstacao() {
            return estacao;
        }

        public void setEstacao(String estacao) {
            this.estacao = estacao;
        }

        public UUID getHashConta() {
            return hashConta;
        }

        public void setHashConta(UUID hashConta) {
            this.hashConta = hashConta;
        }

        public TipoEstacaoEvlarix getTipoEstacao() {
            return tipoEstacao;
        }

        public void setTipoEstacao(TipoEstacaoEvlarix tipoEstacao) {
            this.tipoEstacao = tipoEstacao;
        }
    }

    /**
     * Names the account by Long number, order type and numeroPdv instead of by the UUID hash that
     * MarcarContaComoImpressaRequest uses.
     */
    public static class MarcarContaIntegradaComoImpressaRequest extends StatelessRequest {
        private Long numeroConta;
        private String numeroPdv;
        private TipoPedidoEvlarix tipoConta;

        public Long getNumeroConta() {
            return numeroConta;
        }

        public void setNumeroConta(Long numeroConta) {
            this.numeroConta = numeroConta;
        }

        public String getNumeroPdv() {
            return numeroPdv;
        }

        public void setNumeroPdv(String numeroPdv) {
            this.numeroPdv = numeroPdv;
        }

        public TipoPedidoEvlarix getTipoConta() {
            return tipoConta;
        }

        public void setTipoConta(TipoPedidoEvlarix tipoConta) {
            this.tipoConta = tipoConta;
        }
    }

    /**
     * Pairs a Long account number with an order type under the field name tipo.
     */
    public static class NumeroContaRequest extends StatelessRequest {
        /**
         * Boxed Long, so a null number is possible and is not the same as 0.
         */
        private Long numeroDaConta;
        private TipoPedidoEvlarix tipo;

        public Long getNumeroDaConta() {
            return numeroDaConta;
        }

        public void setNumeroDaConta(Long numeroDaConta) {
            this.numeroDaConta = numeroDaConta;
        }

        public TipoPedidoEvlarix getTipo() {
            return tipo;
        }

        public void setTipo(TipoPedidoEvlarix tipo) {
            this.tipo = tipo;
        }
    }

    /**
     * Names one item by its UUID in uuidItem.
     */
    public static class OrdemProducaoItemProntoRequest extends StatelessRequest {
        private UUID uuidItem;

        public UUID getUuidItem() {
            return uuidItem;
        }

        public void setUuidItem(UUID uuidItem) {
            this.uuidItem = uuidItem;
        }
    }

    /**
     * Pairs a deliverer id with a UUID; both are boxed and null until set.
     */
    public static class PedidoEmEntregaRequest extends StatelessRequest {
        private Long idEntregador;
        private UUID uuid;

        public Long getIdEntregador() {
            return idEntregador;
        }

        public void setIdEntregador(Long idEntregador) {
            this.idEntregador = idEntregador;
        }

        public UUID getUuid() {
            return uuid;
        }

        public void setUuid(UUID uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * Carries only the integration type.
     */
    public static class RastreioPedidosIntegradosRequest extends StatelessRequest {
        private TipoIntegracaoEvlarix tipoIntegracao;

        public TipoIntegracaoEvlarix getTipoIntegracao() {
            return tipoIntegracao;
        }

        public void setTipoIntegracao(TipoIntegracaoEvlarix tipoIntegracao) {
            this.tipoIntegracao = tipoIntegracao;
        }
    }

    /**
     * Wraps one ReservaConta object as its whole payload.
     */
    public static class ReservaContaRequest extends StatelessRequest {
        private ReservaConta reserva;

        public ReservaConta getReserva() {
            return reserva;
        }

        public void setReserva(ReservaConta reserva) {
            this.reserva = reserva;
        }
    }

    /**
     * Flags a client, given by String code, with the trote boolean and a free-text obs.
     */
    public static class SetClienteTroteRequest extends StatelessRequest {
        private String codigoCliente;
        private String obs;
        /**
         * Primitive and false by default, so clearing the flag and never setting it look the same.
         */
        private boolean trote;

        public String getCodigoCliente() {
            return codigoCliente;
        }

        public void setCodigoCliente(String codigoCliente) {
            this.codigoCliente = codigoCliente;
        }

        public String getObs() {
            return obs;
        }

        public void setObs(String obs) {
            this.obs = obs;
        }

        public boolean isTrote() {
            return trote;
        }

        public void setTrote(boolean trote) {
            this.trote = trote;
        }
    }

    /**
     * Ties a String numeroVaga to the account UUID hash; because the number is kept as text,
     * leading zeros are preserved.
     */
    public static class SetNumeroVagaParaRetiradaRequest extends StatelessRequest {
        private UUID hashConta;
        private String numeroVaga;

        public UUID getHashConta() {
            return hashConta;
        }

        public void setHashConta(UUID hashConta) {
            this.hashConta = hashConta;
        }

        public String getNumeroVaga() {
            return numeroVaga;
        }

        public void setNumeroVaga(String numeroVaga) {
            this.numeroVaga = numeroVaga;
        }
    }

    /**
     * Carries only an order type in the field tipo.
     */
    public static class TipoPedidoRequest extends StatelessRequest {
        private TipoPedidoEvlarix tipo;

        public TipoPedidoEvlarix getTipo() {
            return tipo;
        }

        public void setTipo(TipoPedidoEvlarix tipo) {
            this.tipo = tipo;
        }
    }

    /**
     * Transfer payload: the source account is given by UUID hash and the destination by Long
     * number plus order type, together with the items to move, the user id, a service-fee
     * percentage and a couvert amount.
     */
    public static class TransferirContaRequest extends StatelessRequest {
        private String detalhesDivisao;
        private UUID hashContaOrigem;
        private Long idUsuario;
        /**
         * setItens keeps the caller's list reference and getItens returns it unchanged, so later
         * changes to that list show through the request.
         */
        private List<ItemTransferencia> itens;
        /**
         * Primitive int, so an unset head count is sent as 0.
         */
        private int numPessoas;
        private Long numeroContaDestino;
        /**
         * The BigDecimal percentage and amount are stored as given, with no scale or range applied
         * by this class.
         */
        private BigDecimal percentualTaxaServico;
        private TipoPedidoEvlarix tipoPedidoDestino;
        /**
         * One fee percentage and one couvert value are carried for the whole transfer, not one per
         * item.
         */
        private BigDecimal valorProdutoCouvertArtistico;

        public String getDetalhesDivisao() {
            return detalhesDivisao;
        }

        public void setDetalhesDivisao(String detalhesDivisao) {
            this.detalhesDivisao = detalhesDivisao;
        }

        public UUID getHashContaOrigem() {
            return hashContaOrigem;
        }

        public void setHashContaOrigem(UUID hashContaOrigem) {
            this.hashContaOrigem = hashContaOrigem;
        }

        public Long getIdUsuario() {
            return idUsuario;
        }

        public void setIdUsuario(Long idUsuario) {
            this.idUsuario = idUsuario;
        }

        public List<ItemTransferencia> getItens() {
            return itens;
        }

        public void setItens(List<ItemTransferencia> itens) {
            this.itens = itens;
        }

        public int getNumPessoas() {
            return numPessoas;
        }

        public void setNumPessoas(int numPessoas) {
            this.numPessoas = numPessoas;
        }

        public Long getNumeroContaDestino() {
            return numeroContaDestino;
        }

        public void setNumeroContaDestino(Long numeroContaDestino) {
            this.numeroContaDestino = numeroContaDestino;
        }

        public BigDecimal getPercentualTaxaServico() {
            return percentualTaxaServico;
        }

        public void setPercentualTaxaServico(BigDecimal percentualTaxaServico) {
            this.percentualTaxaServico = percentualTaxaServico;
        }

        public TipoPedidoEvlarix getTipoPedidoDestino() {
            return tipoPedidoDestino;
        }

        public void setTipoPedidoDestino(TipoPedidoEvlarix tipoPedidoDestino) {
            this.tipoPedidoDestino = tipoPedidoDestino;
        }

        public BigDecimal getValorProdutoCouvertArtistico() {
            return valorProdutoCouvertArtistico;
        }

        public void setValorProdutoCouvertArtistico(BigDecimal valorProdutoCouvertArtistico) {
            this.valorProdutoCouvertArtistico = valorProdutoCouvertArtistico;
        }
    }

    /**
     * Lock request naming the account by Long number and order type, and the station by both a
     * String name and a TipoEstacaoEvlarix; the unlock request carries no station.
     */
    public static class TravarContaRequest extends StatelessRequest {
        private Long conta;
        private String estacao;
        /**
         * tipoConta and tipoEstacao are separate enums; setting one does not fill in the other.
         */
        private TipoPedidoEvlarix tipoConta;
        private TipoEstacaoEvlarix tipoEstacao;

        public Long getConta() {
            return conta;
        }

        public void setConta(Long conta) {
            this.conta = conta;
        }

        public String getEstacao() {
            return estacao;
        }

        public void setEstacao(String estacao) {
            this.estacao = estacao;
        }

        public TipoPedidoEvlarix getTipoConta() {
            return tipoConta;
        }

        public void setTipoConta(TipoPedidoEvlarix tipoConta) {
            this.tipoConta = tipoConta;
        }

        public TipoEstacaoEvlarix getTipoEstacao() {
            return tipoEstacao;
        }

        public void setTipoEstacao(TipoEstacaoEvlarix tipoEstacao) {
            this.tipoEstacao = tipoEstacao;
        }
    }

    /**
     * Generic holder for a single UUID.
     */
    public static class UUIDRequest extends StatelessRequest {
        private UUID uuid;

        public UUID getUuid() {
            return uuid;
        }

        public void setUuid(UUID uuid) {
            this.uuid = uuid;
        }
    }
}
