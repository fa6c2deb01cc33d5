/*
 * Request carrying the id of an Nfce sale; the boxed Long stays null until setIdVendaNfce is
 * called.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class AutorizaNfceRetaguardaRequest extends StatelessRequest {

    private Long idVendaNfce;

    public Long getIdVendaNfce() {
        return idVendaNfce;
    }

    public void setIdVendaNfce(Long idVendaNfce) {
        this.idVendaNfce = idVendaNfce;
    }
}
