/*
 * Loads Combinacao records through the inherited AbstractDAO mapping and attaches each record's
 * subgroup list with a second lookup keyed on its codigo. Every object built by getObjeto
 * therefore arrives with its subgroups filled. The self-checkout search combines a group match
 * with a fixed zero filter.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.CombinacaoSubgrupoRN;

import java.util.List;

public class CombinacaoDAO extends AbstractDAO<Combinacao> {

    @Override
    protected Combinacao getObjeto(Sql sql) {

        // The inherited mapping runs first so that codigo is set before it is used as the key.
        // Each mapped row then triggers one more lookup, so reading N combinations means N
        // subgroup lookups.
        Combinacao combinacao = super.getObjeto(sql);

        combinacao.setSubgrupos(CombinacaoSubgrupoRN.getInstance().buscarPorCodigoCombinacao(combinacao.getCodigo()));

        return combinacao;
    }

    public List<Combinacao> buscarPorIdGrupoSelfCheckout(Long idGrupo) {
        // Both conditions go to buscarLista together. The second compares its column against the
        // literal 0, so only rows holding zero there are returned for the given group.
        return buscarLista(
                new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo),
                new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

    }

}
