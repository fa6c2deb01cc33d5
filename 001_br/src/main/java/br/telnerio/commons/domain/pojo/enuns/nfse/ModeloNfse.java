/*
 * Three models with ids 0 to 2 and labels. getListaModelosValidos returns all of them, and three
 * flags say which settings a model takes: only G2KA takes the return-XML path, UNICO and
 * NFSE_NACIONAL take the logo image, and only UNICO takes the Prefeitura print setting.
 */
package br.telnerio.commons.domain.pojo.enuns.nfse;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.Arrays;
import java.util.List;

public enum ModeloNfse implements AbstractEnum<Integer> {

    NFSE_NACIONAL(0, "Nfse nacional"),
    UNICO(1, "Unico"),
    G2KA(2, "G2ka");

    private final Integer id;
    private final String descricao;

    ModeloNfse(Integer id, String descricao) {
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
     * Wraps values() in a new fixed-size list in declaration order on each call; add or remove
     * throws UnsupportedOperationException, while set does not.
     */
    public static List<ModeloNfse> getListaModelosValidos() {
        return Arrays.asList(values());
    }

    public boolean isConfigurarCaminhoXMLRetorno() {
        return this == G2KA;
    }

    public boolean isConfigurarImagemLogo() {
        return this == UNICO || this == NFSE_NACIONAL;
    }

    public boolean isConfigurarImpressaoPrefeitura() {
        return this == UNICO;
    }
}
