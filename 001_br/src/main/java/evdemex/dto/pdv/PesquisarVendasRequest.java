/*
 * Request bean for a paged sales search over a date period.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import java.time.LocalDate;

public class PesquisarVendasRequest extends StatelessRequest {

    /**
     * Both period bounds are null until set and are not compared with each other here.
     */
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;
    /**
     * pagina is a primitive int that reads as 0 when unset, so page 0 and an omitted page look the
     * same.
     */
    private int pagina;

    public LocalDate getPeriodoInicial() {
        return periodoInicial;
    }

    public void setPeriodoInicial(LocalDate periodoInicial) {
        this.periodoInicial = periodoInicial;
    }

    public LocalDate getPeriodoFinal() {
        return periodoFinal;
    }

    public void setPeriodoFinal(LocalDate periodoFinal) {
        this.periodoFinal = periodoFinal;
    }

    public int getPagina() {
        return pagina;
    }

    public void setPagina(int pagina) {
        this.pagina = pagina;
    }
}
