/*
 * Declares a changeset tagged 6.9.1 whose executa calls the inherited adicionarColuna twenty-seven
 * times in a row. Every call takes its table name from ArquivoRemessa.IiIIiiiiiiIiiI and its
 * column name from ProcessaSangriaSuprimento.IiIIiiiiiiIiiI, each invoked with an empty string.
 * The names each call receives are therefore decided entirely by what those two helpers return.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;

import evdemex.processa.ProcessaSangriaSuprimento;

/**
 * The version string in DBChangeset is the only per-class setting here; most changesets in this
 * package also carry 6.9.1, while ChangeSet19311 carries 6.9.9.
 */
@DBChangeset("6.9.1")
public class ChangeSet19124 extends AbstractChangeSet {

	/**
	 * No names are stored between calls: both helper methods are invoked afresh on every line, so
	 * any difference among the twenty-seven column names comes only from what they return on each
	 * call.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run strictly from top to bottom. If one throws UnicoMensagemUsuarioException,
		// executa ends there and the calls below it are never made.
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(ArquivoRemessa.IiIIiiiiiiIiiI(""), ProcessaSangriaSuprimento.IiIIiiiiiiIiiI(""));
	}
}
