/*
 * Defines a production item lot table on AbstractItemLoteTB. It adds one bigInt column, two
 * foreign keys and one index to the inherited columns, mirroring RegistroProducaoInsumoLoteTB with
 * one column fewer.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.domain.dicionario.faturamento.AbstractItemLoteTB;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

public class RegistroProducaoItemLoteTB extends AbstractItemLoteTB 
{

	public RegistroProducaoItemLoteTB() 
	{
		super( Turno.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO );
		setChavePrimaria( Turno.IiIIiiiiiiIiiI(""), "" );
		setPodeResetar( true );
	}

	@Override
	protected void adicionaColunas() 
	{
		// super runs first so the inherited lot columns come before the single column added here.
		super.adicionaColunas();
		bigInt( ECommerceWSClient.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("") );
	}
	
	@Override
	protected void adicionaChavesEstrangeiras() 
	{
		// As in the insumo lot table, super is not called, so these two keys are this override's
		// whole list.
		addChaveEstrangeira(ECommerceWSClient.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), "" );
		addChaveEstrangeira( Turno.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), "" );
	}
	
    @Override
    protected void adicionaIndices() 
    {
    	addIndice( ECommerceWSClient.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("") );
    }
	
}
