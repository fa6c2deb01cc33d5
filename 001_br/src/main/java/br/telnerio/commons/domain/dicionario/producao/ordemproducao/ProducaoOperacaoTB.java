/*
 * Defines a Tabela of type TipoTabela.PRODUCAO. Its names come from IiIIiiiiiiIiiI lookups. The
 * constructor sets the primary key and the reset flag, and adicionaColunas then declares four
 * columns in order.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

public class ProducaoOperacaoTB extends Tabela {

	public ProducaoOperacaoTB() {
		super(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		// The auto-numbered serial column is marked not null and kept out of the grid display.
		serial("", "").notNull().notMostrarGrid();
		// 30 & 111 evaluates to 14 (0011110 & 1101111 = 0001110), which is the length given to
		// this varChar.
		varChar("", AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), 30 & 111);
		// 126 & 61 evaluates to 60 (1111110 & 0111101 = 0111100).
		varChar(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), 126 & 61);
		// classeEnum binds this small integer column to EnumSimNao, and the column also gets its
		// own grid setting.
		smallInt(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")).grid(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	}

}
