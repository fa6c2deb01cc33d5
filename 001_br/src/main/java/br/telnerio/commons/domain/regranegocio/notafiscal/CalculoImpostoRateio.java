/*
 * Splits one amount across the taxable items of an invoice, in proportion to each item's taxable
 * total, and then recomputes the tax fields that depend on that share. Which item property
 * receives the share, which holds the base and which holds the rate are all named by the
 * CampoRateioCalculoImposto descriptor and accessed reflectively through BeanUtil.
 * ratearValoresDeImpostos drives the flow in this order: filter the eligible items, apportion the
 * amount, fill the base, then derive the rate, adjust ICMS, ICMS ST and PIS/COFINS, and rebuild
 * each item total. Items are mutated in place, and nature-of-operation and product data come from
 * the CacheSistema singleton.
 */
package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.CampoRateioCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps no per-call state, so one instance can serve every call; all results are written onto the
 * items passed in.
 */
public class CalculoImpostoRateio {
	
	/**
	 * Created lazily by getInstance; the public constructor still allows separate instances.
	 */
	private static CalculoImpostoRateio instance;
	
	public CalculoImpostoRateio() {
	}
	
	/**
	 * Builds the instance on the first call and returns that same object on later calls.
	 */
	public static CalculoImpostoRateio getInstance() {
		if(instance == null)
			instance = new CalculoImpostoRateio();
		return instance;
	}
	
	/**
	 * Eligible items receive proportional shares of valorRateio, rounded to cents, and the
	 * rounding remainder goes to the item with the largest taxable total. Ineligible items, or
	 * every item when valorRateio is zero, get zeros from getItensParaRateioImpostos instead.
	 */
	public void ratearValoresDeImpostos(Filial filial, List<? extends ItemTributavelInterface> itens, CampoRateioCalculoImposto campoCalculoVarios, BigDecimal valorRateio, TipoNotaFiscal tipoNF) {
		List<ItemTributavelInterface> itensRateio = this.getItensParaRateioImpostos(itens, campoCalculoVarios, valorRateio);
		//rateia o valor do imposto
		BigDecimal totalTributavel = BigDecimal.ZERO;
		// The sum of the eligible taxable totals is the denominator for every share.
		// BigDecimal.divide throws ArithmeticException if this sum is zero.
		for(Iterator<ItemTributavelInterface> it = itensRateio.iterator(); it.hasNext();)
			totalTributavel = totalTributavel.add(it.next().getTotalTributavel());
	
		BigDecimal totalRateado = BigDecimal.ZERO;
		ItemTributavelInterface maiorItem = null;
		for(Iterator<ItemTributavelInterface> it = itensRateio.iterator(); it.hasNext();) {
			ItemTributavelInterface item = it.next();
			// Dividing at 30 decimal places keeps precision until the final rounding to 2. For
			// example, items of 100 and 200 with valorRateio 10.00 give 100/300*10 = 3.33 and
			// 200/300*10 = 6.67.
			BigDecimal valorRateado = item.getTotalTributavel().divide(totalTributavel, 30, BigDecimal.ROUND_HALF_EVEN).multiply(valorRateio).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			totalRateado = totalRateado.add(valorRateado);
			BeanUtil.set(item, campoCalculoVarios.getNomeCampoItemTributavel(), valorRateado);
			// The strict comparison means that on a tie the first item met keeps the role of
			// largest item.
			if(maiorItem == null || item.getTotalTributavel().compareTo(maiorItem.getTotalTributavel()) > 0)
				maiorItem = item;	
		}
		
		// This is the cent drift from rounding each share. Three items of 100 sharing 10.00 each
		// get 3.33, which totals 9.99 and leaves 0.01 here.
		BigDecimal diferenca = valorRateio.subtract(totalRateado);
		if(maiorItem != null) {
			// Reads back the share written in the loop and adds the drift, which may be negative,
			// so the shares sum exactly to valorRateio.
			BigDecimal valorAtual = (BigDecimal) BeanUtil.get(maiorItem, campoCalculoVarios.getNomeCampoItemTributavel());
			BeanUtil.set(maiorItem, campoCalculoVarios.getNomeCampoItemTributavel(), valorAtual.add(diferenca));
		}
			
		// The base field must be filled before the rate step, because that step reads it when the
		// descriptor marks the base as the taxable total.
		this.calcularBaseParaRateioDeImpostos(itensRateio, campoCalculoVarios);
		
		this.calcularAliquotaParaRateioDeImpostosEAjustaValores(filial, itensRateio, campoCalculoVarios, tipoNF);
	}
	
	/**
	 * Only when the descriptor says the base is the taxable total does this copy each item's
	 * taxable total into the field used to compute the rate; otherwise the field is left
	 * untouched.
	 */
	private void calcularBaseParaRateioDeImpostos(List<ItemTributavelInterface> itens, CampoRateioCalculoImposto campoCalculoVarios) {
		if(campoCalculoVarios.isBaseTotalTributavel()) {
			for(Iterator<ItemTributavelInterface> it = itens.iterator(); it.hasNext();) {
				ItemTributavelInterface item = it.next();
				BeanUtil.set(item, campoCalculoVarios.getNomeCampoParaCalculoAliquota(), item.getTotalTributavel());
			}
		}
	}
	
	/**
	 * Runs only when the descriptor names a rate field. Each item's rate is derived from the
	 * apportioned amount and its base, and the flagged tax adjustments and the total are applied
	 * per item.
	 */
	private void calcularAliquotaParaRateioDeImpostosEAjustaValores(Filial filial, List<ItemTributavelInterface> itens, CampoRateioCalculoImposto campoCalculoVarios, TipoNotaFiscal tipoNF) {
        if(!Util.stringNullOrEmpty(campoCalculoVarios.getNomeCampoAliquotaItemTributavel())) {        	
        	// The apportioned field and the calculation field swap roles. When the descriptor says
        	// the apportioned value is itself a base, the calculation field holds the tax value;
        	// otherwise the apportioned value is the tax and the calculation field holds the base.
        	String campoBase = campoCalculoVarios.isBase() ? campoCalculoVarios.getNomeCampoItemTributavel() : campoCalculoVarios.getNomeCampoParaCalculoAliquota();
        	String campoValor = !campoCalculoVarios.isBase() ? campoCalculoVarios.getNomeCampoItemTributavel() : campoCalculoVarios.getNomeCampoParaCalculoAliquota();
		    for(Iterator<ItemTributavelInterface> it = itens.iterator(); it.hasNext();) {
		    	ItemTributavelInterface item = it.next();
		    	// The item total is the fallback base when the descriptor gives no base field
		    	// name.
		    	BigDecimal base = item.getTotal();
		    	if(!Util.stringNullOrEmpty(campoBase))
		    		base = (BigDecimal) BeanUtil.get(item, campoBase);
		    	BigDecimal valorNovo = (BigDecimal) BeanUtil.get(item, campoValor);
		    	// The tax value is passed first and the base second to
		    	// Util.percentualComArredondamento, and the result is stored in the descriptor's
		    	// rate field.
		    	BigDecimal aliquota = Util.percentualComArredondamento(valorNovo, base);
		    	BeanUtil.set(item, campoCalculoVarios.getNomeCampoAliquotaItemTributavel(), aliquota);
		    	
		    	// The flags are checked independently, so one descriptor can trigger more than one
		    	// adjustment on the same item.
		    	if(campoCalculoVarios.isVerificaSePossuiIcms()) {
		    		this.ajustarIcms(item, base, aliquota, valorNovo, campoCalculoVarios);
		    	}
		    	if(campoCalculoVarios.isVerificaSePossuiIcmsSt()) {
		    		this.ajustarIcmsSubstituicao(item, base, aliquota, valorNovo, campoCalculoVarios);
		    	}
		    	if(campoCalculoVarios.isVerificaSePossuiPis() || campoCalculoVarios.isVerificaSePossuiCofins()) {
		    		this.ajustarPisCofins(filial, item, aliquota, valorNovo, campoCalculoVarios, tipoNF);
		    	}
		        // The total is rebuilt last so that tax fields changed by the adjustments above
		        // are reflected in it.
		        this.calcularTotalItemRateado(item);
		    }
        }
	}

	/**
	 * The starting total is taxable total + IPI + ICMS ST − incentivized taxes, and the nature of
	 * operation then decides which other taxes to add. For example, 100 + 10 IPI + 5 ST − 2
	 * incentivized gives 113, and adding ICMS of 18 when isSomarIcmsTotal is set gives 131.
	 */
	private void calcularTotalItemRateado(ItemTributavelInterface item) {
		item.setTotal(item.getTotalTributavel().add(item.getIpi()).add(item.getIcmsSubstituicao()).subtract(item.getValorImpostosIncentivados()));
		// If no nature of operation is cached for the item's CFOP id, the total stays at the
		// starting sum.
		NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());
	    if(nop != null) {
	        boolean somarIcmsTotal = nop.isSomarIcmsTotal();
	        boolean somarPisTotal = nop.isSomarPisTotal();
	        boolean somarCofinsTotal = nop.isSomarCofinsTotal();        
	        boolean somarDespesasAduaneirasTotal = nop.isSomarDespesasAduaneirasTotal();
	        boolean somarIITotalProduto = nop.isSomarIITotalProduto();
	        boolean somarSiscomexTotal = nop.isSomarSiscomexTotal(); 
	        boolean somarAfrmmTotal = nop.isSomarAfrmmTotal();
	        
	        if (somarIcmsTotal)
                item.setTotal(item.getTotal().add(item.getIcms()));
	        
	        if (somarPisTotal)
	            item.setTotal(item.getTotal().add(item.getPis()));
	        
	        if (somarCofinsTotal)
	            item.setTotal(item.getTotal().add(item.getCofins()));
	        
	        if (somarDespesasAduaneirasTotal)
                item.setTotal(item.getTotal().add(item.getDespesasAduaneiras()));
            
            if (somarSiscomexTotal)
                item.setTotal(item.getTotal().add(item.getTaxaSiscomex()));
            
            if (somarAfrmmTotal)
                item.setTotal(item.getTotal().add(item.getValorAfrmm()));
            
            // Import tax is added when isSomarIITotalProduto is false, the reverse of how the
            // other flags work.
            if (!somarIITotalProduto) {
	            item.setTotal(item.getTotal().add(item.getImpostoImportacao()));
	        }
	    }
	}
	
	/**
	 * Clears the ICMS reduction first, so a value from an earlier calculation does not survive
	 * when the conditions below fail. A reduction is computed only when base and tax are both
	 * nonzero, the situation code ends with the given suffix, and the taxable total exceeds the
	 * item's ICMS base.
	 */
	private void ajustarIcms(ItemTributavelInterface item, BigDecimal valorBase, BigDecimal aliquota, BigDecimal valorNovo, CampoRateioCalculoImposto campoCalculoVarios) {
		item.setPercentualReducaoIcms(BigDecimal.ZERO);
		if(!Util.bigDecimalNullOrZero(valorBase) && !Util.bigDecimalNullOrZero(valorNovo)) {
			if(item.getSituacaotributaria() != null && item.getSituacaotributaria().endsWith(InformacaoDesconto.IiIIiiiiiiIiiI("")) 
					&& item.getTotalTributavel().compareTo(item.getBaseIcms()) > 0) {
                // The reduction is computed from the derived base against the taxable total by
                // Util.calcularReducao.
                BigDecimal percentualReducao = Util.calcularReducao(valorBase, item.getTotalTributavel());
                item.setPercentualReducaoIcms(percentualReducao);
			}
		}
	}
	
	/**
	 * Clears the ST reduction and the value-added margin first. With a nonzero base and value, the
	 * margin is set as the percentage increase from the base to the taxable total, and the ST base
	 * modality is switched to the value-added margin.
	 */
	private void ajustarIcmsSubstituicao(ItemTributavelInterface item, BigDecimal valorBase, BigDecimal aliquota, BigDecimal valorNovo, CampoRateioCalculoImposto campoCalculoVarios) {
		item.setPercReducaoIcmsSubstituicao(BigDecimal.ZERO);
	    item.setMargemValorAdicionado(BigDecimal.ZERO);
	    if(!Util.bigDecimalNullOrZero(valorBase) && !Util.bigDecimalNullOrZero(valorNovo)) {
	    	BigDecimal margemValorAdicionado = Util.calcularAumentoEmPercentualEntreDoisValores(valorBase, item.getTotalTributavel());
	        item.setMargemValorAdicionado(margemValorAdicionado);
	        item.setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO);
	        
	    	// The ST reduction is applied only for situation codes with the given suffix and only
	    	// when the taxable total exceeds the derived base.
	    	if(item.getSituacaotributaria() != null && item.getSituacaotributaria().endsWith(VendasGourmetPedido.IiIIiiiiiiIiiI("")) 
                    && item.getTotalTributavel().compareTo(valorBase) > 0) {
                BigDecimal percentualReducao = Util.calcularReducao(valorBase, item.getTotalTributavel());
                item.setPercReducaoIcmsSubstituicao(percentualReducao);
            }
	    }
	}
	
	/**
	 * Entry PIS/COFINS rates come from the product when it is cached, has an entry PIS CST, and
	 * the nature of operation does not tell the code to ignore product settings. Otherwise they
	 * come from the nature of operation, and they stay zero when neither source is found.
	 */
	private void ajustarPisCofins(Filial filial, ItemTributavelInterface item, BigDecimal aliquota, BigDecimal valorNovo, CampoRateioCalculoImposto campoCalculoVarios, TipoNotaFiscal tipoNF) {
		BigDecimal aliquotaPis = BigDecimal.ZERO;
	    BigDecimal aliquotaCofins = BigDecimal.ZERO;
	    
	    NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());
	    Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
	    boolean naoConsiderarPisCofins = false;
	    if (nop != null) {
	        naoConsiderarPisCofins = nop.isNaoConsideraPisCofinsProduto();
	    }
	    
	    if (produto != null && !naoConsiderarPisCofins && produto.getCstPisEntrada() != null) {
	        aliquotaPis = produto.getAliquotaPisEntrada();
	        aliquotaCofins = produto.getAliquotaCofinsEntrada();
	        
	    } else if (nop != null) {
	        aliquotaPis = nop.getAliquotaPisEntrada();
	        aliquotaCofins = nop.getAliquotaCofinsEntrada();                    
	    }
	    
	    // The same recomputed base is used for both PIS and COFINS.
	    BigDecimal valorPisCofins  = this.calcularBasePisCofinsParaRateioImpostos(filial, item, tipoNF);
	    // PIS is rewritten only when the configured rate differs from the rate derived from the
	    // apportioned value. In that case the base and rate are stored, and the amount is
	    // recomputed at 2 decimals.
	    if(campoCalculoVarios.isVerificaSePossuiPis() && aliquotaPis.compareTo(aliquota) != 0) {
	    	item.setBasePis(valorPisCofins);
            aliquota = aliquotaPis;
	    	item.setAliquotaPis(aliquotaPis);
            BigDecimal pis = Util.valorDesconto(valorPisCofins, aliquota, 2);
            // The PIS amount is overwritten only if the recomputed value differs from the
            // apportioned one.
            if(pis.compareTo(valorNovo) != 0)
            	item.setPis(pis);
	    }
	    // If the PIS branch ran, aliquota now holds the PIS rate, so this comparison is against
	    // that rate rather than the derived one.
	    if(campoCalculoVarios.isVerificaSePossuiCofins() && aliquotaCofins.compareTo(aliquota) != 0) {
	    	item.setBaseCofins(valorPisCofins);
            aliquota = aliquotaCofins;
	    	item.setAliquotaCofins(aliquotaCofins);
	    	BigDecimal cofins = Util.valorDesconto(valorPisCofins, aliquota, 2);
	    	if(cofins.compareTo(valorNovo) != 0)
	    		item.setCofins(cofins);
	    }
	}
	
	/**
	 * Builds the PIS/COFINS base from the nature-of-operation switches and returns zero when no
	 * nature of operation is cached. The per-unit CST case returns the quantity itself, without
	 * rounding.
	 */
	private BigDecimal calcularBasePisCofinsParaRateioImpostos(Filial filial, ItemTributavelInterface item, TipoNotaFiscal tipoNF) {
		BigDecimal valorBaseCalculoTotal  = BigDecimal.ZERO;
        NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());
        Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
        CstPisCofins cst = EnumUtils.getPorId(CstPisCofins.class, item.getCstPis());
        
        if(nop != null) {
                boolean naoConsidOutDespBasePisCofins = nop.isNaoConsidOutDespBasePisCofins();
                boolean naoConsidFreteBasePisCofins   = nop.isNaoConsidFreteBasePisCofins();
                boolean naoConsidSegBasePisCofins     = nop.isNaoConsidSegBasePisCofins();
                boolean somarCofinsOutrasDesp         = nop.isSomarCofinsOutrasDesp();        
                boolean somarPisOutrasDesp            = nop.isSomarPisOutrasDesp();
                boolean considerarDespImpBasePisCof   = nop.isConsiderarDespImpBasePisCof();
                TipoProdutoEspecifico prodEspecifico  = produto.getProdutoEspecifico();
                BigDecimal valorCusto                 = CustoFactory.getValorCusto(produto.getId(), filial);
                boolean consideraIpiBasePisCofins     = nop.isConsideraIpiBasePisCofins();
                boolean consideraIcmsStBasePisCofins  = nop.isConsideraIcmsStBasePisCofins();
                boolean naoConsidDescontoBasePisCofins= nop.isNaoConsidDescontoBasePisCofins();
                boolean abaterIcmsBasePisCofins       = nop.isAbaterIcmsBasePisCofins();
                
                if (cst.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                    valorBaseCalculoTotal = item.getQuantidade();
                    
                    return valorBaseCalculoTotal;
                }
                
                // When PIS or COFINS is added into other expenses, other expenses are forced out
                // of the base whatever the exclusion flag says.
                if(somarCofinsOutrasDesp || somarPisOutrasDesp) {
                    naoConsidOutDespBasePisCofins = true;
                }
                
                // The starting amount is either the gross total with discount as the item provides
                // it, or the gross total minus the subtotal discount.
                if (naoConsidDescontoBasePisCofins) {
                    valorBaseCalculoTotal = item.getTotalBrutoComDesconto();
                    
                } else {
                    valorBaseCalculoTotal = item.getTotalBruto().subtract(item.getDescontoSubtotal());
                }
                
                if(!naoConsidOutDespBasePisCofins) {
                    valorBaseCalculoTotal = valorBaseCalculoTotal.add(item.getOutrasDespesas());
                }
                if(!naoConsidFreteBasePisCofins)
                    valorBaseCalculoTotal = valorBaseCalculoTotal.add(item.getFrete());
                
                if(!naoConsidSegBasePisCofins)
                    valorBaseCalculoTotal = valorBaseCalculoTotal.add(item.getSeguro());
                
                if(consideraIpiBasePisCofins)
                    valorBaseCalculoTotal = valorBaseCalculoTotal.add(item.getIpi());
                
                // ICMS ST enters the base only for operations that are not imports.
                if(!nop.isImportacao() && consideraIcmsStBasePisCofins)
                    valorBaseCalculoTotal = valorBaseCalculoTotal.add(item.getIcmsSubstituicao());
                
                if (considerarDespImpBasePisCof) {
                    valorBaseCalculoTotal = valorBaseCalculoTotal.add(item.getDespesasAduaneiras());
                }
                
                // ICMS is subtracted when enabled and nonzero, and the result is floored at zero.
                // For example, a base of 100 with ICMS of 120 becomes 0.
                if(abaterIcmsBasePisCofins && !Util.bigDecimalNullOrZero(item.getIcms())) {
                    valorBaseCalculoTotal = valorBaseCalculoTotal.subtract(item.getIcms());
                    if(valorBaseCalculoTotal.compareTo(BigDecimal.ZERO) < 0) {
                        valorBaseCalculoTotal = BigDecimal.ZERO;
                    }
                }
                
                // In the Plus edition, for non-entry invoices of used vehicles, only the margin
                // over cost is taxed. For example, a base of 50000 with a cost of 42000 gives
                // 8000, and with a cost of 55000 the base becomes 0.
                if (UnicoSistema.isPlus()) {
                    if (!tipoNF.equals(TipoNotaFiscal.ENTRADA) && prodEspecifico != null && prodEspecifico.equals(TipoProdutoEspecifico.VEICULO) && !item.isVeiculoNovo()) {
                        if (valorBaseCalculoTotal.compareTo(valorCusto) >= 0) {
                            valorBaseCalculoTotal = valorBaseCalculoTotal.subtract(valorCusto);
                            
                        } else {
                            valorBaseCalculoTotal = BigDecimal.ZERO;
                        }
                    }
                }
                
                // Every path except the per-unit case ends rounded to cents.
                valorBaseCalculoTotal = valorBaseCalculoTotal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                
        }
        
        return valorBaseCalculoTotal;
	}
	
	/**
	 * Splits the items into those that will share the amount and those that will not. Each
	 * excluded item has its apportioned field, its rate field if named, and its calculation field
	 * when the base is the taxable total reset to zero, and its total rebuilt, so no stale taxes
	 * remain.
	 */
	private List<ItemTributavelInterface> getItensParaRateioImpostos(List<? extends ItemTributavelInterface> itens, CampoRateioCalculoImposto campoCalculoVarios, BigDecimal valorRateio) {
		List<ItemTributavelInterface> itensParaRateio = new ArrayList<ItemTributavelInterface>();
		for(Iterator<? extends ItemTributavelInterface> it = itens.iterator(); it.hasNext();) {
			ItemTributavelInterface item = it.next();
			// A null or zero valorRateio excludes every item, so the apportioning loops in the
			// caller do nothing.
			if(this.isPodeRatearImpostosDoItem(item, campoCalculoVarios) && !Util.bigDecimalNullOrZero(valorRateio))
				itensParaRateio.add(item);
			else {
				BeanUtil.set(item, campoCalculoVarios.getNomeCampoItemTributavel(), BigDecimal.ZERO);
				if(!Util.stringNullOrEmpty(campoCalculoVarios.getNomeCampoAliquotaItemTributavel()))
					BeanUtil.set(item, campoCalculoVarios.getNomeCampoAliquotaItemTributavel(), BigDecimal.ZERO);
				if(campoCalculoVarios.isBaseTotalTributavel())
					BeanUtil.set(item, campoCalculoVarios.getNomeCampoParaCalculoAliquota(), BigDecimal.ZERO);
				this.calcularTotalItemRateado(item);
			}
		}
		return itensParaRateio;
	}
	
	/**
	 * An item qualifies only if it passes all of the checks requested by the descriptor; checks
	 * that were not requested count as passed.
	 */
	private boolean isPodeRatearImpostosDoItem(ItemTributavelInterface item, CampoRateioCalculoImposto campoCalculoVarios) {
		// Kit parent items, and items flagged to be left out of the invoice total, never receive a
		// share.
		boolean naoEhKit = (item.getTipoKit() != TipoKit.KIT_PAI.getId() && !item.isNaoConsiderarValorTotalNota());
		
		boolean cstPisValido = true;
		if(campoCalculoVarios.isVerificaSePossuiPis()) {
			CstPisCofins cstPis = null;
			if(!Util.stringNullOrEmpty(item.getCstPis()))
				cstPis = EnumUtils.getPorId(CstPisCofins.class, item.getCstPis());
			// A blank or unknown PIS CST fails the check, and a CST whose taxed flag is null
			// counts as taxed.
			cstPisValido = (cstPis != null && (cstPis.getTributado() == null || cstPis.getTributado()));
		}
		
		boolean cstCofinsValido = true;
		if(campoCalculoVarios.isVerificaSePossuiCofins()) {
			CstPisCofins cstCofins = null;
			if(!Util.stringNullOrEmpty(item.getCstCofins()))
				cstCofins = EnumUtils.getPorId(CstPisCofins.class, item.getCstCofins());
			cstCofinsValido = (cstCofins != null && (cstCofins.getTributado() == null || cstCofins.getTributado()));
		}
		
		boolean cstIcmsValido = true;
		if(campoCalculoVarios.isVerificaSePossuiIcms()) {
			// ICMS is shared only when the situation code contains none of the listed codes.
			cstIcmsValido = !item.getSituacaotributaria().contains(InformacaoDesconto.IiIIiiiiiiIiiI("")) &&
						  		   !item.getSituacaotributaria().contains(VendasGourmetPedido.IiIIiiiiiiIiiI("")) &&
						  		   !item.getSituacaotributaria().contains(InformacaoDesconto.IiIIiiiiiiIiiI("")) &&
						  		   !item.getSituacaotributaria().contains(VendasGourmetPedido.IiIIiiiiiiIiiI("")) &&
						  		   !item.getSituacaotributaria().contains(InformacaoDesconto.IiIIiiiiiiIiiI("")) &&
						  		   !item.getSituacaotributaria().contains(VendasGourmetPedido.IiIIiiiiiiIiiI(""));
		}
		
		// ICMS ST so e rateado quando a situacao tributaria contem um dos codigos abaixo
		boolean cstIcmsStValido = true;
		if(campoCalculoVarios.isVerificaSePossuiIcmsSt()) {
			// The negated conjunction makes ICMS ST valid when the normal or the Simples Nacional
			// situation code contains at least one of the listed codes.
			cstIcmsStValido = !(!item.getSituacaotributaria().contains(InformacaoDesconto.IiIIiiiiiiIiiI("")) &&
								   !item.getSituacaotributaria().contains(VendasGourmetPedido.IiIIiiiiiiIiiI("")) &&
								   !item.getSituacaotributaria().contains(InformacaoDesconto.IiIIiiiiiiIiiI("")) &&
								   !item.getSituacaotributaria().contains(VendasGourmetPedido.IiIIiiiiiiIiiI("")) &&
							  		   !item.getSituacaotributariaSN().contains(InformacaoDesconto.IiIIiiiiiiIiiI("")) &&
							  		   !item.getSituacaotributariaSN().contains(VendasGourmetPedido.IiIIiiiiiiIiiI("")) &&
							  		   !item.getSituacaotributariaSN().contains(InformacaoDesconto.IiIIiiiiiiIiiI("")) &&
							  		   !item.getSituacaotributariaSN().contains(VendasGourmetPedido.IiIIiiiiiiIiiI("")) &&
							  		   !item.getSituacaotributariaSN().contains(InformacaoDesconto.IiIIiiiiiiIiiI("")) &&
								   !item.getSituacaotributaria().contains(VendasGourmetPedido.IiIIiiiiiiIiiI("")));
		}
		
		boolean funruralValido = true;
		// Funrural is shared only when the cached nature of operation is a funrural counter-note.
		if(campoCalculoVarios.isVerificaSePossuiFunrural()) {
			NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());
			funruralValido = (nop != null && nop.isContranotafunrural());
		}
		
		boolean ipiValido = true;
		// IPI is shared only when the cached nature of operation is set to consider IPI.
		if (campoCalculoVarios.isVerificaSePossuiIPI()) {			    		
    		NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());
    		
    		ipiValido = nop != null && nop.isConsideraIPI();
		}
		
		return naoEhKit && cstPisValido && cstCofinsValido && cstIcmsValido && cstIcmsStValido && funruralValido && ipiValido;
	}

    // Decodifica o texto do ultimo caractere para o primeiro, alternando as chaves de XOR
    public static String decodificarTexto(Object arg0) {
        // The argument must be a String, or the cast throws ClassCastException.
        int tamanho = (((String) arg0)).length();
        char[] arrayCaracteres = new char[tamanho];
        int xor2 = 9;
        int xor1 = 38;
        int posicao, i = tamanho - 1;
        // Keys alternate by distance from the end of the string, not by absolute index. For a
        // length of 3, indexes 2 and 0 use 9 and index 1 uses 38.
        while (i >= 0) {
            posicao = i;
            arrayCaracteres[posicao] = (char) (((String) arg0).charAt(posicao) ^ xor2);
            i--;
            // Stops after the key-9 step when the length is odd, so the loop never reads index −1.
            if (i < 0) break;
            posicao = i;
            arrayCaracteres[posicao] = (char) (((String) arg0).charAt(posicao) ^ xor1);
            i--;
        }
        return new String(arrayCaracteres);
    }    

	/**
	 * Returns its argument unchanged, only cast to String.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
