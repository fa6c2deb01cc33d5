/*
 * Connects the point-of-sale digital-wallet flow to the Shipay client. The constructor reads
 * credentials and an environment from the configuration. The overridden platform hooks then create
 * an order, query its status and cancel it. Creating an order builds a one-item request from the
 * sale and its buyer and turns the reply into a pending TransacaoCarteiraDigital. Cancelling
 * checks the remote status first, then cancels, and may wait and re-check before raising a
 * user-facing error. Every method that calls the platform goes through clientShipay, which the
 * constructor sets only when all three credentials are present.
 */
package Sistema.RN.CateriraDigital.Shipay;

import Sistema.RN.CateriraDigital.AbstractIntegradorCarteiraDigital;
import Sistema.RN.CateriraDigital.ParametrosCarteiraDigital;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.carteiradigital.shipay.ClientShipay;
import br.telnerio.commons.core.carteiradigital.shipay.model.CompradorShipay;
import br.telnerio.commons.core.carteiradigital.shipay.model.ItemPedidoShipay;
import br.telnerio.commons.core.carteiradigital.shipay.model.request.PedidoShipayRequest;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.StatusPedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoCarteiraDigital;
import br.telnerio.commons.domain.pojo.financeiro.TransacaoCarteiraDigital;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import evdemex.pojo.Cliente;

public class IntegradorShipay extends AbstractIntegradorCarteiraDigital {

    /**
     * Assigned only in the constructor, and only when token, idSeller and authKey are all
     * non-empty; otherwise it stays null.
     */
    private ClientShipay clientShipay;

    /**
     * Reads four configuration values through pc, which is usable here because super(parametros)
     * has already run.
     */
    public IntegradorShipay(ParametrosCarteiraDigital parametros) {
        super(parametros);
        final String token = pc.getConfiguracao().getString(ElginTefResult.IIiiIiiIIiIi(""));
        final String idSeller = pc.getConfiguracao().getString(PdvConfConectaECF.IIiiIiiIIiIi(""));
        final String authKey = pc.getConfiguracao().getString(ElginTefResult.IIiiIiiIIiIi(""));
        String ambiente = pc.getConfiguracao().getString(PdvConfConectaECF.IIiiIiiIIiIi(""));
        // When no environment is configured, one of two fixed values is chosen from a boolean
        // branch property of the session's filial.
        if (Util.stringNullOrEmpty(ambiente)) {

            if (PropriedadeRN.getInstance().getPropriedadeBoolean(pc.getSessao().getFilial(), 0x631f & 0x1ff9)) {
                ambiente = ElginTefResult.IIiiIiiIIiIi("");
            } else {
                ambiente = PdvConfConectaECF.IIiiIiiIIiIi("");
            }
        }

        // Logs the environment actually used, whether configured or derived from the fallback
        // above.
        pc.getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), ambiente);
        // A null or empty value in any of the three credentials leaves clientShipay unset; the
        // environment alone never blocks creation.
        if (!Util.stringNullOrEmpty(token) && !Util.stringNullOrEmpty(idSeller) && !Util.stringNullOrEmpty(authKey)) {
            this.clientShipay = new ClientShipay(ambiente, token, authKey, idSeller);
        }
    }

    @Override
    protected File getArquivoTransacoes() {
        // Builds a new File for the same fixed path on each call.
        return new File(ElginTefResult.IIiiIiiIIiIi(""));
    }

    @Override
    protected IntegradorCarteiraDigital getTipoIntegrador() {
        return IntegradorCarteiraDigital.SHIPAY;
    }


    /**
     * Delegates directly to clientShipay, so it depends on the constructor having created the
     * client.
     */
    public List<String> getCarteiras() throws UnicoMensagemUsuarioException {
        pc.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
        return clientShipay.getCarteiras();
    }

    @Override
    protected TransacaoCarteiraDigital plataformaCriarPedido(final OperacaoContexto operacaoContexto, final String carteira,
                                                             final BigDecimal valor) throws UnicoMensagemUsuarioException {

        final Operacao operacao = operacaoContexto.getOperacao();

        final CompradorShipay comprador = getComprador(operacaoContexto, operacao);

        // The request and item setters take double, so the amount is converted here, while the
        // transaction below keeps the original BigDecimal.
        final double valorPedido = valor.doubleValue();

        // The whole sale goes as a single item of quantity 1 priced at the total. For example, a
        // 25.90 sale sends one item of 1 x 25.90 and a total of 25.90.
        final ItemPedidoShipay itemPedidoShipay = new ItemPedidoShipay();

        itemPedidoShipay.setDescricao(PdvConfConectaECF.IIiiIiiIIiIi(""));
        itemPedidoShipay.setQuantidade(BigDecimal.ONE.doubleValue());
        itemPedidoShipay.setPreco(valorPedido);


        final PedidoShipayRequest pedidoRequest = new PedidoShipayRequest();
        pedidoRequest.setCarteira(carteira);
        // The operation's UUID is the order reference that ties the remote order to this sale; the
        // transaction gets its own separate random UUID further down.
        pedidoRequest.setReferencia(operacao.getUuid().toString());
        pedidoRequest.setTotal(valorPedido);
        pedidoRequest.setComprador(comprador);
        pedidoRequest.setItens(Collections.singletonList(itemPedidoShipay));

        pc.getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""),
                PdvConfConectaECF.IIiiIiiIIiIi(""));
        // Creates the order on the platform; the returned id becomes idPagamento, which the status
        // and cancel methods later receive as idPedido.
        final PedidoShipayResponse pedidoShipayResponse = clientShipay.criarPedido(pedidoRequest);

        pc.getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), pedidoShipayResponse.getId());

        // One timestamp feeds both data and dataHora so the date and the date-time of the
        // transaction always agree.
        final LocalDateTime dataHora = DataHoraFactory.getDataHora();


        final TransacaoCarteiraDigital transacaoCarteiraDigital = new TransacaoCarteiraDigital();
        transacaoCarteiraDigital.setIdPagamento(pedidoShipayResponse.getId());
        transacaoCarteiraDigital.setIntegrador(IntegradorCarteiraDigital.SHIPAY);
        // This method always returns the transaction as PENDENTE; approval is only learned later
        // through plataformaGetStatusPedido.
        transacaoCarteiraDigital.setStatus(StatusTransacaoCarteiraDigital.PENDENTE);
        transacaoCarteiraDigital.setCarteira(carteira);

        transacaoCarteiraDigital.setData(dataHora.toLocalDate());
        transacaoCarteiraDigital.setDataHora(dataHora);
        transacaoCarteiraDigital.setValor(valor);
        // Copies the QR code text and Pix provider from the reply so the payment can be presented
        // to the buyer.
        transacaoCarteiraDigital.setQrCode(pedidoShipayResponse.getQrCodeText());
        transacaoCarteiraDigital.setProvedorPix(pedidoShipayResponse.getProvedorPix());
        transacaoCarteiraDigital.setUuid(UUID.randomUUID());

        // When getComprador returns null, the name, document and phone on the transaction stay
        // unset.
        if (comprador != null) {
            transacaoCarteiraDigital.setNome(comprador.getNome());
            transacaoCarteiraDigital.setCnpjCpf(comprador.getCpf());
            transacaoCarteiraDigital.setTelefone(comprador.getFone());
        }

        return transacaoCarteiraDigital;

    }

    /**
     * An identified customer takes precedence over consumer data typed into the operation. Returns
     * null when neither is identified.
     */
    private CompradorShipay getComprador(OperacaoContexto operacaoContexto, Operacao operacao) {
        CompradorShipay comprador = null;
        if (operacaoContexto.isClienteIdentificado()) {
            final Cliente cliente = operacaoContexto.getCliente();
            comprador = new CompradorShipay();
            comprador.setCpf(cliente.getCpfCnpj());
            comprador.setNome(cliente.getNome());
            comprador.setEmail(cliente.getEmail());
            comprador.setFone(cliente.getTelefone());
        } else if (operacaoContexto.isConsumidorIdentificado()) {

            comprador = new CompradorShipay();
            comprador.setNome(operacao.getConsumidorNome());
            comprador.setCpf(operacao.getConsumidorCpfCnpj());
            comprador.setEmail(operacao.getEmail());
            comprador.setFone(operacao.getConsumidorTelefone());
        }
        return comprador;
    }

    /**
     * The valor and prevImpressaoCancelamento arguments are not used; the decision depends only on
     * the remote status of idPedido.
     */
    @Override
    protected void plataformaCancelarPagamento(final String idPedido, final BigDecimal valor, final String prevImpressaoCancelamento) throws UnicoMensagemUsuarioException {

        pc.getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
        final StatusPedidoShipayResponse statusPedidoResponse = clientShipay.getStatusPedido(idPedido);

        pc.getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), statusPedidoResponse.getStatus());

        // Cancellation is attempted only for two specific status values. Any other status makes
        // the method return without cancelling and without an error.
        if (statusPedidoResponse.getStatus().equals(ElginTefResult.IIiiIiiIIiIi("")) ||
                statusPedidoResponse.getStatus().equals(PdvConfConectaECF.IIiiIiiIIiIi(""))) {

            pc.getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), idPedido);
            final CancelaPedidoShipayResponse cancelaPedidoResponse = clientShipay.cancelarPedido(idPedido);

            pc.getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), cancelaPedidoResponse.getStatus());

            // One cancel status is treated as a failure and raised to the user. Every other status
            // is passed on, and aguardarCancelamentoPendente acts on only one of them.
            if (cancelaPedidoResponse.getStatus().equals(ElginTefResult.IIiiIiiIIiIi(""))) {
                throw new UnicoMensagemUsuarioException(PdvConfConectaECF.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
            } else {
                aguardarCancelamentoPendente(cancelaPedidoResponse.getStatus(), idPedido);
            }
        }
    }

    /**
     * Returns at once unless the cancel status matches one specific value. In that case it waits,
     * queries the order again and throws if the new status differs from the expected one.
     */
    private void aguardarCancelamentoPendente(final String status, final String idPedido) throws UnicoMensagemUsuarioException {
        if (!status.equals(PdvConfConectaECF.IIiiIiiIIiIi(""))) {
            return;
        }

        // The fixed pause gives the platform time to settle the cancellation before the second
        // query.
        Util.espera(10000);

        pc.getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
        // Consulta novamente o status do pedido após a espera
        final StatusPedidoShipayResponse statusPedidoResponse = clientShipay.getStatusPedido(idPedido);

        pc.getLog().escreve(ElginTefResult.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""), statusPedidoResponse.getStatus());

        // Any status other than the single expected value, including one that is still unchanged,
        // raises a user-facing error.
        if (!statusPedidoResponse.getStatus().equals(ElginTefResult.IIiiIiiIIiIi(""))) {
            throw new UnicoMensagemUsuarioException(PdvConfConectaECF.IIiiIiiIIiIi(""),
                    ElginTefResult.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Translates the platform's status string for idPedido into a StatusPedidoCarteiraDigital,
     * also carrying the paid value and txId.
     */
    @Override
    public StatusPedidoCarteiraDigital plataformaGetStatusPedido(String idPedido) throws UnicoMensagemUsuarioException {
        pc.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
        final StatusPedidoShipayResponse statusPedidoResponse = clientShipay.getStatusPedido(idPedido);
        pc.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), statusPedidoResponse.getStatus());
        pc.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""), statusPedidoResponse.getValorPago());
        final StatusPedidoCarteiraDigital statusPedidoCarteiraDigital = new StatusPedidoCarteiraDigital();
        // The paid value and txId are copied whatever the status turns out to be.
        statusPedidoCarteiraDigital.setValorPago(statusPedidoResponse.getValorPago());
        statusPedidoCarteiraDigital.setTxId(statusPedidoResponse.getTxId());

        final String status = statusPedidoResponse.getStatus();
        // The comparisons run in order and the first match wins. A status matching none of the six
        // leaves setStatus uncalled on the returned object.
        if (status.equals(PdvConfConectaECF.IIiiIiiIIiIi(""))) {
            statusPedidoCarteiraDigital.setStatus(StatusPedidoCarteiraDigital.Status.PENDENTE);
        } else if (status.equals(ElginTefResult.IIiiIiiIIiIi(""))) {
            statusPedidoCarteiraDigital.setStatus(StatusPedidoCarteiraDigital.Status.APROVADO);
        } else if (status.equals(PdvConfConectaECF.IIiiIiiIIiIi(""))) {
            statusPedidoCarteiraDigital.setStatus(StatusPedidoCarteiraDigital.Status.CANCELADO);
        } else if (status.equals(ElginTefResult.IIiiIiiIIiIi(""))) {
            statusPedidoCarteiraDigital.setStatus(StatusPedidoCarteiraDigital.Status.REEMBOLSO_PENDENTE);
        } else if (status.equals(PdvConfConectaECF.IIiiIiiIIiIi(""))) {
            statusPedidoCarteiraDigital.setStatus(StatusPedidoCarteiraDigital.Status.REEMBOLSADO);
        } else if (status.equals(ElginTefResult.IIiiIiiIIiIi(""))) {
            statusPedidoCarteiraDigital.setStatus(StatusPedidoCarteiraDigital.Status.EXPIRADO);
        }
        return statusPedidoCarteiraDigital;
    }



}
