/*
 * Checks and saves promotion kits. validarObjeto adjusts or rejects item quantities and requires a
 * gift kit to hold at least one gift or percentage item. incluirLista numbers kits from 1, saves
 * each kit, and then saves its items and card BINs through PromocaoItemKitCommonRN and
 * PromocaoKitBinCartaoRN. This order gives the children a saved kit id to copy.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PromocaoKitCommonDAO;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoItemKit;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;

import java.math.BigDecimal;
import java.util.List;

public class PromocaoKitCommonRN extends AbstractRegraNegocio<PromocaoKit, PromocaoKitCommonDAO> {
    private static final PromocaoKitCommonRN instance = new PromocaoKitCommonRN();

    public static PromocaoKitCommonRN getInstance() {
        return PromocaoKitCommonRN.instance;
    }

    public PromocaoKitCommonRN() {
        super(new PromocaoKitCommonDAO());
    }

    public PromocaoKitCommonRN(final PromocaoKitCommonDAO dao) {
        super(dao);
    }

    @Override
    public void validarObjeto(final int tipoOperacao, final PromocaoKit promocaoKit, final Sessao sessao)
            throws UnicoMensagemUsuarioException {
        // -(-2) is 2, so operation code 2 returns before any check or quantity change.
        if (tipoOperacao == -(-2)) {
            return;
        }
        // (3 ^ 3) is 0, so this starts false until an item proves the kit valid.
        boolean temItensValidosListaKit = (3 ^ 3) != 0;
        // Non-combo kits with a positive kit quantity have every item quantity forced to zero.
        // With kit quantity 3, items end at 0 and skip the item check. With kit quantity 0, each
        // item needs its own positive quantity. Combo items are never zeroed or checked here.
        boolean zerarQuantidade = promocaoKit.getQuantidade().compareTo(BigDecimal.ZERO) > 0
                && !promocaoKit.getTipo().equals(TipoPromocaoKit.COMBO);
        if (promocaoKit.getItens() != null) {
            for (PromocaoItemKit itemKit : promocaoKit.getItens()) {
                if (zerarQuantidade) {
                    itemKit.setQuantidade(BigDecimal.ZERO);
                } else if (itemKit.getQuantidade().compareTo(BigDecimal.ZERO) <= 0 && !promocaoKit.getTipo().equals(TipoPromocaoKit.COMBO)) {
                    // 2 & 5 is 0, so the text goes at the start. The message names the item's
                    // product and the kit's sequence.
                    throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5,
                            ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).append(
                            itemKit.getProduto()).append(
                            TpNFe.IiIIiiiiiiIiiI("")).append(
                            promocaoKit.getSequencia()).toString());
                }
                // An item counts as valid if it is a gift or carries a percentage above zero.
                if (itemKit.isBrinde() || itemKit.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
                    temItensValidosListaKit = true;
                }
            }
        }
        // A gift kit with a null item list or no valid item is rejected, and the message names its
        // sequence.
        if (promocaoKit.getTipo() == TipoPromocaoKit.BRINDE && !temItensValidosListaKit) {
            throw new UnicoMensagemUsuarioException(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2,
                    TpNFe.IiIIiiiiiiIiiI("")).append(
                    promocaoKit.getSequencia()).toString());
        }
    }

    public void incluirLista(final Sessao sessao, final Promocao promocao, final List<PromocaoKit> listaKits)
            throws UnicoMensagemUsuarioException {
        if (listaKits != null) {
            // -(-1) is 1, so kits in the list get sequences 1, 2, 3 in list order.
            int i = -(-1);
            for (PromocaoKit promocaoKit : listaKits) {
                promocaoKit.setSequencia(i);
                promocaoKit.setCodigo(promocao.getCodigo());
                i++;
                promocaoKit.setIdPromocao(promocao.getId());
                // The kit is inserted before its children because items and BIN entries copy its
                // getId and sequence.
                incluir(promocaoKit, sessao);
                PromocaoItemKitCommonRN.getInstance().incluirLista(sessao, promocaoKit, promocaoKit.getItens());
                PromocaoKitBinCartaoRN.getInstance().incluirLista(sessao, promocaoKit, promocaoKit.getBinCartao());
            }
        }
    }

    /**
     * Removes only kit rows; items and BIN entries are removed by their own excluirPorIdPromocao.
     */
    public void excluirPorIdPromocao(final Sessao sessao, final Long idPromocaoAtual) throws UnicoMensagemUsuarioException {
        final List<PromocaoKit> lista = this.buscarListaPorPromocao(idPromocaoAtual);
        if (!Util.collectionNullOrEmpty(lista)) {
            for (final PromocaoKit o : lista) {
                this.excluir(o, sessao);
            }
        }
    }

    public List<PromocaoKit> buscarListaPorPromocao(final Long idPromocao) {
        return this.getDao().buscarListaPorPromocao(idPromocao);
    }

    public PromocaoKit buscarPorPromocaoTipo(final Long idPromocao, final TipoPromocaoKit tipo) {
        return this.getDao().buscarPorPromocaoTipo(idPromocao, tipo);
    }

    public PromocaoKit buscarPorPromocaoTipoInicioNome(final Long idPromocao, final TipoPromocaoKit tipo,
                                                       final String inicioNome) {
        return this.getDao().buscarPorPromocaoTipoInicioNome(idPromocao, tipo, inicioNome);
    }

    public Long getIdPromocao(final Long idPromocao, final Long idPromocaoKit, final Long idProduto) {
        return this.getDao().getIdPromocao(idPromocao, idPromocaoKit, idProduto);
    }
}
