/*
 * Builds the SPED Fiscal block E DIFAL/FCP records (one E300 per UF with its E310, E311
 * adjustments and E316 payments) from the C100/D100 documents already held in the shared model.
 * gerarApuracaoDifal is the single entry point: it posts document values, opens E300 records for
 * substitute-taxpayer states, applies stored adjustments, attaches payments and GNREs, and finally
 * saves or removes carry-forward credit balances. All state lives in the parent generator's model,
 * mainly the UF-keyed map of E300 records that the buscarAbertura methods fill on demand. A date
 * test chooses between an older E310 layout and a newer one that splits DIFAL and FCP, and each
 * step repeats that choice so a run uses one layout. Some mismatches are recorded as SpedException
 * entries in the model instead of being thrown.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.StatusGnre;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.IcmsRecolhidoDifal;
import br.telnerio.commons.domain.pojo.fiscal.ReceitaIcms;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.pojo.gnre.Gnre;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.GnreCommonRN;
import br.telnerio.commons.domain.regranegocio.InscricaoEstadualContribuinteSubstitutoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE300;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE310;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE310Novo;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE311;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE316;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.IcmsRecolhidoDifalRN;
import br.telnerio.commons.sped.regranegocio.ReceitaIcmsRN;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

/**
 * Depends on the parent generator for model access, so it must be built with a generator whose
 * model already holds the branch, the period dates and the C100/D100 maps.
 */
public class GeradorSpedFiscalBlocoEDifal extends AbstractRemota {

	/**
	 * The owning generator; every read and write goes through its model, so this class keeps no
	 * state of its own.
	 */
	private final GeradorSpedFiscal geradorSpedFiscal;
	
	public GeradorSpedFiscalBlocoEDifal(final GeradorSpedFiscal geradorSpedFiscal) {
		this.geradorSpedFiscal = geradorSpedFiscal;
	}
	
	public GeradorSpedFiscal getGeradorSpedFiscal() {
		return geradorSpedFiscal;
	}

	private GeradorSpedFiscalModel getModel() {
		return getGeradorSpedFiscal().getModel();
	}

	/**
	 * Steps run in a fixed order: documents, state openings, adjustments, payments, then balances.
	 * Payments are checked against the E310 amount to pay, and balances read the E310
	 * carry-forward value, so both must follow the accumulation steps or they would see partial
	 * totals.
	 */
	public void gerarApuracaoDifal() throws UnicoMensagemUsuarioException {
		final boolean usarNovoRegistroE310 = usarNovoRegistroE310();
		
		for(final RegistroC100 registroC100 : getModel().getRegistrosC100().values()) {
			// Only C100 records with a C101 DIFAL detail and a taxing situation are posted;
			// documents without a situation or with a non-taxing one are skipped.
			if(registroC100.getRegistroC101() != null && registroC100.getSituacaoDocumento() != null && registroC100.getSituacaoDocumento().isTributa()){
				lancarValores(registroC100.getRegistroC101(), registroC100.isSaida(), registroC100.getUf(), usarNovoRegistroE310);
			}
		}
		
		for(final RegistroD100 registroD100 : getModel().getRegistrosD100().values()) {
			if(registroD100.getDifal() != null && registroD100.getSituacaoDocumento() != null && registroD100.getSituacaoDocumento().isTributa()){				
				// The tomador state is resolved from its id; if it is not found the UF stays empty
				// and the values still post, under an E300 keyed by the empty string.
				String uf = "";
				final Estado estado = EstadoCommonRN.getInstance().buscarPorId(registroD100.getIdEstadoTomador());
				if(estado != null) uf = estado.getCodigo();
				
				lancarValores(registroD100.getDifal(), registroD100.isSaida(), uf, usarNovoRegistroE310);
			}
		}
		
		// Opens an E300 for every state where the branch has a substitute-taxpayer registration,
		// so those states get records even with no documents in the period.
		final List<InscricaoEstadualContribuinteSubstituto> listaInscricaoEstadualContribuinteSubstituto = InscricaoEstadualContribuinteSubstitutoCommonRN
																			.getInstance()
																			.buscaListaPorFilial(getModel().getFilial().getId());
		for(final InscricaoEstadualContribuinteSubstituto inscricaoEstadualContribuinteSubstituto : listaInscricaoEstadualContribuinteSubstituto) {
			if(usarNovoRegistroE310) {
				buscarAberturaApuracaoDIFALNovo(inscricaoEstadualContribuinteSubstituto.getCodigoEstado());
			} else {
				buscarAberturaApuracaoDIFALAnterior(inscricaoEstadualContribuinteSubstituto.getCodigoEstado());
			}
		}
		
		if(usarNovoRegistroE310) {
			gerarAjustesDifalNovo();
		} else {
			gerarAjustesDifalAnterior();
		}
		
		gerarPagamentosDifal();
		
		gravarSaldoCredorDifal();
	}

	/**
	 * Splits one DIFAL detail between two states. On an outgoing document the document UF is the
	 * debit side and the branch state the credit side; on an incoming one they swap. Example:
	 * branch in state A, outgoing to B with destination 80, FCP 20, sender 0: B's E310 gets debit
	 * 80 and FCP debit 20, A's E310 gets debit 0.
	 */
	private void lancarValores(final RegistroDifal registroDifal, final boolean isSaida, final String uf, final boolean usarNovoRegistroE310) {
		String ufEstadoDebito = "";
		String ufEstadoCredito = "";
		
		if(isSaida) {
			ufEstadoDebito = uf;
			ufEstadoCredito = getModel().getFilial().getEstado();
		} else {
			ufEstadoDebito = getModel().getFilial().getEstado();
			ufEstadoCredito = uf;
		}

		RegistroE300 registroE300Debito = null;
		RegistroE300 registroE300Credito = null;
		
		if(usarNovoRegistroE310) {
			registroE300Debito = buscarAberturaApuracaoDIFALNovo(ufEstadoDebito);
			registroE300Credito = buscarAberturaApuracaoDIFALNovo(ufEstadoCredito);
		} else {
			registroE300Debito = buscarAberturaApuracaoDIFALAnterior(ufEstadoDebito);
			registroE300Credito = buscarAberturaApuracaoDIFALAnterior(ufEstadoCredito);
		}
		
		// Outgoing: the destination share and FCP go to the debit state, the sender share to the
		// credit state, and all three are summed as debits.
		if(isSaida) {
			if(usarNovoRegistroE310) {
				registroE300Debito.getRegistroE310Novo().somaValorTotalDebitosDifal(registroDifal.getValorIcmsDestino());
				registroE300Debito.getRegistroE310Novo().somaValorTotalDebitosFcp(registroDifal.getFundoCombatePobreza());
				registroE300Credito.getRegistroE310Novo().somaValorTotalDebitosDifal(registroDifal.getValorIcmsRemetente());	
			} else {
				registroE300Debito.getRegistroE310Anterior().somaValorDebitos(registroDifal.getValorIcmsDestino());
				registroE300Debito.getRegistroE310Anterior().somaValorFundoCombatePobrezaDebitos(registroDifal.getFundoCombatePobreza());
				registroE300Credito.getRegistroE310Anterior().somaValorDebitos(registroDifal.getValorIcmsRemetente());
			}
		} else {
			// Incoming: the destination share is credited to the debit state (the branch), while
			// FCP and the sender share are credited to the document state.
			if(usarNovoRegistroE310) {
				registroE300Debito.getRegistroE310Novo().somaValorTotalCreditosDifal(registroDifal.getValorIcmsDestino());
				registroE300Credito.getRegistroE310Novo().somaValorTotalCreditosFcp(registroDifal.getFundoCombatePobreza());
				registroE300Credito.getRegistroE310Novo().somaValorTotalCreditosDifal(registroDifal.getValorIcmsRemetente());
			} else {
				registroE300Debito.getRegistroE310Anterior().somaValorCreditos(registroDifal.getValorIcmsDestino());
				registroE300Credito.getRegistroE310Anterior().somaValorFundoCombatePobrezaCreditos(registroDifal.getFundoCombatePobreza());
				registroE300Credito.getRegistroE310Anterior().somaValorCreditos(registroDifal.getValorIcmsRemetente());				
			}
		}
	}
	
	/**
	 * Picks the layout by the period end date: on or after the fixed cutoff the newer E310 with
	 * separate DIFAL and FCP totals is used; a period ending exactly on the cutoff counts as new.
	 */
	private boolean usarNovoRegistroE310() {
		boolean usarNovoRegistroE310 = false;
		
		if(getModel().getDataFinal().compareTo(DataHoraFactory.of(2017, 01, 01)) >= 0) {
			usarNovoRegistroE310 = true;
		}
		
		return usarNovoRegistroE310;
	}

	/**
	 * Persists, per UF, the carry-forward credit at the period start so a later period can read it
	 * back as prior credit. A strictly positive balance is saved; zero or negative removes any
	 * existing record of that tax type, so a rerun with a smaller result leaves no earlier balance
	 * behind.
	 */
	private void gravarSaldoCredorDifal() throws UnicoMensagemUsuarioException {
		final boolean usarNovoRegistroE310 = usarNovoRegistroE310();
		
		for(final Entry<String, RegistroE300> entryRegistroE300 : getModel().getRegistrosE300().entrySet()) {
			final RegistroE300 registroE300 = entryRegistroE300.getValue();
			
			// The map key is the UF code; it is resolved to an Estado only because the persistence
			// calls take one.
			final Estado estado = EstadoCommonRN.getInstance().buscarPorCodigo(entryRegistroE300.getKey());
			
			// The new layout keeps DIFAL and FCP balances apart under their own tax types; the old
			// layout has a single DIFAL balance.
			if(usarNovoRegistroE310) {
				if(registroE300.getRegistroE310Novo().getValorSaldoTransportarDifal().compareTo(BigDecimal.ZERO) > 0) {
					// quando positivo, cria ou altera registro de saldo credor período anterior do DIFAL
					ApuracaoImpostoRN.getInstance().gravaSaldoCredorPeriodoAnterior(registroE300.getRegistroE310Novo().getValorSaldoTransportarDifal(), getModel().getDataInicial(), 
																					TipoImposto.ICMS_DIFAL, getModel().getFilial().getId(), estado, registroE300.getUf(), 
																					getModel().getSessao());
				} else {
					// remove caso exista com o mesmo tipo de imposto
					ApuracaoImpostoRN.getInstance().removeSaldoCredorPeriodoAnterior(getModel().getDataInicial(), TipoImposto.ICMS_DIFAL, getModel().getFilial().getId(), 
																				    estado, registroE300.getUf(), getModel().getSessao());
				}
				
				if(registroE300.getRegistroE310Novo().getValorSaldoTransportarFcp().compareTo(BigDecimal.ZERO) > 0) {
					// quando positivo, cria ou altera registro de saldo credor período anterior do FCP
					ApuracaoImpostoRN.getInstance().gravaSaldoCredorPeriodoAnterior(registroE300.getRegistroE310Novo().getValorSaldoTransportarFcp(), getModel().getDataInicial(), 
																					TipoImposto.FCP, getModel().getFilial().getId(), estado, registroE300.getUf(), 
																					getModel().getSessao());
				} else {
					// remove caso exista com o mesmo tipo de imposto
					ApuracaoImpostoRN.getInstance().removeSaldoCredorPeriodoAnterior(getModel().getDataInicial(), TipoImposto.FCP, getModel().getFilial().getId(), 
																				    estado, registroE300.getUf(), getModel().getSessao());
				}
			} else {
				if(registroE300.getRegistroE310Anterior().getValorSaldoTransportar().compareTo(BigDecimal.ZERO) > 0) {
					// quando positivo, cria ou altera registro de saldo credor período anterior
					ApuracaoImpostoRN.getInstance().gravaSaldoCredorPeriodoAnterior(registroE300.getRegistroE310Anterior().getValorSaldoTransportar(), getModel().getDataInicial(), 
                                                                                    TipoImposto.ICMS_DIFAL, getModel().getFilial().getId(), estado, registroE300.getUf(), 
                                                                                    getModel().getSessao());
				} else {
					// remove caso exista
					ApuracaoImpostoRN.getInstance().removeSaldoCredorPeriodoAnterior(getModel().getDataInicial(), TipoImposto.ICMS_DIFAL, getModel().getFilial().getId(), 
                                                                                    estado, registroE300.getUf(), getModel().getSessao());
				}
			}
		}
	}

	/**
	 * Applies stored ICMS_DIFAL adjustment items of the period to the old-layout E310 of each
	 * adjustment's state. Items without an adjustment or with a state id that does not resolve are
	 * skipped silently.
	 */
	private void gerarAjustesDifalAnterior() {
		final List<ApuracaoImpostoItem> listaAjustes = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(getModel().getDataInicial(), TipoImposto.ICMS_DIFAL, getModel().getFilial().getId());
		
		for(final ApuracaoImpostoItem ajuste : listaAjustes) {
			if(ajuste.getAjuste() != null) {
				final Estado estado = EstadoCommonRN.getInstance().buscarPorId(ajuste.getAjuste().getIdEstado());
				if(estado != null) {
					final RegistroE310 registroE310 = buscarAberturaApuracaoDIFALAnterior(estado.getCodigo()).getRegistroE310Anterior();
					
					// Prior-period credit only raises the opening balance and produces no E311
					// line.
					if(ajuste.getAjuste().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
						registroE310.somaValorSaldoCredorPeriodoAnterior(ajuste.getValorAjuste());
					} else {
						// Every other type becomes an E311 line with its SPED code; only the four
						// types tested below also feed the debit or credit adjustment totals,
						// others are listed but not summed.
						final RegistroE311 ajusteSped = new RegistroE311();
						ajusteSped.setCodigoAjute(AjusteApuracaoImpostoRN.getInstance().getCodigoSped(ajuste.getAjuste(), TipoImposto.ICMS_DIFAL));
						ajusteSped.setDescricaoComplementarAjuste(ajuste.getAjuste().getDescricao());
						ajusteSped.setValorAjuste(ajuste.getValorAjuste());
						
						registroE310.getAjustes().add(ajusteSped);
						
						final TipoAjusteApuracao tipoAjusteApuracao = ajuste.getAjuste().getTipoAjusteApuracao();
						// Credit reversals and other debits raise adjustment debits; debit
						// reversals and other credits raise adjustment credits. Example: an
						// OUTROS_DEBITOS item of 50 adds 50 to adjustment debits and one E311 of
						// 50.
						if(tipoAjusteApuracao.equals(TipoAjusteApuracao.ESTORNO_CREDITOS) || tipoAjusteApuracao.equals(TipoAjusteApuracao.OUTROS_DEBITOS)) {
							registroE310.somaValorAjustesDebitos(ajuste.getValorAjuste());
						} else if(tipoAjusteApuracao.equals(TipoAjusteApuracao.ESTORNO_DEBITOS) || tipoAjusteApuracao.equals(TipoAjusteApuracao.OUTROS_CREDITOS)) {
							registroE310.somaValorAjustesCreditos(ajuste.getValorAjuste());
						}
					}
				}
			}
		}
	}

	/**
	 * Same flow as the old variant, but loads DIFAL and FCP items together and routes each value
	 * to the DIFAL or FCP total by the item's own tax.
	 */
	private void gerarAjustesDifalNovo() {
		final List<ApuracaoImpostoItem> listaAjustes = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(getModel().getDataInicial(), getModel().getFilial().getId(),
																												TipoImposto.ICMS_DIFAL, TipoImposto.FCP);
		
		for(final ApuracaoImpostoItem ajuste : listaAjustes) {
			if(ajuste.getAjuste() != null) {
				final Estado estado = EstadoCommonRN.getInstance().buscarPorId(ajuste.getAjuste().getIdEstado());
				if(estado != null) {
					final RegistroE310Novo registroE310 = buscarAberturaApuracaoDIFALNovo(estado.getCodigo()).getRegistroE310Novo();
					
					// Any tax other than ICMS_DIFAL is handled as FCP from here on.
					final boolean isDifal = ajuste.getImposto().equals(TipoImposto.ICMS_DIFAL);
					
					if(ajuste.getAjuste().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
						if(isDifal) {
							registroE310.somaSaldoCredorAnteriorDifal(ajuste.getValorAjuste());	
						} else {
							registroE310.somaSaldoCredorAnteriorFcp(ajuste.getValorAjuste());
						}
					} else {
						final RegistroE311 ajusteSped = new RegistroE311();
						// The SPED code is looked up with the item's own tax, so DIFAL and FCP
						// adjustments of the same kind can receive different codes.
						ajusteSped.setCodigoAjute(AjusteApuracaoImpostoRN.getInstance().getCodigoSped(ajuste.getAjuste(), ajuste.getImposto()));
						ajusteSped.setDescricaoComplementarAjuste(ajuste.getAjuste().getDescricao());
						ajusteSped.setValorAjuste(ajuste.getValorAjuste());
						
						registroE310.getAjustes().add(ajusteSped);
						
						final TipoAjusteApuracao tipoAjusteApuracao = ajuste.getAjuste().getTipoAjusteApuracao();
						if(tipoAjusteApuracao.equals(TipoAjusteApuracao.ESTORNO_CREDITOS) || tipoAjusteApuracao.equals(TipoAjusteApuracao.OUTROS_DEBITOS)) {
							if(isDifal) {
								registroE310.somaValorOutrosDebitosDifal(ajuste.getValorAjuste());	
							} else {
								registroE310.somaValorOutrosDebitosFcp(ajuste.getValorAjuste());	
							}
						} else if(tipoAjusteApuracao.equals(TipoAjusteApuracao.ESTORNO_DEBITOS) || tipoAjusteApuracao.equals(TipoAjusteApuracao.OUTROS_CREDITOS)) {
							if(isDifal) {
								registroE310.somaValorOutrosCreditosDifal(ajuste.getValorAjuste());	
							} else {
								registroE310.somaValorOutrosCreditosFcp(ajuste.getValorAjuste());	
							}
						}
					}
				}
			}
		}

		// Only for periods ending on or before a second cutoff: groups all loaded items by the
		// adjustment's UF and flags each UF holding at least one DIFAL item but no FCP item.
		// Example: a UF with 2 DIFAL and 0 FCP items adds one exception; 0 DIFAL and 3 FCP adds
		// none.
		if(getModel().getDataFinal().compareTo(DataHoraFactory.of(2017, 1, 31)) <= 0) {
			final Map<String, List<ApuracaoImpostoItem>> mapAjustesPorUf = listaAjustes.stream().collect(Collectors.groupingBy(a -> a.getAjuste().getUfEstado()));
			
			for(final Entry<String, List<ApuracaoImpostoItem>> entryMapAjuste : mapAjustesPorUf.entrySet()) {
				final long quantidadeExisteDifal = entryMapAjuste
					 																.getValue()
					 																.stream()
					 																.filter(a -> a.getImposto().equals(TipoImposto.ICMS_DIFAL))
					 																.count();
				final long quantidadeExisteFcp = entryMapAjuste
																.getValue()
																.stream()
																.filter(a -> a.getImposto().equals(TipoImposto.FCP))
																.count();
				
				// ajuste de DIFAL sem o ajuste de FCP correspondente na mesma UF
				if(quantidadeExisteDifal > 0 && quantidadeExisteFcp == 0) {
					// Recorded in the model's file exceptions against RegistroE316 rather than
					// thrown, so generation goes on.
					getModel().getExcecoesArquivo().add(new SpedException(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), RegistroE316.class, MensagemBanrisul.IiIIiiiiiiIiiI("")+entryMapAjuste.getKey()+CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")));
				}
			}
		}
	}

	/**
	 * Attaches payments per UF and checks them against the amount due. Two sources are merged,
	 * both keyed by UF and read for the period start: stored DIFAL ICMS payments, and GNREs
	 * processed successfully under the four DIFAL/FCP revenue types. UFs present in these maps but
	 * without an E300 are never visited.
	 */
	private void gerarPagamentosDifal() {
		final boolean usarNovoRegistroE310 = usarNovoRegistroE310();
		
		final Map<String, List<IcmsRecolhidoDifal>> pagamentos = IcmsRecolhidoDifalRN.getInstance().buscaPagamentosPorPeriodo(getModel().getDataInicial(), getModel().getFilial().getId());
		
		final Map<String, List<Gnre>> gnres = GnreCommonRN.getInstance().buscarLista(getModel().getDataInicial(), getModel().getFilial().getId(), StatusGnre.PROCESSADA_SUCESSO, 
																				     TipoReceita.ICMS_CONSUMIDOR_FINAL_OUTRAUF_APURACAO, TipoReceita.ICMS_CONSUMIDOR_FINAL_OUTRAUF_OPERACAO,
																					 TipoReceita.ICMS_FCP_APURACAO, TipoReceita.ICMS_FCP_OPERACAO);
		for(final Entry<String, RegistroE300> entryRegistroE300 : getModel().getRegistrosE300().entrySet()) {
			final RegistroE300 registroE300 = entryRegistroE300.getValue();
			BigDecimal valorPagamento = BigDecimal.ZERO;
			
			if(pagamentos.get(entryRegistroE300.getKey()) != null) {
				for(final IcmsRecolhidoDifal pagamento : pagamentos.get(entryRegistroE300.getKey())) {
					// Each stored payment becomes one E316; if its revenue id does not resolve,
					// the revenue code stays unset but the payment is still added and counted.
					final RegistroE316 pagamentoSped = new RegistroE316();
					final ReceitaIcms reiceita = ReceitaIcmsRN.getInstance().buscarPorId(pagamento.getIdReceitaIcms());
					if(reiceita != null) pagamentoSped.setCodigoReceita(reiceita.getCodigo());
					pagamentoSped.setDataVencimento(pagamento.getDataVencimento());
					pagamentoSped.setDescricaoComplementar(pagamento.getDescricaoComplementar());
					pagamentoSped.setMesReferencia(pagamento.getPeriodo());
					pagamentoSped.setValorRecolher(pagamento.getValorObrigacao());
					pagamentoSped.setCodigoObrigacao(pagamento.getObrigacaoIcms().getId());
					
					if(usarNovoRegistroE310) {
						registroE300.getRegistroE310Novo().getPagamentos().add(pagamentoSped);
					} else {
						registroE300.getRegistroE310Anterior().getPagamentos().add(pagamentoSped);
					}
					
					valorPagamento = valorPagamento.add(pagamento.getValorObrigacao());
				}
			}
		
			if(gnres.get(entryRegistroE300.getKey()) != null) {
				// A GNRE uses its revenue type's id as revenue code and maps the type to an
				// obligation code: both FCP types to the poverty-rate obligation, consumer-final
				// apuração to ICMS to pay, consumer-final operação to rate anticipation.
				for(final Gnre gnre : gnres.get(entryRegistroE300.getKey())) {
					final RegistroE316 pagamentoSped = new RegistroE316();
					pagamentoSped.setCodigoReceita(gnre.getReceita().getId().toString());
					pagamentoSped.setDataVencimento(gnre.getVencimento());
					pagamentoSped.setMesReferencia(gnre.getPeriodoApuracao());
					pagamentoSped.setValorRecolher(gnre.getValor());
					
					if(gnre.getReceita().equals(TipoReceita.ICMS_FCP_APURACAO) || gnre.getReceita().equals(TipoReceita.ICMS_FCP_OPERACAO)) {
						pagamentoSped.setCodigoObrigacao(ObrigacaoIcmsRecolher.ICMS_ALIQUOTA_POBREZA.getId());
						
						if(usarNovoRegistroE310) {
							registroE300.getRegistroE310Novo().getPagamentos().add(pagamentoSped);
						} else {
							registroE300.getRegistroE310Anterior().getPagamentos().add(pagamentoSped);
						}
					} else {
						if(gnre.getReceita().equals(TipoReceita.ICMS_CONSUMIDOR_FINAL_OUTRAUF_APURACAO)) {
							pagamentoSped.setCodigoObrigacao(ObrigacaoIcmsRecolher.ICMS_RECOLHER.getId());
						} else if(gnre.getReceita().equals(TipoReceita.ICMS_CONSUMIDOR_FINAL_OUTRAUF_OPERACAO)) {
							pagamentoSped.setCodigoObrigacao(ObrigacaoIcmsRecolher.ANTECIPACAO_ALIQUOTA.getId());
						}
						
						if(usarNovoRegistroE310) {
							registroE300.getRegistroE310Novo().getPagamentos().add(pagamentoSped);
						} else {
							registroE300.getRegistroE310Anterior().getPagamentos().add(pagamentoSped);
						}
					}
					
					valorPagamento = valorPagamento.add(gnre.getValor());
				}
			}
			
			// Expected total: the new layout adds the DIFAL and FCP amounts to pay; the old layout
			// uses its single amount to pay.
			BigDecimal valorDifal = BigDecimal.ZERO;
			if(usarNovoRegistroE310) {
				valorDifal = registroE300.getRegistroE310Novo().getValorRecolherDifal().add(registroE300.getRegistroE310Novo().getValorRecolherFcp());
			} else {
				valorDifal = registroE300.getRegistroE310Anterior().getValorRecolher();
			}
					
			// compareTo ignores scale, so 120.0 and 120.00 match. Example: stored payments of
			// 100.00 plus a GNRE of 20.00 give 120.00; with DIFAL 100 and FCP 20 to pay nothing is
			// recorded, but a GNRE of 19.99 adds an exception showing both totals with two
			// decimals.
			if(valorPagamento.compareTo(valorDifal) != 0) {
				getModel().getExcecoesArquivo().add(new SpedException(MensagemBanrisul.IiIIiiiiiiIiiI(""), RegistroE316.class, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")+entryRegistroE300.getKey()+MensagemBanrisul.IiIIiiiiiiIiiI("")+ Util.formataNumero(valorPagamento, 2)+CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")+Util.formataNumero(valorDifal, 2)+MensagemBanrisul.IiIIiiiiiiIiiI("")));
			}
		}
	}

	/**
	 * Get-or-create of the E300 for a UF; a new one spans the model period and carries an
	 * old-layout E310. An existing E300 is returned unchanged, so callers rely on one layout per
	 * run to find the matching E310.
	 */
	private RegistroE300 buscarAberturaApuracaoDIFALAnterior(final String ufSaida) {
		RegistroE300 registroE300 = getModel().getRegistrosE300().get(ufSaida);
		
		if(registroE300 == null) {
			registroE300 = new RegistroE300();
			registroE300.setDataInicial(getModel().getDataInicial());
			registroE300.setDataFinal(getModel().getDataFinal());
			registroE300.setUf(ufSaida);
			
			registroE300.setRegistroE310Anterior(new RegistroE310());
			
			getModel().getRegistrosE300().put(ufSaida, registroE300);
		}
		
		return registroE300;
	}

	/**
	 * Same lookup, but a newly created E300 carries the newer E310 layout instead.
	 */
	private RegistroE300 buscarAberturaApuracaoDIFALNovo(final String ufSaida) {
		RegistroE300 registroE300 = getModel().getRegistrosE300().get(ufSaida);
		
		if(registroE300 == null) {
			registroE300 = new RegistroE300();
			registroE300.setDataInicial(getModel().getDataInicial());
			registroE300.setDataFinal(getModel().getDataFinal());
			registroE300.setUf(ufSaida);
			
			registroE300.setRegistroE310Novo(new RegistroE310Novo());
			
			getModel().getRegistrosE300().put(ufSaida, registroE300);
		}
		
		return registroE300;
	}
}
