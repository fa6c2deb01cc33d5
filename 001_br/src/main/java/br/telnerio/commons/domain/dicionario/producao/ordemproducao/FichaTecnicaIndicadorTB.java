/*
 * Defines a TipoTabela.PRODUCAO table on top of AbstractProducaoIndicadorTB. The constructor
 * passes two identifiers to the superclass, sets the primary key and allows resetting. The hooks
 * then add one bigInt column and two foreign keys. Every identifier comes from an IiIIiiiiiiIiiI
 * call on ItemConsultaLoteResponse or InformacaoRetornoEventoMDFE.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class FichaTecnicaIndicadorTB extends AbstractProducaoIndicadorTB {
	public FichaTecnicaIndicadorTB() {
		super(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		// The superclass runs first, so the inherited columns come before the bigInt column added
		// here.
		super.adicionaColunas();
		bigInt(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// The two foreign keys swap which class supplies the first and third arguments; both pass
		// an empty fourth argument.
		addChaveEstrangeira(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), "");
	}
}
