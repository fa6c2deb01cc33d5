/*
 * Serializable holder of an error message and code, carrying no JSON annotations.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import java.io.Serializable;

public class ExcecaoEfrete implements Serializable
{
    public static final long serialVersionUID = -1L;

    public String mensagem;

    public String codigo;
}
