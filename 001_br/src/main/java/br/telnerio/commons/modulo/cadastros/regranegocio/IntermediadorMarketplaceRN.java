/*
 * Business rules for marketplace intermediary records, built on IntermediadorMarketplaceDAO. The
 * class builds a grid and a combobox from the DAO and looks up the intermediary stored for an
 * integration partner. buscarIdIntermediadorUniplusShop looks up the UNIPLUS_SHOP record and, when
 * none exists, creates and saves one through incluir before returning its id. As a result, calls
 * after the first find the stored row instead of adding another. Shared instances come from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoParceiroIntegracao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.cadastros.dao.IntermediadorMarketplaceDAO;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

import java.util.ArrayList;
import java.util.List;

public class IntermediadorMarketplaceRN extends AbstractRegraNegocio<IntermediadorMarketplace, IntermediadorMarketplaceDAO> {

    public IntermediadorMarketplaceRN() {
        super(new IntermediadorMarketplaceDAO());
    }

    /**
     * Returns the instance held by PoolRegraNegocio instead of building a new one, although the
     * public constructor still allows direct creation.
     */
    public static IntermediadorMarketplaceRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(IntermediadorMarketplaceRN.class);
    }

    @Override
    public GridControler<IntermediadorMarketplaceRN> getGrid(Sessao sessao) {

        List<ColunaSQL> colunas = new ArrayList();

        // The first column is passed 0 and false and the second 100 and true; ColunaSQL and
        // GridControler decide what those values mean for display.
        colunas.add(new ColunaSQL("", AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(CardapioDTO.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 100, true));

        return new GridControler(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The combo options come straight from the DAO's select, with no filtering or ordering
        // added here.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    public Long buscarIdIntermediadorUniplusShop(Sessao sessao) throws UnicoMensagemUsuarioException {
        IntermediadorMarketplace intermediadorMarketplace = getDao().buscarPorParceiro(ParceiroIntegracao.UNIPLUS_SHOP);

        // A null result means no record exists for the partner yet. A new one is built with type
        // ECOMMERCE and the partner's description as its name, then saved in the caller's session.
        // The returned id is whatever incluir leaves set on the object.
        if (intermediadorMarketplace == null) {
            intermediadorMarketplace = new IntermediadorMarketplace();
            intermediadorMarketplace.setParceiroIntegracao(ParceiroIntegracao.UNIPLUS_SHOP);
            intermediadorMarketplace.setTipoParceiro(TipoParceiroIntegracao.ECOMMERCE);
            intermediadorMarketplace.setNome(ParceiroIntegracao.UNIPLUS_SHOP.getDescricao());
            incluir(intermediadorMarketplace, sessao);
        }

        return intermediadorMarketplace.getId();

    }

    /**
     * Unlike buscarIdIntermediadorUniplusShop, this creates nothing: the DAO's result is passed
     * through unchanged, so it can be null when the partner has no record.
     */
    public IntermediadorMarketplace buscarPorParceiro(ParceiroIntegracao parceiro) {
        return getDao().buscarPorParceiro(parceiro);
    }
}
