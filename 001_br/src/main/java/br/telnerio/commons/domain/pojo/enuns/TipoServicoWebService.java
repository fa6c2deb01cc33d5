/*
 * Holds web service kinds with ids 0 to 4, each naming a resource file.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoServicoWebService implements AbstractEnum<Integer> {

    NFCE4(0, "Nfce4"),
    CTE3(1, "Cte3"),
    CTE4(2, "Cte4"),
    NFE4(3, "Nfe4"),
    MDFE(4, "Mdfe");

    private final Integer id;
    private final String descricao;

    TipoServicoWebService(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * Lowercases the name and adds ".ini", so NFCE4 gives "nfce4.ini" and MDFE gives "mdfe.ini";
     * renaming a constant changes the file it points to.
     */
    public String getCaminhoRecurso() {
        return name().toLowerCase() + ".ini";
    }
}
