/*
 * Validates one imported packaging row and turns it into an Embalagem added to the model's
 * packaging list. Each failed check records an error for the row's line through addErro and
 * carries on, so one row can collect several errors. Product code and unit are resolved to ids
 * through the model, and the row is added to the list whether or not errors were recorded.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import unico.importacao.TabelaEmbalagem;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class ProcessamentoLayoutEmbalagem extends ProcessamentoLayout<TabelaEmbalagem> {
	
	@Override
	public void processarLayout(Sessao sessao, TabelaEmbalagem entidade, int linha, boolean copiarDados) {
		String codigoProduto = entidade.getProduto().trim();
		// Stays null when the code is blank or the model finds no product, which later skips the
		// existing-package search.
		Long idProduto = null;
		
		if (Util.stringNullOrEmpty(codigoProduto)) {
			this.addErro(linha, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		}else if ((idProduto = getModel().getIdProduto(sessao, codigoProduto)) == null) {
			this.addErro(linha, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + entidade.getProduto() + GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		}
		
		Long idUnidadeMedida = null;
		if (Util.stringNullOrEmpty(entidade.getUnidadeMedida())) {
			this.addErro(linha, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
		}else {
			// A null result is not reported here; it only leaves idUnidadeMedida null and skips
			// the search below.
			idUnidadeMedida = getModel().getIdUnidadeMedida(entidade.getUnidadeMedida());
		}
		
		// Null and zero are both rejected; the message includes the value as formatted by
		// bigDecimal2String.
		if (Util.bigDecimalNullOrZero(entidade.getFatorConversao())) {
			this.addErro(linha, GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
					+ Util.bigDecimal2String(entidade.getFatorConversao(), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
					+ GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		}
		
		TipoEmbalagem tipoEmbalagem = null;
		
		// An unknown id gives a null type, which is still passed to the search below and stored on
		// the package.
		if((tipoEmbalagem = EnumUtils.getPorId(TipoEmbalagem.class, entidade.getTipoEmbalagem())) == null) {
			this.addErro(linha, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + entidade.getTipoEmbalagem() + GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		}
		
		Embalagem embalagem = null;
		
		// Both ids must be non-null and non-zero; a package found for this product, unit and type
		// is reused, so its fields are overwritten rather than a second one created.
		if (!Util.longNullOuZero(idProduto) && !Util.longNullOuZero(idUnidadeMedida)) {
			embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(idProduto, idUnidadeMedida, tipoEmbalagem);
		}
		
		if (Util.bigDecimalNullOrZero(entidade.getPreco())) {
			this.addErro(linha, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
		}
		
		// A blank EAN is allowed; a filled one needs at least 13 characters, so "789123" (6) is
		// rejected while 13 or more passes.
		if (!Util.stringNullOrEmpty(entidade.getEan()) && entidade.getEan().length() < 13) {
			this.addErro(linha, GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + entidade.getEan() + ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
		}
		
		if (embalagem == null) {
			embalagem = new Embalagem();
		}
		
		embalagem.setIdProduto(idProduto);
		embalagem.setCodigoProduto(codigoProduto);
		embalagem.setCodigoBarras(entidade.getEan());
		embalagem.setCodigoUnidadeMedida(entidade.getUnidadeMedida());
		embalagem.setIdUnidadeMedida(idUnidadeMedida);
		embalagem.setFatorConversao(entidade.getFatorConversao());
		embalagem.setPreco(entidade.getPreco());
		embalagem.setTipoEmbalagem(tipoEmbalagem);
		// Missing decimal places default to 0.
		embalagem.setCasasDecimais(entidade.getCasasDecimais() != null ? entidade.getCasasDecimais().intValue() : 0);
		
		getModel().getEmbalagens().add(embalagem);
	}
}
