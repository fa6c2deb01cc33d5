/*
 * A focus listener on the outer form's observation field-name combo. When focus leaves with a
 * different non-zero id, it loads that CampoObsContribuinteNota by id and passes it, with true, to
 * atualizarComponentesObservacaoContribuinte.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.CampoObsContribuinteNota;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CampoObsContribuinteNotaRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class NotaFiscalViewInformacaoComplementar$20 extends FocusAdapter
{

    NotaFiscalViewInformacaoComplementar$20(NotaFiscalViewInformacaoComplementar complementar) {
        Objects.requireNonNull(complementar);
        this.complementar = complementar;
        idCampoAnterior = null;
    }

    public void focusGained(FocusEvent evt) {
        idCampoAnterior = complementar.comboNomeCampoObservacao.getValorLong();
        super.focusGained(evt);
    }

    public void focusLost(FocusEvent evt) {
        Long idCampoObservacao = complementar.comboNomeCampoObservacao.getValorLong();
        // For example, entering with id 5 and leaving with 5 does nothing, while leaving with 7
        // loads 7; a null or zero id never loads, and a null previous id counts as different.
        if(!Util.longNullOuZero(idCampoObservacao) && !idCampoObservacao.equals(idCampoAnterior)) {
            CampoObsContribuinteNota campoObservacao = CampoObsContribuinteNotaRN.getInstance().buscarPorId(idCampoObservacao);
            complementar.atualizarComponentesObservacaoContribuinte(campoObservacao, true);
        }
        super.focusLost(evt);
    }

    private Long idCampoAnterior;
    final NotaFiscalViewInformacaoComplementar complementar;
}
