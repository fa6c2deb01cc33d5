/*
 * Returns images for the products listed in the request body. Two branch properties read through
 * PropriedadeRN are passed, together with the collected product IDs, to ProdutoImagemController.
 * The controller is created once in the constructor and reused by this facade. The reply is a JSON
 * object that holds the image array only when the request listed at least one product.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.r2d2rest.controller.ProdutoImagemController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import evlarix.agrupador.AgrupamentoContaHelper;

public class ProdutoImagemFacade extends UnimobileFacade {

    private ProdutoImagemController produtoImagemController;

    public ProdutoImagemFacade(boolean gzipped, RequestREST requestREST) {
        super(gzipped, requestREST);
        produtoImagemController = new ProdutoImagemController();
    }

    public Response getImagensProduto(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            RequestREST requestREST = getRequestREST();
            JSONObject requestBody = new JSONObject(requestREST.getBody());
            log(20000,PedidoShipayResponse.IiIIiiiiiiIiiI("")+getEntidadeLog(tipoSessao));

			// The property is read as an int and widened into a long. It is then narrowed back to
			// int because the controller call takes an int.
			long tempoImagemProduto = PropriedadeRN.getInstance().getPropriedadeInt(
					getFilial(tipoSessao), 0x3fe&0x7dfb);
			int tempoImagemProdutoInt = (int) tempoImagemProduto;
			int flagUtilizaImagemEntidade = PropriedadeRN.getInstance()
					.getPropriedadeInt(getFilial(tipoSessao), 0x4dfb&0x33ff);
            JSONArray jsonProdutoImagemArray;
            JSONObject jsonObjectResposta = new JSONObject();
            // This labelled block lets the empty-input case jump straight to the response.
            // jsonObjectResposta then stays empty, so a request with no products gets 200 with
            // "{}".
            jsonArrayResposta:{
                jsonProdutoImagemArray = requestBody.optJSONArray(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
                // A missing key and an empty array both leave the block without calling the
                // controller.
                if(jsonProdutoImagemArray == null||jsonProdutoImagemArray.length() <= 0)break jsonArrayResposta;

                List<Long> produtoIdList = new ArrayList<>();
                // Each array element must be an object that holds a product ID readable as a long.
                // A wrong type or a missing key makes getJSONObject or getLong throw, and the
                // catch block wraps that error. For example, three objects with IDs 10, 20 and 30
                // give produtoIdList [10, 20, 30].
                for(int i = 5>>3; i < jsonProdutoImagemArray.length(); i++){
                    JSONObject jsonProdutoImagem = jsonProdutoImagemArray.getJSONObject(i);
                    produtoIdList.add(jsonProdutoImagem.getLong(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
                }

			    List produtoImagemList = produtoImagemController.getImagemProdutoList(produtoIdList,
						    tempoImagemProdutoInt, flagUtilizaImagemEntidade);

                // The controller's image list is serialised into a JSON array inside the response
                // object.
                jsonObjectResposta.put(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), JSONUtil.getJSONArray(produtoImagemList));
            }
            return RESTUtil.buildResponse(Response.Status.OK, jsonObjectResposta);
        } catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(PedidoShipayResponse.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),e);
		}
    }
}
