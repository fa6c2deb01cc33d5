/*
 * Collects two inputs on a form panel: an accounting fiscal year (ExercicioContabil) and a file
 * path. Every component is built lazily by its getter on first call and cached in its field. The
 * constructor's call to getFormGeral is what first builds them all, so later getter calls return
 * the same instances. The path field is disabled, so only the chooser button fills it: its
 * listener opens a file dialog and copies the chosen path into the field. The fiscal-year combo
 * loads its options through a listener and is preselected with the current year's fiscal year for
 * the session's company, if that year is still open.
 */
package br.telnerio.desktop.sped.contabil;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.Launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class ImportacaoLoteContabilView extends UnicoFormPanel {

	public static final long serialVersionUID = 2962822543445098893L;
	private UnicoTextField txtNomeArquivo;
	private UnicoFormPanel formGeral;
	private UnicoButton botaoEscolherArquivo;
	private UnicoAutoCompletionComboBox comboExercicioContabil;

	public ImportacaoLoteContabilView() {
		super();
		initComponents();
	}

	private void initComponents() {
		// getFormGeral builds the whole form here, and through it every component getter, before
		// packAllForms runs; the flag evaluates to true.
		this.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), this.getFormGeral(),
				!(-1 == 0));
		this.packAllForms();
	}

	public UnicoFormPanel getFormGeral() {
		if (this.formGeral == null) {
			this.formGeral = new UnicoFormPanel<>();
			UnicoForm form = new UnicoForm(
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			// Rows are added as combo (width 15), path field (width 50), then button (width 15);
			// their flags come out true, false and true (3 >> 2 is 0, 5 & 5 is 5, so 0 != 5).
			form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
					this.getComboExercicioContabil(),
					15,
					!(-1 == 0));
			form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
					this.getTxtNomeArquivo(),
					50, false);
			form.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					null, this.getBotaoEscolherArquivo(), 15,
					3 >> 2 != (5 & 5));
			// 5 >> 2 is 1, so this flag is true.
			this.formGeral.add(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
					form, 5 >> 2 != 0);
		}

		return this.formGeral;
	}

	public UnicoTextField getTxtNomeArquivo() {
		if (this.txtNomeArquivo == null) {
			this.txtNomeArquivo = new UnicoTextField(5000,
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
			// The field is required, and 2 & 5 is 0, so setEnabled gets false: the user cannot
			// type a path, and only escolherArquivo sets the text.
			this.txtNomeArquivo.setObrigatorio(!(-1 == 0));
			this.txtNomeArquivo.setEnabled(2 == (2 & 5));
		}

		return this.txtNomeArquivo;
	}

	public UnicoButton getBotaoEscolherArquivo() {
		if (this.botaoEscolherArquivo == null) {
			this.botaoEscolherArquivo = new UnicoButton(
					RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
					EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ABRIRPASTA);
			this.botaoEscolherArquivo
					.setText(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			// 3 ^ 3 is 0, so the button is made non-focusable.
			this.botaoEscolherArquivo.setFocusable((3 ^ 3) != 0);

			this.botaoEscolherArquivo
					.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent evento) {
							escolherArquivo();
						}
					});
		}

		return this.botaoEscolherArquivo;
	}

	/**
	 * Opens a file dialog over the main window and copies the selected file's full path into the
	 * path field.
	 */
	private void escolherArquivo() {
		JFileChooser jFileChooser = new JFileChooser();
		// (3 ^ 3) != 0 is false, so the accept-all filter is removed; 2 & 5 is 0, which is
		// JFileChooser.FILES_ONLY.
		jFileChooser.setAcceptAllFileFilterUsed((3 ^ 3) != 0);
		jFileChooser.setFileSelectionMode(2 & 5);

		// 0 is JFileChooser.APPROVE_OPTION; on cancel or error the field keeps its previous text.
		if (jFileChooser.showOpenDialog(Launcher.getLauncher()
				.getJanelaPrincipal()) == 0) {
			this.getTxtNomeArquivo()
					.setText(jFileChooser.getSelectedFile().getPath());
		}
	}

	public UnicoAutoCompletionComboBox getComboExercicioContabil() {
		if (this.comboExercicioContabil == null) {
			this.comboExercicioContabil = new UnicoAutoCompletionComboBox(
					"", 0x6faf & 0x13d7);
			// 5 >> 2 is 1, so the combo is marked required.
			this.comboExercicioContabil.setObrigatorio(5 >> 2 != 0);
			this.comboExercicioContabil
					.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

						@Override
						public UnicoComboboxControler getCombo() {
							// The listener rebuilds the option list from the session filial's
							// company id, passing false (3 >> 2 is 0).
							return ExercicioContabilCommonRN.getInstance()
									.getSelectCombo(
											3 >> 2 != 0,
											Contexto.getInstance().getSessao()
													.getFilial().getIdEmpresa());
						}
					});

			ExercicioContabil exercicioContabil;
			// The preselection looks up the fiscal year by the current year and the same company
			// id that the option list uses.
			exercicioContabil = ExercicioContabilCommonRN.getInstance()
					.buscaExercicioContabil(
							DataHoraFactory.getData().getYear(),
							Contexto.getInstance().getSessao().getFilial()
									.getIdEmpresa());

			// The combo is preselected only when a fiscal year is found and it is not closed
			// (isEncerrado); otherwise it stays empty, and because it is required the user must
			// pick one.
			if (exercicioContabil != null && !exercicioContabil.isEncerrado()) {
				this.comboExercicioContabil.setValor(exercicioContabil.getId());
			}
		}

		return this.comboExercicioContabil;
	}
}
