/*
 * Substitution block of a simplified CTe: the key of the CTe being replaced and a flag about the
 * taker, mapped by XStream aliases.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class InformacaoCTeSubstituicaoSimplificado {
    @XStreamAlias("chCte")
    private String chaveCte;
    /**
     * held as Integer, so it is null when indAlteraToma is absent
     */
    @XStreamAlias("indAlteraToma")
    private Integer alteracaoTomador;

    public String getChaveCte() {
        return chaveCte;
    }

    public void setChaveCte(String chaveCte) {
        this.chaveCte = chaveCte;
    }

    public Integer getAlteracaoTomador() {
        return alteracaoTomador;
    }

    public void setAlteracaoTomador(Integer alteracaoTomador) {
        this.alteracaoTomador = alteracaoTomador;
    }
}
