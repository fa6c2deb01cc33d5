/*
 * Business rules for point-of-sale goods exchanges: one eagerly created instance wraps a
 * TrocaPdvDAO that every lookup goes through. isTroca and buscarValorTrocaOutroVendedor load a
 * return through DevolucaoRN and list the exchanges tied to that return's origin id. The
 * buscarValorTroca overloads build USelect queries, run them through Sql and add up a BigDecimal
 * column over every returned row. carregaMapTroca caches the per-operation totals in a map the
 * caller supplies and owns.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TrocaPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.TrocaPdvCommonRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

import evlarix.pojo.ContainerContaRest;

public class TrocaPdvRN extends TrocaPdvCommonRN {

    /**
     * Built once when the class loads; the constructor stays public, so callers can still create
     * other instances that each have their own DAO.
     */
    private static final TrocaPdvRN instance = new TrocaPdvRN();

    public static TrocaPdvRN getInstance() {
        return instance;
    }

    public TrocaPdvRN() {
        super(new TrocaPdvDAO());
    }

    @Override
    protected TrocaPdvDAO getDao() {
        // The constructor hands the superclass a TrocaPdvDAO, which is what this cast relies on.
        return (TrocaPdvDAO) super.getDao();
    }

    public List<TrocaPdv> buscarListaTrocas(Long id) {
        return getDao().buscarListaTrocas(id);
    }

    /**
     * False when the return is not found or has no origin id; true once at least one exchange is
     * listed for that origin.
     */
    public boolean isTroca(Long idDevolucao) {
        Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(idDevolucao);
        // Localiza por IdOrigem
        boolean trocaEncontrada = devolucao != null && devolucao.getIdOrigem() != null
                && !Util.listNullOrEmpty(getDao().buscarListaTrocas(devolucao.getIdOrigem()));
        return trocaEncontrada;
    }

    /**
     * Returns how much the non-cancelled exchange operations exceed the return's own value, for
     * example exchanges of 80 and 70 against a return of 100 give 50. A null or zero id or an
     * unknown return gives zero.
     */
    public BigDecimal buscarValorTrocaOutroVendedor(Long idDevolucao) {
        BigDecimal retorno = BigDecimal.ZERO;
        if(!Util.longNullOuZero(idDevolucao)) {
            Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(idDevolucao);
            if(devolucao != null) {
                List<TrocaPdv> listaTrocas = getDao().buscarListaTrocas(devolucao.getIdOrigem());
                // Operations that cannot be found or are cancelled add nothing to the total.
                for(TrocaPdv trocaPdv : listaTrocas) {
                    Operacao operacaoOrigem = OperacaoRN.getInstance().buscarPorId(trocaPdv.getIdOperacao());
                    if(operacaoOrigem != null && !operacaoOrigem.isCancelado()) {
                        retorno = retorno.add(operacaoOrigem.getValorLiquido());
                    }
                }

                // Only the excess is reported: a return worth 150 or more against a total of 150
                // yields zero, so the result is never negative.
                if(devolucao.getValor().compareTo(retorno) < 0){
                    retorno = retorno.subtract(devolucao.getValor());
                } else {
                    retorno = BigDecimal.ZERO;
                }
            } else {
                retorno = BigDecimal.ZERO;
            }
        } else {
            retorno = BigDecimal.ZERO;
        }

        return retorno;
    }

    /**
     * Returns zero unless both dates are given; a null pdv, seller or product simply leaves out
     * that filter.
     */
    public BigDecimal buscarValorTroca(LocalDate dtInicial, LocalDate dtFinal, List<Filial> filiais, Entidade pdv, Entidade vendedor, Produto produto) {
        if (dtInicial != null && dtFinal != null) {
            String pdvCod = null;
            if (pdv != null) {
                pdvCod = pdv.getCodigo();
            }
            String vendedorCod = null;
            if (vendedor != null) {
                vendedorCod = vendedor.getCodigo();
            }
            String codigoProduto = null;
            if (produto != null) {
                codigoProduto = produto.getCodigo();
            }

            BigDecimal retorno = BigDecimal.ZERO;

            // Inner query: sums a column over rows whose finalizer type is TROCA_MERCADORIA,
            // correlated to the outer query by the IGUAL_REFERENCIA_EXTERNA condition so that each
            // outer row carries its own sum.
            USelect uselect = new USelect(ContainerContaRest.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""));
            ColunaSQL subQuery = new ColunaSQL(Funcao.SUM, ContainerContaRest.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""), new Object[0]);
            uselect.add(subQuery);
            uselect.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""), new String[] { ContainerContaRest.IiIIiiiiiiIiiI("") }));
            uselect.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
            uselect.add(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.TROCA_MERCADORIA.getId().intValue()));
            uselect.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, FlexUtil.IiIIiiiiiiIiiI("")));
            USelect mainSelect = new USelect(ContainerContaRest.IiIIiiiiiiIiiI(""));
            // DISTINCT keeps each combination of subquery sum and second column only once, so
            // duplicate joined rows don't add the same sum twice in the loop below.
            mainSelect.setDistinct(true);
            mainSelect.add(new ColunaSQL(uselect));
            mainSelect.add(new ColunaSQL(FlexUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
            mainSelect.add(new Referencia("", "", new String[] { FlexUtil.IiIIiiiiiiIiiI("") }));
            mainSelect.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""), new String[] { ContainerContaRest.IiIIiiiiiiIiiI("") }));
            mainSelect.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), new String[] { FlexUtil.IiIIiiiiiiIiiI("") }));
            mainSelect.add(new Referencia("", "", new String[] { ContainerContaRest.IiIIiiiiiiIiiI("") }));
            mainSelect.add(new Referencia(new Coalesce(FlexUtil.IiIIiiiiiiIiiI(""), ""), ContainerContaRest.IiIIiiiiiiIiiI(""), new String[] { FlexUtil.IiIIiiiiiiIiiI("") }));
            mainSelect.add(new Referencia(ContainerContaRest.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""), new String[] { ContainerContaRest.IiIIiiiiiiIiiI("") }));
            mainSelect.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
            mainSelect.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
            // Both date bounds are inclusive.
            mainSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dtInicial));
            mainSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dtFinal));
            // Fixed filters: one column must equal 0, the operation type must be in
            // TipoOperacao.getListaFaturadas(), and the NFC-e status must be in
            // StatusNfce.getStatusAutorizadasRelatorio().
            mainSelect.add(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            mainSelect.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoOperacao.getListaFaturadas()));
            mainSelect.add(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
            // A null or empty branch list adds no branch condition, so the query covers every
            // branch.
            if (!Util.listNullOrEmpty(filiais)) {
                mainSelect.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
            }
            if (!Util.stringNullOrEmpty(pdvCod)) {
                mainSelect.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, pdvCod));
            }
            if (!Util.stringNullOrEmpty(vendedorCod)) {
                mainSelect.add(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedorCod));
            }
            if (!Util.stringNullOrEmpty(codigoProduto)) {
                mainSelect.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoProduto));
            }

            Sql sqlTroca = new Sql(mainSelect);
            sqlTroca.executaQuery();

            // Each row's sum is added to the running total; no rows means the result stays zero.
            while (sqlTroca.next()) {
                retorno = retorno.add(sqlTroca.getBigDecimal(FlexUtil.IiIIiiiiiiIiiI("")));
            }
            sqlTroca.close();

            return retorno;
        }
        return BigDecimal.ZERO;
    }

    /**
     * Fills mapTroca in place: it queries only when the key is absent or holds zero, so an
     * operation whose real total is zero is queried again on every call.
     */
    public void carregaMapTroca(Long idOperacao, HashMap<Long, BigDecimal> mapTroca) {
        BigDecimal valorTroca = mapTroca.get(idOperacao);
        if (Util.bigDecimalNullOrZero(valorTroca)) {
            mapTroca.put(idOperacao, buscarValorTroca(idOperacao));
        }
    }

    /**
     * Sums the TROCA_MERCADORIA finalizer value for a single operation; an operation with no such
     * rows gives zero.
     */
    public BigDecimal buscarValorTroca(Long idOperacao) {
        BigDecimal retorno = BigDecimal.ZERO;
        USelect uselect = new USelect(ContainerContaRest.IiIIiiiiiiIiiI(""));
        uselect.setDistinct(true);
        uselect.add(new ColunaSQL("", ""));
        uselect.add(new ColunaSQL(FlexUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        uselect.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI("")));
        uselect.add(new Referencia(FlexUtil.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), new String[] { FlexUtil.IiIIiiiiiiIiiI("") }));
        uselect.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
        uselect.add(new Condicao(FlexUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoFinalizador.TROCA_MERCADORIA.getId().intValue()));
        Sql sqlTroca = new Sql(uselect);
        sqlTroca.executaQuery();
        while (sqlTroca.next()) {
            retorno = retorno.add(sqlTroca.getBigDecimal(ContainerContaRest.IiIIiiiiiiIiiI("")));
        }
        sqlTroca.close();
        return retorno;
    }
}
