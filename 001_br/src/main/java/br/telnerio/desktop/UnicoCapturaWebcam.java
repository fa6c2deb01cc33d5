package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamPanel;
import com.github.sarxos.webcam.WebcamResolution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Dialogo de captura de imagem pela webcam
 */
@SuppressFBWarnings(value = "SE_BAD_FIELD_STORE", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class UnicoCapturaWebcam extends UnicoDialog {

	public static final long serialVersionUID = 2715261783664316958L;

	private Image imagem;
	private Webcam webCam;
	
	/**
	 * Construtor do dialogo
	 */
	public UnicoCapturaWebcam() {
		super(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getBotaoOk().setText(GeraDocumentacao.IIiiIiiiiIIii(""));
		getBotaoOk().setIcone(IconesFactory.Botoes.CAPTURAWEBCAM);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected JPanel criarContentPanel() {
		this.webCam = Webcam.getDefault();
		WebcamPanel webCamPanel = null;
		if(this.webCam != null) {
			// Utiliza a ultima resolucao da lista disponivel para o dispositivo.
			Dimension[] resolutions = this.webCam.getViewSizes();
			if(!Util.arrayNullOrEmpty(resolutions)) {
				this.webCam.setViewSize(resolutions[resolutions.length - 1]);
			} else {
				// se nao conseguir obter a resolucao vamos adotar por padrao o tamanho VGA
				setSize(WebcamResolution.VGA.getSize());
			}
			
			webCamPanel = new WebcamPanel(webCam);
			webCamPanel.setFillArea(true);
		} else {
			// Nenhuma webcam disponivel: exibe mensagem de erro.
			MensagemSistema.showMensagemErro(
					UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					GeraDocumentacao.IIiiIiiiiIIii(""));
		}
		return webCamPanel;
	}
	
	// nao grava nada no banco de dados
	/*
	 * {@inheritDoc}
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		if(webCam != null) {
			this.imagem = webCam.getImage();
		}
	}

	/*
	 * {@inheritDoc}
	 */
	@Override
	public void setVisible(boolean visivel) {
		super.setVisible(visivel && this.webCam != null);
	}
	
	/*
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		if(this.webCam != null) {
			this.webCam.close();
		}
		super.dispose();
	}
	
	/**
	 * Retorna a Imagem capturada
	 * @return Imagem capturada
	 */
	public Image getImagem() {
		return this.imagem;
	}
}
