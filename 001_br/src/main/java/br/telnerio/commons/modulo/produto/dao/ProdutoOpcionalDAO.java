/*
 * Reads and deletes the optionals linked to products (ProdutoOpcional), built on AbstractDAO's
 * generic query helpers. buscarPorIdProduto loads the rows and then fills each description through
 * IOpcionalRN. buscarPorListIdProduto builds one USelect with an IN condition and maps every
 * column itself, taking the description straight from the query. getValorAdicional returns zero
 * instead of null when no row applies. Deleting needs the caller's Sessao; the reads take none.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.IOpcional;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.IOpcionalRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProdutoOpcionalDAO extends AbstractDAO<ProdutoOpcional> {

    /**
     * Returns the rows in the Ordem's order, with one IOpcionalRN lookup per row. A null list is
     * returned as is, and a row whose optional isn't found keeps its current description.
     */
    public List<ProdutoOpcional> buscarPorIdProduto(Long idProduto) {
        List<ProdutoOpcional> lista = buscarLista(new Ordem("", false), new Condicao("", Operador.IGUAL, idProduto));
        if (lista != null) {
            for (ProdutoOpcional produtoOpcional : lista) {
                IOpcional opcional = IOpcionalRN.buscarPorId(produtoOpcional.getIdOpcional());
                if (opcional != null) {
                    produtoOpcional.setDescricaoOpcional(opcional.getDescricao());
                }
            }
        }

        return lista;
    }

    public void excluirPorIdProduto(Sessao sessao, Long idProduto, EnumComSem comSem) {
        // comSem limits the deletion to one EnumComSem kind, passed as an int through intValue; a
        // null comSem throws NullPointerException before anything is deleted.
        excluir(sessao, new Condicao("", Operador.IGUAL, idProduto), new Condicao("", Operador.IGUAL, comSem.getId().intValue()));
    }

    public BigDecimal getValorAdicional(Long idProduto, Long idOpcional, EnumComSem comSem) {
        // A null product short-circuits to zero without querying, but a null idOpcional still goes
        // into the query.
        if (idProduto == null) {
            return BigDecimal.ZERO;
        }

        // Matches on product, optional and EnumComSem kind together; when buscarPor gives null,
        // the method falls through to zero.
        ProdutoOpcional produtoOpcional = buscarPor(
                new Condicao("", Operador.IGUAL, idProduto),
                new Condicao("", Operador.IGUAL, idOpcional),
                new Condicao("", Operador.IGUAL, comSem.getId().intValue()));
        if (produtoOpcional != null) {
            return produtoOpcional.getValorAdicional();
        }
        return BigDecimal.ZERO;
    }

    public List<ProdutoOpcional> buscarPorListIdProduto(List<Long> listaIdProduto) {
        List<ProdutoOpcional> lista = new ArrayList<>();
        // Null or empty input returns an empty mutable list, so no IN condition is built with no
        // values.
        if (Util.listNullOrEmpty(listaIdProduto)) {
            return lista;
        }

        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL("", ""));
        usql.add(new ColunaSQL("", ""));
        usql.add(new ColunaSQL("", ""));
        usql.add(new ColunaSQL("", ""));
        usql.add(new ColunaSQL("", ""));
        usql.add(new ColunaSQL("", "", new String[]{""}));
        usql.add(new ColunaSQL("", "", new String[]{""}));
        usql.add(new ColunaSQL("", ""));
        // All ids go in one Long array, so a single query covers every product; for example, ids 4
        // and 9 yield the rows of both.
        usql.add(new Condicao("", Operador.CONTIDO_EM, listaIdProduto.toArray(new Long[]{})));

        // try-with-resources closes the Sql even if executing or reading throws.
        try (Sql sql = new Sql(usql)) {
            sql.executaQuery();

            while (sql.next()) {
                ProdutoOpcional opcional = new ProdutoOpcional();
                opcional.setId(sql.getLong(""));
                opcional.setIdProduto(sql.getLong(""));
                opcional.setIdOpcional(sql.getLong(""));
                opcional.setValorAdicional(sql.getBigDecimal(""));
                // The stored int is mapped back to its EnumComSem through EnumUtils.getPorId.
                opcional.setComSem(EnumUtils.getPorId(EnumComSem.class, sql.getInt("")));
                opcional.setDescricaoOpcional(sql.getString(""));
                opcional.setPorcao(sql.getBigDecimal(""));
                opcional.setQuantidadeMaxima(sql.getBigDecimal(""));

                lista.add(opcional);
            }
        }

        return lista;
    }
}
