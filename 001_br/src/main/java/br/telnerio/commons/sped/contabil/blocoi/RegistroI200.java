/*
 * Represents the header of one accounting entry (I200): entry number, date, amount and batch type,
 * plus the list of its I250 postings. getLayout writes only the header fields, in that order,
 * using the batch type's SPED code or an empty string when the type is null. The postings held in
 * registrosI250 are not part of this line. validarRegistro adds an exception to the inherited list
 * for each missing batch type, number, date or amount and returns the list, so every gap surfaces
 * in one call.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.domain.pojo.contabil.TipoLote;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.dto.selfservice.ComandaItem;

@RegistroSpedContabilAnotacao(registro = "I200", descricao = "Lançamento contábil")
public class RegistroI200 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {

    public static final long serialVersionUID = -8111910239771472238L;

    private String numeroLancamento;

    private LocalDate dataLancamento;

    private BigDecimal valorLancamento;

    /**
     * Batch type; getLayout writes its getCodigoSpedContabil value rather than the object itself.
     */
    private TipoLote tipoLote;

    /**
     * Starts as an empty list so callers can add postings without a null check; setRegistrosI250
     * replaces the reference and keeps whatever it is given, null included.
     */
    private List<RegistroI250> registrosI250 = new ArrayList<>();

    public String getNumeroLancamento() {
        return numeroLancamento;
    }

    public void setNumeroLancamento(String numeroLancamento) {
        this.numeroLancamento = numeroLancamento;
    }

    public LocalDate getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(LocalDate dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public BigDecimal getValorLancamento() {
        return valorLancamento;
    }

    public void setValorLancamento(BigDecimal valorLancamento) {
        this.valorLancamento = valorLancamento;
    }

    public TipoLote getTipoLote() {
        return tipoLote;
    }

    public void setTipoLote(TipoLote tipoLote) {
        this.tipoLote = tipoLote;
    }

    public List<RegistroI250> getRegistrosI250() {
        return registrosI250;
    }

    public void setRegistrosI250(List<RegistroI250> registrosI250) {
        this.registrosI250 = registrosI250;
    }

    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendString(builder, getNumeroLancamento());
        // The date goes through appendData, so its text format is decided by that inherited
        // helper.
        appendData(builder, getDataLancamento());
        appendNumero(builder, getValorLancamento(), 2);
        // A null batch type writes an empty field, keeping the column count unchanged.
        appendString(builder, getTipoLote() != null ? getTipoLote().getCodigoSpedContabil() : "");
        appendFim(builder);

        return builder.toString();
    }

    @Override
    public List<SpedContabilException> validarRegistro() throws SpedContabilException {
        // Every failed check builds the same shape of exception: a message, this class, and a
        // detail text ending with the entry number. When the number itself is null, StringBuilder
        // appends the text "null".
        if (getTipoLote() == null) {
            getExcecoes().add(new SpedContabilException(ComandaItem.IiIIiiiiiiIiiI("")
                    , getClass()
                    , new StringBuilder().append(CabecalhoGinfes.IiIIiiiiiiIiiI(""))
                    .append(getNumeroLancamento()).toString()));
        }

        // This check runs after the batch-type check, so a record missing both gets two entries,
        // the batch-type entry first.
        if (getNumeroLancamento() == null) {
            getExcecoes().add(new SpedContabilException(ComandaItem.IiIIiiiiiiIiiI("")
                    , getClass()
                    , new StringBuilder().append(CabecalhoGinfes.IiIIiiiiiiIiiI(""))
                    .append(getNumeroLancamento()).toString()));
        }

        if (getDataLancamento() == null) {
            getExcecoes().add(new SpedContabilException(ComandaItem.IiIIiiiiiiIiiI("")
                    , getClass()
                    , new StringBuilder().append(CabecalhoGinfes.IiIIiiiiiiIiiI(""))
                    .append(getNumeroLancamento()).toString()));
        }

        if (getValorLancamento() == null) {
            getExcecoes().add(new SpedContabilException(ComandaItem.IiIIiiiiiiIiiI("")
                    , getClass()
                    , new StringBuilder().append(CabecalhoGinfes.IiIIiiiiiiIiiI(""))
                    .append(getNumeroLancamento()).toString()));
        }

        return excecoes;
    }
}
