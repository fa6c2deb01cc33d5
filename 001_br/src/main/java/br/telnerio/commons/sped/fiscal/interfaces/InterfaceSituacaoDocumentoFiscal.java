/*
 * Decides whether a document is to be recorded for a period, from a default method that reads the
 * document's situation through getSituacaoDocumento.
 */
package br.telnerio.commons.sped.fiscal.interfaces;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;

import java.time.LocalDate;

public interface InterfaceSituacaoDocumentoFiscal {

	public SituacaoDocumentoFiscal getSituacaoDocumento();

	public default boolean escriturarDocumento(LocalDate pPeriodo, boolean pSPED2023) {
		// Returns false only when all of these hold: the period is on or after the cutoff built
		// here, pSPED2023 is false, and the situation exists but isEscriturarSPED2023 is false. A
		// null situation is always recorded, and a null pPeriodo throws at compareTo.
		if ((pPeriodo.compareTo(DataHoraFactory.of(2023, 1, 1)) >= 0)) {
			if (!pSPED2023 && (getSituacaoDocumento() != null) && !getSituacaoDocumento().isEscriturarSPED2023()) {
				return false;
			}
		}
		return true;

	}
}
