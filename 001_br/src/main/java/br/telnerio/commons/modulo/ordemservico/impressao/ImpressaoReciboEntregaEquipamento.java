/*
 * Specialises ImpressaoOrdemServico, passing false to its constructor, and limits output to
 * graphic, non-fiscal printer or configured iReport printing.
 */
package br.telnerio.commons.modulo.ordemservico.impressao;

import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;

import java.util.Arrays;
import java.util.List;

public class ImpressaoReciboEntregaEquipamento extends ImpressaoOrdemServico {

	public ImpressaoReciboEntregaEquipamento(Sessao sessao) {
		super(sessao, false );

		// Runs after super(...) returns, so the receipt template check happens on every
		// construction, before any print method can be called.
		ModeloImpressaoRN modeloImpressaoRN = ModeloImpressaoRN.getInstance();
		modeloImpressaoRN.verificaModeloRecibo();
	}

	@Override
	public List<TipoImpressao> getListTiposImpressao() {
		return Arrays.asList(TipoImpressao.GRAFICO, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO);
	}
}
