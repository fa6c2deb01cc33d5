/*
 * Loads combo-service rows and fills in each row's code and name from its licensed service
 * product, so a listing by combo id comes back ready to show.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ComboServico;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;

import java.util.ArrayList;
import java.util.List;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class ComboServicoCommonDAO extends AbstractDAO<ComboServico> {

    @Override
    protected ComboServico getObjeto(Sql sql) {
        // Each row that is built triggers one product lookup through ProdutoCommonRN, so a list of
        // n rows costs n extra lookups.
        ComboServico servico = super.getObjeto(sql);

        Produto produtoRetorno = ProdutoCommonRN.getInstance()
                .buscarPorId(servico.getIdServicoLicenca());
        servico.setCodigo(produtoRetorno.getCodigo());
        servico.setNome(produtoRetorno.getNomeEcf());

        return servico;
    }

    public List<ComboServico> buscarListaPorIdServicoCombo(final Long idServicoCombo) {
        // The single condition is collected in a list and passed to buscarLista as an array.
        List<Condicao> listaCondicoes = new ArrayList<>();
        listaCondicoes.add(new Condicao(RegistroZ4.IiIIiiiiiiIiiI(""), Operador.IGUAL, idServicoCombo));
        return buscarLista(listaCondicoes.toArray(new Condicao[listaCondicoes.size()]));
    }
}
