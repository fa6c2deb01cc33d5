/*
 * Request to void a range of NF-e numbers. It carries the state code, year, CNPJ, model, series,
 * first and last number and the justification, all kept as strings.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

public class InutilizarNfeRequest extends PojoNfeRemoto {

    private String cUF;

    private String ano;

    private String cnpj;

    private String modelo;

    private String serie;

    /**
     * Both ends of the range stay as the text the caller gave, with no conversion in this class.
     */
    private String nNFIni;

    private String nNFFin;

    private String justificativa;

    /**
     * These accessors keep the lowercase first letter (getcUF, getnNFIni, getnNFFin), which is how
     * bean introspection resolves the properties cUF, nNFIni and nNFFin. A getter renamed to
     * getCUF would expose a property named CUF instead.
     */
    public String getcUF() {
        return cUF;
    }

    public void setcUF(final String cUF) {
        this.cUF = cUF;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(final String ano) {
        this.ano = ano;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(final String cnpj) {
        this.cnpj = cnpj;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(final String modelo) {
        this.modelo = modelo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(final String serie) {
        this.serie = serie;
    }

    public String getnNFIni() {
        return nNFIni;
    }

    public void setnNFIni(final String nNFIni) {
        this.nNFIni = nNFIni;
    }

    public String getnNFFin() {
        return nNFFin;
    }

    public void setnNFFin(final String nNFFin) {
        this.nNFFin = nNFFin;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(final String justificativa) {
        this.justificativa = justificativa;
    }

}
