/*
 * Builds the display text for a kit promotion, with a layout chosen by the promotion's
 * TipoPromocaoKit. Callers pass either a promotion id, loaded through PromocaoKitCommonRN, or a
 * PromocaoKit they already hold, plus a plan description and a unit price. Each public entry leads
 * to one private dispatcher, which picks one builder per type. Every builder has a reduced and a
 * full variant, joining quantity, description and computed amounts with text fragments from
 * LogBalanca.IiIIiiiiiiIiiI and InstrucoesBanrisul.IiIIiiiiiiIiiI. The branch id set at
 * construction is read only when pricing the gift product.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.PromocaoItemKit;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SloganPromocaoKit {

	/**
	 * Branch id that getSloganBrinde uses to load the Filial for its product price query; nothing
	 * here checks it.
	 */
	private Long idFilial;
	
	public SloganPromocaoKit(Long idFilial) {
		this.idFilial = idFilial;
	}
	
	/**
	 * (4 ^ 5) is 1, so the flag is true and the reduced variant is built for the promotion looked
	 * up by id.
	 */
	public String getSloganReduzido(Long idPromocaoKit, String descricaoPlano, BigDecimal precoUnitario) {
		return getSlogan( idPromocaoKit,  descricaoPlano, precoUnitario,  (4 ^ 5) != 0);
	}
	
	/**
	 * (3 & 4) is 0, so the flag is false and the full variant is built.
	 */
	public String getSlogan(Long idPromocaoKit, String descricaoPlano, BigDecimal precoUnitario) {
		return getSlogan( idPromocaoKit,  descricaoPlano, precoUnitario,  (3 & 4) != 0);
	}	
	
	/**
	 * The loaded PromocaoKit must not be null, because the dispatcher calls getTipo on it.
	 */
	private String getSlogan(Long idPromocaoKit, String descricaoPlano, BigDecimal precoUnitario, boolean isFormatoReduzido) {
		PromocaoKit promocao = PromocaoKitCommonRN.getInstance().buscarPorId(idPromocaoKit);
		return getSlogan(promocao, descricaoPlano, precoUnitario, isFormatoReduzido);
	}
	
	/**
	 * Full-format entry for callers that already hold the PromocaoKit, so no lookup by id happens.
	 */
	public String getSlogan(PromocaoKit promocao, String descricaoPlano, BigDecimal precoUnitario) {
		return getSlogan(promocao, descricaoPlano, precoUnitario, false);
	}
	
	/**
	 * Matches the type by reference, with one branch per TipoPromocaoKit constant; any other type,
	 * including null, gives an empty string. Only the discount and compre-N-pague-X builders read
	 * precoUnitario, and COMBO reads neither the description nor the price.
	 */
	private String getSlogan(PromocaoKit promocao, String descricaoPlano, BigDecimal precoUnitario, 
															boolean isFormatoReduzido) {
		String slogan = "";		
		if (promocao.getTipo() == TipoPromocaoKit.VALOR) {
			slogan = getSloganValor(promocao, descricaoPlano, isFormatoReduzido);
		} else if (promocao.getTipo() == TipoPromocaoKit.BRINDE) {
			slogan = getSloganBrinde(promocao, descricaoPlano, isFormatoReduzido);
		} else if (promocao.getTipo() == TipoPromocaoKit.DESC_PERCENTUAL) {
			slogan = getSloganDescontoPercentual(promocao, descricaoPlano, precoUnitario, isFormatoReduzido);
		} else if (promocao.getTipo() == TipoPromocaoKit.DESC_VALOR) {
			slogan = getSloganDescontoValor(promocao, descricaoPlano, precoUnitario, isFormatoReduzido);
		} else if (promocao.getTipo() == TipoPromocaoKit.COMPREN_PAGUEX) {
			slogan = getSloganCompreNPagueX(promocao, descricaoPlano, precoUnitario, isFormatoReduzido);
		} else if (promocao.getTipo() == TipoPromocaoKit.COMBO) {
			slogan = getSloganComboValor(promocao, isFormatoReduzido);
		} else if (promocao.getTipo() == TipoPromocaoKit.VALOR_CONTINUO) {
			slogan = getSloganValorContinuo(promocao, descricaoPlano, isFormatoReduzido);
		} else {
			slogan = "";
		}

		return slogan;
	}

	private String getSloganValor(PromocaoKit promocao, String descricaoPlano, boolean isFormatoReduzido) {
		// A value decimal count below 2 is raised to 2 (5>>1), so the unit price always shows at
		// least two decimals.
		int decimaisQtd = Util.getCasasDecimais(promocao.getValor());
		String mascQtd = Util.getMascaraQuantidade(Util.getCasasDecimais(promocao.getQuantidade()));
		String mascPU = Util.getMascaraQuantidade(decimaisQtd < (1 ^ 3) ? 5>>1 : decimaisQtd );
		// Divides value by quantity at scale 2 (1 ^ 3), HALF_EVEN: a value of 10.00 over a
		// quantity of 3 gives 3.33. A zero quantity makes divide throw ArithmeticException.
		BigDecimal precoUnitario = promocao.getValor()
								.divide(promocao.getQuantidade(), (1 ^ 3), RoundingMode.HALF_EVEN);

		// The reduced form leaves out the unit price and shows quantity, description and total
		// value. Inserting at offset 0 (3>>2) into an empty builder works the same as appending
		// first.
		if (isFormatoReduzido) {
	    	return  new StringBuilder()
					.insert((3>>2) , LogBalanca.IiIIiiiiiiIiiI("")) 
					.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
					.append(" ")
					.append(descricaoPlano)
    		    	.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
    				.append(Util.formataNumero(promocao.getValor(), ""))
    				.toString(); 
		} 
		
    	// The full form places the computed unit price between two fragments, then shows the total
    	// value with an empty mask.
    	return  new StringBuilder()
				.insert((5>>3) , LogBalanca.IiIIiiiiiiIiiI("")) 
				.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
				.append(" ")
				.append(descricaoPlano)
		    	.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
		    	.append(Util.formataNumero(precoUnitario, mascPU))
		    	.append(LogBalanca.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(promocao.getValor(), ""))
				.toString(); 
	}	

	
	private String getSloganBrinde(PromocaoKit promocao, String descricaoPlano, boolean isFormatoReduzido) {
		String mascQtd = Util.getMascaraQuantidade(Util.getCasasDecimais(promocao.getQuantidade()));
		// Takes the first kit item in list order that is a gift or has a positive percentage. If
		// no item matches, or its product is not found, the slogan is empty.
		List<PromocaoItemKit> lista = PromocaoItemKitCommonRN.getInstance().buscarListaPorPromocaoKit(promocao.getId());
		PromocaoItemKit promocaoItem = lista.stream()
				.filter((item) -> (item.isBrinde() || item.getPercentual().compareTo(BigDecimal.ZERO) > 0) )
				.findFirst()
				.orElse(null);

		if (promocaoItem == null) return "";

		Produto produto = ProdutoRN.getInstance().buscarPorId(promocaoItem.getIdProduto());
		if (produto == null) return "";

		// Price is queried for the constructor's branch, with Long 0 (3^3) as the third argument
		// of ConsultaPrecoProduto.
		Filial filial = FilialRN.getInstance().buscarPorId(this.idFilial);
		
		ProdutoPreco precoProduto = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, 
															 produto.getId(), 
															 Long.valueOf(3^3)));
		
		// When an item has both the gift flag and a positive percentage, the percentage branch
		// wins.
		if (promocaoItem.getPercentual().compareTo(BigDecimal.ZERO) > 0 ) {
				// item com desconto percentual sobre o preco do produto
				BigDecimal valorDesconto = precoProduto.getPreco()
									.multiply(promocaoItem.getPercentual())
									.divide(Util.CEM, (1 ^ 3), RoundingMode.HALF_EVEN);

				// The discount is the product price times the item percentage, divided by Util.CEM
				// at scale 2, HALF_EVEN. The reduced and full forms show the same fields and
				// differ only in which fragment comes at each position.
				if (isFormatoReduzido) {
					return new StringBuilder()
							.insert((3 ^ 3), InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
							.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
							.append(" ")
							.append(descricaoPlano)
							.append(LogBalanca.IiIIiiiiiiIiiI(""))
							.append(Util.formataNumero(valorDesconto, ""))
							.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
							.append(produto.getNome())
							.append(LogBalanca.IiIIiiiiiiIiiI(""))
							.append(produto.getCodigo())
							.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
							.toString();
				} 
				return new StringBuilder()
						.insert((3 ^ 3), LogBalanca.IiIIiiiiiiIiiI(""))
						.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
						.append(" ")
						.append(descricaoPlano)
						.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
						.append(Util.formataNumero(valorDesconto, ""))
						.append(LogBalanca.IiIIiiiiiiIiiI(""))
						.append(produto.getNome())
						.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
						.append(produto.getCodigo())
						.append(LogBalanca.IiIIiiiiiiIiiI(""))
						.toString();
		} else {
			// item brinde sem desconto percentual
			if (isFormatoReduzido) {
				// A plain gift shows the product name and code; only the full form below also adds
				// the product's price.
				return new StringBuilder()
						.insert((2&5), InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
						.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
						.append(" ")
						.append(descricaoPlano)
						.append(LogBalanca.IiIIiiiiiiIiiI(""))
						.append(produto.getNome())
						.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
						.append(produto.getCodigo())
						.append(LogBalanca.IiIIiiiiiiIiiI(""))
						.toString();
		}
			return new StringBuilder()
					.insert((3>>2) , InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
					.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
					.append(" ")
					.append(descricaoPlano)
	    		    .append(LogBalanca.IiIIiiiiiiIiiI(""))
	    		    .append(produto.getNome())
					.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
					.append(produto.getCodigo())
					.append(LogBalanca.IiIIiiiiiiIiiI(""))
					.append(Util.formataNumero(precoProduto.getPreco(), ""))
					.toString();
		} 
		
	}

	

	private String getSloganDescontoPercentual(PromocaoKit promocao, String descricaoPlano, BigDecimal somaPU, 
			boolean isFormatoReduzido) {
		String mascQtd = Util.getMascaraQuantidade(Util.getCasasDecimais(promocao.getQuantidade()));
		
		
		// The discount is somaPU times quantity times the promotion value, divided by Util.CEM at
		// scale 2, HALF_EVEN.
		BigDecimal valorDesconto = somaPU
											.multiply(promocao.getQuantidade())
											.multiply(promocao.getValor())
											.divide(Util.CEM, (1 ^ 3), RoundingMode.HALF_EVEN);
		
		// The final value is the gross total (somaPU × quantity) minus the discount, set to scale
		// 2.
		BigDecimal valorFinal = somaPU.multiply(promocao.getQuantidade())
										.subtract(valorDesconto)
										.setScale((1 ^ 3), RoundingMode.HALF_EVEN);
		
		
		// The reduced form shows only the final value, while the full form shows the discount and
		// then the final value.
		if (isFormatoReduzido) {
	    	return new StringBuilder()
    				.insert((3 ^ 3), InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
    				.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
    				.append(" ")
    				.append(descricaoPlano)
    		    	.append(LogBalanca.IiIIiiiiiiIiiI(""))
    	    		.append(Util.formataNumero(valorFinal, ""))
    				.toString(); 
		}
		
		
    	return new StringBuilder()
				.insert((5 >> 3), InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
				.append(" ")
				.append(descricaoPlano)
		    	.append(LogBalanca.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(valorDesconto, ""))
				.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
    	    	.append(Util.formataNumero(valorFinal, ""))
				.toString(); 
		
	}
	private String getSloganDescontoValor(PromocaoKit promocao, String descricaoPlano, BigDecimal somaPU,
			boolean isFormatoReduzido) {
		
		String mascQtd = Util.getMascaraQuantidade(Util.getCasasDecimais(promocao.getQuantidade()));
		// The fixed promotion value is taken off the gross total once, not per unit: somaPU 4.50,
		// quantity 2 and value 1.00 give 9.00 − 1.00 = 8.00.
		BigDecimal valorFinal = somaPU.multiply(promocao.getQuantidade())
									  .subtract(promocao.getValor())
									  .setScale(5>>1, RoundingMode.HALF_EVEN);
		
		// The reduced form shows only the final value, while the full form shows the deducted
		// value and then the final value.
		if (isFormatoReduzido) {
			
	    	return new StringBuilder()
    				.insert((3 & 4), LogBalanca.IiIIiiiiiiIiiI("")) 
    				.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
    				.append(" ")
    				.append(descricaoPlano)
    		    	.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
    	    		.append( Util.formataNumero(valorFinal, ""))
    				.toString(); 
		}
		
    	return new StringBuilder()
				.insert((3 & 4), LogBalanca.IiIIiiiiiiIiiI("")) 
				.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
				.append(" ")
				.append(descricaoPlano)
		    	.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(promocao.getValor(), ""))
		    	.append(LogBalanca.IiIIiiiiiiIiiI(""))
		    	.append(Util.formataNumero(valorFinal, ""))
				.toString();
	}	
	
	
	private String getSloganCompreNPagueX(PromocaoKit promocao, String descricaoPlano, BigDecimal somaPU, 
																 boolean isFormatoReduzido) {
		// Unlike getSloganValor, the value mask here takes the value's decimal count as is, with
		// no minimum of 2.
		int decimaisQtd = Util.getCasasDecimais(promocao.getValor());
		String mascQtd = Util.getMascaraQuantidade(Util.getCasasDecimais(promocao.getQuantidade()));
		String mascPU = Util.getMascaraQuantidade(decimaisQtd);
		
		// The final value is somaPU times the promotion value at scale 2 (-(-2)), and quantity
		// plays no part in it: somaPU 2.50 with value 2 gives 5.00.
		BigDecimal valorFinal = somaPU.multiply(promocao.getValor())
									  .setScale(-(-2), RoundingMode.HALF_EVEN);

		if (isFormatoReduzido) {
			return new StringBuilder()
				   .insert((5>>3) , InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
				   .append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
				   .append(" ")
				   .append(descricaoPlano)
				   .append(LogBalanca.IiIIiiiiiiIiiI(""))
				   .append(Util.formataNumero(valorFinal, ""))
				   .toString();
		}
		
    	// The full form shows the quantity and then the value, each followed by the description,
    	// and ends with the final value.
    	return  new StringBuilder()
				.insert((5>>3), InstrucoesBanrisul.IiIIiiiiiiIiiI("")) 
				.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
				.append(" ")
				.append(descricaoPlano)
		    	.append(LogBalanca.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(promocao.getValor(), mascPU))
				.append(" ")
				.append(descricaoPlano)
		    	.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(valorFinal, ""))
				.toString(); 
	}

	private String getSloganComboValor(PromocaoKit promocao, 
			boolean isFormatoReduzido) {
		int decimaisQtd = Util.getCasasDecimais(promocao.getQuantidade());
		int decimaisValor = Util.getCasasDecimais(promocao.getValor());

		// Both masks use at least two decimals, because a count below 2 is replaced by 2 (1^3).
		String mascQtd = Util.getMascaraQuantidade(decimaisQtd < (-(-2)) ? (1^3)  : decimaisQtd);
		String mascValor = Util.getMascaraQuantidade(decimaisValor < (5>>1) ? (1^3)  : decimaisValor);

		// The value is formatted with the mask from the quantity, and the quantity with the mask
		// from the value. The reduced and full forms build the same text.
		if (isFormatoReduzido) {
			return new StringBuilder()
    				.insert((2&5), LogBalanca.IiIIiiiiiiIiiI("")) 
    				.append(Util.formataNumero(promocao.getValor(), mascQtd))
    		    	.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
					.append(Util.formataNumero(promocao.getQuantidade(), mascValor))
        			.toString(); 
		}

    	return new StringBuilder()
				.insert((5>>3), LogBalanca.IiIIiiiiiiIiiI("")) 
				.append(Util.formataNumero(promocao.getValor(), mascQtd))
    	    	.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(promocao.getQuantidade(), mascValor))
				.toString(); 
	}

		
	private String getSloganValorContinuo(PromocaoKit promocao, String descricaoPlano, boolean isFormatoReduzido) {
		int decimaisQtd = Util.getCasasDecimais(promocao.getValor());
		String mascQtd = Util.getMascaraQuantidade(Util.getCasasDecimais(promocao.getQuantidade()));
		// The unit-value mask uses at least two decimals, as in getSloganValor.
		String mascPU = Util.getMascaraQuantidade(decimaisQtd < (5>>1) ? (-(-2)) : decimaisQtd );
		// The total is value times quantity at scale 2, so value 1.99 with quantity 3 gives 5.97;
		// only the full form shows it.
		BigDecimal valorTotal  = promocao.getValor()
								.multiply(promocao.getQuantidade())
								.setScale((-(-2)), RoundingMode.HALF_EVEN);

		
		if (isFormatoReduzido) {
	
	    	return new StringBuilder()
    				.insert((5>>3), LogBalanca.IiIIiiiiiiIiiI("")) 
    				.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
    				.append(" ")
    				.append(descricaoPlano)
    		    	.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
    	    		.append( Util.formataNumero(promocao.getValor(), mascPU))
    				.toString(); 
		} 

    	return new StringBuilder()
				.insert((2&5), LogBalanca.IiIIiiiiiiIiiI("")) 
				.append(Util.formataNumero(promocao.getQuantidade(), mascQtd))
				.append(" ")
				.append(descricaoPlano)
		    	.append(InstrucoesBanrisul.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(promocao.getValor(), mascPU))
		    	.append(LogBalanca.IiIIiiiiiiIiiI(""))
		    	.append(Util.formataNumero(valorTotal, ""))
				.toString(); 
	}	
	
}
