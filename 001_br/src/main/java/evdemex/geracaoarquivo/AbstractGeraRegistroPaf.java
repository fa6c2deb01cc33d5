/*
 * Formats values as fixed-width text fields for record lines, building on the record reading in
 * the parent class. Numbers are rounded where needed and zero-padded to a width. Text has its
 * accents removed and is cut and padded to a width. CPF/CNPJ values are unmasked and padded to 14
 * characters. The date and time helpers return a fixed text for null and otherwise format through
 * Util with a pattern.
 */
package evdemex.geracaoarquivo;

import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;

public abstract class AbstractGeraRegistroPaf extends AbstractLeRegistroPaf {

    /**
     * CR LF, the same terminator AbstractGravaRegistroPaf writes after every line.
     */
    protected String novaLinha() {
        return "\r\n";
    }

    /**
     * A null time gives a fixed text instead of an exception, so an empty value still yields a
     * field; the two date helpers below follow the same rule.
     */
    protected String formatarHora(LocalDateTime valor) {
        if (valor == null) {
            return ProdutoClienteFGF.IiIIiiiiiiIiiI("");
        }

        return Util.formataDataHora(valor, FiltroListener.IiIIiiiiiiIiiI(""));
    }

    protected String formatarData(LocalDate valor) {
        if (valor == null) {
            return ProdutoClienteFGF.IiIIiiiiiiIiiI("");
        }

        return Util.formataDataHora(valor, FiltroListener.IiIIiiiiiiIiiI(""));
    }

    protected String formatarDataHora(LocalDateTime valor) {
        if (valor == null) {
            return ProdutoClienteFGF.IiIIiiiiiiIiiI("");
        }

        return Util.formataDataHora(valor, FiltroListener.IiIIiiiiiiIiiI(""));
    }

    /**
     * valor must be non-null. It is rounded with banker's rounding to decimais places, so 2.345 at
     * 2 places gives 2.34 and 2.355 gives 2.36. A text is then removed from its string form before
     * it is zero-padded to tamanho.
     */
    protected String formatarBigDecimal(BigDecimal valor, int tamanho, int decimais) {
        return Util.zeroEsquerda(valor.setScale(decimais, RoundingMode.HALF_EVEN).
                toString().replace(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ""), tamanho);
    }

    /**
     * Accents are removed first, then the text is cut to tamanho characters, and Util.padl pads
     * the result to tamanho; for example, "Ação" at width 6 becomes "Acao" padded to 6 characters.
     */
    protected String formatarString(String valor, int tamanho) {
        return Util.padl(Util.left(Util.removerAcentos(valor), tamanho), tamanho);
    }

    protected String formatarInt(int valor, int tamanho) {
        return Util.zeroEsquerda(valor, tamanho);
    }

    protected String formatarLong(long valor, int tamanho) {
        return Util.zeroEsquerda(valor, tamanho);
    }

    /**
     * After the mask is removed, the value is padded with zeros to 14 characters, so an 11-digit
     * CPF gets three leading zeros and a 14-digit CNPJ is unchanged.
     */
    protected String formatarCpfCnpj(String cpfCnpj) {
        return Util.zeroEsquerda(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj), 14);
    }

    /**
     * A null or empty valor gives quantidade copies of c. Otherwise quantidade minus the length
     * copies go in front, so "42" with '0' and 5 gives "00042".
     */
    protected String charEsquerda(String valor, char c, int quantidade) {
        if (Util.stringNullOrEmpty(valor)) {
            return Util.replicate(c, quantidade);
        }

        return Util.replicate(c, quantidade - valor.length()).concat(valor);
    }

    protected String formatarBooleanoInt(int valor) {
        if (valor > 0) {
            return "";
        }

        return "";
    }

    protected String formatarBooleano(boolean valor) {
        if (valor) {
            return "";
        }

        return "";
    }

    protected String formatarNumero(String numero, int tamanho) {
        return Util.zeroEsquerda(numero, tamanho);
    }

    /**
     * The cast and unboxing need the entry under this key to hold a Boolean; a null or other value
     * makes the call throw.
     */
    protected boolean isHashValido(MapResultSet registro) {
        return (Boolean) registro.get(FiltroListener.IiIIiiiiiiIiiI(""));
    }
}
