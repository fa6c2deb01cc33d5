/*
 * Deletes or lists the served-city records of an entity, matching rows by entity id through
 * inherited AbstractDAO calls.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EntidadeCidadeAtendida;

import java.util.List;

import evlarix.integracao.abrahao.json.OrderResult;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class EntidadeCidadeAtendidaCommonDAO extends AbstractDAO<EntidadeCidadeAtendida> {

    public void excluirPorIdEntidade(Sessao sessao, Long idEntidade) throws UnicoMensagemUsuarioException {
        // Unlike the lookup, deletion takes the caller's Sessao and declares
        // UnicoMensagemUsuarioException, so callers must handle or propagate it.
        excluir(sessao, new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

    public List<EntidadeCidadeAtendida> buscarPorIdEntidade(Long idEntidade) {
        return buscarLista(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

}
