/*
 * Reads and deletes movement records of purchase order items, either through the inherited
 * buscarLista/excluir or by building a USelect and running it with Sql directly. The two Sql-based
 * methods open the cursor, read it, and close it themselves. buscaQuantidadePorItemPedido returns
 * one summed value. buscarVariacoesPorItemPedido turns a text column of each row into a map from
 * integer keys to summed decimal amounts.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItemBaixa;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PedidoCompraItemBaixaCommonDAO extends AbstractDAO<PedidoCompraItemBaixa> {

    /**
     * The item-id condition is always applied. The movement-type condition is added only when tipo
     * is non-null, so a null tipo returns every movement of the item.
     */
    public List<PedidoCompraItemBaixa> buscaMovimentacoesPorItemPedido(TipoMovimento tipo, Long idItemPedido) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""),Operador.IGUAL,idItemPedido));

        if (tipo != null) {
            condicoes.add(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
        }

        // Converts the condition list to a typed array so it can be passed as the varargs of
        // buscarLista.
        return this.buscarLista((Condicao[]) Util.lista2Array(Condicao.class, condicoes));
    }

    /**
     * Sums one column over rows of the given movement type whose id column is in ids.
     * tipoMovimento must be non-null because getId is called on it, and ids must be non-null
     * because it is converted to an array for CONTIDO_EM.
     */
    public BigDecimal buscaQuantidadePorItemPedido(TipoMovimento tipoMovimento, List<Long> ids) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(Funcao.SUM, "", ""));
        select.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.getId()));

        select.add(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) ids.toArray(new Long[ids.size()])));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // An aggregate without grouping yields a single row, so one next() is enough before
        // reading the sum.
        sql.next();
        BigDecimal variacao = sql.getBigDecimal("");
        sql.close();
        return variacao;
    }

    /**
     * Builds a map keyed by a long column of each row. The values come from parsing a text column,
     * and only rows of type tipo whose key is in ids are read. tipo and ids must be non-null.
     */
    public Map<Long, Map<Integer, BigDecimal>> buscarVariacoesPorItemPedido(TipoMovimento tipo, List<Long> ids) {
        Map<Long, Map<Integer, BigDecimal>> variacoes = new HashMap<>();
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(FlexUtil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
        select.add(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) ids.toArray(new Long[ids.size()])));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            // Rows with a null or empty text column are skipped, so their keys never appear in the
            // result.
            if (Util.stringNullOrEmpty(sql.getString(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")))) {
                continue;
            }

            // computeIfAbsent parses only the first row seen for a key; later rows with the same
            // key leave the existing map untouched.
            variacoes.computeIfAbsent(sql.getLong(FlexUtil.IiIIiiiiiiIiiI("")), chave -> {
                Map<Integer, BigDecimal> mapa = new HashMap<>();
                Arrays.asList(sql.getString(FlexUtil.IiIIiiiiiiIiiI(""))
                        .split("")).forEach(linha -> {
                    String[] partes;

                    // Lines that do not split into exactly two parts are ignored rather than
                    // failing.
                    if ((partes = linha.split(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""))).length != 2) {
                        return;
                    }

                    // Non-numeric parts throw NumberFormatException. A repeated integer key within
                    // the text is summed, e.g. pairs (3, 1.5) and (3, 2) give 3 → 3.5.
                    mapa.merge(Integer.valueOf(partes[0]), new BigDecimal(partes[1]), BigDecimal::add);
                });
                return mapa;
            });
        }

        sql.close();
        return variacoes;
    }

    /**
     * Deletes every baixa row matching the invoice-item id, inside the caller's session.
     */
    public void excluiBaixaPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
        this.excluir(sessao, new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
    }
}
