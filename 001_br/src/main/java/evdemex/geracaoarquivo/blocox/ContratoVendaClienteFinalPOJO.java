/*
 * Holds the contract data used by the Bloco X logic: id, state registration, CNPJ, revenda, Bloco
 * X start date and stock-transmission flag. Its start-date getter fills in a default when no date
 * is set.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.util.DataHoraFactory;

import java.time.LocalDate;

public class ContratoVendaClienteFinalPOJO {
    private Long id;
    private String ie;
    private String cnpj;
    private String revenda;
    private LocalDate dataInicioBlocoX;
    /**
     * Defaults to true until a query result or the web service sets it.
     */
    private boolean transmiteEstoque = true;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getRevenda() {
        return revenda;
    }

    public void setRevenda(String revenda) {
        this.revenda = revenda;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Never returns null: a missing date is replaced with 2001-01-01 and stored, so later reads
     * and database updates see that date. Setting null again restores the fallback on the next
     * read.
     */
    public LocalDate getDataInicioBlocoX() {
        if (dataInicioBlocoX == null) {
            dataInicioBlocoX = DataHoraFactory.of(2001, 1, 1);
        }
        return dataInicioBlocoX;
    }

    public void setDataInicioBlocoX(LocalDate dataInicioBlocoX) {
        this.dataInicioBlocoX = dataInicioBlocoX;
    }

    public boolean isTransmiteEstoque() {
        return transmiteEstoque;
    }

    public void setTransmiteEstoque(boolean transmiteEstoque) {
        this.transmiteEstoque = transmiteEstoque;
    }

}
