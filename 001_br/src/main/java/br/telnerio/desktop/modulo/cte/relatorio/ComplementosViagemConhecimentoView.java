/*
 * Builds a report window that asks only for a date period and passes its start and end dates to
 * ComplementosViagemConhecimentoRelatorio. The parameter form and executar both go through
 * getEditPeriodo, so they share one period component and the report reads the dates entered in the
 * form.
 */
package br.telnerio.desktop.modulo.cte.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.cte.relatorio.ComplementosViagemConhecimentoRelatorio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.time.LocalDate;

public class ComplementosViagemConhecimentoView extends JanelaRelatorio2 {

    public static final long serialVersionUID = 8485952927498200001L;

    private UnicoPeriodoComponente editPeriodo;


    public ComplementosViagemConhecimentoView() {
        super(null, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), true);
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        LocalDate dataInicial = getEditPeriodo().getDataInicial();
        LocalDate dataFinal = getEditPeriodo().getDataFinal();
        // Both dates are passed as the component holds them, together with the output chosen in
        // the inherited report window.
        return new ComplementosViagemConhecimentoRelatorio().getRelatorio(getSaidaRelatorio(), dataInicial, dataFinal);
    }
    @Override
    public UnicoFormPanel getFormPanelParametros() {

        UnicoFormPanel formPanel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm();

        // Puts the shared period component into the form, which is how the user's dates reach
        // executar.
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                getEditPeriodo(),
                50,
                false,
                true);


        formPanel.add(TemaFactory.IIiiIiiiiIIii(""), form, true);

        return formPanel;
    }

    /**
     * Creates the component on the first call and returns that same instance afterwards.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
        }
        return editPeriodo;
    }
}
