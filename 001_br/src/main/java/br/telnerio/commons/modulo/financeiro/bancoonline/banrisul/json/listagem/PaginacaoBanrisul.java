/*
 * Maps the pagination block of a Banrisul listing reply, binding snake_case keys to four Integer
 * counters and one String field. It also holds three static String helpers that use no instance
 * state. desembaralhar rebuilds its input from the last character back to the first, XORing each
 * character with one of two keys chosen by its distance from the end. The other two helpers only
 * cast their argument.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PaginacaoBanrisul {

    @JsonProperty("pagina_atual")
    private Integer paginaAtual;

    @JsonProperty("itens_por_pagina")
    private Integer itensPorPagina;

    @JsonProperty("quantidade_de_paginas")
    private Integer quantidadeDePaginas;

    @JsonProperty("quantidade_total_de_itens")
    private Integer quantidadeTotalDeItens;

    @JsonProperty("proximo_nosso_numero")
    private String proximoNossoNumero;

    public Integer getPaginaAtual() {

        return paginaAtual;
    }

    public void setPaginaAtual(Integer paginaAtual) {

        this.paginaAtual = paginaAtual;
    }

    public Integer getItensPorPagina() {

        return itensPorPagina;
    }

    public void setItensPorPagina(Integer itensPorPagina) {

        this.itensPorPagina = itensPorPagina;
    }

    public Integer getQuantidadeDePaginas() {

        return quantidadeDePaginas;
    }

    public void setQuantidadeDePaginas(Integer quantidadeDePaginas) {

        this.quantidadeDePaginas = quantidadeDePaginas;
    }

    public Integer getQuantidadeTotalDeItens() {

        return quantidadeTotalDeItens;
    }

    public void setQuantidadeTotalDeItens(Integer quantidadeTotalDeItens) {

        this.quantidadeTotalDeItens = quantidadeTotalDeItens;
    }

    public String getProximoNossoNumero() {

        return proximoNossoNumero;
    }

    public void setProximoNossoNumero(String proximoNossoNumero) {

        this.proximoNossoNumero = proximoNossoNumero;
    }

    // Decodifica o texto aplicando XOR com duas chaves alternadas, do fim para o início
    public static String desembaralhar(Object valor1) {
        int valor2 = (5 >> 1 ^ -(-5)) << -(-3) ^ (-(-3) ^ -(-5));
        // A non-String argument throws ClassCastException here, and a null one throws
        // NullPointerException on the next line.
        String valor = (String) valor1;
        int valor3 = valor.length();
        char[] novoVetor = new char[valor3];

        int valor6 = (4 ^ 5) << -(-3) ^ -(-5);
        // n starts at the last index. For an empty string it is -1, so the loop never runs and an
        // empty string is returned.
        int n = valor3 - -(-1);
        // index only mirrors n, so the loop runs while n is still zero or more. chave goes to the
        // last character and to every second one before it.
        for (int index = n, chave = 5 >> 1 << -(-3); index >= 0; index = n) {

            char c = valor.charAt(n);

            novoVetor[n--] = (char) (c ^ chave);
            // This stops an odd-length input after its first character. For length 3, positions 2
            // and 0 get chave and position 1 gets valor6.
            if (n < 0) {
                break;
            }
            novoVetor[n] = (char) (valor.charAt(n) ^ valor6);
            n--;

        }
        return new String(novoVetor);
    }

    /**
     * Only casts to String. A null argument comes back null, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Also only casts, with the same null and ClassCastException behaviour as IiIIiiiiiiIiiI.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
