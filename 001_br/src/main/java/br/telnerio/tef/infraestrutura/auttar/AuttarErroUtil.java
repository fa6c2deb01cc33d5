/*
 * Maps error codes to UniTefException instances that carry a readable message, using three static
 * lookup tables keyed by code: one for status codes, one for function codes and one for flow
 * codes. A static initializer creates the maps and fills them through addErroStatus, addErroFuncao
 * and addErroFluxo, and each of these calls a small put helper once per entry. Nothing writes to
 * the maps after class initialization. getExceptionFuncao reads the function table through
 * getErroFuncao. getExceptionFluxo combines the status and flow tables through getErroFluxo, which
 * falls back to a caller-supplied default or to the raw flow code when lookups miss.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.exceptions.UniTefException;

import java.util.HashMap;
import java.util.Map;

import unnamed.IIIiIiiiIi;

/**
 * Package-private holder of static lookup tables with a private constructor, so callers in the
 * same package use only the two static factory methods and never create an instance.
 */
class AuttarErroUtil {

    /**
     * Flow-code table read by getErroFluxo; its values are AuttarErro entries whose toString()
     * text becomes part of, or all of, the exception message.
     */
    private static final Map<String, AuttarErro> ERROS_FLUXO;
    /**
     * Function-code table read only by getErroFuncao; a miss there is not an error, because the
     * caller then gets the raw code appended to its own message.
     */
    private static final Map<String, AuttarErro> ERROS_FUNCAO;
    /**
     * Status-code table read by getErroFluxo; a status entry is only combined with a flow entry
     * when both lookups hit, otherwise it is used alone or ignored.
     */
    private static final Map<String, AuttarErro> ERRROS_STATUS;

    static {
        // The numbers passed here are only initial capacities; HashMap grows as needed, so the
        // status table still works although addErroStatus makes 13 calls against a starting size
        // of 10.
        ERROS_FLUXO = new HashMap<>(400);
        ERROS_FUNCAO = new HashMap<>(20);
        ERRROS_STATUS = new HashMap<>(10);

        // The three maps must be assigned before these calls, because every add helper puts
        // straight into its map and would throw NullPointerException on an unassigned field; the
        // order of the three fill calls among themselves does not matter, since each writes to a
        // different map.
        addErroStatus();
        addErroFuncao();
        addErroFluxo();
    }

    /**
     * Prevents instantiation; all state lives in the static maps.
     */
    private AuttarErroUtil() {
    }

    /**
     * Builds the exception for a function error: the caller's mensagem is passed as the prefix and
     * codigo as the lookup key, so the argument order differs from the order of this method's own
     * parameters.
     */
    public static UniTefException getExceptionFuncao(String codigo, String mensagem) {
        return new UniTefException(getErroFuncao(mensagem, codigo));
    }

    /**
     * Builds the exception for a flow error; statusOperacional is looked up in the status table,
     * codigoRetorno in the flow table, and mensagem serves only as the fallback text when neither
     * table knows its code.
     */
    public static UniTefException getExceptionFluxo(String statusOperacional, String codigoRetorno, String mensagem) {
        return new UniTefException(getErroFluxo(statusOperacional, codigoRetorno, mensagem));
    }

    /**
     * Produces the function-error text, which always starts with prefix; the only choice is
     * whether the code or the stored entry follows it.
     */
    private static String getErroFuncao(String prefix, String codigo) {
        // HashMap.get returns null both for an unknown code and for a null codigo, so either case
        // takes the fallback branch below.
        var erro = ERROS_FUNCAO.get(codigo);
        // Unknown code: the result is prefix, then the text returned by IIIiIiiiIi.iiIIIIIIii,
        // then the raw code, so the caller still sees which code was reported even without a table
        // entry.
        if (erro == null) {
            return prefix + IIIiIiiiIi.iiIIIIIIii("") + codigo;
        }

        // Known code: prefix and the entry's toString() text are joined with the separator
        // returned by IIIiIiiiIi.iiIIIIIIii, giving prefix, separator, entry text in that order.
        return String.join(IIIiIiiiIi.iiIIIIIIii(""), prefix, erro.toString());
    }


    /**
     * Chooses among four outcomes: both tables hit with a non-empty status code gives the joined
     * status and flow text; otherwise a flow hit wins, then a status hit, then mensagemPadrao, and
     * last the raw flow code after a fixed piece of text. codigoResposta must not be null, because
     * equals is called on it, and mensagemPadrao must not be null whenever both lookups miss.
     */
    private static String getErroFluxo(String codigoResposta, String codigoFluxo, String mensagemPadrao) {
        // Both lookups are done up front so the branch below can test every combination of hits
        // and misses in one condition.
        var erroResposta = ERRROS_STATUS.get(codigoResposta);
        var erroFluxo = ERROS_FLUXO.get(codigoFluxo);
        // The combined form is used only when the status code is non-empty and both entries exist.
        // For example, an empty status code with a flow code present in ERROS_FLUXO lands here and
        // returns the flow text alone, even if the status table holds an entry for the empty code.
        if (codigoResposta.equals("") || erroResposta == null || erroFluxo == null) {
            // Flow entry first: when both codes are known but the combined form was ruled out by
            // an empty status code, the flow text is the one reported.
            if (erroFluxo != null) {
                return erroFluxo.toString();
            }
            // Reached when the flow code is unknown but the status code is known; the status text
            // is then the whole message and the flow code does not appear in it.
            if (erroResposta != null) {
                return erroResposta.toString();
            }

            // Neither table knows its code: an empty default gives the text returned by
            // IIIiIiiiIi.iiIIIIIIii followed by the raw flow code, so a flow code absent from
            // ERROS_FLUXO with default "" still shows that code in the message.
            if (mensagemPadrao.isEmpty()) {
                return IIIiIiiiIi.iiIIIIIIii("") + codigoFluxo;
            }
            // A non-empty default from the caller is returned unchanged, and neither code is added
            // to it.
            return mensagemPadrao;
        } else {
            // Both entries exist and the status code is non-empty: status text comes first, then
            // the separator returned by IIIiIiiiIi.iiIIIIIIii, then the flow text.
            return String.join(IIIiIiiiIi.iiIIIIIIii(""), erroResposta.toString(), erroFluxo.toString());
        }
    }

    /**
     * Fills the status table with 13 put calls; because HashMap.put replaces the value for an
     * equal key, a later call with the same key as an earlier one decides the stored message, so
     * reordering these lines can change results.
     */
    private static void addErroStatus() {
        addStatus("", IIIiIiiiIi.iiIIIIIIii(""));
        addStatus("", IIIiIiiiIi.iiIIIIIIii(""));
        addStatus("", IIIiIiiiIi.iiIIIIIIii(""));
        addStatus("", IIIiIiiiIi.iiIIIIIIii(""));
        addStatus("", IIIiIiiiIi.iiIIIIIIii(""));
        addStatus("", IIIiIiiiIi.iiIIIIIIii(""));
        addStatus("", IIIiIiiiIi.iiIIIIIIii(""));
        addStatus("", IIIiIiiiIi.iiIIIIIIii(""));
        addStatus(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addStatus(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addStatus(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addStatus("", IIIiIiiiIi.iiIIIIIIii(""));
        addStatus(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
    }

    /**
     * Fills the function table with 87 put calls in order; as with the other tables, the last call
     * for any given key is the one whose message getErroFuncao will find.
     */
    private static void addErroFuncao() {
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        addFuncao(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        // Last entry of the function table; adding a function code means adding a similar
        // addFuncao call here, and the initial capacity of 20 need not change because the map
        // resizes.
        addFuncao("", IIIiIiiiIi.iiIIIIIIii(""));
    }

    /**
     * Fills the flow table with 179 add calls, the largest of the three, which matches the larger
     * initial capacity of 400 given to ERROS_FLUXO.
     */
    private static void addErroFluxo() {
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
        // Last flow entry; since getErroFluxo treats a missing flow code as a miss and falls back,
        // any code not added here is reported through the status entry, the default message or the
        // raw code.
        add(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""));
    }

    /**
     * Every function entry is built with only its message set and the other two AuttarErro
     * arguments left as empty strings, so its toString() text depends on that message and those
     * empty fields alone.
     */
    private static void addFuncao(String chave, String mensagem) {
        ERROS_FUNCAO.put(chave, new AuttarErro(mensagem, "", ""));
    }

    /**
     * Status entries are built the same way as function entries and go into ERRROS_STATUS, which
     * getErroFluxo reads with the status code as key.
     */
    private static void addStatus(String chave, String mensagem) {
        ERRROS_STATUS.put(chave, new AuttarErro(mensagem, "", ""));
    }

    /**
     * Flow entries are built the same way and go into ERROS_FLUXO; this is the helper used by
     * addErroFluxo, while the other two tables have their own helpers.
     */
    private static void add(String chave, String mensagem) {
        ERROS_FLUXO.put(chave, new AuttarErro(mensagem, "", ""));
    }

}
