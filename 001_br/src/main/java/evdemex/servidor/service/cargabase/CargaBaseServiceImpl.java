/*
 * Parses each JSON body into a CargaBaseRequest and passes it to the CargaBaseExecutor singleton,
 * then wraps the result in an ok response. One method submits a request, the other reads back a
 * file.
 */
package evdemex.servidor.service.cargabase;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import javax.ws.rs.core.Response;

import org.json.JSONException;

import evdemex.dto.pdv.CargaBaseRequest;
import evdemex.servidor.CargaBaseExecutor;
import evdemex.servidor.service.AbstractServicePdv;
import evdemex.servidor.service.IServiceImpl;

public class CargaBaseServiceImpl extends AbstractServicePdv implements ICargaBaseService, IServiceImpl {

    @Override
    public Response gerarArquivo(String body) throws JSONException, UnicoMensagemUsuarioException {
        // getObject does the parsing; any JSONException it raises propagates out and no request is
        // submitted.
        CargaBaseRequest request = this.getObject(body, CargaBaseRequest.class);
        CargaBaseExecutor.getInstance().addCargaBasePool(request);
        // The response body is an empty string, so the caller gets no file here and must ask for
        // it through getArquivo.
        return this.okRequest("");
    }

    @Override
    public Response getArquivo(String body) throws JSONException, UnicoMensagemUsuarioException {
        CargaBaseRequest request = this.getObject(body, CargaBaseRequest.class);
        // Whatever getArquivoCarga returns for this request becomes the ok response body
        // unchanged.
        return this.okRequest(CargaBaseExecutor.getInstance().getArquivoCarga(request));
    }
}
