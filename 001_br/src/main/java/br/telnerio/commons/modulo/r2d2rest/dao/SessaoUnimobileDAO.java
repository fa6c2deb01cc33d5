/*
 * Data access for SessaoUnimobile records. It looks sessions up by user id, device code or session
 * type, and can delete all sessions of one type. Where a TipoSessaoUnimobile is given, its id is
 * narrowed with intValue before comparison. Lists come from buscarLista, and single sessions come
 * from buscarPor.
 */
package br.telnerio.commons.modulo.r2d2rest.dao;

import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.SessaoUnimobile;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;

import java.util.List;

import evdemex.helper.VariacaoHelper;

public class SessaoUnimobileDAO extends AbstractDAO<SessaoUnimobile> {
    public List<SessaoUnimobile> buscarPorIdUsuario(Long idUsuario) {
        return this.buscarLista(new Condicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
    }

    /**
     * Adds a session-type condition to the user filter, so only that user's sessions of the given
     * type are returned.
     */
    public List<SessaoUnimobile> buscarPorIdUsuario(TipoSessaoUnimobile tipoLogin, Long idUsuario) {
        return this.buscarLista(new Condicao[]{new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoLogin.getId().intValue()), new Condicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario)});
    }

    /**
     * Filters on the device code alone and returns a single session through buscarPor, regardless
     * of session type.
     */
    public SessaoUnimobile buscarPorCdDispositivo(String cdDispositivo) {
        return this.buscarPor(new Condicao[]{new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, cdDispositivo)});
    }

    /**
     * Adds the session type to the device-code filter, which narrows the match when one device has
     * sessions of several types.
     */
    public SessaoUnimobile buscarPorCdDispositivo(TipoSessaoUnimobile tipoLogin, String cdDispositivo) {
        return this.buscarPor(new Condicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, cdDispositivo), new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoLogin.getId().intValue()));
    }

    public List<SessaoUnimobile> buscarListaPorTipoSessao(TipoSessaoUnimobile tipoLogin) {
        return this.buscarLista(new Condicao[]{new Condicao(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoLogin.getId().intValue())});
    }

    /**
     * Deletes every session of the given type in one excluirLista call through the caller's
     * session. Unlike the message DAO, it declares no checked exception.
     */
    public void excluirTodosPorTipo(Sessao sessao, TipoSessaoUnimobile tipo) {
        this.excluirLista(sessao, new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
    }
}
