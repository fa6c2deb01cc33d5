/*
 * Defines a purchasing table in the Tabela model. The constructor fixes the table's identity,
 * primary key and reset flag, and the two overrides declare its columns and foreign keys. Every
 * table and column name comes from IiIIiiiiiiIiiI calls on ConferenciaItemDTO and
 * RetornoTokenApiCorreios rather than from literals. The column list has one serial column, six
 * bigInt columns, three Dominio-typed columns and one varChar, and five foreign keys are declared
 * on the table.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

public class ProdutoCotacaoTB extends Tabela
{

    /**
     * Passes two name values and TipoTabela.COMPRAS to Tabela, then sets the primary key;
     * setPodeResetar(true) is the only flag this constructor changes.
     */
    public ProdutoCotacaoTB()
    {
        super( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS );
        setChavePrimaria( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), "" );

        setPodeResetar( true );
    }

    @Override
    public void adicionaColunas()
    {
        // The serial column is the only one given notNull(); it and all six bigInt columns are
        // chained with notMostrarGrid(), while the three Dominio columns and the varChar after
        // them are not.
        serial( "", RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") ).notNull().notMostrarGrid();
        bigInt( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") ).notMostrarGrid();
        bigInt( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") ).notMostrarGrid();
        bigInt( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") ).notMostrarGrid();
        bigInt( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") ).notMostrarGrid();
        bigInt( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") ).notMostrarGrid();
        bigInt( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("") ).notMostrarGrid();

        // These column types come from Dominio rather than a raw SQL type: QUANTIDADE for the
        // first and PRECO6 for the last two, with a varChar of length 4096 between them.
        dominio( "", Dominio.QUANTIDADE, ConferenciaItemDTO.IiIIiiiiiiIiiI("") );
        varChar( RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), 4096 );
        dominio( RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConferenciaItemDTO.IiIIiiiiiiIiiI("") );
        dominio( RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConferenciaItemDTO.IiIIiiiiiiIiiI("") );
    }

    @Override
    public void adicionaChavesEstrangeiras()
    {
        // Five foreign keys, each declared with the four-argument form of addChaveEstrangeira and
        // none followed by a descricao call.
        addChaveEstrangeira( RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "" );
        addChaveEstrangeira( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), "" );
        addChaveEstrangeira( RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "" );
        addChaveEstrangeira( ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), "" );
        addChaveEstrangeira( RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "" );
    }

}
