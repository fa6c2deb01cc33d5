/*
 * Builds, once per class load, a single registry that maps a name to a Funcao made from that name
 * and one or more pieces of text. The private constructor calls addFuncao many times. Each call
 * passes strings returned by RetornoConsultaCertificado.IiIIiiiiiiIiiI and
 * TcCompNfseGiss.IiIIiiiiiiIiiI, plus the text produced by one of the private getter methods.
 * Every getter therefore runs during construction: getSqlFunctionCustoProduto runs three times and
 * each other getter runs once. Callers reach the registry through getInstance and then getFuncoes,
 * which returns the same map the constructor filled. Because that map is a LinkedHashMap,
 * iterating it yields entries in the order the constructor registered them.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the name-to-Funcao registry as a singleton; the only instance is the one created for the
 * static field.
 */
public class Funcoes {

    /**
     * Created eagerly during class initialization, which the JVM runs once, so getInstance needs
     * no null check or locking to build it.
     */
    private static final Funcoes instance = new Funcoes();

    /**
     * Keyed by the name given to addFuncao. A repeated name replaces the stored Funcao but keeps
     * the position of the first insertion, because re-putting an existing key does not change
     * LinkedHashMap order.
     */
    private final Map<String, Funcao> funcoes = new LinkedHashMap<>();

    /**
     * Private, so getInstance is the only way in. The sequence of addFuncao calls below fixes the
     * iteration order of getFuncoes, so moving, inserting or removing a line changes the order
     * that consumers see.
     */
    private Funcoes() {

        // Four-argument form: name, then parametroIn, then parametroOut, then the text from the
        // getter, matching the parameter order of addFuncao(String, String, String, String).
        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProduto());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoFilial());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoFilialVariacao());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoVariacao());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoLocalEstoque());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoLocalEstoqueFilial());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoLocalEstoqueFilialVariacao());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoLocalEstoqueVariacao());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoData());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoDataFilial());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoDataFilialLocalEstoque());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoDataFilialLocalEstoqueVariacao());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoDataVariacao());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoquePorProdutoDataFilialVariacao());

        // From here on, the two-argument form is used: only a name and the getter's text, so the
        // Funcao is built without separate in and out parameter strings.
        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionSaldoEstoqueAnoPorProdutoFiliais());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionPrecoCustoAnoProdutoFilial());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionFrVacuumExec());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionRoundHalfEven());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionExisteVendaScanntech());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionVariacaoProduto());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionCustoProdutoV2());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionCMVNotaFiscalItemV2());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionCMVItemV2());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionCMVV2());

        // These three registrations share one template in getSqlFunctionCustoProduto and differ
        // only in the pair of strings passed as colunaRetornoConversao and tipoOperacao.
        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionCustoProduto(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionCustoProduto(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI("")));

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionCustoProduto(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionCMVNotaFiscalItem());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionCMVItem());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionCMV());

        // The text stored here embeds the id of Funcionalidade.GESTAO_CUSTO_PRECO, so changing
        // that enum constant's id changes this entry.
        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionAssistenteCmvItem());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionPromocaoVigenteFilial());

        // Back to the four-argument form for these four entries, each with its own name, in and
        // out strings.
        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionBuscaEstoqueMinimoProdutoFilial());
        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionBuscaEstoqueMaximoProdutoFilial());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlFunctionBuscaEstoqueAbaixoMinimo());
        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFunctionBuscaEstoqueAcimaMaximo());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getSqlPreco());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getFuncaoIsCpfValido());

        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), getFuncaoIsCnpjValido());

        addFuncao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), getSqlFuncaoTravarConta());

        // Last registration, so this entry comes last when the map is iterated, unless a later
        // addFuncao call from outside adds another name.
        addFuncao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""),
                getSqlCalcularEncargosFinanceiros());
    }

    /**
     * Like most getters below, takes no input and returns whatever the named method gives. It is
     * called only from the constructor, so its result is computed once and then lives in the map.
     */
    private String getSqlFunctionRoundHalfEven() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }


    /**
     * Returns the eagerly built instance; every caller gets the same object and the same map.
     */
    public static Funcoes getInstance() {
        return instance;
    }

    /**
     * Assembles the result from five pieces in a fixed order. A fixed piece comes first, then
     * colunaRetornoConversao, a second fixed piece, tipoOperacao and a final fixed piece. For
     * example, with arguments "a" and "b" the result is first + "a" + second + "b" + third. A null
     * argument is appended as the four characters "null", since StringBuilder.append(String) does
     * that for null.
     */
    private String getSqlFunctionCustoProduto(String colunaRetornoConversao, String tipoOperacao) {

        StringBuilder sql = new StringBuilder();
        sql.append(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
        // The caller's column argument goes between the first and second fixed pieces; swapping it
        // with tipoOperacao changes where each value lands.
        sql.append(colunaRetornoConversao);
        sql.append(TcCompNfseGiss.IiIIiiiiiiIiiI(""));
        sql.append(tipoOperacao);
        sql.append(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));

        return sql.toString();
    }

    private String getSqlFunctionCustoProdutoV2() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProduto() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoFilial() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionBuscaEstoqueMinimoProdutoFilial() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionBuscaEstoqueMaximoProdutoFilial() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionBuscaEstoqueAbaixoMinimo() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionBuscaEstoqueAcimaMaximo() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoFilialVariacao() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoVariacao() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoLocalEstoque() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoLocalEstoqueFilial() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoLocalEstoqueFilialVariacao() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoLocalEstoqueVariacao() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoData() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoDataFilial() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoDataFilialLocalEstoque() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoDataFilialLocalEstoqueVariacao() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoDataVariacao() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionSaldoEstoquePorProdutoDataFilialVariacao() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionFrVacuumExec() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionExisteVendaScanntech() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionVariacaoProduto() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionPromocaoVigenteFilial() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    /**
     * Concatenates a fixed prefix, the textual form of Funcionalidade.GESTAO_CUSTO_PRECO.getId()
     * and a fixed suffix. This is the only getter besides getSqlFunctionCustoProduto whose text
     * depends on a value from outside the two IiIIiiiiiiIiiI methods.
     */
    private String getSqlFunctionAssistenteCmvItem() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("")
                + Funcionalidade.GESTAO_CUSTO_PRECO.getId()
                + TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionCMV() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionCMVNotaFiscalItem() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionCMVItem() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionCMVNotaFiscalItemV2() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionCMVItemV2() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlFunctionCMVV2() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    /**
     * Registered through the two-argument addFuncao, so its Funcao carries only a name and this
     * text.
     */
    private String getSqlPreco() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getSqlCalcularEncargosFinanceiros() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    /**
     * Returns the live map itself, not a copy. Any entry a caller adds or removes is seen by every
     * other user of the singleton. Both addFuncao overloads also write through this method.
     */
    public Map<String, Funcao> getFuncoes() {

        return funcoes;
    }

    /**
     * Wraps the four strings in a new Funcao stored under name, overwriting any entry with the
     * same name. It is final, so the constructor's calls cannot be redirected to an override
     * before the object is fully built. Being public, it also lets code outside the class add
     * entries after construction.
     */
    public final void addFuncao(String name, String parametroIn, String parametroOut, String valor) {
        getFuncoes().put(name, new Funcao(name, parametroIn, parametroOut, valor));
    }

    /**
     * Same as the four-argument overload but builds the Funcao from just a name and its text; a
     * duplicate name is overwritten in the same way.
     */
    public final void addFuncao(String name, String valor) {
        getFuncoes().put(name, new Funcao(name, valor));
    }

    /**
     * Registered with the two-argument form. Its text comes from
     * RetornoConsultaCertificado.IiIIiiiiiiIiiI, and the next getter alternates to TcCompNfseGiss,
     * like most neighbouring getters.
     */
    private String getFuncaoIsCpfValido() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    private String getFuncaoIsCnpjValido() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    /**
     * Registered just before getSqlCalcularEncargosFinanceiros, so it is next to last in iteration
     * order.
     */
    private String getSqlFuncaoTravarConta() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

    /**
     * Defined near the end of the class but registered early, just after the four-argument block.
     * Its place in the map follows the constructor's call order, not its position here.
     */
    private String getSqlFunctionSaldoEstoqueAnoPorProdutoFiliais() {
        return TcCompNfseGiss.IiIIiiiiiiIiiI("");
    }

    /**
     * Its entry immediately follows getSqlFunctionSaldoEstoqueAnoPorProdutoFiliais in the map,
     * because the constructor registers the two back to back.
     */
    private String getSqlFunctionPrecoCustoAnoProdutoFilial() {
        return RetornoConsultaCertificado.IiIIiiiiiiIiiI("");
    }

}
