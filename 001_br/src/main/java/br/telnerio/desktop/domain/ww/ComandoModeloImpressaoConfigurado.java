/*
 * Read-only dialog that lists the print commands applying to one print type. The constructor
 * stores the type, hides Cancel and then loads the rows, so tipoImpressao must be set before
 * carregaDados runs. Rows come from the ComandoImpressao values and fill a lazily created
 * two-column table.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.impressao.ComandoImpressao;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

public class ComandoModeloImpressaoConfigurado extends UnicoDialog {

	private TipoImpressao tipoImpressao;

	private UnicoTable<HashMap<String, String>> tabela;

	/**
	 * tipoImpressao must not be null, because its description is read for the title before
	 * anything else happens.
	 */
	public ComandoModeloImpressaoConfigurado(TipoImpressao tipoImpressao) {
		super(WindowListenerBuilder.getTextoJanela("") + tipoImpressao.getDescricao());
		this.tipoImpressao = tipoImpressao;
		// 5 >> 3 is 0, so the condition is false and Cancel is hidden.
		this.getBotaoCancelar().setVisible(5 >> 3 != 0);
		carregaDados();
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoTableBotoesPanel tablePanel = new UnicoTableBotoesPanel();
		tablePanel.setTitulo(ConfiguracaoTicketMedio.getTextoTicket(""));
		// The table panel's preferred size is 550 by 250.
		tablePanel.setPreferredSize(new Dimension(0xaff & 0x7726, 0x5fa & 0x7aff));
		tablePanel.setTable(getTabela());
		// The last argument is true, because 4 ^ 5 is 1.
		panel.add(WindowListenerBuilder.getTextoJanela(""), tablePanel, (4 ^ 5) != 0);

		return panel;
	}

	public UnicoTable<HashMap<String, String>> getTabela() {
		if (tabela == null) {
			tabela = new UnicoTable<HashMap<String, String>>(getColunaTable());
		}
		return tabela;
	}

	private List<UnicoTableModelTwoColuna> getColunaTable() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		// The third arguments are 5 here and 250 (0x2bff & 0x54fa) for the second column.
		colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.getTextoTicket(""), WindowListenerBuilder.getTextoJanela(""), -(-5)));
		colunas.add(new UnicoTableModelTwoColuna("", ConfiguracaoTicketMedio.getTextoTicket(""), 0x2bff & 0x54fa));
		return colunas;
	}

	/**
	 * Keeps the order of ComandoImpressao.values(). A command is added once even if it lists the
	 * type several times, because the inner loop breaks at the first match.
	 */
	private void carregaDados() {
		List<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
		ComandoImpressao[] comandoImpressao = ComandoImpressao.values();

		// Starts at index 0 (3 >> 2) and reads the array length once.
		for (int cont = 3 >> 2, tamanho = comandoImpressao.length; cont < tamanho; cont++) {
			ComandoImpressao comandoAtual = comandoImpressao[cont];
			HashMap<String, String> mapa = null;
			for (TipoImpressao tipoAtual : comandoAtual.getTipoImpressao()) {
				if (this.tipoImpressao.equals(tipoAtual)) {
					mapa = new HashMap<String, String>();
					mapa.put(WindowListenerBuilder.getTextoJanela(""), comandoAtual.getId());
					mapa.put("", comandoAtual.getDescricao());
					break;
				}
			}
			// Commands with no matching type leave mapa null and are skipped.
			if (mapa != null) {
				lista.add(mapa);
			}
		}

		// Replaces the table's rows and then notifies the table.
		getTabela().setFonteDados(lista);
		getTabela().fireTableDataChanged();
	}

}
