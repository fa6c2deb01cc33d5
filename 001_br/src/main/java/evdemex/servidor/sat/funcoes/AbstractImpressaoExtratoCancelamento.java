/*
 * Builds the text of a cancellation receipt for a SAT coupon in one StringBuilder. getComprovante
 * calls gerarComprovante, which writes a header, then a block on the cancelled coupon, then a
 * block on the cancellation itself. Subclasses supply the separator line, the barcode prefix and
 * the way an access key is shown, so the same layout can serve different output formats. The
 * builder belongs to the instance and is never cleared, so each getComprovante call appends a
 * whole receipt again.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

import java.util.Arrays;

import evdemex.pojo.sat.ExtratoCfeCancelamento;

public abstract class AbstractImpressaoExtratoCancelamento implements IImpressaoExtrato {
    /**
     * Starts with room for 5120 characters and is filled only by gerarComprovante.
     */
    private StringBuilder sb;
    private ExtratoCfeCancelamento extrato;
    /**
     * Copy of the column widths taken in the constructor. It stays null when null was passed, and
     * getTamanhoNormal then throws NullPointerException.
     */
    private Integer[] colunas;

    protected abstract String getTraco();

    protected abstract String getCodigoBarras();

    /**
     * Receives an access key and returns it formatted for printing. It is used for both the
     * cancelled coupon's key and the cancellation's key.
     */
    protected abstract String getChaveAcesso(final String p0);

    public AbstractImpressaoExtratoCancelamento(final ExtratoCfeCancelamento extratoCancelamento, Integer[] colunas) {
        this.sb = new StringBuilder(5120);
        this.extrato = extratoCancelamento;
        if (colunas != null) {
            this.colunas = Arrays.copyOf(colunas, colunas.length);
        }
    }

    private void gerarComprovante() {
        this.imprimeCabecalho();
        this.imprimeDadosCfe();
        this.imprimeDadosCancelamento();
    }

    private void imprimeCabecalho() {
        this.sb.append(this.getTraco());
        // Test-mode extracts print a fixed block of texts without the coupon number; otherwise the
        // number goes on the first line.
        if (this.extrato.isTeste()) {
            this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI(""));
            this.sb.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI(""));
            this.sb.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI(""));
            this.sb.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI(""));
            this.sb.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        } else {
            this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI("")).append(this.extrato.getNumero()).append("\n");
            this.sb.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
            this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI(""));
            this.sb.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    private void imprimeDadosCfe() {
        this.sb.append(this.getTraco());
        this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI(""));
        // The consumer document line is printed only when a CPF/CNPJ is present; a null or empty
        // value skips it.
        if (!Util.stringNullOrEmpty(this.extrato.getCnpjCpfConsumidor())) {
            this.sb.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).append(this.extrato.getCnpjCpfConsumidor()).append("\n");
        }
        this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI("")).append(Util.formataNumero(this.extrato.getValorTotal(), "")).append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI("")).append(this.extrato.getNumeroSerieSat()).append("\n");
        // The date and the time of the cancelled coupon's issue are formatted separately and
        // joined on one line.
        this.sb.append("").append(Util.formataDataHora(this.extrato.getDataEmissaoCfeCancelado(), "")).append("").append(Util.formataDataHora(this.extrato.getHoraEmissaoCfeCancelado(), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""))).append(IProvedorSMS.IiIIiiiiiiIiiI(""));
        this.sb.append("").append(this.getChaveAcesso(this.extrato.getChaveAcessoCfeCancelado())).append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        // The subclass's barcode prefix is followed by the raw key, while the line above prints
        // the subclass's formatted key.
        this.sb.append(this.getCodigoBarras()).append(this.extrato.getChaveAcessoCfeCancelado()).append(IProvedorSMS.IiIIiiiiiiIiiI(""));
        this.sb.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).append(this.extrato.getQrCodeCfeCancelado());
    }

    /**
     * Same layout as the cancelled-coupon block, but with the cancellation's own issue date, key
     * and QR code; the SAT serial number is printed again.
     */
    private void imprimeDadosCancelamento() {
        // Starts with a newline because the previous block ends with the QR code and no line
        // break.
        this.sb.append("\n");
        this.sb.append(this.getTraco());
        this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI(""));
        this.sb.append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")).append(this.extrato.getNumeroSerieSat()).append("\n");
        this.sb.append("").append(Util.formataDataHora(this.extrato.getDataEmissao(), "")).append("").append(Util.formataDataHora(this.extrato.getHoraEmissao(), IProvedorSMS.IiIIiiiiiiIiiI(""))).append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        this.sb.append("").append(this.getChaveAcesso(this.extrato.getChaveAcesso())).append(IProvedorSMS.IiIIiiiiiiIiiI(""));
        this.sb.append(this.getCodigoBarras()).append(this.extrato.getChaveAcesso()).append(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        this.sb.append(IProvedorSMS.IiIIiiiiiiIiiI("")).append(this.extrato.getQrCode());
    }

    @Override
    public StringBuilder getComprovante() {
        this.gerarComprovante();
        return this.sb;
    }

    protected ExtratoCfeCancelamento getExtrato() {
        return this.extrato;
    }

    protected int getTamanhoNormal() {
        // 3 ^ 2 is bitwise XOR: 0b11 with 0b10 gives 1. So this reads the second width, the same
        // index the CFE extract uses for normal size.
        return this.colunas[3 ^ 2];
    }
}
