/*
 * Holder with public fields for a code, an inactive flag and a name.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

public class ObjNcmInvalidoRelatorio {
    public String codigo;
    public boolean inativo;
    public String nome;
}
