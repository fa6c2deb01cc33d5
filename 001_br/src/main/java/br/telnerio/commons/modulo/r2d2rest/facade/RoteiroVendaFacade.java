/*
 * Serves two read requests from a mobile device: the sales route schedule for the seller bound to
 * that device, and the list of observations. Each method logs through the base class, gets its
 * data from business-rule singletons and the route controller, turns the result into a JSON array
 * and returns it with status OK. Any Throwable along the way, including failures while logging or
 * resolving the entity, is rethrown as UnicoMensagemUsuarioException with the original kept as the
 * cause.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.produto.regranegocio.ObservacaoRN;
import br.telnerio.commons.modulo.r2d2rest.controller.RoteiroController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.RoteiroVendaRN;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;

import javax.ws.rs.core.Response;

public class RoteiroVendaFacade extends UnimobileFacade {


    /**
     * Created once per facade in the constructor. In buscarRoteiroVenda the same instance both
     * receives the route list and is asked for the scheduled entries.
     */
    private RoteiroController roteiroController;

    public RoteiroVendaFacade(boolean logR2D2, RequestREST requestREST) {
        super(logR2D2, requestREST);
        this.roteiroController = new RoteiroController();
    }

    /**
     * Every call to getEntidade resolves the entity again from the device id. This method triggers
     * that lookup several times: in the log message, in the seller search, in the check-in step,
     * inside getSessao, and in the final query.
     */
    public Response buscarRoteiroVenda(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            log(28201 & 24566,
                    VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + getEntidadeLog(tipoSessao));
            List roteiroVendaList = RoteiroVendaRN.getInstance().buscarPorVendedor(getEntidade(tipoSessao));
            // Runs before buscarAgendadosParaAtendimento, so the check-in step has already seen
            // the seller's route list when the scheduled entries are read.
            roteiroController.gerarRoteiroVendaCheckin(getSessao(tipoSessao), getEntidade(tipoSessao), roteiroVendaList);

            return RESTUtil.buildResponse(Response.Status.OK,
                    JSONUtil.getJSONArray(roteiroController.buscarAgendadosParaAtendimento(getEntidade(tipoSessao))));
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
                    VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), e);
        }
    }


    /**
     * Método para captura da lista de observações para o dispositivo
     *
     * @param tipoSessao
     * @return Uma resposta REST ao solicitante
     * @throws UnicoMensagemUsuarioException quando ocorrer algum erro
     */
    public Response getObservacoesList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        // The session type is used only to build the log text. The observation list is fetched
        // without any filter from the device or entity.
        try {
            log(32318 & 20449, GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + getEntidadeLog(tipoSessao));

            return RESTUtil.buildResponse(Response.Status.OK,
                    JSONUtil.getJSONArray(ObservacaoRN.getInstance().buscarListaMobile()));
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                    GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), e);
        }
    }

}
