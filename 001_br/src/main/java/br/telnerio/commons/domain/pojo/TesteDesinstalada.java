/*
 * Stores a second set of encrypted licence fields, teste1 to teste10, where the first five follow
 * the same layout as Teste. The decrypting getters read teste1 as the licensee, teste2 as the
 * CNPJ, teste3 as the installation key, teste4 as the activation key and teste5 as the activation
 * date. Fields teste6 to teste10 are only stored and returned as they are, with no decrypting
 * getter here. All setters store values unchanged, so the values must already be in the form
 * UnicoCrypt.decript reads.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDate;

public class TesteDesinstalada
    extends AbstractPojo
{
    public static final long serialVersionUID = 6696313508619084077L;

    private Long id;

    private String teste1;

    private String teste2;

    private String teste3;

    private String teste4;

    private String teste5;

    private String teste6;

    private String teste7;

    private String teste8;

    private String teste9;

    private String teste10;

    public String getTeste1()
    {
        return teste1;
    }

    public void setTeste1(String teste1)
    {
        this.teste1 = teste1;
    }

    public String getTeste2()
    {
        return teste2;
    }

    public void setTeste2(String teste2)
    {
        this.teste2 = teste2;
    }

    public String getTeste3()
    {
        return teste3;
    }

    public void setTeste3(String teste3)
    {
        this.teste3 = teste3;
    }

    public String getTeste4()
    {
        return teste4;
    }

    public String getTeste5()
    {
        return teste5;
    }

    public void setTeste5(String teste5)
    {
        this.teste5 = teste5;
    }

    public void setTeste4(String teste4)
    {
        this.teste4 = teste4;
    }

    public String getTeste10()
    {
        return teste10;
    }
    public void setTeste10(String teste10)
    {
        this.teste10 = teste10;
    }
    public String getTeste6()
    {
        return teste6;
    }

    public void setTeste6(String teste6)
    {
        this.teste6 = teste6;
    }

    public String getTeste7()
    {
        return teste7;
    }

    public void setTeste7(String teste7)
    {
        this.teste7 = teste7;
    }

    public String getTeste8()
    {
        return teste8;
    }

    public void setTeste8(String teste8)
    {
        this.teste8 = teste8;
    }

    public String getTeste9()
    {
        return teste9;
    }

    public void setTeste9(String teste9)
    {
        this.teste9 = teste9;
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

    /**
     * Decrypts on every call with nothing cached, so a new value set through setTeste4 shows up in
     * the next result.
     */
    public String getChaveAtivacao()
    {
        return UnicoCrypt.decript(teste4);
    }

    public String getChaveInstalacao()
    {
        return UnicoCrypt.decript(teste3);
    }

    public String getCnpj()
    {
        return UnicoCrypt.decript(teste2);
    }

    public String getLicenciadoPara()
    {
        return UnicoCrypt.decript(teste1);
    }

    /**
     * Returns null for a null or empty teste5 without decrypting. Otherwise the decrypted text is
     * parsed with the dd/MM/yyyy pattern: two-digit day, two-digit month and four-digit year.
     */
    public LocalDate getDataAtivacao()
    {
        return !Util.stringNullOrEmpty(teste5) ? DataHoraFactory.string2LocalDate(UnicoCrypt.decript(teste5), "dd/MM/yyyy") : null;
    }

}
