/*
 * Holds licence data as encrypted strings in the fields teste1 to teste12 and offers decrypted
 * views of them through UnicoCrypt.decript. The plain getters and setters pass the stored text
 * through unchanged. The derived getters decrypt again on every call, and the date getters parse
 * the decrypted text with the dd/MM/yyyy pattern. getDataValidade falls back to the activation
 * date when no validity value is stored, and the edition checks compare the start of the decrypted
 * activation key.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.time.LocalDate;

public class Teste
    extends AbstractPojo
{
    public static final long serialVersionUID = 5183595672056558596L;
    private Long id;

    private String teste1; // nome cliente

    private String teste2; // cnpj

    private String teste3; // chave instalacao

    private String teste4; // chave ativação

    private String teste5; // data de ativação

    private String teste6; // versao instalada

    private String teste7; // build instalada

    private String teste8; // versao atual

    private String teste9; // build atual
    
    private String teste10; // data atualização versao atual

    private String teste11; // data de validade

    private String teste12; // permitir validar CNPJ
    
    /**
     * situacao is a plain string, and no getter here passes it through decript.
     */
    @BDTransient
    private String situacao;

    public Teste()
    {

    }

    /**
     * Stores the first five values as given, without encrypting them, so callers must pass text in
     * the form decript reads. Fields teste6 to teste12 stay null until their setters run.
     */
    public Teste(String teste1, String teste2, String teste3, String teste4,
            String teste5)
    {
        super();
        this.teste1 = teste1;
        this.teste2 = teste2;
        this.teste3 = teste3;
        this.teste4 = teste4;
        this.teste5 = teste5;
    }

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

    public String getTeste10()
    {
        return teste10;
    }

    public void setTeste10(String teste10)
    {
        this.teste10 = teste10;
    }

    public String getTeste11()
    {
        return teste11;
    }

    public void setTeste11(String teste11)
    {
        this.teste11 = teste11;
    }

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

    /**
     * Decrypts teste4 on every call with no caching, and the result feeds toString and the edition
     * checks below.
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

    public String getVersaoInstalada()
    {
        return UnicoCrypt.decript(teste6);
    }

    public String getBuildInstalada()
    {
        return UnicoCrypt.decript(teste7);
    }

    public String getVersaoAtual()
    {
        return UnicoCrypt.decript(teste8);
    }

    public String getBuildAtual()
    {
        return UnicoCrypt.decript(teste9);
    }

    /**
     * A null or empty teste10 gives null without calling decript. Otherwise the decrypted text
     * must be a two-digit day, a two-digit month and a four-digit year separated by slashes.
     */
    public LocalDate getDataAtualizacaoVersao()
    {
        return !Util.stringNullOrEmpty(teste10) ? DataHoraFactory.string2LocalDate(UnicoCrypt.decript(teste10), "dd/MM/yyyy") : null;
    }

    public LocalDate getDataAtivacao()
    {
        return !Util.stringNullOrEmpty(teste5) ? DataHoraFactory.string2LocalDate(UnicoCrypt.decript(teste5), "dd/MM/yyyy") : null;
    }

    /**
     * Prefers teste11. When it is null or empty, the result comes from getDataAtivacao, which in
     * turn returns null if teste5 is also null or empty.
     */
    public LocalDate getDataValidade()
    {
        if (!Util.stringNullOrEmpty(teste11))
        {
            return DataHoraFactory.string2LocalDate(UnicoCrypt.decript(teste11), "dd/MM/yyyy");
        }
        else
        {
            return getDataAtivacao();
        }
    }

    public String getTeste12()
    {
        return teste12;
    }

    public void setTeste12(String teste12)
    {
        this.teste12 = teste12;
    }

    /**
     * True only when teste12 is present and its decrypted text converts through Util.string2int to
     * 1. A null or empty field gives false without decrypting.
     */
    public boolean isPermiteValidarCNPJ()
    {
        return (!Util.stringNullOrEmpty(teste12) ? Util.string2int(
                UnicoCrypt.decript(teste12)) == 1 : false);
    }

    /**
     * Returns the decrypted teste12, or the string 0 when the field is null or empty, which
     * mirrors the empty case of isPermiteValidarCNPJ.
     */
    public String getPermiteValidarCNPJ()
    {
        String temp = "0";
        
        if (!Util.stringNullOrEmpty(teste12))
        {
            temp = UnicoCrypt.decript(teste12);
        }
        
        return temp;
    }

    public String getSituacao()
    {
        return situacao;
    }

    public void setSituacao(String situacao)
    {
        this.situacao = situacao;
    }
    
    /**
     * Each edition check decrypts the activation key again and tests its start against text
     * returned by a decodeString helper of another class.
     */
    public boolean isStart()
    {
        String chaveAtivacao = getChaveAtivacao();
        return chaveAtivacao.startsWith("") && !chaveAtivacao.startsWith(ImpostoNFE.decodeString(""));
    }
    
    public boolean isManager()
    {
        return getChaveAtivacao().startsWith(EmitenteMDFE.decodeString(""));
    }
    
    public boolean isPlus()
    {
        return getChaveAtivacao().startsWith(ImpostoNFE.decodeString(""));
    }
    
    public boolean isGnio()
    {
        return getChaveAtivacao().startsWith(EmitenteMDFE.decodeString(""));
    }
    
    /**
     * Printing or logging an instance shows the decrypted activation key.
     */
    public String toString()
    {
        return getChaveAtivacao();
    }
}
