/*
 * Holds the inventory totals record of block H. It owns a map of RegistroH010 items and derives
 * the inventory value from them on every call instead of storing it. getLayout writes the record
 * code, the inventory date and that sum. For generations ending on or after a fixed date, it also
 * writes the motive id. Items must already be in registrosH010 when getLayout runs, because the
 * total is read from the map at that moment.
 */
package br.telnerio.commons.sped.fiscal.blocoh;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteBlocoE;
import br.telnerio.commons.sped.fiscal.MotivoInventario;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoH;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "H005", descricao = "Totais do inventário")
public class RegistroH005 extends RegistroSped implements RegistroBlocoH {
    private LocalDate dataInventario;
    /**
     * The map is keyed by String. setRegistrosH010 replaces the map reference, so later changes to
     * the passed map show up in the totals.
     */
    private Map<String, RegistroH010> registrosH010 = new HashMap<String, RegistroH010>();
    private MotivoInventario motivoInventario;

    private TipoAjusteBlocoE tipoAjusteBlocoE;
    private String codigoAjusteE111;

    public LocalDate getDataInventario() {
        return dataInventario;
    }

    public void setDataInventario(LocalDate dataInventario) {
        this.dataInventario = dataInventario;
    }

    /**
     * Adds each item's getValorTotal, which is already rounded to two decimals, and returns ZERO
     * for an empty map. Example: items of 3.70 and 1.25 give 4.95.
     */
    public BigDecimal getValorInventario() {

        BigDecimal total = BigDecimal.ZERO;
        for (RegistroH010 h010 : this.getRegistrosH010().values()) {
            total = total.add(h010.getValorTotal());
        }

        return total;
    }

    public Map<String, RegistroH010> getRegistrosH010() {
        return registrosH010;
    }

    public void setRegistrosH010(Map<String, RegistroH010> registrosH010) {
        this.registrosH010 = registrosH010;
    }

    public MotivoInventario getMotivoInventario() {
        return motivoInventario;
    }

    public void setMotivoInventario(MotivoInventario motivoInventario) {
        this.motivoInventario = motivoInventario;
    }

    public TipoAjusteBlocoE getTipoAjusteBlocoE() {
        return tipoAjusteBlocoE;
    }

    public void setTipoAjusteBlocoE(TipoAjusteBlocoE tipoAjusteBlocoE) {
        this.tipoAjusteBlocoE = tipoAjusteBlocoE;
    }

    public String getCodigoAjusteE111() {
        return codigoAjusteE111;
    }

    public void setCodigoAjusteE111(String codigoAjusteE111) {
        this.codigoAjusteE111 = codigoAjusteE111;
    }

    @Override
    public String getLayout() {
        StringBuilder campo = new StringBuilder();
        appendString(campo, this.getRegistro());
        appendData(campo, this.getDataInventario());
        // 5 >> 1 evaluates to 2, the same last argument RegistroH010 passes for its total.
        appendNumero(campo, this.getValorInventario(), 5 >> 1);

        // When the end date falls before the fixed date, the motive field is left out of the line
        // entirely rather than written empty. On or after that date, a null motive writes "".
        if (this.getDataFinalGeracao().compareTo(DataHoraFactory.of(0x5fff & 0x27dc, 0x67 & 0x1f, -(-1))) >= 0) {
            appendString(campo, this.getMotivoInventario() != null ? this.getMotivoInventario().getId() : "");
        }

        appendFim(campo);

        return campo.toString();
    }
}
