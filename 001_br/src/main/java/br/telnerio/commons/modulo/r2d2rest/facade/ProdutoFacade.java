/*
 * Serves product data to a mobile REST client. Each public method parses the JSON request body,
 * resolves a session, asks ProdutoController and several business-rule singletons for products,
 * stock, barcodes, prices, grids, lots or kits, and returns the result as an OK response through
 * RESTUtil. Most methods read the body through getRequestREST. getProdutosNovos instead takes the
 * request as an argument and builds its session from the device id. Where products are enriched,
 * their ids are collected first so that stock, barcodes and prices are each fetched in one batch
 * and then matched to each product by id.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.r2d2rest.controller.ProdutoController;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorJSON;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoEstoqueREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@Deprecated
public class ProdutoFacade extends UnimobileFacade {

	public ProdutoFacade(boolean withAuthentication, RequestREST request) {
		super(withAuthentication, request);
	}

	/**
	 * Returns the newest products, up to a count read from the body. Unlike the other endpoints,
	 * it reads the body from the argument and creates the session itself from the device id
	 * instead of calling getSessao.
	 */
	public Response getProdutosNovos(RequestREST request) throws UnicoMensagemUsuarioException {
		try {
			JSONObject requestBody = new JSONObject(request.getBody());
			// optInt yields 0 when the key is absent or not numeric, so a body without the count
			// still reaches the controller, with quantidade 0.
			Integer quantidade = requestBody.optInt(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));

			// The session is built from the device id before the controller is created, so it
			// exists when getProdutosNovos runs.
			RESTUtil.buildSession((request.getHead()).getDeviceID(), null);

			ProdutoController produtoController = new ProdutoController();
			List<Produto> lp = produtoController.getProdutosNovos(quantidade);

			// A null or empty result is answered with 404. The list endpoints below answer an
			// empty result with OK instead.
			if (Util.listNullOrEmpty(lp)) {
				return RESTUtil.buildResponse(Response.Status.NOT_FOUND, Delivery.IiIIiiiiiiIiiI(""));
			}

			JSONArray jArray = new JSONArray();
			JSONObject pObj;
			// Each product is converted to its table-shaped JSON object in list order, so the
			// array keeps the controller's ordering.
			for (Produto produto : lp) {
				pObj = ConversorJSON.getJSONTabelaProduto(produto);
				jArray.put(pObj);
			}

			return RESTUtil.buildResponse(Response.Status.OK, jArray.toString());
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
					Delivery.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Fetches one batch of products for the mobile client and fills in each entry's company,
	 * barcodes, stock, prices and price schedules.
	 */
	public Response getProdutosList(TipoSessaoUnimobile tipo) throws UnicoMensagemUsuarioException {
		try {
			JSONObject requestBody = new JSONObject(getRequestREST().getBody());
			ProdutoController controller = new ProdutoController();
			Sessao sessao = getSessao(tipo);
			// Both values default to 0 through optInt when missing. Note that the controller
			// receives qtdePercorrida before qtdeProdutos.
			Integer qtdeProdutos = requestBody.optInt(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
			Integer qtdePercorrida = requestBody.optInt(Delivery.IiIIiiiiiiIiiI(""));

			// The message is built by inserting a label at index 0 (3 & 4 is 0), then appending
			// the page size and the session entity.
			log(Integer.valueOf(0x6e64 & 0x5fbb),
					(new StringBuilder("")).insert(3 & 4, RegistroD4PafEcf.IiIIiiiiiiIiiI("")).append(qtdeProdutos)
							.append(Delivery.IiIIiiiiiiIiiI("")).append(getEntidadeLog(tipo)).toString());

			Collection<ProdutoREST> produtos = controller.getProdutosListMobile(sessao, qtdePercorrida, qtdeProdutos);

			// Enrichment is skipped for an empty result, so no batch lookup runs with an empty id
			// list.
			if (!produtos.isEmpty()) {
				// The ids are collected once so that stock, barcodes and prices are each fetched
				// in a single call, then picked out per product inside the loop.
				List<Long> idReps = produtos.stream().map(ProdutoREST::getIdRepresentada).collect(Collectors.toList());

				List<ProdutoEstoqueREST> estoque = controller.buscarSaldoEstoqueProdutoList(sessao, idReps);

				HashMap eans = ProdutoEanRN.getInstance().getProdutosEANListMobile(idReps);
				HashMap precos = FormacaoPrecoProdutoRN.getInstance()
						.buscarPrecosPorProdutosMobile(idReps);
				ProdutoREST produto;
				Long idRepProduto;
				Long idEmpresa;

				for (ProdutoREST produtoREST : produtos) {
					produto = produtoREST;
					idRepProduto = produtoREST.getIdRepresentada();

					// sem empresa definida, usa a empresa da filial da sessão
					idEmpresa = produtoREST.getIdEmpresa();
					// 3 >> 2 is 0, so both a null and a zero id fall back. Writing the id back
					// makes the serialized product carry the resolved company, and the same id
					// selects the stock rows below.
					if ((idEmpresa == null) || idEmpresa.equals(Long.valueOf(3 >> 2))) {
						idEmpresa = sessao.getFilial().getIdEmpresa();
						produto.setIdEmpresa(idEmpresa);
					}

					// HashMap.get returns null for a product missing from the map, so that product
					// gets null barcodes or prices rather than an empty list.
					produto.setCodigosBarra((List) eans.get(idRepProduto));
					produto.setSaldoEstoque(
							controller.mapProdutoEstoquePrevisto(idRepProduto, idEmpresa, estoque));
					produto.setSaldoEstoqueTotal(
							controller.mapProdutoEstoqueTotal(idRepProduto, idEmpresa, estoque));
					produto.setPrecosRP((List) precos.get(idRepProduto));
					// Price schedules are not batched: this lookup runs once per product, so 50
					// products mean 50 calls.
					produto.setPautaPrecoList(
							ProdutoPautaPrecoRN.getInstance().buscarListIdProduto(idRepProduto));
				}
			}

			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(produtos));
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
					Delivery.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Logs the request with the session entity, then returns the session's grid data as a single
	 * JSON object rather than an array.
	 */
	public Response getGradeList(TipoSessaoUnimobile tipo) throws UnicoMensagemUsuarioException {
		try {
			log(Integer.valueOf(0x4f34 & 0x7eeb), (new StringBuilder()
					.insert(3 >> 2, RegistroD4PafEcf.IiIIiiiiiiIiiI(""))).append(getEntidadeLog(tipo)).toString());

			ResponseVariacao gradeList = new ProdutoController().getGradeProdutoList(getSessao(tipo), tipo);
			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(gradeList));
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
					RegistroD4PafEcf.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Returns stock balances for the product ids listed in the body. With isKit, the stock query
	 * gets the kit flag and the result is rebuilt per product; without it, the controller's stock
	 * rows are returned unchanged.
	 */
	public Response getSaldoEstoque(TipoSessaoUnimobile tipo, boolean isKit)
			throws UnicoMensagemUsuarioException {
		try {
			JSONObject requestBody = new JSONObject(getRequestREST().getBody());
			Sessao sessao = getSessao(tipo);
			ProdutoController controller = new ProdutoController();

			log(Integer.valueOf(0x4fac & 0x7e73),
					(new StringBuilder("")).insert(3 >> 2, Delivery.IiIIiiiiiiIiiI(""))
							.append(getEntidadeLog(tipo)).toString());

			List<ProdutoEstoqueREST> list = new ArrayList<>();
			JSONObject obj = new JSONObject();
			JSONArray jArray = requestBody.optJSONArray(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));

			// An empty id array ends early with an empty JSON object, not an array.
			if (jArray.length() <= 0) {
				return RESTUtil.buildResponse(Response.Status.OK, obj);
			}

			List<Long> idReps = new ArrayList<>();
			// 3 >> 2 is 0, so every element is read. getLong throws JSONException when an entry
			// lacks the id key, and the catch below converts it.
			for (int i = 3 >> 2; i < jArray.length(); i++) {
				obj = jArray.getJSONObject(i);
				idReps.add(Long.valueOf(obj.getLong(Delivery.IiIIiiiiiiIiiI(""))));
			}

			if (!Util.listNullOrEmpty(idReps)) {
				List<ProdutoEstoqueREST> estoque = controller.buscarSaldoEstoqueProdutoList(sessao, idReps, isKit);

				if (isKit) {
					// On the kit path, the ids are first resolved through getProdutoComponenteList
					// for the session's branch.
					List<ProdutoREST> produtos = controller.getProdutoComponenteList(idReps,
							sessao.getFilial().getId());

					// When no component products come back, the ids themselves are loaded, so
					// every id still gets a balance.
					if ((produtos == null) || produtos.isEmpty()) {
						produtos = controller.buscarProdutosPorId(sessao.getFilial().getId(), idReps);
					}

					// Each product becomes one ProdutoEstoqueREST. Its previsto and total balances
					// are picked out of the batch stock list by product id and resolved company
					// id.
					list = produtos.stream().map(produto -> {
						Long idRepProduto = produto.getIdRepresentada();

						Long idEmpresa = produto.getIdEmpresa();
						// Same null-or-zero company fallback as in getProdutosList; it must run
						// before the stock lookup because the company id selects the rows.
						if ((idEmpresa == null) || idEmpresa.equals(Long.valueOf(3 >> 2))) {
							idEmpresa = sessao.getFilial().getIdEmpresa();
							produto.setIdEmpresa(idEmpresa);
						}

						ProdutoEstoqueREST result = new ProdutoEstoqueREST();
						result.setIdProduto(idRepProduto);
						result.setIdEmpresa(idEmpresa);
						result.setSaldoEstoquePrevisto(
								controller.mapProdutoEstoquePrevisto(idRepProduto, idEmpresa, estoque));
						result.setSaldoEstoqueTotal(
								controller.mapProdutoEstoqueTotal(idRepProduto, idEmpresa, estoque));

						return result;
					}).collect(Collectors.toList());
				} else {
					list = estoque;
				}
			}

			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(list));
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
					Delivery.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Returns lots for the product ids in the body, using the same parsing and the same
	 * empty-array early return as getSaldoEstoque.
	 */
	public Response getLotesList(TipoSessaoUnimobile tipo) throws UnicoMensagemUsuarioException {
		try {
			JSONObject requestBody = new JSONObject(getRequestREST().getBody());
			Sessao sessao = getSessao(tipo);
			ProdutoController controller = new ProdutoController();

			log(Integer.valueOf(0x5faf & 0x6e70),
					(new StringBuilder("")).insert(2 & 5, RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
							.append(getEntidadeLog(tipo)).toString());

			JSONObject obj = new JSONObject();
			JSONArray jArray = requestBody.optJSONArray(Delivery.IiIIiiiiiiIiiI(""));

			if (jArray.length() <= 0) {
				return RESTUtil.buildResponse(Response.Status.OK, obj);
			}

			List<Long> idReps = new ArrayList<>();
			// 5 >> 3 is 0, so all entries are read. getLong makes a single entry without the id
			// key fail the whole request.
			for (int i = 5 >> 3; i < jArray.length(); i++) {
				obj = jArray.getJSONObject(i);
				idReps.add(Long.valueOf(obj.getLong(RegistroD4PafEcf.IiIIiiiiiiIiiI(""))));
			}

			List lotes = controller.getListLotesPor(sessao, idReps);
			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(lotes));
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
					RegistroD4PafEcf.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Returns the extra data built by ConversorProdutoREST.getExtraREST. The request body is not
	 * read at all.
	 */
	public Response getExtras(TipoSessaoUnimobile tipo) throws UnicoMensagemUsuarioException {
		try {
			log(Integer.valueOf(0x4ee8 & 0x7f37),
					(new StringBuilder("")).insert(2 & 5, Delivery.IiIIiiiiiiIiiI(""))
							.append(getEntidadeLog(tipo)).toString());

			return RESTUtil.buildResponse(Response.Status.OK,
					JSONUtil.getJSONObject(ConversorProdutoREST.getExtraREST()));
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
					Delivery.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Returns prices for the listed product ids. The session is resolved only after the ids have
	 * parsed.
	 */
	public Response getPrecoList(TipoSessaoUnimobile tipo) throws UnicoMensagemUsuarioException {
		try {
			JSONObject requestBody = (new JSONObject(getRequestREST().getBody()));
			log(Integer.valueOf(0x6f30 & 0x5eef),
					(new StringBuilder("")).insert(5 >> 3, RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
							.append(getEntidadeLog(tipo)).toString());

			JSONArray jArray = requestBody.optJSONArray(Delivery.IiIIiiiiiiIiiI(""));
			ArrayList<Object> list = new ArrayList<>();
			JSONObject obj;

			// Here an empty id array yields an empty JSON array built from the empty list, whereas
			// the stock, lot, kit and component endpoints return an empty object.
			if (jArray.length() <= 0) {
				return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(list));
			}

			List<Long> ids = new ArrayList<>();
			// 3 & 4 is 0, so the loop starts at the first entry.
			for (int i = 3 & 4; i < jArray.length(); i++) {
				obj = jArray.getJSONObject(i);
				ids.add(Long.valueOf(obj.getLong(RegistroD4PafEcf.IiIIiiiiiiIiiI(""))));
			}

			ProdutoController controller = new ProdutoController();
			Sessao sessao = getSessao(tipo);
			List precos = controller.getProdutoPreco(sessao, ids);

			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(precos));
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
					RegistroD4PafEcf.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Logs before the try, so a logging failure is not wrapped. Only JSONException is converted;
	 * other runtime exceptions propagate unchanged.
	 */
	public Response getProdutoKitList(TipoSessaoUnimobile tipo) throws UnicoMensagemUsuarioException {
		log(Integer.valueOf(0x6fe9 & 0x5e36), (new StringBuilder("")).insert(2 & 5, Delivery.IiIIiiiiiiIiiI(""))
				.append(getEntidadeLog(tipo)).toString());

		try {
			JSONArray jArray;
			List<Long> ids = new ArrayList<>();
			JSONObject obj;
			JSONObject requestBody = new JSONObject(getRequestREST().getBody());
			jArray = requestBody.optJSONArray(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));

			if (jArray.length() <= 0) {
				return RESTUtil.buildResponse(Response.Status.OK, new JSONObject());
			}

			// 3 >> 2 is 0. optLong returns 0 for an entry without the id key, so such an entry
			// adds id 0 instead of failing, unlike the getLong loops above.
			int i = 3 >> 2;
			while (i < jArray.length()) {
				obj = jArray.getJSONObject(i);
				ids.add(Long.valueOf(obj.optLong(Delivery.IiIIiiiiiiIiiI(""))));
				i++;
			}

			ProdutoController controller = new ProdutoController();
			Sessao sessao = getSessao(tipo);
			// All ids, including any 0 from missing keys, go to the controller in one call.
			List kits = controller.getProdutoKitList(sessao, ids);

			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(kits));
		} catch (JSONException e) {
			throw new UnicoMensagemUsuarioException(RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
					Delivery.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Resolves component products for the listed ids on the session's branch and enriches them the
	 * same way getProdutosList does. Like getProdutoKitList, it logs outside the try and converts
	 * only JSONException.
	 */
	public Response getProdutoComponenteList(TipoSessaoUnimobile tipo) throws UnicoMensagemUsuarioException {
		log(Integer.valueOf(0x6e75 & 0x5faa),
				(new StringBuilder()).insert(5 >> 3, RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
						.append(getEntidadeLog(tipo)).toString());

		try {
			List<Long> ids = new ArrayList<>();
			JSONObject requestBody = new JSONObject(getRequestREST().getBody());
			ProdutoController controller = new ProdutoController();
			Sessao sessao = getSessao(tipo);
			JSONArray arr = requestBody.optJSONArray(Delivery.IiIIiiiiiiIiiI(""));
			JSONObject obj;

			if (arr.length() <= 0) {
				return RESTUtil.buildResponse(Response.Status.OK, new JSONObject());
			}

			for (int i = 0; i < arr.length(); i++) {
				obj = arr.getJSONObject(i);
				// optLong turns an entry without the id key into 0 rather than an error.
				ids.add(Long.valueOf(obj.optLong(RegistroD4PafEcf.IiIIiiiiiiIiiI(""))));
			}

			ProdutoController produtoController = new ProdutoController();
			List<ProdutoREST> produtos = produtoController.getProdutoComponenteList(ids,
					sessao.getFilial().getId());

			// With no components, the list is returned as the controller gave it, and the batch
			// lookups below are skipped.
			if (Util.listNullOrEmpty(produtos)) {
				return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(produtos));
			}

			List<Long> idProdutos = produtos.stream().map(ProdutoREST::getIdRepresentada)
					.collect(Collectors.toList());
			List<ProdutoEstoqueREST> estoques = controller.buscarSaldoEstoqueProdutoList(getSessao(tipo),
					idProdutos);

			HashMap eans = ProdutoEanRN.getInstance().getProdutosEANListMobile(idProdutos);
			HashMap precos = FormacaoPrecoProdutoRN.getInstance()
					.buscarPrecosPorProdutosMobile(idProdutos);

			// peek mutates each product in place, and collect forces it to run for every element,
			// so list holds the same enriched objects as produtos.
			List<ProdutoREST> list = produtos.stream().peek(produto -> {
				Long idRepProduto = produto.getIdRepresentada();

				Long idEmpresa = produto.getIdEmpresa();
				// 5 >> 3 is 0, giving the same null-or-zero company fallback as the other
				// endpoints.
				if ((idEmpresa == null) || idEmpresa.equals(Long.valueOf(5 >> 3))) {
					idEmpresa = sessao.getFilial().getIdEmpresa();
					produto.setIdEmpresa(idEmpresa);
				}

				produto.setCodigosBarra((List) eans.get(idRepProduto));
				produto.setSaldoEstoque(controller.mapProdutoEstoquePrevisto(idRepProduto, idEmpresa, estoques));
				produto.setSaldoEstoqueTotal(controller.mapProdutoEstoqueTotal(idRepProduto, idEmpresa, estoques));
				produto.setPrecosRP((List) precos.get(idRepProduto));
				// As in getProdutosList, price schedules cost one lookup per component product.
				produto.setPautaPrecoList(
						ProdutoPautaPrecoRN.getInstance().buscarListIdProduto(idRepProduto));
			}).collect(Collectors.toList());

			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(list));
		} catch (JSONException e) {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
					RegistroD4PafEcf.IiIIiiiiiiIiiI(""), e);
		}
	}
}
