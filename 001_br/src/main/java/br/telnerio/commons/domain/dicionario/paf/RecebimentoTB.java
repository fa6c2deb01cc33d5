/*
 * Defines a PAF_ECF table schema through the longer Tabela constructor, which also takes a true
 * flag and one more name. The constructor then sets the primary key and the reset flag. The hooks
 * declare sixteen columns, one foreign key and one index, and add no unique keys.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.OtherFee;

public class RecebimentoTB extends Tabela {

	public RecebimentoTB() {
		// This five-argument super call differs from the three-argument form used by the other
		// tables in this package.
		super(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), true, OtherFee.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
		setChavePrimaria(FiltroListener.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("",OtherFee.IiIIiiiiiiIiiI("")).notNull();
		bigInt(FiltroListener.IiIIiiiiiiIiiI(""),OtherFee.IiIIiiiiiiIiiI(""));
		// Apart from the serial, this small integer is the only column declared not null; all
		// others accept nulls.
		smallInt(FiltroListener.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI("")).notNull();
		// Text columns here are sized 14, 3, 3 and 60 characters, and one more near the end is
		// sized 3.
		varChar(FiltroListener.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), 14);
		varChar(FiltroListener.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), 3);
		varChar(FiltroListener.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), 3);
		varChar(FiltroListener.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), 60);
		// Six numeric columns share the size arguments 12 and 2; read as SQL precision and scale,
		// each holds at most 9999999999.99.
		numeric("",FiltroListener.IiIIiiiiiiIiiI(""), 12, 2);
		date(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""));
		numeric(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(OtherFee.IiIIiiiiiiIiiI(""), "", 12, 2);
		numeric(FiltroListener.IiIIiiiiiiIiiI(""), "", 12, 2);
		numeric(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), 12, 2);
		varChar(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), 3);
		bigInt(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(OtherFee.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaIndices() {
		// This index is registered with two arguments, where PrecoTB's index uses three.
		addIndice(FiltroListener.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""));
	}

}
