/*
 * Posts an XML string as form data to a remote endpoint with Jsoup, picks one container element
 * out of the HTML reply, sets one attribute on elements inside it, filters the markup through a
 * whitelist and shows the result in a Swing dialog. validar is the only entry point and keeps no
 * state between calls, since every request is built fresh. IIiiIiiiiIIii maps a string to another
 * of the same length, using the calling method and class as its key.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

public class ValidadorXmlNfe {

	/**
	 * Private constructor blocks instantiation, so the class is used only through its static
	 * methods.
	 */
	private ValidadorXmlNfe() {
		super();
	}

	private static final String URL = "";

	/**
	 * Envia o xml para validação e exibe o resultado validado em uma janela.
	 * 
	 * @param xml
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void validar(String xml) throws UnicoMensagemUsuarioException {
		String dados;
		try {
			// Sends the XML as one form field in a POST with four extra headers and parses the
			// reply as HTML; connection and HTTP failures arrive as IOException and become a
			// user-facing exception in the catch below.
			Document doc = Jsoup.connect(URL).header(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""))
					.header(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""))
					.header(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""))
					.header(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "")
					.data(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), xml).post();
			Element rsContainer = doc.getElementsByClass(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""))
					.first();
			// A reply without the expected container becomes a user message instead of a
			// NullPointerException on the next statement.
			if (rsContainer == null) {
				throw new UnicoMensagemUsuarioException(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			}
			// attr on an Elements list sets the value on every matching element inside the
			// container, not just the first.
			rsContainer.getElementsByClass(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")).attr(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

			String html = rsContainer.toString();

			// Whitelist.basic plus one extra attribute on one tag decides what survives
			// Jsoup.clean, so any other markup in the reply is stripped before it reaches the text
			// pane.
			Whitelist whitelist = Whitelist.basic();
			String tag = ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("");
			String[] atributos = { ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") };
			whitelist.addAttributes(tag, atributos);
			dados = Jsoup.clean(html, whitelist);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), e);
		}

		// dados is assigned exactly once in the try block, which lets the anonymous dialog read it
		// when it builds its content panel.
		UnicoDialog dialogRetorno = new UnicoDialog(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")) {
			@Override
			protected JPanel criarContentPanel() {
				JTextPane jta_VisualizarXML = new JTextPane();
				// The content type is set before setText so the pane parses the cleaned markup
				// under that type rather than as plain text.
				jta_VisualizarXML.setContentType(ConfiguracaoVendas.IIiiIiiiiIIii(""));
				jta_VisualizarXML.setText(dados);
				JPanel jp_VisualizarXML = new JPanel(new BorderLayout());
				jp_VisualizarXML.add(new JScrollPane(jta_VisualizarXML), FilialItem.IIiiIiiiiIIii(""));
				return jp_VisualizarXML;
			}
		};
		// The dialog gets a fixed 800 by 400 size and is centered on screen, because null is
		// passed to setLocationRelativeTo, before it is shown.
		dialogRetorno.setSize(new Dimension(800, 400));
		dialogRetorno.setLocationRelativeTo(null);
		dialogRetorno.setVisible(true);
	}

	@SuppressWarnings({ "javadoc", "restriction" })
	public static String IIiiIiiiiIIii(Object in) {
		String st = (String) in;
		// a chave é formada pelo método e pela classe que chamam o decodificador
		StackTraceElement[] stack = (new LinkageError()).getStackTrace();
		StackTraceElement stackTraceElement = stack[1];
		String chave = new StringBuffer(stackTraceElement.getMethodName()).append(stackTraceElement.getClassName()).toString();

		// The input is walked from its last character backwards in pairs. The first character of
		// each pair is XORed with the current key character and 0x45, the second with the same key
		// character and 0x5E, then the key index steps back one and wraps to the key's end. The
		// output therefore depends on the caller, so moving a call into another method or class
		// changes its result.
		int inicioChave = chave.length() - 1;
		int j = inicioChave;
		char[] a = new char[st.length()];
		int i = st.length() - 1;
		while (i >= 0) {
			a[i] = (char) (0x45 ^ (st.charAt(i) ^ chave.charAt(j)));
			i--;
			if (i < 0) {
				break;
			}
			a[i] = (char) (0x5E ^ (st.charAt(i) ^ chave.charAt(j)));
			i--;
			j--;
			if (j < 0) {
				j = inicioChave;
			}
		}
		return new String(a);

	}

}
