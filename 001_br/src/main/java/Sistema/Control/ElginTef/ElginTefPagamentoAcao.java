/*
 * Handles the end of an Elgin TEF payment as the two hooks inherited from ElginTefAcao. On failure
 * it shows the result's error message and runs FinalizaAcao. On success it builds a ComprovanteTef
 * from the result's tef map and the pending ElginTefTransacao, then stores it in the context's
 * BufferPagamento. After that it moves on to the next finalization action.
 */
package Sistema.Control.ElginTef;

import Sistema.Control.FinalizaAcao;
import Sistema.Model.BufferPagamento;
import Sistema.Periferico.LeitorCodigoBarrasSerial;
import Sistema.Periferico.PosteSinalizador.PosteSinalizadorFactory;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.Tef.Elgin.TipoTransacaoElgin;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;

import java.util.Map;

public class ElginTefPagamentoAcao extends ElginTefAcao {

    public ElginTefPagamentoAcao(ElginTefClient client, ElginTefTransacao tefTransacao) {
        super(client, tefTransacao);
    }

    @Override
    protected void abortarTransacao(ElginTefResult result) {
        getPC().exibeMensagem(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""), result.getMensagemErro());
        getPC().executaAcao(new FinalizaAcao());
    }

    @Override
    protected void finalizarTransacao(ElginTefResult result) {
        // The receipt is built first because the due-date lookup and the buffer steps below read
        // its network, brand, installments and NSU.
        ComprovanteTef comprovanteTef = this.getComprovanteTef(result);

        TipoFormaPagamentoTef formaPagamentoTef = transacao.getTipo().getFormaPagamento();

        // A due date is computed only when the transaction type carries a payment form; otherwise
        // the receipt keeps whatever date the constructor set.
        if (formaPagamentoTef != null) {

            comprovanteTef.setDataPagamento(AdministradoraCartaoRN
                    .getInstance()
                    .prazoVencimento(
                            this.getPC().getSessao(),
                            "",
                            comprovanteTef.getNomerede(),
                            comprovanteTef.getCodigoBandeira(),
                            comprovanteTef.getNomeBandeira(),
                            DataHoraFactory.getData(),
                            formaPagamentoTef,
                            comprovanteTef.getNumeroParcelas()
                    ));
        }

        BufferPagamento bufferPagamento;
        bufferPagamento = this.contexto.getBufferPagamento();
        // The host NSU becomes the payment's document number.
        bufferPagamento.setDocumento(comprovanteTef.getNsuHost());
        bufferPagamento.setComprovanteTef(comprovanteTef);

        // Only receipts whose form-of-payment id is 5 get the DESTAXA wallet integrator, the TEF
        // account id and a wallet value.
        if (comprovanteTef.getFormaPagamento() == 5) {
            bufferPagamento.setIntegradorCarteiraDigital(IntegradorCarteiraDigital.DESTAXA);
            bufferPagamento.setIdContaCorrente(getPC().getTef().getIdContaCorrente());
            comprovanteTef.setCarteiraDigital(PosteSinalizadorFactory.IIiiIiiIIiIi(""));
        }

        // FinalizaAcao picks the next step from the context, so this call must come after the
        // buffer has been filled.
        this.getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(this.contexto));
    }

    private ComprovanteTef getComprovanteTef(ElginTefResult result) {

        // Missing keys fall back to an empty string, so the text fields are never null and the
        // upper-casing of network and brand cannot fail on absence.
        Map tef = result.getTef();

        String nsuHost = (String) tef.getOrDefault(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""), "");
        String nsu = (String) tef.getOrDefault(PosteSinalizadorFactory.IIiiIiiIIiIi(""), "");
        String nomeRede = ((String) tef.getOrDefault(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""), "")).toUpperCase();
        String nomeBandeira = ((String) tef.getOrDefault(PosteSinalizadorFactory.IIiiIiiIIiIi(""), "")).toUpperCase();
        String autorizacao = (String) tef.getOrDefault(LeitorCodigoBarrasSerial.IIiiIiiIIiIi(""), "");
        int parcelas = transacao.getParcelas();
        int formaPagamento = transacao.getTipo().getFormaPagamento().getId();
        
        ComprovanteTef comprovanteTef = new ComprovanteTef(0);
        // The comparison is a constant true, so every receipt built here is marked approved.
        comprovanteTef.setAprovado(-1 ==-1);
        comprovanteTef.setNsuHost(nsuHost);
        comprovanteTef.setNsu(nsu);
        comprovanteTef.setNomerede(nomeRede);
        comprovanteTef.setValor(transacao.getValor());
        // A count of zero or less is recorded as a single installment: 0 becomes 1, while 3 stays
        // 3.
        comprovanteTef.setNumeroParcelas(parcelas > 0 ? parcelas : 1);
        comprovanteTef.setNomeBandeira(nomeBandeira);
        comprovanteTef.setAutorizacao(autorizacao);
        comprovanteTef.setFormaPagamento(formaPagamento);
        comprovanteTef.setParcelamento(this.getParcelamento());
        // The receipt text is the copy selected by the inherited viaEstabelecimento flag.
        comprovanteTef.setComprovante(result.getViaComprovante(this.viaEstabelecimento));
        comprovanteTef.setTxId(autorizacao);

        // The card number is read without a default, so it may be null; extrairNumeroCartao checks
        // for that.
        this.extrairNumeroCartao(comprovanteTef, (String) tef.get(PosteSinalizadorFactory.IIiiIiiIIiIi("")));

        return comprovanteTef;
    }

    /**
     * Only the two installment credit types map to an installment mode id; every other type yields
     * 0.
     */
    private int getParcelamento() {
        if (transacao.getTipo() == TipoTransacaoElgin.CREDITO_PARCELADO_ADM) {
            return ParcelamentoPosDebCred.ADMINISTRADORA.getId();
        } else if (transacao.getTipo() == TipoTransacaoElgin.CREDITO_PARCELADO_LOJA) {
            return ParcelamentoPosDebCred.ESTABELECIMENTO.getId();
        }
        return 0;
    }

    private void extrairNumeroCartao(ComprovanteTef comprovante, String numeroCartao) {
        // Only 16-character numbers are split: "1234567890123456" gives a BIN of "12345" and last
        // digits "3456"; other lengths leave both fields unset.
        if (numeroCartao != null && numeroCartao.length() == 16) {
            comprovante.setCodigoBinCartao(numeroCartao.substring(0, 5));
            comprovante.setUltimosDigitosBin(numeroCartao.substring(12));
        }
    }
}
