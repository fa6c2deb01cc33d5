/*
 * Patch that recomputes the entry and exit quantities of stock movements and saves each one back.
 * aplicar picks the products to cover, runs one paginated query over stock movements for them, and
 * cuts the ordered rows into blocks wherever a six-value key changes. Each block's movements are
 * loaded by id and handed to processaBloco. processaBloco reads the quantity from the source
 * document that matches each movement's document type, then stores the movement through
 * MovimentoEstoqueRN.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoItemRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.util.ExceptionHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Corrige movimentos de estoque com quantidades zeradas.
 */
@SuppressWarnings("unchecked")
public class CorrigirMovimentosEstoqueZerados extends AbstractPatch {

    /**
     * Single shared instance, created on the first getInstance call and kept for later calls.
     */
    private static CorrigirMovimentosEstoqueZerados instance;

    /**
     * Each call after the first returns the same object, so the patch keeps no per-run state in
     * fields; aplicar passes everything it needs as arguments.
     */
    public static CorrigirMovimentosEstoqueZerados getInstance() {
        if (instance == null) {
            instance = new CorrigirMovimentosEstoqueZerados();
        }
        return instance;
    }

    /**
     * The query must run to the end before sql.close, and the last block is processed only after
     * the loop ends, so no block is skipped.
     */
    @Override
    public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {

        // lista de ids de produtos a serem corrigidos pelo patch
        List<Long> listaIdProdutosCorrecao = Util.carregaListaIdProdutosParaPatch();

        // When the helper list is null or empty, the patch falls back to the product ids that
        // ProdutoRN returns for the argument 0, which widens the run from a chosen set to that
        // whole result.
        if (Util.listNullOrEmpty(listaIdProdutosCorrecao)) {
            listaIdProdutosCorrecao = ProdutoRN.getInstance().getIdsProdutos(Long.valueOf(0L));
        }

        // Seven columns and six references make up the select. The movement id is read from the
        // first column, and the next six values form the grouping key.
        USelect uSelect = new USelect(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ExceptionHandler.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(ExceptionHandler.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(ExceptionHandler.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        uSelect.add(new Referencia(ExceptionHandler.IIiiIiiiiIIii("")));
        uSelect.add(new Referencia(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        uSelect.add(new Referencia(ExceptionHandler.IIiiIiiiiIIii("")));
        uSelect.add(new Referencia(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        uSelect.add(new Referencia(ExceptionHandler.IIiiIiiiiIIii("")));
        uSelect.add(new Referencia(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""),
                new String[] { ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") }));
        // Six conditions are combined: two flags equal to EnumSimNao.NAO, product ids within the
        // chosen list, one value greater than zero, and two values equal to zero.
        uSelect.add(new Condicao(ExceptionHandler.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // The list becomes a Long array for the CONTIDO_EM operator. An empty list gives an empty
        // array.
        uSelect.add(new Condicao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, listaIdProdutosCorrecao.toArray(new Long[listaIdProdutosCorrecao.size()])));
        uSelect.add(new Condicao(ExceptionHandler.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        uSelect.add(new Condicao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Operador.IGUAL, BigDecimal.ZERO));
        uSelect.add(new Condicao(ExceptionHandler.IIiiIiiiiIIii(""), Operador.IGUAL, BigDecimal.ZERO));
        uSelect.add(new Condicao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        // The five orderings decide which rows come next to each other, and the grouping loop
        // below depends on that order.
        uSelect.add(new Ordem(ExceptionHandler.IIiiIiiiiIIii("")));
        uSelect.add(new Ordem(""));
        uSelect.add(new Ordem(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        uSelect.add(new Ordem(ExceptionHandler.IIiiIiiiiIIii("")));
        uSelect.add(new Ordem(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));

        // Rows are fetched in pages of 30000, so a large table is not loaded into memory all at
        // once.
        Sql sql = new SqlPaginado(uSelect, 30000);
        sql.executaQuery();

        // agrupa os movimentos em blocos de mesma chave
        List<Long> listaIdsMovimentoEstoque = new ArrayList<Long>();
        // Holds the previous row's key. It stays null until the first row, so the first row never
        // closes a block.
        String chaveAnterior = null;
        while (sql.next()) {
            // The movement id is kept only as a Long. The full entity is loaded later, one block
            // at a time, through buscaListaPorIds.
            Long idMovimentoEstoque = sql.getLong("");
            Long coluna1 = sql.getLong(ExceptionHandler.IIiiIiiiiIIii("")); Long coluna2 = sql.getLong(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            Long coluna3 = sql.getLong(ExceptionHandler.IIiiIiiiiIIii("")); Long coluna4 = sql.getLong(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            Long coluna5 = sql.getLong(ExceptionHandler.IIiiIiiiiIIii("")); int coluna6 = sql.getInt(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
            // Builds the key from six values joined by separators, in a different order from the
            // columns. Two rows share a key only when all six values and their string forms match.
            String chaveAtual = coluna4 + ExceptionHandler.IIiiIiiiiIIii("") + coluna5 + ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")
                    + coluna6 + ExceptionHandler.IIiiIiiiiIIii("") + coluna1 + ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")
                    + coluna2 + ExceptionHandler.IIiiIiiiiIIii("") + coluna3;
            // A block is closed only when the key differs from the row before, so equal keys make
            // one block only when their rows arrive consecutively. The list is cleared after use
            // so the new row starts a fresh block.
            if ((chaveAnterior != null) && (!chaveAnterior.equalsIgnoreCase(chaveAtual))) {
                processaBloco(MovimentoEstoqueRN.getInstance().buscaListaPorIds(listaIdsMovimentoEstoque), sessao);
                listaIdsMovimentoEstoque.clear();
            }

            chaveAnterior = chaveAtual;
            listaIdsMovimentoEstoque.add(idMovimentoEstoque);
        }
        // After the loop, the list still holds the ids of the final block, which no key change has
        // closed.
        sql.close();

        // processa o último bloco
        processaBloco(MovimentoEstoqueRN.getInstance().buscaListaPorIds(listaIdsMovimentoEstoque), sessao);
    }

    /**
     * Each movement is matched on its document type and given new quantities from that document.
     * If the lookup finds nothing, the movement keeps its current values. Every movement in the
     * list is saved at the end of its pass, whether or not it changed.
     */
    private void processaBloco(List<MovimentoEstoque> listaMovimentoEstoqueInconsistente, Sessao sessao) throws UnicoMensagemUsuarioException {
        // This flag is read in the balance test below and is not reassigned in this method.
        boolean utilizaSaldo = false;
        // Shared across the whole block. Once an adjustment sets it to true, every later
        // balance-based adjustment in the same block is treated as an exit.
        boolean entrada = false;

        for (Iterator iterator = listaMovimentoEstoqueInconsistente.iterator(); iterator.hasNext();) {
            MovimentoEstoque movimentoEstoque = (MovimentoEstoque) iterator.next();

            int tipoDocumento = movimentoEstoque.getTipoDocumento();

            // Type 1 reads the original item and records its quantity as an exit, with entry set
            // to zero.
            if (tipoDocumento == 1) {
                Item item = ItemRN.getInstance().buscarPorId(movimentoEstoque.getIdItemOriginal());
                if (item != null) {
                    movimentoEstoque.setQuantidadeEntrada(BigDecimal.ZERO);
                    movimentoEstoque.setQuantidadeSaida(item.getQuantidade());
                }
            } else if (tipoDocumento == 2) {
                // Type 2 needs both the invoice header and its item. The header decides the
                // direction, and the item gives the amount.
                NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(movimentoEstoque.getIdOriginal());
                if (notaFiscal != null) {
                    NotaFiscalItem item = NotaFiscalItemRN.getInstance().buscarPorId(movimentoEstoque.getIdItemOriginal());
                    if (item != null) {
                        // An entry invoice puts the item quantity into entry and zero into exit.
                        // Any other invoice swaps the two.
                        movimentoEstoque.setQuantidadeEntrada((notaFiscal.isNotaEntrada()) ? item.getQuantidade() : BigDecimal.ZERO);
                        movimentoEstoque.setQuantidadeSaida((notaFiscal.isNotaEntrada()) ? BigDecimal.ZERO : item.getQuantidade());
                    }
                }
            } else if (tipoDocumento == 3) {
                // Type 3 records the returned item's quantity as an entry, with exit set to zero.
                DevolucaoItem item = DevolucaoItemRN.getInstance().buscarPorId(movimentoEstoque.getIdItemOriginal());
                if (item != null) {
                    movimentoEstoque.setQuantidadeEntrada(item.getQuantidade());
                    movimentoEstoque.setQuantidadeSaida(BigDecimal.ZERO);
                }
            } else if ((tipoDocumento == 15) || (tipoDocumento == 13)) {
                RegistroProducaoItem item = RegistroProducaoItemRN.getInstance().buscarPorId(movimentoEstoque.getIdItemOriginal());
                if (item != null) {
                    movimentoEstoque.setQuantidadeEntrada(item.getQuantidade());
                }
            } else if (tipoDocumento == 16) {
                // Type 16 finds the parent technical sheet for the produced item and this
                // movement's product, within the session branch.
                RegistroProducaoItem item = RegistroProducaoItemRN.getInstance().buscarPorId(movimentoEstoque.getIdItemOriginal());
                if (item != null) {
                    Filial filial = sessao.getFilial();
                    FichaTecnicaProduto ficha = FichaTecnicaProdutoRN.getInstance().buscaFichaProdutoPai(item.getIdProduto(), movimentoEstoque.getIdProduto(), filial.getId(),
                            ProducaoOrdemRN.getInstance().isOrdemProducao(filial));
                    if (ficha != null) {
                        // The exit is the production quantity times the sheet quantity. For
                        // example, 4 units produced with a sheet quantity of 2.5 give an exit of
                        // 10.
                        movimentoEstoque.setQuantidadeSaida(item.getQuantidade().multiply(ficha.getQuantidade()));
                    }
                }
            } else if (tipoDocumento > 50) {
                AjusteEstoque ajuste = AjusteEstoqueRN.getInstance().buscarPorId(movimentoEstoque.getIdOriginal());
                if (ajuste != null) {
                    AjusteEstoqueItem item = AjusteEstoqueItemRN.getInstance().buscarPorId(movimentoEstoque.getIdItemOriginal());
                    if (item != null) {
                        // ENTRADA and SAIDA set only their own side and leave the other quantity
                        // as stored.
                        if (ajuste.getTipoMovimento() == TipoAjusteEstoque.ENTRADA) {
                            movimentoEstoque.setQuantidadeEntrada(item.getQuantidade());
                        } else if (ajuste.getTipoMovimento() == TipoAjusteEstoque.SAIDA) {
                            movimentoEstoque.setQuantidadeSaida(item.getQuantidade());
                        } else {
                            // Any other adjustment kind looks up the stock balance on the
                            // adjustment date, for this movement's branch, stock location, product
                            // and lot.
                            BigDecimal saldoEstoqueNaData = ProdutoRN.getInstance().getSaldoEstoqueNaData(movimentoEstoque.getIdFilial(), movimentoEstoque.getIdLocalEstoque(),
                                    movimentoEstoque.getIdProduto(), movimentoEstoque.getIdLote(), 0, ajuste.getData());

                            // Applies when the balance equals the item quantity. A positive
                            // balance switches the block to exit mode. For example, a balance of 5
                            // with an item of 5 gives entry 0 and exit 5, and it sets the flag.
                            if ((saldoEstoqueNaData.compareTo(item.getQuantidade()) == 0) && (!utilizaSaldo)) {
                                if (saldoEstoqueNaData.compareTo(BigDecimal.ZERO) > 0) {
                                    entrada = true;
                                }
                                // A zero or negative balance that matches the item, with the flag
                                // still false, goes to entry as the balance itself.
                                movimentoEstoque.setQuantidadeEntrada((entrada) ? BigDecimal.ZERO : saldoEstoqueNaData);
                                movimentoEstoque.setQuantidadeSaida((entrada) ? saldoEstoqueNaData : BigDecimal.ZERO);
                            } else {
                                // When the balance does not match, the item quantity goes to
                                // whichever side the block's flag currently selects.
                                movimentoEstoque.setQuantidadeEntrada((entrada) ? BigDecimal.ZERO : item.getQuantidade());
                                movimentoEstoque.setQuantidadeSaida((entrada) ? item.getQuantidade() : BigDecimal.ZERO);
                            }
                        }
                    }
                }
            }
            // The save sits inside the loop, so each movement is written separately rather than as
            // one batch.
            MovimentoEstoqueRN.getInstance().alterar(movimentoEstoque, sessao);
        }
    }
}
