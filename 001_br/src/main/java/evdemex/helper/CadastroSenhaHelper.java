/*
 * Stores a client's 3DES and DES password values either on a client card or on the client entity,
 * then saves the change with the request's session. It also holds a static routine that turns an
 * encoded string back into text, using a key taken from the method that calls it.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.entidade.regranegocio.CartaoClienteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import evdemex.dto.pdv.CadastroSenhaRequest;

public class CadastroSenhaHelper {

    public void cadastrar(CadastroSenhaRequest cadastroSenhaRequest) throws UnicoMensagemUsuarioException {
        // A null or empty card sends the request to the entity path, so a request carrying both a
        // card and an entity id only updates the card.
        if (!Util.stringNullOrEmpty(cadastroSenhaRequest.getCartao())) {
            cadastrarNoCartao(cadastroSenhaRequest);
        } else {
            cadastrarNoCliente(cadastroSenhaRequest);
        }
    }

    private void cadastrarNoCartao(CadastroSenhaRequest cadastroSenhaRequest) throws UnicoMensagemUsuarioException {
        CartaoCliente cartaoCliente = CartaoClienteRN.getInstance().buscarPorCartao(cadastroSenhaRequest.getCartao());
        // When no card matches, nothing is written and no error is raised, so the caller cannot
        // tell a miss from a success; the entity path below behaves the same way.
        if (cartaoCliente != null) {
            cartaoCliente.setSenha3DES(cadastroSenhaRequest.getSenha3DES());
            cartaoCliente.setSenhaDES(cadastroSenhaRequest.getSenhaDES());
            CartaoClienteRN.getInstance().alterar(cartaoCliente, cadastroSenhaRequest.getSessao());
        }
    }

    private void cadastrarNoCliente(CadastroSenhaRequest cadastroSenhaRequest) throws UnicoMensagemUsuarioException {
        Entidade cliente = EntidadeRN.getInstance().buscarPorId(cadastroSenhaRequest.getIdEntidade());
        if (cliente != null) {
            cliente.setSenha3DES(cadastroSenhaRequest.getSenha3DES());
            cliente.setSenhaDES(cadastroSenhaRequest.getSenhaDES());
            EntidadeRN.getInstance().alterar(cliente, cadastroSenhaRequest.getSessao());
        }
    }

    /**
     * The output depends on which method calls this, because the key is read from the caller's
     * stack frame, so moving a call into another method or class changes the result. A non-String
     * argument fails the cast, and null fails at length(). For example, a 5-character text with a
     * 3-character key pairs indices 4 and 3 with key[2], indices 2 and 1 with key[1], and index 0
     * alone with key[0] and mask 67.
     */
    public static String decodificarTexto(Object obj) {
        String valor = (String) obj;

        // the key is the calling method's name followed by its class name
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        String nomeMetodo = new StringBuffer(className).insert(0, methodName).toString();
        int i = nomeMetodo.length() - 1;

        char[] novoValor = new char[valor.length()];
        int indiceChave = i;
        // walks the text backwards, two characters per key character, with alternating masks
        for (int indice = valor.length() - 1; indice >= 0; ) {
            novoValor[indice] = (char) (67 ^ (valor.charAt(indice) ^ nomeMetodo.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            novoValor[indice] = (char) (19 ^ (valor.charAt(indice) ^ nomeMetodo.charAt(indiceChave)));
            indice--;
            --indiceChave;
            // Once the first key character has been used, the index wraps back to the last one, so
            // a key shorter than the text repeats.
            indiceChave = indiceChave < 0 ? i : indiceChave;
        }

        return new String(novoValor);
    }
}
