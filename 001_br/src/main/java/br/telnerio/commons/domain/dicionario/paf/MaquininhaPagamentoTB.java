/*
 * Defines a resettable TipoTabela.CADASTROS table with five columns and one unique key. The serial
 * and bigInt columns are hidden from grids by notMostrarGrid. The final smallInt is linked to the
 * MarcaMaquininhaPagamento enum class through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.MarcaMaquininhaPagamento;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class MaquininhaPagamentoTB extends Tabela {

	public MaquininhaPagamentoTB() {
		super(
				CatalogItem.IiIIiiiiiiIiiI(""),
				RegistroUsuarioResponse.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);

		setChavePrimaria(
				CatalogItem.IiIIiiiiiiIiiI(""),
				"");
		
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial(
				"",
				RegistroUsuarioResponse.IiIIiiiiiiIiiI(""))
		.notNull()
		.notMostrarGrid();

		bigInt(
				CatalogItem.IiIIiiiiiiIiiI(""),
				RegistroUsuarioResponse.IiIIiiiiiiIiiI(""))
		.notMostrarGrid();
		
		varChar(
				CatalogItem.IiIIiiiiiiIiiI(""),
				RegistroUsuarioResponse.IiIIiiiiiiIiiI(""),
				30);
		
		varChar(
				CatalogItem.IiIIiiiiiiIiiI(""),
				RegistroUsuarioResponse.IiIIiiiiiiIiiI(""),
				64);
		
		// classeEnum ties this smallInt to MarcaMaquininhaPagamento, while the other columns have
		// no enum link.
		smallInt(
				CatalogItem.IiIIiiiiiiIiiI(""),
				RegistroUsuarioResponse.IiIIiiiiiiIiiI(""))
		.classeEnum(MarcaMaquininhaPagamento.class);
	}

	@Override
	protected void adicionaChavesUnicas() {
		// addChaveUnica is given three names here and four in LimiteMaximoAcrescimoFinanceiroTB.
		addChaveUnica(
				CatalogItem.IiIIiiiiiiIiiI(""),
				RegistroUsuarioResponse.IiIIiiiiiiIiiI(""),
				CatalogItem.IiIIiiiiiiIiiI(""));
	}

}
