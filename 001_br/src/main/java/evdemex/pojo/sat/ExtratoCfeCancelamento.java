/*
 * Adds fields for the cancelled CF-e: its own access key, emission date, emission date-time and QR
 * code. These are kept apart from the inherited fields of the same kind, so one object carries
 * both sets. Plain accessors read and write each one with no checks.
 */
package evdemex.pojo.sat;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class ExtratoCfeCancelamento extends AbstractExtratoCfe {

    private String chaveAcessoCfeCancelado;
    private LocalDate dataEmissaoCfeCancelado;
    /**
     * Like the inherited pair, the date and the date-time are separate fields, and the code never
     * checks that they agree.
     */
    private LocalDateTime horaEmissaoCfeCancelado;
    private String qrCodeCfeCancelado;

    public String getChaveAcessoCfeCancelado() {
        return chaveAcessoCfeCancelado;
    }

    public void setChaveAcessoCfeCancelado(String chaveAcessoCfeCancelado) {
        this.chaveAcessoCfeCancelado = chaveAcessoCfeCancelado;
    }

    public LocalDate getDataEmissaoCfeCancelado() {
        return dataEmissaoCfeCancelado;
    }

    public void setDataEmissaoCfeCancelado(LocalDate dataEmissaoCfeCancelado) {
        this.dataEmissaoCfeCancelado = dataEmissaoCfeCancelado;
    }

    public LocalDateTime getHoraEmissaoCfeCancelado() {
        return horaEmissaoCfeCancelado;
    }

    public void setHoraEmissaoCfeCancelado(LocalDateTime horaEmissaoCfeCancelado) {
        this.horaEmissaoCfeCancelado = horaEmissaoCfeCancelado;
    }

    public String getQrCodeCfeCancelado() {
        return qrCodeCfeCancelado;
    }

    public void setQrCodeCfeCancelado(String qrCodeCfeCancelado) {
        this.qrCodeCfeCancelado = qrCodeCfeCancelado;
    }

}
