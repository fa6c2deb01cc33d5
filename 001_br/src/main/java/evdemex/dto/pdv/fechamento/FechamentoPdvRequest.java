/*
 * Mutable request bean grouping a pdv number, a user id, a FechamentoPdv, a UUID held as
 * ultimoFechamento and a LocacaoPDV. Every field starts unset after the no-argument constructor
 * and is filled through setters. Nothing here checks that the values agree with one another.
 */
package evdemex.dto.pdv.fechamento;

import br.telnerio.commons.core.licenca.LocacaoPDV;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

import java.util.UUID;

public class FechamentoPdvRequest extends StatelessRequest {
    /**
     * Primitive int, so an unset value reads as 0, while idUsuario stays null until set.
     */
    private int pdv;
    private Long idUsuario;
    private FechamentoPdv fechamento;
    /**
     * Holds only an identifier, not a full FechamentoPdv object like the fechamento field.
     */
    private UUID ultimoFechamento;
    private LocacaoPDV locacao;

    public FechamentoPdvRequest() {
    }

    public int getPdv() {
        return pdv;
    }

    public void setPdv(int pdv) {
        this.pdv = pdv;
    }

    public FechamentoPdv getFechamento() {
        return fechamento;
    }

    public void setFechamento(FechamentoPdv fechamento) {
        this.fechamento = fechamento;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public UUID getUltimoFechamento() {
        return ultimoFechamento;
    }

    public void setUltimoFechamento(UUID ultimoFechamento) {
        this.ultimoFechamento = ultimoFechamento;
    }

    public LocacaoPDV getLocacao() {
        return locacao;
    }

    public void setLocacao(LocacaoPDV locacao) {
        this.locacao = locacao;
    }
}
