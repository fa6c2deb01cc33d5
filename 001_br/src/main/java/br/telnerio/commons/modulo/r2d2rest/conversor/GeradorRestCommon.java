/*
 * Resolves external codes to local ids for branches, entities, carriers, payment terms, states,
 * cities and products, and resolves postal codes to Cep objects. Each kind of lookup has its own
 * per-instance map, so a code repeated within one run calls the business-rule singletons only
 * once. The class also collects warnings and errors as UnicoImportacaoException lists, holds a set
 * of DAV ids, and passes external codes on to registered listeners. The lists, the set and the
 * listener list are created on first access, so their getters never return null.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImportacaoListner;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import evlarix.impressao.ImpressaoPedidoEvlarix;

import unico.importacao.TabelaDav;

public class GeradorRestCommon {
    private List<UnicoImportacaoException> avisos;
    private List<UnicoImportacaoException> erros;
    /**
     * Public, but it stays null until getDavsCadastradas first runs, so callers should go through
     * the getter.
     */
    public Set<Long> davsCadastradas;
    private List<ImportacaoListner> listeners;
    /**
     * Each cache maps the exact string the caller passed to the id that was found; nothing is ever
     * removed, so entries last for the life of the instance.
     */
    private Map<String, Long> cacheFilial = new HashMap();
    private Map<String, Long> cacheCondicoesPagamento = new HashMap();
    private Map<String, Long> cacheEntidades = new HashMap();
    /**
     * Unlike the other caches, this one stores whole Cep objects and can hold null values put by
     * getCep.
     */
    private Map<String, Cep> cacheCEP = new HashMap();
    private Map<String, Long> cacheEstado = new HashMap();
    private Map<String, Long> cacheCidade = new HashMap();
    private Map<String, Long> cacheProduto = new HashMap();
    private Map<String, Long> cacheTranspotadora = new HashMap();

    public DavRN getDavRN() {
        return DavRN.getInstance();
    }

    /**
     * Wraps the text in an exception and routes it through the overload below, so string warnings
     * are flagged the same way as exception warnings.
     */
    public void addAviso(String mensagem) {
        this.addAviso(new UnicoImportacaoException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), mensagem));
    }

    public void addAviso(UnicoImportacaoException excecao) {
        // Warnings and errors share one exception type, so this flag is what tells a warning apart
        // from entries added through addErro.
        excecao.setAdvertencia(true);
        this.getAvisos().add(excecao);
    }

    public List<UnicoImportacaoException> getAvisos() {
        if (this.avisos == null) {
            this.avisos = new ArrayList();
        }

        return this.avisos;
    }

    private List<ImportacaoListner> getListeners() {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }

        return this.listeners;
    }

    public void addListener(ImportacaoListner importacaoListener) {
        this.getListeners().add(importacaoListener);
    }

    /**
     * Calls log on every listener in the order they were added, each with the same code; an
     * exception from one listener propagates and skips the rest.
     */
    public void disparaListener(String codigoExterno) {
        Iterator iterator = this.getListeners().iterator();

        while (iterator.hasNext()) {
            ImportacaoListner listner;
            listner = (ImportacaoListner) iterator.next();
            listner.log(codigoExterno);
        }

    }

    /**
     * Unlike addAviso, this keeps the mobile identifier inside the exception, and it leaves the
     * warning flag unset.
     */
    protected void addErro(int identificadorMobile, String mensagem) {
        this.addErro(new UnicoImportacaoException(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), identificadorMobile, mensagem));
    }

    public void addErro(UnicoImportacaoException excecao) {
        this.getErros().add(excecao);
    }

    public List<UnicoImportacaoException> getErros() {
        if (this.erros == null) {
            this.erros = new ArrayList();
        }

        return this.erros;
    }

    public Set<Long> getDavsCadastradas() {
        if (this.davsCadastradas == null) {
            this.davsCadastradas = new HashSet();
        }

        return this.davsCadastradas;
    }

    /**
     * If both the mobile code and the branch field are filled, the branch text is parsed as the id
     * itself, e.g. "12" gives 12L without a lookup. Otherwise the text is looked up as a branch
     * code, and a found id is cached.
     */
    public Long getIdFilial(TabelaDav davVenda) {
        String cod = davVenda.getFilial();
        Long filialId = this.cacheFilial.get(cod);
        // Long.valueOf throws NumberFormatException when the branch text is not numeric; this path
        // never reads or writes the cache.
        if (!Util.stringNullOrEmpty(davVenda.getCodigoMobile()) && !Util.stringNullOrEmpty(davVenda.getFilial())) {
            filialId = Long.valueOf(davVenda.getFilial());
        } else if (filialId == null) {
            Filial fil = FilialCommonRN.getInstance().buscarPorCodigo(cod);
            if (fil != null) {
                filialId = fil.getId();
                this.cacheFilial.put(cod, filialId);
            }
        }

        return filialId;
    }

    /**
     * The cache is checked first, and a code not yet cached costs one buscarPorCodigo call.
     */
    public Long getIdEntidade(String codigo) {
        Long idEntidade = this.cacheEntidades.get(codigo);
        if (idEntidade == null) {
            idEntidade = EntidadeCommonRN.getInstance().buscarPorCodigo(codigo).getId();
            this.cacheEntidades.put(codigo, idEntidade);
        }

        return idEntidade;
    }

    /**
     * Works like getIdEntidade but queries EntidadeRN and keeps a separate cache, so the same code
     * can be cached once in each map.
     */
    public Long getIdTranspostadora(String codigo) {
        Long idTranspostadora = this.cacheTranspotadora.get(codigo);
        if (idTranspostadora == null) {
            idTranspostadora = EntidadeRN.getInstance().buscarPorCodigo(codigo).getId();
            this.cacheTranspotadora.put(codigo, idTranspostadora);
        }

        return idTranspostadora;
    }

    public Long getIdCondPgto(String codigo) {
        Long idCondicaoPgto = this.cacheCondicoesPagamento.get(codigo);
        if (idCondicaoPgto == null) {
            idCondicaoPgto = CondicaoPagamentoCommonRN.getInstance().buscarPorCodigo(codigo).getId();
            this.cacheCondicoesPagamento.put(codigo, idCondicaoPgto);
        }

        return idCondicaoPgto;
    }

    /**
     * Reuses an existing payment condition whose prazos match. If none exists, it copies the
     * condition found for codigoMobile under the new description and prazos, stores the copy, and
     * returns the copy's id.
     */
    public Long getCondPgtoPorPrazo(Sessao sessao, String codigoMobile, String descricao, String prazos) throws UnicoMensagemUsuarioException {
        Long id = 0L;
        CondicaoPagamento condicao = CondicaoPagamentoCommonRN.getInstance().buscarPorPrazo(prazos);
        if (condicao == null) {
            // The template is found through the id cache, then loaded again in full by id, because
            // the copy needs all of its settings.
            CondicaoPagamento condicaoMobile = CondicaoPagamentoCommonRN.getInstance().buscarPorId(this.getIdCondPgto(codigoMobile));
            condicao = this.criarCondicaoDePagamentoMobile(sessao, condicaoMobile, descricao, prazos);
        }

        id = condicao.getId();
        return id;
    }

    /**
     * Copies the template's percentage, type, installments, due day, scope, average term, limit
     * day, mobile flag and factor, then persists the copy with the given session. The caller reads
     * the id from the returned object after incluir.
     */
    private CondicaoPagamento criarCondicaoDePagamentoMobile(Sessao sessao, CondicaoPagamento condicaoMobile, String descricao, String prazos) throws UnicoMensagemUsuarioException {
        CondicaoPagamento condicao = new CondicaoPagamento();
        condicao.setDescricao(descricao);
        condicao.setPrazos(prazos);
        condicao.setPercentual(condicaoMobile.getPercentual());
        condicao.setTipo(condicaoMobile.getTipo());
        condicao.setParcelas(condicaoMobile.getParcelas());
        condicao.setDiaVencimento(condicaoMobile.getDiaVencimento());
        condicao.setParcelas(condicaoMobile.getParcelas());
        condicao.setEscopo(condicaoMobile.getEscopo());
        condicao.setPrazoMedio(condicaoMobile.getPrazoMedio());
        // Whatever the template's state, the copy is created active and marked as coming from the
        // device.
        condicao.setInativo(false);
        condicao.setDiaLimite(condicaoMobile.getDiaLimite());
        condicao.setEnviamobile(condicaoMobile.isEnviamobile());
        condicao.setFator(condicaoMobile.getFator());
        condicao.setDoDispositivo(true);
        CondicaoPagamentoCommonRN.getInstance().incluir(condicao, sessao);
        return condicao;
    }

    public Long getIdEstado(String codigo) {
        Long idEstado = this.cacheEstado.get(codigo);
        if (idEstado == null) {
            idEstado = EstadoCommonRN.getInstance().buscarPorCodigo(codigo).getId();
            this.cacheEstado.put(codigo, idEstado);
        }

        return idEstado;
    }

    /**
     * The cache is read and written using only the description. A city that is not found is not
     * cached, so it is queried again on every call.
     */
    public Long getIdCidade(String descricao, Long idEstado) {
        Long idCidade = this.cacheCidade.get(descricao);
        if (idCidade == null) {
            Cidade cidade = CidadeCommonRN.getInstance().buscarPorNome(descricao, idEstado);
            if (cidade != null) {
                idCidade = cidade.getId();
                this.cacheCidade.put(descricao, idCidade);
            }
        }

        return idCidade;
    }

    /**
     * The result is put in the cache even when it is null. Because get then returns null again, a
     * missing postal code is looked up again on each call.
     */
    public Cep getCep(Sessao sessao, String cepParam) throws UnicoMensagemUsuarioException {
        Cep cep = this.cacheCEP.get(cepParam);
        if (cep == null) {
            cep = CepCommonRN.getInstance().buscarPorCep(sessao, cepParam);
            this.cacheCEP.put(cepParam, cep);
        }

        return cep;
    }

    /**
     * The text is first tried as a product code, then as an EAN. A found id is cached under the
     * text that was passed, so a later call with the same EAN skips both queries.
     */
    public Long getIdProduto(String codigo) {
        Long idProduto = this.cacheProduto.get(codigo);
        if (idProduto == null) {
            Produto produto = ProdutoCommonRN.getInstance().buscarPorCodigo(codigo);
            if (produto == null) {
                produto = ProdutoCommonRN.getInstance().buscarPorEan(codigo);
            }

            if (produto != null) {
                idProduto = produto.getId();
                this.cacheProduto.put(codigo, idProduto);
            }
        }

        return idProduto;
    }
}
