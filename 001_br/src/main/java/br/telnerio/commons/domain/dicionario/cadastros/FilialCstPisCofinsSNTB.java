/*
 * Declares a CADASTROS table with a not-null serial identifier, a bigInt column and a
 * two-character varChar. adicionaChavesEstrangeiras adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;

public class FilialCstPisCofinsSNTB extends Tabela{

	public FilialCstPisCofinsSNTB() {
		super(FiltroListener.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(FiltroListener.IiIIiiiiiiIiiI(""), new String[] {""});
	}

	@Override
	public void adicionaColunas() {
		serial("", PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""))
			.notNull();
		bigInt(FiltroListener.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		// Length 2 caps this code, so a value such as 01 or 49 fits and 100 does not.
		varChar(FiltroListener.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), 2);
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// Same call shape as FilialCsosnSNTB, with the last two arguments empty.
		addChaveEstrangeira(FiltroListener.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), "", "");
	}
		
}
