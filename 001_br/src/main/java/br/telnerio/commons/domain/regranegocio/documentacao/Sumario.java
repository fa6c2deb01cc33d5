/*
 * Holds a title, an anchor and a page number, storing the page number one below the value the
 * constructor receives.
 */
package br.telnerio.commons.domain.regranegocio.documentacao;

class Sumario {
    Integer numeroPagina;
    String titulo;
    String ancora;

    public Sumario(Integer numeroPagina, String titulo, String ancora) {
        // Passing 5 stores 4; a null page number throws when unboxed.
        this.numeroPagina = numeroPagina - 1;
        this.titulo = titulo;
        this.ancora = ancora;
    }

    public Integer getNumeroPagina() {
        return numeroPagina;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getAncora() {
        return ancora;
    }
}
