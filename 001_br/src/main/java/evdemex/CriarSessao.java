/*
 * Builds a Sessao from user and branch codes by looking both up and passing their ids to
 * Sessao.createSessao. It also offers three static string helpers, one of which applies an
 * alternating two-key XOR.
 */
package evdemex;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

public class CriarSessao {

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private CriarSessao() {
    }

    /**
     * Uses the operation's user and branch codes.
     */
    public static Sessao get(Operacao operacao) throws UnicoMensagemUsuarioException {
        return get(operacao.getUsuario(), operacao.getFilial());
    }

    public static Sessao get(String codigoUsuario, String codigoFilial) throws UnicoMensagemUsuarioException {
        // The branch is checked before the user, so when both codes are unknown only the branch
        // error is raised, carrying the branch code.
        Filial filial = FilialCommonRN.getInstance().buscarPorCodigo(codigoFilial);
        if (filial == null) {
            throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
                    CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + codigoFilial);
        }
        Usuario usuario = UsuarioCommonRN.getInstance().buscarPorCodigo(codigoUsuario);
        if (usuario == null) {
            throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
                    CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + codigoUsuario);
        }

        // The session is created from the database ids of the found records, not from the codes
        // passed in.
        return Sessao.createSessao(usuario.getId(), filial.getId());
    }

    // XOR alternado com duas chaves, percorrendo a string do fim para o início
    public static String decodificar(Object o) {
        final int chaveImpar = ((1 ^ 3 ^ 5) << 4) ^ (4 << 1);
        final int chavePar = ((4^5) << -(-3)) ^ (-(-4));
        String str = (String) o;
        char[] array = new char[str.length()];
        // Walks from the last index down: the last character uses chaveImpar, the one before it
        // chavePar, and so on, so the key depends on distance from the end. For length 3, indices
        // 2 and 0 get chaveImpar and index 1 gets chavePar.
        int i = str.length() - 1;
        // j only mirrors i for the loop test; i is decremented inside the body.
        for (int j = i; j >= 0; j = i) {
            array[i] = (char) (str.charAt(i--) ^ chaveImpar);
            // Stops when the characters run out in the middle of a pair, as happens with odd
            // lengths.
            if (i < 0) {
                break;
            }
            array[i] = (char) (str.charAt(i--) ^ chavePar);
        }
        return new String(array);
    }

    /**
     * Returns its argument cast to String unchanged; a non-String argument raises
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same as above: the argument is cast to String and returned as is.
     */
    public static String decode(Object texto) {
        return (String) texto;
    }
}
