/*
 * Builds the import form: an accounting-system combo, shown only outside SPED mode, and a
 * file-chooser combo. Each is created lazily by its getter, so the transaction window reads the
 * same instances the form displays.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.modulo.contabilidade.enums.SistemaContabilEnum;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;

import com.jidesoft.combobox.FileChooserComboBox;

import java.awt.Dimension;
import java.awt.FlowLayout;

public class ImportarContasContabilidadeView extends UnicoFormPanel {

	public static final long serialVersionUID = 1L;
	private UnicoEnumComboBox<SistemaContabilEnum> comboSistemaContabil;
	private com.jidesoft.combobox.FileChooserComboBox comboArquivo;
	private boolean isSpedContabil;

	public ImportarContasContabilidadeView(boolean isSpedContabil) {
		this.isSpedContabil = isSpedContabil;
		initComponents();
	}

	private void initComponents() {
		final UnicoForm formConfiguracao = new UnicoForm();
		// The system combo is added only outside SPED mode. Its getter still creates it on demand,
		// and the transaction calls that getter in both modes.
		if (!isSpedContabil) {
			formConfiguracao.addFormComponente(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboSistemaContabil(), 40, false, true);
		}
		this.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), formConfiguracao, true);

		final UnicoPanel panelFull = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panelFull.add(new UnicoLabel(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
		panelFull.add(getComboArquivo());
		// Fixes the row at 750x30 pixels to hold the label and the 500x20 file combo.
		panelFull.setPreferredSize(new Dimension(750, 30));
		this.add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), panelFull, true);
	}

	public UnicoEnumComboBox<SistemaContabilEnum> getComboSistemaContabil() {
		// The first call, from initComponents or from the transaction, builds the combo. Later
		// calls return the same instance.
		if (comboSistemaContabil == null) {
			comboSistemaContabil = new UnicoEnumComboBox<>(SistemaContabilEnum.class, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
		return comboSistemaContabil;
	}

	public FileChooserComboBox getComboArquivo() {
		// Created once and sized to 500x20. Its selected item is read by the transaction as a
		// File.
		if (comboArquivo == null) {
			comboArquivo = new com.jidesoft.combobox.FileChooserComboBox();
			comboArquivo.setPreferredSize(new java.awt.Dimension(500, 20));
		}
		return comboArquivo;
	}
}
