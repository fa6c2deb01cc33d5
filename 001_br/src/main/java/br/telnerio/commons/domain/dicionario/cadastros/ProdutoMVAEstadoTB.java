/*
 * Describes a cadastro table as a Tabela subclass. The constructor registers its generated name,
 * its CADASTROS type and its primary key. adicionaColunas declares a serial key, six bigint
 * columns, a smallint bound to ModalidadeDeterminacaoBcIcmsSt, a numeric value and a
 * PERCENTUAL-domain value. adicionaChavesEstrangeiras declares six foreign keys. All identifiers
 * come from IiIIiiiiiiIiiI on ProdutoSemVendaVariacao and PdvSysAuthShipayRequest, which take
 * turns as the source of each argument.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

/**
 * Representa a tabela de MVA do produto por estado.
 */
public class ProdutoMVAEstadoTB extends Tabela {

	/**
	 * Construtor da classe.
	 */
	public ProdutoMVAEstadoTB() {
		super(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Only this first bigint is notNull; the four after it and the one at the end are left
		// nullable.
		bigInt(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		bigInt(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		bigInt(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		bigInt(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		// classeEnum binds this smallint to ModalidadeDeterminacaoBcIcmsSt, so its values are read
		// through that type.
		smallInt(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);
		// If passed on as SQL NUMERIC(12,2), the column holds at most ten integer digits and two
		// decimals, e.g. 1234567890.12; a third decimal would be rounded or rejected by the
		// database.
		numeric(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), 12, 2);
		// Dominio.PERCENTUAL supplies this column's type, and notNull makes it the second required
		// column besides the bigint above.
		dominio(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Six bigint columns and six foreign keys are declared; because every name is generated,
		// the argument order alone decides which key covers which column.
		addChaveEstrangeira(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), "");
	}
}
