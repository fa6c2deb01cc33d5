/*
 * Lets the user edit one freight-payment event belonging to a single manifest, with an option to
 * save and send it in one step. Every object saved gets this window's manifest id. An insert (modo
 * 0) also gets the current date as emission date and the NORMAL status before the base save runs.
 * The extra button sets gravarETransmitir and starts the base save check. After a save in mode 0
 * or 1, depoisGravar sends the saved event through MdfeManagerView while that flag is set, and
 * tratarExcecaoAoGravar clears the flag when a save fails.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusEventoPagamentoFrete;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoEventoPagFrete;
import br.telnerio.commons.domain.regranegocio.ManifestoEventoPagFreteCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public class EventoPagamentoFreteMdfeTransacao extends JanelaTransacao<EventoPagamentoFreteMdfeView> {
	public static final long serialVersionUID = -1L;

	/**
	 * Manifest the events belong to, fixed at construction and copied onto every object in
	 * gravarObjeto.
	 */
	private Long idManifesto;
	private UnicoButton btnGravarETransmitir;
	/**
	 * Set only by the button listener and cleared only in tratarExcecaoAoGravar; depoisGravar
	 * reads it to decide whether to transmit.
	 */
	private boolean gravarETransmitir;
	
	public EventoPagamentoFreteMdfeTransacao(String nomeJanela, String tipoJanela, Long idManifesto) {
		super(nomeJanela, tipoJanela);
	
		setFormPanel(new EventoPagamentoFreteMdfeView());
		setRegraNegocio(ManifestoEventoPagFreteCommonRN.getInstance());
		
		this.idManifesto = idManifesto;
		
		// Calling the getter here builds the button and its Ctrl+F10 shortcut when the window is
		// created.
		this.addButtonAcao(getBtnGravarETransmitir());
	}

	/**
	 * The manifest id is set in every mode, but emission date and status only on insert (modo 0),
	 * so other modes leave those fields as they are on the object.
	 */
	@Override
	protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		((ManifestoEventoPagFrete) objeto).setIdManifesto(this.idManifesto);
		
		// modo 0: inclusao
		if (modo == 0) {
			((ManifestoEventoPagFrete) objeto).setEmissao(DataHoraFactory.getData());
			((ManifestoEventoPagFrete) objeto).setStatus(StatusEventoPagamentoFrete.NORMAL);
		}
		
		super.gravarObjeto(modo, objeto, sessao);
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		
		// Transmission needs both the flag and mode 0 or 1, and uses the id of getObjetoGravado,
		// the object the base save has just stored.
		if (gravarETransmitir && (this.getModo() == 0 || this.getModo() == 1)) {
			MdfeManagerView.getInstance().enviarEventoPagamentoFrete(this.getObjetoGravado().getId());
			
			MensagemSistema.showMensagemInformacao(VendasDAO.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		}
	}
	
	@Override
	protected void eventoDepoisDeAbrirJanela() {
		super.eventoDepoisDeAbrirJanela();
		// Save-and-transmit is offered only in modes 0 and 1, the same modes depoisGravar accepts.
		this.getBtnGravarETransmitir().setEnabled(this.getModo() == 0 || this.getModo() == 1);
		
		if (this.getModo() == 4) {
			// In mode 4 the three payment tables are enabled through invokeLater, so this runs on
			// the event thread after the current opening event has been handled.
			SwingUtilities.invokeLater(() -> {
				((EventoPagamentoFreteMdfeView) this.getFormPanel()).getPanelPagamentoFrete().getCadastroInfoPagFrete().getTable().setEnabled(true);
				((EventoPagamentoFreteMdfeView) this.getFormPanel()).getPanelPagamentoFrete().getCadastroInfoPagPrazoFrete().getTable().setEnabled(true);
				((EventoPagamentoFreteMdfeView) this.getFormPanel()).getPanelPagamentoFrete().getCadastroComponentePagFrete().getTable().setEnabled(true);
			});
		}
	}
	
	public UnicoButton getBtnGravarETransmitir() {
		if (btnGravarETransmitir == null) {
			btnGravarETransmitir = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnGravarETransmitir.setNomeAcao(VendasDAO.IIiiIiiiiIIii(""));
			// The flag must be set before chamarVerificaGravar, because depoisGravar reads it
			// during that save.
			btnGravarETransmitir.addActionListener((e) -> {
				gravarETransmitir = true;
				chamarVerificaGravar();
			});
			
			configuraTeclaAtalho(KeyEvent.VK_F10, InputEvent.CTRL_DOWN_MASK, btnGravarETransmitir.getActionPerformed());			
		}
		return btnGravarETransmitir;
	}
	
	@Override
	protected void tratarExcecaoAoGravar() {
		super.tratarExcecaoAoGravar();
		
		// Cleared after a failed save so that a later plain save does not transmit.
		gravarETransmitir = false;
	}
}
