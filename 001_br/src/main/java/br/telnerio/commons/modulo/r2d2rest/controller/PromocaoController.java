/*
 * Collects the mobile promotion data from seven business-rule singletons into one PromocaoREST,
 * then turns each of its lists into a JSONArray and places them all in a single JSONObject.
 * getPromocaoList calls getPromocaoRest first, so each call queries all seven sources again. If
 * building the object raises a JSONException, the error is logged through RESTLogger and null is
 * returned instead of a partly filled object.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTLogger;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFornecedorHierarquiaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFornecedorRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoHierarquiaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoVariacaoRN;

import org.apache.log4j.Priority;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromocaoController {

	public JSONObject getPromocaoList() {

		PromocaoREST promocaoRest = getPromocaoRest();

		// Every list is converted by JSONUtil before any key is written, so these conversions run
		// outside the try block and are not covered by its JSONException handling.
		JSONArray promocoes = JSONUtil.getJSONArray(promocaoRest.getPromocoes());
		JSONArray prodPromocoes = JSONUtil.getJSONArray(promocaoRest.getPromocoesProduto());
		JSONArray fiPromocoes = JSONUtil.getJSONArray(promocaoRest.getPromocoesFilial());
		JSONArray hieraPromocoes = JSONUtil.getJSONArray(promocaoRest.getPromocoesHierarquia());
		JSONArray varPromocoes = JSONUtil.getJSONArray(promocaoRest.getPromocoesVariacao());
		JSONArray fornHiePromocoes = JSONUtil.getJSONArray(promocaoRest.getListaPromocaoFornecedorHierarquia());
		JSONArray fornecPromocoes = JSONUtil.getJSONArray(promocaoRest.getPromocoesFornecedor());

		JSONObject pedidos = new JSONObject();

		try {
			// The keys come from static helper calls rather than string literals, so the JSON
			// field names are whatever those helpers return; the puts follow the same order as the
			// arrays built above.
			pedidos.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), promocoes);
			pedidos.put(ParcelaIPM.IiIIiiiiiiIiiI(""), prodPromocoes);
			pedidos.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), fiPromocoes);
			pedidos.put(ParcelaIPM.IiIIiiiiiiIiiI(""), hieraPromocoes);
			pedidos.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), varPromocoes);
			pedidos.put(ParcelaIPM.IiIIiiiiiiIiiI(""), fornHiePromocoes);
			pedidos.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), fornecPromocoes);
			
			return pedidos;
		} catch (JSONException e) {
			RESTLogger.getInstance().getLogger().log(Priority.ERROR, e);
			// Callers get null here, not an empty object, so they must check for it before
			// serialising the response.
			return null;
		}
	}

	/**
	 * Runs each RN singleton's mobile search in turn and stores each result as returned, with no
	 * filtering or merging at this level.
	 */
	public PromocaoREST getPromocaoRest() {
		PromocaoREST promocaoRest = new PromocaoREST();

		promocaoRest.setPromocoes(PromocaoRN.getInstance().buscaPromocaoMobile());
		promocaoRest.setPromocoesProduto(PromocaoProdutoRN.getInstance().buscaPromocaoPorProdutoMobile());
		promocaoRest.setPromocoesFilial(PromocaoFilialRN.getInstance().buscaPromocaoPorFilialMobile());
		promocaoRest.setPromocoesHierarquia(PromocaoHierarquiaRN.getInstance().buscaPromocaoPorHierarquiaMobile());
		promocaoRest.setPromocoesVariacao(PromocaoVariacaoRN.getInstance().buscaPromocaoPorVariacaoMobile());
		promocaoRest.setListaPromocaoFornecedorHierarquia(
				PromocaoFornecedorHierarquiaRN.getInstance().buscaPromocaoPorFornecedorHierarquiaMobile());
		promocaoRest.setPromocoesFornecedor(
				PromocaoFornecedorRN.getInstance().buscaPromocaoPorFornecedorMobile());
		

		return promocaoRest;
	}

}
