/*
 * Describes a card administradora: identifying data, due-date terms for credit, instalment credit
 * and debit, an instalment setting, a CFE credenciadora, three flags, and lists of rates and
 * linked bandeiras. Accessors store and return values as given. The two lists are never created
 * here, so they stay null until setTaxas or setBandeiras supplies them. toString joins code and
 * name.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.core.SAT.CredenciadoraCartaoCFE;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;

import java.util.List;

public class AdministradoraCartao extends AbstractPojo {

    private Long id;
    private String codigo;
    private String cnpj;
    private String nome;
    private String rede;
    private String sigla;
    private TipoCartaoManual manual;
    private Long idEntidade;
    /**
     * Primitive ints, so the three due-date terms read as 0, never null, until set.
     */
    private int prazoVencimentoCredito;
    private int prazoVencimentoCredParc;
    private int prazoVencimentoDebito;
    private ParcelamentoPosDebCred parcelamentoPosCred;
    /**
     * Deprecated at field level only. getEstabelecimento and setEstabelecimento carry no such
     * mark, so code calling them gets no deprecation warning.
     */
    @Deprecated
    private String estabelecimento;
    private CredenciadoraCartaoCFE credenciadoraCfe;
    /**
     * permiteTaxaZero, inativo and carteiraDigital are primitive booleans and read false until
     * set.
     */
    private boolean permiteTaxaZero;
    private boolean inativo;
    private boolean carteiraDigital;
    
    @Deprecated @BDTransient
    private String chaveRequisicao;

    /**
     * AdministradoraCartaoTaxa rows that addTaxa appends to, so a mutable list must be set here
     * before addTaxa is used.
     */
    @BDTransient
    private List<AdministradoraCartaoTaxa> taxas;
    @BDTransient
    private List<RelacionaBandeira> bandeiras;

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    public String getEstabelecimento() {
        return estabelecimento;
    }

    public void setEstabelecimento(String estabelecimento) {
        this.estabelecimento = estabelecimento;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * Overrides the AbstractPojo accessor, so code holding this object as an AbstractPojo gets
     * this codigo.
     */
    @Override
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getRede() {
        return rede;
    }

    public void setRede(String rede) {
        this.rede = rede;
    }

    public TipoCartaoManual getManual() {
        return manual;
    }

    public void setManual(TipoCartaoManual manual) {
        this.manual = manual;
    }

    public List<AdministradoraCartaoTaxa> getTaxas() {
        return taxas;
    }

    public void setTaxas(List<AdministradoraCartaoTaxa> taxas) {
        this.taxas = taxas;
    }

    /**
     * Appends through getTaxas, so it throws NullPointerException while taxas is still null and
     * fails on any list that rejects add. Call setTaxas with a modifiable list first.
     */
    public void addTaxa(AdministradoraCartaoTaxa taxa) {
        this.getTaxas().add(taxa);
    }

    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public int getPrazoVencimentoCredito() {
        return prazoVencimentoCredito;
    }

    public void setPrazoVencimentoCredito(int prazoVencimentoCredito) {
        this.prazoVencimentoCredito = prazoVencimentoCredito;
    }

    public int getPrazoVencimentoDebito() {
        return prazoVencimentoDebito;
    }

    public void setPrazoVencimentoDebito(int prazoVencimentoDebito) {
        this.prazoVencimentoDebito = prazoVencimentoDebito;
    }

    public void setParcelamentoPosCred(ParcelamentoPosDebCred parcelamentoPosCred) {
        this.parcelamentoPosCred = parcelamentoPosCred;
    }

    public ParcelamentoPosDebCred getParcelamentoPosCred() {
        return parcelamentoPosCred;
    }

    public List<RelacionaBandeira> getBandeiras() {
        return bandeiras;
    }

    public void setBandeiras(List<RelacionaBandeira> bandeiras) {
        this.bandeiras = bandeiras;
    }

    public String getChaveRequisicao() {
        return chaveRequisicao;
    }

    public void setChaveRequisicao(String chaveRequisicao) {
        this.chaveRequisicao = chaveRequisicao;
    }

    public CredenciadoraCartaoCFE getCredenciadoraCfe() {
        return credenciadoraCfe;
    }

    public void setCredenciadoraCfe(CredenciadoraCartaoCFE credenciadoraCfe) {
        this.credenciadoraCfe = credenciadoraCfe;
    }

    public int getPrazoVencimentoCredParc() {
        return prazoVencimentoCredParc;
    }

    public void setPrazoVencimentoCredParc(int prazoVencimentoCredParc) {
        this.prazoVencimentoCredParc = prazoVencimentoCredParc;
    }

    public boolean isPermiteTaxaZero() {
        return permiteTaxaZero;
    }

    public void setPermiteTaxaZero(boolean permiteTaxaZero) {
        this.permiteTaxaZero = permiteTaxaZero;
    }

    public boolean isInativo() {
        return inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    public boolean isCarteiraDigital() {
        return carteiraDigital;
    }

    public void setCarteiraDigital(boolean carteiraDigital) {
        this.carteiraDigital = carteiraDigital;
    }

    /**
     * Joins codigo and nome with a hyphen, for example "01-Rede". A null field shows as the text
     * null, because StringBuilder.append writes "null" for a null String.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(getCodigo());
        builder.append("-");
        builder.append(getNome());

        return builder.toString();
    }

}
