/*
 * Shows a table of biometric records, with an include button and an exclude button, in a generic
 * form panel. The table, its model and both buttons are built lazily by their getters, and the
 * constructor triggers all of them through getTableBotoes. Including a record opens a
 * BiometriaView on a blank record from the supplier. A record with the same finger and hand as an
 * existing row can replace that row after a yes/no question. Callers read and write the rows
 * through getBiometrias and setBiometrias.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.RegistroBiometria;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class RegistroBiometriaView<E extends RegistroBiometria> extends UnicoFormPanel {

	private UnicoTableBotoesPanel tableBotoes;
	private UnicoTable<E> table;
	private UnicoTableModelTwo<E> tableModel;
	private UnicoButton btnIncluir;
	private UnicoButton btnExcluir;
	private Supplier<E> novoRegistro;

	public RegistroBiometriaView(Supplier<E> novoRegistro) {
		this.add(FilialItem.IIiiIiiiiIIii(""), getTableBotoes(), true);
		// The supplier is set after the buttons exist, which works because it is only read when
		// the include button is clicked.
		this.novoRegistro = novoRegistro;
	}

	private UnicoTableBotoesPanel getTableBotoes() {
		if (this.tableBotoes == null) {
			tableBotoes = new UnicoTableBotoesPanel();
			tableBotoes.setTable(this.getTable());
			tableBotoes.addBotao(getBtnIncluir());
			tableBotoes.addBotao(getBtnExcluir());
		}

		return tableBotoes;
	}

	private UnicoTable<E> getTable() {
		if (this.table == null)
			this.table = new UnicoTable<E>(getTableModel());

		return this.table;
	}

	private UnicoTableModelTwo<E> getTableModel() {
		if (this.tableModel == null)
			this.tableModel = new UnicoTableModelTwo<E>(this.getColunas());

		return this.tableModel;
	}

	private List<UnicoTableModelTwoColuna> getColunas() {
		// Capacity 3 is only a hint, since two columns are added.
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>(3);
		colunas.add(new UnicoTableModelTwoColuna(LicencaView

				.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(LicencaView

				.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii("")));
		return colunas;
	}

	private UnicoButton getBtnIncluir() {
		if (this.btnIncluir == null) {
			btnIncluir = new UnicoButton(

					LicencaView
							.IIiiIiiiiIIii(""),

					FilialItem.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);

			btnIncluir.addActionListener(event -> incluirBiometria());
		}

		return btnIncluir;
	}

	private UnicoButton getBtnExcluir() {
		if (this.btnExcluir == null) {
			btnExcluir = new UnicoButton(

					LicencaView
							.IIiiIiiiiIIii(""),

					FilialItem.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);

			btnExcluir.addActionListener(event -> this.excluirBiometria());
		}

		return btnExcluir;
	}

	private void incluirBiometria() {
		BiometriaView<E> biometriaView = new BiometriaView<E>(this.novoRegistro.get());
		biometriaView.setVisible(true);

		// When the dialog is not confirmed, nothing is added.
		if (!biometriaView.isOk()) return;

		E registroBiometria = biometriaView.getRegistroBiometria();
		// verificar se já existe biometria cadastrada para dedo e mão
		List<E> fonteDados = this.getTableModel().getFonteDados();
		E b;

		// For each row with the same finger and hand, the user is asked whether to replace it.
		for (int x = 0; x < fonteDados.size(); x++) {
			b = fonteDados.get(x);

			if (b.getDedo() == registroBiometria.getDedo()
					&& b.getIdentificacaoMao() == registroBiometria.getIdentificacaoMao()) {
				// 0 is the yes answer. Any other answer keeps scanning, and if no row is replaced
				// the new record is appended as an extra row.
				if (MensagemSistema.showMensagemPerguntaYESNO(

						LicencaView
								.IIiiIiiiiIIii(""),

						FilialItem.IIiiIiiiiIIii("")) == 0) {
					// substituir existente na table
					fonteDados.set(x, registroBiometria);
					// Returning here skips the append, so the replaced row keeps its position.
					return;
				}
			}
		}

		this.getTableModel().add(registroBiometria);
		this.getTableModel().fireTableDataChanged();
	}

	private void excluirBiometria() {
		int selectedRow = this.getTable().getSelectedRow();

		// -1 means no row is selected. The selected index is used directly as the index into the
		// data list.
		if (selectedRow > -1) {
			this.getTableModel().getFonteDados().remove(selectedRow);
			this.getTableModel().fireTableDataChanged();
		}
	}

	public List<E> getBiometrias() {
		// Both accessors go through the table rather than the model field, so they build the table
		// on first use.
		return this.getTable().getFonteDados();
	}

	public void setBiometrias(List<E> biometrias) {
		this.getTable().setFonteDados(biometrias);
		this.getTable().fireTableDataChanged();
	}
}
