/*
 * Mutable request naming a Cfe by filial, numero and satSerie strings, plus a flag for hiding
 * sensitive data; all values are filled only through setters.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class ExtratoCfeRequest extends StatelessRequest {

    private String filial;

    private String numero;

    private String satSerie;

    /**
     * This is a primitive boolean, so it reads false unless setOcultarDadosSensiveis(true) is
     * called.
     */
    private boolean ocultarDadosSensiveis;

    public String getFilial() {
        return filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public boolean isOcultarDadosSensiveis() {
        return ocultarDadosSensiveis;
    }

    public void setOcultarDadosSensiveis(boolean ocultarDadosSensiveis) {
        this.ocultarDadosSensiveis = ocultarDadosSensiveis;
    }

    public String getSatSerie() {
        return satSerie;
    }

    public void setSatSerie(String satSerie) {
        this.satSerie = satSerie;
    }
}
