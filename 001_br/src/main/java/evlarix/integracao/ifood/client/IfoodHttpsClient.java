/*
 * Sends the iFood token requests over HTTPS, using EvlarixIntegracaoHttpsClient built with a fixed
 * API_URL. Each public method writes a debug line and builds a form-encoded MultivaluedMapImpl
 * body. It then POSTs that body with the inherited requisicao and maps the JSON reply through
 * getResponseObject into a typed object. userCode sends CLIENT_ID and returns a UserCode. token
 * sends an authorization code and a user code; refreshToken sends a refresh token. Both return a
 * Token, and AutenticadorIfood calls refreshToken once a stored token has expired.
 */
package evlarix.integracao.ifood.client;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.ws.rs.core.MediaType;

import evlarix.integracao.client.EvlarixIntegracaoHttpsClient;
import evlarix.integracao.ifood.jsonv2.Token;
import evlarix.integracao.ifood.jsonv2.UserCode;

import evdemex.servidor.PdvLog;

@SuppressFBWarnings(
        value = { "UUF_UNUSED_PUBLIC_OR_private_FIELD", "URF_UNREAD_PUBLIC_OR_private_FIELD" },
        justification = "Falso positivo porque a classe é usada pelo conversor json")
public class IfoodHttpsClient extends EvlarixIntegracaoHttpsClient {

    private static final String CLIENT_ID = "";

    private static final String CLIENT_SECRET = "";

    private static final String API_URL = "";

    /**
     * Construtor da classe IfoodHttpsClient.
     *
     * @param log the log
     */
    public IfoodHttpsClient(final PdvLog log) {
        // The superclass receives API_URL together with the log, and the log is the one that
        // logDebug writes to.
        super(API_URL, log);
    }

    /**
     * User code.
     *
     * @return UserCode
     */
    public UserCode userCode() {
        this.logDebug(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));

        final MultivaluedMapImpl data = new MultivaluedMapImpl();
        // The body has a single field, and its value is CLIENT_ID.
        data.add(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), CLIENT_ID);
        return getResponseObject(requisicao(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), MetodoRequisicao.POST,
                MediaType.APPLICATION_FORM_URLENCODED_TYPE, data), UserCode.class);
    }

    /**
     * Token.
     *
     * @param authorizationCode the authorization code
     * @param userCode the user code
     * @return Token
     */
    public Token token(final String authorizationCode, final String userCode) {
        this.logDebug(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));

        // MultivaluedMapImpl.add appends to the values of a key, so repeated names below add extra
        // values instead of replacing earlier ones.
        final MultivaluedMapImpl data = new MultivaluedMapImpl();
        data.add(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
        data.add(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        data.add(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), "");
        // The caller's authorizationCode and userCode are the last two fields, added without any
        // check.
        data.add(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), authorizationCode);
        data.add(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), userCode);
        return getResponseObject(requisicao(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), MetodoRequisicao.POST,
                MediaType.APPLICATION_FORM_URLENCODED_TYPE, data), Token.class);
    }

    /**
     * Refresh token.
     *
     * @param refreshToken the refresh token
     * @return Token
     */
    public Token refreshToken(final String refreshToken) {
        this.logDebug(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));

        final MultivaluedMapImpl data = new MultivaluedMapImpl();
        // Same form layout as token, except that the final field carries the refresh token and no
        // user code is sent.
        data.add(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
        data.add(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        data.add(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), "");
        data.add(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), refreshToken);
        // The path argument here comes from a different helper than in token, and the reply is
        // still mapped to Token.
        return getResponseObject(requisicao(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), MetodoRequisicao.POST,
                MediaType.APPLICATION_FORM_URLENCODED_TYPE, data), Token.class);
    }
}
