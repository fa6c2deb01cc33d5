/*
 * Reads and deletes product operation-nature rows keyed by product, and resolves one CFOP id for a
 * product under a given filial, operation type, destination, movement type and optional lot. The
 * CFOP lookup runs only when the CFOP_POR_PRODUTO_FILIAL micro-functionality is active in
 * ModuloManager; otherwise it returns null without querying. Listing and deleting go through the
 * inherited AbstractDAO helpers, each with a single equality condition on the product column.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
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
import br.telnerio.commons.domain.pojo.ProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;

import java.util.List;

public class ProdutoNaturezaOperacaoDAO extends AbstractDAO<ProdutoNaturezaOperacao> {

    /**
     * Filters through the inherited buscarLista with one equality condition on the product column.
     */
    public List<ProdutoNaturezaOperacao> buscarListaPorIdProduto(Long idProduto) {
        return buscarLista(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * Returns null when the micro-functionality is off or no row matches. When it is on,
     * tipoNaturezaOperacao, localDestino and tipoMovimento are dereferenced through getId, so a
     * null in any of them throws NullPointerException; lote may be null.
     */
    public Long buscarCfop(Long idProduto, Long idFilial, TipoNaturezaOperacaoProduto tipoNaturezaOperacao, LocalDestinoOperacaoNFE localDestino, TipoMovimento tipoMovimento,
                           EnumSimNao lote) {

        Long idCfop = null;
        if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.CFOP_POR_PRODUTO_FILIAL)) {
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
            // The operation-type and destination ids are narrowed to int before binding, while the
            // movement id is passed as getId returns it.
            select.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNaturezaOperacao.getId().intValue()));
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, localDestino.getId().intValue()));
            select.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoMovimento.getId()));
            // The closing conditions form AND (column IS NULL OR column = lote). With a lote
            // given, rows with no lot value and rows with that lot both qualify; with lote null,
            // only rows with no lot value qualify.
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            if (lote != null) {
                select.add(new Condicao(OperadorLogico.OU));
                select.add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, lote.getId().intValue()));
            }
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            // Ordering plus a limit of one makes the query yield a single row when several match,
            // such as one lot-free and one lot-specific row; which row wins depends on this
            // ordering column.
            select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
            select.setLimit(1);
            idCfop = new Sql(select)
                    .executaValorQuery(null, resultado -> resultado.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        }
        return idCfop;
    }

    /**
     * Deletes every row of the product inside the caller's session through the inherited
     * excluirLista.
     */
    public void excluirListaPorProduto(Sessao sessao, Long idProduto) {
        excluirLista(sessao, new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
}
