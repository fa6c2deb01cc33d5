/*
 * Holds the data of one web session: a jti string, a user id, a Long named currentTimeMillis and a
 * working-branch id, plus a boolean flag. The constructor fills the four reference fields, and
 * every field can be changed later through its setter.
 */
package br.telnerio.commons.domain.pojo;

public class SessaoWeb
{
    private String jti;
    private Long idUsuario;
    private Long currentTimeMillis;
    private Long idFilialTrabalho;
    /**
     * Because this is a primitive that the constructor does not set, it starts as false, unlike
     * the Long fields, which may be null.
     */
    private boolean conexaoUniplusMobile;

    public SessaoWeb(String jti, Long idUsuario, Long currentTimeMillis, Long idFilialTrabalho)
    {
        this.jti = jti;
        this.idUsuario = idUsuario;
        this.currentTimeMillis = currentTimeMillis;
        this.idFilialTrabalho = idFilialTrabalho;
    }

    public String getJti()
    {
        return jti;
    }

    public void setJti(String jti)
    {
        this.jti = jti;
    }

    public Long getIdUsuario()
    {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario)
    {
        this.idUsuario = idUsuario;
    }

    public Long getCurrentTimeMillis()
    {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(Long currentTimeMillis)
    {
        this.currentTimeMillis = currentTimeMillis;
    }

    public Long getIdFilialTrabalho()
    {
        return idFilialTrabalho;
    }

    public void setIdFilialTrabalho(Long idFilialTrabalho)
    {
        this.idFilialTrabalho = idFilialTrabalho;
    }

    public boolean isConexaoUniplusMobile()
    {
        return conexaoUniplusMobile;
    }

    public void setConexaoUniplusMobile(boolean conexaoUniplusMobile)
    {
        this.conexaoUniplusMobile = conexaoUniplusMobile;
    }
}
