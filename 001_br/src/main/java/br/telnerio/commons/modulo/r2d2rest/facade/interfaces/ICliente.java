/*
 * Declares the operations a client facade offers: fetching recent sales, financial entries and
 * payment-form credit limits for a list of ids, fetching charge-calculation parameters from a
 * request header, and creating, reading and listing entities under a given session type. Each
 * method reports failure by throwing UnicoMensagemUsuarioException rather than by returning an
 * error value.
 */
package br.telnerio.commons.modulo.r2d2rest.facade.interfaces;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.r2d2rest.pojo.ClienteREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.FinanceiroREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestEntidade;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestHead;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestIdList;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseEntidade;

import java.util.List;

public interface ICliente {

    List<DavUltimaVendaREST> getUltimasVendasList(RequestIdList requestIdList) throws UnicoMensagemUsuarioException;

    List<FinanceiroREST> getFinanceiroList(RequestIdList requestIdList) throws UnicoMensagemUsuarioException;

    List<LimiteCreditoFormaPgmtoREST> getLimiteCreditoFormaPgmtoList(RequestIdList requestIdList) throws UnicoMensagemUsuarioException;

    ParametroCalculoEncargo getParametroCalculoEncargo(RequestHead requestHead) throws UnicoMensagemUsuarioException;

    /**
     * Create, read and list of entities take the session type as a second argument, unlike the
     * id-list lookups above, which take only the request.
     */
    ResponseEntidade entidadeCreate(RequestEntidade requestEntidade, TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;

    List<ClienteREST> getEntidadeRead(RequestEntidade request, TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;

    List<ClienteREST> getEntidadeList(RequestHead requestHead, TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;
}
