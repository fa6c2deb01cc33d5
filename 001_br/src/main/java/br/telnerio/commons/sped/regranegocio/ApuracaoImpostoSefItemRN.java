/*
 * Business rules for the items of an ApuracaoImpostoSef record, backed by
 * ApuracaoImpostoSefItemDAO and reached through getInstance. Items are loaded, inserted and
 * deleted by the parent id. The period query first resolves the parent through
 * ApuracaoImpostoSefRN for the given date and id, then loads that parent's items and keeps only
 * those whose imposto is among the requested TipoImposto values.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSef;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSefItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ApuracaoImpostoSefItemDAO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApuracaoImpostoSefItemRN extends AbstractRegraNegocio<ApuracaoImpostoSefItem, ApuracaoImpostoSefItemDAO> {
    public ApuracaoImpostoSefItemRN() {
        super(new ApuracaoImpostoSefItemDAO());
    }

    /**
     * Returns the instance kept by PoolRegraNegocio for this class rather than constructing one
     * here.
     */
    public static ApuracaoImpostoSefItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoImpostoSefItemRN.class);
    }
    
    public List<ApuracaoImpostoSefItem> buscaLista(Long idApuracaoImpostoSef) {
    	return getDao().buscaLista(idApuracaoImpostoSef);
    }
    
    /*
     * Vincula cada item da lista a apuracao informada e o inclui
     * */

    public void incluirItens(Long idApuracaoImpostoSef, List<ApuracaoImpostoSefItem> lista, Sessao sessao) throws UnicoMensagemUsuarioException {
    	// Each item is changed in place to point at the given parent before incluir; the loop
    	// stops at the first item whose incluir throws, so later items are not processed.
    	for (ApuracaoImpostoSefItem apuracaoImpostoSefItem : lista) {
    	    apuracaoImpostoSefItem.setIdApuracaoImpostoSef(idApuracaoImpostoSef);
            incluir(apuracaoImpostoSefItem, sessao);
        }
    }
    
    public void excluirItensPorId(Long idApuracaoImpostoSef, Sessao sessao) {
        getDao().excluirItensPorId(idApuracaoImpostoSef, sessao);
    }
    
    public List<ApuracaoImpostoSefItem> buscaListaPorPeriodo(LocalDate data, TipoImposto imposto, Long idApuracaoImpostoSef) {
        // Wraps the single tax in an array so both overloads share the same filtering path.
        return buscaListaPorPeriodo(data, idApuracaoImpostoSef, new TipoImposto[]{ imposto });
    }
    
    public List<ApuracaoImpostoSefItem> buscaListaPorPeriodo(LocalDate data, Long idApuracaoImpostoSef, TipoImposto... impostoList) {
        List<TipoImposto> impostos = Arrays.asList(impostoList);
        List<ApuracaoImpostoSefItem> itens = new ArrayList<>();
        // A null parent, meaning none was found for that date and id, yields an empty list, never
        // null.
        ApuracaoImpostoSef apuracaoImpostoSef = ApuracaoImpostoSefRN.getInstance().buscaApuracaoPorPeriodo(data, idApuracaoImpostoSef);
        if (apuracaoImpostoSef != null) {
            for (ApuracaoImpostoSefItem apuracaoImpostoSefItem : buscaLista(apuracaoImpostoSef.getId())) {
                // The match uses equals on TipoImposto; with no impostos passed, the list is empty
                // and nothing matches.
                if (impostos.contains(apuracaoImpostoSefItem.getImposto())) {
                    itens.add(apuracaoImpostoSefItem);
                }
            }
        }
        return itens;
    }
}
