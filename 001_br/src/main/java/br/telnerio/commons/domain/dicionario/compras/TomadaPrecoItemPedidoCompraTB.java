/*
 * Declares a small COMPRAS table in the Tabela model, named through IiIIiiiiiiIiiI calls on
 * TomadorModerna and DocumentoFiscalEletronicoReferenciado. It holds a serial column and two
 * bigInt columns, and it declares two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TomadaPrecoItemPedidoCompraTB extends Tabela
{

    public TomadaPrecoItemPedidoCompraTB()
    {
        super( TomadorModerna.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS );
        setChavePrimaria( TomadorModerna.IiIIiiiiiiIiiI(""), "" );

        setPodeResetar( true );
    }

    @Override
    public void adicionaColunas()
    {
        // The serial column alone is chained with notNull() and notMostrarGrid(); the two bigInt
        // columns after it chain no modifiers.
        serial( "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") ).notNull().notMostrarGrid();
        bigInt( TomadorModerna.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") );
        bigInt( TomadorModerna.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") );
    }

    @Override
    public void adicionaChavesEstrangeiras()
    {
        // Both foreign keys use the four-argument form of addChaveEstrangeira, and neither calls
        // descricao.
        addChaveEstrangeira( TomadorModerna.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), "" );

        addChaveEstrangeira( DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "" );

    }

}
