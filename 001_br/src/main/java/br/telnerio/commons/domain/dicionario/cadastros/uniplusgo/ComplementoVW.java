/*
 * Defines a Visao from two computed identifying strings. It declares four columns and, through
 * getSQL, returns the query text of the view.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

public class ComplementoVW extends Visao {

	public ComplementoVW() {
		super(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaColunas() {
		// The four columns are a hidden required serial, a required bigInt, an optional 255-length
		// text and a required Status enum.
		serial("", DRECustosOperacionais.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(Evento204207.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI("")).notNull();
		varChar(Evento204207.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), 255);
		smallInt(Evento204207.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI("")).classeEnum(Status.class)
				.notNull();
	}

	@Override
	public String getSQL() {
		// The query is a computed fragment, then the numeric id of
		// GrupoComplementoTipo.CROSS_SELL, then a second computed fragment. Inserting at index 0
		// of the empty builder has the same effect as append.
		return new StringBuilder().insert(0, Evento204207.IiIIiiiiiiIiiI("")).append(GrupoComplementoTipo.CROSS_SELL.getId())
				.append(DRECustosOperacionais.IiIIiiiiiiIiiI("")).toString();
	}

}
