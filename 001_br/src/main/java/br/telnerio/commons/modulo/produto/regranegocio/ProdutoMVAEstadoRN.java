/*
 * Rejects a product MVA-by-state entry that matches another entry on origin, destination and
 * entity type. validarListaProdutoMvaEstado walks a list of entries and hands each entry's origin,
 * destination and entity-type ids to validarProdutoMvaEstado. validarProdutoMvaEstado throws
 * UnicoMensagemUsuarioException when all three match the candidate. The shared instance comes from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoMVAEstado;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoMVAEstadoCommonRN;
import br.telnerio.commons.modulo.produto.dao.ProdutoMVAEstadoDAO;

import java.util.Iterator;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Message;

public class ProdutoMVAEstadoRN extends ProdutoMVAEstadoCommonRN {
    public ProdutoMVAEstadoRN() {
        super(new ProdutoMVAEstadoDAO());
    }

    public static ProdutoMVAEstadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoMVAEstadoRN.class);
    }

    /**
     * The cast holds because the constructor passes a ProdutoMVAEstadoDAO to super.
     */
    public ProdutoMVAEstadoDAO getDao() {
        return (ProdutoMVAEstadoDAO) super.getDao();
    }

    /**
     * Skips a list entry whose id equals the candidate's non-null id, so an edited record is not
     * compared with itself; a candidate with a null id is checked against every entry. An empty
     * list passes, and the first match thrown ends the loop.
     */
    public void validarListaProdutoMvaEstado(ProdutoMVAEstado produtoMVAEstado, List<ProdutoMVAEstado> list) throws UnicoMensagemUsuarioException {
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            ProdutoMVAEstado itemMVAEstado = (ProdutoMVAEstado) iterator.next();
            if (produtoMVAEstado.getId() == null || !produtoMVAEstado.getId().equals(itemMVAEstado.getId())) {
                this.validarProdutoMvaEstado(produtoMVAEstado, itemMVAEstado.getIdEstadoOrigem(), itemMVAEstado.getIdIncentivoFiscalOrigem(), itemMVAEstado.getIdEstadoDestino(), itemMVAEstado.getIdIncentivoFiscalDestino(), itemMVAEstado.getIdTipoEntidade());
            }
        }

    }

    /**
     * Origin matches when the candidate's state origin is not null-or-zero (per
     * Util.longNullOuZero) and equals idEstadoOrigem, or the same holds for its fiscal-incentive
     * origin; destination works alike. Entity type matches when both sides are null-or-zero, or
     * both are set and equal. Example: candidate origin state 5, destination incentive 7, no type,
     * against an entry with origin 5, destination incentive 7 and type 0 throws.
     */
    public void validarProdutoMvaEstado(ProdutoMVAEstado produtoMVAEstado, Long idEstadoOrigem, Long idIncentivoFiscalOrigem, Long idEstadoDestino, Long idIncentivoFiscalDestino, Long idTipoEntidade) throws UnicoMensagemUsuarioException {
        boolean origemValida = !Util.longNullOuZero(produtoMVAEstado.getIdEstadoOrigem()) && produtoMVAEstado.getIdEstadoOrigem().equals(idEstadoOrigem) || !Util.longNullOuZero(produtoMVAEstado.getIdIncentivoFiscalOrigem()) && produtoMVAEstado.getIdIncentivoFiscalOrigem().equals(idIncentivoFiscalOrigem);
        boolean destinoValido = !Util.longNullOuZero(produtoMVAEstado.getIdEstadoDestino()) && produtoMVAEstado.getIdEstadoDestino().equals(idEstadoDestino) || !Util.longNullOuZero(produtoMVAEstado.getIdIncentivoFiscalDestino()) && produtoMVAEstado.getIdIncentivoFiscalDestino().equals(idIncentivoFiscalDestino);
        boolean tipoEntidadeValida = Util.longNullOuZero(produtoMVAEstado.getIdTipoEntidade()) && Util.longNullOuZero(idTipoEntidade) || !Util.longNullOuZero(produtoMVAEstado.getIdTipoEntidade()) && !Util.longNullOuZero(idTipoEntidade) && produtoMVAEstado.getIdTipoEntidade().equals(idTipoEntidade);
        if (tipoEntidadeValida && origemValida && destinoValido) {
            throw new UnicoMensagemUsuarioException(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
        }
    }
}
