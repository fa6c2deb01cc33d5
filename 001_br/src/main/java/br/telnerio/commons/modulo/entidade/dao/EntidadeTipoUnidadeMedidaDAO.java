/*
 * Looks up per-entity unit-of-measure types: either all of one entity's rows as a list, or a
 * single row for an entity and a given code.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.domain.dao.EntidadeTipoUnidadeMedidaCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.EntidadeTipoUnidadeMedida;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import java.util.List;

public class EntidadeTipoUnidadeMedidaDAO extends EntidadeTipoUnidadeMedidaCommonDAO {

    public List<EntidadeTipoUnidadeMedida> buscarPorEntidade(Long idEntidade) {
        return this.buscarLista(
                new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

    /**
     * Both conditions are equality tests, and buscarPor returns a single object, so the code
     * treats the pair idEntidade and codigo as identifying one row.
     */
    public EntidadeTipoUnidadeMedida buscarPorEntidadeCodigo(Long idEntidade, String codigo) {
        return this.buscarPor(
                new Condicao(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
                new Condicao("", Operador.IGUAL, codigo));
    }

}
