/*
 * Carries whether altering a fiscal note is permitted, together with the justification text for
 * that decision.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

public class AcaoAlterarNotaFiscal extends AbstractPojoSimplificado {

    /**
     * 5 >> 2 is 1, so the comparison is true and a new instance starts as permitted until
     * setPermite(false) is called.
     */
    private boolean permite = (5 >> 2) == 1;
    private String justificativa;

    public boolean isPermite() {
        return permite;
    }

    public void setPermite(boolean permite) {
        this.permite = permite;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

}
