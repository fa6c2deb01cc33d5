package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoComportamentoCampoNumerico;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import java.util.EnumSet;
import java.util.List;

/**
 * Controls which item-tributavel components are shown, enabled and filled in.
 */
public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

	private static final EnumSet<TipoComponenteItemTributavel> COMPONENTES_PIS_COFINS;

	private static final EnumSet<TipoComponenteItemTributavel> COMPONENTES_ICMS_II_IR;

	private boolean isDevolucaoReferenciadaPorItem(Filial filial, FinalidadeEmissaoNfeCFOP finalidadeCfop) {
		// A null CFOP purpose is never a referenced return.
		return finalidadeCfop != null
			&& FinalidadeEmissaoNfe.DEVOLUCAO.equals(finalidadeCfop.getFinalidadeEmissaoNfe())
			&& NotaFiscalCommonRN.getInstance().isDevolucaoReferenciadaPorItemVigente(filial, null);
	}

	private void adicionarValoresIbsCbsInformados(ItemTributavelInterface iti) {
		boolean informado = false;
		if (iti instanceof NotaFiscalItem) {
			NotaFiscalItem item = (NotaFiscalItem) iti;
			// Transfer values are only editable for NotaFiscalItem with one of these groups; any
			// other implementation gets them hidden and disabled.
			informado = item.isGrupoTransferenciaCredito() || item.isGrupoEstornoCredito()
				|| item.isGrupoAjusteCompetencia();
		}
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_IBS_TRANSFERENCIA, informado, informado, true);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_CBS_TRANSFERENCIA, informado, informado, true);
	}

	private void ocultarComponentesTributoLegado(ParametrosNotaFiscalInterface parametros,
		FinalidadeEmissaoNfeCFOP finalidadeCfop, int tipoDocumento) {
		// Only debit and credit notes restrict the legacy taxes
		if (!FinalidadeEmissaoNfeCFOP.DEBITO.equals(finalidadeCfop)
			&& !FinalidadeEmissaoNfeCFOP.CREDITO.equals(finalidadeCfop)) {
			return;
		}
		EscopoTributosLegados legados = EscopoTributosLegados.NENHUM;
		// Document type 11 or missing parameters fall back to NENHUM instead of resolving the
		// note-type parameters.
		if (tipoDocumento != 11 && parametros != null) {
			legados = EscopoTributosLegados.resolver(finalidadeCfop, parametros.getTipoNotaDebito(),
				parametros.getTipoNotaCredito(), parametros.isDestacarTributosLegados(), null);
		}
		ocultarComponentes(COMPONENTES_ICMS_II_IR, !legados.isPermiteIcmsIssII());
		ocultarComponentes(COMPONENTES_IPI, !legados.isPermiteIpi());
		ocultarComponentes(COMPONENTES_PIS_COFINS, !legados.isPermitePisCofins());
	}

	/**
	 * This only hides and disables; a component already hidden is never shown again here, so it
	 * must run after the product actions have been added.
	 */
	private void ocultarComponentes(EnumSet<TipoComponenteItemTributavel> componentes, boolean ocultar) {
		if (!ocultar) {
			return;
		}
		getAcoesProduto().stream()
			.filter(acao -> componentes.contains(acao.getTipoComponente()))
			.forEach(acao -> {
				acao.setVisivel(false);
				acao.setHabilitado(false);
			});
	}

	public List<AcaoComponenteItemTributavel> atualizarListaAcaoComponentesServico(boolean exibirPreco,
		Long precoUnitario, Long valorBruto, Long valorDesconto, boolean naturezaSelecionada,
		TipoNotaFiscal fiscal, String codigoPis, String codigoCofins, Filial filial,
		Usuario usuario, ItemTributavelInterface iti, Long quantidade,
		int transacao) {
		setTransacao(transacao);
		// Discards the actions of a previous call so the list is rebuilt from scratch;
		// transaction, user and branch are set first so the following steps see this call's
		// values.
		setAcoesServico(null);
		setUsuario(usuario);
		setFilial(filial);
		adicionarServico();
		adicionarInformacaoAdicionalServico(iti);
		adicionarPrecoUnitarioServico(fiscal, exibirPreco, precoUnitario);
		adicionarQuantidadeServico(quantidade);
		adicionarDescontoServico(valorBruto, valorDesconto);
		adicionarTotalServico();
		adicionarNaturezaOperacaoServico(naturezaSelecionada);
		adicionarCstPisCofinsServico(fiscal);
		adicionarAliquotaPisServico(fiscal, codigoPis);
		adicionarAliquotaCofinsServico(fiscal, codigoCofins);
		adicionarTipoCreditoServico(fiscal, codigoPis);
		adicionarContribuicaoSocialApuradaServico(fiscal, codigoPis);
		adicionarReceitaSemContribuicaoServico(fiscal, codigoPis);
		adicionarBaseIR(fiscal);
		adicionarAliquotaIR(fiscal);
		return getAcoesServico();
	}

	private void adicionarPauta(TipoNotaFiscal fiscal, int tipoDocumento) {
		boolean saida = TipoNotaFiscal.SAIDA.equals(fiscal);
		boolean ativa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
		// Document types 18 and 5 never show the price list, regardless of direction or feature.
		boolean documentoSemPauta = tipoDocumento == 18 || tipoDocumento == 5;
		boolean credito = isCreditoOuTransferenciaCreditoICMS();
		boolean exibir = saida && ativa && !documentoSemPauta && !credito;
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PAUTA, exibir, exibir, exibir);
	}

	private void adicionarProduto(TipoNotaFiscal fiscal, int tipoDocumento, boolean produtoBloqueado,
		SaldoFiscalBaixa saldo, int tipoKit, int finalidade) {
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(fiscal);
		// A blocked product locks the field only on document type 18.
		boolean bloqueado = tipoDocumento == 18 && produtoBloqueado;
		boolean possuiSaldo = saldo != null;
		boolean kitComponente = entrada && tipoKit == TipoKit.KIT_COMPONENTE.getId().intValue();
		boolean habilitarCampoDevolucao = isHabilitarCampoDevolucao(tipoDocumento, finalidade);
		boolean habilitarCampoImportacaoCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(tipoDocumento, finalidade);
		// The product can only be changed when no fiscal balance is linked, it is not an input kit
		// component, and return and coupon-import rules allow it.
		boolean habilitado = !bloqueado && !possuiSaldo && !kitComponente && habilitarCampoDevolucao
			&& habilitarCampoImportacaoCupomFiscal;
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PRODUTO, true, habilitado, true);
	}

	private void adicionarInformacaoAdicionalProduto() {
		// Branch property 37 switches the additional product description on
		boolean propriedadeBoolean = PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 37);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.DESCRICAO_ADICIONAL_PRODUTO,
			propriedadeBoolean, propriedadeBoolean, propriedadeBoolean);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BOTAO_DESCRICAO_ADICIONAL_PRODUTO,
			propriedadeBoolean, propriedadeBoolean, propriedadeBoolean);
	}

	private void adicionarUnidadeMedida(Produto produto, ItemTributavelInterface iti) {
		// A unit can be picked only when the product has packaging and no variation.
		boolean habilitado = isProdutoPossuiEmbalagem() && !isProdutoPossuiVariacao(produto, iti);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.UNIDADE_MEDIDA, true, habilitado, true);
	}

	private void adicionarUnidadeMedidaTributavel(ParametrosNotaFiscalInterface parametros, Long idNatureza,
		Produto produto) {
		boolean visivel = UtilNotaFiscal.isCfopExigeUnidadeMedidaTributavel(parametros,
			buscarNaturezaOperacaoPorId(idNatureza), produto) || produto == null;
		// Editing also requires an editable transaction, unlike the plain unit.
		boolean habilitado = isTransacaoEditavel() && isProdutoPossuiEmbalagem();
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.UNIDADE_MEDIDA_TRIBUTAVEL,
			visivel, habilitado, true);
	}

	private void adicionarSaldoProduto(Long idProduto) {
		Integer casasDecimaisUnidadeMedida = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(idProduto);
		// Balances are shown read-only with the product unit's decimal places.
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.SALDO_PRODUTO, true, false, false,
			casasDecimaisUnidadeMedida, false, null, false);
	}

	private void adicionarSaldoPrevistoProduto(Long idProduto) {
		Integer casasDecimaisUnidadeMedida = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(idProduto);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.SALDO_PREVISTO_PRODUTO, true, false, false,
			casasDecimaisUnidadeMedida, false, null, false);
	}

	private void adicionarNaturezaOperacaoProduto(boolean naturezaOculta, int finalidade, int tipoDocumento) {
		boolean habilitarCampoDevolucao = isHabilitarCampoDevolucao(tipoDocumento, finalidade);
		boolean habilitarCampoImportacaoCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(tipoDocumento, finalidade);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.NATUREZA_OPERACAO_PRODUTO,
			!naturezaOculta, habilitarCampoDevolucao && habilitarCampoImportacaoCupomFiscal, true);
	}

	private void adicionarPrecoUnitarioProduto(Long idNatureza, TipoEmissaoNotaFiscal tipoEmissao, boolean precoLiberado,
		ParametrosNotaFiscalInterface parametros, int finalidade, int tipoDocumento,
		TipoNotaFiscal fiscal, Long idProduto, SaldoFiscalBaixa saldo, int tipoKit,
		ItemTributavelInterface iti) {
		NaturezaOperacao operacao = buscarNaturezaOperacaoPorId(idNatureza);
		boolean somarII = operacao != null && operacao.isSomarIITotalProduto();
		// Manual total entry only applies to NotaFiscalItem items.
		boolean totalManual = operacao != null && operacao.isDigitarTotalItemManualmente()
			&& iti instanceof NotaFiscalItem;
		boolean propria = TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao);
		boolean creditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();
		boolean habilitarCampoDevolucao = isHabilitarCampoDevolucao(tipoDocumento, finalidade);
		boolean habilitarCampoImportacaoCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(tipoDocumento, finalidade);
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(fiscal);
		boolean saida = TipoNotaFiscal.SAIDA.equals(fiscal);
		boolean possuiSaldo = saldo != null;
		boolean kitComponente = entrada && tipoKit == TipoKit.KIT_COMPONENTE.getId().intValue();
		TipoValorPreco preco = parametros != null ? parametros.getTipoValorPreco() : null;

		// Decimal places of the unit price: sale price or cost precision depending on the price type
		int casasDecimais = 2;
		// II-summing operations take 6 decimal places whatever the direction; an item that is
		// neither input nor output keeps the default of 2.
		if (somarII) {
			casasDecimais = 6;
		} else if (saida) {
			if (!TipoValorPreco.CUSTO.equals(preco) && !TipoValorPreco.CUSTO_MEDIO.equals(preco)
				&& !TipoValorPreco.CUSTO_AQUISICAO.equals(preco)) {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(idProduto);
			} else {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisCustoProduto(idProduto);
			}
		} else if (entrada) {
			// Operator precedence groups this as (preco == null && propria) || preco is PRECO, so
			// an unset price type falls back to sale-price decimals only on own-issue notes.
			if (preco == null && propria || TipoValorPreco.PRECO.equals(preco)) {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(idProduto);
			} else {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisCustoProduto(idProduto);
			}
		}

		boolean habilitado;
		// A manually typed item total, a linked fiscal balance or an input kit component locks the
		// price even when it is released.
		if (!totalManual && habilitarCampoDevolucao && habilitarCampoImportacaoCupomFiscal && !possuiSaldo && !kitComponente) {
			if (precoLiberado) {
				habilitado = true;
			} else {
				// When the price is not released, only output notes consult the user's preference,
				// and short-circuiting means the user is read only in that case; input notes stay
				// editable.
				habilitado = !(saida && !getUsuario().getPreferenciaUsuario().isPermiteAlterarPreco());
			}
		} else {
			habilitado = false;
		}

		// The price is hidden for ICMS credit or credit-transfer items and otherwise accepts zero
		// but not negative values.
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PRECO_PRODUTO,
			!creditoOuTransferenciaCreditoICMS, habilitado, true, Integer.valueOf(casasDecimais), false,
			TipoComportamentoCampoNumerico.COMPORTAMENTO_PERMITE_ZERO_E_NAO_PERMITE_NEGATIVO,
			creditoOuTransferenciaCreditoICMS);
	}

}
