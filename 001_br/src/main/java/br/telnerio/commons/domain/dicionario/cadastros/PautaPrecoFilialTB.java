/*
 * Declares a CADASTROS-type table through the Tabela builder. The constructor sets the table's
 * identity and primary key and allows resets. adicionaColunas adds a not-null serial column and
 * two bigint columns, and adicionaPublicaApi turns on API publishing with its own API description.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;

import unico.importacao.BancoDadosClassPatch;

public class PautaPrecoFilialTB extends Tabela {

	public PautaPrecoFilialTB() {
		super(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		setChavePrimaria(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), "");
		// Resets use the inherited reset command, since this class does not override
		// getComandoReset.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")).notNull();
		bigInt(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
				ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
		bigInt(BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
				ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaPublicaApi() {
		setPublicaApi(true);
		setDescricaoTabelaApi(BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
	}
}
