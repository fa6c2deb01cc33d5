/*
 * Business rules for DAV item lots over a DavItemLoteDAO, shared via PoolRegraNegocio. Its static
 * check looks up each item's lot through LoteRN and reports each missing lot id once.
 */
package br.telnerio.commons.modulo.pvdav.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.domain.regranegocio.DavItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.pvdav.dao.DavItemLoteDAO;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DavItemLoteRN extends DavItemLoteCommonRN {
    public DavItemLoteRN() {
        super(new DavItemLoteDAO());
    }

    public static DavItemLoteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DavItemLoteRN.class);
    }

    @Override
    public DavItemLoteDAO getDao() {
        return (DavItemLoteDAO) super.getDao();
    }

    public static List<String> validarLotesInexistentes(List<DavItemLote> list) {
        // Keyed by lot id in insertion order, so a repeated missing lot gives one message, placed
        // where first found but worded with the last such item's code.
        Map<Long, String> mensagens = new LinkedHashMap<Long, String>();
        if (!Util.listNullOrEmpty(list)) {
            for (DavItemLote davItemLote : list) {
                Long idLote = davItemLote.getIdLote();
                String codigoLote = davItemLote.getCodigoLote();
                // Items without a lot id are skipped, not reported.
                if (!Util.longNullOuZero(idLote)) {
                    if (LoteRN.getInstance().buscarPorId(idLote) == null) {
                        // Uses the item's lot code when non-empty, else the fallback text from
                        // ImportadorTabela.
                        mensagens.put(idLote, String.format(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), !Util.stringNullOrEmpty(codigoLote) ? codigoLote : ImportadorTabela.IiIIiiiiiiIiiI("")));
                    }
                }
            }
        }
        // With no missing lots the result is an empty list, never null.
        return new ArrayList<String>(mensagens.values());
    }
}
