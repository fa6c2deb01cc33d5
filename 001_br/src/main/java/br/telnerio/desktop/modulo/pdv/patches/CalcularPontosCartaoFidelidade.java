/*
 * Recomputes loyalty-card points for a chosen period from a paginated native query. The dialog's
 * only field is the period component, which starts on the current month. gravarObjeto runs
 * calcular and then shows an information message. calcular walks the rows in runs of equal
 * consecutive ids and skips customers without a loyalty card. It writes points for each payment
 * row without a positive value through gravarPagamento, and each run's sum through gravarOperacao.
 * Finalizers are cached by code for the dialog's lifetime, so later edits to one are not seen.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import evdemex.helper.SqlNativoPaginado;

@SuppressWarnings("serial")
public class CalcularPontosCartaoFidelidade extends UnicoDialog {

	private UnicoPeriodoComponente textPeriodo;
	private Map<Integer, Finalizador> cacheFinalizadores = new HashMap<>();
	
	public CalcularPontosCartaoFidelidade() {
		super(UnicoFocusTracker.IIiiIiiiiIIii(""));
		// The dialog is made visible from the constructor, so it appears as soon as it is built.
		setVisible(true);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel<>();
		
		final UnicoForm uForm = new UnicoForm("");
		{
			uForm.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getTextPeriodo(), 20, 0, false, false);
		}
		
		panel.add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), uForm, true);
		
		return panel;
		
	}
	
	
	/**
	 * Created on first call so the form and calcular share one instance; it starts on the first
	 * and last day of the current month.
	 */
	public UnicoPeriodoComponente getTextPeriodo() {
		if (textPeriodo == null) {
			textPeriodo = new UnicoPeriodoComponente();
			textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return textPeriodo;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		calcular();
		MensagemSistema.showMensagemInformacao(UnicoFocusTracker.IIiiIiiiiIIii(""), ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
	}
	
	private void calcular() throws UnicoMensagemUsuarioException {
		
		LocalDate dataInicial = getTextPeriodo().getDataInicial();
		// An empty start date falls back to 1900-01-01 and an empty end to a thousand years from
		// today, so a cleared field leaves that side of the period open.
		if (dataInicial == null) {
			dataInicial = DataHoraFactory.of(1900, 1, 1);
		}
		LocalDate dataFinal = getTextPeriodo().getDataFinal();
		if (dataFinal == null) {
			dataFinal = DataHoraFactory.getData().plusYears(1000);
		}
		
		boolean op = false;
		Entidade cliente = null;
		// Long.MIN_VALUE makes the first row count as a new run; op records whether the current
		// run had a payment written, and valorTotal sums its totals.
		Long id = Long.MIN_VALUE;
		BigDecimal valorTotal = BigDecimal.ZERO;
		
		
		StringBuilder sql = new StringBuilder()
			.append(UnicoFocusTracker.IIiiIiiiiIIii(""))
			.append(Util.formataDataHora(dataInicial, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")))
			.append(UnicoFocusTracker.IIiiIiiiiIIii(""))
			.append(Util.formataDataHora(dataFinal, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")))
			.append(UnicoFocusTracker.IIiiIiiiiIIii(""));
		
		
		Sql query = new SqlNativoPaginado(sql.toString(), 25000, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		
		// Rows are grouped only while equal ids follow each other, so the query's order decides
		// the runs; an id that reappears later starts a new run.
		for (query.executaQuery(); query.next();) {
			Long id2 = query.getLong(UnicoFocusTracker.IIiiIiiiiIIii(""));
			// On a new id the previous run's sum is written only if op is set; then the sum is
			// reset and the customer is looked up, once per run.
			if (!id2.equals(id)) {
				if (op) {
					gravarOperacao(id, valorTotal);
					op = false;
				}
				valorTotal = BigDecimal.ZERO;
				id = id2;
				cliente = EntidadeRN.getInstance().buscarPorCodigo(query.getString(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")));
			}
			// Rows of an unknown customer, or of one without a loyalty card, add nothing to the
			// sum.
			if (cliente == null)
				continue;
			if (!(cliente.isCartaoFidelidade())) {
				continue;
			}
			BigDecimal total = query.getBigDecimal(UnicoFocusTracker.IIiiIiiiiIIii(""));
			// Payment without a positive value yet: derive the points from the finalizer's rate
			if (total.compareTo(BigDecimal.ZERO) <= 0) {
				Finalizador finalizador = getFinalizador(query.getInt(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")));
				// A finalizer with zero points, or with a non-positive value per point, yields no
				// points and the row is skipped.
				if (finalizador.getCartaoFidelidadePontos() == 0)
					continue;
				if (finalizador.getCartaoFidelidadeValor().compareTo(BigDecimal.ZERO) <= 0)
					continue;
				// Example: 50.00 divided by a finalizer value of 10 gives 5.00 (two places,
				// half-even), and times 2 points gives 10.00, which is written for this payment.
				total = query.getBigDecimal(UnicoFocusTracker.IIiiIiiiiIIii("")).divide(finalizador.getCartaoFidelidadeValor(), 2, BigDecimal.ROUND_HALF_EVEN);
				total = total.multiply(new BigDecimal(finalizador.getCartaoFidelidadePontos()));
				gravarPagamento(query.getLong(""), total);
				op = true;
			}
			// Rows with a positive total are added unchanged; otherwise the derived points are
			// added.
			valorTotal = valorTotal.add(total);
		}
		
		query.close();
		// The last run is written without checking op; gravarOperacao drops a non-positive sum,
		// which also covers an empty result where id is still Long.MIN_VALUE.
		gravarOperacao(id, valorTotal);
	}
	
	/**
	 * Looks up the finalizer by code and fetches it from FinalizadorRN on a miss; a null result is
	 * stored but reads back as a miss, so it is fetched again each time.
	 */
	private Finalizador getFinalizador(Integer id) {
		Finalizador f = cacheFinalizadores.get(id);
		if (f == null) {
			f = FinalizadorRN.getInstance().buscarPorCodigo(id);
			cacheFinalizadores.put(id, f);
		}
		return f;
	}
	
	
	/**
	 * Runs the native update with the points as parameter 1 and the id as parameter 2; zero or
	 * negative points write nothing.
	 */
	private void gravarOperacao(Long id, BigDecimal pontos) {
		if (pontos.compareTo(BigDecimal.ZERO) <= 0)
			return;
		SqlNativo sql = new SqlNativo(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		sql.setBigDecimal(1, pontos);
		sql.setLong(2, id);
		sql.executaUpdate();
		sql.close();
	}
	
	/**
	 * Follows the same pattern as gravarOperacao, keyed by the id read from the current payment
	 * row.
	 */
	private void gravarPagamento(Long id, BigDecimal pontos) {
		if (pontos.compareTo(BigDecimal.ZERO) <= 0)
			return;
		SqlNativo sql = new SqlNativo(UnicoFocusTracker.IIiiIiiiiIIii(""));
		sql.setBigDecimal(1, pontos);
		sql.setLong(2, id);
		sql.executaUpdate();
		sql.close();
	}	
	
}
