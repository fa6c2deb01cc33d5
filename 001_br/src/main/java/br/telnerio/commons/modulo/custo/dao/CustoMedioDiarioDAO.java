/*
 * Reads CustoMedioDiario records by building conditions and orderings for the inherited
 * buscarLista and buscarPor. SituacaoCustoMedio.PENDENTE marks the records that two of the queries
 * look for. One query returns pending records for a referencia up to a fiscal month. Another lists
 * records for an empresa in order, and the third fetches a single pending record for an empresa.
 */
package br.telnerio.commons.modulo.custo.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CustoMedioDiarioCommonDAO;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioDiario;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CustoMedioDiarioDAO extends CustoMedioDiarioCommonDAO {

    public List<CustoMedioDiario> getRegistrosPendentes(Long empresa, String referencia, MesFiscal mesFiscal) {

        List<Condicao> arrayList = new ArrayList<>();
        arrayList.add(new Condicao(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, referencia));
        // MENOR_IGUAL_QUE makes the month bound inclusive and open below: a mesFiscal whose id is
        // 5 matches ids 5, 4, 3 and lower.
        arrayList.add(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, mesFiscal.getId().intValue()));
        arrayList.add(new Condicao(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoCustoMedio.PENDENTE.getId().intValue()));
        arrayList.add(new Condicao("", Operador.IGUAL, empresa));
        return buscarLista(new Ordem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")), arrayList.toArray(new Condicao[arrayList.size()]));
    }

    public List<CustoMedioDiario> buscarListaPorEmpresaOrdenadaAnoMes(Long empresa) {
        // With an empresa, the database orders the rows through two Ordem clauses. Without one,
        // every row is loaded and sorted in memory.
        if (!Util.longNullOuZero(empresa)) {
            USelect uSelect = new USelect(getTabela(), new Condicao(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa));
            uSelect.add(new Ordem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
            uSelect.add(new Ordem(MetaVendasMesWrapper.IiIIiiiiiiIiiI("")));
            return buscarLista(uSelect);
        } else {
            List<CustoMedioDiario> lista = buscarLista();
            // Records sort by getAno and then by month id, so within one ano month id 1 precedes
            // month id 12, and month 12 of a lower ano precedes month 1 of the next. A null mes
            // throws NullPointerException.
            lista.sort(Comparator.comparing(CustoMedioDiario::getAno).
                    thenComparingInt(custoMedioDiario -> custoMedioDiario.getMes().getId()));
            return lista;
        }
    }

    public CustoMedioDiario buscarProximoMesPendente(Long empresa) {
        // empresa is compared as given, with no null-or-zero guard. The two Ordem clauses decide
        // which pending record comes first, and the leading 1 is passed to buscarPor along with
        // them.
        return buscarPor(1,
                Arrays.asList(new Ordem(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")),
                        new Ordem(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""))),
                new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa),
                new Condicao(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoCustoMedio.PENDENTE.getId().intValue()));
    }
}
