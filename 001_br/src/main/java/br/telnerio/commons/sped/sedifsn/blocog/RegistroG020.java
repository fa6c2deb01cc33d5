/*
 * Holds one register of block G with a content indicator and a date range, plus its child
 * registers: one G600, one G610 and a list of G620. getLayout renders only the register code, the
 * indicator and the two dates as one line. The children are carried here as a tree and are not
 * part of this line's text.
 */
package br.telnerio.commons.sped.sedifsn.blocog;

import br.telnerio.commons.sped.sedifsn.IndicadorConteudoGuia;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSedifSnAnotacao(descricao = "GUIA DE INFORMAÇÕES ECONÔMICO-FISCAIS", registro = "G020")
public class RegistroG020  extends RegistroSedifSn implements RegistroSedifSnBlocoG{
    private IndicadorConteudoGuia indicadorConteudoGuia;
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private RegistroG600 registroG600;
    private RegistroG610 registroG610;
    /**
     * Starts null and is created on the first call to getListaG620.
     */
    private List<RegistroG620> listaG620;

    public IndicadorConteudoGuia getIndicadorConteudoGuia() {
        return indicadorConteudoGuia;
    }

    public void setIndicadorConteudoGuia(IndicadorConteudoGuia indicadorConteudoGuia) {
        this.indicadorConteudoGuia = indicadorConteudoGuia;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public RegistroG600 getRegistroG600() {
        return registroG600;
    }

    public void setRegistroG600(RegistroG600 registroG600) {
        this.registroG600 = registroG600;
    }

    public RegistroG610 getRegistroG610() {
        return registroG610;
    }

    public void setRegistroG610(RegistroG610 registroG610) {
        this.registroG610 = registroG610;
    }

    /**
     * Lazily creates an empty ArrayList so callers can add G620 children straight to the returned
     * list. After setListaG620(null), the next call replaces the null with a new empty list.
     */
    public List<RegistroG620> getListaG620() {
        if (listaG620 == null) {
            listaG620 = new ArrayList<>();
        }
        return listaG620;
    }

    public void setListaG620(List<RegistroG620> listaG620) {
        this.listaG620 = listaG620;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // Column order follows these append calls: code, indicator, initial date, final date.
        // Reordering the calls reorders the output fields.
        appendEnum(sb, getIndicadorConteudoGuia());
        appendData(sb, getDataInicial());
        appendData(sb, getDataFinal());
        appendFim(sb);
        return sb.toString();
    }

   
   
}
