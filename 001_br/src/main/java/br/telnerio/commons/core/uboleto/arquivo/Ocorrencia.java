/*
 * Holds a code and description set only by the constructor; toString joins them with a hyphen, so
 * code "02" with description "Entrada" prints "02-Entrada", and null fields print "null".
 */
package br.telnerio.commons.core.uboleto.arquivo;

public class Ocorrencia {

    private String codigo;
    private String descricao;

    public Ocorrencia(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    @Override
    public String toString() {
        return new StringBuilder()//
                .append(codigo)//
                .append("-").append(descricao)//
                .toString();
    }

}
