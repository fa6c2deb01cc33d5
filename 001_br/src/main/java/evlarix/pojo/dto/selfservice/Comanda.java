/*
 * Plain data holder for a tab: its number, the LocalDateTime it was opened, a UUID hash and its
 * list of ComandaItem lines, with accessors that store and return values as given and do no
 * validation.
 */
package evlarix.pojo.dto.selfservice;

import java.time.LocalDateTime;
import java.util.List;

public class Comanda
{
    private Long            numero;
    private LocalDateTime   abertaEm;
    private java.util.UUID  hash;
    /**
     * Stored and returned as the same reference, so changes made through getItens show up in this
     * object; it stays null until setItens is called.
     */
    private List<ComandaItem> itens;

    public Long getNumero()
    {
        return numero;
    }

    public void setNumero(Long numero)
    {
        this.numero = numero;
    }

    public LocalDateTime getAbertaEm()
    {
        return abertaEm;
    }

    public void setAbertaEm(LocalDateTime abertaEm)
    {
        this.abertaEm = abertaEm;
    }

    public List<ComandaItem> getItens()
    {
        return itens;
    }

    public void setItens(List<ComandaItem> itens)
    {
        this.itens = itens;
    }

    public java.util.UUID getHash()
    {
        return hash;
    }

    public void setHash(java.util.UUID hash)
    {
        this.hash = hash;
    }
}
