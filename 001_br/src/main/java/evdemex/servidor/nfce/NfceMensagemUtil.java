/*
 * Builds user-facing NFC-e status text from an authorization result and holds static string
 * helpers used by the rest of the package. getMsgRejeicao picks a leading text by the note's
 * status and then appends the protocol and return details only when their codes are positive.
 * desembaralhar reverses a two-key XOR scheme character by character. The other two helpers only
 * cast their argument to String. There is no state, and the private constructor keeps the class
 * from being created.
 */
package evdemex.servidor.nfce;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;

import evdemex.pojo.nfce.RetornoAutorizacao;

public class NfceMensagemUtil {

    private NfceMensagemUtil() {
    }

    /**
     * The leading text comes from one of three branches: the two numbering statuses share one
     * text, PROBLEMAS_NA_AUTORIZACAO gets its own, and every other status gets a text followed by
     * the status description. A protocol part and a return part are then appended independently,
     * each only when its code is above zero. For example, protocol code 0 and return code 5 add
     * only the return code and its message.
     */
    public static String getMsgRejeicao(RetornoAutorizacao retornoAutorizacao) {
        String msg = "";
        StatusNfce statusNfce = retornoAutorizacao.getStatusNfce();
        if (statusNfce == StatusNfce.NUMERACAO_INUTILIZADA || statusNfce == StatusNfce.INUTILIZAR_NUMERACAO) {
            msg = PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("");
        } else if (statusNfce == StatusNfce.PROBLEMAS_NA_AUTORIZACAO) {
            msg = Bridge.IiIIiiiiiiIiiI("");
        } else {
            // getStatusNfce() is dereferenced here, so a null status throws NullPointerException
            // in this branch only.
            msg = PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + statusNfce.getDescricao();
        }

        if (retornoAutorizacao.getStatusProtocolo() > 0) {
            msg += Bridge.IiIIiiiiiiIiiI("") + retornoAutorizacao.getStatusProtocolo() + PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + retornoAutorizacao.getMensagemProtocolo();
        }
        if (retornoAutorizacao.getStatusRetorno() > 0) {
            msg += Bridge.IiIIiiiiiiIiiI("") + retornoAutorizacao.getStatusRetorno() + PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + retornoAutorizacao.getMensagemRetorno();
        }

        return msg;
    }

    /**
     * The Object is cast to String, so any other type throws ClassCastException and null fails at
     * length(). Keys are assigned by distance from the end: the last character uses 37, the one
     * before it 56, and so on. For length 3, index 2 gets ^37, index 1 gets ^56 and index 0 gets
     * ^37. An empty input skips the loop and returns an empty string. XOR undoes itself, so
     * calling the method twice on a result returns the input.
     */
    public static String desembaralhar(Object text) {
        char charDesembaralhar;
        int indiceDesembaralhar;

        String origem = (String) text;
        int intVetDesembaralhar = origem.length();
        char vetDesembaralhar[] = new char[intVetDesembaralhar];

        indiceDesembaralhar = (intVetDesembaralhar - 1);

        int indiceEncontro;
        int MAGIC_KEY_PAR_DESEMBARALHAR = 37;
        int MAGIC_KEY_IMPAR_DESEMBARALHAR = 56;

        // Walks from the last character backwards, alternating the two keys
        while (indiceDesembaralhar >= 0) {
            indiceEncontro = indiceDesembaralhar;
            charDesembaralhar = origem.charAt(indiceDesembaralhar);
            indiceDesembaralhar--;
            vetDesembaralhar[indiceEncontro] = (char) (charDesembaralhar ^ MAGIC_KEY_PAR_DESEMBARALHAR);
            // Stops an odd-length input from reading index -1 in the second half of the loop.
            if (indiceDesembaralhar < 0) {
                break;
            }
            indiceEncontro = indiceDesembaralhar;
            charDesembaralhar = origem.charAt(indiceDesembaralhar);
            indiceDesembaralhar--;
            vetDesembaralhar[indiceEncontro] = (char) (charDesembaralhar ^ MAGIC_KEY_IMPAR_DESEMBARALHAR);
        }

        return new String(vetDesembaralhar);
    }

    /**
     * Returns the argument unchanged as a String: null stays null and a non-String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same as the method above: this only casts and does not transform the text.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
