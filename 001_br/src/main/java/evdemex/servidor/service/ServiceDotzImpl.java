/*
 * Maps the body to EnvioDotzRequest, sends it through EnvioDotzRetaguarda and answers with the
 * send result.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.endpoints.EnvioDotzRetaguarda;

import javax.ws.rs.core.Response;

import org.json.JSONException;

import evdemex.dto.pdv.EnvioDotzRequest;

public class ServiceDotzImpl extends AbstractServicePdv implements IServiceDotz, IServiceImpl {

    @Override
    public Response enviar(String json) throws JSONException, UnicoMensagemUsuarioException {
    	EnvioDotzRequest request = getObject(json, EnvioDotzRequest.class);
        // The result is boxed into a Boolean before okRequest wraps it into the response.
        Boolean enviado = Boolean.valueOf(new EnvioDotzRetaguarda().enviar(request));
        return okRequest(enviado);
    }
}
