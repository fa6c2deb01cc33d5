/*
 * Maps a unit-of-measure id to one synonym string, and its getId and setId override AbstractPojo's
 * accessors over a private id field.
 */
package br.telnerio.commons.domain.pojo;

public class SinonimoUnidadeMedida
    extends AbstractPojo
{
    private Long id;

    private Long idUnidadeMedida;
    private String sinonimo;

    public SinonimoUnidadeMedida()
    {

    }

    /**
     * Sets only the unit id and the synonym, so id stays null until setId is called.
     */
    public SinonimoUnidadeMedida(Long idUnidadeMedida, String sinonimo)
    {
        super();
        this.idUnidadeMedida = idUnidadeMedida;
        this.sinonimo = sinonimo;
    }

    @Override
    public Long getId()
    {
        return this.id;
    }
    @Override
    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getIdUnidadeMedida()
    {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida)
    {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getSinonimo()
    {
        return sinonimo;
    }

    public void setSinonimo(String sinonimo)
    {
        this.sinonimo = sinonimo;
    }

}
