/*
 * Holds the values for a volume label of an order being invoiced. It keeps the Pedido, client and
 * carrier entities, the branch and three volume counters. It also keeps a separate set of delivery
 * contact and address fields. Every member is a plain field with its getter and setter. Nothing is
 * derived, validated or copied between the Pedido and the delivery fields, so whoever fills the
 * label must set each delivery value itself.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.impressao.Etiqueta;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Pedido;

public class EtiquetaVolumePedidoFaturamento implements Etiqueta {

    private Pedido pedido;

    private Entidade cliente;

    /**
     * Same type as cliente, so each entity must go to its own setter; nothing here tells them
     * apart.
     */
    private Entidade transportadora;

    private Filial filial;

    /**
     * Like volumeInicial and volumeFinal, defaults to 0 and is set independently; nothing here
     * keeps it equal to the span between those two or keeps volumeInicial at or below volumeFinal.
     */
    private int quantidadeVolume;

    private int volumeInicial;

    private int volumeFinal;

    /**
     * The delivery fields stay null until set, and nothing here falls back to the client's or the
     * order's data when they are missing.
     */
    private String nomeRazaoSocialEntrega;

    private String telefoneEntrega;

    private String celularEntrega;

    private String emailEntrega;

    private String cepentrega;

    private String enderecoEntrega;

    private String numeroEnderecoEntrega;

    private String complementoEntrega;

    private String bairroEntrega;

    /**
     * City and state are kept as Long ids rather than entities, so the label holds no names for
     * them; both start null.
     */
    private Long idCidadeEntrega;

    private Long idEstadoEntrega;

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

    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        this.pedido = pedido;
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

    public String getNomeRazaoSocialEntrega() {
        return nomeRazaoSocialEntrega;
    }

    public void setNomeRazaoSocialEntrega(String nomeRazaoSocialEntrega) {
        this.nomeRazaoSocialEntrega = nomeRazaoSocialEntrega;
    }

    public String getTelefoneEntrega() {
        return telefoneEntrega;
    }

    public void setTelefoneEntrega(String telefoneEntrega) {
        this.telefoneEntrega = telefoneEntrega;
    }

    public String getCelularEntrega() {
        return celularEntrega;
    }

    public void setCelularEntrega(String celularEntrega) {
        this.celularEntrega = celularEntrega;
    }

    public String getEmailEntrega() {
        return emailEntrega;
    }

    public void setEmailEntrega(String emailEntrega) {
        this.emailEntrega = emailEntrega;
    }

    public String getCepentrega() {
        return cepentrega;
    }

    public void setCepentrega(String cepentrega) {
        this.cepentrega = cepentrega;
    }

    public String getEnderecoEntrega() {
        return enderecoEntrega;
    }

    public void setEnderecoEntrega(String enderecoEntrega) {
        this.enderecoEntrega = enderecoEntrega;
    }

    public String getNumeroEnderecoEntrega() {
        return numeroEnderecoEntrega;
    }

    public void setNumeroEnderecoEntrega(String numeroEnderecoEntrega) {
        this.numeroEnderecoEntrega = numeroEnderecoEntrega;
    }

    public String getComplementoEntrega() {
        return complementoEntrega;
    }

    public void setComplementoEntrega(String complementoEntrega) {
        this.complementoEntrega = complementoEntrega;
    }

    public String getBairroEntrega() {
        return bairroEntrega;
    }

    public void setBairroEntrega(String bairroEntrega) {
        this.bairroEntrega = bairroEntrega;
    }

    public Long getIdCidadeEntrega() {
        return idCidadeEntrega;
    }

    public void setIdCidadeEntrega(Long idCidadeEntrega) {
        this.idCidadeEntrega = idCidadeEntrega;
    }

    public Long getIdEstadoEntrega() {
        return idEstadoEntrega;
    }

    public void setIdEstadoEntrega(Long idEstadoEntrega) {
        this.idEstadoEntrega = idEstadoEntrega;
    }

}
