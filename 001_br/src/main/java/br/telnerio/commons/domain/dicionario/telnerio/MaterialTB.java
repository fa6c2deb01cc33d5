/*
 * Defines a table of the OUTRAS type with a serial column, one varChar of up to 255 characters and
 * one text column. The constructor names the table, passes its type and sets the primary key,
 * while adicionaColunas declares the columns.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;

public class MaterialTB extends Tabela {

	public MaterialTB() {
		super(DocumentoAnteriorCTeSimplificado.nome(""),
				ProdutoMercadoLivreWEB.nome(""),
				TipoTabela.OUTRAS);
		setChavePrimaria(DocumentoAnteriorCTeSimplificado.nome(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is chained with notNull and notMostrarGrid.
		serial("", ProdutoMercadoLivreWEB.nome("")).notNull()
				.notMostrarGrid();
		varChar(DocumentoAnteriorCTeSimplificado.nome(""),
				ProdutoMercadoLivreWEB.nome(""), 255);
		text(DocumentoAnteriorCTeSimplificado.nome(""),
				ProdutoMercadoLivreWEB.nome(""));
	}
}
