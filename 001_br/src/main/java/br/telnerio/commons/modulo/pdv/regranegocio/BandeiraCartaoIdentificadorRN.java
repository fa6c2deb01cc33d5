/*
 * Business rules for card-brand identifiers: lookups by brand or by identifier go straight to the
 * DAO, and gravarList replaces a brand's whole identifier set. The replacement validates every
 * entry before deleting anything, then deletes the brand's stored identifiers and inserts the
 * given list bound to that brand.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartaoIdentificador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;
import br.telnerio.commons.modulo.pdv.dao.BandeiraCartaoIdentificadorDAO;

import java.util.List;

public class BandeiraCartaoIdentificadorRN extends AbstractRegraNegocio<BandeiraCartaoIdentificador, BandeiraCartaoIdentificadorDAO> {

    /**
     * Returns the pooled shared instance rather than a new object.
     */
    public static BandeiraCartaoIdentificadorRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(BandeiraCartaoIdentificadorRN.class);
    }

    public BandeiraCartaoIdentificadorRN() {
        super(new BandeiraCartaoIdentificadorDAO());
    }

    public List<BandeiraCartaoIdentificador> buscarPorBandeira(Long idBandeira) {
        return getDao().buscarPorBandeira(idBandeira);
    }

    public BandeiraCartaoIdentificador buscarPorIdentificador(String identificador) {
        return getDao().buscarPorIdentificador(identificador);
    }

    /**
     * Validation runs first, so an invalid entry throws before any row is deleted; an empty list
     * passes validation and simply removes every identifier of the brand.
     */
    public void gravarList(Long idBandeira, List<BandeiraCartaoIdentificador> lista, Sessao sessao) throws UnicoMensagemUsuarioException {
        this.validacoes(idBandeira, lista);
        this.excluirLista(sessao, getDao().buscarPorBandeira(idBandeira));
        for (BandeiraCartaoIdentificador ide : lista) {
            // Each entry is bound to the target brand here, whatever brand id it carried before.
            ide.setIdBandeira(idBandeira);
            this.incluir(ide, sessao);
        }
    }

    /**
     * Throws a user-message exception when an identifier is null or empty, or when it is already
     * stored on a different row whose brand still exists.
     */
    private void validacoes(Long idBandeira, List<BandeiraCartaoIdentificador> lista) throws UnicoMensagemUsuarioException {
        for (BandeiraCartaoIdentificador ide : lista) {
            if (Util.stringNullOrEmpty(ide.getIdentificador())) {
                throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""));
            }
            final BandeiraCartaoIdentificador banBase = this.buscarPorIdentificador(ide.getIdentificador());
            // A stored match counts as a conflict for a new entry (id null) or for a different
            // row; e.g. entry id 5 matching stored id 5 is the same row and passes.
            if ((banBase != null) && ((ide.getId() == null) || !ide.getId().equals(banBase.getId()))) {
                final BandeiraCartao bandeiraCartao = BandeiraCartaoRN.getInstance().buscarPorId(banBase.getIdBandeira());
                if (bandeiraCartao != null) {
                    throw new UnicoMensagemUsuarioException(DescontosItau.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI("") + ide.getIdentificador() + DescontosItau.IiIIiiiiiiIiiI("") + bandeiraCartao);
                }
            }
        }
    }

}
