/*
 * Declares a NOTAS_FISCAIS event-item table with only the inherited columns. Its description
 * string is reused as the entity part of the two base foreign-key names.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

public class NotaFiscalEventoCreditoItemTB extends NotaFiscalEventoItemTB {

	public NotaFiscalEventoCreditoItemTB() {

		super(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		// The key name repeats the table-name call, and no columns or keys are added beyond the
		// base set.
		setChavePrimaria(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		adicionaChavesEstrangeirasBase(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
	}
}
