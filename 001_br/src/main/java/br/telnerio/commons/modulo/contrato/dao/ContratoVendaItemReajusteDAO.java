/*
 * Reads ContratoVendaItemReajuste records through the inherited buscarLista. The three methods
 * filter in different ways: by four date bounds, by one contract item id, or by a set of contract
 * item ids. Each returns whatever list buscarLista builds from its conditions.
 */
package br.telnerio.commons.modulo.contrato.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ContratoVendaItemReajusteCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItemReajuste;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import java.time.LocalDate;
import java.util.List;

public class ContratoVendaItemReajusteDAO extends ContratoVendaItemReajusteCommonDAO {

    public List<ContratoVendaItemReajuste> buscaListaReajustePorPeriodo(final LocalDate dataInicioVigencia,
                                                                         final LocalDate dataFimVigencia,
                                                                         final LocalDate inicioPeriodoReajuste,
                                                                         final LocalDate fimPeriodoReajuste){
        // All four conditions go into the same buscarLista call and are combined. A record comes
        // back only when its dates are on or after both lower bounds and on or before both upper
        // bounds.
        return buscarLista(new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicioVigencia),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFimVigencia),
                new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicioPeriodoReajuste),
                new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fimPeriodoReajuste));

    }

    public List<ContratoVendaItemReajuste> buscaListaPorItemContrato(final Long idItemContrato){
        // This is a plain equality match on a single item id, so it can return several adjustments
        // for that item.
        return buscarLista(new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemContrato));
    }

    public List<ContratoVendaItemReajuste> buscaListaItensPorIdsItemContrato(final Long[] idsItensContrato) {
        // The array goes to CONTIDO_EM as given, so the caller chooses which item ids to match.
        return buscarLista(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsItensContrato));
    }
}
