/*
 * Queries job-executor rows through the inherited buscarPor and buscarLista, filtering with ids
 * taken from the TipoJob and StatusJob enums. The existence checks count any non-null result from
 * buscarPor as found. "Still open" means a status of PENDENTE or PROCESSANDO. Each method is one
 * independent query, and the class holds no state.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.JobExecutor;
import br.telnerio.commons.domain.pojo.enuns.StatusJob;
import br.telnerio.commons.domain.pojo.enuns.TipoJob;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import evdemex.processa.ProcessaPagamentoValePresente;

public class JobExecutorCommonDAO extends AbstractDAO<JobExecutor> {

    /**
     * Turns the given job types into their ids and reports whether any row has one of those types
     * and an open status. For example, passing two types gives a two-element id array for the
     * CONTIDO_EM condition.
     */
    public boolean existeProcessoPendente(TipoJob... tiposJob) {
        Integer[] ids = Stream.of(tiposJob).map(TipoJob::getId).toArray(Integer[]::new);
        return buscarPor(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids), new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusJob.PENDENTE.getId(), StatusJob.PROCESSANDO.getId()})) != null;
    }

    public List<JobExecutor> getJobExecutorPendentes() {
        // Returns every row whose status column equals the PENDENTE id, passed as an int.
        return buscarLista(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusJob.PENDENTE.getId().intValue()));
    }

    public List<JobExecutor> getJobExecutorAntigos(int dias) {
        // The cutoff is the current date-time from DataHoraFactory minus 30 days. Rows whose date
        // column is at or before that instant are returned.
        return buscarLista(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusDays(30)));
    }

    /**
     * Reports whether a DOWNLOAD_VERSAO job with an open status also matches nomeVersao.
     */
    public boolean existeJobVersaoAgendado(String nomeVersao) {
        return buscarPor(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoJob.DOWNLOAD_VERSAO.getId().intValue()), new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusJob.PENDENTE.getId(), StatusJob.PROCESSANDO.getId()}), new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeVersao)) != null;
    }

    public JobExecutor buscarUltimoJobCargaBase(Long configuracao) {

        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoJob.CARGA_BASE.getId().intValue()));
        condicoes.add(new Condicao(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Operador.IGUAL, configuracao));

        // Asks buscarPor for a single row that matches both the CARGA_BASE type and the given
        // configuration. Because of the Ordem flag, the row returned is the first one under that
        // ordering.
        return this.buscarPor(1, new Ordem("", true), condicoes.toArray(new Condicao[0]));
    }

}
