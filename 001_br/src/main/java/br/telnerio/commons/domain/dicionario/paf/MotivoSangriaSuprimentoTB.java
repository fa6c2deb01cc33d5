/*
 * Defines a TipoTabela.CADASTROS table using the five-argument super form. It sets an API
 * description, turns on API publication and declares five columns: a serial, two smallInts, a
 * 40-character varChar and a bigInt. Only the serial column is notNull.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoSangriaSuprimento;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

public class MotivoSangriaSuprimentoTB extends Tabela {

	public MotivoSangriaSuprimentoTB() {
		super(
				Recursos.IiIIiiiiiiIiiI(""),
				TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
				true,
				Recursos.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);

		setDescricaoTabelaApi(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
		
		setChavePrimaria(
				Recursos.IiIIiiiiiiIiiI(""),
				"");
	}

	@Override
	public void adicionaColunas() {
		serial(
				"",
				TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""))
		.notNull();

		smallInt(
				"",
				Recursos.IiIIiiiiiiIiiI(""));

		varChar(
				TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
				Recursos.IiIIiiiiiiIiiI(""),
				40);
		
		// classeEnum links this smallInt to TipoSangriaSuprimento; the earlier smallInt has no
		// such link.
		smallInt(
				TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
				Recursos.IiIIiiiiiiIiiI(""))
		.classeEnum(TipoSangriaSuprimento.class);

		// This bigInt has no notNull, so rows may leave it empty.
		bigInt(
				TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
				Recursos.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaPublicaApi() {
		setPublicaApi(true);
	}
}
