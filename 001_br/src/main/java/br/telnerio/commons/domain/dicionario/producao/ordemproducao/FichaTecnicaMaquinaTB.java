/*
 * Defines a table on AbstractProducaoMaquinaTB. Unlike the production tables beside it, this one
 * is registered as TipoTabela.CADASTROS. The constructor sets a resettable primary key. The hooks
 * add one bigInt column after the inherited ones and declare two foreign keys. All identifiers
 * come from IiIIiiiiiiIiiI calls on IProvedorSMS and DetalhePromocao.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

public class FichaTecnicaMaquinaTB extends AbstractProducaoMaquinaTB {
	public FichaTecnicaMaquinaTB() {
		super(IProvedorSMS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(IProvedorSMS.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		super.adicionaColunas();
		bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(DetalhePromocao.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(IProvedorSMS.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""), "");
	}
}
