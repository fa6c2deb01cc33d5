/*
 * Refunds the Mercado Pago wallet and PIX payments of an operation found by the inherited search.
 * executa checks the client, prepares the menu and standby panel, then lets BuscaOperacaoAcao
 * search. The result arrives in executaProximaAcao, which loads the operation's payments, filters
 * them and asks for confirmation. It then runs the refunds in the background and restarts this
 * action. Each payment is retried while the service reports itself unavailable and the operator
 * agrees.
 */
package Sistema.Control.MercadoPago;

import Sistema.Control.BuscaOperacaoAcao;
import Sistema.Control.OutrasFuncoesAcao;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.View.DoInBackGround;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.mercadopago.pagamentos.ClientMPPagamento;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import evdemex.dto.pdv.BuscaOperacaoRequest;

public class MercadoPagoEstornoAcao extends BuscaOperacaoAcao {

    private final ClientMPPagamento client;

    public MercadoPagoEstornoAcao(ClientMPPagamento client) {
        super(new OutrasFuncoesAcao());
        this.client = client;
    }

    @Override
    public void executa() {

        getPC().getLog().escreve(Log.ACAO, this.getClass().getSimpleName());

        // With no client nothing can be refunded, so control goes back to the return action given
        // to the superclass constructor.
        if (this.client == null) {
            getPC().executaAcao(this.getAcaoRetorno());
            return;
        }

        this.getPC().getPainelMenu().iniciaMenu();
        this.getPC().getPainelMenu().habilitaESC(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));

        this.getPC().setaAreaDisplay(new PainelStandBy(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")));

        // The search starts last, after the menu and display are ready.
        super.executa();
    }

    @Override
    public void executaProximaAcao(BuscaOperacaoRequest busca) throws UnicoMensagemUsuarioException {
        Operacao operacao;

        // An operation that cannot be found stops the flow with a user-facing message.
        if ((operacao = this.getOperacao(busca)) == null) {
            throw new UnicoMensagemUsuarioException(
                    MensagemCupomNaoFiscal.IIiiIiiIIiIi(""),
                    ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi("")
            );
        }
        List<Pagamento> pagamentos
                = PagamentoRN
                .getInstance()
                .buscarListaPorOperacao(operacao.getId());

        this.cancelarPagamentos(pagamentos);
    }

    private void cancelarPagamentos(List<Pagamento> pagamentos) throws UnicoMensagemUsuarioException {
        List<Pagamento> filtrados;

        // Keeps only payments integrated through MERCADO_PAGO whose TEF form id equals the wallet
        // or PIX id. An empty result throws before any confirmation or refund.
        if ((filtrados = pagamentos
                .stream()
                .filter(p -> (p.getIntegracaoTef() == IntegracaoTef.MERCADO_PAGO
                && (p.getTefFormaPagamento().compareTo(TipoFormaPagamentoTef.CARTEIRA_DIGITAL.getId()) == 0
                || p.getTefFormaPagamento().compareTo(TipoFormaPagamentoTef.PIX.getId()) == 0))).collect(Collectors.toList())).isEmpty()) {
            throw new UnicoMensagemUsuarioException(
                    MensagemCupomNaoFiscal.IIiiIiiIIiIi(""),
                    ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));
        }

        // Declining sends nothing to the service and returns to the return action.
        if (!this.getPC().confirma(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), null, ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""))) {
            this.getPC().executaAcao(this.getAcaoRetorno());
            return;
        }

        // The refunds run inside DoInBackGround. A fresh MercadoPagoEstornoAcao with the same
        // client is then started so another operation can be searched.
        new DoInBackGround(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""))
                .executar(()
                        -> this.cancelarPagamentosMP(filtrados)
                );

        this.getPC().executaAcao(new MercadoPagoEstornoAcao(this.client));
    }

    private void cancelarPagamentosMP(List<Pagamento> pagamentos) {
        // Counts successful refunds. If even one fails, the count differs from the list size and
        // the first message is chosen; only full success reaches the second.
        int cancelados = 0;

        for (Pagamento pagamento : pagamentos) {
            if (this.cancelarPagamento(pagamento)) {
                cancelados++;
            }
        }

        if (cancelados != pagamentos.size()) {
            this.getPC().exibeMensagem(
                    ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""),
                    MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
        } else {
            this.getPC().exibeMensagem(
                    ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""),
                    MensagemCupomNaoFiscal.IIiiIiiIIiIi(""));
        }
    }

    private boolean cancelarPagamento(Pagamento pagamento) {
        boolean tentarNovamente = true;
        boolean estornoOk = false;
        // Each payment gets its own key, and that same key is sent on every retry for it.
        UUID uuidKey = UUID.randomUUID();

        // Repete enquanto o serviço estiver indisponível e o operador confirmar nova tentativa
        while (tentarNovamente) {
            try {
                // PIX payments go through estornoPagamento. Others go through estornoOrder, where
                // a response that is not created still counts as success if its error list
                // contains the given message.
                if (pagamento.getTefFormaPagamento().compareTo(TipoFormaPagamentoTef.PIX.getId()) == 0) {
                    estornoOk = this.client.estornoPagamento(pagamento.getAutorizacao(), uuidKey).isCreated();
                } else {
                    HttpClientResponse response;
                    estornoOk = (response = this.client.estornoOrder(pagamento.getAutorizacao(), uuidKey)).isCreated()
                            || this.client.getErros(response).contains(ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));
                }
                // Any response, successful or not, ends the loop; only
                // UnicoServicoIndisponivelException leads to another try, and other exceptions
                // propagate.
                tentarNovamente = false;
            } catch (UnicoServicoIndisponivelException u) {
                // If the operator declines the retry, the loop ends with estornoOk still false, so
                // the payment counts as not cancelled.
                tentarNovamente = this
                        .getPC()
                        .confirma(MensagemCupomNaoFiscal.IIiiIiiIIiIi(""), "", ConfiguracaoEstacionamentoPdv.IIiiIiiIIiIi(""));
            }
        }
        return estornoOk;
    }
}
