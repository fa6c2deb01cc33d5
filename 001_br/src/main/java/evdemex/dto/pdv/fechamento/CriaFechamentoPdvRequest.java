/*
 * Mutable request bean carrying a user id, a pdv number and a date-time on top of what
 * StatelessRequest holds. Each value is filled one by one through setters after the no-argument
 * constructor.
 */
package evdemex.dto.pdv.fechamento;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.time.LocalDateTime;

public class CriaFechamentoPdvRequest extends StatelessRequest {
    private Long idUsuario;
    /**
     * Primitive int, so it reads 0 rather than null when never set, unlike the boxed idUsuario
     * above.
     */
    private int pdv;
    private LocalDateTime dataHora;

    public CriaFechamentoPdvRequest() {
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public int getPdv() {
        return pdv;
    }

    public void setPdv(int pdv) {
        this.pdv = pdv;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }
}
