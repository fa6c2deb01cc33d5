/*
 * Holds a PDV query category with a numeric codigo, a description and an inactive flag. Equality
 * is by id, layered on top of the base class's equality, and toString shows only the description.
 */
package br.telnerio.commons.domain.pojo;

import java.util.Objects;

public class CategoriaConsultaPdv extends AbstractPojo {
    private Long id;

    private Integer codigo;

    private String descricao;

    private boolean inativo;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Narrows the Object return type of the base getCodigo to Integer.
     */
    @Override
    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public boolean isInativo() {
        return inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    /**
     * Combines the base hash with the id hash. Objects that are equal below pass super.equals and
     * have equal ids, so they also hash alike.
     */
    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!super.equals(obj)) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        CategoriaConsultaPdv other = (CategoriaConsultaPdv) obj;
        return Objects.equals(this.id, other.id);
    }

    /**
     * Returns descricao as it is, so an unset description gives null.
     */
    @Override
    public String toString() {
        return this.descricao;
    }
}
