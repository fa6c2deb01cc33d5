/*
 * Supplies a Goomer access token for the session's branch, read from the local token table and
 * refreshed through the HTTPS client when the caller reports it invalid.
 */
package evlarix.integracao.goomer.client;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.TokenGoomer;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.goomer.regranegocio.TokenGoomerRN;

import evlarix.integracao.goomer.GoomerLog;
import evlarix.integracao.goomer.json.Token;

public class AutenticadorGoomer {

    /**
     * Synchronized on the class, so calls in one JVM run one at a time; throws UnicoException when
     * the branch has no stored token.
     */
    public static synchronized String getAccessToken(GoomerHttpsClient client, boolean tokenInvalido, String oldToken, Sessao sessao) {
        boolean forcarRenovar = tokenInvalido;
        GoomerHttpsClient httpsClient = client;

        // Locks the token table through SemaforoRN before the stored token is read.
        SemaforoRN.getInstance().travarTabela(sessao, TokenGoomerRN.getInstance().getTabela());

        // Primeiro, tentará buscar o token no banco local.
        logDebug(PesoDados.IiIIiiiiiiIiiI("") + sessao.getIdFilial());
        TokenGoomer token = TokenGoomerRN.getInstance().buscarPorIdFilial(sessao.getIdFilial());
        if (token == null) {
            logDebug(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            throw new UnicoException(
                    PesoDados.IiIIiiiiiiIiiI(""),
                    CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        }

        // Segundo, tentará dar um refresh no token.
        if (forcarRenovar && token.getToken().equals(oldToken)) {
            // A refresh happens only while the stored token still equals the rejected one; if
            // another call already replaced it, say stored "B" against rejected "A", "B" is
            // returned with no second refresh.
            logDebug(PesoDados.IiIIiiiiiiIiiI(""));
            try {
                Token novoToken = httpsClient.refresh(token.getRefreshToken());
                // Persisting the new token lets later calls read it from the table.
                TokenGoomerRN.getInstance().persistirToken(novoToken, sessao);
                logDebug(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                return novoToken.authToken;
            } catch (final UnicoMensagemUsuarioException ex) {
                // A failed refresh is rethrown inside UnicoException and nothing is persisted.
                throw new UnicoException(PesoDados.IiIIiiiiiiIiiI(""), ex);
            }
        }

        // Terceiro, tentará utilizar o token salvo.
        return token.getToken();
    }

    private static void logDebug(Object... mensagens) {
        GoomerLog.INT_FIS.debug(mensagens);
    }

}
