/*
 * Configures a scale-reading extractor: the constructor fixes a 30-character buffer, the weight
 * field between positions 2 and 7 and a BigDecimal divisor, and isInstavel marks a reading
 * unstable when it contains either of two marker strings.
 */
package br.telnerio.commons.core.periferico.balanca.deluxe.extrator.filizola;

import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.periferico.balanca.deluxe.extrator.ExtratorPesoBalanca;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

import java.math.BigDecimal;

public class ExtratorBalancaCSPluris extends ExtratorPesoBalanca {

	public ExtratorBalancaCSPluris() {
		this.setTamanhoBuffer(30);
		this.setDivisor(new BigDecimal(PatchModel.IiIIiiiiiiIiiI("")));
		this.setInicioPeso(2);
		this.setFimPeso(7);
	}

	@Override
	protected boolean isInstavel(String leitura) {
		// Either marker alone is enough to report instability; a null reading throws
		// NullPointerException here.
		if (leitura.contains(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")) || leitura.contains("")) {
			return true;
		}
		return false;
	}
}
