/*
 * Turns one variation row of an import table into a Variacao and stages it in the model's
 * variation map. The map key is the product code, the type id and the order. When the GRADE_PADRAO
 * feature is active and ProdutoRN does not report an old-style grid for the product, the row is
 * tied to a grid found by code. That grid becomes the product's column or line grid, and the row
 * reuses or adds a grid value whose text equals the description. Otherwise the row reuses or
 * creates the stored variation for its product, type and order. Missing fields are recorded with
 * addErro, while references that cannot be resolved throw UnicoImportacaoException.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.DavItemCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import unico.importacao.TabelaVariacao;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class ProcessamentoLayoutVariacao extends ProcessamentoLayout<TabelaVariacao> {

    /**
     * Missing produto, descricao or ordem are only recorded with addErro and processing goes on,
     * but a product code the model cannot turn into an id ends the row with an exception.
     */
    @Override
    public void processarLayout(Sessao sessao, TabelaVariacao tabela, int linha, boolean validar) throws UnicoImportacaoException {
        disparaListener(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + tabela.getProduto());
        if (Util.stringNullOrEmpty(tabela.getProduto())) addErro(linha, RegistroZ4.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(tabela.getDescricao())) addErro(linha, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(tabela.getOrdem())) addErro(linha, RegistroZ4.IiIIiiiiiiIiiI(""));

        Long idProduto = getModel().getIdProduto(sessao, tabela.getProduto());
        if (idProduto == null) {
            throw new UnicoImportacaoException(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), linha, 0, RegistroZ4.IiIIiiiiiiIiiI("") + tabela.getProduto() + RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
        }

        Variacao variacao;
        Produto produto;
        // The grid path ends with its own return, so rows for a product with an old-style grid, or
        // with the feature off, fall through to the order-based path further down.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)
                && !ProdutoRN.getInstance().isPossuiGradeAntiga(idProduto)
        ) {
            if (Util.stringNullOrEmpty(tabela.getCodigoGrade()))
                throw new UnicoImportacaoException(RegistroZ4.IiIIiiiiiiIiiI(""), linha, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

            // The type must parse to 0 or 1, so "1" passes and "2" throws; the same number later
            // picks the TipoVariacao.
            Integer tipoVariacao = Util.string2int(tabela.getTipoRegistro());
            if (!Util.intExistsIn(tipoVariacao, new Integer[]{0, 1}))
                throw new UnicoImportacaoException(RegistroZ4.IiIIiiiiiiIiiI(""), linha, RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + tabela.getTipoRegistro() + RegistroZ4.IiIIiiiiiiIiiI(""));

            // The model's grid cache is tried first; a grid loaded from the store gets its values
            // attached, but it only enters the cache when a new value is added to it below.
            Grade grade = getModel().getGrades().get(tabela.getCodigoGrade());
            if (grade == null) {
                grade = GradeRN.getInstance().buscarPorCodigo(tabela.getCodigoGrade());
                if (grade == null)
                    throw new UnicoImportacaoException(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), linha, RegistroZ4.IiIIiiiiiiIiiI("") + tabela.getCodigoGrade() + RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

                grade.setValores(GradeValorRN.getInstance().buscaPorIdGrade(grade.getId()));
            }

            produto = getModel().getProduto(tabela.getProduto());
            if (produto == null)
                produto = ProdutoRN.getInstance().buscarPorId(idProduto);

            TipoVariacao tipo = EnumUtils.getPorId(TipoVariacao.class, Util.string2int(tabela.getTipoRegistro()));
            // A column grid is assigned only to a product that has none, and only after the stock
            // and sales check passes.
            if (TipoVariacao.TIPO_COLUNA.equals(tipo)) {
                if (Util.longNullOuZero(produto.getIdGradeColuna())) {
                    verificaMovimentoEstoqueVenda(produto.getId());
                    produto.setIdGradeColuna(grade.getId());
                }
            }
            // A line row needs the product to already have a column grid, so column rows have to
            // come first; a column row goes to the else branch, which rejects a grid code that
            // differs from the product's column grid.
            if (TipoVariacao.TIPO_LINHA.equals(tipo)) {
                if (Util.longNullOuZero(produto.getIdGradeLinha())) {
                    verificaMovimentoEstoqueVenda(produto.getId());
                    produto.setIdGradeLinha(grade.getId());
                }
                if (Util.longNullOuZero(produto.getIdGradeColuna()))
                    throw new UnicoImportacaoException(RegistroZ4.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")
                    );
                if (!Util.longNullOuZero(produto.getIdGradeLinha()) && !produto.getIdGradeLinha().equals(grade.getId()))
                    throw new UnicoImportacaoException(RegistroZ4.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("") + tabela.getCodigoGrade() + RegistroZ4.IiIIiiiiiiIiiI(""));

            } else if (!Util.longNullOuZero(produto.getIdGradeColuna()) && !produto.getIdGradeColuna().equals(grade.getId()))
                throw new UnicoImportacaoException(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RegistroZ4.IiIIiiiiiiIiiI("") + tabela.getCodigoGrade() + RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));

            GradeValor valor = null;
            if (!Util.listNullOrEmpty(grade.getValores())) {
                // The match is an exact, case-sensitive equals on the description, and the first
                // match wins.
                valor = grade.getValores().stream().filter(p -> p.getValor().equals(tabela.getDescricao())).findFirst().orElse(null);
            }
            // For an unknown description the value is appended to the grid and the grid is cached
            // by code; putIfAbsent keeps whichever instance was cached first.
            if (valor == null) {
                valor = new GradeValor();
                valor.setValor(tabela.getDescricao());
                grade.getValores().add(valor);
                getModel().getGrades().putIfAbsent(grade.getCodigo(), grade);
                variacao = new Variacao();
            } else {
                // A known value reuses the stored variation at that value's order, or a new one,
                // and marks it active again.
                variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, tipo, valor.getOrdem());
                variacao = (variacao != null ? variacao : new Variacao());
                variacao.setOrdem(valor.getOrdem());
                variacao.setInativo(false);
            }
            variacao.setIdProduto(idProduto);
            variacao.setIdGradeValor(grade.getId());
            variacao.setDescricao(tabela.getDescricao());
            variacao.setTipo(tipo);
            variacao.setCodigoProduto(tabela.getProduto());
            // The key is plain concatenation, so product "P1", type id 0 and order 3 give "P103";
            // a later row with the same key replaces the earlier one.
            String chave = variacao.getCodigoProduto() + variacao.getTipo().getId() + variacao.getOrdem();
            getModel().getVariacoes().put(chave, variacao);
            return;
        }


        // Integer.valueOf throws NumberFormatException on an empty or non-numeric type or order,
        // so an empty ordem that was only recorded by addErro still stops the row here.
        variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, Integer.valueOf(tabela.getTipoRegistro()), Integer.valueOf(tabela.getOrdem()));
        variacao = (variacao != null ? variacao : new Variacao());

        variacao.setIdProduto(idProduto);
        variacao.setDescricao(tabela.getDescricao());
        variacao.setTipo(EnumUtils.getPorId(TipoVariacao.class, Integer.valueOf(tabela.getTipoRegistro())));
        variacao.setOrdem(Integer.valueOf(tabela.getOrdem()));
        variacao.setCodigoProduto(tabela.getProduto());
        String chave = variacao.getCodigoProduto() + variacao.getTipo().getId() + variacao.getOrdem();
        getModel().getVariacoes().put(chave, variacao);
    }

    /**
     * A null or zero id skips the check; otherwise the grid change is refused once the product
     * appears in service order items, stock movements or DAV items.
     */
    private void verificaMovimentoEstoqueVenda(Long id) throws UnicoImportacaoException {
        if (!Util.longNullOuZero(id)) {
            if (OrdemServicoItemCommonRN.getInstance().verificarProdutoFoiVendido(id)
                    || MovimentoEstoqueRN.getInstance().isExisteMovimento(id)
                    || DavItemCommonRN.getInstance().verificarProdutoFoiVendido(id)) {
                throw new UnicoImportacaoException(RegistroZ4.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
            }
        }
    }
}
