package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Informações referentes as notas fiscais que são enviadas juntamente com o CT-e.
 */
public class ConhecimentoTransporteNota extends AbstractPojo {

    private Long id;

    private String chaveAcesso;

    private String pinSuframa;

    private Long idConhecimentoTransporte;

    private Long idNotaFiscal;

    private byte[] arquivoXml;

    private String numeroNota;

    private LocalDate dataEmissaoNota;

    private BigDecimal valorNota;

    private String serie;

    private String cfop;

    private ModeloNotaFiscal modelo;

    private String numeroRomaneio;

    private String numeroPedido;

    private BigDecimal baseICMS;

    private BigDecimal valorICMS;

    private BigDecimal baseICMSST;

    private BigDecimal valorICMSST;

    private BigDecimal pesoKG;

    private BigDecimal valorTotalProdutos;
    /**
     * id da entrega relativa a nota
     */
    private Long idEntrega;
    /**
     * descrição do modelo da nota.
     */
    @BDTransient
    private String descricaoModelo;
    /**
     * XML da nota
     */
    @BDTransient
    private String xml;

    public ConhecimentoTransporteNota() {
        super();
    }

    /**
     * @return the id
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the chaveAcesso
     */
    public String getChaveAcesso() {
        return chaveAcesso;
    }

    /**
     * @param chaveAcesso the chaveAcesso to set
     */
    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    /**
     * @return the pinSuframa
     */
    public String getPinSuframa() {
        return pinSuframa;
    }

    /**
     * @param pinSuframa the pinSuframa to set
     */
    public void setPinSuframa(String pinSuframa) {
        this.pinSuframa = pinSuframa;
    }

    /**
     * @return the idConhecimentoTransporte
     */
    public Long getIdConhecimentoTransporte() {
        return idConhecimentoTransporte;
    }

    /**
     * @param idConhecimentoTransporte the idConhecimentoTransporte to set
     */
    public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
        this.idConhecimentoTransporte = idConhecimentoTransporte;
    }

    /**
     * @return the idNotaFiscal
     */
    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    /**
     * @param idNotaFiscal the idNotaFiscal to set
     */
    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    /**
     * @return the numeroNota
     */
    public String getNumeroNota() {
        return numeroNota;
    }

    /**
     * @param numeroNota the numeroNota to set
     */
    public void setNumeroNota(String numeroNota) {
        this.numeroNota = numeroNota;
    }

    /**
     * @return the dataEmissaoNota
     */
    public LocalDate getDataEmissaoNota() {
        return dataEmissaoNota;
    }

    /**
     * @param dataEmissaoNota the dataEmissaoNota to set
     */
    public void setDataEmissaoNota(LocalDate dataEmissaoNota) {
        this.dataEmissaoNota = dataEmissaoNota;
    }

    /**
     * @return the valorNota
     */
    public BigDecimal getValorNota() {
        return valorNota;
    }

    /**
     * @param valorNota the valorNota to set
     */
    public void setValorNota(BigDecimal valorNota) {
        this.valorNota = valorNota;
    }

    /**
     * Metodo que retorna o arquivo XML.
     *
     * @return o arquivo.
     */
    public byte[] getArquivoXml() {
        return arquivoXml != null ? arquivoXml.clone() : null;
    }

    /**
     * Metodo que atualiza a arquivo XML.
     *
     * @param arquivo arquivo.
     */
    public void setArquivoXml(byte[] arquivo) {
        this.arquivoXml = arquivo != null ? arquivo.clone() : null;
    }

    /**
     * @return the serie
     */
    public String getSerie() {
        return serie;
    }

    /**
     * @param serie the serie to set
     */
    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**
     * @return the cfop
     */
    public String getCfop() {
        return cfop;
    }

    /**
     * @param cfop the cfop to set
     */
    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    /**
     * @return the modelo
     */
    public ModeloNotaFiscal getModelo() {
        return modelo;
    }

    /**
     * @param modelo the modelo to set
     */
    public void setModelo(ModeloNotaFiscal modelo) {
        this.modelo = modelo;
    }

    /**
     * @return the numeroRomaneio
     */
    public String getNumeroRomaneio() {
        return numeroRomaneio;
    }

    /**
     * @param numeroRomaneio the numeroRomaneio to set
     */
    public void setNumeroRomaneio(String numeroRomaneio) {
        this.numeroRomaneio = numeroRomaneio;
    }

    /**
     * @return the numeroPedido
     */
    public String getNumeroPedido() {
        return numeroPedido;
    }

    /**
     * @param numeroPedido the numeroPedido to set
     */
    public void setNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    /**
     * @return the baseICMS
     */
    public BigDecimal getBaseICMS() {
        return baseICMS;
    }

    /**
     * @param baseICMS the baseICMS to set
     */
    public void setBaseICMS(BigDecimal baseICMS) {
        this.baseICMS = baseICMS;
    }

    /**
     * @return the valorICMS
     */
    public BigDecimal getValorICMS() {
        return valorICMS;
    }

    /**
     * @param valorICMS the valorICMS to set
     */
    public void setValorICMS(BigDecimal valorICMS) {
        this.valorICMS = valorICMS;
    }

    /**
     * @return the baseICMSST
     */
    public BigDecimal getBaseICMSST() {
        return baseICMSST;
    }

    /**
     * @param baseICMSST the baseICMSST to set
     */
    public void setBaseICMSST(BigDecimal baseICMSST) {
        this.baseICMSST = baseICMSST;
    }

    /**
     * @return the valorICMSST
     */
    public BigDecimal getValorICMSST() {
        return valorICMSST;
    }

    /**
     * @param valorICMSST the valorICMSST to set
     */
    public void setValorICMSST(BigDecimal valorICMSST) {
        this.valorICMSST = valorICMSST;
    }

    /**
     * @return the pesoKG
     */
    public BigDecimal getPesoKG() {
        return pesoKG;
    }

    /**
     * @param pesoKG the pesoKG to set
     */
    public void setPesoKG(BigDecimal pesoKG) {
        this.pesoKG = pesoKG;
    }

    /**
     * @return the valorTotalProdutos
     */
    public BigDecimal getValorTotalProdutos() {
        return valorTotalProdutos;
    }

    /**
     * @param valorTotalProdutos the valorTotalProdutos to set
     */
    public void setValorTotalProdutos(BigDecimal valorTotalProdutos) {
        this.valorTotalProdutos = valorTotalProdutos;
    }

    /**
     * @return the descricaoModelo
     */
    public String getDescricaoModelo() {
        return descricaoModelo;
    }

    /**
     * @return the idEntrega
     */
    public Long getIdEntrega() {
        return idEntrega;
    }

    /**
     * @param idEntrega the idEntrega to set
     */
    public void setIdEntrega(Long idEntrega) {
        this.idEntrega = idEntrega;
    }

    /**
     * @param descricaoModelo the descricaoModelo to set
     */
    public void setDescricaoModelo(String descricaoModelo) {
        this.descricaoModelo = descricaoModelo;
    }

    /**
     * @return the xml
     */
    public String getXml() {
        return xml;
    }

    /**
     * @param xml the xml to set
     */
    public void setXml(String xml) {
        this.xml = xml;
    }

}
