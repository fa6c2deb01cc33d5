/*
 * Describes a database table in the TipoTabela.NOTAS_FISCAIS group through the Tabela model. The
 * constructor sets the table identity, the primary key and the reset flag. adicionaColunas
 * declares a not-null serial column and two bigInt columns, and adicionaChavesEstrangeiras adds
 * two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ConhecimentoTransporteVeiculoTB extends Tabela 
{	
	public ConhecimentoTransporteVeiculoTB()
	{
		super(X509Data.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		
		this.setChavePrimaria(X509Data.IiIIiiiiiiIiiI(""), "");
		// Turns on the setPodeResetar flag inherited from Tabela.
		this.setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() 
	{
		this.serial("", "").notNull();
		
		// Neither bigInt column chains notNull, unlike the serial column above it.
		this.bigInt(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
		this.bigInt(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() 
	{
		this.addChaveEstrangeira(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), "");
		this.addChaveEstrangeira(X509Data.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), "");
	}
}
