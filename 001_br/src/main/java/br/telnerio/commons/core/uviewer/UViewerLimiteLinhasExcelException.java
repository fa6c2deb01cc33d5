/*
 * A distinct UnicoException subtype that passes message and details unchanged to its parent, so
 * callers can catch this case separately.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.execoes.UnicoException;

public class UViewerLimiteLinhasExcelException extends UnicoException {

    public UViewerLimiteLinhasExcelException(final String mensagem, final String detalhes) {
        super(mensagem, detalhes);
    }

}
