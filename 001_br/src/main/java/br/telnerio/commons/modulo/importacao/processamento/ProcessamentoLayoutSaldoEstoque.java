/*
 * Turns one stock-balance import row into a stock movement item and queues it in the shared import
 * model. The product code is resolved to an id first, and a row whose product is not found is
 * skipped silently. Other problems raise UnicoImportacaoException with the row number. The branch
 * defaults to the current context's branch, the stock location is checked only when that feature
 * is licensed, and the allowed cost values depend on the overwrite setting and on any existing
 * cost-average import movement.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ItemMovimentoEstoque;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;

import java.math.RoundingMode;
import java.util.HashMap;

import unico.importacao.TabelaSaldoEstoque;

public class ProcessamentoLayoutSaldoEstoque extends ProcessamentoLayout<TabelaSaldoEstoque> {
    @Override
    public void processarLayout(Sessao sessao, TabelaSaldoEstoque linhaImportacao, int linhaProcessando,
                                boolean ehPrimeiraPassagem) throws UnicoImportacaoException {
        // A blank product code fails the row before any lookup is made.
        if (Util.stringNullOrEmpty(linhaImportacao.getProduto())) {
            throw new UnicoImportacaoException(
                    RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),
                    linhaProcessando, 3 & 4, Endereco.IiIIiiiiiiIiiI(""));
        } else {
            disparaListener(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + linhaImportacao.getProduto());

            Long idProduto = getModel().getIdProduto(sessao, linhaImportacao.getProduto());
            // An unknown product is not an error: the row is dropped and nothing is added to the
            // model.
            if (idProduto == null) {
                return;
            }

            Long idFilial = null;
            if (!Util.stringNullOrEmpty(linhaImportacao.getFilial())) {
                idFilial = getModel().getIdFilial(linhaImportacao.getFilial());
                // A branch code that is given but does not resolve fails the row, while a blank
                // one falls back to the context branch below.
                if (idFilial == null) {
                    throw new UnicoImportacaoException(Endereco.IiIIiiiiiiIiiI(""),
                            linhaProcessando, 5 >> 3, RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + linhaImportacao.getFilial() + Endereco.IiIIiiiiiiIiiI(""));
                }
            }

            ItemMovimentoEstoque itemMovimentoEstoque = new ItemMovimentoEstoque();
            itemMovimentoEstoque.setIdProduto(idProduto);
            itemMovimentoEstoque.setCodigoProduto(linhaImportacao.getProduto());
            itemMovimentoEstoque.setQuantidade(linhaImportacao.getQuantidade());

            // Only a non-zero variation gets a map entry, pairing it with the quantity rounded
            // HALF_DOWN at scale zero and cut to an int, so 2.5 becomes 2 and 2.7 becomes 3.
            if (!Util.intNullOuZero(linhaImportacao.getVariacao())) {
                HashMap variacoes = new HashMap<>();
                variacoes.put(linhaImportacao.getVariacao(), linhaImportacao.getQuantidade().setScale(3 ^ 3, RoundingMode.HALF_DOWN).intValue());
                itemMovimentoEstoque.setVariacoes(variacoes);
            }

            // The branch must be set here, before the location block, because a location is
            // accepted only when its branch equals the item's.
            if (idFilial == null) {
                itemMovimentoEstoque.setIdFilial(Contexto.getInstance().getFilial().getId());
            } else {
                itemMovimentoEstoque.setIdFilial(idFilial);
            }


            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
                LocalEstoque localEstoque = null;
                // With the feature active a location is mandatory: a blank or unknown code leaves
                // it null and fails the row.
                if (!Util.stringNullOrEmpty(linhaImportacao.getLocalEstoque())) {
                    localEstoque = LocalEstoqueRN.getInstance().buscarPorCodigo(linhaImportacao.getLocalEstoque());
                }
                if (localEstoque == null) {
                    throw new UnicoImportacaoException(
                            RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), linhaProcessando, 3 >> 2, Endereco.IiIIiiiiiiIiiI("") + linhaImportacao.getProduto() + RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
                } else if (!localEstoque.getIdFilial().equals(itemMovimentoEstoque.getIdFilial())) {
                    throw new UnicoImportacaoException(
                            Endereco.IiIIiiiiiiIiiI(""), linhaProcessando, 3 & 4, RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + linhaImportacao.getProduto() + Endereco.IiIIiiiiiiIiiI(""));
                }
                itemMovimentoEstoque.setIdLocalEstoque(localEstoque.getId());
            }

            // Whether a cost-average import movement already exists decides which cost columns are
            // allowed.
            boolean movimentacaoPorCustoMedio = MovimentoEstoqueRN.getInstance().existeMovimentoImportacaoCustoMedio();

            // Without overwriting and with no such movement, both cost columns must be non-zero;
            // for example, cost 10 with average cost 0 fails here.
            if (!this.getLeitorArquivo().isSobrescreverRegistros()
                    && !movimentacaoPorCustoMedio && (Util.bigDecimalNullOrZero(linhaImportacao.getCusto())
                    || Util.bigDecimalNullOrZero(linhaImportacao.getCustoMedio()))) {
                throw new UnicoImportacaoException(
                        RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),
                        linhaProcessando, 3 >> 2, Endereco.IiIIiiiiiiIiiI(""));
            }

            // Once a cost-average movement exists, only rows with both costs null or zero are
            // kept; otherwise the costs pass through, including blanks when overwriting is on.
            if ((Util.bigDecimalNullOrZero(linhaImportacao.getCusto())
                    && Util.bigDecimalNullOrZero(linhaImportacao.getCustoMedio())) || !movimentacaoPorCustoMedio) {

                itemMovimentoEstoque.setPrecoCusto(linhaImportacao.getCusto());
                itemMovimentoEstoque.setCustoMedio(linhaImportacao.getCustoMedio());
                // The item is only queued in the model's movement list; this method saves nothing
                // itself.
                getModel().getMovimentoEstoques().add(itemMovimentoEstoque);
            } else {
                throw new UnicoImportacaoException(
                        RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),
                        linhaProcessando, 3 >> 2, Endereco.IiIIiiiiiiIiiI(""));
            }
        }
    }
}
