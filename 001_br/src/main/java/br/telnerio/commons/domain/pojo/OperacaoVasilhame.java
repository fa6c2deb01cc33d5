/*
 * Links an operation id to a container id with a free-text note. Equality depends on the parent's
 * equality plus the id field.
 */
package br.telnerio.commons.domain.pojo;

import java.util.Objects;

public class OperacaoVasilhame extends AbstractPojo {

    private Long id;
    private Long idOperacao;
    private Long idVasilhame;
    private String observacao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Long getIdVasilhame() {
        return idVasilhame;
    }

    public void setIdVasilhame(Long idVasilhame) {
        this.idVasilhame = idVasilhame;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Override
    public int hashCode() {
        // Mixes the parent hash with Objects.hash(id). For id 5, that term is 31 + 5 = 36, so the
        // result is 31 * super.hashCode() + 36. It uses only id, matching equals.
        return (31 * super.hashCode()) + Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Requires exactly the same class, so a subclass instance never equals an
        // OperacaoVasilhame even with the same id. Two null ids count as equal.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        OperacaoVasilhame other = (OperacaoVasilhame) obj;
        return Objects.equals(this.id, other.id);
    }

}
