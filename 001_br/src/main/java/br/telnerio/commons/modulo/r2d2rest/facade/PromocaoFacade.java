/*
 * Returns the promotion list as a Base64 string. The controller builds the promotions JSON,
 * JSONUtil.getZippedFileFromJSONObject writes it into an in-memory stream, and those bytes are
 * Base64-encoded so they can go out as a text response. Failures are rethrown wrapped in
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;
import br.telnerio.commons.modulo.r2d2rest.controller.PromocaoController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.io.ByteArrayOutputStream;

import javax.ws.rs.core.Response;

import org.apache.commons.net.util.Base64;
import org.json.JSONObject;

public class PromocaoFacade extends UnimobileFacade {

    public PromocaoFacade(boolean gzipped, RequestREST requestREST) {
        super(gzipped, requestREST);
    }

    public Response getPromocaoList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {

        try {

            log(20000,PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI("")+ getEntidade(tipoSessao).getCodigo()+""+ getEntidade(tipoSessao).getNome());

            PromocaoController promocaoController = new PromocaoController();
            JSONObject jsonPromocao = promocaoController.getPromocaoList();

            // When there are no promotions (null), the reply is 200 with an empty string instead
            // of encoded data, so the client must handle both forms.
            if(jsonPromocao==null){
	            return RESTUtil.buildResponse(Response.Status.OK, "");
            }

            // The whole output is held in memory as bytes before encoding. Base64 then makes it
            // about a third larger, 4 characters for every 3 bytes: 300 bytes become 400
            // characters.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            JSONUtil.getZippedFileFromJSONObject(
                    jsonPromocao, byteArrayOutputStream);

            String params = Base64.encodeBase64String(byteArrayOutputStream.toByteArray());

            return RESTUtil.buildResponse(Response.Status.OK, params);
        } catch(Throwable e) {
			// Throwable is caught, so failures in building, writing or encoding all surface as
			// this wrapped exception.
			throw new UnicoMensagemUsuarioException(ObservacaoFisco.IiIIiiiiiiIiiI(""), PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),e);
		}
    }
}
