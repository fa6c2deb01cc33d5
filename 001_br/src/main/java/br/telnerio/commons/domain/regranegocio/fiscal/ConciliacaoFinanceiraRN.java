/*
 * Builds financial-reconciliation records for NFC-e operations whose payment method was changed at
 * the PDV. gravarAlteracaoMeioPagamentoPDV first reads the operation and numbers a new pending
 * header with the sequence the DAO returns for the access key. Each payment with a known finalizer
 * becomes one detail line. The header is saved through the inherited incluir, and the details are
 * then handed to ConciliacaoFinanceiraDetalheRN under the header's id, so that save has to come
 * first.
 */
package br.telnerio.commons.domain.regranegocio.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.fiscal.ConciliacaoFinanceiraDAO;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceiraDetalhe;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.regranegocio.DefineFormaPagamentoNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.util.ArrayList;
import java.util.List;

public class ConciliacaoFinanceiraRN extends AbstractRegraNegocio<ConciliacaoFinanceira, ConciliacaoFinanceiraDAO> {

	public ConciliacaoFinanceiraRN() {
		super(new ConciliacaoFinanceiraDAO());
	}

	public ConciliacaoFinanceiraRN(ConciliacaoFinanceiraDAO dao) {
		super(dao);
	}

	public static ConciliacaoFinanceiraRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConciliacaoFinanceiraRN.class);
	}

	/**
	 * The sequence is keyed by an origin string; the method below passes the NFC-e access key as
	 * the origin.
	 */
	public Integer buscarSequencia(String origem) {
		return getDao().buscarSequencia(origem);
	}

	/**
	 * Registra, pendente de transmissao, a conciliacao financeira da NFC-e cujo meio de pagamento foi
	 * alterado no PDV, com um detalhe por pagamento atual da operacao.
	 */
	public void gravarAlteracaoMeioPagamentoPDV(Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
		// With no operation or no NFC-e access key there is no document to reconcile, so nothing
		// is written and no error is raised.
		if (operacao == null || Util.stringNullOrEmpty(operacao.getChaveAcessoNfce())) {
			return;
		}
		ConciliacaoFinanceira conciliacao = new ConciliacaoFinanceira();
		conciliacao.setIdFilial(sessao.getIdFilial());
		conciliacao.setChaveAcesso(operacao.getChaveAcessoNfce());
		conciliacao.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);
		conciliacao.setData(DataHoraFactory.getDataHora());
		conciliacao.setStatus(StatusConciliacaoFinanceira.PENDENTE);
		conciliacao.setSequencia(buscarSequencia(operacao.getChaveAcessoNfce()));

		List<ConciliacaoFinanceiraDetalhe> detalhes = new ArrayList<>();
		// Payments whose finalizer code finds no Finalizador are skipped, so the details can add
		// up to less than the operation total.
		for (Pagamento pagamento : PagamentoRN.getInstance().buscarListaPorOperacao(idOperacao)) {
			Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
			if (finalizador == null) {
				continue;
			}
			ConciliacaoFinanceiraDetalhe detalhe = new ConciliacaoFinanceiraDetalhe();
			detalhe.setMeioPagamento(new DefineFormaPagamentoNfce(finalizador, pagamento).getIt(true));
			detalhe.setDescricaoMeioPagamento(pagamento.getNomeFinalizador());
			// More than one instalment gives PRAZO; a null count or a count of 1 gives AVISTA.
			// Example: totalParcelas 3 gives PRAZO, and 1 gives AVISTA.
			detalhe.setIndicadorPagamento(pagamento.getTotalParcelas() != null && pagamento.getTotalParcelas() > 1
					? IndicadorPagamentoNFE.PRAZO : IndicadorPagamentoNFE.AVISTA);
			detalhe.setValor(pagamento.getValorTotal());
			// Every detail carries the operation's date, while the header carries the time the
			// change is recorded.
			detalhe.setDataPagamento(operacao.getData());
			detalhes.add(detalhe);
		}
		// The details are saved under conciliacao.getId(), read after incluir. The header is
		// written even when every payment was skipped and the list is empty.
		incluir(conciliacao, sessao);
		ConciliacaoFinanceiraDetalheRN.getInstance().gravarLista(sessao, conciliacao.getId(), detalhes);
	}
}
