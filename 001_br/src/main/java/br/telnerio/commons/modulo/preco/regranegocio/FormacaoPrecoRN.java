package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.CustoAdicionalCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoTributacaoEstadoRN;
import java.math.BigDecimal;
import java.util.List;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import java.math.RoundingMode;
import evlarix.pojo.ParametrosProducaoEvlarix;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import java.time.LocalDate;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import java.util.Iterator;
import java.util.ArrayList;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.MovimentoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.domain.pojo.enuns.EnumArredondaTrunca;
import br.telnerio.commons.domain.pojo.enuns.TipoEmpresa;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoValorProduto;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.PercentuaisComposicaoPrecoProduto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.preco.enums.TipoFiltroPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoFormacaoPreco;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import java.util.Collections;
import java.util.Comparator;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.NotaFiscalItemComposicaoPreco;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.sped.fiscal.TipoCustoBaseCalculoPreco;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map.Entry;
import java.util.Set;
import br.telnerio.commons.domain.pojo.enuns.IPPT;

/**
 * Keeps no fields besides the shared instance, so every result lives on the FormacaoPreco,
 * Produto, invoice item or list objects that callers pass in, and those callers own them. Branch
 * properties and feature flags are read anew on each call rather than cached here, so a change to
 * a property takes effect on the next calculation.
 */
public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {
	
	/**
	 * Shared instance, created lazily by getInstance. Code in this class calls both this and
	 * getInstance(); the two refer to the same object as long as the class is only reached through
	 * getInstance.
	 */
	private static FormacaoPrecoRN instance;
	
	/**
	 * Always takes the global product path, whatever the PRECO_POR_FILIAL feature says. The
	 * product is loaded by id and the session branch supplies the branch properties used by
	 * getFormacaoPrecoPorProduto(Filial, Produto); a product that cannot be found yields an empty
	 * FormacaoPreco from that overload.
	 */
	public FormacaoPreco getFormacaoPrecoPorProduto(Sessao sessao, Long produtoId) {
		return getFormacaoPrecoPorProduto(sessao.getFilial(), ProdutoRN.getInstance().buscarPorId(produtoId));
	}
	
	/**
	 * Entry point for callers holding only a session. With per-branch pricing active, the session
	 * branch is passed both as the origin and as the target id, so the overload that resolves the
	 * target reuses the session branch object instead of querying it. Otherwise the global product
	 * data is used.
	 */
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Sessao sessao, Long produtoId) {
		Filial filial = sessao.getFilial();
		FormacaoPrecoRN regraFormacaoPreco = this;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			return regraFormacaoPreco.getFormacaoPrecoPorFilialProduto(filial, filial.getId(), produtoId);
		} else {
			return regraFormacaoPreco.getFormacaoPrecoPorProduto(sessao, produtoId);
		}
	}
	
	/**
	 * Same dispatch as the session variant, for callers that already hold a Filial. The global
	 * fallback loads the product by id before building the formation.
	 */
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Filial filial, Long produtoId) {
		FormacaoPrecoRN regraFormacaoPreco = this;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			return regraFormacaoPreco.getFormacaoPrecoPorFilialProduto(filial, filial.getId(), produtoId);
		} else {
			return regraFormacaoPreco.getFormacaoPrecoPorProduto(filial, ProdutoRN.getInstance().buscarPorId(produtoId));
		}
	}
	
	/**
	 * Resolves the target branch and falls back to the global product formation when that branch
	 * cannot be found. filial and its id must be non-null because equals is called on the id. When
	 * filialId names the same branch, the given object is reused and no lookup is made.
	 */
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Filial filial, Long filialId, Long produtoId) {
		FormacaoPrecoRN regraFormacaoPreco = this;
		Filial filialResultado = null;
		if (filial.getId().equals(filialId)) {
			filialResultado = filial;
		} else {
			filialResultado = FilialRN.getInstance().buscarPorId(filialId);
		}
		
		// A null lookup result means an unknown branch id; the global formation is then built in
		// the context of the origin branch, whose properties decide taxes and mode.
		if(filialResultado == null) {
			return regraFormacaoPreco.getFormacaoPrecoPorProduto(filial, ProdutoRN.getInstance().buscarPorId(produtoId));
		} else {
			// Passes no calculation mode, so the per-branch loader later takes it from the target
			// branch's properties through getModoCalculoPreco.
			return regraFormacaoPreco.getFormacaoPrecoPorFilialProduto(filial, filialResultado, produtoId, null);
		}
		
	}
	
	/**
	 * Loads the product by id and delegates; a product that is not found reaches the next overload
	 * as null.
	 */
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Filial filial, Filial filialDestino, Long produtoId, ModoCalculoPreco modoCalculoPreco) {
			return getFormacaoPrecoPorFilialProduto(filial, filialDestino, ProdutoRN.getInstance().buscarPorId(produtoId), modoCalculoPreco);
	}
	
	/**
	 * With per-branch pricing, looks up the FormacaoPrecoProduto record of the product in
	 * filialDestino. When the product exists but has no record there, the formation is built from
	 * the global product data in the context of the origin branch filial, not the target. A null
	 * product skips the lookup, the record stays null, and the per-branch loader at the end of the
	 * class returns an empty FormacaoPreco.
	 */
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(Filial filial, Filial filialDestino, Produto produto, ModoCalculoPreco modoCalculoPreco) {
		FormacaoPrecoRN regraFormacaoPreco = this;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			FormacaoPrecoProduto formacaoPrecoProduto = null;
			if (produto != null) {
				formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(), filialDestino.getId());
				if (formacaoPrecoProduto == null) {
					return regraFormacaoPreco.getFormacaoPrecoPorProduto(filial, produto);
				}
			}
			// Reached with a record for the target branch, or with a null product; the per-branch
			// loader receives the target branch, so its properties drive the result.
			return regraFormacaoPreco.getFormacaoPrecoPorFilialProduto(formacaoPrecoProduto, filialDestino, produto, modoCalculoPreco);
		} else {
			return regraFormacaoPreco.getFormacaoPrecoPorProduto(filial, produto);
		}
	}

	
	/**
	 * Builds an unsaved FormacaoPrecoProduto for the branch from the product's global formation:
	 * ids, sale-side percentages, the adjusted price and the minimum price are copied, and the
	 * mode-specific fields below decide what lucroBruto holds. atualizaCostFormacaoPrecoProduto
	 * uses it when a branch has no record of its own yet.
	 */
	public FormacaoPrecoProduto getFormacaoDadosProduto(Sessao sessao, Filial filial, Produto produto) {		
		FormacaoPreco formacao = getFormacaoPrecoPorProduto(filial, produto);
		FormacaoPrecoProduto formacaoPrecoProduto = new FormacaoPrecoProduto();
		formacaoPrecoProduto.setIdProduto(produto.getId());
		formacaoPrecoProduto.setIdFilial(filial.getId());
			
        formacaoPrecoProduto.setOutrosImpostosPreco(formacao.getPercentualOutrosImpostosPreco());
        formacaoPrecoProduto.setComissao(formacao.getPercentualComissao());
        formacaoPrecoProduto.setPercentualLucroAjustado(formacao.getPercentualLucroAjustado());
        formacaoPrecoProduto.setPreco(formacao.getPrecoVendaAjustado());
        formacaoPrecoProduto.setPercentualPrecoMinimoVenda(formacao.getPercentualPrecoMinimoVenda());
        formacaoPrecoProduto.setPrecoMinimoVenda(formacao.getPrecoMinimoVenda());
			
    	// The formation's mode must be non-null because equals is called on it. Any mode other
    	// than MARKUP is stored as MARGEM_CONTRIBUICAO, together with its PIS/COFINS and IPI-out
    	// percentages.
    	if (formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARKUP)) {
    		formacaoPrecoProduto.setModoCalculoPreco(ModoCalculoPreco.MARKUP);
    		formacaoPrecoProduto.setPercentualMarkup(formacao.getPercentualMarkupCalculado());
    		formacaoPrecoProduto.setPercentualMarkupAjustado(formacao.getPercentualMarkupAjustado());
    		// In markup mode lucroBruto receives the calculated markup percentage, so the same
    		// column carries markup or margin depending on the stored mode.
    		formacaoPrecoProduto.setLucroBruto(formacao.getPercentualMarkupCalculado());
		} else {
			formacaoPrecoProduto.setModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO);
			formacaoPrecoProduto.setAliquotaPisCofinsSaidaPreco(formacao.getPercentualPisCofinsSaida());
			// The IPI-out percentage is taken from percentualDespesasVariaveisVenda, the field
			// that calcularValorIPISaida and calcularPercentualIPISaida write for outgoing IPI.
			formacaoPrecoProduto.setPercentualIpiSaida(formacao.getPercentualDespesasVariaveisVenda());
			formacaoPrecoProduto.setLucroBruto(formacao.getPercentualLucroCalculado());
		}
        
		return formacaoPrecoProduto;
	}
	
	/**
	 * Base for ICMS, ICMS ST, FCP ST and the ICMS differential on entry: the cost value plus
	 * freight and other expenses. Example: a cost value of 100.00 and freight of 10.00 give a base
	 * of 110.00. Both getters must return non-null values.
	 */
	private BigDecimal getBaseImpostosEntrada(FormacaoPreco formacao) {
		return formacao.getValorCalculoCusto().add(formacao.getValorFreteOutrasDespesas());
	}

	/**
	 * Refreshes every entry tax that depends on the base after the freight changed. The ICMS call
	 * passes the stored rate, so reduction and deferral are reapplied and only the values move,
	 * not the percentages.
	 */
	private void recalcularImpostosEntradaPorBase(FormacaoPreco formacao) {
		BigDecimal valorBase = getBaseImpostosEntrada(formacao);
		formacao.setValorIcmsStEntrada(calcularValor(formacao.getPercentualIcmsStEntrada(), valorBase, formacao.getCasasDecimaisCusto()));
		formacao.setValorFcpStEntrada(calcularValor(formacao.getPercentualFcpStEntrada(), valorBase, formacao.getCasasDecimaisCusto()));
		formacao.setValorIcmsDiferencialEntrada(calcularValor(formacao.getAliquotaIcmsDiferencialEntrada(), valorBase, formacao.getCasasDecimaisCusto()));
		calcularValorIcmsEntrada(formacao, formacao.getPercentualIcmsEntrada());
	}
	
	
	/**
	 * Purchase cost: for PRECO_UlTIMA_COMPRA, the cost value plus every addition minus the
	 * creditable taxes; for any other cost type, the cost value alone. The result is rounded
	 * HALF_EVEN to the formation's cost decimals before the acquisition cost is refreshed.
	 */
	public void calcularCustoCompra(FormacaoPreco formacao, TipoValorCalculoCusto tipoValorCalculo) {
		BigDecimal custoCompra = BigDecimal.ZERO;
		if (tipoValorCalculo == TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA) {
			// Example: cost value 100.00, freight 10.00, IPI 5.00, ICMS credit 12.00 and
			// PIS/COFINS credit 9.25, with everything else zero, give 100 + 10 + 5 − 12 − 9.25 =
			// 93.75. The additional cost only counts while the CUSTOS_ADICIONAIS feature is
			// active, and every getter in the chain must return a non-null value.
			custoCompra = formacao.getValorCalculoCusto()
					.add(formacao.getValorFreteOutrasDespesas())
					.add(formacao.getValorFreteConhecimento())
					.add(formacao.getValorVendor())
					.add(formacao.getValorIcmsStEntrada())
					.add(formacao.getValorFcpStEntrada())
					.add(formacao.getValorIpi())
					.add(formacao.getValorOutrosValoresCusto())
					.add(isCustosAdicionais() ? formacao.getValorCustoAdicional() : BigDecimal.ZERO)
					.add(formacao.getValorIcmsDiferencialEntrada())
					.add(formacao.getValorLancamentoSpedCustoDebito())
					.subtract(formacao.getValorIcmsEntrada())
					.subtract(formacao.getValorIcmsPisCofinsConhecimento())
					.subtract(formacao.getValorPisCofinsEntrada())
					.subtract(formacao.getValorOutrosImpostosCusto())
					.subtract(formacao.getValorLancamentoSpedCusto())
					.setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN);
		} else {
			// Average cost and the other types skip every addition and credit; only the cost value
			// is rounded.
			custoCompra = formacao.getValorCalculoCusto().setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN);
		}
		// After the purchase cost is stored, the acquisition cost is refreshed from the type
		// stored on the formation, not from the tipoValorCalculo argument.
		formacao.setCustoCompra(custoCompra);
		// Valor do custo de aquisição dos produtos utilizando o param que libera custos adicionais.
		calcularCustoAquisicao(formacao, formacao.getTipoValorCalculoCusto());
	}


	/**
	 * Acquisition cost: the same additions as the purchase cost but with no tax credits
	 * subtracted, so with non-negative credits it is not below the purchase cost. With the figures
	 * of the purchase-cost example it gives 100 + 10 + 5 = 115.00.
	 */
	public void calcularCustoAquisicao(FormacaoPreco formacao, TipoValorCalculoCusto tipoValorCalculo) {
		// Valor do custo de aquisição dos produtos utilizando o param que libera custos adicionais.
		BigDecimal custoAdicionado = formacao.getValorCalculoCusto();
		
		if (tipoValorCalculo == TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA) {
			custoAdicionado = custoAdicionado
					.add(formacao.getValorFreteOutrasDespesas())
					.add(formacao.getValorFreteConhecimento())
					.add(formacao.getValorVendor())
					.add(formacao.getValorIcmsStEntrada())
					.add(formacao.getValorFcpStEntrada())
					.add(formacao.getValorIpi())
					.add(formacao.getValorOutrosValoresCusto())
					.add(isCustosAdicionais() ? formacao.getValorCustoAdicional() : BigDecimal.ZERO)
					.add(formacao.getValorIcmsDiferencialEntrada())
					.add(formacao.getValorLancamentoSpedCustoDebito())
					.setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN);
		}
		
		// Rounds again so the average-cost path, which skips the block above, also ends at the
		// cost decimals.
		formacao.setCustoAquisicao(custoAdicionado.setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN));
	}
	
	/**
	 * Formation-level variant: id 0 makes the result land on the formation's own fields rather
	 * than on a price list.
	 */
	public void calcularLucroAjustado(FormacaoPreco formacao, BigDecimal precoVenda) {
		calcularLucroAjustado(formacao, precoVenda, 0L);
	}

	/**
	 * Turns a sale price into profit percentages for contribution-margin mode. The minimum-price
	 * profit is only computed for the formation itself, when idPauta is null or zero. The adjusted
	 * profit goes to the formation, or, for a price-list id, only its percentage is stored through
	 * setPercentualAjustadoPorPauta.
	 */
	public void calcularLucroAjustado(FormacaoPreco formacao, BigDecimal precoVenda, Long idPauta) {
		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(formacao);
		BigDecimal percentualTotal = BigDecimal.ZERO;
		// The minimum price and the base cost must both be positive; otherwise, and for any
		// price-list call, the minimum-price profit fields are reset to zero.
		if (formacao.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) > 0 
				&& custoBaseCalculoPreco.compareTo(BigDecimal.ZERO) > 0
				&& Util.longNullOuZero(idPauta)) {
			BigDecimal percentualCustos = formacao.getSomaPercentuaisPrecoParaLucroAjustado(isConsideraAbatimentoIcmsPisCofins(formacao));
			// Profit share = 100 − cost / price × 100 − variable percentages. Example: base cost
			// 60.00, minimum price 80.00 and variable percentages of 20 give 75, then 100 − 75 −
			// 20 = 5.00. The ratio keeps 10 decimals until the final scale of 2.
			percentualTotal = custoBaseCalculoPreco.divide(formacao.getPrecoMinimoVenda(), 10,
					BigDecimal.ROUND_HALF_EVEN).multiply(Util.CEM).setScale(10, BigDecimal.ROUND_HALF_EVEN);
			percentualTotal = Util.CEM.subtract( percentualTotal ).subtract(percentualCustos).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			formacao.setPercentualLucroPrecoMinimoVenda(percentualTotal);
			// forcarValor true skips the positivity check in calcularValor, so a negative margin
			// still yields a value instead of zero.
			formacao.setValorLucroPrecoMinimoVenda(calcularValor(formacao.getPrecoMinimoVenda(), formacao.getPercentualLucroPrecoMinimoVenda(), formacao.getCasasDecimaisPreco(), true));
		} else {
			formacao.setPercentualLucroPrecoMinimoVenda(BigDecimal.ZERO);
			formacao.setValorLucroPrecoMinimoVenda(BigDecimal.ZERO);
		}
		// A null or zero price, or a non-positive base cost, leads to the zero results in the else
		// branch below.
		if (!Util.bigDecimalNullOrZero(precoVenda) && custoBaseCalculoPreco.compareTo(BigDecimal.ZERO) > 0) {
			BigDecimal percentualCustos = formacao.getSomaPercentuaisPrecoParaLucroAjustado(isConsideraAbatimentoIcmsPisCofins(formacao));
			// Example: base cost 60.00, price 100.00 and variable percentages of 25 give 60, then
			// 100 − 60 − 25 = 15.00 at scale 2.
			percentualTotal = custoBaseCalculoPreco.divide(precoVenda, 10,
					BigDecimal.ROUND_HALF_EVEN).multiply(Util.CEM).setScale(10, BigDecimal.ROUND_HALF_EVEN);
			percentualTotal = Util.CEM.subtract( percentualTotal ).subtract(percentualCustos).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			if (Util.longNullOuZero(idPauta)) {
				formacao.setPercentualLucroAjustado(percentualTotal);
				formacao.setValorLucroAjustado(calcularValor(precoVenda, formacao.getPercentualLucroAjustado(), formacao.getCasasDecimaisPreco(), true));
			} else {
				// The price-list path stores the percentage only; the formation's own profit
				// fields are left as they were.
				setPercentualAjustadoPorPauta(formacao, idPauta, percentualTotal);
			}
		} else {
			if (Util.longNullOuZero(idPauta)) {
				formacao.setPercentualLucroAjustado(BigDecimal.ZERO);
				formacao.setValorLucroAjustado(BigDecimal.ZERO);
			} else {
				setPercentualAjustadoPorPauta(formacao, idPauta, BigDecimal.ZERO);
			}
		}
	}
	
	/**
	 * Sets the calculated profit percentage and recomputes the whole price to return the
	 * calculated sale price, so the formation is changed as a side effect. A non-positive base
	 * cost returns zero and leaves the formation untouched.
	 */
	public BigDecimal calcularValorPorPercentualInformado(FormacaoPreco formacao, BigDecimal percentual) {
		BigDecimal valor = BigDecimal.ZERO;
		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(formacao);
		if (custoBaseCalculoPreco.compareTo(BigDecimal.ZERO) > 0) {
			formacao.setPercentualLucroCalculado(percentual);
			getInstance().calcularPreco(formacao);
			valor = formacao.getPrecoVendaCalculado();
		}
		return valor;
	}

	/**
	 * Converts a profit percentage into a price, (profit + 100) / 100 × base cost at scale 2, and
	 * then refreshes the adjusted markup from that price. Example: profit 25 and base cost 80.00
	 * give 125 / 100 × 80 = 100.00. A non-positive profit or cost returns zero and changes
	 * nothing.
	 */
	public BigDecimal calcularMarkupPorPercentualAjustado(FormacaoPreco formacao, BigDecimal valorLucro) {
		BigDecimal markup = BigDecimal.ZERO;
		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(formacao);
		if (valorLucro.compareTo(BigDecimal.ZERO) > 0 && custoBaseCalculoPreco.compareTo(BigDecimal.ZERO) > 0) {
			// The sum is scaled to the cost decimals before dividing, and the quotient keeps 10
			// decimals until the final scale of 2.
			markup = valorLucro.add(Util.CEM).setScale(formacao.getCasasDecimaisCusto(), BigDecimal.ROUND_HALF_EVEN);
			markup = markup.divide(Util.CEM,10,BigDecimal.ROUND_HALF_EVEN).multiply(custoBaseCalculoPreco).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			calcularMarkupPorPrecoAjustado(formacao, markup, 0l);
		}
		return markup;
	}

	/**
	 * Recomputes the sale price from the current cost and percentages. The acquisition cost is
	 * refreshed first because getCustoBaseCalculoPreco may choose it as the base.
	 */
	public void calcularPreco(FormacaoPreco formacao) {
		calcularCustoAquisicao(formacao, formacao.getTipoValorCalculoCusto());
		// getModoCalculoPreco must be non-null; anything other than MARGEM_CONTRIBUICAO follows
		// the markup branch.
		if(formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
			calcularPrecoMargemContribuicao(formacao);
			// Break-even is computed on a copy with zero profit, so the fields set just above are
			// not disturbed.
			formacao.setPontoEquilibrio(calcularPontoEquilibrio(formacao));
		} else {
			BigDecimal custoBase = getCustoBaseCalculoPreco(formacao);
			// The markup value is the calculated markup percentage of the base cost; calcularValor
			// returns zero unless both operands are positive.
			formacao.setValorMarkupCalculado(calcularValor(custoBase, formacao.getPercentualMarkupCalculado(), formacao.getCasasDecimaisPreco()));
			// Also refreshes the adjusted markup and the minimum-price markup from the adjusted
			// price already stored, before the calculated price is written.
			calcularMarkupPorPrecoAjustado(formacao, formacao.getPrecoVendaAjustado());
			// Calculated price = base cost + markup value, rounded to the product's decimals, so
			// getProduto and its decimals must be set. Example: a base of 80.00 with a markup
			// value of 20.00 gives 100.00.
			formacao.setPrecoVendaCalculado(custoBase.add(formacao.getValorMarkupCalculado()).setScale(
					formacao.getProduto().getCasasDecimais().intValue(), BigDecimal.ROUND_HALF_EVEN));
		}
	}

	/**
	 * Read on every call for the formation's branch id, so idFilial must be set before pricing.
	 * The flag is handed to FormacaoPreco's percentage sums and to its PIS/COFINS reduction
	 * getter.
	 */
	public Boolean isConsideraAbatimentoIcmsPisCofins(FormacaoPreco formacao) {
		// 877: código da propriedade consultada por filial
		return PropriedadeRN.getInstance().getPropriedadeBoolean(formacao.getIdFilial(), 877);
	}

	/**
	 * Contribution-margin price: grosses the base cost up by the sum of variable percentages,
	 * computes each component as a share of that gross price, then adds them to the cost. The
	 * NFC-e/SAT reduction is a share of the ICMS value, not of the price, and is subtracted.
	 */
	public void calcularPrecoMargemContribuicao(FormacaoPreco formacao) {
		BigDecimal custoBase = getCustoBaseCalculoPreco(formacao);
		BigDecimal percentuaisVariaveis = formacao.getSomaPercentuaisPreco(isConsideraAbatimentoIcmsPisCofins(formacao), formacao.getCasasDecimaisPreco());
		// Fraction of the price left to cover the cost, at 10 decimals. Example: variable
		// percentages of 40 give (100 − 40) / 100 = 0.6.
		BigDecimal percentuaisCalculados = Util.CEM.subtract(percentuaisVariaveis).divide(Util.CEM, 10, BigDecimal.ROUND_HALF_EVEN);
		BigDecimal precoComImposto = BigDecimal.ZERO;
		// With a cost of 60.00 and 0.6, the gross price is 60 / 0.6 = 100 at the product's
		// decimals. A sum of 100 or more leaves the gross price at zero, and calcularValor then
		// returns zero for every unforced component.
		if (percentuaisCalculados.compareTo(BigDecimal.ZERO) > 0) {
			precoComImposto = custoBase.divide(percentuaisCalculados, formacao.getProduto().getCasasDecimais().intValue(), BigDecimal.ROUND_HALF_EVEN);
		}

		formacao.setValorIcmsSaida(calcularValor(precoComImposto, formacao.getPercentualIcmsSaida(), formacao.getCasasDecimaisPreco()));
		formacao.setValorAliquotaReducaoIcmsNfcESat(calcularValor(formacao.getAliquotaReducaoIcmsNfcESat(), formacao.getValorIcmsSaida(), formacao.getCasasDecimaisPreco()));
		formacao.setValorCustoIndireto(calcularValor(precoComImposto, formacao.getPercentualCustoIndireto(), formacao.getCasasDecimaisPreco()));
		formacao.setValorOutrosImpostosPreco(calcularValor(precoComImposto, formacao.getPercentualOutrosImpostosPreco(), formacao.getCasasDecimaisPreco()));
		// The PIS/COFINS share uses the formation's reduced rate, which depends on the branch flag
		// read by isConsideraAbatimentoIcmsPisCofins.
		formacao.setValorPisCofinsSaida(calcularValor(precoComImposto, formacao.getCalculaReducaoPisCofisIcms(isConsideraAbatimentoIcmsPisCofins(formacao)), formacao.getCasasDecimaisPreco()));
		formacao.setValorComissao(calcularValor(precoComImposto, formacao.getPercentualComissao(), formacao.getCasasDecimaisPreco()));
		// Profit is forced, so a negative profit percentage still produces a value.
		formacao.setValorLucroCalculado(calcularValor(precoComImposto, formacao.getPercentualLucroCalculado(), formacao.getCasasDecimaisPreco(), true));

		// With property 668 off, outgoing IPI is derived from percentualDespesasVariaveisVenda;
		// with it on, the stored IPI-out value is kept as loaded.
		if (!isBuscarImpostosCadastroProduto(formacao.getIdFilial())) {
			formacao.setValorIpiSaida(calcularValor(precoComImposto, formacao.getPercentualDespesasVariaveisVenda(), formacao.getCasasDecimaisPreco()));
		}

		// Final price = cost + ICMS + indirect cost + other taxes + commission + profit +
		// PIS/COFINS + IPI − ICMS reduction. Each component is rounded on its own, so the total
		// may differ by a cent from the gross price computed above.
		formacao.setPrecoVendaCalculado(custoBase.add(formacao.getValorIcmsSaida())						
											.add(formacao.getValorCustoIndireto())
											.add(formacao.getValorOutrosImpostosPreco())
											.add(formacao.getValorComissao())
											.add(formacao.getValorLucroCalculado())
											.add(formacao.getValorPisCofinsSaida())
											.add(formacao.getValorIpiSaida())								
											.subtract(formacao.getValorAliquotaReducaoIcmsNfcESat()));
	}
	
	/**
	 * Break-even price: a copy with zero calculated and adjusted profit is priced by the margin
	 * formula, and its calculated price is returned; the argument is not changed. The margin
	 * formula applies whatever the formation's mode.
	 */
	public BigDecimal calcularPontoEquilibrio(FormacaoPreco formacao) {
		FormacaoPreco clonePreco = duplicarFormacaoPreco(formacao);
        clonePreco.setPercentualLucroCalculado(BigDecimal.ZERO);
    	clonePreco.setPercentualLucroAjustado(BigDecimal.ZERO);
    	calcularPrecoMargemContribuicao(clonePreco);
    	return clonePreco.getPrecoVendaCalculado();		
	}
	
	/**
	 * Cost of goods sold: cost plus the sale-side taxes and commission, without profit. It uses
	 * the component values already stored, so calcularPrecoMargemContribuicao must have run first
	 * for the figures to be current.
	 */
	public BigDecimal calcularCMV(FormacaoPreco formacao) {
		return getCustoBaseCalculoPreco(formacao)		
				.add(formacao.getValorIcmsSaida())
				.subtract(formacao.getValorAliquotaReducaoIcmsNfcESat())
				.add(formacao.getValorCustoIndireto())
				.add(formacao.getValorPisCofinsSaida())
				.add(formacao.getValorOutrosImpostosPreco())
				.add(formacao.getValorIpiSaida())
				.add(formacao.getValorComissao());
	}
	
	/**
	 * When this branch property is on, margin pricing does not derive the outgoing IPI value from
	 * its percentage, and the per-branch loader takes the PIS/COFINS-out rate from the product.
	 */
	private boolean isBuscarImpostosCadastroProduto(Long idFilial) {
		// 668: código da propriedade consultada por filial
		return PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 668);
	}


    /**
     * Percentage of valor over valorRef through Util.percentual, returning zero unless both are
     * positive; this keeps an empty reference from reaching a division.
     */
    private BigDecimal calcularPercentual(BigDecimal valor, BigDecimal valorRef) {
        if (valor.compareTo(BigDecimal.ZERO) > 0 && valorRef.compareTo(BigDecimal.ZERO) > 0) {
            return Util.percentual(valor, valorRef);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Non-forced variant: returns zero when either operand is null or not positive.
     */
    public BigDecimal calcularValor(BigDecimal percentual,
                                    BigDecimal valorRef, int casasDecimais) {
        return this.calcularValor(percentual, valorRef, casasDecimais, false);
    }

    /**
     * Computes the percentage share of valorRef through Util.valorDesconto at the given decimals.
     * Without forcing, a null, zero or negative operand gives zero; forcarValor true bypasses
     * every check and hands the operands to Util as they are.
     */
    public BigDecimal calcularValor(BigDecimal percentual,
                                    BigDecimal valorRef, int casasDecimais, boolean forcarValor) {
        if ((percentual != null && percentual.compareTo(BigDecimal.ZERO) > 0
                && valorRef != null && valorRef.compareTo(BigDecimal.ZERO) > 0) || forcarValor) {
            return Util.valorDesconto(valorRef, percentual, casasDecimais);
        }
        return BigDecimal.ZERO;
    }

    /**
     * PIS/COFINS entry credits only apply to branches outside Simples Nacional that also have
     * property 170 on; a Simples branch gets false without the property being read.
     */
    public boolean habilitaPisCofins(Filial filial) {
        boolean retorno = false;
        // 170: property code that enables PIS/COFINS
        if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL
                && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 170)) {
            retorno = true;
        }

        return retorno;
    }

    /**
     * Stores the new discount and recomputes every entry value and the purchase cost. The discount
     * reaches the IPI base and the PIS/COFINS base, which both start from the last price minus the
     * discount.
     */
    public void calculaCustosDesconto(Sessao sessao, FormacaoPreco preco, BigDecimal desconto) {
        preco.setDesconto(desconto);
        this.calcularValoresCustoPorPrecoUltimaCompra(sessao, preco, preco.getPrecoUltimaCompra());
        this.calcularCustoCompra(preco, preco.getTipoValorCalculoCusto());
    }

    /**
     * Same as the discount path but with ST and FCP ST left untouched (calcularSt false), so their
     * stored values survive the recalculation.
     */
    public void calculaCustosRebaixa(Sessao sessao, FormacaoPreco preco, BigDecimal rebaixa) {
        preco.setRebaixa(rebaixa);
        this.calcularValoresCustoPorPrecoUltimaCompra(sessao, preco, preco.getPrecoUltimaCompra(), true, true, false);
        this.calcularCustoCompra(preco, preco.getTipoValorCalculoCusto());
    }

    /**
     * Full recalculation: PIS/COFINS base rebuilt, IPI and ST recomputed.
     */
    public void calcularValoresCustoPorPrecoUltimaCompra(Sessao sessao, FormacaoPreco preco, BigDecimal precoUltimaCompra) {
        this.calcularValoresCustoPorPrecoUltimaCompra(sessao, preco, precoUltimaCompra, true, true, true);
    }

    /**
     * Rebuilds the entry-side values from the last purchase price in dependency order: cost value,
     * freight, ST (whose base includes freight), IPI, ICMS, other taxes and values, PIS/COFINS
     * (whose base may include IPI and ST), and last the ICMS differential. Moving a step earlier
     * would make it read a stale value.
     */
    public void calcularValoresCustoPorPrecoUltimaCompra(Sessao sessao, FormacaoPreco preco, BigDecimal precoUltimaCompra, boolean recalculaBasePisCofins, boolean calcularIpi, boolean calcularSt) {
        preco.setValorCalculoCusto(precoUltimaCompra);
        // A freight value already set is kept; only an empty one is derived from the stored
        // percentage applied to the new cost value.
        if (Util.bigDecimalNullOrZero(preco.getValorFreteOutrasDespesas())) {
            preco.setValorFreteOutrasDespesas(
                    calcularValor(preco.getPercentualFreteOutrasDespesas(),
                            preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
        }

        // Skipped on the rebaixa path, so ST values copied or typed earlier stay as they are.
        if (calcularSt) {
            BigDecimal precoStEntrada = getBaseImpostosEntrada(preco);
            preco.setValorIcmsStEntrada(calcularValor(preco.getPercentualIcmsStEntrada(),
                    precoStEntrada, preco.getCasasDecimaisCusto()));

            preco.setValorFcpStEntrada(calcularValor(preco.getPercentualFcpStEntrada(),
                    precoStEntrada, preco.getCasasDecimaisCusto()));
        }

        // In UNIDADE mode IPI is a fixed amount per unit and is not recomputed here.
        if (calcularIpi && !ModoCalculoIPI.UNIDADE.equals(preco.getModoCalculoIPIEntrada())) {
            // The base is only reset when a rate exists: last price minus discount for
            // PRECO_UlTIMA_COMPRA, average cost for CUSTO_MEDIO, and unchanged for other types.
            // getDesconto must be non-null on the first path.
            if (!Util.bigDecimalNullOrZero(preco.getPercentualIpi())) {
                if (preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
                    preco.setValorBaseIpi(preco.getPrecoUltimaCompra().subtract(preco.getDesconto()).setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
                } else if (preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.CUSTO_MEDIO)) {
                    preco.setValorBaseIpi(preco.getCustoMedio().setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN));
                }
            }

            // Recomputed even without a rate, which gives zero through calcularValor.
            preco.setValorIpi(
                    calcularValor(preco.getPercentualIpi(),
                            preco.getValorBaseIpi(),
                            preco.getCasasDecimaisCusto()));
        }

        // Taken after the freight was settled above, so ICMS uses the same base as ST.
        BigDecimal baseImpostos = getBaseImpostosEntrada(preco);

        // ICMS on entry is the rate applied to the base after taking off the reduction percentage
        // through Util.valorComDesconto.
        preco.setValorIcmsEntrada(calcularValor(preco.getPercentualIcmsEntrada(),
                Util.valorComDesconto(baseImpostos, preco.getPercentualReducaoIcmsEntrada(), preco.getCasasDecimaisCusto()),
                preco.getCasasDecimaisCusto()));

        // Other taxes and other values are shares of the plain cost value, without freight.
        preco.setValorOutrosImpostosCusto(calcularValor(preco.getPercentualOutrosImpostosCusto(),
                preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));

        preco.setValorOutrosValoresCusto(calcularValor(preco.getPercentualOutrosValoresCusto(),
                preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));

        // Only for branches that enable PIS/COFINS; recalculaBasePisCofins false keeps a stored
        // nonzero base, which branch replication relies on.
        if (this.habilitaPisCofins(sessao.getFilial())) {
            calcularValorPisCofins(sessao, preco, preco.getPercentualPisCofinsEntrada(), recalculaBasePisCofins);
        }

        // Last step because the differential uses the final entry base.
        preco.setValorIcmsDiferencialEntrada(calcularValor(preco.getAliquotaIcmsDiferencialEntrada(), getBaseImpostosEntrada(preco),
                preco.getCasasDecimaisCusto()));
    }

    /**
     * Handles a freight percentage typed by the user. The change flag is taken before the setters
     * run, by comparing the new percentage with the stored one, and it decides whether the
     * PIS/COFINS base is rebuilt.
     */
    public void calcularValorFreteOutrasDesepesas(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getPercentualFreteOutrasDespesas()) != 0;
        preco.setValorFreteOutrasDespesas(calcularValor(valor, preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
        preco.setPercentualFreteOutrasDespesas(valor);

        // Freight is part of the entry-tax base, so ST, FCP ST, the differential and ICMS must
        // follow it.
        recalcularImpostosEntradaPorBase(preco);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    /**
     * Handles a freight value typed by the user; the percentage is derived from it against the
     * cost value. habilitaPisCofins false lets the caller skip the PIS/COFINS refresh even in
     * branches that enable it.
     */
    public void calcularPercentualFreteOUtrasDesepesas(Sessao sessao, FormacaoPreco preco, BigDecimal valor, boolean habilitaPisCofins) {
        boolean isAlterouPercentual = valor.compareTo(preco.getValorFreteOutrasDespesas()) != 0;
        preco.setPercentualFreteOutrasDespesas(calcularPercentual(valor, preco.getValorCalculoCusto()));
        preco.setValorFreteOutrasDespesas(valor);

        recalcularImpostosEntradaPorBase(preco);

        if (habilitaPisCofins && this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    /**
     * ICMS ST value typed by the user: the percentage is derived against the current entry base,
     * and the PIS/COFINS value follows since ST may be part of its base. ICMS itself is not
     * recomputed.
     */
    public void calcularPercentualICMSSTEntrada(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getValorIcmsStEntrada()) != 0;
        preco.setPercentualIcmsStEntrada(calcularPercentual(valor, getBaseImpostosEntrada(preco)));
        preco.setValorIcmsStEntrada(valor);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    /**
     * ICMS ST percentage typed by the user: the value is the percentage of the entry base. The
     * change flag compares the argument with the stored percentage before it is overwritten.
     */
    public void calcularValorICMSSTEntrada(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getPercentualIcmsStEntrada()) != 0;
        preco.setValorIcmsStEntrada(calcularValor(valor, getBaseImpostosEntrada(preco), preco.getCasasDecimaisCusto()));
        preco.setPercentualIcmsStEntrada(valor);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    /**
     * FCP ST counterpart of calcularPercentualICMSSTEntrada: the percentage is derived from the
     * typed value against the entry base, then PIS/COFINS follows.
     */
    public void calcularPercentualFcpSTEntrada(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getValorFcpStEntrada()) != 0;
        preco.setPercentualFcpStEntrada(calcularPercentual(valor, getBaseImpostosEntrada(preco)));
        preco.setValorFcpStEntrada(valor);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    /**
     * FCP ST counterpart of calcularValorICMSSTEntrada: the value is the typed percentage of the
     * entry base, then PIS/COFINS follows.
     */
    public void calcularValorFcpSTEntrada(Sessao sessao, FormacaoPreco preco, BigDecimal valor) {
        boolean isAlterouPercentual = valor.compareTo(preco.getPercentualFcpStEntrada()) != 0;
        preco.setValorFcpStEntrada(calcularValor(valor, getBaseImpostosEntrada(preco), preco.getCasasDecimaisCusto()));
        preco.setPercentualFcpStEntrada(valor);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    /**
     * IPI percentage typed by the user. An empty IPI base defaults to the cost value before the
     * value is computed, and PIS/COFINS follows because IPI may be part of its base.
     */
    public void calcularValorIPI(Sessao sessao, FormacaoPreco preco, BigDecimal percentual) {
        boolean isAlterouPercentual = percentual.compareTo(preco.getPercentualIpi()) != 0;
        if (Util.bigDecimalNullOrZero(preco.getValorBaseIpi())) {
            preco.setValorBaseIpi(preco.getValorCalculoCusto());
        }

        preco.setValorIpi(calcularValor(percentual, preco.getValorBaseIpi(), preco.getCasasDecimaisCusto()));
        preco.setPercentualIpi(percentual);

        if (this.habilitaPisCofins(sessao.getFilial())) {
            BigDecimal valorPisCofins = this.getValorBaseCalculoPisCofins(sessao.getFilial(), preco, isAlterouPercentual);
            preco.setValorPisCofinsEntrada(
                    calcularValor(preco.getPercentualPisCofinsEntrada(),
                            valorPisCofins, preco.getCasasDecimaisCusto()));
        }
    }

    /**
     * Outgoing IPI from a percentage applied to the cost value; the percentage is kept in
     * percentualDespesasVariaveisVenda.
     */
    public void calcularValorIPISaida(FormacaoPreco preco, BigDecimal percentual) {
        preco.setValorIpiSaida(calcularValor(percentual, preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
        preco.setPercentualDespesasVariaveisVenda(percentual);
    }

    /**
     * Derives each price-list price from its adjusted percentage, using the same base cost and
     * variable percentages as the main price. Lists whose percentage is null or zero keep their
     * price.
     */
    public void calcularValorPautasAjustadas(FormacaoPreco preco) {
        BigDecimal percentuaisIncidentesPreco = preco.getSomaPercentuaisPrecoParaLucroAjustado(this.isConsideraAbatimentoIcmsPisCofins(preco));
        BigDecimal base = this.getCustoBaseCalculoPreco(preco);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            // With the feature on, the list must be non-null because it is iterated directly.
            for (FormacaoPrecoPautaPreco ppp : preco.getPautasPreco()) {
                BigDecimal ajustado = ppp.getPercentualAjustado();
                if (!Util.bigDecimalNullOrZero(ajustado)) {
                    BigDecimal valor;
                    if (preco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                        // Margin mode grosses the base up: price = base × 100 / (100 − list
                        // percentage − variable percentages). Example: base 60, list percentage 15
                        // and variable percentages 25 give 60 × 100 / 60 = 100.000000.
                        BigDecimal percentual = Util.CEM.subtract(ajustado).subtract(percentuaisIncidentesPreco);
                        // A divisor of exactly zero is skipped so no division by zero occurs; that
                        // list keeps its price.
                        if (percentual.compareTo(BigDecimal.ZERO) == 0) {
                            continue;
                        }
                        valor = base.multiply(Util.CEM)
                                .divide(percentual, 10, RoundingMode.HALF_EVEN)
                                .setScale(6, RoundingMode.HALF_EVEN);
                    } else {
                        // Markup mode: price = base + the list percentage of the base.
                        valor = base.add(calcularValor(ajustado, base, preco.getCasasDecimaisPreco()));
                    }

                    ppp.setPreco(valor);
                }
            }
        } else {
            // count mirrors i and supplies the index of the numbered bean property; both run from
            // 1 to 4.
            int count = 1;
            for (int i = 1; i <= 4; i++) {
                // Reads the list percentage by reflection from the property named by a fixed
                // prefix followed by the index.
                BigDecimal ajustado = (BigDecimal) BeanUtil.get(preco, PdfParaLeitura.IiIIiiiiiiIiiI("") + count, new Object[0]);
                if (!Util.bigDecimalNullOrZero(ajustado)) {
                    BigDecimal valor;
                    if (preco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                        BigDecimal percentual = Util.CEM.subtract(ajustado).subtract(percentuaisIncidentesPreco);
                        if (percentual.compareTo(BigDecimal.ZERO) == 0) {
                            // continue bypasses the increment at the end of the loop, so count is
                            // advanced here to stay in step with i.
                            count++;
                            continue;
                        }
                        valor = base.multiply(Util.CEM)
                                .divide(percentual, 10, RoundingMode.HALF_EVEN)
                                .setScale(6, RoundingMode.HALF_EVEN);
                    } else {
                        valor = base.add(calcularValor(ajustado, base, preco.getCasasDecimaisPreco()));
                    }

                    // Writes the computed price to the numbered price property with the same
                    // index.
                    BeanUtil.set(preco, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + count, valor);
                }
                count++;
            }
        }
    }


    /**
     * Formation-level variant with id 0.
     */
    public void calcularLucroMarkupAjustado(FormacaoPreco formacaoPreco, BigDecimal novoMarkupAjustado) {
        calcularLucroMarkupAjustado(formacaoPreco, novoMarkupAjustado, 0L);
    }

    /**
     * Dispatches on the mode: margin mode treats the value as a sale price and computes profit;
     * any other mode, including null, computes markup.
     */
    public void calcularLucroMarkupAjustado(FormacaoPreco formacaoPreco, BigDecimal novoMarkupAjustado, Long idPauta) {
        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(formacaoPreco.getModoCalculoPreco())) {
            calcularLucroAjustado(formacaoPreco, novoMarkupAjustado, idPauta);
        } else {
            calcularMarkupPorPrecoAjustado(formacaoPreco, novoMarkupAjustado, idPauta);
        }
    }

    public void calcularMarkupPorPrecoAjustado(FormacaoPreco formacaoPreco, BigDecimal novoValor) {
        calcularMarkupPorPrecoAjustado(formacaoPreco, novoValor, 0L);
    }

    /**
     * Markup from a sale price: Util.percentual of price over base cost, minus 100. Price-list ids
     * receive only the percentage; the formation-level call also refreshes the markup value and
     * the minimum-price markup.
     */
    public void calcularMarkupPorPrecoAjustado(FormacaoPreco formacaoPreco, BigDecimal novoValor, Long idPauta) {
        BigDecimal custoCalculoPreco = getCustoBaseCalculoPreco(formacaoPreco);
        BigDecimal percentualMarkupAjustado = BigDecimal.ZERO;
        // A non-positive price or cost gives a zero markup.
        if (novoValor.compareTo(BigDecimal.ZERO) > 0 && custoCalculoPreco.compareTo(BigDecimal.ZERO) > 0) {
            percentualMarkupAjustado = Util.percentual(novoValor, custoCalculoPreco).subtract(Util.CEM);
            if (Util.longNullOuZero(idPauta)) {
                formacaoPreco.setPercentualMarkupAjustado(percentualMarkupAjustado);
            } else {
                setPercentualAjustadoPorPauta(formacaoPreco, idPauta, percentualMarkupAjustado);
            }
        } else {
            if (Util.longNullOuZero(idPauta)) {
                formacaoPreco.setPercentualMarkupAjustado(BigDecimal.ZERO);
            } else {
                setPercentualAjustadoPorPauta(formacaoPreco, idPauta, BigDecimal.ZERO);
            }
        }

        if (Util.longNullOuZero(idPauta)) {
            // The value is forced from the stored percentage, so a negative markup also yields a
            // value.
            formacaoPreco.setValorMarkupAjustado(calcularValor(custoCalculoPreco, formacaoPreco.getPercentualMarkupAjustado(), formacaoPreco.getCasasDecimaisPreco(), true));

        }

        // A price-list call also resets the formation's minimum-price profit to zero, because this
        // condition requires a formation-level call.
        if (Util.longNullOuZero(idPauta) && formacaoPreco.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal percentualPrecoMinimo = Util.percentual(formacaoPreco.getPrecoMinimoVenda(), custoCalculoPreco).subtract(Util.CEM);
            formacaoPreco.setPercentualLucroPrecoMinimoVenda(percentualPrecoMinimo);
            formacaoPreco.setValorLucroPrecoMinimoVenda(calcularValor(custoCalculoPreco, percentualPrecoMinimo, formacaoPreco.getCasasDecimaisPreco(), true));
        } else {
            formacaoPreco.setPercentualLucroPrecoMinimoVenda(BigDecimal.ZERO);
            formacaoPreco.setValorLucroPrecoMinimoVenda(BigDecimal.ZERO);
        }
    }

    /**
     * Discount of a new unit price against the adjusted price: 100 minus Util.percentual of new
     * over current, rounded to the price decimals. Either price being non-positive gives zero.
     */
    public BigDecimal calcularDescontoSobrePrecoUnitario(FormacaoPreco formacaoPreco, BigDecimal novoPrecoUnitario) {
        BigDecimal precoUnitarioSemSt = formacaoPreco.getPrecoVendaAjustado();
        BigDecimal desconto = BigDecimal.ZERO;

        if (precoUnitarioSemSt.compareTo(BigDecimal.ZERO) > 0 && novoPrecoUnitario.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal novoDimensionamento = Util.percentual(novoPrecoUnitario, precoUnitarioSemSt).subtract(Util.CEM);
            // Multiplying by −1 flips the sign of (percentual − 100), so a price below the current
            // one yields a positive discount.
            desconto = novoDimensionamento.multiply((BigDecimal.ZERO.subtract(BigDecimal.ONE))).setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
        }

        return desconto;
    }

    /**
     * Minimum price = base price minus the minimum-price percentage of it. The caller picks the
     * base; aplicaPrecoCalculado passes the calculated price.
     */
    public void calcularPrecoMinimoVenda(FormacaoPreco formacaoPreco, BigDecimal valorBasePreco) {
        formacaoPreco.setPrecoMinimoVenda(valorBasePreco
                .subtract(calcularValor(formacaoPreco.getPercentualPrecoMinimoVenda(),
                        valorBasePreco, formacaoPreco.getCasasDecimaisPreco())));

    }

    /**
     * Inverse of the above: percentage of (base − minimum) against the base, zero unless both the
     * difference and the base are positive.
     */
    public void calcularPercentualPrecoMinimoVenda(FormacaoPreco formacaoPreco, BigDecimal valorMinimoVenda, BigDecimal valorBasePreco) {
        formacaoPreco.setPercentualPrecoMinimoVenda(calcularPercentual(valorBasePreco.subtract(valorMinimoVenda), valorBasePreco));
    }

    /**
     * Side-effect-free variant that the loaders use when the product stores no minimum price.
     */
    public BigDecimal calcularValorPrecoMinimoVenda(BigDecimal percentualPrecoMinimoVenda, BigDecimal valorBasePreco, int casasDecimaisPreco) {
        return valorBasePreco
                .subtract(calcularValor(percentualPrecoMinimoVenda,
                        valorBasePreco, casasDecimaisPreco));
    }

    /**
     * A zero percentage clears the minimum price; otherwise it is derived from the adjusted price.
     * The percentage is stored in both cases.
     */
    public void calcularValorPrecoMinimoVenda(FormacaoPreco formacao, BigDecimal percentualPrecoMinimoVenda) {
        if (percentualPrecoMinimoVenda.compareTo(BigDecimal.ZERO) == 0) {
            formacao.setPrecoMinimoVenda(BigDecimal.ZERO);
        } else {
            BigDecimal valorDesconto = calcularValor(percentualPrecoMinimoVenda, formacao.getPrecoVendaAjustado(), formacao.getCasasDecimaisPreco());
            formacao.setPrecoMinimoVenda(formacao.getPrecoVendaAjustado().subtract(valorDesconto));
        }
        formacao.setPercentualPrecoMinimoVenda(percentualPrecoMinimoVenda);
    }

    /**
     * Other cost values typed as an amount: the percentage is derived against the cost value, and
     * PIS/COFINS follows since these values are part of its base. The flag compares the new amount
     * with the stored one before the setter runs.
     */
    public void calcularPercentualOutrosValoresCusto(Sessao sessao, FormacaoPreco formacaoPreco, BigDecimal valorOutrosValoresCusto) {
        final boolean trocouValor = valorOutrosValoresCusto.compareTo(formacaoPreco.getValorOutrosValoresCusto()) != 0 ? true : false;

        formacaoPreco.setPercentualOutrosValoresCusto(calcularPercentual(valorOutrosValoresCusto, formacaoPreco.getValorCalculoCusto()));
        formacaoPreco.setValorOutrosValoresCusto(valorOutrosValoresCusto);

        if (habilitaPisCofins(sessao.getFilial())) {
            BigDecimal base = getValorBaseCalculoPisCofins(sessao.getFilial(), formacaoPreco, trocouValor);
            formacaoPreco.setValorPisCofinsEntrada(calcularValor(
                    formacaoPreco.getPercentualPisCofinsEntrada(), base,
                    formacaoPreco.getCasasDecimaisCusto()));
        }
    }

    /**
     * Percentage counterpart: the amount is the typed percentage of the cost value, and PIS/COFINS
     * follows.
     */
    public void calcularValorOutrosValoresCusto(Sessao sessao, FormacaoPreco formacaoPreco, BigDecimal percentualOutrosValoresCusto) {
        final boolean trocouValor = percentualOutrosValoresCusto.compareTo(formacaoPreco.getPercentualOutrosValoresCusto()) != 0 ? true : false;

        formacaoPreco.setValorOutrosValoresCusto(calcularValor(percentualOutrosValoresCusto, formacaoPreco.getValorCalculoCusto(), formacaoPreco.getCasasDecimaisCusto()));
        formacaoPreco.setPercentualOutrosValoresCusto(percentualOutrosValoresCusto);

        if (habilitaPisCofins(sessao.getFilial())) {
            BigDecimal base = getValorBaseCalculoPisCofins(sessao.getFilial(), formacaoPreco, trocouValor);
            formacaoPreco.setValorPisCofinsEntrada(calcularValor(
                    formacaoPreco.getPercentualPisCofinsEntrada(), base,
                    formacaoPreco.getCasasDecimaisCusto()));
        }
    }

    /**
     * IPI value typed by the user: the rate is derived against the IPI base, which defaults to the
     * cost value when empty.
     */
    public void calcularPercentualIPI(Sessao sessao, FormacaoPreco formacaoPreco, final BigDecimal valorIpi) {
        final boolean trocouValor = valorIpi.compareTo(formacaoPreco.getValorIpi()) != 0 ? true : false;
        if (Util.bigDecimalNullOrZero(formacaoPreco.getValorBaseIpi())) {
            formacaoPreco.setValorBaseIpi(formacaoPreco.getValorCalculoCusto());
        }
        formacaoPreco.setPercentualIpi(calcularPercentual(valorIpi, formacaoPreco.getValorBaseIpi()));
        formacaoPreco.setValorIpi(valorIpi);

        if (habilitaPisCofins(sessao.getFilial())) {
            BigDecimal base = getValorBaseCalculoPisCofins(sessao.getFilial(), formacaoPreco, trocouValor);
            formacaoPreco.setValorPisCofinsEntrada(calcularValor(
                    formacaoPreco.getPercentualPisCofinsEntrada(), base,
                    formacaoPreco.getCasasDecimaisCusto()));
        }
    }

    /**
     * Stores the argument as the new IPI base and recomputes the IPI value at the current rate.
     * The change flag compares the argument with the stored IPI value before the update.
     */
    public void calcularBaseIPI(Sessao sessao, FormacaoPreco formacaoPreco, final BigDecimal valorIpi) {
        final boolean trocouValor = valorIpi.compareTo(formacaoPreco.getValorIpi()) != 0;
        BigDecimal value = calcularValor(formacaoPreco.getPercentualIpi(), valorIpi, formacaoPreco.getCasasDecimaisCusto());
        formacaoPreco.setValorBaseIpi(valorIpi);
        formacaoPreco.setValorIpi(value);
        if (habilitaPisCofins(sessao.getFilial())) {
            BigDecimal base = getValorBaseCalculoPisCofins(sessao.getFilial(), formacaoPreco, trocouValor);
            formacaoPreco.setValorPisCofinsEntrada(calcularValor(
                    formacaoPreco.getPercentualPisCofinsEntrada(), base,
                    formacaoPreco.getCasasDecimaisCusto()));
        }
    }

    /**
     * Differential rate typed by the user; the value is the rate applied to the entry base.
     */
    public void calculaPercentualDiferencialIcms(FormacaoPreco formacaoPreco, BigDecimal aliquotaIcmsDiferencial) {
        formacaoPreco.setAliquotaIcmsDiferencialEntrada(aliquotaIcmsDiferencial);
        BigDecimal valorDiferencialIcms = calcularValor(aliquotaIcmsDiferencial, getBaseImpostosEntrada(formacaoPreco), formacaoPreco.getCasasDecimaisCusto());
        formacaoPreco.setValorIcmsDiferencialEntrada(valorDiferencialIcms);
    }

    /**
     * Differential value typed by the user; the rate is derived against the entry base.
     */
    public void calculaValorDiferencialIcms(FormacaoPreco formacaoPreco, BigDecimal ValorIcmsDiferencial) {
        BigDecimal aliquotaIcmsDiferencial = calcularPercentual(ValorIcmsDiferencial, getBaseImpostosEntrada(formacaoPreco));
        formacaoPreco.setAliquotaIcmsDiferencialEntrada(aliquotaIcmsDiferencial);
        formacaoPreco.setValorIcmsDiferencialEntrada(ValorIcmsDiferencial);
    }

    /**
     * Stores only the percentage of the additional cost against the cost value; the amount stays
     * where the caller keeps it.
     */
    public void calculaPercentualCustoAdicional(FormacaoPreco formacaoPreco, BigDecimal ValorCustoAdicional) {
        BigDecimal percentualCustoAdicional = calcularPercentual(ValorCustoAdicional, formacaoPreco.getValorCalculoCusto());
        formacaoPreco.setPercentualCustoAdicional(percentualCustoAdicional);
    }

    /**
     * Other cost taxes typed as an amount; the percentage is derived against the cost value.
     */
    public void calcularPercentualOutrosImpostosCusto(FormacaoPreco formacaoPreco, BigDecimal valorOutrosImpostosCusto) {
        formacaoPreco.setPercentualOutrosImpostosCusto(calcularPercentual(valorOutrosImpostosCusto, formacaoPreco.getValorCalculoCusto()));
        formacaoPreco.setValorOutrosImpostosCusto(valorOutrosImpostosCusto);
    }

    /**
     * Outgoing IPI typed as an amount; the percentage is derived against the cost value and kept
     * in percentualDespesasVariaveisVenda.
     */
    public void calcularPercentualIPISaida(FormacaoPreco formacaoPreco, BigDecimal valorIpiSaida) {
        formacaoPreco.setPercentualDespesasVariaveisVenda(calcularPercentual(valorIpiSaida, formacaoPreco.getValorCalculoCusto()));
        formacaoPreco.setValorIpiSaida(valorIpiSaida);
    }

    /**
     * Percentage counterpart of calcularPercentualOutrosImpostosCusto: the amount is the
     * percentage of the cost value.
     */
    public void calcularValorOutrosImpostosCusto(FormacaoPreco formacaoPreco, BigDecimal percentualOutrosImpostosCusto) {
        formacaoPreco.setValorOutrosImpostosCusto(calcularValor(percentualOutrosImpostosCusto,
                formacaoPreco.getValorCalculoCusto(), formacaoPreco.getCasasDecimaisCusto()));
        formacaoPreco.setPercentualOutrosImpostosCusto(percentualOutrosImpostosCusto);
    }

    /**
     * ICMS on entry: the rate applied to the reduced base, minus the deferred share of that ICMS.
     * The rate is stored after the value, so it can be the new rate typed by the user.
     */
    public void calcularValorIcmsEntrada(FormacaoPreco formacaoPreco, BigDecimal aliquotaIcmsEntrada) {
        BigDecimal baseIcmsEntrada = Util.valorComDesconto(getBaseImpostosEntrada(formacaoPreco),
                formacaoPreco.getPercentualReducaoIcmsEntrada(), formacaoPreco.getCasasDecimaisCusto());
        BigDecimal icmsEntrada = calcularValor(aliquotaIcmsEntrada,
                baseIcmsEntrada, formacaoPreco.getCasasDecimaisCusto());
        // The deferred share is rounded to 2 decimals whatever the cost decimals.
        BigDecimal valorDiferido = calcularValor(formacaoPreco.getPercentualDiferidoIcmsEntrada(), icmsEntrada, 2);
        icmsEntrada = icmsEntrada.subtract(valorDiferido);
        formacaoPreco.setValorIcmsEntrada(icmsEntrada);
        formacaoPreco.setPercentualIcmsEntrada(aliquotaIcmsEntrada);
    }

    /**
     * Variant for a typed deferral and reduction: the deferral is stored, while the reduction is
     * only used for this computation and is not stored.
     */
    public void calcularValorIcmsEntradaAtravesDiferimento(FormacaoPreco formacaoPreco, BigDecimal percentualDiferido, BigDecimal percentualBase) {
        BigDecimal baseIcmsEntrada = Util.valorComDesconto(getBaseImpostosEntrada(formacaoPreco), percentualBase, formacaoPreco.getCasasDecimaisCusto());
        BigDecimal icmsEntrada = calcularValor(formacaoPreco.getPercentualIcmsEntrada(), baseIcmsEntrada, formacaoPreco.getCasasDecimaisCusto());
        BigDecimal valorDiferido = calcularValor(percentualDiferido, icmsEntrada, 2);
        icmsEntrada = icmsEntrada.subtract(valorDiferido);
        formacaoPreco.setPercentualDiferidoIcmsEntrada(percentualDiferido);
        formacaoPreco.setValorIcmsEntrada(icmsEntrada);
    }

    /**
     * Variant for a typed reduction: the reduced base is computed inline at 6 decimals and the
     * reduction is stored. Example: base 200 and reduction 20 give 200 − 200 × 20 / 100 = 160.
     */
    public void calcularValorIcmsEntradaAtravesReducao(FormacaoPreco formacaoPreco, BigDecimal percentualBase) {
        BigDecimal baseIcmsEntrada = getBaseImpostosEntrada(formacaoPreco);
        BigDecimal baseIcmsEntradaReducao = baseIcmsEntrada.subtract((baseIcmsEntrada.multiply(percentualBase).divide(new BigDecimal("100"), 6,
                RoundingMode.HALF_EVEN)));

        BigDecimal icmsEntrada = calcularValor(formacaoPreco.getPercentualIcmsEntrada(), baseIcmsEntradaReducao, formacaoPreco.getCasasDecimaisCusto());
        // The deferral uses the stored percentage, rounded to 2 decimals.
        BigDecimal valorDiferido = calcularValor(formacaoPreco.getPercentualDiferidoIcmsEntrada(), icmsEntrada, 2);
        icmsEntrada = icmsEntrada.subtract(valorDiferido);
        formacaoPreco.setValorIcmsEntrada(icmsEntrada);
        formacaoPreco.setPercentualReducaoIcmsEntrada(percentualBase);
    }

    /**
     * Variant that always rebuilds the PIS/COFINS base.
     */
    public void calcularValorPisCofins(Sessao sessao, FormacaoPreco formacaoPreco, BigDecimal percentualPisCofins) {
        calcularValorPisCofins(sessao, formacaoPreco, percentualPisCofins, true);
    }

    /**
     * PIS/COFINS value = the rate applied to the base from getValorBaseCalculoPisCofins; the rate
     * is stored afterwards.
     */
    public void calcularValorPisCofins(Sessao sessao, FormacaoPreco formacaoPreco, BigDecimal percentualPisCofins, boolean useBaseRecalculada) {
        Filial filial = sessao.getFilial();
        BigDecimal baseCalculoPisCofins = getValorBaseCalculoPisCofins(filial, formacaoPreco, useBaseRecalculada);
        BigDecimal valorPisCofins = calcularValor(percentualPisCofins, baseCalculoPisCofins, formacaoPreco.getCasasDecimaisCusto());
        formacaoPreco.setValorPisCofinsEntrada(valorPisCofins);
        formacaoPreco.setPercentualPisCofinsEntrada(percentualPisCofins);
    }

    /**
     * The base is cached on the formation and only rebuilt when empty or when asked, so a base
     * copied from another formation survives calls with recalcularBase false.
     */
    public BigDecimal getValorBaseCalculoPisCofins(Filial filial, FormacaoPreco formacaoPreco, boolean recalcularBase) {
        // recalcula a base quando ainda não informada ou quando o recálculo é solicitado
        if (Util.bigDecimalNullOrZero(formacaoPreco.getBasePisCofinsEntrada()) || recalcularBase) {
            formacaoPreco.setBasePisCofinsEntrada(calcularBaseCalculoPisCofins(filial, formacaoPreco));
        }
        return formacaoPreco.getBasePisCofinsEntrada();
    }


    /**
     * PIS/COFINS entry base: last price (or average cost) minus discount, plus IPI when property
     * 312 is on, plus ST and FCP ST when property 313 is on, plus freight and other cost values.
     * Both extras also require PIS/COFINS to be enabled for the branch.
     */
    public BigDecimal calcularBaseCalculoPisCofins(Filial filial, FormacaoPreco formacaoPreco) {
        BigDecimal baseCalculo = BigDecimal.ZERO;

        // 170, 312 e 313 sao identificadores de propriedades da filial
        boolean lPis = filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 170);
        boolean lIPI = lPis && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 312);
        boolean lIcmsSt = lPis && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 313);

        FormacaoPreco preco = formacaoPreco;

        // Other cost types leave the starting value at zero, so only the additions below count.
        if (preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
            // Example: price 100.00, discount 5.00, IPI 5.00 with property 312 on, and freight
            // 10.00 give 95 + 5 + 10 = 110.00.
            baseCalculo = preco.getPrecoUltimaCompra().subtract(preco.getDesconto()).setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);
        } else if (preco.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.CUSTO_MEDIO)) {
            baseCalculo = preco.getCustoMedio().subtract(preco.getDesconto()).setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);
        }

        if (lIPI)
            baseCalculo = baseCalculo.add(preco.getValorIpi()).setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);

        if (lIcmsSt)
            baseCalculo = baseCalculo.add(preco.getValorIcmsStEntrada()).add(preco.getValorFcpStEntrada())
                    .setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);

        // Freight and other cost values are added whatever the properties say.
        baseCalculo = baseCalculo.add(preco.getValorFreteOutrasDespesas()).add(preco.getValorOutrosValoresCusto())
                .setScale(preco.getCasasDecimaisCusto(), RoundingMode.HALF_EVEN);

        return baseCalculo;
    }

    /**
     * Treats the argument as the new adjusted price: profit or markup is derived from it, the
     * whole price is recomputed, and the minimum price is derived with it as the base.
     */
    public void recalculaPercentuaisValoresPreco(FormacaoPreco formacaoPreco, BigDecimal novoPercentual) {
        calcularLucroMarkupAjustado(formacaoPreco, novoPercentual);
        calcularPreco(formacaoPreco);
        calcularPrecoMinimoVenda(formacaoPreco, novoPercentual);
    }

    /**
     * Adopts the calculated price as the adjusted price. Profit or markup is derived from the
     * calculated price before the copy, then the price lists and the minimum price follow it.
     */
    public void aplicaPrecoCalculado(FormacaoPreco formacaoPreco) {
        calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaCalculado());
        formacaoPreco.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaCalculado());
        calcularValorPautasAjustadas(formacaoPreco);
        calcularPrecoMinimoVenda(formacaoPreco, formacaoPreco.getPrecoVendaCalculado());
    }

    /**
     * Compares a new formation with the stored one of the product in the branch on eleven cost
     * fields; compareTo ignores scale, so 2.0 and 2.00 count as equal. A null stored formation
     * counts as changed.
     */
    public boolean isCustoAlterado(FormacaoPreco novaFormacao, Filial filial) {

        boolean custoAlterado = false;

        FormacaoPreco formacao = getFormacaoPrecoPorFilialProduto(filial, novaFormacao.getProduto().getId());

        if (formacao == null) {
            custoAlterado = true;
        } else {
            if (formacao.getPrecoUltimaCompra().compareTo(novaFormacao.getPrecoUltimaCompra()) != 0
                    || formacao.getCustoCompra().compareTo(novaFormacao.getCustoCompra()) != 0
                    || formacao.getPercentualFreteOutrasDespesas().compareTo(novaFormacao.getPercentualFreteOutrasDespesas()) != 0
                    || formacao.getPercentualIcmsStEntrada().compareTo(novaFormacao.getPercentualIcmsStEntrada()) != 0
                    || formacao.getPercentualFcpStEntrada().compareTo(novaFormacao.getPercentualFcpStEntrada()) != 0
                    || formacao.getPercentualIpi().compareTo(novaFormacao.getPercentualIpi()) != 0
                    || formacao.getPercentualIcmsEntrada().compareTo(novaFormacao.getPercentualIcmsEntrada()) != 0
                    || formacao.getPercentualReducaoIcmsEntrada().compareTo(novaFormacao.getPercentualReducaoIcmsEntrada()) != 0
                    || formacao.getPercentualPisCofinsEntrada().compareTo(novaFormacao.getPercentualPisCofinsEntrada()) != 0
                    || formacao.getPercentualOutrosImpostosCusto().compareTo(novaFormacao.getPercentualOutrosImpostosCusto()) != 0
                    || formacao.getPercentualOutrosValoresCusto().compareTo(novaFormacao.getPercentualOutrosValoresCusto()) != 0) {
                custoAlterado = true;
            }
        }

        return custoAlterado;
    }

    /**
     * Only meaningful for PRECO_UlTIMA_COMPRA; for other cost types it returns false without
     * comparing.
     */
    public boolean isAlterouPrecoCompra(Sessao sessao, FormacaoPreco novaFormacao) {

        boolean precoCompraAlterado = false;

        FormacaoPreco formacao = getFormacaoPrecoPorFilialProduto(sessao, novaFormacao.getProduto().getId());

        if (novaFormacao.getTipoValorCalculoCusto() == TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA) {
            if (formacao == null || formacao.getPrecoUltimaCompra().compareTo(novaFormacao.getPrecoUltimaCompra()) != 0) {
                precoCompraAlterado = true;
            }
        }

        return precoCompraAlterado;
    }

	/**
	 * Convenience overload: the Long is forwarded as the company id, and the session branch
	 * becomes the branch whose properties govern replication. The four trailing arguments map
	 * positionally to replicandoNotaFiscal, replicando, dataMVA and lancarLogNotaEntrada.
	 */
	public void replicarFormacaoFiliaisEmpresa(Sessao sessao, Long filial, FormacaoPreco formacaoPreco,
			boolean gerarNovaVersao, boolean gerarCusto, LocalDate dataVigencia, boolean enquadramentoReplica)
			throws UnicoMensagemUsuarioException {
		replicarFormacaoFiliaisEmpresa(sessao, sessao.getFilial(), filial, formacaoPreco, gerarNovaVersao, gerarCusto,
				dataVigencia, enquadramentoReplica);
	}


    /**
     * Copies the cost and price formation of a product to the branches of the company
     * (or to all branches), following the configured replication type, and recalculates
     * the derived values in each destination branch.
     */
    public void replicarFormacaoFiliaisEmpresa(Sessao sessao, Filial filial, Long empresa, FormacaoPreco formacaoPreco, boolean replicandoNotaFiscal,
                                               boolean replicando, LocalDate dataMVA, boolean lancarLogNotaEntrada) throws UnicoMensagemUsuarioException {
        // A null or zero company id replicates nothing.
        if (Util.longNullOuZero(empresa)) {
            return;
        }

        // property 588: replication type of price/cost
        int tipoReplicacao = PropriedadeRN.getInstance().getPropriedadeInt(filial, 588);

        // Property 588 set to NAO_REPLICAR ends the call before any branch is loaded.
        if (tipoReplicacao == TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId().intValue()) {
            return;
        }

        // property 781: replicate to all branches instead of only the company's branches
        boolean replicarPrecoCrossDocking = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 781);

        // The origin product's IPI mode decides below whether the IPI value or its rate is copied.
        Produto produto = formacaoPreco.getProduto();
        List<Filial> todasFiliais;
        // Property 781 widens the targets from the company's branches to every branch returned by
        // buscarLista.
        if (replicarPrecoCrossDocking) {
            todasFiliais = FilialRN.getInstance().buscarLista();
        } else {
            todasFiliais = FilialRN.getInstance().getFiliaisPorEmpresa(empresa);
        }

        for (Filial filialDestino : todasFiliais) {

            // The origin branch is skipped unless the formation comes from an invoice, in which
            // case it is processed as well so the invoice flags reach it.
            if (!Util.longNullOuZero(formacaoPreco.getIdNotaFiscal()) || !filialDestino.getId().equals(formacaoPreco.getIdFilial())) {

                // Non-null only when price replication is configured and replicando is set; the
                // destination is then loaded in the origin's mode, otherwise the destination
                // branch decides.
                ModoCalculoPreco modoReplicado = null;
                if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                    if (replicando) {
                        modoReplicado = formacaoPreco.getModoCalculoPreco();
                    }
                }

                // The session branch is the fallback context when the destination has no
                // per-branch record.
                FormacaoPreco formacaoPrecoDestino = getFormacaoPrecoPorFilialProduto(sessao.getFilial(), filialDestino, formacaoPreco.getProduto(), modoReplicado);

                // The destination is marked with its branch and a replication origin before any
                // copy, so the saved record shows where its cost came from.
                formacaoPrecoDestino.setIdFilial(filialDestino.getId());
                formacaoPrecoDestino.setOrigemCusto(OrigemCusto.REPLICACAO);
                // Audit text: the origin's author followed by the replication description and the
                // session user's code and name, joined with fixed strings.
                formacaoPrecoDestino.setCustoAlteradoPor(formacaoPreco.getCustoAlteradoPor()
                		+ PdfParaLeitura.IiIIiiiiiiIiiI("")
                		+ OrigemCusto.REPLICACAO.getDescricao()
                				.concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                				.concat(sessao.getUsuario().getCodigo())
                				.concat(PdfParaLeitura.IiIIiiiiiiIiiI(""))
                				.concat(sessao.getUsuario().getNome()));
                // Tracks whether the destination's sale price counts as changed; it is stored on
                // the destination and gates the invoice flag passed to aplicarAlteracaoPreco.
                boolean alterarPrecoVenda = false;
                // Cost replication (REPLICAR_CUSTO or REPLICAR_CUSTO_PRECO): the origin's cost
                // inputs are copied and the destination's costs recomputed.
                if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                    // With cost and price replication, the adjusted price is copied when
                    // replicating or coming from an invoice, and the price counts as changed in
                    // every case.
                    if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                        if (replicando || replicandoNotaFiscal) {
                            formacaoPrecoDestino.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaAjustado());
                        }
                        alterarPrecoVenda = true;
                    }else if (OrigemCusto.REGISTRO_PRODUCAO.equals(formacaoPreco.getOrigemCusto())) {
                        alterarPrecoVenda = true;
                    }
                    
                    // Copies the purchase price, discount, markdown, freight, freight-document,
                    // SPED and entry-tax inputs; the derived values are recomputed below rather
                    // than copied.
                    formacaoPrecoDestino.setIdProduto(formacaoPreco.getProduto().getId());
                    formacaoPrecoDestino.setIdFilial(filialDestino.getId());
                    formacaoPrecoDestino.setProduto(formacaoPreco.getProduto());
                    formacaoPrecoDestino.setPrecoUltimaCompra(formacaoPreco.getPrecoUltimaCompra());
                    formacaoPrecoDestino.setDesconto(formacaoPreco.getDesconto());
                    formacaoPrecoDestino.setRebaixa(formacaoPreco.getRebaixa());
                    formacaoPrecoDestino.setSaldoEstoqueRebaixa(formacaoPreco.getSaldoEstoqueRebaixa());
                    formacaoPrecoDestino.setIdMotivoRebaixa(formacaoPreco.getIdMotivoRebaixa());
                    formacaoPrecoDestino.setValorTotalRebaixa(formacaoPreco.getValorTotalRebaixa());
                    formacaoPrecoDestino.setObservacaoRebaixa(formacaoPreco.getObservacaoRebaixa());
                    formacaoPrecoDestino.setValorTotalRebaixa(formacaoPreco.getValorTotalRebaixa());
                    formacaoPrecoDestino.setSaldoEstoqueRebaixa(formacaoPreco.getSaldoEstoqueRebaixa());
                    formacaoPrecoDestino.setPercentualFreteOutrasDespesas(formacaoPreco.getPercentualFreteOutrasDespesas());
                    formacaoPrecoDestino.setValorFreteOutrasDespesas(formacaoPreco.getValorFreteOutrasDespesas());
                    formacaoPrecoDestino.setValorFreteConhecimento(formacaoPreco.getValorFreteConhecimento());
                    formacaoPrecoDestino.setValorVendor(formacaoPreco.getValorVendor());

                    formacaoPrecoDestino.setValorLancamentoSpedCusto(formacaoPreco.getValorLancamentoSpedCusto());
                    formacaoPrecoDestino.setValorLancamentoSpedCustoDebito(formacaoPreco.getValorLancamentoSpedCustoDebito());
                    formacaoPrecoDestino.setValorIcmsPisCofinsConhecimento(formacaoPreco.getValorIcmsPisCofinsConhecimento());
                    formacaoPrecoDestino.setBaseIcmsConhecimento(formacaoPreco.getBaseIcmsConhecimento());
                    formacaoPrecoDestino.setBasePisCofinsConhecimento(formacaoPreco.getBasePisCofinsConhecimento());
                    formacaoPrecoDestino.setPisConhecimento(formacaoPreco.getPisConhecimento());
                    formacaoPrecoDestino.setCofinsConhecimento(formacaoPreco.getCofinsConhecimento());
                    formacaoPrecoDestino.setIcmsConhecimento(formacaoPreco.getIcmsConhecimento());

                    // Additional costs are copied only while the CUSTOS_ADICIONAIS feature is
                    // active, matching when calcularCustoCompra counts them.
                    if (isCustosAdicionais()) {
                        formacaoPrecoDestino.setPercentualCustoAdicional(formacaoPreco.getPercentualCustoAdicional());
                        formacaoPrecoDestino.setValorCustoAdicional(formacaoPreco.getValorCustoAdicional());
                    }
                    formacaoPrecoDestino.setPercentualIcmsStEntrada(formacaoPreco.getPercentualIcmsStEntrada());
                    formacaoPrecoDestino.setPercentualFcpStEntrada(formacaoPreco.getPercentualFcpStEntrada());
                    // In UNIDADE mode IPI is a per-unit amount and is copied as a value; otherwise
                    // the rate is copied and the value recomputed for the destination.
                    if (ModoCalculoIPI.UNIDADE.equals((produto.getModoCalculoIPIEntrada()))) {
                        formacaoPrecoDestino.setValorIpi(formacaoPreco.getValorIpi());
                    } else {
                        formacaoPrecoDestino.setPercentualIpi(formacaoPreco.getPercentualIpi());
                    }
                    formacaoPrecoDestino.setValorBaseIpi(formacaoPreco.getValorBaseIpi());
                    formacaoPrecoDestino.setPercentualIcmsEntrada(formacaoPreco.getPercentualIcmsEntrada());
                    formacaoPrecoDestino.setPercentualFcpEntrada(formacaoPreco.getPercentualFcpEntrada());
                    formacaoPrecoDestino.setPercentualReducaoIcmsEntrada(formacaoPreco.getPercentualReducaoIcmsEntrada());
                    formacaoPrecoDestino.setBasePisCofinsEntrada(formacaoPreco.getBasePisCofinsEntrada());
                    formacaoPrecoDestino.setPercentualPisCofinsEntrada(formacaoPreco.getPercentualPisCofinsEntrada());

                    formacaoPrecoDestino.setPercentualOutrosImpostosCusto(formacaoPreco.getPercentualOutrosImpostosCusto());
                    formacaoPrecoDestino.setPercentualOutrosValoresCusto(formacaoPreco.getPercentualOutrosValoresCusto());

                    formacaoPrecoDestino.setAliquotaIcmsDiferencialEntrada(formacaoPreco.getAliquotaIcmsDiferencialEntrada());
                    formacaoPrecoDestino.setValorIcmsDiferencialEntrada(formacaoPreco.getValorIcmsDiferencialEntrada());
                    
                    BigDecimal precoUltimaCompra = formacaoPrecoDestino.getPrecoUltimaCompra();
                    // recalculaBasePisCofins false keeps the copied PIS/COFINS base unless it is
                    // zero.
                    calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoPrecoDestino, precoUltimaCompra, false, true, true);
                    // The acquisition cost is refreshed inside calcularCustoCompra and again by
                    // the next call, both from the stored cost type.
                    calcularCustoCompra(formacaoPrecoDestino, formacaoPrecoDestino.getTipoValorCalculoCusto());
                    calcularCustoAquisicao(formacaoPrecoDestino, formacaoPrecoDestino.getTipoValorCalculoCusto());

                    calcularPontoEquilibrio(formacaoPrecoDestino);

                    // Cost-only replication keeps the destination's own sale prices: the price is
                    // recomputed, and profit or markup is re-derived from the destination's
                    // adjusted price and price lists.
                    if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue()) {
                        calcularPreco(formacaoPrecoDestino);
                        calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustado());
                        getInstance().calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustado());
                        
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            if (!Util.listNullOrEmpty(formacaoPrecoDestino.getPautasPreco())) {
                                // The list entry's number, widened to long, is used as the
                                // price-list id.
                                formacaoPrecoDestino.getPautasPreco().forEach(pp -> this.calcularLucroMarkupAjustado(formacaoPrecoDestino, pp.getPrecoVendaAjustado(), (long) pp.getNumero()));
                            }
                        } else {
                            this.calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustadoPauta1(), 1L);
                            this.calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustadoPauta2(), 2L);
                            this.calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustadoPauta3(), 3L);
                            this.calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustadoPauta4(), 4L);
                        }
                    }
                }

                // Price replication, only when replicando: the mode, adjusted price, mode-specific
                // percentages and values, minimum price and price lists are copied from the
                // origin.
                if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                    if (replicando) {
                        alterarPrecoVenda = true;
                        formacaoPrecoDestino.setModoCalculoPreco(formacaoPreco.getModoCalculoPreco());
                        formacaoPrecoDestino.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaAjustado());

                        if (formacaoPrecoDestino.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                            formacaoPrecoDestino.setPercentualIcmsSaida(formacaoPreco.getPercentualIcmsSaida());
                            formacaoPrecoDestino.setAliquotaReducaoIcmsNfcESat(formacaoPreco.getAliquotaReducaoIcmsNfcESat());
                            formacaoPrecoDestino.setPercentualCustoIndireto(formacaoPreco.getPercentualCustoIndireto());
                            formacaoPrecoDestino.setPercentualOutrosImpostosPreco(formacaoPreco.getPercentualOutrosImpostosPreco());
                            formacaoPrecoDestino.setPercentualPisCofinsSaida(formacaoPreco.getPercentualPisCofinsSaida());
                            formacaoPrecoDestino.setPercentualComissao(formacaoPreco.getPercentualComissao());
                            formacaoPrecoDestino.setPercentualDespesasVariaveisVenda(formacaoPreco.getPercentualDespesasVariaveisVenda());
                            formacaoPrecoDestino.setPercentualLucroCalculado(formacaoPreco.getPercentualLucroCalculado());
                            formacaoPrecoDestino.setValorLucroAjustado(formacaoPreco.getValorLucroAjustado());
                            formacaoPrecoDestino.setValorLucroCalculado(formacaoPreco.getValorLucroCalculado());
                            formacaoPrecoDestino.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
                            // Break-even is computed from the percentages just copied and the
                            // destination's own cost.
                            formacaoPrecoDestino.setPontoEquilibrio(calcularPontoEquilibrio(formacaoPrecoDestino));
                        } else {
                            formacaoPrecoDestino.setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupCalculado());
                            formacaoPrecoDestino.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
                            formacaoPrecoDestino.setValorMarkupCalculado(formacaoPreco.getValorMarkupCalculado());
                            formacaoPrecoDestino.setValorMarkupAjustado(formacaoPreco.getValorMarkupAjustado());
                        }

                        formacaoPrecoDestino.setPercentualPrecoMinimoVenda(formacaoPreco.getPercentualPrecoMinimoVenda());
                        formacaoPrecoDestino.setPrecoVendaCalculado(formacaoPreco.getPrecoVendaCalculado());
                        formacaoPrecoDestino.setPrecoMinimoVenda(formacaoPreco.getPrecoMinimoVenda());

                        // The destination receives the origin's price-list collection through the
                        // setter.
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            formacaoPrecoDestino.setPautasPreco(formacaoPreco.getPautasPreco());
                        } else {
                            formacaoPrecoDestino.setPercentualAjustadoPauta1(formacaoPreco.getPercentualAjustadoPauta1());
                            formacaoPrecoDestino.setPercentualAjustadoPauta2(formacaoPreco.getPercentualAjustadoPauta2());
                            formacaoPrecoDestino.setPercentualAjustadoPauta3(formacaoPreco.getPercentualAjustadoPauta3());
                            formacaoPrecoDestino.setPercentualAjustadoPauta4(formacaoPreco.getPercentualAjustadoPauta4());
                            formacaoPrecoDestino.setPrecoVendaAjustadoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
                            formacaoPrecoDestino.setPrecoVendaAjustadoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
                            formacaoPrecoDestino.setPrecoVendaAjustadoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
                            formacaoPrecoDestino.setPrecoVendaAjustadoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
                            formacaoPrecoDestino.setQuantidadePauta1(formacaoPreco.getQuantidadePauta1());
                            formacaoPrecoDestino.setQuantidadePauta2(formacaoPreco.getQuantidadePauta2());
                            formacaoPrecoDestino.setQuantidadePauta3(formacaoPreco.getQuantidadePauta3());
                            formacaoPrecoDestino.setQuantidadePauta4(formacaoPreco.getQuantidadePauta4());
                            formacaoPrecoDestino.setPercentualAjustadoPauta1(formacaoPreco.getPercentualAjustadoPauta1());
                            formacaoPrecoDestino.setPercentualAjustadoPauta2(formacaoPreco.getPercentualAjustadoPauta2());
                            formacaoPrecoDestino.setPercentualAjustadoPauta3(formacaoPreco.getPercentualAjustadoPauta3());
                            formacaoPrecoDestino.setPercentualAjustadoPauta4(formacaoPreco.getPercentualAjustadoPauta4());
                        }

                        formacaoPrecoDestino.setRecalcularEmbalagens(formacaoPreco.isRecalcularEmbalagens());
                        formacaoPrecoDestino.setPrecoOriginal(formacaoPreco.getPrecoOriginal());

                    }
                }

                // Recorded on the destination before saving, so aplicarAlteracaoPreco sees whether
                // the price changed.
                formacaoPrecoDestino.setPrecoAlterado(alterarPrecoVenda);

                // Re-derives profit or markup from the final adjusted price against the
                // destination's cost.
                calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustado());

                // The invoice id travels with the destination so the save can relate it to the
                // invoice.
                formacaoPrecoDestino.setIdNotaFiscal(formacaoPreco.getIdNotaFiscal());

                // && binds tighter than ||: an invoice replication counts when the destination is
                // the session branch, or when branch-level price replication is configured for the
                // session branch.
                boolean replicarNotaFiscal = replicandoNotaFiscal && sessao.getIdFilial().equals(filialDestino.getId())
                        || replicandoNotaFiscal && TipoReplicacaoPrecoCusto.isReplicaPreco(sessao.getFilial());

                // Saves the destination; the invoice flag is passed only when the price also
                // changed.
                ProdutoRN.getInstance().aplicarAlteracaoPreco(sessao, filialDestino.getId(), formacaoPrecoDestino, dataMVA, true,
                        replicarNotaFiscal && alterarPrecoVenda, false, lancarLogNotaEntrada);

                // Copies the log flag back when the destination is the origin branch, which only
                // happens on the invoice path.
                if (formacaoPrecoDestino.getIdFilial().equals(formacaoPreco.getIdFilial())) {
                    formacaoPreco.setGravouAlteracaoPrecoLog(formacaoPrecoDestino.isGravouAlteracaoPrecoLog());
                }

            }
        }
    }


    /**
     * Replica formação de preço do produto para as filiais selecionadas.
     */
    public void replicarFormacaoFiliaisSelecionadas(Sessao sessao, Long[] idsFiliais, FormacaoPreco formacaoOrigem, boolean replicarCusto, boolean replicarModoPreco, LocalDate dataAlteracao) throws UnicoMensagemUsuarioException {
        // Replicates to the branch ids chosen by the caller rather than to the company's branches;
        // property 588 of the session branch still decides what is copied.
        FormacaoPrecoRN formacaoPrecoRN = this;

        // propriedade com o tipo de replicação de preço/custo entre filiais
        int tipoReplicacao = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 588);

        // NAO_REPLICAR leaves every selected branch untouched.
        if (tipoReplicacao != TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId().intValue()) {
            Produto produto = formacaoOrigem.getProduto();
            List<Filial> filiais = new ArrayList<Filial>();
            // Branches are loaded in the order of the id array before any change is made.
            for (Long idFilial : idsFiliais) {
                filiais.add((Filial) FilialRN.getInstance().buscarPorId(idFilial));
            }
            for (Filial filial : filiais) {
                // The origin branch is skipped so it is not overwritten with its own data.
                if (filial.getId().equals(formacaoOrigem.getIdFilial())) {
                    continue;
                }
                // Loaded without a forced mode, so the destination branch's mode applies until
                // price replication overwrites it.
                FormacaoPreco formacaoDestino = formacaoPrecoRN.getFormacaoPrecoPorFilialProduto(sessao.getFilial(), filial, formacaoOrigem.getProduto().getId(), null);
                formacaoDestino.setIdFilial(filial.getId());
                formacaoDestino.setOrigemCusto(OrigemCusto.REPLICACAO);
                formacaoDestino.setCustoAlteradoPor(OrigemCusto.REPLICACAO.getDescricao().concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getCodigo()).concat(PdfParaLeitura.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getNome()));
                //Replicar Custos ultima compra?
                if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                    // Copies the same cost inputs as replicarFormacaoFiliaisEmpresa before the
                    // destination's entry values are recomputed.
                    formacaoDestino.setIdProduto(formacaoOrigem.getProduto().getId());
                    formacaoDestino.setIdFilial(filial.getId());
                    formacaoDestino.setProduto(formacaoOrigem.getProduto());
                    formacaoDestino.setPrecoUltimaCompra(formacaoOrigem.getPrecoUltimaCompra());
                    formacaoDestino.setDesconto(formacaoOrigem.getDesconto());
                    formacaoDestino.setRebaixa(formacaoOrigem.getRebaixa());
                    formacaoDestino.setIdMotivoRebaixa(formacaoOrigem.getIdMotivoRebaixa());
                    formacaoDestino.setSaldoEstoqueRebaixa(formacaoOrigem.getSaldoEstoqueRebaixa());
                    formacaoDestino.setValorTotalRebaixa(formacaoOrigem.getValorTotalRebaixa());
                    formacaoDestino.setObservacaoRebaixa(formacaoOrigem.getObservacaoRebaixa());
                    formacaoDestino.setValorTotalRebaixa(formacaoOrigem.getValorTotalRebaixa());
                    formacaoDestino.setSaldoEstoqueRebaixa(formacaoOrigem.getSaldoEstoqueRebaixa());
                    formacaoDestino.setObservacaoRebaixa(formacaoOrigem.getObservacaoRebaixa());
                    formacaoDestino.setPercentualFreteOutrasDespesas(formacaoOrigem.getPercentualFreteOutrasDespesas());
                    formacaoDestino.setValorFreteOutrasDespesas(formacaoOrigem.getValorFreteOutrasDespesas());
                    formacaoDestino.setValorFreteConhecimento(formacaoOrigem.getValorFreteConhecimento());
                    formacaoDestino.setValorVendor(formacaoOrigem.getValorVendor());
                    formacaoDestino.setValorLancamentoSpedCusto(formacaoOrigem.getValorLancamentoSpedCusto());
                    formacaoDestino.setValorLancamentoSpedCustoDebito(formacaoOrigem.getValorLancamentoSpedCustoDebito());
                    formacaoDestino.setValorIcmsPisCofinsConhecimento(formacaoOrigem.getValorIcmsPisCofinsConhecimento());
                    formacaoDestino.setBaseIcmsConhecimento(formacaoOrigem.getBaseIcmsConhecimento());
                    formacaoDestino.setBasePisCofinsConhecimento(formacaoOrigem.getBasePisCofinsConhecimento());
                    formacaoDestino.setPisConhecimento(formacaoOrigem.getPisConhecimento());
                    formacaoDestino.setCofinsConhecimento(formacaoOrigem.getCofinsConhecimento());
                    formacaoDestino.setIcmsConhecimento(formacaoOrigem.getIcmsConhecimento());
                    if (isCustosAdicionais()) {
                        formacaoDestino.setPercentualCustoAdicional(formacaoOrigem.getPercentualCustoAdicional());
                        formacaoDestino.setValorCustoAdicional(formacaoOrigem.getValorCustoAdicional());
                    }
                    formacaoDestino.setPercentualIcmsStEntrada(formacaoOrigem.getPercentualIcmsStEntrada());
                    formacaoDestino.setPercentualFcpStEntrada(formacaoOrigem.getPercentualFcpStEntrada());
                    if (ModoCalculoIPI.UNIDADE.equals(produto.getModoCalculoIPIEntrada())) {
                        formacaoDestino.setValorIpi(formacaoOrigem.getValorIpi());
                    } else {
                        formacaoDestino.setPercentualIpi(formacaoOrigem.getPercentualIpi());
                    }
                    formacaoDestino.setValorBaseIpi(formacaoOrigem.getValorBaseIpi());
                    formacaoDestino.setPercentualIcmsEntrada(formacaoOrigem.getPercentualIcmsEntrada());
                    formacaoDestino.setPercentualFcpEntrada(formacaoOrigem.getPercentualFcpEntrada());
                    formacaoDestino.setPercentualReducaoIcmsEntrada(formacaoOrigem.getPercentualReducaoIcmsEntrada());
                    formacaoDestino.setBasePisCofinsEntrada(formacaoOrigem.getBasePisCofinsEntrada());
                    formacaoDestino.setPercentualPisCofinsEntrada(formacaoOrigem.getPercentualPisCofinsEntrada());
                    formacaoDestino.setPercentualOutrosImpostosCusto(formacaoOrigem.getPercentualOutrosImpostosCusto());
                    formacaoDestino.setPercentualOutrosValoresCusto(formacaoOrigem.getPercentualOutrosValoresCusto());
                    formacaoDestino.setAliquotaIcmsDiferencialEntrada(formacaoOrigem.getAliquotaIcmsDiferencialEntrada());
                    formacaoDestino.setValorIcmsDiferencialEntrada(formacaoOrigem.getValorIcmsDiferencialEntrada());
                    // This uses the full recalculation, so the copied PIS/COFINS base is rebuilt
                    // from the destination's own figures.
                    formacaoPrecoRN.calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoDestino, formacaoDestino.getPrecoUltimaCompra());
                    formacaoPrecoRN.calcularCustoCompra(formacaoDestino, formacaoDestino.getTipoValorCalculoCusto());
                    formacaoPrecoRN.calcularCustoAquisicao(formacaoDestino, formacaoDestino.getTipoValorCalculoCusto());
                    formacaoPrecoRN.calcularPontoEquilibrio(formacaoDestino);

                    // Cost-only replication re-derives the destination's profit or markup from its
                    // own adjusted prices.
                    if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue()) {
                        formacaoPrecoRN.calcularPreco(formacaoDestino);
                        formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustado());
                        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustado());
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            if (!Util.listNullOrEmpty(formacaoDestino.getPautasPreco())) {
                                // Each list entry gets its profit or markup from its own adjusted
                                // price and id.
                                formacaoDestino.getPautasPreco().forEach(pautaPreco -> formacaoPrecoRN._lambda$replicarFormacaoFiliaisSelecionadas$0(formacaoDestino, pautaPreco));
                            }
                        } else {
                            formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustadoPauta1(), 1L);
                            formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustadoPauta2(), 2L);
                            formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustadoPauta3(), 3L);
                            formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustadoPauta4(), 4L);
                        }

                    }
                }

                // Set when price replication is configured and replicarModoPreco is true; together
                // with replicarCusto it decides the flag passed to aplicarAlteracaoPreco.
                boolean houveCusto = false;
                if ((tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue())) {
                    if (replicarModoPreco) {
                        houveCusto = true;
                        formacaoDestino.setModoCalculoPreco(formacaoOrigem.getModoCalculoPreco());

                        if (formacaoDestino.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                            formacaoDestino.setPercentualIcmsSaida(formacaoOrigem.getPercentualIcmsSaida());
                            formacaoDestino.setAliquotaReducaoIcmsNfcESat(formacaoOrigem.getAliquotaReducaoIcmsNfcESat());
                            formacaoDestino.setPercentualCustoIndireto(formacaoOrigem.getPercentualCustoIndireto());
                            formacaoDestino.setPercentualOutrosImpostosPreco(formacaoOrigem.getPercentualOutrosImpostosPreco());
                            formacaoDestino.setPercentualPisCofinsSaida(formacaoOrigem.getPercentualPisCofinsSaida());
                            formacaoDestino.setPercentualComissao(formacaoOrigem.getPercentualComissao());
                            formacaoDestino.setPercentualDespesasVariaveisVenda(formacaoOrigem.getPercentualDespesasVariaveisVenda());
                            formacaoDestino.setPercentualLucroCalculado(formacaoOrigem.getPercentualLucroCalculado());
                            formacaoDestino.setValorLucroAjustado(formacaoOrigem.getValorLucroAjustado());
                            formacaoDestino.setValorLucroCalculado(formacaoOrigem.getValorLucroCalculado());
                            formacaoDestino.setPercentualLucroAjustado(formacaoOrigem.getPercentualLucroAjustado());
                        } else {
                            formacaoDestino.setPercentualMarkupCalculado(formacaoOrigem.getPercentualMarkupCalculado());
                            formacaoDestino.setPercentualMarkupAjustado(formacaoOrigem.getPercentualMarkupAjustado());
                            formacaoDestino.setValorMarkupCalculado(formacaoOrigem.getValorMarkupCalculado());
                            formacaoDestino.setValorMarkupAjustado(formacaoOrigem.getValorMarkupAjustado());
                        }

                        formacaoDestino.setPercentualPrecoMinimoVenda(formacaoOrigem.getPercentualPrecoMinimoVenda());
                        formacaoDestino.setPrecoVendaCalculado(formacaoOrigem.getPrecoVendaCalculado());
                        formacaoDestino.setPrecoMinimoVenda(formacaoOrigem.getPrecoMinimoVenda());
                        // The adjusted price is copied after the percentages, so the destination
                        // shows the origin's sale price.
                        formacaoDestino.setPrecoVendaAjustado(formacaoOrigem.getPrecoVendaAjustado());
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            formacaoDestino.setPautasPreco(formacaoOrigem.getPautasPreco());
                        } else {
                            formacaoDestino.setPercentualAjustadoPauta1(formacaoOrigem.getPercentualAjustadoPauta1());
                            formacaoDestino.setPercentualAjustadoPauta2(formacaoOrigem.getPercentualAjustadoPauta2());
                            formacaoDestino.setPercentualAjustadoPauta3(formacaoOrigem.getPercentualAjustadoPauta3());
                            formacaoDestino.setPercentualAjustadoPauta4(formacaoOrigem.getPercentualAjustadoPauta4());
                            formacaoDestino.setPrecoVendaAjustadoPauta1(formacaoOrigem.getPrecoVendaAjustadoPauta1());
                            formacaoDestino.setPrecoVendaAjustadoPauta2(formacaoOrigem.getPrecoVendaAjustadoPauta2());
                            formacaoDestino.setPrecoVendaAjustadoPauta3(formacaoOrigem.getPrecoVendaAjustadoPauta3());
                            formacaoDestino.setPrecoVendaAjustadoPauta4(formacaoOrigem.getPrecoVendaAjustadoPauta4());
                            formacaoDestino.setQuantidadePauta1(formacaoOrigem.getQuantidadePauta1());
                            formacaoDestino.setQuantidadePauta2(formacaoOrigem.getQuantidadePauta2());
                            formacaoDestino.setQuantidadePauta3(formacaoOrigem.getQuantidadePauta3());
                            formacaoDestino.setQuantidadePauta4(formacaoOrigem.getQuantidadePauta4());
                        }
                        formacaoDestino.setRecalcularEmbalagens(formacaoOrigem.isRecalcularEmbalagens());
                    }
                }
                // The price-changed flag and the markup limits are copied from the origin whatever
                // the replication type.
                formacaoDestino.setPrecoAlterado(formacaoOrigem.isPrecoAlterado());
                formacaoDestino.setPercentualMarkupMargemMinimo(formacaoOrigem.getPercentualMarkupMargemMinimo());
                formacaoDestino.setPercentualMarkupMargemMaximo(formacaoOrigem.getPercentualMarkupMargemMaximo());

                // Saves each destination separately, in the order of the selected ids.
                ProdutoRN.getInstance().aplicarAlteracaoPreco(sessao, filial.getId(), formacaoDestino, dataAlteracao, true, replicarCusto && houveCusto, false);
            }
        }
    }


    /**
     * Recalcula o custo do item da nota, atualiza o markup e o lucro ajustados
     * e propaga o custo ao movimento de estoque correspondente, se existir.
     */
    public void atualizarPrecoCustoDeRateios(Sessao sessao, NotaFiscal nota, NotaFiscalItem itemNota, Filial filial, String ip, LocalDate dataAtualizacaoPreco, String versaoSistema, int unidadeNegocio, CacheLocal cache) throws UnicoMensagemUsuarioException {
        // The item's cost comes from CustoRN and is written back to the invoice item before
        // anything else uses it.
        Custo custo = CustoRN.getInstance().calcularCusto(nota, itemNota, filial, ip, dataAtualizacaoPreco, versaoSistema, unidadeNegocio, cache);
        itemNota.setPrecoCusto(custo.getPrecoCusto());
        itemNota.setCustoTotal(custo.getCustoTotal());
        itemNota.setCustoAquisicao(custo.getCustoAquisicao());
        itemNota.setPontoEquilibrio(custo.getPontoEquilibrio());
        // A throwaway formation carries just enough item data for calcularLucroMarkupAjustado; it
        // is not saved.
        FormacaoPreco formacaoPreco = new FormacaoPreco();
        formacaoPreco.setModoCalculoPreco(itemNota.getModoCalculoPreco());
        formacaoPreco.setCustoCompra(itemNota.getPrecoCusto());
        formacaoPreco.setCustoAquisicao(itemNota.getCustoAquisicao());
        formacaoPreco.setPontoEquilibrio(itemNota.getPontoEquilibrio());
        // The item's outgoing ICMS field is used as the ICMS percentage of the formation.
        formacaoPreco.setPercentualIcmsSaida(itemNota.getValorICMSSaida());
        formacaoPreco.setPercentualCustoIndireto(itemNota.getCustoOperacional());
        formacaoPreco.setPercentualOutrosImpostosPreco(itemNota.getOutrosImpostosPreco());
        formacaoPreco.setPercentualPisCofinsSaida(itemNota.getAliquotaPisCofinsSaidaPreco());
        formacaoPreco.setPercentualDespesasVariaveisVenda(itemNota.getPercentualIPISaida());
        formacaoPreco.setPercentualLucroCalculado(itemNota.getLucroBruto());
        formacaoPreco.setPercentualMarkupCalculado(itemNota.getPercentualMarkupCalculado());
        formacaoPreco.setPercentualComissao(itemNota.getComissao());
        // Id 0 stores the result on the formation, from which both adjusted percentages are copied
        // to the item.
        getInstance().calcularLucroMarkupAjustado(formacaoPreco, itemNota.getPrecoVendaAjustado(), 0L);
        itemNota.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
        itemNota.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
        // The item is saved before the stock movement is touched.
        NotaFiscalItemCommonRN.getInstance().alterar(itemNota, sessao);

        // The movement is looked up by branch, product, invoice and item ids together with two
        // fixed numeric arguments.
        MovimentoEstoque movimentoEstoque = MovimentoEstoqueCommonRN.getInstance().buscarMovimento(filial.getId(), itemNota.getIdProduto(), 0, 2, itemNota.getIdnotafiscal(), itemNota.getId());
        // Items without a stock movement keep only the item update.
        if(movimentoEstoque != null){
            movimentoEstoque.setPrecoCusto(itemNota.getPrecoCusto());
            movimentoEstoque.setCustoTotal(itemNota.getCustoTotal());
            movimentoEstoque.setCustoAquisicao(itemNota.getCustoAquisicao());
            movimentoEstoque.setPontoEquilibrio(itemNota.getPontoEquilibrio());
            MovimentoEstoqueCommonRN.getInstance().alterar(movimentoEstoque, sessao);
        }
    }

    /**
     * Applies the freight-document and SPED values stored on the product to the session branch's
     * formation, recomputes cost and price, and saves it. The formation is loaded in the branch's
     * default mode.
     */
    public void aplicaRateioConhecimentoELancamentoSped(Sessao sessao, Produto produto, String nomeUsuario) throws UnicoMensagemUsuarioException {
        Long idFilialOrigem = sessao.getFilial().getId();
        FormacaoPreco formacaoPreco = getFormacaoPrecoPorFilialProduto(sessao.getFilial(), sessao.getFilial(), produto, getModoCalculoPreco(sessao.getFilial()));
        formacaoPreco.setIdProduto(produto.getId());
        formacaoPreco.setIdFilial(idFilialOrigem);
        formacaoPreco.setProduto(produto);
        formacaoPreco.setValorFreteConhecimento(produto.getFreteConhecimento());
        formacaoPreco.setBaseIcmsConhecimento(produto.getBaseIcmsConhecimento());
        formacaoPreco.setBasePisCofinsConhecimento(produto.getBasePisCofinsConhecimento());
        formacaoPreco.setPisConhecimento(produto.getPisConhecimento());
        formacaoPreco.setCofinsConhecimento(produto.getCofinsConhecimento());
        formacaoPreco.setIcmsConhecimento(produto.getIcmsConhecimento());
        formacaoPreco.setValorLancamentoSpedCusto(produto.getValorLancamentoSpedCusto());
        formacaoPreco.setValorLancamentoSpedCustoDebito(produto.getValorLancamentoSpedCustoDebito());
        formacaoPreco.setOrigemCusto(OrigemCusto.NOTA_FISCAL);
        formacaoPreco.setCustoAlteradoPor(nomeUsuario);

        // Property 177 outside Simples Nacional stores the sum of ICMS, PIS and COFINS of the
        // freight document, which calcularCustoCompra subtracts from the cost.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 177) && sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            formacaoPreco.setValorIcmsPisCofinsConhecimento(produto.getIcmsConhecimento().add(produto.getPisConhecimento()).add(produto.getCofinsConhecimento()));
        }

        // Order matters: entry values first, then purchase cost, then price, then profit or markup
        // from the adjusted price.
        calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoPreco, formacaoPreco.getPrecoUltimaCompra());

        calcularCustoCompra(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());
        calcularPreco(formacaoPreco);
        calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());

        // Saved without a date; the three boolean arguments are true, false and true.
        ProdutoRN.getInstance().aplicarAlteracaoPreco(sessao, idFilialOrigem, formacaoPreco, null, true, false, true);
    }

    /**
     * Stores a computed cost on the per-branch record, then replicates it, or on the global
     * product when per-branch pricing is off. A cost set by a user is left alone when
     * preservarCustoUsuario is true.
     */
    public void atualizaCustoFormacaoPrecoProduto(Sessao sessao, Produto produto, LocalDate dataAtualizacao, String nomeUsuario, Custo custo, boolean preservarCustoUsuario, boolean gravandoNotaFiscal) throws UnicoMensagemUsuarioException {
		//Com preço por filial, atualiza a FormacaoPrecoProduto regional e replica para as filiais da empresa;
		//caso contrário, atualiza o produto (global).
	        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {

	            Filial filial = sessao.getFilial();
	            // The existing per-branch record of the product in the session branch, if any.
	            FormacaoPrecoProduto formacaoPrecoProdutoRegional = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(produto.getId(), filial.getId());

	            // 1 when a record exists and 0 when it is built from the global data; the value is
	            // handed to FormacaoPrecoProdutoRN.gravar.
	            int flagInserirPrecoProduto = 1;
	            if (formacaoPrecoProdutoRegional == null) {
	                formacaoPrecoProdutoRegional = getInstance().getFormacaoDadosProduto(sessao, filial, produto);
	                flagInserirPrecoProduto = 0;
	            }

		            // False only when the stored cost came from a user and the caller asked to
		            // preserve it.
		            boolean atualizarPreco = OrigemCusto.USUARIO.equals(formacaoPrecoProdutoRegional.getOrigemCusto()) && preservarCustoUsuario ? false : true;
		            if (atualizarPreco) {
			            formacaoPrecoProdutoRegional.setCustoAlteradoPor(nomeUsuario);
			            formacaoPrecoProdutoRegional.setDataPrecoCusto(dataAtualizacao);
			            formacaoPrecoProdutoRegional.setDataUltimaComposicaoPreco(dataAtualizacao);
			            formacaoPrecoProdutoRegional.setPrecoCusto(custo.getPrecoCusto());
			            formacaoPrecoProdutoRegional.setCustoAquisicao(custo.getCustoAquisicao());
			            formacaoPrecoProdutoRegional.setPontoEquilibrio(custo.getPontoEquilibrio());
			            formacaoPrecoProdutoRegional.setPrecoUltimaCompra(custo.getPrecoUltimaCompra());
			            formacaoPrecoProdutoRegional.setPercentualFreteOutrasDespesas(custo.getPercentualFreteOutrasDespesas());
			            formacaoPrecoProdutoRegional.setValorFreteOutrasDespesas(custo.getFreteOutrasDespesas());
			            formacaoPrecoProdutoRegional.setUltimoDescontoNotaEntrada(custo.getUltimoDescontoNotaEntrada());
			            formacaoPrecoProdutoRegional.setIcmsEntrada(custo.getPercentualIcms());
			            formacaoPrecoProdutoRegional.setReducaoIcmsEntrada(custo.getPercentualReducaoIcmsEntrada());
			            formacaoPrecoProdutoRegional.setDiferidoIcmsEntrada(custo.getPercentualDiferidoIcmsEntrada());
			            // In UNIDADE mode the IPI amount is stored; otherwise the rate.
			            if (ModoCalculoIPI.UNIDADE.equals(produto.getModoCalculoIPIEntrada()) ) {
				            formacaoPrecoProdutoRegional.setIpiUltimaNota(custo.getIpi());
			            } else {
				            formacaoPrecoProdutoRegional.setIpiUltimaNota(custo.getPercentualIpi());
			            }
			            formacaoPrecoProdutoRegional.setBaseIpiUltimaNota(custo.getBaseIpi());
			            formacaoPrecoProdutoRegional.setAliquotaPisCofinsEntradaPreco(custo.getAliquotaPisCofinsUnitaria());
			            formacaoPrecoProdutoRegional.setIcmsStEntrada(custo.getValorICMSST());
			            formacaoPrecoProdutoRegional.setFcpStEntrada(custo.getValorFcpST());
			            // The last ST and FCP ST history is only written outside invoice
			            // recording.
			            if (!gravandoNotaFiscal) {
				            formacaoPrecoProdutoRegional.setUltimaBaseICMSST(custo.getBaseICMSST());
				            formacaoPrecoProdutoRegional.setUltimoValorICMSST(custo.getValorICMSST());
				            formacaoPrecoProdutoRegional.setUltimaBaseFcpST(custo.getBaseFcpST());
				            formacaoPrecoProdutoRegional.setUltimoValorFcpST(custo.getValorFcpST());
			            }
			            formacaoPrecoProdutoRegional.setValorFreteConhecimento(custo.getFreteConhecimento());
			            formacaoPrecoProdutoRegional.setValorVendor(custo.getValorVendor());
			            formacaoPrecoProdutoRegional.setValorLancamentoSpedCusto(custo.getValorLancamentoSpedCusto());
			            formacaoPrecoProdutoRegional.setValorLancamentoSpedCustoDebito(custo.getValorLancamentoSpedCustoDebito());
			            formacaoPrecoProdutoRegional.setRebaixa(custo.getRebaixa());
			            formacaoPrecoProdutoRegional.setIdMotivoRebaixa(custo.getIdMotivoRebaixa());
			            formacaoPrecoProdutoRegional.setObservacaoRebaixa(custo.getObservacaoRebaixa());

			            // Saves the record, then creates records for the other branches that have
			            // none.
			            verificaGravaInformacaoCustoPrecoFiliais(sessao, flagInserirPrecoProduto, formacaoPrecoProdutoRegional, filial, produto);

			            // Rebuilds a formation from the saved record so replication starts from
			            // current values; the loader fetches the product by id.
			            FormacaoPreco formacaoPreco = getInstance().getFormacaoPrecoPorFilialProduto(formacaoPrecoProdutoRegional, filial, null, null);
			            //atualizar todas as FormacaoPrecoProduto das filiais da empresa
			            replicarFormacaoFiliaisEmpresa(sessao, sessao.getFilial().getIdEmpresa(), formacaoPreco, false, false, null, false);

			            // Same ST history rule for the global product.
			            if (!gravandoNotaFiscal) {
				            produto.setUltimaBaseICMSST(custo.getBaseICMSST());
				            produto.setUltimoValorICMSST(custo.getValorICMSST());
				            produto.setUltimaAliquotaICMSST(custo.getPercentualStNotaFiscal());
				            produto.setUltimaBaseFcpST(custo.getBaseFcpST());
				            produto.setUltimoValorFcpST(custo.getValorFcpST());
				            produto.setUltimaAliquotaFcpST(custo.getPercentualFcpStNotaFiscal());
			            }

			            // The product is refreshed from the per-branch record before it is saved.
			            Produto produtoAtualizado = ProdutoRN.getInstance().atualizaProdutoComFormacaoPreco(sessao, formacaoPrecoProdutoRegional, produto, false, false, gravandoNotaFiscal);
			            ProdutoRN.getInstance().alterar(produtoAtualizado, sessao);
		            }

	        } else {
	            //Sem permissão para preço e custo POR_FILIAL
		        boolean atualizarPreco = OrigemCusto.USUARIO.equals(produto.getOrigemCusto()) && preservarCustoUsuario ? false : true;

		        // Without per-branch pricing the cost is written straight to the global product.
		        if (atualizarPreco) {
			        //Atualizar o custo do Produto (Global)
			        produto.setCustoAlteradoPor(nomeUsuario);
			        produto.setPrecoCusto(custo.getPrecoCusto());
			        produto.setCustoAquisicao(custo.getCustoAquisicao());
			        produto.setPontoEquilibrio(custo.getPontoEquilibrio());
			        produto.setPrecoUltimaCompra(custo.getPrecoUltimaCompra());
			        produto.setDataPrecoCusto(dataAtualizacao);
			        produto.setPercentualFreteOutrasDespesas(custo.getPercentualFreteOutrasDespesas());
			        produto.setFreteOutrasDespesas(custo.getFreteOutrasDespesas());
			        produto.setIcmsEntrada(custo.getPercentualIcms());
			        produto.setReducaoIcmsEntrada(custo.getPercentualReducaoIcmsEntrada());
			        produto.setDiferidoIcmsEntrada(custo.getPercentualDiferidoIcmsEntrada());
			        produto.setIpiUltimaNota(custo.getPercentualIpi());
			        produto.setValorIpiUltimaNota(custo.getIpi());
			        produto.setBaseIpiUltimaNota(custo.getBaseIpi());
			        produto.setDataUltimaCompra(dataAtualizacao);

			        if (!gravandoNotaFiscal) {
				        produto.setUltimaBaseICMSST(custo.getBaseICMSST());
				        produto.setUltimoValorICMSST(custo.getValorICMSST());
				        produto.setUltimaAliquotaICMSST(custo.getPercentualStNotaFiscal());
				        produto.setUltimaBaseFcpST(custo.getBaseFcpST());
				        produto.setUltimoValorFcpST(custo.getValorFcpST());
				        produto.setUltimaAliquotaFcpST(custo.getPercentualFcpStNotaFiscal());
			        }

			        // The product is marked as recording from an invoice whatever
			        // gravandoNotaFiscal says.
			        boolean gravandoNotaFiscalCorrecao = true;
			        produto.setPercentualIcmsStEntrada(custo.getPercentualIcmsSt());
			        produto.setPercentualFcpStEntrada(custo.getPercentualFcpSt());
			        produto.setIcmsStEntrada(custo.getValorICMSST());
			        produto.setFcpStEntrada(custo.getValorFcpST());
			        produto.setBasePisCofinsEntradaPreco(custo.getBasePisCofinsUnitaria());
			        produto.setAliquotaPisCofinsEntradaPreco(custo.getAliquotaPisCofinsUnitaria());
			        produto.setFreteConhecimento(custo.getFreteConhecimento());
			        produto.setValorVendor(custo.getValorVendor());
			        produto.setValorLancamentoSpedCusto(custo.getValorLancamentoSpedCusto());
			        produto.setValorLancamentoSpedCustoDebito(custo.getValorLancamentoSpedCustoDebito());
			        produto.setIcmsConhecimento(custo.getIcmsConhecimento());
			        produto.setUltimoDescontoNotaEntrada(custo.getUltimoDescontoNotaEntrada());
			        produto.setGravandoNotaFiscal(gravandoNotaFiscalCorrecao);

			        produto.setDataUltimaComposicaoPreco(dataAtualizacao);

			        produto.setRebaixa(custo.getRebaixa());
			        produto.setIdMotivoRebaixa(custo.getIdMotivoRebaixa());
			        produto.setObservacaoRebaixa(custo.getObservacaoRebaixa());

			        // One save stores every field set above.
			        ProdutoRN.getInstance().alterar(produto, sessao);
		        }
	        }
    }

    /**
     * Overload that passes no branch list, so the record is propagated to every branch.
     */
    public void verificaGravaInformacaoCustoPrecoFiliais(Sessao sessao, Integer flagInserirPrecoProduto, FormacaoPrecoProduto formacaoPrecoProdutoRegional, Filial filial, Produto produtoGlobal) throws UnicoMensagemUsuarioException {
        //Verificar e gravar as informacoes de custo e preco na filial selecionada
        this.verificaGravaInformacaoCustoPrecoFiliais(sessao, flagInserirPrecoProduto, formacaoPrecoProdutoRegional, filial, produtoGlobal, null);
    }


	/*Gravar formação de preço nas filiais seguindo a filial atual*/
	public void verificaGravaInformacaoCustoPrecoFiliais( Sessao sessao, Integer id, FormacaoPrecoProduto proAux,
			Filial filialAux, Produto produto, List<Filial> listFilial )
					throws UnicoMensagemUsuarioException {
		// The current branch's record is saved first; id is handed to gravar, which uses it to
		// choose between insert and update.
		FormacaoPrecoProdutoRN.getInstance().gravar(id, proAux, sessao );
		List<Filial> listFiliaisDif;
		// A null or empty list means every branch returned by getFiliais.
		if (Util.listNullOrEmpty(listFilial)) {
			listFiliaisDif = FilialRN.getInstance().getFiliais();
		} else {
			listFiliaisDif = listFilial;
		}

		// Filtra todas as filiais que são diferentes da filial atual
		listFiliaisDif = listFiliaisDif.stream().filter (f -> !f.getId().equals(filialAux.getId())).collect(Collectors.toList());

		// Only branches without a record for the product get a new one; existing records elsewhere
		// are not changed.
		for (Filial fDest : listFiliaisDif) {
			//Verifica se a filial de destino já possui o produto com informação de formação de preço
			//Senão existir ele vai criar com os padrões já informados
			if ( !FormacaoPrecoProdutoRN.getInstance().isFormacaoPrecoProdutoExiste(produto.getId(), fDest.getId()) ) {
				// The copy is built for the destination branch and inserted with id 0.
				FormacaoPrecoProduto copia = FormacaoPrecoProdutoCommonRN.getInstance().buscarPorFormacaoPreco(sessao, fDest.getId(), produto.getId());
				FormacaoPrecoProdutoRN.getInstance().gravar(0, copia, sessao);
			}
		}
	}

	/**
	 * Rejects a margin-mode formation whose variable percentages add up to more than 100, since
	 * the gross-up divisor would not be positive. Markup-mode formations pass without any check.
	 */
	public void validaPercentuaisLucro( FormacaoPreco formacaoPreco )
			throws UnicoMensagemUsuarioException {
		if (formacaoPreco.getModoCalculoPreco() == ModoCalculoPreco.MARGEM_CONTRIBUICAO) {
			String origemValores = "";
			if (FuncionalidadeManager.getInstance().isAtiva( Funcionalidade.PRECO_POR_FILIAL )) {
				Map<String, Object> valores;
				// With per-branch pricing, the message names the branch, built from three values
				// read by the formation's branch id; a null result leaves the branch part empty.
				if ((valores = FilialRN.getInstance().buscarValoresPorID(formacaoPreco.getIdFilial(),
						new String[] {
								ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
								PdfParaLeitura.IiIIiiiiiiIiiI(""),
								ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") } )) != null)
				{
					String nome = valores.getOrDefault(PdfParaLeitura.IiIIiiiiiiIiiI(""), "").toString();
					TipoEmpresa tipo = EnumUtils.getPorId(TipoEmpresa.class, valores.getOrDefault(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), ""));
					String cnpj = valores.getOrDefault(PdfParaLeitura.IiIIiiiiiiIiiI(""), "").toString();
					// The enterprise type description is appended unless the type is null or
					// BRANCO.
					String desc = nome + (tipo == null || tipo.equals(TipoEmpresa.BRANCO)? "" : " " + tipo.getDescricao());
					origemValores = ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + desc + PdfParaLeitura.IiIIiiiiiiIiiI("") + cnpj;
				}
			}
			Produto produto = formacaoPreco.getProduto();
			// Example: ICMS 18, PIS/COFINS 9.25, commission 5 and profit 70 sum to 102.25 and
			// raise the exception; a sum of exactly 100 passes.
			if (formacaoPreco.getSomaPercentuaisPreco( isConsideraAbatimentoIcmsPisCofins(formacaoPreco), formacaoPreco.getCasasDecimaisPreco() ).compareTo( Util.CEM ) > 0) {
				throw new UnicoMensagemUsuarioException(
						ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
						PdfParaLeitura.IiIIiiiiiiIiiI("") + produto.getCodigo() +
								ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + produto.getNome() +
								PdfParaLeitura.IiIIiiiiiiIiiI("") + origemValores);
			}
		}
	}

	public boolean podeEditarIcmsSaida(Sessao sessao) {
		return podeEditarIcmsSaida(sessao.getFilial()) ;
	}

	public boolean isPermiteOutrosImpostosCusto( Sessao sessao ) {
		return isPermiteOutrosImpostosCusto(sessao.getFilial());
	}

	public boolean isPermiteOutrosValoresCusto( Sessao sessao ) {
		return isPermiteOutrosValoresCusto(sessao.getFilial());
	}

	/**
	 * Compares the stored adjusted price of the product in the given branch with the given price;
	 * compareTo ignores scale.
	 */
	public boolean isPrecoAlterado(Sessao sessao, Long idFilialProduto, Long idProduto, BigDecimal precoVenda) {
		FormacaoPreco f = getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilialProduto, idProduto);
		return f.getPrecoVendaAjustado().compareTo(precoVenda) != 0;
	}

	/**
	 * Branch default mode: property 203 wins when positive (1 is MARKUP, any other positive value
	 * is margin); otherwise property 140 is parsed as a mode id.
	 */
	public ModoCalculoPreco getModoCalculoPreco( Filial filial ) {
		ModoCalculoPreco modo;
		int parametroAuxiliar;
		String parametroModo;
		if (( parametroAuxiliar = PropriedadeRN.getInstance().getPropriedadeInt( filial, 203 )) > 0) {
			if (parametroAuxiliar == 1) {
				modo = ModoCalculoPreco.MARKUP;
			} else {
				modo = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
			}
		} else if (Util.stringNullOrEmpty(
				parametroModo = PropriedadeRN.getInstance().getPropriedadeString(filial, 140 ))) {
			// Without property 140, Simples Nacional branches default to MARKUP and every other
			// branch to margin.
			if (filial.getTipoEnquadramento() != null && 
					filial.getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL)) {
				modo = ModoCalculoPreco.MARKUP;
			} else {
				modo = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
			}
		} else if ((modo = EnumUtils.getPorId(ModoCalculoPreco.class, 
				Integer.valueOf( Util.string2int( parametroModo ))) ) == null) {
			// A value in property 140 that matches no mode falls back to margin.
			modo = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
		}
		return modo;
	}

	/**
	 * Reads the field a TipoValorProduto designates: cost, adjusted sale price or package price,
	 * and for any other id the price of the price list with that id. A null field gives zero.
	 */
	private BigDecimal obterValorCampoFormacaoPreco( FormacaoPreco formacaoPreco, TipoValorProduto campo ) {
		BigDecimal valor = BigDecimal.ZERO;
		if (campo != null) {
			if (TipoValorProduto.CUSTO.equals( campo.getId() )) {
				return formacaoPreco.getCustoCompra();
			} else if (TipoValorProduto.VENDA.equals( campo.getId() )) {
				return formacaoPreco.getPrecoVendaAjustado();
			} else if (TipoValorProduto.PRECO_EMBALAGEM.equals( campo.getId() )) {
				return formacaoPreco.getPrecoEmbalagem();
			}
			Optional<FormacaoPrecoPautaPreco> o;
			Long id = campo.getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
					// The first list entry with that id is used.
					if ((o = formacaoPreco.getPautasPreco().stream().filter(pp -> pp.getIdPauta().equals(id) ).findFirst()).isPresent()) {
						valor = o.get().getPreco();
					}
				}
			} else if (id.compareTo(0L) > 0 && id.compareTo(4L) <= 0) {
				// Without the feature only ids 1 to 4 map to the numbered properties; any other id
				// reads zero.
				valor = (BigDecimal) BeanUtil.get( formacaoPreco, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + id, new Object[0] );
			}
		}
		return valor;
	}

	/**
	 * Write-side counterpart of obterValorCampoFormacaoPreco; a null field or an unknown
	 * price-list id writes nothing.
	 */
	private void preencherValorCampoFormacaoPreco( BigDecimal valor, FormacaoPreco formacaoPreco, TipoValorProduto campo ) {
		if (campo != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals( campo.getId() )) {
				formacaoPreco.setPrecoEmbalagem(valor);
				return;
			} else if (TipoValorProduto.VENDA.equals( campo.getId() )) {
				formacaoPreco.setPrecoVendaAjustado(valor);
				return;
			} else if (TipoValorProduto.CUSTO.equals( campo.getId() )) {
				formacaoPreco.setCustoCompra(valor);
				return;
			}
			Optional<FormacaoPrecoPautaPreco> o;
			Long id = campo.getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
					if ((o = formacaoPreco.getPautasPreco().stream().filter(pp -> pp.getIdPauta().equals(id) ).findFirst()).isPresent()) {
						o.get().setPreco(valor);
					}
				}
			} else if (id.compareTo(0L) > 0 && id.compareTo(4L) <= 0) {
				BeanUtil.set(formacaoPreco, PdfParaLeitura.IiIIiiiiiiIiiI("") + id, valor);
			}
		}
	}

	/**
	 * Writes a profit percentage to the place matching the field; for cost there is nothing to
	 * write.
	 */
	private void preencherPercentualLucroAjustadoCampoFormacaoPreco( BigDecimal valor, FormacaoPreco formacaoPreco, TipoValorProduto campo ) {
		if (campo != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals( campo.getId() )) {
				formacaoPreco.setLucroBrutoEmbalagem(valor);
				return;
			} else if (TipoValorProduto.VENDA.equals( campo.getId() )) {
				formacaoPreco.setPercentualLucroAjustado(valor);
				return;
			} else if (TipoValorProduto.CUSTO.equals( campo.getId() )) {
				return;
			}
			Optional<FormacaoPrecoPautaPreco> o;
			Long id = campo.getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
					if ((o = formacaoPreco.getPautasPreco().stream().filter(pp -> pp.getIdPauta().equals(id) ).findFirst()).isPresent()) {
						// In list mode the entry's single adjusted percentage holds profit or
						// markup alike, depending on the mode.
						o.get().setPercentualAjustado(valor);
					}
				}
			} else if (id.compareTo(0L) > 0 && id.compareTo(4L) <= 0) {
				BeanUtil.set(formacaoPreco, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + id, valor);
			}
		}
	}

	/**
	 * Markup counterpart; package and sale prices have their own markup fields.
	 */
	private void preencherPercentualMarkupAjustadoCampoFormacaoPreco( BigDecimal valor, FormacaoPreco formacaoPreco, TipoValorProduto campo ) {
		if (campo != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals( campo.getId() )) {
				formacaoPreco.setPercentualMarkupEmbalagem(valor);
				return;
			} else if (TipoValorProduto.VENDA.equals( campo.getId() )) {
				formacaoPreco.setPercentualMarkupAjustado(valor);
				return;
			} else if (TipoValorProduto.CUSTO.equals( campo.getId() )) {
				return;
			}
			Optional<FormacaoPrecoPautaPreco> o;
			Long id = campo.getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
					if ((o = formacaoPreco.getPautasPreco().stream().filter(pp -> pp.getIdPauta().equals(id) ).findFirst()).isPresent()) {
						o.get().setPercentualAjustado(valor);
					}
				}
			} else if (id.compareTo(0L) > 0 && id.compareTo(4L) <= 0) {
				BeanUtil.set(formacaoPreco, PdfParaLeitura.IiIIiiiiiiIiiI("") + id, valor);
			}
		}
	}

	// Ajusta o valor para que a segunda casa decimal termine em 9
	public BigDecimal arrendondarCasaDecimalParaXX9(BigDecimal valor, EnumArredondaTrunca modo) {
		// Only the second decimal is adjusted, with the number of places fixed at 2.
		int quantidadeCasas = 2;

		BigDecimal splitPreco = valor.movePointRight(quantidadeCasas - 1);

		// Example: 12.34 becomes 123.4 after moving one place, its fraction rounds to 0.40, the
		// digit is 4, so calcula = 9 − 4 = 5.
		int calcula = 9 - splitPreco.subtract(new BigDecimal(splitPreco.intValue()))
				.setScale(quantidadeCasas, BigDecimal.ROUND_HALF_EVEN)
				.movePointRight(1).intValue();

		// 12.34 + 0.05 = 12.39.
		BigDecimal resultado = valor.add(new BigDecimal(calcula).movePointLeft(quantidadeCasas));
		// Truncating subtracts 0.10, so 12.34 becomes 12.29, the next lower value ending in 9.
		if (EnumArredondaTrunca.TRUNCA.equals(modo)) {
			resultado = resultado.subtract(new BigDecimal(10).movePointLeft(quantidadeCasas));
		}

		return resultado;
	}


	/**
	 * Keeps the integer part of the price at scale 2 and adds the constant held in nove97.
	 */
	public BigDecimal arrendondarCasaDecimalParaX99(BigDecimal vlCalculado,
			EnumArredondaTrunca truncaAredonda) {
		vlCalculado = vlCalculado
				.setScale(2, RoundingMode.HALF_EVEN);
		// intValue drops the decimals toward zero.
		int inteiro = vlCalculado.intValue();
		BigDecimal nove97 = new BigDecimal(
				ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		vlCalculado = new BigDecimal(inteiro).add(nove97)
				.setScale(2, RoundingMode.HALF_EVEN);

		if (EnumArredondaTrunca.TRUNCA.equals(truncaAredonda)) {
			vlCalculado = vlCalculado.subtract(new BigDecimal(""))
					.setScale(2, RoundingMode.HALF_EVEN);
		}
		return vlCalculado;
	}

	/**
	 * Leva a segunda casa decimal a zero: para cima ao arredondar, para baixo ao truncar.
	 */
	public BigDecimal arrendondarCasaDecimalParaXX0(BigDecimal vlCalculado,
			EnumArredondaTrunca truncaAredonda) {
		// Works on the second decimal. Example: 12.34 becomes 123.4, its fraction 0.40, digit 4.
		int scale = 2;
		BigDecimal deslocado = vlCalculado.movePointRight(scale - 1);
		BigDecimal intebal = new BigDecimal(deslocado.intValue());
		BigDecimal decimal = deslocado.subtract(intebal).setScale(2,
				RoundingMode.HALF_EVEN);
		BigDecimal zeros = BigDecimal.ZERO;
		int casaDecimalPart = decimal.movePointRight(scale - 1).intValue();
		if (EnumArredondaTrunca.ARREDONDA.equals(truncaAredonda)) {
			// Rounding adds (10 − 4) % 10 = 6 hundredths, so 12.34 becomes 12.40; the modulo keeps
			// a value already ending in 0 unchanged.
			zeros = new BigDecimal((10 - casaDecimalPart) % 10)
					.movePointLeft(scale);
			vlCalculado = vlCalculado.add(zeros);
		} else {
			// Truncating subtracts the digit, so 12.34 becomes 12.30.
			zeros = new BigDecimal(casaDecimalPart).movePointLeft(scale);
			vlCalculado = vlCalculado.subtract(zeros);
		}
		return vlCalculado;
	}

	public BigDecimal arrendondarCasaDecimalParaX00(BigDecimal vlCalculado,
			EnumArredondaTrunca truncaAredonda) {
		// Only the integer part survives; the two branches differ in the constant added to it.
		vlCalculado = vlCalculado.setScale(2, RoundingMode.HALF_EVEN);
		int inteiro = vlCalculado.intValue();
		if (EnumArredondaTrunca.ARREDONDA.equals(truncaAredonda)) {
			BigDecimal zeros = new BigDecimal("");
			vlCalculado = new BigDecimal(inteiro).add(zeros)
					.setScale(2, RoundingMode.HALF_EVEN);
		} else {
			BigDecimal zeros = new BigDecimal(
					PdfParaLeitura.IiIIiiiiiiIiiI(""));
			vlCalculado = new BigDecimal(inteiro).add(zeros)
					.setScale(2, RoundingMode.HALF_EVEN);
		}
		return vlCalculado;
	}

	/**
	 * Ajusta o preço às casas decimais do produto e ao final de valor
	 * definido pela preferência informada.
	 */
	private BigDecimal formatarPrecoValorDeAcordoComPreferencia(
			BigDecimal preco, String preferencia,
			EnumArredondaTrunca arredondaTrunca, Integer casasDecimaisProduto) {
		// Scales the price to the product's decimals, HALF_EVEN when rounding and DOWN when
		// truncating. The preference, compared with four fixed codes, then picks one of the four
		// ending helpers; any other preference returns the scaled price. preferencia must be
		// non-null because equals is called on it.
		preco = preco.setScale(casasDecimaisProduto.intValue(),
				EnumArredondaTrunca.ARREDONDA.equals(arredondaTrunca) ? RoundingMode.HALF_EVEN
						: RoundingMode.DOWN);

		if (preferencia.equals(PdfParaLeitura.IiIIiiiiiiIiiI(""))) {
			return arrendondarCasaDecimalParaX00(preco, arredondaTrunca);
		}
		if (preferencia.equals(PdfParaLeitura.IiIIiiiiiiIiiI(""))) {
			return arrendondarCasaDecimalParaX99(preco, arredondaTrunca);
		}
		if (preferencia.equals(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))) {
			return arrendondarCasaDecimalParaXX0(preco, arredondaTrunca);
		}
		if (preferencia.equals(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))) {
			return arrendondarCasaDecimalParaXX9(preco, arredondaTrunca);
		}
		return preco;
	}

	/**
	 * Calcula o Preço de Venda ajustado pelos percentuais de entrada e regra por modo de cálculo.
	 */
	public void calcularPrecoAjustadoPeloPercentual(
			br.telnerio.commons.domain.pojo.FormacaoPreco preco,
			String modoCalculoPreco) {
		// Prices from an adjusted percentage. The mode arrives as the string form of the mode id;
		// a string matching neither mode changes nothing.
		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(preco);
		
		// Markup: price = base cost + the adjusted markup percentage of it, rounded to the
		// product's decimals.
		if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {				
			preco.setValorMarkupAjustado(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualMarkupAjustado(),
					preco.getCasasDecimaisPreco()));
			
			preco.setPrecoVendaAjustado(
					custoBaseCalculoPreco.add(preco.getValorMarkupAjustado()).setScale(
							preco.getProduto().getCasasDecimais().intValue(), RoundingMode.HALF_EVEN));

			return;
		}

		// Margin: the base is grossed up by 100 minus the variable percentages, which here include
		// the adjusted profit.
		if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
				.toString()
				.equals(modoCalculoPreco)) {
			BigDecimal divisorMargemContribuicao = Util.CEM
					.subtract(preco
							.getSomaPercentuaisPrecoParaLucroAjustadoPeloPercentual(isConsideraAbatimentoIcmsPisCofins(preco)));
			// Divisor zero ou negativo resulta em preço zero
			if(divisorMargemContribuicao.divide(Util.CEM, RoundingMode.HALF_EVEN).compareTo(BigDecimal.ZERO) > 0){
				custoBaseCalculoPreco = custoBaseCalculoPreco.divide(divisorMargemContribuicao.divide(Util.CEM, RoundingMode.HALF_EVEN), 
						preco.getProduto().getCasasDecimais().intValue(), 
						RoundingMode.HALF_EVEN);
			}else{
				custoBaseCalculoPreco = BigDecimal.ZERO;
			}
									
			// From here custoBaseCalculoPreco holds the grossed-up price, and each component is a
			// share of it.
			preco.setValorIcmsSaida(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualIcmsSaida(),
					preco.getCasasDecimaisPreco()));

			preco.setValorAliquotaReducaoIcmsNfcESat(calcularValor(preco.getAliquotaReducaoIcmsNfcESat(),
					preco.getValorIcmsSaida(),
					preco.getCasasDecimaisPreco()));

			preco.setValorCustoIndireto(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualCustoIndireto(),
					preco.getCasasDecimaisPreco()));

			preco.setValorOutrosImpostosPreco(calcularValor(
					custoBaseCalculoPreco,
					preco.getPercentualOutrosImpostosPreco(),
					preco.getCasasDecimaisPreco()));

			preco.setValorPisCofinsSaida(calcularValor(custoBaseCalculoPreco,
					preco.getCalculaReducaoPisCofisIcms(isConsideraAbatimentoIcmsPisCofins(preco)),
					preco.getCasasDecimaisPreco()));

			preco.setValorComissao(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualComissao(),
					preco.getCasasDecimaisPreco()));

			preco.setValorLucroCalculado(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualLucroCalculado(),					
					preco.getCasasDecimaisPreco(),
					true));
			
			preco.setValorIpiSaida(calcularValor(custoBaseCalculoPreco,
					preco.getPercentualDespesasVariaveisVenda(),
					preco.getCasasDecimaisPreco()));

			// The grossed-up price becomes the adjusted price, and break-even follows it.
			preco.setPrecoVendaAjustado(custoBaseCalculoPreco);
			preco.setPontoEquilibrio(calcularPontoEquilibrio(preco));
			
			return;
		}
	}

	/**
	 * Prices one list from its adjusted percentage, in the mode given as a string id.
	 */
	public void calcularPrecoAjustadoPeloPercentualPauta(
			br.telnerio.commons.domain.pojo.FormacaoPreco preco,
			String modoCalculoPreco, Long idPauta) {

		BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(preco);

		if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculoPreco)) {
			// The markup percentage is read from the numbered property of that index before the
			// feature is checked.
			BigDecimal percentualMarkupPauta = (BigDecimal) BeanUtil.get(preco,
					ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + idPauta, new Object[0]);
			BigDecimal valorMarkupPauta = calcularValor(custoBaseCalculoPreco,
					percentualMarkupPauta, preco.getCasasDecimaisPreco());

			// Without the list feature the price goes to the numbered property.
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				BeanUtil.set(preco,
						PdfParaLeitura.IiIIiiiiiiIiiI("") + idPauta,
						custoBaseCalculoPreco.add(valorMarkupPauta).setScale(
								preco.getProduto().getCasasDecimais()
										.intValue(),
								RoundingMode.HALF_EVEN));

				return;
			}

			// With the feature, only an entry with the same id is updated; no match, or an empty
			// list, changes nothing.
			if (!Util.listNullOrEmpty(preco.getPautasPreco())) {
				Optional<FormacaoPrecoPautaPreco> pautaPreco = preco
						.getPautasPreco()
						.stream()
						.filter(p -> p.getIdPauta().equals(idPauta))
						.findFirst();

				pautaPreco.ifPresent(pp -> pp.setPreco(
						custoBaseCalculoPreco.add(valorMarkupPauta).setScale(
								preco.getProduto().getCasasDecimais()
										.intValue(),
								RoundingMode.HALF_EVEN)));

				return;
			}
		} else if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
				.toString()
				.equals(modoCalculoPreco)) {
			// The list's own percentage takes the place of the formation's profit in the variable
			// sum.
			BigDecimal somaPercentuaisMargemContribuicao = getSomaPercentuaisPrecoParaLucroAjustadoPeloPercentualPauta(
					preco, idPauta);
			BigDecimal divisorMargemContribuicao = Util.CEM
					.subtract(somaPercentuaisMargemContribuicao);
			BigDecimal valor = BigDecimal.ZERO;
			// A non-positive divisor leaves the price at zero.
			if(divisorMargemContribuicao.divide(Util.CEM, RoundingMode.HALF_EVEN).compareTo(BigDecimal.ZERO) > 0){
				valor = custoBaseCalculoPreco.divide(divisorMargemContribuicao.divide(Util.CEM, RoundingMode.HALF_EVEN),
						preco.getProduto().getCasasDecimais().intValue(),
						RoundingMode.HALF_EVEN);
			}
			
			if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				BeanUtil.set(preco,
						ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") + idPauta, valor);
				return;
			}

			if (!Util.listNullOrEmpty(preco.getPautasPreco())) {
				Optional<FormacaoPrecoPautaPreco> pautaPreco = preco
						.getPautasPreco()
						.stream()
						.filter(p -> p.getIdPauta().equals(idPauta))
						.findFirst();

				if (pautaPreco.isPresent()) {
					pautaPreco.get().setPreco(valor);
					return;
				}
			}

		}
	}

	/**
	 * Raises a field by a percentage for each formation: the origin field's value plus its
	 * percentage, formatted by the branch's ending preference (property 657), is written to the
	 * destination field. Formations whose origin value is zero are skipped.
	 */
	public void aplicarPercentualFormacoesCampoOrigemCampoDestino(Sessao sessao,
			List<FormacaoPreco> formacoes, BigDecimal percentual,
			TipoValorProduto campoOrigem, TipoValorProduto campoDestino,
			EnumArredondaTrunca truncaAredonda) {

		String preferencia = PropriedadeRN.getInstance().getPropriedadeString(
				sessao.getFilial(), 657);

		for (FormacaoPreco formacao : formacoes) {
			BigDecimal valor = obterValorCampoFormacaoPreco(formacao,
					campoOrigem);
			if (valor.compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}
			// The increase is computed at 6 decimals before formatting.
			valor = valor.add(Util.valorDesconto(valor, percentual, 6));
			valor = formatarPrecoValorDeAcordoComPreferencia(valor, preferencia,
					truncaAredonda, formacao.getProduto().getCasasDecimais());

			preencherValorCampoFormacaoPreco(valor, formacao, campoDestino);

			if (campoDestino != null
					&& TipoValorProduto.PRECO_EMBALAGEM.equals(campoDestino
							.getId())) {
				// Package markup and profit are derived on a copy, so the formation's own adjusted
				// percentages stay as they were.
				FormacaoPreco formacaoDuplicado = duplicarFormacaoPreco(
						formacao);

				calcularLucroMarkupAjustado(formacaoDuplicado,
						formacaoDuplicado.getPrecoEmbalagem());
				formacao.setPercentualMarkupEmbalagem(
						formacaoDuplicado.getPercentualMarkupAjustado());
				formacao.setLucroBrutoEmbalagem(
						formacaoDuplicado.getPercentualLucroAjustado());
			}
		}
	}

	/**
	 * Discount counterpart of aplicarPercentualFormacoesCampoOrigemCampoDestino: the percentage is
	 * subtracted at 10 decimals, and for packages the discount percentage is recorded too.
	 */
	public void aplicarPercentualDescontoFormacoesCampoOrigemCampoDestino(
			Sessao sessao, List<FormacaoPreco> formacoes,
			BigDecimal percentual, TipoValorProduto campoOrigem,
			TipoValorProduto campoDestino,
			EnumArredondaTrunca truncaAredonda) {

		String preferencia = PropriedadeRN.getInstance().getPropriedadeString(
				sessao.getFilial(), 657);

		for (FormacaoPreco formacao : formacoes) {
			BigDecimal valor = obterValorCampoFormacaoPreco(formacao,
					campoOrigem);
			if (valor.compareTo(BigDecimal.ZERO) == 0) {
				continue;
			}
			valor = valor.subtract(Util.valorDesconto(valor, percentual, 10));
			valor = formatarPrecoValorDeAcordoComPreferencia(valor, preferencia,
					truncaAredonda, formacao.getProduto().getCasasDecimais());

			preencherValorCampoFormacaoPreco(valor, formacao, campoDestino);

			if (campoDestino != null
					&& TipoValorProduto.PRECO_EMBALAGEM.equals(campoDestino
							.getId())) {
				FormacaoPreco formacaoDuplicado = duplicarFormacaoPreco(
						formacao);

				calcularLucroMarkupAjustado(formacaoDuplicado,
						formacaoDuplicado.getPrecoEmbalagem());

				formacao.setPercentualDescontoEmbalagem(percentual);
				formacao.setPercentualMarkupEmbalagem(
						formacaoDuplicado.getPercentualMarkupAjustado());
				formacao.setLucroBrutoEmbalagem(
						formacaoDuplicado.getPercentualLucroAjustado());
			}
		}
	}

	public boolean aplicarMargemOuMarkupFormacoesPrecoCampoDestino(
			Sessao sessao, List<FormacaoPreco> formacoes,
			BigDecimal percentual, TipoValorProduto destinoFormacao) {

		boolean sucesso = false;
		// Property 203 is read as a string and compared with the string form of each mode id.
		String modoCalculoPreco = PropriedadeRN.getInstance()
				.getPropriedadeString(sessao.getFilial(),
						203);

		// Every formation is forced to markup before the percentage is applied.
		if (ModoCalculoPreco.MARKUP.getId()
				.toString()
				.equals(modoCalculoPreco)) {
			for (FormacaoPreco formacao : formacoes) {
				formacao.setModoCalculoPreco(ModoCalculoPreco.MARKUP);
			}
			sucesso = aplicarMarkupFormacoesCampoDestino(sessao, formacoes,
					percentual, destinoFormacao);

		} else if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId()
				.toString()
				.equals(modoCalculoPreco)) {
			for (FormacaoPreco formacao : formacoes) {
				formacao.setModoCalculoPreco(
						ModoCalculoPreco.MARGEM_CONTRIBUICAO);
			}
			sucesso = aplicarMargemFormacoesCampoDestino(sessao, formacoes,
					percentual, destinoFormacao);
		}
		// False when property 203 matches neither mode, in which case nothing is changed.
		return sucesso;
	}


	/**
	 * Realiza os ajustes do preco de venda de acordo com os parametros de markup e lucro
	 * definidos nas propriedades do sistema
	 */
	public void aplicarMargemOuMarkupCadastroFormacoesPrecoCampoDestino(Sessao sessao, List<FormacaoPreco> formacoesPreco,
																		TipoValorProduto tipoValor) {
		// For each formation, applies the product's minimum markup or margin, choosing the mode
		// per branch when per-branch pricing is active.
		FormacaoPrecoRN formacaoPrecoRN = this;
		//Propriedade 203: modo de calculo do preco
		String formaPrecificacao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203);
		Filial filial = sessao.getFilial();
		// filial starts as the session branch and, with per-branch pricing, is replaced by each
		// formation's branch.
		for (FormacaoPreco formacaoPreco : formacoesPreco) {
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				filial = FilialRN.getInstance().buscarPorId(formacaoPreco.getIdFilial());
				formaPrecificacao = PropriedadeRN.getInstance().getPropriedadeString(filial, 203);
			}
			if (ModoCalculoPreco.MARKUP.getId().toString().equals(formaPrecificacao)) {
				formacaoPrecoRN.aplicarMarkupCadastroFormacoesCampoDestinoPorFilial(filial, formacaoPreco, tipoValor);
			} else if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(formaPrecificacao)) {
				formacaoPrecoRN.aplicarMargemCadastroFormacoesCampoDestinoPorFilial(filial, formacaoPreco, tipoValor);
			}
		}
	}

	/**
	 * Realiza os ajustes do preco de venda de acordo com os parametros de markup e lucro
	 * definidos nas propriedades do sistema
	 * 
	 * @param filial
	 * @param formacaoPreco
	 * @param tipoValor
	 */
	public void aplicarMarkupCadastroFormacoesCampoDestinoPorFilial(Filial filial, FormacaoPreco formacaoPreco, TipoValorProduto tipoValor) {
		// Keeps the old field value so a computation that ends at zero can restore it.
		FormacaoPrecoRN formacaoPrecoRN = this;
		BigDecimal formacaoPrecoOld = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
		final PrecificacaoRN precificacaoRN = PrecificacaoRN.getInstance();
		//Retorna taxas gerais cadastradas para o produto
		PercentuaisComposicaoPrecoProduto taxaEspecifica = precificacaoRN.localizarPercentuaisComposicaoPreco(formacaoPreco.getProduto()
				.getId(), filial);
		//valida taxas diferentes de zero antes de preencher
		if (taxaEspecifica.getPercentualMarkupMinimo().compareTo(BigDecimal.ZERO) != 0) {
			// A zero minimum markup leaves the stored percentage in place.
			formacaoPrecoRN.preencherPercentualMarkupAjustadoCampoFormacaoPreco(taxaEspecifica.getPercentualMarkupMinimo(), formacaoPreco, tipoValor);
		}
		// Packages and cost return early: the percentage may have been written above, but no price
		// is recomputed.
		if (tipoValor != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				return;
			} else if (TipoValorProduto.VENDA.equals(tipoValor.getId())) {
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(formacaoPreco, ModoCalculoPreco.MARKUP.getId().toString());
			} else if (TipoValorProduto.CUSTO.equals(tipoValor.getId())) {
				return;
			} else {
				//Se não for alteração de custo na customização 
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentualPauta(formacaoPreco, ModoCalculoPreco.MARKUP.getId().toString(), tipoValor.getId());
			}
		}
		BigDecimal preco = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
		// Compared at scale 6 because BigDecimal.equals also compares scale; 0 and 0.00 would
		// otherwise differ.
		if (preco.setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(formacaoPrecoOld, formacaoPreco, tipoValor);

		} else {
			// Rounding mode from property 663, ending preference from property 657.
			EnumArredondaTrunca arredondaTrunca = EnumUtils.getPorId(EnumArredondaTrunca.class,
					PropriedadeRN.getInstance().getPropriedadeInt(filial, 663));
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(
					formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(preco,
							PropriedadeRN.getInstance().getPropriedadeString(filial, 657), arredondaTrunca,
							formacaoPreco.getProduto().getCasasDecimais()), formacaoPreco, tipoValor);
		}
		if (tipoValor != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(formacaoPreco);
				formacaoPrecoRN.calcularLucroMarkupAjustado(embalagem, embalagem.getPrecoEmbalagem());
				formacaoPreco.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				formacaoPreco.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
			}
		}
	}

	/**
	 * Realiza os ajustes do preco de venda de acordo com os parametros de markup e lucro
	 * definidos nas propriedades do sistema
	 * 
	 * @param filial
	 * @param formacaoPreco
	 * @param tipoValor
	 */
	public void aplicarMargemCadastroFormacoesCampoDestinoPorFilial(Filial filial, FormacaoPreco formacaoPreco, TipoValorProduto tipoValor) {
		// Margin counterpart of aplicarMarkupCadastroFormacoesCampoDestinoPorFilial, using the
		// product's minimum gross profit.
		FormacaoPrecoRN formacaoPrecoRN = this;
		BigDecimal formacaoPrecoOld = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
		final PrecificacaoRN precificacaoRN = PrecificacaoRN.getInstance();
		//Retorna taxas gerais cadastradas para o produto
		PercentuaisComposicaoPrecoProduto tributacao = precificacaoRN.localizarPercentuaisComposicaoPreco(formacaoPreco.getProduto().getId(), filial);
		//valida taxas diferentes de zero antes de preencher
		if (tributacao.getLucroBrutoMinimo().compareTo(BigDecimal.ZERO) != 0) {
			// A zero minimum profit leaves the stored percentage in place.
			formacaoPrecoRN.preencherPercentualLucroAjustadoCampoFormacaoPreco(tributacao.getLucroBrutoMinimo(), formacaoPreco, tipoValor);
		}
		if (tipoValor != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				return;
			} else if (TipoValorProduto.VENDA.equals(tipoValor.getId())) {
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(formacaoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
			} else if (TipoValorProduto.CUSTO.equals(tipoValor.getId())) {
				return;
			} else {
				//Se não for alteração de custo na customização
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentualPauta(formacaoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString(), tipoValor.getId());
			}
		}
		BigDecimal preco = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
		if (preco.setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(formacaoPrecoOld, formacaoPreco, tipoValor);

		} else {
			EnumArredondaTrunca arredondaTrunca = EnumUtils.getPorId(EnumArredondaTrunca.class,
					PropriedadeRN.getInstance().getPropriedadeInt(filial, 663));
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(
					formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(preco,
							PropriedadeRN.getInstance().getPropriedadeString(filial, 657), arredondaTrunca,
							formacaoPreco.getProduto().getCasasDecimais()), formacaoPreco, tipoValor);
		}
		if (tipoValor != null) {
			if (TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(formacaoPreco);
				formacaoPrecoRN.calcularLucroMarkupAjustado(embalagem, embalagem.getPrecoEmbalagem());
				formacaoPreco.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				formacaoPreco.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
			}
		}
	}

	/**
	 * Aplicar percentual de markup informado no percentual informado informado no campo de destino informado
	 * 
	 * @param sessao
	 * @param formacoesPreco
	 * @param percentual
	 * @param tipoValor
	 * @return true se algum preco calculado resultou em zero
	 */
	public boolean aplicarMarkupFormacoesCampoDestino(Sessao sessao, List<FormacaoPreco> formacoesPreco, BigDecimal percentual, TipoValorProduto tipoValor) {
		// Applies one markup percentage to the chosen field of each formation and returns true
		// when any computed price came out as zero. Property 657 supplies the ending preference.
		final FormacaoPrecoRN formacaoPrecoRN = this;
		boolean result = false;
		String formaPrecificacao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 657);
		for (FormacaoPreco formacaoPreco : formacoesPreco) {
			// The percentage is written before the old value is read; writing a percentage does
			// not change the price field, so the old price is still captured.
			formacaoPrecoRN.preencherPercentualMarkupAjustadoCampoFormacaoPreco(percentual, formacaoPreco, tipoValor);
			BigDecimal formacaoPrecoOld = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
			if (tipoValor != null) {
				if (TipoValorProduto.VENDA.equals(tipoValor.getId())) {
					formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(formacaoPreco, ModoCalculoPreco.MARKUP.getId().toString());
				} else if (!TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId()) && !TipoValorProduto.CUSTO.equals(tipoValor.getId())) {
					//Se não for alteração de custo na customização
					formacaoPrecoRN.calcularPrecoAjustadoPeloPercentualPauta(formacaoPreco, ModoCalculoPreco.MARKUP.getId().toString(), tipoValor.getId());
				}
			}
			BigDecimal preco = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
			// A null field is handled like a package: the price is computed on a copy from the
			// package percentages. The final write does nothing for a null field, since
			// preencherValorCampoFormacaoPreco ignores it.
			if (tipoValor == null || TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(formacaoPreco);
				embalagem.setPercentualLucroAjustado(formacaoPreco.getLucroBrutoEmbalagem());
				embalagem.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupEmbalagem());
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(embalagem, ModoCalculoPreco.MARKUP.getId().toString());
				formacaoPreco.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				formacaoPreco.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
				formacaoPreco.setPrecoEmbalagem(embalagem.getPrecoVendaAjustado());
				// A zero package price flags the result and clears the package price.
				if (formacaoPreco.getPrecoEmbalagem().setScale(6,	RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
					result = true;
					formacaoPreco.setPrecoEmbalagem(BigDecimal.ZERO);
					continue;
				}
				// Package prices are rounded, not truncated, whatever property 663 says.
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(
						formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(formacaoPreco.getPrecoEmbalagem(),
								formaPrecificacao, EnumArredondaTrunca.ARREDONDA, formacaoPreco.getProduto().getCasasDecimais()), formacaoPreco, tipoValor);
				continue;
			}
			// A zero price flags the result and restores the old value.
			if (preco.setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
				result = true;
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(formacaoPrecoOld, formacaoPreco, tipoValor);
			} else {
				BigDecimal precoFormatado = formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(preco, formaPrecificacao,
								EnumUtils.getPorId(EnumArredondaTrunca.class,
										PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 663)),
								formacaoPreco.getProduto().getCasasDecimais());
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(precoFormatado, formacaoPreco, tipoValor);
				// The adjusted markup or profit is only re-derived from the formatted price when
				// property 657 has a value.
				if (!Util.stringNullOrEmpty(formaPrecificacao)) {
					getInstance().calcularLucroMarkupAjustado(formacaoPreco, precoFormatado);
				}
			}
		}

		return result;
	}

	/**
	 * Aplicar percentual de lucro informado no percentual informado informado no campo de destino informado
	 * 
	 * @param sessao
	 * @param formacoesPreco
	 * @param percentual
	 * @param tipoValor
	 * @return true se algum preco calculado resultou em zero
	 */
	public boolean aplicarMargemFormacoesCampoDestino(Sessao sessao, List<FormacaoPreco> formacoesPreco, BigDecimal percentual, TipoValorProduto tipoValor) {
		// Margin counterpart of aplicarMarkupFormacoesCampoDestino.
		final FormacaoPrecoRN formacaoPrecoRN = this;
		boolean result = false;
		String formaPrecificacao = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 657);
		for (FormacaoPreco formacaoPreco : formacoesPreco) {
			// The current adjusted profit is saved first so it can be restored when the new price
			// ends at zero.
			BigDecimal lucro = formacaoPreco.getPercentualLucroAjustado();
			formacaoPrecoRN.preencherPercentualLucroAjustadoCampoFormacaoPreco(percentual, formacaoPreco, tipoValor);
			BigDecimal formacaoPrecoOld = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
			if (tipoValor != null) {
				if (TipoValorProduto.VENDA.equals(tipoValor.getId())) {
					formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(formacaoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
				} else if (!TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId()) && !TipoValorProduto.CUSTO.equals(tipoValor.getId())) {
					//Se não for alteração de custo na customização
					formacaoPrecoRN.calcularPrecoAjustadoPeloPercentualPauta(formacaoPreco, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString(), tipoValor.getId());
				}
			}
			BigDecimal preco = formacaoPrecoRN.obterValorCampoFormacaoPreco(formacaoPreco, tipoValor);
			if (tipoValor == null || TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(formacaoPreco);
				embalagem.setPercentualLucroAjustado(formacaoPreco.getLucroBrutoEmbalagem());
				embalagem.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupEmbalagem());
				formacaoPrecoRN.calcularPrecoAjustadoPeloPercentual(embalagem, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
				formacaoPreco.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				formacaoPreco.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
				formacaoPreco.setPrecoEmbalagem(embalagem.getPrecoVendaAjustado());
				if (formacaoPreco.getPrecoEmbalagem().setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO.setScale(6, RoundingMode.HALF_EVEN))) {
					result = true;
					formacaoPreco.setPrecoEmbalagem(BigDecimal.ZERO);
					// Restores the profit overwritten above.
					formacaoPrecoRN.preencherPercentualLucroAjustadoCampoFormacaoPreco(lucro, formacaoPreco, tipoValor);
					continue;
				}
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(
						formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(formacaoPreco.getPrecoEmbalagem(),
								formaPrecificacao, EnumArredondaTrunca.ARREDONDA, formacaoPreco.getProduto().getCasasDecimais()), formacaoPreco, tipoValor);
				continue;
			}
			if (preco.setScale(6, RoundingMode.HALF_EVEN).equals(BigDecimal.ZERO
					.setScale(6, RoundingMode.HALF_EVEN))) {
				result = true;
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(formacaoPrecoOld, formacaoPreco, tipoValor);
				// Restores both the old price and the old profit.
				formacaoPrecoRN.preencherPercentualLucroAjustadoCampoFormacaoPreco(lucro, formacaoPreco, tipoValor);
			} else {
				BigDecimal precoFormatado = formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(preco, formaPrecificacao,
								EnumUtils.getPorId(EnumArredondaTrunca.class,
										PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 663)),
								formacaoPreco.getProduto().getCasasDecimais());
				formacaoPrecoRN.preencherValorCampoFormacaoPreco(precoFormatado, formacaoPreco, tipoValor);
				if (!Util.stringNullOrEmpty(formaPrecificacao)) {
					getInstance().calcularLucroMarkupAjustado(formacaoPreco, precoFormatado);
				}
			}
		}
		return result;
	}

	/**
	 * Aplica o valor informado no campo de destino informado
	 * 
	 * @param sessao
	 * @param formacoesPreco
	 * @param valor
	 * @param tipoValor
	 */
	public void aplicarValorFormacoesCampoDestino(Sessao sessao, List<FormacaoPreco> formacoesPreco, BigDecimal valor, TipoValorProduto tipoValor) {
		final FormacaoPrecoRN formacaoPrecoRN = this;
		//Casas decimais do primeiro produto da lista, ou 2 se a lista estiver vazia
		BigDecimal valorFormatado = formacaoPrecoRN.formatarPrecoValorDeAcordoComPreferencia(valor,
				PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 657),
				EnumUtils.getPorId(EnumArredondaTrunca.class,
						PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 663)),
				formacoesPreco.stream().map(formacao -> formacao.getProduto().getCasasDecimais()).limit(1)
						.findFirst().orElse(2));
		// Each formation gets the same formatted value, at the decimals of the first product.
		for (FormacaoPreco item : formacoesPreco) {
			formacaoPrecoRN.preencherValorCampoFormacaoPreco(valorFormatado, item, tipoValor);
			// Packages then get markup and profit re-derived on a copy.
			if (tipoValor != null && TipoValorProduto.PRECO_EMBALAGEM.equals(tipoValor.getId())) {
				final FormacaoPreco embalagem = formacaoPrecoRN.duplicarFormacaoPreco(item);
				formacaoPrecoRN.calcularLucroMarkupAjustado(embalagem, embalagem.getPrecoEmbalagem());
				item.setPercentualMarkupEmbalagem(embalagem.getPercentualMarkupAjustado());
				item.setLucroBrutoEmbalagem(embalagem.getPercentualLucroAjustado());
			}
		}
	}

    /**
     * Loads one formation per product and branch pair, products in the outer loop, so n products
     * and m branches give n × m entries.
     */
    public List<FormacaoPreco> pesquisarFormacoesPreco(Sessao sessao, List<Long> idsProdutos, Long[] idsFiliais, TipoFiltroPrecificacao filtro) {
        boolean filialAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
        // The mode comes from property 203 of the session branch, with margin when it matches no
        // id; every loaded formation is set to it.
        ModoCalculoPreco modo = EnumUtils.getPorId(ModoCalculoPreco.class, PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203), ModoCalculoPreco.MARGEM_CONTRIBUICAO);
        ArrayList<FormacaoPreco> lista = new ArrayList<FormacaoPreco>();
        for (Long idProduto : idsProdutos) {
            for (Long idFilial : idsFiliais) {
                FormacaoPreco preco;
                if (filialAtiva) {
                    // A null or zero branch id uses the session branch.
                    if (!Util.longNullOuZero(idFilial)) {
                        preco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilial, idProduto);
                    } else {
                        preco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao, idProduto);
                    }
                } else {
                    preco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, idProduto);
                }
                // The branch id given is stored even when it was null or zero.
                preco.setIdFilial(idFilial);
                preco.setModoCalculoPreco(modo);
                preco.setIdProduto(idProduto);
                // Items coming from invoices are marked with the invoice cost origin.
                if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(filtro)) {
                    preco.setOrigemCusto(OrigemCusto.NOTA_FISCAL);
                }
                lista.add(preco);
            }
        }
        return lista;
    }

    // Copies cost and/or price (per the replication property) from the origin branch to the other branches of the same product
    public void replicarComposicaoPrecoFilialParaFiliaisLista(Sessao sessao, Long idFilialOrigem, List<FormacaoPreco> listaFamiliaFilial) {
        // Property 588 is compared as a string with the string form of the replication ids.
        String propReplicarCustoPreco = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 588);
        ArrayList<FormacaoPreco> listaFamiliaFilialEntrada = new ArrayList<FormacaoPreco>();
        // Collects the origin branch's formations; they are the sources for the copy.
        for (FormacaoPreco item1 : listaFamiliaFilial) {
            if (!idFilialOrigem.equals(item1.getIdFilial())) continue;
            listaFamiliaFilialEntrada.add(item1);
        }
        for (FormacaoPreco item2 : listaFamiliaFilial) {
            for (FormacaoPreco item1 : listaFamiliaFilialEntrada) {
                // Targets are formations of the same product in other branches.
                if (!item2.getProduto().getId().equals(item1.getProduto().getId()) || item2.getIdFilial().equals(idFilialOrigem)) continue;
                if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().toString().equals(propReplicarCustoPreco) || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().toString().equals(propReplicarCustoPreco)) {
                    item2.setOrigemCusto(OrigemCusto.REPLICACAO);
                    item2.setCustoAlteradoPor(OrigemCusto.REPLICACAO.getDescricao().concat(PdfParaLeitura.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getCodigo()).concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getNome()));
                    item2.setIdProduto(item1.getProduto().getId());
                    item2.setProduto(item1.getProduto());
                    item2.setPrecoUltimaCompra(item1.getPrecoUltimaCompra());
                    item2.setCustoCompra(item1.getCustoCompra());
                    item2.setPontoEquilibrio(item1.getPontoEquilibrio());
                    item2.setDesconto(item1.getDesconto());
                    item2.setRebaixa(item1.getRebaixa());
                    item2.setIdMotivoRebaixa(item1.getIdMotivoRebaixa());
                    item2.setSaldoEstoqueRebaixa(item1.getSaldoEstoqueRebaixa());
                    item2.setValorTotalRebaixa(item1.getValorTotalRebaixa());
                    item2.setObservacaoRebaixa(item1.getObservacaoRebaixa());
                    item2.setValorTotalRebaixa(item1.getValorTotalRebaixa());
                    item2.setSaldoEstoqueRebaixa(item1.getSaldoEstoqueRebaixa());
                    item2.setObservacaoRebaixa(item1.getObservacaoRebaixa());
                    item2.setPercentualFreteOutrasDespesas(item1.getPercentualFreteOutrasDespesas());
                    item2.setValorFreteOutrasDespesas(item1.getValorFreteOutrasDespesas());
                    item2.setValorFreteConhecimento(item1.getValorFreteConhecimento());
                    item2.setValorVendor(item1.getValorVendor());
                    item2.setValorLancamentoSpedCusto(item1.getValorLancamentoSpedCusto());
                    item2.setValorLancamentoSpedCustoDebito(item1.getValorLancamentoSpedCustoDebito());
                    item2.setValorIcmsPisCofinsConhecimento(item1.getValorIcmsPisCofinsConhecimento());
                    item2.setBaseIcmsConhecimento(item1.getBaseIcmsConhecimento());
                    item2.setBasePisCofinsConhecimento(item1.getBasePisCofinsConhecimento());
                    item2.setPisConhecimento(item1.getPisConhecimento());
                    item2.setCofinsConhecimento(item1.getCofinsConhecimento());
                    item2.setIcmsConhecimento(item1.getIcmsConhecimento());
                    if (this.isCustosAdicionais()) {
                        item2.setPercentualCustoAdicional(item1.getPercentualCustoAdicional());
                        item2.setValorCustoAdicional(item1.getValorCustoAdicional());
                    }
                    item2.setPercentualIcmsStEntrada(item1.getPercentualIcmsStEntrada());
                    item2.setPercentualFcpStEntrada(item1.getPercentualFcpStEntrada());
                    if (ModoCalculoIPI.UNIDADE.equals(item1.getProduto().getModoCalculoIPIEntrada())) {
                        item2.setValorIpi(item1.getValorIpi());
                    } else {
                        item2.setPercentualIpi(item1.getPercentualIpi());
                    }
                    item2.setValorBaseIpi(item1.getValorBaseIpi());
                    item2.setPercentualIcmsEntrada(item1.getPercentualIcmsEntrada());
                    item2.setPercentualFcpEntrada(item1.getPercentualFcpEntrada());
                    item2.setPercentualReducaoIcmsEntrada(item1.getPercentualReducaoIcmsEntrada());
                    item2.setBasePisCofinsEntrada(item1.getBasePisCofinsEntrada());
                    item2.setPercentualPisCofinsEntrada(item1.getPercentualPisCofinsEntrada());
                    item2.setPercentualOutrosImpostosCusto(item1.getPercentualOutrosImpostosCusto());
                    item2.setPercentualOutrosValoresCusto(item1.getPercentualOutrosValoresCusto());
                    item2.setAliquotaIcmsDiferencialEntrada(item1.getAliquotaIcmsDiferencialEntrada());
                    item2.setValorIcmsDiferencialEntrada(item1.getValorIcmsDiferencialEntrada());
                    // Adjusted percentages are copied before pricing, so calcularPreco works with
                    // the origin's margin.
                    item2.setPercentualLucroAjustado(item1.getPercentualLucroAjustado());
                    item2.setPercentualMarkupAjustado(item1.getPercentualMarkupAjustado());
                    this.calcularValoresCustoPorPrecoUltimaCompra(sessao, item2, item2.getPrecoUltimaCompra());
                    this.calcularCustoCompra(item2, item2.getTipoValorCalculoCusto());
                    this.calcularPreco(item2);
                    this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustado());
                    FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustado());
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                        if (!Util.listNullOrEmpty(item2.getPautasPreco())) {
                            item2.getPautasPreco().forEach(pauta -> this._lambda$replicarComposicaoPrecoFilialParaFiliaisLista$0(item2, pauta));
                        }
                    } else {
                        this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustadoPauta1(), 1L);
                        this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustadoPauta2(), 2L);
                        this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustadoPauta3(), 3L);
                        this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustadoPauta4(), 4L);
                    }
                    // The origin's break-even is written back after the recomputation, replacing
                    // the one calcularPreco produced.
                    item2.setPontoEquilibrio(item1.getPontoEquilibrio());
                }
                // Price replication overwrites the mode, percentages, prices and price lists with
                // the origin's.
                if (TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().toString().equals(propReplicarCustoPreco) || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().toString().equals(propReplicarCustoPreco)) {
                    item2.setModoCalculoPreco(item1.getModoCalculoPreco());
                    if (item2.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                        item2.setPercentualIcmsSaida(item1.getPercentualIcmsSaida());
                        item2.setAliquotaReducaoIcmsNfcESat(item1.getAliquotaReducaoIcmsNfcESat());
                        item2.setPercentualCustoIndireto(item1.getPercentualCustoIndireto());
                        item2.setPercentualOutrosImpostosPreco(item1.getPercentualOutrosImpostosPreco());
                        item2.setPercentualPisCofinsSaida(item1.getPercentualPisCofinsSaida());
                        item2.setPercentualComissao(item1.getPercentualComissao());
                        item2.setPercentualDespesasVariaveisVenda(item1.getPercentualDespesasVariaveisVenda());
                        item2.setPercentualLucroCalculado(item1.getPercentualLucroCalculado());
                        item2.setValorLucroAjustado(item1.getValorLucroAjustado());
                        item2.setValorLucroCalculado(item1.getValorLucroCalculado());
                        item2.setPercentualLucroAjustado(item1.getPercentualLucroAjustado());
                    } else {
                        item2.setPercentualMarkupCalculado(item1.getPercentualMarkupCalculado());
                        item2.setPercentualMarkupAjustado(item1.getPercentualMarkupAjustado());
                        item2.setValorMarkupCalculado(item1.getValorMarkupCalculado());
                        item2.setValorMarkupAjustado(item1.getValorMarkupAjustado());
                    }
                    item2.setPercentualPrecoMinimoVenda(item1.getPercentualPrecoMinimoVenda());
                    item2.setPrecoVendaCalculado(item1.getPrecoVendaCalculado());
                    item2.setPrecoMinimoVenda(item1.getPrecoMinimoVenda());
                    item2.setPrecoVendaAjustado(item1.getPrecoVendaAjustado());
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                        item2.setPautasPreco(item1.getPautasPreco());
                    } else {
                        item2.setPercentualAjustadoPauta1(item1.getPercentualAjustadoPauta1());
                        item2.setPercentualAjustadoPauta2(item1.getPercentualAjustadoPauta2());
                        item2.setPercentualAjustadoPauta3(item1.getPercentualAjustadoPauta3());
                        item2.setPercentualAjustadoPauta4(item1.getPercentualAjustadoPauta4());
                        item2.setPrecoVendaAjustadoPauta1(item1.getPrecoVendaAjustadoPauta1());
                        item2.setPrecoVendaAjustadoPauta2(item1.getPrecoVendaAjustadoPauta2());
                        item2.setPrecoVendaAjustadoPauta3(item1.getPrecoVendaAjustadoPauta3());
                        item2.setPrecoVendaAjustadoPauta4(item1.getPrecoVendaAjustadoPauta4());
                        item2.setQuantidadePauta1(item1.getQuantidadePauta1());
                        item2.setQuantidadePauta2(item1.getQuantidadePauta2());
                        item2.setQuantidadePauta3(item1.getQuantidadePauta3());
                        item2.setQuantidadePauta4(item1.getQuantidadePauta4());
                    }
                }
                // These fields and the priced and changed flags are set for every matched target,
                // whatever the replication type.
                item2.setRecalcularEmbalagens(item1.isRecalcularEmbalagens());
                item2.setTipoReplicacaoPrecoProduto(item1.getTipoReplicacaoPrecoProduto());
                item2.setDescricaoTipoReplicacaoPrecoProduto(item1.getDescricaoTipoReplicacaoPrecoProduto());
                item2.setEmbalagens(item1.getEmbalagens());
                item2.setPrecificado(true);
                item2.setPrecoAlterado(true);
                item2.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                item2.setDataProgramada(item1.getDataProgramada());
            }
        }
    }

    // Replicates the price composition to the other products of the same family and returns the ids of the family's products
    public List<Long> replicarComposicaoPrecoParaFamilia(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, List<FormacaoPreco> listaFamiliaFilial) {
        // Copies the formation's composition to the other products of its family in the same
        // branch and returns the product ids of every family member in the list. A product present
        // in several branches appears once per branch; a product without a family gives an empty
        // list.
        List<Long> idsProdutos = new ArrayList<>();
        if (!Util.longNullOuZero(formacaoPreco.getProduto().getIdFamilia())) {
            // Formations without a product or family are left out before the loop.
            listaFamiliaFilial.stream().filter(p -> p.getProduto() != null && p.getProduto().getIdFamilia() != null).collect(Collectors.toList()).forEach(prod -> {
                if (prod.getProduto().getIdFamilia().equals(formacaoPreco.getProduto().getIdFamilia()) && prod.getIdFilial().equals(idFilial) && !prod.equals(formacaoPreco)) {
                    // Cost is copied when the source's replicarCusto is set, and adjusted values
                    // are preserved.
                    FormacaoPrecoRN.this.replicarComposicaoPreco(sessao, formacaoPreco, prod, formacaoPreco.isReplicarCusto(), true);
                    prod.setEmbalagens(formacaoPreco.getEmbalagens());
                    prod.setPrecificado(true);
                    prod.setPrecoAlterado(true);
                    prod.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    prod.setDataProgramada(formacaoPreco.getDataProgramada());
                }
            });
            List<FormacaoPreco> listaFamiliaFilialEntrada = new ArrayList<FormacaoPreco>();
            for (FormacaoPreco item2 : listaFamiliaFilial) {
                // This second pass has no null filter, so every formation in the list needs a
                // product.
                if (!formacaoPreco.getProduto().getIdFamilia().equals(item2.getProduto().getIdFamilia())) continue;
                listaFamiliaFilialEntrada.add(item2);
                idsProdutos.add(item2.getProduto().getId());
            }
            // With per-branch pricing, the family's formations are then replicated from this
            // branch to the others.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                this.replicarComposicaoPrecoFilialParaFiliaisLista(sessao, idFilial, listaFamiliaFilialEntrada);
            }
        }
        return idsProdutos;
    }

	
	/**
	 * Copies the formation's composition to the other formations of the same product hierarchy in
	 * the branch and returns the product ids of the whole group. Prices are recomputed on each
	 * target's own cost, since preservarAjusteStr is false.
	 */
	public List<Long> replicarComposicaoPrecoParaGrupo(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, List<FormacaoPreco> formacoesPreco) {
		List<Long> produtosAlterados = new ArrayList<>();

		if (formacaoPreco.getProduto().getIdHierarquia() != null
				&& formacaoPreco.getProduto().getIdHierarquia() > 0) {
			List<FormacaoPreco> formacoesPossiveisReplicar = formacoesPreco.stream().filter(f -> {
				if (f.getProduto() != null && f.getProduto().getIdHierarquia() != null) {
					return true;
				}
				return false;
			}).collect(Collectors.toList());
			for (FormacaoPreco outraFormacao : formacoesPossiveisReplicar) {
				/**
				 * A hierarquia das formações de preço deve ser igual e ambas na mesma filial;
				 * a composição da formação de preço alterada é replicada para as demais.
				 */
				if (outraFormacao.getProduto().getIdHierarquia().equals(formacaoPreco.getProduto().getIdHierarquia()) &&
						outraFormacao.getIdFilial().equals(idFilial) &&
						!outraFormacao.equals(formacaoPreco)) {
					// Same replication as for families, but with the target prices recomputed.
					replicarComposicaoPreco(sessao, formacaoPreco, outraFormacao, formacaoPreco.isReplicarCusto(), false);
					outraFormacao.setEmbalagens(formacaoPreco.getEmbalagens());
					outraFormacao.setPrecificado(true);
					outraFormacao.setPrecoAlterado(true);
					outraFormacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
					outraFormacao.setDataProgramada(formacaoPreco.getDataProgramada());
				}

				/**
				 * Nas formações de produtos da mesma família, o tipo de replicação é copiado apenas
				 * para o mesmo produto (os demais ficam sem replicação) e a opção de replicar custo é copiada.
				 */
				if (!Util.longNullOuZero(outraFormacao.getProduto().getIdFamilia()) && outraFormacao.getProduto().getIdFamilia()
						.equals(formacaoPreco.getProduto().getIdFamilia()) && !outraFormacao.equals(formacaoPreco)) {
					// The same product in another entry keeps the replication type; other products
					// of the family get NENHUM.
					if (formacaoPreco.getProduto().getId().equals(outraFormacao.getProduto().getId())) {
						outraFormacao.setTipoReplicacaoPrecoProduto(formacaoPreco.getTipoReplicacaoPrecoProduto());
					} else {
						outraFormacao.setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.NENHUM);
					}
					outraFormacao.setReplicarCusto(formacaoPreco.isReplicarCusto());
				}
			}
			/**
			 * Caso a regra de preço por filial esteja ativa, as formações de preço do mesmo grupo
			 * são replicadas para as outras filiais.
			 */
			List<FormacaoPreco> formacoesPrecoPorGrupo = new ArrayList<>();
			// Collects the group across all branches for the per-branch pass and the return value.
			for (FormacaoPreco outraFormacao : formacoesPreco) {
				if (formacaoPreco.getProduto().getIdHierarquia().equals(outraFormacao.getProduto().getIdHierarquia())) {
					formacoesPrecoPorGrupo.add(outraFormacao);
					produtosAlterados.add(outraFormacao.getProduto().getId());
				}
			}
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				replicarComposicaoPrecoFilialParaFiliaisLista(sessao, idFilial, formacoesPrecoPorGrupo);
			}
		}
		return produtosAlterados;
	}
	
	/**
	 * Supplier counterpart of replicarComposicaoPrecoParaGrupo, matching by the product's supplier
	 * id.
	 */
	public List<Long> replicarComposicaoPrecoParaFornecedor(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, List<FormacaoPreco> formacoesPreco) {
		List<Long> produtosAlterados = new ArrayList<>();

		if (formacaoPreco.getProduto().getIdFornecedor() != null
				&& formacaoPreco.getProduto().getIdFornecedor() > 0) {
			List<FormacaoPreco> formacoesPossiveisReplicar = formacoesPreco.stream().filter(f -> {
				if (f.getProduto() != null && f.getProduto().getIdFornecedor() != null) {
					return true;
				}
				return false;
			}).collect(Collectors.toList());
			for (FormacaoPreco outraFormacao : formacoesPossiveisReplicar) {
				/**
				 * O fornecedor dos produtos das formações de preço deve ser igual e ambas na mesma filial;
				 * a composição da formação de preço alterada é replicada para as demais.
				 */
				if (outraFormacao.getProduto().getIdFornecedor().equals(formacaoPreco.getProduto().getIdFornecedor()) &&
						outraFormacao.getIdFilial().equals(idFilial) &&
						!outraFormacao.equals(formacaoPreco)) {
					replicarComposicaoPreco(sessao, formacaoPreco, outraFormacao, formacaoPreco.isReplicarCusto(), false);
					outraFormacao.setEmbalagens(formacaoPreco.getEmbalagens());
					outraFormacao.setPrecificado(true);
					outraFormacao.setPrecoAlterado(true);
					outraFormacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
					outraFormacao.setDataProgramada(formacaoPreco.getDataProgramada());
				}

				/**
				 * Nas formações de produtos da mesma família, o tipo de replicação é copiado apenas
				 * para o mesmo produto (os demais ficam sem replicação) e a opção de replicar custo é copiada.
				 */
				if (!Util.longNullOuZero(outraFormacao.getProduto().getIdFamilia()) && outraFormacao.getProduto().getIdFamilia()
						.equals(formacaoPreco.getProduto().getIdFamilia()) && !outraFormacao.equals(formacaoPreco)) {
					// Same family rule as in the group version.
					if (formacaoPreco.getProduto().getId().equals(outraFormacao.getProduto().getId())) {
						outraFormacao.setTipoReplicacaoPrecoProduto(formacaoPreco.getTipoReplicacaoPrecoProduto());
					} else {
						outraFormacao.setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.NENHUM);
					}
					outraFormacao.setReplicarCusto(formacaoPreco.isReplicarCusto());
				}
			}
			/**
			 * Caso a regra de preço por filial esteja ativa, as formações de preço do mesmo fornecedor
			 * são replicadas para as outras filiais.
			 */
			List<FormacaoPreco> formacoesPrecoPorGrupo = new ArrayList<>();
			for (FormacaoPreco outraFormacao : formacoesPreco) {
				// Every formation needs a product here, since getIdFornecedor is read without a
				// null check.
				if (formacaoPreco.getProduto().getIdFornecedor().equals(outraFormacao.getProduto().getIdFornecedor())) {
					formacoesPrecoPorGrupo.add(outraFormacao);
					produtosAlterados.add(outraFormacao.getProduto().getId());
				}
			}
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				replicarComposicaoPrecoFilialParaFiliaisLista(sessao, idFilial, formacoesPrecoPorGrupo);
			}
		}
		return produtosAlterados;
	}

	/**
	 * Copia os atributos da formação de preço de referência para a formação de preço informada
	 * e recalcula os preços quando os valores ajustados não são preservados.
	 */
	public void replicarComposicaoPreco(Sessao sessao, FormacaoPreco formacaoPrecoReferencia, FormacaoPreco formacaoPreco, boolean todosOsDados, boolean preservarAjusteStr) {
		// The replication type is copied in every case.
		formacaoPreco.setTipoReplicacaoPrecoProduto(formacaoPrecoReferencia.getTipoReplicacaoPrecoProduto());
		formacaoPreco.setDescricaoTipoReplicacaoPrecoProduto(formacaoPrecoReferencia.getDescricaoTipoReplicacaoPrecoProduto());
		// regra de replicação
		if (todosOsDados || preservarAjusteStr) {
			formacaoPreco.setDesconto(formacaoPrecoReferencia.getDesconto());
			formacaoPreco.setPercentualFreteOutrasDespesas(formacaoPrecoReferencia.getPercentualFreteOutrasDespesas());
			formacaoPreco.setValorFreteConhecimento(formacaoPrecoReferencia.getValorFreteConhecimento());
			formacaoPreco.setValorVendor(formacaoPrecoReferencia.getValorVendor());

			formacaoPreco.setValorLancamentoSpedCusto(formacaoPrecoReferencia.getValorLancamentoSpedCusto());
			formacaoPreco.setValorLancamentoSpedCustoDebito(formacaoPrecoReferencia.getValorLancamentoSpedCustoDebito());
			formacaoPreco.setBaseIcmsConhecimento(formacaoPrecoReferencia.getBaseIcmsConhecimento());
			formacaoPreco.setBasePisCofinsConhecimento(formacaoPrecoReferencia.getBasePisCofinsConhecimento());
			formacaoPreco.setPisConhecimento(formacaoPrecoReferencia.getPisConhecimento());
			formacaoPreco.setCofinsConhecimento(formacaoPrecoReferencia.getCofinsConhecimento());
			formacaoPreco.setIcmsConhecimento(formacaoPrecoReferencia.getIcmsConhecimento());
			formacaoPreco.setPercentualIcmsStEntrada(formacaoPrecoReferencia.getPercentualIcmsStEntrada());
			formacaoPreco.setPercentualFcpStEntrada(formacaoPrecoReferencia.getPercentualFcpStEntrada());

			formacaoPreco.setPercentualIpi(formacaoPrecoReferencia.getPercentualIpi());
			formacaoPreco.setValorBaseIpi(formacaoPrecoReferencia.getValorBaseIpi());
			formacaoPreco.setPercentualIcmsEntrada(formacaoPrecoReferencia.getPercentualIcmsEntrada());
			formacaoPreco.setPercentualFcpEntrada(formacaoPrecoReferencia.getPercentualFcpEntrada());
			formacaoPreco.setPercentualReducaoIcmsEntrada(formacaoPrecoReferencia.getPercentualReducaoIcmsEntrada());
			formacaoPreco.setValorIcmsPisCofinsConhecimento(formacaoPrecoReferencia.getValorIcmsPisCofinsConhecimento());
			formacaoPreco.setBasePisCofinsEntrada(formacaoPrecoReferencia.getBasePisCofinsEntrada());
			formacaoPreco.setPercentualPisCofinsEntrada(formacaoPrecoReferencia.getPercentualPisCofinsEntrada());

			formacaoPreco.setPercentualOutrosImpostosCusto(formacaoPrecoReferencia.getPercentualOutrosImpostosCusto());
			formacaoPreco.setPercentualOutrosValoresCusto(formacaoPrecoReferencia.getPercentualOutrosValoresCusto());

			// Se replicar custo deve replicar atributos e recalcular custo
			if (todosOsDados) {
				// The target's cost is recomputed from the copied last price, using the
				// reference's cost type.
				formacaoPreco.setPrecoUltimaCompra(formacaoPrecoReferencia.getPrecoUltimaCompra());
				FormacaoPrecoRN.getInstance().calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoPreco, formacaoPreco.getPrecoUltimaCompra());
				FormacaoPrecoRN.getInstance().calcularCustoCompra(formacaoPreco, formacaoPrecoReferencia.getTipoValorCalculoCusto());
			}
			// Cost origin and author come from the reference whenever cost inputs are copied.
			formacaoPreco.setOrigemCusto(formacaoPrecoReferencia.getOrigemCusto());
			formacaoPreco.setCustoAlteradoPor(formacaoPrecoReferencia.getCustoAlteradoPor());
		}
		// The mode is copied in every case; the mode-specific percentages follow.
		formacaoPreco.setModoCalculoPreco(formacaoPrecoReferencia.getModoCalculoPreco());
		if (formacaoPreco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
			formacaoPreco.setPercentualIcmsSaida(formacaoPrecoReferencia.getPercentualIcmsSaida());
			formacaoPreco.setAliquotaReducaoIcmsNfcESat(formacaoPrecoReferencia.getAliquotaReducaoIcmsNfcESat());

			formacaoPreco.setPercentualCustoIndireto(formacaoPrecoReferencia.getPercentualCustoIndireto());
			formacaoPreco.setPercentualOutrosImpostosPreco(formacaoPrecoReferencia.getPercentualOutrosImpostosPreco());
			
			formacaoPreco.setPercentualPisCofinsSaida(formacaoPrecoReferencia.getPercentualPisCofinsSaida());
			formacaoPreco.setPercentualComissao(formacaoPrecoReferencia.getPercentualComissao());
			formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPrecoReferencia.getPercentualDespesasVariaveisVenda());
			// Starts from the reference's adjusted profit as the calculated profit.
			formacaoPreco.setPercentualLucroCalculado(formacaoPrecoReferencia.getPercentualLucroAjustado());

			// Preserving copies the reference's profit values and calculated percentage as they
			// are.
			if (preservarAjusteStr) {
				formacaoPreco.setValorLucroAjustado(formacaoPrecoReferencia.getValorLucroAjustado());
				formacaoPreco.setValorLucroCalculado(formacaoPrecoReferencia.getValorLucroCalculado());
				formacaoPreco.setPercentualLucroAjustado(formacaoPrecoReferencia.getPercentualLucroAjustado());
				formacaoPreco.setPercentualLucroCalculado(formacaoPrecoReferencia.getPercentualLucroCalculado());
			} else {
				formacaoPreco.setPercentualLucroCalculado(formacaoPrecoReferencia.getPercentualLucroAjustado());
			}
			formacaoPreco.setPontoEquilibrio(calcularPontoEquilibrio(formacaoPreco));
		} else {
			// Markup mode: break-even is reset to zero, and both markup percentages start from the
			// reference's adjusted markup.
			formacaoPreco.setPontoEquilibrio(BigDecimal.ZERO);
			formacaoPreco.setPercentualMarkupCalculado(formacaoPrecoReferencia.getPercentualMarkupAjustado());
			formacaoPreco.setPercentualMarkupAjustado(formacaoPrecoReferencia.getPercentualMarkupAjustado());
			if (preservarAjusteStr) {
				formacaoPreco.setValorMarkupCalculado(formacaoPrecoReferencia.getValorMarkupCalculado());
				formacaoPreco.setValorMarkupAjustado(formacaoPrecoReferencia.getValorMarkupAjustado());
				formacaoPreco.setPercentualMarkupCalculado(formacaoPrecoReferencia.getPercentualMarkupCalculado());
				formacaoPreco.setPercentualMarkupAjustado(formacaoPrecoReferencia.getPercentualMarkupAjustado());
			}
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			formacaoPreco.setPautasPreco(formacaoPrecoReferencia.getPautasPreco());
		} else {
			formacaoPreco.setPercentualAjustadoPauta1(formacaoPrecoReferencia.getPercentualAjustadoPauta1());
			formacaoPreco.setPercentualAjustadoPauta2(formacaoPrecoReferencia.getPercentualAjustadoPauta2());
			formacaoPreco.setPercentualAjustadoPauta3(formacaoPrecoReferencia.getPercentualAjustadoPauta3());
			formacaoPreco.setPercentualAjustadoPauta4(formacaoPrecoReferencia.getPercentualAjustadoPauta4());
		}
		formacaoPreco.setPercentualPrecoMinimoVenda(formacaoPrecoReferencia.getPercentualPrecoMinimoVenda());
		// Without preserving, the target price is recomputed from the copied percentages on its
		// own cost, the minimum price follows, and the calculated price becomes the adjusted one.
		if (!preservarAjusteStr) {
			FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);
			FormacaoPrecoRN.getInstance().calcularPrecoMinimoVenda(formacaoPreco, formacaoPreco.getPrecoVendaCalculado());
			formacaoPreco.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaCalculado());
			FormacaoPrecoRN.getInstance().calcularValorPautasAjustadas(formacaoPreco);
		} else {
			// Preserving copies the prices and the price-list prices as they are.
			formacaoPreco.setPrecoVendaCalculado(formacaoPrecoReferencia.getPrecoVendaCalculado());
			formacaoPreco.setPrecoMinimoVenda(formacaoPrecoReferencia.getPrecoMinimoVenda());
			formacaoPreco.setPrecoVendaAjustado(formacaoPrecoReferencia.getPrecoVendaAjustado());
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				formacaoPreco.setPautasPreco(formacaoPrecoReferencia.getPautasPreco());
			} else {
				formacaoPreco.setPrecoVendaAjustadoPauta1(formacaoPrecoReferencia.getPrecoVendaAjustadoPauta1());
				formacaoPreco.setPrecoVendaAjustadoPauta2(formacaoPrecoReferencia.getPrecoVendaAjustadoPauta2());
				formacaoPreco.setPrecoVendaAjustadoPauta3(formacaoPrecoReferencia.getPrecoVendaAjustadoPauta3());
				formacaoPreco.setPrecoVendaAjustadoPauta4(formacaoPrecoReferencia.getPrecoVendaAjustadoPauta4());
			}
		}
		formacaoPreco.setRecalcularEmbalagens(formacaoPrecoReferencia.isRecalcularEmbalagens());
		// Second pass without preserving: the reference's calculated and adjusted percentages are
		// restored, and the price and minimum price are recomputed again, while the adjusted price
		// set in the first pass is kept.
		if (!preservarAjusteStr) {
			if (formacaoPreco.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
				formacaoPreco.setPercentualLucroCalculado(formacaoPrecoReferencia.getPercentualLucroCalculado());
				formacaoPreco.setPercentualLucroAjustado(formacaoPrecoReferencia.getPercentualLucroAjustado());
			} else {
				formacaoPreco.setPercentualMarkupCalculado(formacaoPrecoReferencia.getPercentualMarkupCalculado());
				formacaoPreco.setPercentualMarkupAjustado(formacaoPrecoReferencia.getPercentualMarkupAjustado());
			}
			FormacaoPrecoRN.getInstance().calcularPreco(formacaoPreco);
			FormacaoPrecoRN.getInstance().calcularPrecoMinimoVenda(formacaoPreco, formacaoPreco.getPrecoVendaCalculado());
		}
	}


    public void replicarComposicaoPrecoFilialParaFiliaisListaProduto(Sessao sessao,
                                                           Long idFilialPreco,
                                                           Long idProdutoPreco,
                                                           List<FormacaoPreco> formacoesPreco) {

        // Same replication as replicarComposicaoPrecoFilialParaFiliaisLista, limited to one
        // product id.
        String valorSysConfigReplicarPrecoCusto = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 588);
        List<FormacaoPreco> formacoesPrecoMesmaFilial = new ArrayList<>();
        for(FormacaoPreco formacao : formacoesPreco) {
            if(idFilialPreco.equals(formacao.getIdFilial())) {
                formacoesPrecoMesmaFilial.add(formacao);
            }
        }

        for (FormacaoPreco formacao : formacoesPreco) {
            for (FormacaoPreco formacaoMesmaFilial : formacoesPrecoMesmaFilial) {
                // Matches other-branch formations of idProdutoPreco against the origin branch's
                // formations.
                if (formacao.getProduto().getId().equals(formacaoMesmaFilial.getProduto().getId()) && !formacao.getIdFilial().equals(idFilialPreco)
                        && idProdutoPreco.equals(formacao.getProduto().getId())) {
                    // Mode and cost origin are copied before the replication type is checked.
                    formacao.setModoCalculoPreco(formacaoMesmaFilial.getModoCalculoPreco());
                    formacao.setOrigemCusto(formacaoMesmaFilial.getOrigemCusto());
                    if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().toString().equals(valorSysConfigReplicarPrecoCusto)
                            || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().toString().equals(valorSysConfigReplicarPrecoCusto)) {

                        formacao.setOrigemCusto(OrigemCusto.REPLICACAO);
                        formacao.setCustoAlteradoPor(OrigemCusto.REPLICACAO.getDescricao().concat(PdfParaLeitura.IiIIiiiiiiIiiI(""))
                                .concat(sessao.getUsuario().getCodigo()).concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getNome()));
                        formacao.setIdProduto(formacaoMesmaFilial.getProduto().getId());
                        formacao.setProduto(formacaoMesmaFilial.getProduto());
                        formacao.setPrecoUltimaCompra(formacaoMesmaFilial.getPrecoUltimaCompra());
                        formacao.setCustoCompra(formacaoMesmaFilial.getCustoCompra());
                        formacao.setPontoEquilibrio(formacaoMesmaFilial.getPontoEquilibrio());
                        formacao.setDesconto(formacaoMesmaFilial.getDesconto());
                        formacao.setRebaixa(formacaoMesmaFilial.getRebaixa());
                        formacao.setIdMotivoRebaixa(formacaoMesmaFilial.getIdMotivoRebaixa());
                        formacao.setSaldoEstoqueRebaixa(formacaoMesmaFilial.getSaldoEstoqueRebaixa());
                        formacao.setValorTotalRebaixa(formacaoMesmaFilial.getValorTotalRebaixa());
                        formacao.setObservacaoRebaixa(formacaoMesmaFilial.getObservacaoRebaixa());
                        formacao.setValorTotalRebaixa(formacaoMesmaFilial.getValorTotalRebaixa());
                        formacao.setSaldoEstoqueRebaixa(formacaoMesmaFilial.getSaldoEstoqueRebaixa());
                        formacao.setObservacaoRebaixa(formacaoMesmaFilial.getObservacaoRebaixa());
                        formacao.setPercentualFreteOutrasDespesas(formacaoMesmaFilial.getPercentualFreteOutrasDespesas());
                        formacao.setValorFreteOutrasDespesas(formacaoMesmaFilial.getValorFreteOutrasDespesas());
                        formacao.setValorFreteConhecimento(formacaoMesmaFilial.getValorFreteConhecimento());
                        formacao.setValorVendor(formacaoMesmaFilial.getValorVendor());
                        formacao.setValorLancamentoSpedCusto(formacaoMesmaFilial.getValorLancamentoSpedCusto());
                        formacao.setValorLancamentoSpedCustoDebito(formacaoMesmaFilial.getValorLancamentoSpedCustoDebito());

                        formacao.setValorIcmsPisCofinsConhecimento(formacaoMesmaFilial.getValorIcmsPisCofinsConhecimento());
                        formacao.setBaseIcmsConhecimento(formacaoMesmaFilial.getBaseIcmsConhecimento());
                        formacao.setBasePisCofinsConhecimento(formacaoMesmaFilial.getBasePisCofinsConhecimento());
                        formacao.setPisConhecimento(formacaoMesmaFilial.getPisConhecimento());
                        formacao.setCofinsConhecimento(formacaoMesmaFilial.getCofinsConhecimento());
                        formacao.setIcmsConhecimento(formacaoMesmaFilial.getIcmsConhecimento());

                        if (isCustosAdicionais()) {
                            formacao.setPercentualCustoAdicional(formacaoMesmaFilial.getPercentualCustoAdicional());
                            formacao.setValorCustoAdicional(formacaoMesmaFilial.getValorCustoAdicional());
                        }

                        formacao.setPercentualIcmsStEntrada(formacaoMesmaFilial.getPercentualIcmsStEntrada());
                        formacao.setPercentualFcpStEntrada(formacaoMesmaFilial.getPercentualFcpStEntrada());

                        if(ModoCalculoIPI.UNIDADE.equals(formacaoMesmaFilial.getProduto().getModoCalculoIPIEntrada()) ) {
                            formacao.setValorIpi(formacaoMesmaFilial.getValorIpi());
                        }
                        else {
                            formacao.setPercentualIpi(formacaoMesmaFilial.getPercentualIpi());
                        }
                        formacao.setValorBaseIpi(formacaoMesmaFilial.getValorBaseIpi());

                        formacao.setPercentualIcmsEntrada(formacaoMesmaFilial.getPercentualIcmsEntrada());
                        formacao.setPercentualFcpEntrada(formacaoMesmaFilial.getPercentualFcpEntrada());
                        formacao.setPercentualReducaoIcmsEntrada(formacaoMesmaFilial.getPercentualReducaoIcmsEntrada());
                        formacao.setBasePisCofinsEntrada(formacaoMesmaFilial.getBasePisCofinsEntrada());
                        formacao.setPercentualPisCofinsEntrada(formacaoMesmaFilial.getPercentualPisCofinsEntrada());

                        formacao.setPercentualOutrosImpostosCusto(formacaoMesmaFilial.getPercentualOutrosImpostosCusto());

                        formacao.setPercentualOutrosValoresCusto(formacaoMesmaFilial.getPercentualOutrosValoresCusto());

                        formacao.setAliquotaIcmsDiferencialEntrada(formacaoMesmaFilial.getAliquotaIcmsDiferencialEntrada());
                        formacao.setValorIcmsDiferencialEntrada(formacaoMesmaFilial.getValorIcmsDiferencialEntrada());

                        formacao.setPercentualLucroAjustado(formacaoMesmaFilial.getPercentualLucroAjustado());
                        formacao.setPercentualMarkupAjustado(formacaoMesmaFilial.getPercentualMarkupAjustado());

                        calcularValoresCustoPorPrecoUltimaCompra(sessao, formacao, formacao.getPrecoUltimaCompra());
                        calcularCustoCompra(formacao, formacao.getTipoValorCalculoCusto());
                        calcularPreco(formacao);

                        // Each list entry's profit or markup is refreshed through
                        // FormacaoPrecoPautaPrecoRN. Passing the formation's own id to
                        // calcularPercentualPrecoMinimoVendaPauta makes its guard pass, so the
                        // minimum-price percentage is refreshed once per entry.
                        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            if(!Util.listNullOrEmpty(formacao.getPautasPreco())) {
                            	formacao.getPautasPreco().forEach(fpp -> {
                                    FormacaoPrecoPautaPrecoRN.getInstance().calcularLucroMarkupAjustado(formacao, fpp.getPrecoVendaAjustado(), fpp.getIdPauta());
                                    FormacaoPrecoPautaPrecoRN.getInstance().calcularPercentualPrecoMinimoVenda(fpp, formacao.getIcmsPisCofinsPis());
                                    calcularPercentualPrecoMinimoVendaPauta(formacao, formacao.getId());
                                });
                            }
                        } else {
                            getInstance().calcularLucroMarkupAjustado(formacao, formacao.getPrecoVendaAjustadoPauta1(), 1l);
                            getInstance().calcularLucroMarkupAjustado(formacao, formacao.getPrecoVendaAjustadoPauta2(), 2l);
                            getInstance().calcularLucroMarkupAjustado(formacao, formacao.getPrecoVendaAjustadoPauta3(), 3l);
                            getInstance().calcularLucroMarkupAjustado(formacao, formacao.getPrecoVendaAjustadoPauta4(), 4l);
                        }

                        formacao.setPontoEquilibrio(formacaoMesmaFilial.getPontoEquilibrio());
                        formacao.setPrecoAlterado(true);
                        formacao.setPrecificado(true);
                        formacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    }

                    if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().toString().equals(valorSysConfigReplicarPrecoCusto)
                            || TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().toString().equals(valorSysConfigReplicarPrecoCusto)) {
                        if(formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                            formacao.setPercentualIcmsSaida(formacaoMesmaFilial.getPercentualIcmsSaida());
                            formacao.setAliquotaReducaoIcmsNfcESat(formacaoMesmaFilial.getAliquotaReducaoIcmsNfcESat());
                            formacao.setPercentualCustoIndireto(formacaoMesmaFilial.getPercentualCustoIndireto());
                            formacao.setPercentualOutrosImpostosPreco(formacaoMesmaFilial.getPercentualOutrosImpostosPreco());
                            formacao.setPercentualPisCofinsSaida(formacaoMesmaFilial.getPercentualPisCofinsSaida());
                            formacao.setPercentualComissao(formacaoMesmaFilial.getPercentualComissao());
                            formacao.setPercentualDespesasVariaveisVenda(formacaoMesmaFilial.getPercentualDespesasVariaveisVenda());
                            formacao.setPercentualLucroCalculado(formacaoMesmaFilial.getPercentualLucroCalculado());
                            formacao.setValorLucroAjustado(formacaoMesmaFilial.getValorLucroAjustado());
                            formacao.setValorLucroCalculado(formacaoMesmaFilial.getValorLucroCalculado());
                            formacao.setPercentualLucroAjustado(formacaoMesmaFilial.getPercentualLucroAjustado());
                        } else {
                            formacao.setPercentualMarkupCalculado(formacaoMesmaFilial.getPercentualMarkupCalculado());
                            formacao.setPercentualMarkupAjustado(formacaoMesmaFilial.getPercentualMarkupAjustado());
                            formacao.setValorMarkupCalculado(formacaoMesmaFilial.getValorMarkupCalculado());
                            formacao.setValorMarkupAjustado(formacaoMesmaFilial.getValorMarkupAjustado());
                        }

                        formacao.setPercentualPrecoMinimoVenda(formacaoMesmaFilial.getPercentualPrecoMinimoVenda());
                        formacao.setPrecoVendaCalculado(formacaoMesmaFilial.getPrecoVendaCalculado());
                        formacao.setPrecoMinimoVenda(formacaoMesmaFilial.getPrecoMinimoVenda());
                        formacao.setPrecoVendaAjustado(formacaoMesmaFilial.getPrecoVendaAjustado());

                        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            formacao.setPautasPreco(formacaoMesmaFilial.getPautasPreco());
                        } else {
                            formacao.setPercentualAjustadoPauta1(formacaoMesmaFilial.getPercentualAjustadoPauta1());
                            formacao.setPercentualAjustadoPauta2(formacaoMesmaFilial.getPercentualAjustadoPauta2());
                            formacao.setPercentualAjustadoPauta3(formacaoMesmaFilial.getPercentualAjustadoPauta3());
                            formacao.setPercentualAjustadoPauta4(formacaoMesmaFilial.getPercentualAjustadoPauta4());
                            formacao.setPrecoVendaAjustadoPauta1(formacaoMesmaFilial.getPrecoVendaAjustadoPauta1());
                            formacao.setPrecoVendaAjustadoPauta2(formacaoMesmaFilial.getPrecoVendaAjustadoPauta2());
                            formacao.setPrecoVendaAjustadoPauta3(formacaoMesmaFilial.getPrecoVendaAjustadoPauta3());
                            formacao.setPrecoVendaAjustadoPauta4(formacaoMesmaFilial.getPrecoVendaAjustadoPauta4());
                            formacao.setQuantidadePauta1(formacaoMesmaFilial.getQuantidadePauta1());
                            formacao.setQuantidadePauta2(formacaoMesmaFilial.getQuantidadePauta2());
                            formacao.setQuantidadePauta3(formacaoMesmaFilial.getQuantidadePauta3());
                            formacao.setQuantidadePauta4(formacaoMesmaFilial.getQuantidadePauta4());
                        }

                        formacao.setPrecoAlterado(true);
                        formacao.setPrecificado(true);
                        formacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    }


                    // Runs for every matched target, whatever the replication type: profit or
                    // markup, price and minimum price are re-derived from the adjusted price.
                    recalculaPercentuaisValoresPreco(formacao, formacao.getPrecoVendaAjustado());

                    formacao.setPrecificado(true);
                    formacao.setPrecoAlterado(true);
                    formacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    formacao.setTipoReplicacaoPrecoProduto(formacaoMesmaFilial.getTipoReplicacaoPrecoProduto());
                    formacao.setDescricaoTipoReplicacaoPrecoProduto(formacaoMesmaFilial.getDescricaoTipoReplicacaoPrecoProduto());
                    formacao.setEmbalagens(formacaoMesmaFilial.getEmbalagens());
                    formacao.setDataProgramada(formacaoMesmaFilial.getDataProgramada());
                    formacao.setRecalcularEmbalagens(formacaoMesmaFilial.isRecalcularEmbalagens());
                }
            }
        }
    }

    /**
     * Returns the first formation with the precificação's product and branch, or null.
     */
    public FormacaoPreco obterFormacaoPrecoPrecificacao(List<FormacaoPreco> formacoesPreco, Precificacao precificacao){
        for(FormacaoPreco formacaoPreco : formacoesPreco) {
            if(formacaoPreco.getProduto().getId().equals(precificacao.getIdProduto()) && formacaoPreco.getIdFilial().equals(precificacao.getIdFilial())) {
                return formacaoPreco;
            }
        }

        return null;
    }

    /**
     * A new formation filled by BeanUtil.copiarValores; used wherever a computation must not touch
     * the original.
     */
    public FormacaoPreco duplicarFormacaoPreco(FormacaoPreco formacaoPreco) {

        FormacaoPreco formacaoPrecoNovo = new FormacaoPreco();
        copiarValores(formacaoPreco, formacaoPrecoNovo);
        return formacaoPrecoNovo;
    }

    public void copiarValores(FormacaoPreco dePreco, FormacaoPreco paraPreco) {
        BeanUtil.copiarValores(dePreco, paraPreco, true, true, null);
    }

    /**
     * Lazily creates the shared instance on first use and returns it afterwards.
     */
    public static FormacaoPrecoRN getInstance() {
        if(instance == null){
            instance = new FormacaoPrecoRN();
        }
        return instance;
    }

    /**
     * Marks the product's formations as priced and changed: those of the given branch, or every
     * branch when the replication type copies price.
     */
    public void marcarItemComoPrecificadoProdutoFilial(Long idProduto, Long idFilial, List<FormacaoPreco> formacoesPreco, TipoReplicacaoPrecoCusto tipoReplicacao) {
        for(FormacaoPreco formacao : formacoesPreco) {
            if (formacao.getProduto().getId().equals(idProduto)) {
                if (formacao.getIdFilial().equals(idFilial) || TipoReplicacaoPrecoCusto.REPLICAR_PRECO.equals(tipoReplicacao) || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.equals(tipoReplicacao)) {
                    formacao.setPrecificado(true);
                    formacao.setPrecoAlterado(true);
                    formacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    formacao.getProduto().setPrecoAlterado(true);
                }
            }
        }
    }

    /**
     * Marks every formation and its product as changed, with the current server time.
     */
    public void marcarItensComoPrecificado(List<FormacaoPreco> formaoPrecos) {
        for(FormacaoPreco formacaoPreco : formaoPrecos) {
            formacaoPreco.setPrecificado(true);
            formacaoPreco.setPrecoAlterado(true);
            formacaoPreco.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
            formacaoPreco.getProduto().setPrecoAlterado(true);
        }
    }

    /**
     * Resets the replication type of each formation to NENHUM.
     */
    public void mudarTipoDeReplicacaoParaProduto(List<FormacaoPreco> formacoesPreco) {
        for(FormacaoPreco formacaoPreco : formacoesPreco) {
            formacaoPreco.setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.NENHUM);
        }
    }

    /**
     * Returns the first formation of the product in the branch, or null.
     */
    public FormacaoPreco pequisarListaProdutoFilial(Long idProduto, Long idFilial, List<FormacaoPreco> formacoesPreco) {
        for(FormacaoPreco formacaoPreco : formacoesPreco) {
            if (formacaoPreco.getProduto().getId().equals(idProduto) && formacaoPreco.getIdFilial().equals(idFilial)) {
                return formacaoPreco;
            }
        }
        return null;
    }

    /**
     * Returns the packages of the product from the given list; when none match, falls back to the
     * product's sale packages from EmbalagemRN, and to an empty list if that lookup returns null.
     */
    public List<Embalagem> buscarEmbalagens(Long idProduto, List<Embalagem> embalagens) {
        List<Embalagem> embalagensFiltradas = new ArrayList<>();

        if(embalagens != null) {
            for(Embalagem embalagem : embalagens) {
                if(embalagem.getIdProduto().equals(idProduto)) {
                    embalagensFiltradas.add(embalagem);
                }
            }
        }

        if(embalagensFiltradas.isEmpty()) {
            List<Embalagem> embalagensVenda = EmbalagemRN.getInstance().buscarEmbalagensVendaPorIdProduto(idProduto);
            if(embalagensVenda != null) {
                embalagensFiltradas = embalagensVenda;
            }
        }

        return embalagensFiltradas;
    }

    /**
     * Pushes each formation's package price to its packages; formations without a positive package
     * price are skipped.
     */
    public void atualizarPrecoEmbalagens(Sessao sessao, List<FormacaoPreco> formacoesPreco, List<Embalagem> embalagens) {
        for(FormacaoPreco formacao : formacoesPreco) {
            if(formacao.getPrecoEmbalagem().compareTo(BigDecimal.ZERO) > 0) {
                List<Embalagem> embalagemList = buscarEmbalagens(formacao.getProduto().getId(), embalagens);
                for (Embalagem embalagem : embalagemList) {
                    // Percentages are copied only when positive, so a zero keeps the package's own
                    // value.
                    if(formacao.getPercentualMarkupEmbalagem().compareTo(BigDecimal.ZERO) > 0) {
                        embalagem.setPercentualMarkup(formacao.getPercentualMarkupEmbalagem());
                    }

                    if(formacao.getLucroBrutoEmbalagem().compareTo(BigDecimal.ZERO) > 0) {
                        embalagem.setLucroBruto(formacao.getLucroBrutoEmbalagem());
                    }

                    if(formacao.getPercentualDescontoEmbalagem().compareTo(BigDecimal.ZERO) > 0) {
                        embalagem.setPercentualDesconto(formacao.getPercentualDescontoEmbalagem());
                    }
                    // Package price = unit price × conversion factor. Example: 2.50 × 12 = 30.00.
                    embalagem.setPreco(formacao.getPrecoEmbalagem().multiply(embalagem.getFatorConversao()));
                    embalagem.setPrecoUnitario(formacao.getPrecoEmbalagem());

                    // Removing and adding again leaves the updated object in the list once, at its
                    // end, as matched by equals.
                    embalagens.remove(embalagem);
                    embalagens.add(embalagem);
                }

            }
        }
    }

    /**
     * Sets the same scheduled date on every formation.
     */
    public void definirDataProgramacaoPrecoFormacoes(List<FormacaoPreco> listaFormacaoPreco, LocalDate dataProgramacao){
        for(FormacaoPreco formacao : listaFormacaoPreco ) {
            formacao.setDataProgramada(dataProgramacao);
        }
    }


	/**
	 * Returns a new list, most recently changed first; the input list is not reordered.
	 */
	public List<FormacaoPreco> ordenarFormacoesPrecoPorAlteracao(final List<FormacaoPreco> formacoes) {
		final List<FormacaoPreco> formacoesFinal = new ArrayList<>();
		for (final FormacaoPreco formacaoPreco : formacoes) {
			formacoesFinal.add(formacaoPreco);
		}
		// ordena pela data de alteração e inverte, deixando as mais recentes primeiro
		Collections.sort(formacoesFinal, new Comparator<FormacaoPreco>() {
			@Override
			public int compare(final FormacaoPreco o1, final FormacaoPreco o2) {
				final long mls1 = o1.getMillisAlteracaoPreco();
				final long mls2 = o2.getMillisAlteracaoPreco();

				// Sorts ascending by change time.
				return Long.valueOf(mls1).compareTo(mls2);
			}
		});
		// Reversing gives descending order; formations with equal times end up in reverse of their
		// input order, since the sort is stable.
		Collections.reverse(formacoesFinal);
		return formacoesFinal;
	}

	/**
	 * Recomputes sale package prices from a unit price. With aplicaDesconto the package's discount
	 * is applied; otherwise markup mode with a positive package markup prices by markup, and a
	 * positive package profit prices by margin. Packages with none of these keep the unit price.
	 */
	public void recalcularPrecosEmbalagensVenda(final FormacaoPreco formacaoPreco, final List<Embalagem> embalagens, final BigDecimal precoVenda, final int casasDecimais,
			final String modoCalculo, final boolean aplicaDesconto) {
		for (final Embalagem embalagem : embalagens) {
			// Only sale and purchase-and-sale packages are priced.
			if (embalagem.getTipoEmbalagem().equals(TipoEmbalagem.VENDA) || embalagem.getTipoEmbalagem().equals(TipoEmbalagem.COMPRAVENDA)) {
				BigDecimal precoCalculado = precoVenda;

				if (aplicaDesconto) {
					precoCalculado = Util.valorComDesconto(precoVenda, embalagem.getPercentualDesconto(), casasDecimais);
				} else if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo) && embalagem.getPercentualMarkup().compareTo(BigDecimal.ZERO) > 0) {
					// Computed on a copy so the formation's adjusted percentages are not changed.
					final FormacaoPreco fpAux = duplicarFormacaoPreco(formacaoPreco);
					fpAux.setPercentualLucroAjustado(embalagem.getLucroBruto());
					fpAux.setPercentualMarkupAjustado(embalagem.getPercentualMarkup());
					calcularPrecoAjustadoPeloPercentual(fpAux, ModoCalculoPreco.MARKUP.getId().toString());
					precoCalculado = fpAux.getPrecoVendaAjustado();
				} else if (embalagem.getLucroBruto().compareTo(BigDecimal.ZERO) > 0) {
					final FormacaoPreco fpAux = duplicarFormacaoPreco(formacaoPreco);
					fpAux.setPercentualLucroAjustado(embalagem.getLucroBruto());
					fpAux.setPercentualMarkupAjustado(embalagem.getPercentualMarkup());
					calcularPrecoAjustadoPeloPercentual(fpAux, ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString());
					precoCalculado = fpAux.getPrecoVendaAjustado();
				}
				// The package price is rounded to casasDecimais; the unit price is stored
				// unrounded.
				embalagem.setPreco(precoCalculado.multiply(embalagem.getFatorConversao()).setScale(casasDecimais, RoundingMode.HALF_EVEN));
				embalagem.setPrecoUnitario(precoCalculado);
			}
		}
	}

	/**
	 * Builds a formation from an invoice item: unit values are divided by quantity and package
	 * factor, entry taxes are taken from the item, sale-side percentages override the product's
	 * when present, and cost, acquisition cost and price are recomputed.
	 */
	public FormacaoPreco popularFormacaoPrecoPorNotaFiscalItem(final Filial filial, final NotaFiscalItem item, final boolean recuperarSomenteTipoCST1070, final CacheLocal cacheLocal)
			throws UnicoMensagemUsuarioException {

		final Produto produto = cacheLocal.getProduto(item.getIdProduto());
		final NaturezaOperacao natureza = cacheLocal.getNaturezaOperacao(item.getIdCfop());

		FormacaoPreco formacaoPreco = getFormacaoPrecoPorFilialProduto(filial, produto.getId());
		final int casasDecimais = formacaoPreco.getCasasDecimaisCusto();

		// Price per base unit. Example: 24.00 for a package factor of 12 gives 2.00.
		final BigDecimal precoUltimaCompra = item.getPrecoUnitario().divide(item.getEmbalagem(), casasDecimais, RoundingMode.HALF_EVEN);
		formacaoPreco.setPrecoUltimaCompra(precoUltimaCompra);

		// Discounts per base unit; divide with only a rounding mode keeps the dividend's scale.
		// Example: 12.00 over 10 packages of 12 gives 0.10.
		final BigDecimal desconto = item.getDesconto().add(item.getDescontoSubtotal()).add(item.getValorIcmsIncentivado()).divide(item.getQuantidade().multiply(item.getEmbalagem()), RoundingMode.HALF_EVEN);
		formacaoPreco.setDesconto(desconto);

		// 209 e 177 são identificadores de propriedades da filial
		boolean buscarDados = true;
		// Items with CST 1070 skip ICMS when asked and property 209 is on.
		if (recuperarSomenteTipoCST1070 && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 209) && NotaFiscalItemCommonRN.getInstance().isCST1070(item, filial)) {
			buscarDados = false;
		}
		// Branches outside Simples Nacional without property 177 get no ICMS on entry.
		if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && !PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 177)) {
			buscarDados = false;
		}

		// Freight, other expenses and insurance per base unit; a zero or negative total is kept as
		// it is, undivided.
		BigDecimal freteOutrasDespesas = item.getFrete().add(item.getOutrasDespesas()).add(item.getSeguro());
		if (freteOutrasDespesas.compareTo(BigDecimal.ZERO) > 0) {
			freteOutrasDespesas = freteOutrasDespesas.divide(item.getQuantidade().multiply(item.getEmbalagem()), casasDecimais, RoundingMode.HALF_EVEN);
		}
		formacaoPreco.setValorFreteOutrasDespesas(freteOutrasDespesas);

		// The ICMS rate includes the internal poverty-fund rate; the deferred share is rounded to
		// 2 decimals and subtracted.
		if (buscarDados) {
			formacaoPreco.setPercentualIcmsEntrada(item.getPercentualIcms().add(item.getPercIcmsFundoPobrezaInterno()));
			formacaoPreco.setPercentualReducaoIcmsEntrada(item.getPercentualReducaoIcms());
			formacaoPreco.setPercentualDiferidoIcmsEntrada(item.getPercentualIcmsDiferido());

			BigDecimal baseImposto = getBaseImpostosEntrada(formacaoPreco);
			baseImposto = Util.valorComDesconto(baseImposto, formacaoPreco.getPercentualReducaoIcmsEntrada(), formacaoPreco.getCasasDecimaisCusto());
			BigDecimal icms = calcularValor(formacaoPreco.getPercentualIcmsEntrada(), baseImposto, formacaoPreco.getCasasDecimaisCusto());

			BigDecimal icmsDiferido = calcularValor(formacaoPreco.getPercentualDiferidoIcmsEntrada(), icms, 2);
			icms = icms.subtract(icmsDiferido);
			formacaoPreco.setValorIcmsEntrada(icms);
		}

		// The commission from ComissaoRN overrides the product's only when nonzero.
		final Comissao comissao = ComissaoRN.getInstance().getComissao(filial, null, produto, null, Long.valueOf(0), item);
		if (!Util.bigDecimalNullOrZero(comissao.getTaxaComissaoFaturamento(true))) {
			formacaoPreco.setPercentualComissao(comissao.getTaxaComissaoFaturamento(true));
		}

		// Without a nature of operation no ICMS ST credit is assumed, so ST joins the cost.
		final boolean isGerarCreditoIcmsSt = natureza != null ? natureza.isGerarCreditoIcmsST() : false;
		// ST and FCP ST per base unit; their percentages are taken against price minus discount
		// plus freight.
		if (!isGerarCreditoIcmsSt) {
			final BigDecimal icmsSt = item.getIcmsSubstituicao().divide(item.getQuantidade().multiply(item.getEmbalagem()), casasDecimais, RoundingMode.HALF_EVEN);
			formacaoPreco.setValorIcmsStEntrada(icmsSt);
			formacaoPreco.setPercentualIcmsStEntrada(Util.percentual(icmsSt, precoUltimaCompra.subtract(desconto).add(freteOutrasDespesas)));

			final BigDecimal fcpSt = item.getIcmsFundoPobrezaST().divide(item.getQuantidade().multiply(item.getEmbalagem()), casasDecimais, RoundingMode.HALF_EVEN);
			formacaoPreco.setValorFcpStEntrada(fcpSt);
			formacaoPreco.setPercentualFcpStEntrada(Util.percentual(fcpSt, precoUltimaCompra.subtract(desconto).add(freteOutrasDespesas)));
		}

		// PIS/COFINS per base unit. Example: a base of 120.00 for 10 units with rates 1.65 and
		// 7.60 gives a total of 11.10, a value of 1.11 and a base of 12.00 per unit.
		if (habilitaPisCofins(filial)) {
			final BigDecimal aliquota = item.getAliquotaCofins().add(item.getAliquotaPis());
			final BigDecimal tot = item.getBasePis().multiply(aliquota.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
			final BigDecimal valor = tot.divide(item.getQuantidade().multiply(item.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
			final BigDecimal base = item.getBasePis().divide(item.getQuantidade().multiply(item.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
			final BigDecimal percentual = Util.percentual(valor, base);
			formacaoPreco.setValorPisCofinsEntrada(valor.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			formacaoPreco.setBasePisCofinsEntrada(base.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			formacaoPreco.setPercentualPisCofinsEntrada(percentual);
		}

		BigDecimal valorIcmsDiferencial = BigDecimal.ZERO;
		BigDecimal aliquotaIcmsDiferencial = BigDecimal.ZERO;

		// The item's differential value is preferred; otherwise the compose-price rate is applied
		// to the last price at 2 decimals.
		if (!Util.bigDecimalNullOrZero(item.getValorIcmsDiferencialEntrada())) {
			valorIcmsDiferencial = item.getValorIcmsDiferencialEntrada().divide(item.getQuantidade().multiply(item.getEmbalagem()), casasDecimais, RoundingMode.HALF_EVEN);
			aliquotaIcmsDiferencial = item.getAliquotaIcmsDiferencialEntrada();
		} else if (!Util.bigDecimalNullOrZero(item.getIcmsDiferencialComporPreco())) {
			aliquotaIcmsDiferencial = item.getPercIcmsDiferencialComporPreco();
			valorIcmsDiferencial = Util.valorDesconto(precoUltimaCompra, aliquotaIcmsDiferencial, 2);
		}

		formacaoPreco.setValorIcmsDiferencialEntrada(valorIcmsDiferencial);
		formacaoPreco.setAliquotaIcmsDiferencialEntrada(aliquotaIcmsDiferencial);

		// IPI joins the cost only when the operation generates no IPI credit.
		final boolean isGerarCreditoIPI = natureza != null ? natureza.isGerarCreditoIPI() : false;
		if (!isGerarCreditoIPI) {
			final ModoCalculoIPI modoCalculoIPI = item.getModoCalculoIPI() == null ? ModoCalculoIPI.ALIQUOTA : item.getModoCalculoIPI();
			formacaoPreco.setModoCalculoIPIEntrada(modoCalculoIPI);
			if (modoCalculoIPI.equals(ModoCalculoIPI.ALIQUOTA)) {
				BigDecimal valorBase = item.getBaseIpi();
				// The base is divided only by a nonzero quantity and a nonzero factor.
				if (!Util.bigDecimalNullOrZero(item.getBaseIpi())) {
					if (!Util.bigDecimalNullOrZero(item.getQuantidade())) {
						valorBase = valorBase.divide(item.getQuantidade(), casasDecimais, RoundingMode.HALF_EVEN);
					}
					if (!Util.bigDecimalNullOrZero(item.getEmbalagem())) {
						valorBase = valorBase.divide(item.getEmbalagem(), casasDecimais, RoundingMode.HALF_EVEN);
					}
				}
				formacaoPreco.setValorBaseIpi(valorBase);
				formacaoPreco.setPercentualIpi(item.getPercentualIpi());
				formacaoPreco.setValorIpi(Util.valorDesconto(valorBase, item.getPercentualIpi(), casasDecimais));
			} else if (modoCalculoIPI.equals(ModoCalculoIPI.UNIDADE)) {
				// In UNIDADE mode the rate is zero and the item's IPI field divided by the factor
				// is used as the per-unit value.
				formacaoPreco.setPercentualIpi(BigDecimal.ZERO);
				if (!Util.bigDecimalNullOrZero(item.getPercentualIpi())) {
					formacaoPreco.setValorIpi(item.getPercentualIpi().divide(item.getEmbalagem(), casasDecimais, RoundingMode.HALF_EVEN));
				}
			}
		}

		formacaoPreco.setValorVendor(NotaFiscalItemRN.getInstance().getVendorUnitarioConhecimento(item, produto));
		formacaoPreco.setValorLancamentoSpedCusto(NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSped(item, produto));
		formacaoPreco.setValorLancamentoSpedCustoDebito(NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSpedDebito(item, produto));

		// Sale-side percentages from the item only override the product's when positive.
		if (item.getValorICMSSaida().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualIcmsSaida(item.getValorICMSSaida());
		}
		if (item.getCustoOperacional().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualCustoIndireto(item.getCustoOperacional());
		}
		if (item.getOutrosImpostosPreco().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualOutrosImpostosPreco(item.getOutrosImpostosPreco());
		}
		// Other cost taxes and values follow properties 411 and 412, whatever their values.
		if (isPermiteOutrosImpostosCusto(filial)) {
			formacaoPreco.setPercentualOutrosImpostosCusto(item.getOutrosImpostosCusto());
			formacaoPreco.setValorOutrosImpostosCusto(item.getValorOutrosImpostosCusto());
		}
		if (isPermiteOutrosValoresCusto(filial)) {
			formacaoPreco.setValorOutrosValoresCusto(item.getOutrosValoresCusto());
			formacaoPreco.setPercentualOutrosValoresCusto(item.getPercentualOutrosValoresCusto());
		}
		if (item.getComissaoPreco().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualComissao(item.getComissaoPreco());
		}
		if (item.getAliquotaPisCofinsSaidaPreco().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualPisCofinsSaida(item.getAliquotaPisCofinsSaidaPreco());
		}
		if (item.getPercentualIPISaida().compareTo(BigDecimal.ZERO) > 0) {
			formacaoPreco.setPercentualDespesasVariaveisVenda(item.getPercentualIPISaida());
		}

		// Profit, markup and the adjusted price are copied from the item unconditionally.
		formacaoPreco.setPercentualLucroCalculado(item.getLucroBruto());
		formacaoPreco.setPercentualLucroAjustado(item.getPercentualLucroAjustado());
		formacaoPreco.setPercentualMarkupCalculado(item.getPercentualMarkupCalculado());
		formacaoPreco.setPercentualMarkupAjustado(item.getPercentualMarkupAjustado());
		formacaoPreco.setPrecoVendaAjustado(item.getPrecoVendaAjustado());

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			formacaoPreco.setPautasPreco(getListaPautaFormacaoPrecoItemNota(item.getPautasComposicaoPreco()));
		} else {
			formacaoPreco.setPrecoVendaAjustadoPauta1(item.getPrecoVendaAjustadoPauta1());
			formacaoPreco.setPrecoVendaAjustadoPauta2(item.getPrecoVendaAjustadoPauta2());
			formacaoPreco.setPrecoVendaAjustadoPauta3(item.getPrecoVendaAjustadoPauta3());
			formacaoPreco.setPrecoVendaAjustadoPauta4(item.getPrecoVendaAjustadoPauta4());

			// Price-list quantities only override when nonzero.
			if (!Util.bigDecimalNullOrZero(item.getQuantidadePauta1())) {
				formacaoPreco.setQuantidadePauta1(item.getQuantidadePauta1());
			}
			if (!Util.bigDecimalNullOrZero(item.getQuantidadePauta2())) {
				formacaoPreco.setQuantidadePauta2(item.getQuantidadePauta2());
			}
			if (!Util.bigDecimalNullOrZero(item.getQuantidadePauta3())) {
				formacaoPreco.setQuantidadePauta3(item.getQuantidadePauta3());
			}
			if (!Util.bigDecimalNullOrZero(item.getQuantidadePauta4())) {
				formacaoPreco.setQuantidadePauta4(item.getQuantidadePauta4());
			}
		}

		formacaoPreco.setIdMotivoRebaixa(item.getIdMotivoRebaixa());
		formacaoPreco.setRebaixa(item.getRebaixa());
		formacaoPreco.setPercentualPrecoMinimoVenda(item.getPercentualPrecoMinimoVenda());
		formacaoPreco.setDataProgramada(item.getDataProgramacaoPreco());

		BigDecimal custoFrete = NotaFiscalItemRN.getInstance().getFreteUnitarioConhecimento(item, produto);
		formacaoPreco.setValorFreteConhecimento(custoFrete);
		// Cost, acquisition cost and price are recomputed from the values set above.
		getInstance().calcularCustoCompra(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());
		getInstance().calcularCustoAquisicao(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());
		getInstance().calcularPreco(formacaoPreco);
		return formacaoPreco;
	}


	/**
	 * Stores a price list's adjusted percentage: in list mode on the entry with that id, where
	 * null or zero ids and unknown ids change nothing and the list must be non-null; otherwise on
	 * the numbered property whose index is the id.
	 */
	public void setPercentualAjustadoPorPauta(FormacaoPreco formacaoPreco, Long idPauta, BigDecimal percentual) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			if (!Util.longNullOuZero(idPauta)) {
				Optional<FormacaoPrecoPautaPreco> pautaPreco = formacaoPreco.getPautasPreco().stream()
						.filter(x -> x.getIdPauta().equals(idPauta)).findFirst();
				if (pautaPreco.isPresent()) {
					pautaPreco.get().setPercentualAjustado(percentual);
				}
			}
		} else {
			BeanUtil.set(formacaoPreco, new StringBuilder().insert(0, PdfParaLeitura.IiIIiiiiiiIiiI("")).append(idPauta).toString(),
							percentual);
		}
	}

	/**
	 * Adjusted percentage of a list by id; zero for a null or zero id, an empty list, or no match.
	 */
	public BigDecimal getPercentualAjustadoPorPauta(FormacaoPreco formacaoPreco, Long idPauta) {
		BigDecimal porcentagem = BigDecimal.ZERO;
		if (!Util.longNullOuZero(idPauta) && !Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
			Optional<FormacaoPrecoPautaPreco> pautaPreco = formacaoPreco.getPautasPreco().stream()
					.filter(x -> x.getIdPauta().equals(idPauta)).findFirst();
			porcentagem = pautaPreco.isPresent() ? pautaPreco.get().getPercentualAjustado() : BigDecimal.ZERO;
		}
		return porcentagem;
	}

	/**
	 * True when the current list prices differ from the stored ones for the product and branch:
	 * different sizes, an id without a stored match, or any differing price. Both empty means
	 * unchanged; only one empty means changed.
	 */
	public boolean isPrecoAlteradoPorPauta(Produto produto, Long idFilial,
			List<FormacaoPrecoPautaPreco> pautasPrecoAtuais) {
		boolean result = false;
		List<ProdutoPautaPreco> pautasPreco = ProdutoPautaPrecoRN.getInstance()
				.buscarListaPorIdProdutoFilial(produto.getId(), idFilial);
		if (!Util.listNullOrEmpty(pautasPrecoAtuais) && !Util.listNullOrEmpty(pautasPreco)) {
			if (pautasPrecoAtuais.size() != pautasPreco.size()) {
				result = true;
			} else {
				for (FormacaoPrecoPautaPreco formacaoPrecoPauta : pautasPrecoAtuais) {
					Optional<ProdutoPautaPreco> pautaProduto = pautasPreco.stream()
							.filter(x -> x.getIdPauta().equals(formacaoPrecoPauta.getIdPauta())).findFirst();
					// compareTo ignores scale, so 10.0 and 10.00 count as the same price.
					result = pautaProduto.isPresent() ? pautaProduto.get().getPreco()
							.compareTo(formacaoPrecoPauta.getPreco()) != 0 : true;
					if (result) {
						break;
					}
				}
			}
		} else {
			if (Util.listNullOrEmpty(pautasPrecoAtuais) && Util.listNullOrEmpty(pautasPreco)) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Same comparison between two in-memory lists.
	 */
	public boolean isPrecoAlteradoPorPauta(List<FormacaoPrecoPautaPreco> pautasPrecoAtuais,
			List<FormacaoPrecoPautaPreco> pautasPrecoNovas) {
		boolean result = false;
		if (!Util.listNullOrEmpty(pautasPrecoNovas) && !Util.listNullOrEmpty(pautasPrecoAtuais)) {
			if (pautasPrecoNovas.size() != pautasPrecoAtuais.size()) {
				result = true;
			} else {
				for (FormacaoPrecoPautaPreco formacaoPrecoPauta : pautasPrecoNovas) {
					Optional<FormacaoPrecoPautaPreco> pautaProduto = pautasPrecoAtuais.stream()
							.filter(x -> x.getIdPauta().equals(formacaoPrecoPauta.getIdPauta())).findFirst();
					result = pautaProduto.isPresent() ? pautaProduto.get().getPreco()
							.compareTo(formacaoPrecoPauta.getPreco()) != 0 : true;
					if (result) {
						break;
					}
				}
			}
		} else {
			if (Util.listNullOrEmpty(pautasPrecoNovas) && Util.listNullOrEmpty(pautasPrecoAtuais)) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Price of a list by id; zero when not found.
	 */
	public BigDecimal getPrecoAjustadoPorPauta(FormacaoPreco formacaoPreco, Long idPauta) {
		BigDecimal precoAjustado = BigDecimal.ZERO;
		if (!Util.longNullOuZero(idPauta) && !Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
			Optional<FormacaoPrecoPautaPreco> pautaPreco = formacaoPreco.getPautasPreco().stream()
					.filter(x -> x.getIdPauta().equals(idPauta)).findFirst();
			precoAjustado = pautaPreco.isPresent() ? pautaPreco.get().getPreco() : BigDecimal.ZERO;
		}
		return precoAjustado;
	}

	/**
	 * Converts an invoice item's price-list composition into formation entries; null or empty
	 * input gives an empty list.
	 */
	public List<FormacaoPrecoPautaPreco> getListaPautaFormacaoPrecoItemNota(List<NotaFiscalItemComposicaoPreco> lista) {
		List<FormacaoPrecoPautaPreco> result = new ArrayList<FormacaoPrecoPautaPreco>();
		if (!Util.listNullOrEmpty(lista)) {
			for (NotaFiscalItemComposicaoPreco composicao : lista) {
				FormacaoPrecoPautaPreco formacao = new FormacaoPrecoPautaPreco();
				formacao.setIdPauta(composicao.getIdPauta());
				formacao.setNomePauta(composicao.getNomePauta());
				formacao.setQuantidade(composicao.getQuantidade());
				formacao.setPreco(composicao.getPrecoVendaAjustado());
				result.add(formacao);
			}
		}
		return result;
	}

	/**
	 * Converts the entries stored under the given key; the loaders in this class pass a branch id
	 * as the key.
	 */
	public List<FormacaoPrecoPautaPreco> getListaPautaFormacaoPrecoProduto(Long idProduto,
			Map<Long, List<ProdutoPautaPreco>> pautasPrecoPorProduto) {
		List<FormacaoPrecoPautaPreco> result = new ArrayList<FormacaoPrecoPautaPreco>();
		if (!Util.mapNullOrEmpty(pautasPrecoPorProduto) && !Util.listNullOrEmpty(pautasPrecoPorProduto.get(idProduto))) {
			for (ProdutoPautaPreco pautaPreco : pautasPrecoPorProduto.get(idProduto)) {
				FormacaoPrecoPautaPreco formacao = new FormacaoPrecoPautaPreco();
				formacao.setIdPauta(pautaPreco.getIdPauta());
				formacao.setNomePauta(pautaPreco.getNomePauta());
				formacao.setQuantidade(pautaPreco.getQuantidade());
				formacao.setPreco(pautaPreco.getPreco());
				result.add(formacao);
			}
		}
		return result;
	}

	/**
	 * Variable percentages for one list: ICMS out after reduction, indirect cost, other taxes,
	 * commission, the list's adjusted percentage, PIS/COFINS and IPI out.
	 */
	public BigDecimal getSomaPercentuaisPrecoParaLucroAjustadoPeloPercentualPauta(FormacaoPreco formacaoPreco,
			Long idPautaPreco) {
		BigDecimal percentualPauta = BigDecimal.ZERO;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
			if (!Util.listNullOrEmpty(formacaoPreco.getPautasPreco())) {
				Optional<FormacaoPrecoPautaPreco> pautaPreco = formacaoPreco.getPautasPreco().stream()
						.filter(x -> x.getIdPauta().equals(idPautaPreco)).findFirst();
				percentualPauta = pautaPreco.isPresent() ? pautaPreco.get().getPercentualAjustado() : BigDecimal.ZERO;
			}
		} else {
			// Without the feature, the percentage comes from the numbered property named by a
			// fixed prefix and the id.
			percentualPauta = (BigDecimal) BeanUtil.get(formacaoPreco,
					new StringBuilder().insert(0, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(idPautaPreco).toString(),
					new Object[0]);
		}
		BigDecimal result = formacaoPreco.getCalculaReducaoIcmsSaida()
				.add(formacaoPreco.getPercentualCustoIndireto())
				.add(formacaoPreco.getPercentualOutrosImpostosPreco())
				.add(formacaoPreco.getPercentualComissao())
				.add(percentualPauta)
				.add(formacaoPreco.getCalculaReducaoPisCofisIcms(isConsideraAbatimentoIcmsPisCofins(formacaoPreco)))
				.add(formacaoPreco.getPercentualDespesasVariaveisVenda());
		return result;
	}

	/**
	 * Base cost for pricing: the purchase cost by default; when UnicoSistema.isWeb() is true and
	 * property 1072 is CUSTO_AQUISICAO, the acquisition cost.
	 */
	public BigDecimal getCustoBaseCalculoPreco(FormacaoPreco preco) {
		BigDecimal custo = preco.getCustoCompra();
		if (UnicoSistema.isWeb()) {
			// 1072: propriedade com o tipo de custo base do cálculo de preço
			TipoCustoBaseCalculoPreco tipo = (TipoCustoBaseCalculoPreco) PropriedadeRN.getInstance()
					.getPropriedadeEnum(preco.getIdFilial(), 1072);
			custo = TipoCustoBaseCalculoPreco.CUSTO_AQUISICAO.equals(tipo) ? preco.getCustoAquisicao() : custo;
		}
		return custo;
	}

	/**
	 * Gates whether additional costs are loaded, copied and counted in the costs.
	 */
	public boolean isCustosAdicionais() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CUSTOS_ADICIONAIS);
	}

	/**
	 * Unit cost from the technical sheet, used for manufactured goods without a purchase cost.
	 */
	private BigDecimal buscaCustoFichaTecnica(Filial filial, Produto produto) {
		return FichaTecnicaProdutoCommonRN.getInstance().calculaCustoUnitarioFicha(filial, produto);
	}


	/**
	 * Computes the unit cost of the products of a production record from the cost of consumed
	 * inputs, applies it to their formations and updates the record's stock movements. Rows are
	 * grouped by a product column and then by an item column.
	 */
	public void gravarCustoRegistroProducao(Sessao sessao, RegistroProducao registro, int acao) throws UnicoMensagemUsuarioException {
		Set<Long> ids = new HashSet<>();
		// Movement rows grouped by the produced product's id.
		Map<Long, List<MapResultSet>> movimentos = MovimentoEstoqueRN.getInstance().buscarMovimentacaoPorRegistroProducao(registro.getId(), null, null).stream().collect(Collectors.groupingBy((m) -> (Long) m.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))));
		Set<Entry<Long, List<MapResultSet>>> entries = movimentos.entrySet();
		for (Entry<Long, List<MapResultSet>> entry : entries) {

			List<MapResultSet> lista = entry.getValue();
			Long produto = entry.getKey();
			BigDecimal qtdeTotal = BigDecimal.ZERO;
			BigDecimal custoInsumos = BigDecimal.ZERO;
			Map<Long, BigDecimal> mapaCustos = new HashMap<>();
			Map<Long, BigDecimal> mapaQuantidades = new HashMap<>();
			HashMap<Long, BigDecimal> mapaValoresCusto = new HashMap<>();
			Map<Long, BigDecimal> mapMaoObra = new HashMap<>();
			Map<Long, BigDecimal> mapaQtdeSubitensProduzidos = new HashMap<>();
			// The record's branch, loaded once per group.
			Filial fill = FilialRN.getInstance().buscarPorId(registro.getIdFilial());
			// 3 & 4 evaluates to 0, so the scale comes from the first row of the group.
			int scale = (Integer) ((MapResultSet) lista.get(3 & 4)).get(PdfParaLeitura.IiIIiiiiiiIiiI(""));
			
			Map<Long, List<MapResultSet>> itens = lista.stream().collect(Collectors.groupingBy((i) -> (Long) i.get(PdfParaLeitura.IiIIiiiiiiIiiI(""))));

			for (Entry<Long, List<MapResultSet>> item : itens.entrySet()) {

				Long idItem = item.getKey();
				List<MapResultSet> itemInfo = item.getValue();
				// Net production quantity of the item: for rows whose flag column is null or zero,
				// the difference of two quantity columns, summed.
				BigDecimal qtdeProducao = itemInfo.stream().filter((pr) -> Util.intNullOuZero((Integer) pr.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))))
						.map((im) -> ((BigDecimal) im.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))).subtract((BigDecimal) im.get(PdfParaLeitura.IiIIiiiiiiIiiI(""))))
						.reduce(BigDecimal.ZERO, BigDecimal::add);

				BigDecimal somaMaoObra = itemInfo.stream().filter((pr) -> Util.intNullOuZero((Integer) pr.get(PdfParaLeitura.IiIIiiiiiiIiiI(""))))
						.map((im) -> im.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))).reduce(BigDecimal.ZERO, BigDecimal::add);

				// Only nonzero labour sums go into the map handed to the sub-item costing.
				if (!Util.bigDecimalNullOrZero(somaMaoObra)) {
					mapMaoObra.put(idItem, somaMaoObra);
				}

				// 2 ^ 3 is bitwise XOR and evaluates to 1, so this runs when acao is 1.
				if (acao == (2 ^ 3)) {
					itemInfo.stream()
							.filter((impl) -> impl.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) > 0
									&& !Util.bigDecimalNullOrZero(impl.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI(""))))
							.findFirst().ifPresent((obi) -> mapaValoresCusto.put(idItem, obi.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI(""))));
				}

				mapaQuantidades.put(idItem, qtdeProducao);

				BigDecimal m = itemInfo.stream().filter((impl) -> Util.intNullOuZero((Integer) impl.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))).map((w) -> w.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI("")))
						.reduce(BigDecimal.ZERO, BigDecimal::add);
				mapaQtdeSubitensProduzidos.put(idItem, m);

				// Keeps the positive quantity of the last item visited as the produced total.
				if (qtdeProducao.compareTo(BigDecimal.ZERO) > 0) {
					qtdeTotal = qtdeProducao;
				}

			}
			// Costs of sub-items produced within the record; the next call returns the quantities
			// of their inputs already moved.
			Map<Long, BigDecimal> mapaCustosProduzidos = RegistroProducaoInsumoRN.getInstance().calcularCustoSubItensProduzidos(fill, registro.getId(), produto, movimentos.keySet(), mapMaoObra, mapaValoresCusto);
			Map<Long, BigDecimal> mapaQtdeInsumoProduzidoMovimentado	= RegistroProducaoInsumoRN.getInstance().buscarQuantidadeInsumosDeSubItensProduzidos(registro.getId(), produto, mapaCustosProduzidos.keySet());

			// Consumed inputs carry negative quantities. Produced sub-items are charged by the
			// quantity still in stock, while other items with a non-negative quantity are outputs
			// and are skipped.
			for (Entry<Long, BigDecimal> e : mapaQuantidades.entrySet()) {
				Long k = e.getKey();
				BigDecimal qtdeDisponivel = e.getValue();
				BigDecimal valorOutroProduto = mapaCustosProduzidos.get(k);
				BigDecimal qtdeBaixa = mapaQtdeInsumoProduzidoMovimentado.getOrDefault(k, BigDecimal.ZERO);
				if (valorOutroProduto != null) {
					BigDecimal qtdeInsumoEstoque = mapaQtdeSubitensProduzidos.getOrDefault(k, BigDecimal.ZERO);
					BigDecimal qtdeSaida = qtdeInsumoEstoque.subtract(qtdeBaixa);

					if (qtdeSaida.compareTo(BigDecimal.ZERO) > 0) {
						// Example: 10 in stock, 4 already moved and a unit cost of 2.50 add 6 ×
						// 2.50 = 15.00.
						custoInsumos = custoInsumos.add(qtdeSaida.multiply(valorOutroProduto));
					}
					continue;
				} else if (qtdeDisponivel.compareTo(BigDecimal.ZERO) >= 0) {
					continue;
				}

				BigDecimal cst = null;
				// The cost on the record's date is used when the record is not from today;
				// otherwise the current production cost.
				if (DataHoraFactory.getData().compareTo(registro.getDataHora().toLocalDate()) != 0) {
					cst = CustoRN.getInstance().getValorCustoProducaoNaData(k, fill, registro.getDataHora().toLocalDate(), null);
					mapaCustos.put(k, cst);
				} else {
					cst = CustoRN.getInstance().getValorCustoProducao(fill, k);
					mapaCustos.put(k, cst);
				}
				// Example: a quantity of −5 with 1 already moved and a cost of 3.00 adds 4 × 3.00
				// = 12.00.
				BigDecimal ajuste = qtdeDisponivel.abs().subtract(qtdeBaixa);
				if (ajuste.compareTo(BigDecimal.ZERO) > 0) {
					custoInsumos = custoInsumos.add(ajuste.multiply(cst));
				}
			}

			// No production quantity means no unit cost and no update of the produced product.
			boolean ok = !Util.bigDecimalNullOrZero(qtdeTotal);
			BigDecimal valorProduzido = null;
			if (ok) {
				// custo unitario do produto produzido
				valorProduzido = custoInsumos.setScale(scale, RoundingMode.HALF_EVEN).divide(qtdeTotal, 0x6e & 0x1b, RoundingMode.HALF_EVEN).setScale(scale, RoundingMode.HALF_EVEN);
				mapaCustos.put(produto, valorProduzido);
			}
			for (Entry<Long, BigDecimal> entrada : mapaCustosProduzidos.entrySet()) {

				mapaCustos.put(entrada.getKey(), entrada.getValue());

				// The Set makes each sub-item's formation update happen once across all groups.
				if (ids.add(entrada.getKey())) {
					// 2 & 5 evaluates to 0, so the fixed text is inserted at the start, before the
					// record code.
					aplicaFormacaoPrecoProducao(sessao, ProdutoRN.getInstance().buscarPorId(entrada.getKey()), entrada.getValue(), registro.getCodigo(), OrigemCusto.REGISTRO_PRODUCAO, new StringBuilder().insert(2 & 5, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(registro.getCodigo()).toString(), null,
							null, null);
				}
			}

			// atualiza custo e valor dos movimentos de estoque do registro
			for (Entry<Long, List<MapResultSet>> itemMov : itens.entrySet()) {

				// Each stock movement row of the item receives the unit cost and the total value.
				Long item = itemMov.getKey();
				List<MapResultSet> marcaEsgtoque = itemMov.getValue();
				for (MapResultSet mapInformado : marcaEsgtoque) {

					Long ie = (Long) mapInformado.get("");
					// The quantity is the sum of two columns of the row.
					BigDecimal quantidade = ((BigDecimal) mapInformado.get(PdfParaLeitura.IiIIiiiiiiIiiI(""))).add((BigDecimal) mapInformado.get(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
					BigDecimal custoTotal = mapaCustos.get(item);
					// Items without a computed cost keep their movement values.
					if (custoTotal == null) {
						continue;
					}
					// 5 >> 1 evaluates to 2 decimals.
					BigDecimal valorTotal = quantidade.multiply(custoTotal).setScale(5 >> 1, RoundingMode.HALF_EVEN);
					UUpdate uu = new UUpdate(PdfParaLeitura.IiIIiiiiiiIiiI(""), MovimentoEstoque.class, ie, new ColunaUPD[] { new ColunaUPD(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), custoTotal), new ColunaUPD(PdfParaLeitura.IiIIiiiiiiIiiI(""), valorTotal) });
					// One update statement per movement row, closed right after it runs.
					Sql sql = new Sql(uu);
					sql.executaUpdate();
					sql.close();
				}
			}
			// The produced product's formation is updated after its movements.
			if (ok) {
				aplicaFormacaoPrecoProducao(sessao, ProdutoRN.getInstance().buscarPorId(produto), valorProduzido, registro.getCodigo(), OrigemCusto.REGISTRO_PRODUCAO, new StringBuilder().insert(3 >> 2, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(registro.getCodigo()).toString(), null, null, null);
			}
		}

	}

	/**
	 * Applies a production or disassembly cost to the product's formation in the session branch,
	 * or the cost of an invoice item when fiscalId is set, then recomputes, validates and saves
	 * it.
	 */
	public void aplicaFormacaoPrecoProducao(Sessao sessao, Produto produto, BigDecimal valorFinal, String codigoRegistroProducao, OrigemCusto origemCusto, String alteradoPor, Long fiscalId, LocalDate dataCompra,
			String codigoDesmontagem) throws UnicoMensagemUsuarioException {
		FormacaoPreco formacaoPreco = null;
		boolean semNotaFiscal = Util.longNullOuZero(fiscalId);
		if (semNotaFiscal) {
			formacaoPreco = getInstance().getFormacaoPrecoPorFilialProduto(sessao, produto.getId());

			// Production and disassembly costs clear every purchase-related addition and tax, so
			// the cost comes from the value given alone.
			if (origemCusto == OrigemCusto.REGISTRO_PRODUCAO || origemCusto == OrigemCusto.DESMONTAGEM) {
				formacaoPreco.setRebaixa(BigDecimal.ZERO);
				formacaoPreco.setDesconto(BigDecimal.ZERO);
				formacaoPreco.setValorFreteConhecimento(BigDecimal.ZERO);
				formacaoPreco.setValorFreteOutrasDespesas(BigDecimal.ZERO);
				formacaoPreco.setPercentualFreteOutrasDespesas(BigDecimal.ZERO);
				formacaoPreco.setPercentualIcmsStEntrada(BigDecimal.ZERO);
				formacaoPreco.setValorIcmsStEntrada(BigDecimal.ZERO);
				formacaoPreco.setPercentualFcpEntrada(BigDecimal.ZERO);
				formacaoPreco.setValorFcpStEntrada(BigDecimal.ZERO);
				formacaoPreco.setPercentualFcpStEntrada(BigDecimal.ZERO);
				formacaoPreco.setValorIpi(BigDecimal.ZERO);
				formacaoPreco.setPercentualIpi(BigDecimal.ZERO);
				formacaoPreco.setValorBaseIpi(BigDecimal.ZERO);
				formacaoPreco.setValorCustoAdicional(BigDecimal.ZERO);
				formacaoPreco.setValorIcmsDiferencialEntrada(BigDecimal.ZERO);
				formacaoPreco.setAliquotaIcmsDiferencialEntrada(BigDecimal.ZERO);

				formacaoPreco.setValorLancamentoSpedCustoDebito(BigDecimal.ZERO);
				formacaoPreco.setCofinsConhecimento(BigDecimal.ZERO);
				formacaoPreco.setPisConhecimento(BigDecimal.ZERO);
				formacaoPreco.setIcmsConhecimento(BigDecimal.ZERO);
				formacaoPreco.setBasePisCofinsEntrada(BigDecimal.ZERO);
				formacaoPreco.setPercentualPisCofinsEntrada(BigDecimal.ZERO);
				formacaoPreco.setValorLancamentoSpedCusto(BigDecimal.ZERO);
				formacaoPreco.setPercentualIcmsEntrada(BigDecimal.ZERO);

			}
			// The value becomes the last purchase price that the recalculation below starts from.
			formacaoPreco.setPrecoUltimaCompra(valorFinal);
		} else {
			NotaFiscalItemRN instance = NotaFiscalItemRN.getInstance();
			List<NotaFiscalItem> lista = instance.buscarListaByIdNotaFiscalProduto(fiscalId, produto.getId());
			boolean naoVazia = !Util.listNullOrEmpty(lista);
			if (naoVazia) {
				// The first invoice item of the product is used.
				NotaFiscalItem item = lista.stream().findFirst().orElse(null);
				if (item != null) {
					NotaFiscalRN notaRn = NotaFiscalRN.getInstance();
					TipoEmissaoNotaFiscal tipoEmissaoNf = notaRn.getTipoEmissasoNotaFiscal(item.getIdnotafiscal());
					// Third-party invoices ask popularFormacaoPrecoPorNotaFiscalItem to apply the
					// CST 1070 rule.
					boolean terceiros = TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissaoNf);
					formacaoPreco = getInstance().popularFormacaoPrecoPorNotaFiscalItem(sessao.getFilial(), item, terceiros, new CacheLocal());
					FuncionalidadeManager func = FuncionalidadeManager.getInstance();
					boolean precoPorFilial = func.isAtiva(Funcionalidade.PRECO_POR_FILIAL);

					// The adjusted price is reset to the current sale price, global or per branch.
					if (!precoPorFilial) {
						formacaoPreco.setPrecoVendaAjustado(formacaoPreco.getProduto().getPreco());
					} else {
						BigDecimal precoVenda = FormacaoPrecoProdutoRN.getInstance().getPrecoProduto(sessao.getIdFilial(), produto.getId());
						formacaoPreco.setPrecoVendaAjustado(precoVenda);

					}

					formacaoPreco.setIdNotaFiscal(fiscalId);
				}
			}
		}
		// Also covers an invoice without an item for the product.
		if (formacaoPreco == null) {
			formacaoPreco = getInstance().getFormacaoPrecoPorFilialProduto(sessao, produto.getId());
			formacaoPreco.setPrecoUltimaCompra(valorFinal);
		}
		formacaoPreco.setDataUltimaComposicaoPreco(DataHoraFactory.getData());
		formacaoPreco.setDataUltimaCompra(dataCompra);
		formacaoPreco.setCodigoRegistroProducao(codigoRegistroProducao);
		formacaoPreco.setCodigoDesmontagem(codigoDesmontagem);
		formacaoPreco.setOrigemCusto(origemCusto);
		formacaoPreco.setCustoAlteradoPor(alteradoPor);
		// 3 >> 1 != 0 is true.
		formacaoPreco.setPrecoAlterado(3 >> 1 != 0);

		// The recalculation chain: entry values, purchase cost, then prices from the adjusted
		// price.
		getInstance().calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoPreco, formacaoPreco.getPrecoUltimaCompra());
		getInstance().calcularCustoCompra(formacaoPreco, formacaoPreco.getTipoValorCalculoCusto());
		getInstance().recalculaPercentuaisValoresPreco(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
		// Throws before anything is saved when margin percentages exceed 100.
		getInstance().validaPercentuaisLucro(formacaoPreco);
		// The boolean arguments evaluate to true, false and true.
		ProdutoCommonRN.getInstance().aplicarAlteracaoPreco(sessao, sessao.getIdFilial(), formacaoPreco, null, (3 >> 1) != 0, (5 >> 3) != 0, (3 >> 1) != 0);
		// 0xbdf & 0x766c evaluates to 588, the property read as the replication type elsewhere in
		// this class; cost replication types pass true below.
		int tipoPadrao = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 0xbdf & 0x766c);
		ProdutoRN.getInstance().atualizaDataUltimoCustoPorEstorno(produto.getId(), sessao.getIdFilial(), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL), tipoPadrao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue() || tipoPadrao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue(), dataCompra);
	}


    /**
     * Define o valor da última compra; para mercadoria manufaturada sem custo informado,
     * usa o custo da ficha técnica.
     */
    private void defineValorUltimaCompra(Produto produto, Filial filial, BigDecimal pultimoCusto, BigDecimal pultimoCustoProduto, FormacaoPreco formacaoPreco, OrigemCusto origemCustoProduto) {
        // The explicit cost wins when nonzero; otherwise the fallback cost.
        BigDecimal ultimoCustoTemp = null;
        if (!Util.bigDecimalNullOrZero(pultimoCusto)) {
            ultimoCustoTemp = pultimoCusto;
        } else {
            ultimoCustoTemp = pultimoCustoProduto;
        }

        // Manufactured goods with no cost use the technical sheet's cost when it is nonzero.
        if (IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(produto.getIppt())) {
            BigDecimal cmt = null;
            if (Util.bigDecimalNullOrZero(ultimoCustoTemp)) {
                cmt = buscaCustoFichaTecnica(filial, produto);

                if (!Util.bigDecimalNullOrZero(cmt)) {
                    ultimoCustoTemp = cmt;
                }
            }

            // Flags the formation when the cost origin is a production record.
            formacaoPreco.setCustoFichaTecnica(OrigemCusto.REGISTRO_PRODUCAO.equals(origemCustoProduto));
        }

        formacaoPreco.setPrecoUltimaCompra(ultimoCustoTemp);
    }

    /**
     * Zera o valor do FCP do produto, ou da formação de preço do produto na filial
     * quando o preço por filial está ativo.
     */
    public void zeraValorFCP(Long idProduto, Long idFilial) {
        // Clears one FCP column with a direct update: on the branch's record with per-branch
        // pricing, otherwise on the product. The branch record must exist, since its id is read.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoCommonRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(idProduto, idFilial);
            Sql sql = new Sql(new UUpdate(PdfParaLeitura.IiIIiiiiiiIiiI(""), FormacaoPrecoProduto.class, formacaoPrecoProduto.getId(), new ColunaUPD[]{
                new ColunaUPD(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)}));
            sql.executaUpdate();
            sql.close();
        } else {
            Sql sql = new Sql(new UUpdate(PdfParaLeitura.IiIIiiiiiiIiiI(""), Produto.class, idProduto, new ColunaUPD[]{
                new ColunaUPD(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)}));
            sql.executaUpdate();
            sql.close();
        }
    }


	/**
	 * ICMS out is editable when property 302 is on, or in Simples Nacional branches with cost and
	 * price management active.
	 */
	public boolean podeEditarIcmsSaida(Filial filial) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 302)
				|| (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) &&
						filial.isSimplesNacional());
	}

	public boolean isPermiteOutrosImpostosCusto( Filial filial ) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean( filial, 411);
	}

	public boolean isPermiteOutrosValoresCusto( Filial filial ) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 412);
	}

	/**
	 * Refreshes profit or markup for each formation from its adjusted price, and for its price
	 * lists: list entries from their prices, numbered lists only when the matching display
	 * property (6, 9, 12, 15) is on.
	 */
	public void calcularLucroMarkupAjustado(Sessao sessao, List<FormacaoPreco> forPreco) {
		boolean parametroExibePauta1 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 6);
		boolean parametroExibePauta2 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 9);
		boolean parametroExibePauta3 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 12);
		boolean parametroExibePauta4 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 15);
		forPreco.forEach( fp -> {
			calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustado() );
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				if (!Util.listNullOrEmpty(fp.getPautasPreco())) {
					fp.getPautasPreco().forEach( preco -> {
						// List entries use getPreco, the list's current price.
						calcularLucroMarkupAjustado( fp, preco.getPreco(), preco.getIdPauta() );
					});
				}
			} else {
				if (parametroExibePauta1) {
					calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustadoPauta1(), 1L );
				}
				if (parametroExibePauta2) {
					calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustadoPauta2(), 2L );
				}
				if (parametroExibePauta3) {
					calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustadoPauta3(), 3L );
				}
				if (parametroExibePauta4) {
					calcularLucroMarkupAjustado( fp, fp.getPrecoVendaAjustadoPauta4(), 4L );
				}
			}
		});
	}


    // Builds the price formation of a product for a branch, filling the cost, tax,
    // margin and price-list fields of a FormacaoPreco.
    public FormacaoPreco getFormacaoPrecoPorProduto(final Filial filial, final Produto produto) {
        // The result is a new formation; a null product returns it empty.
        final FormacaoPreco preco = new FormacaoPreco();

        if (produto == null) {
            return preco;
        }
        preco.setProduto(produto);

        final ModoCalculoPreco modoCalculoPreco;

        // The product's mode wins; otherwise the branch default.
        if (produto.getModoCalculoPreco() == null) {
            modoCalculoPreco = this.getModoCalculoPreco(filial);
        } else {
            modoCalculoPreco = produto.getModoCalculoPreco();
        }

        preco.setCasasDecimaisCusto(produto.getCasasDecimaisPrecoCusto());
        preco.setAliquotaReducaoIcmsNfcESat(produto.getAliquotaReducaoIcmsNfceSat());
        preco.setIdFilial(filial.getId());
        preco.setOrigemCusto(produto.getOrigemCusto());
        preco.setCustoAlteradoPor(produto.getCustoAlteradoPor());

        // Last purchase price, falling back to the product cost.
        defineValorUltimaCompra(produto, filial, produto.getPrecoUltimaCompra(), produto.getPrecoCusto(), preco, produto.getOrigemCusto());

        preco.setModoCalculoPreco(modoCalculoPreco);
        // Cost type looked up from the product's integer id.
        preco.setTipoValorCalculoCusto((TipoValorCalculoCusto) EnumUtils.getPorId(
                        TipoValorCalculoCusto.class, Integer.valueOf(produto.getTipoValorCustoFormPrecoVenda())));
        preco.setCustoMedio(produto.getCustoMedio());
        preco.setDesconto(produto.getUltimoDescontoNotaEntrada());
        preco.setRebaixa(produto.getRebaixa());
        preco.setValorTotalRebaixa(produto.getValorTotalRebaixa());
        preco.setSaldoEstoqueRebaixa(produto.getSaldoEstoqueRebaixa());
        preco.setObservacaoRebaixa(produto.getObservacaoRebaixa());
        preco.setIdMotivoRebaixa(produto.getIdMotivoRebaixa());
        preco.setValorFreteOutrasDespesas(produto.getFreteOutrasDespesas());

        // The stored percentage when nonzero, otherwise derived from the freight value against the
        // cost value.
        if (!Util.bigDecimalNullOrZero(produto.getPercentualFreteOutrasDespesas())) {
            preco.setPercentualFreteOutrasDespesas(produto.getPercentualFreteOutrasDespesas());
        } else {
            preco.setPercentualFreteOutrasDespesas(calcularPercentual(produto.getFreteOutrasDespesas(), preco.getValorCalculoCusto()));
        }

        preco.setValorFreteConhecimento(produto.getFreteConhecimento());
        preco.setValorVendor(produto.getValorVendor());
        preco.setValorLancamentoSpedCusto(produto.getValorLancamentoSpedCusto());
        preco.setValorLancamentoSpedCustoDebito(produto.getValorLancamentoSpedCustoDebito());
        preco.setModoCalculoIPIEntrada(produto.getModoCalculoIPIEntrada());
        preco.setValorBaseIpi(produto.getBaseIpiUltimaNota());

        // UNIDADE mode stores the per-unit amount; otherwise the rate, with the value taken from
        // the product or computed from the base or the cost value.
        if (ModoCalculoIPI.UNIDADE.equals(preco.getModoCalculoIPIEntrada())) {
            preco.setValorIpi(produto.getIpiUltimaNota());
        } else {
            preco.setPercentualIpi(produto.getIpiUltimaNota());

            if (Util.bigDecimalNullOrZero(produto.getValorIpiUltimaNota())) {
                if (!Util.bigDecimalNullOrZero(preco.getValorBaseIpi())) {
                    preco.setValorIpi(calcularValor(preco.getPercentualIpi(), preco.getValorBaseIpi(), preco.getCasasDecimaisCusto()));
                } else {
                    preco.setValorIpi(calcularValor(preco.getPercentualIpi(), preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
                }
            } else {
                preco.setValorIpi(produto.getValorIpiUltimaNota());
            }
        }

        // Starts true, but the next test also requires a non-Simples branch, so ICMS on entry is
        // only filled for non-Simples branches with property 177 on.
        boolean habilitaIcmsEntrada = true;

        if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            // property 177: enables ICMS on entry for branches outside the Simples Nacional
            habilitaIcmsEntrada = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 177);
        }

        if (habilitaIcmsEntrada && filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
            preco.setPercentualFcpEntrada(produto.getPercentualFcpEntrada());
            // The entry rate includes the FCP rate.
            preco.setPercentualIcmsEntrada(produto.getIcmsEntrada().add(produto.getPercentualFcpEntrada()));
            preco.setPercentualReducaoIcmsEntrada(produto.getReducaoIcmsEntrada());
            preco.setPercentualDiferidoIcmsEntrada(produto.getDiferidoIcmsEntrada());

            BigDecimal valorIcmsEntrada = calcularValor(preco.getPercentualIcmsEntrada(),
                    Util.valorComDesconto(getBaseImpostosEntrada(preco), preco.getPercentualReducaoIcmsEntrada(), preco.getCasasDecimaisCusto()),
                    preco.getCasasDecimaisCusto());

            // Deferred share rounded to 2 decimals.
            valorIcmsEntrada = valorIcmsEntrada.subtract(calcularValor(preco.getPercentualDiferidoIcmsEntrada(), valorIcmsEntrada, 2));
            preco.setValorIcmsEntrada(valorIcmsEntrada);
            preco.setIcmsConhecimento(produto.getIcmsConhecimento());
            preco.setPisConhecimento(produto.getPisConhecimento());
            preco.setCofinsConhecimento(produto.getCofinsConhecimento());
            preco.setValorIcmsPisCofinsConhecimento(produto.getIcmsConhecimento().add(produto.getPisConhecimento())
                    .add(produto.getCofinsConhecimento()));
        }

        // ST values and percentages are taken from the product as stored.
        preco.setPercentualIcmsStEntrada(produto.getPercentualIcmsStEntrada());
        preco.setValorIcmsStEntrada(produto.getIcmsStEntrada());
        preco.setPercentualFcpStEntrada(produto.getPercentualFcpStEntrada());
        preco.setValorFcpStEntrada(produto.getFcpStEntrada());

        if (isPermiteOutrosImpostosCusto(filial)) {
            preco.setPercentualOutrosImpostosCusto(produto.getOutrosImpostosCusto());
            preco.setValorOutrosImpostosCusto(calcularValor(preco.getPercentualOutrosImpostosCusto(),
                                                            preco.getValorCalculoCusto(), preco.getCasasDecimaisCusto()));
        }

        if (isPermiteOutrosValoresCusto(filial)) {
            preco.setPercentualOutrosValoresCusto(produto.getPercentualOutrosValoresCusto());
            preco.setValorOutrosValoresCusto(produto.getOutrosValoresCusto());
        }

        preco.setValorIcmsDiferencialEntrada(produto.getValorIcmsDiferencialEntrada());
        preco.setAliquotaIcmsDiferencialEntrada(produto.getAliquotaIcmsDiferencialEntrada());

        // Additional costs are summed per product when the feature is active.
        if (isCustosAdicionais()) {
            preco.setValorCustoAdicional(CustoAdicionalCommonRN.getInstance().getTotalCustoAdicional(produto.getId()));
            calculaPercentualCustoAdicional(preco, preco.getValorCustoAdicional());
        }

        if (habilitaPisCofins(filial)) {

            // The product's base is set first, so getValorBaseCalculoPisCofins with false keeps it
            // when nonzero and rebuilds it when empty.
            preco.setBasePisCofinsEntrada(produto.getBasePisCofinsEntradaPreco());
            BigDecimal valorBaseCalculoPisCofins = getValorBaseCalculoPisCofins(filial, preco, false);

            preco.setPercentualPisCofinsEntrada(produto.getAliquotaPisCofinsEntradaPreco());
            preco.setBasePisCofinsEntrada(valorBaseCalculoPisCofins);
            preco.setValorPisCofinsEntrada(calcularValor(preco.getPercentualPisCofinsEntrada(),
                                                         valorBaseCalculoPisCofins,
                                                         preco.getCasasDecimaisCusto()));
        }

        // The purchase cost is settled before the sale side.
        calcularCustoCompra(preco, preco.getTipoValorCalculoCusto());

        preco.setCasasDecimaisPreco(produto.getCasasDecimais());

        BigDecimal percentualIcmsSaida = BigDecimal.ZERO;
        BigDecimal aliquotaReducaoSaida = BigDecimal.ZERO;

        // Only taxed products get an ICMS-out rate; others keep zero. getTributacao must be
        // non-null.
        if (produto.getTributacao().equals(TributacaoProduto.TRIBUTADO.getId())) {

            if (podeEditarIcmsSaida(filial)) {
                percentualIcmsSaida = produto.getIcmsSaida();
                aliquotaReducaoSaida = produto.getAliquotaReducaoIcmsNfceSat();
                preco.setHabilitaIcmsSaidaParaDigitacao(true);
            } else {
                // A per-state tax entry wins, then the product's internal rate plus FCP, then the
                // product's own ICMS out; only the last keeps the field editable.
                final ProdutoTributacaoEstado produtoTributacaoEstado = ProdutoTributacaoEstadoRN.getInstance()
                        .buscarPorProdutoFilialEstado(produto.getId(),
                                                      filial.getId(),
                                                      filial.getIdEstado());
                if (produtoTributacaoEstado != null) {
                    percentualIcmsSaida = produtoTributacaoEstado.getAliquota().add(produtoTributacaoEstado.getAliquotaFcp());
                    aliquotaReducaoSaida = produtoTributacaoEstado.getAliquotaReducaoIcmsNfceSat();
                    preco.setHabilitaIcmsSaidaParaDigitacao(false);

                } else if (produto.getAliquotaIcmsInterna().compareTo(BigDecimal.ZERO) > 0) {
                    percentualIcmsSaida = produto.getAliquotaIcmsInterna().add(produto.getAliquotaFcp());
                    aliquotaReducaoSaida = produto.getAliquotaReducaoIcmsNfceSat();
                    preco.setHabilitaIcmsSaidaParaDigitacao(false);
                } else {
                    percentualIcmsSaida = produto.getIcmsSaida();
                    aliquotaReducaoSaida = produto.getAliquotaReducaoIcmsNfceSat();
                    preco.setHabilitaIcmsSaidaParaDigitacao(true);
                }
            }
        }

        preco.setPercentualIcmsSaida(percentualIcmsSaida);
        preco.setAliquotaReducaoIcmsNfcESat(aliquotaReducaoSaida);

        // PIS/COFINS-out rate from ProdutoCommonRN, locked for editing.
        if (habilitaPisCofins(filial)) {
            preco.setPercentualPisCofinsSaida(ProdutoCommonRN.getInstance()
                    .getAliquotaPisCofinsSaida(produto));
            preco.setLiberaCampoPisCofinsSaida(false);
        }

        preco.setPercentualDespesasVariaveisVenda(produto.getPercentualIPISaida());
        preco.setPercentualCustoIndireto(produto.getCustoIndireto());

        // property 203: price calculation mode of the branch
        if (Util.bigDecimalNullOrZero(produto.getCustoIndireto())
                && ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().equals(PropriedadeRN.getInstance().
                getPropriedadeInt(filial, 203))) {
            // A zero indirect cost falls back to the hierarchy's rate when property 203 selects
            // margin.
            preco.setPercentualCustoIndireto(ProdutoRN.getInstance().buscaPercentualCustoIndiretoHierarquiaFilial(
                    filial, produto.getIdHierarquia()));
        }
        preco.setPercentualOutrosImpostosPreco(produto.getOutrosImpostosPreco());
        preco.setPercentualComissao(produto.getComissao());
        preco.setPercentualLucroCalculado(produto.getLucroBruto());
        preco.setPercentualLucroAjustado(produto.getPercentualLucroAjustado());
        // The calculated markup starts from the product's adjusted markup.
        preco.setPercentualMarkupCalculado(produto.getPercentualMarkupAjustado());
        preco.setPercentualMarkupAjustado(produto.getPercentualMarkupAjustado());
        preco.setPrecoVendaAjustado(produto.getPreco());

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            List listaPautaFormacaoPrecoProduto;

            if (!Util.mapNullOrEmpty(produto.getPautasPreco())) {
                // Uses the product's stored map, keyed here by the branch id.
                listaPautaFormacaoPrecoProduto = getListaPautaFormacaoPrecoProduto(filial.getId(), produto.getPautasPreco());
            } else {
                listaPautaFormacaoPrecoProduto = FormacaoPrecoRN.getInstance()
                        .getListaPautaFormacaoPrecoProduto(
                                preco.getIdFilial(),
                                ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProduto(
                                        preco.getProduto().getId()));
            }
            preco.setPautasPreco(listaPautaFormacaoPrecoProduto);
        } else {
            preco.setPrecoVendaAjustadoPauta1(produto.getPrecoPauta1());
            preco.setPrecoVendaAjustadoPauta2(produto.getPrecoPauta2());
            preco.setPrecoVendaAjustadoPauta3(produto.getPrecoPauta3());
            preco.setPrecoVendaAjustadoPauta4(produto.getPrecoPauta4());
            preco.setQuantidadePauta1(produto.getQuantidadePauta1());
            preco.setQuantidadePauta2(produto.getQuantidadePauta2());
            preco.setQuantidadePauta3(produto.getQuantidadePauta3());
            preco.setQuantidadePauta4(produto.getQuantidadePauta4());
        }

        // Derived components are computed from the fields loaded above.
        calcularPreco(preco);
        preco.setPrecoOriginal(produto.getPrecoOriginal());

        final BigDecimal custoBaseCalculoPreco = getCustoBaseCalculoPreco(preco);

        // Markup mode: an adjusted markup of zero with a nonzero calculated one is re-derived from
        // the sale price.
        if (modoCalculoPreco == ModoCalculoPreco.MARKUP) {
            if (preco.getPercentualMarkupAjustado().compareTo(BigDecimal.ZERO) == 0
                    && preco.getPercentualMarkupCalculado().compareTo(BigDecimal.ZERO) != 0) {
                calcularMarkupPorPrecoAjustado(preco, preco.getPrecoVendaAjustado());
                preco.setValorMarkupAjustado(calcularValor(custoBaseCalculoPreco,
                                                           preco.getPercentualMarkupAjustado(),
                                                           preco.getCasasDecimaisPreco(),
                                                           true));
            }

            preco.setPercentualMarkupMargemMaximo(produto.getPercentualMarkupMaximo());
            preco.setPercentualMarkupMargemMinimo(produto.getPercentualMarkupMinimo());
        } else {
            // Margin mode: a zero adjusted profit is re-derived from the sale price; otherwise its
            // value follows the stored percentage.
            if (preco.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) == 0) {
                calcularLucroAjustado(preco, preco.getPrecoVendaAjustado());
            } else {
                preco.setValorLucroAjustado(calcularValor(preco.getPrecoVendaAjustado(),
                                                          preco.getPercentualLucroAjustado(),
                                                          preco.getCasasDecimaisPreco(),
                                                          true));
            }

            preco.setPercentualCalculadoPrecoMinimo(produto.getLucroBrutoMinimo());
            preco.setPercentualCalculadoPrecoMaximo(produto.getLucroBrutoMaximo());
        }

        // When the product stores neither a minimum percentage nor a minimum price, 100 is used.
        preco.setPercentualPrecoMinimoVenda(produto.getPercentualPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0
                && produto.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0 ? Util.CEM
                : produto.getPercentualPrecoMinimoVenda());
        preco.setPrecoMinimoVenda(produto.getPrecoMinimoVenda());

        // A zero minimum price is derived from the percentage and the adjusted price.
        if (preco.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0) {
            preco.setPrecoMinimoVenda(calcularValorPrecoMinimoVenda(preco.getPercentualPrecoMinimoVenda(),
                    preco.getPrecoVendaAjustado(), preco.getCasasDecimaisPreco()));
        }
        preco.setPrecoUltimaCompraAtual(produto.getPrecoUltimaCompra());
        preco.setPercentualLucroAtual(produto.getLucroBruto());

        if (produto.getDataUltimaCompra() != null) {
            preco.setDataUltimaCompra(produto.getDataUltimaCompra());
        }

        if (produto.getDataUltimaComposicaoPreco() != null) {
            preco.setDataUltimaComposicaoPreco(produto.getDataUltimaComposicaoPreco());
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            if (!Util.listNullOrEmpty(preco.getPautasPreco())) {
                // Each list entry's profit or markup from its own adjusted price.
                preco.getPautasPreco().forEach(pautaFormacaoPreco ->
                        _lambda$getFormacaoPrecoPorProduto$0(preco, pautaFormacaoPreco));
            }
        } else {
            // Numbered lists use the product's list prices.
            calcularLucroMarkupAjustado(preco, produto.getPrecoPauta1(), 1L);
            calcularLucroMarkupAjustado(preco, produto.getPrecoPauta2(), 2L);
            calcularLucroMarkupAjustado(preco, produto.getPrecoPauta3(), 3L);
            calcularLucroMarkupAjustado(preco, produto.getPrecoPauta4(), 4L);
        }
        return preco;
    }


	/**
	 * Builds a formation from a per-branch record. A null record returns an empty formation, and
	 * so does a product that cannot be loaded.
	 */
	public FormacaoPreco getFormacaoPrecoPorFilialProduto(FormacaoPrecoProduto produto, Filial filial, Produto productBD, ModoCalculoPreco modoCalculoPreco) {
		FormacaoPreco f = new FormacaoPreco();
		if (produto != null) {
			if (productBD == null) {
				productBD = ProdutoRN.getInstance().buscarPorId(produto.getIdProduto());
			}
			if (productBD == null) {
				return f;
			}
			f.setProduto(productBD);
			// The given mode wins; otherwise the branch default.
			f.setModoCalculoPreco((modoCalculoPreco != null)?modoCalculoPreco: this.getModoCalculoPreco(filial));
			
			Class classeTipoValor = TipoValorCalculoCusto.class;
			f.setIdFilial(filial.getId());
			f.setAliquotaReducaoIcmsNfcESat(productBD.getAliquotaReducaoIcmsNfceSat());
			// preço última compra
			this.defineValorUltimaCompra(productBD, filial, produto.getPrecoUltimaCompra(), produto.getPrecoCusto(), f, produto.getOrigemCusto());
	
			f.setCasasDecimaisCusto(productBD.getCasasDecimaisPrecoCusto());
			f.setCasasDecimaisPreco(productBD.getCasasDecimais());
			f.setOrigemCusto(produto.getOrigemCusto());
			f.setCustoAlteradoPor(produto.getCustoAlteradoPor());
	
			f.setTipoValorCalculoCusto((TipoValorCalculoCusto) EnumUtils.getPorId(classeTipoValor, produto.getTipoValorCustoFormPrecoVenda()));
			f.setCustoMedio(produto.getCustoMedio());
			f.setDesconto(produto.getUltimoDescontoNotaEntrada());
			
			f.setRebaixa(produto.getRebaixa());			
			f.setValorTotalRebaixa(produto.getValorTotalRebaixa());
			f.setSaldoEstoqueRebaixa(produto.getSaldoEstoqueRebaixa());
			f.setObservacaoRebaixa(produto.getObservacaoRebaixa());
			f.setIdMotivoRebaixa(produto.getIdMotivoRebaixa());
						
			f.setValorFreteOutrasDespesas(produto.getValorFreteOutrasDespesas());
			// The freight percentage is derived from the value against the cost value.
			f.setPercentualFreteOutrasDespesas(calcularPercentual(f.getValorFreteOutrasDespesas(), f.getValorCalculoCusto()));

			// ipi
			ModoCalculoIPI modoCalcuIpi = productBD.getModoCalculoIPIEntrada() == null ? ModoCalculoIPI.ALIQUOTA : productBD.getModoCalculoIPIEntrada();
			// A product without an IPI mode is treated as ALIQUOTA.
			f.setModoCalculoIPIEntrada(modoCalcuIpi);
			
			if(ModoCalculoIPI.UNIDADE.equals(modoCalcuIpi)) {
				f.setValorIpi(produto.getIpiUltimaNota());
			} else {
				f.setPercentualIpi(produto.getIpiUltimaNota());
				
				// The base falls back to the cost value when the record has none.
				BigDecimal baseIpiNota = Util.bigDecimalNullOrZero(produto.getBaseIpiUltimaNota())? f.getValorCalculoCusto(): produto.getBaseIpiUltimaNota();
				
				f.setValorIpi(calcularValor(f.getPercentualIpi(), baseIpiNota, f.getCasasDecimaisCusto()));
			}
			
			// Stored after the value, as the record has it, even when zero.
			f.setValorBaseIpi(produto.getBaseIpiUltimaNota());
			f.setValorFreteConhecimento(produto.getValorFreteConhecimento());
			f.setValorVendor(produto.getValorVendor());
			// lançamento sped
			f.setValorLancamentoSpedCusto(produto.getValorLancamentoSpedCusto());
			f.setValorLancamentoSpedCustoDebito(produto.getValorLancamentoSpedCustoDebito());
			// icms entrada; a propriedade só é consultada fora do Simples Nacional
			boolean usaPropriedade = true;
			// Only non-Simples branches read property 177; Simples branches skip ICMS on entry
			// through the next condition.
			if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
				usaPropriedade = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 177);
			}
			if (usaPropriedade && filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
				f.setPercentualFcpEntrada(produto.getPercentualFcpEntrada());
				f.setPercentualIcmsEntrada(produto.getIcmsEntrada().add(produto.getPercentualFcpEntrada())	);
				f.setPercentualReducaoIcmsEntrada(produto.getReducaoIcmsEntrada());
				f.setPercentualDiferidoIcmsEntrada(produto.getDiferidoIcmsEntrada());
				BigDecimal valorICMSEntrada = this.calcularValor(f.getPercentualIcmsEntrada(),
						Util.valorComDesconto(getBaseImpostosEntrada(f), f.getPercentualReducaoIcmsEntrada(), f.getCasasDecimaisCusto()), f.getCasasDecimaisCusto());
				valorICMSEntrada = valorICMSEntrada.subtract(this.calcularValor(f.getPercentualDiferidoIcmsEntrada(), valorICMSEntrada, 2));
				f.setValorIcmsEntrada(valorICMSEntrada);
	
				f.setIcmsConhecimento(produto.getIcmsConhecimento());
				f.setPisConhecimento(produto.getPisConhecimento());
				f.setCofinsConhecimento(produto.getCofinsConhecimento());
				f.setValorIcmsPisCofinsConhecimento(f.getIcmsConhecimento().add(f.getPisConhecimento()).add(f.getCofinsConhecimento()));
			}
	
			// ST and FCP ST percentages are derived from the stored values against the entry base.
			f.setValorIcmsStEntrada(produto.getIcmsStEntrada());
			f.setPercentualIcmsStEntrada(this.calcularPercentual(f.getValorIcmsStEntrada(), getBaseImpostosEntrada(f)));
			f.setValorFcpStEntrada(produto.getFcpStEntrada());
			f.setPercentualFcpStEntrada(this.calcularPercentual(f.getValorFcpStEntrada(), getBaseImpostosEntrada(f)));
	
			// Outros impostos custo
			if (this.isPermiteOutrosImpostosCusto(filial)) {
				f.setPercentualOutrosImpostosCusto(produto.getOutrosImpostosCusto());
				f.setValorOutrosImpostosCusto(this.calcularValor(f.getPercentualOutrosImpostosCusto(), f.getValorCalculoCusto(), f.getCasasDecimaisCusto()));
			}
			
			// Outros Valores Custo
			if (this.isPermiteOutrosValoresCusto(filial)) {
				f.setPercentualOutrosValoresCusto(produto.getPercentualOutrosValoresCusto());
				f.setValorOutrosValoresCusto(this.calcularValor(f.getPercentualOutrosValoresCusto(), f.getValorCalculoCusto(), f.getCasasDecimaisCusto()) );
			}
			if (this.isCustosAdicionais()) {
				f.setValorCustoAdicional(CustoAdicionalCommonRN.getInstance().getTotalCustoAdicional(productBD.getId()));
				this.calculaPercentualCustoAdicional(f, f.getValorCustoAdicional());
			}
			
			f.setValorIcmsDiferencialEntrada(produto.getValorIcmsDiferencialEntrada());
			f.setAliquotaIcmsDiferencialEntrada(produto.getAliquotaIcmsDiferencialEntrada());
			
			//Pis Cofins
			if (this.habilitaPisCofins(filial)){
				// Same base rule as the global loader.
				f.setBasePisCofinsEntrada(produto.getBasePisCofinsEntradaPreco());
				BigDecimal valorBaseCalculoPisCofins = this.getValorBaseCalculoPisCofins(filial, f, false);				
				f.setPercentualPisCofinsEntrada(produto.getAliquotaPisCofinsEntradaPreco());
				f.setBasePisCofinsEntrada(valorBaseCalculoPisCofins);
				f.setValorPisCofinsEntrada(this.calcularValor(f.getPercentualPisCofinsEntrada(), valorBaseCalculoPisCofins, f.getCasasDecimaisCusto()));
			}
			
			// calculo custo compra 
			this.calcularCustoCompra(f, f.getTipoValorCalculoCusto() );
			
			// alicota e reducao icms saida
			BigDecimal aliquotaSaida = BigDecimal.ZERO;
			// ICMS out follows the same precedence as the global loader, but the editable rate and
			// reduction come from the branch record.
			BigDecimal reducaoSaida = BigDecimal.ZERO;
			
			if(productBD.getTributacao().equals(TributacaoProduto.TRIBUTADO.getId())) {
				if (this.podeEditarIcmsSaida(filial)) {
					aliquotaSaida = produto.getIcmsSaida();
					reducaoSaida = produto.getAliquotaReducaoIcmsNfceSat();
					f.setHabilitaIcmsSaidaParaDigitacao(true);
				}
				else {
					// caso tenha um registro na ProdutoTributacaoEstado,
					// aliquota será buscada desse cadastro.
					ProdutoTributacaoEstado pTrib = ProdutoTributacaoEstadoRN.getInstance().buscarPorProdutoFilialEstado(productBD.getId(), filial.getId(),
							filial.getIdEstado());
					
					if (pTrib != null){
						aliquotaSaida = pTrib.getAliquota().add(pTrib.getAliquotaFcp());
						reducaoSaida = pTrib.getAliquotaReducaoIcmsNfceSat();
						f.setHabilitaIcmsSaidaParaDigitacao(false);
					}
					else if (productBD.getAliquotaIcmsInterna().compareTo(BigDecimal.ZERO) > 0){
						aliquotaSaida = productBD.getAliquotaIcmsInterna().add(productBD.getAliquotaFcp());
						reducaoSaida = productBD.getAliquotaReducaoIcmsNfceSat();
						f.setHabilitaIcmsSaidaParaDigitacao(false);
					}
					else{
						aliquotaSaida = produto.getIcmsSaida();
						reducaoSaida = produto.getAliquotaReducaoIcmsNfceSat();
						f.setHabilitaIcmsSaidaParaDigitacao(true);
					}
				}
			}
			f.setAliquotaReducaoIcmsNfcESat(reducaoSaida);
			f.setPercentualIcmsSaida(aliquotaSaida);
	
			// Aliquota Pis Cofins
			if (this.habilitaPisCofins(filial)) {
				
				// Property 668 takes the product's rate and locks it; otherwise the record's rate
				// is used and stays editable, falling back to the product's rate, which is locked
				// when nonzero.
				BigDecimal percentualProduto = ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(productBD);
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 668)) {					
					f.setPercentualPisCofinsSaida(percentualProduto );
					f.setLiberaCampoPisCofinsSaida(false);
				} else {
					f.setPercentualPisCofinsSaida((produto.getAliquotaPisCofinsSaidaPreco()));
					f.setLiberaCampoPisCofinsSaida(true);
					if (Util.bigDecimalNullOrZero(f.getPercentualPisCofinsSaida())) {
						f.setPercentualPisCofinsSaida(percentualProduto);
						if (Util.bigDecimalNullOrZero(f.getPercentualPisCofinsSaida())) {
							f.setLiberaCampoPisCofinsSaida(true);							
						} else {
							f.setLiberaCampoPisCofinsSaida(false);
						}
						
					}
				}
			}
			
			// Read after the purchase cost was computed.
			BigDecimal custoBaseCalculoPreco = this.getCustoBaseCalculoPreco(f);
	
			// Custo Indireto
			f.setPercentualCustoIndireto(produto.getCustoIndireto());
					
			// Same hierarchy fallback as the global loader.
			if (Util.bigDecimalNullOrZero(f.getPercentualCustoIndireto())) {
				if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().equals(
							PropriedadeRN.getInstance().getPropriedadeInt(filial, 203))) {
					
					f.setPercentualCustoIndireto(ProdutoRN.getInstance().buscaPercentualCustoIndiretoHierarquiaFilial(filial, productBD.getIdHierarquia()));					
				}				
			}
			f.setPercentualOutrosImpostosPreco(produto.getOutrosImpostosPreco());
			
			f.setPercentualComissao(produto.getComissao());
			f.setPercentualLucroCalculado(produto.getLucroBruto());
			f.setPercentualLucroAjustado(produto.getPercentualLucroAjustado());
			f.setPercentualMarkupCalculado(produto.getPercentualMarkup());
			f.setPercentualMarkupAjustado(produto.getPercentualMarkupAjustado());
	
			// Percentual Despesas ipi
			f.setPercentualDespesasVariaveisVenda(produto.getPercentualIpiSaida());
			
			// Computed on the base cost here; calcularPreco recomputes it from the gross price in
			// margin mode.
			f.setValorOutrosImpostosPreco(this.calcularValor(f.getPercentualOutrosImpostosPreco(), custoBaseCalculoPreco, f.getCasasDecimaisPreco()));
	
			f.setPrecoVendaAjustado(produto.getPreco());
			
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				List pautas = null;	
				
				if(!Util.mapNullOrEmpty(productBD.getPautasPreco())) {
					
					pautas = getListaPautaFormacaoPrecoProduto(filial.getId(), productBD.getPautasPreco());
					
				} else {
					
					pautas = getInstance().getListaPautaFormacaoPrecoProduto(f.getIdFilial(),
							ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProduto(f.getProduto().getId()));
				}
				f.setPautasPreco(pautas);
				
						
			} else {
				f.setPrecoVendaAjustadoPauta1(productBD.getPrecoPauta1());
				f.setPrecoVendaAjustadoPauta2(productBD.getPrecoPauta2());
				f.setPrecoVendaAjustadoPauta3(productBD.getPrecoPauta3());
				f.setPrecoVendaAjustadoPauta4(productBD.getPrecoPauta4());	
				
				f.setQuantidadePauta1(productBD.getQuantidadePauta1());
				f.setQuantidadePauta2(productBD.getQuantidadePauta2());
				f.setQuantidadePauta3(productBD.getQuantidadePauta3());
				f.setQuantidadePauta4(productBD.getQuantidadePauta4());			
			}
	
			// preço de venda final
			if (ModoCalculoPreco.MARKUP.equals(f.getModoCalculoPreco())) {
				if (f.getPercentualMarkupAjustado().compareTo(BigDecimal.ZERO) == 0 && f.getPercentualMarkupCalculado().compareTo(BigDecimal.ZERO) != 0) {
					this.calcularMarkupPorPrecoAjustado(f, f.getPrecoVendaAjustado());
					f.setValorMarkupAjustado(this.calcularValor(custoBaseCalculoPreco, f.getPercentualMarkupAjustado(), f.getCasasDecimaisPreco(),	true));
				}
				f.setPercentualMarkupMargemMaximo(productBD.getPercentualMarkupMaximo());
				f.setPercentualMarkupMargemMinimo(productBD.getPercentualMarkupMinimo());
			}
			else {
				if (f.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) == 0) {
					this.calcularLucroAjustado(f, f.getPrecoVendaAjustado());
				}
				else {
					f.setValorLucroAjustado(this.calcularValor(f.getPrecoVendaAjustado(), f.getPercentualLucroAjustado(), f.getCasasDecimaisPreco(),	true));
				}
				
				f.setPercentualCalculadoPrecoMinimo(productBD.getLucroBrutoMinimo());
				f.setPercentualCalculadoPrecoMaximo(productBD.getLucroBrutoMaximo());
			}
			f.setPercentualPrecoMinimoVenda(produto.getPercentualPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0 && produto.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0 ? Util.CEM :produto.getPercentualPrecoMinimoVenda());
			f.setPrecoMinimoVenda(produto.getPrecoMinimoVenda());
			if (f.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0) {
				f.setPrecoMinimoVenda(this.calcularValorPrecoMinimoVenda(f.getPercentualPrecoMinimoVenda(), f.getPrecoVendaAjustado(), f.getCasasDecimaisPreco()));
			}
	
			f.setPrecoUltimaCompraAtual(produto.getPrecoUltimaCompra());
			f.setPercentualLucroAtual(produto.getLucroBruto());
	
			if (produto.getDataUltimaCompra() != null){
				f.setDataUltimaCompra(produto.getDataUltimaCompra());
			}
			
			if(produto.getDataUltimaComposicaoPreco() != null){
				f.setDataUltimaComposicaoPreco(produto.getDataUltimaComposicaoPreco());
			}			

			// refazer todos os campos que se baseiam no preco de venda
			this.calcularPreco(f);	
						
			f.setPrecoOriginal(produto.getPrecoOriginal());
		}	
		
		return f;
	}

	/** Profit and markup of the price list entry from its adjusted price. */
	private void _lambda$replicarFormacaoFiliaisSelecionadas$0(FormacaoPreco formacao, FormacaoPrecoPautaPreco pautaPreco) {
		calcularLucroMarkupAjustado(formacao, pautaPreco.getPrecoVendaAjustado(), pautaPreco.getIdPauta());
	}

	private void _lambda$replicarComposicaoPrecoFilialParaFiliaisLista$0(FormacaoPreco formacao, FormacaoPrecoPautaPreco pautaPreco) {
		calcularLucroMarkupAjustado(formacao, pautaPreco.getPrecoVendaAjustado(), pautaPreco.getIdPauta());
	}

	private void _lambda$getFormacaoPrecoPorProduto$0(FormacaoPreco formacao, FormacaoPrecoPautaPreco pautaPreco) {
		calcularLucroMarkupAjustado(formacao, pautaPreco.getPrecoVendaAjustado(), pautaPreco.getIdPauta());
	}

	/**
	 * Percentage of the minimum sale price of the formation (the one given by id, or any when null) against its
	 * adjusted sale price, once the pauta prices were recalculated.
	 */
	public void calcularPercentualPrecoMinimoVendaPauta(FormacaoPreco formacao, Long idFormacao) {
		if (formacao == null || (idFormacao != null && !idFormacao.equals(formacao.getId()))) {
			return;
		}
		if (!Util.bigDecimalNullOrZero(formacao.getPrecoMinimoVenda()) && !Util.bigDecimalNullOrZero(formacao.getPrecoVendaAjustado())) {
			calcularPercentualPrecoMinimoVenda(formacao, formacao.getPrecoMinimoVenda(), formacao.getPrecoVendaAjustado());
		}
	}
}
