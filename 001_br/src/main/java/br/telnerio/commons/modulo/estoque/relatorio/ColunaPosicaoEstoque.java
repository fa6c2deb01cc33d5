/*
 * Plain holder for one report column definition: width, field name, heading, a right-alignment
 * flag and a totalizable flag, all package-visible and mutable.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

class ColunaPosicaoEstoque {

    int tamanho;
    String campo;
    String descricao;
    boolean direita;
    boolean totalizavel;

    public ColunaPosicaoEstoque(int tamanho, String campo, String descricao, boolean direita, boolean totalizavel) {
        this.tamanho = tamanho;
        this.campo = campo;
        this.descricao = descricao;
        this.direita = direita;
        this.totalizavel = totalizavel;
    }
}
