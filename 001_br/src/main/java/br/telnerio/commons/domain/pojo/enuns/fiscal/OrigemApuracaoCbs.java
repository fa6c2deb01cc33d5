/*
 * Origin of an assessment entry, a document or a credit or debit adjustment, with static helpers
 * that work on raw integer ids.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

public enum OrigemApuracaoCbs implements AbstractEnum<Integer> {

    DOCUMENTO(0, "Documento"),
    AJUSTE_CREDITO(1, "Ajuste credito"),
    AJUSTE_DEBITO(2, "Ajuste debito");

    private final Integer id;
    private final String descricao;

    OrigemApuracaoCbs(Integer id, String descricao) {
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

    public static boolean isAjuste(Integer origem) {
        // Comparing from the constant side means a null origin just returns false; ids 1 and 2 are
        // adjustments, 0 is not.
        return AJUSTE_CREDITO.id.equals(origem) || AJUSTE_DEBITO.id.equals(origem);
    }

    public static String descrever(Integer origem) {
        // Null, or an id the lookup cannot match when it yields null, gives an empty string; 2
        // gives "Ajuste debito".
        OrigemApuracaoCbs tipo = origem == null ? null : EnumUtils.getPorId(OrigemApuracaoCbs.class, origem);
        return tipo == null ? "" : tipo.getDescricao();
    }
}
