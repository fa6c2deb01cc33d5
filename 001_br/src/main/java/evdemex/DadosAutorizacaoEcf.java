/*
 * Holds the data for an authorization request and turns it into a single pipe-separated line
 * through geraPedido. Callers fill the fields with the setters and then call geraPedido. modeloEcf
 * must be set before that, because geraPedido calls getId on it directly. Each text or decimal
 * field goes through nullValidacao, which turns null into an empty field and strips control
 * characters so that none of them can break the line.
 */
package evdemex;

import java.math.BigDecimal;

public class DadosAutorizacaoEcf
{

    public DadosAutorizacaoEcf()
    {
    }

    public String getNumeroSerie()
    {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie)
    {
        this.numeroSerie = numeroSerie;
    }

    public BigDecimal getGt()
    {
        return gt;
    }

    public void setGt(BigDecimal gt)
    {
        this.gt = gt;
    }

    public int getCro()
    {
        return cro;
    }

    public void setCro(int cro)
    {
        this.cro = cro;
    }

    public String getCnpj()
    {
        return cnpj;
    }

    public void setCnpj(String cnpj)
    {
        this.cnpj = cnpj;
    }

    public String getMd5()
    {
        return md5;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }

    public ModeloEcf getModeloEcf()
    {
        return modeloEcf;
    }

    public void setModeloEcf(ModeloEcf modeloEcf)
    {
        this.modeloEcf = modeloEcf;
    }

    public String getFabricante()
    {
        return fabricante;
    }

    public void setFabricante(String fabricante)
    {
        this.fabricante = fabricante;
    }

    public String getModelo()
    {
        return modelo;
    }

    public void setModelo(String modelo)
    {
        this.modelo = modelo;
    }

    public String getRazoSocial()
    {
        return razoSocial;
    }

    public void setRazoSocial(String razoSocial)
    {
        this.razoSocial = razoSocial;
    }

    public String getObservacao()
    {
        return observacao;
    }

    public void setObservacao(String observacao)
    {
        this.observacao = observacao;
    }

    public String getVersaoPaf()
    {
        return versaoPaf;
    }

    public void setVersaoPaf(String versaoPaf)
    {
        this.versaoPaf = versaoPaf;
    }

    /**
     * Joins eleven fields with '|' in a fixed order, with no separator at the end: numeroSerie,
     * gt, cro, cnpj, md5, model id, fabricante, modelo, razoSocial, observacao, versaoPaf. cro and
     * the model id are appended raw, so a cro that was never set shows as 0. Example: serial
     * "AB1", gt 10.50, cro 3, model id 2 and every other string null gives "AB1|10.50|3|||2|||||".
     */
    public String geraPedido()
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append(nullValidacao(getNumeroSerie()));
        buffer.append("|");
        buffer.append(nullValidacao(getGt()));
        buffer.append("|");
        buffer.append(getCro());
        buffer.append("|");
        buffer.append(nullValidacao(getCnpj()));
        buffer.append("|");
        buffer.append(nullValidacao(getMd5()));
        buffer.append("|");
        buffer.append(getModeloEcf().getId());
        buffer.append("|");
        buffer.append(nullValidacao(getFabricante()));
        buffer.append("|");
        buffer.append(nullValidacao(getModelo()));
        buffer.append("|");
        buffer.append(nullValidacao(getRazoSocial()));
        buffer.append("|");
        buffer.append(nullValidacao(getObservacao()));
        buffer.append("|");
        buffer.append(nullValidacao(getVersaoPaf()));
        return buffer.toString();
    }

    /**
     * Returns an empty string for null and otherwise the value's toString with control characters
     * removed. The return type is Object, but the result is only ever passed to append.
     */
    private Object nullValidacao( Object object )
    {
        if(object == null)
            return "";
        else
            return removeCaracteresNaoImprimiveis( object.toString() );
    }

    /**
     * Keeps only characters above 31 other than 127, so ASCII control codes such as tab, CR and LF
     * are dropped while accented letters above 127 stay. Example: "A", tab, "B", newline becomes
     * "AB".
     */
    private String removeCaracteresNaoImprimiveis(String s)
    {
        StringBuilder sb = new StringBuilder(s.length());

        // Remove caracteres não imprimiveis
        for (int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            if (ch > 31 && ch != 127)
                sb.append(ch);
        }
        return sb.toString();
    }

    private String numeroSerie;
    private BigDecimal gt;
    /**
     * A primitive, so it defaults to 0 when setCro is never called.
     */
    private int cro;
    private String cnpj;
    private String md5;
    private ModeloEcf modeloEcf;
    private String fabricante;
    private String modelo;
    private String razoSocial;
    private String observacao;
    private String versaoPaf;
}
