/*
 * Declares a NOTAS_FISCAIS event-item table that adds two 13,2 numeric columns after the shared
 * ones. It links the base foreign keys through the string it also uses as its description.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

public class NotaFiscalEventoPercimFornItemTB extends NotaFiscalEventoItemTB {

	public NotaFiscalEventoPercimFornItemTB() {

		super(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// The base columns must come first, so the two extra numerics follow them.
		super.adicionaColunas();

		// Both extra columns share the 13,2 sizing of the base amount columns.
		numeric(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 13, 2);

		numeric(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 13, 2);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		adicionaChavesEstrangeirasBase(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
	}

}
