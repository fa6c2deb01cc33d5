/*
 * Reads CombinacaoSubgrupo rows by combination code. Each mapped row is decorated with the name of
 * its product group, which is looked up through GrupoProdutoEvlarixRN by the row's idGrupo.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CombinacaoSubgrupo;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;

import java.util.ArrayList;
import java.util.List;

public class CombinacaoSubgrupoDAO extends AbstractDAO<CombinacaoSubgrupo> {
    public List<CombinacaoSubgrupo> buscarPorCodigoCombinacao(String codigo) {

        // A null code returns a new, mutable, empty list without querying, so callers such as
        // CombinacaoDAO.getObjeto get a list rather than null on this path.
        if (codigo == null) {
            return new ArrayList<>();
        }

        return buscarLista(new Condicao(DadosOperacaoCiot.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
    }

    @Override
    protected CombinacaoSubgrupo getObjeto(Sql sql) {

        CombinacaoSubgrupo subgrupo = super.getObjeto(sql);

        // The group lookup happens once per mapped row. When it finds nothing, the description
        // stays whatever the inherited mapping left in it.
        GrupoProdutoEvlarix grupo = GrupoProdutoEvlarixRN.getInstance().buscarPorId(subgrupo.getIdGrupo());

        if (grupo != null) {
            subgrupo.setDescricaoGrupo(grupo.getNome());
        }

        return subgrupo;
    }

}
