/*
 * Declares a CADASTROS table. The constructor passes the superclass two decoded strings and the
 * category, sets the primary key and passes true to setPodeResetar. The overridden hooks add eight
 * columns and one foreign key.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

public class CombinacaoTB extends Tabela {
	public CombinacaoTB() {
		super(DRECustosOperacionais.decodificar(""), InformacaoProtocolo.decodificar(""), TipoTabela.CADASTROS);
		setChavePrimaria(DRECustosOperacionais.decodificar(""), "");
		setPodeResetar(true);
	}
	/**
	 * Only the serial column and the first varChar, of length 30, call notNull(); the other six
	 * columns are declared without it.
	 */
	@Override
	public void adicionaColunas() {
		serial("", InformacaoProtocolo.decodificar("")).notNull();
		varChar("", DRECustosOperacionais.decodificar(""), 30).notNull();
		varChar(InformacaoProtocolo.decodificar(""), DRECustosOperacionais.decodificar(""), 40);
		numeric(InformacaoProtocolo.decodificar(""), "", 12, 2);		
		// classeEnum binds this smallInt column to the EnumSimNao type.
		smallInt(DRECustosOperacionais.decodificar(""), InformacaoProtocolo.decodificar("")).classeEnum(EnumSimNao.class);
		bigInt(DRECustosOperacionais.decodificar(""), InformacaoProtocolo.decodificar(""));
		// This bytea column and the 1024-length varChar below are the only columns that call
		// notMostrarGrid().
		bytea(DRECustosOperacionais.decodificar(""), InformacaoProtocolo.decodificar("")).notMostrarGrid();
		varChar(DRECustosOperacionais.decodificar(""), InformacaoProtocolo.decodificar(""), 1024).notMostrarGrid();
	}	
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(DRECustosOperacionais.decodificar(""), InformacaoProtocolo.decodificar(""), DRECustosOperacionais.decodificar(""), "").descricao(InformacaoProtocolo.decodificar(""));
	}
	
}
