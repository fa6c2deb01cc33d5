/*
 * Loads SaldoContabil records by building a USelect on this DAO's table, running it, and turning
 * each returned id into a full record through buscarPorId. The account and plan conditions are
 * always applied. The period, cost-centre and company filters each add their own join and equality
 * condition only when supplied.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.SaldoContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabil;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import java.util.ArrayList;
import java.util.List;

public class SaldoContabilDAO extends SaldoContabilCommonDAO {

    public List<SaldoContabil> buscaDadosParaBalancete(Integer empresa, Long idPeriodo, Long idConta, Long idCentroCusto, Long idPlano) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""),
                DavUltimaVendaREST.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""),
                DavUltimaVendaREST.IiIIiiiiiiIiiI(""),
                ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
        // idConta and idPlano go in as equality conditions even when null, unlike the optional
        // filters below.
        select.add(new Condicao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConta));
        select.add(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPlano));
        // The join this filter needs is added only together with its condition, so a null period
        // leaves that join out of the query.
        if (idPeriodo != null) {
            select.add(new Referencia(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPeriodo));
        }
        if (idCentroCusto != null) {
            select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCentroCusto));
        }

        // A company of 0 counts as absent. For example, empresa 0 builds the same query as empresa
        // null, with no extra join and no company condition.
        if (empresa != null && empresa != 0) {
            select.add(new Referencia(DavUltimaVendaREST.IiIIiiiiiiIiiI(""),
                    ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""),
                    DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa.intValue()));
        }

        Sql sql = new Sql(select);
        List<SaldoContabil> listSaldo = new ArrayList<>();
        sql.executaQuery();

        while (sql.next()) {
        	SaldoContabil obj;
            // Each row yields only an id, and the record comes from a separate buscarPorId lookup.
            // Ids that resolve to null are dropped, so 5 rows can give fewer than 5 entries.
            if ((obj = buscarPorId(sql.getLong(""))) != null) {
                listSaldo.add(obj);
            }
        }
        sql.close();
        return listSaldo;
    }
}
