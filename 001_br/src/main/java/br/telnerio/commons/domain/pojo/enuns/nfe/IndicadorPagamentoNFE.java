/*
 * Lists the NFE payment indicators and marks which of them are accepted for Econf.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.Arrays;
import java.util.List;

public enum IndicadorPagamentoNFE implements AbstractEnum<Integer> {

    AVISTA(0, "Avista"),
    PRAZO(1, "Prazo"),
    OUTROS(2, "Outros");

    private final Integer id;
    private final String descricao;

    IndicadorPagamentoNFE(Integer id, String descricao) {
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
     * Builds a new fixed-size list of AVISTA and PRAZO on each call. Calling add or remove on it
     * throws UnsupportedOperationException.
     */
    public static List<IndicadorPagamentoNFE> getListaPermitidosEconf() {
        return Arrays.asList(AVISTA, PRAZO);
    }

    /**
     * Checks membership in that list, so only OUTROS returns false.
     */
    public boolean isPermitidoEconf() {
        return getListaPermitidosEconf().contains(this);
    }
}
