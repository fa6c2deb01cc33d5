/*
 * Shows payments that have no card administrator in a table and lets the user fill one in for each
 * row, then saves the whole list. The constructor loads the table and adds a select button. Either
 * that button or a double-click on a row opens AdministradoraBandeiraCartaoDialog. On OK, the
 * selected payment is changed in place: it gets the network name, an optional brand name and, for
 * POS finalizers, a TEF payment form. gravarObjeto then hands every row to PagamentoRN together
 * with the current session.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.MouseClickedListener;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PendenciaAdministradoraEmBranco extends UnicoDialog {

	/**
	 * Built lazily by getTable. Its rows are the payments that selecionarAdministradora edits and
	 * that gravarObjeto later reads.
	 */
	private UnicoTable<Pagamento> table;
	private UnicoButton botaoSelecionar;

	/**
	 * The table must get its data here, before the dialog is shown, because
	 * selecionarAdministradora and gravarObjeto both read rows from it.
	 */
	public PendenciaAdministradoraEmBranco(List<Pagamento> lista) {
		super(AtualizadorArquivos.IIiiIiiiiIIii(""));
		getTable().setFonteDados(lista);
		addBotao(getBotaoSelecionar());
	}

	private UnicoButton getBotaoSelecionar() {
		if (botaoSelecionar == null) {
			botaoSelecionar = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
					AtualizadorArquivos.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
			botaoSelecionar.addActionListener(e -> selecionarAdministradora());
		}
		return botaoSelecionar;
	}

	/**
	 * Does nothing if no row is selected or the chooser is not confirmed with OK. The brand name
	 * is overwritten only when a brand was chosen. The TEF form is set only for POS_CREDITO
	 * (CREDITO id) or POS_DEBITO (DEBITO id). Any other document type, or a finalizer code that
	 * finds nothing, leaves the TEF form as it was.
	 */
	private void selecionarAdministradora() {
		int linha = getTable().getSelectedRow();
		if (linha < 0)
			return;

		AdministradoraBandeiraCartaoDialog abcd = new AdministradoraBandeiraCartaoDialog();
		abcd.setVisible(true);
		if (!abcd.isOk())
			return;

		AdministradoraCartao administradora = abcd.getAdministradora();
		BandeiraCartao bandeira = abcd.getBandeira();

		// The selected row index is used directly as the index into the data source list.
		Pagamento pagamento = getTable().getFonteDados().get(linha);

		Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
		pagamento.setNomeRede(administradora.getNome());
		if (bandeira != null)
			pagamento.setNomeBandeira(bandeira.getNome());
		if (finalizador != null) {
			if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.POS_CREDITO)
				pagamento.setTefFormaPagamento(TipoFormaPagamentoTef.CREDITO.getId());
			else if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.POS_DEBITO)
				pagamento.setTefFormaPagamento(TipoFormaPagamentoTef.DEBITO.getId());
		}
		// The payment was changed in place, so the table must be told to redraw its rows.
		getTable().fireTableDataChanged();
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		List<Pagamento> pagamentos = getTable().getFonteDados();
		PagamentoRN.getInstance().atualizarPagamentoSemAdm(pagamentos, Contexto.getInstance().getSessao());
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		panel.add(new JScrollPane(getTable()), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		return panel;
	}

	private UnicoTable<Pagamento> getTable() {
		if (table == null) {
			table = new UnicoTable<Pagamento>(getColunas());
			// Preferred visible area is 600 by 300 pixels. The scroll pane added in
			// criarContentPanel shows any rows beyond that.
			table.setPreferredScrollableViewportSize(new Dimension(600, 300));
			// Only clicks with a click count above one act. A single click just selects the row,
			// and a double-click does the same as the select button.
			table.addMouseListener((MouseClickedListener) e -> {
				if (e.getClickCount() > 1) {
					selecionarAdministradora();
				}
			});
		}
		return table;
	}

	private List<UnicoTableModelTwoColuna> getColunas() {
		// Declares five columns and gives the first one a size of 20. The BigDecimalCellRenderer
		// with 2 and 2 as arguments is set after the fifth column is declared.
		return UnicoTableModelTwoColuna.builder().novaColuna(AtualizadorArquivos.IIiiIiiiiIIii(""))
				.descricao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")).tamanho(20)
				.novaColuna(AtualizadorArquivos.IIiiIiiiiIIii("")).descricao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
				.novaColuna(AtualizadorArquivos.IIiiIiiiiIIii("")).descricao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
				.novaColuna(AtualizadorArquivos.IIiiIiiiiIIii("")).descricao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
				.novaColuna(AtualizadorArquivos.IIiiIiiiiIIii("")).descricao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""))
				.render(new BigDecimalCellRenderer(2, 2)).getLista();
	}

}
