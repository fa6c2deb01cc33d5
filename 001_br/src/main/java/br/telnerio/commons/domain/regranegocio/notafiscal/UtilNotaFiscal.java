/*
 * Static helpers for electronic invoice (NF-e) rules: deriving a taxable unit value, classifying
 * CFOP codes, reading the invoice number out of an access key, and checking whether desonerated
 * ICMS was taken off the invoice total. Every CFOP check first passes its code through
 * getCodigoCfop, which cuts it to four characters. It then tests membership in a list that is
 * rebuilt on each call from TableResult and CacheTemporario lookups. The class holds no mutable
 * state, so its methods can be called in any order.
 */
package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evlarix.integracao.abrahao.json.TableResult;
import evlarix.unipluspos.CacheTemporario;

public class UtilNotaFiscal {

    /**
     * Scales handed to Util.valorUnitarioQueReconstroiTotal: this one as the preferred unit-value
     * scale, the next as the largest scale, and the last as the scale of the product total.
     */
    private static final int CASAS_DECIMAIS_VALOR_UNITARIO_TRIBUTAVEL = 6;
    private static final int CASAS_DECIMAIS_MAXIMAS_VALOR_UNITARIO_TRIBUTAVEL = 10;
    private static final int CASAS_DECIMAIS_VALOR_PRODUTO = 2;

    /**
     * Delegates entirely to Util with the three scales above fixed, so every caller gets the same
     * precision for every item.
     */
    public static BigDecimal calcularValorUnitarioTributavel(BigDecimal valorTotal, BigDecimal quantidade) {
        return Util.valorUnitarioQueReconstroiTotal(
            valorTotal,
            quantidade,
            CASAS_DECIMAIS_VALOR_UNITARIO_TRIBUTAVEL,
            CASAS_DECIMAIS_MAXIMAS_VALOR_UNITARIO_TRIBUTAVEL,
            CASAS_DECIMAIS_VALOR_PRODUTO
        );
    }

    /**
     * Compares only the first four characters of the operation's code; a null operation yields an
     * empty code, which is then looked up in the list like any other value.
     */
    public static boolean isCfopExportacaoIndireta(NaturezaOperacao operacao) {
        String codigoCfop = getCodigoCfop(operacao);
        List<String> listaCfopExportacoes = Arrays.asList(
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI("")
        );
        return listaCfopExportacoes.contains(codigoCfop);
    }

    /**
     * Same pattern as isCfopExportacaoIndireta with its own two-entry list; the result depends
     * only on the truncated code.
     */
    public static boolean isCfopDrawback(NaturezaOperacao operacao) {
        String codigoCfop = getCodigoCfop(operacao);
        List<String> listaCfopDrawbacks = Arrays.asList(
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI("")
        );
        return listaCfopDrawbacks.contains(codigoCfop);
    }

    /**
     * Takes a raw code rather than an operation; a longer code such as "51021" is cut to "5102"
     * before the lookup against four entries.
     */
    public static boolean isCfopDevolucaoExportacao(String codigoCfop) {
        codigoCfop = getCodigoCfop(codigoCfop);
        List<String> listaCfopDevolucaoExportacoes = Arrays.asList(
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI("")
        );
        return listaCfopDevolucaoExportacoes.contains(codigoCfop);
    }

    /**
     * Returns true when any one of four conditions holds: the operation's CFOP is in the list, the
     * parameters object is itself a NaturezaOperacao whose CFOP is in the list, the parameters
     * flag an export, or the product is of the gas kind.
     */
    public static boolean isCfopExigeUnidadeMedidaTributavel(ParametrosNotaFiscalInterface parametros, NaturezaOperacao operacao, Produto produto) {
        List<String> lista = Arrays.asList(
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI("")
        );

        String codigoCfop = UtilNotaFiscal.getCodigoCfop(operacao);
        // Stays empty when parametros is not a NaturezaOperacao, so the second list check then
        // tests the empty string.
        String codigoCfopOperacao = "";
        if (parametros instanceof NaturezaOperacao) {
            codigoCfopOperacao = UtilNotaFiscal.getCodigoCfop((NaturezaOperacao) parametros);
        }
        // A null product simply means no gas match, so this line cannot throw.
        boolean isProdutoGas = (produto != null && TipoProdutoEspecifico.GAS.equals(produto.getProdutoEspecifico()));

        // parametros is checked for null before isExportacao is called; the two list checks accept
        // a null operation because getCodigoCfop turns it into an empty code.
        if (
            lista.contains(codigoCfop)
                || lista.contains(codigoCfopOperacao)
                || ((parametros != null && parametros.isExportacao()))
                || isProdutoGas
        ) {
            return true;
        }
        return false;
    }

    /**
     * Arrays.asList gives a fixed-size list: callers can read or set entries, but add or remove
     * throws UnsupportedOperationException. A fresh list is built on each call.
     */
    public static List<String> getListaCFOPTransferenciaEntrada() {
        List<String> lista = Arrays.asList(
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI("")
        );
        return lista;
    }

    /**
     * Same shape as the entry list but with twenty entries, and also fixed-size.
     */
    public static List<String> getListaCFOPTransferenciaSaida() {
        List<String> lista = Arrays.asList(
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI(""),
            TableResult.IiIIiiiiiiIiiI(""),
            CacheTemporario.IiIIiiiiiiIiiI("")
        );
        return lista;
    }

    /**
     * Copies both lists into a new ArrayList, entry codes first and then exit codes, so the result
     * can be changed freely; duplicates across the two lists are kept.
     */
    public static List<String> getListaCFOPTransferencia() {
        List<String> lista = new ArrayList<>();
        lista.addAll(UtilNotaFiscal.getListaCFOPTransferenciaEntrada());
        lista.addAll(UtilNotaFiscal.getListaCFOPTransferenciaSaida());
        return lista;
    }

    /**
     * Returns the shared NaturezaOperacao constant itself, so any change a caller makes to it is
     * seen by every other user of that constant.
     */
    public static List<String> getListaCFOPBonificacao() {
        return NaturezaOperacao.LISTA_CFOP_BONIFICACAO;
    }

    /**
     * A null operation maps to an empty string before truncation, so this overload returns null
     * only when getCodigo does.
     */
    public static String getCodigoCfop(NaturezaOperacao operacao) {
        String cfop = "";
        if (operacao != null) {
            cfop = operacao.getCodigo();
        }
        return getCodigoCfop(cfop);
    }

    /**
     * Codes of four characters or fewer, including null and empty, come back unchanged.
     */
    public static String getCodigoCfop(String cfop) {
        if (!Util.stringNullOrEmpty(cfop) && cfop.length() > 4) {
            cfop = cfop.substring(0, 4);
        }
        return cfop;
    }

    /**
     * True when the given state equals the branch's state; filialEstado must not be null since
     * equals is called on it, and filial must not be null either.
     */
    public static boolean getNotaInterna(String filialEstado, Filial filial) {
        return filialEstado.equals(filial.getEstado());
    }

    /**
     * A null or empty key gives an empty number; a non-empty key shorter than 34 characters makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public static String buscarNumeroNotaPorChave(String chaveAcesso) {
        String numeroNota = "";
        if (!Util.stringNullOrEmpty(chaveAcesso)) {
            // o número da nota ocupa as posições 26 a 34 da chave de acesso
            numeroNota = Util.tiraZerosDaFrente(chaveAcesso.substring(25, 34));
        }

        return numeroNota;
    }

    /**
     * Rebuilds the expected invoice total from the ICMS totals with desonerated ICMS subtracted,
     * and reports whether the stated total matches it. Returns false at once when there is no ICMS
     * total or its desonerated value is null or zero. Requires a non-null totalNfe, and past that
     * check non-null getProdutos and getTotal.
     */
    public static boolean verificaIcmsDesoneradoDescontouTotalNota(TotalNFE totalNfe) {
        TotalIcmsNFE totalIcms = totalNfe.getTotalIcms();
        if (totalIcms == null || Util.bigDecimalNullOrZero(totalIcms.getIcmsDesonerado())) {
            return false;
        }
        BigDecimal totalCorrigido = totalIcms.getProdutos();

        // Each component is applied only when non-null and non-zero, so a missing value counts as
        // zero instead of throwing.
        if (!Util.bigDecimalNullOrZero(totalIcms.getDescontos())) {
            totalCorrigido = totalCorrigido.subtract(totalIcms.getDescontos());
        }

        if (!Util.bigDecimalNullOrZero(totalIcms.getIcmsDesonerado())) {
            totalCorrigido = totalCorrigido.subtract(totalIcms.getIcmsDesonerado());
        }

        if (!Util.bigDecimalNullOrZero(totalIcms.getIcmsST())) {
            totalCorrigido = totalCorrigido.add(totalIcms.getIcmsST());
        }

        if (!Util.bigDecimalNullOrZero(totalIcms.getValorFCPRetidoST())) {
            totalCorrigido = totalCorrigido.add(totalIcms.getValorFCPRetidoST());
        }

        if (!Util.bigDecimalNullOrZero(totalIcms.getFrete())) {
            totalCorrigido = totalCorrigido.add(totalIcms.getFrete());
        }

        if (!Util.bigDecimalNullOrZero(totalIcms.getSeguro())) {
            totalCorrigido = totalCorrigido.add(totalIcms.getSeguro());
        }

        if (!Util.bigDecimalNullOrZero(totalIcms.getOutrasDespesas())) {
            totalCorrigido = totalCorrigido.add(totalIcms.getOutrasDespesas());
        }

        if (!Util.bigDecimalNullOrZero(totalIcms.getImportacao())) {
            totalCorrigido = totalCorrigido.add(totalIcms.getImportacao());
        }

        if (!Util.bigDecimalNullOrZero(totalIcms.getIpi())) {
            totalCorrigido = totalCorrigido.add(totalIcms.getIpi());
        }

        // The service value comes from the ISS total, which may be absent; a null ISS total adds
        // nothing.
        BigDecimal servicos = totalNfe.getTotalIss() != null ? totalNfe.getTotalIss().getServicos() : null;
        if (!Util.bigDecimalNullOrZero(servicos)) {
            totalCorrigido = totalCorrigido.add(servicos);
        }

        // Example: products 100, discounts 10, desonerated 5 and freight 2 give 87; a stated total
        // of 87 returns true, while 92 (desonerated not deducted) leaves a difference of 5.
        BigDecimal diferenca = totalIcms.getTotal().subtract(totalCorrigido).abs();

        // compareTo ignores scale, so 87.00 matches 87; the second test uses equals, which also
        // compares scale, against a value from TableResult, accepting that exact difference.
        return totalIcms.getTotal().compareTo(totalCorrigido) == 0 || diferenca.equals(new BigDecimal(TableResult.IiIIiiiiiiIiiI("")));
    }
}
