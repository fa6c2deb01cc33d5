/*
 * Captures three fingerprint readings for a biometric record of type E. The reader is chosen when
 * the dialog is built, from an integer property of the current branch. On OK, the chosen hand,
 * finger and reader brand are copied to the record. A background thread then starts the reader,
 * reads three times, stores each reading in its own slot, and marks the dialog ok and disposes it.
 * Cancelling sets a flag and finalizes the reader, so errors that surface after the cancel are not
 * shown. In every case, the OK button is re-enabled and the reader is finalized.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.leitorbiometrico.LeitorBiometrico;
import br.telnerio.commons.core.leitorbiometrico.LeitorBiometricoFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.RegistroBiometria;
import br.telnerio.commons.domain.pojo.enuns.Dedo;
import br.telnerio.commons.domain.pojo.enuns.IdentificacaoMao;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JPanel;

public class BiometriaView<E extends RegistroBiometria> extends UnicoDialog {

	
	/**
	 * One reader per dialog, shared by the reading thread and by cancelarOperacao.
	 */
	private final LeitorBiometrico lb;
	private UnicoEnumComboBox<Dedo> comboDedo;
	private final E registroBiometria;
	private UnicoEnumComboBox<IdentificacaoMao> comboIdentificacaoMao;
	private UnicoLabel labelStatus;
	/**
	 * Set only by cancelarOperacao. The reading thread checks it to decide whether a failed read
	 * is reported.
	 */
	private boolean cancelado;
	
	/**
	 * The window's close control does not dispose the dialog by itself. The reader is looked up
	 * once here, from an integer property of the current branch.
	 */
	@SuppressWarnings("deprecation")
	public BiometriaView(E registroBiometria) {
		super(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		this.registroBiometria = registroBiometria;
	    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	    Filial filial = Contexto.getInstance().getFilial();
		lb = LeitorBiometricoFactory.getLeitor(PropriedadeRN.getInstance().getPropriedadeInt(filial, 683));
	}

	@Override
	protected JPanel criarContentPanel() {
		 UnicoForm formDivisao = new UnicoForm();
	        formDivisao.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""),  getComboDedo(), 50, false, true);
	        formDivisao.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getComboIdentificacaoMao(), 50, false, true);
	        UnicoPanel statusPanel = new UnicoPanel(new FlowLayout(FlowLayout.CENTER));
	        statusPanel.add(getLabelStatus());
	        statusPanel.setPreferredSize(new Dimension(0, 25));
	        
	        UnicoFormPanel panelDivisao = new UnicoFormPanel();
	        panelDivisao.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), formDivisao, true);
	        panelDivisao.add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), statusPanel, true);
	        return panelDivisao;
	}
	
	public UnicoEnumComboBox<Dedo> getComboDedo() {
		if(comboDedo == null) {
			comboDedo = new UnicoEnumComboBox<Dedo>(Dedo.class, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return comboDedo;
	}
	
	public UnicoEnumComboBox<IdentificacaoMao> getComboIdentificacaoMao() {
		if(comboIdentificacaoMao == null) {
			comboIdentificacaoMao = new UnicoEnumComboBox<IdentificacaoMao>(IdentificacaoMao.class, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return comboIdentificacaoMao;
	}
	
	/**
	 * Starts empty and is filled by the reading loop with a prefix plus the attempt number; it is
	 * shown in bold blue.
	 */
	public UnicoLabel getLabelStatus() {
		if(labelStatus == null) {
			labelStatus = new UnicoLabel("");
			labelStatus.setForeground(Color.BLUE);
			labelStatus.setComplementaTextoComSufixoForm(false);
			labelStatus.setFont(labelStatus.getFont().deriveFont(Font.BOLD));
		}
		return labelStatus;
	}
	
	@Override
	public void acaoOk() throws UnicoMensagemUsuarioException {
		registroBiometria.setIdentificacaoMao((IdentificacaoMao) getComboIdentificacaoMao().getSelectedItem());
		registroBiometria.setDedo((Dedo) getComboDedo().getSelectedItem());
		registroBiometria.setMarcaLeitor(lb.getMarca());
		
		// leitura das três impressões digitais fora da thread da interface
		new Thread(
			    () -> {
			    	// Disabling OK while reading keeps a second click from starting another
			    	// reading thread; the finally block enables it again.
			    	getBotaoOk().setEnabled(false);
			    	try {
			    		lb.iniciar();
				    	// The counter picks the slot. For example, i=1 fills setImpressaoDigital1,
				    	// i=2 fills the second slot, and i=3 falls through to the third.
				    	for (int i = 1; i <= 3; i++) {
							getLabelStatus().setText(ActionEncerrarMdfe.IIiiIiiiiIIii("") + i);
							byte[] digital = lb.lerDigital();
							if (i == 1) {
								registroBiometria.setImpressaoDigital1(digital);
							} else if (i == 2) {
								registroBiometria.setImpressaoDigital2(digital);
							} else {
								registroBiometria.setImpressaoDigital3(digital);
							}
						}
				    	// Reached only after all three reads return. An exception on any read
				    	// skips it, leaving the slots filled so far on the record.
				    	setOk(true);
				    	dispose();
					} catch (UnicoMensagemUsuarioException e) {
						// Errors that arrive after cancelarOperacao set the flag are not reported
						// to the user.
						if(!cancelado) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					} finally {
						// Runs on success, failure and cancel alike. On success this is after
						// dispose, so the reader is finalized only once all reads are done.
						getBotaoOk().setEnabled(true);
						finalizarLeitura();
						
					}
			    	
			    }, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).start();
		
	}
	
	/**
	 * Failures while finalizing are only logged, so the reading thread's finally block cannot
	 * throw from here.
	 */
	private void finalizarLeitura() {
		 try {
			lb.finalizar();
		} catch (UnicoMensagemUsuarioException e) {
			LogSistema.escreveStackTrace(Log.ERRO, e);
		}
	}
	
	@Override
	public void cancelarOperacao() throws UnicoMensagemUsuarioException {
		// The flag is set before the reader is finalized, so the reading thread already sees it if
		// its pending read ends in an exception. Unlike finalizarLeitura, this call lets a
		// finalize error propagate to the caller.
		cancelado = true;
		lb.finalizar();
	}

	/**
	 * The same instance given to the constructor, carrying the hand, finger, brand and any
	 * readings stored by acaoOk.
	 */
	public E getRegistroBiometria() {
		return registroBiometria;
	}
	
}
