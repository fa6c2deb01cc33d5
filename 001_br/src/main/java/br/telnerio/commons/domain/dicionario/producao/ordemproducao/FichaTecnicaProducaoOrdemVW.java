/*
 * Defines a Visao, a view whose query text getSQL returns. The constructor passes two identifiers
 * to Visao. adicionaColunas declares eleven columns. There is a non-null serial column, followed
 * by five varChar columns of lengths 20, 20, 20, 120 and 6. After these come a Dominio.PRECO6
 * column, two smallInt columns and two varChar columns of length 0.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.core.util.EnumSimNao;

public class FichaTecnicaProducaoOrdemVW extends Visao {

	public FichaTecnicaProducaoOrdemVW() {
		super(RetornoIPM.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaColunas() {
		// Unlike the other columns, the serial column has an empty first argument and an
		// identifier second.
		serial("", RetornoIPM.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar("", Link.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoIPM.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoIPM.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 20);
		varChar(RetornoIPM.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 120);
		varChar(RetornoIPM.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 6);
		dominio(RetornoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Link.IiIIiiiiiiIiiI(""));
		smallInt(RetornoIPM.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// This smallInt column is tied to EnumSimNao through classeEnum, so its values are read
		// against that enum.
		smallInt(RetornoIPM.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).notMostrarGrid();
		varChar(RetornoIPM.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 0).notMostrarGrid();
		varChar(RetornoIPM.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 0).notMostrarGrid();

	}

	@Override
	public String getSQL() {
		// The query text is whatever this IiIIiiiiiiIiiI call returns. It is built from nothing in
		// the class itself.
		return RetornoIPM.IiIIiiiiiiIiiI("");
	}

}
