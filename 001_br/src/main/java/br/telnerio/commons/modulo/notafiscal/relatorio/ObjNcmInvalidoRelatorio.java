package br.telnerio.commons.modulo.notafiscal.relatorio;

public class ObjNcmInvalidoRelatorio {
    public String codigo;
    public String inativo;
    public String nome;
}
