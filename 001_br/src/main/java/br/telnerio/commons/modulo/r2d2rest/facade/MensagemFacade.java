/*
 * Records read dates for messages the client sends and returns the current user's unread messages
 * as JSON, both for a mobile session. Both methods use the session, user and logging inherited
 * from UnimobileFacade and rethrow failures wrapped in UnicoMensagemUsuarioException. The
 * read-date updates run inside one database transaction, so they are saved together or not at all.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.eventBus.R2D2RestEvents;
import br.telnerio.commons.core.eventBus.RxBus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MensagemUsuario;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.r2d2rest.pojo.MensagemREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemUsuarioItemRN;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemUsuarioRN;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MensagemFacade extends UnimobileFacade {

    public MensagemFacade(boolean gzipped, RequestREST requestREST) {
        super(gzipped, requestREST);
    }

    /**
     * Parses the request body into MensagemREST items and, for each one, sets the read date of
     * that represented message for the logged-in user. It replies 200 with an empty JSON object.
     */
    public Response pathMensagem(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {

        try {
            log(20000,Evento204207.IiIIiiiiiiIiiI("")+getEntidadeLog(tipoSessao));

            //pega a lista de mensagens enviadas
            Collection<MensagemREST> mensagemRESTList = JSONUtil.getObjectCollection(
                    getRequestREST().getBody(), MensagemREST.class);

            // The transaction opens before the loop so every update commits together at the commit
            // below. A failure on any element rolls back all earlier updates made in this call.
            ConnectionSql.inicioTransacao();

            for (MensagemREST mensagemREST : mensagemRESTList) {
                MensagemUsuarioItemRN.getInstance().atualizarDataLeitura(getSessao(tipoSessao),mensagemREST.getIdRepresentada(), getUsuario().getId(),
                        mensagemREST.getDataLeitura());
            }

            ConnectionSql.commit();
            return RESTUtil.buildResponse(Response.Status.OK, new JSONObject());
        } catch (Throwable e) {
			// Throwable is caught above, so runtime errors also reach this rollback before being
			// rethrown wrapped.
			ConnectionSql.rollback();
			throw new UnicoMensagemUsuarioException(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),e);
		}
    }

    /**
     * Fetches the unread messages for the current user, wraps each in a MensagemREST and
     * serialises the list as a JSON array.
     */
    public Response listMensagemUsuario(TipoSessaoUnimobile tipoSessao ) throws UnicoMensagemUsuarioException {

        try {
			String texto = LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")+getEntidadeLog(tipoSessao);
	        // Logs by posting an event on RxBus instead of calling the inherited log method.
	        RxBus.getInstance().post(new R2D2RestEvents.LogEvent(0x7ee4&0x4f3b, texto));

            // The array starts empty, so a null or empty query result still yields 200 with "[]".
            JSONArray jsonMensagemArray = new JSONArray();
            List<MensagemUsuario> mensagemUsuarioList = MensagemUsuarioRN.getInstance().
                    buscarNaoLidasPorIdUsuario(getUsuario().getId());
            if(!Util.listNullOrEmpty(mensagemUsuarioList)){
                List<MensagemREST> mensagemRESTList = new ArrayList<>();
                for(MensagemUsuario mensagemUsuario : mensagemUsuarioList){
                    mensagemRESTList.add(new MensagemREST(mensagemUsuario));

                }
                jsonMensagemArray = JSONUtil.getJSONArray(mensagemRESTList);
            }
            return RESTUtil.buildResponse(Response.Status.OK, jsonMensagemArray);

		} catch (UnicoMensagemUsuarioException e) {
			ConnectionSql.rollback();
			throw new UnicoMensagemUsuarioException(Evento204207.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""),e);
		}
    }
}
