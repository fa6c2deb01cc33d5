/*
 * One conversion rule that maps a source CST code (cstDe) to a target code (cstPara), both held as
 * strings, with a Long id that overrides AbstractPojo's accessors.
 */
package br.telnerio.commons.domain.pojo;

public class TabelaConversaoCst extends AbstractPojo
{
    public static final long serialVersionUID = 5702362930780226144L;

    private Long id;

    private String cstDe;
    private String cstPara;

    public TabelaConversaoCst()
    {

    }

    /**
     * Sets only the pair of codes, so id stays null until setId is called.
     */
    public TabelaConversaoCst(String cstDe, String cstPara)
    {
        super();
        this.cstDe = cstDe;
        this.cstPara = cstPara;
    }

    public String getCstDe()
    {
        return cstDe;
    }

    public void setCstDe(String cstDe)
    {
        this.cstDe = cstDe;
    }

    public String getCstPara()
    {
        return cstPara;
    }

    public void setCstPara(String cstPara)
    {
        this.cstPara = cstPara;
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

}
