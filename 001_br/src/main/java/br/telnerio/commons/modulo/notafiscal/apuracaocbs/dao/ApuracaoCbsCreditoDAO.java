/*
 * Data access for ApuracaoCbsCredito records, built on AbstractDAO query and insert helpers. The
 * finders filter by base CNPJ together with a period or situation value, or by a set of keys.
 * Columns are named through static helper calls, and several methods pass the same helper for
 * different arguments. incluirLista inserts records one by one and writes each generated id back.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsCredito;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import evlarix.agrupador.AgrupamentoContaHelper;
import evlarix.unimobile.pojo.ContainerDav;

public class ApuracaoCbsCreditoDAO extends AbstractDAO<ApuracaoCbsCredito> {
    /**
     * periodo is unboxed with intValue, so a null period throws NullPointerException before any
     * query runs.
     */
    public List<ApuracaoCbsCredito> buscarListaPorCnpjBasePeriodo(String cnpjbase, Integer periodo) {
        return this.buscarLista(new Condicao[]{new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjbase), new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, periodo.intValue())});
    }

    /**
     * This uses the same two columns as the period finder, so the integer filter is applied to the
     * same column whichever finder is called.
     */
    public List<ApuracaoCbsCredito> buscarListaPorCnpjBaseSituacao(String cnpjbase, Integer situacao) {
        return this.buscarLista(new Condicao[]{new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjbase), new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, situacao.intValue())});
    }

    public List<ApuracaoCbsCredito> buscarListaPorChaves(String[] chaves) {
        // CONTIDO_EM matches rows whose column value is any element of chaves.
        return this.buscarLista(new Condicao[]{new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, chaves)});
    }

    public List<Map<String, Object>> buscarPeriodosPorChaves(String[] chaves) {
        // Returns only the two listed columns for each matching row, as maps keyed by column,
        // sorted by the first of them.
        return this.buscarListaValores(Arrays.asList(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI("")), new Ordem(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")), new Condicao[]{new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, chaves)});
    }

    public void incluirLista(Sessao sessao, List<ApuracaoCbsCredito> lista) {
        // Inserts in list order, and each record's id is overwritten with the value incluir
        // returns; an empty list does nothing.
        for (ApuracaoCbsCredito registro : lista) {
            registro.setId(incluir(sessao, registro));
        }
    }
}
