package br.telnerio.commons.core.ibge.pojo;

/**
 * City (municipality) as returned by the IBGE localities service: its IBGE code and its name.
 */
public class CidadeIBGE {

    private Long id;
    private String nome;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
