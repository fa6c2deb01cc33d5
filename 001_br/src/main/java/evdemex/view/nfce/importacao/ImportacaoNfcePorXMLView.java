/*
 * Builds a panel where the user picks a folder, sets whether subfolders are included, and watches
 * a progress bar that callers drive while they work. The constructor creates the chooser, the
 * read-only path field, the progress bar and the checkbox, lays them out, and starts the selected
 * folder from a system property. The button's listener writes each approved choice into
 * ultimaPastaSelecionada and the text field. Callers then read the folder and the checkbox through
 * the getters and report progress through the setters, which only forward to the JProgressBar.
 */
package evdemex.view.nfce.importacao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;

public class ImportacaoNfcePorXMLView extends UnicoFormPanel {
	private UnicoButton botaoEscolherPasta = new UnicoButton(SpoolerApp.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);

	UnicoTextField txtPastaSelecionada;

	/**
	 * Holds the folder that getPastaSelecionada returns. It starts as the property-based default
	 * and changes only when the dialog is approved, so cancelling keeps the previous value.
	 */
	File ultimaPastaSelecionada;
	JFileChooser fileChooser;
	private JProgressBar progressBar;
	private UnicoCheckBox checkSubpastas;

	public ImportacaoNfcePorXMLView() {
		botaoEscolherPasta.setFocusable((3 ^ 3) != 0);
		// The listener uses fileChooser and txtPastaSelecionada, which are assigned further down.
		// This works because it only runs on a click, after the constructor has finished.
		botaoEscolherPasta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
					ultimaPastaSelecionada = fileChooser.getSelectedFile();

					txtPastaSelecionada.setText(ultimaPastaSelecionada.getAbsolutePath());
				}
			}
		});

		ultimaPastaSelecionada = new File(System.getProperty(SpoolerApp.IIiiIiiiiIIii("")));

		fileChooser = new JFileChooser();
		// 5 >> 2 is 1, which is JFileChooser.DIRECTORIES_ONLY, so only folders can be approved and
		// getSelectedFile returns a directory.
		fileChooser.setFileSelectionMode(5 >> 2);
		fileChooser.setApproveButtonText(ImportarPedidoRN.IIiiIiiiiIIii(""));
		fileChooser.setDialogTitle(SpoolerApp.IIiiIiiiiIIii(""));
		fileChooser.setCurrentDirectory(ultimaPastaSelecionada);

		txtPastaSelecionada = new UnicoTextField(ImportarPedidoRN.IIiiIiiiiIIii(""));
		// (2 & 4) is 0, so the field is disabled and the path can only change through the chooser.
		txtPastaSelecionada.setEnabled((2 & 4) != 0);
		txtPastaSelecionada.setTamanhoMaximo(0x2c08 & 0x5bf7);

		if (ultimaPastaSelecionada != null)
			txtPastaSelecionada.setText(ultimaPastaSelecionada.getAbsolutePath());

		this.progressBar = new JProgressBar();
		this.progressBar.setIndeterminate((3 & 4) != 0);
		this.progressBar.setPreferredSize(new Dimension(0x31fc & 0x4ff7, 0x3c & 0x7f));
		this.progressBar.setStringPainted(-(-3) != 0);

		UnicoFormPanel panel = new UnicoFormPanel();
		panel.add(SpoolerApp.IIiiIiiiiIIii(""), this.progressBar, -(-4) != 0);

		this.checkSubpastas = new UnicoCheckBox(ImportarPedidoRN.IIiiIiiiiIIii(""));
		this.checkSubpastas.setText(SpoolerApp.IIiiIiiiiIIii(""));
		this.checkSubpastas.setSelected(-(-3) != 0);

		UnicoForm formXML = new UnicoForm("");
		formXML.setBorder(BorderFactory.createEmptyBorder());
		formXML.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), txtPastaSelecionada, 0x7c & 0x2b,
				(2 & 5) != 0, (2 & 5) != 0);
		formXML.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, botaoEscolherPasta, 0x7f & 0xf, (3 >> 2) != 0, (2 & 5) != 0);
		formXML.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), null, this.checkSubpastas, 0x7e & 0x1f, (2 & 4) != 0, (5 ^ 6) != 0);

		add(ImportarPedidoRN.IIiiIiiiiIIii(""), formXML, (5 & 3) != 0);
		add(SpoolerApp.IIiiIiiiiIIii(""), panel, -(-3) != 0);

		setBorder(BorderFactory.createEmptyBorder(-(-4), -(-4), -(-4), -(-4)));
	}

	public void setTextoStatus(String message) {
		this.progressBar.setString(message);
	}

	public File getPastaSelecionada() {
		return this.ultimaPastaSelecionada;
	}

	public void setValorBarraProgresso(int value) {
		this.progressBar.setValue(value);
	}

	public void setBarraProgressoInfinita(boolean bool) {
		this.progressBar.setIndeterminate(bool);
	}

	public boolean incluirSubpastas() {
		return this.checkSubpastas.isSelected();
	}
}
