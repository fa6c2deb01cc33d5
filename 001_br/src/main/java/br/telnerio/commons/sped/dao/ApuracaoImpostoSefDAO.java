/*
 * Reads tax assessment records from the table this DAO maps. One method finds the record for a
 * given year, month and unit, and the other checks whether the table holds any rows at all. Both
 * build a USelect, run it through Sql, look at only the first row, and close the Sql before
 * returning.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSef;

import java.time.LocalDate;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ApuracaoImpostoSefDAO
        extends AbstractDAO<ApuracaoImpostoSef>
{

    /**
     * Returns null when no row matches. Otherwise it reads only the id of the first row and loads
     * the full entity through buscarPorId, which costs a second query.
     */
    public ApuracaoImpostoSef buscaApuracaoPorPeriodo( LocalDate periodo, Long unidadeId )
    {
        ApuracaoImpostoSef apuracaoImpostoSef = null;
        USelect uSelect = new USelect( getTabela() );
        
        uSelect.add( new ColunaSQL( "", "" ) );

        // These references join the tables and expose YEAR and MONTH of a date column. The
        // conditions below then compare those values as plain integers, so every day of the same
        // month selects the same record: day 1 and day 28 of a month both give the same getYear
        // and getMonthValue.
        uSelect.add( new Referencia( MensagemItemBetha.IiIIiiiiiiIiiI( "" ), Delivery.IiIIiiiiiiIiiI( "" ) ) );
        uSelect.add( new Referencia( MensagemItemBetha.IiIIiiiiiiIiiI( "" ), Delivery.IiIIiiiiiiIiiI( "" ) ) );
        uSelect.add( new Referencia( Funcao.YEAR, MensagemItemBetha.IiIIiiiiiiIiiI( "" ), Delivery.IiIIiiiiiiIiiI( "" ), new Object[ 0 ] ) );
        uSelect.add( new Referencia( Funcao.MONTH, MensagemItemBetha.IiIIiiiiiiIiiI( "" ), Delivery.IiIIiiiiiiIiiI( "" ), new Object[ 0 ] ) );
        uSelect.add( new Condicao( MensagemItemBetha.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, periodo.getYear() ) );
        uSelect.add( new Condicao( Delivery.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, periodo.getMonthValue() ) );
        uSelect.add( new Condicao( MensagemItemBetha.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, unidadeId ) );

        Sql sql = new Sql( uSelect );
        sql.executaQuery();
        if ( sql.next() )
        {
            Long id = sql.getLong( "" );
            apuracaoImpostoSef = buscarPorId( id );
        }
        sql.close();

        return apuracaoImpostoSef;
    }

    public boolean possuiApuracao()
    {
        boolean retorno = false;
        USelect uSelect = new USelect( getTabela() );
        uSelect.add( new ColunaSQL( "", "" ) );
        // Only existence matters, so one row is enough. The method returns true as soon as any row
        // comes back and false on an empty table.
        uSelect.setLimit( 1 );

        Sql sql = new Sql( uSelect );
        sql.executaQuery();
        if ( sql.next() )
        {
            retorno = true;
        }
        sql.close();

        return retorno;
    }
}
