/*
 * Static helpers that resolve optional add-ons according to the client account's optional mode. In
 * LEGADO mode an optional is loaded as a standalone opcional record, and otherwise it is loaded
 * lazily as a product. Pricing looks up an additional value in three levels, from the most
 * specific to the least specific.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.IOpcional;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoOpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.OpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoOpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;

import evlarix.pojo.ModoOpcional;
import evlarix.regranegocio.ContaClienteRN;

public class IOpcionalRN {
	
	public static IOpcional buscarPorId(Long idOpcional) {
		// The mode is read from the client account on every call, so a change of mode affects the
		// next lookup.
		if (ContaClienteRN.getInstance().getModoOpcional() == ModoOpcional.LEGADO) {
			return OpcionalRN.getInstance().buscarPorId(idOpcional);
		}

		return ProdutoRN.getInstance().buscarPorIdLazy(idOpcional);
	}

	/**
	 * Takes the product-specific value first, then the value for the product's group, then the
	 * value for that group's parent group, and stops at the first value that is neither null nor
	 * zero. If the group has no parent, or the last level also yields nothing, the null or zero
	 * value is returned as it is. produto must not be null.
	 */
	public static BigDecimal buscarPreco(Produto produto, Long idOpcional, EnumComSem comSem) {
		
		BigDecimal precoOpcional = ProdutoOpcionalRN.getInstance().getValorAdicional(produto.getId(), idOpcional,
				comSem);
		
		if (Util.bigDecimalNullOrZero(precoOpcional)) {
			precoOpcional = GrupoOpcionalRN.getInstance().getValorAdicional(
					produto.getIdGrupoEvlarix(), idOpcional, comSem);
			
			if (Util.bigDecimalNullOrZero(precoOpcional)) {
				Long idGrupoPai = GrupoProdutoEvlarixRN.getInstance().getIdGrupoPai(
						produto.getIdGrupoEvlarix());
				
				if (!Util.longNullOuZero(idGrupoPai)) {
					precoOpcional = GrupoOpcionalRN.getInstance().getValorAdicional(idGrupoPai, idOpcional, comSem);
				}
			}
		}
		
		return precoOpcional;
	}
}
