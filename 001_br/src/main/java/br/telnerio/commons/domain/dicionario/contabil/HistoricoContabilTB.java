/*
 * Declares a table in the CADASTROS category, not CONTABILIDADE like the tables beside it. It has
 * a serial column and two varChar columns, and a unique key and a candidate key that are each
 * given an array holding only an empty literal.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class HistoricoContabilTB extends Tabela {

	public HistoricoContabilTB() {
		super(TpNFe.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(TpNFe.IiIIiiiiiiIiiI(""), new String[]{ "" });
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		// This length-10 varChar has an empty first argument. It is the only column other than the
		// serial to have one.
		varChar("", GnreGuiaProcessado.IiIIiiiiiiIiiI(""), 10);
		// The second varChar allows 40 characters and is nullable.
		varChar(TpNFe.IiIIiiiiiiIiiI(""), GnreGuiaProcessado.IiIIiiiiiiIiiI(""), 40);
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(TpNFe.IiIIiiiiiiIiiI(""), new String[]{ "" });
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), new String[]{ "" });
	}

}
