/*
 * Reads ContaCorrenteLancamento entries by event, by account, by reversal or event reference, by a
 * filtered period, and through a hand-built query for reconciled entries. Objects loaded through
 * AbstractDAO pass through getObjeto, which attaches their conciliation identifiers.
 * buscarLancamentosConciliadosPorIds maps rows itself and so skips that step. Filters are Condicao
 * values that AbstractDAO turns into SQL.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.regranegocio.IdentificadorConciliacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ContaCorrenteLancamentoCommonDAO extends AbstractDAO<ContaCorrenteLancamento> {

    @Override
    protected ContaCorrenteLancamento getObjeto(Sql sql) {
        ContaCorrenteLancamento contaCorrenteLancamento = super.getObjeto(sql);
        if (contaCorrenteLancamento != null) {
            contaCorrenteLancamento.setIdentificadoresConciliacao(IdentificadorConciliacaoCommonRN.getInstance()
                    .buscarListaPorIdContaCorrenteLancamento(contaCorrenteLancamento.getId()));
        }
        return contaCorrenteLancamento;
    }

    public List<ContaCorrenteLancamento> buscarPorIdEventoFinanceiro(Long id) {
        return buscarLista(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    /**
     * Sorted by the given Ordem and filtered by an equality on idContaCorrente.
     */
    public List<ContaCorrenteLancamento> buscarListPorIdContaCorrente(Long idContaCorrente) {
        return buscarLista(new Ordem(""), new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                idContaCorrente));
    }

    /**
     * Each filter is added only when its argument is present. A null or zero account id, null
     * dates, a null or empty historico, a false semDataConciliacao and a null or empty exclusion
     * list each leave their filter out. For example, passing only dataInicial and
     * semDataConciliacao=true yields two conditions: column >= dataInicial and another column IS
     * NULL.
     */
    public List<ContaCorrenteLancamento> buscarListPorIdContaCorrentePeriodo(Long idContaCorrente
            , LocalDate dataInicial
            , LocalDate dataFinal
            , String historico
            , boolean semDataConciliacao
            , List<Long> idsNaoConsiderar
    ) {

        List<Condicao> condicoes = new ArrayList<>();
        if (!Util.longNullOuZero(idContaCorrente)) {
            condicoes.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL
                    , idContaCorrente));
        }
        if (dataInicial != null) {
            condicoes.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                    dataInicial));
        }
        if (dataFinal != null) {
            condicoes.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (!Util.stringNullOrEmpty(historico)) {
            condicoes.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, historico));
        }
        if (semDataConciliacao) {
            condicoes.add(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        }

        // Ids in idsNaoConsiderar are left out with NAO_CONTIDO_EM; the list is copied into a Long
        // array because the condition takes an array.
        if (!Util.listNullOrEmpty(idsNaoConsiderar)) {
            condicoes.add(new Condicao("", Operador.NAO_CONTIDO_EM, idsNaoConsiderar.toArray(new Long[idsNaoConsiderar.size()])));
        }

        return buscarLista(new Ordem(""), Util.lista2Array(Condicao.class, condicoes));
    }

    /**
     * buscarPor returns the single entry whose column matches idLancamento.
     */
    public ContaCorrenteLancamento buscarLancamentoDeEstorno(Long idLancamento) {
        return buscarPor(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLancamento));
    }

    public ContaCorrenteLancamento buscarLancamentoPorReferenciaDeEvento(Long idReferenciaEvento) {
        return buscarPor(new Condicao(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReferenciaEvento));
    }

    /**
     * Selects only a fixed set of columns for the given ids and maps each row by hand. Fields
     * outside that set stay at their defaults, and because getObjeto is not run, conciliation
     * identifiers are not loaded. idLancamentos must not be null, since toArray is called on it.
     */
    public List<ContaCorrenteLancamento> buscarLancamentosConciliadosPorIds(List<Long> idLancamentos) {
        List<ContaCorrenteLancamento> contaCorrenteLancamentos = new ArrayList<>();
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")}));
        // The IN filter gets an array copy of idLancamentos.
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, idLancamentos.toArray(new Long[idLancamentos.size()])));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        while (sql.next()) {
            ContaCorrenteLancamento contaCorrenteLancamento = new ContaCorrenteLancamento();
            contaCorrenteLancamento.setId(sql.getLong(""));
            contaCorrenteLancamento.setDatahora(sql.getDate(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
            contaCorrenteLancamento.setValor(sql.getBigDecimal(""));
            contaCorrenteLancamento.setHistorico(sql.getString(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
            contaCorrenteLancamento.setDataConciliacao(sql.getDate(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));
            contaCorrenteLancamento.setUsuarioConcilicao(sql.getString(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
            contaCorrenteLancamento.setTipo(sql.getString(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")));

            contaCorrenteLancamentos.add(contaCorrenteLancamento);

        }
        // The query is closed once every row has been read into a new object.
        sql.close();

        return contaCorrenteLancamentos;
    }
}
