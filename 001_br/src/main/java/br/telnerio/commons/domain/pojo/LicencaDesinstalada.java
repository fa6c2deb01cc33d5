/*
 * Holds a license record whose stored content is a serialized byte array, plus a set of fields
 * unpacked from that array for reading. Calling setInfo copies the bytes and then runs
 * carregarObjeto, which deserializes them through Util into a second LicencaDesinstalada and
 * copies its fields onto this one. The setters for the unpacked fields change only memory and
 * never rewrite info. The list getters create empty lists on demand. The is* checks classify the
 * license by prefixes of the activation key, so chaveAtivacao must be loaded before they are
 * called.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import unico.pojo.Licenca;

public class LicencaDesinstalada extends AbstractPojo {
    public static final long serialVersionUID = 1928377960913184634L;
    private Long id; //id tabela local
    private byte[] info; //objeto serializável como byte[]
    /**
     * Fields marked BDTransient from here on are filled by carregarObjeto from info. Changing them
     * through their setters does not update the byte array, so info and these fields can differ
     * until setInfo is called again.
     */
    @BDTransient
    private String razaSocial; //desserializado de info
    @BDTransient
    private String cnpj; //desserializado de info
    @BDTransient
    private String chaveInstalacao; //desserializado de info
    @BDTransient
    private String chaveAtivacao; //desserializado de info
    @BDTransient
    private String versaoAtivacao; //desserializado de info
    @BDTransient
    private String buildAtivacao; //desserializado de info
    @BDTransient
    private LocalDate dataAtivacao; //desserializado de info
    @BDTransient
    private String versaoAtual; //desserializado de info
    @BDTransient
    private String buildAtual; //desserializado de info
    @BDTransient
    private LocalDate dataAtualizacaoVersaoBuild; //desserializado de info
    @BDTransient
    private List<Licenca> incrementosUsuario; //desserializado de info
    @BDTransient
    private List<Licenca> incrementosFilial;
    @BDTransient
    private List<Licenca> enterprises; //desserializado de info
    @BDTransient
    private List<Licenca> atualizacoes; //desserializado de info
    @BDTransient
    private List<Licenca> outras; //desserializado de info
    @BDTransient
    private String usuarioAceitouContrato; //desserializado de info
    @BDTransient
    private LocalDateTime dataAceiteContrato; //desserializado de info
    @BDTransient
    private LocalDate dataValidade; //desserializado de info
    @BDTransient
    private Integer hash; //desserializado de info
    @BDTransient
    private String pedidoDesinstalacao; //desserializado de info
    @BDTransient
    private String chaveDesinstalacao; //desserializado de info
    @BDTransient
    private LocalDateTime dataDesinstalacao; //desserializado de info
    @BDTransient
    private String maquinaDesinstalacao; //desserializado de info
    @BDTransient
    private String ipMaquinaDesinstalacao; //desserializado de info

    /**
     * Efetua o carregamento do objeto a partir do byte[] que contem o objeto serializado
     */
    public void carregarObjeto() {
        LicencaDesinstalada licenca;
        // Deserializes the current info bytes, and a null result leaves every field as it was. The
        // cast throws ClassCastException if the bytes hold another type. The source object's list
        // getters replace null with empty lists, so the four copied lists are never null
        // afterwards. They are the same list instances the temporary object created.
        if ((licenca = (LicencaDesinstalada) Util.getObjetoSerializadoDeInputStream(this.info)) != null) {
            this.setRazaSocial(licenca.getRazaSocial());
            this.setCnpj(licenca.getCnpj());
            this.setChaveInstalacao(licenca.getChaveInstalacao());
            this.setChaveAtivacao(licenca.getChaveAtivacao());
            this.setVersaoAtivacao(licenca.getVersaoAtivacao());
            this.setBuildAtivacao(licenca.getBuildAtivacao());
            this.setDataAtivacao(licenca.getDataAtivacao());
            this.setVersaoAtual(licenca.getVersaoAtual());
            this.setBuildAtual(licenca.getBuildAtual());
            this.setDataAtualizacaoVersaoBuild(licenca.getDataAtualizacaoVersaoBuild());
            this.setIncrementosUsuario(licenca.getIncrementosUsuario());
            this.setEnterprises(licenca.getEnterprises());
            this.setAtualizacoes(licenca.getAtualizacoes());
            this.setOutras(licenca.getOutras());
            this.setUsuarioAceitouContrato(licenca.getUsuarioAceitouContrato());
            this.setDataAceiteContrato(licenca.getDataAceiteContrato());
            this.setDataValidade(licenca.getDataValidade());
            this.setHash(licenca.getHash());
            this.setPedidoDesinstalacao(licenca.getPedidoDesinstalacao());
            this.setChaveDesinstalacao(licenca.getChaveDesinstalacao());
            this.setDataDesinstalacao(licenca.getDataDesinstalacao());
            this.setMaquinaDesinstalacao(licenca.getMaquinaDesinstalacao());
            this.setIpMaquinaDesinstalacao(licenca.getIpMaquinaDesinstalacao());
        }
    }

    /**
     * Returns a copy, so callers cannot change the stored bytes without going through setInfo,
     * which also reloads the unpacked fields.
     */
    public byte[] getInfo() {
        if (this.info != null) {
            return this.info.clone();
        }
        return null;
    }

    public void setInfo(byte[] info) {
        // Clearing first means a null argument leaves info null. The unpacked fields are not reset
        // in that case and keep the values from the previous load.
        this.info = null;
        if (info != null) {
            // The copy must be stored before carregarObjeto runs, because that method reads
            // this.info rather than the argument.
            this.info = info.clone();
            this.carregarObjeto();
        }
    }

    public String getRazaSocial() {
        return razaSocial;
    }

    public void setRazaSocial(String razaSocial) {
        this.razaSocial = razaSocial;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getChaveInstalacao() {
        return chaveInstalacao;
    }

    public void setChaveInstalacao(String chaveInstalacao) {
        this.chaveInstalacao = chaveInstalacao;
    }

    public String getChaveAtivacao() {
        return chaveAtivacao;
    }

    public void setChaveAtivacao(String chaveAtivacao) {
        this.chaveAtivacao = chaveAtivacao;
    }

    public String getVersaoAtivacao() {
        return versaoAtivacao;
    }

    public void setVersaoAtivacao(String versaoAtivacao) {
        this.versaoAtivacao = versaoAtivacao;
    }

    public String getBuildAtivacao() {
        return buildAtivacao;
    }

    public void setBuildAtivacao(String buildAtivacao) {
        this.buildAtivacao = buildAtivacao;
    }

    public LocalDate getDataAtivacao() {
        return dataAtivacao;
    }

    public void setDataAtivacao(LocalDate dataAtivacao) {
        this.dataAtivacao = dataAtivacao;
    }

    public String getVersaoAtual() {
        return versaoAtual;
    }

    public void setVersaoAtual(String versaoAtual) {
        this.versaoAtual = versaoAtual;
    }

    public String getBuildAtual() {
        return buildAtual;
    }

    public void setBuildAtual(String buildAtual) {
        this.buildAtual = buildAtual;
    }

    public LocalDate getDataAtualizacaoVersaoBuild() {
        return dataAtualizacaoVersaoBuild;
    }

    public void setDataAtualizacaoVersaoBuild(LocalDate dataAtualizacaoVersaoBuild) {
        this.dataAtualizacaoVersaoBuild = dataAtualizacaoVersaoBuild;
    }

    /**
     * Creates and keeps an empty ArrayList on first access. This getter and the ones for
     * enterprises, incrementosFilial, atualizacoes and outras never return null. The returned list
     * is the live field, so edits through it change this object.
     */
    public List<Licenca> getIncrementosUsuario() {
        if (this.incrementosUsuario == null) {
            this.incrementosUsuario = new ArrayList<>();
        }
        return incrementosUsuario;
    }

    /**
     * Null entries are dropped without notice. The add methods go through the getter, so the list
     * exists before anything is added.
     */
    public void addIncrementoUsuario(Licenca inc) {
        if (inc != null) {
            this.getIncrementosUsuario().add(inc);
        }
    }

    /**
     * Stores the given list itself, not a copy. Passing null makes the next get create a new empty
     * list.
     */
    public void setIncrementosUsuario(List<Licenca> incrementosUsuario) {
        this.incrementosUsuario = incrementosUsuario;
    }

    public List<Licenca> getEnterprises() {
        if (this.enterprises == null) {
            this.enterprises = new ArrayList<>();
        }
        return enterprises;
    }

    public void addEnterprise(Licenca enterprise) {
        if (enterprise != null) {
            this.getEnterprises().add(enterprise);
        }
    }

    public List<Licenca> getIncrementosFilial() {
        if (this.incrementosFilial == null) {
            this.incrementosFilial = new ArrayList<>();
        }
        return incrementosFilial;
    }

    public void addIncrementoFilial(Licenca inc) {
        if (inc != null) {
            this.getIncrementosFilial().add(inc);
        }
    }

    public void setIncrementosFilial(List<Licenca> incrementosFilial) {
        this.incrementosFilial = incrementosFilial;
    }

    public void setEnterprises(List<Licenca> enterprises) {
        this.enterprises = enterprises;
    }
    
    public List<Licenca> getAtualizacoes() {
        if (this.atualizacoes == null) {
            this.atualizacoes = new ArrayList<>();
        }
        return atualizacoes;
    }
    
    public void setAtualizacoes(List<Licenca> atualizacoes) {
        this.atualizacoes = atualizacoes;
    }
    
    public void addAtualizacao(Licenca atualizacao) {
        if (atualizacao != null) {
            this.getAtualizacoes().add(atualizacao);
        }
    }

    public List<Licenca> getOutras() {
        if (this.outras == null) {
            this.outras = new ArrayList<>();
        }
        return outras;
    }

    public void setOutras(List<Licenca> outras) {
        this.outras = outras;
    }

    public void addOutras(Licenca outra) {
        if (outra != null) {
            this.getOutras().add(outra);
        }
    }

    public String getUsuarioAceitouContrato() {
        return usuarioAceitouContrato;
    }

    public void setUsuarioAceitouContrato(String usuarioAceitouContrato) {
        this.usuarioAceitouContrato = usuarioAceitouContrato;
    }

    public LocalDateTime getDataAceiteContrato() {
        return dataAceiteContrato;
    }

    public void setDataAceiteContrato(LocalDateTime dataAceiteContrato) {
        this.dataAceiteContrato = dataAceiteContrato;
    }

    public Integer getHash() {
        return hash;
    }

    public void setHash(Integer hash) {
        this.hash = hash;
    }

    public LocalDate getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(LocalDate dataValidade) {
        this.dataValidade = dataValidade;
    }

    public String getPedidoDesinstalacao() {
        return pedidoDesinstalacao;
    }

    public void setPedidoDesinstalacao(String pedidoDesinstalacao) {
        this.pedidoDesinstalacao = pedidoDesinstalacao;
    }

    public String getChaveDesinstalacao() {
        return chaveDesinstalacao;
    }

    public void setChaveDesinstalacao(String chaveDesinstalacao) {
        this.chaveDesinstalacao = chaveDesinstalacao;
    }

    public LocalDateTime getDataDesinstalacao() {
        return dataDesinstalacao;
    }

    public void setDataDesinstalacao(LocalDateTime dataDesinstalacao) {
        this.dataDesinstalacao = dataDesinstalacao;
    }

    public String getMaquinaDesinstalacao() {
        return maquinaDesinstalacao;
    }

    public void setMaquinaDesinstalacao(String maquinaDesinstalacao) {
        this.maquinaDesinstalacao = maquinaDesinstalacao;
    }

    public String getIpMaquinaDesinstalacao() {
        return ipMaquinaDesinstalacao;
    }

    public void setIpMaquinaDesinstalacao(String ipMaquinaDesinstalacao) {
        this.ipMaquinaDesinstalacao = ipMaquinaDesinstalacao;
    }

    @Override
    public int hashCode() {
        // Sums the String hashes of razaSocial, cnpj, chaveInstalacao and chaveAtivacao, with int
        // overflow wrapping around. Each of the four must be non-null or this throws
        // NullPointerException, and no other field affects the result.
        return this.razaSocial.hashCode() +
                this.cnpj.hashCode() +
                this.chaveInstalacao.hashCode() +
                this.chaveAtivacao.hashCode();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Requires a non-null activation key.
     */
    public boolean isStart() {
        // Every string starts with the empty string, so this branch is taken for any key. The
        // result is true exactly when the key does not begin with the prefix from
        // FiltroConsultaDocumentoItemVenda, which is the same source isPlus checks.
        if (this.getChaveAtivacao().startsWith("")) {
            return !this.getChaveAtivacao().startsWith(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        }
        return false;
    }

    /**
     * True when the activation key begins with the prefix produced by ConsultaDataCertificado. A
     * null key throws NullPointerException.
     */
    public boolean isManager() {
        if (this.getChaveAtivacao()
            .startsWith(ConsultaDataCertificado.IiIIiiiiiiIiiI(""))) {
            return true;
        }
        return false;
    }
    /**
     * True when the activation key begins with the prefix from FiltroConsultaDocumentoItemVenda,
     * the same prefix source that isStart tests with the opposite outcome.
     */
    public boolean isPlus() {
        if (this.getChaveAtivacao().startsWith(
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
            return true;
        }
        return false;
    }

    /**
     * Tests the key against the prefix from the same ConsultaDataCertificado call used in
     * isManager.
     */
    public boolean isGnio() {
        if (this.getChaveAtivacao().startsWith(ConsultaDataCertificado.IiIIiiiiiiIiiI(""))) {
            return true;
        }
        return false;
    }

    /**
     * Shows only the activation key, which is null until it is set directly or loaded from info.
     */
    @Override
    public String toString() {
        return this.getChaveAtivacao();
    }
}
