/*
 * Defines a production lot table on AbstractItemLoteTB. It keeps the parent's columns and adds two
 * bigInt columns, two foreign keys and one index. The constructor sets the PRODUCAO type, the
 * primary key and the resettable flag.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.domain.dicionario.faturamento.AbstractItemLoteTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class RegistroProducaoInsumoLoteTB extends AbstractItemLoteTB 
{

	public RegistroProducaoInsumoLoteTB() 
	{
		super( UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO );
		setChavePrimaria( UsuarioCresceVendas.IiIIiiiiiiIiiI(""), "" );
		setPodeResetar( true );
	}

	@Override
	protected void adicionaColunas() 
	{
		// Calling super first puts the columns AbstractItemLoteTB declares ahead of the two added
		// here. Without this call, those inherited columns would not be declared at all.
		super.adicionaColunas();
		bigInt( Atualizacao.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI("") );
		bigInt( Atualizacao.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI("") );
	}
	
	@Override
	protected void adicionaChavesEstrangeiras() 
	{
		// This override does not call super, so only these two keys come from it.
		addChaveEstrangeira( Atualizacao.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), "" );
		addChaveEstrangeira( UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), "" );
	}
	
    @Override
    protected void adicionaIndices() 
    {
    	// A single index is declared, with the same two-argument form used in the item lot table.
    	addIndice( Atualizacao.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI("") );
    }
	
}
