/*
 * Reads a product's ProdutoSimilar rows on top of ProdutoSimilarCommonDAO's lookups. Two methods
 * run a hand-built USelect, read the ids and close the Sql afterwards. buscarListaAtivaPorProduto
 * then loads each full entity by id, while buscarIDsPorProduto returns only the ids.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.ProdutoSimilarCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoSimilar;

import java.util.ArrayList;
import java.util.List;

public class ProdutoSimilarDAO extends ProdutoSimilarCommonDAO {

    public List<ProdutoSimilar> buscarListaPorProduto(Long idProduto) {
        return buscarLista(new Condicao("", Operador.IGUAL, idProduto));
    }

    public List<ProdutoSimilar> buscarListaAtivaPorProduto(Sessao sessao, Long idProduto){
        List<ProdutoSimilar> lista = new ArrayList<>();

        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(""));
        usql.add(new Condicao("", Operador.IGUAL, idProduto));
        // When the filial's boolean property 91 is false, an extra column and a condition equal to
        // EnumSimNao.NAO narrow the result; when it is true, every similar of the product comes
        // back.
        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 91)) {
            usql.add(new ColunaSQL("", "", new String[]{""}));
            usql.add(new Condicao("", Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        }

        Sql sql = new Sql(usql);
        sql.executaQuery();

        while (sql.next()) {
            // Each id read triggers its own buscarPorId, so n rows cost n+1 queries, and a null
            // result would be added to the list as is.
            lista.add(buscarPorId(sql.getLong("")));
        }
        sql.close();

        return lista;
    }

    public ProdutoSimilar getProdutoSimilarPorIds(Long id, Long idProduto){
        // Both conditions must hold, and buscarPor's result is returned unchanged, so callers
        // handle a missing match themselves.
        ProdutoSimilar produto = buscarPor(new Condicao("", Operador.IGUAL, id),
                                           new Condicao("", Operador.IGUAL, idProduto));
        return produto;
    }

    /**
     * Returns only ids without loading entities, and an empty list when the product has none.
     */
    public List<Long> buscarIDsPorProduto(Long idProduto) {
        List<Long> lista = new ArrayList<>();
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL(""));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.IGUAL, idProduto));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            lista.add(sql.getLong(""));
        }
        sql.close();

        return lista;
    }
}
