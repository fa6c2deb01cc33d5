/*
 * Holds the values to create a category and has setters only. aceitacao is a primitive int and is
 * 0 unless set, while the Long parent id and the text fields stay null.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria;

public class CadastrarCategoriaTrayCommerce {
    private int aceitacao;
    private String descricao;
    private Long idCategoriaPai;
    private String nome;
    private String titulo;

    public void setAceitacao(int aceitacao) {
        this.aceitacao = aceitacao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setIdCategoriaPai(Long idCategoriaPai) {
        this.idCategoriaPai = idCategoriaPai;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
}
