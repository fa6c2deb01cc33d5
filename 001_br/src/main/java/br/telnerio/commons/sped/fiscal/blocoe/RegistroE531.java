package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "E531", descricao = "")
public class RegistroE531 extends RegistroSped implements RegistroBlocoE, AjusteDocumentoFiscalApuracaoInterface {

    private String codigoParticipante; // Código de participante.
    private String modelo; // Código do modelo do documento fiscal
    private String serie; // Série do documento fiscal
    private String subSerie; // Subsérie do documento fiscal
    private String numero; // Número do documento fiscal
    private LocalDate data; // Data da emissão do documento fiscal.
    private String codigoProduto; // Código do produto.
    private BigDecimal valor; // Valor a ser ajustado.
    private String chaveAcesso; // Chave de Acesso de Documento Fiscal Eletrônico

    /**
     * @return the codigoParticipante
     */
    public String getCodigoParticipante() {
        return codigoParticipante;
    }

    /**
     * @param codigoParticipante
     *            the codigoParticipante to set
     */
    @Override
    public void setCodigoParticipante(String codigoParticipante) {
        this.codigoParticipante = codigoParticipante;
    }

    /**
     * @return the modelo
     */
    public String getModelo() {
        return modelo;
    }

    /**
     * @param modelo
     *            the modelo to set
     */
    @Override
    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    /**
     * @return the serie
     */
    public String getSerie() {
        return serie;
    }

    /**
     * @param serie
     *            the serie to set
     */
    @Override
    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**
     * @return the subSerie
     */
    public String getSubSerie() {
        return subSerie;
    }

    /**
     * @param subSerie
     *            the subSerie to set
     */
    @Override
    public void setSubSerie(String subSerie) {
        this.subSerie = subSerie;
    }

    /**
     * @return the numero
     */
    public String getNumero() {
        return numero;
    }

    /**
     * @param numero
     *            the numero to set
     */
    @Override
    public void setNumero(String numero) {
        this.numero = numero;
    }

    /**
     * @return the data
     */
    public LocalDate getData() {
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    @Override
    public void setData(LocalDate data) {
        this.data = data;
    }

    /**
     * @return the codigoProduto
     */
    public String getCodigoProduto() {
        return codigoProduto;
    }

    /**
     * @param codigoProduto
     *            the codigoProduto to set
     */
    @Override
    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    /**
     * @return the valor
     */
    public BigDecimal getValor() {
        return valor;
    }

    /**
     * @param valor
     *            the valor to set
     */
    @Override
    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * @return the chaveAcesso
     */
    public String getChaveAcesso() {
        return chaveAcesso;
    }

    /**
     * @param chaveAcesso
     *            the chaveAcesso to set
     */
    @Override
    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        this.appendString(sb, this.getRegistro());
        this.appendString(sb, this.getCodigoParticipante());
        this.appendString(sb, this.getModelo());
        this.appendString(sb, this.getSerie());
        this.appendString(sb, this.getSubSerie());
        this.appendString(sb, this.getNumero());
        this.appendData(sb, this.getData());
        this.appendString(sb, this.getCodigoProduto());
        this.appendNumero(sb, this.getValor(), 2);
        this.appendString(sb, this.getChaveAcesso());
        this.appendFim(sb);
        return sb.toString();
    }

}
