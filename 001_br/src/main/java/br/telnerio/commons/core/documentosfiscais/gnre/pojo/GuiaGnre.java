package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

/**
 * Base of the data of one GNRE guide sent in a batch; each layout version (GuiaGnreV1, GuiaGnreV2)
 * brings its own fields and XML names.
 */
public abstract class GuiaGnre {
}
