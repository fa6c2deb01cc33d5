package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Flex;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.FlexRN;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

import javax.ws.rs.core.Response;

import org.json.JSONObject;

public class UsuarioFacade extends UnimobileFacade {

    public UsuarioFacade(boolean logR2D2, RequestREST requestREST) {
        super(logR2D2, requestREST);
    }

    public Response getFlex(TipoSessaoUnimobile tipo) throws UnicoMensagemUsuarioException {
        Flex flex;
        try {
            log(28287 & 24480,
                    DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + getEntidadeLog(tipo));
            flex = FlexRN.getInstance().buscarFlexValidoPorVendedor(getEntidade(tipo).getId());
            //Se flex não encontrado retorna erro informando ao usuário.
            if (flex == null) {
                return RESTUtil.buildResponse(Response.Status.NOT_FOUND, ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
            }
            // Encontrando o saldo pelo id do flex
            BigDecimal saldoFlex = FlexRN.getInstance().buscarSaldoFlex(flex.getId());
            flex.setSaldoFlex(saldoFlex);
            //Monta a resposta de sucesso para o usuário REST.
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(flex));
        } catch (Throwable e) {
            ConnectionSql.rollback();
            throw new UnicoMensagemUsuarioException(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""),
                    ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Método para capturar o saldo desse flex.
     *
     * @param tipo
     * @return resposta REST
     * @throws UnicoMensagemUsuarioException quando ocorrer algum erro
     */
    public Response getSaldoFlex(TipoSessaoUnimobile tipo) throws UnicoMensagemUsuarioException {
        try {
            log(20148 & 32619,
                    DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + getEntidadeLog(tipo));
            //Convertendo o corpo da requisição em formato texto para JSONObject.
            JSONObject jObj = new JSONObject(getRequestREST().getBody());

            //id flex.
            Long idFlex = jObj.optLong(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
            // Encontrando o saldo pelo id do flex
            BigDecimal saldoFlex = FlexRN.getInstance().buscarSaldoFlex(idFlex);

            JsonObject j = new JsonObject();
            j.addProperty(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), saldoFlex);

            //Monta a resposta de sucesso para o usuário REST.
            return RESTUtil.buildResponse(Response.Status.OK, j.toString());

        } catch (Throwable e) {
            ConnectionSql.rollback();
            throw new UnicoMensagemUsuarioException(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""),
                    DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), e);
        }
    }
}
