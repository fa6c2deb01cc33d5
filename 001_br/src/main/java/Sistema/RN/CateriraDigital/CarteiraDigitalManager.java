/*
 * Keeps a catalogue of digital-wallet integrators keyed by integrator type and routes payment
 * cancellation, cancellation receipts, transaction-file clean-up and recovery after a power loss
 * to them. The catalogue starts empty and only inicializar fills it, so that call must come before
 * the others; until then every lookup misses. Single-transaction calls resolve their integrator
 * through getIntegrador, which returns null for an unregistered type, and the callers treat null
 * as "skip". cancelarPagamentos runs a retry loop with the operator for each payment; if the
 * operator gives up, every payment still open is marked TIME_OUT and a receipt is printed for it
 * before the exception is thrown.
 */
package Sistema.RN.CateriraDigital;

import Sistema.Control.PdvControl;
import Sistema.MEI.ImpressaoComprovanteMei;
import Sistema.RN.CateriraDigital.Pinbank.IntegradorPinbank;
import Sistema.RN.CateriraDigital.Shipay.IntegradorShipay;
import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.ValidaDavPdv;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoCarteiraDigital;
import br.telnerio.commons.domain.pojo.financeiro.TransacaoCarteiraDigital;
import br.telnerio.commons.modulo.financeiro.regranegocio.TransacaoCarteiraDigitaRN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarteiraDigitalManager {

    /**
     * Holds the singleton that getInstance creates on first use; because the field is public it
     * can also be assigned from outside.
     */
    public static CarteiraDigitalManager instance;
    /**
     * Read once at construction, so the singleton keeps the PdvControl returned at that moment.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    /**
     * A HashMap keyed by type keeps at most one integrator per type; a later put for the same type
     * replaces the earlier one.
     */
    private final Map<IntegradorCarteiraDigital, AbstractIntegradorCarteiraDigital> catalogoIntegradores = new HashMap<IntegradorCarteiraDigital, AbstractIntegradorCarteiraDigital>();

    /**
     * Each licensed integrator is built with the same parameters object; an integrator registered
     * earlier stays in the map even if its licence is no longer reported.
     */
    public void inicializar(ParametrosCarteiraDigital parametros) {
        if (LicencaEvdeMex.getInstance().isShipay()) {
            catalogoIntegradores.put(IntegradorCarteiraDigital.SHIPAY, new IntegradorShipay(parametros));
        }
        if (LicencaEvdeMex.getInstance().isPinbank()) {
            catalogoIntegradores.put(IntegradorCarteiraDigital.PINBANK, new IntegradorPinbank(parametros));
        }
    }

    public boolean isIntegradorDisponivel(IntegradorCarteiraDigital integrador) {
        return catalogoIntegradores.containsKey(integrador);
    }

    /**
     * Only logs a missing type and still returns map.get, which is null in that case, so every
     * caller must check for null.
     */
    public AbstractIntegradorCarteiraDigital getIntegrador(IntegradorCarteiraDigital integrador) {
        if (!isIntegradorDisponivel(integrador)) {
            pdvControl.getLog().escreve(ValidaDavPdv.IIiiIiiIIiIi(""), ImpressaoComprovanteMei.IIiiIiiIIiIi("") + integrador.getDescricao());
        }
        return catalogoIntegradores.get(integrador);
    }

    /**
     * Payments whose integrator is not registered, or whose stored transaction is already
     * CANCELADO, are skipped. A user-message error moves on to the next payment, while a declined
     * retry aborts the whole list. E.g. for payments A, B and C, where B's service is down and the
     * operator declines, C is never attempted; A, B and C are then all re-read, and each one not
     * stored as CANCELADO becomes TIME_OUT.
     */
    public void cancelarPagamentos(List<PagamentoCarteiraDigital> pagamentos) throws UnicoMensagemUsuarioException {
        for (final PagamentoCarteiraDigital pagamento : pagamentos) {
            final String id = pagamento.getId();
            if (getIntegrador(pagamento.getIntegrador()) == null) {
                continue;
            }
            // A stored transaction must exist for each payment id, because its status is read with
            // no null check.
            TransacaoCarteiraDigital transacao = TransacaoCarteiraDigitaRN.getInstance().buscarPorIdPagamento(id);
            if (transacao.getStatus() == StatusTransacaoCarteiraDigital.CANCELADO) {
                continue;
            }
            // Repete o cancelamento enquanto o operador confirmar nova tentativa
            boolean tentarNovamente = true;
            while (tentarNovamente) {
                try {
                    cancelarPagamento(transacao);
                    tentarNovamente = false;
                } catch (UnicoServicoIndisponivelException servicoIndisponivel) {
                    // Only a confirmation keeps tentarNovamente true and retries the same
                    // transaction; declining ends the loop by throwing.
                    if (!pdvControl.confirma(ValidaDavPdv.IIiiIiiIIiIi(""), ImpressaoComprovanteMei.IIiiIiiIIiIi(""), ValidaDavPdv.IIiiIiiIIiIi("") + servicoIndisponivel.getMensagemSemCodigoDeErro() + ImpressaoComprovanteMei.IIiiIiiIIiIi(""))) {
                        imprimirComprovanteNaoCancelados(pagamentos);
                        throw new UnicoMensagemUsuarioException(ValidaDavPdv.IIiiIiiIIiIi(""), ImpressaoComprovanteMei.IIiiIiiIIiIi(""));
                    }
                } catch (UnicoMensagemUsuarioException mensagemUsuario) {
                    // The error is shown and this payment is treated as finished, so the remaining
                    // payments are still processed.
                    pdvControl.exibeMensagem(mensagemUsuario);
                    tentarNovamente = false;
                }
            }
        }
    }

    /**
     * Re-reads every payment in the list, including those skipped for a missing integrator, and
     * persists every TIME_OUT status before printing any receipt, so a failure while printing
     * leaves all of them already stored as TIME_OUT.
     */
    private void imprimirComprovanteNaoCancelados(final List<PagamentoCarteiraDigital> pagamentos) throws UnicoMensagemUsuarioException {
        final List<TransacaoCarteiraDigital> transacoesNaoCanceladas = new ArrayList<TransacaoCarteiraDigital>();
        for (PagamentoCarteiraDigital pagamento : pagamentos) {
            final TransacaoCarteiraDigital transacao = TransacaoCarteiraDigitaRN.getInstance().buscarPorIdPagamento(pagamento.getId());
            if (transacao.getStatus() != StatusTransacaoCarteiraDigital.CANCELADO) {
                transacoesNaoCanceladas.add(transacao);
            }
        }
        for (TransacaoCarteiraDigital transacao : transacoesNaoCanceladas) {
            transacao.setStatus(StatusTransacaoCarteiraDigital.TIME_OUT);
            TransacaoCarteiraDigitaRN.getInstance().alterar(transacao, pdvControl.getSessao());
        }
        for (TransacaoCarteiraDigital transacao : transacoesNaoCanceladas) {
            imprimirComprovanteCancelamento(transacao);
        }
    }

    /**
     * Passes the payment id, amount and end-to-end id to the integrator; for an unregistered type
     * nothing is sent and no error is raised.
     */
    public void cancelarPagamento(TransacaoCarteiraDigital transacao) throws UnicoMensagemUsuarioException {
        AbstractIntegradorCarteiraDigital integrador = getIntegrador(transacao.getIntegrador());
        if (integrador != null) {
            integrador.cancelarPagamento(transacao.getIdPagamento(), transacao.getValor(), transacao.getEnd2End());
        }
    }

    /**
     * Does nothing before inicializar, because the catalogue is empty then.
     */
    public void excluirArquivoTransacoes() {
        for (AbstractIntegradorCarteiraDigital integrador : catalogoIntegradores.values()) {
            integrador.excluirArquivoTransacoes();
        }
    }

    public void imprimirComprovanteCancelamento(TransacaoCarteiraDigital transacao) {
        AbstractIntegradorCarteiraDigital integrador = getIntegrador(transacao.getIntegrador());
        if (integrador != null) {
            integrador.imprimirComprovanteCancelamento(transacao);
        }
    }

    /**
     * Each entry carries only id and integrator type, which are the only two fields
     * cancelarPagamentos reads. E.g. two pending ids from one integrator and one from another give
     * three entries, and the order across integrators follows HashMap iteration.
     */
    public List<PagamentoCarteiraDigital> getTransacoesPendentesQuedaEnergia() {
        final List<PagamentoCarteiraDigital> transacoes = new ArrayList<PagamentoCarteiraDigital>();
        for (AbstractIntegradorCarteiraDigital integrador : catalogoIntegradores.values()) {
            for (String idPagamento : integrador.getTransacoesPendentesQuedaEnergia()) {
                final PagamentoCarteiraDigital pagamento = new PagamentoCarteiraDigital();
                pagamento.setId(idPagamento);
                pagamento.setIntegrador(integrador.getTipoIntegrador());
                transacoes.add(pagamento);
            }
        }
        return transacoes;
    }

    public static CarteiraDigitalManager getInstance() {
        if (instance == null) {
            instance = new CarteiraDigitalManager();
        }
        return instance;
    }

    private CarteiraDigitalManager() {
    }

    // Decodifica o texto com uma chave formada pela classe e pelo método chamadores
    public static String IIiiIiiIIiIi(Object texto) {
        // Index 1 is the frame of the method that called this decoder. The key is that frame's
        // class name followed by its method name, so moving a call into another method or class
        // changes the decoded result.
        StackTraceElement chamador = new LinkageError().getStackTrace()[5 >> 2];
        String chave = new StringBuffer(chamador.getMethodName()).insert(5 >> 3, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - (5 >> 2);
        int valorNaoUsado = -(-2) << -(-3) ^ -(-1);
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] decodificado = new char[tamanho];
        int segundaMascara = -(-1) << -(-3) ^ (2 ^ 3);
        int primeiraMascara = -(-5) << -(-4) ^ -(-5);
        int indiceChave = ultimoIndiceChave;
        // Walks backward from the last character. Each pair of characters shares one key
        // character, the higher index using primeiraMascara and the lower using segundaMascara,
        // and the key index wraps to its end when it drops below zero. E.g. with five characters,
        // indices 4 and 3 use the key's last character, 2 and 1 the one before it, and 0 the third
        // from the end.
        int indice = tamanho - (4 ^ 5);
        while (indice >= 0) {
            decodificado[indice] = (char) (primeiraMascara ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            decodificado[indice] = (char) (segundaMascara ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decodificado);
    }

}
