/*
 * Queries fixed-asset components: by main asset, whether an asset has any components, and which
 * ones entered in a given month at a branch. It extends the fixed-asset DAO base and reports the
 * COMPONENTE type through getTipoAtivo.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Componente;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ComponenteCommonDAO extends AbstractAtivoImobilizadoCommonDAO<Componente> {

    public List<Componente> buscarComponentesPorBemPrincipal(Long idBemPrincipal) {
        return buscarLista(new Condicao(RetornoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBemPrincipal));
    }

    /**
     * Reads one column with a limit of 1, so the existence check fetches at most one row and
     * returns true when a row comes back.
     */
    public boolean verificaSeBemPossuiComponentes(Long idBem) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(RetornoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBem));

        select.setLimit(1);

        Sql sql = new Sql(select);
        sql.executaQuery();

        boolean possuiComponentes = sql.next();

        sql.close();

        return possuiComponentes;
    }

    public List<Componente> buscarComponentesEntraramPeriodo(RegistroAtivoImobilizado registro, Filial filial) {
        // getAno() is parsed with Integer.parseInt, so a non-numeric year throws
        // NumberFormatException. The period runs from the first to the last day of the month: for
        // month 2 of a non-leap year, inicio is day 1 and termino is day 1 plus one month minus
        // one day, which is day 28.
        LocalDate inicio = DataHoraFactory.of(Integer.parseInt(registro.getAno()), registro.getMes().getId().intValue(), 1);
        LocalDate termino = inicio.plusMonths(1).minusDays(1);

        // All four conditions are passed together: the branch id, the component type id, and both
        // period bounds, which are inclusive.
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        condicoes.add(new Condicao(RetornoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAtivoImobilizado.COMPONENTE.getId().intValue()));
        condicoes.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
        condicoes.add(new Condicao(RetornoIPM.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, termino));

        return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
    }

    @Override
    protected TipoAtivoImobilizado getTipoAtivo() {
        return TipoAtivoImobilizado.COMPONENTE;
    }

}
