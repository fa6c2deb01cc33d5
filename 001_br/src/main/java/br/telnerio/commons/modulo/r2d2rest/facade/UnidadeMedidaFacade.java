package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.InformaCompilacaoGeradorInstalador;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.UnidadeMedidaREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evlarix.integracao.ifood.jsonv2.Message;

public class UnidadeMedidaFacade extends UnimobileFacade {

    public UnidadeMedidaFacade(boolean logR2D2, RequestREST requestREST) {
        super(logR2D2, requestREST);
    }

    /**
     * Método para captura da lista de unidades de medida
     *
     * @param tipoSessao
     * @return resposta REST
     * @throws UnicoMensagemUsuarioException quando ocorrer algum erro
     */
    public Response getUnidadeMedidaList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {

            log(20400 & 32367,
                    Message.IiIIiiiiiiIiiI("") + getEntidadeLog(tipoSessao));

            List<br.telnerio.commons.domain.pojo.Unidademedida> unidadesMedida = UnidademedidaRN.getInstance().buscarLista();

            JSONArray unidadeMedidaArray = new JSONArray();

            if (Util.listNullOrEmpty(unidadesMedida)) {
                return RESTUtil.buildResponse(Response.Status.NOT_FOUND, unidadeMedidaArray);
            }

            //Converte a lista de unidades de medida para um Array JSON.
            JSONArray jsonArray = JSONUtil.getJSONArray(unidadesMedida.stream()
                    .map(UnidadeMedidaREST::new).collect(Collectors.toList()));

            //Monta a resposta de sucesso para o usuário REST.
            return RESTUtil.buildResponse(Response.Status.OK, jsonArray.toString());

            //Tratamento caso ocorra algum erro durante a transação.
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(InformaCompilacaoGeradorInstalador.IiIIiiiiiiIiiI(""),
                    Message.IiIIiiiiiiIiiI(""), e);
        }
    }

}
