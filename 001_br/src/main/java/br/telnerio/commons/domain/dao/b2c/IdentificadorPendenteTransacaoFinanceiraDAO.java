/*
 * Data access for pending financial-transaction identifiers, scoped by e-commerce configuration
 * id. The existence check and the delete use the same two equality conditions, so a row is checked
 * or removed only for the matching pair.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ecommerce.IdentificadorPendenteTransacaoFinanceira;

import java.util.List;

public class IdentificadorPendenteTransacaoFinanceiraDAO extends AbstractDAO<IdentificadorPendenteTransacaoFinanceira> {

    @Override
    public String getTabela() {
        // Both this table name and the second condition column below are taken from the same call.
        return GrupoTotalIbsCbs.IiIIiiiiiiIiiI("");
    }

    public boolean existeIdentificador(String identificador, Long idConfiguracao) {
        // True when buscarPor finds any row matching both the identifier and the configuration id.
        return buscarPor(new Condicao[]{
            new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador),
            new Condicao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracao)})
            != null;
    }

    public void excluirPorIdentificador(Sessao sessao, String identificador, Long idConfiguracao) {
        // Deletes every row matching the pair, through the session.
        excluir(sessao, new Condicao[]{
            new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador),
            new Condicao(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracao)});
    }

    public List<IdentificadorPendenteTransacaoFinanceira> buscaListaPorIdConfiguracaoEcommerce(Long idConfiguracao) {
        // A single equality condition is used, on the same column that holds the identifier in the
        // two methods above.
        return buscarLista(new Condicao[]{new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracao)});
    }

}
