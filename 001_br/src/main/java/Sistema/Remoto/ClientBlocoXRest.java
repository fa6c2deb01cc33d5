/*
 * Sends Bloco X operations to a remote server as hand-built JSON POSTs through a Jersey client.
 * Each of the four operations follows the same path. It builds the request DTO with the current
 * session, wraps its JSON under a key and posts it to the server URL plus an operation path. A
 * non-OK response becomes UnicoMensagemUsuarioException, and otherwise the body is unwrapped two
 * levels and deserialized with RestUtil. JSON and transport errors are all converted by
 * getClientConnectionException. The URL and client are fields built once, when the object is
 * constructed.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;
import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.Fechamento.BuscaFechamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;

import java.time.LocalDate;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.dto.blocox.BlocoXPendenteRequest;
import evdemex.dto.blocox.BlocoXPendenteResponse;
import evdemex.dto.blocox.BlocoXRequest;
import evdemex.dto.blocox.BlocoXResponse;
import evdemex.servidor.RestUtil;

public class ClientBlocoXRest implements IRest, ClientBlocoX
{
    /**
     * Declared first on purpose: field initializers run in declaration order, and urlServidor
     * below reads pdvControl, so it must already be set.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    
    @Override
    public PdvControl getPC()
    {
        return pdvControl;
    }
    
    @Override
    public void configuraTimeOut(ClientConfig config)
    {
        // Two values, 20000 and 360000, are stored under config keys supplied by helper calls;
        // they apply to whatever ClientConfig the caller passes in.
        config.getProperties().put(ComprovanteContraVale.IIiiIiiIIiIi(""), 20000);
        config.getProperties().put(BuscaFechamento.IIiiIiiIIiIi(""), 360000);
    }

    @Override
    public BlocoXResponse transmitirReducaoZ(ReducaoZ reducaoZ) throws UnicoMensagemUsuarioException
    {
        try
        {
            BlocoXRequest blocoXRequest = new BlocoXRequest(reducaoZ.getData(), reducaoZ.getNumeroSerie(),
                reducaoZ.getCrz());
            // The session is set on each request, which ClientBlocoXSpring does not do.
            blocoXRequest.setSessao(this.pdvControl.getSessao());
            
            JSONObject jsonObjectRequest = new JSONObject();
            // The DTO is nested under a single key, not sent as the top-level object, and the
            // response is unwrapped the same way below.
            jsonObjectRequest.put(ComprovanteContraVale.IIiiIiiIIiIi(""), RestUtil.getJSONObject(blocoXRequest));

            // 2&5 is 0, so inserting at index 0 of an empty builder just puts urlServidor first,
            // before the path is appended.
            ClientResponse response = this.client.resource(new StringBuilder().insert(2&5, urlServidor).append(BuscaFechamento.IIiiIiiIIiIi("")).toString())
                  .type(ComprovanteContraVale.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObjectRequest.toString());

            if (!isOk(response))
            {
                // Thrown directly rather than in the catch below, so server-reported errors reach
                // the caller as built from the response, not as connection errors.
                throw getUnicoMensagemUsuarioException(response);
            }

            // The entity is read as a string, then two levels are unwrapped: an inner object by
            // one key, then a string field inside it holding the DTO's JSON.
            JSONObject jsonObjectResponse = new JSONObject(response.getEntity(String.class));
            jsonObjectResponse = jsonObjectResponse.getJSONObject(BuscaFechamento.IIiiIiiIIiIi(""));
            String jsonResponse = jsonObjectResponse.getString(ComprovanteContraVale.IIiiIiiIIiIi(""));

            return RestUtil.getObject(jsonResponse, BlocoXResponse.class);
        }
        catch (JSONException | ClientHandlerException e)
        {
            // Covers malformed or missing keys in the response as well as transport failures, so
            // both surface as a single exception type to callers.
            throw getClientConnectionException(e);
        }
    }

    @Override
    public BlocoXResponse transmitirEstoque(LocalDate data) throws UnicoMensagemUsuarioException
    {
        try
        {
            // 3 & 4 is 0, giving a date-only request with a null serial number and a zero third
            // argument, as in the local client.
            BlocoXRequest blocoXRequest = new BlocoXRequest(data, null, 3 & 4);
            blocoXRequest.setSessao(this.pdvControl.getSessao());
            
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put(BuscaFechamento.IIiiIiiIIiIi(""), RestUtil.getJSONObject(blocoXRequest));

            ClientResponse response = this.client.resource(new StringBuilder().insert(2&5, urlServidor).append(ComprovanteContraVale.IIiiIiiIIiIi("")).toString())
                  .type(BuscaFechamento.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObjectRequest.toString());

            if (!isOk(response))
            {
                throw getUnicoMensagemUsuarioException(response);
            }
            JSONObject jsonObjectResponse = new JSONObject(response.getEntity(String.class));
            jsonObjectResponse = jsonObjectResponse.getJSONObject(ComprovanteContraVale.IIiiIiiIIiIi(""));
            String jsonResponse = jsonObjectResponse.getString(BuscaFechamento.IIiiIiiIIiIi(""));

            return RestUtil.getObject(jsonResponse, BlocoXResponse.class);
        }
        catch (JSONException | ClientHandlerException e)
        {
            throw getClientConnectionException(e);
        }
    }

    @Override
    public BlocoXResponse transmitirPendente(EnvioBlocoX envioBlocoX) throws UnicoMensagemUsuarioException
    {
        try
        {
            BlocoXPendenteRequest pendenteRequest = new BlocoXPendenteRequest(envioBlocoX);
            pendenteRequest.setSessao(this.pdvControl.getSessao());
            
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put(ComprovanteContraVale.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pendenteRequest));

            // 3^3 is also 0, so the URL is built the same way as in the other methods.
            ClientResponse response = this.client.resource(new StringBuilder().insert(3^3, this.urlServidor).append(BuscaFechamento.IIiiIiiIIiIi("")).toString())
                  .type(ComprovanteContraVale.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObjectRequest.toString());

            if (!isOk(response))
            {
                throw getUnicoMensagemUsuarioException(response);
            }

            JSONObject jsonObjectResponse = new JSONObject(response.getEntity(String.class));
            jsonObjectResponse = jsonObjectResponse.getJSONObject(BuscaFechamento.IIiiIiiIIiIi(""));
            String jsonResponse = jsonObjectResponse.getString(ComprovanteContraVale.IIiiIiiIIiIi(""));

            return RestUtil.getObject(jsonResponse, BlocoXResponse.class);
        }
        catch (JSONException | ClientHandlerException e)
        {
            throw getClientConnectionException(e);
        }
    }

    @Override
    public BlocoXPendenteResponse buscarPendencias() throws UnicoMensagemUsuarioException
    {
        try
        {
            // 2 & 5 is 0; only the ECF serial number identifies the pending lookup.
            BlocoXRequest blocoXRequest = new BlocoXRequest(null, this.pdvControl.getEcfNumeroSerie(), 2 & 5);
            blocoXRequest.setSessao(this.pdvControl.getSessao());
            
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put(BuscaFechamento.IIiiIiiIIiIi(""), RestUtil.getJSONObject(blocoXRequest));

            ClientResponse response = this.client.resource(new StringBuilder().insert(3 & 4, urlServidor).append(ComprovanteContraVale.IIiiIiiIIiIi("")).toString())
                  .type(BuscaFechamento.IIiiIiiIIiIi("")).post(ClientResponse.class, jsonObjectRequest.toString());

            if (!isOk(response))
            {
                throw getUnicoMensagemUsuarioException(response);
            }

            JSONObject jsonObjectResponse = new JSONObject(response.getEntity(String.class));
            jsonObjectResponse = jsonObjectResponse.getJSONObject(ComprovanteContraVale.IIiiIiiIIiIi(""));
            String jsonResponse = jsonObjectResponse.getString(BuscaFechamento.IIiiIiiIIiIi(""));

            // Same two-level unwrap as the others, but the payload is read as
            // BlocoXPendenteResponse instead of BlocoXResponse.
            return RestUtil.getObject(jsonResponse, BlocoXPendenteResponse.class);
        }
        catch (JSONException | ClientHandlerException e)
        {
            throw getClientConnectionException(e);
        }
    }

    /**
     * Read once from configuration at construction, from a string setting and an int setting;
     * later configuration changes are not picked up by this instance.
     */
    private String urlServidor = getURLServidor(pdvControl.getConfiguracao()
                      .getString(ComprovanteContraVale.IIiiIiiIIiIi("")), pdvControl.getConfiguracao().getInt(BuscaFechamento.IIiiIiiIIiIi("")));
    
    /**
     * Initialized after urlServidor because initializers run top to bottom, so the client exists
     * before any method uses it.
     */
    private Client client = inicializaClient();
}
