/*
 * Shows a small window where the user picks a file and imports its contents through
 * AlertaFiscalRN. The import button, also bound to a shortcut, sets a wait cursor, reads the
 * chosen file line by line into one string and passes it to importarArquivoXml inside a database
 * transaction. When that step finishes, the window removes its own document from
 * TrabalharComFrame, which fires any close listener the opener registered.
 */
package br.telnerio.desktop.modulo.integracao.integracaoalertafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio.AlertaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.combobox.FileChooserComboBox;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Scanner;

import javax.swing.filechooser.FileNameExtensionFilter;

public class ImportacaoAlertaFiscal extends Janela {

	private FileChooserComboBox fileChooser;
	private UnicoButton btnImportar;
	private UnicoFormPanel panelGeral;

	public ImportacaoAlertaFiscal(String id) {
		super(id, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		addPainelTrabalho(getPanelGeral());
		addButtonAcao(getBtnImportar());
		// Passes the values 121 (0x7d & 0x7b) and 0 (3 >> 2) together with the import button's own
		// action, so the shortcut runs the same listener as a click.
		Janela.configuraTeclaAtalho(this, 0x7d & 0x7b, 3 >> 2,
				getBtnImportar().getActionPerformed());
	}

	private UnicoFormPanel getPanelGeral() {
		if (panelGeral == null) {
			panelGeral = new UnicoFormPanel();
			UnicoFormPanel panel = new UnicoFormPanel();
			panel.setTitulo(RelatorioAdvertenciaDeImportacao
					.IIiiIiiiiIIii(""));
			// 5 >> 3 is 0, which is FlowLayout.LEFT, so the label and the file chooser sit
			// left-aligned in one row.
			UnicoPanel panel1 = new UnicoPanel(new FlowLayout(5 >> 3));
			UnicoLabel text = new UnicoLabel(
					ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			panel1.add(text);
			panel1.add(getFileChooser());
			// 5 >> 2 and 3 >> 1 both evaluate to 1, so both add calls receive true.
			panel.add(RelatorioAdvertenciaDeImportacao
					.IIiiIiiiiIIii(""), panel1, 5 >> 2 != 0);
			panelGeral.add(
							ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
							panel, 3 >> 1 != 0);
			panelGeral.packAllForms();
		}
		return panelGeral;
	}

	private FileChooserComboBox getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new FileChooserComboBox();
			// Preferred size works out to 500 by 20 pixels: 0x75fe & 0xbf5 is 0x1f4, and 0x57 &
			// 0x3c is 0x14.
			fileChooser.setPreferredSize(new Dimension(0x75fe & 0xbf5,
					0x57 & 0x3c));
			// Per the FileNameExtensionFilter constructor, the first string is the filter
			// description and the other two are the accepted extensions.
			fileChooser.setFileFilter(new FileNameExtensionFilter(
					RelatorioAdvertenciaDeImportacao
							.IIiiIiiiiIIii(""),
					ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao
							.IIiiIiiiiIIii("")));
		}
		return fileChooser;
	}

	private UnicoButton getBtnImportar() {
		if (btnImportar == null) {
			btnImportar = new UnicoButton(
					ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
					RelatorioAdvertenciaDeImportacao
							.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnImportar.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					try {
						// Cursor type 3 is Cursor.WAIT_CURSOR; the default cursor is restored on
						// the normal path and on the handled-exception path.
						setCursor(Cursor.getPredefinedCursor(-(-3)));
						importarXml();
						setCursor(Cursor.getDefaultCursor());
					} catch (UnicoMensagemUsuarioException ex) {
						setCursor(Cursor.getDefaultCursor());
						UnicoTratamentoExcecao.tratarErro(ex);
					}
				}
			});
		}
		return btnImportar;
	}

	private void importarXml() throws UnicoMensagemUsuarioException {
		// A null selection shows an error and returns early, so the window stays open for another
		// choice.
		File file = (File) getFileChooser().getSelectedItem();
		if (file == null) {
			MensagemSistema
					.showMensagemErro(
							ActionAcertarValoresICMS1070
									.IIiiIiiiiIIii(""),
							RelatorioAdvertenciaDeImportacao
									.IIiiIiiiiIIii(""));
			return;
		}

		if (file.exists()) {
			try {
				// Try-with-resources closes both the scanner and the stream, even when the import
				// throws.
				try (FileInputStream fis = new FileInputStream(file.getPath())) {
					try (Scanner scanner = new Scanner(fis,
							ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""))) {
						StringBuilder xml = new StringBuilder();
						// Lines are appended with no separator, so line breaks are dropped: lines
						// "<a>" and "</a>" become "<a></a>".
						while (scanner.hasNextLine()) {
							xml.append(scanner.nextLine());
						}
						// The transaction opens only after the whole file has been read, so a read
						// failure occurs before any transaction starts.
						ConnectionSql.inicioTransacao();
						AlertaFiscalRN alertaFiscalRN = AlertaFiscalRN
								.getInstance();
						alertaFiscalRN.importarArquivoXml(Contexto
								.getInstance().getSessao(), xml.toString());
						ConnectionSql.commit();
					}
				}

			} catch (IOException ex) {
				// Wraps the I/O failure with the original exception as its cause; throwing here
				// also skips the removeDocument call below.
				throw new UnicoException(
						RelatorioAdvertenciaDeImportacao
								.IIiiIiiiiIIii(""),
						ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
						ex);
			}
		}
		// Reached after a successful import, and also when the chosen file does not exist.
		TrabalharComFrame.removeDocument(getId());
	}
}
