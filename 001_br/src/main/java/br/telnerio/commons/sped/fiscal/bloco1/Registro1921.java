/*
 * Represents one adjustment entry: an adjustment code, a complementary description and an amount.
 * It can own a list of detail records. getLayout writes only the code, the description and the
 * amount; the child list is kept for callers and is not part of this line.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "1921", descricao = "")
public class Registro1921 extends RegistroSped implements RegistroBloco1{
    private String ajusteApuracao;
    private String descricaoComplementar;
    private BigDecimal valorAjusteApuracao;
    private List<Registro1923> listaRegistro1923;

    public String getAjusteApuracao() {
        return ajusteApuracao;
    }

    public void setAjusteApuracao(String ajusteApuracao) {
        this.ajusteApuracao = ajusteApuracao;
    }

    public String getDescricaoComplementar() {
        return descricaoComplementar;
    }

    public void setDescricaoComplementar(String descricaoComplementar) {
        this.descricaoComplementar = descricaoComplementar;
    }

    public BigDecimal getValorAjusteApuracao() {
        return valorAjusteApuracao;
    }

    public void setValorAjusteApuracao(BigDecimal valorAjusteApuracao) {
        this.valorAjusteApuracao = valorAjusteApuracao;
    }

    /**
     * Creates an empty ArrayList on first access, so callers can add children without checking for
     * null. Setting the list to null through the setter brings this lazy creation back on the next
     * get.
     */
    public List<Registro1923> getListaRegistro1923() {
        if(listaRegistro1923 == null) {
            this.listaRegistro1923 = new ArrayList<>();
        }
        return listaRegistro1923;
    }

    public void setListaRegistro1923(List<Registro1923> listaRegistro1923) {
        this.listaRegistro1923 = listaRegistro1923;
    }

    @Override
    public String getLayout() {
        // Writes four fields in a fixed order, with the amount to two decimals.
        StringBuilder s = new StringBuilder();

        appendString(s, getRegistro());
        appendString(s, getAjusteApuracao());
        appendString(s, getDescricaoComplementar());
        appendNumero(s, getValorAjusteApuracao(), 2);

        appendFim(s);

        return s.toString();
    }
}
