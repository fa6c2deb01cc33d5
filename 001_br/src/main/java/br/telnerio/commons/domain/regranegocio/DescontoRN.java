/*
 * Decides whether a manual discount may be applied, either to an item or for a payment condition,
 * using branch properties 398 and 194 read through PropriedadeRN. Item checks, whether from a DAV
 * item or from any DescontoInterface, funnel into one private method. Payment-condition checks by
 * id first resolve the condition through CacheSistema. The instance is created on the first
 * getInstance call and reused after that.
 */
package br.telnerio.commons.domain.regranegocio;

import java.math.BigDecimal;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

public class DescontoRN extends AbstractRegraNegocioSimplificada {
	
	private static DescontoRN instance = null;

	public static DescontoRN getInstance() {
		if(instance == null) {
			instance = new DescontoRN();
		}
		
		return instance;
	}
	
	
	/**
	 * The same rule for a DAV/order item.
	 */
	public boolean isItemPermiteDesconto(Filial filial, AbstractDavItem<?> item, Promocao promocao) {
		return isItemPermiteDesconto(filial, item.getIdPromocao(), item.getDescontoPromocao(), item.getIdEntidadeDesconto(), promocao);
	}

	public boolean isItemPermiteDesconto(Filial filial, DescontoInterface desconto, Promocao promocao) {
		return isItemPermiteDesconto(filial, desconto.getIdPromocao(), desconto.getDescontoPromocao(), desconto.getIdEntidadeDesconto(), promocao);
	}

	/**
	 * Worked case: with property 398 off, no promotion, property 194 off and a descontoPromocao of
	 * 5, the result is false. With 194 on, the same item gives true. With 398 on, a promotion
	 * blocks the discount only when isNaoPermitirDesconto is true.
	 */
	private boolean isItemPermiteDesconto(Filial filial, Long idPromocao, BigDecimal descontoPromocao, Long idEntidadeDesconto, Promocao promocao) {
		boolean retorno = true;
		
			   // A promotion passed in by the caller is used as is. Otherwise it is loaded by id,
			   // but only when Util.longNullOuZero does not flag the id.
			   if (promocao == null && !Util.longNullOuZero(idPromocao)) {
				   promocao = PromocaoRN.getInstance().buscarPorId(idPromocao, false);
			   }
			   
			   //se o desconto estiver em promoção e não puder conceder desconto
			   //ou possui desconto
			   if (PropriedadeRN.getInstance().getPropriedadeBoolean(
					   filial, 
					   398
					   )) {
				   if (promocao != null && promocao.isNaoPermitirDesconto()) {
					   return false;
				   }
			   } else {
				   if (promocao != null) {
					   return false;
				   }
			   }
			   
			   if (!PropriedadeRN.getInstance().getPropriedadeBoolean(
					   filial, 
					   194
					   )
				   && (!Util.bigDecimalNullOrZero(descontoPromocao)
						   || !Util.longNullOuZero(idEntidadeDesconto))) {
					   retorno = false;
			   }
			   
		
		return retorno;
	}
	
	
	public boolean isPermiteDescontoCondicaoPagamento(Filial filial, Long idCondicaoPagamento) {
		return isPermiteDescontoCondicaoPagamento(filial, CacheSistema.getInstance().getCondicaoPagamento(idCondicaoPagamento));
	}
	
	/**
	 * Returns false only when property 398 is off and the condition is of type 1 with a factor
	 * that Util.bigDecimalNullOrZero does not flag. A null condition is allowed.
	 */
	public boolean isPermiteDescontoCondicaoPagamento(Filial filial, CondicaoPagamento condicao) {
		boolean retorno=true;
		
			   if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial,398)) { 
				   if (condicao != null) {
					   if (condicao.getTipo() == 1) {
						   if (!Util.bigDecimalNullOrZero(condicao.getFator())) {
							   retorno = false;
						   }
					   }
				   }
			   }
	
		return retorno;
	}
	
	
	
	
}
