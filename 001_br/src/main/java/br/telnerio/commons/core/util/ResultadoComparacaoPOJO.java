package br.telnerio.commons.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Resultado da comparacao de duas listas de POJOs (ComparadorPOJO.compararListasPOJO): os
 * registros incluidos, alterados e excluidos da lista nova em relacao a antiga.
 */
public class ResultadoComparacaoPOJO<E> {

    private final List<E> incluidos = new ArrayList<>();
    private final List<E> alterados = new ArrayList<>();
    private final List<E> excluidos = new ArrayList<>();

    public List<E> getIncluidos() {
        return incluidos;
    }

    public List<E> getAlterados() {
        return alterados;
    }

    public List<E> getExcluidos() {
        return excluidos;
    }
}
