/*
 * Three constants with ids 1, 2 and 9 and labels. The instance methods derive flags from the
 * constant: the SIM/NAO ICMS marker, whether an IE is required, and whether an IE applies.
 * isPossuiIE routes the last question to the PF or the PJ rule according to TipoPessoa.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;

public enum TipoContribuinte implements AbstractEnum<Integer> {

    CONTRIBUINTE_ICMS(1, "Contribuinte icms"),
    CONTRIBUINTE_ISENTO(2, "Contribuinte isento"),
    NAO_CONTRIBUINTE(9, "Nao contribuinte");

    private final Integer id;
    private final String descricao;

    TipoContribuinte(Integer id, String descricao) {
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

    public EnumSimNao getContribuinteICMS() {
        return this == CONTRIBUINTE_ICMS ? EnumSimNao.SIM : EnumSimNao.NAO;
    }

    /**
     * Gives the id as text rather than a shortened label; for example, NAO_CONTRIBUINTE yields
     * "9".
     */
    public String getDescricaoResumida() {
        return String.valueOf(id);
    }

    public boolean isIeObrigatoria() {
        return this == CONTRIBUINTE_ICMS;
    }

    /**
     * Unlike the PF rule, NAO_CONTRIBUINTE also answers true here; CONTRIBUINTE_ISENTO is false
     * under both rules.
     */
    public boolean isPossuiIEPJ() {
        return this == CONTRIBUINTE_ICMS || this == NAO_CONTRIBUINTE;
    }

    public boolean isPossuiIEPF() {
        return this == CONTRIBUINTE_ICMS;
    }

    public boolean isConsumidorFinal() {
        return this == NAO_CONTRIBUINTE;
    }

    /**
     * Only TipoPessoa.FISICA takes the PF rule; any other value, null included, takes the PJ rule.
     * So NAO_CONTRIBUINTE gives false with FISICA and true with null.
     */
    public boolean isPossuiIE(TipoPessoa tipoPessoa) {
        return TipoPessoa.FISICA.equals(tipoPessoa) ? isPossuiIEPF() : isPossuiIEPJ();
    }
}
