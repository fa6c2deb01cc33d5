/*
 * Links product groups to operation natures. Listing and bulk deletion by product group id go
 * through the inherited DAO methods. buscarCfop builds its own select to find one CFOP for a
 * group, branch, nature type, destination, movement type and optional return flag. The CFOP lookup
 * runs only while a licensed micro-feature is active; otherwise it returns null.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.GrupoProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import java.util.List;

public class GrupoProdutoNaturezaOperacaoDAO extends AbstractDAO<GrupoProdutoNaturezaOperacao> {

    public List<GrupoProdutoNaturezaOperacao> buscarListaPorIdGrupoProduto(Long idGrupoProduto) {
        return buscarLista(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
    }

    /**
     * Returns null when the micro-feature is off or no row matches; otherwise it returns the long
     * read from the first row of the ordered result. tipoNaturezaOperacaoProduto,
     * localDestinoOperacaoNFE and tipoMovimento are dereferenced for their ids, so they must be
     * non-null once the feature is on.
     */
    public Long buscarCfop(Long idGrupoProduto, Long idFilial, TipoNaturezaOperacaoProduto tipoNaturezaOperacaoProduto,
            LocalDestinoOperacaoNFE localDestinoOperacaoNFE, TipoMovimento tipoMovimento, EnumSimNao devolucao) {
        Long cfop = null;
        if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.CFOP_POR_PRODUTO_FILIAL)) {
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
            // The five equality conditions are added one after another with no operator between
            // them. The parenthesised group below, by contrast, is preceded by an explicit E.
            select.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
            select.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
            select.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNaturezaOperacaoProduto.getId().intValue()));
            select.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDestinoOperacaoNFE.getId().intValue()));
            select.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.getId()));
            // The group accepts rows whose column is null. When devolucao is given, it also
            // accepts rows whose column equals that id; with devolucao null, only the null-column
            // rows pass.
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            if (devolucao != null) {
                select.add(new Condicao(OperadorLogico.OU));
                select.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, devolucao.getId().intValue()));
            }
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            // The ordering decides which row wins when several match, because only one is kept.
            select.add(new Ordem(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
            // 5 & 3 is binary 101 & 011 = 001, so the limit is one row.
            select.setLimit(5 & 3);

            Sql sql = new Sql(select);
            // The first argument is null. The lambda maps the fetched row to its long column,
            // which becomes the CFOP.
            cfop = sql.executaValorQuery(null,
                    (rs) -> {
                        return rs.getLong(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
                    });
        }
        return cfop;
    }

    /**
     * Deletes every link whose group column equals idGrupoProduto, working inside the caller's
     * Sessao.
     */
    public void excluirListaPorGrupoProduto(Sessao sessao, Long idGrupoProduto) {
        excluirLista(sessao, new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
    }
}
