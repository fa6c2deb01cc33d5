/*
 * Request bean naming a non-fiscal operation to cancel by UUID, with its date, filial and usuario.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;
import java.time.LocalDate;
import java.util.UUID;

public class CancelamentoOperacaoNaoFiscalRequest extends StatelessRequest {

    /**
     * uuid and data are object references that stay null until set, while filial and usuario are
     * free strings stored as given.
     */
    private UUID uuid;
    private LocalDate data;
    private String filial;
    private String usuario;

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
