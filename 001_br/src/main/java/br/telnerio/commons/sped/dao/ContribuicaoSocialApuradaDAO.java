/*
 * Supplies the query that fills a selection list of assessed social contribution records. It
 * selects two columns of the mapped table and orders the rows by a field.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

import java.util.ArrayList;
import java.util.List;

public class ContribuicaoSocialApuradaDAO
        extends AbstractDAO<ContribuicaoSocialApurada>
{

    /**
     * Overrides the base combo query. orderField and the second argument of the second column come
     * from the same EmbalagemController lookup, so the list is sorted by the column it shows. The
     * third USelect argument is null.
     */
    @Override
    public USelect getSelectCombo()
    {
        String tabela = getTabela();
        String orderField = null;
        orderField = EmbalagemController.IiIIiiiiiiIiiI( "" );
        Ordem sort = new Ordem( orderField );

        List<ColunaSQL> list = new ArrayList<ColunaSQL>();
        list.add( new ColunaSQL( "", "" ) );
        list.add( new ColunaSQL( SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI( "" ), EmbalagemController.IiIIiiiiiiIiiI( "" ) ) );
        return new USelect( tabela, sort, null, list.toArray( new ColunaSQL[ list.size() ] ) );
    }

}
