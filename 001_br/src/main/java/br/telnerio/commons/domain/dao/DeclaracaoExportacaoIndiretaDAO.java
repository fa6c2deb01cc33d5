/*
 * Looks up indirect export declarations by item, passing one equality condition to the inherited
 * buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.fiscal.DeclaracaoExportacaoIndireta;

import java.util.List;

public class DeclaracaoExportacaoIndiretaDAO extends AbstractDAO<DeclaracaoExportacaoIndireta> {

    /**
     * Returns every record whose item column equals pIdItem.
     */
    public List<DeclaracaoExportacaoIndireta> buscarExportacaoIndiretaPorItem(Long pIdItem) {
        return buscarLista(new Condicao(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdItem));
    }
}
