/*
 * Shows a read-only dialog with who last opened and who last closed an accounting period, and
 * when. The constructor loads the period by id, fills the user name and date fields, and only then
 * makes the dialog visible. The form layout in criarContentPanel and the data loading in
 * initComponents both reach the four fields through lazy getters, so whichever runs first creates
 * the field and the other reuses the same instance. Every field is disabled, so the dialog only
 * displays values.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.PeriodoContabil;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.PeriodoContabilRN;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import javax.swing.JPanel;

public class JanelaDetalhesPeriodoContabil extends UnicoDialog {

    private UnicoTextField txtUltimoUsuarioAbertura;
    private UnicoTextField txtUltimoUsuarioFechamento;
    private UnicoDateTimeField editUltimaAbertura;
    private UnicoDateTimeField editUltimoFechamento;

    public JanelaDetalhesPeriodoContabil(Long idPeriodo) {
        super(TemaFactory.IIiiIiiiiIIii(""));
        initComponents(idPeriodo);
        // The argument evaluates to true. The dialog is shown only after initComponents has filled
        // the fields, so it never appears half loaded.
        setVisible(1 == 1);
    }

    @Override
    protected JPanel criarContentPanel() {
        // Takes the cancel button out of the dialog's button panel. Since nothing can be edited,
        // there is nothing to cancel.
        getPanelBotoes().remove(getBotaoCancelar());
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(TemaCorUtil.IIiiIiiiiIIii(""));
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""),
        		TemaCorUtil.IIiiIiiiiIIii(""), getTxtUltimoUsuarioAbertura(), 30, false, false);
        form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getEditAbertura(), 20, false, true);
        form.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""),
				getTxtUltimoUsuarioFechamento(), 30, false, false);
        form.addFormComponente(TemaCorUtil.IIiiIiiiiIIii(""), null, getEditFechamento(), 20, false, false);
        panel.add(TemaFactory.IIiiIiiiiIIii(""), form);
        return panel;
    }

    private void initComponents(Long idPeriodo) {
        // If no period matches the id, the null check below skips all filling and every field
        // stays blank.
        PeriodoContabil periodo = PeriodoContabilRN.getInstance().buscarPorId(idPeriodo);

        if (periodo != null) {
            // A null or zero user id means no opening has been recorded. The name and the date are
            // then both left empty.
            if (!Util.longNullOuZero(periodo.getIdUsuarioUltimaAbertura())) {
                getTxtUltimoUsuarioAbertura().setValor(UsuarioRN.getInstance().buscarPorId(periodo.getIdUsuarioUltimaAbertura()).getNome());
                // The date is set only inside this branch. An opening date stored without a user
                // id is therefore not shown.
                getEditAbertura().setValor(periodo.getDataUltimaAbertura());
            }

            // Same rule as for opening: the closing name and date are shown only when a non-zero
            // closing user id exists.
            if (!Util.longNullOuZero(periodo.getIdUsuarioUltimoFechamento())) {
                getTxtUltimoUsuarioFechamento().setValor(UsuarioRN.getInstance().buscarPorId(periodo.getIdUsuarioUltimoFechamento()).getNome());
                getEditFechamento().setValor(periodo.getDataUltimoFechamento());
            }

        }

    }

    private UnicoTextField getTxtUltimoUsuarioAbertura() {
        if (txtUltimoUsuarioAbertura == null) {
        	txtUltimoUsuarioAbertura = new UnicoTextField(50, TemaCorUtil.IIiiIiiiiIIii(""));
        	txtUltimoUsuarioAbertura.setEnabled(false);
        }
        return txtUltimoUsuarioAbertura;
    }

    private UnicoTextField getTxtUltimoUsuarioFechamento() {
        if (txtUltimoUsuarioFechamento == null) {
        	txtUltimoUsuarioFechamento = new UnicoTextField(50, TemaFactory.IIiiIiiiiIIii(""));
        	// `3 < 3` is false, so the closing user field is disabled like the opening one.
        	txtUltimoUsuarioFechamento.setEnabled(3 < 3);
        }
        return txtUltimoUsuarioFechamento;
    }

	private UnicoDateTimeField getEditAbertura() {
		if (editUltimaAbertura == null) {
			editUltimaAbertura = new UnicoDateTimeField(TemaCorUtil.IIiiIiiiiIIii(""));
			editUltimaAbertura.setEnabled(false);
		}
		return editUltimaAbertura;
	}

	private UnicoDateTimeField getEditFechamento() {
		if (editUltimoFechamento == null) {
			editUltimoFechamento = new UnicoDateTimeField(TemaFactory.IIiiIiiiiIIii(""));
			// Evaluates to false, which keeps the closing date read-only.
			editUltimoFechamento.setEnabled(3 < 3);
		}
		return editUltimoFechamento;
	}

}
