/*
 * Edit transaction for fiscal rules, using RegraFiscalView as its form and RegraFiscalRN as its
 * business rule. Loading goes through setIdBinding: after the base binding, it fills six detail
 * tables from their own business rules by rule id. The tables are products, product groups, NCMs,
 * CESTs, XML CFOPs and XML CSTs. Saving goes through getObjeto, which copies the data sources of
 * those six tables back onto the RegraFiscal. prepararItens sits between loading and the tables
 * and clears the item ids in one mode.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalCestRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalCfopXmlRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalCstXmlRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalGrupoProdutoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalNcmRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalProdutoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

@SuppressWarnings("unchecked")
public class RegraFiscalTransacao extends JanelaTransacao<RegraFiscalView>
{
    
    public RegraFiscalTransacao(String id, String descricao)
    {
        super(id, descricao);
        
        setFormPanel(new RegraFiscalView());
        setRegraNegocio(RegraFiscalRN.getInstance());
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException
    {
        // Adds nothing to the base save.
        super.gravarObjeto(modo, objeto, sessao);
    }

    @Override
    protected RegraFiscal getObjeto() throws UnicoMensagemUsuarioException
    {
        final RegraFiscal objeto = (RegraFiscal) super.getObjeto();
        
        // Each collection is read from its table's data source at save time, so rows added or
        // removed in the tables are part of the object returned.
        objeto.setCests(getFormPanel().getTableCests().getFonteDados());
        objeto.setProdutos(getFormPanel().getTableProdutos().getFonteDados());
        objeto.setNcms(getFormPanel().getTableNcms().getFonteDados());
        objeto.setGrupos(getFormPanel().getTableGrupos().getFonteDados());
        objeto.setCfops(getFormPanel().getTableCfopsXml().getFonteDados());
        objeto.setCsts(getFormPanel().getTableCstsXml().getFonteDados());
        
        return objeto;
    }
    
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException
    {
        super.setIdBinding(id);
        
        // The cast requires the id to be a Long; any other type throws ClassCastException.
        final Long idRegra = (Long) id;
        
        // The detail lookups run only when Util.longNullOuZero rejects the id; otherwise the six
        // tables keep their previous contents.
        if ( !Util.longNullOuZero(idRegra) )
        {
            getFormPanel().getTableProdutos().setFonteDados(prepararItens(RegraFiscalProdutoRN.getInstance().buscarPorIdRegra(idRegra)));
            getFormPanel().getTableGrupos().setFonteDados(prepararItens(RegraFiscalGrupoProdutoRN.getInstance().buscarPorIdRegra(idRegra)));
            getFormPanel().getTableNcms().setFonteDados(prepararItens(RegraFiscalNcmRN.getInstance().buscarPorIdRegra(idRegra)));
            getFormPanel().getTableCests().setFonteDados(prepararItens(RegraFiscalCestRN.getInstance().buscarPorIdRegra(idRegra)));
            getFormPanel().getTableCfopsXml().setFonteDados(prepararItens(RegraFiscalCfopXmlRN.getInstance().buscarPorIdRegra(idRegra)));
            getFormPanel().getTableCstsXml().setFonteDados(prepararItens(RegraFiscalCstXmlRN.getInstance().buscarPorIdRegra(idRegra)));
        }
    }
    
    /**
     * Works in place and returns the same list. Because the id reset depends on getModo, the mode
     * must already be set when setIdBinding loads the items.
     */
    private <T extends AbstractPojo> List<T> prepararItens(final List<T> itens)
    {
        // In this mode the items lose their ids so they are stored as new records
        if ( getModo() == (0x4F & 0x37) )
        {
            itens.forEach(item -> item.setId(null));
        }
        return itens;
    }
}
