/*
 * Keeps stock movements and stored balances consistent with each other. It reconciles the stored
 * balances of a branch, a storage location and lots against totals from the movement ledger. It
 * posts an inventory count as movements that first cancel the current balance and then record the
 * counted quantity. It also resolves, for a movement type, the codes of the document the movement
 * came from. Most remaining methods forward straight to MovimentoEstoqueDAO through getDao(), and
 * movements are posted through the pooled instance from getInstance() and the inherited movimenta
 * overloads.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItemLote;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoLote;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.MovimentoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.domain.regranegocio.SaldoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.SaldoLocalEstoqueCommonRN;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.estoque.dao.MovimentoEstoqueDAO;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MovimentoEstoqueRN extends MovimentoEstoqueCommonRN {

    /**
     * The parent receives a new MovimentoEstoqueDAO here, which is what lets getDao() cast its
     * result back to MovimentoEstoqueDAO.
     */
    public MovimentoEstoqueRN() {
        super(new MovimentoEstoqueDAO());
    }

    /**
     * Reconciles in a fixed order. First comes the branch balance, built from ledger totals per
     * variation with a null location so every location counts. Next comes the location balance,
     * only when idLocalEstoque is neither null nor zero. Last come the lot balances. Each step can
     * throw UnicoMensagemUsuarioException, and a throw skips the steps after it.
     */
    public void reconciliarSaldoComRazao(Sessao sessao, Long idProduto, Long idLocalEstoque, Long idFilial) throws UnicoMensagemUsuarioException {
        //atualizar saldo da Filial
        SaldoEstoqueCommonRN.getInstance().reconciliarSaldo(sessao, idProduto, idFilial, getSaldoRazaoPorVariacao(idProduto, null, idFilial));
		
        //atualizar saldo do Local de Estoque
        if (!Util.longNullOuZero(idLocalEstoque)) {
            SaldoLocalEstoqueCommonRN.getInstance().reconciliarSaldo(sessao, idProduto, idLocalEstoque, idFilial, getSaldoRazaoPorVariacao(idProduto, idLocalEstoque, idFilial));
        }
		
        //atualizar saldo dos Lotes
        this.reconciliarSaldoLotesComRazao(sessao, idProduto, idFilial);
    }

    /**
     * Does nothing when the system does not control lots or when the product has no lots in the
     * branch. Otherwise it hands those lots, together with the DAO's ledger totals per lot, to the
     * lot reconciliation.
     */
    private void reconciliarSaldoLotesComRazao(Sessao sessao, Long idProduto, Long idFilial) throws UnicoMensagemUsuarioException {
        if (!LoteCommonRN.getInstance().isSistemaControlaLote()) {
            return;
        }

        List<Lote> lotes = LoteCommonRN.getInstance().getPorProdutoFilial(idFilial, idProduto);
        if (Util.listNullOrEmpty(lotes)) {
            return;
        }
			
        LoteCommonRN.getInstance().reconciliarSaldo(sessao, lotes, getDao().getSaldoRazaoPorLote(idProduto, idFilial));
    }

    private Map<Integer, BigDecimal> getSaldoRazaoPorVariacao(Long idProduto, Long idLocalEstoque, Long idFilial) {
        // The DAO map is copied into a new HashMap, so the putIfAbsent below never changes the map
        // the DAO returned.
        Map<Integer, BigDecimal> saldoRazaoPorVariacao = new HashMap<>(getDao().getSaldoRazaoPorVariacao(idProduto, idLocalEstoque, idFilial));
        // Variation 0 always gets an entry, zero when the ledger had none, so the reconcile calls
        // always receive a value for it.
        saldoRazaoPorVariacao.putIfAbsent(0, BigDecimal.ZERO);
        return saldoRazaoPorVariacao;
    }

    /**
     * Posts an inventory count for variation 0 of a product in one location. With lots, it cancels
     * each lot's balance, then any remaining product balance, then posts each lot's counted
     * quantity. Without lots, it handles serial numbers with negative balance and those in stock
     * before posting the count. A positive balance being cancelled goes with isEntrada true, while
     * a positive counted quantity goes with isEntrada false. Negative values go as absolute values
     * with the opposite flag. Example: balance 7 and count 10 give a type -5 movement of 7, then a
     * tipoMovimento movement of 10.
     */
    public void inventarioEstoqueSemVariacao(Sessao sessao, Long idFilial, Long idLocalEstoque, LocalDateTime dataHoraMovimento, Long idProduto,
                                             BigDecimal quantidadeInventario, String documento,
                                             List<ProdutoNumeroSerie> numerosSerie, List<AjusteEstoqueItemLote> lotes,
                                             Long idOrigem, Long idItemOrigem, BigDecimal valorUnitario,
                                             BigDecimal valorTotal, BigDecimal valorAdicional, BigDecimal valorOutro,
                                             int tipoMovimento, BigDecimal valorExtra) throws UnicoMensagemUsuarioException {
        // The lot path always ends in the return below, so the serial-number handling after it
        // runs only when no lots are given.
        if (!Util.listNullOrEmpty(lotes)) {
            List<AjusteEstoqueItemLote> lotesNegativos = new ArrayList<>(lotes);
            for (AjusteEstoqueItemLote lote : lotesNegativos) {
                // Iterates a copy of the list and works on a clone, so the cancelling quantity set
                // here leaves the caller's counted lot quantity untouched for the final loop.
                AjusteEstoqueItemLote loteNegativo = (AjusteEstoqueItemLote) lote.clonar();

                // Buscar lote do saldo negativo
                BigDecimal saldoLoteNegativo;
                Long idLote = loteNegativo.getIdLote();

                // When the movement date is not today, the lot balance is read as of that date for
                // variation 0; otherwise the current lot balance in the location is used.
                if (!dataHoraMovimento.toLocalDate().isEqual(DataHoraFactory.getData())) {
                    saldoLoteNegativo = ProdutoRN.getInstance().getSaldoEstoqueNaData(idFilial, idLocalEstoque, idProduto,
                            idLote, 0, dataHoraMovimento.toLocalDate());
                } else {
                    saldoLoteNegativo = LoteRN.getInstance().getSaldo(Collections.singletonList(idLote), idLocalEstoque);
                }


                // A lot whose balance is already zero gets no cancelling movement.
                if (saldoLoteNegativo.compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }

                if (saldoLoteNegativo.compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal quantidade;
                    int tipoMovimentoLoteNegativo;
                    boolean isEntrada;
                    // Example: lot balance 4 posts quantity 4 with isEntrada true and type -5;
                    // balance -2 posts quantity 2 with isEntrada false and type -6.
                    if (saldoLoteNegativo.compareTo(BigDecimal.ZERO) > 0) {
                        // Quando o saldo for positivo a entrada é retirada
                        quantidade = saldoLoteNegativo;
                        isEntrada = true;
                        tipoMovimentoLoteNegativo = -5;

                    } else {
                        // Quando o saldo for negativo é feita a entrada para que o ajuste zere o saldo
                        isEntrada = false;
                        quantidade = saldoLoteNegativo.abs();
                        tipoMovimentoLoteNegativo = -6;
                    }

                    loteNegativo.setQuantidade(quantidade);
                    // The clone is passed as the only lot, with zero value, so the cancelling
                    // movement is tied to that lot alone.
                    MovimentoEstoqueRN.getInstance().movimenta(sessao, isEntrada, idFilial, idLocalEstoque, dataHoraMovimento, idProduto, 0,
                            tipoMovimentoLoteNegativo, quantidade, BigDecimal.ZERO, idOrigem, idItemOrigem, documento, null, Collections.singletonList(loteNegativo), valorExtra);
                }
            }

            // Buscar saldo
            BigDecimal saldo;

            // After the lots are cancelled, the product balance is read again with no lot filter,
            // by date or current as above. Any remainder is cancelled in one movement without lot
            // detail.
            if (!dataHoraMovimento.toLocalDate().isEqual(DataHoraFactory.getData())) {
                saldo = ProdutoRN.getInstance().getSaldoEstoqueNaData(idFilial, idLocalEstoque,
                        idProduto, null, 0, dataHoraMovimento.toLocalDate());
            } else {
                saldo = ProdutoRN.getInstance().getSaldoEstoque(idFilial, idLocalEstoque, 0, idProduto);
            }

            if (saldo.compareTo(new BigDecimal("0")) != 0) {
                // Quando o saldo for positivo a entrada é retirada
                // Quando o saldo for negativo é feita a entrada para que o ajuste zere o saldo
                boolean isEntrada;
                int tipoMovimentoSaldoNegativo;

                if (saldo.compareTo(BigDecimal.ZERO) > 0) {
                    // Quando o saldo for positivo a entrada é retirada
                    isEntrada = true;
                    tipoMovimentoSaldoNegativo = -5;
                } else {
                    // Quando o saldo for negativo é feita a entrada para que o ajuste zere o saldo
                    isEntrada = false;
                    saldo = saldo.abs();
                    tipoMovimentoSaldoNegativo = -6;
                }

                getInstance().movimenta(sessao, isEntrada, idFilial, idLocalEstoque, dataHoraMovimento, idProduto,
                        0, tipoMovimentoSaldoNegativo, saldo, BigDecimal.ZERO, idOrigem, idItemOrigem, documento, null, null, valorExtra);
            }

            // Posts each lot's counted quantity with the caller's tipoMovimento and values,
            // skipping zero quantities. The caller's lot objects are changed here: a negative
            // quantity is replaced by its absolute value before posting.
            for (AjusteEstoqueItemLote lote : lotes) {
                BigDecimal quantidadeLote = lote.getQuantidade();

                if (quantidadeLote.compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }

                boolean isEntrada;
                if (quantidadeLote.compareTo(BigDecimal.ZERO) > 0) {
                    isEntrada = false;
                } else {
                    isEntrada = true;
                    quantidadeLote = quantidadeLote.abs();
                }
				
                lote.setQuantidade(quantidadeLote);
                // This overload takes the product object loaded by ProdutoRN instead of its id,
                // and is the only call in the lot path that carries the serial numbers and the
                // caller's values.
                getInstance().movimenta(sessao, isEntrada, idFilial, idLocalEstoque, dataHoraMovimento, ProdutoRN.getInstance().buscarPorId(idProduto),
                        0, tipoMovimento, quantidadeLote, BigDecimal.ZERO, idOrigem, idItemOrigem, documento, numerosSerie, Collections.singletonList(lote),
                        valorUnitario, valorTotal, valorAdicional, valorOutro, valorExtra);
            }
            return;
        }

        // Buscar saldo
        BigDecimal saldo;

        // Path without lots: the balance is taken as of the movement date when that date is not
        // today, otherwise the current balance.
        if (!dataHoraMovimento.toLocalDate().isEqual(DataHoraFactory.getData())) {
            saldo = ProdutoRN.getInstance().getSaldoEstoqueNaData(idFilial, idLocalEstoque,
                    idProduto, null, 0, dataHoraMovimento.toLocalDate());
        } else {
            saldo = ProdutoRN.getInstance().getSaldoEstoque(idFilial, idLocalEstoque, 0, idProduto);
        }

        // Nothing is posted when the balance already equals the count and no serial numbers were
        // given.
        if (saldo.compareTo(quantidadeInventario) == 0 && Util.listNullOrEmpty(numerosSerie)) {
            return;
        }

        // Loads the product's serial numbers in the branch and location, filtered by the movement
        // date only when it is not today.
        List<ProdutoNumeroSerie> numerosSerieProduto = ProdutoNumeroSerieRN.getInstance().buscarListaPorProdutoFilialLocalEstoque(idProduto,
                idFilial, idLocalEstoque,
                !dataHoraMovimento.toLocalDate().isEqual(DataHoraFactory.getData()) ? dataHoraMovimento.toLocalDate() : null, null);

        // Números de série com saldo negativo
        List<ProdutoNumeroSerie> numerosSerieNegativos = numerosSerieProduto.stream()
                .filter(numeroSerie -> numeroSerie.getStatus().equals(StatusProdutoNumeroSerie.NEGATIVO))
                .collect(Collectors.toList());

        // Serial numbers with NEGATIVO status are cancelled together in one type -6 movement with
        // isEntrada false and value BigDecimal.ONE. Its quantity is the absolute sum of their
        // balances.
        if (!Util.listNullOrEmpty(numerosSerieNegativos)) {
            BigDecimal quantidadeNegativa = numerosSerieNegativos.stream().map(ProdutoNumeroSerie::getSaldo)
                    .reduce(BigDecimal.ZERO, BigDecimal::add).abs();

            // When that sum differs from the number of serials, the list is padded so a serial can
            // appear once per unit. Example: balances -3 and -1 sum to 4 against 2 serials. The
            // first serial, if the comparison below does not skip it, gets 2 clones (3 minus 1),
            // for 4 entries.
            if (quantidadeNegativa.compareTo(new BigDecimal(numerosSerieNegativos.size())) != 0) {
                // Replica os números de série conforme o saldo negativo de cada um
                List<ProdutoNumeroSerie> numerosSerieReplicados = new ArrayList<>();
                for (ProdutoNumeroSerie numeroSerie : numerosSerieNegativos) {
                    if (numeroSerie.getSaldo().compareTo(new BigDecimal(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""))) >= 0) {
                        continue;
                    }

                    // The repeat count is taken from the balance before setSaldo replaces it, and
                    // the clones are made afterwards, so they carry the replaced balance.
                    int repeticoes = numeroSerie.getSaldo().abs().intValue() - 1;
                    numeroSerie.setSaldo(new BigDecimal(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
                    for (int i = 1; i <= repeticoes; i++) {
                        numerosSerieReplicados.add((ProdutoNumeroSerie) numeroSerie.clonar());
                    }
                }
                // The clones are appended after all originals, so the originals keep their order
                // at the front of the list.
                numerosSerieNegativos.addAll(numerosSerieReplicados);
            }

            getInstance().movimenta(sessao, false, idFilial, idLocalEstoque, dataHoraMovimento, idProduto,
                    0, -6, quantidadeNegativa, BigDecimal.ZERO, idOrigem, idItemOrigem, documento, numerosSerieNegativos, null, BigDecimal.ONE);
            // Raises the balance by the cancelled quantity so the next step works on what remains.
            // Example: balance -4 with the serials above becomes 0.
            saldo = saldo.add(quantidadeNegativa);
        }

        // Números de série em estoque
        List<ProdutoNumeroSerie> numerosSerieEmEstoque = numerosSerieProduto.stream()
                .filter(numeroSerie -> numeroSerie.getStatus().equals(StatusProdutoNumeroSerie.EM_ESTOQUE))
                .collect(Collectors.toList());

        // Also runs when the balance is zero but serials are in stock. The >= test sends zero to
        // type -5 with isEntrada true, posting a zero-quantity movement that carries those
        // serials.
        if (saldo.compareTo(BigDecimal.ZERO) != 0 || !Util.listNullOrEmpty(numerosSerieEmEstoque)) {
            boolean isEntrada;
            int tipoMovimentoSaldo;

            if (saldo.compareTo(BigDecimal.ZERO) >= 0) {
                isEntrada = true;
                tipoMovimentoSaldo = -5;
            } else {
                isEntrada = false;
                saldo = saldo.abs();
                tipoMovimentoSaldo = -6;
            }

            getInstance().movimenta(sessao, isEntrada, idFilial, idLocalEstoque, dataHoraMovimento, idProduto,
                    0, tipoMovimentoSaldo, saldo, BigDecimal.ZERO, idOrigem, idItemOrigem, documento, numerosSerieEmEstoque, null, BigDecimal.ONE);
        }

        // Inserir valores do inventário
        if (quantidadeInventario.compareTo(BigDecimal.ZERO) != 0) {
            boolean isEntrada;
            // A zero count posts nothing, so the product is left at the balance produced by the
            // cancelling steps above.
            if (quantidadeInventario.compareTo(BigDecimal.ZERO) > 0) {
                isEntrada = false;
            } else {
                isEntrada = true;
                quantidadeInventario = quantidadeInventario.abs();
            }

            getInstance().movimenta(sessao, isEntrada, idFilial, idLocalEstoque, dataHoraMovimento, ProdutoRN.getInstance().buscarPorId(idProduto),
                    0, tipoMovimento, quantidadeInventario, BigDecimal.ZERO, idOrigem, idItemOrigem, documento, numerosSerie, null,
                    valorUnitario, valorTotal, valorAdicional, valorOutro, valorExtra);
        }

    }

    /**
     * Variation version. It reads the balance through ProdutoRN with the session and returns when
     * the balance already equals the count. Cancelling uses the serial numbers found by product
     * id, and those are then deleted by product id. The count is then posted as type -15 with the
     * caller's serial numbers. Both movements pass 0L as origin and origin item.
     */
    public void inventarioEstoqueComVariacao(Sessao sessao, Long idFilial, LocalDateTime dataHoraMovimento,
                                             Long idProduto, BigDecimal quantidadeInventario, String documento,
                                             List<ProdutoNumeroSerie> numerosSerie, int idLocalEstoque, BigDecimal valorUnitario,
                                             BigDecimal valorTotal, BigDecimal valorAdicional, BigDecimal valorOutro, BigDecimal valorExtra) throws UnicoMensagemUsuarioException {
        BigDecimal saldo = ProdutoRN.getInstance().getSaldoEstoque(sessao, idFilial, idProduto, idLocalEstoque);

        if (saldo.compareTo(quantidadeInventario) == 0) {
            return;
        }

        if (saldo.compareTo(BigDecimal.ZERO) != 0) {
            // Quando o saldo for positivo a entrada é retirada
            // Quando o saldo for negativo é feita a entrada para que o ajuste zere o saldo
            int tipoMovimentoSaldoNegativo;
            boolean isEntrada;
            if (saldo.compareTo(BigDecimal.ZERO) > 0) {
                // Quando o saldo for positivo a entrada é retirada
                tipoMovimentoSaldoNegativo = -5;
                isEntrada = true;
            } else {
                // Quando o saldo for negativo é feita a entrada para que o ajuste zere o saldo
                tipoMovimentoSaldoNegativo = -6;
                isEntrada = false;
                saldo = saldo.abs();
            }

            List<ProdutoNumeroSerie> numerosSerieSaldoNegativo = ProdutoNumeroSerieRN.getInstance().buscarListaPorProduto(idProduto);
            // The int idLocalEstoque goes in the argument after the product id in this overload.
            // The serial list is read before the deletion that follows, so the cancelling movement
            // still carries them.
            getInstance().movimenta(sessao, isEntrada, idFilial, dataHoraMovimento, idProduto, idLocalEstoque,
                    tipoMovimentoSaldoNegativo, saldo, BigDecimal.ZERO, 0L, 0L,
                    documento, numerosSerieSaldoNegativo, null, valorExtra);
            // Excluir numeros de série
            ProdutoNumeroSerieRN.getInstance().excluirNumeroSeriePorIdProduto(sessao, idProduto);
        }

        // Inserir valores do inventário
        if (quantidadeInventario.compareTo(BigDecimal.ZERO) != 0) {
            boolean isEntrada;
            if (quantidadeInventario.compareTo(BigDecimal.ZERO) > 0) {
                isEntrada = false;
            } else {
                isEntrada = true;
                quantidadeInventario = quantidadeInventario.abs();
            }

            // The counted movement uses the user's working location only when the LOCAL_ESTOQUE
            // feature is active; otherwise its location is null.
            Long idLocalEstoqueMovimento = null;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)){
                idLocalEstoqueMovimento = sessao.getUsuario().getIdLocalEstoqueTrabalho();
            }

            getInstance().movimenta(sessao, isEntrada, idFilial, idLocalEstoqueMovimento, dataHoraMovimento,
                    ProdutoRN.getInstance().buscarPorId(idProduto), idLocalEstoque,
                    -15, quantidadeInventario, BigDecimal.ZERO,
                    0L, 0L, documento, numerosSerie,
                    null, valorUnitario, valorTotal, valorAdicional, valorOutro, valorExtra);
        }
    }

    public List<MovimentoEstoque> buscarListaPorProdutoTipoDocumentoIdOriginal(Long idProduto, int tipoDoc,
                                                                               Long idOriginal) {
        return getDao().buscarListaPorProdutoTipoDocumentoIdOriginal(idProduto, tipoDoc, idOriginal);
    }

    public List<MovimentoEstoque> buscarListaPorTipoDocumentoIdOriginal(Integer[] tiposDocumento,
            Long idOriginal) {
        return getDao().buscarListaPorTipoDocumentoIdOriginal(tiposDocumento, idOriginal);
    }

    /**
     * Retorna a instancia de MovimentoEstoqueDAO.
     */
    @Override
    public MovimentoEstoqueDAO getDao() {
        return (MovimentoEstoqueDAO) super.getDao();
    }

    /**
     * The pooled instance is also what this class itself uses to post movements.
     */
    public static MovimentoEstoqueRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoEstoqueRN.class);
    }

    public void apagarMovimentoEstoqueAnteriorAData(Sessao sessao, LocalDate data, List<Filial> filiais, Long idProduto) {
        getDao().apagarMovimentoEstoqueAnteriorAData(sessao, data, filiais, idProduto);
    }

    public USelect getMovimentoEstoque(List<Filial> filiais, Long idProduto) {
        return getDao().getMovimentoEstoque(filiais, idProduto);
    }

    public USelect getMovimentoEstoqueComLocalEstoque(List<Filial> filiais, Long idProduto) {
        return getDao().getMovimentoEstoqueComLocalEstoque(filiais, idProduto);
    }

    /**
     * Uses the DAO overload that takes a list of products, passing null for the single product.
     */
    public USelect getMovimentoEstoqueEstoqueListaProduto(List<Filial> filiais, List<Long> idsProduto) {
        return getDao().getMovimentoEstoque(filiais, null, idsProduto);
    }

    public Map<Long, BigDecimal> getMapSaldoEstoqueNaData(Long idEmpresa, List<Filial> filiais, Long idLocalEstoque,
                                                          Long idProduto, int tipoEstoque, LocalDate data) {
        return getDao().getMapSaldoEstoqueNaData(idEmpresa, filiais, idLocalEstoque, idProduto, tipoEstoque, data);
    }

    /**
     * Delegates to the DAO's balance query for average cost between dataInicial and dataFinal,
     * passing null for the list of branches.
     */
    public BigDecimal getSaldoEstoqueNaData(Long idEmpresa, Filial filial, Long idLocalEstoque, Long idProduto, Long
            idLote, int tipoEstoque, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().getSaldoEstoqueParaCustoMedio(idEmpresa, null, filial, idLocalEstoque, idProduto, idLote, tipoEstoque,
                dataInicial, dataFinal);
    }

    /**
     * Balance up to dataFinal for one branch id, filtered by lot and variation, passing null for
     * the branch list and for the date-time limit.
     */
    public BigDecimal getSaldoEstoqueNaData(Long idFilial, Long idLocalEstoque, Long idProduto,
                                            Long idLote, Long idVariacao, int tipoEstoque, LocalDate dataFinal) {
        return getDao().getSaldoEstoqueNaData(idFilial, null, idLocalEstoque, idProduto, idLote, idVariacao,
                tipoEstoque, dataFinal, null);
    }

    /**
     * Passes two nulls before the branch id, and gives the date limit with null for the date-time
     * limit.
     */
    public BigDecimal getSaldoEstoqueNaData(Long idFilial, Long idLocalEstoque, Long idProduto, Long idVariacao,
                                            int tipoEstoque, LocalDate dataFinal) {
        return getDao().getSaldoEstoqueNaData(null, null, idFilial, idLocalEstoque, idProduto,
                idVariacao, tipoEstoque, dataFinal, null);
    }

    /**
     * Same as the previous overload, but the limit is a date-time and the date limit is null.
     */
    public BigDecimal getSaldoEstoqueNaData(Long idFilial, Long idLocalEstoque, Long idProduto, Long idVariacao,
                                            int tipoEstoque, LocalDateTime dataHoraFinal) {
        return getDao().getSaldoEstoqueNaData(null, null, idFilial, idLocalEstoque, idProduto,
                idVariacao, tipoEstoque, null, dataHoraFinal);
    }

    /**
     * Balance over a list of branches instead of one branch id, with the date as limit.
     */
    public BigDecimal getSaldoEstoqueNaData(List<Filial> filiais, Long idLocalEstoque, Long idProduto,
                                            Long idVariacao, int tipoEstoque, LocalDate dataFinal) {
        return getDao().getSaldoEstoqueNaData(null, filiais, null, idLocalEstoque, idProduto,
                idVariacao, tipoEstoque, dataFinal, null);
    }

    public BigDecimal getSaldoEstoqueEntreDatas(Long idFilial, List<Filial> filiais, Long idLocalEstoque,
                                                Long idProduto, Long idVariacao, Long idLote, int tipoEstoque,
                                                LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().getSaldoEstoqueEntreDatas(idFilial, filiais, idLocalEstoque, idProduto, idVariacao, idLote,
                tipoEstoque, dataInicial, dataFinal);
    }

    public boolean isExisteMovimentoComGrade(Long idProduto) {
        return getDao().isExisteMovimentoComGrade(idProduto);
    }

    public boolean isExisteMovimentoComGrade(Long idProduto, int tipoVariacaoProduto) {
        return getDao().isExisteMovimentoComGrade(idProduto, tipoVariacaoProduto);
    }

    public boolean isExisteMovimentoComGradeComMenorQueCemEMaiorQueZero(Long idProduto) {
        return getDao().isExisteMovimentoComGradeComMenorQueCemEMaiorQueZero(idProduto);
    }

    public boolean isExisteEntradaValorizadaAteData(Long idProduto, Long idLocalEstoque, LocalDate dataFinal) {
        return getDao().isExisteEntradaValorizadaAteData(idProduto, idLocalEstoque, dataFinal);
    }

    public void addCondicoesEntradaValorizadaAteData(USelect uSelect, LocalDate dataFinal) {
        getDao().addCondicoesEntradaValorizadaAteData(uSelect, dataFinal);
    }

    public int apagarMovimentoEstoqueComGradeDeProdutosSemGrade() {
        return getDao().apagarMovimentoEstoqueComGradeDeProdutosSemGrade();
    }

    public List<Lote> buscarListaLote(int tipoDocumento, Long idOriginal, Long idItemOriginal) {
        return getDao().buscarListaLote(tipoDocumento, idOriginal, idItemOriginal);
    }

    public List<Map<String, Object>> buscarMovimentacaoNotasFiscaisNegadas(Long idFilial) {
        return getDao().buscarMovimentacaoNotasFiscaisNegadas(idFilial);
    }

    public MovimentoEstoque buscarUltimoMovimento(Long idProduto, Long idFilial, Long idLocalEstoque, LocalDate dataFinal) {
        return getDao().buscarUltimoMovimento(idProduto, idFilial, idLocalEstoque, dataFinal);
    }

    public List<MovimentoEstoque> buscarListaPorTipoDocumentoIdOrigemIdItemOrigem(int tipoDocumento, Long idOrigem, Long idItemOrigem) {
        return getDao().buscarListaPorTipoDocumentoIdOrigemIdItemOrigem(tipoDocumento, idOrigem, idItemOrigem);
    }

    public List<MovimentoEstoque> buscarListaPorIdOrigemIdItemOrigem(Long idOrigem, Long idItemOrigem, Integer... tipoDocumento) {
        return getDao().buscarListaPorIdOrigemIdItemOrigem(idOrigem, idItemOrigem, tipoDocumento);
    }

    public LocalDate getDataPrimeiraMovimentacao(LocalDate dataInicial, Long idProduto, Long idFilial, Long idLocalEstoque, Integer tipoVariacaoProduto) {
        return getDao().getDataPrimeiraMovimentacao(dataInicial, idProduto, idFilial, idLocalEstoque, tipoVariacaoProduto);
    }

    /**
     * Groups the document's movements by lot id, with movements that have no lot going under 0L.
     * Each list keeps the order in which the DAO returned the movements.
     */
    public HashMap<Long, List<MovimentoEstoque>> agrupaMovimentoEstoquePorLote(int tipoDocumento, Long idOrigem, Long idItemOrigem) {
        HashMap<Long, List<MovimentoEstoque>> mapMovimentoComLote = new HashMap<>();
        List<MovimentoEstoque> movimentoEstoque;
        Long idLote;

        for (MovimentoEstoque movimento : buscarListaPorTipoDocumentoIdOrigemIdItemOrigem(tipoDocumento, idOrigem, idItemOrigem)) {
            idLote = (movimento.getIdLote() != null) ? movimento.getIdLote() : 0L;

            if (mapMovimentoComLote.containsKey(idLote)) {
                movimentoEstoque = mapMovimentoComLote.get(idLote);
                movimentoEstoque.add(movimento);
            } else {
                movimentoEstoque = new ArrayList<>();
                movimentoEstoque.add(movimento);
                mapMovimentoComLote.put(idLote, movimentoEstoque);
            }
        }

        return mapMovimentoComLote;
    }

    public LocalDate getMaiorDataMovimento() {
        return getDao().getMaiorDataMovimento();
    }

    public USelect getPrecoUltimaCompra(Long idProduto, Long idFilial, Integer tipoProduto, Integer tipoVariacaoProduto) {
        return getDao().getSelectPrecoUltimaCompra(idProduto, idFilial, tipoProduto, tipoVariacaoProduto);
    }

    public void atualizaCustoMovimentos(Sessao sessao, List<Long> idsProduto, List<Long> idsFilial, LocalDate data, LocalDate dataFinal,
                                        CustoProdutoListener listener) {
        getDao().atualizaCustoMovimentos(sessao, idsProduto, idsFilial, data, dataFinal, listener);
    }

    public void atualizaMovimentosLocalEstoque(Long idProduto, Long idLocalEstoque) {
        getDao().atualizaMovimentosLocalEstoque(idProduto, idLocalEstoque);
    }

    public void atualizaMovimentosVariacaoPorIdProduto(Long idProduto) {
        List<Variacao> listaVariacaoLinha = VariacaoRN.getInstance().buscarListaPorIdProduto(idProduto, TipoVariacao.TIPO_LINHA, true);
        // Expects at least one line variation for the product; the order of the first one in the
        // returned list is what the DAO receives.
        getDao().atualizaMovimentosVariacaoPorIdProduto(idProduto, listaVariacaoLinha.get(0).getOrdem());
    }

    public BigDecimal getPrecoUltimaCompraAnterior(Long idProduto, Long idFilial, Long idLocalEstoque, LocalDateTime dataHoraReferencia) {
        return getDao().getPrecoUltimaCompraAnterior(idProduto, idFilial, idLocalEstoque, dataHoraReferencia);
    }

    public boolean existeMovimentoImportacaoCustoMedio() {
        return getDao().existeMovimentoImportacaoCustoMedio();
    }

    public void atualizaCustoCustoTotalMovimentos(BigDecimal custoUnitario, BigDecimal custoTotal, BigDecimal custoAdicional, BigDecimal custoOutro, long idEmpresa) {
        getDao().atualizaCustoCustoTotalMovimentos(custoUnitario, custoTotal, custoAdicional, custoOutro, idEmpresa);
    }

    public void atualizaCustoAquisicaoPontoEquilibrioMovimentos(BigDecimal custoMedioAquisicao, BigDecimal custoMedioPontoEquilibrio, long idEmpresa) {
        getDao().atualizaCustoAqusicaoPontoEquilibrioMovimentos(custoMedioAquisicao, custoMedioPontoEquilibrio, idEmpresa);
    }

    public Map<Long, HashMap<Long, LocalDateTime>> buscaMaiorMovimentoEstoqueRecalculoCusto() {
        return getDao().buscaMaiorMovimentoEstoqueRecalculoCusto();
    }

    public List<MapResultSet> buscarMovimentacaoPorRegistroProducao(Long idRegistroProducao, Long idFilial, Long idLocalEstoque) {
        return getDao().buscarMovimentacaoPorRegistroProducao(idRegistroProducao, idFilial, idLocalEstoque);
    }

    public HashMap<String, Object> buscarUltimoRegistroDeCustoAte(Long idProduto, LocalDateTime dateTime) {
        return getDao().buscarUltimoRegistroDeCustoAte(idProduto, dateTime);
    }

    public HashMap<String, Object> buscarCustoAplicavelParaDesmontagem(Long idProduto, LocalDateTime dateTime, String infoMensagem) {
        return getDao().buscarCustoAplicavelParaDesmontagem(idProduto, dateTime, infoMensagem);
    }

    /**
     * For a movement type, resolves four values describing its source document and returns them in
     * a map keyed by strings from ComponenteSaldoQuantidade and FiltroGridWrapper. The document
     * code starts as the codigoDocumento argument, and the origin code and the last type start
     * empty. Types that match no branch keep the passed tipoDocumento and code.
     */
    public Map<String, String> buscaTiposDocumentosMovimentacao(
            int tipoMovEstoque, Long idOriginal, String tipoDocumento,
            String codigoDocumento) {

        String tipoDocumentoOrigem = tipoDocumento;
        String codigoDocumentoOrigem = "";
        String tipoDocumentoOrigemOL = "";

        if (tipoMovEstoque == 1
                || tipoMovEstoque == -28) {
        	
        	if (tipoMovEstoque == -28) {
        		tipoDocumentoOrigem = ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
			} else {
				tipoDocumentoOrigem = "";
			}
            // Types 1 and -28 read the cupom data of the operation with id idOriginal. When no
            // data is found, only the document type changes.
            Map<String, Object> mapValores = OperacaoRN.getInstance().buscarDadosCupomMovimentoEstoque(idOriginal);
			
            if (mapValores != null) {
				codigoDocumento = (String) mapValores.get("");
				codigoDocumentoOrigem = (String) mapValores.get(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
				tipoDocumentoOrigemOL = (String) mapValores.get(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			}
        } else if (tipoMovEstoque == 2) {
        	tipoDocumentoOrigem = "";
			// Type 2 reads the same three values from the invoice data of idOriginal.
			Map<String, Object> mapValores = NotaFiscalRN.getInstance().buscarDadosNotaFiscalMovimentoEstoque(idOriginal);
			
			if (mapValores != null) {
				codigoDocumento = (String) mapValores.get(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
				codigoDocumentoOrigem = (String) mapValores.get(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
				tipoDocumentoOrigemOL = (String) mapValores.get(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
			}
			
        } else if (tipoMovEstoque == 3) {
        	tipoDocumentoOrigem = ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
			// Type 3 reads them from the return data of idOriginal.
			Map<String, Object> mapValores = DevolucaoRN.getInstance().buscarDadosDevolucaoMovimentoEstoque(idOriginal);
			
			if (mapValores != null) {
				codigoDocumento = (String) mapValores.get("");
				codigoDocumentoOrigem = (String) mapValores.get(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
				tipoDocumentoOrigemOL = (String) mapValores.get(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			}
        } else if (tipoMovEstoque == 4) {
        	// Type 4 only sets the document type and keeps the passed code.
        	tipoDocumentoOrigem = FiltroGridWrapper.IiIIiiiiiiIiiI("");
		} else if (tipoMovEstoque == 15
				|| tipoMovEstoque == 16
				|| tipoMovEstoque == -23) {
			tipoDocumentoOrigem = FiltroGridWrapper.IiIIiiiiiiIiiI("");
			// Types 15, 16 and -23 take the production record's code. Type -23 switches to another
			// document type only when the record exists.
			RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarPorId(idOriginal);
			if (registroProducao != null) {
				codigoDocumento = registroProducao.getCodigo();
				if (tipoMovEstoque == -23) {
					tipoDocumentoOrigem = ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
				}
			}
		} else if (tipoMovEstoque == 13
				|| tipoMovEstoque == 14) {
        	tipoDocumentoOrigem = FiltroGridWrapper.IiIIiiiiiiIiiI("");
			RegistroProducao registroProducao = RegistroProducaoRN.getInstance().buscarPorId(idOriginal);
			
            if (registroProducao != null) {
            	// Types 13 and 14 take the code from the cupom of the production record's origin
            	// operation, so both the record and that cupom data must exist.
            	Map<String, Object> mapValores = OperacaoRN.getInstance().buscarDadosCupomMovimentoEstoque(registroProducao.getIdOperacaoOrigem());
            	
            	if (mapValores != null) {
            		codigoDocumento = (String) mapValores.get("");
            	}
            }
		} else if (tipoMovEstoque == -4
				|| tipoMovEstoque == -6
				|| tipoMovEstoque == -5) {
        	// Types -4, -5 and -6 take the code of the stock adjustment with id idOriginal; -5 and
        	// -6 are the types posted by the inventory methods above.
        	codigoDocumento = AjusteEstoqueRN.getInstance().buscarCodigoAjusteEstoque(idOriginal);
            tipoDocumentoOrigem = ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
        } else if (tipoMovEstoque == -27) {
            tipoDocumentoOrigem = ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");
            Desmontagem desmontagem = DesmontagemRN.getInstance().buscarPorId(idOriginal);
            if (desmontagem != null) {
            	codigoDocumento = desmontagem.getCodigo();
            }
		} else if (tipoMovEstoque == -25) {
			tipoDocumentoOrigem = FiltroGridWrapper.IiIIiiiiiiIiiI("");
			// Type -25 uses the container's id as the document code when the container is found.
			Vasilhame vasilhame = VasilhameRN.getInstance().buscarPorId(idOriginal);
            if (vasilhame != null) {
            	codigoDocumento = vasilhame.getId().toString();
            }
		} else if (tipoMovEstoque > 50) {
			// Any type above 50 is also resolved as a stock adjustment code, but its document type
			// keeps the passed value.
			codigoDocumento = AjusteEstoqueRN.getInstance().buscarCodigoAjusteEstoque(idOriginal);
        }

        Map<String, String> mapRetorno = new HashMap<>();
        mapRetorno.put(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), tipoDocumentoOrigem);
        mapRetorno.put(FiltroGridWrapper.IiIIiiiiiiIiiI(""), codigoDocumento);
        mapRetorno.put(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), codigoDocumentoOrigem);
        mapRetorno.put(FiltroGridWrapper.IiIIiiiiiiIiiI(""), tipoDocumentoOrigemOL);

        return mapRetorno;
    }

    public List<ValidacaoSaldoLote> buscarListaPorProdutoTipoDocumentoIdOriginal(int tipoDocumento,
            Long idOriginal) {
        // Despite sharing the name of the method at the top, this overload returns lot-balance
        // validation rows for a document type and id.
        return getDao().buscarListaPorProdutoTipoDocumentoIdOriginal(tipoDocumento, idOriginal);

    }

}
