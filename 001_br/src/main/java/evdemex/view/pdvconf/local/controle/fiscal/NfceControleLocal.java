/*
 * Handles the station's NFC-e certificate choice without reading or writing model properties. The
 * certificate type combo enables DLL discovery only for A3, and the choose and clear buttons for
 * A3 and MSCAPI. A3 certificates come from a chosen file or an auto-discovered DLL and need a
 * password. MSCAPI certificates load from the Windows repository. Both paths first install a
 * callback that shows a window for picking among aliases, then fill the path, password and alias
 * fields.
 */
package evdemex.view.pdvconf.local.controle.fiscal;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.DadosCertificado;
import br.telnerio.commons.core.documentosfiscais.util.BuscarDLLA3;
import br.telnerio.commons.core.documentosfiscais.util.DadosCertificadoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCertificadoNfe;
import br.telnerio.commons.eventos.EventosCommons;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.uniconfe2.JanelaEscolherCertificado;
import br.telnerio.desktop.util.SenhaDialog;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.fiscal.FiscalNfcePanelLocal;

public class NfceControleLocal extends PanelControle<FiscalNfcePanelLocal>{

	public NfceControleLocal(FiscalNfcePanelLocal panel) {
		super(panel);
	}
	
	@Override
	protected void registrarListeners() {
		panel.getCmbTipoCertificado().addItemListener(_event -> tipoCertificadoListener());
		panel.getBtnDescobrirDll().addActionListener(_event -> descobrirDll());
		panel.getBtnCertificado().addActionListener(_event -> escolherCertificado());
		panel.getBtnLimparCertificado().addActionListener(_event -> limparCertificadoEstacao());
	}
	
	@Override
	protected void executarListener() {
		tipoCertificadoListener();
	}
	
	private void tipoCertificadoListener() {
		// Example: A3 enables all three buttons; MSCAPI enables choose and clear but not DLL
		// discovery; any other type disables all three.
		final int isCertficadoA3 = panel.getCmbTipoCertificado().getSelectedItem() == TipoCertificadoNfe.A3 ? 
																																				1 : 0;
		final int isCertificadoCAPI = panel.getCmbTipoCertificado().getSelectedItem() == TipoCertificadoNfe.MSCAPI ? 
																																				1 : 0;
		panel.getBtnDescobrirDll().setEnabled(isCertficadoA3 != 0);
		panel.getBtnCertificado().setEnabled(isCertficadoA3 != 0 || isCertificadoCAPI != 0);
		panel.getBtnLimparCertificado().setEnabled(isCertficadoA3 != 0 || isCertificadoCAPI != 0);
	}
	
	private void descobrirDll() {
		// The discovered DLL is loaded as the A3 file exactly as if the user had picked it
		// manually.
		final String caminhoDll = BuscarDLLA3.getDll();
		if(Util.stringNullOrEmpty(caminhoDll)){
			MensagemSistema.showMensagemInformacao(Desconto.IIiiIiiiiIIii(""), 
																						ShortCutUtil.IIiiIiiiiIIii(""));
		} else {
			carregarCertificadoA3(new File(caminhoDll));
		}
	}
	
	private void escolherCertificado() {
		// Any type other than MSCAPI takes the A3 path, but the button is only enabled for A3 or
		// MSCAPI.
		final boolean isCertificadoCAPI =  panel.getCmbTipoCertificado().getSelectedItem() == TipoCertificadoNfe.MSCAPI;
		if(isCertificadoCAPI){
			this.escolherCertificadoRepositorioWindows();
		} else {
			this.escolherCertificadoA3();			
		}
	}
	
	private void escolherCertificadoA3() {
		File caminhoArquivo;
		FileNameExtensionFilter filtro = 
				new FileNameExtensionFilter(Desconto.IIiiIiiiiIIii(""), 
																																	new String[] {ShortCutUtil.IIiiIiiiiIIii("") });
		// Cancelling the dialog returns null and aborts before any password prompt.
		if((caminhoArquivo = escolherArquivo(filtro)) == null)
			return;
		carregarCertificadoA3(caminhoArquivo);
	}
	
	private void limparCertificadoEstacao() {
		panel.getCmbTipoCertificado().setValor(null);
		panel.getTxtAlias().setText("");
		panel.getTxtSenha().setText("");
		panel.getTxtCaminho().setText("");
	}
	
	private void carregarCertificadoA3(final File arquivo) {
		final String senha;
		// An empty or cancelled password aborts with all fields unchanged.
		if (Util.stringNullOrEmpty(senha = SenhaDialog.getSenha())) {
			return;
		}
		final String caminho = arquivo.toString();
		try {
			// The alias-choice callback is installed on the shared EventosCommons instance before
			// loading, replacing any earlier one, so a multi-alias certificate can prompt the
			// user.
			registrarEscolhaCertificado();
			DadosCertificado certificado = DadosCertificadoUtil.recarregarCertificadoA3(caminho, senha);
			// Fields are filled only after a successful load; on an exception they keep their
			// previous values and the error is handled by UnicoTratamentoExcecao.
			panel.getTxtCaminho().setText(caminho);
			panel.getTxtSenha().setValor(senha);
			this.panel.getTxtAlias().setText(certificado.getAlias());
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
	
	private void escolherCertificadoRepositorioWindows() {
		try {
			registrarEscolhaCertificado();
			// The repository needs no file or password, so nulls are passed and the path and
			// password fields are cleared to avoid keeping stale A3 values.
			DadosCertificado certificado = DadosCertificadoUtil.carregarCertificado(TipoCertificado.MSCAPI, 
																																													null, null, null, null);
			panel.getTxtCaminho().setText("");
			panel.getTxtSenha().setText("");
			this.panel.getTxtAlias().setText(certificado.getAlias());			
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}	
	}
	
	private void registrarEscolhaCertificado() {
		// Receives the alias list and returns whatever getRetorno holds once setVisible returns.
		EventosCommons.getInstance().setListaCertificadoInterface((aliasList) -> {
			final JanelaEscolherCertificado janela = new JanelaEscolherCertificado(aliasList);
			janela.setVisible(true);
			return janela.getRetorno();
		});
	}
	
	/**
	 * Unlike the SAT/MFE version, this returns the file rather than writing a field, and returns
	 * null when the user does not approve.
	 */
	private File escolherArquivo(FileNameExtensionFilter filtro) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(filtro);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setCurrentDirectory(new File(Util.getDiretorioAplicacao()));
		final int opcaoSelecionada = chooser.showOpenDialog(null);
		if (opcaoSelecionada != JFileChooser.APPROVE_OPTION) 
			return null;
		return chooser.getSelectedFile();
	}
}
