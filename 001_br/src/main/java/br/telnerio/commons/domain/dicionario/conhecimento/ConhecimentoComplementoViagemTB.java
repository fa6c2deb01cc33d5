/*
 * Defines a Tabela subclass in the NOTAS_FISCAIS group. The constructor sets the identifiers,
 * primary key and reset flag. adicionaColunas declares a notNull serial column, two bigInt
 * columns, one numeric column and one character column. adicionaChavesEstrangeiras adds two
 * foreign-key links whose sources trade places between the two calls.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class ConhecimentoComplementoViagemTB extends Tabela {

	public ConhecimentoComplementoViagemTB() {
		super( ServiceTokenGoomerURL.IiIIiiiiiiIiiI( "" ), TcItemServico.IiIIiiiiiiIiiI( "" ), TipoTabela.NOTAS_FISCAIS );
		
		setChavePrimaria( ServiceTokenGoomerURL.IiIIiiiiiiIiiI( "" ), new String[] { "" } );
		
		setPodeResetar( true );
	}
	
	@Override
	public void adicionaColunas() {
		serial( "", "" ).notNull();
		
		bigInt( TcItemServico.IiIIiiiiiiIiiI( "" ), ServiceTokenGoomerURL.IiIIiiiiiiIiiI( "" ));
		bigInt( TcItemServico.IiIIiiiiiiIiiI( "" ), ServiceTokenGoomerURL.IiIIiiiiiiIiiI( "" ));
		
		// 1 ^ 3 evaluates to 2, so this numeric column is declared with the arguments 12 and 2.
		numeric( "", TcItemServico.IiIIiiiiiiIiiI( "" ), 12, 1 ^ 3 );
		
		// This character column gets a size argument of 200, the widest in this group of tables.
		varChar( ServiceTokenGoomerURL.IiIIiiiiiiIiiI( "" ), TcItemServico.IiIIiiiiiiIiiI( "" ), 200 );
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		
		addChaveEstrangeira( 
				ServiceTokenGoomerURL.IiIIiiiiiiIiiI( "" ), TcItemServico.IiIIiiiiiiIiiI( "" ), 
				ServiceTokenGoomerURL.IiIIiiiiiiIiiI( "" ), "" );
		
		addChaveEstrangeira( 
				TcItemServico.IiIIiiiiiiIiiI( "" ), 
				ServiceTokenGoomerURL.IiIIiiiiiiIiiI( "" ), 
				TcItemServico.IiIIiiiiiiIiiI( "" ), "" );
	}
	
}
