/*
 * Saves a batch of check-ins sent as a JSON array and links each one to the route entry it names.
 * adicionarCheckin parses the body into CheckIn objects and sets each vendedor id from the
 * session's entidade. It saves each check-in through CheckInRN, then copies the check-in's id,
 * address, date and observation onto the referenced RoteiroVendaVendedor. All of this runs inside
 * one transaction started before the loop.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.CheckIn;
import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.CheckInRN;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.RoteiroVendaVendedorRN;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.Collection;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.log4j.Priority;
import org.json.JSONObject;

import evlarix.integracao.ifood.jsonv2.CatalogItem;
import evlarix.microterminal.ListagemItemConta;

public class CheckinFacade extends UnimobileFacade {

    public CheckinFacade(boolean capturarContexto, RequestREST requestREST) {
        super(capturarContexto, requestREST);
    }


    public Response adicionarCheckin(TipoSessaoUnimobile tipoSessaoUnimobile) throws UnicoMensagemUsuarioException {
        try {
            this.log(Priority.INFO_INT, (ListagemItemConta.IiIIiiiiiiIiiI("") + this.getEntidadeLog(tipoSessaoUnimobile)));

            Collection<CheckIn> checkins = JSONUtil.getObjectCollection(this.getRequestREST().getBody(), CheckIn.class);

            // A null or empty collection skips the transaction entirely and still answers 200 with
            // an empty object.
            if (checkins != null && !checkins.isEmpty()) {
                ConnectionSql.inicioTransacao();

                for (CheckIn checkin : checkins) {
                    checkin.setIdVendedor(this.getEntidade(tipoSessaoUnimobile).getId());
                    // incluir runs before checkin.getId() is copied onto the route entry, so the
                    // id stored there is the one held after saving.
                    CheckInRN.getInstance().incluir(checkin, this.getSessao(tipoSessaoUnimobile));

                    RoteiroVendaVendedor roteiroVendedor = RoteiroVendaVendedorRN.getInstance().buscarPorId(checkin.getIdRoteiroVendedor());
                    // A route id with no match is skipped, but the check-in itself is still saved.
                    // For example, with three check-ins where the second has no route entry, three
                    // check-ins are saved and two route entries are updated.
                    if (roteiroVendedor != null) {
                        roteiroVendedor.setIdCheckin(checkin.getId());
                        roteiroVendedor.setEnderecoVisitado(checkin.getEndereco());
                        roteiroVendedor.setDataAtendido(checkin.getData());
                        roteiroVendedor.setObservacao(checkin.getObservacao());

                        RoteiroVendaVendedorRN.getInstance().alterar(roteiroVendedor, this.getSessao(tipoSessaoUnimobile));
                    }
                }

                // A single commit covers the whole batch. A failure on any element jumps to the
                // rollback in the catch before this commit runs.
                ConnectionSql.commit();
            }

            return RESTUtil.buildResponse(Status.OK, new JSONObject());
        } catch (Throwable e) {
            ConnectionSql.rollback();
            throw new UnicoMensagemUsuarioException(CatalogItem.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""), e);

        }
    }
}
