/*
 * A response object holding four lists for product variations: the variations, grades, grade
 * values and per-variation stock balances. Each getter creates an empty ArrayList on first use, so
 * callers never get null and can add to the returned list directly. The class also has static
 * string helpers. One rebuilds a string by XOR-ing each character with one of two constant keys,
 * alternating from the end. The other three just cast their argument to String.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.modulo.r2d2rest.pojo.SaldoEstoqueVariacaoREST;

import java.util.ArrayList;
import java.util.List;

public class ResponseVariacao {

    private List<Variacao> variacoes;
    private List<Grade> grade;
    private List<GradeValor> gradeValor;
    private List<SaldoEstoqueVariacaoREST> saldoEstoqueVariacoes;

    /**
     * The same lazy rule holds in every getter. Passing null to a setter clears the field, and the
     * next get call replaces it with a new empty list.
     */
    public List<Variacao> getVariacoes() {
        if (variacoes == null) {
            variacoes = new ArrayList<>();
        }
        return variacoes;
    }

    public void setVariacoes(List<Variacao> variacoes) {
        this.variacoes = variacoes;
    }

    public List<Grade> getGrade() {
        if (grade == null) {
            grade = new ArrayList<>();
        }
        return grade;
    }

    public void setGrade(List<Grade> grade) {
        this.grade = grade;
    }

    public List<GradeValor> getGradeValor() {
        if (gradeValor == null) {
            gradeValor = new ArrayList<>();
        }
        return gradeValor;
    }

    public void setGradeValor(List<GradeValor> gradeValor) {
        this.gradeValor = gradeValor;
    }

    public List<SaldoEstoqueVariacaoREST> getSaldoEstoqueVariacoes() {
        if (saldoEstoqueVariacoes == null) {
            saldoEstoqueVariacoes = new ArrayList<>();
        }
        return saldoEstoqueVariacoes;
    }

    public void setSaldoEstoqueVariacoes(List<SaldoEstoqueVariacaoREST> saldoEstoqueVariacoes) {
        this.saldoEstoqueVariacoes = saldoEstoqueVariacoes;
    }

    /**
     * Casts the argument to String, so a non-String throws ClassCastException and null fails at
     * length(). The result always has the same length as the input.
     */
    public static String desembaralhar(final Object pString) {//NOSONAR
        String resultado = (String) pString;//NOSONAR
        final int pUm = -(-4);
        final int pDois = pUm << pUm ^ (-(-3) << -(-2) ^ -(-3));
        final int pTresUm = -(-3);
        final int pTresDois = (pTresUm << pTresUm ^ -(-2));
        int i = resultado.length();
        final char[] stringNova = new char[i];
        final int pQuatro = (5 & 3);
        // pQuatro is 5 & 3, which is 1, so i starts at the last index.
        i -= pQuatro;
        final int pCinco = ((pTresUm ^ -(-5)) << pTresUm ^ (pTresUm ^ -(-5)));
        // walks the string backwards, alternating between the two XOR keys
        while (i >= 0) {
            // The last character uses pCinco and the one before uses pTresDois, alternating down
            // the string. For length 3, indices 2, 1 and 0 get pCinco, pTresDois and pCinco. For
            // length 4, index 0 ends on pTresDois.
            stringNova[i] = (char) (resultado.charAt(i) ^ pCinco);
            i--;
            // Stops after index 0 has been written, so charAt is never called with -1 when the
            // length is odd.
            if (i < 0) {
                break;
            }

            stringNova[i] = (char) (resultado.charAt(i) ^ pTresDois);

            i--;
        }

        return new String(stringNova);
    }

    /**
     * These three helpers do no conversion. A String or null comes back unchanged, and any other
     * type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
