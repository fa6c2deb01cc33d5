/*
 * Defines a six-column table in the OUTRAS category with one foreign key; names and labels come
 * from IiIIiiiiiiIiiI on RegistroD4PafEcf and Join. Two smallInt columns sit side by side, and
 * only the second is bound to TipoContador through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoContador;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

public class ContadorShopTB extends Tabela {
	
	public ContadorShopTB() {
		super(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), new String[]{""});
	}
	
	@Override
	public void adicionaColunas() {
		serial("", Join.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		integer(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
		smallInt(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
		smallInt(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")).classeEnum(TipoContador.class);
		// This bigInt is marked notMostrarGrid but, unlike the bigInt columns in
		// CarrinhoComprasTB, not notConfiguravel.
		bigInt(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("")).notMostrarGrid();
		integer(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// This single foreign key is the only one in these tables chained with atributos.
		addChaveEstrangeira(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), "").atributos(3);
	}
}
