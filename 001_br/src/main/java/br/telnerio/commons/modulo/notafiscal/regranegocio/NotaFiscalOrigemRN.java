/*
 * Business rules for invoice origin records. Groups the origins of one invoice by origin type and
 * passes consignment settlement queries straight to the DAO. The instance is cached after the
 * first pool lookup.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalOrigemDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotaFiscalOrigemRN extends NotaFiscalOrigemCommonRN {

    private static NotaFiscalOrigemRN instance;

    public NotaFiscalOrigemRN() {
        super(new NotaFiscalOrigemDAO());
    }

    public static NotaFiscalOrigemRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalOrigemRN.class);
        }
        return instance;
    }

    @Override
    public NotaFiscalOrigemDAO getDao() {
        return (NotaFiscalOrigemDAO) super.getDao();
    }
    
    /**
     * Builds a map from origin type to the list of origin ids, keeping the order from buscaLista
     * and any repeated ids. Example: origins (1,10), (1,11) and (2,20) give {1=[10,11], 2=[20]}.
     * An invoice with no origins gives an empty map.
     */
    public Map<Integer, List<Long>> getMapOrigens(Long idNotaFiscal) {
        Map<Integer, List<Long>> mapIds = new HashMap<>();
        List<NotaFiscalOrigem> origens = buscaLista(idNotaFiscal);

        for (NotaFiscalOrigem origem : origens) {
            if (mapIds.containsKey(origem.getOrigem())) {
                List<Long> valores = mapIds.get(origem.getOrigem());
                valores.add(origem.getIdOrigem());
            } else {
                List<Long> valores = new ArrayList<>();
                valores.add(origem.getIdOrigem());
                mapIds.put(origem.getOrigem(), valores);
            }
        }

        return mapIds;
    }

    /**
     * Thin delegate; the result rows come unchanged from the DAO.
     */
    public List<MapResultSet> buscarNotasDoAcertoConsignacao(List<Long> idsDastAcerto) {
        return this.getDao().buscarNotasDoAcertoConsignacao(idsDastAcerto);
    }
}
