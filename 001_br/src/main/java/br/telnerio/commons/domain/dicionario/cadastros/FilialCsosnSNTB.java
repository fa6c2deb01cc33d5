/*
 * Declares a CADASTROS table with a not-null serial identifier, a bigInt column and a
 * three-character varChar. One foreign key is added in adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

import evdemex.InicializacaoPDVWindowsUtil;

public class FilialCsosnSNTB extends Tabela {

	public FilialCsosnSNTB() {
		super(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[] {""});
	}

	@Override
	public void adicionaColunas() {
		serial("", InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""))
				.notNull();
		bigInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""));
		// Length 3 caps the code, so a value such as 101 or 900 fits and a four-character value
		// does not.
		varChar(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), 3);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Only the first two arguments carry names; the last two are passed empty.
		addChaveEstrangeira(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), "", "");
	}
}
