/*
 * Queries purchase-order items (PedidoCompraItem) in three ways: simple lookups go through the
 * buscarLista helper inherited from PedidoCompraItemCommonDAO, two methods only assemble a USelect
 * for the caller to run, and two run their own USelect through Sql. Every statement is built by
 * adding ColunaSQL columns, Referencia entries, Condicao filters and Agrupamento groupings to one
 * USelect. The executing methods open a Sql, call executaQuery, read rows with next and close it
 * before returning. List and date filters are added only when their arguments are present, so
 * empty inputs widen a query rather than emptying it.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.FuncaoUnico;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PedidoCompraItemCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class PedidoCompraItemDAO extends PedidoCompraItemCommonDAO {

    /**
     * Passes two equality filters to buscarLista in a single call, one for each argument.
     */
    public List<PedidoCompraItem> buscarListaPorIdPedidoCompraProduto(Long idPedidoCompra, Long idProduto) {
        return buscarLista(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoCompra), new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
    
    /**
     * Wraps the single id in an equality Condicao and returns every matching row as a list.
     */
    public List<PedidoCompraItem> buscaListaPorId(Long id){
    	return buscarLista(new Condicao("",Operador.IGUAL,id));
    }
    
    /**
     * toArray(new Long[0]) lets the JDK size the array, and a null list throws
     * NullPointerException before the query runs.
     */
    public List<PedidoCompraItem> buscaPorIdsItemPedido(List<Long> ids){
    	return buscarLista(new Condicao("",Operador.CONTIDO_EM,ids.toArray(new Long[0])));
    }
    
    /**
     * Builds the statement but does not run it. Rows are limited to StatusPedidoCompra.ABERTO, and
     * CONTIDO_EM filters for idsProduto and idsFiltro are added only when each is non-empty. For
     * example, with idsProduto empty and no idsFiltro, the open-status condition is the only
     * filter.
     */
    public USelect monstaSQLPedidoCompra(List<Long> idsPedidoCompra,List<Long> idsProduto,Long ...idsFiltro) {
    	USelect select = new USelect(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
    	select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
    	select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
    	// Aggregate column: the four Agrupamento entries at the end make it a sum per group
    	// instead of one total over all rows.
    	select.add(new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO,"","",TributacaoFederal.IiIIiiiiiiIiiI("")));
    	select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""),TributacaoFederal.IiIIiiiiiiIiiI(""),GnreLoteProcessado.IiIIiiiiiiIiiI(""),TributacaoFederal.IiIIiiiiiiIiiI("")));
    	select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""),TributacaoFederal.IiIIiiiiiiIiiI(""),GnreLoteProcessado.IiIIiiiiiiIiiI("")));
    	select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),GnreLoteProcessado.IiIIiiiiiiIiiI(""),TributacaoFederal.IiIIiiiiiiIiiI("")));
    	select.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""),TributacaoFederal.IiIIiiiiiiIiiI(""),GnreLoteProcessado.IiIIiiiiiiIiiI("")));
    	select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
    	// StatusPedidoCompra.ABERTO.getId() is narrowed to int before the comparison.
    	select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""),Operador.IGUAL,StatusPedidoCompra.ABERTO.getId().intValue()));
    	if(!Util.listNullOrEmpty(idsProduto)) {
    		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,idsProduto.toArray(new Long[0])));
    	}
    	// idsFiltro is varargs, so a call with no trailing arguments passes an empty array and
    	// Util.arrayNullOrEmpty skips this filter.
    	if(!Util.arrayNullOrEmpty(idsFiltro)) {
    		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,idsFiltro));
    	}
    	select.add(new Agrupamento(TributacaoFederal.IiIIiiiiiiIiiI("")));
    	select.add(new Agrupamento(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
    	select.add(new Agrupamento(TributacaoFederal.IiIIiiiiiiIiiI("")));
    	select.add(new Agrupamento(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
    	return select;
    }
    
    /**
     * Builds a statement over this DAO's own table (getTabela) without running it. The order and
     * product filters are each optional.
     */
    public USelect getSelectPedidoCompraProduto(List<Long> idsPedidoCompra,List<Long> idsProduto,LocalDate dataInicio,LocalDate dataFim) {
    	USelect select = new USelect(getTabela());
    	select.add(new ColunaSQL("",""));
    	select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
    	select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
    	select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
    	select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""),TributacaoFederal.IiIIiiiiiiIiiI(""),GnreLoteProcessado.IiIIiiiiiiIiiI("")));
    	select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),GnreLoteProcessado.IiIIiiiiiiIiiI(""),TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""),TributacaoFederal.IiIIiiiiiiIiiI(""),GnreLoteProcessado.IiIIiiiiiiIiiI("")));
    	if(!Util.listNullOrEmpty(idsPedidoCompra)) {
    		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,idsPedidoCompra.toArray(new Long[0])));
    	}
    	if(!Util.listNullOrEmpty(idsProduto)) {
    		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,idsProduto.toArray(new Long[0])));
    	}
    	// When at least one date is given, both bound conditions are added with the values exactly
    	// as passed and no status restriction is applied. With both dates null, an extra
    	// Referencia plus an equality on StatusPedidoCompra.ABERTO limit the rows instead.
    	if(dataInicio!=null||dataFim!=null) {
    		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE,dataInicio));
    		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE,dataFim));
    	}else {
    		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),GnreLoteProcessado.IiIIiiiiiiIiiI(""),TributacaoFederal.IiIIiiiiiiIiiI("")));
    		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""),Operador.IGUAL,StatusPedidoCompra.ABERTO.getId().intValue()));
    	}
    	return select;
    }

    /**
     * Sums one column over the rows that match id. The loop body is empty, so each time next()
     * succeeds the update clause stores that row's value. The result therefore holds the last row
     * read and stays BigDecimal.ZERO when no row comes back.
     */
    public BigDecimal buscaValorTotalDesconto(Long id) {
        BigDecimal result = BigDecimal.ZERO;
        USelect select = new USelect(TributacaoFederal.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.SUM, GnreLoteProcessado.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        Sql sql = new Sql(select);
        for (sql.executaQuery(); sql.next(); result = sql.getBigDecimal(TributacaoFederal.IiIIiiiiiiIiiI(""))) {
            ;
        }
        sql.close();
        return result;
    }

    /**
     * Maps item ids to their order ids. setDistinct keeps one entry per order, so if items 10 and
     * 11 belong to the same order, that order id appears once. Util.lista2Array turns the list
     * into the Long array that CONTIDO_EM expects.
     */
    public List<Long> buscarIdsPedidoCompraPorIdsItens(List<Long> idsPedidoCompraItem) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsPedidoCompraItem)));
        select.setDistinct(true);
        List<Long> result = new ArrayList<>();
        Sql sql = new Sql(select);
        // Same empty-body loop as above: each row's value is appended in the update clause, in the
        // order the query returns the rows.
        for (sql.executaQuery(); sql.next(); result.add(sql.getLong(TributacaoFederal.IiIIiiiiiiIiiI("")))) {
            ;
        }
        sql.close();
        return result;
    }
}
