/*
 * Reconciles card and PIX receivables between the ERP's financial documents and current-account
 * entries and the sales and payments a reconciliation service returns. Each returned sale is
 * matched to a document in one of three ways: by a prefixed ERP id, by the service's receivable
 * id, or by a natural key of NSU, authorization, value and date. It is then stored as a
 * ConciliacaoRecebimento holding both the system-side and the service-side values. Payments then
 * settle open documents into a current account, post fee and anticipation discount entries, and
 * recompute the status by comparing both sides within a tolerance. Bulk work runs in batches of
 * getQuantidadeRegistrosPorTransacao records, each in its own transaction that is rolled back and
 * rethrown as a user message on failure. The class also deletes and resends sales, imports
 * acquirer entities from a delimited file and removes all records of a period.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.ConciliacaoRecebimentoRetorno;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.IConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;
import java.util.ArrayList;
import java.util.List;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoPagamentoConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoVendaConciliadora;
import com.google.common.collect.Lists;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.VinculoDocumentoNatural;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.TipoBuscaInformacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusFinanceiroConciliacao;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoDocumentoConciliacao;
import java.math.BigDecimal;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.FormaPagamentoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.MeioCapturaConciflex;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoLancamentoRecebimento;
import java.util.function.Supplier;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import java.util.Collections;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.core.conciliacaorecebimento.IntegracaoConciliacaoRecebimento;
import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.OperadoraConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoGrid;
import java.io.InputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business rules for receivables reconciliation: sending, deleting and resending sales
 * to the reconciliation service.
 */
public class ConciliacaoRecebimentoRN
	extends AbstractRegraNegocio< ConciliacaoRecebimento, ConciliacaoRecebimentoDAO > {

	/**
	 * Binds this rule object to a new ConciliacaoRecebimentoDAO, which every getDao() call below
	 * uses for its queries.
	 */
	public ConciliacaoRecebimentoRN() {
		super( new ConciliacaoRecebimentoDAO() );
	}

	/**
	 * Returns the instance held by PoolRegraNegocio. Calls written as getInstance().x() inside
	 * this class run on that pooled object rather than on this, so any state a caller expects must
	 * live in the database or in arguments, not in fields.
	 */
	public static ConciliacaoRecebimentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio( ConciliacaoRecebimentoRN.class );
	}

	/**
	 * Gathers the financial documents and current-account entries that the stored configuration
	 * and the implementation's allowed actions select, then lets the IConciliacaoRecebimento
	 * implementation send them. When no configuration exists, the implementation is still called,
	 * with two empty lists, and its result is returned unchanged.
	 */
	public ConciliacaoRecebimentoRetorno enviarVendas( Sessao sessao,
													   IConciliacaoRecebimento conciliacao )
		throws UnicoMensagemUsuarioException {
		// Raw lists, because they are only handed through to the implementation; they stay empty
		// unless a configuration is found.
		List documentos = new ArrayList<>();
		List lancamentos = new ArrayList<>();

		ConfiguracaoConciliadoraRecebimento configuracao =
			ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao( sessao );
		if ( configuracao != null ) {
			List acoesPermitidas = conciliacao.getAcoesPermitidas();
			// Both queries receive the same configuration and the same allowed actions, so
			// documents and entries are selected under one rule set.
			documentos = FinanceiroDadoRN.getInstance().buscarDocumentosParaConciliacao( configuracao, acoesPermitidas );
			lancamentos = ContaCorrenteLancamentoRN.getInstance().buscarLancamentosParaConciliacao( configuracao, acoesPermitidas );
		}
		return conciliacao.enviarVendas( sessao, documentos, lancamentos );
	}

	/**
	 * Deletes, both at the service and locally, sales that the service reported as not located.
	 * Validation comes first and is all-or-nothing: one null or non-NAO_LOCALIZADO item rejects
	 * the whole list before anything is sent. The remote deletion must succeed before any local
	 * change is made. The local flag updates and record deletions then run in one transaction, so
	 * they are kept or undone together.
	 */
	public void excluirVendaEnviada( Sessao sessao, List< ConciliacaoRecebimento > vendaEnviadas,
									 IConciliacaoRecebimento conciliacao )
		throws UnicoMensagemUsuarioException {
		// A null or empty list is a no-op, with no call to the service.
		if ( Util.listNullOrEmpty( vendaEnviadas ) ) {
			return;
		}

		// Null items count as not allowed, so the loops below can dereference every item without
		// checks.
		boolean naoPermitido = vendaEnviadas.stream()
			.anyMatch( item -> item == null ||
				!StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals( item.getStatusConciliacaoRecebimento() ) );

		if ( naoPermitido ) {
			throw new UnicoMensagemUsuarioException( PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ),
				CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) );
		}
		// One id string per item, in list order. Each string is a prefix followed by the numeric
		// id, the same shape that extrairIdErp later reads back.
		List< String > cupons = new ArrayList<>();
		for ( ConciliacaoRecebimento vendaEnviada : vendaEnviadas ) {
			String numeroCupom = null;
			// The financial document id wins when both ids are set; the entry id is used only when
			// the document id is null or zero.
			if ( !Util.longNullOuZero( vendaEnviada.getIdFinanceiro() ) ) {
				numeroCupom = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ) + vendaEnviada.getIdFinanceiro();
			} else if ( !Util.longNullOuZero( vendaEnviada.getIdContaCorrenteLancamento() ) ) {
				numeroCupom = CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) + vendaEnviada.getIdContaCorrenteLancamento();
			}
			// An item with neither id stops the whole operation before the service is contacted,
			// so no partial request is sent.
			if ( Util.stringNullOrEmpty( numeroCupom ) ) {
				throw new UnicoMensagemUsuarioException( PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ),
					CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) );
			}
			cupons.add( numeroCupom );
		}
		// The remote deletion runs before any local change. A null result or isSucesso() false
		// raises an exception and leaves every local row untouched.
		ConciliacaoRecebimentoRetorno retorno = conciliacao.excluirVendasSistema( cupons );
		if ( retorno == null || !retorno.isSucesso() ) {
			// The user message gets the service's own message appended after a space, but only
			// when a result exists and its message is not empty.
			throw new UnicoMensagemUsuarioException( PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ),
				CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) + ( retorno != null && !Util.stringNullOrEmpty( retorno.getMensagem() )
					? ( " " + retorno.getMensagem() ) : "" ) );
		}
		try {
			// One transaction for every item, so the flag updates and deletions either all commit
			// or all roll back.
			UnicoTransacao.beginTransaction();
			for ( ConciliacaoRecebimento vendaEnviada : vendaEnviadas ) {
				// Document-linked records clear a flag on the financial row through native SQL
				// that also embeds the current millisecond timestamp. Entry-linked records clear a
				// column on the ContaCorrenteLancamento row through UUpdate. Both write
				// EnumSimNao.NAO.
				if ( !Util.longNullOuZero( vendaEnviada.getIdFinanceiro() ) ) {
					SqlNativo sql = new SqlNativo( PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ) +
						EnumSimNao.NAO.getId() +
						CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) + DataHoraFactory.getValorMillisParaSqlNativo() +
						PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ) + vendaEnviada.getIdFinanceiro() );
					sql.executaUpdate();
					sql.close();
				} else if ( !Util.longNullOuZero( vendaEnviada.getIdContaCorrenteLancamento() ) ) {
					Sql sql =
						new Sql( new UUpdate( CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ), ContaCorrenteLancamento.class,
							vendaEnviada.getIdContaCorrenteLancamento(), new ColunaUPD[] { new ColunaUPD(
							PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ),
							EnumSimNao.NAO.getId() ) } ) );
					sql.executaUpdate();
					sql.close();
				}
				// The reconciliation record is removed in both branches, after its linked row has
				// been updated.
				excluir( vendaEnviada, sessao );
			}
			UnicoTransacao.commit();
		} catch ( Throwable e ) {
			UnicoTransacao.rollback();
			throw new UnicoMensagemUsuarioException( CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ),
				PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI( "" ), e );
		}
	}

	/**
	 * Asks the service to resend not-located sales, loading the full documents and entries behind
	 * them. Unlike excluirVendaEnviada, null items and items with any other status are skipped
	 * silently rather than rejecting the list. Only when nothing remains is a failure result
	 * returned, and in that case the service is not called.
	 */
	public ConciliacaoRecebimentoRetorno reenviarVendas( List< ConciliacaoRecebimento > vendaEnviadas,
														 IConciliacaoRecebimento conciliacao )
		throws UnicoMensagemUsuarioException {
		ConciliacaoRecebimentoRetorno retorno = new ConciliacaoRecebimentoRetorno();

		List< Long > idsFinanceiro = new ArrayList<>();
		List< Long > idsLancamento = new ArrayList<>();
		if ( !Util.listNullOrEmpty( vendaEnviadas ) ) {
			for ( ConciliacaoRecebimento vendaEnviada : vendaEnviadas ) {
				// Skipped items do not affect the others. For example, one NAO_LOCALIZADO item
				// among four CONCILIADO ones is still resent on its own.
				if ( vendaEnviada == null ||
					!StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals( vendaEnviada.getStatusConciliacaoRecebimento() ) ) {
					continue;
				}
				// The document id takes precedence, so an item with both ids is resent only as a
				// document.
				if ( !Util.longNullOuZero( vendaEnviada.getIdFinanceiro() ) ) {
					idsFinanceiro.add( vendaEnviada.getIdFinanceiro() );
				} else if ( !Util.longNullOuZero( vendaEnviada.getIdContaCorrenteLancamento() ) ) {
					idsLancamento.add( vendaEnviada.getIdContaCorrenteLancamento() );
				}
			}
		}
		// Nothing left to resend: a result with sucesso false and a fixed message is returned
		// instead of calling the service with two empty lists.
		if ( Util.listNullOrEmpty( idsFinanceiro ) && Util.listNullOrEmpty( idsLancamento ) ) {
			retorno.setSucesso( false );
			retorno.setMensagem( CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI( "" ) );
			return retorno;
		}

		// The side without ids gets a new empty list, so no query runs for it; the loaded
		// documents and entries go to the implementation in that order.
		return conciliacao.reenviarVendas(
			Util.listNullOrEmpty( idsFinanceiro ) ? new ArrayList<>() :
				FinanceiroDadoRN.getInstance().buscarListaFinanceiroPorIds( idsFinanceiro ),
			Util.listNullOrEmpty( idsLancamento ) ? new ArrayList<>() :
				ContaCorrenteLancamentoRN.getInstance().buscarListaLancamentosPorIds( idsLancamento ) );
	}


    /**
     * Imports the sales the service returned, in three committed phases. Phase one, before any
     * batch, optionally links unmatched sales by natural key, drops sales still without ERP id and
     * service id, and bulk-loads the existing records keyed by document id, entry id and service
     * id. Phase one then upserts each sale's record in batches. Phase two reconciles, in
     * issue-date order, every saved record that has a document or entry. Phase three deletes
     * records with duplicate service ids within the issue-date range just touched. A failing batch
     * is rolled back and stops the run, while earlier batches stay committed.
     */
    public void processarVendas(Sessao sessao, List<RetornoVendaConciliadora> vendas, boolean chaveNatural) throws UnicoMensagemUsuarioException {
        // Collects the records saved in phase one; records in a final status come back as null
        // from the upsert and are not collected.
        List<ConciliacaoRecebimento> recebimentosAConciliar = new ArrayList<>();
        // Null or empty input returns before the configuration is even read.
        if (Util.listNullOrEmpty(vendas)) {
            return;
        }
        // Read once and reused for every sale. preencherDadosConciliadora dereferences it, so the
        // saves below need a stored configuration.
        ConfiguracaoConciliadoraRecebimento configuracao = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
        // The natural-key step saves records and writes an ERP id into the sale objects it links.
        // The filter right after it therefore keeps those sales, plus sales that already carried
        // an ERP id or service id, and drops the ones still unmatched.
        if (chaveNatural) {
            this.criarVinculosVendasPorChaveNatural(sessao, vendas, configuracao);
            vendas = vendas.stream()
                    .filter(venda -> !Util.stringNullOrEmpty(venda.getIdErp()) || !Util.longNullOuZero(venda.getIdRecebimentoConciliadora()))
                    .collect(Collectors.toList());
        }

        List<Long> idsPedidos = new ArrayList<>();
        List<Long> idsCupons = new ArrayList<>();
        List<Long> idsRecebimentoConciliadora = new ArrayList<>();
        // Each sale's ERP id is tested against both prefixes independently, and a service
        // receivable id is collected whenever it is non-zero, so one sale can feed more than one
        // list.
        for (RetornoVendaConciliadora venda : vendas) {
            Long idPedido = this.extrairIdErp(venda.getIdErp(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            Long idCupom = this.extrairIdErp(venda.getIdErp(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
            if (idPedido != null) {
                idsPedidos.add(idPedido);
            }
            if (idCupom != null) {
                idsCupons.add(idCupom);
            }
            if (!Util.longNullOuZero(venda.getIdRecebimentoConciliadora())) {
                idsRecebimentoConciliadora.add(venda.getIdRecebimentoConciliadora());
            }
        }

        // Empty maps stand in when a list is empty, so later lookups need no null checks.
        Map<Long, ConciliacaoRecebimento> conciliacoesPorFinanceiro = new HashMap<>();
        Map<Long, ConciliacaoRecebimento> conciliacoesPorLancamento = new HashMap<>();
        Map<Long, ConciliacaoRecebimento> conciliacoesPorIdRecebimento = new HashMap<>();
        if (!Util.listNullOrEmpty(idsPedidos)) {
            // The merge function keeps the first record for a repeated key. Without it,
            // Collectors.toMap would throw IllegalStateException on a duplicate key.
            conciliacoesPorFinanceiro = this.buscarListaPorIdsFinanceiro(idsPedidos).stream()
                    .collect(Collectors.toMap(ConciliacaoRecebimento::getIdFinanceiro, recebimento -> recebimento, (primeiro, segundo) -> primeiro));
        }
        if (!Util.listNullOrEmpty(idsCupons)) {
            conciliacoesPorLancamento = this.buscarListaPorIdsContaCorrenteLancamento(idsCupons).stream()
                    .collect(Collectors.toMap(ConciliacaoRecebimento::getIdContaCorrenteLancamento, recebimento -> recebimento, (primeiro, segundo) -> primeiro));
        }
        if (!Util.listNullOrEmpty(idsRecebimentoConciliadora)) {
            conciliacoesPorIdRecebimento = this.buscarListaPorIdsRecebimentoConciliadora(idsRecebimentoConciliadora).stream()
                    .collect(
                            Collectors.toMap(
                                    ConciliacaoRecebimento::getIdRecebimentoConciliadora,
                                    recebimento -> recebimento,
                                    (primeiro, segundo) -> primeiro));
        }

        // Documents and entries are preloaded only for ids that have no reconciliation yet,
        // because only records without a link go through vincularDocumentoPorIdErp. For example,
        // ids [5, 5, 7] with 7 already reconciled load only document 5.
        Map<Long, FinanceiroDado> financeirosTemporarios = this.buscarDocumentosSemRegistro(idsPedidos, conciliacoesPorFinanceiro);
        Map<Long, ContaCorrenteLancamento> lancamentosTemporarios = this.buscarLancamentosSemRegistro(idsCupons, conciliacoesPorLancamento);

        // Raw map passed as the branch-code cache keyed by branch id. It is shared by all batches,
        // so each branch is read from FilialRN at most once per call, unless the read returns
        // null.
        HashMap temporarios = new HashMap<>();
        // Batches of 100 records. Each batch commits on its own, so a failure in the third batch
        // leaves the first two saved.
        List<List<RetornoVendaConciliadora>> partes = Lists.partition(vendas, this.getQuantidadeRegistrosPorTransacao());
        for (List<RetornoVendaConciliadora> parteAtual : partes) {
            try {
                UnicoTransacao.beginTransaction();

                // The maps passed in gain every record saved here, so a later sale in the same
                // call that carries the same ERP id updates that record instead of creating a
                // second one.
                for (RetornoVendaConciliadora venda : parteAtual) {
                    ConciliacaoRecebimento recebimento = this.atualizaGravaVendasConciliacaoRecebimento(
                            sessao,
                            venda,
                            configuracao,
                            conciliacoesPorFinanceiro,
                            conciliacoesPorLancamento,
                            conciliacoesPorIdRecebimento,
                            financeirosTemporarios,
                            lancamentosTemporarios,
                            temporarios);
                    if (recebimento != null) {
                        recebimentosAConciliar.add(recebimento);
                    }
                }

                UnicoTransacao.commit();
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), e);
            }
        }

        // Nothing was saved, either because every match was final or because the input was
        // filtered empty, so reconciliation and duplicate cleanup are skipped.
        if (Util.listNullOrEmpty(recebimentosAConciliar)) {
            return;
        }

        // The discount chart-of-accounts node is read once and used for every fee entry posted in
        // phase two.
        HierarquiaPlanoContas planoContasDesconto = FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao);
        // Distinct document ids of the records saved in phase one. They are loaded again after
        // that phase commits, so phase two sees the documents as they are now.
        List<Long> idsFinanceiro = recebimentosAConciliar.stream()
                .map(ConciliacaoRecebimento::getIdFinanceiro)
                .filter(idFinanceiro -> !Util.longNullOuZero(idFinanceiro))
                .distinct()
                .collect(Collectors.toList());
        List<Long> idsLancamentos = recebimentosAConciliar.stream()
                .map(ConciliacaoRecebimento::getIdContaCorrenteLancamento)
                .filter(idLancamento -> !Util.longNullOuZero(idLancamento))
                .distinct()
                .collect(Collectors.toList());
        Map<Long, FinanceiroDado> financeirosParaConciliar = new HashMap<>();
        Map<Long, ContaCorrenteLancamento> lancamentosParaConciliar = new HashMap<>();
        if (!Util.listNullOrEmpty(idsFinanceiro)) {
            financeirosParaConciliar = FinanceiroDadoRN.getInstance().buscarListaFinanceiroPorIds(idsFinanceiro)
                    .stream()
                    .collect(Collectors.toMap(FinanceiroDado::getId, financeiroDado -> financeiroDado));
        }
        if (!Util.listNullOrEmpty(idsLancamentos)) {
            lancamentosParaConciliar = ContaCorrenteLancamentoRN.getInstance().buscarListaLancamentosPorIds(idsLancamentos)
                    .stream()
                    .collect(Collectors.toMap(ContaCorrenteLancamento::getId, lancamento -> lancamento));
        }


        // Only records linked to a document or entry can be reconciled. Sorting by issue date
        // makes older sales post their fee entries first.
        List<ConciliacaoRecebimento> recebimentosParaConciliar = recebimentosAConciliar.stream()
                .filter(recebimento ->
                        !Util.longNullOuZero(recebimento.getIdFinanceiro()) || !Util.longNullOuZero(recebimento.getIdContaCorrenteLancamento()))
                .sorted(Comparator.comparing(ConciliacaoRecebimento::getEmissao))
                .collect(Collectors.toList());

        // Same batch size as phase one, with its own transactions, so a failing batch stops later
        // batches but keeps earlier reconciliations.
        List<List<ConciliacaoRecebimento>> partesParaBaixa = Lists.partition(recebimentosParaConciliar, this.getQuantidadeRegistrosPorTransacao());
        for (List<ConciliacaoRecebimento> listaDeItens : partesParaBaixa) {
            try {
                UnicoTransacao.beginTransaction();

                for (ConciliacaoRecebimento item : listaDeItens) {
                    this.conciliarRecebimentos(sessao, item, financeirosParaConciliar, lancamentosParaConciliar, planoContasDesconto);
                }

                UnicoTransacao.commit();
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), e);
            }
        }


        // The cleanup range runs from the earliest to the latest issue date of every record saved
        // in phase one, linked or not.
        LocalDate dataInicial = recebimentosAConciliar.stream()
                .map(ConciliacaoRecebimento::getEmissao)
                .min(LocalDate::compareTo)
                .orElse(null);
        LocalDate dataFinal = recebimentosAConciliar.stream()
                .map(ConciliacaoRecebimento::getEmissao)
                .max(LocalDate::compareTo)
                .orElse(null);
        // The duplicate cleanup is its own transaction; on failure it is rolled back and the
        // original exception is rethrown without wrapping.
        UnicoTransacao.beginTransaction();
        try {
            this.excluirRegistrosDuplicados(dataInicial, dataFinal);
            UnicoTransacao.commit();
        } catch (Throwable e) {
            UnicoTransacao.rollback();
            throw e;
        }
    }

    /**
     * Reads a numeric id that follows the given prefix, returning null when the value is null,
     * empty or does not carry that prefix. If reading the whole value fails, a second read is
     * tried on a tail of the value cut after the last occurrence of the searched marker, so ids
     * embedded after other text can still be found.
     */
    private Long extrairIdErp(String valorCampo, String prefixo) {
        if (Util.stringNullOrEmpty(valorCampo)) {
            return null;
        }
        Long id = this.lerIdErp(valorCampo, prefixo);
        if (id == null && valorCampo.contains("")) {
            id = this.lerIdErp(valorCampo.substring(valorCampo.lastIndexOf("") + (-(-1))), prefixo);
        }
        return id;
    }

    /**
     * Compares the prefix without regard to case and requires that everything after it passes
     * Util.isApenasNumeros. With a prefix X, the value x123 gives 123 and X12a gives null. Digits
     * beyond the range of long make Long.valueOf throw NumberFormatException instead of returning
     * null.
     */
    private Long lerIdErp(String valorCampo, String prefixo) {
        // prefix comparison ignores case
        if (!valorCampo.regionMatches(true, 0, prefixo, 0, prefixo.length())) {
            return null;
        }
        String numero = valorCampo.substring(prefixo.length());
        if (Util.isApenasNumeros(numero)) {
            return Long.valueOf(numero);
        }
        return null;
    }

    /**
     * 0x6c & 0x77 evaluates to 100. Every batched loop in this class partitions by this count, and
     * each partition is one transaction.
     */
    private int getQuantidadeRegistrosPorTransacao() {
        return (0x6c) & 0x77;
    }

    /**
     * Drops ids that already have a reconciliation, removes repeats and loads the rest in one
     * query; with nothing left it returns an empty map without querying. A repeated document id in
     * the result keeps its first copy.
     */
    private Map<Long, FinanceiroDado> buscarDocumentosSemRegistro(List<Long> idsDocumentos, Map<Long, ConciliacaoRecebimento> conciliacoesExistentes) {
        List<Long> idsSemRegistro = idsDocumentos.stream()
                .filter(idDocumento -> !conciliacoesExistentes.containsKey(idDocumento))
                .distinct().collect(Collectors.toList());
        if (Util.listNullOrEmpty(idsSemRegistro)) {
            return new HashMap<>();
        }

        return FinanceiroDadoRN.getInstance().buscarListaFinanceiroPorIds(idsSemRegistro).stream()
                .collect(Collectors.toMap(FinanceiroDado::getId, documento -> documento, (primeiro, segundo) -> primeiro));
    }

    /**
     * Same filtering and first-copy-wins loading as buscarDocumentosSemRegistro, applied to
     * current-account entries.
     */
    private Map<Long, ContaCorrenteLancamento> buscarLancamentosSemRegistro(List<Long> idsLancamentos, Map<Long, ConciliacaoRecebimento> conciliacoesExistentes) {
        List<Long> idsSemRegistro = idsLancamentos.stream()
                .filter(idLancamento -> !conciliacoesExistentes.containsKey(idLancamento))
                .distinct().collect(Collectors.toList());
        if (Util.listNullOrEmpty(idsSemRegistro)) {
            return new HashMap<>();
        }

        return ContaCorrenteLancamentoRN.getInstance().buscarListaLancamentosPorIds(idsSemRegistro).stream()
                .collect(Collectors.toMap(ContaCorrenteLancamento::getId, lancamento -> lancamento, (primeiro, segundo) -> primeiro));
    }

    /**
     * Applies the payments the service returned to the stored reconciliation records. With the
     * natural-key flag set, all payments go through conciliarPagamentosPorChaveNatural and the
     * rest of this method is skipped. Otherwise it loads every candidate record by service id,
     * document ERP id and entry ERP id, indexes them three ways, and processes the payments sorted
     * by id in batches. A failing batch is rolled back and reported with the ERP id and gross
     * value of the payment being processed.
     */
    public void processarPagamentos(Sessao sessao, List<RetornoPagamentoConciliadora> pagamentos, boolean chaveNatural) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(pagamentos)) {
            return;
        }
        ConfiguracaoConciliadoraRecebimento configuracao = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
        HierarquiaPlanoContas planoContas = FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao);
        if (chaveNatural) {
            this.conciliarPagamentosPorChaveNatural(sessao, pagamentos, configuracao);
            return;
        }

        // Service receivable ids, skipping null and zero, without repeats.
        List<Long> idsRecebimentoConciliadora = pagamentos.stream()
                .map(RetornoPagamentoConciliadora::getIdRecebimentoConciliadora)
                .filter(id -> !Util.longNullOuZero(id)).distinct().collect(Collectors.toList());
        // Ids parsed from each payment's ERP sale id with the document prefix; payments whose id
        // does not parse are left out.
        List<Long> idsFinanceiros = pagamentos.stream()
                .map(this::_lambda$processarPagamentos$1)
                .filter(id -> id != null).distinct().collect(Collectors.toList());
        List<Long> idsContaCorrenteLancamento = pagamentos.stream()
                .map(this::_lambda$processarPagamentos$3)
                .filter(id -> id != null).distinct().collect(Collectors.toList());

        // The three queries can return the same record more than once. The maps below collapse the
        // copies, keeping the first one.
        List<ConciliacaoRecebimento> conciliacoes = new ArrayList<>();
        conciliacoes.addAll(this.buscarListaPorIdsRecebimentoConciliadora(idsRecebimentoConciliadora));
        conciliacoes.addAll(this.buscarListaPorIdsFinanceiro(idsFinanceiros));
        conciliacoes.addAll(this.buscarListaPorIdsContaCorrenteLancamento(idsContaCorrenteLancamento));

        // Each map holds only records with a non-zero value for its key, so the later lookups by
        // key cannot hit records without that link.
        Map<Long, ConciliacaoRecebimento> conciliacoesPorRecebimento = conciliacoes.stream()
                .filter(conciliacao -> !Util.longNullOuZero(conciliacao.getIdRecebimentoConciliadora()))
                .collect(
                        Collectors.toMap(
                                ConciliacaoRecebimento::getIdRecebimentoConciliadora,
                                conciliacao -> conciliacao,
                                (conciliacao1, conciliacao2) -> conciliacao1));
        Map<Long, ConciliacaoRecebimento> conciliacoesPorFinanceiro = conciliacoes.stream()
                .filter(conciliacao -> !Util.longNullOuZero(conciliacao.getIdFinanceiro()))
                .collect(
                        Collectors.toMap(
                                ConciliacaoRecebimento::getIdFinanceiro,
                                conciliacao -> conciliacao,
                                (conciliacao1, conciliacao2) -> conciliacao1));
        Map<Long, ConciliacaoRecebimento> conciliacoesPorContaCorrente = conciliacoes.stream()
                .filter(conciliacao -> !Util.longNullOuZero(conciliacao.getIdContaCorrenteLancamento()))
                .collect(
                        Collectors.toMap(
                                ConciliacaoRecebimento::getIdContaCorrenteLancamento,
                                conciliacao -> conciliacao,
                                (conciliacao1, conciliacao2) -> conciliacao1));

        // Documents are loaded only for ids that already have a reconciliation. They act as the
        // cache that baixarDocumentoPorPagamento reads before querying.
        List<Long> idsFinanceirosConciliados = new ArrayList<>(conciliacoesPorFinanceiro.keySet());
        Map<Long, FinanceiroDado> financeirosPagos = FinanceiroDadoRN.getInstance().buscarListaFinanceiroPorIds(idsFinanceirosConciliados).stream()
                .collect(Collectors.toMap(FinanceiroDado::getId, documento -> documento, (primeiro, segundo) -> primeiro));

        // Raw map used as the current-account cache keyed by bank, agency and account. It is
        // shared across all batches, so one account is looked up once per call when found.
        HashMap temporarios = new HashMap<>();
        // Sorting by payment id gives a fixed processing order, whatever order the service sent.
        List<List<RetornoPagamentoConciliadora>> partes = Lists.partition(
                pagamentos.stream()
                        .sorted(Comparator.comparing(RetornoPagamentoConciliadora::getId))
                        .collect(Collectors.toList()),
                this.getQuantidadeRegistrosPorTransacao());

        for (List<RetornoPagamentoConciliadora> parteAtual : partes) {
            // Tracks the payment being processed so the error message can name it. It is reset per
            // batch, so it is null only when a batch fails before its first payment.
            RetornoPagamentoConciliadora atual = null;
            try {
                UnicoTransacao.beginTransaction();
                for (RetornoPagamentoConciliadora pagamento : parteAtual) {
                    atual = pagamento;
                    this.atualizaGravaPagamentosConciliacaoRecebimento(
                            sessao,
                            pagamento,
                            configuracao,
                            conciliacoesPorRecebimento,
                            conciliacoesPorFinanceiro,
                            conciliacoesPorContaCorrente,
                            financeirosPagos,
                            planoContas,
                            temporarios);
                }
                UnicoTransacao.commit();
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(
                        PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                        CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + (atual != null ? atual.getIdVendaErp() : "") + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + (atual != null ? Util.formataNumero(atual.getValorBruto(), "") : "") + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                        e);
            }
        }

    }


    /** Concilia a venda já registrada e grava os pagamentos retornados pela conciliadora. */
    public void processarJsonVendaPagamento(Sessao sessao, RetornoVendaConciliadora vendaConciliadora, RetornoPagamentoConciliadora pagamentoConciliadora) throws UnicoMensagemUsuarioException {
        // Replays one sale and one payment, either of which may be null, without opening a
        // transaction, so it runs inside the caller's. The sale side only reconciles an existing
        // record found by service receivable id, and only when that record is linked to a document
        // or entry and still in ADVERTENCIA. The payment side goes through the normal payment path
        // with empty maps, so every lookup falls back to single-record database queries.
        if(vendaConciliadora != null) {

            ConciliacaoRecebimento existente = buscarPorIdRecebimentoConciliadora(vendaConciliadora.getIdRecebimentoConciliadora());

            if(existente != null){

                // Single-entry maps built in the shape conciliarRecebimentos expects; a document
                // that cannot be found is stored as a null value, which that method treats as no
                // document.
                Map<Long, FinanceiroDado> finPorId = new HashMap<>();
                if (!Util.longNullOuZero(existente.getIdFinanceiro())) {
                    FinanceiroDado fin = (FinanceiroDado) FinanceiroDadoRN.getInstance().buscarPorId(existente.getIdFinanceiro());
                    finPorId.put(existente.getIdFinanceiro(), fin);
                }

                Map<Long, ContaCorrenteLancamento> lancPorId = new HashMap<>();
                if (!Util.longNullOuZero(existente.getIdContaCorrenteLancamento())) {
                    ContaCorrenteLancamento lan = (ContaCorrenteLancamento) ContaCorrenteLancamentoRN.getInstance().buscarPorId(existente.getIdContaCorrenteLancamento());
                    lancPorId.put(existente.getIdContaCorrenteLancamento(), lan);
                }

                // Records in any other status, including ones already reconciled, are left
                // untouched by the sale side.
                if ((!Util.longNullOuZero(existente.getIdFinanceiro()) || !Util.longNullOuZero(existente.getIdContaCorrenteLancamento()))&&StatusConciliacaoRecebimento.ADVERTENCIA.equals(existente.getStatusConciliacaoRecebimento())) {
                    conciliarRecebimentos(sessao, existente, finPorId, lancPorId, FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao));
                }
            }
        }

        // The configuration and discount node are read again here because this path does not share
        // them with the sale side.
        if (pagamentoConciliadora != null) {
            atualizaGravaPagamentosConciliacaoRecebimento(sessao,
                    pagamentoConciliadora,
                    ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao),
                    new HashMap<>(),
                    new HashMap<>(),
                    new HashMap<>(),
                    new HashMap<>(),
                    FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao),
                    new HashMap<>());
        }
    }

    /** Localiza vendas sem vínculo e tenta achar o documento pela chave natural. */
    private void criarVinculosVendasPorChaveNatural(Sessao sessao, List<RetornoVendaConciliadora> listaVendaConciliadora, ConfiguracaoConciliadoraRecebimento cfg) throws UnicoMensagemUsuarioException {
        // A null configuration skips linking entirely, which leaves every unmatched sale to be
        // filtered out by processarVendas.
        if (cfg == null) {
            return;
        }

        // Only sales with neither an ERP id nor a service receivable id need a natural-key search;
        // the others are matched directly later.
        List<RetornoVendaConciliadora> semVinculo = listaVendaConciliadora.stream().filter(v -> (Util.stringNullOrEmpty(v.getIdErp()) && Util.longNullOuZero(v.getIdRecebimentoConciliadora()))).collect(Collectors.toList());
        if (Util.listNullOrEmpty(semVinculo)) {
            return;
        }

        // Branch codes keyed by branch id, shared by every batch of this call so each branch is
        // read once.
        Map<Long, String> cacheFiliais = new HashMap<>();
        // One transaction per 100 sales; a failure rolls back only the current batch and stops the
        // remaining ones.
        List<List<RetornoVendaConciliadora>> parts = Lists.partition(semVinculo, getQuantidadeRegistrosPorTransacao());
        for (List<RetornoVendaConciliadora> part : parts) {
            try {
                UnicoTransacao.beginTransaction();
                for (RetornoVendaConciliadora v : part) {
                    vincularVendaPorChaveNatural(sessao, v, cfg, cacheFiliais);
                }
                UnicoTransacao.commit();
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(
                        PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                        CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                        e);
            }
        }
    }

    /** Cria ou atualiza a conciliação de uma venda usando a chave natural do retorno. */
    private void vincularVendaPorChaveNatural(Sessao sessao, RetornoVendaConciliadora venda, ConfiguracaoConciliadoraRecebimento cfg, Map<Long, String> cacheFiliais) throws UnicoMensagemUsuarioException {
        // The lookup by configuration, NSU and authorization runs whether or not a document was
        // matched. Without a match, that record is created or refreshed as not located. With a
        // match, an existing record in any other status ends processing, leaving the sale without
        // an ERP id so processarVendas drops it. A not-located record is deleted and replaced by a
        // linked one.
        VinculoDocumentoNatural vinculo = resolverVinculoPorChaveNatural(venda.getNsu(), venda.getAutorizacao(), venda.getValorBruto(), venda.getDataVenda());

        ConciliacaoRecebimento existente = getDao().buscarNaoVinculadoPorChaveNatural(cfg.getId(), venda.getNsu(), venda.getAutorizacao());
        if (vinculo == null) {
            upsertVendaNaoLocalizada(sessao, venda, cfg, existente);
            return;
        }

        if (existente != null) {
            if (!StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals(existente.getStatusConciliacaoRecebimento())) {
                return;
            }
            excluir(existente, sessao);
        }

        // The document link is preferred over the entry link when both are set in the match.
        if (!Util.longNullOuZero(vinculo.getIdFinanceiro())) {
            // When the document already has a reconciliation, none is created, but the sale still
            // gets its ERP id so that processarVendas finds and updates that record.
            boolean ok = buscarPorIdFinanceiro(vinculo.getIdFinanceiro()) != null;
            if (!ok) {
                FinanceiroDado fin = FinanceiroDadoRN.getInstance().buscarPorId(vinculo.getIdFinanceiro());
                if (fin != null) {
                    ConciliacaoRecebimento novo = criarConciliacaoRecebimentoPorDocumento(venda.getNsu(), venda.getParcela(), venda.getTaxaPercentual(), fin, null, cfg, cacheFiliais);
                    // A new record is saved with only document data, NSU and installment; the
                    // remaining service fields are filled when processarVendas updates it through
                    // preencherDadosConciliadora.
                    gravar(0, novo, sessao);
                    ok = true;
                }
            }
            if (ok) {
                // Built with the same prefix expression that processarVendas passes to
                // extrairIdErp for document ids, so the id reads back there. If the document
                // cannot be loaded, no ERP id is written and the sale is dropped.
                venda.setIdErp(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + vinculo.getIdFinanceiro());
            }
        } else if (!Util.longNullOuZero(vinculo.getIdContaCorrenteLancamento())) {
            boolean ok = buscarPorIdContaCorrenteLancamento(vinculo.getIdContaCorrenteLancamento()) != null;
            if (!ok) {
                ContaCorrenteLancamento lan = ContaCorrenteLancamentoRN.getInstance().buscarPorId(vinculo.getIdContaCorrenteLancamento());
                if (lan != null) {
                    ConciliacaoRecebimento novo = criarConciliacaoRecebimentoPorDocumento(venda.getNsu(), venda.getParcela(), venda.getTaxaPercentual(), null, lan, cfg, cacheFiliais);
                    gravar(0, novo, sessao);
                    ok = true;
                }
            }
            if (ok) {
                // Uses the entry prefix expression that extrairIdErp is called with for entry ids,
                // so processarVendas sorts this sale into its entry id list.
                venda.setIdErp(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + vinculo.getIdContaCorrenteLancamento());
            }
        }
    }

    /** Cria ou atualiza a conciliação em estado NAO_LOCALIZADO. */
    private void upsertVendaNaoLocalizada(Sessao sessao, RetornoVendaConciliadora venda, ConfiguracaoConciliadoraRecebimento cfg, ConciliacaoRecebimento existente) throws UnicoMensagemUsuarioException {
        // Creates or refreshes a record for a sale without a matched document, and leaves any
        // existing record in another status untouched. A new record has no branch, document or
        // entry, is marked not located, takes the sale date as issue date and is not a debit
        // adjustment.
        ConciliacaoRecebimento alvo = existente;
        // 0 para um registro novo, 1 para um registro já existente
        int alteracao;
        if (alvo == null) {
            alteracao = 0;
            alvo = new ConciliacaoRecebimento();
            alvo.setIdFilial(null);
            alvo.setIdFinanceiro(null);
            alvo.setIdContaCorrenteLancamento(null);
            alvo.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.NAO_LOCALIZADO);
            alvo.setEmissao(venda.getDataVenda());
            alvo.setLancamentoDebito(EnumSimNao.NAO);
        } else if (!StatusConciliacaoRecebimento.NAO_LOCALIZADO.equals(alvo.getStatusConciliacaoRecebimento())) {
            return;
        } else {
            alteracao = 1;
        }

        // Copies every service-side field onto the record, overwriting the values of an existing
        // not-located record.
        preencherDadosConciliadora(alvo, venda, cfg);

        // Empty NSU and authorization are saved as null after the copy, since the copy stores
        // whatever the service sent.
        alvo.setNsu(Util.stringNullOrEmpty(alvo.getNsu()) ? null : alvo.getNsu());
        alvo.setAutorizacao(Util.stringNullOrEmpty(alvo.getAutorizacao()) ? null : alvo.getAutorizacao());

        gravar(alteracao, alvo, sessao);
    }

    /** Cria um registro de conciliação já vinculado a um documento financeiro. */
    private ConciliacaoRecebimento criarConciliacaoRecebimentoPorDocumento(String nsu, Integer nroParcela, BigDecimal taxaPercentual, FinanceiroDado fin, ContaCorrenteLancamento contaCorrenteLancamento, ConfiguracaoConciliadoraRecebimento cfg, Map<Long, String> cacheFiliais) {
        // The record starts in ADVERTENCIA, so it waits for conciliarRecebimentos to compute its
        // real status from the compared values. NSU and installment are set after
        // vincularDocumento, and the rest of the service side is left for
        // preencherDadosConciliadora. The configuration must be non-null because its id is read
        // here.
        ConciliacaoRecebimento rec = new ConciliacaoRecebimento();

        vincularDocumento(rec, fin, contaCorrenteLancamento, taxaPercentual, cacheFiliais);

        rec.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
        rec.setLancamentoDebito(EnumSimNao.NAO);

        rec.setIdconfiguracaoconciliadora(cfg.getId());
        rec.setNsu(nsu);
        rec.setParcela(nroParcela);

        return rec;
    }

    /** Copia os dados do documento financeiro/lançamento para a conciliação. */
    private void vincularDocumento(ConciliacaoRecebimento rec, FinanceiroDado fin, ContaCorrenteLancamento contaCorrenteLancamento, BigDecimal taxaPercentual, Map<Long, String> cacheFiliais) {
        // Fills the system side from a document or, when no document is given, from a
        // current-account entry, which is always treated as PIX and paid. With both null, only the
        // default values below are set. Every adjusted value starts equal to its system value and
        // both tariffs start at zero, so conciliarRecebimentos sees a difference only where the
        // service differs.
        if (fin != null) {
            rec.setIdFinanceiro(fin.getId());
            rec.setDocumento(fin.getDocumento());
            rec.setIdFilial(fin.getIdFilial());
            rec.setEmissao(fin.getEmissao());
            // The document type's action decides the kind: credit card, debit card, and voucher
            // for any other action.
            rec.setTipoDocumentoConciliacao(getTipoDocumentoConciliacao(fin.getTipoDocumento().getAcao()));
            rec.setStatusFinanceiroConciliacao(getStatusFinanceiroConciliacao(fin));
        } else if (contaCorrenteLancamento != null) {
            rec.setIdContaCorrente(contaCorrenteLancamento.getIdcontacorrente());
            rec.setIdContaCorrenteLancamento(contaCorrenteLancamento.getId());
            rec.setDocumento(contaCorrenteLancamento.getHistorico());
            rec.setIdFilial(contaCorrenteLancamento.getIdFilial());
            rec.setEmissao(contaCorrenteLancamento.getDatahora());
            rec.setTipoDocumentoConciliacao(TipoDocumentoConciliacao.PIX);
            rec.setStatusFinanceiroConciliacao(StatusFinanceiroConciliacao.PAGO);
        }

        // Due date first: for a document it is the settlement date once closed, otherwise the due
        // date; for an entry it is the entry's date and time. Unlike the values below, it stays
        // null when no date is found.
        rec.setVencimentoSistema((LocalDate) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.VENCIMENTO, null));
        rec.setTaxaPercentualSistema((BigDecimal) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.PERCENTUAL, null));
        // Only for entries is the fee amount derived from the sale's rate passed here. For
        // documents it is the sum of discounts already posted, and the rate is ignored.
        rec.setValorTaxaSistema((BigDecimal) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.VALOR_PERCENTUAL, taxaPercentual));
        rec.setValorBrutoSistema((BigDecimal) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.VALOR_BRUTO, null));
        rec.setValorLiquidoSistema((BigDecimal) buscarInfoDocumentoOuLancamento(fin, contaCorrenteLancamento, TipoBuscaInformacaoRecebimento.VALOR_LIQUIDO, null));

        Long idFilial = rec.getIdFilial();
        if (!Util.longNullOuZero(idFilial)) {
            // A branch whose FilialRN value is null is cached as an empty string. The null check
            // then fails on later records, so that branch is not queried again.
            String filial = cacheFiliais.get(idFilial);
            if (filial == null) {
                Object value = FilialRN.getInstance().buscarValorPorID(idFilial, "");
                filial = (value != null ? value.toString() : "");
                cacheFiliais.put(idFilial, filial);
            }
            rec.setCodigoFilial(filial);
        }

        // The tariff is not read from the document. Setting both sides to zero means any tariff
        // the service reports triggers a tariff fee entry in conciliarRecebimentos.
        rec.setTarifaTransacaoSistema(BigDecimal.ZERO);
        rec.setTaxaPercentualAjustada(rec.getTaxaPercentualSistema());
        rec.setValorTaxaAjustada(rec.getValorTaxaSistema());
        rec.setTarifaTransacaoAjustada(BigDecimal.ZERO);
        rec.setValorLiquidoAjustado(rec.getValorLiquidoSistema());
        rec.setVencimentoAjustado(rec.getVencimentoSistema());
    }

    /** Vincula o documento informado diretamente pelo ERP no retorno. */
    private void vincularDocumentoPorIdErp(ConciliacaoRecebimento rec, RetornoVendaConciliadora venda, Long idFinanceiro, Long idContaCorrenteLancamento, Map<Long, FinanceiroDado> finPorId, Map<Long, ContaCorrenteLancamento> lancPorId, Map<Long, String> cacheFiliais) {
        // Looks only in the preloaded maps, with no database query. The entry map is consulted
        // only when no document was found, so a document id takes precedence. A record whose
        // document is not in the maps, or whose document is cancelled, stays unlinked but is still
        // saved by the caller.
        FinanceiroDado fin = (idFinanceiro != null ? finPorId.get(idFinanceiro) : null);
        ContaCorrenteLancamento contaCorr = (fin == null && idContaCorrenteLancamento != null ? lancPorId.get(idContaCorrenteLancamento) : null);

        // se nenhum documento foi encontrado, ignora
        if (fin == null && contaCorr == null) {
            return;
        }

        // ignora se for um documento cancelado
        if (fin != null && StatusFinanceiroConciliacao.CANCELADO.equals(getStatusFinanceiroConciliacao(fin))) {
            return;
        }

        vincularDocumento(rec, fin, contaCorr, venda.getTaxaPercentual(), cacheFiliais);
    }

    /** Traduz o status do financeiro para o enum de conciliação. */
    private StatusFinanceiroConciliacao getStatusFinanceiroConciliacao(FinanceiroDado fin) {
        // Maps the document status strictly: ABERTO gives ABERTO, QUITADO or BAIXADO give PAGO,
        // and every other status becomes CANCELADO.
        if (fin.getStatus().equals(StatusDocumentoFinanceiro.ABERTO.getId())) {
            return StatusFinanceiroConciliacao.ABERTO;
        } else if (fin.getStatus().equals(StatusDocumentoFinanceiro.QUITADO.getId()) || fin.getStatus().equals(StatusDocumentoFinanceiro.BAIXADO.getId())) {
            return StatusFinanceiroConciliacao.PAGO;
        }
        return StatusFinanceiroConciliacao.CANCELADO;
    }


    /**
     * Lookup order is document ERP id, then entry ERP id, then service receivable id; the first
     * hit wins. Records already reconciled, reconciled with divergences or disregarded are not
     * touched and return null. A miss creates a new record in ADVERTENCIA. The record is saved
     * inside the caller's transaction, and the document and entry maps are updated so later sales
     * in the same call see it. The last parameter is used as the branch-code cache.
     */
    private ConciliacaoRecebimento atualizaGravaVendasConciliacaoRecebimento(Sessao sessao, RetornoVendaConciliadora vendaConciliadora, ConfiguracaoConciliadoraRecebimento configuracao, Map<Long, ConciliacaoRecebimento> concilPorIdFinanceiro, Map<Long, ConciliacaoRecebimento> concilPorIdCCL, Map<Long, ConciliacaoRecebimento> concilPorIdRecebConcil, Map<Long, FinanceiroDado> financeirosPorId, Map<Long, ContaCorrenteLancamento> ccLancamentosPorId,
            Map<Long, String> usuariosPorCnpj) throws UnicoMensagemUsuarioException {
        ConciliacaoRecebimento recebimento = null;
        // 1 for an existing record, 0 when a new one is created below
        int tipoGravacao = 1;
        Long idErp = extrairIdErp(vendaConciliadora.getIdErp(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        Long idErpCupom = extrairIdErp(vendaConciliadora.getIdErp(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        if (idErp != null) {
            recebimento = concilPorIdFinanceiro.get(idErp);
        }
        if (recebimento == null && idErpCupom != null) {
            recebimento = concilPorIdCCL.get(idErpCupom);
        }
        if (recebimento == null) {
            // Only reached when neither ERP id matched; a null service id just returns null from
            // the map.
            recebimento = concilPorIdRecebConcil.get(vendaConciliadora.getIdRecebimentoConciliadora());
        }
        if (recebimento != null && recebimento.getStatusConciliacaoRecebimento() != null && recebimento.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS, StatusConciliacaoRecebimento.DESCONSIDERADO)) {
            return null;
        }

        if (recebimento == null) {
            tipoGravacao = 0;
            recebimento = new ConciliacaoRecebimento();
            recebimento.setIdFilial(null);
            recebimento.setIdFinanceiro(null);
            recebimento.setIdContaCorrenteLancamento(null);
            recebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
            recebimento.setEmissao(vendaConciliadora.getDataVenda());
            recebimento.setLancamentoDebito(EnumSimNao.NAO);
        }
        // Linking is attempted only for records with no link yet, so an existing link is never
        // replaced by a different ERP id.
        if (Util.longNullOuZero(recebimento.getIdFinanceiro()) && Util.longNullOuZero(recebimento.getIdContaCorrenteLancamento())) {
            this.vincularDocumentoPorIdErp(recebimento, vendaConciliadora, idErp, idErpCupom, financeirosPorId, ccLancamentosPorId, usuariosPorCnpj);

        }

        // Service values are refreshed on every import, so a repeated sale overwrites the
        // previously stored service figures.
        preencherDadosConciliadora(recebimento, vendaConciliadora, configuracao);

        this.gravar(tipoGravacao, recebimento, sessao);
        if (!Util.longNullOuZero(recebimento.getIdFinanceiro())) {
            // putIfAbsent keeps a record already in the map for that id, so a record found by
            // service id never displaces the one found by document id.
            concilPorIdFinanceiro.putIfAbsent(recebimento.getIdFinanceiro(), recebimento);
        }
        if (!Util.longNullOuZero(recebimento.getIdContaCorrenteLancamento())) {
            concilPorIdCCL.putIfAbsent(recebimento.getIdContaCorrenteLancamento(), recebimento);
        }
        return recebimento;
    }

    /**
     * Copies the sale as the service reported it onto the record, overwriting earlier service
     * values. The payment date starts as the sale date; the payment path replaces it with the real
     * date later. Operator and brand are written only when non-zero, so earlier values survive a
     * sale that omits them. The payment method is written whenever not null, while the capture
     * method needs a non-zero code.
     */
    private void preencherDadosConciliadora(ConciliacaoRecebimento conciliacao, RetornoVendaConciliadora vendaConciliadora, ConfiguracaoConciliadoraRecebimento configuracao) {

        conciliacao.setIdRecebimentoConciliadora(vendaConciliadora.getIdRecebimentoConciliadora());
        // The configuration is a precondition: it must be non-null, since its id is read here on
        // every call.
        conciliacao.setIdconfiguracaoconciliadora(configuracao.getId());
        conciliacao.setJsonRecebimento(new JsonWrapped(vendaConciliadora.getJsonOriginal()));
        conciliacao.setDataVenda(vendaConciliadora.getDataVenda());
        conciliacao.setDataPrevisao(vendaConciliadora.getDataPrevisao());
        conciliacao.setDataCancelamento(vendaConciliadora.getDataCancelamento());
        conciliacao.setDataPagamento(vendaConciliadora.getDataVenda());
        if (!Util.longNullOuZero(vendaConciliadora.getIdOperadora())) {
            conciliacao.setIdOperadoraConciflex(vendaConciliadora.getIdOperadora());
        }
        if (!Util.longNullOuZero(vendaConciliadora.getIdBandeira())) {
            conciliacao.setIdBandeiraConciflex(vendaConciliadora.getIdBandeira());
        }
        if (vendaConciliadora.getCodigoFormaPagamento() != null) {
            conciliacao.setFormaPagamentoConciflex(EnumUtils.getPorId(FormaPagamentoConciflex.class, vendaConciliadora.getCodigoFormaPagamento()));
        }
        if (!Util.intNullOuZero(vendaConciliadora.getCodigoMeioCaptura())) {
            conciliacao.setMeioCapturaConciflex(EnumUtils.getPorId(MeioCapturaConciflex.class, vendaConciliadora.getCodigoMeioCaptura()));
        }
        conciliacao.setNsu(vendaConciliadora.getNsu());
        conciliacao.setAutorizacao(vendaConciliadora.getAutorizacao());
        conciliacao.setValorBruto(vendaConciliadora.getValorBruto());
        conciliacao.setTaxaPercentual(vendaConciliadora.getTaxaPercentual());
        conciliacao.setValorTaxa(vendaConciliadora.getValorTaxa());
        conciliacao.setTarifaTransacao(vendaConciliadora.getTarifaTransacao());
        conciliacao.setValorLiquido(vendaConciliadora.getValorLiquido());
        conciliacao.setParcela(vendaConciliadora.getParcela());
        conciliacao.setTotalParcelas(vendaConciliadora.getTotalParcelas());
        conciliacao.setObservacoes(vendaConciliadora.getObservacoes());
        conciliacao.setStatusFinanceiroConciliacao(vendaConciliadora.getStatusFinanceiro());
        // An empty bank code is stored as an empty string rather than null; a present one goes
        // through Util.zeroEsquerda with width 3.
        conciliacao.setCodigoBanco(!Util.stringNullOrEmpty(vendaConciliadora.getCodigoBanco()) ? Util.zeroEsquerda(vendaConciliadora.getCodigoBanco(), 3) : "");
        conciliacao.setAgencia(vendaConciliadora.getAgencia());
        conciliacao.setConta(vendaConciliadora.getConta());
    }

    /**
     * Finds the record a payment belongs to, trying the service receivable id, then the document
     * ERP id, then the entry ERP id. Each map miss falls back to a single-record query, which is
     * why callers can pass empty maps. The ERP id is only tried when the earlier key found
     * nothing.
     */
    private ConciliacaoRecebimento localizarConciliacaoRecebimentoDoPagamento(RetornoPagamentoConciliadora pagamentoConciliadora, Map<Long, ConciliacaoRecebimento> concilPorIdRecebConcil, Map<Long, ConciliacaoRecebimento> concilPorIdFinanceiro, Map<Long, ConciliacaoRecebimento> concilPorIdCCL) {
        ConciliacaoRecebimento concilVenda = null;
        Long idErpFinanceiro;
        Long idErpCupom;
        if (!Util.longNullOuZero(pagamentoConciliadora.getIdRecebimentoConciliadora())) {
            concilVenda = concilPorIdRecebConcil.get(pagamentoConciliadora.getIdRecebimentoConciliadora());
            if (concilVenda == null) {
                concilVenda = this.buscarPorIdRecebimentoConciliadora(pagamentoConciliadora.getIdRecebimentoConciliadora());
            }
        }
        idErpFinanceiro = extrairIdErp(pagamentoConciliadora.getIdVendaErp(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
        if (concilVenda == null && idErpFinanceiro != null) {
            concilVenda = concilPorIdFinanceiro.get(idErpFinanceiro);
            if (concilVenda == null) {
                concilVenda = this.buscarPorIdFinanceiro(idErpFinanceiro);
            }
        }

        idErpCupom = extrairIdErp(pagamentoConciliadora.getIdVendaErp(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        if (concilVenda == null && idErpCupom != null) {
            concilVenda = concilPorIdCCL.get(idErpCupom);
            if (concilVenda == null) {
                concilVenda = this.buscarPorIdContaCorrenteLancamento(idErpCupom);
            }
        }
        return concilVenda;
    }

    /**
     * A payment with a matching record stores its JSON and, for a linked document, posts any
     * anticipation fee, settles the document and recomputes the status. It then stores the bank
     * data and saves the record. A settlement error turns the record into ADVERTENCIA with the
     * message as critique instead of aborting the batch. A payment without a matching record is
     * saved only when it is a debit adjustment not already stored under its own id; any other
     * unmatched payment is ignored. The last parameter is the account cache passed on to the
     * settlement.
     */
    private void atualizaGravaPagamentosConciliacaoRecebimento(Sessao sessao, RetornoPagamentoConciliadora pagamentoConciliadora, ConfiguracaoConciliadoraRecebimento configuracao, Map<Long, ConciliacaoRecebimento> concilPorIdRecebConcil, Map<Long, ConciliacaoRecebimento> concilPorIdFinanceiro, Map<Long, ConciliacaoRecebimento> concilPorIdCCL,
            Map<Long, FinanceiroDado> financeirosPorId, HierarquiaPlanoContas hierarquiaPlanoContas, Map<String, ContaCorrente> mapaContasPorNumeroPorAgencia) throws UnicoMensagemUsuarioException {

        ConciliacaoRecebimento concilVenda = localizarConciliacaoRecebimentoDoPagamento(pagamentoConciliadora, concilPorIdRecebConcil, concilPorIdFinanceiro, concilPorIdCCL);
        LocalDate dataPag;
        if (concilVenda != null) {
            concilVenda.setJsonPagamento(new JsonWrapped(pagamentoConciliadora.getJsonOriginal()));
            // A payment without a date is treated as paid today.
            dataPag = pagamentoConciliadora.getDataPagamento() != null ? pagamentoConciliadora.getDataPagamento() : DataHoraFactory.getData();
            if (!Util.longNullOuZero(concilVenda.getIdFinanceiro())) {
                // Must run before the settlement, because the anticipation fee entry is posted
                // against the still-open document.
                boolean lancaAntecipacaoNaoFoiCriadoPorQuestaoDeAbatimento = verificaLancaAntecipacao(sessao, pagamentoConciliadora, concilVenda, hierarquiaPlanoContas);
                if (lancaAntecipacaoNaoFoiCriadoPorQuestaoDeAbatimento) {
                    // After the fee entry the cached document may hold an outdated balance.
                    // Removing it forces baixarDocumentoPorPagamento to read it again from the
                    // database.
                    financeirosPorId.remove(concilVenda.getIdFinanceiro());
                }
                try {
                    baixarDocumentoPorPagamento(sessao, concilVenda.getIdFinanceiro(), pagamentoConciliadora.getCodigoBanco(),
                            pagamentoConciliadora.getAgencia(), pagamentoConciliadora.getConta(), dataPag,
                            configuracao.getIdTipoDocumentoBaixa(), concilVenda.getId(), mapaContasPorNumeroPorAgencia, financeirosPorId);
                    // Removed again after settlement so any later payment in this call for the
                    // same document reads its new state rather than the open copy.
                    financeirosPorId.remove(concilVenda.getIdFinanceiro());
                    // The document value read back after settlement is passed as the document
                    // status. A closed document with matching values yields CONCILIADO, while a
                    // still-open one with matching values yields PAGAMENTO_PENDENTE.
                    concilVenda.setStatusConciliacaoRecebimento(getStatusConciliacaoRecebimento(concilVenda, (String) FinanceiroDadoRN.getInstance().buscarValorPorID(concilVenda.getIdFinanceiro(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")), false));
                    if (concilVenda.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS)) {
                        concilVenda.setCriticaSistema("");
                    }
                } catch (UnicoMensagemUsuarioException ex) {
                    concilVenda.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
                    concilVenda.setCriticaSistema(ex.getMensagemSemCodigoDeErro());

                }
            }
            concilVenda.setDataPagamento(dataPag == null ? DataHoraFactory.getData() : dataPag);
            // Bank, agency and account from the payment replace the sale's values, with empty
            // strings when absent.
            concilVenda.setCodigoBanco(!Util.stringNullOrEmpty(pagamentoConciliadora.getCodigoBanco()) ? Util.zeroEsquerda(pagamentoConciliadora.getCodigoBanco(), 3) : "");
            concilVenda.setAgencia(!Util.stringNullOrEmpty(pagamentoConciliadora.getAgencia()) ? pagamentoConciliadora.getAgencia() : "");
            concilVenda.setConta(!Util.stringNullOrEmpty(pagamentoConciliadora.getConta()) ? pagamentoConciliadora.getConta() : "");
            this.gravar(1, concilVenda, sessao);
        } else {
            // Debit adjustments are keyed by the payment's own id, stored as the service
            // receivable id, so importing the same adjustment twice creates only one record.
            if (pagamentoConciliadora.isAjusteDebito() && buscarPorIdRecebimentoConciliadora(pagamentoConciliadora.getId()) == null) {
                ConciliacaoRecebimento recebimento = new ConciliacaoRecebimento();
                recebimento.setIdFilial(null);
                recebimento.setIdFinanceiro(null);
                recebimento.setIdContaCorrenteLancamento(null);
                recebimento.setIdconfiguracaoconciliadora(configuracao.getId());
                recebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
                recebimento.setJsonPagamento(new JsonWrapped(pagamentoConciliadora.getJsonOriginal()));
                recebimento.setEmissao(pagamentoConciliadora.getDataPagamento());
                recebimento.setDataVenda(pagamentoConciliadora.getDataVenda());
                recebimento.setDataPrevisao(pagamentoConciliadora.getDataPrevisao());
                recebimento.setDataCancelamento(pagamentoConciliadora.getDataCancelamento());
                recebimento.setDataPagamento(pagamentoConciliadora.getDataPagamento());
                // Marked as a debit adjustment and paid, with no document or entry link;
                // verificaAtualizaConciliacaoAoGravarLancamento links it when an entry is created
                // for it.
                recebimento.setLancamentoDebito(EnumSimNao.SIM);
                if (!Util.longNullOuZero(pagamentoConciliadora.getIdOperadora())) {
                    recebimento.setIdOperadoraConciflex(pagamentoConciliadora.getIdOperadora());
                }
                if (!Util.longNullOuZero(pagamentoConciliadora.getIdBandeira())) {
                    recebimento.setIdBandeiraConciflex(pagamentoConciliadora.getIdBandeira());
                }
                // Unlike preencherDadosConciliadora, the payment method is written here only for a
                // non-zero code.
                if (!Util.intNullOuZero(pagamentoConciliadora.getCodigoFormaPagamento())) {
                    recebimento.setFormaPagamentoConciflex(EnumUtils.getPorId(FormaPagamentoConciflex.class, pagamentoConciliadora.getCodigoFormaPagamento()));
                }
                if (!Util.intNullOuZero(pagamentoConciliadora.getCodigoMeioCaptura())) {
                    recebimento.setMeioCapturaConciflex(EnumUtils.getPorId(MeioCapturaConciflex.class, pagamentoConciliadora.getCodigoMeioCaptura()));
                }
                recebimento.setNsu(pagamentoConciliadora.getNsu());
                recebimento.setAutorizacao(pagamentoConciliadora.getAutorizacao());
                recebimento.setValorBruto(pagamentoConciliadora.getValorBruto());
                recebimento.setTaxaPercentual(pagamentoConciliadora.getTaxaPercentual());
                recebimento.setValorTaxa(pagamentoConciliadora.getValorTaxa());
                recebimento.setTarifaTransacao(pagamentoConciliadora.getTarifaTransacao());
                recebimento.setValorLiquido(pagamentoConciliadora.getValorLiquido());
                recebimento.setParcela(pagamentoConciliadora.getParcela());
                recebimento.setTotalParcelas(pagamentoConciliadora.getTotalParcelas());
                recebimento.setObservacoes(pagamentoConciliadora.getObservacoes());
                recebimento.setStatusFinanceiroConciliacao(StatusFinanceiroConciliacao.PAGO);
                recebimento.setCodigoBanco(!Util.stringNullOrEmpty(pagamentoConciliadora.getCodigoBanco()) ? Util.zeroEsquerda(pagamentoConciliadora.getCodigoBanco(), 3) : "");
                recebimento.setAgencia(pagamentoConciliadora.getAgencia());
                recebimento.setConta(pagamentoConciliadora.getConta());
                recebimento.setIdRecebimentoConciliadora(pagamentoConciliadora.getId());
                this.gravar(0, recebimento, sessao);
            }
        }
    }

    /**
     * A null configuration skips every payment. Each batch of 100 runs in one transaction. The
     * error message names the gross value of the last payment reached, so it points at the payment
     * that failed.
     */
    private void conciliarPagamentosPorChaveNatural(Sessao sessaoRegraNegocio, List<RetornoPagamentoConciliadora> pagamentos, ConfiguracaoConciliadoraRecebimento configuracao) throws UnicoMensagemUsuarioException {
        if (configuracao == null) {
            return;
        }
        int qtd = getQuantidadeRegistrosPorTransacao();
        List<List<RetornoPagamentoConciliadora>> listaPapeisParticionada = Lists.partition(pagamentos, qtd);
        for (List<RetornoPagamentoConciliadora> listaPapelSPLIT : listaPapeisParticionada) {
            RetornoPagamentoConciliadora ultimoIdPagamentoDoLote = null;
            try {
                UnicoTransacao.beginTransaction();
                for (RetornoPagamentoConciliadora pagamento : listaPapelSPLIT) {
                    ultimoIdPagamentoDoLote = pagamento;
                    this.conciliarPagamentoPorChaveNatural(sessaoRegraNegocio, pagamento, configuracao);
                }
                UnicoTransacao.commit();
            } catch (Throwable t) {
                UnicoTransacao.rollback();
                throw new UnicoMensagemUsuarioException(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).append(ultimoIdPagamentoDoLote != null ? Util.formataNumero(ultimoIdPagamentoDoLote.getValorBruto(), "") : "").append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")).toString(), t);
            }
        }
    }


   /**
    * Earliest date from which receivables should be queried for this configuration, as computed by
    * the DAO; resolverPeriodoVendas uses it as the default start.
    */
   public LocalDate buscarMenorDataParaBuscarRecebimentos(ConfiguracaoConciliadoraRecebimento config) {
      return getDao().buscarMenorDataParaBuscarRecebimentos(config);
   }

   /**
    * Single record linked to a document id, or null when none exists.
    */
   public ConciliacaoRecebimento buscarPorIdFinanceiro(Long idFinanceiro) {
      return getDao().buscarPorIdFinanceiro(
            idFinanceiro);
   }

   /**
    * Queries in chunks of 500 ids and appends the results in chunk order; null or empty input
    * returns an empty list without querying. For example, 1200 ids run three queries of 500, 500
    * and 200.
    */
   public List<ConciliacaoRecebimento> buscarListaPorIdsFinanceiro(List<Long> ids) {
      List<ConciliacaoRecebimento> resultados = new ArrayList<>();
      if (!Util.listNullOrEmpty(ids)) {
         // queries in batches of 500 ids
         for (List<Long> subLista : Lists.partition(ids,
               500)) {
            resultados.addAll(getDao().buscarListaPorIdsFinanceiro(subLista));
         }
      }
      return resultados;
   }

   /**
    * Single record linked to a current-account entry id, or null.
    */
   public ConciliacaoRecebimento buscarPorIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
      return getDao().buscarPorIdContaCorrenteLancamento(
            idContaCorrenteLancamento);
   }

   /**
    * Same chunked loading as buscarListaPorIdsFinanceiro, keyed by entry id.
    */
   public List<ConciliacaoRecebimento> buscarListaPorIdsContaCorrenteLancamento(List<Long> ids) {
      List<ConciliacaoRecebimento> resultados = new ArrayList<>();
      if (!Util.listNullOrEmpty(ids)) {
         // queries in batches of 500 ids
         for (List<Long> subLista : Lists.partition(ids,
               500)) {
            resultados.addAll(getDao().buscarListaPorIdsContaCorrenteLancamento(subLista));
         }
      }
      return resultados;
   }

   /**
    * Single record by the service's receivable id, or null.
    */
   public ConciliacaoRecebimento buscarPorIdRecebimentoConciliadora(Long idRecebimentoConciliadora) {
      return getDao().buscarPorIdRecebimentoConciliadora(
            idRecebimentoConciliadora);
   }

   /**
    * Same chunked loading, keyed by service receivable id; processarVendas and processarPagamentos
    * rely on it for inputs of any size.
    */
   public List<ConciliacaoRecebimento> buscarListaPorIdsRecebimentoConciliadora(List<Long> ids) {
      List<ConciliacaoRecebimento> resultados = new ArrayList<>();
      if (!Util.listNullOrEmpty(ids)) {
         // queries in batches of 500 ids
         for (List<Long> subLista : Lists.partition(ids,
               500)) {
            resultados.addAll(getDao()
                  .buscarListaPorIdsRecebimentoConciliadora(subLista));
         }
      }
      return resultados;
   }

   /**
    * Passes every filter to the DAO as given; removerRegistros calls it with null status and null
    * type and the session branch as the only id.
    */
   public List<ConciliacaoRecebimento> getDadosGridConciliacaoRecebimento(
         LocalDate inicio, LocalDate fim,
         StatusConciliacaoRecebimento status, List<Long> ids,
         TipoLancamentoRecebimento tipo) {
      return getDao().buscarRegistrosPorData(inicio, fim, status, ids, tipo);
   }

   /**
    * Default start date for payment queries, as computed by the DAO for this configuration.
    */
   public LocalDate buscarDataInicialParaBuscarPagamentos(ConfiguracaoConciliadoraRecebimento config) {
      return getDao().buscarDataInicialParaBuscarPagamentos(config);
   }

   /**
    * Resolves the sales query period, using the earliest receivable date as the default start.
    */
   public LocalDate[] resolverPeriodoVendas(ConfiguracaoConciliadoraRecebimento config, LocalDate dataInicio, LocalDate dataFim) {
      ConfiguracaoConciliadoraRecebimento config2 = config;
      return resolverPeriodo(config2, dataInicio, dataFim, () -> {
         return _lambda$resolverPeriodoVendas$0(config2);
      });
   }

   /**
    * Resolves the payment query period, using the DAO's initial payment date as the default start.
    */
   public LocalDate[] resolverPeriodoPagamentos(ConfiguracaoConciliadoraRecebimento config, LocalDate dataInicio, LocalDate dataFim) {
      ConfiguracaoConciliadoraRecebimento config2 = config;
      return resolverPeriodo(config2, dataInicio, dataFim, () -> {
         return _lambda$resolverPeriodoPagamentos$0(config2);
      });
   }

   /**
    * A caller-given start earlier than the integration start is moved forward to it; a defaulted
    * start is not. A missing end becomes today. A missing start comes from the supplier, or from
    * the start of the week when the supplier returns null. For example, no end and a default start
    * 30 days ago give a day difference of 30, so the start becomes five days ago.
    */
   private LocalDate[] resolverPeriodo(ConfiguracaoConciliadoraRecebimento config, LocalDate dataInicio, LocalDate dataFim, Supplier<LocalDate> dataPadrao) {
      if (dataInicio != null && config.getDataInicioIntegracao() != null
            && dataInicio.isBefore(config.getDataInicioIntegracao())) {
         dataInicio = config.getDataInicioIntegracao();
      }
      boolean isDataInicioNula = false;
      if (dataFim == null) {
         dataFim = DataHoraFactory.getData();
      }
      if (dataInicio == null) {
         isDataInicioNula = true;
         LocalDate padrao = dataPadrao.get();
         dataInicio = padrao == null ? DataHoraFactory.getInicioSemana() : padrao;
      }
      // a defaulted start date more than 10 days back is limited to the last 5 days
      if (isDataInicioNula && Util.getDiferencaEmDias(dataInicio, dataFim) > 10) {
         dataInicio = DataHoraFactory.getData().minusDays(5);
      }
      return new LocalDate[] { dataInicio, dataFim };
   }

   /**
    * Two attempts. The first uses candidates matching NSU and authorization under strict rules.
    * Only if it finds no single answer and an authorization exists does it retry with
    * authorization-only candidates, where no fallback on value is allowed. The result is null when
    * neither attempt settles on exactly one document.
    */
   public VinculoDocumentoNatural resolverVinculoPorChaveNatural(String nsu, String autorizacao, BigDecimal valorBruto, LocalDate dataVenda) {
      VinculoDocumentoNatural vinculo = desambiguarVinculo(getDao().buscarVinculosPorChaveNatural(nsu, autorizacao), valorBruto, dataVenda, false);
      if (vinculo != null) {
         return vinculo;
      }
      if (!Util.stringNullOrEmpty(autorizacao)) {
         return desambiguarVinculo(getDao().buscarVinculosPorAutorizacao(autorizacao), valorBruto, dataVenda, true);
      }
      return null;
   }

   /**
    * Natural-key payments only record the payment: they attach the JSON and the payment date,
    * falling back to the forecast date, and save. No settlement or fee entry happens here. No
    * match, no record for the matched document or entry, or a disregarded record means nothing is
    * written.
    */
   private void conciliarPagamentoPorChaveNatural(Sessao sessao, RetornoPagamentoConciliadora retorno, ConfiguracaoConciliadoraRecebimento config) throws UnicoMensagemUsuarioException {
      VinculoDocumentoNatural vinculo = resolverVinculoPorChaveNatural(retorno.getNsu(), retorno.getAutorizacao(), retorno.getValorBruto(), retorno.getDataVenda());
      if (vinculo == null)
         return;
      ConciliacaoRecebimento conciliacao = null;
      if (!Util.longNullOuZero(vinculo.getIdFinanceiro())) {
         conciliacao = buscarPorIdFinanceiro(vinculo.getIdFinanceiro());
      } else {
         if (!Util.longNullOuZero(vinculo.getIdContaCorrenteLancamento())) {
            conciliacao = buscarPorIdContaCorrenteLancamento(vinculo.getIdContaCorrenteLancamento());
         }
      }
      if (conciliacao == null || StatusConciliacaoRecebimento.DESCONSIDERADO.equals(conciliacao.getStatusConciliacaoRecebimento())) {
         return;
      }
      conciliacao.setJsonPagamento(new JsonWrapped(retorno.getJsonOriginal()));
      LocalDate dataFinal = retorno.getDataPagamento() != null ? retorno.getDataPagamento() : retorno.getDataPrevisao();
      if (dataFinal != null) {
         conciliacao.setDataPagamento(dataFinal);
      }
      alterar(conciliacao, sessao);
   }

   /**
    * True only when the forecast date is strictly before today; a missing forecast gives false.
    */
   private boolean isRecebivelLiquidado(RetornoPagamentoConciliadora retorno) {
      LocalDate dataPrevisao = retorno.getDataPrevisao();
      return dataPrevisao != null && dataPrevisao.isBefore(DataHoraFactory.getData());
   }

   /**
    * Settles an open document into the acquirer's configured settlement account. The acquirer is
    * found by the name in the payment. A missing acquirer, a missing account id or an account that
    * cannot be loaded each set ADVERTENCIA with a critique and stop. The record is changed only in
    * memory; the caller must save it.
    */
   private void baixarRecebivelPelaAdquirente(Sessao sessao, RetornoPagamentoConciliadora retorno,
         ConciliacaoRecebimento conciliacao, ConfiguracaoConciliadoraRecebimento config) {
      try {
         FinanceiroDado documento = FinanceiroDadoRN.getInstance().buscarPorId(conciliacao.getIdFinanceiro());
         // Documents that are missing or not open are left alone without any critique.
         if (documento == null || !StatusDocumentoFinanceiro.ABERTO.getId().equals(documento.getStatus())) {
            return;
         }
         String apelido = retorno.getNomeAdquirente();
         Entidade adquirente = EntidadeRN.getInstance().buscarAdquirentePorApelidoOuNome(apelido);
         if (adquirente == null) {
            conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
            conciliacao.setCriticaSistema(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
                  + (apelido == null ? "" : apelido) + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
            return;
         }
         if (Util.longNullOuZero(adquirente.getIdContaBaixaConciliacao())) {
            conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
            conciliacao.setCriticaSistema(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + adquirente.getNome()
                  + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
            return;
         }
         ContaCorrente contaBaixa = ContaCorrenteRN.getInstance().buscarPorId(
               adquirente.getIdContaBaixaConciliacao());
         if (contaBaixa == null) {
            conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
            conciliacao.setCriticaSistema(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + adquirente.getNome()
                  + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
            return;
         }
         // Settlement date is the payment date, or the forecast date when the payment has none.
         LocalDate dataBaixa = retorno.getDataPagamento() != null ? retorno.getDataPagamento()
               : retorno.getDataPrevisao();
         baixarDocumentoPorContaCorrente(sessao, conciliacao.getIdFinanceiro(), contaBaixa, dataBaixa,
               config.getIdTipoDocumentoBaixa(), conciliacao.getId());
         String valorDocumento = (String) FinanceiroDadoRN.getInstance()
               .buscarValorPorID(conciliacao.getIdFinanceiro(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
         conciliacao.setStatusConciliacaoRecebimento(getStatusConciliacaoRecebimento(conciliacao, valorDocumento, false));
         // The critique is cleared only when the recomputed status is reconciled, with or without
         // divergences; otherwise the previous critique remains.
         if (!conciliacao.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO,
               StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS)) {
            return;
         }
         conciliacao.setCriticaSistema("");
      } catch (UnicoMensagemUsuarioException e) {
         conciliacao.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
         conciliacao.setCriticaSistema(e.getMensagemSemCodigoDeErro());
      }
   }

   /**
    * Posts the anticipation fee once per record. The guard on the system anticipation value makes
    * a repeated payment skip the posting, because that value is filled right after a successful
    * post. It returns true only when a fee entry was posted against a document, which tells the
    * caller to reload that document. Whenever the payment carries an anticipation fee, the
    * service-side anticipation rate, value and net amounts are copied from it afterwards, even if
    * posting failed.
    */
   private boolean verificaLancaAntecipacao(Sessao sessao, RetornoPagamentoConciliadora retorno, ConciliacaoRecebimento conciliacao, HierarquiaPlanoContas planoContasTaxaAdquirente) {
      boolean atualizaRegistroConciliado = false;
      // A payment without anticipation fee changes nothing and returns false.
      if (Util.bigDecimalNullOrZero(retorno.getValorTaxaAntecipacao())) {
         return atualizaRegistroConciliado;
      }
      if (Util.bigDecimalNullOrZero(conciliacao.getValorTaxaAntecipacaoSistema())) {
         try {
            if (!Util.longNullOuZero(conciliacao.getIdFinanceiro())) {
               // The fee entry is dated on the payment date, or today when the payment has no
               // date.
               LocalDate dataFinal = retorno.getDataPagamento() != null ? retorno.getDataPagamento() : DataHoraFactory.getData();
               FinanceiroDado documento = FinanceiroDadoRN.getInstance().buscarPorId(conciliacao.getIdFinanceiro());
               criaLancamentoTaxaParaDocumento(sessao, documento, retorno.getTaxaPercentualAntecipacao(), retorno.getValorTaxaAntecipacao(), dataFinal, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), planoContasTaxaAdquirente);
               atualizaRegistroConciliado = true;
               conciliacao.setValorLiquidoAjustado(retorno.getValorLiquido());
               conciliacao.setValorTaxaAntecipacaoSistema(retorno.getValorTaxaAntecipacao());
            } else {
               if (!Util.longNullOuZero(conciliacao.getIdContaCorrenteLancamento())) {
                  // For entries, the fee entry is created with the reversal flag set, and the
                  // return value stays false because no document needs reloading.
                  criaLancamentoTaxaParaContaCorrente(sessao, ContaCorrenteLancamentoRN.getInstance().buscarPorId(conciliacao.getIdContaCorrenteLancamento()), retorno.getTaxaPercentualAntecipacao(), retorno.getValorTaxaAntecipacao(), true);
                  conciliacao.setValorTaxaAntecipacaoSistema(retorno.getValorTaxaAntecipacao());
               }
            }
         } catch (UnicoMensagemUsuarioException e) {
            // A posting failure is kept as a critique with a prefix and does not stop the payment,
            // so the settlement still runs.
            conciliacao.setCriticaSistema(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + e.getMensagemSemCodigoDeErro());
         }
      }
      conciliacao.setTaxaAntecipacao(retorno.getTaxaPercentualAntecipacao());
      conciliacao.setValorTaxaAntecipacao(retorno.getValorTaxaAntecipacao());
      conciliacao.setValorLiquidoComTaxaAntecipacao(retorno.getValorLiquido());
      conciliacao.setValorLiquido(retorno.getValorLiquido());
      return atualizaRegistroConciliado;
   }


    /**
     * Picks one match among candidates. Strict mode returns a sole candidate at once unless it is
     * authorization-only. Otherwise candidates within a tolerance of the sale value are kept. If
     * none are, strict mode falls back to all candidates that are not authorization-only, while
     * authorization-only mode gives up. A single survivor is returned; otherwise a single survivor
     * dated on the sale date is. For example, candidates worth 50, 50 and 80 dated D, E and D, for
     * a sale of 50 on D, leave two by value and one by date.
     */
    private VinculoDocumentoNatural desambiguarVinculo(List<VinculoDocumentoNatural> vinculosDocumentosNaturais, BigDecimal valorTransacao, LocalDate emissaoTransacao, boolean somenteAutorizacao) {
        if (Util.listNullOrEmpty(vinculosDocumentosNaturais)) {
            return null;
        }

        // 4 >> 2 is 1 and 3 ^ 3 is 0, so this tests a list with exactly one candidate and reads
        // its first element.
        if (!somenteAutorizacao && vinculosDocumentosNaturais.size() == (4 >> 2)) {
            if (!vinculosDocumentosNaturais.get(3 ^ 3).isApenasAutorizacao()) {
                return vinculosDocumentosNaturais.get(3 >> 2);
            }
        }

        // Tenta encontrar apenas os vinculos com o mesmo valor (dentro de uma margem de tolerancia)
        final BigDecimal toleranciaValor = new BigDecimal(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        // A null sale value or a null candidate value never passes, which sends the choice to the
        // fallback list.
        List<VinculoDocumentoNatural> vinculosComMesmoValorOuValorProximo = vinculosDocumentosNaturais.stream()
                .filter(vinculo -> {
                    if (valorTransacao != null
                            && vinculo.getValor() != null
                            && vinculo.getValor().subtract(valorTransacao).abs().compareTo(toleranciaValor) <= 0) {
                        return true;
                    }
                    return false;
                })
                .collect(Collectors.toList());

        List<VinculoDocumentoNatural> vinculosDocumentosNaturaisPrincipaisFiltrado = vinculosComMesmoValorOuValorProximo.isEmpty()
                ? somenteAutorizacao ? Collections.emptyList() : vinculosDocumentosNaturais.stream().filter(vinculo -> !vinculo.isApenasAutorizacao()).collect(Collectors.toList())
                : vinculosComMesmoValorOuValorProximo;

        // Se ficou apenas um, é a escolha
        if (vinculosDocumentosNaturaisPrincipaisFiltrado.size() == -(-1)) {
            return vinculosDocumentosNaturaisPrincipaisFiltrado.get(3 >> 2);
        }

        // Se ao menos a data de emissão bate, entao é o vinculo
        if (emissaoTransacao != null) {
            List<VinculoDocumentoNatural> vinculosComMesmoDiaEmissao = vinculosDocumentosNaturaisPrincipaisFiltrado.stream()
                    .filter(vinculo -> emissaoTransacao.equals(vinculo.getData()))
                    .collect(Collectors.toList());

            // 3 >> 1 is 1 and 2 & 5 is 0, so exactly one candidate with the same date is chosen;
            // two or more on that day still return null.
            if (vinculosComMesmoDiaEmissao.size() == (3 >> 1)) {
                return vinculosComMesmoDiaEmissao.get(2 & 5);
            }
        }

        // Não foi possivel determinar qual o vinculo correto
        return null;
    }

    /**
     * Reads one system-side value from a document, or from an entry when no document is given.
     * Except for the due date, a missing value is returned as zero, so callers can cast the result
     * to BigDecimal without a null check. For the fee amount, a document sums the discounts of its
     * card-fee entries, while an entry derives the amount from the given rate.
     */
    public Object buscarInfoDocumentoOuLancamento(FinanceiroDado f, ContaCorrenteLancamento l, TipoBuscaInformacaoRecebimento tipoBusca, BigDecimal percentualTaxa) {
        Object infoEncontrada = null;
        switch (tipoBusca) {
            case VALOR_BRUTO:
                if (f != null) {
                    infoEncontrada = f.getValor();
                } else if (l != null) {
                    infoEncontrada = l.getValor();
                }
                break;
            case VENCIMENTO:
                if (f != null) {
                    infoEncontrada = buscaDataBaixaVencimentoDocumento(f);
                } else if (l != null) {
                    infoEncontrada = l.getDatahora();
                }
                break;
            case PERCENTUAL:
                if (f != null) {
                    // Goes through the pooled instance rather than this.
                    infoEncontrada = getInstance().buscarTaxaPorDocumento(f);
                } else if (l != null) {
                    infoEncontrada = buscarTaxaPorContaCorrenteLancamento(l);
                }
                break;
            case VALOR_PERCENTUAL:
                if (f != null) {
                    BigDecimal taxaNoDocumento = BigDecimal.ZERO;
                    for (FinanceiroLancamento lancamentoDesconto : FinanceiroLancamentoRN.getInstance().buscarLancamentoDescontoTaxaCartao(f.getId())) {
                        taxaNoDocumento = taxaNoDocumento.add(lancamentoDesconto.getDesconto());
                    }
                    infoEncontrada = taxaNoDocumento;
                } else {
                    // A null or zero rate gives zero; otherwise Util.valorDesconto is called with
                    // the entry value, the rate and 5 >> 1, which is 2.
                    infoEncontrada = Util.bigDecimalNullOrZero(percentualTaxa)
                            ? BigDecimal.ZERO
                            : Util.valorDesconto(l.getValor(), percentualTaxa, (5 >> 1));
                }
                break;
            case VALOR_LIQUIDO:
                if (f != null) {
                    infoEncontrada = f.getSaldo();
                } else if (l != null) {
                    infoEncontrada = l.getValor();
                }
                break;
            default:
                break;
        }
        // The due date may legitimately be null; every other kind falls back to zero.
        if ((infoEncontrada == null) && !TipoBuscaInformacaoRecebimento.VENCIMENTO.equals(tipoBusca)) {
            return BigDecimal.ZERO;
        }
        return infoEncontrada;
    }

    /**
     * Closed documents, QUITADO or BAIXADO, report their settlement date; any other status reports
     * the due date.
     */
    public LocalDate buscaDataBaixaVencimentoDocumento(FinanceiroDado f) {
        return StatusDocumentoFinanceiro.QUITADO.getId().equals(f.getStatus())
               || StatusDocumentoFinanceiro.BAIXADO.getId().equals(f.getStatus())
                ? f.getBaixa()
                : f.getVencimento();
    }

    /**
     * Adds up the rate of each card-fee discount entry. An entry without a stored rate contributes
     * Util.percentual of its discount over the document value, and contributes nothing when the
     * document value is null or zero. For example, one entry with rate 2 plus one without a rate
     * and a discount of 1 on a value of 100 gives 2 plus what Util.percentual returns for 1 and
     * 100.
     */
    public BigDecimal buscarTaxaPorDocumento(FinanceiroDado f) {
        BigDecimal taxaNoDocumento = BigDecimal.ZERO;
        for (FinanceiroLancamento lancamentoDesconto : FinanceiroLancamentoRN.getInstance().buscarLancamentoDescontoTaxaCartao(f.getId())) {
            if (!Util.bigDecimalNullOrZero(lancamentoDesconto.getPercentualTaxaTransacao())) {
                taxaNoDocumento = taxaNoDocumento.add(lancamentoDesconto.getPercentualTaxaTransacao());
            } else if (!Util.bigDecimalNullOrZero(f.getValor())){
                taxaNoDocumento =  taxaNoDocumento.add(Util.percentual(lancamentoDesconto.getDesconto(), f.getValor()));
            }
        }
        return taxaNoDocumento;
    }

    /**
     * Returns the entry's own rate when set. Otherwise it scans the discount entries of the same
     * account and event. A stored rate there replaces the accumulated value, while a derived one
     * is added, using the absolute value of negative discounts. A null entry, or an entry with
     * neither rate nor value, gives zero.
     */
    public BigDecimal buscarTaxaPorContaCorrenteLancamento(ContaCorrenteLancamento l) {
        BigDecimal taxaNoLancamento = BigDecimal.ZERO;
        if (l != null) {
            if (!Util.bigDecimalNullOrZero(l.getPercentualTaxaTransacao())) {
                return l.getPercentualTaxaTransacao();
            } else if (!Util.bigDecimalNullOrZero(l.getValor())) {
                for (ContaCorrenteLancamento lancamentoDesconto : ContaCorrenteLancamentoRN.getInstance().buscarLancamentoDescontoTaxa(l.getIdcontacorrente(), l.getEvento())) {
                    if (!Util.bigDecimalNullOrZero(lancamentoDesconto.getPercentualTaxaTransacao())) {
                        taxaNoLancamento = lancamentoDesconto.getPercentualTaxaTransacao();
                    } else if (!Util.bigDecimalNullOrZero(lancamentoDesconto.getValor())){
                        taxaNoLancamento =  lancamentoDesconto.getValor().compareTo(BigDecimal.ZERO) < 0
                                ? taxaNoLancamento.add(Util.percentual(lancamentoDesconto.getValor().abs(), l.getValor()))
                                : taxaNoLancamento.add(Util.percentual(lancamentoDesconto.getValor(), l.getValor()));
                    }
                }
            }
        }
        return taxaNoLancamento;
    }

    /**
     * Applies the service's rate and tariff to the linked document or entry. When either differs
     * from the adjusted value beyond a tolerance, fee entries already posted are reversed and new
     * ones are posted, so the fee is not counted twice. It then copies the service net value into
     * the adjusted value, moves the due date to the forecast when they differ, recomputes the
     * status and saves the record. Fee errors become a critique and do not stop the due-date
     * update or the save.
     */
    public void conciliarRecebimentos(Sessao sessao, ConciliacaoRecebimento conciliacaoRecebimento, Map<Long, FinanceiroDado> mapFinanceiroDado, Map<Long, ContaCorrenteLancamento> mapContaCorrenteLancamento, HierarquiaPlanoContas hierarquiaPlanoContas) throws UnicoMensagemUsuarioException {
        final BigDecimal PERCENTUAL_TOLERANCIA = new BigDecimal(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

        // A service rate of zero never triggers an adjustment, even when the adjusted rate is
        // non-zero.
        boolean ajustarTaxaPercentual = !Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTaxaPercentual()) && !isValoresIguais(conciliacaoRecebimento.getTaxaPercentual(), conciliacaoRecebimento.getTaxaPercentualAjustada(), PERCENTUAL_TOLERANCIA);
        boolean ajustarTarifaTransacao = !Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTarifaTransacao()) && !isValoresIguais(conciliacaoRecebimento.getTarifaTransacao(), conciliacaoRecebimento.getTarifaTransacaoAjustada(), PERCENTUAL_TOLERANCIA);

        FinanceiroDado financeiroDado = null;
        if (!Util.longNullOuZero(conciliacaoRecebimento.getIdFinanceiro())) {
            financeiroDado = mapFinanceiroDado.get(conciliacaoRecebimento.getIdFinanceiro());
        }
        ContaCorrenteLancamento contaCorrenteLancamento = null;

        if (ajustarTaxaPercentual || ajustarTarifaTransacao) {
            try {
                if (!Util.longNullOuZero(conciliacaoRecebimento.getIdFinanceiro())) {
                    // Fees are reversed on the document only while it is open; closed documents
                    // keep their fee entries.
                    if (financeiroDado != null && !financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.QUITADO.getId())
                            && !financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.BAIXADO.getId())) {
                        estornaTaxaLancadaDocumento(sessao, conciliacaoRecebimento.getIdFinanceiro());
                    }
                } else {
                    if (!Util.longNullOuZero(conciliacaoRecebimento.getIdContaCorrenteLancamento())) {
                        // The entry is taken only from the map, so an entry that was not preloaded
                        // gets no reversal, and the postings below receive null and do nothing.
                        contaCorrenteLancamento = mapContaCorrenteLancamento.get(conciliacaoRecebimento.getIdContaCorrenteLancamento());
                        if (contaCorrenteLancamento != null) {
                            estornaTaxaLancadaContaCorrente(sessao, contaCorrenteLancamento);
                        }
                    }
                }

                if (!Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTaxaPercentual())) {
                    if (financeiroDado != null && !financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.QUITADO.getId())
                            && !financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.BAIXADO.getId())) {
                        // For a document linked but closed, this branch is skipped, and the else
                        // branch only posts when an entry id is also set. The adjusted values
                        // below are still overwritten.
                        criaLancamentoTaxaParaDocumento(sessao, financeiroDado, conciliacaoRecebimento.getTaxaPercentual(), conciliacaoRecebimento.getValorTaxa(), conciliacaoRecebimento.getEmissao(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), hierarquiaPlanoContas);
                    } else {
                        if (!Util.longNullOuZero(conciliacaoRecebimento.getIdContaCorrenteLancamento())) {
                            // (3 & 4) != 0 is false, so the entry fee is created without the
                            // reversal flag.
                            criaLancamentoTaxaParaContaCorrente(sessao, contaCorrenteLancamento, conciliacaoRecebimento.getTaxaPercentual(), conciliacaoRecebimento.getValorTaxa(), (3 & 4) != 0);
                        }
                    }
                    conciliacaoRecebimento.setTaxaPercentualAjustada(conciliacaoRecebimento.getTaxaPercentual());
                    conciliacaoRecebimento.setValorTaxaAjustada(conciliacaoRecebimento.getValorTaxa());
                    conciliacaoRecebimento.setValorLiquidoComTaxaAntecipacao(conciliacaoRecebimento.getValorLiquido());
                }
                if (!Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTarifaTransacao())) {
                    if (!Util.longNullOuZero(conciliacaoRecebimento.getIdFinanceiro())) {
                        // No open-status check here: criaLancamentoTaxaParaDocumento itself
                        // returns without posting for closed or null documents. The rate passed in
                        // is the tariff as a percentage of the gross value.
                        criaLancamentoTaxaParaDocumento(sessao, financeiroDado, Util.percentual(conciliacaoRecebimento.getTarifaTransacao(), conciliacaoRecebimento.getValorBruto()), conciliacaoRecebimento.getTarifaTransacao(), conciliacaoRecebimento.getEmissao(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), hierarquiaPlanoContas);
                    } else {
                        if (!Util.longNullOuZero(conciliacaoRecebimento.getIdContaCorrenteLancamento())) {
                            // 3 >> 2 != 0 parses as (3 >> 2) != 0, which is false, so no reversal
                            // flag is set here either.
                            criaLancamentoTaxaParaContaCorrente(sessao, contaCorrenteLancamento, Util.percentual(conciliacaoRecebimento.getTarifaTransacao(), conciliacaoRecebimento.getValorBruto()), conciliacaoRecebimento.getTarifaTransacao(), 3 >> 2 != 0);
                        }
                    }
                    conciliacaoRecebimento.setTarifaTransacaoAjustada(conciliacaoRecebimento.getTarifaTransacao());
                }
            } catch (UnicoMensagemUsuarioException e) {
                conciliacaoRecebimento.setCriticaSistema(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + e.getMensagemSemCodigoDeErro());
            }
        }

        // Set whether or not an adjustment happened, so the adjusted net value always mirrors the
        // latest service net value.
        conciliacaoRecebimento.setValorLiquidoAjustado(conciliacaoRecebimento.getValorLiquido());

        // The update runs when the forecast exists and the adjusted due date is missing or
        // different; afterwards both are equal, so a repeat call with the same forecast writes
        // nothing.
        if (conciliacaoRecebimento.getDataPrevisao() != null && (conciliacaoRecebimento.getVencimentoAjustado() == null || conciliacaoRecebimento.getDataPrevisao().compareTo(conciliacaoRecebimento.getVencimentoAjustado()) != 0)) {
            if (!Util.longNullOuZero(conciliacaoRecebimento.getIdFinanceiro())) {
                Sql sql = new Sql(
                        new UUpdate(
                                PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                                FinanceiroDado.class,
                                conciliacaoRecebimento.getIdFinanceiro(),
                                new ColunaUPD[] {
                                        new ColunaUPD(
                                                "",
                                                conciliacaoRecebimento.getDataPrevisao()
                                        )
                                }
                        )
                );
                sql.executaUpdate();
                sql.close();
            } else {
                if (!Util.longNullOuZero(conciliacaoRecebimento.getIdContaCorrenteLancamento())) {
                    Sql sql = new Sql(
                            new UUpdate(
                                    CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""),
                                    ContaCorrenteLancamento.class,
                                    conciliacaoRecebimento.getIdContaCorrenteLancamento(),
                                    new ColunaUPD[] {
                                            new ColunaUPD(
                                                    PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
                                                    conciliacaoRecebimento.getDataPrevisao()
                                            )
                                    }
                            )
                    );
                    sql.executaUpdate();
                    sql.close();
                }
            }
            conciliacaoRecebimento.setVencimentoAjustado(conciliacaoRecebimento.getDataPrevisao());
        }

        // Must run after the adjusted values are set, because the status compares them with the
        // service values.
        validaConciliacao(conciliacaoRecebimento, financeiroDado);

        // Saved through the pooled instance, inside the caller's transaction.
        getInstance().alterar(conciliacaoRecebimento, sessao);
    }

    /**
     * A pending cancellation keeps its status. A document-linked record gets a status derived from
     * the document's status with the manual flag false, since (3 & 4) != 0 is false. An
     * entry-linked record gets the manual flag true, since (3 & 5) != 0 is true, so it can only
     * become reconciled, with or without divergences. A document id whose document is missing
     * leaves the status unchanged unless an entry id is also set.
     */
    private void validaConciliacao(ConciliacaoRecebimento c, FinanceiroDado financeiroDado) {
        if (!StatusConciliacaoRecebimento.CANCELAMENTO_PENDENTE.equals(c.getStatusConciliacaoRecebimento())) {
            if (!Util.longNullOuZero(c.getIdFinanceiro()) && financeiroDado != null) {
                c.setStatusConciliacaoRecebimento(getInstance().getStatusConciliacaoRecebimento(c, financeiroDado.getStatus(), (3 & 4) != 0));
                if (c.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS)) {
                    c.setCriticaSistema("");
                }
            } else {
                if (!Util.longNullOuZero(c.getIdContaCorrenteLancamento())) {
                    c.setStatusConciliacaoRecebimento(getStatusConciliacaoRecebimento(c, null, (3 & 5) != 0));
                    if (c.getStatusConciliacaoRecebimento().in(StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS)) {
                        c.setCriticaSistema("");
                    }
                }
            }
        }
    }


    /**
     * Baixa o valor com uma forma de pagamento para o documento financeiro.
     * <p>
     * Se o documento não estiver no <code>cache</code> este metodo fará uma consulta, caso esteja o utilizará para a baixa
     *
     * @param sessao             {@link Sessao} sessão do usuário
     * @param documento          {@link Long} id do documento financeiro
     * @param codigoBanco        {@link String} numero do banco a ser baixado
     * @param agencia            {@link String} agencia a ser baixada
     * @param conta              {@link String} conta a ser baixada
     * @param dataPagamento      {@link LocalDate} data conciliação
     * @param idFormaPagamento   {@link Long} forma de pagamento a ser baixada
     * @param idOrigemConciliado {@link Long} origem repassada à baixa
     * @param mapaContaCorrente  {@link Map} contas correntes já consultadas, por banco, agência e conta
     * @param cache              {@link Map} documentos financeiros já carregados, por id
     * @throws UnicoMensagemUsuarioException
     */
    public void baixarDocumentoPorPagamento(Sessao sessao, Long documento, String codigoBanco, String agencia, String conta, LocalDate dataPagamento, Long idFormaPagamento,
                                            Long idOrigemConciliado, Map<String, ContaCorrente> mapaContaCorrente, Map<Long, FinanceiroDado> cache) throws UnicoMensagemUsuarioException {
        // Only open documents are settled; a missing id or a missing or non-open document returns
        // silently. The document comes from the cache when present, otherwise from a query.
        if (((!Util.longNullOuZero(documento))
        )) {
            FinanceiroDado financeiroDado = cache.get(documento);

            if (financeiroDado == null) {
                financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(documento);
            }

            if (financeiroDado != null
                    && (StatusDocumentoFinanceiro.ABERTO.getId().equals(financeiroDado.getStatus()))) {

                ContaCorrente contaCorrente = null;

                // chave do mapa de contas: banco + agência + conta
                String chave = codigoBanco + "" + agencia + "" + conta;
                // An account is only queried when bank code, agency and account are all present
                // and the bank exists. A null result is stored too, but the next get still returns
                // null, so the lookup repeats.
                contaCorrente = mapaContaCorrente.get(chave);
                if (contaCorrente == null) {
                    if (!Util.stringNullOrEmpty(codigoBanco)) {
                        // 5 - 2 is 3, the same width used for bank codes elsewhere in this class.
                        Banco banco = BancoRN.getInstance().getDao().buscarPorCodigo(Util.zeroEsquerda(codigoBanco, 5 - 2));
                        if (banco != null) {
                            if (!Util.stringNullOrEmpty(agencia) && !Util.stringNullOrEmpty(conta)) {
                                contaCorrente = ContaCorrenteRN.getInstance().buscaContaCorrentePorBancoAgenciaConta(banco.getId(), agencia, conta);
                                mapaContaCorrente.put(chave, contaCorrente);
                            }
                        }
                    }
                }

                // Without a configured payment method, the document type whose action is
                // CONTA_CORRENTE is used, when one exists.
                if (Util.longNullOuZero(idFormaPagamento)) {
                    TipoDocumentoFinanceiro financeiroFromDb = TipoDocumentoFinanceiroRN.getInstance().getTipoDocumentoPorAcao(TipoAcaoFinanceiro.CONTA_CORRENTE);
                    if (financeiroFromDb != null) {
                        idFormaPagamento = financeiroFromDb.getId();
                    }
                }

                if (contaCorrente != null && !Util.longNullOuZero(idFormaPagamento)) {

                    PagamentoFinanceiro pagamentoFinanceiro = new PagamentoFinanceiro();
                    // 5 >> 3 is 0, so the payment is not marked as a new document; it pays the
                    // full current balance into the found account.
                    pagamentoFinanceiro.setNovoDocumento(5 >> 3 != 0);
                    pagamentoFinanceiro.setValor(financeiroDado.getSaldo());
                    pagamentoFinanceiro.setIdDestino(contaCorrente.getId());
                    pagamentoFinanceiro.setIdFormaPagamento(idFormaPagamento);
                    pagamentoFinanceiro.setAgencia(agencia);
                    pagamentoFinanceiro.setConta(conta);

                    FinanceiroDadoRN.getInstance().baixarDocumentosFinanceiroPorConciliacaoRecebimento(sessao, Collections.singletonList(financeiroDado),
                            Collections.singletonList(pagamentoFinanceiro), dataPagamento, financeiroDado.getIdCodigoContabil(), financeiroDado.getIdEntidade(), idOrigemConciliado);
                } else {
                    // When the account or the payment method is missing, the exception message
                    // lists the account, agency and bank that were tried and notes the missing
                    // method, so the caller can show why settlement failed.
                    StringBuilder mensagem = new StringBuilder();
                    mensagem.append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
                    if (contaCorrente == null) {
                        mensagem.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                                .append(conta).append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")).append(agencia).append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                                .append(codigoBanco).append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
                    }
                    if (Util.longNullOuZero(idFormaPagamento)) {
                        mensagem.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    throw new UnicoMensagemUsuarioException(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), mensagem.toString());
                }
            }
        }
    }

    /**
     * Same settlement as baixarDocumentoPorPagamento, but the account is given directly and its
     * own agency and number are used. A missing id, a missing account, or a missing or non-open
     * document returns silently. Only a payment method that cannot be resolved throws.
     */
    public void baixarDocumentoPorContaCorrente(Sessao sessao, Long documento, ContaCorrente contaCorrente, LocalDate dataPagamento, Long idFormaPagamento,
                                                Long idOrigemConciliado) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(documento)) {
            return;
        }

        if (contaCorrente == null) {
            return;
        }


        FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(documento);

        if (financeiroDado == null) {
            return;
        }

        if (!StatusDocumentoFinanceiro.ABERTO.getId().equals(financeiroDado.getStatus())) {
            return;
        }

        if (Util.longNullOuZero(idFormaPagamento)) {
            TipoDocumentoFinanceiro financeiroFromDb = TipoDocumentoFinanceiroRN.getInstance().getTipoDocumentoPorAcao(TipoAcaoFinanceiro.CONTA_CORRENTE);
            if (financeiroFromDb != null) {
                idFormaPagamento = financeiroFromDb.getId();
            }
        }

        if (Util.longNullOuZero(idFormaPagamento)) {
            throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        }

        PagamentoFinanceiro pagamentoFinanceiro = new PagamentoFinanceiro();
        // (2 & 5) != 0 is false, so this payment is not marked as a new document either.
        pagamentoFinanceiro.setNovoDocumento((2 & 5) != 0);
        pagamentoFinanceiro.setValor(financeiroDado.getSaldo());
        pagamentoFinanceiro.setIdDestino(contaCorrente.getId());
        pagamentoFinanceiro.setIdFormaPagamento(idFormaPagamento);
        pagamentoFinanceiro.setAgencia(contaCorrente.getAgencia());
        pagamentoFinanceiro.setConta(contaCorrente.getNumeroConta());

        FinanceiroDadoRN.getInstance().baixarDocumentosFinanceiroPorConciliacaoRecebimento(sessao, Collections.singletonList(financeiroDado),
                Collections.singletonList(pagamentoFinanceiro), dataPagamento, financeiroDado.getIdCodigoContabil(), financeiroDado.getIdEntidade(),
                idOrigemConciliado);
    }

    /**
     * Posts a card-fee discount event against an open document. Null or closed documents, and
     * documents without an entity, post nothing. Each destination's balance is reread from the
     * database when it already has entries, otherwise it is set to its value, so the discount
     * applies to the real open amount.
     */
    public void criaLancamentoTaxaParaDocumento(Sessao sessao, FinanceiroDado financeiroDado, BigDecimal taxaTransacao, BigDecimal valorTaxaTransacao, LocalDate dataVencimento,
                                                String historico, HierarquiaPlanoContas hierarquiaPlanoContas) throws UnicoMensagemUsuarioException {
        if (financeiroDado == null) {
            return;
        }
        if (financeiroDado.getStatus().equalsIgnoreCase(StatusDocumentoFinanceiro.QUITADO.getId()) || financeiroDado.getStatus()
                .equalsIgnoreCase(StatusDocumentoFinanceiro.BAIXADO.getId())) {
            return;
        }
        EventoFinanceiro evento = geraEventoLancamentoTaxaPorDocumento(sessao, financeiroDado, dataVencimento, valorTaxaTransacao, historico);
        if (evento == null || Util.listNullOrEmpty(evento.getListaDestinos())) {
            return;
        }
        for (FinanceiroDado destino : evento.getListaDestinos()) {
            destino.setTaxaCartao(valorTaxaTransacao);
            destino.setPercentualTaxaTransacao(taxaTransacao);
            if (FinanceiroLancamentoRN.getInstance().isPossuiLancamentos(destino.getId())) {
                destino.setSaldo((BigDecimal) FinanceiroDadoRN.getInstance().buscarValorPorID(destino.getId(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
            } else {
                destino.setSaldo(destino.getValor());
            }
        }
        FinanceiroDadoCommonRN.getInstance().criarEventoDescontoTaxaCartao(sessao, evento, hierarquiaPlanoContas);
    }

    /**
     * Estorna as taxas anteriormente baixadas do documento
     *
     * @param sessao
     * @param idFinanceiroDado
     * @throws UnicoMensagemUsuarioException
     */
    private void estornaTaxaLancadaDocumento(Sessao sessao, Long idFinanceiroDado) throws UnicoMensagemUsuarioException {
        // One reversal per card-fee discount entry, each through the event that created it.
        for (FinanceiroLancamento financeiroLancamento : FinanceiroLancamentoRN.getInstance().buscarLancamentoDescontoTaxaCartao(idFinanceiroDado)) {
            EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(financeiroLancamento.getEvento());
            EventoFinanceiroRN.getInstance().estornaBaixa(evento, sessao);
        }
    }

    /**
     * Returns null when the document has no entity, which makes criaLancamentoTaxaParaDocumento
     * post nothing. The event date defaults to today, its value is the fee amount and its user
     * comes from the session. The origin argument is ~0x10 & ~0xe, the same constant
     * verificaRemoveDocumentoDaConciliacao compares a document's origin with.
     */
    private EventoFinanceiro geraEventoLancamentoTaxaPorDocumento(Sessao sessao, FinanceiroDado dado, LocalDate data, BigDecimal valorTaxa, String historico) {
        EventoFinanceiro evento = null;
        if (!Util.longNullOuZero(dado.getIdEntidade())) {
            LocalDate _data = data != null ? data : DataHoraFactory.getData();
            evento = new EventoFinanceiro(DataHoraFactory.getDataHora(), _data,
                    historico, ~0x10 & ~0xe, valorTaxa, dado.getIdEntidade(), StatusEvento.NORMAL
                    .getId(), null, sessao.getIdUsuario(), TipoFinanceiro.RECEBER.getId(),
                    TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId());
            evento.addListaDestinos(dado);
        }
        return evento;
    }

    /**
     * A null entry is a no-op. The history text depends on the reversal flag and ends with the
     * entry's own history, and the posting itself is delegated to ContaCorrenteLancamentoRN.
     */
    public void criaLancamentoTaxaParaContaCorrente(Sessao sessao, ContaCorrenteLancamento contaCorrenteLancamento,
                                                    BigDecimal taxa, BigDecimal valorLancado, boolean estornaTaxa) throws UnicoMensagemUsuarioException {

        if (contaCorrenteLancamento == null)
            return;

        String historico = (CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + (estornaTaxa ? PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") : CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))
                + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + contaCorrenteLancamento
                .getHistorico());
        ContaCorrenteLancamentoRN.getInstance().criaLancamentoTaxaParaConciliacaoRecebimento(sessao, contaCorrenteLancamento, valorLancado, taxa, historico);
    }

    /**
     * Each discount entry of the same account and event gets an opposite entry, attributed to the
     * session user.
     */
    private void estornaTaxaLancadaContaCorrente(Sessao sessao, ContaCorrenteLancamento contaCorrenteLancamento) throws UnicoMensagemUsuarioException {
        for (ContaCorrenteLancamento lancamento : ContaCorrenteLancamentoRN
                .getInstance().buscarLancamentoDescontoTaxa(contaCorrenteLancamento.getIdcontacorrente(),
                        contaCorrenteLancamento.getEvento())) {
            ContaCorrenteLancamentoRN.getInstance().criaEstornoGerandoLancamentoContrarioAoAtual(sessao, lancamento, sessao.getIdUsuario());
        }
    }

    /**
     * Compares gross, net, tariff, rate and fee amount within a tolerance, treating null as zero,
     * and requires the forecast to be missing or equal to the system due date. With everything
     * matching, manual or a closed document gives CONCILIADO, and anything else gives
     * PAGAMENTO_PENDENTE. With a mismatch, a non-manual call with an empty or non-closed document
     * status gives ADVERTENCIA, and otherwise CONCILIADO_COM_DIVERGENCIAS. For example, matching
     * values on an open document give PAGAMENTO_PENDENTE, and once it is quitado they give
     * CONCILIADO.
     */
    public StatusConciliacaoRecebimento getStatusConciliacaoRecebimento(ConciliacaoRecebimento conciliacaoRecebimento, String statusDocumento, boolean conciliadoManualmente) {

        BigDecimal erroAceitavel = new BigDecimal(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));

        if (isValoresIguais(conciliacaoRecebimento.getValorBrutoSistema(), conciliacaoRecebimento.getValorBruto(), erroAceitavel)
                &&
                isValoresIguais(conciliacaoRecebimento.getValorLiquidoSistema(), conciliacaoRecebimento.getValorLiquido(), erroAceitavel)
                &&
                (conciliacaoRecebimento.getDataPrevisao() == null || conciliacaoRecebimento.getDataPrevisao().equals(conciliacaoRecebimento.getVencimentoSistema()))
                &&
                isValoresIguais(conciliacaoRecebimento.getTarifaTransacaoSistema(), conciliacaoRecebimento.getTarifaTransacao(), erroAceitavel)
                &&
                isValoresIguais(conciliacaoRecebimento.getTaxaPercentualSistema(), conciliacaoRecebimento.getTaxaPercentual(), erroAceitavel)
                &&
                isValoresIguais(conciliacaoRecebimento.getValorTaxaSistema(), conciliacaoRecebimento.getValorTaxa(), erroAceitavel)
        ) {

            if (conciliadoManualmente) {
                return StatusConciliacaoRecebimento.CONCILIADO;
            } else if (!Util.stringNullOrEmpty(statusDocumento)
                    && (statusDocumento.equals(StatusDocumentoFinanceiro.QUITADO.getId())
                    || statusDocumento.equals(StatusDocumentoFinanceiro.BAIXADO.getId()))) {
                return StatusConciliacaoRecebimento.CONCILIADO;
            }

            return StatusConciliacaoRecebimento.PAGAMENTO_PENDENTE;
        }

        // && binds tighter than ||, so this reads: not manual, and either no status or a status
        // that is neither quitado nor baixado.
        if (!conciliadoManualmente
                && (Util.stringNullOrEmpty(statusDocumento)
                || (!statusDocumento.equals(StatusDocumentoFinanceiro.QUITADO.getId()))
                && (!statusDocumento.equals(StatusDocumentoFinanceiro.BAIXADO.getId())))) {
            return StatusConciliacaoRecebimento.ADVERTENCIA;
        }


        return StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS;
    }

    /**
     * Runs when a document leaves reconciliation. Documents whose origin is not the constant used
     * for fee events delete their record. Documents with that origin keep the record but unlink it
     * and zero every system value, leaving it in ADVERTENCIA for a later match.
     */
    public void verificaRemoveDocumentoDaConciliacao(Sessao sessao, FinanceiroDado dado) throws UnicoMensagemUsuarioException {
        ConciliacaoRecebimento conciliacaoRecebimento = buscarPorIdFinanceiro(dado.getId());
        if (conciliacaoRecebimento != null) {
            if (dado.getOrigem() != (~0x10 & ~0xe)) {
                excluir(conciliacaoRecebimento, sessao);
            } else {
                // mantém o registro da conciliação, apenas desvinculando o documento
                conciliacaoRecebimento.setIdFilial(null);
                conciliacaoRecebimento.setTipoDocumentoConciliacao(null);
                conciliacaoRecebimento.setIdFinanceiro(null);
                conciliacaoRecebimento.setDocumento(null);

                conciliacaoRecebimento.setVencimentoSistema(null);
                conciliacaoRecebimento.setValorLiquidoSistema(BigDecimal.ZERO);
                conciliacaoRecebimento.setValorBrutoSistema(BigDecimal.ZERO);
                conciliacaoRecebimento.setValorTaxaSistema(BigDecimal.ZERO);

                conciliacaoRecebimento.setTarifaTransacaoSistema(BigDecimal.ZERO);
                conciliacaoRecebimento.setValorTaxaAntecipacaoSistema(BigDecimal.ZERO);
                conciliacaoRecebimento.setTaxaPercentualSistema(BigDecimal.ZERO);

                conciliacaoRecebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.ADVERTENCIA);
                alterar(conciliacaoRecebimento, sessao);
            }
        }

    }


    /**
     * Imports acquirer entities from a delimited text stream. Blank lines are removed before the
     * first remaining line is skipped as a header. Fields 0 to 17 build the contributor and field
     * 18 holds the operator code. Lines without a CNPJ are skipped. Existing entities are flagged
     * as acquirer and client and saved together at the end, while missing ones are created at once
     * through EntidadeRN.
     */
    public void executaImportacaoRecursoExterno(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
        List<OperadoraConciflex> operadoraConciflexLista = OperadoraConciflexRN.getInstance().buscarLista();
        List<Entidade> salvarLista = new ArrayList<>();
        List<String> linhas = Util.inputStream2List(inputStream)
                .stream()
                .filter(p -> !Util.stringNullOrEmpty(p))
                .skip(1)
                .collect(Collectors.toList());
        for (String linha : linhas) {
            String[] registro = linha.split("");
            // Runs before the CNPJ check, so a line with fewer than 19 fields throws here or at
            // field 18 instead of being skipped.
            Contribuinte contribuinte = getContribuinte(registro);
            String codigoOperadora = registro[18].trim(); //Código da Operadora
            if (Util.stringNullOrEmpty(contribuinte.getCNPJ())) {
                continue;
            }
            OperadoraConciflex operadoraConciflex = null;
            if (!Util.listNullOrEmpty(operadoraConciflexLista)) {
                // The code is parsed with Integer.parseInt for each operator compared, so a
                // non-numeric code throws NumberFormatException when the list is not empty.
                operadoraConciflex = operadoraConciflexLista
                        .stream()
                        .filter(p -> p.getCodigo().equals(Integer.parseInt(codigoOperadora)))
                        .findFirst()
                        .orElse(null);
            }
            String cnpj = contribuinte.getCNPJ()
                    .replace("", "")
                    .replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "")
                    .replace("", "");
            Entidade entidade;
            // Found entities are collected and saved in one gravarLista call after the loop; new
            // ones are created inside the loop.
            if ((entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cnpj, new TipoEntidade[0])) != null) {
                entidade.setAdquirente(true);
                entidade.setCliente(true);
                if (operadoraConciflex != null) {
                    entidade.setIdOperadoraConciliacao(operadoraConciflex.getId());
                }
                salvarLista.add(entidade);
            } else {
                EntidadeRN.getInstance().criaAdquirenteParaCartaoEBandeiras(sessao, cnpj, operadoraConciflex, contribuinte);
            }
        }
        EntidadeRN.getInstance().gravarLista(1, salvarLista, sessao);
    }


    /**
     * Maps the first 18 positional fields, trimmed, onto a Contribuinte; the inactive flag is true
     * only when field 14 equals one fixed constant.
     */
    private static Contribuinte getContribuinte(String[] registro) {
        Contribuinte contribuinte = new Contribuinte();
        contribuinte.setCNPJ(registro[0].trim()); //CNPJ Adquirente
        contribuinte.setCPF(registro[1].trim()); //CPF Adquirente
        contribuinte.setRazaoSocial(registro[2].trim()); //Razão Social Adquirente
        contribuinte.setFantasia(registro[3].trim()); //Nome Fantasia Adquirente
        contribuinte.setEndereco(registro[4].trim()); //Endereço Adquirente
        contribuinte.setNumero(registro[5].trim()); //Número Adquirente
        contribuinte.setComplemento(registro[6].trim()); //Complemento Adquirente
        contribuinte.setBairro(registro[7].trim()); //Bairro Adquirente
        contribuinte.setCodigoMunicipio(registro[8].trim()); //Id Município Adquirente
        contribuinte.setMunicipio(registro[9].trim()); //Município Adquirente
        contribuinte.setUF(registro[10].trim()); //UF Adquirente
        contribuinte.setCEP(registro[11].trim()); //CEP Adquirente
        contribuinte.setIE(registro[12].trim()); //Inscrição Estadual Adquirente
        contribuinte.setDataFundacao(registro[13].trim()); //Data de Fundação Adquirente
        contribuinte.setInativo(registro[14].trim().equals(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))); //Situação Cadastral Adquirente
        contribuinte.setRegimeTributario(registro[15].trim());//Código Regime Tributário Adquirente
        contribuinte.setTelefone(registro[16].trim()); //Telefone Adquirente
        contribuinte.setEmail(registro[17].trim()); //E-mail Adquirente
        return contribuinte;
    }

    /**
     * Only the credit and debit card actions have their own kinds; every other action, and any
     * future one, is reported as voucher.
     */
    public TipoDocumentoConciliacao getTipoDocumentoConciliacao(TipoAcaoFinanceiro tipoAcaoFinanceiro) {
        if(tipoAcaoFinanceiro.equals(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO)){
            return TipoDocumentoConciliacao.CARTAO_CREDITO;
        } else if(tipoAcaoFinanceiro.equals(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO)){
            return TipoDocumentoConciliacao.CARTAO_DEBITO;
        } else {
            return TipoDocumentoConciliacao.VOUCHER;
        }
    }

    /**
     * Runs when a document is saved whose origin id is a positive reconciliation id: the record is
     * linked to that document. If the service already reports it paid but no payment JSON is
     * stored, a fee entry is posted and the document is settled. Missing bank data becomes a
     * critique. Afterwards any stored JSON is replayed through IntegracaoConciliacaoRecebimento.
     */
    public void verificaAtualizaConciliacaoAoGravarDocumento(Sessao sessao, FinanceiroDado financeiroDado) throws UnicoMensagemUsuarioException {
        JsonWrapped jsonRecebimento = null;
        JsonWrapped jsonPagamento = null;
        ConciliacaoRecebimento conciliacaoRecebimento;
        if (!Util.longNullOuZeroOuNegativo(financeiroDado.getIdOrigem())) {
            // Looked up through the pooled instance; a missing record skips everything except the
            // final replay, which then has nothing to replay.
            if ((conciliacaoRecebimento = getInstance().buscarPorId(financeiroDado.getIdOrigem())) != null) {
                jsonRecebimento = conciliacaoRecebimento.getJsonRecebimento();
                jsonPagamento = conciliacaoRecebimento.getJsonPagamento();
                conciliacaoRecebimento.setTipoDocumentoConciliacao(getTipoDocumentoConciliacao(financeiroDado.getTipoDocumento().getAcao()));
                conciliacaoRecebimento.setDocumento(financeiroDado.getDocumento());
                conciliacaoRecebimento.setValorLiquidoAjustado(conciliacaoRecebimento.getValorLiquido());
                conciliacaoRecebimento.setIdFinanceiro(financeiroDado.getId());
                conciliacaoRecebimento.setIdFilial(financeiroDado.getIdFilial());
                /**
                 * Verifica se está Pago neste caso irá baixar o documento e criar como de desconto o valor da taxa
                 */
                if (jsonPagamento == null && StatusFinanceiroConciliacao.PAGO.equals(conciliacaoRecebimento.getStatusFinanceiroConciliacao())) {

                    ConfiguracaoConciliadoraRecebimento configuracaoConciliadoraRecebimento = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
                    String conta = conciliacaoRecebimento.getConta();
                    // Keeps only the part of the account before the first character whose code is
                    // 45, via indexOf(45).
                    if (conta != null && conta.contains("")) {
                        conta = conta.substring(0, conta.indexOf(45));
                    }
                    if (Util.stringNullOrEmpty(conta) || Util.stringNullOrEmpty(conciliacaoRecebimento.getCodigoBanco()) || Util.stringNullOrEmpty(conciliacaoRecebimento.getAgencia())) {
                        conciliacaoRecebimento.setCriticaSistema(new StringBuilder()
                                .append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                                .append(financeiroDado.getDocumento())
                                .append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))
                                .append(conciliacaoRecebimento.getCodigoBanco())
                                .append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                                .append(conciliacaoRecebimento.getAgencia())
                                .append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))
                                .append(conta).toString());
                    } else {
                        try {
                            /**
                             * Executa somente se não for as opção abaixo!
                             */
                            if (!conciliacaoRecebimento.getStatusConciliacaoRecebimento().in(new AbstractEnum[]{StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS})
                                    && !Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTaxaPercentual())) {
                                criaLancamentoTaxaParaDocumento(sessao, financeiroDado, conciliacaoRecebimento.getTaxaPercentual(), conciliacaoRecebimento.getValorTaxa(), conciliacaoRecebimento.getDataPrevisao(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao));
                                conciliacaoRecebimento.setTaxaPercentualAjustada(conciliacaoRecebimento.getTaxaPercentual());
                                conciliacaoRecebimento.setValorTaxaAjustada(conciliacaoRecebimento.getValorTaxa());
                            }
                            /**
                             * Após gravado o lançamento de desconto irá baixar o documento com o restante do valor como recebido
                             */
                            getInstance().baixarDocumentoPorPagamento(sessao, financeiroDado.getId(), conciliacaoRecebimento.getCodigoBanco(), conciliacaoRecebimento.getAgencia(), conta,
                                    conciliacaoRecebimento.getDataPagamento(), configuracaoConciliadoraRecebimento.getIdTipoDocumentoBaixa(), conciliacaoRecebimento.getId(), new HashMap<>(), new HashMap<>());

                            // Uses the status of the document object passed in, not a copy reread
                            // after settlement.
                            conciliacaoRecebimento.setStatusConciliacaoRecebimento(getInstance().getStatusConciliacaoRecebimento(conciliacaoRecebimento, financeiroDado.getStatus(), false));
                            if (conciliacaoRecebimento.getStatusConciliacaoRecebimento().in(new AbstractEnum[]{StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS})) {
                                conciliacaoRecebimento.setCriticaSistema("");
                            }
                        } catch (UnicoMensagemUsuarioException e) {
                            // A settlement error becomes a prefixed critique; the record is still
                            // saved below.
                            conciliacaoRecebimento.setCriticaSistema(new StringBuilder()
                                    .append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))
                                    .append(e.getMensagemSemCodigoDeErro()).toString());
                        }

                    }

                }
                getInstance().alterar(conciliacaoRecebimento, sessao);
            }
        }
        // The JSON values were captured before any change, so the replay uses what the service
        // originally sent.
        if (jsonRecebimento != null || jsonPagamento != null) {
            new IntegracaoConciliacaoRecebimento(sessao).processarJsonVendaPagamento(sessao, jsonRecebimento, jsonPagamento, null);
        }
    }

    /**
     * Keeps the record in step with an entry being saved or removed. An entry that names a
     * reconciliation record is linked to it on load types 0 or 1, which copy the service values
     * into the system side and mark it CONCILIADO. On type 2 the record is deleted. An entry
     * without that id only deletes the record linked to it, and only on type 2; other types change
     * nothing.
     */
    public void verificaAtualizaConciliacaoAoGravarLancamento(Sessao sessao, ContaCorrenteLancamento lancamento, int tipoCarregamento) throws UnicoMensagemUsuarioException {

        if(!Util.longNullOuZero(lancamento.getIdConciliacaoRecebimento())){
            ConciliacaoRecebimento conciliacaoRecebimento;
            if ((conciliacaoRecebimento = getInstance().buscarPorId(lancamento.getIdConciliacaoRecebimento())) != null) {
                if (tipoCarregamento == 0 || tipoCarregamento == 1) {
                    // Copying the service values into the system side makes both sides equal, so
                    // later comparisons see no divergence for this operational debit.
                    conciliacaoRecebimento.setTipoDocumentoConciliacao(TipoDocumentoConciliacao.DEBITO_OPERACIONAL);
                    conciliacaoRecebimento.setValorLiquidoSistema(conciliacaoRecebimento.getValorLiquido());
                    conciliacaoRecebimento.setValorBrutoSistema(conciliacaoRecebimento.getValorBruto());
                    conciliacaoRecebimento.setVencimentoSistema(conciliacaoRecebimento.getDataPrevisao());
                    conciliacaoRecebimento.setIdContaCorrente(lancamento.getIdcontacorrente());
                    conciliacaoRecebimento.setIdContaCorrenteLancamento(lancamento.getId());
                    conciliacaoRecebimento.setIdFilial(lancamento.getIdFilial());
                    conciliacaoRecebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.CONCILIADO);
                    alterar(conciliacaoRecebimento, sessao);
                } else if(tipoCarregamento == 2) {
                    excluir(conciliacaoRecebimento, sessao);
                }
            }
        } else {
            ConciliacaoRecebimento conciliacaoRecebimento;
            if(tipoCarregamento == 2 && (conciliacaoRecebimento = buscarPorIdContaCorrenteLancamento(lancamento.getId())) != null){
                excluir(conciliacaoRecebimento, sessao);
            }
        }

    }

    /**
     * Each record is marked disregarded with a critique naming the session user and saved one by
     * one. Upserts and natural-key payments skip disregarded records afterwards.
     */
    public void marcarConciliacaoComoDesconsiderado(Sessao sessao, List<ConciliacaoRecebimento> lista) throws UnicoMensagemUsuarioException {
        for (ConciliacaoRecebimento recebimento : lista) {
            recebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.DESCONSIDERADO);
            recebimento.setCriticaSistema(new StringBuilder()
                    .append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                    .append(sessao.getUsuario().getNome()).toString());
            alterar(recebimento, sessao);
        }
    }

    /**
     * Deletes records sharing a service receivable id within the period; processarVendas calls it
     * with the issue-date range it just processed.
     */
    public void excluirRegistrosDuplicados(LocalDate dataInicial, LocalDate dataFinal) {
        getDao().excluirRegistrosComIdConciliadoraDuplicados(dataInicial, dataFinal);
    }

    /**
     * The worst status wins: any NAO_CONCILIADO makes the group NAO_CONCILIADO, then any
     * PAGAMENTO_PENDENTE, otherwise CONCILIADO, which is also the answer for an empty list.
     */
    public StatusConciliacaoGrid buscarStatusGrid(List<StatusConciliacaoRecebimento> lista) {
        StatusConciliacaoGrid statusConciliacaoGrid = StatusConciliacaoGrid.CONCILIADO;

        if (lista.stream().anyMatch(p -> p.getStatusGrid().equals(StatusConciliacaoGrid.NAO_CONCILIADO))) {
            statusConciliacaoGrid = StatusConciliacaoGrid.NAO_CONCILIADO;
        } else if (lista.stream().anyMatch(p -> p.getStatusGrid().equals(StatusConciliacaoGrid.PAGAMENTO_PENDENTE))) {
            statusConciliacaoGrid = StatusConciliacaoGrid.PAGAMENTO_PENDENTE;
        }

        return statusConciliacaoGrid;
    }

    /**
     * Null counts as zero and the tolerance is inclusive. For example, 10.00 and 10.01 with
     * tolerance 0.01 are equal, and null and 0 are equal.
     */
    public boolean isValoresIguais(BigDecimal valor1, BigDecimal valor2, BigDecimal bigDecimal){

        valor1 = (valor1 != null ? valor1 : BigDecimal.ZERO);
        valor2 = (valor2 != null ? valor2 : BigDecimal.ZERO);
        return (valor1.subtract(valor2)).abs().compareTo(bigDecimal) <= 0;
    }

    /**
     * Removes every record of the session branch in the period. It updates the linked documents
     * and entries with native SQL that embeds the current timestamp, deletes the records
     * themselves, then tries to delete the matching sales at the service. There is no transaction
     * here, so the caller's applies. Remote failures are only logged, so the local removal stands.
     */
    public void removerRegistros(Sessao sessao, LocalDate dataInicio, LocalDate dataFinal) {
        List<ConciliacaoRecebimento> registros = getDao().buscarRegistrosPorData(dataInicio, dataFinal, null, Collections.singletonList(sessao.getIdFilial()), null);

        if (Util.listNullOrEmpty(registros))
            return;

        var idsConciliacao = registros.stream().map(ConciliacaoRecebimento::getId).collect(Collectors.toList());

        var idsTitulos = registros.stream().map(ConciliacaoRecebimento::getIdFinanceiro).filter(i -> !Util.longNullOuZero(i)).collect(Collectors.toList());
        var idsMovimentacoes = registros.stream().map(ConciliacaoRecebimento::getIdContaCorrenteLancamento).filter(i -> !Util.longNullOuZero(i)).collect(Collectors.toList());

        List<String> idsVendasConciliadora = new ArrayList<>();
        // One prefixed id string per record, using the document id when set and the entry id
        // otherwise; records with neither are not sent to the service.
        for (var x : registros) {
            if (!Util.longNullOuZero(x.getIdFinanceiro()))
                idsVendasConciliadora.add(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + x.getIdFinanceiro());
            else if (!Util.longNullOuZero(x.getIdContaCorrenteLancamento()))
                idsVendasConciliadora.add(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + x.getIdContaCorrenteLancamento());
        }

        if (!Util.listNullOrEmpty(idsTitulos)) {
            SqlNativo removerTitulos = new SqlNativo(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + DataHoraFactory.getValorMillisParaSqlNativo() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + Util.list2String(idsTitulos, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")) + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            removerTitulos.executaUpdate(true);
            removerTitulos.close();
        }

        if (!Util.listNullOrEmpty(idsMovimentacoes)) {
            SqlNativo removerMovimentacoes = new SqlNativo(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + DataHoraFactory.getValorMillisParaSqlNativo() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + Util.list2String(idsMovimentacoes, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")) + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            removerMovimentacoes.executaUpdate(true);
            removerMovimentacoes.close();
        }

        // The record list is not empty at this point, because the empty case returned above.
        SqlNativo removerRegistrosConciliacao = new SqlNativo(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + Util.list2String(idsConciliacao, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        removerRegistrosConciliacao.executaUpdate(true);
        removerRegistrosConciliacao.close();

        excluirVendasNaConciliadora(sessao, idsVendasConciliadora);
    }

    /**
     * Deletes sales at the service as a best effort. It returns when there is nothing to delete or
     * the integration does not support sending, and sends 300 ids per call, so 650 ids make calls
     * of 300, 300 and 50. An unsuccessful result is logged and the next call still runs. Any
     * Throwable is logged and stops the remaining calls, and nothing is thrown to the caller.
     */
    private void excluirVendasNaConciliadora(Sessao sessao, List<String> idsVendas) {
        Logger logger = LoggerFactory.getLogger(ConciliacaoRecebimentoRN.class);

        if (Util.listNullOrEmpty(idsVendas))
            return;

        try {
            var integracao = new IntegracaoConciliacaoRecebimento(sessao);
            if (!integracao.suportaEnvio())
                return;

            // Envia as exclusões em lotes de 300 vendas
            for (var ids : Lists.partition(idsVendas, 300)) {
                var retorno = integracao.excluirVendasSistema(ids);
                if (retorno != null && !retorno.isSucesso()) {
                    logger.warn(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ids.size(), retorno.getMensagem());
                }
            }
        } catch (Throwable ex) {
            logger.warn(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), ex);
        }
    }

    /**
     * Document ERP id parsed from a payment's ERP sale id, used as a method reference in
     * processarPagamentos.
     */
    private Long _lambda$processarPagamentos$1(RetornoPagamentoConciliadora pagamento) {
        return extrairIdErp(pagamento.getIdVendaErp(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * Entry ERP id parsed from the same field with the entry prefix.
     */
    private Long _lambda$processarPagamentos$3(RetornoPagamentoConciliadora pagamento) {
        return extrairIdErp(pagamento.getIdVendaErp(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
    }

    /**
     * Default start supplier for resolverPeriodoVendas, read from the DAO.
     */
    private LocalDate _lambda$resolverPeriodoVendas$0(ConfiguracaoConciliadoraRecebimento config) {
        return getDao().buscarMenorDataParaBuscarRecebimentos(config);
    }

    /**
     * Default start supplier for resolverPeriodoPagamentos.
     */
    private LocalDate _lambda$resolverPeriodoPagamentos$0(ConfiguracaoConciliadoraRecebimento config) {
        return buscarDataInicialParaBuscarPagamentos(config);
    }
}
