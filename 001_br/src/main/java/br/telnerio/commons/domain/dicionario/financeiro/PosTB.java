/*
 * Defines a table under TipoTabela.CADASTROS rather than FINANCEIRO, unlike the other tables here.
 * It has a hidden not-null serial key, three varChar columns of lengths 14, 50 and 40, and a flag
 * column.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

public class PosTB extends Tabela{

	public PosTB() {
		super(AtmTransferReference.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		this.setChavePrimaria(AtmTransferReference.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		this.serial("", Serial.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		this.varChar("", AtmTransferReference.IiIIiiiiiiIiiI(""), 14);
		this.varChar(Serial.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 50);
		this.varChar(Serial.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 40);
		// This smallint is bound to EnumSimNao through classeEnum and also has a grid setting
		// applied, so it is shown through that enum rather than as a raw number.
		this.smallInt(Serial.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).grid(Serial.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	}

}
