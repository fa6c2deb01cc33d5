/*
 * Concrete deletion view for SAT operations. Its grid comes from OperacaoSatRN and is filtered by
 * the session, the period component's start and end dates, and the homologation environment. The
 * parent fetches this grid again on each filter click and after each delete.
 */
package br.telnerio.desktop.modulo.arquivomorto.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.regranegocio.OperacaoSatCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN;
import br.telnerio.desktop.sistema.UnicoStatusBar;

public class ExclusaoSatHomologacaoView extends ExclusaoOperacaoHomologacaoView {

    public ExclusaoSatHomologacaoView() {
        super(null, UnicoStatusBar.IIiiIiiiiIIii(""));
    }

    @Override
    public GridControler<OperacaoSatCommonRN> getGrid() {
        return OperacaoSatRN.getInstance()
                .getGrid(Contexto.getInstance().getSessao(), this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(), TipoAmbienteNfe.HOMOLOGACAO);
    }
}
