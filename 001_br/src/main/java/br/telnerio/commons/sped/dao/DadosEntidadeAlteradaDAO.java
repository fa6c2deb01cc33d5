/*
 * Reads a log of changed entity data and checks whether an entity has sales. Two lookups filter
 * the change records by entity, either over a date range or by an exact date plus a column kind.
 * The sale check runs up to two existence queries on other tables and returns true from the first
 * one that finds a row.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.DadosEntidadeAlterada;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.sped.fiscal.TipoColunaEntidade;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class DadosEntidadeAlteradaDAO
        extends AbstractDAO<DadosEntidadeAlterada>
{
    /**
     * The lower date uses MAIOR_IGUAL_QUE and the upper uses MENOR_IGUAL_QUE, so both ends are
     * inclusive. Passing the same date twice returns that day's changes.
     */
    public List<DadosEntidadeAlterada> buscarListaPorEntidade( Long idEntidade, LocalDate dataInicial, LocalDate dataFinal )
    {
        List<Condicao> condicoes = new ArrayList<Condicao>();
        condicoes.add( new Condicao( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, idEntidade ) );
        condicoes.add( new Condicao( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ), Operador.MAIOR_IGUAL_QUE, dataInicial ) );
        condicoes.add( new Condicao( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ), Operador.MENOR_IGUAL_QUE, dataFinal ) );

        return buscarLista( condicoes.toArray( new Condicao[ condicoes.size() ] ) );
    }

    /**
     * Returns a single change record for the entity, the exact date and the column kind given by
     * coluna's id. coluna must not be null.
     */
    public DadosEntidadeAlterada buscarAlteracao( Long idEntidade, LocalDate data, TipoColunaEntidade coluna )
    {
        List<Condicao> condicoes = new ArrayList<Condicao>();

        condicoes.add( new Condicao( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, idEntidade ) );
        condicoes.add( new Condicao( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, data ) );
        condicoes.add( new Condicao( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, coluna.getId() ) );

        return buscarPor( condicoes.toArray( new Condicao[ condicoes.size() ] ) );
    }

    /**
     * The first query looks for own-issue documents (TipoEmissaoNotaFiscal.PROPRIA) for the
     * entity's id. If it finds nothing, a second query matches the entity's code instead and
     * requires either a sale or manual sale operation type or a flag equal to SIM. entidade must
     * not be null.
     */
    public boolean produtoPossuiVendaNaData( LocalDate inicial, Entidade entidade )
    {
        USelect uSelect = new USelect( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ) );
        uSelect.add( new ColunaSQL( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ) ) );
        uSelect.add( new Referencia( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ) ) );
        uSelect.add( new Referencia( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ) ) );
        uSelect.add( new Referencia( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ) ) );
        uSelect.add( new Condicao( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId() ) );
        uSelect.add( new Condicao( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, entidade.getId() ) );

        // When inicial is null the date filter is left out, so a row on any date counts.
        if ( inicial != null )
        {
            uSelect.add(new Condicao( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, inicial) );
        }
        
        // Only existence is checked, so one row is enough.
        uSelect.setLimit( 1 );

        Sql sql = new Sql( uSelect );
        sql.executaQuery();

        boolean achou = sql.next();

        sql.close();

        // Returning early on a hit means the second query runs only when the first found nothing.
        if ( achou )
        {
            return achou;
        }
        else
        {
            // A fresh USelect keeps the first query's tables and conditions out of the second
            // search.
            uSelect = new USelect( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ) );
            uSelect.add( new ColunaSQL( "" ) );
            uSelect.add( new Referencia( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ) ) );
            uSelect.add( new Referencia( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ) ) );
            uSelect.add( new Referencia( "" ) );
            uSelect.add( new Referencia( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ) ) );
            
            if ( inicial != null )
            {
                uSelect.add(new Condicao( "", Operador.IGUAL, inicial) );
            }
                       
            // This query matches on getCodigo, unlike the first one, which used getId.
            uSelect.add( new Condicao( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, entidade.getCodigo() ) );

            // E and the parentheses make the filter read "code AND (type in VENDA, VENDA_MANUAL OR
            // flag = SIM)". Under standard SQL precedence, dropping the parentheses would let the
            // flag alone match rows of any entity.
            uSelect.add( new Condicao( OperadorLogico.E ) );
            uSelect.add( new Condicao( Separador.ABRE_PARENTESIS ) );
            uSelect.add( new Condicao( FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI( "" ), Operador.CONTIDO_EM, 
                    new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId() } ) );
            uSelect.add( new Condicao( OperadorLogico.OU ) );
            uSelect.add( new Condicao( InformacaoCFECanc.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, EnumSimNao.SIM.getId().intValue() ) );
            uSelect.add( new Condicao( Separador.FECHA_PARENTESIS ) );
            
            uSelect.setLimit( 1 );

            sql = new Sql( uSelect );
            sql.executaQuery();

            achou = sql.next();

            sql.close();
        }

        // This is false only when both queries returned no row.
        return achou;
    }
}
