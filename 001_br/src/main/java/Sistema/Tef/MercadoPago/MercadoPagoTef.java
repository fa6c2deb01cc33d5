/*
 * Implements the Tef contract for the Mercado Pago integration. inicializaTransacao routes a
 * payment or a refund to a UI action that receives a lazily built API client. Transactions
 * reported back through addTransacao are kept in a list that drives isTransacaoPendente. That list
 * is either refunded one by one in the background by finalizaTransacaoPendente or dropped by
 * finalizaTransacoes. Card reading, PIN, track and pinpad methods return fixed values or do
 * nothing.
 */
package Sistema.Tef.MercadoPago;

import Sistema.Control.MercadoPago.MercadoPagoEstornoAcao;
import Sistema.Control.MercadoPago.MercadoPagoMenuPagamentoAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.ValorAcao;
import Sistema.Model.BufferPagamento;
import Sistema.RN.Mercafacil.PerguntaClubeMercafacil;
import Sistema.Tef.DocumentoCorrespondenteBancario;
import Sistema.Tef.RetornoBinCartao;
import Sistema.Tef.RetornoPinpad;
import Sistema.Tef.Tef;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.mercadopago.pagamentos.ClientMPPagamento;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class MercadoPagoTef extends Tef {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * Built on first use by iniciarCliente and then reused for every later operation.
     */
    private ClientMPPagamento client;
    /**
     * Filled by addTransacao; a non-empty list is what makes isTransacaoPendente true.
     */
    private List<MercadoPagoTransacao> transacoes = new ArrayList<>();

    @Override
    public IntegracaoTef getIntegracao() {
        return IntegracaoTef.MERCADO_PAGO;
    }

    private void iniciarCliente() {
        // The configured key is decrypted only when the client is first created. On an empty key
        // the method shows a message and returns with client still null.
        if (client == null) {
            String key = pc.getConfiguracao().getString(DocumentoCorrespondenteBancario.IIiiIiiIIiIi(""));
            if (Util.stringNullOrEmpty(key)) {
                pc.exibeMensagem(PerguntaClubeMercafacil.IIiiIiiIIiIi(""), DocumentoCorrespondenteBancario.IIiiIiiIIiIi(""));
                return;
            }

            client = new ClientMPPagamento(UnicoCrypt.decript(key));
        }
    }

    @Override
    public void inicializaTransacao(int operacao, int parcelas, BigDecimal valor, String texto) {
        // Operation 0 starts a payment; any other value starts a refund through
        // MercadoPagoEstornoAcao.
        if (operacao == 0) {
            // valor abaixo do mínimo
            if (valor.compareTo(BigDecimal.ONE) < 0) {
                pc.exibeMensagem(PerguntaClubeMercafacil.IIiiIiiIIiIi(""), DocumentoCorrespondenteBancario.IIiiIiiIIiIi(""));
                BufferPagamento pagamento = pc.getOperacaoContexto().getBufferPagamento();
                // The rejected installments and value are cleared from the shared payment buffer,
                // so they are not kept there when ValorAcao runs.
                pagamento.setNumeroParcelas(null);
                pagamento.setValor(null);

                pc.executaAcao(new ValorAcao());
                return;
            }
            iniciarCliente();
            pc.executaAcao(new MercadoPagoMenuPagamentoAcao(client, parcelas, valor));
        } else {
            iniciarCliente();
            pc.executaAcao(new MercadoPagoEstornoAcao(client));
        }
    }

    @Override
    public boolean finalizaTransacaoPendente(boolean bloqueante, boolean windowsOk) throws UnicoMensagemUsuarioException {
        // Only the non-blocking call does any work: it refunds every recorded transaction on a
        // DoInBackGround task and clears the list afterwards. A blocking call leaves the list
        // untouched. The result is true in both cases.
        if (!bloqueante) {
            new DoInBackGround(PerguntaClubeMercafacil.IIiiIiiIIiIi("")).executar(() -> {
                for (MercadoPagoTransacao transacao : transacoes) {
                    cancelarLoop(transacao);
                }
                // Cleared only after every refund loop has ended, including any retries the user
                // accepted.
                transacoes.clear();
            });
        }

        return true;
    }

    private void cancelarLoop(MercadoPagoTransacao transacao) {
        // Repeats until cancelar returns false, which happens when the request was sent or the
        // user declines a retry.
        boolean repetir = false;
        do {
            repetir = cancelar(transacao);
        } while (repetir);
    }

    // Returns true when the user asks to retry after the service was unavailable
    private boolean cancelar(MercadoPagoTransacao transacao) {
        boolean repetir = false;
        try {
            HttpClientResponse response;
            // PIX transactions are refunded as a payment and all others as an order, each using
            // the stored id.
            if (transacao.getTipo() == TipoTransacaoMercadoPago.PIX) {
                // A new random UUID is generated for every attempt, so each retry sends a
                // different value.
                response = client.estornoPagamento(transacao.getId(), UUID.randomUUID());
            } else {
                response = client.estornoOrder(transacao.getId(), UUID.randomUUID());
            }

            // A response that is not "created" only shows a message; it does not trigger a retry.
            if (!response.isCreated()) {
                pc.exibeMensagem(DocumentoCorrespondenteBancario.IIiiIiiIIiIi(""), PerguntaClubeMercafacil.IIiiIiiIIiIi(""));
            }
        } catch (UnicoServicoIndisponivelException e) {
            // Only a service-unavailable error asks the user. Confirming makes cancelarLoop try
            // again; refusing ends the loop for this transaction.
            repetir = pc.confirma(DocumentoCorrespondenteBancario.IIiiIiiIIiIi(""), "", PerguntaClubeMercafacil.IIiiIiiIIiIi(""));
        }

        return repetir;
    }

    @Override
    public void finalizaTransacoes() {
        // Drops the recorded transactions without refunding them.
        transacoes.clear();
    }

    @Override
    public boolean leCartaoMagnetico(String mensagem) {
        return false;
    }

    @Override
    public String leSenha(String mensagem, String chaveNegativo) {
        return null;
    }

    @Override
    public void cancelaLeituraCartaoMagnetico() {
    }

    @Override
    public String getTrilha1() {
        return null;
    }

    @Override
    public String getTrilha2() {
        return null;
    }

    @Override
    public int getTipoTransacao() {
        return 0;
    }

    @Override
    public String getTerminal() {
        return null;
    }

    @Override
    public boolean isTransacaoPendente() {
        return !transacoes.isEmpty();
    }

    @Override
    public void confirmaCupomFechadoTef() {

    }

    @Override
    public RetornoPinpad getCpf(AtomicBoolean cancelado) {
        // Reports that CPF entry is not implemented for this integration.
        return RetornoPinpad.NAO_IMPLEMENTADO;
    }

    @Override
    public RetornoBinCartao getBinCartao(boolean exibeMensagem, Consumer<String> mensagem, AtomicBoolean cancelado) {
        return null;
    }

    @Override
    public void escreveMensagemPinpad(String mensagem) {
    }

    @Override
    public boolean isDllDisponivel() {
        // Always false for this integration.
        return false;
    }

    /**
     * Records a transaction so that a later non-blocking finalizaTransacaoPendente can refund it.
     */
    public void addTransacao(MercadoPagoTransacao transacao) {
        transacoes.add(transacao);
    }
}
