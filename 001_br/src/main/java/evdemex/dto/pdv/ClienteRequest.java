/*
 * Request bean that identifies a cliente by an optional id, a codigo or a telefone, and carries a
 * critica flag.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class ClienteRequest extends StatelessRequest {

    /**
     * id is a Long and stays null until set, while critica reads as false by default.
     */
    private Long id;
    private String codigo;
    private String telefone;
    private boolean critica;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public boolean isCritica() {
        return critica;
    }

    public void setCritica(boolean critica) {
        this.critica = critica;
    }
}
