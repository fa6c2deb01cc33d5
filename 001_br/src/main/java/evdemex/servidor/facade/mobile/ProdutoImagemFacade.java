/*
 * Returns product images for product ids posted in the request body, passing the lookup to a
 * ProdutoImagemController created with each facade instance. The page size and series are not
 * taken from the request. They are read as integer properties of the current branch, so the
 * branch's settings, not the client, decide the paging.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.r2d2rest.controller.ProdutoImagemController;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;
import evdemex.pojo.RequestPDVREST;

public class ProdutoImagemFacade extends UnimobileFacade {
	private ProdutoImagemController	produtoImagemController	= new ProdutoImagemController();

	public ProdutoImagemFacade(boolean logEnable, RequestPDVREST requestRest) {
		super(logEnable, requestRest);
	}

	public Response getImagensProduto() {

		try {
			JSONObject jb = new JSONObject(getRequestREST().getBody());
			log(20000, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + getEntidadeLog());
			// Both properties are read before the body is checked, so they are fetched even when
			// the request carries no products.
			int quantidade = PropriedadeRN.getInstance().getPropriedadeInt(getFilial(), 506);
			int serie = PropriedadeRN.getInstance().getPropriedadeInt(getFilial(), 507);

			JSONObject jsonObject = new JSONObject();

			JSONArray produtos = jb.optJSONArray(CancelarArquivoResult.IiIIiiiiiiIiiI(""));

			// A missing or empty array answers OK with an empty object. Otherwise the same object
			// is returned with the image list added to it as a JSON array.
			if (produtos == null || produtos.length() <= 0) {
				return RESTUtil.buildResponse(Response.Status.OK, jsonObject);
			}

			List<Long> produtosIds = new ArrayList<Long>();

			for (int i = 0; i < produtos.length(); i++) {
				JSONObject produto = produtos.getJSONObject(i);
				// Each element must be an object with a numeric id, or getJSONObject or getLong
				// throws JSONException and the request ends with status 500.
				produtosIds.add(produto.getLong(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
			}

			List itens = produtoImagemController.getImagemProdutoList(produtosIds, quantidade, serie);
			jsonObject.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), JSONUtil.getJSONArray(itens));

			return RESTUtil.buildResponse(Response.Status.OK, jsonObject);
		} catch (UnicoMensagemUsuarioException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (JSONException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}
}
