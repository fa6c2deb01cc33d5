/*
 * Mutable request bean that names one NFC-e document by filial, serie and numero, together with a
 * pdv number and an ocultarDadosSensiveis flag, adding only fields and plain accessors to
 * StatelessRequest.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class DanfeNfceRequest extends StatelessRequest {

    /**
     * Filial, serie and numero are kept as strings and stored exactly as passed, so leading zeros
     * or formatting from the caller are preserved.
     */
    private String filial;
    private String serie;
    private String numero;
    /**
     * Primitive fields default to 0 and false, so a pdv that was never set cannot be told apart
     * from pdv 0.
     */
    private int pdv;
    private boolean ocultarDadosSensiveis;

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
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

    public int getPdv() {
        return pdv;
    }

    public void setPdv(int pdv) {
        this.pdv = pdv;
    }

    public boolean isOcultarDadosSensiveis() {
        return ocultarDadosSensiveis;
    }

    public void setOcultarDadosSensiveis(boolean ocultarDadosSensiveis) {
        this.ocultarDadosSensiveis = ocultarDadosSensiveis;
    }
}
