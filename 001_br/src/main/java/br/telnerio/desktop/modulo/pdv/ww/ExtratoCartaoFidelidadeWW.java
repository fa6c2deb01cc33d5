/*
 * Shows a client's loyalty point statement for a period, with a filter form above a table. Two
 * action buttons add a manual adjustment or cancel the selected one. Each write runs between
 * ConnectionSql.inicioTransacao and commit, rolls back on a user-message exception, and then
 * reloads the table through filtrar. Everything is keyed by the client's code, and none of the
 * actions proceed without a client.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.ExtratoCartaoFidelidadeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Extrato de pontos do cartao fidelidade de um cliente no periodo, com inclusao e cancelamento de acertos.
 */
public class ExtratoCartaoFidelidadeWW extends Janela {

	/**
	 * One rule instance per window, shared by loading and both writes.
	 */
	private final ExtratoCartaoFidelidadeRN regraNegocio = new ExtratoCartaoFidelidadeRN();

	private UnicoPromptTextFieldEntidade txtCliente;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoButton btnFiltrar;
	private UnicoButton btnIncluirAcerto;
	private UnicoButton btnCancelarAcerto;
	private UnicoTable<MapResultSet> table;

	public ExtratoCartaoFidelidadeWW() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""));
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(getFormFiltro(), BorderLayout.NORTH);
		panel.add(new JScrollPane(getTable()), BorderLayout.CENTER);
		addPainelTrabalho(panel);
		addButtonAcao(getBtnIncluirAcerto());
		addButtonAcao(getBtnCancelarAcerto());
	}

	private UnicoForm getFormFiltro() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(null, ChamadaMenu.IIiiIiiiiIIii(""), getTxtCliente(), 15, false);
		// The client's display text sits beside the code prompt.
		form.addFormComponente(null, null, getTxtCliente().getTextDisplay(), 40, false);
		form.addFormComponente(null, ChamadaMenu.IIiiIiiiiIIii(""), getEditPeriodo(), 40, false);
		form.addFormComponente(null, "", getBtnFiltrar(), 15, true);
		return form;
	}

	private UnicoPromptTextFieldEntidade getTxtCliente() {
		if (txtCliente == null) {
			txtCliente = new UnicoPromptTextFieldEntidade(TipoEntidade.CLIENTE);
		}
		return txtCliente;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// The period defaults to the start of the current month through today.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getData());
		}
		return editPeriodo;
	}

	private UnicoButton getBtnFiltrar() {
		if (btnFiltrar == null) {
			btnFiltrar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			btnFiltrar.addActionListener(e -> filtrar());
		}
		return btnFiltrar;
	}

	private UnicoButton getBtnIncluirAcerto() {
		if (btnIncluirAcerto == null) {
			btnIncluirAcerto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnIncluirAcerto.addActionListener(e -> incluirAcerto());
		}
		return btnIncluirAcerto;
	}

	private UnicoButton getBtnCancelarAcerto() {
		if (btnCancelarAcerto == null) {
			btnCancelarAcerto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnCancelarAcerto.addActionListener(e -> cancelarAcerto());
		}
		return btnCancelarAcerto;
	}

	private UnicoTable<MapResultSet> getTable() {
		if (table == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")));
			colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")));
			colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")));
			colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")));
			table = new UnicoTable<>(colunas);
		}
		return table;
	}

	private String getCodigoCliente() {
		Entidade cliente = getTxtCliente().getValor();
		// Null means no client is chosen; every caller treats it as a reason to stop.
		return cliente == null ? null : cliente.getCodigo();
	}

	private void filtrar() {
		String cliente = getCodigoCliente();
		if (cliente == null) {
			// Clears the table, so rows from an earlier client do not stay on screen.
			getTable().setFonteDados(new ArrayList<>());
			return;
		}
		getTable().setFonteDados(regraNegocio.carregarDados(cliente, getEditPeriodo().getPeriodoData()));
	}

	private void incluirAcerto() {
		String cliente = getCodigoCliente();
		if (cliente == null) {
			return;
		}
		String digitado = MensagemSistema.showInputDialog(ChamadaMenu.IIiiIiiiiIIii(""));
		if (Util.stringNullOrEmpty(digitado)) {
			return;
		}
		try {
			// A comma is accepted as the decimal separator: "12,5" becomes 12.5, while "1.234,5"
			// becomes "1.234.5" and fails. Parsing happens before the transaction starts, so bad
			// input never opens one.
			BigDecimal quantidade = new BigDecimal(digitado.trim().replace(',', '.'));
			ConnectionSql.inicioTransacao();
			regraNegocio.incluirAcerto(cliente, DataHoraFactory.getData(), quantidade, Contexto.getInstance().getSessao());
			ConnectionSql.commit();
			// Reload after the commit so the new adjustment appears in the table.
			filtrar();
		} catch (NumberFormatException e) {
			// No rollback is needed here because the failure happens before inicioTransacao.
			MensagemSistema.showMensagemAtencao(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
		} catch (UnicoMensagemUsuarioException e) {
			ConnectionSql.rollback();
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	private void cancelarAcerto() {
		MapResultSet linha = getTable().getObjetoSelecionado();
		// Rows with no numeric value under that key are ignored.
		if (linha == null || !(linha.get("") instanceof Number)) {
			return;
		}
		try {
			ConnectionSql.inicioTransacao();
			regraNegocio.cancelarAcerto(((Number) linha.get("")).longValue(), Contexto.getInstance().getSessao());
			ConnectionSql.commit();
			// Reload after the commit so the cancelled adjustment is reflected.
			filtrar();
		} catch (UnicoMensagemUsuarioException e) {
			ConnectionSql.rollback();
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}
}
