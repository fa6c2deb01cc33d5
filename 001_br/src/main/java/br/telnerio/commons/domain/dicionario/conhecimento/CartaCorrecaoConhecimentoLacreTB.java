/*
 * Defines a Tabela subclass in the NOTAS_FISCAIS group. The constructor supplies the identifiers,
 * a single-column primary key and the reset flag. adicionaColunas declares a notNull serial
 * column, a character column and two bigInt columns, and adicionaChavesEstrangeiras adds two
 * foreign-key links.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CartaCorrecaoConhecimentoLacreTB extends Tabela {

	public CartaCorrecaoConhecimentoLacreTB() {
		super( TcInfRps2Tecnos.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), TipoTabela.NOTAS_FISCAIS );
		
		setChavePrimaria( TcInfRps2Tecnos.IiIIiiiiiiIiiI( "" ), new String[] { "" } );
		
		setPodeResetar( true );
	}
	
	@Override
	public void adicionaColunas() {
		serial( "", "" ).notNull();
		
		// 127 & 20 keeps only the bits set in 20, so the size passed is 20.
		varChar( Itens.IiIIiiiiiiIiiI( "" ), TcInfRps2Tecnos.IiIIiiiiiiIiiI( "" ), 127 & 20 );
		bigInt( Itens.IiIIiiiiiiIiiI( "" ), TcInfRps2Tecnos.IiIIiiiiiiIiiI( "" ));
		bigInt( Itens.IiIIiiiiiiIiiI( "" ), TcInfRps2Tecnos.IiIIiiiiiiIiiI( "" ));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		
		// The second link reuses the first link's two sources with their positions reversed.
		addChaveEstrangeira(
				Itens.IiIIiiiiiiIiiI( "" ),  TcInfRps2Tecnos.IiIIiiiiiiIiiI( "" ), 
				Itens.IiIIiiiiiiIiiI( "" ), "" );
		
		addChaveEstrangeira( TcInfRps2Tecnos.IiIIiiiiiiIiiI( "" ), 
				Itens.IiIIiiiiiiIiiI( "" ),
				TcInfRps2Tecnos.IiIIiiiiiiIiiI( "" ), "" );
	}
}
