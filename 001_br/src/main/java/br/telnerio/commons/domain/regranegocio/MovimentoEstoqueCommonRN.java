/*
 * Records product stock movements (MovimentoEstoque) for a filial, with optional local estoque,
 * variacao and lote, and later reverses them. The many movimenta overloads fill in defaults and
 * all converge on the widest overload. The defaults are the user's working local estoque, the
 * product and filial loaded by id, zero costs, and the unit-of-measure decimal places. That
 * overload validates period closing and location, derives cost fields, checks negative stock,
 * writes one or more movement rows, moves serial numbers and updates filial and location balances.
 * cancela undoes those balance, location and lote effects, then deletes or flags each movement.
 * The remaining methods pass queries straight to MovimentoEstoqueCommonDAO, and instances are
 * obtained from PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.Origem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.custo.regranegocio.CustoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MovimentoEstoqueCommonRN extends AbstractRegraNegocio<MovimentoEstoque, MovimentoEstoqueCommonDAO> {

    /**
     * Builds its own DAO; the pooled instance returned by getInstance is the usual entry point.
     */
    public MovimentoEstoqueCommonRN() {
        super(new MovimentoEstoqueCommonDAO());
    }

    /**
     * Uses the supplied DAO for every query and write made through getDao.
     */
    public MovimentoEstoqueCommonRN(MovimentoEstoqueCommonDAO dao) {
        super(dao);
    }

    /**
     * Pass-through to the DAO with the old document type; no validation or balance update happens
     * here.
     */
    void alterarMovimentoMotivoDemo(int tipoDocumentoAntigo) {
        getDao().alterarMovimentoMotivoDemo(tipoDocumentoAntigo);
    }

    /**
     * Resolves the location through getIdLocalEstoqueNotaFiscal, so a caller location is dropped
     * when LOCAL_ESTOQUE is off, then delegates with all four cost values at zero.
     */
    public boolean movimenta(Sessao sessao, boolean saida, long idFilial, LocalDateTime dataHora, Produto produto, int tipoDocumento, int variacao, BigDecimal quantidade, BigDecimal valorTotal, long idOriginal, long idItemOriginal, String observacao, List<ProdutoNumeroSerie> produtoNumeroSerieList, List<? extends AbstractItemLote> lotes, Long idLocalEstoque, BigDecimal fatorLote) throws UnicoMensagemUsuarioException {
        Long idLocalEstoqueNF = this.getIdLocalEstoqueNotaFiscal(sessao, idLocalEstoque);
        return this.movimenta(sessao, saida, idFilial, idLocalEstoqueNF, dataHora, produto, tipoDocumento, variacao, quantidade, valorTotal, idOriginal, idItemOriginal, observacao, produtoNumeroSerieList, lotes, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, fatorLote);
    }

    /**
     * Skipped for tipoDocumento 1 and for outgoing tipoDocumento 3; every other case throws if the
     * location is inactive in the database. For example, tipoDocumento 3 as an entry is checked,
     * but tipoDocumento 3 as an exit is not.
     */
    private void validarLocalEstoqueInativo(boolean saida, int tipoDocumento, Long idLocalEstoque) throws UnicoMensagemUsuarioException {
        if (tipoDocumento != 1 && (tipoDocumento != 3 || !saida) && LocalEstoqueCommonRN.getInstance().isInativoNoBanco(idLocalEstoque)) {
            LocalEstoque localEstoque = LocalEstoqueCommonRN.getInstance().buscarPorId(idLocalEstoque);
            throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("") + localEstoque + BaixaPorComprovante.IiIIiiiiiiIiiI("") + Util.newLine() + ConversorResultSet.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Returns null whenever LOCAL_ESTOQUE is inactive, even if an id was given. Otherwise it
     * returns the given id when it is non-null and non-zero, and the user's working location when
     * it is null or 0.
     */
    public Long getIdLocalEstoqueNotaFiscal(Sessao sessao, Long idLocalEstoque) {
        Long idLocalEstoqueNF = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            if (!Util.longNullOuZero(idLocalEstoque)) {
                idLocalEstoqueNF = idLocalEstoque;
            } else {
                idLocalEstoqueNF = sessao.getUsuario().getIdLocalEstoqueTrabalho();
            }
        }
        return idLocalEstoqueNF;
    }

    /**
     * Ignores any caller location: when LOCAL_ESTOQUE is active, the user's working location is
     * always used, otherwise null is passed on.
     */
    public boolean movimenta(Sessao sessao, boolean saida, long idFilial, LocalDateTime dataHora, long idProduto, int tipoDocumento, int variacao, BigDecimal quantidade, BigDecimal valorTotal, long idOriginal, long idItemOriginal, String observacao, List<ProdutoNumeroSerie> produtoNumeroSerieList, List<? extends AbstractItemLote> lotes, BigDecimal fatorLote) throws UnicoMensagemUsuarioException {
        Long idLocalEstoque = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            idLocalEstoque = sessao.getUsuario().getIdLocalEstoqueTrabalho();
        }
        return this.movimenta(sessao, saida, idFilial, idLocalEstoque, dataHora, idProduto, tipoDocumento, variacao, quantidade, valorTotal, idOriginal, idItemOriginal, observacao, produtoNumeroSerieList, lotes, fatorLote);
    }

    /**
     * Loads the product by id. A null or zero location is replaced by the user's working location
     * only when LOCAL_ESTOQUE is active, and a non-zero location passed with the feature off is
     * kept as given.
     */
    public boolean movimenta(Sessao sessao, boolean saida, long idFilial, Long idLocalEstoque, LocalDateTime dataHora, long idProduto, int tipoDocumento, int variacao, BigDecimal quantidade, BigDecimal valorTotal, long idOriginal, long idItemOriginal, String observacao, List<ProdutoNumeroSerie> produtoNumeroSerieList, List<? extends AbstractItemLote> lotes, BigDecimal fatorLote) throws UnicoMensagemUsuarioException {
        Produto produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);
        if (Util.longNullOuZero(idLocalEstoque) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            idLocalEstoque = sessao.getUsuario().getIdLocalEstoqueTrabalho();
        }
        return this.movimenta(sessao, saida, idFilial, idLocalEstoque, dataHora, produto, tipoDocumento, variacao, quantidade, valorTotal, idOriginal, idItemOriginal, observacao, produtoNumeroSerieList, lotes, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, fatorLote);
    }

    /**
     * Keeps the caller's cost values and passes null for the reference fields and totalEntrada.
     */
    public boolean movimenta(Sessao sessao, boolean saida, long idFilial, Long idLocalEstoque, LocalDateTime dataHora, Produto produto, int tipoDocumento, int variacao, BigDecimal quantidade, BigDecimal valorTotal, long idOriginal, long idItemOriginal, String observacao, List<ProdutoNumeroSerie> produtoNumeroSerieList, List<? extends AbstractItemLote> lotes, BigDecimal precoCusto, BigDecimal custoMedio, BigDecimal custoAquisicao, BigDecimal pontoEquilibrio, BigDecimal fatorLote) throws UnicoMensagemUsuarioException {
        return this.movimenta(sessao, saida, idFilial, idLocalEstoque, dataHora, produto, tipoDocumento, variacao, quantidade, valorTotal, idOriginal, idItemOriginal, observacao, produtoNumeroSerieList, lotes, precoCusto, custoMedio, custoAquisicao, pontoEquilibrio, null, null, null, fatorLote, null);
    }

    /**
     * Like the overload without references, but it also forwards idReferencia, valorReferencia,
     * codigoReferencia and totalEntrada, with zero costs.
     */
    public boolean movimenta(Sessao sessao, boolean saida, long idFilial, LocalDateTime dataHora, long idProduto, int tipoDocumento, int variacao, BigDecimal quantidade, BigDecimal valorTotal, long idOriginal, long idItemOriginal, String observacao, List<ProdutoNumeroSerie> produtoNumeroSerieList, List<? extends AbstractItemLote> lotes, Long idReferencia, BigDecimal valorReferencia, Integer codigoReferencia, BigDecimal fatorLote, BigDecimal totalEntrada) throws UnicoMensagemUsuarioException {
        Long idLocalEstoque = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            idLocalEstoque = sessao.getUsuario().getIdLocalEstoqueTrabalho();
        }
        return this.movimenta(sessao, saida, idFilial, idLocalEstoque, dataHora, ProdutoCommonRN.getInstance().buscarPorId(idProduto), tipoDocumento, variacao, quantidade, valorTotal, idOriginal, idItemOriginal, observacao, produtoNumeroSerieList, lotes, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, idReferencia, valorReferencia, codigoReferencia, fatorLote, totalEntrada);
    }

    /**
     * Looks up the decimal places of the product's unit of measure and loads the filial by id. The
     * nota fiscal objects are null, so tipoDocumento 2 later reads the item, nota and natureza
     * from the database.
     */
    public boolean movimenta(Sessao sessao, boolean saida, long idFilial, Long idLocalEstoque, LocalDateTime dataHora, Produto produto, int tipoDocumento, int variacao, BigDecimal quantidade, BigDecimal valorTotal, long idOriginal, long idItemOriginal, String observacao, List<ProdutoNumeroSerie> produtoNumeroSerieList, List<? extends AbstractItemLote> lotes, BigDecimal precoCusto, BigDecimal custoMedio, BigDecimal custoAquisicao, BigDecimal pontoEquilibrio, Long idReferencia, BigDecimal valorReferencia, Integer codigoReferencia, BigDecimal fatorLote, BigDecimal totalEntrada) throws UnicoMensagemUsuarioException {
        int numeroCasasDecimaisUnidadeMedida = UnidademedidaCommonRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida());
        return this.movimenta(sessao, saida, FilialCommonRN.getInstance().buscarPorId(idFilial), idLocalEstoque, dataHora, produto, tipoDocumento, variacao, quantidade, valorTotal, idOriginal, idItemOriginal, observacao, produtoNumeroSerieList, lotes, precoCusto, custoMedio, custoAquisicao, pontoEquilibrio, idReferencia, valorReferencia, codigoReferencia, fatorLote, null, null, null, numeroCasasDecimaisUnidadeMedida, totalEntrada);
    }

    /**
     * Nota fiscal entry point: passing the nota, natureza and item lets the tipoDocumento 2 cost
     * step use these objects instead of querying by idItemOriginal.
     */
    public boolean movimenta(Sessao sessao, boolean saida, Filial filial, LocalDateTime dataHora, Produto produto, int tipoDocumento, int variacao, BigDecimal quantidade, BigDecimal valorTotal, long idOriginal, long idItemOriginal, String observacao, List<ProdutoNumeroSerie> produtoNumeroSerieList, List<? extends AbstractItemLote> lotes, Long idLocalEstoque, BigDecimal fatorLote, NotaFiscal notaFiscal, NaturezaOperacao naturezaOperacao, NotaFiscalItem notaFiscalItem, int numeroCasasDecimaisUnidadeMedida) throws UnicoMensagemUsuarioException {
        Long idLocalEstoqueNf = this.getIdLocalEstoqueNotaFiscal(sessao, idLocalEstoque);
        return this.movimenta(sessao, saida, filial, idLocalEstoqueNf, dataHora, produto, tipoDocumento, variacao, quantidade, valorTotal, idOriginal, idItemOriginal, observacao, produtoNumeroSerieList, lotes, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null, null, null, fatorLote, notaFiscal, naturezaOperacao, notaFiscalItem, numeroCasasDecimaisUnidadeMedida, null);
    }

    /**
     * Order matters: closing and location checks run before any write, costs are derived before
     * the quantity is normalized, and the stock check comes next. Then the consolidated variation
     * row is written, followed by the master or lote rows, the serial numbers and finally the
     * balances. Any exception thrown before the first incluir leaves nothing written.
     */
    public boolean movimenta(Sessao sessao, boolean saida, Filial filial, Long idLocalEstoque, LocalDateTime dataHora, Produto produto, int tipoDocumento, int variacao, BigDecimal quantidade, BigDecimal valorTotal, long idOriginal, long idItemOriginal, String observacao, List<ProdutoNumeroSerie> produtoNumeroSerieList, List<? extends AbstractItemLote> lotes, BigDecimal precoCusto, BigDecimal custoMedio, BigDecimal custoAquisicao, BigDecimal pontoEquilibrio, Long idReferencia, BigDecimal valorReferencia, Integer codigoReferencia, BigDecimal fatorLote, NotaFiscal notaFiscal, NaturezaOperacao naturezaOperacao, NotaFiscalItem notaFiscalItem, int numeroCasasDecimaisUnidadeMedida, BigDecimal totalEntrada) throws UnicoMensagemUsuarioException {
        // Document types 1 and 2 skip the closing check. Every other type, including -17, which is
        // recorded as 2 further down, is checked against the movement date.
        if (tipoDocumento != 2 && tipoDocumento != 1 && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE)) {
            FechamentoEstoqueRN.getInstance().validarFechamento(filial.getId(), dataHora.toLocalDate());
        }
        MovimentoEstoque movimento;
        Long idProduto = produto.getId();
        // With LOCAL_ESTOQUE active, a location is mandatory, must be active (see
        // validarLocalEstoqueInativo) and must belong to the movement's filial.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            if (Util.longNullOuZero(idLocalEstoque)) {
                throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""));
            }
            this.validarLocalEstoqueInativo(saida, tipoDocumento, idLocalEstoque);
            if (!LocalEstoqueCommonRN.getInstance().isLocalEstoquePertenceFilial(idLocalEstoque, filial.getId())) {
                LocalEstoque localEstoque = LocalEstoqueCommonRN.getInstance().buscarPorId(idLocalEstoque);
                throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("") + localEstoque + BaixaPorComprovante.IiIIiiiiiiIiiI("") + filial.getCodigo());
            }
        }
        // Both start at zero. The whole cost block below runs only when GESTAO_CUSTO_PRECO is
        // inactive, and with it active no cost field is set on the rows at all.
        BigDecimal custoUltimaCompra = BigDecimal.ZERO;
        BigDecimal custoTotalNota = BigDecimal.ZERO;
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            // For tipoDocumento -15 the caller's cost arguments are kept; every other type
            // overwrites them with the current filial cost from CustoRN.
            if (tipoDocumento != -15) {
                Custo custo = CustoRN.getInstance().getCustoAtualProdutoFilial(sessao, idProduto);
                custoUltimaCompra = custo.getPrecoUltimaCompra();
                precoCusto = custo.getPrecoCusto();
                custoMedio = custo.getCustoMedio();
                custoAquisicao = custo.getCustoAquisicao();
                pontoEquilibrio = custo.getPontoEquilibrio();
            }
            // When the product has a cost origin other than NOTA_FISCAL or REPLICACAO, and the
            // type is not -27, the last entry-nota movement with custo médio before dataHora
            // overrides the costs just read. This assignment reuses the movimento variable, which
            // is reassigned again for the variation row.
            if (produto.getOrigemCusto() != null && !(produto.getOrigemCusto() == OrigemCusto.NOTA_FISCAL || produto.getOrigemCusto() == OrigemCusto.REPLICACAO) && tipoDocumento != -27 && (movimento = this.buscarMovimentoUltimaNotaEntradaCustoMedioInferiorData(filial.getId(), idLocalEstoque, idProduto, dataHora)) != null) {
                custoUltimaCompra = movimento.getPrecoUltimaCompra();
                precoCusto = movimento.getPrecoCusto();
                custoMedio = movimento.getCustoMedio();
                custoAquisicao = movimento.getCustoAquisicao();
                pontoEquilibrio = movimento.getPontoEquilibrio();
            }
            // tipoDocumento 2 takes its costs from the nota fiscal item; custoMedio and
            // custoUltimaCompra are never replaced in this branch.
            if (tipoDocumento == 2) {
                BigDecimal precoCustoItem;
                BigDecimal custoTotalItem;
                BigDecimal custoAquisicaoItem;
                BigDecimal pontoEquilibrioItem;
                boolean notaSaida;
                boolean consideraCustomedio;
                // All three objects must be non-null to use them directly; if any is missing, all
                // values are fetched by id instead.
                if (notaFiscal != null && naturezaOperacao != null && notaFiscalItem != null) {
                    precoCustoItem = notaFiscalItem.getPrecoCusto();
                    custoTotalItem = notaFiscalItem.getCustoTotal();
                    custoAquisicaoItem = notaFiscalItem.getCustoAquisicao();
                    pontoEquilibrioItem = notaFiscalItem.getPontoEquilibrio();
                    notaSaida = notaFiscal.isNotaSaida();
                    consideraCustomedio = naturezaOperacao.isConsideracustomedio();
                } else {
                    Long idNotaFiscal;
                    Long idNaturezaOperacao;
                    // Reads six columns of the item by idItemOriginal, including the nota and
                    // natureza ids used in the next two lookups.
                    Map<String, Object> valoresItem = NotaFiscalItemCommonRN.getInstance().buscarValoresPorID(idItemOriginal, new String[]{ConversorResultSet.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")});
                    idNotaFiscal = (Long) valoresItem.get(ConversorResultSet.IiIIiiiiiiIiiI(""));
                    idNaturezaOperacao = (Long) valoresItem.get(BaixaPorComprovante.IiIIiiiiiiIiiI(""));
                    precoCustoItem = (BigDecimal) valoresItem.get(ConversorResultSet.IiIIiiiiiiIiiI(""));
                    custoTotalItem = (BigDecimal) valoresItem.get(BaixaPorComprovante.IiIIiiiiiiIiiI(""));
                    custoAquisicaoItem = (BigDecimal) valoresItem.get(ConversorResultSet.IiIIiiiiiiIiiI(""));
                    pontoEquilibrioItem = (BigDecimal) valoresItem.get(BaixaPorComprovante.IiIIiiiiiiIiiI(""));
                    Map<String, Object> valoresNotaFiscal = NotaFiscalCommonRN.getInstance().buscarValoresPorID(idNotaFiscal, new String[]{ConversorResultSet.IiIIiiiiiiIiiI("")});
                    // The nota counts as an exit when its stored type equals the id of
                    // TipoNotaFiscal.SAIDA.
                    notaSaida = valoresNotaFiscal.get(BaixaPorComprovante.IiIIiiiiiiIiiI("")).equals(TipoNotaFiscal.SAIDA.getId());
                    Map<String, Object> valoresNaturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarValoresPorID(idNaturezaOperacao, new String[]{ConversorResultSet.IiIIiiiiiiIiiI("")});
                    // The natureza flag must be exactly 1 to count as considering custo médio.
                    boolean customedio = (Integer) valoresNaturezaOperacao.get(BaixaPorComprovante.IiIIiiiiiiIiiI("")) == 1;
                    consideraCustomedio = customedio;
                }
                // Nota de saída só assume os custos do item quando a natureza considera custo médio
                if (!notaSaida || consideraCustomedio) {
                    // For example, an entry nota always takes the item costs, while an exit under
                    // a natureza with flag 0 keeps the current costs and leaves custoTotalNota at
                    // zero.
                    precoCusto = precoCustoItem;
                    custoTotalNota = custoTotalItem;
                    custoAquisicao = custoAquisicaoItem;
                    pontoEquilibrio = pontoEquilibrioItem;
                }
            } else if (tipoDocumento <= 50 && tipoDocumento != -1) {
                // Types 15 and 13 always get a total, and -15 and -23 get one only when precoCusto
                // is non-zero.
                boolean isSaldoAnterior = tipoDocumento == 15 || tipoDocumento == 13;
                boolean consideraCusto = tipoDocumento == -15 || tipoDocumento == -23;
                if (consideraCusto && Util.bigDecimalNullOrZero(precoCusto)) {
                    consideraCusto = false;
                }
                if (isSaldoAnterior || consideraCusto) {
                    // Uses the raw quantity, not the normalized one. For example, 3 × 2.555 =
                    // 7.665 rounds HALF_EVEN to 7.66.
                    custoTotalNota = quantidade.multiply(precoCusto).setScale(2, RoundingMode.HALF_EVEN);
                }
            } else {
                // Types above 50 and -1 are treated as adjustment motive codes. The cost comes
                // from the adjustment item only when both the motive and the item exist, and then
                // valorTotal is overwritten as well.
                custoUltimaCompra = BigDecimal.ZERO;
                MotivoAjusteEstoque motivoAjusteEstoque = MotivoAjusteEstoqueCommonRN.getInstance().buscarPorCodigo(tipoDocumento);
                AjusteEstoqueItem ajusteEstoqueItem = AjusteEstoqueItemRN.getInstance().buscarPorId(idItemOriginal);
                if (ajusteEstoqueItem != null && motivoAjusteEstoque != null) {
                    precoCusto = ajusteEstoqueItem.getPreco();
                    valorTotal = custoTotalNota = ajusteEstoqueItem.getTotal();
                }
            }
        }
        // All quantities and balances below use this value. For example, 1.2345 with 2 decimal
        // places becomes 1.23, and 1.235 becomes 1.24.
        BigDecimal quantidadeNormalizada = quantidade.setScale(numeroCasasDecimaisUnidadeMedida, RoundingMode.HALF_EVEN);
        // Type 1 is the only type that gets the variation and negative-stock checks.
        if (tipoDocumento == 1) {
            Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOriginal);
            // A movement without a variation for a product with active variations is accepted only
            // when the operation has a customer account hash. In that case variacao becomes 1,
            // otherwise the call throws.
            if (variacao == 0 && VariacaoRN.getInstance().isVariacao(idProduto) && VariacaoRN.getInstance().isVariacaoAtiva(idProduto)) {
                if (operacao != null && operacao.getHashContaCliente() != null) {
                    variacao = 1;
                } else {
                    throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("") + produto + ConversorResultSet.IiIIiiiiiiIiiI(""));
                }
            }
            // The negative-stock setting is read as a filial property of the session's filial, not
            // the movement's filial.
            TipoConfiguracaoEstoqueNegativo estoqueNegativo = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 75);
            // Production-registering operations on products manufactured by the contributor are
            // exempt from blocking. The exemption does not apply when the product is generated
            // manually and has no ficha técnica.
            boolean produtoProducao = operacao != null && operacao.isRegistraProducao() && produto.getIppt() == IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE && (produto.getTipoGeracaoProducao() != TipoGeracaoProducao.MANUALMENTE || FichaTecnicaProdutoCommonRN.getInstance().produtoPossuiFichaTecnica(produto.getId()));
            if (TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(estoqueNegativo) && !produtoProducao) {
                Item item = ItemRN.getInstance().buscarPorId(idItemOriginal);
                // Each list holds at most the item's own DAV or ordem de serviço, so its
                // reservation does not count against it; each is null when there is none.
                List<Long> idsDavsIgnorar = this.getListaDavIgnorar(item, sessao.getIdFilial());
                List<Long> idsOSIgnorar = this.getListaOSIgnorar(item);
                UUID hashConta = operacao != null ? operacao.getHashContaCliente() : null;
                // For an expedition pickup in another filial, the balance is read at the pickup
                // filial and location instead of the session's.
                boolean isRetiradaEmOutraFilial = this.isRetiradaEmOutraFilial(item, sessao.getIdFilial());
                Long filialSaldo = isRetiradaEmOutraFilial ? item.getIdFilialRetirada() : sessao.getIdFilial();
                Long localSaldo = isRetiradaEmOutraFilial ? item.getIdLocalEstoqueRetirada() : idLocalEstoque;
                BigDecimal saldoAtual = ProdutoRN.getInstance().getSaldoEstoqueAtualOuPrevisto(false, sessao, filialSaldo, localSaldo, idProduto, variacao, idsDavsIgnorar, idsOSIgnorar, hashConta);
                // Fails only when the balance is strictly lower. For example, a balance of 3 with
                // a quantity of 3 passes, while a balance of 2 with a quantity of 3 throws.
                if (saldoAtual.compareTo(quantidadeNormalizada) < 0) {
                    String nomeProduto = produto.toString();
                    // Appends the variation name to the product name in the error message when the
                    // variation exists.
                    Variacao variacao1 = VariacaoRN.getInstance().buscarVariacaoPorIdProdutoCodigo(produto.getId(), variacao);
                    if (variacao1 != null) {
                        nomeProduto = nomeProduto + BaixaPorComprovante.IiIIiiiiiiIiiI("") + variacao1;
                    }
                    String infoFilialSaldo = isRetiradaEmOutraFilial ? ConversorResultSet.IiIIiiiiiiIiiI("") + FilialCommonRN.getInstance().buscarValorPorID(filialSaldo, BaixaPorComprovante.IiIIiiiiiiIiiI("")) + ConversorResultSet.IiIIiiiiiiIiiI("") : "";
                    throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("") + nomeProduto + BaixaPorComprovante.IiIIiiiiiiIiiI("") + quantidadeNormalizada + ConversorResultSet.IiIIiiiiiiIiiI("") + infoFilialSaldo + BaixaPorComprovante.IiIIiiiiiiIiiI("") + saldoAtual);
                }
            }
        } else if (tipoDocumento == -17) {
            // -17 is stored as type 2, but it already went through the cost rules as -17, taking
            // the middle branch without a total.
            tipoDocumento = 2;
        }
        // Com variação, acumula também o movimento consolidado do produto (variação 0)
        if (variacao > 0) {
            // Rows with a variation also accumulate into a variation-0 row with the same filial,
            // location, type, originals and direction.
            movimento = this.buscarMovimento(filial.getId(), idLocalEstoque, idProduto, 0, tipoDocumento, idOriginal, idItemOriginal, saida ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA);
            if (movimento == null) {
                // A new consolidated row copies the costs and value of this first call; later
                // calls only add quantities. For example, variations 1 and 2 of 5 units each on
                // the same item give one variation-0 row of 10.
                movimento = new MovimentoEstoque();
                movimento.setIdFilial(filial.getId());
                movimento.setData(dataHora.toLocalDate());
                movimento.setDataHora(dataHora);
                movimento.setIdProduto(idProduto);
                movimento.setVariacao(0L);
                movimento.setTipoDocumento(tipoDocumento);
                movimento.setQuantidadeEntrada(saida ? BigDecimal.ZERO : quantidadeNormalizada);
                movimento.setQuantidadeSaida(saida ? quantidadeNormalizada : BigDecimal.ZERO);
                movimento.setValorTotal(valorTotal);
                movimento.setCancelado(0);
                movimento.setIdOriginal(idOriginal);
                movimento.setIdItemOriginal(idItemOriginal);
                movimento.setObservacao(observacao);
                if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                    movimento.setPrecoUltimaCompra(custoUltimaCompra);
                    movimento.setPrecoCusto(precoCusto);
                    movimento.setCustoMedio(custoMedio);
                    movimento.setCustoTotal(custoTotalNota);
                    movimento.setCustoAquisicao(custoAquisicao);
                    movimento.setPontoEquilibrio(pontoEquilibrio);
                }
                movimento.setIdLocalEstoque(idLocalEstoque);
                this.incluir(movimento, sessao);
            } else {
                movimento.setQuantidadeEntrada(movimento.getQuantidadeEntrada().add(saida ? BigDecimal.ZERO : quantidadeNormalizada));
                movimento.setQuantidadeSaida(movimento.getQuantidadeSaida().add(saida ? quantidadeNormalizada : BigDecimal.ZERO));
                this.alterar(movimento, sessao);
            }
        }
        // Lote rows are written only when the system controls lotes and the product has lotes.
        boolean sistemaControlaLote = LoteCommonRN.getInstance().isSistemaControlaLote() && produto.isPossuiLote();
        // Template row: inserted as is without lote control, otherwise cloned once per lote.
        MovimentoEstoque movimentoMaster = new MovimentoEstoque();
        movimentoMaster.setIdFilial(filial.getId());
        movimentoMaster.setData(dataHora.toLocalDate());
        movimentoMaster.setDataHora(dataHora);
        movimentoMaster.setIdProduto(idProduto);
        movimentoMaster.setVariacao(Integer.valueOf(variacao).longValue());
        movimentoMaster.setTipoDocumento(tipoDocumento);
        movimentoMaster.setQuantidadeEntrada(saida ? BigDecimal.ZERO : quantidadeNormalizada);
        movimentoMaster.setQuantidadeSaida(saida ? quantidadeNormalizada : BigDecimal.ZERO);
        movimentoMaster.setValorTotal(valorTotal);
        movimentoMaster.setCancelado(0);
        movimentoMaster.setIdOriginal(idOriginal);
        movimentoMaster.setIdItemOriginal(idItemOriginal);
        movimentoMaster.setObservacao(observacao);
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            movimentoMaster.setPrecoUltimaCompra(custoUltimaCompra);
            movimentoMaster.setPrecoCusto(precoCusto);
            movimentoMaster.setCustoMedio(custoMedio);
            movimentoMaster.setCustoTotal(custoTotalNota);
            movimentoMaster.setCustoAquisicao(custoAquisicao);
            movimentoMaster.setPontoEquilibrio(pontoEquilibrio);
        }
        movimentoMaster.setIdLocalEstoque(idLocalEstoque);
        // Ends up holding the id of the last inserted row; serial numbers for isUsarIdMovimento
        // types are tied to it.
        Long movimentoMasterId = null;
        if (sistemaControlaLote) {
            boolean sememLote = lotes == null || lotes.size() == 0;
            // Types -5 and -6 may run without lotes, and they also skip the serial-number quantity
            // check.
            boolean notaEntradaSemLote = tipoDocumento == -5 || tipoDocumento == -6;
            // Saída sem lotes informados: baixa pelos lotes mais antigos (PEPS)
            if (sememLote && saida && !notaEntradaSemLote) {
                // Lotes are chosen for the normalized quantity on the movement date, and an empty
                // result aborts the movement.
                List<Lote> lotesPEPS = LoteCommonRN.getInstance().buscarLotesBaixaPeps(sessao, idProduto, idLocalEstoque, quantidadeNormalizada, dataHora.toLocalDate());
                if (lotesPEPS == null || lotesPEPS.size() == 0) {
                    throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("") + produto.getNome() + ConversorResultSet.IiIIiiiiiiIiiI(""));
                }
                for (Lote loteItem : lotesPEPS) {
                    MovimentoEstoque movimentoItem = this.clonar(movimentoMaster);
                    movimentoItem.setQuantidadeEntrada(BigDecimal.ZERO);
                    // Each PEPS row takes the lote's saldo as its quantity. Its value is
                    // proportional: valorTotal 100, quantity 10 and lote saldo 4 give 100 × 0.4 =
                    // 40.00.
                    movimentoItem.setQuantidadeSaida(loteItem.getSaldo());
                    movimentoItem.setIdLote(loteItem.getId());
                    movimentoItem.setValorTotal(valorTotal.multiply(loteItem.getSaldo().divide(quantidadeNormalizada, 10, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN));
                    movimentoMasterId = this.incluir(movimentoItem, sessao);
                    // The lote's saldo is reduced by the same amount that was written on the row.
                    LoteCommonRN.getInstance().alterarSaldo(sessao, loteItem.getId(), TipoMovimento.SAIDA, loteItem.getSaldo(), idLocalEstoque, tipoDocumento, true);
                }
            } else {
                // Outside the PEPS case, lotes must be given unless the type is -5 or -6.
                if (sememLote && !notaEntradaSemLote) {
                    throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("") + produto.getNome() + BaixaPorComprovante.IiIIiiiiiiIiiI(""));
                }
                // A null or zero fator means 1, so lote quantities are used unchanged.
                if (Util.bigDecimalNullOrZero(fatorLote)) {
                    fatorLote = BigDecimal.ONE;
                }
                // When -5 or -6 arrive with no lotes, no movement row is inserted here, but serial
                // numbers and balances below still run.
                if (lotes != null) {
                    for (AbstractItemLote produtoLote : lotes) {
                        // Lote quantity scaled by the fator and rounded to the unit's decimals.
                        // For example, 2 × 12 gives 24.
                        BigDecimal quantidadeLote = produtoLote.getQuantidade().multiply(fatorLote).setScale(numeroCasasDecimaisUnidadeMedida, RoundingMode.HALF_EVEN);
                        MovimentoEstoque movimentoItem = this.clonar(movimentoMaster);
                        movimentoItem.setIdLote(produtoLote.getIdLote());
                        if (saida) {
                            movimentoItem.setQuantidadeEntrada(BigDecimal.ZERO);
                            movimentoItem.setQuantidadeSaida(quantidadeLote);
                        } else {
                            movimentoItem.setQuantidadeEntrada(quantidadeLote);
                            movimentoItem.setQuantidadeSaida(BigDecimal.ZERO);
                        }
                        // Must run before incluir and alterarSaldo, because it may switch the lote
                        // id to the matching lote of the movement's filial, and both use the id it
                        // leaves.
                        this.ajustaLoteParaFilialDoMovimento(sessao, movimentoItem);
                        // With a zero quantity the split is skipped and the clone keeps the full
                        // valorTotal.
                        if (!Util.bigDecimalNullOrZero(quantidadeNormalizada)) {
                            movimentoItem.setValorTotal(valorTotal.multiply(quantidadeLote.divide(quantidadeNormalizada, 10, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN));
                        }
                        movimentoMasterId = this.incluir(movimentoItem, sessao);
                        // The lote's saldo moves in the row's direction by the rounded lote
                        // quantity.
                        LoteCommonRN.getInstance().alterarSaldo(sessao, movimentoItem.getIdLote(), saida ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA, quantidadeLote, idLocalEstoque, tipoDocumento, true);
                    }
                }
            }
        } else {
            movimentoMasterId = this.incluir(movimentoMaster, sessao);
        }
        if (!Util.listNullOrEmpty(produtoNumeroSerieList)) {
            // Types -5 and -6 skip the check that the informed numbers match the quantity.
            boolean sememNumeroSerie = !(tipoDocumento == -5 || tipoDocumento == -6);
            if (sememNumeroSerie) {
                MovimentoNumeroSerieCommonRN.getInstance().validaQuantidadeItemComNumerosInformados(produto, quantidadeNormalizada, fatorLote, produtoNumeroSerieList);
            }
            // Document type 4 and the inventory origins key serial movements by the new movement
            // id; all others key them by idItemOriginal.
            if (this.isUsarIdMovimento(tipoDocumento)) {
                MovimentoNumeroSerieCommonRN.getInstance().movimentarListaNumeroSerie(sessao, movimentoMasterId, tipoDocumento, dataHora, saida ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA, produtoNumeroSerieList);
            } else {
                MovimentoNumeroSerieCommonRN.getInstance().movimentarListaNumeroSerie(sessao, idItemOriginal, tipoDocumento, dataHora, saida ? TipoMovimento.SAIDA : TipoMovimento.ENTRADA, produtoNumeroSerieList);
            }
        }
        // The filial balance uses the normalized quantity and the final variacao, which may have
        // been forced to 1. The location balance is updated only when a location id exists.
        SaldoEstoqueCommonRN.getInstance().atualizarSaldo(sessao, filial.getId(), idProduto, variacao, quantidadeNormalizada, saida);
        if (idLocalEstoque != null) {
            SaldoLocalEstoqueCommonRN.getInstance().atualizarSaldo(sessao, filial.getId(), idLocalEstoque, idProduto, variacao, quantidadeNormalizada, saida);
        }
        // Failures surface only as UnicoMensagemUsuarioException, so a normal return is always
        // true.
        return true;
    }

    /**
     * Runs only for a row with a lote, with the EXPEDICAO module active and an enterprise license.
     * A lote from another filial is replaced by the corresponding lote of the row's filial, which
     * is looked up or created.
     */
    private void ajustaLoteParaFilialDoMovimento(Sessao sessao, MovimentoEstoque movimentoLote) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(movimentoLote.getIdLote()) && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && LicencaManager.getInstance().isEnterprise()) {
            Lote lote = LoteRN.getInstance().buscarPorId(movimentoLote.getIdLote());
            if (lote != null && !lote.getIdFilial().equals(movimentoLote.getIdFilial())) {
                movimentoLote.setIdLote(LoteRN.getInstance().buscaCadastraLoteCorrespondente(sessao, lote, movimentoLote.getIdFilial()));
            }
        }
    }

    /**
     * True only with EXPEDICAO active and a non-zero pickup filial different from the given
     * filial; a null item gives false.
     */
    private boolean isRetiradaEmOutraFilial(Item item, Long idFilial) {
        return item != null && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && !Util.longNullOuZero(item.getIdFilialRetirada()) && !item.getIdFilialRetirada().equals(idFilial);
    }

    /**
     * Handles the item's DAV of any type except 5, which getListaOSIgnorar treats as an ordem de
     * serviço. It returns null when the item has no number or the DAV is not found.
     */
    private List<Long> getListaDavIgnorar(Item item, Long idFilial) {
        if (item != null && !Util.stringNullOrEmpty(item.getNumeroDav()) && item.getTipoDav() != 5) {
            Dav dav = DavRN.getInstance().buscarPorCodigo(item.getTipoDav(), Util.string2Long(item.getNumeroDav()), idFilial);
            return dav != null ? Collections.singletonList(dav.getId()) : null;
        }
        return null;
    }

    /**
     * For tipoDav 5, the DAV number is the ordem de serviço code; it returns null when the item
     * has no number or the order is not found.
     */
    private List<Long> getListaOSIgnorar(Item item) {
        if (item != null && !Util.stringNullOrEmpty(item.getNumeroDav()) && item.getTipoDav() == 5) {
            OrdemServico os = OrdemServicoRN.getInstance().buscarPorCodigo(Util.string2long(item.getNumeroDav()));
            return os != null ? Collections.singletonList(os.getId()) : null;
        }
        return null;
    }

    /**
     * Document type 4 and every inventory origin tie serial-number movements to the movement id
     * rather than the original item id.
     */
    private boolean isUsarIdMovimento(int tipoDocumento) {
        return tipoDocumento == 4 || Util.intExistsIn(tipoDocumento, Origem.getArrayOrigensInventario());
    }

    /**
     * Loads all movements of idOriginal for the given types in ascending order and cancels them.
     */
    public boolean cancela(Sessao sessao, long idOriginal, boolean excluir, Integer... tipos) throws UnicoMensagemUsuarioException {
        List<MovimentoEstoque> movimentos = this.buscarListaPorTipoDocumentoIdOriginal(idOriginal, tipos);
        return this.cancela(sessao, movimentos, excluir);
    }

    /**
     * Each active movement is reversed in the filial balance, the location balance when present,
     * and the lote saldo when present. It is then deleted, or kept with its lote cleared and
     * flagged as cancelled.
     */
    public boolean cancela(Sessao sessao, List<MovimentoEstoque> movimentos, boolean excluir) throws UnicoMensagemUsuarioException {
        // A null or empty list is a successful no-op.
        if (Util.listNullOrEmpty(movimentos)) {
            return true;
        }

        // The last closing date is read once for the session's filial, and that single date is
        // applied to every movement in the list.
        LocalDate dataUltimoFechamento = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE)) {
            dataUltimoFechamento = FechamentoEstoqueRN.getInstance().buscaDataUltimoFechamento(sessao.getIdFilial(), null);
        }

        for (MovimentoEstoque movimento : movimentos) {
            // Rows already flagged as 1 are skipped, so cancelling the same list twice does not
            // reverse it twice.
            if (movimento.getCancelado() != null && movimento.getCancelado().equals(1)) {
                continue;
            }

            // Blocks movements dated on or before the last closing. For example, a closing on the
            // 31st blocks a movement on the 31st but not one on the next day. Rows earlier in the
            // list have already been reversed when this throws.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE) && dataUltimoFechamento != null && !dataUltimoFechamento.isBefore(movimento.getData())) {
                throw new UnicoMensagemUsuarioException(ConversorResultSet.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("") + Util.formataDataHora(movimento.getData(), "") + ConversorResultSet.IiIIiiiiiiIiiI("") + (excluir ? BaixaPorComprovante.IiIIiiiiiiIiiI("") : ConversorResultSet.IiIIiiiiiiIiiI("")) + BaixaPorComprovante.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataUltimoFechamento, ""));
            }

            // A row counts as an exit when its exit quantity is positive; anything else is handled
            // as an entry.
            boolean saidaMovimento = movimento.getQuantidadeSaida().compareTo(BigDecimal.ZERO) > 0;

            // An exit passes its exit quantity and an entry passes its entry quantity negated, so
            // an entry of 5 becomes -5.
            SaldoEstoqueCommonRN.getInstance().alterarQuantidade(sessao, movimento.getIdFilial(), movimento.getIdProduto(), movimento.getVariacao().intValue(), saidaMovimento ? movimento.getQuantidadeSaida() : movimento.getQuantidadeEntrada().negate());

            if (!Util.longNullOuZero(movimento.getIdLocalEstoque())) {
                SaldoLocalEstoqueCommonRN.getInstance().alterarQuantidade(sessao, movimento.getIdLocalEstoque(), movimento.getIdProduto(), movimento.getVariacao().intValue(), saidaMovimento ? movimento.getQuantidadeSaida() : movimento.getQuantidadeEntrada().negate());
            }

            if (!Util.longNullOuZero(movimento.getIdLote())) {
                // The lote saldo moves in the opposite direction of the original row by the same
                // amount.
                LoteCommonRN.getInstance().alterarSaldo(sessao, movimento.getIdLote(), saidaMovimento ? TipoMovimento.ENTRADA : TipoMovimento.SAIDA, saidaMovimento ? movimento.getQuantidadeSaida() : movimento.getQuantidadeEntrada(), movimento.getIdLocalEstoque(), movimento.getTipoDocumento(), false);
            }

            if (excluir) {
                this.excluir(movimento, sessao);
            } else {
                // The lote id is cleared before saving the cancelled row.
                movimento.setIdLote(null);
                movimento.setCancelado(1);
                this.alterar(movimento, sessao);
            }
        }

        return true;
    }

    /**
     * Ascending order, since decrescente is false.
     */
    public List<MovimentoEstoque> buscarListaPorTipoDocumentoIdOriginal(Long idOriginal, Integer... tiposDocumento) {
        return getDao().buscarListaPorTipoDocumentoIdOriginal(idOriginal, false, tiposDocumento);
    }

    public List<MovimentoEstoque> buscarListaPorTipoDocumentoIdOriginal(Long idOriginal, boolean decrescente, Integer... tiposDocumento) {
        return getDao().buscarListaPorTipoDocumentoIdOriginal(idOriginal, decrescente, tiposDocumento);
    }

    /**
     * Public form without a location or direction filter; both are passed to the DAO as null.
     */
    public MovimentoEstoque buscarMovimento(Long idFilial, Long idProduto, int variacao, int tipoDocumento, Long idOriginal, Long idItemOriginal) {
        return this.buscarMovimento(idFilial, null, idProduto, variacao, tipoDocumento, idOriginal, idItemOriginal, null);
    }

    private MovimentoEstoque buscarMovimento(Long idFilial, Long idLocalEstoque, Long idProduto, int variacao, int tipoDocumento, Long idOriginal, Long idItemOriginal, TipoMovimento tipoMovimento) {
        return getDao().buscarMovimento(idFilial, idLocalEstoque, idProduto, variacao, tipoDocumento, idOriginal, idItemOriginal, tipoMovimento);
    }

    /**
     * Returns only the id from the DAO; the object version below loads the row.
     */
    public Long buscaIdMovimentoNotaFiscalCustoMedioMaisRecente(Long idFilial, LocalDateTime dataHora, Long idProduto) {
        return getDao().buscaMovimentoNotaFiscalCustoMedioMaisRecente(idFilial, dataHora, idProduto);
    }

    /**
     * A null or zero id means no such movement and gives null.
     */
    public MovimentoEstoque buscaMovimentoNotaFiscalCustoMedioMaisRecente(Long idFilial, LocalDateTime dataHora, Long idProduto) {
        Long idMovimentoNotaFiscalCustoMedioMaisRecente = this.buscaIdMovimentoNotaFiscalCustoMedioMaisRecente(idFilial, dataHora, idProduto);
        if (!Util.longNullOuZero(idMovimentoNotaFiscalCustoMedioMaisRecente)) {
            return this.buscarPorId(idMovimentoNotaFiscalCustoMedioMaisRecente);
        }
        return null;
    }

    public boolean isExisteMovimento(Long iProduto) {
        return getDao().isExisteMovimento(iProduto);
    }

    /**
     * Date-based variant; the private overload below filters by date and time instead and is the
     * one the cost step uses.
     */
    MovimentoEstoque buscarMovimentoUltimaNotaEntradaCustoMedioInferiorData(Long idFilial, Long idLocalEstoque, Long idProduto, LocalDate data) {
        return getDao().buscarMovimentoUltimaNotaEntradaCustoMedioInferiorData(idFilial, idLocalEstoque, idProduto, data, null);
    }

    private MovimentoEstoque buscarMovimentoUltimaNotaEntradaCustoMedioInferiorData(Long idFilial, Long idLocalEstoque, Long idProduto, LocalDateTime dataHora) {
        return getDao().buscarMovimentoUltimaNotaEntradaCustoMedioInferiorData(idFilial, idLocalEstoque, idProduto, null, dataHora);
    }

    List<MovimentoEstoque> buscaListaMovimentosRecalculoCustoNotaFiscal(Long idFilial, Long idProduto, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().buscaListaMovimentosRecalculoCustoNotaFiscal(idFilial, idProduto, dataInicial, dataFinal);
    }

    /**
     * Returns the pooled instance rather than creating a new one.
     */
    public static MovimentoEstoqueCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoEstoqueCommonRN.class);
    }

    public List<MovimentoEstoque> buscaListaPorIds(List<Long> estoqueIDs) {
        return getDao().buscaListaPorIds(estoqueIDs);
    }

    public List<MovimentoEstoque> buscaMovimentosSemCustoAquisicaoOuPePorData(LocalDate dataInicial, LocalDate dataFinal, List<Long> idsFilial, List<Long> idsTipoDocumento) {
        return getDao().buscaMovimentosSemCustoAquisicaoOuPePorData(dataInicial, dataFinal, idsFilial, idsTipoDocumento);
    }

    public boolean isExisteMovimentoVariacao(Long iProduto, int variacao) {
        return getDao().isExisteMovimentoVariacao(iProduto, variacao);
    }

    boolean isExisteMovimentoUnidadeMedida(Long iProduto) {
        return getDao().isExisteMovimentoUnidadeMedida(iProduto);
    }

    /**
     * Answered by the DAO for the product and variation; nothing is checked here.
     */
    boolean permiteAlterarPrecisaoAMemor(Long iProduto, int variacao) {
        return getDao().permiteAlterarPrecisaoAMemor(iProduto, variacao);
    }

    public List<MovimentoEstoque> buscarListaPorProdutoLote(Long idProduto, Long idLote) {
        return getDao().buscarListaPorProdutoLote(idProduto, idLote);
    }

    public LocalDateTime buscarDataMovimentacaoEstoqueDoRegistroProducao(Long idProducao) {
        return getDao().buscarDataMovimentacaoEstoqueDoRegistroProducao(idProducao);
    }

    /**
     * Single movement for an original item and document type, as found by the DAO.
     */
    public MovimentoEstoque buscarMovimentoEstoquePorIdItemOriginalTipoDocumento(Long idItemOriginal, int tipoDocumento) {
        return getDao().buscarMovimentoEstoquePorIdItemOrigemTipoDocumento(idItemOriginal, tipoDocumento);
    }
}
