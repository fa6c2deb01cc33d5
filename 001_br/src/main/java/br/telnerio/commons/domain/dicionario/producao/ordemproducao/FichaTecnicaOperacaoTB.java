/*
 * Defines a TipoTabela.PRODUCAO table on AbstractProducaoOperacaoTB. Its primary key is set in the
 * constructor, and the reset flag is passed as 3 / 2 == 1, which is true. It adds no columns of
 * its own and declares six foreign keys, all built from IiIIiiiiiiIiiI calls on
 * VolumeTransportadoraNFE and ResponseRotuloApiCorreios.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;

public class FichaTecnicaOperacaoTB extends AbstractProducaoOperacaoTB {
	public FichaTecnicaOperacaoTB() {
		super(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(3 / 2 == 1);
	}

	@Override
	protected void adicionaColunas() {
		// Only the inherited columns are added. Any column this table needs beyond them would have
		// to be declared here, after the super call.
		super.adicionaColunas();
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// Six foreign keys follow, alternating which of the two classes supplies the first and
		// third arguments. Each call passes an empty fourth argument.
		addChaveEstrangeira(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), "");
	}
}
