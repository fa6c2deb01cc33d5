/*
 * Defines a Tabela subclass filed under TipoTabela.NOTAS_FISCAIS. The constructor passes the base
 * class its identifiers, primary key and reset flag, and adicionaColunas declares the columns
 * through inherited builder calls. No foreign keys are added here.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCampoObsDocumentoFiscal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class CampoObsContribuinteCTETB extends Tabela {

	public CampoObsContribuinteCTETB() {
		super( ProdutoClienteFGF.IiIIiiiiiiIiiI( "" ), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ), TipoTabela.NOTAS_FISCAIS );
		
		setChavePrimaria( ProdutoClienteFGF.IiIIiiiiiiIiiI( "" ), new String[] { "" } );
		
		// The reset flag is switched on for this table, as it is in every table of this group.
		setPodeResetar( true );
	}
	
	@Override
	public void adicionaColunas() {
		serial( "", "" ).notNull();
		
		varChar( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ), ProdutoClienteFGF.IiIIiiiiiiIiiI( "" ), 255 );
		
		// 4 ^ 5 evaluates to 1, so this character column gets a size argument of 1, and classeEnum
		// binds its values to TipoCampoObsDocumentoFiscal.
		varChar( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ), ProdutoClienteFGF.IiIIiiiiiiIiiI( "" ), 4 ^ 5 ).classeEnum( TipoCampoObsDocumentoFiscal.class );
	}
}
