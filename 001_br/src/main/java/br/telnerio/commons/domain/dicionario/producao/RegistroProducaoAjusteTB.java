/*
 * Describes a production table to the Tabela base class. The constructor passes the table's names
 * and the PRODUCAO type, sets the primary key and marks the table resettable. The two overrides
 * only declare columns and foreign keys and are callbacks on Tabela rather than methods called
 * here.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;

public class RegistroProducaoAjusteTB extends Tabela
{

	public RegistroProducaoAjusteTB() 
	{
		// TipoTabela.PRODUCAO places this table with the three other tables in these files, which
		// all pass the same type.
		super( TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO );
		setChavePrimaria( TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), "" );
		setPodeResetar( true );
	}

	@Override
	protected void adicionaColunas() 
	{
		// This serial column is the only one here with notNull, and it alone chains
		// notMostrarGrid.
		serial( "", CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") ).notNull().notMostrarGrid();
		bigInt( TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") );
		bigInt( TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") );
		bigInt( TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") );
		// The extra arguments 15 and 6 follow the SQL NUMERIC precision and scale pattern. Read
		// that way, they allow 9 digits before the point and 6 after.
		numeric( TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 15, 6 );
	}

	@Override
	protected void adicionaChavesEstrangeiras() 
	{
		// Three foreign keys are declared, each with four arguments and an empty last argument,
		// the same shape as the setChavePrimaria call.
		addChaveEstrangeira( TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), "" );
		addChaveEstrangeira( CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), "" );
		addChaveEstrangeira( TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), "" );
	}

}
