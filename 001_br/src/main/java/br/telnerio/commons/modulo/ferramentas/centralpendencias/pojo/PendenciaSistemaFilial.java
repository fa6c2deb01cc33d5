/*
 * Holds one branch's pending-issue results: the branch and its description and CNPJ, two
 * obligation dates, a stock-transmission flag and a lazily created list of system events. Checks
 * append events through addDetalhe, and isPossuiPendencias and getQuantidade both derive their
 * answers from that list rather than from stored values.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class PendenciaSistemaFilial {

    private Filial filial;
    private String descricaoFilial;
    private String cnpj;
    private LocalDate dataObrigacaoReducaoZ;
    private LocalDate dataObrigacaoEstoque;
    private boolean transmiteEstoque;
    private List<EventoSistema> detalhes;
    private int quantidade;

    public String getDescricaoFilial() {
        return descricaoFilial;
    }

    public void setDescricaoFilial(String descricaoFilial) {
        this.descricaoFilial = descricaoFilial;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    /**
     * Returns the negation of Util.listNullOrEmpty on getDetalhes, which never hands back null
     * because it creates the list on first access.
     */
    public boolean isPossuiPendencias() {
        if (!Util.listNullOrEmpty(getDetalhes())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isTransmiteEstoque() {
        return transmiteEstoque;
    }

    public void setTransmiteEstoque(boolean transmiteEstoque) {
        this.transmiteEstoque = transmiteEstoque;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public LocalDate getDataObrigacaoReducaoZ() {
        return dataObrigacaoReducaoZ;
    }

    public void setDataObrigacaoReducaoZ(LocalDate dataObrigacaoReducaoZ) {
        this.dataObrigacaoReducaoZ = dataObrigacaoReducaoZ;
    }

    public void addDetalhe(EventoSistema sistema) {
        // Goes through getDetalhes so the first add works even when no list exists yet.
        getDetalhes().add(sistema);
    }

    /**
     * Creates the list on first call and returns the live field, so anything callers add to the
     * returned list stays on this object.
     */
    public List<EventoSistema> getDetalhes() {
        if (detalhes == null) {
            detalhes = new ArrayList<>();
        }
        return detalhes;
    }

    public LocalDate getDataObrigacaoEstoque() {
        return dataObrigacaoEstoque;
    }

    public void setDataObrigacaoEstoque(LocalDate dataObrigacaoEstoque) {
        this.dataObrigacaoEstoque = dataObrigacaoEstoque;
    }

    /**
     * Sums getQuantidade of every event starting from 0; for example, events with 2 and 3 give 5.
     * It reads the field directly, so with no events added it returns 0 without creating the list.
     */
    public int getQuantidade() {
        if (detalhes != null) {
            return detalhes.stream().reduce(0, (integer, sistema) -> integer + sistema.getQuantidade(),
                    (a, b) -> a + b);
        }
        return 0;
    }
}
