/*
 * Defines a four-column table in the NOTAS_FISCAIS group. Its names come from IiIIiiiiiiIiiI calls
 * on RequisicaoProdutoMagentoEcommerce and IcmsCTe. The constructor sets a one-entry primary key
 * and the reset flag, and the two overrides add one foreign key and then the columns, starting
 * with a non-null serial column.
 */
package br.telnerio.commons.domain.dicionario.gnre;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

public class GnreTipoDocumentoOrigemTB extends Tabela {
	
	public GnreTipoDocumentoOrigemTB(){
		super(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		
		setChavePrimaria(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[]{""});
		
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		
		addChaveEstrangeira(IcmsCTe.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), "");
		
	}
	
	@Override
	public void adicionaColunas() {
		
		serial("", IcmsCTe.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		
		bigInt(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
		
		// The two varChar columns are sized by their last argument: 2 here and 255 next.
		varChar("", RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 2);
		
		varChar(IcmsCTe.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), 255);
		
	}

}
