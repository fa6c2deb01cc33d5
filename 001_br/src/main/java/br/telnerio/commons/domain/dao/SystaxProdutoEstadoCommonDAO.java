/*
 * Data access for SystaxProdutoEstado records, built on AbstractDAO. incluirTributacao runs a
 * query filtered by a state value. For each row it reads, it first calls excluirPorEstadoProduto
 * and then inserts a new record with the caller's rate, CST, reduction and pointer.
 * excluirPorPonteirosAnteriores uses the same query-then-loop pattern but only deletes.
 * buscarDadosParaTributacao returns the columns for one product id as a list of MapResultSet rows.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.systax.SystaxProdutoEstado;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.math.BigDecimal;
import java.util.List;

import evdemex.servidor.PortaPadraoPdv;

public class SystaxProdutoEstadoCommonDAO extends AbstractDAO<SystaxProdutoEstado> {
    /**
     * estadoConsulta only filters the lookup query, while estado is what the deletes match and the
     * new records store. The two can therefore differ, for example reading rows for one state to
     * write records for another.
     */
    public void incluirTributacao(Sessao sessao, String estadoConsulta, String estado,
                                  BigDecimal aliquota, String cst, BigDecimal percentualReducao, String ponteiroEstadoProduto) {
        USelect uselect = new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        uselect.add(new ColunaSQL("", ""));
        uselect.add(new ColunaSQL("", PortaPadraoPdv.IiIIiiiiiiIiiI(""),
                new String[] { ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") }));
        uselect.add(new Condicao(PortaPadraoPdv.IiIIiiiiiiIiiI(""), Operador.IGUAL, estadoConsulta));

        Sql dao = new Sql(uselect);
        dao.executaQuery();

        while (dao.next()) {
            // Deleting before inserting stops a repeated call with the same estado and id from
            // adding a second record for that pair.
            excluirPorEstadoProduto(sessao, estado, dao.getLong(""));

            SystaxProdutoEstado systaxProdutoEstado = new SystaxProdutoEstado();

            systaxProdutoEstado.setAliquota(aliquota);
            systaxProdutoEstado.setCst(cst);
            systaxProdutoEstado.setEstado(estado);
            // The same column read for the delete above is read again here, so the new record uses
            // the id that was just cleared.
            systaxProdutoEstado.setIdSystaxProduto(dao.getLong(""));
            systaxProdutoEstado.setPercentualReducao(percentualReducao);
            systaxProdutoEstado.setPonteiro(ponteiroEstadoProduto);

            incluir(sessao, systaxProdutoEstado);
        }

        dao.close();
    }

    /**
     * Passes both conditions together to the inherited excluir, so only records matching both the
     * state and the product id are targeted.
     */
    public void excluirPorEstadoProduto(Sessao sessao, String estado, Long idProduto) {
        excluir(sessao, new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, estado),
                new Condicao(PortaPadraoPdv.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * For each id returned by a query filtered on ponteiroAtual, deletes that id's records whose
     * pointer column differs from ponteiroAnterior. Records carrying ponteiroAnterior are kept.
     */
    public void excluirPorPonteirosAnteriores(Sessao sessao, String ponteiroAtual, String ponteiroAnterior) {
        USelect uselect = new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        uselect.add(new ColunaSQL("", ""));
        uselect.add(new ColunaSQL("", PortaPadraoPdv.IiIIiiiiiiIiiI(""),
                new String[] { ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") }));
        uselect.add(new Condicao(PortaPadraoPdv.IiIIiiiiiiIiiI(""), Operador.IGUAL, ponteiroAtual));

        Sql dao = new Sql(uselect);
        dao.executaQuery();

        while (dao.next()) {
            excluir(sessao, new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ponteiroAnterior),
                    new Condicao(PortaPadraoPdv.IiIIiiiiiiIiiI(""), Operador.IGUAL, dao.getLong("")));
        }

        dao.close();
    }

    /**
     * Selects five plain columns plus one joined column for the given product and passes the query
     * to transformarSqlParaListaMap.
     */
    public List<MapResultSet> buscarDadosParaTributacao(Long idProduto) {
        USelect uselect = new USelect(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""));
        uselect.add(new ColunaSQL(PortaPadraoPdv.IiIIiiiiiiIiiI("")));
        uselect.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        uselect.add(new ColunaSQL(PortaPadraoPdv.IiIIiiiiiiIiiI("")));
        uselect.add(new ColunaSQL(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        uselect.add(new ColunaSQL(PortaPadraoPdv.IiIIiiiiiiIiiI("")));
        uselect.add(new ColunaSQL("", ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""),
                new String[] { PortaPadraoPdv.IiIIiiiiiiIiiI("") }));
        uselect.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

        return transformarSqlParaListaMap(uselect);
    }
}
