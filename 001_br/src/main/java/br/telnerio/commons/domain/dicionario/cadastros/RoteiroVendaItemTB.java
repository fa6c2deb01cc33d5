/*
 * Defines a table of type OUTRAS, the only one of these tables not typed CADASTROS. The
 * constructor sets the supertype's strings and primary key. The column hook declares a serial key,
 * three bigint columns, and date, date-time, text and small integer fields. It ends with a yes/no
 * flag, the only column here shown in the grid. The foreign key hook adds three keys, all through
 * the four-argument form of addChaveEstrangeira.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;

public class RoteiroVendaItemTB extends Tabela {

	public RoteiroVendaItemTB() {
		// TipoTabela.OUTRAS is passed where the other tables here pass CADASTROS.
		super(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column calls notNull; every other column in this table is declared
		// without it.
		serial("", AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull();
		
		// This line and the next two declare three bigint columns, the same count as the foreign
		// keys added below.
		bigInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		bigInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		
		text(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// A date column here and a dateTime column two lines down keep day-only and timestamp
		// values apart.
		date(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		dateTime(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		text(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		
		smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		
		integer(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		integer(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// This is the only column here with grid and classeEnum. It is stored as a smallInt
		// holding an EnumSimNao value.
		smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).grid(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		
	}



	@Override
	public void adicionaChavesEstrangeiras() {
		// Three foreign keys are declared, each as a call with three computed strings and an empty
		// fourth argument.
		addChaveEstrangeira(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
	}
	
	
	
}
