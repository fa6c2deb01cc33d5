/*
 * Queries stimulus credit records. It offers a combo select, a duplicate check within an
 * assessment type, a list by type, and a test of whether an id appears in either of two columns.
 * The first three rely on AbstractDAO helpers, while the last builds and runs its own USelect
 * through Sql.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.fiscal.CreditoEstimulo;

import java.util.ArrayList;
import java.util.List;

public class CreditoEstimuloDAO
        extends AbstractDAO<CreditoEstimulo>
{

    /**
     * Same combo shape as the other DAOs in this package, except that the ordering field here is
     * an empty string.
     */
    @Override
    public USelect getSelectCombo()
    {
        String tabela = getTabela();
        String orderField = null;
        orderField = "";
        Ordem sort = new Ordem( orderField );

        List<ColunaSQL> list = new ArrayList<ColunaSQL>();
        list.add( new ColunaSQL( "", "" ) );
        list.add( new ColunaSQL( ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI( "" ), 
                AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI( "" ) ) );
        return new USelect( tabela, sort, null, list.toArray( new ColunaSQL[ list.size() ] ) );
    }

    /**
     * Finds another record with the same assessment type, meant as a duplicate check while a
     * record is saved. The caller's own id is excluded so the record does not match itself.
     * tipoApuracao must not be null.
     */
    public CreditoEstimulo buscarCreditoSubApuracaoDuplicada( Long id, TipoApuracao tipoApuracao )
    {
        List<Condicao> condicoes = new ArrayList<Condicao>();

        // A null or zero id means there is no stored record to exclude, so any record of that type
        // counts. For example, id 5 adds "id <> 5", while id 0 adds nothing.
        if ( !Util.longNullOuZero( id ) )
        {
            condicoes.add( new Condicao( "", Operador.DIFERENTE, id ) );
        }
        condicoes.add( new Condicao( ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI( "" ), 
                Operador.IGUAL, tipoApuracao.getId() ) );

        return buscarPor( condicoes.toArray( new Condicao[ condicoes.size() ] ) );
    }

    public List<CreditoEstimulo> buscarPorTipoApuracao( TipoApuracao tipoApuracao )
    {
        // Lists every record whose column equals the type's id. tipoApuracao must not be null.
        return buscarLista( new Condicao( AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI( "" ), 
                Operador.IGUAL, tipoApuracao.getId() ) );
    }

    /**
     * Returns true when at least one row holds id in either of the two columns.
     */
    public boolean isAjusteUtilizadoCreditoEstimulo( Long id )
    {
        boolean existe = false;
        USelect uSelect = new USelect( getTabela() );
        uSelect.add( new ColunaSQL( ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI( "" ) ) );
        uSelect.add( new ColunaSQL( AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI( "" ) ) );
        uSelect.add( new Condicao( ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, id ) );
        // OU joins the two conditions, so a match in either column is enough.
        uSelect.add( new Condicao( OperadorLogico.OU ) );
        uSelect.add( new Condicao( AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI( "" ), Operador.IGUAL, id ) );

        Sql sql = new Sql( uSelect );
        sql.executaQuery();

        if ( sql.next() )
        {
            existe = true;
        }

        sql.close();
        return existe;
    }

}
