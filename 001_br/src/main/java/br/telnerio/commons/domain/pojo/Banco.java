package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;

import java.time.LocalDate;

/**
 * Banco.
 */
public class Banco extends AbstractPojo {

    /** The Constant serialVersionUID. */
    public static final long serialVersionUID = -3147720867594277692L;

    /** The id. */
    private Long id;

    /** The codigo. */
    private String codigo;

    /** The nome. */
    private String nome;

    /** The ispb. */
    private String ispb;

    /** The nome reduzido. */
    private String nomeReduzido;

    /** The participa da compe. */
    private boolean participaDaCompe;

    /** The acesso principal. */
    private String acessoPrincipal;

    /** The inicio operacao. */
    private LocalDate inicioOperacao;

    /** The nome comercial. */
    private String nomeComercial;

    /**
     * Primitive boolean with no Javadoc. It defaults to false until set.
     */
    private boolean priorizarPdv;

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id the new id
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Gets the codigo.
     *
     * @return the codigo
     */
    @Override
    public String getCodigo() {
        return codigo;
    }

    /**
     * Sets the codigo.
     *
     * @param codigo the new codigo
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * Gets the nome.
     *
     * @return the nome
     */
    public String getNome() {
        return nome;
    }

    /**
     * Sets the nome.
     *
     * @param nome the new nome
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        // Leaves out the ISPB prefix when it is null or empty. Example: ispb null, codigo "1",
        // nome "A" gives "1-A". With ispb "9" it gives "9-1-A". A null codigo or nome prints as
        // "null".
        return (!Util.stringNullOrEmpty(getIspb()) ? getIspb() + "-" : "") + getCodigo() + "-" + getNome();
    }

    /**
     * Gets the ispb.
     *
     * @return the ispb
     */
    public String getIspb() {
        return ispb;
    }

    /**
     * Sets the ispb.
     *
     * @param ispb the new ispb
     */
    public void setIspb(String ispb) {
        this.ispb = ispb;
    }

    /**
     * Gets the nome reduzido.
     *
     * @return the nome reduzido
     */
    public String getNomeReduzido() {
        return nomeReduzido;
    }

    /**
     * Sets the nome reduzido.
     *
     * @param nomeReduzido the new nome reduzido
     */
    public void setNomeReduzido(String nomeReduzido) {
        this.nomeReduzido = nomeReduzido;
    }

    /**
     * Checks if is participa da compe.
     *
     * @return true, if is participa da compe
     */
    public boolean isParticipaDaCompe() {
        return participaDaCompe;
    }

    /**
     * Sets the participa da compe.
     *
     * @param participaDaCompe the new participa da compe
     */
    public void setParticipaDaCompe(boolean participaDaCompe) {
        this.participaDaCompe = participaDaCompe;
    }

    /**
     * Gets the acesso principal.
     *
     * @return the acesso principal
     */
    public String getAcessoPrincipal() {
        return acessoPrincipal;
    }

    /**
     * Sets the acesso principal.
     *
     * @param acessoPrincipal the new acesso principal
     */
    public void setAcessoPrincipal(String acessoPrincipal) {
        this.acessoPrincipal = acessoPrincipal;
    }

    /**
     * Gets the inicio operacao.
     *
     * @return the inicio operacao
     */
    public LocalDate getInicioOperacao() {
        return inicioOperacao;
    }

    /**
     * Sets the inicio operacao.
     *
     * @param inicioOperacao the new inicio operacao
     */
    public void setInicioOperacao(LocalDate inicioOperacao) {
        this.inicioOperacao = inicioOperacao;
    }

    /**
     * Gets the nome comercial.
     *
     * @return the nome comercial
     */
    public String getNomeComercial() {
        return nomeComercial;
    }

    /**
     * Sets the nome comercial.
     *
     * @param nomeComercial the new nome comercial
     */
    public void setNomeComercial(String nomeComercial) {
        this.nomeComercial = nomeComercial;
    }

    public boolean isPriorizarPdv() {
        return priorizarPdv;
    }

    public void setPriorizarPdv(boolean priorizarPdv) {
        this.priorizarPdv = priorizarPdv;
    }
}
