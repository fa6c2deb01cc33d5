/*
 * Shows a dialog with a table of branches that do not yet hold a licence, for the user to pick
 * one. getTable builds the table once. It takes every branch from FilialCommonRN and drops those
 * whose CNPJ belongs to the principal licence or to one of its enterprise licences. getFilial
 * returns the branch in the selected row, or null when no row is selected.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.util.UtilDesktopModulo;
import br.telnerio.desktop.util.Backup;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unico.pojo.Licenca;

public class JanelaEscolherFilial extends UnicoDialog {

	public static final long serialVersionUID = -2388667062841274629L;
	private UnicoTable<Filial> table;

	public JanelaEscolherFilial() {
		super(UtilDesktopModulo.obterString(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		final UnicoFormPanel jPanel = new UnicoFormPanel();
		jPanel.add(Backup.obterString(""), new JScrollPane(this.getTable()), true);
		return jPanel;
	}

	public UnicoTable<Filial> getTable() {
		if (this.table == null) {
			// The table and its filtering are built only on the first call; later calls return the
			// same table.
			this.table = new UnicoTable(this.getColunas());
			this.table.setPreferredScrollableViewportSize(new Dimension(400, 200));

			final List<Filial> filiaisBuscadas = FilialCommonRN.getInstance().buscarLista();
			final Licenca licencaPrincipal = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
			// Despite its name, this list holds CNPJs; it stays empty without a principal licence,
			// and then every branch is listed.
			final List<String> cpfs = new ArrayList<>();
			if (licencaPrincipal != null) {
				cpfs.add(licencaPrincipal.getCnpj());
				for (final Licenca l : licencaPrincipal.getEnterprises()) {
					cpfs.add(l.getCnpj());
				}
			}
			// Hide branches that already hold a license
			for (final String cpf : cpfs) {
				// Matching ignores case, and each CNPJ removes at most one branch.
				for (final Filial f : filiaisBuscadas) {
					if (f.getCnpj().equalsIgnoreCase(cpf)) {
						filiaisBuscadas.remove(f);
						// Breaking right after the removal keeps the loop from moving on over the
						// list it just changed.
						break;
					}
				}
			}
			this.table.setFonteDados(filiaisBuscadas);
		}
		return this.table;
	}

	private List<UnicoTableModelTwoColuna> getColunas() {
		final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(UtilDesktopModulo.obterString(""), ""));
		colunas.add(new UnicoTableModelTwoColuna(Backup.obterString(""), UtilDesktopModulo.obterString("")));
		return colunas;
	}

	public Filial getFilial() {
		// 0xFFFFFFFF is the int -1, so this means any row index of zero or more.
		if (this.getTable().getSelectedRow() > 0xFFFFFFFF) {
			return this.getTable().getFonteDados().get(this.getTable().getSelectedRow());
		}
		return null;
	}
}
