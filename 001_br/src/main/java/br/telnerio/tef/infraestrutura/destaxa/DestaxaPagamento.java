/*
 * Runs one payment against the integrator. pagar first confirms an earlier transaction still
 * unconfirmed in the control file, then starts a new one with the operation and pairs registered
 * for the request's form. It lets the inherited flow continue that transaction, maps the final
 * result into a TefPgtoResponse, and records the new transaction as pending confirmation. Each
 * step throws UniTefException on failure, which stops every later step.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.domain.enums.TefParcelamento;
import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.EnchantedMap;

import java.util.HashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

class DestaxaPagamento extends DestaxaFluxo {

    DestaxaPagamento(TefRequest request, UniTefView view, DestaxaTef tef) {
        super(request, view, tef);
    }

    public TefPgtoResponse pagar() throws UniTefException {
        // Must run before iniciarPagamento: if the earlier transaction cannot be finalized, the
        // exception keeps the new payment from starting.
        confirmarTransacaoAnterior();
        DestaxaResult result = iniciarPagamento();
        result = continuarFuncao(result);
        TefPgtoResponse response = getResponse(result);
        // Runs only after the response is built; if writing the record fails, the caller gets the
        // exception instead of the response.
        criarArquivoControle(response);
        return response;
    }

    private DestaxaResult iniciarPagamento() throws UniTefException {
        DestaxaFormaPagamento forma = getPagamentoDestaxa();
        DestaxaResult result = client.iniciarTransacao(forma.getOperacao(), getParametros(forma));
        // Any code other than the expected one becomes an exception through DestaxaErro, so
        // continuarFuncao only receives a started transaction.
        if (!result.getCode().equals("")) {
            throw DestaxaErro.excecao(result, IIIiIiiiIi.iiIIIIIIii(""));
        }
        return result;
    }

    private Map<String, String> getParametros(DestaxaFormaPagamento forma) {
        Map<String, String> map = new HashMap<>();
        map.put(IIIiIiiiIi.iiIIIIIIii(""), request.getValor().toString());
        // The installment count is sent only above one: for 3 installments the value "3" is added,
        // and for 0 or 1 nothing is.
        if (request.getParcelas() > 1) {
            map.put("", Integer.toString(request.getParcelas()));
        }
        // Form pairs are written last, so a pair whose name matches the amount or installment key
        // replaces that value.
        if (forma.getParametros() != null) {
            for (String[] param : forma.getParametros()) {
                map.put(param[0], param[1]);
            }
        }
        return map;
    }

    private DestaxaFormaPagamento getPagamentoDestaxa() throws UniTefException {
        DestaxaFormaPagamento forma = DestaxaFormaPagamento.getPagamento(request.getFormaPagamento());
        if (forma == null) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii("") +
                    request.getFormaPagamento() +
                    IIIiIiiiIi.iiIIIIIIii(""));
        }
        return forma;
    }

    private TefPgtoResponse getResponse(DestaxaResult result) {
        EnchantedMap map = result.getMap();
        // Every text field falls back to an empty string when absent, so a partial result still
        // yields a response.
        String administradora = map.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        String parcelamento = map.getString(IIIiIiiiIi.iiIIIIIIii(""), "");
        TefPgtoResponse response;
        response = new TefPgtoResponse();
        response.setViaLoja(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setViaCliente(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setNsuHost(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setNsu(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setNomeRede(map.getString(IIIiIiiiIi.iiIIIIIIii(""), "").toUpperCase());
        response.setNomeBandeira(map.getString(IIIiIiiiIi.iiIIIIIIii(""), "").toUpperCase());
        response.setCodigoBandeira(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setAutorizacao(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setTxId(map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        response.setParcelamento(getParcelamento(parcelamento, administradora));
        response.setTefFormaPagamento(request.getFormaPagamento().getTefFormaPagamento());
        // Defaults to 1 when the result carries no installment count.
        response.setParcelas(map.getInt("", 1));
        response.setDataHoraTransacao(map.getDateTime(
                IIIiIiiiIi.iiIIIIIIii(""),
                IIIiIiiiIi.iiIIIIIIii("")));
        // The amount comes from the request, not from the integrator's answer.
        response.setValor(request.getValor());
        extrairNumeroCartao(response, map.getString(IIIiIiiiIi.iiIIIIIIii(""), ""));
        if (request.getFormaPagamento() == UniTefFormaPagamento.PIX) {
            response.setCarteiraDigital(IIIiIiiiIi.iiIIIIIIii(""));
        }
        return response;
    }

    private void extrairNumeroCartao(TefPgtoResponse response, String cartao) {
        // Only a 16-character number is used: characters 0 to 4 become the BIN and the part from
        // index 12, the last four characters, becomes the final digits. Any other length leaves
        // both unset.
        if (cartao.length() == 16) {
            response.setBin(cartao.substring(0, 5));
            response.setUltimosDigitosBin(cartao.substring(12));
        }
    }

    private TefParcelamento getParcelamento(String parcelamento, String administradora) {
        // The first code is split by the administrator field into ADMINISTRADORA or
        // ESTABELECIMENTO, the second means PRE_DATADO, and any other value falls back to AVISTA.
        if (parcelamento.equals(IIIiIiiiIi.iiIIIIIIii(""))) {
            if (administradora.equals(IIIiIiiiIi.iiIIIIIIii(""))) {
                return TefParcelamento.ADMINISTRADORA;
            } else {
                return TefParcelamento.ESTABELECIMENTO;
            }
        } else if (parcelamento.equals(IIIiIiiiIi.iiIIIIIIii(""))) {
            return TefParcelamento.PRE_DATADO;
        } else {
            return TefParcelamento.AVISTA;
        }
    }

    /**
     * Confirma uma transação pendente antes de realizar um novo pagamento.
     */
    private void confirmarTransacaoAnterior() throws UniTefException {
        // Only the first unconfirmed record is handled per call; any others stay as they are.
        DestaxaTransacaoPendente pendente = tef.getControle().getTransacoesPendentes()
                .stream().filter(transacao -> !transacao.isConfirmada())
                .findFirst().orElse(null);
        if (pendente != null) {
            DestaxaResult result = client.finalizarTransacao(0);
            // On any code other than the expected one, the record stays unconfirmed and the
            // payment is refused.
            if (!result.getCode().equals("")) {
                throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
            } else {
                // The name is read before the flag changes, so renomear receives the file's
                // current name together with the updated record.
                String antigo = pendente.getNomeArquivo();
                pendente.setConfirmada(true);
                this.tef.getControle().renomear(antigo, pendente);
            }
        }
    }

    /**
     * Registra a transação realizada como pendente de confirmação.
     */
    private void criarArquivoControle(TefPgtoResponse response) throws UniTefException {
        DestaxaTransacaoPendente pendente = new DestaxaTransacaoPendente();
        pendente.setRequest(request);
        pendente.setDataHoraTransacao(response.getDataHoraTransacao());
        pendente.setNsuHost(response.getNsuHost());
        // The record is left unconfirmed, so the next pagar call and DestaxaTef.isQuedaEnergia
        // will find it.
        pendente.setConfirmada(false);
        tef.getControle().criar(pendente);
    }
}
