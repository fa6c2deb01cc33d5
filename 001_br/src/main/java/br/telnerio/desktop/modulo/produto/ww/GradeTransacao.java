/*
 * Edits a Grade record and its list of GradeValor entries, with GradeView as the form and GradeRN
 * as the business rules. When a record id is bound, its values are fetched, sorted by their text
 * and loaded into the form's table. When the object is built for saving, the table's list is set
 * as the Grade's values. Saving is blocked with a warning while the table is empty, except in mode
 * 2. Printing asks for output options and shows the grade report for the current object's id.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.relatorio.GradeRelatorio;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.List;

import javax.swing.JOptionPane;

public class GradeTransacao extends JanelaTransacao<GradeView> {

	@SuppressWarnings("deprecation")
    public GradeTransacao(String titulo, String terminal) {
        super(titulo, terminal);
		setTransacaoImprimivel(true);
        setFormPanel(new GradeView());
        setRegraNegocio(GradeRN.getInstance());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);

		// The print button is enabled only when the mode is non-zero.
		getBtnImprimir().setEnabled(getModo() != 0);

        // The id is cast to Long, and a null or zero id skips fetching values.
        if (!Util.longNullOuZero((Long) id)) {
            List<GradeValor> valores = GradeValorRN.getInstance().buscaPorIdGrade((Long) id);
            if (!Util.listNullOrEmpty(valores)) {
                // Sorts ascending by value text through Util.compararObjetos, so the table shows
                // values in order rather than in the order they were fetched.
                valores.sort((valor, outro) -> Util.compararObjetos(valor.getValor(), outro.getValor()));
                getFormPanel().getTableValores().setFonteDados(valores);
                getFormPanel().getTableValores().fireTableDataChanged();
            }
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Grade grade = (Grade) super.getObjeto();
        // The values come from the form's table, so rows added, edited or toggled in GradeView are
        // what the saved Grade carries.
        grade.setValores(getFormPanel().getTableValores().getFonteDados());
        return grade;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // An empty value table blocks saving in every mode except 2.
        if (Util.listNullOrEmpty(getFormPanel().getTableValores().getFonteDados()) &&
                getModo() != 2) {
            MensagemSistema.showMensagemAtencao(CPTerminalProtocolo.IIiiIiiiiIIii(""), 
				ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            // Returns without calling super, so nothing is saved.
            return;
        }
        super.verificaGravar();
    }

	@Override
	protected void imprimir() throws UnicoMensagemUsuarioException {
		SaidaImpressaoPanel saida = new SaidaImpressaoPanel(1);
		int option = JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(), saida,
				CPTerminalProtocolo.IIiiIiiiiIIii(""),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancelling or closing the dialog prints nothing.
		if (option == JOptionPane.OK_OPTION) {
			SaidaRelatorio opcoesSaida = new SaidaRelatorio(saida.getSaida(), saida.getDelimitador(),
					saida.isImprimirPaisagem(), saida.getExtensao());
			// getObjeto rebuilds the Grade from the form, and its id selects the report.
			JanelaRelatorio2.visualizar(
					new GradeRelatorio().relatorioGrade(opcoesSaida, getObjeto().getId()));
		}
	}
}
