/*
 * Describes one database table to the Tabela framework. The constructor supplies the table's
 * identifiers and marks it NAO_UTILIZADO_NO_CONCENTRADOR. It also sets the primary key and allows
 * reset. The two overridden hooks then declare the columns and the foreign keys. Two smallInt
 * columns are bound to enum classes, and each of the two PRECO6 columns is followed by a hidden
 * varChar of length 6.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.estoque.OrigemAjusteEstoqueContagemRealizada;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoAjusteEstoqueContagemRealizada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

import evlarix.agrupador.AgrupamentoContaHelper;

public class AjusteEstoqueContagemRealizadaTB extends Tabela {

	public AjusteEstoqueContagemRealizadaTB() {
		super(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), 
				AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);

		setChavePrimaria(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
				"");
		// setPodeResetar(true) flags this table as resettable for the framework.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// The serial column is not null and hidden from the grid, so it works as a generated
		// identifier that users do not see.
		serial("", "").notNull().notMostrarGrid();

		bigInt(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
		bigInt(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				"");
		// classeEnum ties this smallInt column to the OrigemAjusteEstoqueContagemRealizada enum
		// rather than to a plain number.
		smallInt("", AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))
				.classeEnum(OrigemAjusteEstoqueContagemRealizada.class);
		bigInt(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
		// The length 0x3f & 0x7c evaluates to 60: 00111111 AND 01111100 keeps bits 2 to 5, giving
		// 4+8+16+32.
		varChar(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), 0x3f & 0x7c);
		dateTime(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
		// This second enum-backed smallInt uses TipoAjusteEstoqueContagemRealizada.
		smallInt(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				AgrupamentoContaHelper.IiIIiiiiiiIiiI("")).classeEnum(TipoAjusteEstoqueContagemRealizada.class);
		// Each PRECO6 domain column takes its type from the domain instead of an explicit size,
		// and each is paired with the varChar of length 6 that follows it.
		dominio(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, 
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
		varChar(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
		dominio(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, 
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
		varChar(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Three foreign keys are registered, each from four arguments passed to
		// addChaveEstrangeira.
		addChaveEstrangeira(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
				AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), 
				AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
				AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), "", "");
	}

}
