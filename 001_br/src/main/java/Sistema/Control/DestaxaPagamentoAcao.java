/*
 * Handles the outcome of a Destaxa TEF card payment. At the start of a new transaction, any
 * transaction recorded as the previous one is closed with finishTransaction(0) and a fresh control
 * record is created. On abort, the error is shown and the flow moves to FinalizaAcao. On success,
 * a ComprovanteTef is built from the result map and the transaction's value, type and
 * installments. It is recorded as the previous transaction for the next run, stored in the payment
 * buffer, and then control passes to the next finalization action.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.RN.FechaCaixaSePassouMeiaNoite;
import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.Tef.Destaxa.DestaxaTef;
import Sistema.Tef.Destaxa.DestaxaTransacao;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;

import java.util.Map;

public class DestaxaPagamentoAcao extends DestaxaAcao {
    /**
     * Taken from the PDV control by casting at construction, so the control's TEF has to be a
     * DestaxaTef.
     */
    protected final DestaxaTef tef;

    public DestaxaPagamentoAcao(DestaxaClient client, DestaxaTransacao transacao) {
        super(client, transacao);
        tef = (DestaxaTef) getPC().getTef();
    }

    @Override
    protected void confirmaTransacaoAnterior() {
        // A previous transaction exists only after an earlier finalizarTransacao call has recorded
        // one.
        if (tef.getTransacaoAnterior() != null) {
            client.finishTransaction(0);
            tef.criarControleTransacao();
        }
    }

    @Override
    protected void abortarTransacao(DestaxaResult result) {
        getPC().exibeMensagem(CarregaPromocaoKit.IIiiIiiIIiIi(""), getMensagemErro(result));
        getPC().executaAcao(new FinalizaAcao());
    }

    @Override
    protected void finalizarTransacao(DestaxaResult result) {
        ComprovanteTef comprovanteTef = getComprovanteTef(result);

        // Recording the date, host NSU and value here is what lets confirmaTransacaoAnterior close
        // this transaction at the start of the next one.
        tef.setTransacaoAnterior(DataHoraFactory.getData(),
                comprovanteTef.getNsuHost(), comprovanteTef.getValor());

        TipoFormaPagamentoTef formaPagamentoTef = transacao.getTipo().getFormaPagamento();

        // The payment due date is set only when the transaction type has a TEF payment form;
        // otherwise it is left unset.
        if (formaPagamentoTef != null) {
            comprovanteTef.setDataPagamento(
                    AdministradoraCartaoRN.getInstance().
                            prazoVencimento(getPC().getSessao(), "", comprovanteTef.getNomerede(),
                                    comprovanteTef.getCodigoBandeira(),
                                    comprovanteTef.getNomeBandeira(), DataHoraFactory.getData(),
                                    formaPagamentoTef, comprovanteTef.getNumeroParcelas()));
        }

        // The host NSU becomes the payment document number, so the buffer and the receipt share
        // the same identifier.
        BufferPagamento bufferPagamento = this.contexto.getBufferPagamento();
        bufferPagamento.setDocumento(comprovanteTef.getNsuHost());
        bufferPagamento.setComprovanteTef(comprovanteTef);

        // Payment form code 5 also tags the buffer as a Destaxa digital wallet payment and links
        // it to the TEF checking account.
        if (comprovanteTef.getFormaPagamento() == 5) {
            bufferPagamento.setIntegradorCarteiraDigital(IntegradorCarteiraDigital.DESTAXA);
            bufferPagamento.setIdContaCorrente(getPC().getTef().getIdContaCorrente());
            comprovanteTef.setCarteiraDigital(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }

        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(this.contexto));
    }

    private ComprovanteTef getComprovanteTef(DestaxaResult result) {
        Map map = result.getMap();

        // Each missing key becomes an empty string, so the receipt never holds null for these
        // fields, and the upper-casing of the network and brand names cannot fail.
        String nsuHost = (String) map.getOrDefault(CarregaPromocaoKit.IIiiIiiIIiIi(""), "");
        String nsu = (String) map.getOrDefault(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), "");
        String txId = (String) map.getOrDefault(CarregaPromocaoKit.IIiiIiiIIiIi(""), "");
        String nomeRede = ((String) map.getOrDefault(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), "")).toUpperCase();
        String nomeBandeira = ((String) map.getOrDefault(CarregaPromocaoKit.IIiiIiiIIiIi(""), "")).toUpperCase();
        String codigoBandeira = (String) map.getOrDefault(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), "");
        String autorizacao = (String) map.getOrDefault(CarregaPromocaoKit.IIiiIiiIIiIi(""), "");
        String tipoParcelamento = (String) map.getOrDefault(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), "");
        String modoParcelamento = (String) map.getOrDefault(CarregaPromocaoKit.IIiiIiiIIiIi(""), "");

        int parcelas = transacao.getParcelas();
        int formaPagamento = transacao.getTipo().getFormaPagamento().getId();

        ComprovanteTef comprovante = new ComprovanteTef(0);

        comprovante.setAprovado(true);
        comprovante.setNsuHost(nsuHost);
        comprovante.setNsu(nsu);
        comprovante.setNomerede(nomeRede);
        comprovante.setValor(transacao.getValor());
        // An installment count of zero or less is stored as 1, so a cash sale reported with 0
        // installments becomes 1.
        comprovante.setNumeroParcelas(parcelas > 0 ? parcelas : 1);
        comprovante.setCodigoBandeira(codigoBandeira);
        comprovante.setNomeBandeira(nomeBandeira);
        comprovante.setAutorizacao(autorizacao);
        comprovante.setFormaPagamento(formaPagamento);
        comprovante.setParcelamento(getParcelamento(modoParcelamento, tipoParcelamento));
        comprovante.setComprovante(result.getViaComprovante(viaEstabelecimento));
        comprovante.setTxId(txId);

        // The card number is read with get rather than getOrDefault, so it may be null here;
        // extrairNumeroCartao skips it in that case.
        extrairNumeroCartao(comprovante, (String) map.get(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi("")));

        return comprovante;
    }

    private void extrairNumeroCartao(ComprovanteTef comprovante, String numeroCartao) {
        // Only a number exactly 16 characters long is split. For "1234567890123456" this stores
        // "12345" (indexes 0 to 4) and "3456" (index 12 onward). Any other length leaves both
        // fields unset.
        if (numeroCartao != null && numeroCartao.length() == 16) {
            comprovante.setCodigoBinCartao(numeroCartao.substring(0, 5));
            comprovante.setUltimosDigitosBin(numeroCartao.substring(12));
        }
    }

    /**
     * Maps the mode and type strings to an installment code. The first mode gives 3 when the type
     * also matches and 2 when it does not, the second mode gives 1, and any other mode gives 0.
     */
    private int getParcelamento(String modo, String tipoParcelamento) {
        if (modo.equals(CarregaPromocaoKit.IIiiIiiIIiIi(""))) {
            if (tipoParcelamento.equals(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""))) {
                return 3;
            } else {
                return 2;
            }
        } else if (modo.equals(CarregaPromocaoKit.IIiiIiiIIiIi(""))) {
            return 1;
        }

        return 0;
    }
}
