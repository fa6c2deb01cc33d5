/*
 * Carries descriptive details about the running system as strings: base IP and port, build, system
 * name, site, version, main licence, host and base version, together with a Long id whose
 * accessors override those of AbstractPojo. Every field is set and read through plain setters and
 * getters with no checks, so any of them may be null. The port is held as a String, so a caller
 * that needs a number must parse it.
 */
package br.telnerio.commons.domain.pojo;

public class Sobre
    extends AbstractPojo
{
    /**
     * This fixed serialization id keeps serialized instances readable while the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = -7638380565371067476L;
    private Long id;
    private String ipBase;
    private String porta;
    private String build;
    private String nomeSistema;
    private String site;
    private String versao;
    private String licencaPrincipal;
    private String host;
    private String versaoBase;

    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public void setId(Long id)
    {
        this.id = id;
    }

    public String getIpBase()
    {
        return ipBase;
    }

    public void setIpBase(String ipBase)
    {
        this.ipBase = ipBase;
    }

    public String getPorta()
    {
        return porta;
    }

    public void setPorta(String porta)
    {
        this.porta = porta;
    }

    public String getBuild()
    {
        return build;
    }

    public void setBuild(String build)
    {
        this.build = build;
    }

    public String getNomeSistema()
    {
        return nomeSistema;
    }

    public void setNomeSistema(String nomeSistema)
    {
        this.nomeSistema = nomeSistema;
    }

    public String getSite()
    {
        return site;
    }

    public void setSite(String site)
    {
        this.site = site;
    }

    public String getVersao()
    {
        return versao;
    }

    public void setVersao(String versao)
    {
        this.versao = versao;
    }

    public String getLicencaPrincipal()
    {
        return licencaPrincipal;
    }

    public void setLicencaPrincipal(String licencaPrincipal)
    {
        this.licencaPrincipal = licencaPrincipal;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getVersaoBase()
    {
        return versaoBase;
    }

    public void setVersaoBase(String versaoBase)
    {
        this.versaoBase = versaoBase;
    }

}
