/*
 * Request bean with a single boolean, naoGerarSemContasEmAberto, set through its setter after the
 * no-argument constructor.
 */
package evdemex.dto.pdv.paf;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class RelatorioGourmetRequest extends StatelessRequest {
    /**
     * Primitive, so it is false unless explicitly set.
     */
    private boolean naoGerarSemContasEmAberto;

    public RelatorioGourmetRequest() {
    }

    public boolean isNaoGerarSemContasEmAberto() {
        return naoGerarSemContasEmAberto;
    }

    public void setNaoGerarSemContasEmAberto(boolean naoGerarSemContasEmAberto) {
        this.naoGerarSemContasEmAberto = naoGerarSemContasEmAberto;
    }
}
