package br.telnerio.desktop.util;

import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import java.awt.Image;

import javax.swing.JFrame;

/**
 * Navegador para página externa.
 * 
 */
public class ExternalOAuth2LoginNavigator extends JFrame {

	@FunctionalInterface
	public interface CallbackLoaded {
		void onCallbackLoaded();
	}

	private static final String CALLBACK_URL = "https://portal.example/login-external-oauth2-success.html";

	/**
	 * Instancia uma nova external page login.
	 *
	 * @param titulo o titulo
	 * @param url    the url
	 * @param callbackLoaded handler para ser chamado quando o login for concluido
	 */
	public ExternalOAuth2LoginNavigator(String titulo, String url, CallbackLoaded callbackLoaded) {
		super(titulo);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		final Image image = new TemaDefault().getIcone().getImage();
		setIconImage(image);

		setSize(600, 800);
		setLocationRelativeTo(null);

		UnicoFXPanelWebView pagina = new UnicoFXPanelWebView(url);
		pagina.setUnicoFxWebViewListener(urlCarregada -> {
			if (CALLBACK_URL.equals(urlCarregada)) {
				callbackLoaded.onCallbackLoaded();
				dispose();
			}
		});

		this.add(pagina, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
	}
}
