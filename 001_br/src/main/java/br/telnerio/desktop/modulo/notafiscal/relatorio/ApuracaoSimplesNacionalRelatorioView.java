/*
 * Sets up the parameter dialog for a Simples Nacional assessment report and runs that report.
 * getFormPanelParametros builds one parameter panel the first time it is called. That panel holds
 * a form with a period picker and a product-listing checkbox, plus a separate comment panel that
 * holds a label. executar validates that form and refuses to run unless the branch in Contexto is
 * under the Simples Nacional regime. Otherwise it passes the session, output target, branch,
 * period bounds and checkbox state to ApuracaoSimplesNacionalRelatorio and returns its Remessa.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.ApuracaoSimplesNacionalRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.BorderLayout;
import java.awt.Font;

public class ApuracaoSimplesNacionalRelatorioView extends JanelaRelatorio2 {

    private UnicoPeriodoComponente editPeriodo;
    private UnicoFormPanel formPanelParametros;
    private UnicoCheckBox checkListarProdutos;
    private UnicoLabel lblComentarios;
    private UnicoPanel panelComentario;

    public ApuracaoSimplesNacionalRelatorioView() {
        super(null, MetaVendasFaixaView.IIiiIiiiiIIii(""), true);
    }

    /**
     * The picker is created on first use and then cached, so the form and executar read the same
     * instance. It starts at the first and last day of the current month as given by
     * DataHoraFactory, and it is flagged as required.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
            editPeriodo = new UnicoPeriodoComponente();
            editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
            editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
            editPeriodo.setObrigatorio(true);
        }
        return editPeriodo;
    }

    public UnicoCheckBox getCheckListarProdutos() {
        if (checkListarProdutos == null) {
            checkListarProdutos = new UnicoCheckBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return checkListarProdutos;
    }

    /**
     * The label is placed in a BorderLayout panel, so the constraint string passed with it picks
     * the label's region in that layout.
     */
    public UnicoPanel getPanelComentario() {
        if (panelComentario == null) {
            panelComentario = new UnicoPanel(new BorderLayout());
            panelComentario.setTitulo("");
            panelComentario.add(getLblComentarios(), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
        return panelComentario;
    }

    public UnicoLabel getLblComentarios() {
        if (lblComentarios == null) {
            lblComentarios = new UnicoLabel();
            // Style 0 is Font.PLAIN, so the label uses a plain 12-point font.
            lblComentarios.setFont(new Font(MetaVendasFaixaView.IIiiIiiiiIIii(""), 0, 12));
            // 11 = SwingConstants.TRAILING, 1 = SwingConstants.TOP
            lblComentarios.setHorizontalAlignment(11);
            lblComentarios.setVerticalAlignment(1);
            lblComentarios.setName(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            lblComentarios.setText(MetaVendasFaixaView.IIiiIiiiiIIii(""));
        }
        return lblComentarios;
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {        
        // Everything here is built only on the first call, so later calls, including the one
        // inside executar, get the same form. Values the user typed therefore stay in place.
        if (formPanelParametros == null) {
            formPanelParametros = new UnicoFormPanel<>();

            UnicoForm form = new UnicoForm();
            form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
            form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), "", getCheckListarProdutos(), 50, false, true);

            formPanelParametros.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), getPanelComentario(), true);
            formPanelParametros.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), form, true);
        }
        return formPanelParametros;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        Remessa remessa = null;
        // Validation runs before the regime check, so form errors are reported even for a branch
        // that is not in the Simples Nacional regime.
        getFormPanelParametros().validaForm();
        
        // the report only applies to branches under the Simples Nacional tax regime
        if (!Contexto.getInstance().getFilial().isSimplesNacional()) {            
            // This branch throws, so the null that remessa starts with is never returned.
            throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        } else {
            // The checkbox state is passed as a plain boolean. The period bounds come from the
            // cached picker that the form displays.
            remessa = new ApuracaoSimplesNacionalRelatorio().getRelatorio(Contexto.getInstance().getSessao(), this.getSaidaRelatorio(), Contexto.getInstance().getFilial(), this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(), this.getCheckListarProdutos().isSelected());
        }
        return remessa;
    }
}
