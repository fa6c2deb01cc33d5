/*
 * Declares a CADASTROS table schema through Tabela. The constructor sets the names and primary key
 * and marks the table resettable. adicionaColunas declares a serial key, two bigInt columns, an
 * enum-mapped smallInt, two varChar(250) columns and a text column, and adicionaChavesEstrangeiras
 * adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;

public class AssociacaoEcommerceTB extends Tabela {

	public AssociacaoEcommerceTB() {
		super(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "" + "");
		// Unlike AccessLogTB, this table is flagged resettable with setPodeResetar(true).
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		// The serial column is not null and is hidden from the grid.
		serial("", EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
		// Stored as smallInt, with values mapped to TipoAssociacaoEcommerce through classeEnum.
		smallInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI("")).classeEnum(TipoAssociacaoEcommerce.class);
		bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
		
		// Two varChar columns capped at 250 characters each, followed by a text column with no
		// declared length.
		varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), 250);
		varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""), 250);
		text(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""),
							EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
							GrupoIBSMunicipio.IiIIiiiiiiIiiI(""),
							"");
	}
}
