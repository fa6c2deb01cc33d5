/*
 * Describes one term of a query filter: a column alias tested through an Operador with zero, one
 * or two operands, a comparison between two columns, or a bare Separador or OperadorLogico that
 * joins terms. Every constructor except the no-argument and deprecated ones goes through config.
 * config stores the fields and clears the separator, the logical operator and the second alias.
 * When asked, it also checks that the operand count fits the operator and that the first operand's
 * exact class is one the operator supports. Constructors that need a separator, logical operator
 * or second alias set it after config returns, because config would erase it. decodificar is a
 * static helper that reads no instance state.
 */
package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

@SuppressFBWarnings(value = {"DM_NUMBER_CTOR"}, justification = "Melhorar essa questão quando puder testar")
public class Condicao implements Serializable {

    public static final long serialVersionUID = 7082893713643757222L;

    // Column the condition applies to; alias2, when non-null, names a second column and turns the
    // term into a column-to-column comparison.
    private String alias;
    private String alias2;

    private Operador operador;
    private Separador separador;
    private OperadorLogico operadorLogico;

    private Object operando1;
    private Object operando2;

    // Only the deprecated constructor can set this; every other constructor leaves it false.
    private boolean todosOsRegistros;

    public Condicao() {
    }

    @Deprecated
    public Condicao(boolean todosOsRegistros) {
        this.todosOsRegistros = todosOsRegistros;
    }

    // Sets the fields and, when VALIDO, checks the operand count and the operand type against the operator
    private void config(final boolean VALIDO, final String ALIAS, final Operador OPERADOR, final Object OPERANDO1, final Object OPERANDO2) {
        this.alias = ALIAS;
        this.operador = OPERADOR;
        this.operando1 = OPERANDO1;

        // A String operand holding the given sequence is stored with it replaced. The checks below
        // still inspect the untouched OPERANDO1, so the replacement never changes their outcome.
        if ((OPERANDO1 != null) && (OPERANDO1 instanceof String) && OPERANDO1.toString().contains(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""))) {
            this.operando1 = OPERANDO1.toString().replace(LogBalanca.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        }

        this.operando2 = OPERANDO2;
        // Cleared on every call, so constructors that need these fields must assign them after
        // config returns.
        this.operadorLogico = null;
        this.separador = null;
        this.alias2 = null;

        if (VALIDO) {
            // -(-2) is 2, so a two-operand operator needs both operands non-null, a one-operand
            // operator needs OPERANDO1 and no OPERANDO2, and a zero-operand operator needs
            // neither; any other count skips these null checks.
            if (OPERADOR.getNumeroOperandos() == -(-2)) {
                if ((OPERANDO1 == null) || (OPERANDO2 == null)) {
                    throw new UnicoException(LogBalanca.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
                }
            } else if (OPERADOR.getNumeroOperandos() == -(-1)) {
                if ((OPERANDO1 == null) || (OPERANDO2 != null)) {
                    throw new UnicoException(LogBalanca.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
                }
            } else if (OPERADOR.getNumeroOperandos() == 0) {
                if ((OPERANDO1 != null) || (OPERANDO2 != null)) {
                    throw new UnicoException(LogBalanca.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
                }
            }

            // The match is on the exact class, not assignability: a subclass of a supported type
            // is rejected, and an Integer[] passes only if Integer[].class itself is listed, which
            // is why tipar retypes Object[] arrays.
            if (OPERADOR.getNumeroOperandos() > 0) {
                boolean auxiliar = false;

                for (Class tipo : OPERADOR.getTiposSuportados()) {
                    if (OPERANDO1.getClass().equals(tipo)) {
                        auxiliar = true;
                        break;
                    }
                }

                if (!auxiliar) {
                    // The message ends with the rejected operand class.
                    throw new UnicoException(LogBalanca.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("") + OPERANDO1.getClass());
                }
            }
        }

    }

    public Condicao(String alias, Operador operador, char operando) {
        // 3 >> 1 is 1, so validation runs; the char is boxed to Character, which must be among the
        // supported types.
        config(3 >> 1 != 0, alias, operador, new Character(operando), null);
    }

    public Condicao(String alias, Operador operador, Character[] chars) {
        config(0 == 0, alias, operador, chars, null);
    }

    public Condicao(String alias, Operador operador, BigDecimal bigDecimal) {

        config(0 == 0, alias, operador, bigDecimal, null);
    }

    public Condicao(String alias, Operador operador, BigDecimal bigDecimalInicio, BigDecimal bigDecimalFim) {

        config(3 == 3, alias, operador, bigDecimalInicio, bigDecimalFim);
    }

    public Condicao(String alias, Operador operador, Long entrada) {
        config(2 != 1, alias, operador, entrada, null);
    }

    public Condicao(String alias, Operador operador, Long[] longArguments) {
        config(4 != 3, alias, operador, longArguments, null);
    }

    public Condicao(String alias, Operador operador, int operando) {
        config(2 != 1, alias, operador, new Integer(operando), null);
    }

    public Condicao(String alias, Operador operador, Integer... integer) {
        // Called with no varargs, the operand is an empty Integer[] rather than null, so it passes
        // a one-operand null check.
        config(3 == 3, alias, operador, integer, null);
    }

    public Condicao(String alias, Operador operador, AbstractPojo... pojos) {
        config(3 == 3, alias, operador, pojos, null);
    }

    public Condicao(String alias, Operador operador, String... string) {
        config(3 >> 1 != 0, alias, operador, string, null);
    }

    public Condicao(boolean valido, String alias, Operador operador, String string1, String string2) {

        config(valido, alias, operador, string1, string2);
    }

    public Condicao(String alias, Operador operador, String string) {
        config(0 == 0, alias, operador, string, null);
    }

    public Condicao(String alias, Operador operador, LocalTime localTime, LocalTime localTime2) {

        config(4 != 3, alias, operador, localTime, localTime2);
    }

    public Condicao(String alias, Operador operador, LocalDateTime localDateTime) {
        config(3 == 3, alias, operador, localDateTime, null);
    }

    public Condicao(String alias, Operador operador, LocalDateTime localDateTime, LocalDateTime localDateTime2) {
        config(5 >> 2 != 0, alias, operador, localDateTime, localDateTime2);
    }

    public Condicao(String alias, Operador operador, LocalDate date) {
        config(3 == 3, alias, operador, date, null);
    }

    public Condicao(String alias, Operador operador, LocalDate date, LocalDate date2) {
        config(3 >> 1 != 0, alias, operador, date, date2);
    }

    public Condicao(String alias, Operador operador, ColunaSQL colunaSQL) {
        config(4 != 3, alias, operador, colunaSQL, null);
    }

    public Condicao(String alias, Operador operador) {
        config(0 == 0, alias, operador, null, null);
    }

    public Condicao(String alias, Operador operador, USelect uSelect) {
        config(0 == 0, alias, operador, uSelect, null);
    }

    public Condicao(String alias, Operador operador, List<?> list) {
        // 3 >> 2 is 0, so the flag is false and lists are stored with no count or type check.
        config(3 >> 2 != 0, alias, operador, list, null);
    }

    /**
     * The array becomes an array of the class of its first element, the form the managers read.
     */
    public Condicao(String alias, Operador operador, Object[] valores) {
        config(true, alias, operador, tipar(valores), null);
    }

    // Returns the array untouched when it is null, empty or starts with null. Otherwise it copies
    // into a new array of the first element's class, or AbstractPojo[] when that element is a
    // pojo; for example {"a","b"} typed as Object[] becomes a String[] of length 2.
    // System.arraycopy throws ArrayStoreException if a later element does not fit that class.
    private static Object tipar(Object[] valores) {
        if (valores == null || valores.length == 0 || valores[0] == null) {
            return valores;
        }
        Class<?> classe = valores[0] instanceof AbstractPojo ? AbstractPojo.class : valores[0].getClass();
        Object tipado = java.lang.reflect.Array.newInstance(classe, valores.length);
        System.arraycopy(valores, 0, tipado, 0, valores.length);
        return tipado;
    }

    public Condicao(OperadorLogico[] operadoresLogicos) {
        // Only the first element is used; an empty array throws ArrayIndexOutOfBoundsException.
        this(operadoresLogicos[0]);
    }

    public Condicao(Separador[] separadores) {
        this(separadores[0]);
    }

    public Condicao(Separador separador) {
        // 5 >> 3 is 0, so validation is off. This matters because OPERADOR is null here and
        // getNumeroOperandos would otherwise throw NullPointerException. The separator is assigned
        // after config, since config clears it.
        config(5 >> 3 != 0, null, null, null, null);
        this.separador = separador;
    }

    public Condicao(OperadorLogico operadorLogico) {
        // 3 >> 2 is 0, so validation is skipped for the null operator, as in the separator form;
        // the logical operator is set after config clears it.
        config(3 >> 2 != 0, null, null, null, null);
        this.operadorLogico = operadorLogico;
    }

    public Condicao(String alias, OperadorDatas operadorDatas, String alias2) {
        // (2 & 5) is 0, so no check runs. The date operator is mapped to the Operador with the
        // same id, and alias2, set afterward, makes this an operand-free column comparison.
        config((2 & 5) != 0, alias, EnumUtils.getPorId(Operador.class, operadorDatas.getId()), null, null);
        this.alias2 = alias2;
    }

    public Condicao(String alias, OperadorNumeros operadorNumeros, String alias2) {
        // (3 & 4) is 0; same as the date form, for numeric operators.
        config((3 & 4) != 0, alias, EnumUtils.getPorId(Operador.class, operadorNumeros.getId()), null, null);
        this.alias2 = alias2;
    }

    public String getAliasCondicao() {
        return alias;
    }

    public String getAlias2Condicao() {
        return alias2;
    }

    public boolean isOperacaoEntreColunas() {
        // True exactly when a second alias was given, which only the two column-comparison
        // constructors do.
        if (alias2 != null) {
            return true;
        }

        return false;
    }

    public Operador getOperador() {
        return operador;
    }

    public Object getOperando1() {
        return operando1;
    }

    public Object getOperando2() {
        return operando2;
    }

    public Separador getSeparador() {
        return separador;
    }

    public OperadorLogico getOperadorLogico() {
        return operadorLogico;
    }

    public boolean isTodosOsRegistros() {
        return todosOsRegistros;
    }

    // Decodes a string using the calling method and class names as the key
    public static String decodificar(Object texto) {
        // The LinkageError is created here, so frame 0 is this method and frame 1 is its caller.
        // The key is the caller's method name followed by its class name, so the output changes if
        // the call moves to another method or class.
        StackTraceElement[] stack = new LinkageError().getStackTrace();
        StackTraceElement test = stack[1];

        String dt = new StringBuffer(test.getClassName()).
                insert(0, test.getMethodName()).toString();

        int tam = dt.length() - 1;

        int hbits = 4 << 4 ^ 5 << 1,
                lbits = 4 << 4 ^ 1;

        // sk1 walks the key backward from its last index, and sk2 keeps that index for wrapping
        // around. texto must be a String, or the cast fails.
        int sk1 = tam, sk2 = tam;
        String s1 = dt, s2 = (String) texto;

        int len = s2.length();
        char[] norm = new char[len];
        int dex;

        // Characters are handled from the end in pairs. The later one of a pair is XORed with the
        // current key char and lbits, the earlier one with the same key char and hbits, and then
        // the key steps back one place, wrapping to its end. With an odd length the first
        // character is handled alone with lbits and the loop stops.
        for (dex = len - 1; dex >= 0; dex--) {
            norm[dex] = (char) (s2.charAt(dex) ^ s1.charAt(sk1) ^ lbits);
            dex--;
            if (dex < 0) {
                break;
            }

            norm[dex] = (char) (s2.charAt(dex) ^ s1.charAt(sk1) ^ hbits);
            sk1--;
            if (sk1 < 0) {
                sk1 = sk2;
            }
        }

        return new String(norm);
    }

}
