/*
 * Defines a Tabela subclass in the NOTAS_FISCAIS group. Its constructor fixes the identifiers,
 * primary key and reset flag. adicionaColunas declares a notNull serial column, a 20-sized
 * character column and two bigInt columns. adicionaChavesEstrangeiras then registers two
 * foreign-key links that draw on the same pair of identifier sources.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.processa.ProcessaPagamentoValePresente;

public class CartaCorrecaoConhecimentoPedagioTB extends Tabela {


	public CartaCorrecaoConhecimentoPedagioTB() {
		super( PromptControler.IiIIiiiiiiIiiI( "" ), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ), TipoTabela.NOTAS_FISCAIS );
		
		setChavePrimaria( PromptControler.IiIIiiiiiiIiiI( "" ), new String[] { "" } );
		
		setPodeResetar( true );
	}
	
	@Override
	public void adicionaColunas() {
		serial( "", "" ).notNull();
		
		// The size is given as a plain 20, where sibling tables derive theirs from bit
		// expressions.
		varChar( ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ), PromptControler.IiIIiiiiiiIiiI( "" ), 20 );
		bigInt( ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ), PromptControler.IiIIiiiiiiIiiI( "" ));
		bigInt( ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ), PromptControler.IiIIiiiiiiIiiI( "" ));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		
		// The second call below swaps which source supplies each argument position.
		addChaveEstrangeira( ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ), PromptControler.IiIIiiiiiiIiiI( "" ), 
				ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ), "" );
		
		addChaveEstrangeira( PromptControler.IiIIiiiiiiIiiI( "" ), 
				ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ), 
				PromptControler.IiIIiiiiiiIiiI( "" ), "" );
	}
	
}
