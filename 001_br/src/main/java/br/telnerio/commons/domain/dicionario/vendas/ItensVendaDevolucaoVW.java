/*
 * A Visao subclass whose constructor passes two IiIIiiiiiiIiiI results to the Visao constructor,
 * and whose getSQL override returns the result of another IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

public class ItensVendaDevolucaoVW extends Visao {

	public ItensVendaDevolucaoVW() {
		super(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
	}

	@Override
	public String getSQL() {
		return TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("");
	}

}
