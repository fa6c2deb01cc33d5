/*
 * Runs a card payment through the Scope flow. pagar opens a session, starts a credit, debit or
 * virtual-card purchase by the request's payment form, calls the inherited continuarFuncao, and
 * then reads the transaction's fields through a client handler into a TefPgtoResponse.
 * isRespostaAutomatica is overridden so that some flow states are answered from the request
 * instead of through the view. The fields client, status, dado and cupom come from ScopeFluxo and
 * are shared with it. The response must be read only after continuarFuncao returns, because it
 * uses the handler and coupon that the flow leaves behind.
 */
package br.telnerio.tef.infraestrutura.scope;

import br.telnerio.tef.domain.enums.TefFormaPagamento;
import br.telnerio.tef.domain.enums.TefParcelamento;
import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.TefNumberUtil;

import unnamed.IIIiIiiiIi;

class ScopePagamento extends ScopeFluxo {

    private final TefRequest request;

    public ScopePagamento(final TefRequest request, final UniTefView view, final ScopeTef tef) {
        super(request, view, tef);
        this.request = request;
    }

    /**
     * The steps must run in this order. A non-zero start code throws in iniciarPagamento, so the
     * flow never continues and no response is built.
     */
    public TefPgtoResponse pagar() throws UniTefException {
        abrirSessao();
        iniciarPagamento();
        continuarFuncao();
        return getResponse();
    }

    @Override
    protected boolean isRespostaAutomatica() {
        UniTefFormaPagamento forma = request.getFormaPagamento();
        // estados do fluxo Scope respondidos automaticamente com os dados da requisicao
        if (this.status == 64521) {
            this.dado.Work = forma.isAvista() ? "" : "";
        } else if (this.status == 64564) {
            // The value is shifted two decimal places and sent without a point: 12.34 becomes
            // "1234", and 12.3 becomes "1230".
            this.dado.Work = request.getValor().movePointRight(2).toString();
        } else if (this.status == 64522) {
            this.dado.Work = forma.isParcAdm() ? "" : "";
        } else if (this.status == 64526) {
            this.dado.Work = Integer.toString(request.getParcelas());
        }
        // True means an automatic answer is ready, which happens only when Work is non-empty.
        return !this.dado.Work.isEmpty();
    }


    /**
     * Any form other than CREDITO or DEBITO falls through to the virtual-card purchase.
     */
    private void iniciarPagamento() throws UniTefException {
        final TefFormaPagamento tefFormaPagamento = this.request.getFormaPagamento().getTefFormaPagamento();
        final int retorno;
        if (tefFormaPagamento == TefFormaPagamento.CREDITO) {
            retorno = this.client.compraCredito(this.request.getValor());
        } else if (tefFormaPagamento == TefFormaPagamento.DEBITO) {
            retorno = this.client.compraDebito(this.request.getValor());
        } else {
            retorno = this.client.compraCartaoVirtual(this.request.getValor());
        }
        if (retorno != 0) {
            throw ScopeErro.excecao(retorno, IIIiIiiiIi.iiIIIIIIii(""));
        }
    }

    private TefPgtoResponse getResponse() throws UniTefException {
        // Every read below uses this single handler. Fields are chosen by one-bit masks, for
        // example 1 << 18 = 262144.
        final int handler = this.client.obtemHandler(0);

        // numero do cartao
        final String dados = this.client.getBit1(handler, 1, IIIiIiiiIi.iiIIIIIIii(""));

        // data e hora da transacao
        final String data = this.client.getBit1(handler, 16, IIIiIiiiIi.iiIIIIIIii(""));
        final String hora = this.client.getBit1(handler, 8, IIIiIiiiIi.iiIIIIIIii(""));

        // codigo autorizacao
        final String autorizacao = this.client.getBit1(handler, 256, IIIiIiiiIi.iiIIIIIIii(""));

        // nsu tef / nsu host
        final String nsuHost = this.client.getBit1(handler, 16384, IIIiIiiiIi.iiIIIIIIii(""));
        final String nsuTef = this.client.getBit1(handler, 4, IIIiIiiiIi.iiIIIIIIii(""));

        // bandeira
        final String codigoBandeira = this.client.getBit1(handler, 1 << 18, IIIiIiiiIi.iiIIIIIIii(""));
        final String nomeBandeira = this.client.getBit1(handler, 1 << 23, IIIiIiiiIi.iiIIIIIIii("")).toUpperCase();
        final String codigoRede = this.client.getBit1(handler, 1 << 22, IIIiIiiiIi.iiIIIIIIii(""));
        final String nomeRede = this.client.getBit1(handler, 1 << 24, IIIiIiiiIi.iiIIIIIIii(""));

        // tipo financiamento (forma pagamento)
        final String tipo = this.client.getBit1(handler, 1 << 19, IIIiIiiiIi.iiIIIIIIii(""));

        // dados da transacao
        final String dadosTransacao = this.client.getBit2(handler, 256, IIIiIiiiIi.iiIIIIIIii(""));
        final String txId = this.client.getBit4(handler, 16384, IIIiIiiiIi.iiIIIIIIii(""));

        final int qtdParcelas = TefNumberUtil.toInt(this.client.getBit1(handler, 4096, IIIiIiiiIi.iiIIIIIIii("")));

        final TefPgtoResponse response = new TefPgtoResponse();
        response.setNsuHost(nsuHost);
        response.setNsu(nsuTef);
        response.setNomeRede(nomeRede);
        response.setCodigoRede(codigoRede);
        // A parsed count of 0 is reported as one instalment, so cash sales never show zero.
        response.setParcelas(qtdParcelas == 0 ? 1 : qtdParcelas);
        response.setCodigoBandeira(codigoBandeira);
        response.setNomeBandeira(nomeBandeira);
        response.setAutorizacao(autorizacao);
        response.setTefFormaPagamento(getFormaPagamento(tipo));
        response.setParcelamento(getParcelamento(dadosTransacao));
        response.setTxId(txId);
        // Only the customer copy gets the coupon header in front. The store copy is used as is.
        response.setViaCliente(this.cupom.cabec + this.cupom.cpCliente);
        response.setViaLoja(this.cupom.cpLoja);
        response.setValor(this.request.getValor());
        response.setDataHoraTransacao(toDataTransacao(data, hora));

        extrairNumeroCartao(response, dados);

        return response;
    }


    /**
     * One specific tipo answer marks the sale as voucher. Any other answer echoes the form the
     * request asked for.
     */
    private TefFormaPagamento getFormaPagamento(String tipo) {
        if (tipo.equals(IIIiIiiiIi.iiIIIIIIii("")))
            return TefFormaPagamento.VOUCHER;
        else
            return this.request.getFormaPagamento().getTefFormaPagamento();
    }

    /**
     * The two checks run in order. Anything that matches neither falls back to AVISTA.
     */
    private TefParcelamento getParcelamento(String dadosTransacao) {
        if (dadosTransacao.equals(IIIiIiiiIi.iiIIIIIIii("")))
            return TefParcelamento.ADMINISTRADORA;
        if (dadosTransacao.equals(IIIiIiiiIi.iiIIIIIIii("")))
            return TefParcelamento.ESTABELECIMENTO;
        return TefParcelamento.AVISTA;
    }

    private void extrairNumeroCartao(final TefPgtoResponse response, final String dados) {
        // Only a 16-character card number is split. Any other length leaves BIN and trailing
        // digits unset. Example: "1234567890123456" gives "12345" and "3456".
        if (dados.length() == 16) {
            response.setBin(dados.substring(0, 5));
            response.setUltimosDigitosBin(dados.substring(12));
        }
    }

}
