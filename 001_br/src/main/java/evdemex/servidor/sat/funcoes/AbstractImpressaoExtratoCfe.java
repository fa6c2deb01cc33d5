/*
 * Base for printing a SAT coupon extract. It holds the extract data, the column widths and a
 * StringBuilder that subclasses fill through append. gerarComprovante creates the builder and
 * writes title, items and footer in that order; subclasses supply the items, the footer and the
 * separator line. getComprovante only returns the builder, so gerarComprovante must run first:
 * before that it returns null and append throws NullPointerException. The public labels and mask
 * are texts shared by subclasses when they lay out item and total lines.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.util.Util;

import java.util.Arrays;

import evlarix.agrupador.AgrupamentoContaHelper;

import evdemex.pojo.sat.ExtratoCfe;

public abstract class AbstractImpressaoExtratoCfe implements IImpressaoExtrato {
    /**
     * Mask in DecimalFormat pattern syntax: thousands grouping and exactly two decimal places.
     */
    public static final String MASCARA_VALOR = "#,##0.00";
    public static final int LAYOUT_NORMAL = 0;
    public static final int LAYOUT_COMPACTO = 1;
    public static final String ITEM = "ITEM  ";
    public static final String CODIGO = "";
    public static final String DESCRICAO = "DESC  ";
    public static final String QUANTIDADE = "";
    public static final String UNIDADE_MEDIDA = "";
    public static final String VALOR_UNITARIO = "VL. UNIT  ";
    public static final String IMP_APROX_ITEM = "VL. TRIB*  ";
    public static final String VALOR_TOTAL = "VL. ITEM";
    public static final String DESCONTO_ITEM = "DESCONTO no item ";
    public static final String ACRESCIMO_ITEM = "ACRÉSCIMO no item ";
    public static final String SUBTOTAL = "Subtotal";
    public static final String DESC_SUBTOTAL = "Desconto";
    public static final String ACRESC_SUBTOTAL = "Acréscimo";
    public static final String TOTAL = "TOTAL R$";
    public static final String TROCO = "TROCO R$";
    public static final String IMP_APROX_TOT = "Valor aprox. dos tributos R$";
    private StringBuilder sb;
    private ExtratoCfe extrato;
    /**
     * Widths by index: 0 condensed, 1 normal, 2 expanded. The array is copied in the constructor
     * and stays null if null was passed.
     */
    private Integer[] colunas;

    protected abstract void imprimirRodape();

    protected abstract void imprimirItens();

    protected abstract String getTraco();

    protected AbstractImpressaoExtratoCfe(final ExtratoCfe extratoCfe, Integer[] colunas) {
        this.extrato = extratoCfe;
        if (colunas != null) {
            this.colunas = Arrays.copyOf(colunas, colunas.length);
        }
    }

    protected void gerarComprovante() {
        // Capacity grows with the data: 10240 plus 100 per detail and 100 per payment. For
        // example, 5 items and 2 payments give 10240 + 500 + 200 = 10940. Details and payments
        // must be non-null. Each call makes a new builder, so calling again drops earlier text.
        this.sb = new StringBuilder(10240 + this.extrato.getDetalhes().size() * 100 + this.extrato.getPagamentos().size() * 100);
        this.imprimirTitulo();
        this.imprimirItens();
        this.imprimirRodape();
    }

    protected ExtratoCfe getExtrato() {
        return this.extrato;
    }

    protected StringBuilder append(final String text) {
        return this.sb.append(text);
    }

    /**
     * These width accessors need colunas to hold at least three entries; a null array throws
     * NullPointerException.
     */
    protected int getTamanhoCondensado() {
        return this.colunas[0];
    }

    protected int getTamanhoNormal() {
        return this.colunas[1];
    }

    protected int getTamanhoExpandido() {
        return this.colunas[2];
    }

    @Override
    public StringBuilder getComprovante() {
        return this.sb;
    }

    protected void imprimirTitulo() {
        this.append(this.getTraco());
        // In test mode the number is still printed, followed by a longer fixed block of texts;
        // otherwise a shorter fixed block follows the number.
        if (this.extrato.isTeste()) {
            this.append(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")).append(this.extrato.getNumero()).append("\n");
            this.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
            this.append(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            this.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
            this.append(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            this.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
            this.append(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
        } else {
            this.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).append(this.extrato.getNumero()).append("\n");
            this.append(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""));
            this.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        }
        // A separator and consumer block appear only when a CPF/CNPJ or a name is present. Each
        // line inside is then printed only when its own value is non-empty.
        if (!Util.stringNullOrEmpty(this.extrato.getCnpjCpfConsumidor()) || !Util.stringNullOrEmpty(this.extrato.getNomeConsumidor())) {
            this.append(this.getTraco());
            if (!Util.stringNullOrEmpty(this.extrato.getCnpjCpfConsumidor())) {
                this.append(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")).append(this.extrato.getCnpjCpfConsumidor()).append("\n");
            }
            if (!Util.stringNullOrEmpty(this.extrato.getNomeConsumidor())) {
                this.append(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).append(this.extrato.getNomeConsumidor()).append("\n");
            }
        }
    }
}
