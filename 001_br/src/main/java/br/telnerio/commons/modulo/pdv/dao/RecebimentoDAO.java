/*
 * Queries receipt records in two ways: the full list for one operation id, and the set of ids tied
 * to receipt operations at one branch that are still pending or failed processing. The second
 * method builds a USelect with one result column, several references and filter conditions. It
 * runs the query in try-with-resources and collects that column into a set.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RecebimentoCommonDAO;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecebimentoDAO extends RecebimentoCommonDAO {

    @Override
    public List<Recebimento> buscarListaPorOperacao(Long id) {
        return buscarLista(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }
    
    public Set<Long> buscarIdsFinanceiroEmOperacaoNaoProcessada(String codigoFilial, Long excluirIdOperacao) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""))); 
        select.add(new Referencia(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")
                , ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")
                , ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")
                , ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")
                , ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")));
        // Rows whose filtered value is zero or negative are left out.
        select.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));
        select.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoFilial));
        select.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.RECEBIMENTO.getId().intValue()));
        // Both PROCESSAR and ERRO_PROCESSAMENTO match, so failed operations are returned again
        // alongside pending ones.
        select.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 
                new Integer[] { StatusProcessamento.PROCESSAR.getId(), StatusProcessamento.ERRO_PROCESSAMENTO.getId() }));
        
        // Null or zero means no exclusion. Any other value drops only that operation, so 42
        // removes rows of operation 42 and keeps the rest.
        if (!Util.longNullOuZero(excluirIdOperacao))
            select.add(new Condicao(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, excluirIdOperacao));

        // A HashSet collapses repeated values, so rows 10, 10, 12 give {10, 12}, and row order is
        // not kept.
        Set<Long> idsFinanceiro = new HashSet<Long>();
        
        // try-with-resources closes the Sql even when the query or a read throws.
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            
            while (sql.next()) {
                idsFinanceiro.add(sql.getLong(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("")));
            }
        }
            
        return idsFinanceiro;
    }
}
