/*
 * Fills a web sales item with the data it needs before it is shown or edited: unit of measure,
 * packagings, stock balances, CFOP, prices, promotion and customer discount. The entry point is
 * carregaItem, which resolves the unit, resolves the CFOP through getCfopItem, then prices the
 * item through atualizarPreco or getPrecoServico, and finally applies promotion and customer
 * discounts. The order matters because later steps read fields that earlier steps write on the
 * item. These fields are idPromocao, descontoPromocao, precoUnitario and idEntidadeDesconto.
 * calcularPrecoPorCondicaoPagamento adjusts the unit price by the payment condition's factor and
 * is shared by the sale-price and cost pricing paths.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopItem;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.DescontoWeb;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoDTOWeb;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDescontoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Map;

	public class ProdutoItemRN<E extends ProdutoItem> extends AbstractRegraNegocioSimplificada {
		
		/**
		 * Delegates to the full overload with atualizarPreco fixed to true. precoAtualizavel
		 * becomes preencherPreco there.
		 */
		public void carregaItem(final Sessao sessao, final ProdutoItemWeb<E> webItem, final Entidade entidade, final Long idOperacaoFiscal, final Long idCondicaoPagamento, 
				final Long idTabelaPreco, final boolean considerarNotaFiscal, final boolean aplicarCondicaoPagamento, final boolean permiteAcrescimo, final TipoValorPreco tipoValorPreco, 
				final boolean usarOperacaoFiscal, final boolean itemBeneficiado, final boolean itemComDesconto, final CfopItem cfopItem, final List<TipoEmbalagem> listaTipoEmbalagens, 
				final boolean precoAtualizavel, final AtacarejoWeb atacarejo, final int operacao, final boolean considerarConjunto) throws UnicoMensagemUsuarioException {
			
			this.carregaItem(sessao, webItem, entidade, idOperacaoFiscal, idCondicaoPagamento, idTabelaPreco, considerarNotaFiscal, aplicarCondicaoPagamento,
					permiteAcrescimo, tipoValorPreco, usarOperacaoFiscal, itemBeneficiado, itemComDesconto, cfopItem, listaTipoEmbalagens, precoAtualizavel, true,
					atacarejo, operacao, considerarConjunto);
		}

		public void carregaItem(final Sessao sessao, final ProdutoItemWeb<E> webItem, final Entidade entidade, final Long idOperacaoFiscal, final Long idCondicaoPagamento,
				final Long idTabelaPreco, final boolean considerarNotaFiscal, final boolean aplicarCondicaoPagamento, final boolean permiteAcrecismo, final TipoValorPreco tipoValorPreco,
				final boolean usarOperacaoFiscal, final boolean itemBeneficiado, final boolean itemComDesconto, final CfopItem cfopItem, final List<TipoEmbalagem> listaTipoEmbalagens,
				final boolean preencherPreco, final boolean atualizarPreco, final AtacarejoWeb atacarejo, final int operacao, final boolean considerarConjunto) throws UnicoMensagemUsuarioException {
			
			// The unit comes from the product's chosen packaging when there is one, otherwise from
			// the product itself.
			Unidademedida unidade = null;
			
			if (webItem.getProduto().getEmbalagem() != null) {
				unidade = UnidademedidaRN.getInstance().buscarPorId(webItem.getProduto().getEmbalagem().getIdUnidadeMedida());
			} else {
				unidade = UnidademedidaRN.getInstance().buscarPorId(webItem.getProduto().getIdUnidadeMedida());
			}
	
			webItem.setUnidadeMedida(unidade);
			webItem.getItem().setTipo(webItem.getProduto().getTipo().getId());
	
			// Only PRODUTO records get real packagings and stock balances. Any other record type
			// gets one synthetic packaging built from its unit.
			if (webItem.getProduto().getTipo().equals(TipoRegistroProduto.PRODUTO)) {
				if (unidade != null) {
					// The packaging list is built only when a unit was found, so a PRODUTO without
					// a unit keeps whatever packagings webItem already had.
					webItem.setEmbalagens(EmbalagemRN.getInstance().montarEmbalagensProdutoWeb(webItem.getProduto().getId(), webItem.getProduto().getIdUnidadeMedida(), listaTipoEmbalagens));
				}
				
				// A kit has no stock of its own, so both balances are forced to zero instead of
				// being queried.
				if (webItem.getProduto().isKit()) {
					webItem.getItem().setSaldoProduto(BigDecimal.ZERO);
					webItem.getItem().setSaldoProdutoPrevisto(BigDecimal.ZERO);
				} else {
					// Balances are read for the session's branch.
					ComponenteSaldoQuantidade saldos = ProdutoRN.getInstance().buscaSaldoQuantidadeComponente(sessao, sessao.getIdFilial(), webItem.getProduto().getId(), null, null, 
							false);
					
					webItem.getItem().setSaldoProduto(saldos.getSaldoAtual());
					webItem.getItem().setSaldoProdutoPrevisto(saldos.getSaldoPrevisto());
				}
				
			} else {
				// The synthetic packaging has id -1 and a conversion factor of 1, so quantities in
				// it equal quantities in the base unit.
				final Embalagem embalagem = new Embalagem();
				embalagem.setId(-1L);
				embalagem.setDescricao(unidade.getCodigo());
				embalagem.setCodigoUnidadeMedida(unidade.getCodigo());
				embalagem.setIdUnidadeMedida(unidade.getId());
				embalagem.setCasasDecimais(unidade.getCasasdecimais());
				embalagem.setFatorConversao(BigDecimal.ONE);
				webItem.setEmbalagens(Collections.singletonList(embalagem));
			}
			
			// When branch property 37 is on and the product has additional information, that text
			// is copied to the item with the line breaks removed.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37) && 
					!Util.stringNullOrEmpty(webItem.getProduto().getInformacaoAdicional())) {
				webItem.getItem().setInformacaoAdicional(webItem.getProduto().getInformacaoAdicional().replace(Util.newLine(), ""));
			}
			
			ParametrosNotaFiscalInterface parametros = null;
			
			// The CFOP is resolved only for fiscal use. The same idOperacaoFiscal is read either
			// as a fiscal operation or as a natureza de operação, depending on usarOperacaoFiscal.
			if (considerarNotaFiscal) {
				parametros = this.getParametrosNotaFiscal(idOperacaoFiscal, usarOperacaoFiscal);
				
				final NaturezaOperacao cfopItemFinal = (getCfopItem(sessao, cfopItem, entidade != null ? entidade.getId() : null, parametros, webItem.getProduto().getId(),	usarOperacaoFiscal, 
						itemBeneficiado, itemComDesconto, entidade != null ? entidade.getTipoContribuinte() : null, sessao.getFilial(), operacao, entidade));
				
				// An item without a resolvable CFOP cannot continue, so the load stops with a
				// user-facing exception before any price is filled.
				if (cfopItemFinal == null) {
					throw new UnicoMensagemUsuarioException(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), 
							AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
				}
				
				webItem.getItem().setIdCfop(cfopItemFinal.getId());
				webItem.getItem().setCfop(cfopItemFinal.getCodigo());
			}
			
			// The full Produto is reloaded because the taxable-unit check needs it, not the web
			// DTO. Fiscal parameters are passed only in the fiscal case.
			final Produto produto = ProdutoRN.getInstance().buscarPorId(webItem.getProduto().getId());
			if (UtilNotaFiscal.isCfopExigeUnidadeMedidaTributavel(considerarNotaFiscal ? parametros : null, null, produto)) {
				// The taxable unit is taken from a COMPRAVENDA or VENDA packaging. If none exists,
				// the item's taxable fields are left untouched.
				final Embalagem embalagemTributavel = EmbalagemRN.getInstance().buscarUnidadeMedidaTributavel(produto.getId(), TipoEmbalagem.COMPRAVENDA, TipoEmbalagem.VENDA);
				if (embalagemTributavel != null) {
					webItem.getItem().setIdUnidadeMedidaTributavel(embalagemTributavel.getIdUnidadeMedida());
					webItem.getItem().setIdEmbalagemTributavel(embalagemTributavel.getId());
				}
			}
			
			webItem.getItem().setIdProduto(webItem.getProduto().getId());
			// A kit item is marked as the kit parent. Every other item is marked as having no kit.
			webItem.getItem().setTipoKit(webItem.getProduto().isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
			webItem.getItem().setProduto(webItem.getProduto().getCodigo());
			webItem.getItem().setNomeProduto(webItem.getProduto().getNome());
			webItem.getItem().setIdUnidadeMedida(unidade != null ? unidade.getId() : null);
			webItem.getItem().setUnidadeMedida(unidade != null ? unidade.getCodigo() : null);
			webItem.getItem().setIdEmbalagem(webItem.getProduto().getEmbalagem() != null ? webItem.getProduto().getEmbalagem().getId() : null);
			// When there is no packaging, the conversion factor defaults to 1, matching the unit
			// chosen above.
			webItem.getItem().setFatorConversao(webItem.getProduto().getEmbalagem() != null ? webItem.getProduto().getEmbalagem().getFatorConversao() : BigDecimal.ONE);
			webItem.getItem().setReferencia(webItem.getProduto().getReferencia());
	
			// A product with variations arrives already configured, so its variations are copied
			// and flagged. Otherwise the flag is cleared so they can still be chosen.
			if (!Util.mapNullOrEmpty(webItem.getProduto().getVariacoes())) {
				webItem.getItem().setVariacoesString(webItem.getProduto().getVariacoesString());
				webItem.getItem().setMapVariacoes(webItem.getProduto().getVariacoes());
				webItem.getItem().setVariacaoJaConfigurada(true);
			} else {
				webItem.getItem().setVariacaoJaConfigurada(false);
			}
			
			//Atualizando o preço
			if (atualizarPreco) {
				// PRODUTO records are priced through atualizarPreco. For other types
				// getPrecoServico takes the table price and applies the payment condition
				// directly. On the cost path atualizarPreco returns null, so produtoPreco is then
				// null.
				if (webItem.getProduto().getTipo().equals(TipoRegistroProduto.PRODUTO)) {
					webItem.setProdutoPreco(this.atualizarPreco(sessao, null, webItem.getProduto(), webItem.getItem(), tipoValorPreco, idCondicaoPagamento, idTabelaPreco, aplicarCondicaoPagamento, 
							permiteAcrecismo, preencherPreco, considerarNotaFiscal, atacarejo, entidade != null ? entidade.getId() : null));
				} else {
					//Setando o preço do produto manualmente e calculando preço pela condição de pagamento quando for serviço
					webItem.setProdutoPreco(getPrecoServico(sessao, webItem.getItem(), idTabelaPreco, idCondicaoPagamento));
				}
				
				//Para cenários onde deve ser encontrado a quantidade de acordo com o preço total.
				if (!Util.bigDecimalNullOrZero(webItem.getProduto().getPrecoUnitario())) {
					ProdutoRN.getInstance().getQuantidadePorPrecoTotalWeb(webItem.getProduto().getIdUnidadeMedida(), webItem.getItem().getPrecoUnitario(), webItem.getProduto().getPrecoUnitario());
				}
			}
			
			// idPromocao was just set or cleared by atualizarPreco, so this lookup reflects the
			// price chosen above.
			final Promocao promocao = PromocaoRN.getInstance().buscarPorId(webItem.getItem().getIdPromocao());
			
			if (promocao != null) {
				webItem.setPromocao(promocao);
				// With property 398 on, the item's discount permission is evaluated against the
				// promotion found.
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 398)) {
					webItem.setItemPermiteDesconto(DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), (DescontoInterface) webItem.getItem(), promocao));
				}
			}
			
			// The customer-specific discount is looked up only when all of these hold: the pricing
			// left no promotional discount, the operation is neither 12 nor -21, either no price
			// table was chosen or property 194 is on, and there is a customer. When these
			// conditions fail, the earlier idEntidadeDesconto stays as it was.
			if (Util.bigDecimalNullOrZero(webItem.getItem().getDescontoPromocao()) && operacao != 12 && operacao != -21 &&
					(Util.longNullOuZero(idTabelaPreco) || PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 194)) &&
					entidade != null) {
				
				final EntidadeDesconto entidadeDesconto = EntidadeDescontoRN.getInstance().buscaDescontoProduto(entidade.getId(), webItem.getProduto().getId());
				webItem.getItem().setIdEntidadeDesconto(entidadeDesconto != null ? entidadeDesconto.getId() : null);
				webItem.getItem().setEntidadeDesconto(entidadeDesconto);
			}
			
			// Permission is checked again without a promotion, but only if it is still allowed, so
			// an earlier refusal is never reversed here.
			if (webItem.isItemPermiteDesconto() && webItem.getItem() instanceof DescontoInterface) {
				webItem.setItemPermiteDesconto(DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), (DescontoInterface) webItem.getItem(), null));
			}
	
			//Coloca a informação que vem do externo.
			webItem.setDesconto(this.getDescontoExterno(sessao, webItem.getItem()));
			
			if (webItem.getDesconto() != null) {
				// Type 0 means a percentage: the money amount is computed on price × quantity with
				// 2 decimals. For example, a price of 10 and quantity 3 give a base of 30. Any
				// other type is an amount, and the percentage is derived from it on the same base.
				if (webItem.getDesconto().getTipoDesconto() == 0) {
					webItem.getItem().setPercentualDesconto(webItem.getDesconto().getDesconto());
					webItem.getItem().setDesconto(Util.valorDesconto(webItem.getItem().getPrecoUnitario().multiply(webItem.getItem().getQuantidade()), webItem.getDesconto().getDesconto(), 2));
				} else {
					webItem.getItem().setDesconto(webItem.getDesconto().getDesconto());
					webItem.getItem().setPercentualDesconto(Util.percentual(webItem.getDesconto().getDesconto(), webItem.getItem().getPrecoUnitario().multiply(webItem.getItem().getQuantidade())));
				}
			}
			
			// Runs last, and always runs, even when no price table was chosen.
			webItem.getItem().setDescricaoPauta(this.descricaoPautaPreco(sessao, idTabelaPreco));
		}
		
		@SuppressWarnings({ "deprecation", "unused" })
		public String descricaoPautaPreco(final Sessao sessao, Long idTabelaPreco) {
			String descricao = "";
			
			// With the price-table registration feature on, the table is looked up by id.
			// Otherwise the unqualified PautaPreco type's list is scanned, which is a different
			// type from the pojo used in this branch.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				final br.telnerio.commons.domain.pojo.PautaPreco pauta = PautaPrecoRN.getInstance().buscarPorId(idTabelaPreco);				
				if (pauta != null) {
					descricao = pauta.getNome();
				}
			} else {
				for (final Object eachObjeto : PautaPreco.getInstance().getListPautaPreco(sessao)) {
					final PautaPreco eachPautaPreco = (PautaPreco) eachObjeto;
					// In the list scan a null id is treated as 0, so a table whose id is 0 can
					// match when no table was chosen.
					if (idTabelaPreco == null) {
						idTabelaPreco = 0l;
					}
					
					if (eachPautaPreco.getId().equals(idTabelaPreco)) {
						descricao = eachPautaPreco.getNome();
						break;
					}
				}
			}
	
			return descricao;
		}
		
		/**
		 * The factor is read in two ways. A factor above 1 is a multiplier, so 100.00 × 1.05 gives
		 * 105.00 with a surcharge of 5.00. A factor below 1 is a fraction taken off, so 0.10 on
		 * 100.00 gives 90.00 with a financing discount of 10.00.
		 */
		public void calcularPrecoPorCondicaoPagamento(final E item, final Long idCondicaoPagamento, final int casasDecimais, final boolean permiteAcrescimo) {
			final CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicaoPagamento);
			
			// A missing condition or a factor of zero or less leaves the price untouched. A factor
			// of exactly 1 matches neither branch below and also changes nothing.
			if (condicaoPagamento != null && 
					condicaoPagamento.getFator().compareTo(BigDecimal.ZERO) > 0) {
				
				// A surcharge is applied only when permiteAcrescimo is true. A discount, by
				// contrast, is applied regardless of that flag.
				if (condicaoPagamento.getFator().compareTo(BigDecimal.ONE) > 0 && permiteAcrescimo) {
					// The surcharged price is kept separately as precoComAcrecimo, and it becomes
					// the new unit price only after the difference has been recorded.
					item.setPrecoComAcrecimo(condicaoPagamento.getFator().multiply(item.getPrecoUnitario()).setScale(casasDecimais, RoundingMode.HALF_EVEN));
					
					item.setAcrescimoFinanciamento(item.getPrecoComAcrecimo().subtract(item.getPrecoUnitario()));
					
					item.setPrecoUnitario(item.getPrecoComAcrecimo());
				} else if (condicaoPagamento.getFator().compareTo(BigDecimal.ONE) < 0) {
					// Only the discount portion is rounded to casasDecimais, using HALF_EVEN,
					// before it is subtracted from the current unit price.
					final BigDecimal preco = item.getPrecoUnitario().subtract(condicaoPagamento.getFator()
							.multiply(item.getPrecoUnitario())
							.setScale(casasDecimais, RoundingMode.HALF_EVEN));
					
					item.setDescontoFinanciamento(item.getPrecoUnitario().subtract(preco));
					
					item.setPrecoUnitario(preco);
				}
			}
		}
		
		/**
		 * Builds the discount to show for the item from its linked customer discount. If there is
		 * no link, the amount is zero, the description is null and the type comes from branch
		 * property 496.
		 */
		private DescontoWeb getDescontoExterno(final Sessao sessao, final E item) {
			BigDecimal desconto = BigDecimal.ZERO;
			int tipoDonto = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 496);
			String descricao = null;
			
			final EntidadeDesconto entidadeDesconto = EntidadeDescontoCommonRN.getInstance().buscarPorId(item.getIdEntidadeDesconto());
			
			if (entidadeDesconto != null) {
				desconto = entidadeDesconto.getPercentualDesconto();
				
				// A positive percentage wins and sets type 0. The fixed amount is used, with type
				// 1, only when the percentage is zero or less.
				if (entidadeDesconto.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {
					tipoDonto = 0;
					desconto = entidadeDesconto.getPercentualDesconto();
					descricao = new StringBuilder()
							.append(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""))
							.append(item.getNomeProduto())
							.append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
							.append(Util.bigDecimal2String(entidadeDesconto.getPercentualDesconto(), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
							.append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
							.toString();
				} else if (entidadeDesconto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
					tipoDonto = 1;
					desconto = entidadeDesconto.getValorDesconto();
					descricao = new StringBuilder()
							.append(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""))
							.append(item.getNomeProduto())
							.append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
							.append(Util.bigDecimal2String(entidadeDesconto.getValorDesconto(), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")))
							.append(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""))
							.toString();
				}
			}
			
			return new DescontoWeb(tipoDonto, desconto, descricao);
		}

		/**
		 * Prices a non-PRODUTO item from the price table and then applies the payment condition.
		 * Unlike calcularPrecoPorCondicaoPagamento, the surcharge here does not depend on a
		 * permission flag, and the rounding scale is the product's decimal places from
		 * CacheSistema.
		 */
		private ProdutoPreco getPrecoServico(final Sessao sessao, final E item, final Long idTabelaPreco, final Long idCondicaoPagamento) {
			final ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(sessao.getFilial(), item.getIdProduto(), idTabelaPreco, item.getMapVariacoes());
			final ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(consultaPreco);
	
			BigDecimal preco = produtoPreco.getPreco();
			final BigDecimal precoOriginal = preco;
			
			// A null or zero condition id skips the lookup, so the table price is used unchanged.
			final CondicaoPagamento cp = !Util.longNullOuZero(idCondicaoPagamento) ? CondicaoPagamentoRN.getInstance().buscarPorId(idCondicaoPagamento) : null;
				
			if (cp != null && cp.getFator().compareTo(BigDecimal.ZERO) > 0) {
				if (cp.getFator().compareTo(BigDecimal.ONE) > 0) {
					preco = preco.multiply(cp.getFator()).setScale(CacheSistema.getInstance().getCasasDecimaisProduto(item.getIdProduto()).intValue(), RoundingMode.HALF_EVEN);
					item.setAcrescimoFinanciamento(preco.subtract(precoOriginal));
				} else if (cp.getFator().compareTo(BigDecimal.ONE) < 0) {
					preco = preco.subtract(preco.multiply(cp.getFator()).setScale(CacheSistema.getInstance().getCasasDecimaisProduto(item.getIdProduto()).intValue(), RoundingMode.HALF_EVEN));
					item.setDescontoFinanciamento(precoOriginal.subtract(preco));
				}
			}
			
			// The unit price is always overwritten, even when no condition applied. The returned
			// ProdutoPreco still holds the unadjusted table price.
			item.setPrecoUnitario(preco);
			
			return produtoPreco;
		}
	
		/**
		 * Fills the item's minimum and original prices, then its unit price. The
		 * TipoValorPreco.PRECO path prices from the sale tables and returns the ProdutoPreco
		 * found. Every other type prices from cost or packaging and returns null.
		 */
		public ProdutoPreco atualizarPreco(final Sessao sessao, final List<E> itens, final ProdutoDTOWeb produto, final E item, final TipoValorPreco tipoValorPreco, final Long idCondicaoPagamento,
				final Long idTabelaPreco, final boolean aplicarCondicaoPagamento, final boolean permiteAcrecismo, final boolean preencherPreco, final boolean considerarConjunto, 
				final AtacarejoWeb atacarejo, final Long idCliente) {
			
			ProdutoPreco produtoPreco = null;
			
			// With per-branch pricing active, the minimum and original prices come from the branch
			// price formation map for the session branch. Otherwise they come from the product
			// DTO.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) { 
				final Map<?, ?> mapaPreco = FormacaoPrecoProdutoRN.getInstance().getPrecoMinimoVendaProdutoWeb(sessao.getIdFilial(), produto.getId());
				item.setPrecoMinimoVenda((BigDecimal) mapaPreco.get(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
				item.setPrecoProdutoOriginal((BigDecimal) mapaPreco.get(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
			} else {
				item.setPrecoMinimoVenda(produto.getPrecoMinimoVenda());
				item.setPrecoProdutoOriginal(produto.getPreco());
			}
			
			if (tipoValorPreco.equals(TipoValorPreco.PRECO)) {
				Long idPautaPreco = null;
				// Wholesale-retail pricing is tried first. The quantity passed is the sum of this
				// product's quantities in the item list.
				if (atacarejo != null && 
						atacarejo.isAtacarejoHabilitado(sessao, idCliente)) {
					idPautaPreco = atacarejo.buscaPautaAtacarejo(produto, this.getQuantidade(produto, itens), sessao, idCliente);
				}
				// Only a non-null pauta id of 0 or more switches to the wholesale-retail price.
				// Any other result falls back to the regular price lookup, which includes the
				// customer's category when a customer exists.
				if (idPautaPreco != null && idPautaPreco >= 0l) {
					produtoPreco = atacarejo.getPrecoAtacarejo(idPautaPreco, produto, null, sessao, idCliente);
				} else {
					Long idCategoriaCliente = null;
					final Entidade cliente = EntidadeRN.getInstance().buscarPorId(idCliente);
					if (cliente != null) {
						idCategoriaCliente = cliente.getIdCategoriaCliente();
					}
					ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), idTabelaPreco, item.getMapVariacoes(), item.getIdEmbalagem());
					consultaPreco.setIdCategoriaCliente(idCategoriaCliente);
					produtoPreco = ProdutoRN.getInstance().getPreco(consultaPreco);
				}
				produtoPreco.setPrecoMinimoVenda(item.getPrecoMinimoVenda());
				produtoPreco.setPrecoProdutoOriginal(item.getPrecoProdutoOriginal());
				
				// A null or zero decimal count defaults to 2.
				final int casasDecimais = Util.intNullOuZero(produto.getCasasDecimais()) ? 2 : produto.getCasasDecimais();
				
				// A positive promotional price wins, and the gap is recorded as the promotion
				// discount. For example, a price of 50 and a promotion of 45 give a unit price of
				// 45.00 and a descontoPromocao of 5.
				if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
					item.setPrecoUnitario(produtoPreco.getPrecoPromocao().setScale(casasDecimais, RoundingMode.HALF_EVEN));
					item.setDescontoPromocao(produtoPreco.getPreco().subtract(produtoPreco.getPrecoPromocao()));
				} else {
					item.setPrecoUnitario(produtoPreco.getPreco().setScale(casasDecimais, RoundingMode.HALF_EVEN));
				}
				
				item.setPrecoOriginal(produtoPreco.getPreco());
				item.setIdPromocao(produtoPreco.getIdPromocao());
				
				if (aplicarCondicaoPagamento) {
					this.calcularPrecoPorCondicaoPagamento(item, idCondicaoPagamento, casasDecimais, permiteAcrecismo);
				}
			} else {
				BigDecimal preco = BigDecimal.ZERO;
	
				if (preencherPreco) {
					// In fill mode the cost source is chosen by branch property 927. NENHUM uses a
					// fallback chain: the acquisition cost when it is nonzero and
					// considerarConjunto is false, then the purchase price when it is positive,
					// and finally the plain cost.
					final TipoCustoCompra tipoCustoCompra = (TipoCustoCompra) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 927);
					
					final CustoInterface custo = CustoFactory.getCusto(produto.getId(), sessao.getFilial());
					
					if (TipoCustoCompra.NENHUM.equals(tipoCustoCompra)) {
						if (!considerarConjunto && !Util.bigDecimalNullOrZero(custo.getCustoAquisicao())) {
							preco = custo.getCustoAquisicao();
						} else if (custo.getPrecoCompra().compareTo(BigDecimal.ZERO) > 0) {
							preco = custo.getPrecoCompra();
						} else {
							preco = custo.getCusto();
						}
					} else if (TipoCustoCompra.CUSTO_AQUISICAO.equals(tipoCustoCompra)) {
						preco = custo.getCustoAquisicao();
					} else if (TipoCustoCompra.PRECO_COMPRA.equals(tipoCustoCompra)) {
						preco = custo.getPrecoCompra();
					} else {
						preco = custo.getCusto();
					}
					
					Embalagem embalagem;
					// A packaging with its own nonzero price overrides the cost chosen above.
					if (!Util.longNullOuZero(item.getIdEmbalagem()) &&
							!Util.bigDecimalNullOrZero((embalagem = EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem())).getPreco())) {
						preco = embalagem.getPreco();
					}
				} else {
					// Outside fill mode, a product with a packaging gets that packaging's price
					// for the requested value type. Otherwise the current branch cost is read by
					// type. Types other than the three costs leave the price at zero.
					if (produto.getEmbalagem() != null) {
						final ConsultaPrecoProduto consultaPrecoEmbalagem = new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), idTabelaPreco, null, produto.getEmbalagem().getId());
						consultaPrecoEmbalagem.setTipoValorPreco(tipoValorPreco);
						final ProdutoPreco pp = ProdutoRN.getInstance().getPreco(consultaPrecoEmbalagem);
						preco = pp.getPreco();
					} else {
						final Custo custoProduto = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, produto.getId());
	
						if (tipoValorPreco.equals(TipoValorPreco.CUSTO)) {
							preco = custoProduto.getPrecoCusto();
						} else if (tipoValorPreco.equals(TipoValorPreco.CUSTO_MEDIO)) {
							preco = custoProduto.getCustoMedio();
						} else if (tipoValorPreco.equals(TipoValorPreco.CUSTO_AQUISICAO)) {
							preco = custoProduto.getCustoAquisicao();
						}
					}
				}
				
				// In fill mode a zero price keeps the item's existing prices. Outside fill mode
				// the prices are overwritten, even with zero.
				if (!preencherPreco || !Util.bigDecimalNullOrZero(preco)) {
					item.setPrecoOriginal(preco);
					item.setPrecoUnitario(preco);
					item.setPrecoComAcrecimo(preco);
				}
	
				// A cost-based price never carries a promotion, so any earlier promotion data is
				// cleared.
				item.setDescontoPromocao(BigDecimal.ZERO);
				item.setIdPromocao(null);
				
				if (preencherPreco && aplicarCondicaoPagamento) {
					// Here the product's decimal places are passed as they are, without the
					// default of 2 used on the sale-price path.
					this.calcularPrecoPorCondicaoPagamento(item, idCondicaoPagamento, produto.getCasasDecimais(), permiteAcrecismo);
				}
			}
			return produtoPreco;
		}
	
		/**
		 * Adds up the quantities of every item in the list for the same product. A null or empty
		 * list gives zero. For example, items of this product with quantities 2 and 3 give 5.
		 */
		private BigDecimal getQuantidade(final ProdutoDTOWeb produto, final List<E> itens) {
			BigDecimal quantidade = BigDecimal.ZERO;
			if (!Util.listNullOrEmpty(itens)) {
				for (final E item : itens) {
					if (item.getIdProduto().equals(produto.getId())) {
						quantidade = quantidade.add(item.getQuantidade());
					}
				}
			}
			return quantidade;
		}
	
		/**
		 * With usarOperacaoFiscal on, the CFOP comes from the fiscal operation's rules. Otherwise
		 * the product's preferred special-taxation CFOP is tried first, falling back to the
		 * natureza whose id the parameters carry.
		 */
		private NaturezaOperacao getCfopItem(final Sessao sessao, final CfopItem cfopItem, final Long idCliente, final ParametrosNotaFiscalInterface parametros, final Long idProduto, 
				final boolean usarOperacaoFiscal, final boolean itemBeneficiado, final boolean itemComDesconto, final TipoContribuinte tipoContribuinte, final Filial filial, 
				final int operacao, final Entidade entidade) throws UnicoMensagemUsuarioException {
	
			if (usarOperacaoFiscal) {
				return this.buscarNaturezaOperacaoDaOperacaoFiscal(sessao, cfopItem, idCliente, idProduto, itemBeneficiado, operacao);
			} else {
				final NaturezaOperacao natureza = this.buscaNaturezaOperacaoPreferencialItem(sessao, parametros, cfopItem, idProduto, itemBeneficiado, itemComDesconto, 
						tipoContribuinte, filial, operacao, entidade);
				if (natureza != null) {
					return natureza;
				} else {
					return NaturezaOperacaoRN.getInstance().buscarPorId(parametros.getId());
				}
			}
		}
	
		private NaturezaOperacao buscaNaturezaOperacaoPreferencialItem(final Sessao sessao, final ParametrosNotaFiscalInterface parametros, final CfopItem cfopItem, final Long idProduto, 
				final boolean itemBeneficiado, final boolean itemComDesconto, final TipoContribuinte tipoContribuinte, final Filial filial, final int operacao, final Entidade entidade) {
			// Product-specific taxation is ignored only when the parameters request it. With no
			// parameters it is considered.
			boolean naoConsideraBeneficioProduto = false;
			
			if (parametros != null) {
				naoConsideraBeneficioProduto = parametros.isNaoConsideraTribEspecProduto();
			}
			
			return ProdutoRN.getInstance().getCFOPPreferencialTributacaoEspecial(idProduto, cfopItem.getEstado(), sessao.getFilial().getEstado(), itemBeneficiado, naoConsideraBeneficioProduto, 
					operacao, parametros, itemComDesconto, tipoContribuinte, filial, entidade, null, null);
		}
	
		private NaturezaOperacao buscarNaturezaOperacaoDaOperacaoFiscal(final Sessao sessao, final CfopItem cfopItem, final Long idCliente, final Long idProduto, final boolean itemBeneficiado, 
				final int operacao) throws UnicoMensagemUsuarioException {
			return NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(idProduto, cfopItem.getIdOperacaoFiscal(), cfopItem.getTipoContribuinte(), 
					cfopItem.getEstado(), itemBeneficiado, false, cfopItem.getCnjp(), sessao.getFilial(), idCliente, operacao);
		}
	
		/**
		 * The same id is looked up as a fiscal operation or as a natureza de operação. Both
		 * results serve as the fiscal parameters.
		 */
		private ParametrosNotaFiscalInterface getParametrosNotaFiscal(final Long idOperacaoFiscal, final boolean usarOperacaoFiscal) {
			if (usarOperacaoFiscal) {
				return OperacaoFiscalRN.getInstance().buscarPorId(idOperacaoFiscal);
			} else {
				return NaturezaOperacaoRN.getInstance().buscarPorId(idOperacaoFiscal);
			}
		}
	
	}
