/*
 * Data access for ObjetoSerializado records belonging to the session's user and a
 * TipoObjetoSerializado. The search and the delete use the same two equality conditions: the user
 * id from the session, and the type's id as an int. A delete therefore targets the same set a
 * search returns for that user and type.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.compras.ObjetoSerializado;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoSerializado;

import java.util.List;

public class ObjetoSerializadoCommonDAO extends AbstractDAO<ObjetoSerializado>{

    /**
     * The type must be non-null and have a non-null id, or the getId().intValue() call throws a
     * NullPointerException.
     */
    public List<ObjetoSerializado> buscaListaPorUsuarioTipo(final Sessao sessao, final TipoObjetoSerializado tipoObjetoSerializado) {
        return buscarLista(
                new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdUsuario())
                ,new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoObjetoSerializado.getId().intValue())
        );
    }

    public void excluirLista(final Sessao sessao, final TipoObjetoSerializado tipoObjetoSerializado) {
        excluir(sessao, new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdUsuario()),
                new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoObjetoSerializado.getId().intValue()));
    }
}
