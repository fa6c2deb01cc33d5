/*
 * Looks up Ibpt rows by state, or by NCM plus state, through the AbstractDAO helpers. It checks
 * whether a state has any row with a select limited to one row. deletaTabela runs a fixed native
 * SQL command.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Ibpt;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

import java.util.ArrayList;
import java.util.List;

public class IbptCommonDAO extends AbstractDAO<Ibpt> {

    public void deletaTabela() {
        // The command goes straight to SqlNativo with no conditions and, unlike the excluir
        // helpers, no Sessao.
        SqlNativo.executaComandoSql(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
    }

    public Ibpt buscaIbptEstado(Long idEstado) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
    }

    public boolean estadoPossuiIbpt(Long idEstado) {
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
        // One row is enough to answer, so the limit stops the query there. The lambda maps that
        // row to true only when the long it reads is neither null nor zero.
        sql.setLimit(1);
        return new Sql(sql).executaValorQuery(false, r -> {
            if (!Util.longNullOuZero(r.getLong(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")))) {
                return true;
            }
            return false;
        });

    }

    public Ibpt buscaIbptPorNcmEstado(Ncm ncm, Long idEstado) {
        // A null NCM, or an NCM without a type, returns null at once without querying.
        if (ncm != null && ncm.getTipo() != null) {
            List<Condicao> condicoes = new ArrayList<>();
            condicoes.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
            condicoes.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ncm.getTipo().getId().intValue()));
            condicoes.add(new Condicao("", Operador.IGUAL, ncm.getCodigo()));
            // The exception-code condition is added only when the code is non-empty, so an NCM
            // without one matches rows whatever that column holds.
            if (!Util.stringNullOrEmpty(ncm.getCodigoExcecao())) {
                condicoes.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, ncm.getCodigoExcecao()));
            }
            return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
        }
        return null;
    }
}
