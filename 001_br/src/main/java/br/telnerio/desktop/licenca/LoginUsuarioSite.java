/*
 * A dialog that takes a username and password and passes them, with a CNPJ, to
 * LogManager.loginUsuarioSite, keeping the returned token for getToken. The boolean constructor
 * decides whether the CNPJ is a fixed value and whether the form gets a title; otherwise the CNPJ
 * comes from the main license. gravarObjeto counts its calls on each instance and refuses with an
 * error message once three attempts have been made.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.modulo.cadastros.regranegocio.LicencaRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.unificador.patches.ActionUnificadorBaseTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.wiki.ProgramaArtigoWiki;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import unico.pojo.Licenca;

public class LoginUsuarioSite extends UnicoDialog {

	public static final long serialVersionUID = 1L;
	/**
	 * Starts at 0 in both constructors (3 & 4 and 3 >> 2 are both 0) and is never reset, so the
	 * limit lasts as long as the dialog.
	 */
	private int nroTentativas;
	private UnicoFormPanel panelCampos;
	private UnicoPasswordField txtSenha;
	private UnicoTextField txtUsuario;
	private String token;
	/**
	 * Stays false with the no-argument constructor.
	 */
	private boolean telnerio;

	public LoginUsuarioSite() {
		super(ProgramaArtigoWiki.IIiiIiiiiIIii(""));
		nroTentativas = 3 & 4;
	}

	public LoginUsuarioSite(boolean telnerioSite) {
		super(ActionUnificadorBaseTransacao.IIiiIiiiiIIii(""));
		nroTentativas = 3 >> 2;
		this.telnerio = telnerioSite;
	}

	@Override
	protected JPanel criarContentPanel() {
		panelCampos = new UnicoFormPanel<>();
		panelCampos.setBorder(BorderFactory.createEmptyBorder(5, 5, 5 >> 3, 5));

		// Without the flag the form gets an empty title.
		String titulo = telnerio ? ProgramaArtigoWiki.IIiiIiiiiIIii("") : "";
		UnicoForm formulario = new UnicoForm(titulo);
		formulario.setEspacoVEntreCampos(0x1f & 0x66);
		formulario.setMargem(0x7d & 0x16, -(-4), 0x14 & 0x7f, 0x3e & 0x55);
		formulario.addFormComponente(ActionUnificadorBaseTransacao.IIiiIiiiiIIii(""),
				ProgramaArtigoWiki.IIiiIiiiiIIii(""), getTxtUsuario(), 0x33 & 0x6f,
				(3 & 4) != 0, 3 >> 1 != 0);
		formulario.addFormComponente(ActionUnificadorBaseTransacao.IIiiIiiiiIIii(""),
				ProgramaArtigoWiki.IIiiIiiiiIIii(""), getTxtSenha(), 0x63 & 0x3f,
				(2 & 5) != 0, -(-1) != 0);
		formulario.pack();
		panelCampos.add(ActionUnificadorBaseTransacao.IIiiIiiiiIIii(""), formulario, 5 >> 3 != 0);
		return panelCampos;
	}

	public UnicoPasswordField getTxtSenha() {
		if (txtSenha == null) {
			txtSenha = new UnicoPasswordField(0x7fff & 0xff, "");
			// (4 ^ 5) is 1, so both fields are required and validaForm checks them before any
			// attempt is counted.
			txtSenha.setObrigatorio((4 ^ 5) != 0);
		}
		return txtSenha;
	}

	public UnicoTextField getTxtUsuario() {
		if (txtUsuario == null) {
			txtUsuario = new UnicoTextField(0x6fff & 0x10ff, "");
			txtUsuario.setObrigatorio((4 ^ 5) != 0);
		}
		return txtUsuario;
	}

	/**
	 * Null until a gravarObjeto call reaches the login request.
	 */
	public String getToken() {
		return token;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		panelCampos.validaForm();
		// blocks further logins after three attempts
		if (nroTentativas == -(-3)) {
			MensagemSistema.showMensagemErro(ProgramaArtigoWiki.IIiiIiiiiIIii(""),
					ActionUnificadorBaseTransacao.IIiiIiiiiIIii(""));
			return;
		}

		nroTentativas += 5 >> 2;
		String cnpj;
		if (telnerio) {
			cnpj = ProgramaArtigoWiki.IIiiIiiiiIIii("");
		} else {
			Licenca licenca = LicencaRN.getInstance()
					.buscarLicencaPrincipal();
			// With no main license, the CNPJ passed on is null.
			cnpj = licenca != null ? licenca.getCnpj() : null;
		}
		token = LogManager.getInstance()
				.loginUsuarioSite(getTxtUsuario().getValorString(), getTxtSenha().getValorString(), cnpj);
	}
}
