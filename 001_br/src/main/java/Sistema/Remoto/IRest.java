/*
 * Builds and configures a Jersey HTTPS client and turns server responses into status checks,
 * exceptions and log entries. inicializaClient loads a trust store from a file, builds an
 * SSLContext from it, attaches it to a DefaultClientConfig, adds two timeout-style properties
 * through configuraTimeOut and creates the Client. Error handling goes through getErroRequest,
 * which parses the response body into an ErroRequest. The exception factories, logar and
 * getWebServiceNfeIndisponivelException all build on that result. Every log entry goes to the log
 * of the PdvControl returned by getPC.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.Util.PdvConf.Controle.AbstractControle;
import Sistema.Util.PdvConf.Controle.TesteImpressao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ErroRequest;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.servidor.WebServiceNfeIndisponivelException;

public interface IRest {
    
    /**
     * Supplies the PdvControl whose log receives every entry written here; the log calls use its
     * result without a null check.
     */
    PdvControl getPC();

    /**
     * Joins a string from AbstractControle, the server, a string from TesteImpressao, the port and
     * another AbstractControle string into one URL.
     */
    default String getURLServidor(String servidor, int porta){
        // A port of 0 means unset, so 1099 is used instead; for example porta 0 appends "1099"
        // after the server part.
        if(porta == 0){
            porta = 1099;
        }
        
        String url = "";
        url = AbstractControle.IIiiIiiIIiIi("");
        url += servidor;
        url += TesteImpressao.IIiiIiiIIiIi("");
        url += porta;
        url += AbstractControle.IIiiIiiIIiIi("");      
        
        return url;
    }
    
    default boolean readResponse(ClientResponse classResponse) {
        // Response.Status.fromStatusCode returns null for codes outside the enum, so an unknown
        // status gives false here and in the predicates below rather than an exception.
        if(Response.Status.fromStatusCode(classResponse.getStatus()) == Response.Status.OK){
            return true;
        }
        
        return false;
    }
    
    /**
     * Performs the same test as readResponse: true only when the status is 200.
     */
    default boolean isOk(ClientResponse classResponse) {
        if(Response.Status.fromStatusCode(classResponse.getStatus()) == Response.Status.OK){
            return true;
        }
        
        return false;
    }

    default boolean isForbiddenRequest(ClientResponse clientResponse) {
        if(Response.Status.fromStatusCode(clientResponse.getStatus()) == Response.Status.FORBIDDEN){
            return true;
        }
        
        return false;
    }

    default boolean internalServerError(ClientResponse clientResponse) {
        if(Response.Status.fromStatusCode(clientResponse.getStatus()) == Response.Status.INTERNAL_SERVER_ERROR){
            return true;
        }
        
        return false;
    }

    default boolean isServiceUnavailabel(ClientResponse clientResponse) {
        if(Response.Status.fromStatusCode(clientResponse.getStatus()) == Response.Status.SERVICE_UNAVAILABLE){
            return true;
        }
        
        return false;
    }
    
    default boolean isNotFound(ClientResponse clientResponse){
        if(Response.Status.fromStatusCode(clientResponse.getStatus()) == Response.Status.NOT_FOUND){
            return true;
        }
        
        return false;
    }
    
    /**
     * Creates a new client on each call; checked failures while loading the trust store or
     * building the SSLContext come out as an unchecked UnicoException.
     */
    public default Client inicializaClient(){
        SSLContext context = null;
        
        try (FileInputStream trustStoreFile = new FileInputStream(TesteImpressao.IIiiIiiIIiIi(""))) {
            // cria uma instancia de keystore scarregando os certificados aceitos.
            //é necessário salvar o CERTIFICADO DO SERVIDOR no truststore
            KeyStore ks = KeyStore.getInstance(AbstractControle.IIiiIiiIIiIi(""));
                        
            //é necessário preencher com o senha do certificado.
            char[] password = null;
            ks.load(trustStoreFile, password);
            
            // The trust managers come only from the loaded store with the platform default
            // algorithm, so server certificates are checked against that store's entries.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            // The context is initialised next with no key managers and a null SecureRandom, so the
            // platform default randomness is used.
            context = SSLContext.getInstance(TesteImpressao.IIiiIiiIIiIi(""));
            
            //é necessário passar os parâmetros da keystore, truststore, secure random
            context.init(null, tmf.getTrustManagers(), null);
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException | KeyManagementException ex) {
            // Any of the five checked failures stops the method here, and no client is created.
            throw new UnicoException(AbstractControle.IIiiIiiIIiIi(""), ex);
        }
        
        // Inicializa o cliente Web
        DefaultClientConfig config = new DefaultClientConfig();
        
        //Seta a propriedade de context
        config.getProperties().put(TesteImpressao.IIiiIiiIIiIi(""), new HTTPSProperties(null, context));
        
        // Properties are placed in the config before Client.create, so the client is built from a
        // config that already holds them.
        configuraTimeOut(config);
        
        return Client.create(config);
    }
    
    public default void configuraTimeOut(ClientConfig clientConfig){
        // Both values are stored as autoboxed Integer objects under keys returned by the two
        // string routines.
        clientConfig.getProperties().put(AbstractControle.IIiiIiiIIiIi(""), 20000);
        clientConfig.getProperties().put(TesteImpressao.IIiiIiiIIiIi(""), 60000);
    }
    
    /**
     * Picks the exception type from the flag parsed into the ErroRequest; both types carry the
     * same error code and user message.
     */
    default Exception getException(ClientResponse classResponse){
        ErroRequest er = getErroRequest(classResponse);

        if(er.isUnicoMensagemUsuario()){
            return getUnicoMensagemUsuarioException(er);
        } else{
            return getUnicoException(er);
        }
    }
    
    default UnicoException getUnicoException(ClientResponse classResponse){          
        ErroRequest er = getErroRequest(classResponse);
        
        return getUnicoException(er);
    }
    
    default UnicoException getUnicoException(ErroRequest er){        
        return new UnicoException(er.getCodigoErro(), er.getMsgException());
    }
    
    default UnicoMensagemUsuarioException getUnicoMensagemUsuarioException(ClientResponse classResponse){          
        ErroRequest er = getErroRequest(classResponse);
               
        return getUnicoMensagemUsuarioException(er);
    }
    
    default UnicoMensagemUsuarioException getUnicoMensagemUsuarioException(ErroRequest er){          
        return new UnicoMensagemUsuarioException(er.getCodigoErro(), er.getMsgException());
    }

    default UnicoMensagemUsuarioException getClientConnectionException(Throwable e){
        return new UnicoMensagemUsuarioException(AbstractControle.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""), e);
    }
    
    default UnicoException getClientException(Throwable e){
        return new UnicoException(AbstractControle.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""), e);
    }
    
    /**
     * Reads the body as a String and expects JSON whose nested object holds a string field that is
     * itself JSON; the second JSON holds the error fields. Parse failures at either level are
     * logged, not thrown, and lead to the raw-text fallback below.
     */
    default ErroRequest getErroRequest(ClientResponse classResponse){
        try {
            String result = classResponse.getEntity(String.class);
            JSONObject objectResult = null;
            
            try{
                // A body that is not JSON, such as plain text, throws here; objectResult stays
                // null and the whole body becomes the message.
                objectResult = new JSONObject(result).getJSONObject(AbstractControle.IIiiIiiIIiIi(""));
            } catch(JSONException ex){
                this.getPC().getLog().escreve(TesteImpressao.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""));
            }
            
            JSONObject errorRequestObj = null;
            if(objectResult != null){
                // getString throws JSONException when the key is missing, which skips to the outer
                // catch rather than the fallback.
                result = objectResult.getString(TesteImpressao.IIiiIiiIIiIi(""));
                
                try{
                    errorRequestObj = new JSONObject(result);
                }catch(JSONException ex){
                    getPC().getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""));
                }
            }
            
            // The status is set from the HTTP code before any body field, so it is filled in on
            // every path that returns.
            ErroRequest er = new ErroRequest();
            er.setStatus(Response.Status.fromStatusCode(classResponse.getStatus()));
            
            if(errorRequestObj != null){
                // Without the first expected key the JSON is kept only as the exception text, and
                // the message and code are set to empty strings.
                if(!errorRequestObj.has(AbstractControle.IIiiIiiIIiIi(""))){
                    er.setException(result);
                    er.setMsgException("");
                    er.setCodigoErro("");
                }else{                    
                    //Chaves esperadas do ErroRequest
                    String msgUsu = "";
                    
                    String codigoErro = "";
                    
                    String geracao = "";

                    boolean isUnicoMensagemUsuario = false;
                    
                    // This key is required once the branch is taken; its absence throws
                    // JSONException and ends in the outer UnicoException.
                    result = errorRequestObj.getString(TesteImpressao.IIiiIiiIIiIi(""));
                    
                    if(errorRequestObj.has(AbstractControle.IIiiIiiIIiIi(""))){
                        msgUsu = errorRequestObj.getString(TesteImpressao.IIiiIiiIIiIi(""));
                    }
                    
                    if(errorRequestObj.has(AbstractControle.IIiiIiiIIiIi(""))){
                        codigoErro = errorRequestObj.getString(TesteImpressao.IIiiIiiIIiIi(""));
                    }
                    
                    if(errorRequestObj.has(AbstractControle.IIiiIiiIIiIi(""))){
                        geracao = errorRequestObj.getString(TesteImpressao.IIiiIiiIIiIi(""));
                    }
                    
                    if(errorRequestObj.has(AbstractControle.IIiiIiiIIiIi(""))){
                        // getBoolean throws JSONException unless the value is a boolean or a
                        // "true"/"false" string, which also reaches the outer catch.
                        isUnicoMensagemUsuario = errorRequestObj.getBoolean(TesteImpressao.IIiiIiiIIiIi(""));
                    }
                    
                    er.setException(result);
                    
                    er.setCodigoErro(codigoErro);
                    
                    er.setMsgException(msgUsu);
                    
                    er.setGeracao(geracao);
                    
                    er.setUnicoMensagemUsuario(isUnicoMensagemUsuario);

                    if(errorRequestObj.has(AbstractControle.IIiiIiiIIiIi(""))){
                        er.setClazz(errorRequestObj.getString(TesteImpressao.IIiiIiiIIiIi("")));
                    }
                }
            } else{
                // Here result is either the whole body or, if the nested string failed to parse,
                // that extracted string; it is used as both the exception text and the user
                // message.
                er.setException(result);
                er.setMsgException(result);
            }
            
            // Writes a fixed series of entries, including the geracao, status and exception text
            // of the parsed error.
            getPC().getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""));
            getPC().getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""));
            getPC().getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""));
            getPC().getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""));
            getPC().getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), er.getGeracao());
            getPC().getLog().escreve(TesteImpressao.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""));
            getPC().getLog().escreve(TesteImpressao.IIiiIiiIIiIi(""), er.getStatus().toString());
            getPC().getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""));
            getPC().getLog().escreve(AbstractControle.IIiiIiiIIiIi(""), er.getException());
            
            return er;
        } catch (JSONException ex) {
            // Only JSONException is caught, so missing required keys or wrong types become a
            // UnicoException.
            throw new UnicoException(TesteImpressao.IIiiIiiIIiIi(""), ex);
        }
    }
    
    /**
     * Calls getErroRequest only for its logging; the parsed result is discarded.
     */
    default void logar(ClientResponse classResponse){        
        getErroRequest(classResponse);
    }

    default void logar(Throwable ex) {
        // ClientHandlerException is Jersey's failure to process or send a request; it is wrapped
        // in a user-message exception before logging, and other throwables are logged as given.
        if(ex instanceof ClientHandlerException){
            ex = getClientConnectionException(ex);            
            getPC().getLog().escreveErro(AbstractControle.IIiiIiiIIiIi(""), ex);
        } else{
            getPC().getLog().escreveErro(TesteImpressao.IIiiIiiIIiIi(""), ex);
        }
    }

    /**
     * Carries the same error code and user message as the other factories, parsed by
     * getErroRequest.
     */
    default WebServiceNfeIndisponivelException getWebServiceNfeIndisponivelException(ClientResponse classResponse) {
        ErroRequest er = getErroRequest(classResponse);
        
        return new WebServiceNfeIndisponivelException(er.getCodigoErro(), er.getMsgException());
    }


}
