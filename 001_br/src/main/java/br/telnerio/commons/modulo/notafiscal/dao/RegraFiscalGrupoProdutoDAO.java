/*
 * Loads and deletes the product-group entries linked to one fiscal rule. Each object built from a
 * row also gets its group name, looked up by group id in HierarquiaGrupoProdutoRN, so rows read
 * through getObjeto carry a display name.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalGrupoProduto;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.util.List;

public class RegraFiscalGrupoProdutoDAO extends AbstractDAO<RegraFiscalGrupoProduto> {

    /**
     * Runs once for each object the base class builds from a row, adding one hierarchy lookup per
     * row.
     */
    @Override
    protected RegraFiscalGrupoProduto getObjeto(Sql sql) {
        RegraFiscalGrupoProduto objeto = super.getObjeto(sql);
        // The looked-up value is cast to String, so a value of any other type throws
        // ClassCastException.
        objeto.setNomeGrupo((String) HierarquiaGrupoProdutoRN.getInstance().buscarValorPorID(objeto.getIdGrupoProduto(),
            ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
        return objeto;
    }

    public List<RegraFiscalGrupoProduto> buscarPorIdRegra(Long idRegraFiscal) {
        // Returns every row whose FechamentoPdvOrigem-named column equals the rule id.
        return buscarLista(new Condicao(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }

    public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
        // Deletes, through the caller's session, the rows whose ComponenteSaldoQuantidade-named
        // column equals the rule id.
        excluir(sessao, new Condicao(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegraFiscal));
    }
}
