/*
 * Maps one group of tax data as read from JSON. It holds identifying and validity strings, an
 * import-tax number, nested CbsIMendes, IsIMendes, PisCofinsIMendes and IpiIMendes objects, a list
 * of RegraIMendes rules, and lists of EAN and internal product codes. Every field is public and
 * also has a getter and setter. Jackson annotations rename only the two fields whose JSON keys
 * start with a capital letter.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GrupoIMendes {

    public String codigo;
    public String descricao;
    public String nCM;
    public String cEST;
    /**
     * Validity start and end are raw strings with no parsing and no check that start comes before
     * end, so their format is whatever the source sent.
     */
    public String dtVigIni;
    public String dtVigFin;
    public String lista;
    public String tipo;
    public String codAnp;
    public String passivelPMC;
    /**
     * This is a primitive double, so it reads 0.0 when never set, and absence cannot be told apart
     * from a real zero.
     */
    public double impostoImportacao;
    public CbsIMendes cbs;
    public IsIMendes is;
    public PisCofinsIMendes pisCofins;
    public IpiIMendes iPI;
    /**
     * Binds the capitalised key Regras, since the lowercase field name alone would not match it.
     * Each RegraIMendes holds a list of UFIMendes entries.
     */
    @JsonProperty("Regras")
    public List<RegraIMendes> regras;
    /**
     * Both code lists stay null, not empty, when no value is set, so a caller that iterates them
     * must check for null first.
     */
    public List<String> prodEan;
    public List<String> prodCodInterno;
    /**
     * Bound to the capitalised key Mensagem for the same reason as Regras.
     */
    @JsonProperty("Mensagem")
    public String mensagem;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * The accessor names keep the field's lowercase first letter after get. Because of that, the
     * property named from getnCM is nCM, the same as the field, and likewise for getcEST and
     * getiPI.
     */
    public String getnCM() {
        return nCM;
    }

    public void setnCM(String nCM) {
        this.nCM = nCM;
    }

    public String getcEST() {
        return cEST;
    }

    public void setcEST(String cEST) {
        this.cEST = cEST;
    }

    public String getDtVigIni() {
        return dtVigIni;
    }

    public void setDtVigIni(String dtVigIni) {
        this.dtVigIni = dtVigIni;
    }

    public String getDtVigFin() {
        return dtVigFin;
    }

    public void setDtVigFin(String dtVigFin) {
        this.dtVigFin = dtVigFin;
    }

    public String getLista() {
        return lista;
    }

    public void setLista(String lista) {
        this.lista = lista;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCodAnp() {
        return codAnp;
    }

    public void setCodAnp(String codAnp) {
        this.codAnp = codAnp;
    }

    public String getPassivelPMC() {
        return passivelPMC;
    }

    public void setPassivelPMC(String passivelPMC) {
        this.passivelPMC = passivelPMC;
    }

    public double getImpostoImportacao() {
        return impostoImportacao;
    }

    public void setImpostoImportacao(double impostoImportacao) {
        this.impostoImportacao = impostoImportacao;
    }

    public PisCofinsIMendes getPisCofins() {
        return pisCofins;
    }

    public void setPisCofins(PisCofinsIMendes pisCofins) {
        this.pisCofins = pisCofins;
    }

    public IpiIMendes getiPI() {
        return iPI;
    }

    public void setiPI(IpiIMendes iPI) {
        this.iPI = iPI;
    }

    public List<RegraIMendes> getRegras() {
        return regras;
    }

    public void setRegras(List<RegraIMendes> regras) {
        this.regras = regras;
    }

    public List<String> getProdEan() {
        return prodEan;
    }

    public void setProdEan(List<String> prodEan) {
        this.prodEan = prodEan;
    }

    public List<String> getProdCodInterno() {
        return prodCodInterno;
    }

    public void setProdCodInterno(List<String> prodCodInterno) {
        this.prodCodInterno = prodCodInterno;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public CbsIMendes getCbs() {
        return cbs;
    }

    public void setCbs(CbsIMendes cbs) {
        this.cbs = cbs;
    }

    public IsIMendes getIs() {
        return is;
    }

    public void setIs(IsIMendes is) {
        this.is = is;
    }
}
