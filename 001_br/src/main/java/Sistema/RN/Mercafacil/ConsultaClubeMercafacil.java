/*
 * Starts a Mercafacil transaction for the current sale with the customer's document, so the
 * service can return a club message for it. The constructor strips the mask from the document.
 * consultar proceeds only when the feature is licensed, the operation is a sale, the customer
 * belongs to the club, and the document differs from the one already stored on the operation.
 * consultarInBackGround is called directly on the current thread. It stores the document on the
 * operation, sends the start request through MercafacilRequisicao, and passes any message that
 * needs handling to TratarFluxoMensagemMercafacil.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.TotalizaVasilhame;
import Sistema.Util.PdvConf.Controle.AbstractControle;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacil;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilFactory;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionContext;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.integracaomercafacil.model.response.TransactionStartResponse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;

public class ConsultaClubeMercafacil {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * Both the context and its operation are read once, when the instance is created. A later
     * change of operation in the context is not seen by this instance.
     */
    private final OperacaoContexto oc = pc.getOperacaoContexto();
    private final Operacao operacao = oc.getOperacao();

    private String cpfCnpj;
    /**
     * Set in consultar before consultarInBackGround runs; the start request and the message
     * handler both depend on it.
     */
    private ClientMercafacil client;

    public ConsultaClubeMercafacil(String cpfCnpj) {
        this.cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);
    }

    public void consultar() {
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL)) {
            return;
        }
        if (operacao.getTipo().isVenda() && oc.isFazParteClube() && !isMesmoDocumento()) {
            // An empty document clears the stored one to "". A later call with a real document is
            // then not treated as the same document.
            if (Util.stringNullOrEmpty(cpfCnpj)) {
                operacao.setCpfCnpjIntegracao("");
                return;
            }
            try {
                client = ClientMercafacilFactory.get(pc.getSessao().getFilial(), pc.getNumeroPdv());
                consultarInBackGround();
            } catch (UnicoMensagemUsuarioException erro) {
                // Errors while building the client are shown to the operator instead of only being
                // logged.
                pc.exibeMensagem(erro);
            }
        }
    }

    private void consultarInBackGround() {
        // Stored before the request is sent, so a later consultar with the same document is
        // skipped even if this request fails.
        operacao.setCpfCnpjIntegracao(cpfCnpj);
        pc.getLog().escreve(TotalizaVasilhame.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), cpfCnpj);
        pc.getLog().escreve(TotalizaVasilhame.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), operacao.getUuid());
        TransactionContext context = new TransactionContext();
        context.setDocumentNo(cpfCnpj);
        TransactionStartRequest requisicao = new TransactionStartRequest();
        requisicao.setContext(context);
        // The operation's UUID serves as the transaction id. The confirm and cancel requests use
        // the same UUID.
        requisicao.setTransactionId(operacao.getUuid().toString());
        RetornoMercafacil retornoMercafacil = new MercafacilRequisicao(TotalizaVasilhame.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi("")).requisitar(()
                -> client.transactionStart(requisicao));
        if (retornoMercafacil.isOk()) {
            TransactionStartResponse response = (TransactionStartResponse) retornoMercafacil.getResponse();
            // A null response or one that needs no message handling ends the call silently.
            if (response != null && response.isTratarMensagem()) {
                TratarFluxoMensagemMercafacil tratarFluxoMensagem = new TratarFluxoMensagemMercafacil(client, operacao.getUuid());
                tratarFluxoMensagem.tratar(response.getMessage());
            }
        }
    }

    private boolean isMesmoDocumento() {
        // A null stored document always counts as different, so the first lookup for an operation
        // is always sent.
        if (operacao.getCpfCnpjIntegracao() != null && operacao.getCpfCnpjIntegracao().equals(cpfCnpj)) {
            return true;
        }
        return false;
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, alternately with two keys.
    public static String decodificar(Object valor) {
        // ClassCastException for a non-String argument; an empty string returns an empty string.
        String texto = (String) valor;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int indice = tamanho - 1;
        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ 63);
            indice--;
            // For an odd length the loop stops here, after the first key, so index 0 is paired
            // with the first key.
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ 27);
            indice--;
        }
        return new String(resultado);
    }

    /**
     * Returns its argument cast to String, unchanged, as obterTexto below also does.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
