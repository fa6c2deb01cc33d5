/*
 * Converts between loyalty points and money using the ratio in a CartaoFidelidadeConfiguracao,
 * where getPontos points are worth getValor, rounding HALF_EVEN. It also has an alternating-XOR
 * string routine and two helpers that only cast their argument to String.
 */
package Sistema.RN;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CartaoFidelidadeHelper {
    public static BigDecimal pontosParaReais(BigDecimal pontos, CartaoFidelidadeConfiguracao configuracao) {
        BigDecimal pontosConfig = new BigDecimal(configuracao.getPontos().intValue());
        BigDecimal valorConfig = configuracao.getValor();
        BigDecimal valor = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(pontosConfig)) {
            // Computes pontos × valor ÷ configured points and rounds to cents. For example, with
            // 100 points worth 5.00, 250 points gives 1250.00 ÷ 100 = 12.50. When the guard
            // rejects the divisor, the result stays ZERO.
            valor = pontos.multiply(valorConfig).divide(pontosConfig, RoundingMode.HALF_EVEN).setScale(
                    2, RoundingMode.HALF_EVEN);
        }
        return valor;
    }

    public static int reaisParaPontos(BigDecimal reais, CartaoFidelidadeConfiguracao configuracao) {
        BigDecimal pontosConfig = new BigDecimal(configuracao.getPontos().intValue());
        BigDecimal valorConfig = configuracao.getValor();
        int pontos = 0;
        if (!Util.bigDecimalNullOrZero(valorConfig)) {
            // Does the inverse of pontosParaReais, and intValue drops the fraction. With 100
            // points worth 5.00, an input of 12.53 gives 1253.00 ÷ 5.00 = 250.60, which is
            // returned as 250.
            pontos = reais.multiply(pontosConfig).divide(valorConfig, RoundingMode.HALF_EVEN).setScale(
                    2, RoundingMode.HALF_EVEN).intValue();
        }

        return pontos;
    }

    /**
     * Decodifica um texto aplicando XOR alternado, do último caractere para o primeiro.
     */
    public static String decodificar(Object str) {
        String nome = (String) str;
        char[] letras = new char[nome.length()];

        int r = 25;
        int a = 35;

        // Walks from the last index downward, XOR-ing characters with r and a in turn; the check
        // inside the loop stops odd-length input before index -1 is read.
        for (int i = nome.length() - 1; i >= 0; ) {
            letras[i] = (char) (nome.charAt(i--) ^ r);

            if (i < 0)
                return new String(letras);
            letras[i] = (char) (nome.charAt(i--) ^ a);
        }

        return new String(letras);
    }



    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String textoCartao(Object texto) {
        return (String) texto;
    }
}
