/*
 * Defines another OUTRAS-type Tabela subclass following the same pattern. The constructor sets the
 * identifiers, the primary key and the reset flag. adicionaColunas declares six columns: a
 * not-null serial with notMostrarGrid, two bigInt, two varChar and one smallInt.
 * adicionaChavesEstrangeiras then adds two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.ecommerce;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class RoteadorEcommerceTB extends Tabela {

	public RoteadorEcommerceTB() {
		super(Amounts.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(Amounts.IiIIiiiiiiIiiI(""), new String[] { "" });
		// -1 > 8 is false, so the negation always passes true.
		setPodeResetar(!(-1 > 8));
	}
	
	@Override
	protected void adicionaColunas() {
		serial("", TransmissorNfceUtil.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Two bigInt columns follow the serial, each built from the same pair of static calls.
		bigInt(Amounts.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
		bigInt(Amounts.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
		// Two varChar columns of lengths 50 and 512.
		varChar(Amounts.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 50);
		varChar(Amounts.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 512);
		// classeEnum ties this smallInt column to the TipoRoteadorEcommerce enum.
		smallInt(Amounts.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI("")).classeEnum(TipoRoteadorEcommerce.class);
	}
	
	@Override
	protected void adicionaChavesEstrangeiras() {
		// Two foreign keys are added. The second swaps which of Amounts and TransmissorNfceUtil
		// supplies the first three arguments.
		addChaveEstrangeira(Amounts.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");
	}

}
