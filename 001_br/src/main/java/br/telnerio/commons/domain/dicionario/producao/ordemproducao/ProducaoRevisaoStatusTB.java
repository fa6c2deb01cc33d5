/*
 * Describes the database table for a production revision status record. The constructor registers
 * the table under the production table type, sets its primary key and lets it be reset.
 * adicionaColunas then declares a required serial key hidden from the grid, varchar columns of 14
 * and 60 characters, and a smallint whose grid values come from EnumSimNao.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import unnamed.UtilStringsA;

public class ProducaoRevisaoStatusTB extends Tabela{
	
	public ProducaoRevisaoStatusTB()
	{
		super(UtilStringsA.decodifica(""), UtilStringsA.decodifica(""), TipoTabela.PRODUCAO);
		setChavePrimaria(UtilStringsA.decodifica(""), "");
		setPodeResetar(true);
	}
	
	@Override
	protected void adicionaColunas()
	{
		serial("", "").notNull().notMostrarGrid();
		varChar("", UtilStringsA.decodifica(""), 14);
		varChar(UtilStringsA.decodifica(""), UtilStringsA.decodifica(""), 60);
		smallInt(UtilStringsA.decodifica(""), UtilStringsA.decodifica("")).grid(UtilStringsA.decodifica("")).classeEnum(EnumSimNao.class);	
	}
}
