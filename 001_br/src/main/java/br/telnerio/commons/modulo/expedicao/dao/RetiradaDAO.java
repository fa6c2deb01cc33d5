/*
 * Reads withdrawal (Retirada) data through the USelect query builder, with each query run by an
 * Sql wrapper that executes it, walks the rows and is then closed. getItemPorId loads one detailed
 * record for a document item, filtered by status or by an IS_NULL test when no status is given.
 * Two aggregate queries sum positive pending quantities over a list of ids, one keyed by id and
 * one grouped by product and branch. The name lookup merges two id lists into one ordered list
 * without duplicates, through a private overload. The class keeps no state between calls, and
 * every method returns an empty result without querying when its input list is null or empty.
 */
package br.telnerio.commons.modulo.expedicao.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.Retirada;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RetiradaDAO extends AbstractDAO<Retirada> {

    /**
     * Supplies the table name that getItemPorId passes to USelect; the other queries name their
     * own sources directly.
     */
    @Override
    public String getTabela() {
        return RPSJoinville.IiIIiiiiiiIiiI("");
    }

    /**
     * Selects 25 columns and copies them into the setters below in the same order, so adding or
     * removing a column means changing both lists together.
     */
    public Retirada getItemPorId(Long idDocumento, Long idItem, Integer status) {
        Retirada retirada = new Retirada();
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
        sql.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
        // status.intValue() is reached only in this branch, which Util.intNullOuZero guards. For
        // example, status 2 adds an equality test with 2, while null or 0 adds the IS_NULL
        // condition instead.
        if (!Util.intNullOuZero(status)) {
            sql.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.intValue()));
        } else {
            sql.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        }
        Sql s = new Sql(sql);
        s.executaQuery();
        // Only the first row is read. If nothing matches, the method still returns the new,
        // unpopulated Retirada rather than null, so callers must inspect its fields to detect a
        // miss.
        if (s.next()) {
            retirada.setIdDocumento(s.getLong(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setIdItem(s.getLong(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setDocumento(s.getString(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setModelo(s.getString(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setSerie(s.getString(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setEmissao(s.getDate(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setPdv(s.getLong(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setCodigoCliente(s.getString(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setNomeCliente(s.getString(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setIdProduto(s.getLong(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setProduto(s.getString(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setDescricao(s.getString(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setCodigoUnidadeMedida(s.getString(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setQuantidade(s.getBigDecimal(""));
            retirada.setPrecoUnitario(s.getBigDecimal(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setQuantidadeRetirada(s.getBigDecimal(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setSaldo(s.getBigDecimal(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setRetirado(s.getInt(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setDataHoraRetirada(s.getDateTime(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setUsuarioRetirada(s.getString(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setStatus(s.getInt(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setDecimaisQuantidade(s.getInt(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setIdFilial(s.getLong(RPSJoinville.IiIIiiiiiiIiiI("")));
            retirada.setNomeFilial(s.getString(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            retirada.setEnderecoEstoqueProduto(s.getString(RPSJoinville.IiIIiiiiiiIiiI("")));
        }
        // Closed only after all getters have run, because the getters read from the open result.
        s.close();
        return retirada;
    }

    /**
     * Sums a quantity per id for rows whose value is above zero. With ids [10, 20], where only 10
     * has positive rows of 1.5 and 2, the map is {10=3.5} and 20 is absent, so get(20) returns
     * null rather than zero. ArrayMap stores its entries in arrays, so each lookup scans linearly.
     */
    public Map<Long, BigDecimal> buscarMapQuantidadePendenteRetirar(List<Long> ids) {
        Map<Long, BigDecimal> map = new ArrayMap<>();
        if(!Util.listNullOrEmpty(ids)) {
            USelect sql = new USelect(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
            sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            sql.add(new ColunaSQL(Funcao.SUM, RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            sql.add(new Referencia(RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            // Rows at zero or below are dropped before aggregation, so ids that are fully
            // withdrawn never appear in the map.
            sql.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
            // CONTIDO_EM takes an array, so the list is converted here; the emptiness check above
            // keeps this from ever building an empty IN list.
            sql.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[] {})));
            sql.add(new Agrupamento(RPSJoinville.IiIIiiiiiiIiiI("")));
            Sql s = new Sql(sql);
            s.executaQuery();
            // One entry per grouped row; each id's total is the SUM column read back under its
            // alias.
            while (s.next()) {
                map.put(s.getLong(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")), s.getBigDecimal(RPSJoinville.IiIIiiiiiiIiiI("")));
            }
            s.close();
        }
        return map;
    }

    /**
     * Same filter as the map query, but grouped by two columns and returning one Retirada per
     * group. For example, one product pending in two branches gives two entries. Only idProduto,
     * quantidade, idFilial and decimaisQuantidade are filled; every other field keeps the default
     * of a new Retirada.
     */
    public List<Retirada> buscarListaQuantidadePendenteRetiradaPorFilial(List<Long> ids) {
        List<Retirada> lista = new ArrayList<>();
        if(!Util.listNullOrEmpty(ids)) {
            USelect sql = new USelect(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
            sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            sql.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            sql.add(new ColunaSQL(Funcao.SUM, RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            // A MIN aggregate is needed because this column is not among the groupings; its result
            // feeds setDecimaisQuantidade.
            sql.add(new ColunaSQL(Funcao.MIN, RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            sql.add(new Referencia(RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
            sql.add(new Condicao(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[] {})));
            sql.add(new Agrupamento(RPSJoinville.IiIIiiiiiiIiiI("")));
            sql.add(new Agrupamento(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            Sql s = new Sql(sql);
            s.executaQuery();
            // Each row is a new Retirada, so list entries never share state.
            while (s.next()) {
                Retirada retirada = new Retirada();
                retirada.setIdProduto(s.getLong(RPSJoinville.IiIIiiiiiiIiiI("")));
                retirada.setQuantidade(s.getBigDecimal(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
                retirada.setIdFilial(s.getLong(RPSJoinville.IiIIiiiiiiIiiI("")));
                retirada.setDecimaisQuantidade(s.getInt(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
                lista.add(retirada);
            }
            s.close();
        }
        return lista;
    }

    /**
     * The LinkedHashSet removes names repeated within or across the two queries and keeps
     * first-seen order, so names from idsVendedores come before new names from idsOutros. If both
     * lists are null or empty, no query runs and an empty list is returned.
     */
    public List<String> buscarNomesVendedores(List<Long> idsVendedores, List<Long> idsOutros){
        Set<String> nomes = new LinkedHashSet<>();

        if(!Util.listNullOrEmpty(idsVendedores)){
            USelect sql = new USelect(RPSJoinville.IiIIiiiiiiIiiI(""));
            sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            sql.add(new Referencia("", ""));
            sql.add(new Condicao("", Operador.CONTIDO_EM, idsVendedores.toArray(new Long[] {})));
            // Delegates execution to the private overload, which filters and trims the names.
            nomes.addAll(buscarNomesVendedores(sql));
        }
        // Runs independently of the first block, so either list may be empty on its own.
        if(!Util.listNullOrEmpty(idsOutros)) {
            USelect sql = new USelect(RPSJoinville.IiIIiiiiiiIiiI(""));
            sql.add(new ColunaSQL(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")));
            sql.add(new Referencia("", ""));
            sql.add(new Condicao("", Operador.CONTIDO_EM, idsOutros.toArray(new Long[] {})));
            // Names already collected from the first query are not added again.
            nomes.addAll(buscarNomesVendedores(sql));
        }
        // Copied to an ArrayList so callers get a List in the set's insertion order.
        return new ArrayList<>(nomes);
    }

    /**
     * Try-with-resources closes the Sql even when the query or a getter throws, and the exception
     * still reaches the caller.
     */
    private List<String> buscarNomesVendedores(USelect sql) {
        List<String> nomes = new ArrayList<>();
        try (Sql s = new Sql(sql)) {
            s.executaQuery();
            while (s.next()) {
                String nome = s.getString(RPSJoinville.IiIIiiiiiiIiiI(""));
                // Names that Util.stringNullOrEmpty rejects are skipped; the rest are trimmed
                // before being added, so the caller's set compares trimmed values.
                if (!Util.stringNullOrEmpty(nome)) {
                    nomes.add(nome.trim());
                }
            }
        }
        return nomes;
    }

}
