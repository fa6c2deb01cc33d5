/*
 * Loads help articles for the running platform, web or desktop, from LogManager into the
 * system-wide CacheSistema article cache, and serves lookups from that cache. Each article is
 * stored under its consultation type id joined to its lookup key. getArtigo can only find articles
 * that are already cached, so carregarArtigosWiki has to run first. Failures while loading
 * articles or recording history are logged and not rethrown. Instances are obtained from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ferramentas.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ArtigoWikiCommonDAO;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.TipoConsultaArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;
import evdemex.helper.OperacaoHelper;

public class ArtigoWikiRN extends AbstractRegraNegocio<ArtigoWiki, ArtigoWikiCommonDAO>
{

    public ArtigoWikiRN()
    {
        super(new ArtigoWikiCommonDAO());
    }

    public static ArtigoWikiRN getInstance()
    {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ArtigoWikiRN.class);
    }

    /**
     * Reports whether Funcionalidade.AJUDA is active. Any Throwable from the check yields false,
     * since 3 >> 2 is 0.
     */
    public boolean isHabilitado()
    {
        try
        {
            return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.AJUDA);
        }
        catch (Throwable th)
        {
            return 3 >> 2 != 0;
        }
    }

    public void carregarArtigosWiki()
    {
        try
        {
            List<ArtigoWiki> artigos = LogManager.getInstance().buscarArtigosWiki(this.getTipoSistema());

            // A null or empty result leaves the cache untouched.
            if (Util.listNullOrEmpty(artigos))
            {
                return;
            }

            // Each article goes in under the key built by getChaveCache from its own consultation
            // type and lookup key.
            artigos.forEach(artigo -> CacheSistema
                    .getInstance()
                    .getCacheArtigoWiki()
                    .put(this.getChaveCache(artigo.getTipoConsulta(), artigo.getChaveConsulta()), artigo)
            );
        }
        catch (Throwable th)
        {
            // The last argument, 5 >> 3 != 0, evaluates to false.
            LogSistema.escreve(Log.WIKI, SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("") + th.getMessage(), 5 >> 3 != 0);
        }
    }

    private String getChaveCache(TipoConsultaArtigoWiki tipoConsulta, String chave)
    {
        // The empty string forces string concatenation. For example, type id 2 with key "abc"
        // gives "2abc".
        return tipoConsulta.getId() + "" + chave;
    }

    public ArtigoWiki getArtigo(TipoConsultaArtigoWiki tipoConsulta, String chave)
    {
        // The cast is needed because the cache's get result is not typed as ArtigoWiki.
        return (ArtigoWiki) CacheSistema
                .getInstance()
                .getCacheArtigoWiki()
                .get(getChaveCache(tipoConsulta, chave));
    }

    public void gravarHistoricoArtigoWiki(ArtigoWiki artigo)
    {
        // A null article is ignored without any logging.
        if (artigo != null)
        {
            try
            {
                LogManager.getInstance().gravarHistoricoArtigoWiki(artigo);
            }
            catch (Throwable th)
            {
                // When persistence fails, the database log receives the article's lookup key, its
                // platform description, the error message and the stack trace, and the exception
                // is not propagated.
                LogSistema.gravarLogNoBanco(System.currentTimeMillis(), Log.WIKI, (OperacaoHelper.IiIIiiiiiiIiiI("")
                        + artigo.getChaveConsulta()
                        + SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")
                        + artigo.getTipoSistema().getDescricao()
                        + "\n"
                        + th.getMessage()
                        + OperacaoHelper.IiIIiiiiiiIiiI("")
                        + Util.array2String(th.getStackTrace(), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""))
                        ));
            }
        }
    }

    private TipoSistemaArtigoWiki getTipoSistema()
    {
        // This choice decides which article set carregarArtigosWiki requests: WEB when
        // UnicoSistema reports web, DESKTOP otherwise.
        if (UnicoSistema.isWeb())
        {
            return TipoSistemaArtigoWiki.WEB;
        }
        else
        {
            return TipoSistemaArtigoWiki.DESKTOP;
        }
    }

}
