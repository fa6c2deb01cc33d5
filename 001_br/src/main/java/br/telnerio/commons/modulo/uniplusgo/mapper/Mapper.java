/*
 * Generic base for converting entities to DTOs. Each subclass implements toDTO for a single
 * entity, and toDTOList applies it to every element in order. The base class also holds the
 * session and provides the shared check for whether a sale availability is active.
 */
package br.telnerio.commons.modulo.uniplusgo.mapper;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;

import java.util.ArrayList;
import java.util.List;

public abstract class Mapper <P, D> {

    protected final Sessao sessao;

    public Mapper(Sessao sessao) {
        this.sessao = sessao;
    }

    public abstract D toDTO(P p);


    /**
     * True only for a non-null availability not flagged inactive, so callers read its id only
     * then.
     */
    protected boolean isDisponibilidadeAtiva(DisponibilidadeVenda disponibilidade) {
        return disponibilidade != null && !disponibilidade.isInativo();
    }

    public List<D> toDTOList(List<P> entities) {
        List<D> list = new ArrayList<>();
        for (P entity : entities) {
            D dto = toDTO(entity);
            list.add(dto);
        }
        return list;
    }

}
