package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class ProdutoRN extends ProdutoCommonRN {

    /**
     * Gets the instance from PoolRegraNegocio instead of constructing one.
     */
    public static ProdutoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoRN.class);
    }

    public List<Produto> buscarListaCustoMedioZero() {
        return getDao().buscarListaCustoMedioZero();
    }

    public List<Produto> buscarListaPorFornecedorSugestaoCompra(Long codigoFornecedor, List<Long> produtos, boolean processo) {
        return getDao().buscarListaPorFornecedorSugestaoCompra(codigoFornecedor, produtos, processo);
    }

    public List<Produto> buscarListaPorGrupoSugestaoCompra(Long codigoGrupo, List<Long> produtos, boolean processo) {
        return getDao().buscarListaPorGrupoSugestaoCompra(codigoGrupo, produtos, processo);
    }

    public List<Produto> buscarListaPorFamiliaSugestaoCompra(Long codigoFamilia, List<Long> produtos, boolean processo) {
        return getDao().buscarListaPorFamiliaSugestaoCompra(codigoFamilia, produtos, processo);
    }

    public List<Produto> buscarListaPorFornecedorGrupoFamilia(Long codigoFornecedor, Long codigoGrupo, Long codigoFamilia, List<Long> produtos) {
        // Passes processo as false.
        return buscarListaPorFornecedorGrupoFamilia(codigoFornecedor, codigoGrupo, codigoFamilia, produtos, false);
    }

    public List<Produto> buscarListaPorFornecedorGrupoFamilia(Long codigoFornecedor, Long codigoGrupo, Long codigoFamilia, List<Long> produtos, boolean processo) {
        // A value counts as unset when Util.longNullOuZero is true. The combined query runs only
        // when fornecedor, grupo and familia are all set, and it ignores produtos. If only two are
        // set, the third does not narrow the result.
        if ((!Util.longNullOuZero(codigoFornecedor)) && (!Util.longNullOuZero(codigoGrupo)) && (!Util.longNullOuZero(codigoFamilia))) {
            return getDao().buscarListaPorGrupoFornecedorFamilia(codigoFornecedor, codigoGrupo, codigoFamilia, processo);
        }
        // With a partial set, only one filter applies, in this priority: fornecedor, then grupo,
        // then familia. For example, fornecedor 5 with grupo 3 returns the whole fornecedor list.
        if (!Util.longNullOuZero(codigoFornecedor)) {
            return buscarListaPorFornecedorSugestaoCompra(codigoFornecedor, produtos, processo);
        }
        if (!Util.longNullOuZero(codigoGrupo)) {
            return buscarListaPorGrupoSugestaoCompra(codigoGrupo, produtos, processo);
        }
        if (!Util.longNullOuZero(codigoFamilia)) {
            return buscarListaPorFamiliaSugestaoCompra(codigoFamilia, produtos, processo);
        }
        // With no filter set, the result is null rather than an empty list, so callers must check
        // for null.
        return null;
    }

    public List<Produto> buscaListaProdutosSugestaoCompra(Filial filial, List<Long> grupo, boolean processar){
        return getDao().buscaListaProdutosSugestaoCompra(filial, grupo, processar);
    }

    public int getCasasDecimais(String tipo) {
        return getDao().getCasasDecimais(tipo);
    }

    public BigDecimal getSaldoPedidoCompra(Long codigoFilial, Long codigoProduto, int variacao) {
        return PedidoCompraRN.getInstance()
            .getSaltoPedidoCompraPorVariacao(codigoFilial, codigoProduto, variacao);
    }

    public BigDecimal getSaldoEstoqueNaData(Long codigoFilial, Long codigoProduto, Long codigoDeposito, Long codigoEmpresa, int variacao, LocalDate data) {
        return MovimentoEstoqueRN.getInstance()
            .getSaldoEstoqueNaData(codigoFilial, codigoProduto, codigoDeposito, codigoEmpresa, variacao, data);
    }

}
