/*
 * Answers mobile requests about products by reading the request body held by the UnimobileFacade
 * base, calling product, stock, barcode and price rule classes, and turning the results into JSON
 * responses built by RESTUtil. getProdutosList does the most work: it loads one page of products,
 * then fetches stock, barcodes and prices for the whole page in batched calls keyed by product id,
 * and fills in each product in a single loop. The other methods each cover one lookup: grade and
 * variation tables, stock balances for ids posted in the body, the extras object, and a page of
 * barcodes. Most checked exceptions are caught and answered with INTERNAL_SERVER_ERROR and the
 * exception message. getProdutoEANList instead declares UnicoMensagemUsuarioException and lets it
 * propagate.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.r2d2rest.controller.ProdutoController;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoEstoqueREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evdemex.pojo.RequestPDVREST;

public class ProdutoFacade extends UnimobileFacade {


	public ProdutoFacade(boolean logEnable, RequestPDVREST requestRest) {
		super(logEnable, requestRest);
	}

	/**
	 * Pages through products using two values read from the body with optInt, so a missing or
	 * non-numeric key becomes 0 rather than an error. A malformed body raises JSONException, which
	 * is logged and answered with status 500.
	 */
	public Response getProdutosList() {
		try {
			JSONObject jb = new JSONObject(getRequestREST().getBody());
			ProdutoController controller = new ProdutoController();
			Sessao sessao = this.getSessao();
			Integer serie = jb.optInt(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			Integer quantidade = jb.optInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			
			log(20000, ArquivoExportacaoXML.IiIIiiiiiiIiiI("")
					+ serie + CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + getEntidadeLog());
			
			Collection<ProdutoREST> produtosListMobile = new ProdutoController().getProdutosListMobile(getSessao(), quantidade, serie);

			// The enrichment only runs on a non-empty page, so an empty page answers OK with an
			// empty JSON array and makes no stock, barcode or price queries.
			if (!produtosListMobile.isEmpty()) {
				// All ids of the page are collected once so stock, barcodes and prices are each
				// fetched in one batched call rather than per product. The loop then picks each
				// product's data out of these results by id.
				List<Long> listIdProdutos = produtosListMobile.stream().map(ProdutoREST::getIdRepresentada).collect(Collectors.toList());
				List estoqueProdutoList = controller.buscarSaldoEstoqueProdutoList(getSessao(), listIdProdutos);
				HashMap produtosEANListMobile = ProdutoEanRN.getInstance().getProdutosEANListMobile(listIdProdutos);
				Map precosPorProdutosMobile = FormacaoPrecoProdutoRN.getInstance().buscarPrecosPorProdutosMobile(listIdProdutos);
				

				for (ProdutoREST produto: produtosListMobile) {
					Long idProduto = produto.getIdRepresentada();
					Long idEmpresa = produto.getIdEmpresa();
					
					// A product with no company id, or id 0, takes the company of the session's
					// branch. For example, idEmpresa 0 becomes sessao.getFilial().getIdEmpresa().
					// The value is also written back to the product, so the stock lookups below
					// use it.
					if (idEmpresa == null || idEmpresa.equals(0L)) {
						idEmpresa = sessao.getFilial().getIdEmpresa();
						produto.setIdEmpresa(idEmpresa);
					}
					// Map lookups by product id: a product absent from a map gets null barcodes or
					// null prices, not an empty list.
					produto.setCodigosBarra((List) produtosEANListMobile.get(produto.getIdRepresentada()));
					
					// Both stock values are picked out of the same batched list by product and
					// company, so the company fix above must run first.
					produto.setSaldoEstoque(controller.mapProdutoEstoquePrevisto(idProduto, idEmpresa, estoqueProdutoList));
					produto.setSaldoEstoqueTotal(controller.mapProdutoEstoqueTotal(idProduto, idEmpresa, estoqueProdutoList));
					produto.setPrecosRP((List) precosPorProdutosMobile.get(idProduto));
					
					// Unlike the other data, price-list entries are fetched with one call per
					// product inside the loop, so their cost grows with the page size.
					List buscarListIdProduto = ProdutoPautaPrecoRN.getInstance().buscarListIdProduto(idProduto);
					produto.setPautaPrecoList(buscarListIdProduto);
					
					

				}
			}
			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(produtosListMobile));
		} catch (JSONException e) {
			log(20000, e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (UnicoMensagemUsuarioException e) {
			log(20000, e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}

	/**
	 * Returns variations, grades and grade values together in one ResponseVariacao object. Errors
	 * from the lookups become status 500.
	 */
	public Response getGradeList() {
		try {
			log(20000, ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + getEntidadeLog());
			ResponseVariacao response = new ResponseVariacao();
			List<Variacao> variacoes = VariacaoRN.getInstance().buscarLista();
			List grades = GradeRN.getInstance().buscarLista();
			List gradeValor = GradeValorRN.getInstance().buscarLista();
			// Only variations linked to a grade value above zero are sent. Given idGradeValor
			// values null, 0 and 3, only the one with 3 is kept. A null or empty list leaves its
			// field on the response unset.
			if (!Util.listNullOrEmpty(variacoes))
				response.setVariacoes(variacoes.stream()
						.filter(itemVariacao -> itemVariacao.getIdGradeValor() != null && itemVariacao.getIdGradeValor() > 0).collect(Collectors.toList()));
			if (!Util.listNullOrEmpty(grades))
				response.setGrade(grades);
			if (!Util.listNullOrEmpty(gradeValor))
				response.setGradeValor(gradeValor);
			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(response));
		} catch (UnicoMensagemUsuarioException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}

	/**
	 * Reads a JSON array of products from the body and returns the projected and total stock for
	 * each id, in the order given.
	 */
	public Response getSaldoEstoque() {
		try {
			JSONObject jb = new JSONObject(getRequestREST().getBody());
			Sessao sessao = getSessao();
			log(20000, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + getEntidadeLog());
			List<ProdutoEstoqueREST> produtoEstoqueREST = new ArrayList<>();
			JSONObject jsonObject = new JSONObject();
			JSONArray produtos = jb.optJSONArray(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			// A missing or empty array answers OK with an empty JSON object, not the array
			// returned on the normal path.
			if (produtos == null || produtos.length() <= 0) {
				return RESTUtil.buildResponse(Response.Status.OK, jsonObject);
			}
			List<Long> produtosIds = new ArrayList<>();

			for (int i = 0; i < produtos.length(); i++) {
				JSONObject produto = produtos.getJSONObject(i);
				// getJSONObject and getLong throw JSONException when an element is not an object
				// or lacks a numeric id, so one bad entry fails the whole request with status 500.
				// Duplicate ids are kept and produce repeated entries.
				produtosIds.add(produto.getLong(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			}
			if (!Util.listNullOrEmpty(produtosIds)) {
				Long[] array = produtosIds.toArray(new Long[produtosIds.size()]);
				// Projected stock is asked for the session's branch only, while total stock is
				// asked with the session alone.
				Map<Long, BigDecimal> saldoPrevistoEstoqueMobile = ProdutoRN.getInstance().getSaldoPrevistoEstoqueMobile(sessao, sessao.getIdFilial(), array);
				Map<Long, BigDecimal> saldoEstoqueTotalMobile = ProdutoRN.getInstance().getSaldoEstoqueTotalMobile(sessao, array);
				produtoEstoqueREST = produtosIds.stream().map(idProduto -> {
					ProdutoEstoqueREST produtoEstoque = new ProdutoEstoqueREST();
					produtoEstoque.setIdProduto(idProduto);
					// Ids missing from either map report zero. With ids 10 and 20 and a projected
					// map holding only 10→5, id 20 gets 0 projected.
					produtoEstoque.setSaldoEstoquePrevisto(saldoPrevistoEstoqueMobile.getOrDefault(idProduto, BigDecimal.ZERO));
					produtoEstoque.setSaldoEstoqueTotal(saldoEstoqueTotalMobile.getOrDefault(idProduto, BigDecimal.ZERO));
					return produtoEstoque;
				}).collect(Collectors.toList());
			}
			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(produtoEstoqueREST));
		} catch (UnicoMensagemUsuarioException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (JSONException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}

	}

	/**
	 * Sends the extras object from ConversorProdutoREST, converted to JSON; nothing is read from
	 * the body.
	 */
	public Response getExtras() {
		try {
			log(20000, ArquivoExportacaoXML.IiIIiiiiiiIiiI("") + getEntidadeLog());
			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(ConversorProdutoREST.getExtraREST()));
		} catch (UnicoMensagemUsuarioException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}
	
	/**
	 * Returns a page of barcodes, with quantidade and serie read from the body via optInt, which
	 * gives 0 when a key is absent. JSONException is answered with status 500, while
	 * UnicoMensagemUsuarioException reaches the caller.
	 */
	public Response getProdutoEANList() throws UnicoMensagemUsuarioException {

		try {
			log(20000, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + getEntidadeLog());

			JSONObject jb = new JSONObject(getRequestREST().getBody());

			Integer serie = jb.optInt(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			Integer quantidade = jb.optInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

			List produtosEANList = ProdutoEanRN.getInstance().getProdutosEANListMobile(quantidade, serie);

			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(produtosEANList));
		} catch (JSONException e) {
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}

	}

}
