package br.telnerio.commons.core.impressao;

/**
 * A label that can be printed by a label print model.
 */
public interface Etiqueta {
}
