/*
 * Returns the payment conditions flagged for mobile as a JSON array. All conditions come from
 * CondicaoPagamentoController. Only those whose isEnviamobile is true are kept, and each is
 * wrapped in CondicaoPagamentoREST before JSONUtil serializes the list. Any Throwable, including
 * one raised while logging the session's entidade, is rethrown as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.log4j.Priority;
import org.json.JSONArray;

public class CondicaoPagamentoFacade extends UnimobileFacade {

	public CondicaoPagamentoFacade(boolean capturarContexto, RequestREST requestREST) {
		super(capturarContexto, requestREST);
	}

	@SuppressWarnings("unchecked")
	public Response getCondicaoPagamentoList(TipoSessaoUnimobile tipoSessaoUnimobile) throws UnicoMensagemUsuarioException {
		try {
			// The session's entidade is read here, so a failure to resolve it aborts the call
			// before any conditions are loaded.
			this.log(Priority.INFO_INT, (AbstractServidorPrimarioClient.IiIIiiiiiiIiiI("") + this.getEntidade(tipoSessaoUnimobile).getCodigo() + "" + this.getEntidade(tipoSessaoUnimobile).getNome()));

			List<CondicaoPagamento> lista = new CondicaoPagamentoController().getCondicaoPagamentoList();

			JSONArray condicaoPagamentoJSONArray = new JSONArray();

			// When Util.listNullOrEmpty reports no conditions, an empty array is returned and the
			// filtering step is skipped.
			if (Util.listNullOrEmpty(lista)) {
				return RESTUtil.buildResponse(Status.OK, condicaoPagamentoJSONArray);
			}

			// Filtering keeps encounter order. For example, four conditions where the first and
			// third are flagged produce a two-element array in that same order.
			List<CondicaoPagamentoREST> condicaoPagamentoREST = lista.stream().filter(CondicaoPagamento::isEnviamobile).map(item -> {
				return new CondicaoPagamentoREST(item);
			}).collect(Collectors.toList());

			condicaoPagamentoJSONArray = JSONUtil.getJSONArray(condicaoPagamentoREST);

			return RESTUtil.buildResponse(Status.OK, condicaoPagamentoJSONArray);
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(CompraCresceVendas.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), e);
		}
	}

}
