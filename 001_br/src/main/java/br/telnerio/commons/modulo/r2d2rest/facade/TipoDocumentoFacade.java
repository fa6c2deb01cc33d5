package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.r2d2rest.controller.TipoDocumentoController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evlarix.microterminal.MicroTerminalFactory;

public class TipoDocumentoFacade extends UnimobileFacade {

    public TipoDocumentoFacade(boolean logR2D2, RequestREST requestREST) {
        super(logR2D2, requestREST);
    }

    /**
     * Método para captura da lista de tipos de documento
     *
     * @param tipoSessao
     * @return resposta REST
     * @throws UnicoMensagemUsuarioException quando ocorrer algum erro
     */
    public Response getTipoDocumentoList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {

            log(20280 & 32487,
                    RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + getEntidade(tipoSessao).getCodigo() +
                            "" + getEntidade(tipoSessao).getNome());

            //Traz a lista de tipos documento.
            List<br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro> tiposDocumento = (new TipoDocumentoController()).getTipoDocumentoList();

            JSONArray tipoDocumentoArray = new JSONArray();

            if (Util.listNullOrEmpty(tiposDocumento)) {
                return RESTUtil.buildResponse(Response.Status.OK, tipoDocumentoArray);
            }

            //Converte a lista de tipos documento para um Array JSON.
            JSONArray jsonArray = JSONUtil.getJSONArray(tiposDocumento.stream()
                    .map(TipoDocumentoREST::new).collect(Collectors.toList()));

            //Monta a resposta de sucesso para o usuário REST.
            return RESTUtil.buildResponse(Response.Status.OK, jsonArray.toString());

            //Tratamento caso ocorra algum erro durante a transação.
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(MicroTerminalFactory.IiIIiiiiiiIiiI(""),
                    RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), e);
        }
    }

}
