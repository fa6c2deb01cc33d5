/*
 * Declares a PAF_ECF-category table. The constructor gives Tabela two decoded strings and the
 * category, sets the primary key and passes true to setPodeResetar. The overridden hooks add four
 * columns and two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ContaClienteItemObsTB extends Tabela {
	public ContaClienteItemObsTB() {
		super(ConsultarSituacaoLoteEnvioEeL.decodificar(""), NewDataSetSmarapd.decodificar(""), TipoTabela.PAF_ECF);
		setChavePrimaria(ConsultarSituacaoLoteEnvioEeL.decodificar(""), "");
		setPodeResetar(true);
	}
	/**
	 * Only the serial column calls notNull(); the varChar of length 255 and the two bigInt columns
	 * are declared without it.
	 */
	@Override
	public void adicionaColunas() {
		serial("", NewDataSetSmarapd.decodificar("")).notNull();
		varChar(ConsultarSituacaoLoteEnvioEeL.decodificar(""), NewDataSetSmarapd.decodificar(""), 255);
		bigInt(ConsultarSituacaoLoteEnvioEeL.decodificar(""), NewDataSetSmarapd.decodificar(""));  
		bigInt(ConsultarSituacaoLoteEnvioEeL.decodificar(""), NewDataSetSmarapd.decodificar(""));    
	}	
	
	/**
	 * Adds two foreign keys, neither with a descricao() call.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ConsultarSituacaoLoteEnvioEeL.decodificar(""), NewDataSetSmarapd.decodificar(""), ConsultarSituacaoLoteEnvioEeL.decodificar(""), "");
		addChaveEstrangeira(NewDataSetSmarapd.decodificar(""), ConsultarSituacaoLoteEnvioEeL.decodificar(""), NewDataSetSmarapd.decodificar(""), "");
	}
}
