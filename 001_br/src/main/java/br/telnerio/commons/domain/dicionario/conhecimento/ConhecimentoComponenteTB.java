/*
 * Defines a Tabela subclass in the NOTAS_FISCAIS group. The constructor supplies the identifiers,
 * primary key and reset flag. adicionaColunas declares a serial key, three bigInt columns, two
 * dominio columns and a numeric column. The dominio columns take their type from the shared
 * Dominio definitions CODIGOPRODUTO and NOME_PRODUTO, not from a size given here.
 * adicionaChavesEstrangeiras registers three foreign-key links.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

public class ConhecimentoComponenteTB extends Tabela {

	public ConhecimentoComponenteTB() {
		super( Cabecalho.IiIIiiiiiiIiiI( "" ), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), TipoTabela.NOTAS_FISCAIS );
		
		setChavePrimaria( Cabecalho.IiIIiiiiiiIiiI( "" ), new String[] { "" } );
		
		setPodeResetar( true );
	}
	
	@Override
	public void adicionaColunas() {
		serial( "", "" ).notNull();
		
		bigInt( ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), Cabecalho.IiIIiiiiiiIiiI( "" ));
		bigInt( ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), Cabecalho.IiIIiiiiiiIiiI( "" ));
		
		// Only the CODIGOPRODUTO column is marked notNull. The NOME_PRODUTO column below has no
		// notNull call, so it is left without that constraint.
		dominio( ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), Dominio.CODIGOPRODUTO, Cabecalho.IiIIiiiiiiIiiI( "" ) ).notNull();
		dominio( ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), Dominio.NOME_PRODUTO, Cabecalho.IiIIiiiiiiIiiI( "" ) );
		
		// 76 & 47 keeps the shared bits 8 and 4, giving 12, and 5 >> 1 gives 2. The arguments
		// therefore match the 12 and 2 used by the numeric column in
		// ConhecimentoComplementoViagemTB.
		numeric( "", ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), 76 & 47, 5 >> 1 );
		
		bigInt( Cabecalho.IiIIiiiiiiIiiI( "" ), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// The first and third calls are built from identical expressions. The middle call swaps
		// the roles of the two sources.
		addChaveEstrangeira( 
				Cabecalho.IiIIiiiiiiIiiI( "" ), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), 
				Cabecalho.IiIIiiiiiiIiiI( "" ), "" );
		addChaveEstrangeira( 
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), Cabecalho.IiIIiiiiiiIiiI( "" ), 
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), "" );
		addChaveEstrangeira( 
				Cabecalho.IiIIiiiiiiIiiI( "" ), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI( "" ), 
				Cabecalho.IiIIiiiiiiIiiI( "" ), "" );
	}
	
}
