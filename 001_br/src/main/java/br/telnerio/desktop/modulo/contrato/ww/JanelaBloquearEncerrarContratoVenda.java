/*
 * Abstract dialog that asks for the motive for blocking, closing or reactivating a sales contract.
 * A subclass picks the action through getAcao. That choice sets the window title, the motive type
 * used to fill the motive combo, and whether a required days-to-keep-active field is shown.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoMotivoEncerramentoContrato;
import br.telnerio.commons.modulo.contrato.regranegocio.MotivoEncerramentoContratoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;

import javax.swing.JPanel;

/**
 * Janela que pede o motivo do bloqueio, encerramento ou reativacao do contrato de venda.
 */
public abstract class JanelaBloquearEncerrarContratoVenda extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	/**
	 * Each action pairs the dialog title with the motive type used to filter the motive list.
	 * REATIVAR has no type.
	 */
	public enum Acao {
		BLOQUEAR("Bloquear contrato", TipoMotivoEncerramentoContrato.BLOQUEIO),
		ENCERRAR("Encerrar contrato", TipoMotivoEncerramentoContrato.ENCERRAMENTO),
		REATIVAR("Reativar contrato", null);

		private final String descricao;
		private final TipoMotivoEncerramentoContrato tipoMotivo;

		Acao(String descricao, TipoMotivoEncerramentoContrato tipoMotivo) {
			this.descricao = descricao;
			this.tipoMotivo = tipoMotivo;
		}

		public String getDescricao() {
			return descricao;
		}

		public TipoMotivoEncerramentoContrato getTipoMotivo() {
			return tipoMotivo;
		}
	}

	private UnicoAutoCompletionComboBox comboMotivo;

	private UnicoTextArea txtDescricaoMotivo;

	private UnicoNumberField txtDiasManterAtivo;

	public JanelaBloquearEncerrarContratoVenda() {
		super("");
		// getAcao is called from this constructor, before the subclass's own fields are
		// initialised, so implementations must return their action without depending on instance
		// fields.
		setTitle(getAcao().getDescricao());
	}

	public abstract Acao getAcao();

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setTitulo("");

		UnicoForm form = new UnicoForm();
		form.addFormComponente("Motivo", "", getComboMotivo(), 50, false);
		// The days-to-keep-active field is added to the form only for reactivation.
		if (Acao.REATIVAR.equals(getAcao())) {
			form.addFormComponente("Dias para manter ativo", "", getTxtDiasManterAtivo(), 10, false);
		}
		form.addFormComponente("Descrição do motivo", "", getTxtDescricaoMotivo(), 50, false);

		panel.add("", form, true);
		return panel;
	}

	public UnicoAutoCompletionComboBox getComboMotivo() {
		if (comboMotivo == null) {
			comboMotivo = new UnicoAutoCompletionComboBox("", null);
			comboMotivo.setObrigatorio(true);
			// The motive type is read once, when the combo is created. The loader lists only
			// motives of that type, and REATIVAR passes null.
			final TipoMotivoEncerramentoContrato tipo = getAcao().getTipoMotivo();
			comboMotivo.setCarregarComboboxListener(() -> MotivoEncerramentoContratoRN.getInstance().getComboPorTipo(tipo));
			// Loads the motives right away, so the list is filled before the dialog is shown.
			comboMotivo.atualizaDados();
		}
		return comboMotivo;
	}

	public UnicoTextArea getTxtDescricaoMotivo() {
		if (txtDescricaoMotivo == null) {
			txtDescricaoMotivo = new UnicoTextArea("");
		}
		return txtDescricaoMotivo;
	}

	public UnicoNumberField getTxtDiasManterAtivo() {
		if (txtDiasManterAtivo == null) {
			txtDiasManterAtivo = new UnicoNumberField(3, 0, "");
			// Marked as required, but it is only part of the form when the action is REATIVAR.
			txtDiasManterAtivo.setObrigatorio(true);
		}
		return txtDiasManterAtivo;
	}
}
