/*
 * Identifies one fiscal document under a block G movement and renders it as a line. The items it
 * carries are kept in a lazily created list that getLayout does not write. Fields go out in a
 * fixed order: record code, issuer type, participant code, model, series, number, key and date.
 * Only when is2020 is true does one extra empty field follow, and appendFim ends the line.
 */
package br.telnerio.commons.sped.fiscal.blocog;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoG;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro= "G130", descricao= "IDENTIFICAÇÃO DO DOCUMENTO FISCAL")
public class RegistroG130 extends RegistroSped implements RegistroBlocoG {

    private TipoEmitente tipoEmitente;
    private String codigoParticipante;
    private ModeloNotaFiscal modelo;
    private String serie;
    private String numero;
    private String chave;
    private LocalDate data;
    private List<RegistroG140> itens;

    public RegistroG130() {
        super();
    }

    public TipoEmitente getTipoEmitente() {
        return tipoEmitente;
    }

    public void setTipoEmitente(TipoEmitente tipoEmitente) {
        this.tipoEmitente = tipoEmitente;
    }

    public String getCodigoParticipante() {
        return codigoParticipante;
    }

    public void setCodigoParticipante(String codigoParticipante) {
        this.codigoParticipante = codigoParticipante;
    }

    public ModeloNotaFiscal getModelo() {
        return modelo;
    }

    public void setModelo(ModeloNotaFiscal modelo) {
        this.modelo = modelo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    /**
     * Returns the field's own list, creating and keeping an empty ArrayList on first read when it
     * is null, so callers add G140 items straight into it.
     */
    public List<RegistroG140> getItens() {
        if (itens == null) {
            itens = new ArrayList<>();
        }
        return itens;
    }

    public void setItens(List<RegistroG140> itens) {
        this.itens = itens;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // The issuer type goes to appendEnum as an enum, unlike the model, which is turned into
        // its SPED code below.
        appendEnum(sb, getTipoEmitente());
        appendString(sb, getCodigoParticipante());
        // A null model writes an empty field rather than failing on getModeloSpedFiscal.
        appendString(sb, getModelo() != null ? getModelo().getModeloSpedFiscal() : "");
        appendString(sb, getSerie());
        appendString(sb, getNumero());
        appendString(sb, getChave());
        appendData(sb, getData());
        // The field count depends on is2020: the same object yields one more, always empty, field
        // when it is true.
        if( is2020()) {
        	appendString(sb,"");// campo adicional do leiaute 2020, enviado vazio
        }
        appendFim(sb);
        return sb.toString();
    }

}
