package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CustoAdicionalCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoTributacaoEstadoRN;

import java.math.BigDecimal;
import java.util.List;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Builds the price-formation view of one product for one branch. A null produto returns an
	 * empty FormacaoPreco. A missing productBD is loaded by id, and if none is found the result
	 * holds only its defaults. filial is dereferenced, so it must not be null.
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
			// An explicit mode wins over the branch's configured mode.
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
			// Uses the cost value f holds at this point, so it must stay after
			// defineValorUltimaCompra.
			f.setPercentualFreteOutrasDespesas(calcularPercentual(f.getValorFreteOutrasDespesas(), f.getValorCalculoCusto()));

			// ipi
			ModoCalculoIPI modoCalcuIpi = productBD.getModoCalculoIPIEntrada() == null ? ModoCalculoIPI.ALIQUOTA : productBD.getModoCalculoIPIEntrada();
			f.setModoCalculoIPIEntrada(modoCalcuIpi);
			
			// In UNIDADE mode the last note's IPI is taken as a value. Otherwise it is a rate
			// applied to the note's IPI base, or to the calculation cost when that base is null or
			// zero. A null mode counts as ALIQUOTA.
			if(ModoCalculoIPI.UNIDADE.equals(modoCalcuIpi)) {
				f.setValorIpi(produto.getIpiUltimaNota());
			} else {
				f.setPercentualIpi(produto.getIpiUltimaNota());
				
				BigDecimal baseIpiNota = Util.bigDecimalNullOrZero(produto.getBaseIpiUltimaNota())? f.getValorCalculoCusto(): produto.getBaseIpiUltimaNota();
				
				f.setValorIpi(calcularValor(f.getPercentualIpi(), baseIpiNota, f.getCasasDecimaisCusto()));
			}
			
			f.setValorBaseIpi(produto.getBaseIpiUltimaNota());
			f.setValorFreteConhecimento(produto.getValorFreteConhecimento());
			f.setValorVendor(produto.getValorVendor());
			// lançamento sped
			f.setValorLancamentoSpedCusto(produto.getValorLancamentoSpedCusto());
			f.setValorLancamentoSpedCustoDebito(produto.getValorLancamentoSpedCustoDebito());
			// icms entrada; a propriedade só é consultada fora do Simples Nacional
			boolean usaPropriedade = true;
			// For Simples Nacional, property 177 is never read and the entry ICMS block below is
			// always skipped. For other regimes the block runs only when 177 is true.
			if (filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
				usaPropriedade = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 177);
			}
			if (usaPropriedade && filial.getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL) {
				f.setPercentualFcpEntrada(produto.getPercentualFcpEntrada());
				// The entry ICMS rate stored here already includes FCP.
				f.setPercentualIcmsEntrada(produto.getIcmsEntrada().add(produto.getPercentualFcpEntrada())	);
				f.setPercentualReducaoIcmsEntrada(produto.getReducaoIcmsEntrada());
				f.setPercentualDiferidoIcmsEntrada(produto.getDiferidoIcmsEntrada());
				BigDecimal valorICMSEntrada = this.calcularValor(f.getPercentualIcmsEntrada(),
						Util.valorComDesconto(getBaseImpostosEntrada(f), f.getPercentualReducaoIcmsEntrada(), f.getCasasDecimaisCusto()), f.getCasasDecimaisCusto());
				// The deferred share is taken from the ICMS value just computed, not from the
				// base, and is always rounded to 2 places whatever casasDecimaisCusto says.
				valorICMSEntrada = valorICMSEntrada.subtract(this.calcularValor(f.getPercentualDiferidoIcmsEntrada(), valorICMSEntrada, 2));
				f.setValorIcmsEntrada(valorICMSEntrada);
	
				f.setIcmsConhecimento(produto.getIcmsConhecimento());
				f.setPisConhecimento(produto.getPisConhecimento());
				f.setCofinsConhecimento(produto.getCofinsConhecimento());
				f.setValorIcmsPisCofinsConhecimento(f.getIcmsConhecimento().add(f.getPisConhecimento()).add(f.getCofinsConhecimento()));
			}
	
			f.setValorIcmsStEntrada(produto.getIcmsStEntrada());
			// Here the ST rate is derived back from the ST value over the entry tax base, the
			// reverse of the ICMS step above.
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
				// The product's base is put into f first because f is passed to
				// getValorBaseCalculoPisCofins. It is then replaced by the computed base.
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
					
					// Order of precedence: the state-specific record, then the product's internal
					// rate when it is above zero, otherwise the product rate with the field left
					// open for typing.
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
						aliquotaSaida = productBD.getAliquotaIcmsInterna();
						reducaoSaida = produto.getAliquotaReducaoIcmsNfceSat();
						f.setHabilitaIcmsSaidaParaDigitacao(true);
					}
				}
			}
			f.setAliquotaReducaoIcmsNfcESat(reducaoSaida);
			f.setPercentualIcmsSaida(aliquotaSaida);
	
			// Aliquota Pis Cofins
			if (this.habilitaPisCofins(filial)) {
				
				BigDecimal percentualProduto = ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(productBD);
				// Property 668 forces the product's PIS/COFINS rate and locks the field. Otherwise
				// the saved rate is used, falling back to the product's rate. The field is locked
				// only when that fallback yields a non-zero rate.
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
			
			// Read after calcularCustoCompra and the output rates are set, so moving it changes
			// every value derived from it below.
			BigDecimal custoBaseCalculoPreco = this.getCustoBaseCalculoPreco(f);
	
			// Custo Indireto
			f.setPercentualCustoIndireto(produto.getCustoIndireto());
					
			// The hierarchy fallback applies only when no indirect cost is saved and property 203
			// selects MARGEM_CONTRIBUICAO. The mode held in f is not consulted.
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
			
			f.setValorOutrosImpostosPreco(this.calcularValor(f.getPercentualOutrosImpostosPreco(), custoBaseCalculoPreco, f.getCasasDecimaisPreco()));
	
			f.setPrecoVendaAjustado(produto.getPreco());
			
			// With the pauta feature active, pautas come as a list, from the product's map or
			// loaded by product id. Otherwise only the four fixed pauta fields are filled.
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
				// The adjusted markup is rebuilt from the adjusted price only when it is zero and
				// a calculated markup exists.
				if (f.getPercentualMarkupAjustado().compareTo(BigDecimal.ZERO) == 0 && f.getPercentualMarkupCalculado().compareTo(BigDecimal.ZERO) != 0) {
					this.calcularMarkupPorPrecoAjustado(f, f.getPrecoVendaAjustado());
					f.setValorMarkupAjustado(this.calcularValor(custoBaseCalculoPreco, f.getPercentualMarkupAjustado(), f.getCasasDecimaisPreco(),	true));
				}
				f.setPercentualMarkupMargemMaximo(productBD.getPercentualMarkupMaximo());
				f.setPercentualMarkupMargemMinimo(productBD.getPercentualMarkupMinimo());
			}
			else {
				// A zero adjusted profit is derived from the adjusted price. A non-zero one gives
				// the profit value instead.
				if (f.getPercentualLucroAjustado().compareTo(BigDecimal.ZERO) == 0) {
					this.calcularLucroAjustado(f, f.getPrecoVendaAjustado());
				}
				else {
					f.setValorLucroAjustado(this.calcularValor(f.getPrecoVendaAjustado(), f.getPercentualLucroAjustado(), f.getCasasDecimaisPreco(),	true));
				}
				
				f.setPercentualCalculadoPrecoMinimo(productBD.getLucroBrutoMinimo());
				f.setPercentualCalculadoPrecoMaximo(productBD.getLucroBrutoMaximo());
			}
			// When both the minimum percentage and the minimum price are zero, the percentage
			// defaults to Util.CEM.
			f.setPercentualPrecoMinimoVenda(produto.getPercentualPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0 && produto.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0 ? Util.CEM :produto.getPercentualPrecoMinimoVenda());
			f.setPrecoMinimoVenda(produto.getPrecoMinimoVenda());
			// A zero minimum price is derived from the minimum percentage and the adjusted price.
			if (f.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) == 0) {
				f.setPrecoMinimoVenda(this.calcularValorPrecoMinimoVenda(f.getPercentualPrecoMinimoVenda(), f.getPrecoVendaAjustado(), f.getCasasDecimaisPreco()));
			}
	
			f.setPrecoUltimaCompraAtual(produto.getPrecoUltimaCompra());
			f.setPercentualLucroAtual(produto.getLucroBruto());
	
			// Dates are copied only when present, so null never replaces what f already holds.
			if (produto.getDataUltimaCompra() != null){
				f.setDataUltimaCompra(produto.getDataUltimaCompra());
			}
			
			if(produto.getDataUltimaComposicaoPreco() != null){
				f.setDataUltimaComposicaoPreco(produto.getDataUltimaComposicaoPreco());
			}			

			// refazer todos os campos que se baseiam no preco de venda
			this.calcularPreco(f);	
						
			// Assigned after calcularPreco, so the stored original price is the final value
			// whatever the recalculation touches.
			f.setPrecoOriginal(produto.getPrecoOriginal());
		}	
		
		return f;
	}

}
