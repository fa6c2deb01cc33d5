/*
 * Data access for fiscal-integration return records: it deletes one record by id and finds, for
 * the session's branch, the date of the latest record whose flag equals SIM. The date lookup
 * builds a MAX aggregate with USelect and reads a single row through Sql.
 */
package br.telnerio.commons.modulo.integracao.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class RetornoIntegracaoFiscalDAO extends AbstractDAO<RetornoIntegracaoFiscal> {

    /**
     * Exclui o {@link RetornoIntegracaoFiscal} com o id informado.
     */
    public void excluirPorId(Sessao sessao, Long id) {
        // Deletion goes through the inherited excluir with one equality condition on the id, so at
        // most the rows with that id are removed.
        excluir(sessao, new Condicao[]{new Condicao("", Operador.IGUAL, id)});
    }
    
    /**
     * Returns the date part of the maximum timestamp over the session's filial rows whose flag
     * equals SIM, or null when none match.
     */
    public LocalDate buscaDataUltimaConsultaProdutosAtualizados(Sessao sessao) {
        
        USelect r = new USelect(getTabela());
        //@formatter:off
        r.add(new ColunaSQL(Funcao.MAX, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), new Object[0]));
        r.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))); 
        r.add(new Referencia(CobrancaEmailWeb.IiIIiiiiiiIiiI(""))); 
        // Results depend on sessao.getIdFilial, so each branch sees only its own latest date.
        r.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial())); 
        r.add(new Condicao(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue())); 
        //@formatter:on        
        LocalDateTime dataUltimaConsulta = null;
        
        Sql sql = new Sql(r);
        sql.executaQuery();
        
        // A MAX aggregate returns one row whose value is null when nothing matched, which produces
        // a null result below.
        if(sql.next()) {
            dataUltimaConsulta = sql.getDateTime(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
        }
        
        sql.close();
        // The time of day is dropped, so a timestamp late in the evening still yields that same
        // calendar day.
        return dataUltimaConsulta != null ? dataUltimaConsulta.toLocalDate() : null;
    }
}
