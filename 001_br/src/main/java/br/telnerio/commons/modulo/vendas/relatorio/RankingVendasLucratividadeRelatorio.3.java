package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

	/**
	 * Writes a summary line with a title and its value to the viewer, followed
	 * by a blank line.
	 */
	private void escreveValorSintetico(UViewer viewer, String titulo,
			BigDecimal totalSintetico) {
		// Title and total share one row, so the title column always comes before its value.
		viewer.inicioLinha();
		viewer.escreveColuna(titulo);
		viewer.escreveColuna(totalSintetico, 2);
		viewer.fimLinha();
		// Called after the row is closed, so each summary value is set apart from the next.
		viewer.saltaLinha();
	}
}
