/*
 * Reads route-schedule rows for sellers and deletes them by id, using the query support inherited
 * from AbstractDAO. Each method puts a list of Condicao filters in order and hands it to
 * buscarLista or excluirLista. Several methods mix a date or id equality with IS_NULL or
 * IS_NOT_NULL checks. One method also adds an explicit OU and parentheses, so the order of the
 * list entries decides how the filters group.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.InicializacaoPDVUtil;

public class RoteiroVendaVendedorCommonDAO extends AbstractDAO<RoteiroVendaVendedor> {


    /**
     * Retonar Todos roteiros do vendedor em uma data
     * @param data
     * @param idVendedor
     * @return
     */
    public List<RoteiroVendaVendedor> buscarPorData(LocalDate data, Long idVendedor) {
        // The conditions are collected in a list and turned into an array, because buscarLista
        // takes Condicao varargs.
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IGUAL, data));
        condicoes.add(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
        return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
    }

    /**
     * Filters on a single equality with idCliente and returns every matching row.
     */
    public List<RoteiroVendaVendedor> buscarPorCliente(Long idCliente) {
        return buscarLista(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
    }

    /**
     * Returns rows whose date column is on or before dataRoteiro. For example, dataRoteiro
     * 2024-03-10 also matches a row dated 2024-03-01.
     */
    public List<RoteiroVendaVendedor> buscarPorVendedor(LocalDate dataRoteiro, Long cdVendedor) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataRoteiro));
        condicoes.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IGUAL, cdVendedor));
        return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
    }
    /**
     * Uses the same two filters as buscarPorVendedor plus one IS_NULL check, so it returns a
     * subset of what that method returns for the same arguments.
     */
    public List<RoteiroVendaVendedor> buscarAgendadosParaAtendimento(LocalDate dataRoteiro, Long cdVendedor) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataRoteiro));
        condicoes.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IGUAL, cdVendedor));
        // IS_NULL takes no value, so this Condicao is built with only a column and an operator.
        condicoes.add(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
    }



    /**
     * Each entry, including the logical operator and each parenthesis, is a separate Condicao in
     * one list, so it is position in the list that ties the OU to its neighbours.
     */
    public List<RoteiroVendaVendedor> buscarPorRoteiroItem(Long idRoteiroItem) {
        List<Condicao> condicaoList = new ArrayList<>();
        condicaoList.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRoteiroItem));
        // The NAO id is reduced to an int before comparing, so the filter value is a plain integer
        // rather than the enum.
        condicaoList.add(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        condicaoList.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        // The OU comes right after the IS_NULL check and before the parenthesised group. Moving
        // either the OU or the group to another position changes which filters it joins.
        condicaoList.add(new Condicao(OperadorLogico.OU));
        condicaoList.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Compares with the literal 0 inside the parentheses, as the counterpart to the IS_NULL
        // check before the OU.
        condicaoList.add(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        condicaoList.add(new Condicao(Separador.FECHA_PARENTESIS));
        return buscarLista(condicaoList.toArray(new Condicao[condicaoList.size()]));
    }


    /**
     * Deletes, within the given session, every row whose column value is contained in ids. A null
     * ids list throws NullPointerException at toArray before any deletion runs.
     */
    public void excluirRoteiroVendaVendedor(Sessao sessao, List<Long> ids){
        excluirLista(sessao, new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM, ids.toArray(new Long[0])));
    }

    /**
     * Keeps only rows that match cdVendedor and have none of the three checked columns null.
     */
    public List<RoteiroVendaVendedor> buscarTodosPorVendedor(Long cdVendedor) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, cdVendedor));
        condicoes.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        condicoes.add(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        condicoes.add(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
    }

}
