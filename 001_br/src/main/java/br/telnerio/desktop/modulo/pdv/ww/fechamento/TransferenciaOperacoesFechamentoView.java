/*
 * Moves a list of operations, given by their ids, from one PDV closing (the origin) to another
 * closing. The destination is either an existing closing looked up by code or a new one built from
 * a date. The constructor fills the read-only origin fields and shows the dialog. The radio
 * buttons switch the destination form between lookup mode and inclusion mode, and typing a
 * destination code triggers a lookup that fills the destination fields. On save, gravarObjeto
 * picks inclusion or selection; each asks for confirmation, and both end in one transactional call
 * to FechamentoPdvCommonRN.transferirOperacoes.
 */
package br.telnerio.desktop.modulo.pdv.ww.fechamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldFechamentoPdv;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.JPanel;

/**
 * Each widget is created lazily by its getter, so the constructor's data loading and
 * criarContentPanel share the same instances whichever runs first.
 */
public class TransferenciaOperacoesFechamentoView extends UnicoDialog {

	private UnicoRadioButton radSelecionar;
	private UnicoRadioButton radIncluir;
	private UnicoTextField textCodigoOrigem;
	private UnicoDateField textDataOrigem;
	private UnicoTextField textUsuarioOrigem;
	private UnicoNumberField textSaldoOrigem;
	private UnicoTextField textStatusOrigem;
	private UnicoPromptTextFieldFechamentoPdv textCodigoDestino;
	private UnicoDateField textDataDestino;
	private UnicoTextField textUsuarioDestino;
	private UnicoNumberField textSaldoDestino;
	private UnicoTextField textStatusDestino;

	/**
	 * fechamentoDestino stays null until a lookup succeeds or gravarInclusao builds a new closing;
	 * gravarSelecao reads it directly.
	 */
	private FechamentoPdv fechamentoOrigem;
	private FechamentoPdv fechamentoDestino;
	/**
	 * These ids go unchanged to transferirOperacoes; this class never reads or edits the list
	 * itself.
	 */
	private List<Long> ids;
	/**
	 * Kept in a field so habilitarComponentesDestino can call repack on it. It is set only in
	 * criarContentPanel, so that method must run before any radio change triggers the listeners.
	 */
	private UnicoForm formDestino;

	public TransferenciaOperacoesFechamentoView(FechamentoPdv fechamento, List<Long> listaIds) {
		super("");
		this.fechamentoOrigem = fechamento;
		this.ids = listaIds;
		setDadosFechamentoOrigem();
		// 5 >> 2 is 1, so this is setVisible(true), done after the origin fields are filled.
		setVisible(5 >> 2 != 0);
	}

	@Override
	protected JPanel criarContentPanel() {
		TransferenciaOperacoesFechamentoView view = this;
		UnicoFormPanel panel = new UnicoFormPanel();

		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", "", view.getTextCodigoOrigem(), 0x3f & 0x4a, (3 & 5) != 0);
		form.addFormComponente("", "", view.getTextUsuarioOrigem(), 0x3e & 0x5f, -(-1) != 0);
		form.addFormComponente("", "", view.getTextDataOrigem(), 0x74 & 0x1f, (3 & 4) != 0);
		form.addFormComponente("", "", view.getTextSaldoOrigem(), 0x7c & 0x17, -(-1) != 0);
		form.addFormComponente("", "", view.getTextStatusOrigem(), 0x3a & 0x6d, 5 >> 2 != 0);
		panel.add("", form, (4 ^ 5) != 0);

		UnicoButtonGroup group = new UnicoButtonGroup();
		// For both buttons the two trailing flags are false, since 3 >> 2 and 3 & 4 are both 0;
		// the initial selection is set in getRadSelecionar instead.
		group.addRadioButton("", view.getRadSelecionar(), 0x1c & 0x77, 3 >> 2 != 0, 3 >> 2 != 0);
		group.addRadioButton("", view.getRadIncluir(), 0x1c & 0x77, (3 & 4) != 0, (3 & 4) != 0);

		// Stored in the field rather than in a local so that later mode switches can repack this
		// form.
		view.formDestino = new UnicoForm("");
		view.formDestino.addFormComponente("", "", group, 0x3f & 0x4f, -(-1) != 0);
		view.formDestino.addFormComponente("", "", view.getTextCodigoDestino(), 0x4f & 0x3f, -(-1) != 0);
		view.formDestino.addFormComponente("", "", view.getTextUsuarioDestino(), 0x7e & 0x1f, (2 ^ 3) != 0);
		view.formDestino.addFormComponente("", "", view.getTextDataDestino(), 0x37 & 0x5c, 3 >> 2 != 0);
		view.formDestino.addFormComponente("", "", view.getTextSaldoDestino(), 0x34 & 0x5f, (4 ^ 5) != 0);
		view.formDestino.addFormComponente("", "", view.getTextStatusDestino(), 0x29 & 0x7e, (3 & 5) != 0);
		panel.add("", view.formDestino, -(-1) != 0);

		return panel;
	}

	private void setDadosFechamentoOrigem() {
		TransferenciaOperacoesFechamentoView view = this;
		// If the closing's saldo apurado is null or 0, the balance computed by getSaldo is shown
		// instead; any nonzero stored value is shown as is.
		BigDecimal saldoApurado = view.fechamentoOrigem.getSaldoApurado();
		if (Util.bigDecimalNullOrZero(saldoApurado)) {
			saldoApurado = FechamentoPdvCommonRN.getInstance().getSaldo(view.fechamentoOrigem);
		}
		view.getTextSaldoOrigem().setValor(saldoApurado);
		view.getTextCodigoOrigem().setValor(view.fechamentoOrigem.getCodigo());
		view.getTextDataOrigem().setValor(view.fechamentoOrigem.getData());
		view.getTextUsuarioOrigem().setValor(view.fechamentoOrigem.getUsuarioCaixa().getNome());
		view.getTextStatusOrigem().setValor(view.fechamentoOrigem.getStatus().getDescricao());
		// Focus starts on the destination code because selection mode is the default.
		UtilDesktop.setFocoNoComponente(view.getTextCodigoDestino());
	}

	private UnicoTextField getTextCodigoOrigem() {
		if (textCodigoOrigem == null) {
			textCodigoOrigem = new UnicoTextField(0xe & 0x7b, "");
			// 3 >> 2 is 0, so this field is created disabled. The other origin getters use 2 & 5
			// and 5 >> 3, which are also 0, so all origin fields are display only.
			textCodigoOrigem.setEnabled(3 >> 2 != 0);
		}
		return textCodigoOrigem;
	}

	private UnicoDateField getTextDataOrigem() {
		if (textDataOrigem == null) {
			textDataOrigem = new UnicoDateField("");
			textDataOrigem.setEnabled((2 & 5) != 0);
		}
		return textDataOrigem;
	}

	private UnicoTextField getTextUsuarioOrigem() {
		if (textUsuarioOrigem == null) {
			textUsuarioOrigem = new UnicoTextField(0x7b & 0x36, "");
			textUsuarioOrigem.setEnabled(3 >> 2 != 0);
		}
		return textUsuarioOrigem;
	}

	private UnicoNumberField getTextSaldoOrigem() {
		if (textSaldoOrigem == null) {
			textSaldoOrigem = new UnicoNumberField("", "");
			textSaldoOrigem.setEnabled(5 >> 3 != 0);
		}
		return textSaldoOrigem;
	}

	private UnicoTextField getTextStatusOrigem() {
		if (textStatusOrigem == null) {
			textStatusOrigem = new UnicoTextField(0x76 & 0x3b, "");
			textStatusOrigem.setEnabled(3 >> 2 != 0);
		}
		return textStatusOrigem;
	}

	private UnicoRadioButton getRadSelecionar() {
		if (radSelecionar == null) {
			radSelecionar = new UnicoRadioButton("", "");
			// Selection mode is the default: 5 >> 2 is 1, so this button starts selected.
			radSelecionar.setSelected(5 >> 2 != 0);
			// The listener does not check the event's state, so it calls
			// habilitarComponentesDestino(true) whenever this button gets an item event, whether
			// it is being selected or deselected.
			radSelecionar.addItemListener(evento -> {
				habilitarComponentesDestino((4 ^ 5) != 0);
			});
		}
		return radSelecionar;
	}

	private UnicoRadioButton getRadIncluir() {
		if (radIncluir == null) {
			radIncluir = new UnicoRadioButton("", "");
			radIncluir.addItemListener(evento -> {
				// 3 >> 2 is 0, so inclusion mode hides the destination fields that only a lookup
				// can fill.
				habilitarComponentesDestino(3 >> 2 != 0);
			});
		}
		return radIncluir;
	}

	private void habilitarComponentesDestino(boolean habilitarCampos) {
		TransferenciaOperacoesFechamentoView view = this;
		// With true (selection), the code, user, saldo and status fields are shown, and the date
		// is read-only because it comes from the found closing. With false (inclusion), those
		// fields are hidden and the date becomes editable, since 3 >> 1 is 1.
		view.getTextCodigoDestino().setVisible(habilitarCampos);
		view.getTextUsuarioDestino().setVisible(habilitarCampos);
		view.getTextSaldoDestino().setVisible(habilitarCampos);
		view.getTextStatusDestino().setVisible(habilitarCampos);
		view.getTextDataDestino().setEnabled(!habilitarCampos ? 3 >> 1 != 0 : false);
		// Focus goes to the field the user must fill next: the code when selecting, the date when
		// including.
		UtilDesktop.setFocoNoComponente(habilitarCampos ? view.getTextCodigoDestino() : view.getTextDataDestino());
		// The form is repacked so its size follows the fields that just appeared or disappeared.
		view.formDestino.repack();
	}

	private UnicoPromptTextFieldFechamentoPdv getTextCodigoDestino() {
		if (textCodigoDestino == null) {
			textCodigoDestino = new UnicoPromptTextFieldFechamentoPdv();
			// Validating the code runs the lookup, so the exception buscarFechamento throws for an
			// unknown code leaves the validator.
			textCodigoDestino.addValidador((componente, texto) -> {
				buscarFechamento();
			});
		}
		return textCodigoDestino;
	}

	private UnicoDateField getTextDataDestino() {
		if (textDataDestino == null) {
			textDataDestino = new UnicoDateField("");
			// The date starts disabled because selection is the default mode. It is marked
			// required (3 >> 1 is 1) because gravarInclusao takes the new closing's date from it.
			textDataDestino.setEnabled(3 >> 2 != 0);
			textDataDestino.setObrigatorio(3 >> 1 != 0);
		}
		return textDataDestino;
	}

	private UnicoTextField getTextUsuarioDestino() {
		if (textUsuarioDestino == null) {
			textUsuarioDestino = new UnicoTextField(0x7a & 0x37, "");
			// Destination details are display only; 5 >> 3 is 0.
			textUsuarioDestino.setEnabled(5 >> 3 != 0);
		}
		return textUsuarioDestino;
	}

	private UnicoNumberField getTextSaldoDestino() {
		if (textSaldoDestino == null) {
			textSaldoDestino = new UnicoNumberField("", "");
			textSaldoDestino.setEnabled(5 >> 3 != 0);
		}
		return textSaldoDestino;
	}

	private UnicoTextField getTextStatusDestino() {
		if (textStatusDestino == null) {
			textStatusDestino = new UnicoTextField(0x36 & 0x7b, "");
			textStatusDestino.setEnabled(5 >> 3 != 0);
		}
		return textStatusDestino;
	}

	private void buscarFechamento() throws UnicoMensagemUsuarioException {
		TransferenciaOperacoesFechamentoView view = this;
		// The code is read as raw text. A null result raises a user message and leaves
		// fechamentoDestino null, while the previous destination values stay on screen.
		view.fechamentoDestino = FechamentoPdvCommonRN.getInstance().buscarPorCodigo(view.getTextCodigoDestino().getText());
		if (view.fechamentoDestino == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}
		BigDecimal saldoApurado = view.fechamentoDestino.getSaldoApurado();
		// Same fallback as for the origin: a null or zero saldo apurado is replaced by the
		// computed saldo.
		if (Util.bigDecimalNullOrZero(saldoApurado)) {
			saldoApurado = FechamentoPdvCommonRN.getInstance().getSaldo(view.fechamentoDestino);
		}
		view.getTextSaldoDestino().setValor(saldoApurado);
		view.getTextDataDestino().setValor(view.fechamentoDestino.getData());
		view.getTextUsuarioDestino().setValor(view.fechamentoDestino.getUsuarioCaixa().getNome());
		view.getTextStatusDestino().setValor(view.fechamentoDestino.getStatus().getDescricao());
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Inclusion runs only when radIncluir is selected. Otherwise the selection path runs,
		// which relies on a prior successful lookup.
		if (getRadIncluir().isSelected()) {
			gravarInclusao();
		} else {
			gravarSelecao();
		}
	}

	private void gravarInclusao() throws UnicoMensagemUsuarioException {
		// The new closing is not saved here; it goes to transferirOperacoes as the destination. It
		// takes the user, PDV and filial of the origin and the status PENDENTE_FECHAMENTO.
		fechamentoDestino = new FechamentoPdv();
		fechamentoDestino.setData(getTextDataDestino().getLocalDate());
		fechamentoDestino.setStatus(StatusFechamentoPdv.PENDENTE_FECHAMENTO);
		fechamentoDestino.setIdUsuario(fechamentoOrigem.getIdUsuario());
		fechamentoDestino.setPdv(fechamentoOrigem.getPdv());
		fechamentoDestino.setIdFilial(fechamentoOrigem.getIdFilial());

		// The question shows the origin code and the new date, with 2 ^ 3, which is 1, as the last
		// argument. Any nonzero answer cancels: setOk gets false (3 >> 2 is 0) and nothing is
		// written.
		if (MensagemSistema.showMensagemPerguntaYESNO("", new StringBuilder().insert(3 >> 2, "").append(fechamentoOrigem.getCodigo())
			.append("").append(Util.formataDataHora(fechamentoDestino.getData(), ""))
			.toString(), 2 ^ 3) != 0) {
			setOk(3 >> 2 != 0);
			return;
		}

		gravarTransferencia();
	}

	private void gravarSelecao() throws UnicoMensagemUsuarioException {
		// Three checks reject the destination: it is the origin closing itself, it belongs to a
		// different cashier user, or its status is already FECHADO.
		if (fechamentoOrigem.equals(fechamentoDestino)) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		if (!fechamentoOrigem.getUsuarioCaixa().equals(fechamentoDestino.getUsuarioCaixa())) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		if (fechamentoDestino.getStatus() == StatusFechamentoPdv.FECHADO) {
			throw new UnicoMensagemUsuarioException("", "");
		}
		// This follows the same confirmation pattern: 5 >> 3 is 0 as the insert offset and 5 >> 2
		// is 1 as the last argument. A nonzero answer sets ok to false ((3 & 4) is 0) and returns
		// without transferring.
		if (MensagemSistema.showMensagemPerguntaYESNO("", new StringBuilder().insert(5 >> 3, "").append(fechamentoOrigem.getCodigo())
			.append("").append(fechamentoDestino.getCodigo())
			.toString(), 5 >> 2) != 0) {
			setOk((3 & 4) != 0);
			return;
		}

		gravarTransferencia();
	}

	private void gravarTransferencia() throws UnicoMensagemUsuarioException {
		// The transfer runs inside one transaction, and commit is reached only if
		// transferirOperacoes returns without throwing.
		ConnectionSql.inicioTransacao();
		FechamentoPdvCommonRN.getInstance()
			.transferirOperacoes(Contexto.getInstance().getSessao(), fechamentoOrigem, fechamentoDestino, ids);
		ConnectionSql.commit();
	}
}
