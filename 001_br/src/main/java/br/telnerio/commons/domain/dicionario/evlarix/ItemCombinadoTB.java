/*
 * Defines a table with a serial column, six required columns and four foreign keys, each foreign
 * key given a description through descricao(). The constructor fixes the primary key and marks the
 * table resettable. The column and key overrides then fill in its structure.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

public class ItemCombinadoTB extends Tabela {

	public ItemCombinadoTB() {
		super(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		// As in the other tables, 3 >> 1 evaluates to 1, so true is passed.
		setPodeResetar(3 >> 1 != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")).notNull();
		// The fixed-length character columns take width 40 and the variable-length ones width 30.
		// All six columns after the serial call notNull(), so an insert that leaves any of them
		// empty is rejected by the database.
		character(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 40).notNull();
		varChar(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 30).notNull();
		varChar(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 30).notNull();
		character(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 40).notNull();
		bigInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")).notNull();
		bigInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")).notNull();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The first and last keys pass a helper string as their fourth argument, while the middle
		// two pass an empty string there. Each call chains descricao() on the key it returns.
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
				DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""))
						.descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "")
						.descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "")
						.descricao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""),
				ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
						.descricao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
	}

}
