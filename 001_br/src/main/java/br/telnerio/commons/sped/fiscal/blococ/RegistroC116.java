/*
 * Holds a SAT coupon referenced by a note and renders it as model id, SAT equipment number, access
 * key, coupon number and date, after the register code. The setters store values as given, and
 * this class adds no validation.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "C116", descricao = "CUPOM FISCAL ELETRÔNICO REFERENCIADO")
public class RegistroC116 extends RegistroSped implements RegistroBlocoC {


    private ModeloNotaFiscal modeloNotaFiscal;

    private String numeroEquipamentoSat;

    private String chave;

    private String numero;

    private LocalDate data;

    public ModeloNotaFiscal getModeloNotaFiscal() {
        return modeloNotaFiscal;
    }

    public void setModeloNotaFiscal(ModeloNotaFiscal modeloNotaFiscal) {
        this.modeloNotaFiscal = modeloNotaFiscal;
    }

    public String getNumeroEquipamentoSat() {
        return numeroEquipamentoSat;
    }

    public void setNumeroEquipamentoSat(String numeroEquipamentoSat) {
        this.numeroEquipamentoSat = numeroEquipamentoSat;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    @Override
    public String getLayout() {

        StringBuilder sb = new StringBuilder();

        appendString(sb,getRegistro());

        // The model id is read without a null check, so modeloNotaFiscal must be set before
        // getLayout, or it throws NullPointerException.
        appendString(sb,getModeloNotaFiscal().getId());

        appendString(sb,getNumeroEquipamentoSat());

        appendString(sb,getChave());

        appendString(sb,getNumero());

        // The date goes through appendData, the same date helper that C113 and C114 use.
        appendData(sb,getData());

        appendFim(sb);

        return sb.toString();
    }
}
