/*
 * Holds the values for a volume label tied to an invoice: the NotaFiscal, the client and carrier
 * entities, the branch and three volume counters, all set and read through plain accessors with no
 * checks or derived values.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.impressao.Etiqueta;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;

public class EtiquetaVolumeNota implements Etiqueta {

    private NotaFiscal notaFiscal;

    /**
     * Same type as transportadora, so callers must pass each entity to its own setter; nothing
     * here tells them apart.
     */
    private Entidade cliente;

    private Entidade transportadora;

    private Filial filial;

    /**
     * Like volumeInicial and volumeFinal, defaults to 0 and is set on its own; nothing here keeps
     * it equal to the span between those two or keeps volumeInicial at or below volumeFinal.
     */
    private int quantidadeVolume;

    private int volumeInicial;

    private int volumeFinal;

    public Entidade getCliente() {
        return cliente;
    }

    public void setCliente(Entidade cliente) {
        this.cliente = cliente;
    }

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) {
        this.filial = filial;
    }

    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    public Entidade getTransportadora() {
        return transportadora;
    }

    public void setTransportadora(Entidade transportadora) {
        this.transportadora = transportadora;
    }

    
    
    public int getQuantidadeVolume() {
        return quantidadeVolume;
    }

    
    public void setQuantidadeVolume(int quantidadeVolume) {
        this.quantidadeVolume = quantidadeVolume;
    }

    public int getVolumeFinal() {
        return volumeFinal;
    }

    
    public void setVolumeFinal(int volumeFinal) {
        this.volumeFinal = volumeFinal;
    }

    
    public int getVolumeInicial() {
        return volumeInicial;
    }

    
    public void setVolumeInicial(int volumeInicial) {
        this.volumeInicial = volumeInicial;
    }

    
}
