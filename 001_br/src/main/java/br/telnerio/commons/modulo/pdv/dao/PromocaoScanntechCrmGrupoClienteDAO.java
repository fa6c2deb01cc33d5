/*
 * Reads client-group rows linked to promotions, either as a list for one promotion id or for
 * several ids grouped by their grouping code. Both methods go through the inherited buscarLista
 * with a single condition on the table that getTabela names.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PromocaoScanntechCrmGrupoCliente;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class PromocaoScanntechCrmGrupoClienteDAO extends AbstractDAO<PromocaoScanntechCrmGrupoCliente> {

    @Override
    public String getTabela() {
        return ImportadorXmlNfce.IiIIiiiiiiIiiI("");
    }
    
    public List<PromocaoScanntechCrmGrupoCliente> buscarListaPorIdPromocao(Long idPromocao) {
        return buscarLista(new Condicao(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
    }
    
    public Map<String, List<PromocaoScanntechCrmGrupoCliente>> buscarMapGruposPorIdsPromocao(List<Long> idsPromocao) {
        List<PromocaoScanntechCrmGrupoCliente> grupos = null;
        
        // Null or empty ids, or a query with no matches, fall through to Collections.emptyMap,
        // which rejects puts, so callers must not add to the returned map.
        if (!Util.listNullOrEmpty(idsPromocao)) {
            // groupingBy keys each list by getCodigoGrupoScanntech, so rows that share a code end
            // up in one list.
            if (!Util.listNullOrEmpty(grupos = buscarLista(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 
                    idsPromocao.toArray(new Long[] { })))))
                return grupos.stream().collect(Collectors.groupingBy(PromocaoScanntechCrmGrupoCliente::getCodigoGrupoScanntech));
        }
            
        return Collections.emptyMap();
            
    }
}
