/*
 * Report window that collects a branch selection and a date period and passes them to
 * ResgateCartaoFidelidadeRelatorio, returning its Remessa. Components are created lazily and kept
 * in fields, so the form and executar use the same instances; the constructor creates the branch
 * chooser first and marks it as the default component.
 */
package br.telnerio.desktop.modulo.cadastros.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.cadastros.relatorio.ResgateCartaoFidelidadeRelatorio;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class ResgateCartaoFidelidadeView extends JanelaRelatorio2 {

    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoPeriodoComponente textPeriodo;

    public ResgateCartaoFidelidadeView() {
        super(null, FormUtil.IIiiIiiiiIIii(""), true);
        // Calling the getter here creates the chooser before the form is built, so
        // setComponenteDefault receives the same instance the form later lays out.
        setComponenteDefault(getCbxFilial());
    }

    /**
     * The current month's first and last day are applied only on first creation, so later calls
     * keep any dates the user changed.
     */
    private UnicoPeriodoComponente getTextPeriodo() {
        if (textPeriodo == null) {
            textPeriodo = new UnicoPeriodoComponente();
            textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return textPeriodo;
    }

    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // getFiliais supplies the branch selection, then the period's start and end dates follow
        // in that order.
        return new ResgateCartaoFidelidadeRelatorio().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(), getTextPeriodo().getDataInicial(), getTextPeriodo().getDataFinal());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        final UnicoFormPanel formPanelExecucao = new UnicoFormPanel<>();
        final UnicoForm form = new UnicoForm(TemaCorUtil.IIiiIiiiiIIii(""));
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, false, true);
        form.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), getTextPeriodo(), 50, false, true);
        formPanelExecucao.add(TemaCorUtil.IIiiIiiiiIIii(""), form, true);
        return formPanelExecucao;
    }

}
