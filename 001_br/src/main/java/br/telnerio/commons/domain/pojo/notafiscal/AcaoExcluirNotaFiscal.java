/*
 * Pairs a TipoAcaoExcluir with a justification for deleting a fiscal note. No setters are
 * declared, so both values are fixed once the object is constructed.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;

public class AcaoExcluirNotaFiscal extends AbstractPojoSimplificado {

    private TipoAcaoExcluir acao;
    private String justificativa;

    /**
     * Leaves both fields null, and with no setters they stay null.
     */
    public AcaoExcluirNotaFiscal() {
    }

    public AcaoExcluirNotaFiscal(TipoAcaoExcluir acao, String justificativa) {
        this.acao = acao;
        this.justificativa = justificativa;
    }

    public TipoAcaoExcluir getAcao() {
        return acao;
    }

    public String getJustificativa() {
        return justificativa;
    }

}
