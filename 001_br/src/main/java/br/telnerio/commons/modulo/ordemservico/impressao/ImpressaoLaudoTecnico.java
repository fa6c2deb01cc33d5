/*
 * Specialises ImpressaoOrdemServico, passing false to its constructor and limiting output to
 * graphic, matrix or configured iReport printing.
 */
package br.telnerio.commons.modulo.ordemservico.impressao;

import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class ImpressaoLaudoTecnico extends ImpressaoOrdemServico {

	public ImpressaoLaudoTecnico(Sessao sessao) {
		super(sessao, false );
	}

	@Override
	public List<TipoImpressao> getListTiposImpressao() {
		return Arrays.asList( TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IREPORT_CONFIGURADO );
	}
	
}
