/*
 * Edit form for an Entidade shown as a delivery person: six text fields in one UnicoForm, plus an
 * image panel added beside it. Each field and the image panel is created by its getter on first
 * use, so initComponents and any caller share the same instance. populaView lets the superclass
 * fill the fields, then loads the photo from the entity's own bytes or from the file path it
 * stores, and clears the panel when neither gives an image.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Cadastro dos entregadores (entidades marcadas como entregador): identificacao, contato e foto.
 */
public class EntregadorView extends UnicoFormPanel<Entidade> {

	public static final long serialVersionUID = 1L;

	private UnicoTextField txtCodigo;
	private UnicoTextField txtNome;
	private UnicoTextField txtCnpjCpf;
	private UnicoTextField txtTelefone;
	private UnicoTextField txtCelular;
	private UnicoTextField txtEmail;
	private UnicoImagePanel panelImagem;

	public EntregadorView() {
		initComponents();
	}

	private void initComponents() {
		// The code field becomes the sequence component and the name field the default one. Both
		// are the same lazily built instances that are placed in the form below.
		setComponenteSequenciador(getTxtCodigo());
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtNome(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCnpjCpf(), 20, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtTelefone(), 15, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCelular(), 15, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtEmail(), 50, true);
		setComponentDefault(getTxtNome());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, false);
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), getPanelImagem(), true);
	}

	/* a foto vem da propria entidade ou, quando guardada no servidor, do arquivo do caminho gravado */
	@Override
	public void populaView(Entidade entidade) throws UnicoMensagemUsuarioException {
		super.populaView(entidade);
		// A null entity yields no bytes, so the panel is cleared below instead of failing.
		byte[] imagem = entidade != null ? entidade.getImagem() : null;
		// The stored path is used only when the entity carries no bytes, the path is non-empty and
		// the file exists. Embedded bytes always win over the file.
		if (imagem == null && entidade != null && !Util.stringNullOrEmpty(entidade.getCaminhoImagem())
				&& new File(entidade.getCaminhoImagem()).exists()) {
			try {
				imagem = Files.readAllBytes(new File(entidade.getCaminhoImagem()).toPath());
			} catch (IOException e) {
				imagem = null;
			}
		}
		// The panel is reused from one entity to the next, so clearing on null keeps the previous
		// entity's photo from staying on screen.
		if (imagem != null) {
			getPanelImagem().setImage(imagem);
		} else {
			getPanelImagem().limparImagem();
		}
	}

	/**
	 * Every text field gets the same PainelMensagemHTML.IIiiIiiiiIIii text; only the size argument
	 * differs, for example 10 for the code and 60 for the name.
	 */
	private static UnicoTextField criarTexto(int tamanho) {
		return new UnicoTextField(tamanho, PainelMensagemHTML.IIiiIiiiiIIii(""));
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = criarTexto(10);
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = criarTexto(60);
			// Name is the only field this form marks as mandatory.
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

	public UnicoTextField getTxtCnpjCpf() {
		if (txtCnpjCpf == null) {
			txtCnpjCpf = criarTexto(18);
		}
		return txtCnpjCpf;
	}

	public UnicoTextField getTxtTelefone() {
		if (txtTelefone == null) {
			txtTelefone = criarTexto(15);
		}
		return txtTelefone;
	}

	public UnicoTextField getTxtCelular() {
		if (txtCelular == null) {
			txtCelular = criarTexto(15);
		}
		return txtCelular;
	}

	public UnicoTextField getTxtEmail() {
		if (txtEmail == null) {
			txtEmail = criarTexto(60);
		}
		return txtEmail;
	}

	public UnicoImagePanel getPanelImagem() {
		if (panelImagem == null) {
			panelImagem = new UnicoImagePanel();
		}
		return panelImagem;
	}
}
