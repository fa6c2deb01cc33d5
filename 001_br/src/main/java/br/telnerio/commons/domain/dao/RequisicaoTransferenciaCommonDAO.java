/*
 * Data access for transfer requisitions, with their sequential codes kept separate for each
 * filial. The two sequenciador overrides give the parent a condition on the session's filial and
 * one referenced table. getProximoCodigoRequisicaoTransferenciaPorFilial computes the next code by
 * taking the highest existing code for a given filial and adding one.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.util.ArrayList;
import java.util.List;

public class RequisicaoTransferenciaCommonDAO extends AbstractDAO<RequisicaoTransferencia>
{
    /**
     * Sequencing is limited to the filial of the given session; both the session and its filial
     * must be non-null.
     */
    @Override
    public List<Condicao> getCondicoesSequenciador(final Sessao sessao)
    {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        return condicoes;
    }

    @Override
    public List<Referencia> getReferenciasSequenciador()
    {
        List<Referencia> referencias = new ArrayList<>();
        referencias.add(new Referencia(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")));
        return referencias;
    }

    public Long getProximoCodigoRequisicaoTransferenciaPorFilial(final Long idFilial)
    {
        USelect select = new USelect(getTabela());

        select.add(new ColunaSQL(Funcao.MAX, "", ConversorGarconREST.IiIIiiiiiiIiiI(""), new Object[0]));

        select.add(new Referencia(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

        // Starting at 0 means no returned row gives a next code of 1. A null maximum, as with a
        // filial that has no requisitions, also gives 1; a maximum of 41 gives 42.
        Long codigo = 0L;
        final Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next())
        {
            codigo = sql.getLong(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return codigo != null ? codigo + 1 : 1;
    }

}
