/*
 * Maps fiscal document model numbers to labels, the id being the model number itself rather than a
 * sequence.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

public enum ModeloDocumentoApuracaoCbs implements AbstractEnum<Integer> {

    MODELO_NFE(55, "Modelo nfe"),
    MODELO_CTE(57, "Modelo cte"),
    MODELO_NFCE(65, "Modelo nfce"),
    MODELO_CTE_OS(67, "Modelo cte os");

    private final Integer id;
    private final String descricao;

    ModeloDocumentoApuracaoCbs(Integer id, String descricao) {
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
     * Turns a model number into text: 55 gives "Modelo nfe", null gives an empty string, and an
     * unlisted number such as 99, when the lookup yields null, comes back as its digits "99".
     */
    public static String descricao(Integer modelo) {
        ModeloDocumentoApuracaoCbs tipo = modelo == null ? null : EnumUtils.getPorId(ModeloDocumentoApuracaoCbs.class, modelo);
        return tipo == null ? (modelo == null ? "" : String.valueOf(modelo)) : tipo.getDescricao();
    }
}
