/*
 * Task queries built on TarefaCommonDAO: a status lookup by id, the tasks a user should see now,
 * open or overdue tasks, and lookups or deletion by origin task. Two methods build a USelect by
 * hand and read rows through Sql, which the code executes, walks with next and closes in that
 * order. The other methods pass Condicao sequences to the inherited buscarLista, buscarPor and
 * excluir. Logical tokens and parentheses are added as separate Condicao entries in sequence, so
 * their order shapes the filter.
 */
package br.telnerio.commons.modulo.ferramentas.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.TarefaCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoRepeticaoTarefa;
import br.telnerio.commons.domain.pojo.ferramentas.Tarefa;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.ComprovanteEntrega;

public class TarefaDAO extends TarefaCommonDAO {

    /**
     * A null id returns null without querying. Otherwise one column is read for rows with this id.
     * If several rows came back the loop would keep the last one, and if none came back the result
     * is null.
     */
    public StatusTarefa buscaStatusPorId(Long id) {
        if (id == null) {
            return null;
        }
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, id));

        Sql sql = new Sql(select);
        sql.executaQuery();
        StatusTarefa statusTarefa = null;
        while (sql.next()) {
            // The stored integer is mapped back to a StatusTarefa through EnumUtils.getPorId.
            statusTarefa = EnumUtils.getPorId(StatusTarefa.class, sql.getInt(CompraCresceVendas.IiIIiiiiiiIiiI("")));
        }

        sql.close();

        return statusTarefa;
    }

    /**
     * Fetches in two steps: the USelect collects matching ids, then buscarLista loads the full
     * Tarefa objects using CONTIDO_EM. When no id matches, the method returns null, not an empty
     * list.
     */
    public List<Tarefa> buscaIdTarefasImediatas(Long idUsuario, LocalDate dataAtual) {
        List<Long> idTarefas = new ArrayList<>();
        List<Tarefa> tarefas = null;

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CompraCresceVendas.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
        // The filter reads user equals idUsuario AND (a column equals dataAtual OR (one column <=
        // dataAtual AND another >= dataAtual) OR a column equals ATRASADA). The outer parentheses
        // make the user test apply to all three alternatives.
        select.add(new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, dataAtual));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataAtual));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataAtual));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        // The status is compared as an int, taken with intValue from the id that getId returns.
        select.add(new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusTarefa.ATRASADA.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            idTarefas.add(sql.getLong(""));
        }
        sql.close();

        // The second query runs only when at least one id was found; otherwise tarefas stays null.
        if (!Util.listNullOrEmpty(idTarefas)) {
            tarefas = this.buscarLista(new Condicao("", Operador.CONTIDO_EM, idTarefas.toArray(new Long[idTarefas.size()])));
        }
        return tarefas;
    }

    /**
     * Needs a session whose getUsuario is not null. The tasks belong to that user AND (status
     * ABERTA OR status IMEDIATA OR (status FECHADA AND repetition not UMA_VEZ)). A column compared
     * with MENOR_QUE against dataAtual is added after the closing parenthesis.
     */
    public List<Tarefa> buscaTarefasAbertasAtrasadasPorUsuario(Sessao sessao, LocalDate dataAtual) {
        return buscarLista(
                new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI("") , Operador.IGUAL, sessao.getUsuario().getId()),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusTarefa.ABERTA.getId().intValue()),
                new Condicao(OperadorLogico.OU),
                new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusTarefa.IMEDIATA.getId().intValue()),
                new Condicao(OperadorLogico.OU),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusTarefa.FECHADA.getId().intValue()),
                new Condicao(OperadorLogico.E),
                new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoRepeticaoTarefa.UMA_VEZ.getId().intValue()),
                new Condicao(Separador.FECHA_PARENTESIS),
                new Condicao(Separador.FECHA_PARENTESIS),
                new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, dataAtual)
        );
    }

    /**
     * Passes two equality conditions to buscarLista, one on idTarefa and one on the IMEDIATA
     * status id, with no logical token between them.
     */
    public List<Tarefa> buscaTarefasPorStatusImediata(Long idTarefa) {
        return this.buscarLista(
                new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTarefa),
                new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusTarefa.IMEDIATA.getId().intValue())
        );
    }

    /**
     * buscarPor returns a single Tarefa for the user and origin pair. The conditions give
     * idUsuario first, although the parameters start with idOrigem.
     */
    public Tarefa buscarTarefaPorOrigemUsuario(Long idOrigem, Long idUsuario) {
        return buscarPor(
                new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario),
                new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem)
        );
    }

    /**
     * Deletes, through the caller's Sessao, the rows whose origin column equals idTarefaOrigem.
     */
    public void excluirPorIdTarefaOrigem(Sessao sessao, Long idTarefaOrigem) {
        excluir(sessao, new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTarefaOrigem));
    }
}
