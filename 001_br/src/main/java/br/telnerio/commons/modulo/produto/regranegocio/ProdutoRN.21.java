package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.regranegocio.KitCommonRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoLogRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import java.math.BigDecimal;

public class ProdutoRN extends ProdutoCommonRN {

	// Applies a scheduled price change to a product, writing the pricing figures to the product
	// (per branch when the branch-price feature is on) and then updating packaging, kits and price history.
	public void aplicarAlteracaoPrecoProgramado(Sessao sessao, Long filialId, FormacaoPreco formacaoPreco) throws UnicoMensagemUsuarioException {

		
		FormacaoPreco formacao = formacaoPreco;	

		// 0 when the branch price record is new, 1 when it already exists
		int tipoAlteracao = 0;
		BigDecimal precoOriginal = null;
		
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {

			FormacaoPrecoProduto formacaoPrecoProduto = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(formacao.getProduto().getId(), filialId);
			if(formacaoPrecoProduto == null) {
				tipoAlteracao = 0;
			}else {
				tipoAlteracao = 1;
			}
			
			if(1 == tipoAlteracao) {
				precoOriginal = formacaoPrecoProduto.getPreco();
			}
			if(formacaoPrecoProduto == null){
				formacaoPrecoProduto = new FormacaoPrecoProduto();
				formacaoPrecoProduto.setIdProduto(formacao.getProduto().getId());
				formacaoPrecoProduto.setIdFilial(filialId);
			}
			
			formacaoPrecoProduto.setTipoValorCustoFormPrecoVenda(formacao.getTipoValorCalculoCusto().getId());
			
			if (!Util.bigDecimalNullOrZero(formacao.getCustoCompra())){
				formacaoPrecoProduto.setPrecoCusto(formacao.getCustoCompra());
			}
			
			if (!Util.bigDecimalNullOrZero(formacao.getCustoAquisicao())){
				formacaoPrecoProduto.setCustoAquisicao(formacao.getCustoAquisicao());
			}
			
			formacaoPrecoProduto.setPontoEquilibrio(formacao.getPontoEquilibrio());
			
			if (!Util.bigDecimalNullOrZero(formacao.getPrecoUltimaCompra())){
				formacaoPrecoProduto.setPrecoUltimaCompra(formacao.getPrecoUltimaCompra());
			}
			
			formacaoPrecoProduto.setValorFreteConhecimento(formacao.getValorFreteConhecimento());
			formacaoPrecoProduto.setValorVendor(formacao.getValorVendor());
			formacaoPrecoProduto.setValorLancamentoSpedCusto(formacao.getValorLancamentoSpedCusto());
			formacaoPrecoProduto.setValorLancamentoSpedCustoDebito(formacao.getValorLancamentoSpedCustoDebito());
			formacaoPrecoProduto.setBaseIcmsConhecimento(formacao.getBaseIcmsConhecimento());
			formacaoPrecoProduto.setBasePisCofinsConhecimento(formacao.getBasePisCofinsConhecimento());
			formacaoPrecoProduto.setPisConhecimento(formacao.getPisConhecimento());
			formacaoPrecoProduto.setCofinsConhecimento(formacao.getCofinsConhecimento());
			formacaoPrecoProduto.setIcmsConhecimento(formacao.getIcmsConhecimento());
			formacaoPrecoProduto.setUltimoDescontoNotaEntrada(formacao.getDesconto());
			formacaoPrecoProduto.setValorFreteOutrasDespesas(formacao.getValorFreteOutrasDespesas());
			formacaoPrecoProduto.setIcmsEntrada(formacao.getPercentualIcmsEntrada());
			formacaoPrecoProduto.setReducaoIcmsEntrada(formacao.getPercentualReducaoIcmsEntrada());
			formacaoPrecoProduto.setDiferidoIcmsEntrada(formacao.getPercentualDiferidoIcmsEntrada());
			
			// The product is loaded by id because its entry IPI mode decides what goes into
			// ipiUltimaNota. The instance carried by formacao is not used for this.
			Produto produto = buscarPorId(formacaoPrecoProduto.getIdProduto());
			
			// The same field holds an amount when IPI is charged per unit and a percentage
			// otherwise. Readers of ipiUltimaNota must check the product's IPI mode to interpret
			// it.
			if (ModoCalculoIPI.UNIDADE.equals(produto.getModoCalculoIPIEntrada())) {
				formacaoPrecoProduto.setIpiUltimaNota(formacao.getValorIpi());
			} else {
				formacaoPrecoProduto.setIpiUltimaNota(formacao.getPercentualIpi());
			}
			
			formacaoPrecoProduto.setBaseIpiUltimaNota(formacao.getValorBaseIpi());
			formacaoPrecoProduto.setIcmsStEntrada(formacao.getValorIcmsStEntrada());
			formacaoPrecoProduto.setFcpStEntrada(formacao.getValorFcpStEntrada());
			formacaoPrecoProduto.setOutrosImpostosCusto(formacao.getPercentualOutrosImpostosCusto());
			formacaoPrecoProduto.setAliquotaPisCofinsEntradaPreco(formacao.getPercentualPisCofinsEntrada());
			
			formacaoPrecoProduto.setPercentualOutrosValoresCusto(formacao.getPercentualOutrosValoresCusto());
			
			if (formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARKUP)) {
				
				formacaoPrecoProduto.setModoCalculoPreco(ModoCalculoPreco.MARKUP);
				formacaoPrecoProduto.setPercentualMarkup(formacao.getPercentualMarkupCalculado());
				formacaoPrecoProduto.setPercentualMarkupAjustado(formacao.getPercentualMarkupAjustado());
				formacaoPrecoProduto.setLucroBruto(formacao.getPercentualMarkupCalculado());
				
				// Property 798 is read from the session's branch, not from filialId. When it is
				// off, the product's stored markup limits stay as they were.
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 798)){
					formacao.getProduto().setPercentualMarkupMinimo(formacao.getPercentualMarkupMargemMinimo());
					formacao.getProduto().setPercentualMarkupMaximo(formacao.getPercentualMarkupMargemMaximo());
				}
				
			} else {
				
				formacaoPrecoProduto.setModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO);
				formacaoPrecoProduto.setIcmsSaida(formacao.getPercentualIcmsSaida());
				formacaoPrecoProduto.setAliquotaPisCofinsSaidaPreco(formacao.getPercentualPisCofinsSaida());
				formacaoPrecoProduto.setPercentualIpiSaida(formacao.getPercentualDespesasVariaveisVenda());
				formacaoPrecoProduto.setCustoIndireto(formacao.getPercentualCustoIndireto());
				formacaoPrecoProduto.setOutrosImpostosPreco(formacao.getPercentualOutrosImpostosPreco());
				formacaoPrecoProduto.setComissao(formacao.getPercentualComissao());
				formacaoPrecoProduto.setLucroBruto(formacao.getPercentualLucroCalculado());
				formacaoPrecoProduto.setPercentualLucroAjustado(formacao.getPercentualLucroAjustado());
				
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 798)){
					formacao.getProduto().setLucroBrutoMinimo(formacao.getPercentualMarkupMargemMinimo());
					formacao.getProduto().setLucroBrutoMaximo(formacao.getPercentualMarkupMargemMaximo());
				}
			}
			
			if (Util.isBigDecimalDiferente(precoOriginal, formacao.getPrecoVendaAjustado())){
				formacaoPrecoProduto.setDataAlteracaoPreco(DataHoraFactory.getDataHora());
			}
			
			formacaoPrecoProduto.setPreco(formacao.getPrecoVendaAjustado());
			formacaoPrecoProduto.setPercentualPrecoMinimoVenda(formacao.getPercentualPrecoMinimoVenda());
			formacaoPrecoProduto.setPrecoMinimoVenda(formacao.getPrecoMinimoVenda());
			formacaoPrecoProduto.setOrigemCusto(formacao.getOrigemCusto());
			formacaoPrecoProduto.setCustoAlteradoPor(formacao.getCustoAlteradoPor());
			
			// In the branch path the composition and purchase dates are set on formacao, not on
			// the product. The purchase date moves only when the cost came from an invoice.
			if (FormacaoPrecoRN.getInstance().isAlterouPrecoCompra(sessao, formacao)){
				formacao.setDataUltimaComposicaoPreco(DataHoraFactory.getData());
				
				if (OrigemCusto.NOTA_FISCAL.equals(formacao.getOrigemCusto())){
					formacao.setDataUltimaCompra(DataHoraFactory.getData());
				}
			}
			
			if (PautaPreco.getInstance().isPautaAtivaSistema()) {
				
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
					atualizaPautasProdutoComFormacaoPreco(formacao.getProduto(), formacao);
					updatePrecoPautas(sessao, formacao.getProduto().getId(), formacao.getProduto().getPautasPreco());
				} else {
					
					formacao.getProduto().setPrecoPauta1(formacao.getPrecoVendaAjustadoPauta1());
					formacao.getProduto().setPrecoPauta2(formacao.getPrecoVendaAjustadoPauta2());
					formacao.getProduto().setPrecoPauta3(formacao.getPrecoVendaAjustadoPauta3());
					formacao.getProduto().setPrecoPauta4(formacao.getPrecoVendaAjustadoPauta4());
					
					formacao.getProduto().setQuantidadePauta1(formacao.getQuantidadePauta1());
					formacao.getProduto().setQuantidadePauta2(formacao.getQuantidadePauta2());
					formacao.getProduto().setQuantidadePauta3(formacao.getQuantidadePauta3());
					formacao.getProduto().setQuantidadePauta4(formacao.getQuantidadePauta4());
					
					formacao.getProduto().setPercentualPauta1(formacao.getPercentualAjustadoPauta1());
					formacao.getProduto().setPercentualPauta2(formacao.getPercentualAjustadoPauta2());
					formacao.getProduto().setPercentualPauta3(formacao.getPercentualAjustadoPauta3());
					formacao.getProduto().setPercentualPauta4(formacao.getPercentualAjustadoPauta4());
					
					// In the branch path the product is saved only here, when levels are kept as
					// the four fixed price/quantity/percent columns.
					ProdutoRN.getInstance().alterar(formacao.getProduto(), sessao);
				}
			}
			
			// tipoAlteracao tells this call whether the branch record is being created (0) or
			// updated (1). The branch passed is the session's branch, not filialId.
			FormacaoPrecoRN.getInstance().verificaGravaInformacaoCustoPrecoFiliais(sessao, tipoAlteracao, formacaoPrecoProduto, sessao.getFilial(), produto);
			
			// This runs after the branch record is fully filled and recorded, so the product is
			// refreshed from the final figures.
			getInstance().atualizaProdutoComFormacaoPreco(sessao, formacaoPrecoProduto, null, true, true);
		} else {
			
			if (!Util.bigDecimalNullOrZero(formacao.getCustoCompra())){
				formacao.getProduto().setPrecoCusto(formacao.getCustoCompra());
			}
			
			if (!Util.bigDecimalNullOrZero(formacao.getCustoAquisicao())){
				formacao.getProduto().setCustoAquisicao(formacao.getCustoAquisicao());
			}
			
			formacao.getProduto().setPontoEquilibrio(formacao.getPontoEquilibrio());
			formacao.getProduto().setTipoValorCustoFormPrecoVenda(formacao.getTipoValorCalculoCusto().getId());
			
			// Only the figure behind the chosen cost type is copied. Last purchase price is copied
			// only when non-zero, average cost even when null, and any other type leaves both
			// untouched.
			if (formacao.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)){
				if (!Util.bigDecimalNullOrZero(formacao.getPrecoUltimaCompra())){
					formacao.getProduto().setPrecoUltimaCompra(formacao.getPrecoUltimaCompra());
				}
			}else if(formacao.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.CUSTO_MEDIO)) {
				formacao.getProduto().setCustoMedio(formacao.getCustoMedio());
			}
			
			// The non-branch path stamps the composition date on the product itself, and never
			// touches the last purchase date.
			if (FormacaoPrecoRN.getInstance().isAlterouPrecoCompra(sessao, formacao)){
				formacao.getProduto().setDataUltimaComposicaoPreco(DataHoraFactory.getData());
			}
			
			formacao.getProduto().setUltimoDescontoNotaEntrada(formacao.getDesconto());
			formacao.getProduto().setFreteOutrasDespesas(formacao.getValorFreteOutrasDespesas());
			formacao.getProduto().setPercentualFreteOutrasDespesas(formacao.getPercentualFreteOutrasDespesas());
			formacao.getProduto().setIcmsEntrada(formacao.getPercentualIcmsEntrada());
			
			formacao.getProduto().setReducaoIcmsEntrada(formacao.getPercentualReducaoIcmsEntrada());
			formacao.getProduto().setDiferidoIcmsEntrada(formacao.getPercentualDiferidoIcmsEntrada());
			formacao.getProduto().setPercentualFcpEntrada(formacao.getPercentualFcpEntrada());
			
			formacao.getProduto().setIpiUltimaNota(formacao.getPercentualIpi());
			formacao.getProduto().setValorIpiUltimaNota(formacao.getValorIpi());
			formacao.getProduto().setPercentualIcmsStEntrada(formacao.getPercentualIcmsStEntrada());
			formacao.getProduto().setIcmsStEntrada(formacao.getValorIcmsStEntrada());
			formacao.getProduto().setPercentualFcpStEntrada(formacao.getPercentualFcpStEntrada());
			formacao.getProduto().setFcpStEntrada(formacao.getValorFcpStEntrada());
			formacao.getProduto().setOutrosImpostosCusto(formacao.getPercentualOutrosImpostosCusto());
			formacao.getProduto().setOutrosValoresCusto(formacao.getValorOutrosValoresCusto());
			
			formacao.getProduto().setPercentualOutrosValoresCusto(formacao.getPercentualOutrosValoresCusto());
			
			formacao.getProduto().setBasePisCofinsEntradaPreco(formacao.getBasePisCofinsEntrada());
			formacao.getProduto().setAliquotaPisCofinsEntradaPreco(formacao.getPercentualPisCofinsEntrada());
			
			formacao.getProduto().setPreco(formacao.getPrecoVendaAjustado());
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				atualizaPautasProdutoComFormacaoPreco(formacao.getProduto(), formacao);
			}else {
			
				formacao.getProduto().setPrecoPauta1(formacao.getPrecoVendaAjustadoPauta1());
				formacao.getProduto().setPrecoPauta2(formacao.getPrecoVendaAjustadoPauta2());
				formacao.getProduto().setPrecoPauta3(formacao.getPrecoVendaAjustadoPauta3());
				formacao.getProduto().setPrecoPauta4(formacao.getPrecoVendaAjustadoPauta4());
				
				formacao.getProduto().setQuantidadePauta1(formacao.getQuantidadePauta1());
				formacao.getProduto().setQuantidadePauta2(formacao.getQuantidadePauta2());
				formacao.getProduto().setQuantidadePauta3(formacao.getQuantidadePauta3());
				formacao.getProduto().setQuantidadePauta4(formacao.getQuantidadePauta4());
				
				formacao.getProduto().setPercentualPauta1(formacao.getPercentualAjustadoPauta1());
				formacao.getProduto().setPercentualPauta2(formacao.getPercentualAjustadoPauta2());
				formacao.getProduto().setPercentualPauta3(formacao.getPercentualAjustadoPauta3());
				formacao.getProduto().setPercentualPauta4(formacao.getPercentualAjustadoPauta4());
			}
			
			formacao.getProduto().setPercentualPrecoMinimoVenda(formacao.getPercentualPrecoMinimoVenda());
			formacao.getProduto().setPrecoMinimoVenda(formacao.getPrecoMinimoVenda());
			
			if (formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARKUP)) {
				
				formacao.getProduto().setModoCalculoPreco(ModoCalculoPreco.MARKUP);
				formacao.getProduto().setPercentualMarkup(formacao.getPercentualMarkupCalculado());
				formacao.getProduto().setPercentualMarkupAjustado(formacao.getPercentualMarkupAjustado());
				formacao.getProduto().setLucroBruto(formacao.getPercentualMarkupCalculado());
				
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 798)){
					formacao.getProduto().setPercentualMarkupMinimo(formacao.getPercentualMarkupMargemMinimo());
					formacao.getProduto().setPercentualMarkupMaximo(formacao.getPercentualMarkupMargemMaximo());
				}
				
			} else {
				
				formacao.getProduto().setModoCalculoPreco(ModoCalculoPreco.MARGEM_CONTRIBUICAO);
				formacao.getProduto().setIcmsSaida(formacao.getPercentualIcmsSaida());
				formacao.getProduto().setCustoIndireto(formacao.getPercentualCustoIndireto());
				formacao.getProduto().setAliquotaPisCofinsSaidaPreco(formacao.getPercentualPisCofinsSaida());
				formacao.getProduto().setPercentualIPISaida(formacao.getPercentualDespesasVariaveisVenda());
				formacao.getProduto().setOutrosImpostosPreco(formacao.getPercentualOutrosImpostosPreco());
				formacao.getProduto().setComissao(formacao.getPercentualComissao());
				formacao.getProduto().setLucroBruto(formacao.getPercentualLucroCalculado());
				formacao.getProduto().setPercentualLucroAjustado(formacao.getPercentualLucroAjustado());
				
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 798)){
					formacao.getProduto().setLucroBrutoMinimo(formacao.getPercentualMarkupMargemMinimo());
					formacao.getProduto().setLucroBrutoMaximo(formacao.getPercentualMarkupMargemMaximo());
				}
			}
			
			formacao.getProduto().setOrigemCusto(formacao.getOrigemCusto());
			formacao.getProduto().setCustoAlteradoPor(formacao.getCustoAlteradoPor());
			
			ProdutoRN.getInstance().alterar(formacao.getProduto(), sessao);
			
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				updatePrecoPautas(sessao, formacao.getProduto().getId(), formacao.getProduto().getPautasPreco());
			}
		}
		
		// Packaging is written for both paths, only when formacao carries at least one packaging
		// entry.
		if (!Util.listNullOrEmpty(formacao.getEmbalagens())){
			EmbalagemRN.getInstance().gravarEmbalagens(1, formacao.getEmbalagens(), sessao);
		}	
		
		// The kit description serves only as a presence check. A null or empty result means the
		// product is a component of no kit, and parent kit prices are left alone.
		final String kits = KitCommonRN.getInstance().getDescricaoKitsPorIdComponente(formacao.getProduto().getId());
		
    	if (!Util.stringNullOrEmpty(kits)) {
    		
			// Either property, 243 or 244 of the session branch, is enough to reprice the parent
			// kits.
			if ( PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 243)
					|| PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 244)) {
				
				alterarPrecoKitPaiPorProdutoComponente(sessao, formacao.getProduto().getId());
			}
			
			}
		
		// The history entry is written last, once per call, after all price writes, and only when
		// price history is enabled.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.HISTORICO_PRECO)) FormacaoPrecoLogRN.getInstance().insert(sessao, formacao);
	}




}
