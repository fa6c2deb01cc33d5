/*
 * Business rules for e-commerce questions and answers. List queries forward their filters to
 * PerguntasRespostasEcommerceDAO. Display names for configuration, product and user are then
 * filled in place by looking up each id in its own rule class. Synchronisation fetches questions
 * through UnicoIntegracaoEcommerceRN, chosen by each configuration's integration type. Sending an
 * answer and loading question details both resolve the question's configuration first and then
 * delegate to that integration's ProcessarEcommerce.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PerguntasRespostasEcommerceDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.ecommerce.PerguntasRespostasEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusPerguntaRespostaEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ProcessarEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class PerguntasRespostasEcommerceRN extends AbstractRegraNegocio<PerguntasRespostasEcommerce, PerguntasRespostasEcommerceDAO> {

    public PerguntasRespostasEcommerceRN(PerguntasRespostasEcommerceDAO dao) {
        super(dao);
    }

    public PerguntasRespostasEcommerceRN() {
        super(new PerguntasRespostasEcommerceDAO());
    }

    public static PerguntasRespostasEcommerceRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PerguntasRespostasEcommerceRN.class);
    }

    public List<PerguntasRespostasEcommerce> buscarListaPorIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
        return getDao().buscarListaPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
    }

    public List<PerguntasRespostasEcommerce> buscarListaPorIdProdutoIdConfiguracaoEcommerce(Long idProduto, Long idConfiguracaoEcommerce) {
        return getDao().buscarListaPorIdProdutoIdConfiguracaoEcommerce(idProduto, idConfiguracaoEcommerce);
    }

    /**
     * Passes all four filters to the DAO unchanged; this layer does no validation of the status or
     * the date range.
     */
    public List<PerguntasRespostasEcommerce> buscarLista(Long idConfiguracaoEcommerce, StatusPerguntaRespostaEcommerce status, LocalDate dataInicial, LocalDate dataFinal) {
        return getDao().buscarLista(idConfiguracaoEcommerce, status, dataInicial, dataFinal);
    }

    /**
     * Mutates the given objects and returns nothing; a null or empty list returns at once. Each id
     * that is null or zero is skipped, and a lookup returning null leaves that name unset. Lookups
     * are not cached, so ten questions about the same product cause ten ProdutoRN lookups.
     */
    public void carregaDadosPerguntasRepostas(List<PerguntasRespostasEcommerce> perguntas) {
        if (Util.listNullOrEmpty(perguntas)) return;
        for (PerguntasRespostasEcommerce pergunta : perguntas) {
            if (!Util.longNullOuZero(pergunta.getIdConfiguracaoEcommerce())) {
                ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(pergunta.getIdConfiguracaoEcommerce());
                if (configuracaoEcommerce != null) {
                    pergunta.setNomeConfiguracaoEcommerce(configuracaoEcommerce.getNome());
                }
            }
            if (!Util.longNullOuZero(pergunta.getIdProduto())) {
                Produto produto = ProdutoRN.getInstance().buscarPorId(pergunta.getIdProduto());
                if (produto != null) {
                    pergunta.setNomeProduto(produto.getNome());
                }
            }
            if (!Util.longNullOuZero(pergunta.getIdUsuario())) {
                Usuario usuario = UsuarioRN.getInstance().buscarPorId(pergunta.getIdUsuario());
                if (usuario != null) {
                    pergunta.setNomeUsuario(usuario.getNome());
                }
            }
        }
    }

    /**
     * Builds a new list on each call holding only MERCADO_LIVRE. The full sync in
     * sincronizarPerguntar iterates this list, so adding a type here pulls its configurations into
     * that sync.
     */
    public List<TipoIntegracaoEcommerce> getEcommerceSuportaPerguntaResposta() {
        List<TipoIntegracaoEcommerce> tipoIntegracaoEcommerces = new ArrayList<>();
        tipoIntegracaoEcommerces.add(TipoIntegracaoEcommerce.MERCADO_LIVRE);
        return tipoIntegracaoEcommerces;
    }

    /**
     * With a non-zero id, only that configuration is synced, and its inactive flag is not checked,
     * unlike the loop below.
     */
    public void sincronizarPerguntar(Sessao sessao, Long idConfiguracaoEcommerce) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(idConfiguracaoEcommerce)) {
            ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracaoEcommerce);
            buscarPerguntaNoEcommerce(sessao, configuracaoEcommerce);
        } else {
            // A null or zero id means a full sync: every configuration of every supported type,
            // skipping inactive ones.
            List<TipoIntegracaoEcommerce> tipoIntegracaoEcommerces = getEcommerceSuportaPerguntaResposta();
            if (!Util.listNullOrEmpty(tipoIntegracaoEcommerces)) {
                for (TipoIntegracaoEcommerce tipoIntegracaoEcommerce : tipoIntegracaoEcommerces) {
                    List<ConfiguracaoEcommerce> configuracaoEcommerces = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorTipoIntegracaoEcommerce(tipoIntegracaoEcommerce);
                    if (!Util.listNullOrEmpty(configuracaoEcommerces)) {
                        for (ConfiguracaoEcommerce configuracao : configuracaoEcommerces) {
                            if (configuracao.isInativo()) continue;
                            buscarPerguntaNoEcommerce(sessao, configuracao);
                        }
                    }
                }
            }
        }
    }

    /**
     * An exception thrown by the integration propagates out of the loop in sincronizarPerguntar,
     * so configurations after the failing one are not synced in that call.
     */
    private void buscarPerguntaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        UnicoIntegracaoEcommerceRN.getInstance(configuracao.getTipoIntegracao()).getPerguntasEcommerce(sessao, null, configuracao);
    }

    /**
     * Throws a user-facing exception when the question's configuration is not found. This keeps
     * enviarResposta and buscarDadosPerguntaEcommerce from reaching the integration without a
     * configuration.
     */
    private ProcessarEcommerce buscarProcessarEcommerce(PerguntasRespostasEcommerce perguntasRespostas) throws UnicoMensagemUsuarioException {
        ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(perguntasRespostas.getIdConfiguracaoEcommerce());
        if (configuracaoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(TrechoDocumentacao.IiIIiiiiiiIiiI(""), LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        }
        return UnicoIntegracaoEcommerceRN.getInstance(configuracaoEcommerce.getTipoIntegracao()).getProcessarEcommerce();
    }

    /**
     * Any failure in resolving the configuration surfaces before anything is sent.
     */
    public void enviarResposta(Sessao sessao, PerguntasRespostasEcommerce perguntasRespostas) throws UnicoMensagemUsuarioException {
        ProcessarEcommerce processarEcommerce = buscarProcessarEcommerce(perguntasRespostas);
        processarEcommerce.enviarRespostasEcommerce(sessao, perguntasRespostas);
    }

    public void buscarDadosPerguntaEcommerce(Sessao sessao, PerguntasRespostasEcommerce perguntasRespostas) throws UnicoMensagemUsuarioException {
        ProcessarEcommerce processarEcommerce = buscarProcessarEcommerce(perguntasRespostas);
        processarEcommerce.buscarDadosPerguntaEcommerce(sessao, perguntasRespostas);
    }

}
