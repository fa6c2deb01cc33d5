/*
 * Holds the settings for one Dotz layout run: a date, a send id, a list of branch ids and four
 * per-branch values read from branch properties. The static get builds an instance from a branch
 * but fills only the tag, partner id, SFTP login and SFTP password. The date, idEnvioLayout and
 * filiais stay null until the caller sets them. The query filter in LayoutDotzMovimento reads
 * idEnvioLayout and filiais, so those two must be set before any query is built.
 */
package br.telnerio.commons.core.integracaodotz.layouts;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import java.time.LocalDate;
import java.util.List;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class LayoutDotzParam
{

    private LocalDate data;
    private Long idEnvioLayout;
    /**
     * Branch ids used in the query's membership filter.
     */
    private List<Long> filiais;
    private String tagDotz;
    private String partnerId;
    private String sftpUsuario;
    private String sftpSenha;

    public LayoutDotzParam()
    {
    }

    public LocalDate getData()
    {
        return data;
    }

    public void setData(LocalDate data)
    {
        this.data = data;
    }

    public Long getIdEnvioLayout()
    {
        return idEnvioLayout;
    }

    public void setIdEnvioLayout(Long idEnvioLayout)
    {
        this.idEnvioLayout = idEnvioLayout;
    }

    public List<Long> getFiliais()
    {
        return filiais;
    }

    public void setFiliais(List<Long> filiais)
    {
        this.filiais = filiais;
    }

    public String getTagDotz()
    {
        return tagDotz;
    }

    public void setTagDotz(String tagDotz)
    {
        this.tagDotz = tagDotz;
    }

    public String getPartnerId()
    {
        return partnerId;
    }

    public void setPartnerId(String partnerId)
    {
        this.partnerId = partnerId;
    }

    public String getSftpUsuario()
    {
        return sftpUsuario;
    }

    public void setSftpUsuario(String sftpUsuario)
    {
        this.sftpUsuario = sftpUsuario;
    }

    public String getSftpSenha()
    {
        return sftpSenha;
    }

    public void setSftpSenha(String sftpSenha)
    {
        this.sftpSenha = sftpSenha;
    }

    /**
     * Reads the four required properties in a fixed order and throws on the first one that is null
     * or empty. A branch missing several values therefore reports only the earliest of them. Each
     * exception message is a prefix followed by the branch's string form.
     */
    public static LayoutDotzParam get(Filial filial)
        throws UnicoMensagemUsuarioException
    {
        String tagDotz = (String)PropriedadeRN.getInstance().getPropriedade(filial, 836);
        if(Util.stringNullOrEmpty(tagDotz))
            throw new UnicoMensagemUsuarioException(CabecalhoConsulta.IiIIiiiiiiIiiI(""), (new StringBuilder(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))).append(filial).toString());
        String partnerId = (String)PropriedadeRN.getInstance().getPropriedade(filial, 837);
        if(Util.stringNullOrEmpty(partnerId))
            throw new UnicoMensagemUsuarioException(CabecalhoConsulta.IiIIiiiiiiIiiI(""), (new StringBuilder(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))).append(filial).toString());
        String sftpUsuario = (String)PropriedadeRN.getInstance().getPropriedade(filial, 842);
        if(Util.stringNullOrEmpty(sftpUsuario))
            throw new UnicoMensagemUsuarioException(CabecalhoConsulta.IiIIiiiiiiIiiI(""), (new StringBuilder(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))).append(filial).toString());
        String sftpSenha = (String)PropriedadeRN.getInstance().getPropriedade(filial, 843);
        if(Util.stringNullOrEmpty(sftpSenha))
            throw new UnicoMensagemUsuarioException(CabecalhoConsulta.IiIIiiiiiiIiiI(""), (new StringBuilder(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))).append(filial).toString());
        // Only the four checked values are set on the new instance.
        LayoutDotzParam param = new LayoutDotzParam();
        param.setPartnerId(partnerId);
        param.setTagDotz(tagDotz);
        param.setSftpUsuario(sftpUsuario);
        param.setSftpSenha(sftpSenha);
        return param;
    }
}
