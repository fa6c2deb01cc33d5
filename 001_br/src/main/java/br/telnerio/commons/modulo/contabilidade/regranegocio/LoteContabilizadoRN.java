/*
 * Turns manual lots into posted lots and undoes that. contabiliza(sessao, ids) loads every manual
 * lot with its entries and rejects the whole batch if any lot's credit and debit totals differ. It
 * then builds a LoteContabilizado with debit and credit items for each lot, persists the lot and
 * its items, deletes the manual lots and finally records balances through SaldoContabilRN.
 * descontabilizarLote works the other way round: balances are reversed first, then each posted lot
 * regenerates a manual lot and has its items and itself deleted. getGrid lists the lots of the
 * session's branch, optionally filtered by exercise.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.contabil.HistoricoContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizado;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizadoItem;
import br.telnerio.commons.domain.pojo.contabil.LoteManual;
import br.telnerio.commons.domain.pojo.contabil.LoteManualItem;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.regranegocio.LoteContabilizadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidoAtualizarMagentoEcommerce;
import br.telnerio.commons.modulo.contabilidade.dao.LoteContabilizadoDAO;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LoteContabilizadoRN extends LoteContabilizadoCommonRN {

	private static LoteContabilizadoRN instance;

	public LoteContabilizadoRN() {
		super(new LoteContabilizadoDAO());
	}

	public static LoteContabilizadoRN getInstance() {
		if (instance == null) {
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(LoteContabilizadoRN.class);
		}
		return instance;
	}

	public GridControler getGrid(final Sessao sessao, final Long idExercicio) {
		final LoteContabilizadoRN rn = this;
		final List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", ClienteGfsis.IiIIiiiiiiIiiI(""), 0, true));
		colunas.add(new ColunaSQL(
				RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""),
				ClienteGfsis.IiIIiiiiiiIiiI(""), 300, true));
		colunas.add(new ColunaSQL("",
				RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(
				new ColunaSQL(ClienteGfsis.IiIIiiiiiiIiiI(""),
						RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""), 50, true));
		final GridControler result = new GridControler(sessao, rn, colunas);
		result.setUsarCheckbox(true);
		// The exercise filter is optional and ordinary, while the branch filter below is always
		// added as a default.
		if (idExercicio != null) {
			result.addReferencia(new Referencia(ClienteGfsis.IiIIiiiiiiIiiI(""),
					RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI("")));
			result.addCondicao(new Condicao(ClienteGfsis.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExercicio));
		}
		result.addReferenciaDefault(new Referencia(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""),
				ClienteGfsis.IiIIiiiiiiIiiI("")));
		// Requires sessao.getFilial() to be non-null, since its id is read unconditionally.
		result.addCodicaoDefault(new Condicao(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, sessao.getFilial().getId()));
		return result;
	}

	/**
	 * Every lot is validated before any lot is posted, so one unbalanced lot stops the batch
	 * before anything is written. After that, all lots are posted, then all manual lots are
	 * deleted, and balances are written last.
	 */
	public void contabiliza(final Sessao sessao, final List<Long> idLotesManuais) throws UnicoMensagemUsuarioException {
		final List<LoteContabilizado> listSaldos = new ArrayList<>();
		final List<LoteManual> lotesManuais = new ArrayList<>();
		for (final Long idLote : idLotesManuais) {
			// Each id must resolve to a lot, because getId is called on it right away. Its entries
			// are loaded here so the later loops work on this same in-memory list.
			final LoteManual lote = LoteManualRN.getInstance().buscarPorId(idLote);
			lote.setLancamentos(LoteManualItemRN.getInstance().buscaPorIdLote(lote.getId()));
			lotesManuais.add(lote);
		}
		for (final LoteManual lote : lotesManuais) {
			BigDecimal sumTotalCredito = BigDecimal.ZERO;
			BigDecimal sumTotalDebito = BigDecimal.ZERO;
			for (final LoteManualItem lancamento : lote.getLancamentos()) {
				// An entry counts toward credit only when its credit account is set and not 0, and
				// the same holds for debit. An entry with both accounts adds to both sums: one
				// such entry of 100 gives 100 = 100 and passes, while a credit-only 100 and a
				// debit-only 60 give 100 against 60 and throw.
				if ((lancamento.getIdContaCredito() != null) && !lancamento.getIdContaCredito().equals(Long.valueOf(0))) {
					sumTotalCredito = sumTotalCredito.add(lancamento.getValorLancamento());
				}
				if ((lancamento.getIdContaDebito() != null) && !lancamento.getIdContaDebito().equals(Long.valueOf(0))) {
					sumTotalDebito = sumTotalDebito.add(lancamento.getValorLancamento());
				}
			}
			// compareTo ignores scale, so 10.0 and 10.00 count as balanced, which equals would not
			// do.
			if (sumTotalCredito.compareTo(sumTotalDebito) != 0) {
				throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""),
						RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI("") + lote.getId());
			}
		}
		for (final LoteManual lote2 : lotesManuais) {
			// The posted lots are kept so the balance step at the end receives them together with
			// their generated items.
			final LoteContabilizado loteContabilizado = this.contabiliza(sessao, lote2);
			listSaldos.add(loteContabilizado);
		}
		for (final LoteManual lote : lotesManuais) {
			LoteManualRN.getInstance().excluir(lote, sessao);
		}
		SaldoContabilRN.getInstance().gravaSaldoContabil(sessao, listSaldos);
	}

	/**
	 * Copies the header fields from the manual lot and stamps the current date-time. The user id
	 * is null when the session has no user, and the origin code 19 matches the code put on every
	 * generated item.
	 */
	protected LoteContabilizado contabiliza(final Sessao sessao, final LoteManual lote) throws UnicoMensagemUsuarioException {
		final LoteContabilizadoRN rn = this;
		final LoteContabilizado result = new LoteContabilizado();
		result.setDataHoraContabilizacao(DataHoraFactory.getDataHora());
		result.setData(lote.getData());
		result.setDescricao(lote.getDescricao());
		result.setIdExercicio(lote.getIdExercicio());
		result.setIdFilial(lote.getIdFilial());
		result.setIdUsuario((sessao.getUsuario() != null) ? sessao.getUsuario().getId() : null);
		result.setMes(lote.getMes());
		result.setOrigem(Integer.valueOf(19));
		result.setTipoLote(lote.getTipoLote());
		result.setValorLote(lote.getValorLote());
		// Items must exist before the call below, which reads result.getLancamentos() and passes
		// it to gravaLancamentos together with the value returned by incluir(result, sessao).
		rn.geraItens(lote, result);
		LoteContabilizadoItemRN.getInstance().gravaLancamentos(sessao, result.getLancamentos(), 
				rn.incluir(result, sessao));
		return result;
	}

	/**
	 * Each manual entry yields up to two items with the same value, history and origin id: a debit
	 * when its debit account is set and non-zero, and a credit likewise. The sequence numbers run
	 * across the whole lot, so entry A (debit and credit) followed by entry B (debit only) gives
	 * A-debit 1, A-credit 2, B-debit 3. A lot with no entries throws.
	 */
	protected void geraItens(final LoteManual loteManual, final LoteContabilizado loteContabilizado) throws UnicoMensagemUsuarioException {
		loteContabilizado.setLancamentos(new ArrayList<LoteContabilizadoItem>());
		if (loteManual.getLancamentos().size() > 0) {
			int sequencia = 1;
			for (final LoteManualItem item : loteManual.getLancamentos()) {
				// The history is the referenced description, then a space, then the complement.
				// Either part may be missing, so "X" plus "Y" gives "X Y", while a complement
				// alone gives "Y" with no leading space.
				String sHistorico = "";
				if (item.getIdHistorico() != null) {
					HistoricoContabil historico = HistoricoContabilRN.getInstance().buscarPorId(item.getIdHistorico());
					if (historico != null) {
						sHistorico += historico.getDescricao();
					}
				}
				if ((item.getHistoricoComplemento() != null) && !item.getHistoricoComplemento().isEmpty()) {
					String sAux = "";
					if (!sHistorico.isEmpty()) {
						sAux = " ";
					}
					sHistorico += sAux + item.getHistoricoComplemento();
				}
				LoteContabilizadoItem debito = null;
				if ((item.getIdContaDebito() != null) && !item.getIdContaDebito().equals(Long.valueOf(0))) {
					debito = new LoteContabilizadoItem();
					debito.setHistorico(sHistorico);
					debito.setIdContaContabil(item.getIdContaDebito());
					debito.setIdOrigem(item.getId());
					debito.setOrigem(Integer.valueOf(19));
					debito.setSequencialLancamento(sequencia);
					debito.setValor(item.getValorLancamento());
					debito.setTipoMovimento(TipoMovimentoContabil.DEBITO);
					++sequencia;
					loteContabilizado.getLancamentos().add(debito);
				}
				LoteContabilizadoItem credito = null;
				if ((item.getIdContaCredito() != null) && !item.getIdContaCredito().equals(Long.valueOf(0))) {
					credito = new LoteContabilizadoItem();
					credito.setHistorico(sHistorico);
					credito.setIdContaContabil(item.getIdContaCredito());
					credito.setIdOrigem(item.getId());
					credito.setOrigem(Integer.valueOf(19));
					credito.setSequencialLancamento(sequencia);
					credito.setValor(item.getValorLancamento());
					credito.setTipoMovimento(TipoMovimentoContabil.CREDITO);
					++sequencia;
					loteContabilizado.getLancamentos().add(credito);
				}
				// Each item is linked to its counterpart; for a one-sided entry the link is set to
				// null.
				if (credito != null) {
					credito.setContrapartida(debito);
				}
				if (debito != null) {
					debito.setContrapartida(credito);
				}
			}
			// Returning here leaves the throw below reachable only for an empty entry list.
			return;
		}
		throw new UnicoMensagemUsuarioException(ClienteGfsis.IiIIiiiiiiIiiI(""),
				RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

    /**
     * Wraps the single lot in a list so that it follows the same order of steps as a batch.
     */
    public void descontabilizarLote(Sessao sessao, LoteContabilizado loteContabilizado) throws UnicoMensagemUsuarioException {
        LoteContabilizadoRN loteContabilizadoRN = this;
        List<LoteContabilizado> loteContabilizadoList = new ArrayList<>();
		
        loteContabilizadoList.add(loteContabilizado);
        loteContabilizadoRN.descontabilizarLote(sessao, loteContabilizadoList);
    }

    /**
     * A null list does nothing. Balances are reversed before any lot is deleted. For each lot, the
     * manual lot is regenerated from it first, then its items are deleted and only then the lot
     * itself.
     */
    public void descontabilizarLote(Sessao sessao, List<LoteContabilizado> loteContabilizadoList) throws UnicoMensagemUsuarioException {
        LoteContabilizadoRN loteContabilizadoRN = this;
        if (loteContabilizadoList != null) {
            SaldoContabilRN.getInstance().descontabilizaSaldoContabil(sessao, loteContabilizadoList);
            for (LoteContabilizado loteContabilizado : loteContabilizadoList) {
                LoteManualRN.getInstance().geraLoteManualParaDescontabilizacao(sessao, loteContabilizado);
                LoteContabilizadoItemRN.getInstance().excluirPorIdLote(sessao, loteContabilizado.getId());
                loteContabilizadoRN.excluir(loteContabilizado, sessao);
            }
        }
    }

	/**
	 * The cast matches the LoteContabilizadoDAO that the constructor passes to super.
	 */
	@Override
	public LoteContabilizadoDAO getDao() {
		return (LoteContabilizadoDAO) super.getDao();
	}

}
