/*
 * Loads similar-product rows through AbstractDAO. Each loaded ProdutoSimilar gets the price, EAN,
 * name, code, unit and note of its child product, so callers see display data without a second
 * lookup. The class can also list the Long ids of rows that match a product id, delete rows by
 * product id, and tell whether the table has any row.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoSimilar;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class ProdutoSimilarCommonDAO extends AbstractDAO<ProdutoSimilar> {

    /**
     * Each row costs one extra lookup of the child product through ProdutoCommonRN, so loading N
     * rows makes N further reads. The six copied fields always take the child's values, whatever
     * the row held.
     */
    @Override
    protected ProdutoSimilar getObjeto(Sql sql) {
        ProdutoSimilar produtoSimilar = super.getObjeto(sql);
        Produto produtoFilho = ProdutoCommonRN
                .getInstance()
                .buscarPorId(produtoSimilar.getIdProdutoFilho());

        produtoSimilar.setPreco(produtoFilho.getPreco());
        produtoSimilar.setEan(produtoFilho.getEan());
        produtoSimilar.setNome(produtoFilho.getNome());
        produtoSimilar.setCodigo(produtoFilho.getCodigo());
        produtoSimilar.setUnidade(produtoFilho.getUnidadeMedida());
        produtoSimilar.setObservacao(produtoFilho.getObservacao());
        
        return produtoSimilar;
    }

    public List<Long> getListIdsProdutosSimilares(Long idProduto) {
        List<Long> listIdsProdutos = new ArrayList<>();

        // Builds a one-column select with a Referencia join and an equality filter on idProduto.
        // It collects that column as a Long for each row in result order, and the list stays empty
        // when nothing matches.
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Endereco.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Referencia(Endereco.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            listIdsProdutos.add(sql.getLong(Endereco.IiIIiiiiiiIiiI("")));
        }

        sql.close();
        return listIdsProdutos;
    }

    /**
     * Deletes, within the caller's Sessao, every row whose filter column equals idProduto.
     */
    public void excluirPorProduto(Sessao sessao, Long idProduto) {
        excluir(sessao,
                new Condicao(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto)
        );
    }
    
    public boolean existeProdutoSimilar() {
        USelect consulta = new USelect(getTabela());
        // A single COUNT column over the whole table, with no condition. The loop keeps the last
        // value read, and count stays 0 if no row comes back, so that case returns false. A count
        // of 3 returns true.
        consulta.add(new ColunaSQL(Funcao.COUNT, "", Endereco.IiIIiiiiiiIiiI(""), new Object[]{}));
        Sql sql = new Sql(consulta);
        sql.executaQuery();
        int count = 0;
        while (sql.next()) {
            count = sql.getInt(ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

}
