/*
 * A confirmation dialog that re-derives the taxes stored on NFC-e sale operations of the session's
 * branch within a chosen period (by default the current month). On OK, a background worker first
 * records a system event. It then queries the matching operations and reloads each one's items.
 * Each counted item gets fresh ICMS or ISS data from the tax helper, plus PIS/COFINS data from its
 * product, and is recalculated and saved. The item totals are written back onto the operation. A
 * progress window is shown while the worker runs and is hidden when it ends.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import evdemex.helper.TributacaoHelper;

import unnamed.Textos;

public class RecalculaImpostoOperacao extends UnicoDialog {

	private final Sessao sessao = Contexto.getInstance().getSessao();

	private final CalculoImpostoOperacao calc = new CalculoImpostoOperacao(sessao);

	private final TributacaoHelper tribHelper = new TributacaoHelper();

	private final JanelaProgresso progresso = new JanelaProgresso(true);

	/**
	 * Product cache keyed by product code, shared by every run started from this dialog instance,
	 * so a product is fetched at most once per dialog, including codes that returned null.
	 */
	private final Map<String, Produto> mapProduto = new HashMap<>();

	private UnicoPeriodoComponente txtPeriodo;

	public RecalculaImpostoOperacao() {
		super(Textos.obterTexto(""));
		setVisible(true);
	}

	@Override
	protected JPanel criarContentPanel() {
		var pan = new UnicoFormPanel<>();
		var frm = new UnicoForm("");

		frm.addFormComponente(Textos.obterTexto(""), Textos.obterTexto(""),
			getTxtPeriodo(), 20, 0, false, false);

		pan.add(Textos.obterTexto(""), frm, true);
		return pan;
	}

	/**
	 * Lazily creates the period field so criarContentPanel and the worker read the same component,
	 * preset to the first and last day of the current month.
	 */
	public UnicoPeriodoComponente getTxtPeriodo() {
		if (txtPeriodo == null) {
			txtPeriodo = new UnicoPeriodoComponente();
			txtPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			txtPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return txtPeriodo;
	}

	@Override
	public void acaoOk() {
		// The worker is started before the progress window is shown, and done() hides the window
		// in its finally block on both success and failure.
		if (MensagemSistema.showMensagemPerguntaYESNO(Textos.obterTexto(""), Textos.obterTexto(""), 1) == JOptionPane.YES_OPTION) {
			progresso.setTitle(Textos.obterTexto(""));
			new TarefaSwingWorker().execute();
			progresso.setVisible(true);
		}
	}

	private class TarefaSwingWorker extends SwingWorker<Void, String> {

		@Override
		protected Void doInBackground() throws UnicoMensagemUsuarioException {
			incluirEventoSistema();
			calcularImposto();
			return null;
		}

		@Override
		protected void done() {
			// get() rethrows any exception from doInBackground wrapped in an ExecutionException,
			// so failures surface here on the event thread.
			try {
				get();
				MensagemSistema.showMensagemInformacao(Textos.obterTexto(""), Textos.obterTexto(""));
			} catch (InterruptedException | ExecutionException e) {
				// Undoes only the transaction of the operation that was being processed;
				// operations already committed by calcularImposto stay recalculated.
				ConnectionSql.rollback();
				if (e.getCause() instanceof UnicoMensagemUsuarioException) {
					UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
					return;
				}
				// Reached for interruptions (no cause) and for any non-user exception, which is
				// rethrown on the event thread after the window is hidden.
				throw new UnicoException(Textos.obterTexto(""), e);
			} finally {
				progresso.setVisible(false);
			}
		}

		@Override
		protected void process(List<String> chunks) {
			// Swing may merge several publish calls into one list; only its first entry is shown
			// as the current action.
			progresso.atualizaLabelAcao(chunks.get(0));
		}

		/**
		 * Recorded before any recalculation and outside the per-operation transactions, with
		 * notification off, describing the chosen period and the branch code.
		 */
		private void incluirEventoSistema() throws UnicoMensagemUsuarioException {
			String descricao = String.join("",
				Textos.obterTexto(""),
				getTxtPeriodo().getText(),
				Textos.obterTexto(""),
				sessao.getCodigoFilial());

			var e = new EventoSistema();
			e.setAvisar(false);
			e.setDescricao(descricao);
			e.setCategoria(CategoriaEventoSistema.RECALCULO_IMPOSTO_OPERACAO);
			e.setTipoEvento(TipoEventoSistema.EVENTO);
			e.setIdUsuario(sessao.getIdUsuario());
			e.setMillis(System.currentTimeMillis());
			EventoSistemaRN.getInstance().incluir(e, sessao);
		}

		private void calcularImposto() throws UnicoMensagemUsuarioException {
			var sql = new Sql(getSelect());

			sql.executaQuery();

			// each operation is recalculated in its own transaction
			while (sql.next()) {
				ConnectionSql.inicioTransacao();
				// A failure here leaves the transaction open for done() to roll back, and the loop
				// stops there.
				calcularOperacao(sql.getLong(""));
				ConnectionSql.commit();
			}
			sql.close();
		}

		/**
		 * Totals start at zero, so an operation whose items are all skipped is saved with zero
		 * ICMS totals; for example, two counted items with ICMS bases 100 and 50 give an operation
		 * base of 150.
		 */
		private void calcularOperacao(Long idOperacao) throws UnicoMensagemUsuarioException {
			BigDecimal totalBaseIcms = BigDecimal.ZERO;
			BigDecimal totalValorIcms = BigDecimal.ZERO;
			BigDecimal totalBaseMonoRet = BigDecimal.ZERO;
			BigDecimal totalValorMonoRet = BigDecimal.ZERO;

			var op = OperacaoRN.getInstance().buscarPorId(idOperacao);
			publish(String.join(Textos.obterTexto(""), Util.formataDataHora(op.getData(), ""), Textos.obterTexto(""), op.getSerieNfce(), Textos.obterTexto(""), op.getNumeroNfce()));

			var itens = ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao, true);

			for (var item : itens) {
				// Cancelled items and kit-parent items are neither recalculated nor added to the
				// totals.
				if (item.isCancelado())
					continue;

				if (item.getTipoKit() == TipoKit.KIT_PAI.getId())
					continue;

				calcularItem(item);

				// Added even when calcularItem returned early for an unknown product, in which
				// case the item's previously stored values are summed.
				totalBaseIcms = totalBaseIcms.add(item.getBaseIcmsEfetivo());
				totalValorIcms = totalValorIcms.add(item.getValorIcmsEfetivo());
				totalBaseMonoRet = totalBaseMonoRet.add(item.getBaseIcmsMonoRetAnterior());
				totalValorMonoRet = totalValorMonoRet.add(item.getValorIcmsMonoRetAnterior());
			}

			op.setBaseIcmsEfetivo(totalBaseIcms);
			op.setValorIcmsEfetivo(totalValorIcms);
			op.setTotalQtdIcmsMonoRetAnterior(totalBaseMonoRet);
			op.setTotalIcmsMonoRetAnterior(totalValorMonoRet);
			// Receives the whole item list, including the cancelled and kit-parent items skipped
			// above.
			op.accumulateAllIbsCbsIs(itens);
			OperacaoRN.getInstance().alterar(op, sessao);
		}

		/**
		 * Rates are looked up as for an NFC-e at the session's branch, then calc.calcular derives
		 * the values from the rates set here before the item is saved.
		 */
		private void calcularItem(Item item) throws UnicoMensagemUsuarioException {
			var p = getProduto(item.getProduto(), mapProduto);

			// With no product for the code the item is left unchanged and not saved.
			if (p == null)
				return;

			var tributacao = tribHelper.getTributacao(sessao.getFilial(), p, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, "");

			// Only PRODUTO items get ICMS data; every other type is treated as a service and gets
			// the ISS rate and the service partial-totalizer code instead.
			if (item.getTipo() == TipoRegistroProduto.PRODUTO) {
				item.setTributacao(tributacao.getTributacaoIcms());
				item.setCstIcms(tributacao.getCst());
				item.setCstSNIcms(tributacao.getCstSN());
				item.setAliquotaIcmsEfetivo(tributacao.getAliquotaEfetiva());
				item.setPercentualRedBaseIcmsEfetivo(tributacao.getPercentualReducaoEfetivo());
				item.setAliquotaIcmsDesonerado(tributacao.getAliquotaDesonerada());
				item.setMotivoDesoneracaoIcms(tributacao.getMotivoDesoneracao());
				item.setPercentualIcms(tributacao.getAliquota());
				item.setAliquotaReducaoIcmsNfceSat(tributacao.getPercentualReducao());
				item.setAliquotaFcpInterno(tributacao.getAliquotaFcp());
				item.setAliquotaIcmsMonoRetAnterior(tributacao.getAliquotaIcmsMonoRetAnterior());
				item.setCodigoTotalizadorParcial(TributacaoHelper.getCodigoTotalizadorParcialProduto(tributacao));
				item.setAliquotaIcmsPresumido(tributacao.getAliquotaIcmsPresumido());
			} else {
				item.setPercentualIss(tributacao.getAliquota());
				item.setCodigoTotalizadorParcial(TributacaoHelper.getCodigoTotalizadorParcialServico(tributacao));
			}

			// PIS/COFINS data come from the product record for both products and services.
			item.setCstPisCofins(p.getCstPis());
			item.setPercentualPis(p.getAliquotaPis());
			item.setPercentualCofins(p.getAliquotaCofins());
			item.setPercentualReducaoPisCofins(p.getPercRedBasePisCofinsSaida());

			calc.calcular(item);
			ItemRN.getInstance().alterar(item, sessao);
		}

		// products are cached by code, including codes not found
		private Produto getProduto(String produto, Map<String, Produto> map) {
			// containsKey rather than a null check from get, so a cached null for a missing code
			// is returned without querying again.
			if (map.containsKey(produto))
				return map.get(produto);

			Produto p = ProdutoRN.getInstance().buscarPorCodigo(produto);
			map.put(produto, p);
			return p;
		}

		/**
		 * Selects operations of the session's branch that are sales or loyalty-card redemptions,
		 * have a further column equal to 0, and have an authorized, contingency-emitted or
		 * contingency-rejected NFC-e status. The document model must be NFC-e, and the results
		 * come back in a fixed three-key order.
		 */
		private USelect getSelect() {
			final LocalDate dataInicial = getTxtPeriodo().getDataInicial();
			final LocalDate dataFinal = getTxtPeriodo().getDataFinal();
			var sel = new USelect(Textos.obterTexto(""));
			sel.add(new ColunaSQL(""));
			sel.add(new Referencia(Textos.obterTexto("")));
			sel.add(new Referencia(Textos.obterTexto("")));
			sel.add(new Referencia(Textos.obterTexto("")));
			sel.add(new Referencia(Textos.obterTexto("")));
			sel.add(new Referencia(Textos.obterTexto("")));
			sel.add(new Referencia(Textos.obterTexto("")));
			sel.add(new Referencia(Textos.obterTexto("")));
			sel.add(new Referencia(Textos.obterTexto("")));
			sel.add(new Condicao(Textos.obterTexto(""), Operador.IGUAL, sessao.getCodigoFilial()));
			sel.add(new Condicao(Textos.obterTexto(""), Operador.CONTIDO_EM, TipoOperacao.VENDA.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()));
			sel.add(new Condicao(Textos.obterTexto(""), Operador.IGUAL, 0));
			sel.add(new Condicao(Textos.obterTexto(""), Operador.CONTIDO_EM, StatusNfce.AUTORIZADA.getId(), StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(), StatusNfce.CONTIGENCIA_REJEITADA.getId()));
			sel.add(new Condicao(Textos.obterTexto(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
			// Each date bound is inclusive and optional; a cleared date leaves that side of the
			// period open, and clearing both selects every date.
			if (dataInicial != null)
				sel.add(new Condicao(Textos.obterTexto(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
			if (dataFinal != null)
				sel.add(new Condicao(Textos.obterTexto(""), Operador.MENOR_IGUAL_QUE, dataFinal));
			sel.add(new Ordem(Textos.obterTexto("")));
			sel.add(new Ordem(Textos.obterTexto("")));
			sel.add(new Ordem(Textos.obterTexto("")));

			return sel;
		}
	}
}
