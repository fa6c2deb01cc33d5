/*
 * Returns the price-list (pauta) entries for a session as a JSON array. A license feature flag
 * chooses between two controller queries: one uses only the session, the other also needs the
 * branch. Both results are serialised the same way, and any failure is rethrown wrapped in
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.r2d2rest.controller.PautaController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

public class PautaFacade extends UnimobileFacade {

    public PautaFacade(boolean gzipped, RequestREST requestREST) {
        super(gzipped, requestREST);
    }

    public Response getPautaList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {

        try {
            log(20000,DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")+getEntidadeLog(tipoSessao));

            Sessao sessao = getSessao(tipoSessao);
            PautaController pautaController = new PautaController();

            // A raw List lets the variable hold the result of either query below.
            List precoList;
            // When PAUTA_PRECO_CADASTRO is active, getPautaNovaList is used. Otherwise the other
            // query runs and also takes the branch from getFilial.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
              precoList = pautaController.getPautaNovaList(sessao, tipoSessao);
            } else {
              precoList = pautaController.getPautaPrecoListYoda(sessao, getFilial(tipoSessao), tipoSessao);
            }

            JSONArray jsonArray = new JSONArray();
            // Null and empty results both return 200 with an empty array, so the client always
            // receives an array.
            if (precoList == null||precoList.isEmpty()) {
                return RESTUtil.buildResponse(Response.Status.OK, jsonArray);
            }
            jsonArray = JSONUtil.getJSONArray(precoList);
            return RESTUtil.buildResponse(Response.Status.OK, jsonArray);


        } catch (Throwable e) {
			// Throwable is caught, so runtime errors from either query also reach the caller as
			// this wrapped exception.
			throw new UnicoMensagemUsuarioException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),e);
		}
    }
}
