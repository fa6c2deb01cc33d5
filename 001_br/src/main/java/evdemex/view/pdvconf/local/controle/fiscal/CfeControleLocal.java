/*
 * Loads and saves the serial port chosen for SAT/MFE emission through the local configuration
 * model that FiscalControleLocal also uses, and wires the panel's buttons to actions. Selecting
 * brand MarcaSat.OUTROS, or having the MFE model combo enabled, switches input from the serial
 * port to a DLL path. That path can be picked with a file dialog or auto-detected. The signature
 * button builds an AC signature from the session branch's CNPJ and company name and writes it into
 * the panel.
 */
package evdemex.view.pdvconf.local.controle.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogTrackerSpring;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.servidor.sat.DLLMfeHelper;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.fiscal.FiscalCfePanelLocal;

public class CfeControleLocal extends PanelControle<FiscalCfePanelLocal>{
	
	/**
	 * Same model instance FiscalControleLocal holds, passed in from its constructor, so both write
	 * properties into one shared store.
	 */
	private final PdvConfLocalModel model;
	
	public CfeControleLocal(PdvConfLocalModel model, FiscalCfePanelLocal panel) {
		super(panel);
		this.model = model;
	}

	@Override
	protected void inicializarPropriedades() {
		// Selects the combo item equal to the stored string; for a non-editable JComboBox a value
		// not in its list leaves the selection unchanged.
		panel.getCmbPortaSerial().setSelectedItem(model.getString(AtualizacaoBase.IIiiIiiiiIIii("")));
	}
	
	@Override
	protected void registrarListeners() {
		// Item listeners fire for both the deselected and the selected item, so this runs twice
		// per change; that is harmless because it recomputes from current state.
		panel.getCmbMarcaSat().addItemListener(_event -> enableComponentesDll());
		panel.getBtnEscolherDLL().addActionListener(_event -> escolherDll());
		panel.getBtnAssinatura().addActionListener(_event -> gerarAssinatura());
		panel.getBotaoDetectarDLLMfe().addActionListener(_event -> detectarDllMfe());
	}
	
	@Override
	protected void executarListener() {
		// Runs the same enabling logic without a user event so the enabled state matches the
		// values set by the parent tab.
		enableComponentesDll();
	}

	@Override
	public void gravarPropriedades() {
		model.setProp(ChamadaMenu.IIiiIiiiiIIii(""), (String)panel.getCmbPortaSerial().getSelectedItem());
	}
	
	/**
	 * Depends on FiscalControleLocal having already set the MFE model combo's enabled state, which
	 * it does before running sub-controller listeners. Example: brand OUTROS under SAT enables the
	 * DLL field and button and disables the serial port; SAT with another brand does the reverse.
	 */
	private void enableComponentesDll() {
		final boolean enableDll = (panel.getCmbMarcaSat().getSelectedItem() == MarcaSat.OUTROS) || 
													panel.getCmbModeloMFE().isEnabled();
		panel.getTxtCaminhoDll().setEnabled(enableDll);
		panel.getBtnEscolherDLL().setEnabled(enableDll);
		panel.getCmbPortaSerial().setEnabled(!enableDll);
	}
	
	private void escolherDll() {
		FileNameExtensionFilter filter = new FileNameExtensionFilter(AtualizacaoBase.IIiiIiiiiIIii(""), new String[] { 
																													ChamadaMenu.IIiiIiiiiIIii("") });
		escolherArquivo(filter, panel.getTxtCaminhoDll());
	}
		
	private void escolherArquivo(FileNameExtensionFilter filtro, UnicoTextField txtCaminho) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(filtro);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setCurrentDirectory(new File(Util.getDiretorioAplicacao()));
		// With a null parent the dialog has no owner window; only an approved choice overwrites
		// the text, so cancelling keeps the previous path.
		final int opcaoSelecionada = chooser.showOpenDialog(null);
		if (opcaoSelecionada == JFileChooser.APPROVE_OPTION) {
			txtCaminho.setText(chooser.getSelectedFile().toString());
		}
	}
	
	private void gerarAssinatura() {
		Filial f = Contexto.getInstance().getSessao().getFilial();
		// The CNPJ has its mask removed and the company name its accents stripped before both go
		// to the signature generator.
		String CNPJ = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(f.getCnpj());
		String razaoSocial = Util.removerAcentos(f.getRazaoSocialCompleta());
		
		try{
			String assinatura = new LogTrackerSpring().gerarAssinaturaACSAT(CNPJ, razaoSocial);
			// A null signature is turned into a user-message exception so it reaches the same
			// warning path as failures raised by the generator.
			if(assinatura == null){
				throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""), 
						ChamadaMenu.IIiiIiiiiIIii(""));
			}
			panel.getTxtAssinaturaAC().setText(assinatura);
		} catch (UnicoMensagemUsuarioException e) {
			MensagemSistema.showMensagemAtencao(e.getCodigoErro(), e.getMessage(), e.getIdentificadorMensagem());
		}
	}
	
	private void detectarDllMfe() {
		String dllMfe = DLLMfeHelper.detectarDll();
		// A null or empty detection result leaves the current DLL path untouched and shows a
		// warning instead.
		if (!Util.stringNullOrEmpty(dllMfe)) {
			panel.getTxtCaminhoDll().setText(dllMfe);
		}
		else {
			MensagemSistema.showMensagemAtencao(AtualizacaoBase.IIiiIiiiiIIii(""), 
																					ChamadaMenu.IIiiIiiiiIIii(""));
		}
	}
	
}
