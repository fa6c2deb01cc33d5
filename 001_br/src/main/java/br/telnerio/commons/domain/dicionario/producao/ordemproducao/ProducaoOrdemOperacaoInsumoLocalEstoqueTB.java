/*
 * Declares a production-type table on top of AbstractFilialLocalEstoqueTB. It adds one bigInt
 * column to the inherited set and registers three foreign keys. The constructor sets the primary
 * key and the reset flag.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

public class ProducaoOrdemOperacaoInsumoLocalEstoqueTB extends AbstractFilialLocalEstoqueTB {

	public ProducaoOrdemOperacaoInsumoLocalEstoqueTB() {
		super(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), "");
		// !(3 != 3) is !false, so true is passed.
		setPodeResetar(!(3 != 3));
	}

	@Override
	protected void adicionaColunas() {
		super.adicionaColunas();
		bigInt(ECommerceWSClient.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// Unlike adicionaColunas, this override does not call its super version, so only the three
		// keys listed here come from this method.
		addChaveEstrangeira(ECommerceWSClient.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), "");
	}
	
}
