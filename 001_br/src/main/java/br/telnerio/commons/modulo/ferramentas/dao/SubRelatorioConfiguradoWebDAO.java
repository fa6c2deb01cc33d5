/*
 * Data access for SubRelatorioConfiguradoWeb records tied to a parent report id. One method lists
 * the records for an id and another deletes them within a Sessao. Both pass a single equality
 * Condicao to the methods inherited from AbstractDAO, which query the table named by getTabela.
 */
package br.telnerio.commons.modulo.ferramentas.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.pojo.relatorioconfigurado.SubRelatorioConfiguradoWeb;

import java.util.List;

public class SubRelatorioConfiguradoWebDAO extends AbstractDAO<SubRelatorioConfiguradoWeb> {

    @Override
    public String getTabela() {
        return AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("1Xk7YGce5yu9XUxhbKJQ/lm3Yy2RgjddTGlFmFiKdqm+Fp/vECcX7vCjbj6cMvKc");
    }

    /**
     * Returns every row whose linking column equals idRelatorio; the id goes into the Condicao as
     * given.
     */
    public List<SubRelatorioConfiguradoWeb> buscarPorIdRelatorio(Long idRelatorio) {
        return buscarLista(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI("weNxtlQSUOruj/y41Bj/nbDAweuzZ5ZvPFXyrHKdkxcV2uJoG0IOVYdmsR13zm+j"), Operador.IGUAL, idRelatorio));
    }

    /**
     * Deletes, through the caller's Sessao, every row whose column equals idRelatorio. The column
     * name is resolved here through AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI rather than the
     * class that buscarPorIdRelatorio uses.
     */
    public void excluirPorIdRelatorio(Sessao sessao, Long idRelatorio) {
        excluir(sessao, new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("1Xk7YGce5yu9XUxhbKJQ/QGi1VLqXL1rGFKH8pTWzbV5r8gBtltbEO1ecb3zy7cq"), Operador.IGUAL, idRelatorio));
    }
}
