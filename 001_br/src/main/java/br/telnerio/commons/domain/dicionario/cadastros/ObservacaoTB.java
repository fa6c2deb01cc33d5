/*
 * Declares a registry table with four columns: a serial key hidden from the grid, a bigint column,
 * a text column and a small-integer column bound to TipoObservacao. It declares no foreign keys of
 * its own.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoObservacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class ObservacaoTB extends Tabela {

	public ObservacaoTB() {
		super(AjusteCompetencia.IiIIiiiiiiIiiI(""), DanfeNfcePagamento.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(AjusteCompetencia.IiIIiiiiiiIiiI(""),
				new String[] { "" });
		// 3 >> 1 is 1, so the table is always resettable.
		setPodeResetar(3 >> 1 != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", DanfeNfcePagamento.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt("", AjusteCompetencia.IiIIiiiiiiIiiI(""));
		// 0x43ff & 0x3cff keeps only the low byte 0xff, a limit of 255 characters.
		varChar(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""), 0x43ff & 0x3cff);
		smallInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("")).classeEnum(TipoObservacao.class);
	}

}
