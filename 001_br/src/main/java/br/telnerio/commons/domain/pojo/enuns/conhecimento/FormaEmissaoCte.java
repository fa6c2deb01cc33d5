/*
 * Lists the CT-e forms of issue with numeric codes, and every value except NORMAL counts as
 * contingency. Helper methods turn a value into its code string, a list of all options or a
 * service name.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.Arrays;
import java.util.List;

public enum FormaEmissaoCte implements AbstractEnum<Integer> {

    NORMAL(1, "Normal"),
    EPEC_SP(4, "Epec sp"),
    CONTINGENCIA_FSDA(5, "Contingencia fsda"),
    EPEC_RS(7, "Epec rs");

    private final Integer id;
    private final String descricao;

    FormaEmissaoCte(Integer id, String descricao) {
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

    public boolean isContingencia() {
        // True for EPEC_SP, CONTINGENCIA_FSDA and EPEC_RS, and false only for NORMAL.
        return this != NORMAL;
    }

    /**
     * The code of the form of issue as written in the CT-e (tpEmis) and in its access key.
     */
    public String getIdFormaEmissao() {
        // The code is not zero-padded, so EPEC_SP yields "4".
        return String.valueOf(id);
    }

    public static List<FormaEmissaoCte> getListaParametros() {
        return Arrays.asList(values());
    }

    public String getServico() {
        // Returns an empty string for NORMAL and the constant name otherwise, so EPEC_RS gives
        // "EPEC_RS".
        return this == NORMAL ? "" : name();
    }
}
