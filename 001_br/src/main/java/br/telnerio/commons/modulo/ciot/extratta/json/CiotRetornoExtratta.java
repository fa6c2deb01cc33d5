/*
 * CIOT outcome: numeric result code, declared flag, a message and nested CIOT data, all bound by
 * field name.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import java.io.Serializable;

public class CiotRetornoExtratta implements Serializable {
    public static final long serialVersionUID = -1L;

    public Integer resultado;

    public boolean declarado;

    public String mensagem;

    public CiotDadosExtratta dados;
}
