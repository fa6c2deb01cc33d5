/*
 * Runs a chain of on-screen messages for one transaction. tratar repeatedly calls exibir, which
 * shows a view from criarView and hands the operator's answer to responder. responder sends the
 * answer with the stored UUID, and the message in the reply becomes the next one shown. The client
 * and UUID set in the constructor are shared by every request in the chain.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.View.Mercafacil.AbstractMercafacilView;
import Sistema.View.Mercafacil.InputMercafacilSelfCheckout;
import Sistema.View.Mercafacil.InputMercafacilView;
import Sistema.View.Mercafacil.MensagemMercafacilView;
import Sistema.evlarix.TerminalFactory;

import br.telnerio.commons.core.integracaomercafacil.ClientMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.MensagemMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.MensagemMercafacilResposta;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionMessageRequest;
import br.telnerio.commons.core.integracaomercafacil.model.response.TransactionMessageResponse;

import java.util.UUID;

public class TratarFluxoMensagemMercafacil {

    private ClientMercafacil client;
    private UUID uuid;

    /**
     * The UUID is sent as the transaction id in every answer, so one instance serves a single
     * transaction.
     */
    public TratarFluxoMensagemMercafacil(ClientMercafacil client, UUID uuid) {
        this.client = client;
        this.uuid = uuid;
    }

    public void tratar(MensagemMercafacil mensagemInicial) {
        MensagemMercafacil mensagem = mensagemInicial;

        // Stops when exibir returns null. That happens with no answer, an end-of-flow answer, a
        // failed request or a reply not marked for handling. A null starting message shows
        // nothing.
        while (mensagem != null) {
            mensagem = exibir(mensagem);
        }
    }

    private MensagemMercafacil exibir(MensagemMercafacil mensagem) {
        AbstractMercafacilView view = criarView(mensagem);
        // getResposta is read as soon as setVisible returns, so the view must hold the answer by
        // then.
        view.setVisible(true);

        MensagemMercafacilResposta resposta;
        // A null answer or one flagged endMessageFlow ends the chain without sending a request.
        if ((resposta = view.getResposta()) != null && !resposta.isEndMessageFlow()) {
            return responder(resposta, view.getInput());
        }

        return null;
    }

    private AbstractMercafacilView criarView(MensagemMercafacil mensagem) {
        // Input messages get a view whose getInput supplies the typed value, in its self-checkout
        // form when the PDV runs self-checkout. Other messages get a plain message view.
        if (mensagem.isInput()) {
            if (PdvControl.getPdvControl().isSelfCheckout()) {
                return new InputMercafacilSelfCheckout(mensagem);
            } else {
                return new InputMercafacilView(mensagem);
            }
        }

        return new MensagemMercafacilView(mensagem);
    }

    private MensagemMercafacil responder(MensagemMercafacilResposta resposta, String value) {
        TransactionMessageRequest request = new TransactionMessageRequest();
        request.setTransactionId(uuid);
        request.setIntpuValue(value);
        // The tag is copied from the answer, so the reply is tied to whichever answer the view
        // produced.
        request.setTag(resposta.getTag());

        // The client call is passed as a lambda to MercafacilRequisicao.requisitar, which returns
        // the flag and the response wrapped together.
        RetornoMercafacil<TransactionMessageResponse> responseRetorno =
                new MercafacilRequisicao<TransactionMessageResponse>(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""),
                        TerminalFactory.IIiiIiiIIiIi("")).requisitar(() -> client.transactionMessage(request));

        TransactionMessageResponse response;
        // A next message is returned only when the request succeeded, a response exists and it
        // asks to be handled.
        if (responseRetorno.isOk()
                && (response = responseRetorno.getResponse()) != null
                && response.isTratarMensagem()) {

            return response.getMessage();
        }

        return null;
    }

    // Decodes a string by XOR-ing its characters, from the end, alternately with two keys.
    public static String IIiiIiiIIiIi(Object encoded) {
        String string = (String) encoded;
        int length = string.length();
        char[] cArray = new char[length];
        int lastKey = (1 ^ 3 ^ 5) << 4 ^ (3 << 2 ^ 1);
        int nextKey = 2 << 3 ^ 4;
        int index = length - 1;
        // This is the same alternating XOR as in RetornoMercafacil but with its own keys. XOR with
        // the same key twice gives back the original character, so one routine both encodes and
        // decodes.
        while (index >= 0) {
            cArray[index] = (char) (string.charAt(index) ^ lastKey);
            index--;
            if (index < 0) {
                break;
            }
            cArray[index] = (char) (string.charAt(index) ^ nextKey);
            index--;
        }
        return new String(cArray);
    }

}
