package br.telnerio.commons.sped.contribuicoes.bloco0;

public class Registro0450Contribuicoes {
    private String codigo;
    private String texto;

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }
}
