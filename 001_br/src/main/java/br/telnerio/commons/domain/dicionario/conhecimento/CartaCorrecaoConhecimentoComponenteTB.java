/*
 * Defines a Tabela subclass in the NOTAS_FISCAIS group. The constructor sets the identifiers,
 * primary key and reset flag. One override registers two foreign-key links, and the other declares
 * a serial key column, a character column and two bigInt columns, all through inherited builder
 * methods.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.ContainerContaRest;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class CartaCorrecaoConhecimentoComponenteTB extends Tabela {


	public CartaCorrecaoConhecimentoComponenteTB() {
		super( ContainerContaRest.IiIIiiiiiiIiiI( "" ), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI( "" ), TipoTabela.NOTAS_FISCAIS );
		
		setChavePrimaria( ContainerContaRest.IiIIiiiiiiIiiI( "" ), new String[] { "" } );
		
		setPodeResetar( true );
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		
		// Both links are built from the same two identifier sources, with their roles swapped
		// between the first and second call.
		addChaveEstrangeira( 
				AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI( "" ),   ContainerContaRest.IiIIiiiiiiIiiI( "" ), 
				AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI( "" ),  "");
		
		addChaveEstrangeira( ContainerContaRest.IiIIiiiiiiIiiI( "" ), 
				AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI( "" ), 
				ContainerContaRest.IiIIiiiiiiIiiI( "" ), "");
	}
	
	@Override
	public void adicionaColunas() {
		// The serial column is marked notNull and named in setChavePrimaria, so every row carries
		// a generated key.
		serial( "", "" ).notNull();
		
		// 111 & 31 evaluates to 15, the size passed for this character column.
		varChar( AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI( "" ), ContainerContaRest.IiIIiiiiiiIiiI( "" ), 111 & 31 );
		bigInt( AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI( "" ), ContainerContaRest.IiIIiiiiiiIiiI( "" ));
		bigInt( AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI( "" ), ContainerContaRest.IiIIiiiiiiIiiI( "" ));
	}
}
