/*
 * Looks up accounting balance records for a company and period in several ways. Most methods build
 * a USelect over getTabela() that reads a single id column. They add Referencia entries and
 * Condicao filters to it, run it through Sql, and turn the ids into entities. One overload loads
 * each row with buscarPorId. Two others collect the ids first and then load them in one
 * buscarLista call. One overload fails when more than one row matches.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.contabil.SaldoContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class SaldoContabilCommonDAO extends AbstractDAO<SaldoContabil> {


    /**
     * Returns null when no row matches. If two or more match, buscarPorId still runs for each row
     * and Sql is closed, and only then is the exception thrown.
     */
    public SaldoContabil buscaSaldoContabil(Long idEmpresa, String codContaPai, Long idperiodo) throws UnicoMensagemUsuarioException {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        select.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, codContaPai));
        select.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idperiodo));


        Sql sql = new Sql(select);
        sql.executaQuery();
        SaldoContabil obj = null;
        int cont = 0;
        // obj is overwritten on each row, and cont records how many rows there were so the
        // uniqueness check can run after the loop.
        while (sql.next()) {
            obj = buscarPorId(sql.getLong(""));
            cont++;
        }
        sql.close();

        // One match is treated as valid and several as an error reported to the user, not as a
        // choice of the first row.
        if (cont > 1) {
            throw new UnicoMensagemUsuarioException(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
        }
        return obj;
    }


    /**
     * Each optional filter, when given, adds its own Referencia together with its Condicao. A null
     * argument therefore drops both. For example, idPlanoCidade null with idperiodo 5 filters only
     * by company and period.
     */
    public List<SaldoContabil> buscaSaldoContabil(Long idEmpresa, Long idPlanoCidade, TipoContaContabil centroCustoFixo, Long idperiodo, NaturezaContaContabil... naturezaContaContabils) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));

        if (idPlanoCidade != null) {
            select.add(new Referencia(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPlanoCidade));
        }

        if (idperiodo != null) {
            select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idperiodo));
        }

        if (centroCustoFixo != null) {
            select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, centroCustoFixo.getId()));
        }


        // An empty or null naturezaContaContabils array adds no nature filter at all, instead of a
        // CONTIDO_EM over an empty list.
        if (naturezaContaContabils != null && naturezaContaContabils.length > 0) {
            select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Arrays.asList(naturezaContaContabils)));
        }


        Sql sql = new Sql(select);
        sql.executaQuery();
        List<SaldoContabil> obj = new ArrayList<>();
        // Every matching row costs its own buscarPorId lookup, so the number of lookups grows with
        // the number of rows.
        while (sql.next()) {
            obj.add(buscarPorId(sql.getLong("")));
        }
        sql.close();
        return obj;
    }

    /**
     * Collects all matching ids first and then loads the entities in one buscarLista call with
     * CONTIDO_EM.
     */
    public List<SaldoContabil> buscaSaldoContabil(Long idEmpresa, Long idperiodo) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        select.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idperiodo));

        Sql sql = new Sql(select);
        sql.executaQuery();
        List<Long> obj = new ArrayList<>();
        while (sql.next()) {
            obj.add(sql.getLong(""));
        }
        sql.close();
        // Skips buscarLista when there are no ids, so it never sends an empty CONTIDO_EM array,
        // and returns a new empty list instead.
        if (obj.size() > 0) {
            return buscarLista(new Condicao("", Operador.CONTIDO_EM, obj.toArray(new Long[obj.size()])));
        }
        return new ArrayList<>();
    }

    /**
     * Uses the inherited buscarPor with three equality filters instead of a USelect, returning a
     * single entity, not a list.
     */
    public SaldoContabil buscaSaldoContabil(Long idEmpresa, Long idperiodo, Long idConta) {
        return buscarPor(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
                new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idperiodo),
                new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConta));
    }

    /**
     * Follows the same two-phase pattern as the two-argument overload, adding an equality filter
     * on idUnidade.
     */
    public List<SaldoContabil> buscaSaldoContabilPorEmpresa(Long idEmpresa, Long idperiodo, Long idUnidade) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        select.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idperiodo));
        select.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUnidade));


        Sql sql = new Sql(select);
        sql.executaQuery();
        List<Long> obj = new ArrayList<>();
        while (sql.next()) {
            obj.add(sql.getLong(""));
        }
        sql.close();
        // Here too, an empty id list returns a new empty list instead of calling buscarLista with
        // no ids.
        if (obj.size() > 0) {
            return buscarLista(new Condicao("", Operador.CONTIDO_EM, obj.toArray(new Long[obj.size()])));
        }
        return new ArrayList<>();
    }

}
