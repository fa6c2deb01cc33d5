/*
 * Reads and deletes assessment item rows through the AbstractDAO helpers, each filtered by one
 * equality condition on the id passed in.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSefItem;

import java.util.List;

import evlarix.helper.RateioItens;

public class ApuracaoImpostoSefItemDAO
        extends AbstractDAO<ApuracaoImpostoSefItem>
{

    public List<ApuracaoImpostoSefItem> buscaLista( Long idRateio )
    {
        // Returns every item whose column equals idRateio.
        return this.buscarLista( new Condicao( RateioItens.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, idRateio ) );
    }

    public void excluirItensPorId( Long id, Sessao sessao )
    {
        // Deletes all matching rows and hands sessao to excluir along with the condition.
        this.excluir( sessao, new Condicao( Totals.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, id ) );
    }

}
