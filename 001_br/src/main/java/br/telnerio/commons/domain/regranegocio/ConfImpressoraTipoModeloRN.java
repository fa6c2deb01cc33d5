/*
 * Stores which model types (TipoModelo) a printer configuration accepts, as one
 * ConfImpressoraTipoModelo row per type. gravarLista replaces the whole set for a configuration,
 * and the lookup methods read that set back in either direction.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ConfImpressoraTipoModeloDAO;
import br.telnerio.commons.domain.pojo.ConfImpressoraTipoModelo;

import java.util.List;
import java.util.stream.Collectors;

public class ConfImpressoraTipoModeloRN extends AbstractRegraNegocio<ConfImpressoraTipoModelo,ConfImpressoraTipoModeloDAO> {
    public ConfImpressoraTipoModeloRN() {
        super(new ConfImpressoraTipoModeloDAO());
    }


    public static ConfImpressoraTipoModeloRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConfImpressoraTipoModeloRN.class);
    }

    /**
     * Returns null rather than an empty list when the configuration has no rows, so callers must
     * check for null.
     */
    public List<TipoModelo> buscarPorIdConfImpressora(Long idConfImpressora){
        List<ConfImpressoraTipoModelo> list =
                    getDao().buscarPorIdConfImpressora(idConfImpressora);

        if(!Util.listNullOrEmpty(list))
            return list.stream().map(ConfImpressoraTipoModelo::getTipoModelo).collect(Collectors.toList());
        else
            return null;
    }

    /**
     * Deletes every existing row for the configuration, then inserts one row per entry. An empty
     * list therefore clears the set, and a repeated type is inserted twice. A null list throws
     * NullPointerException only after the delete has run.
     */
    public void gravarLista(Sessao sessao, List<TipoModelo> list, Long idConfImpressora)
                                            throws UnicoMensagemUsuarioException {

        excluirPorIdConfImpressora(sessao, idConfImpressora);

        for(TipoModelo tipoModelo : list){
            incluir( new ConfImpressoraTipoModelo(idConfImpressora, tipoModelo), sessao );
        }
    }

    public void excluirPorIdConfImpressora(Sessao sessao, Long idConfImpressora){
        getDao().excluirPorIdConfImpressora(sessao, idConfImpressora);
    }

    public List<Long> buscarListaIdConfImpressoraPorTipoModelo(TipoModelo tipoModelo){
        return getDao().buscarListIdConfImpressoraPorTipoModelo(tipoModelo);
    }
}
