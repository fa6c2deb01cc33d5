/*
 * Builds the edit panel for a certificate record and keeps the certificate file's raw bytes next
 * to the bound fields. The bytes live in certificado. populaView fills them from the record's
 * binary. escolherArquivo replaces them with a file the user picks and shows that file's path.
 * limpar empties them together with the path, password and library directory fields. Every
 * component is made on first use by its getter, and initComponents calls those getters once to
 * hand the components to the form. The type combo gets a focus listener built with this view.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFileChooser;

/**
 * Painel de edicao do certificado digital: o A1 e lido de um arquivo, o A3 usa a biblioteca do dispositivo.
 */
public class CertificadoView extends UnicoFormPanel<Certificado> {

	public static final long serialVersionUID = 1L;

	/**
	 * Package-private and created lazily in getCmbTipo, so code outside this class must not read
	 * the field before initComponents has run.
	 */
	UnicoEnumComboBox<TipoCertificado> cmbTipo;

	private UnicoTextField txtDescricao;
	private UnicoTextField txtAlias;
	private UnicoPasswordField txtSenha;
	private UnicoTextField txtArquivo;
	private UnicoButton btnArquivo;
	private UnicoTextField txtDiretorioDLL;

	/**
	 * Raw file content, not bound to any form field, so it is kept here and read through
	 * getCertificado. It stays null until a file is read or a record carrying a binary is shown.
	 */
	private byte[] certificado;

	public CertificadoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		// Each getter builds its component on the first call, so these calls both create the
		// fields and hand them to the form in this order.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getCmbTipo(), 20, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtAlias(), 40, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtSenha(), 25, true);
		form.addFormComponente(null, WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtArquivo(), 50, false);
		form.addFormComponente(null, "", getBtnArquivo(), 10, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getTxtDiretorioDLL(), 50, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoEnumComboBox<TipoCertificado> getCmbTipo() {
		if (cmbTipo == null) {
			cmbTipo = new UnicoEnumComboBox<>(TipoCertificado.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
			// The listener is given this view, through which it can reach package members such as
			// limpar and cmbTipo.
			cmbTipo.addFocusListener(new TipoCertificadoFocusAdapter(this));
		}
		return cmbTipo;
	}

	private UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return txtDescricao;
	}

	public UnicoTextField getTxtAlias() {
		if (txtAlias == null) {
			txtAlias = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return txtAlias;
	}

	private UnicoPasswordField getTxtSenha() {
		if (txtSenha == null) {
			txtSenha = new UnicoPasswordField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return txtSenha;
	}

	private UnicoTextField getTxtArquivo() {
		if (txtArquivo == null) {
			txtArquivo = new UnicoTextField(255, WindowListenerBuilder.IIiiIiiiiIIii(""));
			// Read-only, so the shown path can only change through escolherArquivo, which writes
			// it in the same step as the bytes.
			txtArquivo.setEditable(false);
		}
		return txtArquivo;
	}

	private UnicoButton getBtnArquivo() {
		if (btnArquivo == null) {
			btnArquivo = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
			btnArquivo.addActionListener(e -> escolherArquivo());
		}
		return btnArquivo;
	}

	private UnicoTextField getTxtDiretorioDLL() {
		if (txtDiretorioDLL == null) {
			txtDiretorioDLL = new UnicoTextField(255, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return txtDiretorioDLL;
	}

	/**
	 * Le o arquivo do certificado A1 escolhido pelo usuario.
	 */
	private void escolherArquivo() {
		JFileChooser chooser = new JFileChooser();
		// Cancelling or closing the dialog leaves both certificado and the path field as they
		// were.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File arquivo = chooser.getSelectedFile();
			try {
				// readAllBytes throws before the assignment. On an IOException neither the bytes
				// nor the path change, so the field and the array still describe the same earlier
				// file.
				certificado = Files.readAllBytes(arquivo.toPath());
				getTxtArquivo().setText(arquivo.getAbsolutePath());
			} catch (IOException e) {
				// The failure is wrapped with the IOException's message and passed to the shared
				// error handler. Nothing is rethrown, so the panel stays open.
				UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(WindowListenerBuilder.IIiiIiiiiIIii(""), e.getMessage(), e));
			}
		}
	}

	/**
	 * @return o conteudo do arquivo do certificado A1 lido, ou o ja gravado
	 */
	public byte[] getCertificado() {
		// Returns the field itself, so this is null when no file was chosen and the shown record
		// had no binary.
		return certificado;
	}

	/**
	 * Limpa os dados que dependem do tipo do certificado.
	 */
	void limpar() {
		// Clearing the bytes and the path together keeps them consistent; the password and library
		// directory are cleared in the same call.
		certificado = null;
		getTxtArquivo().setText("");
		getTxtSenha().setText("");
		getTxtDiretorioDLL().setText("");
	}

	@Override
	public void populaView(Certificado objeto) throws UnicoMensagemUsuarioException {
		super.populaView(objeto);
		// Runs after the superclass has filled the bound fields. A null record also sets the bytes
		// to null, so a stale file never survives a switch to an empty record.
		certificado = objeto != null ? objeto.getBinario() : null;
	}
}
