/*
 * Returns an iFood access token for the session's branch. A stored token is reused until its
 * expiry time; after that, its refresh token is sent through IfoodHttpsClient.refreshToken and the
 * new token is persisted. The method is synchronized and asks SemaforoRN to lock the token table
 * before reading it. A separate static helper rebuilds a string by XOR with a key taken from its
 * caller's method and class names.
 */
package evlarix.integracao.ifood.client;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.TokenIfood;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;
import br.telnerio.commons.modulo.ifood.regranegocio.TokenIfoodRN;

import java.time.LocalDateTime;

import evlarix.integracao.ifood.IFoodLog;
import evlarix.integracao.ifood.jsonv2.Token;

public class AutenticadorIfood {

    /**
     * Obter access token.
     *
     * @param ifoodHttpsClient O ifood https client
     * @param sessao O sessao
     * @return String
     */
    public static synchronized String getAccessToken(final IfoodHttpsClient ifoodHttpsClient, final Sessao sessao) {
        // The table lock is requested before the lookup, so the read, expiry check, refresh and
        // persist below all follow it.
        SemaforoRN.getInstance().travarTabela(sessao, TokenIfoodRN.getInstance().getTabela());

        logDebug(NfeXML.IiIIiiiiiiIiiI("") + sessao.getIdFilial());
        final TokenIfood tokenIfood = TokenIfoodRN.getInstance().buscarPorIdFilial(sessao.getIdFilial());
        // Without a stored token there is no refresh token to send, so the call fails with
        // UnicoException instead of reaching the client.
        if (tokenIfood == null) {
            logDebug(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
            throw new UnicoException(NfeXML.IiIIiiiiiiIiiI(""), OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
        }
        final LocalDateTime agora = DataHoraFactory.getDataHora();
        logDebug(NfeXML.IiIIiiiiiiIiiI(""));
        logDebug(OperacaoFitaCaixa.IiIIiiiiiiIiiI("") + agora);
        logDebug(NfeXML.IiIIiiiiiiIiiI("") + tokenIfood.getExpiraEm());
        // The stored token is kept only while now is strictly before expiry. For example, now
        // 10:00 and expiry 10:05 returns it; at exactly 10:05 compareTo gives 0 and a refresh
        // happens.
        if (agora.compareTo(tokenIfood.getExpiraEm()) < 0) {
            logDebug(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
            return tokenIfood.getToken();
        }
        logDebug(NfeXML.IiIIiiiiiiIiiI(""));

        try {
            // The renewed token is saved with the current time, so later calls read it from the
            // table instead of refreshing again.
            final Token token = ifoodHttpsClient.refreshToken(tokenIfood.getRefreshToken());
            TokenIfoodRN.getInstance().persistirToken(token, DataHoraFactory.getDataHora(), sessao);

            logDebug(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
            return token.accessToken;
        } catch (UnicoMensagemUsuarioException e) {
            throw new UnicoException(NfeXML.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Log debug.
     *
     * @param args the args
     */
    private static void logDebug(final Object... args) {
        // Every debug line of this class goes to the shared INT_FIS log.
        IFoodLog.INT_FIS.debug(args);
    }

    /*
     * A chave vem do nome do metodo e da classe que chamou; cada par de caracteres,
     * do fim para o inicio, usa a mesma posicao da chave.
     */
    public static String decodificar(Object dado) {
        // Element 1 of a new stack trace is the method that called decodificar, so the same input
        // gives different output depending on the calling method and class.
        final StackTraceElement elemento = new LinkageError().getStackTrace()[1];
        final String chaveInicial = new StringBuffer(elemento.getMethodName()).append(elemento.getClassName()).toString();
        final int ultimoIndiceChave = chaveInicial.length() - 1;
        // A non-String argument fails here with ClassCastException.
        String mensagemCriptografada = (String) dado;
        final char[] mensagemDecodificada = new char[mensagemCriptografada.length()];
        int xorChave = 19;
        int deslocamentoAdicional = 87;
        // Characters are read from the end in pairs, and both characters of a pair use the same
        // key position. For a length-5 input and a 3-character key, indices 4 and 3 use key[2],
        // indices 2 and 1 use key[1], and index 0 uses key[0].
        int deslocamento = ultimoIndiceChave;
        int indiceMensagem = mensagemCriptografada.length() - 1;
        while (indiceMensagem >= 0) {
            char caractereDecodificado = (char) (deslocamentoAdicional ^ (mensagemCriptografada.charAt(indiceMensagem) ^ chaveInicial.charAt(deslocamento)));
            mensagemDecodificada[indiceMensagem] = caractereDecodificado;
            // With an odd length, the loop stops after index 0 gets only the first XOR of a pair.
            if (--indiceMensagem < 0)
                break;
            caractereDecodificado = (char) (xorChave ^ (mensagemCriptografada.charAt(indiceMensagem) ^ chaveInicial.charAt(deslocamento)));
            mensagemDecodificada[indiceMensagem] = caractereDecodificado;
            indiceMensagem--;
            // The key position wraps to its last index after 0, so inputs longer than twice the
            // key reuse it.
            if (--deslocamento < 0){
                deslocamento = ultimoIndiceChave;
            }
        }
        return new String(mensagemDecodificada);
    }
}
