/*
 * Validates and saves the items of a license adjustment. validarObjeto requires a product id and
 * rejects products whose license use type is FATURAMENTO. gravarLista writes each item of an
 * adjustment and then records a license movement for it through MovimentoLicencaRN, so the
 * adjustment must already have its id when the list is written.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteLicenca;
import br.telnerio.commons.domain.pojo.AjusteLicencaItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoLicenca;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.AjusteLicencaItemDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class AjusteLicencaItemRN extends AbstractRegraNegocio<AjusteLicencaItem, AjusteLicencaItemDAO> {

	public AjusteLicencaItemRN() {
		super(new AjusteLicencaItemDAO());
	}

	public static AjusteLicencaItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteLicencaItemRN.class);
	}

	@Override
	public void validarObjeto(int operacao, AjusteLicencaItem bean, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The base checks run first, so their errors take precedence over the product rules below.
		super.validarObjeto(operacao, bean, sessao);

		// operation 2 skips product validation
		if (operacao != 2) {
			// A null or zero product id fails here, before any product lookup.
			if (Util.longNullOuZero(bean.getIdProduto())) {
				throw new UnicoMensagemUsuarioException(VendasGourmetPedido.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI(""));
			}

			Produto produto = ProdutoRN.getInstance().buscarPorId(bean.getIdProduto());

			// A product id that finds no product passes; only a found product with FATURAMENTO
			// usage is rejected, and that product's name is put inside the message.
			if ((produto != null) && (TipoUsoLicenca.FATURAMENTO == produto.getTipoUsoLicenca())) {
				throw new UnicoMensagemUsuarioException(VendasGourmetPedido.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI("") + produto.getNome() + VendasGourmetPedido.IiIIiiiiiiIiiI(""));
			}
		}
	}

	public List<AjusteLicencaItem> buscarPorIdAjuste(Long idAjuste) {
		return getDao().buscarPorIdAjuste(idAjuste);
	}

	public void gravarLista(Sessao sessao, List<AjusteLicencaItem> lista, AjusteLicenca ajusteLicenca) throws UnicoMensagemUsuarioException {
		for (AjusteLicencaItem item : lista) {
			// The parent id is set before gravar so the stored item points at its adjustment.
			item.setIdAjusteLicenca(ajusteLicenca.getId());

			// Operation 0 is not 2, so every item saved here goes through the full product
			// validation.
			gravar(0, item, sessao);

			// The quantity comes from the item, while client, date, type and history come from the
			// adjustment; an exception on one item stops the loop with the earlier items already
			// saved and moved.
			MovimentoLicencaRN.getInstance().movimentarLicenca(sessao, ajusteLicenca.getIdCliente(), item.getIdProduto(),
					ajusteLicenca.getDataHora(), ajusteLicenca.getTipo(), item.getQuantidade(), null, ajusteLicenca.getHistorico(), null, null, null, null);
		}
	}
}
