/*
 * Parses and validates an arrecadação code given either as the 48-digit digitable line or as the
 * 44-digit barcode, and exposes fields sliced from the normalized 44-digit barcode. deCodigoOuNulo
 * strips non-digits and requires a leading 8 and a value identifier from 6 to 9 at index 2. It
 * then turns a digitable line into a barcode by checking and dropping each block's check digit,
 * and finally verifies the general check digit at index 3. Any failure yields null instead of an
 * exception. The value identifier chooses modulo 10 or modulo 11 for every check digit, and all
 * getters derive from the stored barcode.
 */
package br.telnerio.commons.core.uboleto.util;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.stream.IntStream;

public class CodigoArrecadacao {

    /**
     * 48 digits are 4 blocks of 11 digits, each followed by one check digit. 44 digits are the
     * same four blocks without those check digits.
     */
    private static final int TAMANHO_LINHA_DIGITAVEL = 48;
    private static final int TAMANHO_CODIGO_BARRAS = 44;
    private static final int TAMANHO_BLOCO = 11;
    /**
     * Index 3 of the barcode holds the general check digit, and index 2, just before it, holds the
     * value identifier.
     */
    private static final int POSICAO_DIGITO_GERAL = 3;

    private static final String IDENTIFICADOR_ARRECADACAO = "8";

    private final String codigoDeBarras;

    private CodigoArrecadacao(final String codigoDeBarras) {
        super();
        this.codigoDeBarras = codigoDeBarras;
    }

    public static CodigoArrecadacao deCodigoOuNulo(final String potencial) {
        final String numeros = Util.apenasNumeros(potencial);

        // The length test runs before charAt, so a short input such as "81" returns null instead
        // of throwing. Index 2 is read from the raw digits, and it is the same position in both
        // the line and the barcode layouts.
        if (!numeros.startsWith(IDENTIFICADOR_ARRECADACAO)
                || numeros.length() < POSICAO_DIGITO_GERAL
                || !isIdentificadorValorValido(numeros.charAt(POSICAO_DIGITO_GERAL - 1))) {
            return null;
        }

        final String codigoDeBarras;
        // Any other length, such as a 47-digit line missing one digit, is rejected.
        if (numeros.length() == TAMANHO_LINHA_DIGITAVEL) {
            codigoDeBarras = montaCodigoDeBarras(numeros);
        } else if (numeros.length() == TAMANHO_CODIGO_BARRAS) {
            codigoDeBarras = numeros;
        } else {
            return null;
        }

        // Null here means a block check digit failed in montaCodigoDeBarras.
        if (codigoDeBarras == null || !isDigitoGeralValido(codigoDeBarras)) {
            return null;
        }

        return new CodigoArrecadacao(codigoDeBarras);
    }

    private static boolean isIdentificadorValorValido(char identificadorValor) {
        // Compares character codes, so only the digit characters '6' through '9' pass.
        return identificadorValor >= 0x36 && identificadorValor <= 0x39;
    }

    private static String montaCodigoDeBarras(final String linhaDigitavel) {
        final char identificadorValor = linhaDigitavel.charAt(POSICAO_DIGITO_GERAL - 1);
        final StringBuilder codigoDeBarrasBuilder = new StringBuilder();

        for (int bloco = 0; bloco < 4; bloco++) {
            // Blocks start every 12 digits, at indexes 0, 12, 24 and 36, and their check digits
            // sit at 11, 23, 35 and 47.
            final int idx = bloco * (TAMANHO_BLOCO + 1);
            final String strBloco = linhaDigitavel.substring(idx, idx + TAMANHO_BLOCO);
            final int digito = Character.getNumericValue(linhaDigitavel.charAt(idx + TAMANHO_BLOCO));

            // Each 11-digit block is checked on its own, using the same modulus rule as the
            // general digit. The first mismatch aborts the whole conversion.
            if (calculaDigito(strBloco, identificadorValor) != digito) {
                return null;
            }

            codigoDeBarrasBuilder.append(strBloco);
        }

        return codigoDeBarrasBuilder.toString();
    }

    private static boolean isDigitoGeralValido(final String codigoDeBarras) {
        // Builds the 43 digits the general digit covers: indexes 0 to 2 followed by indexes 4 to
        // 43, leaving out index 3 itself.
        final String dadosGerais = new StringBuilder()
                .insert(0, codigoDeBarras.substring(0, POSICAO_DIGITO_GERAL))
                .append(codigoDeBarras.substring(POSICAO_DIGITO_GERAL + 1))
                .toString();
        final int digito = calculaDigito(dadosGerais, codigoDeBarras.charAt(POSICAO_DIGITO_GERAL - 1));

        return digito == Character.getNumericValue(codigoDeBarras.charAt(POSICAO_DIGITO_GERAL));
    }

    private static int calculaDigito(final String codigoDeBarras, final char identificadorValor) {
        final GeradorDeDigitoPadrao dv = new GeradorDeDigitoPadrao();
        // '6' and '7' use modulo 10. '8' and '9', the only other identifiers that pass validation,
        // use modulo 11 with 0 as the second argument.
        return isModulo10(identificadorValor)
                ? dv.geraDigitoMod10(codigoDeBarras)
                : dv.geraDigitoMod11(codigoDeBarras, 0);
    }

    private static boolean isModulo10(char identificadorValor) {
        return identificadorValor == 0x36 || identificadorValor == 0x37;
    }

    public String getCodigoDeBarras() {
        return codigoDeBarras;
    }

    public String getLinhaDigitavel() {
        final char identificadorValor = codigoDeBarras.charAt(POSICAO_DIGITO_GERAL - 1);
        // Rebuilds the 48-digit line from the barcode, reversing montaCodigoDeBarras: each
        // 11-digit slice gets its recomputed check digit appended, and the four results are
        // concatenated.
        return IntStream.range(0, 4)
                .mapToObj(i -> codigoDeBarras.substring(i * TAMANHO_BLOCO, (i + 1) * TAMANHO_BLOCO))
                .map(s -> new StringBuilder()
                        .insert(0, s)
                        .append(calculaDigito(s, identificadorValor))
                        .toString())
                .reduce("", String::concat);
    }

    public SegmentoArrecadacao getSegmento() {
        // The digit at index 1 is looked up as an id of SegmentoArrecadacao.
        return EnumUtils.getPorId(SegmentoArrecadacao.class, Character.getNumericValue(codigoDeBarras.charAt(1)));
    }

    public boolean isValorEfetivo() {
        final char identificadorValor = codigoDeBarras.charAt(POSICAO_DIGITO_GERAL - 1);
        // '6' and '8' mark an actual amount. With '7' or '9', getValor returns null.
        return identificadorValor == 0x36 || identificadorValor == 0x38;
    }

    public BigDecimal getValor() {
        // Indexes 4 to 14 hold 11 digits of cents, which are scaled to 2 decimals by dividing by
        // Util.CEM with HALF_EVEN rounding.
        if (isValorEfetivo()) {
            // valor do codigo de barra de arrecadação é sempre em centavos
            return new BigDecimal(codigoDeBarras.substring(4, 4 + 11))
                    .divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
        }
        return null;
    }

    public String getIdentificacaoEmpresa() {
        if (isIdentificadoPorCnpj()) {
            // CNPJ-identified segments take 8 digits, from index 15 to 22. Every other segment
            // takes only 4 digits, from index 15 to 18.
            return codigoDeBarras.substring(15, 15 + 8);
        }

        return codigoDeBarras.substring(15, 15 + 4);
    }

    public boolean isIdentificadoPorCnpj() {
        return getSegmento() == SegmentoArrecadacao.EMPRESAS_IDENTIFICADAS_CNPJ;
    }

    @Override
    public String toString() {
        return codigoDeBarras;
    }
}
