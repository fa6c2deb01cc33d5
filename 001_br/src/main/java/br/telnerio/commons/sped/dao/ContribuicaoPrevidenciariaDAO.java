/*
 * Supplies the query that fills a selection list of social security contribution records. It
 * selects two columns of the mapped table and orders the rows by a field from the same lookup.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoPrevidenciaria;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

import java.util.ArrayList;
import java.util.List;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class ContribuicaoPrevidenciariaDAO
        extends AbstractDAO<ContribuicaoPrevidenciaria>
{

    /**
     * Overrides the base combo query. The order field and the second argument of the second column
     * come from the same lookup call, so rows are sorted by the value the list shows. The third
     * USelect argument is null.
     */
    @Override
    public USelect getSelectCombo()
    {
        String tabela = getTabela();
        String orderField = null;
        orderField = BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI( "" );
        Ordem sort = new Ordem( orderField );

        List<ColunaSQL> list = new ArrayList<ColunaSQL>();
        list.add( new ColunaSQL( "", "" ) );
        list.add( new ColunaSQL( BlocoXPendenteResponse.IiIIiiiiiiIiiI( "" ), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI( "" ) ) );
        return new USelect( tabela, sort, null, list.toArray( new ColunaSQL[ list.size() ] ) );
    }

}
