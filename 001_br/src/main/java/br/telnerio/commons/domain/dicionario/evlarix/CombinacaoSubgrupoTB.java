/*
 * Declares a table through the Tabela base. The constructor hands the superclass two decoded
 * strings and the CADASTROS category, sets the primary key and passes true to setPodeResetar. The
 * two overridden hooks then add its columns and foreign keys.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.OperacaoHelper;

public class CombinacaoSubgrupoTB extends Tabela {
	public CombinacaoSubgrupoTB() {
		super(OperacaoHelper.decodificar(""), Chave.decodificar(""), TipoTabela.CADASTROS);
		setChavePrimaria(OperacaoHelper.decodificar(""), "");
		setPodeResetar(true);
	}
	/**
	 * Declares five columns, each chained with notNull(): one serial, two varChar of length 30 and
	 * two bigInt.
	 */
	@Override
	public void adicionaColunas() {
		serial("", Chave.decodificar("")).notNull();
		varChar("", OperacaoHelper.decodificar(""), 30).notNull();
		varChar(Chave.decodificar(""), OperacaoHelper.decodificar(""), 30).notNull();
		bigInt(Chave.decodificar(""), OperacaoHelper.decodificar("")).notNull();		
		bigInt("", Chave.decodificar("")).notNull();
	}			
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(OperacaoHelper.decodificar(""), Chave.decodificar(""), OperacaoHelper.decodificar(""), "").descricao(Chave.decodificar(""));
		addChaveEstrangeira(OperacaoHelper.decodificar(""), Chave.decodificar(""), OperacaoHelper.decodificar(""), "").descricao(Chave.decodificar(""));
	}
	
}
