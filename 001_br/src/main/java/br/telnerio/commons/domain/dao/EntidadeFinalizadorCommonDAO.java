/*
 * Deletes the finalizer links of an entity. When rows are mapped, it attaches the name of the
 * linked Finalizador, read through FinalizadorCommonRN.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EntidadeFinalizador;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.FinalizadorCommonRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

public class EntidadeFinalizadorCommonDAO extends AbstractDAO<EntidadeFinalizador> {

    /**
     * Deletes with one equality condition on the entity id; the Sessao is only passed on to
     * excluir.
     */
    public void excluirFinalizadorPorEntidade(Sessao info, Long idEntidade) {
        this.excluir(info, new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

    /**
     * Maps the row through the superclass first, because the finalizer id needed for the lookup is
     * read from the mapped object. Each mapped row costs one extra buscarPorId call.
     */
    @Override
    protected EntidadeFinalizador getObjeto(Sql rs) {
        EntidadeFinalizador entidadeFinalizador = super.getObjeto(rs);
        Finalizador finalizador = FinalizadorCommonRN.getInstance().buscarPorId(entidadeFinalizador.getIdFinalizador());
        // When no Finalizador matches, descricaoFinalizador keeps whatever the superclass mapping
        // left in it.
        if (finalizador != null) {
            entidadeFinalizador.setDescricaoFinalizador(finalizador.getNome());
        }
        return entidadeFinalizador;
    }
}
