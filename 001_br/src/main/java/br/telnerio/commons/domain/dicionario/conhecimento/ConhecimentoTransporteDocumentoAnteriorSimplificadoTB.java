/*
 * Declares a table under TipoTabela.NOTAS_FISCAIS. Its columns are one not-null serial, one
 * bigint, one 44-character varchar, one integer linked to the TipoPrestacao enum and one text
 * array, and it has a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoPrestacao;

import evdemex.helper.InfoCargaBase;

public class ConhecimentoTransporteDocumentoAnteriorSimplificadoTB extends Tabela {

	public ConhecimentoTransporteDocumentoAnteriorSimplificadoTB() {
		super(DetalheImpostoPisNFE.nome(""), InfoCargaBase.nome(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(DetalheImpostoPisNFE.nome(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(InfoCargaBase.nome(""), DetalheImpostoPisNFE.nome(""));
		varChar(InfoCargaBase.nome(""), DetalheImpostoPisNFE.nome(""), 44);
		// Here the enum link through classeEnum is placed on an integer column, not on a varchar
		// as in the sibling tables.
		integer(InfoCargaBase.nome(""), DetalheImpostoPisNFE.nome("")).classeEnum(TipoPrestacao.class);
		// The text array is the only column in this table flagged with notMostrarGrid; it is still
		// declared as part of the table.
		arrayText(InfoCargaBase.nome(""), DetalheImpostoPisNFE.nome("")).notMostrarGrid();
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(InfoCargaBase.nome(""), DetalheImpostoPisNFE.nome(""), InfoCargaBase.nome(""), "");
	}
}
