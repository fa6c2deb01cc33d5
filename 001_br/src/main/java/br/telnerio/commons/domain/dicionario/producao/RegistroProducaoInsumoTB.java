/*
 * Declares a production table directly on Tabela, with no inherited columns. It has one serial
 * column, seven bigInt, three smallInt, two Dominio.QUANTIDADE columns and one integer, followed
 * by three foreign keys. Its constructor sets the PRODUCAO type, the primary key and the
 * resettable flag, like the other tables here.
 */
package br.telnerio.commons.domain.dicionario.producao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.producao.TipoInsumo;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class RegistroProducaoInsumoTB extends Tabela
{

	public RegistroProducaoInsumoTB()
	{
		super( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO );
		setChavePrimaria( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "" );
		setPodeResetar( true );
	}
	
	@Override
	public void adicionaColunas()
	{
		// This serial column is notNull but, unlike the one in RegistroProducaoAjusteTB, does not
		// chain notMostrarGrid.
		serial( "", DetalheEventoNFE.IiIIiiiiiiIiiI("") ).notNull();
		bigInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		bigInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		smallInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		// Both dominio columns get their type from the Dominio.QUANTIDADE constant instead of a
		// typed helper such as bigInt or smallInt.
		dominio( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		bigInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		dominio( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		bigInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		bigInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		bigInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		smallInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		// classeEnum binds this smallInt column to TipoInsumo. The other two smallInt columns
		// carry no enum class.
		smallInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") ).classeEnum( TipoInsumo.class );
		bigInt( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
		integer( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI("") );
	}

	@Override
	public void adicionaChavesEstrangeiras()
	{
		// Three foreign keys follow, each in the same four-argument form used by the other tables.
		addChaveEstrangeira( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "" );
		addChaveEstrangeira( DetalheEventoNFE.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), "" );
		addChaveEstrangeira( StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "" );
	}

}
