/*
 * Looks up tax classification data for the branch's products in a remote tax service and turns the
 * answers into RetornoIntegracaoFiscalProduto records. Each request is a JSON body posted through
 * a UniRest client that adds partner headers: a body with an issuer (emitente), a tax profile
 * (perfil) and products, or a text payload inside EnviaRecebeDadosIMendesRequest. Single lookups
 * by EAN, client code or service code, and batch lookups, all end in the list-based
 * efetuarConsulta, which can send a second request with another CFOP to fill the entry-side
 * PIS/COFINS data. Batches are grouped by origin and IPPT and sent in chunks of
 * QUANTIDADE_PRODUTOS_ENVIO. The updated-products flow pages through changed items, consults them
 * again, then fetches and acknowledges returned (devolvido) products.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.integracao.IntegracaoFiscalConsultaProdutoCadastro;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AbstractIntegracaoFiscal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.IntegracaoFiscalTransmissorUniRest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.Integrador;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CaracteristicaTributacaoIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ConsultaIMendesRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ConsultaIMendesResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ConsultaProdutosAtualizadosIMendesResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ConsultaProdutosDevolvidosIMendesResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ConsultaProdutosPorDescricaoIMendesResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EnviaRecebeDadosIMendesRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.GrupoIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.InfPdvIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PisCofinsIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoConsultaDescricaoIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoConsultaIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoDevolvidoIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoRemoverDevolvidoIMendes;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.RemoveDevolvidosIMendesResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.RemoverDevolvidosIMendesRequest;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.apache.http.client.methods.HttpUriRequest;
import org.slf4j.Logger;

import evdemex.PafEcfConfig;

/**
 * Implements the Integrador operations on top of AbstractIntegracaoFiscal, whose helpers
 * setProgresso, escreveLog and getSqlDataEnvioIntegracaoFiscal are used here without being defined
 * in this class.
 */
public class IntegracaoFiscalIMendes extends AbstractIntegracaoFiscal implements Integrador {

    public static final String URL_SANEAMENTO = "";
    public static final String URL_ENVIA_RECEBE_DADOS = "";

    /**
     * Upper bound on products per consultation request in efetuaMultiplaConsulta; for example 250
     * products sharing origin and IPPT are sent as requests of 100, 100 and 50.
     */
    public static final int QUANTIDADE_PRODUTOS_ENVIO = 100;
    /**
     * Created on first use by getTransmissor and then shared by every UniRest client this instance
     * builds.
     */
    private IntegracaoFiscalTransmissorUniRest transmissor;
    /**
     * Overwritten by populaRetornoProduto for every mapped group and by setProduto, so after a
     * consultation it holds only the product of the last group processed.
     */
    private Produto produto;

    /**
     * Only stores the progress listener; the transmitter is created later, on the first request.
     */
    public IntegracaoFiscalIMendes(ListenerProgresso _progresso) {
        setProgresso(_progresso);
    }

    /**
     * Answering true lets callers use efetuaConsultaMultipla for whole product lists.
     */
    @Override
    public boolean isPossuiConsultaMultipla() {
        return true;
    }

    /**
     * Passes false for _executaVariosCodigos, so the integration type column is not updated, and
     * true for _fazerIntegracaoAdicional, so every chunk costs two posts: the main one and the
     * entry-CFOP one.
     */
    @Override
    public void efetuaConsultaMultipla(Sessao _sessao, RetornoIntegracaoFiscal _retorno, List<Produto> _produtos) throws UnicoMensagemUsuarioException {
        efetuaMultiplaConsulta(_sessao, _retorno, _produtos, false, true);
    }

    /**
     * A valid GTIN is enough to allow the lookup; without one an NCM is required. For example a
     * null GTIN with an empty NCM throws, while a GTIN that fails Gtin.isGtinOk still passes when
     * an NCM is given.
     */
    @Override
    public void validaConsultaTributacaoNoCadastroProduto(String _gtin, String _ncm) throws UnicoMensagemUsuarioException {
        boolean existeGtin = (!Util.stringNullOrEmpty(_gtin) && Gtin.isGtinOk(_gtin));
        if (existeGtin) {
            return;
        }
        if (Util.stringNullOrEmpty(_ncm)) {
            throw new UnicoMensagemUsuarioException(PafEcfConfig.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Searches candidate products by text and maps each hit to id, EAN and name only. The caller
     * must then send the chosen id through consultarViaIdDescricao, which the precisaNovaConsulta
     * flag signals. A null response or an empty product list returns the object with no candidate
     * list and the flag unset.
     */
    @Override
    public IntegracaoFiscalConsultaProdutoCadastro consultarViaDescricao(Sessao _sessao, String _gtin, String _descricao) throws UnicoMensagemUsuarioException {
        IntegracaoFiscalConsultaProdutoCadastro integracaoFiscalConsultaProdutoCadastro = new IntegracaoFiscalConsultaProdutoCadastro();
        // Every UniRest client in this class is an anonymous subclass that adds the partner
        // headers after the base headers, so the headers go on every request it sends.
        UniRest<ConsultaProdutosPorDescricaoIMendesResponse> unirest = new UniRest<ConsultaProdutosPorDescricaoIMendesResponse>(ConsultaProdutosPorDescricaoIMendesResponse.class, "", getTransmissor()) {
            @Override
            public void addOtherHeaders(HttpUriRequest requestBase) {
                super.addOtherHeaders(requestBase);
                setaDadosParceiro(requestBase);
            }

        };
        // Response-code messages and the timeout must be registered before post is called.
        configuraChamada(unirest, PafEcfConfig.IiIIiiiiiiIiiI(""));

        // The payload is one string: the branch CNPJ without its mask, the description in upper
        // case and fixed text around them; a null _descricao fails here with a
        // NullPointerException.
        EnviaRecebeDadosIMendesRequest envRecIMendesRequest = new EnviaRecebeDadosIMendesRequest(FinalizadorMap.IiIIiiiiiiIiiI(""), CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(_sessao.getFilial().getCnpj()) + "" + _descricao.toUpperCase() + PafEcfConfig.IiIIiiiiiiIiiI(""));
        ConsultaProdutosPorDescricaoIMendesResponse response = unirest.post(envRecIMendesRequest);
        // An empty answer is not an error: no exception is raised and the result has no
        // candidates.
        if (response != null && !Util.listNullOrEmpty(response.getProduto())) {
            List<RetornoIntegracaoFiscalProduto> listaPossiveisProdutos = new ArrayList<RetornoIntegracaoFiscalProduto>();
            for (ProdutoConsultaDescricaoIMendes produtoConsulta : response.getProduto()) {
                RetornoIntegracaoFiscalProduto retornoIntegracaoFiscalProduto = new RetornoIntegracaoFiscalProduto();
                retornoIntegracaoFiscalProduto.setCodigoProdutoIntegrador(produtoConsulta.getId());
                retornoIntegracaoFiscalProduto.setEanProdutoIntegrador(produtoConsulta.getEan());
                retornoIntegracaoFiscalProduto.setNomeProdutoIntegrador(produtoConsulta.getDescricao());
                listaPossiveisProdutos.add(retornoIntegracaoFiscalProduto);
            }
            integracaoFiscalConsultaProdutoCadastro.setListaPossiveisProdutos(listaPossiveisProdutos);
            integracaoFiscalConsultaProdutoCadastro.setPrecisaNovaConsultaParaProdutoEscolhido(true);
        }
        return integracaoFiscalConsultaProdutoCadastro;
    }

    /**
     * _ncm is ignored; _codigoDoSite is the service's own product id from the list returned by
     * consultarViaDescricao.
     */
    @Override
    public RetornoIntegracaoFiscalProduto consultarViaIdDescricao(Sessao _sessao, String _ncm, String _codigoDoSite) throws UnicoMensagemUsuarioException {
        return efetuarConsultaCodigoImendes(_sessao, _codigoDoSite);
    }

    /**
     * consultarTodosProdutos, which this flag answers false for, returns null in this class.
     */
    @Override
    public boolean isPossuiConsultaTodosProdutos() {
        return false;
    }

    /**
     * Backed by consultarProdutosAtualizados, which pages through the service's changed products.
     */
    @Override
    public boolean isPossuiConsultaProdutosAtualizados() {
        return true;
    }

    @Override
    public boolean isPossuiExportacaoXls() {
        return false;
    }

    @Override
    public boolean isPossuiExportacaoXmlProdutosInexistentes() {
        return false;
    }

    /**
     * Only the session and the EAN are used; name, IPPT, origin and NCM come from the local
     * product record, not from the other parameters.
     */
    @Override
    public RetornoIntegracaoFiscalProduto consultarViaEan(Sessao _sessao, String _ncm, String _aliquota, String _ean, String _ippt, String _origem, String _precoVenda) throws UnicoMensagemUsuarioException {
        return efetuarConsulta(_sessao, null, _ean);
    }

    /**
     * Builds the tax profile sent with each consultation. A null origin falls back to NACIONAL.
     * The UF list holds the branch state, except when the CFOP passes the prefix test and the
     * origin is one of the two direct-import origins; then it holds a fixed value from
     * FinalizadorMap. The tax characteristic list holds only 8, finalidade is 2 and the origin
     * goes as its id text. _cfop must not be null, because startsWith is called on it.
     */
    private PerfilIMendes getPerfilIMendes(Sessao _sessao, OrigemProduto origem, String _cfop) {
        if (origem == null) {
            origem = OrigemProduto.NACIONAL;
        }

        PerfilIMendes perfilIMendes = new PerfilIMendes();
        // The CFOP prefix test picks the import case, and inside it only direct-import origins
        // replace the branch state.
        if (_cfop.startsWith("")) {
            // origem estrangeira de importacao direta
            if (origem
                    .in(OrigemProduto.ESTRANGEIRA_IMPORTACAO_DIRETA, OrigemProduto.ESTRANGEIRA_IMPORTACAO_DIRETA_SEM_SIMILAR_CAMEX)) {
                perfilIMendes.setUf(Collections.singletonList(FinalizadorMap.IiIIiiiiiiIiiI("")));
            } else {
                perfilIMendes.setUf(Collections.singletonList(_sessao.getFilial().getEstado()));
            }
        } else {
            perfilIMendes.setUf(Collections.singletonList(_sessao.getFilial().getEstado()));
        }
        perfilIMendes.setCfop(_cfop);
        perfilIMendes.setCaracTrib(Collections.singletonList(8));
        perfilIMendes.setFinalidade(2);
        perfilIMendes.setOrigem(origem.getId().toString());

        return perfilIMendes;
    }

    /**
     * Derives CRT and tax regime from the branch in a fixed order. Simples Nacional gives crt 1
     * and is checked first, so a branch flagged both Simples and over the gross-revenue sublimit
     * still gets 1. Over the sublimit gives crt 2 with an empty regime. Lucro real gives crt 3
     * with the FinalizadorMap text, and any other branch gives crt 3 with the PafEcfConfig text.
     * amb is always 2. substICMS depends on whether the IPPT is
     * MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE, and a null IPPT takes the second branch.
     */
    private EmitenteIMendes getEmitenteIMendes(Sessao _sessao, IPPT _ippt) {
        int crt = 3;
        String regimeTrib = "";
        if (_sessao.getFilial().isSimplesNacional()) {
            crt = 1;
            regimeTrib = PafEcfConfig.IiIIiiiiiiIiiI("");
        } else if (_sessao.getFilial().isExcessoSublimiteRecBruta()) {
            crt = 2;
        } else if (TipoEnquadramentoFilial.LUCROREAL.equals(_sessao.getFilial().getTipoEnquadramento())) {
            regimeTrib = FinalizadorMap.IiIIiiiiiiIiiI("");
        } else {
            regimeTrib = PafEcfConfig.IiIIiiiiiiIiiI("");
        }
        EmitenteIMendes emitenteIMendes = new EmitenteIMendes();
        emitenteIMendes.setAmb(2);
        emitenteIMendes.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(_sessao.getFilial().getCnpj()));
        emitenteIMendes.setCrt(crt);
        emitenteIMendes.setRegimeTrib(regimeTrib);
        emitenteIMendes.setUf(_sessao.getFilial().getEstado());
        emitenteIMendes.setCnae(_sessao.getFilial().getCnae());
        emitenteIMendes.setSubstICMS(_ippt != null && _ippt.equals(IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE) ? "" : "");

        return emitenteIMendes;
    }

    /**
     * Only the session and the client product code are used; the EAN, IPPT and origin parameters
     * are ignored.
     */
    @Override
    public RetornoIntegracaoFiscalProduto consultarViaCodigoProdutoCliente(Sessao _sessao, String _ncm, String _aliquota, String _codigoProdutoCliente, boolean _imprimeGtin, String _ean, String _ippt, String _origem) throws UnicoMensagemUsuarioException {
        return efetuarConsulta(_sessao, _codigoProdutoCliente, null);
    }

    /**
     * Turns one local product key into a one-item request. The local record, found by EAN when one
     * is given and otherwise by code, supplies description, IPPT, origin and NCM. When no record
     * exists the request carries an empty description, a null NCM, a null IPPT and a null origin
     * (which getPerfilIMendes turns into NACIONAL). Returns the first mapped result or null.
     */
    private RetornoIntegracaoFiscalProduto efetuarConsulta(Sessao _sessao, String _codigoProdutoCliente, String _ean) throws UnicoMensagemUsuarioException {
        IPPT ippt = null;
        OrigemProduto origemProduto = null;
        Ncm ncmProduto = null;
        String descricao = "";
        Produto produtoEncontrado = getProdutoPorCodigoInternoOuEan(_codigoProdutoCliente, _ean);
        if (produtoEncontrado != null) {
            descricao = produtoEncontrado.getNome();
            ippt = produtoEncontrado.getIppt();
            origemProduto = produtoEncontrado.getOrigem();
            // A null or zero NCM id means the product has no NCM, so the lookup is skipped and the
            // request's NCM stays null.
            if (!Util.longNullOuZero(produtoEncontrado.getIdNcm())) {
                ncmProduto = NcmRN.getInstance().buscarPorId(produtoEncontrado.getIdNcm());
            }
        }
        ProdutoConsultaIMendes produto = new ProdutoConsultaIMendes();
        // The EAN wins when present; otherwise the client code is sent as the product code.
        produto.setCodigo(Util.stringNullOrEmpty(_ean) ? _codigoProdutoCliente : _ean);
        produto.setDescricao(descricao);
        produto.setCodInterno(Util.stringNullOrEmpty(_ean) ? "" : "");
        produto.setCodImendes("");
        produto.setNcm(ncmProduto != null ? ncmProduto.getCodigo() : null);

        RetornoIntegracaoFiscalProduto retorno = null;
        // true requests the second, entry-side pass, so this single lookup makes two posts.
        List<RetornoIntegracaoFiscalProduto> retornos = efetuarConsulta(_sessao, Collections.singletonList(produto), ippt, origemProduto, true);
        if (!Util.listNullOrEmpty(retornos)) {
            retorno = retornos.get(0);
        }

        return retorno;
    }

    /**
     * Asks for one product by the service's own id, with code, description and internal code
     * blank. The issuer uses a null IPPT and the profile a NACIONAL origin. Returns the first
     * mapped result or null.
     */
    private RetornoIntegracaoFiscalProduto efetuarConsultaCodigoImendes(Sessao _sessao, String _codigoProdutoCliente) throws UnicoMensagemUsuarioException {
        ProdutoConsultaIMendes produto = new ProdutoConsultaIMendes();
        produto.setCodigo("");
        produto.setDescricao("");
        produto.setCodInterno("");
        produto.setCodImendes(_codigoProdutoCliente);

        RetornoIntegracaoFiscalProduto retorno = null;
        List<RetornoIntegracaoFiscalProduto> retornos = efetuarConsulta(_sessao, Collections.singletonList(produto), null, OrigemProduto.NACIONAL, true);
        if (!Util.listNullOrEmpty(retornos)) {
            retorno = retornos.get(0);
        }

        return retorno;
    }

    /**
     * Sends one batch and maps the answer. Each returned group lists its products by EAN or by
     * internal code, or, when it lists neither, stands for one product matched by code and
     * description. Each mapped result is kept in a map by that key and in the returned list.
     * Groups without rules map to null and are dropped. With fazerIntegracaoAdicional, a second
     * post with another CFOP updates the entry PIS/COFINS fields of the same result objects, found
     * again through the maps. All products in the list share one IPPT and one origin.
     */
    private List<RetornoIntegracaoFiscalProduto> efetuarConsulta(Sessao _sessao, List<ProdutoConsultaIMendes> produtos, IPPT ipptLista, OrigemProduto origemProdutoLista,
            boolean fazerIntegracaoAdicional) throws UnicoMensagemUsuarioException {
        // Each call builds its own client but takes the shared transmitter from getTransmissor.
        UniRest<ConsultaIMendesResponse> unirest = new UniRest<ConsultaIMendesResponse>(ConsultaIMendesResponse.class, "", getTransmissor()) {
            @Override
            public void addOtherHeaders(HttpUriRequest requestBase) {
                super.addOtherHeaders(requestBase);
                setaDadosParceiro(requestBase);
            }

        };
        configuraChamada(unirest, FinalizadorMap.IiIIiiiiiiIiiI(""));

        // The three maps let the second response reach the objects built from the first. Keys must
        // be built the same way in both passes, as at the description key here and in the second
        // loop.
        Map<String, RetornoIntegracaoFiscalProduto> produtosEan = new HashMap<String, RetornoIntegracaoFiscalProduto>();
        Map<String, RetornoIntegracaoFiscalProduto> produtosCodInterno = new HashMap<String, RetornoIntegracaoFiscalProduto>();
        Map<String, RetornoIntegracaoFiscalProduto> produtosDescricao = new HashMap<String, RetornoIntegracaoFiscalProduto>();

        List<RetornoIntegracaoFiscalProduto> retornos = new ArrayList<RetornoIntegracaoFiscalProduto>();

        // The first post uses the profile built with the first CFOP argument; the request reuses
        // the same product list in both passes.
        ConsultaIMendesResponse response = unirest.post(
                new ConsultaIMendesRequest(getEmitenteIMendes(_sessao, ipptLista), getPerfilIMendes(_sessao, origemProdutoLista, ""),
                        produtos));
        if (response != null && !Util.listNullOrEmpty(response.getGrupos())) {
            for (GrupoIMendes grupoIMendes : response.getGrupos()) {
                if (!Util.listNullOrEmpty(grupoIMendes.getProdEan())) {
                    for (String produtoXamigo : grupoIMendes.getProdEan()) {
                        // EAN groups pass a null code, so getProdutoPorCodigoInternoOuEan searches
                        // by EAN.
                        RetornoIntegracaoFiscalProduto retornoIntegracaoFiscalProduto = populaRetornoProduto(_sessao, null, produtoXamigo, grupoIMendes,
                                _sessao.getFilial().isSimplesNacional());
                        if (retornoIntegracaoFiscalProduto != null) {
                            produtosEan.put(produtoXamigo, retornoIntegracaoFiscalProduto);
                            retornos.add(retornoIntegracaoFiscalProduto);
                        }
                    }
                } else if (!Util.listNullOrEmpty(grupoIMendes.getProdCodInterno())) {
                    for (String produtoXamigo : grupoIMendes.getProdCodInterno()) {
                        // Internal-code groups pass the code with an empty EAN, so the local
                        // lookup goes by code.
                        RetornoIntegracaoFiscalProduto retornoIntegracaoFiscalProduto = populaRetornoProduto(_sessao, produtoXamigo, "", grupoIMendes,
                                _sessao.getFilial().isSimplesNacional());
                        if (retornoIntegracaoFiscalProduto != null) {
                            produtosCodInterno.put(produtoXamigo, retornoIntegracaoFiscalProduto);
                            retornos.add(retornoIntegracaoFiscalProduto);
                        }
                    }
                } else {
                    // Groups listing no EAN and no internal code are mapped once for the whole
                    // group.
                    RetornoIntegracaoFiscalProduto retornoIntegracaoFiscalProduto = populaRetornoProduto(_sessao, "", "",
                            grupoIMendes, _sessao.getFilial().isSimplesNacional());
                    if (retornoIntegracaoFiscalProduto != null) {
                        produtosDescricao.put(grupoIMendes.getCodigo() + "" + grupoIMendes.getDescricao(), retornoIntegracaoFiscalProduto);
                        retornos.add(retornoIntegracaoFiscalProduto);
                    }
                }
            }
        } else if (response != null && response.getResponseCode() != null && response.getResponseCode().getCode() > 201) {
            throw new UnicoMensagemUsuarioException(PafEcfConfig.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI("") + response.getCabecalho().getMensagem());
        }

        // The second pass runs even when the first returned nothing. If it fails with a code above
        // 201 it throws, and the results built in the first pass never reach the caller.
        if (fazerIntegracaoAdicional) {
            // segunda consulta, com outro CFOP, para completar os dados de entrada
            ConsultaIMendesResponse responseEntrada = unirest.post(
                    new ConsultaIMendesRequest(getEmitenteIMendes(_sessao, ipptLista), getPerfilIMendes(_sessao, origemProdutoLista, PafEcfConfig.IiIIiiiiiiIiiI("")), produtos));
            if (responseEntrada != null && !Util.listNullOrEmpty(responseEntrada.getGrupos())) {
                for (GrupoIMendes grupoIMendes : responseEntrada.getGrupos()) {
                    if (!Util.listNullOrEmpty(grupoIMendes.getProdEan())) {
                        for (String produtoXamigo : grupoIMendes.getProdEan()) {
                            // get returns null for a product the first pass did not map, and
                            // populaRetornoProdutoEntrada ignores null.
                            populaRetornoProdutoEntrada(produtosEan.get(produtoXamigo), grupoIMendes);
                        }
                    } else if (!Util.listNullOrEmpty(grupoIMendes.getProdCodInterno())) {
                        for (String produtoXamigo : grupoIMendes.getProdCodInterno()) {
                            populaRetornoProdutoEntrada(produtosCodInterno.get(produtoXamigo), grupoIMendes);
                        }
                    } else {
                        populaRetornoProdutoEntrada(produtosDescricao.get(grupoIMendes.getCodigo() + "" + grupoIMendes.getDescricao()), grupoIMendes);
                    }
                }
            } else if (responseEntrada != null && responseEntrada.getResponseCode() != null && responseEntrada.getResponseCode().getCode() > 201) {
                throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI("") + responseEntrada.getCabecalho().getMensagem());
            }
        }
        return retornos;
    }

    /**
     * Registering unknown items is not supported; always returns null.
     */
    @Override
    public RetornoIntegracaoFiscalProduto efetuarCadastroItemInexistente(Sessao _sessao, String _ncm, String _codigoProdutoCliente, String _nomeProdutoCliente, String _ean, String _aliquota, String _ipptAtual, String _origemInd) {
        return null;
    }

    /**
     * Matches isPossuiConsultaTodosProdutos answering false; always returns null.
     */
    @Override
    public RetornoIntegracaoFiscal consultarTodosProdutos(Sessao _sessao, String _ean, String _uf) {
        return null;
    }

    /**
     * Pages through the products the service reports as updated for the branch CNPJ and state.
     * Each page's codes are matched to local products, which are consulted again through
     * efetuaMultiplaConsulta and collected in one RetornoIntegracaoFiscal. Paging stops when a
     * page holds fewer than the requested count. Returned products are then handled by
     * consultarProdutosComInconsistencia, and summary messages are written last. Besides the
     * session and the logger, the parameters, dataAtualizacao included, are not used.
     */
    @Override
    public RetornoIntegracaoFiscal consultarProdutosAtualizados(Sessao _sessao, String _ncm, String _aliquota, LocalDate dataAtualizacao, String _ean, String _ippt, String _origem, Logger _logger)
            throws UnicoMensagemUsuarioException {
        UniRest<ConsultaProdutosAtualizadosIMendesResponse> unirest = new UniRest<ConsultaProdutosAtualizadosIMendesResponse>(ConsultaProdutosAtualizadosIMendesResponse.class, "",
                getTransmissor()) {
            @Override
            public void addOtherHeaders(HttpUriRequest requestBase) {
                super.addOtherHeaders(requestBase);
                setaDadosParceiro(requestBase);
            }

        };
        // The client is built once and reused for every page and retry.
        configuraChamada(unirest, FinalizadorMap.IiIIiiiiiiIiiI(""));

        RetornoIntegracaoFiscal retornoIntegrador = new RetornoIntegracaoFiscal();
        retornoIntegrador.setStatus(StatusRetornoIntegracaoFiscal.PENDENTE);
        retornoIntegrador.setDataHora(DataHoraFactory.getDataHora());
        retornoIntegrador.setIdFilial(_sessao.getIdFilial());
        retornoIntegrador.setIdUsuario(_sessao.getIdUsuario());
        retornoIntegrador.setTipoIntegracaoFiscal(TipoIntegracaoFiscal.IMENDES);

        // Both the page size requested from the service and the threshold that decides whether
        // another page is fetched.
        int quantidadePedidoAtualizado = 400;

        // A one-element array, so the lambda below can read a value the loop keeps changing.
        final String[] ultimoId = new String[]{null};
        boolean repetirChamada = true;
        // Outer loop: one iteration per page of updated products.
        while (repetirChamada) {
            ConsultaProdutosAtualizadosIMendesResponse response = null;
            boolean repetir = true;
            // repete a consulta enquanto o retorno ainda trouxer o ultimo codigo ja processado
            while (repetir) {
                // No wait before the very first request; later requests wait 10000 ms, giving the
                // service time to move past the processed items.
                if (!Util.stringNullOrEmpty(ultimoId[0])) {
                    Util.espera(10000);
                }
                // The payload joins the unmasked CNPJ, the branch state and the page size with
                // fixed separators.
                EnviaRecebeDadosIMendesRequest envRecIMendesRequest = new EnviaRecebeDadosIMendesRequest(PafEcfConfig.IiIIiiiiiiIiiI(""), CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(_sessao.getFilial().getCnpj())
                        + "" + _sessao.getFilial().getEstado() + "" + quantidadePedidoAtualizado);

                response = unirest.post(envRecIMendesRequest);
                // Trace: on the first round ultimoId is null, so repetir is false and the page is
                // used at once. Later, a page that still contains a code equal to ultimoId,
                // ignoring case, repeats the request. A null response or a null product list ends
                // the retries.
                repetir =
                        (ultimoId[0] == null) ? false : (response != null && response.getProduto() != null)
                                && response.getProduto().stream().anyMatch(v -> v.getCodigo().equalsIgnoreCase(ultimoId[0]));
            }
            List<Produto> produtosConsulta = new ArrayList<Produto>();
            // A non-null response is expected to carry a header, because getCabecalho is
            // dereferenced without a check.
            if (response != null && response.getCabecalho().getQuantidadeProdutosRetornados() > 0 && !Util.listNullOrEmpty(response.getProduto())) {
                for (ProdutoAtualizadoIMendes atualizado : response.getProduto()) {
                    // The codigoInterno marker decides whether the returned code is looked up as
                    // an internal code or as an EAN.
                    Produto produto = atualizado.getCodigoInterno().equalsIgnoreCase("") ? getProdutoPorCodigoInternoOuEan(atualizado.getCodigo(), null)
                            : getProdutoPorCodigoInternoOuEan(null, atualizado.getCodigo());

                    // Codes with no local product are skipped and do not move ultimoId forward.
                    if (produto != null) {
                        // After the loop, ultimoId holds the last code on this page that matched a
                        // local product; the next page's retry check compares against it.
                        ultimoId[0] = atualizado.getCodigo();
                        produtosConsulta.add(produto);
                    }
                }
            }
            if (!Util.listNullOrEmpty(produtosConsulta)) {
                // Runs with the second, entry-side pass and without updating the integration type;
                // results are added to retornoIntegrador.getProdutos().
                efetuaMultiplaConsulta(_sessao, retornoIntegrador, produtosConsulta, false, true);
            }
            // Example: a page of 400 asks for another page, 399 ends the loop. A null response
            // also ends it.
            repetirChamada = response != null && response.getCabecalho().getQuantidadeProdutosRetornados() >= quantidadePedidoAtualizado;
        }

        // Adds returned products to the same result and acknowledges them to the service before
        // the summary is written.
        consultarProdutosComInconsistencia(_sessao, retornoIntegrador, _logger);

        retornoIntegrador.setMensagemRetorno(FinalizadorMap.IiIIiiiiiiIiiI(""));
        // Replaces the detail text written by efetuaMultiplaConsulta with the consulted-product
        // count, or empty text when the list is empty.
        retornoIntegrador.setMensagemRetornoDetalhe(PafEcfConfig.IiIIiiiiiiIiiI("") + (!Util.listNullOrEmpty(retornoIntegrador.getProdutos()) ? retornoIntegrador.getProdutos().size() : ""));
        // Appends the returned-product count in the same way, with an extra notice when there are
        // any.
        retornoIntegrador
                .concatenaMensagemRetornoDetalhe(FinalizadorMap.IiIIiiiiiiIiiI("") + (!Util.listNullOrEmpty(retornoIntegrador.getProdutosDevolvidos()) ? retornoIntegrador.getProdutosDevolvidos().size() : ""));
        if (!Util.listNullOrEmpty(retornoIntegrador.getProdutosDevolvidos())) {
            retornoIntegrador.concatenaMensagemRetornoDetalhe(PafEcfConfig.IiIIiiiiiiIiiI(""));
        }

        return retornoIntegrador;
    }

    /**
     * Fetches the products the service returned as inconsistent for the branch CNPJ. Matched local
     * products are added to _retornoIntegrador with an observation, and the service is then told
     * to remove all listed ids. The removal request is only posted when the list was not empty,
     * and its response is ignored.
     */
    public void consultarProdutosComInconsistencia(Sessao _sessao, RetornoIntegracaoFiscal _retornoIntegrador, Logger _logger) throws UnicoMensagemUsuarioException {
        UniRest<ConsultaProdutosDevolvidosIMendesResponse> unirest = new UniRest<ConsultaProdutosDevolvidosIMendesResponse>(ConsultaProdutosDevolvidosIMendesResponse.class, "",
                getTransmissor()) {
            @Override
            public void addOtherHeaders(HttpUriRequest requestBase) {
                super.addOtherHeaders(requestBase);
                setaDadosParceiro(requestBase);
            }
        };
        configuraChamada(unirest, FinalizadorMap.IiIIiiiiiiIiiI(""));

        List<Long> removeProdutos = new ArrayList<Long>();
        EnviaRecebeDadosIMendesRequest requestConsultaProdutosDevolvidos = new EnviaRecebeDadosIMendesRequest(PafEcfConfig.IiIIiiiiiiIiiI(""),
                CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(_sessao.getFilial().getCnpj()));
        ConsultaProdutosDevolvidosIMendesResponse responseProdutosDevolvidos = unirest.post(requestConsultaProdutosDevolvidos);
        if (responseProdutosDevolvidos != null && !Util.listNullOrEmpty(responseProdutosDevolvidos.getProdDevolvidos())) {
            for (ProdutoDevolvidoIMendes produtoDevolvido : responseProdutosDevolvidos.getProdDevolvidos()) {
                // Every returned id is queued for removal before the local lookup, so ids with no
                // local product are acknowledged too.
                removeProdutos.add(produtoDevolvido.getId());
                // As in the updated-products flow, the codInterno marker picks a lookup by
                // internal code or by EAN.
                Produto produto = produtoDevolvido.getCodInterno().equalsIgnoreCase("") ? getProdutoPorCodigoInternoOuEan(produtoDevolvido.getCodigo(), null)
                        : getProdutoPorCodigoInternoOuEan(null, produtoDevolvido.getCodigo());
                if (produto != null) {
                    RetornoIntegracaoFiscalProduto rifProdutoDevolvido = new RetornoIntegracaoFiscalProduto();
                    rifProdutoDevolvido.setIdProduto(produto.getId());
                    // One specific motive gets a fixed observation; any other motive is copied
                    // into the observation with a suffix.
                    if (produtoDevolvido.getMotivodevolucao().equalsIgnoreCase(FinalizadorMap.IiIIiiiiiiIiiI(""))) {
                        rifProdutoDevolvido.setObservacao(PafEcfConfig.IiIIiiiiiiIiiI(""));
                        _retornoIntegrador.addProdutoDevolvido(rifProdutoDevolvido);
                    } else {
                        rifProdutoDevolvido.setObservacao(produtoDevolvido.getMotivodevolucao() + FinalizadorMap.IiIIiiiiiiIiiI(""));
                        _retornoIntegrador.addProdutoDevolvido(rifProdutoDevolvido);
                    }
                }
            }
        }
        if (!Util.listNullOrEmpty(removeProdutos)) {
            List<ProdutoRemoverDevolvidoIMendes> listaProdutoRemover = new ArrayList<ProdutoRemoverDevolvidoIMendes>();
            for (Long idProduto : removeProdutos) {
                listaProdutoRemover.add(new ProdutoRemoverDevolvidoIMendes(idProduto));
            }
            RemoverDevolvidosIMendesRequest removerDevolvidosIMendesRequest = new RemoverDevolvidosIMendesRequest(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(_sessao.getFilial().getCnpj()),
                    listaProdutoRemover);

            // The removal request is turned into a JSON string and sent as the payload of an
            // EnviaRecebeDadosIMendesRequest envelope, not as the request body itself.
            String removerDevolvidoStringJson = JSONUtil.objectToJson(removerDevolvidosIMendesRequest);
            UniRest<RemoveDevolvidosIMendesResponse> unirestRemove = new UniRest<RemoveDevolvidosIMendesResponse>(RemoveDevolvidosIMendesResponse.class, "", getTransmissor()) {
                @Override
                public void addOtherHeaders(HttpUriRequest requestBase) {
                    super.addOtherHeaders(requestBase);
                    setaDadosParceiro(requestBase);
                }
            };
            configuraChamada(unirestRemove, PafEcfConfig.IiIIiiiiiiIiiI(""));
            unirestRemove.post(new EnviaRecebeDadosIMendesRequest(FinalizadorMap.IiIIiiiiiiIiiI(""), removerDevolvidoStringJson));
        }
    }

    /**
     * Runs a consultation for many products. A request carries one issuer, built from an IPPT, and
     * one profile, built from an origin, so products are grouped by origin and then by IPPT. Each
     * group is split into chunks of QUANTIDADE_PRODUTOS_ENVIO. Example: 150 NACIONAL products with
     * one IPPT and 80 with another origin make requests of 100, 50 and 80. Every product needs a
     * non-null origin and IPPT, since Collectors.groupingBy rejects null keys. Results go into
     * _retornoIntegrador when it is not null.
     */
    private void efetuaMultiplaConsulta(Sessao _sessao, RetornoIntegracaoFiscal _retornoIntegrador, List<Produto> _produtos, boolean _executaVariosCodigos, boolean _fazerIntegracaoAdicional)
            throws UnicoMensagemUsuarioException {
        List<ProdutoIpptOrigemIMendes> produtosConsultar = new ArrayList<ProdutoIpptOrigemIMendes>();
        for (Produto produto : _produtos) {
            IPPT ippt = produto.getIppt();
            OrigemProduto origemProduto = produto.getOrigem();
            String descricao = produto.getNome();
            Ncm ncmProduto = null;
            if (!Util.longNullOuZero(produto.getIdNcm())) {
                ncmProduto = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
            }

            // An EAN is only used when it passes the GTIN check; otherwise the internal product
            // code is sent.
            boolean usarEan = !Util.stringNullOrEmpty(produto.getEan()) && Gtin.isGtinOk(produto.getEan());
            ProdutoConsultaIMendes produtoConsultar = new ProdutoConsultaIMendes();
            produtoConsultar.setCodigo(usarEan ? produto.getEan() : produto.getCodigo());
            produtoConsultar.setDescricao(descricao);
            produtoConsultar.setCodInterno(usarEan ? "" : "");
            produtoConsultar.setCodImendes("");
            produtoConsultar.setNcm(ncmProduto != null ? ncmProduto.getCodigo() : null);

            // The wrapper keeps IPPT and origin next to the request item so the grouping below can
            // read them.
            produtosConsultar.add(new ProdutoIpptOrigemIMendes(ippt, origemProduto, produtoConsultar));
        }

        if (!Util.listNullOrEmpty(produtosConsultar)) {
            int produtosIntegrados = 0;
            int produtosRetornados = 0;
            Map<OrigemProduto, List<ProdutoIpptOrigemIMendes>> origens = produtosConsultar.stream().collect(Collectors.groupingBy(ProdutoIpptOrigemIMendes::getOrigemProduto));
            for (Map.Entry<OrigemProduto, List<ProdutoIpptOrigemIMendes>> origemEntry : origens.entrySet()) {
                OrigemProduto origemProdutos = origemEntry.getKey();
                Map<IPPT, List<ProdutoIpptOrigemIMendes>> ipptsProduto =
                        origemEntry.getValue().stream().collect(Collectors.groupingBy(ProdutoIpptOrigemIMendes::getIppt));
                for (Map.Entry<IPPT, List<ProdutoIpptOrigemIMendes>> ipptEntry : ipptsProduto.entrySet()) {
                    IPPT ipptproduto = ipptEntry.getKey();
                    List<List<ProdutoConsultaIMendes>> listaProdutoConsulta =
                            Lists
                                    .partition(
                                            ipptEntry.getValue().stream().map(ProdutoIpptOrigemIMendes::getProdutoParaConsulta).collect(Collectors.toList()),
                                            QUANTIDADE_PRODUTOS_ENVIO);
                    // Each chunk is one call to efetuarConsulta, so with the second pass on, each
                    // chunk costs two posts.
                    for (List<ProdutoConsultaIMendes> listaProduto : listaProdutoConsulta) {
                        List<RetornoIntegracaoFiscalProduto> retornos = efetuarConsulta(_sessao, listaProduto, ipptproduto, origemProdutos, _fazerIntegracaoAdicional);
                        if (_retornoIntegrador != null) {
                            _retornoIntegrador.getProdutos().addAll(retornos);
                        }
                        // Sent and returned counts are kept apart; a difference means some
                        // products got no tax data back.
                        produtosIntegrados += listaProduto.size();
                        produtosRetornados += retornos.size();
                        // A 500 ms pause follows every chunk, the last one included.
                        Util.espera(500);
                    }
                }
            }

            if (_retornoIntegrador != null) {
                // The detail text is replaced, not appended, with the sent and returned counts,
                // plus one notice when anything came back and another when the counts differ.
                _retornoIntegrador.setMensagemRetornoDetalhe(PafEcfConfig.IiIIiiiiiiIiiI("") + produtosIntegrados + FinalizadorMap.IiIIiiiiiiIiiI("") + produtosRetornados);
                if (produtosRetornados > 0) {
                    _retornoIntegrador.concatenaMensagemRetornoDetalhe(PafEcfConfig.IiIIiiiiiiIiiI(""));
                }
                if (produtosRetornados != produtosIntegrados) {
                    _retornoIntegrador.concatenaMensagemRetornoDetalhe(FinalizadorMap.IiIIiiiiiiIiiI(""));
                }
            }
        }
        // Only geraRemessaProdutosJson passes true; then every product id passed in is marked,
        // whether or not the service returned data for it.
        if (_executaVariosCodigos) {
            atualizaTipoIntegracaoProduto(_produtos.stream().map(Produto::getId).collect(Collectors.toList()), TipoIntegracaoFiscal.IMENDES);
        }
    }

    /**
     * Adds the two fixed partner headers; each anonymous UniRest subclass calls it from
     * addOtherHeaders after the base headers.
     */
    final void setaDadosParceiro(HttpUriRequest requestBase) {
        requestBase.addHeader(PafEcfConfig.IiIIiiiiiiIiiI(""), "");
        requestBase.addHeader(FinalizadorMap.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""));
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessaProdutos(Sessao _sessao, List<Long> _listaClientes, String _ncm, String _aliquota, String _ean, String _ippt, Logger _logger)
            throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Exports products as a JSON consultation. With no products given, it loads the list from
     * getProdutosParaExportar; if that throws, the message is logged and null is returned instead
     * of raising. The batch runs without the second pass and marks every product with the
     * integration type. _uf, _ncm, _aliquota and _ean are not used.
     */
    @Override
    public RetornoIntegracaoFiscal geraRemessaProdutosJson(Sessao _sessao, String _uf, String _ncm, String _aliquota, String _ean, List<Produto> _produtos, Logger _logger)
            throws UnicoMensagemUsuarioException {
        escreveLog(_logger, FinalizadorMap.IiIIiiiiiiIiiI(""));

        List<Produto> produtos = _produtos;
        if (Util.listNullOrEmpty(produtos)) {
            try {
                produtos = getProdutosParaExportar(_sessao);
            } catch (UnicoMensagemUsuarioException e) {
                escreveLog(_logger, e.getMessage());
                return null;
            }
        }
        RetornoIntegracaoFiscal retornoIntegrador = new RetornoIntegracaoFiscal();
        retornoIntegrador.setStatus(StatusRetornoIntegracaoFiscal.PENDENTE);
        retornoIntegrador.setDataHora(DataHoraFactory.getDataHora());
        retornoIntegrador.setIdFilial(_sessao.getIdFilial());
        retornoIntegrador.setIdUsuario(_sessao.getIdUsuario());
        retornoIntegrador.setTipoIntegracaoFiscal(TipoIntegracaoFiscal.IMENDES);
        retornoIntegrador.setMensagemRetorno(PafEcfConfig.IiIIiiiiiiIiiI(""));

        if (!Util.listNullOrEmpty(produtos)) {
            efetuaMultiplaConsulta(_sessao, retornoIntegrador, produtos, true, false);
        }
        return retornoIntegrador;
    }

    @Override
    public RetornoIntegracaoFiscal importarArquivo(Sessao _sessao, byte[] _arquivo) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * populaRetornoProduto overwrites this field on every mapped group, so a value set here is
     * lost once a consultation runs.
     */
    @Override
    public void setProduto(Produto _produto) {
        produto = _produto;
    }

    /**
     * Lazy creation with no synchronisation; the same transmitter is reused by all later requests
     * from this instance.
     */
    public IntegracaoFiscalTransmissorUniRest getTransmissor() {
        if (transmissor == null) {
            transmissor = new IntegracaoFiscalTransmissorUniRest();
        }
        return transmissor;
    }

    /**
     * Registers message texts for response codes 200 and 201, both prefixed by _msgImendes, and
     * fixed texts for 400, 500, 404 and 401. It also sets the timeout to 180 in the units UniRest
     * uses. Every request method calls it before posting.
     */
    private void configuraChamada(UniRest<?> _unireste, String _msgImendes) {
        _unireste.addResponseCode(200, _msgImendes + FinalizadorMap.IiIIiiiiiiIiiI(""));
        _unireste.addResponseCode(201, _msgImendes + PafEcfConfig.IiIIiiiiiiIiiI(""));
        _unireste.addResponseCode(400, FinalizadorMap.IiIIiiiiiiIiiI(""));
        _unireste.addResponseCode(500, PafEcfConfig.IiIIiiiiiiIiiI(""));
        _unireste.addResponseCode(404, FinalizadorMap.IiIIiiiiiiIiiI(""));
        _unireste.addResponseCode(401, PafEcfConfig.IiIIiiiiiiIiiI(""));
        _unireste.setTimeOut(180);
    }

    /**
     * Maps one response group to a result, or returns null when the group has no rules. The first
     * rule, its first UF and that UF's CFOP's first tax characteristic supply the ICMS data, and
     * the group's PIS/COFINS block supplies the contribution data. retiraSubstituicao is the
     * branch's Simples Nacional flag at every call site here. Also sets the produto field as a
     * side effect.
     */
    private RetornoIntegracaoFiscalProduto populaRetornoProduto(Sessao _sessao, String codInterno, String ean, GrupoIMendes grupoIMendes, boolean retiraSubstituicao)
            throws UnicoMensagemUsuarioException {
        String nomeRetorno = grupoIMendes.getDescricao();
        // The local product is looked up again for every group; when none exists, idProduto stays
        // null and the result is still built.
        produto = getProdutoPorCodigoInternoOuEan(codInterno, ean);
        Long idProduto = null;
        if (produto != null) {
            idProduto = produto.getId();
        }

        // The whole group is serialized to JSON before mapping and later stored as UTF-8 bytes in
        // tagXmlProduto.
        String tagXmlProduto = JSONUtil.getJSONObject(grupoIMendes).toString();
        if (!Util.listNullOrEmpty(grupoIMendes.getRegras())) {
            // Only the first element is read at each level; further rules, UFs or characteristics
            // in the answer are ignored.
            CaracteristicaTributacaoIMendes tributacaoIMendes = grupoIMendes.getRegras().get(0).getuFs().get(0).getCfop().getCaracTrib().get(0);
            InfPdvIMendes infPdvIMendes = tributacaoIMendes != null ? tributacaoIMendes.getInfPDV() : null;
            PisCofinsIMendes pisCofinsIMendes = grupoIMendes.getPisCofins();

            CbsIMendes cbsIMendes = grupoIMendes.getCbs();
            ClassificacaoTributariaIbsCbs classificacaoTributariaIbsCbs = null;
            Long idClassificacaoIbsCbs = null;
            // An empty or unknown IBS/CBS classification code leaves idClassificacaoTributaria
            // null.
            if (cbsIMendes != null && !Util.stringNullOrEmpty(cbsIMendes.getClassificacaoTributaria())) {
                classificacaoTributariaIbsCbs = ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorCodigo(cbsIMendes.getClassificacaoTributaria());
            }
            if (classificacaoTributariaIbsCbs != null) {
                idClassificacaoIbsCbs = classificacaoTributariaIbsCbs.getId();
            }

            TributacaoProduto tributacaoPaf =
                    RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoPafIntegracaoFiscal(_sessao.getFilial(), tributacaoIMendes.getcST(), tributacaoIMendes.getReducaoBcIcms());
            CstPisCofins cstPisCofinsSaida = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCstPisCofinsSaida(pisCofinsIMendes.getCstSai());
            CstPisCofins cstPisCofinsEntrada = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCstPisCofinsEntrada(pisCofinsIMendes.getCstEnt());

            RetornoIntegracaoFiscalProduto retornoIntegracaoFiscalProduto = new RetornoIntegracaoFiscalProduto();
            // PDV data, when present, supplies the COFINS rate; otherwise it comes from the
            // PIS/COFINS block, and PIS below follows the same rule.
            retornoIntegracaoFiscalProduto.setAliquotaCofins(infPdvIMendes != null ? infPdvIMendes.getAliqCofins() : pisCofinsIMendes.getAliqCofins());
            populaAliquotasEntrada(retornoIntegracaoFiscalProduto, cstPisCofinsEntrada, pisCofinsIMendes);
            retornoIntegracaoFiscalProduto.setIdClassificacaoTributaria(idClassificacaoIbsCbs);

            CstSNICMS csosnNfce;
            CstICMS cstNfce;
            BigDecimal aliquotaIcms = BigDecimal.ZERO;
            BigDecimal aliquotaIcmsInterna = BigDecimal.ZERO;
            BigDecimal reducao = BigDecimal.ZERO;
            // Two ICMS sources. When the branch parameter asks for the final rate and PDV data
            // exists, CSOSN, CST and rate come from the PDV block, and reduction and FCP stay
            // zero. Otherwise they come from the tax characteristic and the FCP is taken out of
            // the internal rate. Example: internal rate 20 and FCP 2 give aliquotaIcms 18. When
            // either value is null or zero, nothing is subtracted.
            if (_sessao.getFilial().getParametroIntegracaoFiscal().isUtilizaAliquotaFinalIntFiscal() && infPdvIMendes != null) {
                csosnNfce = buscarTributacaoNfceSatSimplesNacional(infPdvIMendes.getCsosn());
                cstNfce = buscarTributacaoNfceSat(_sessao.getFilial(), infPdvIMendes.getCstICMS());
                aliquotaIcms = infPdvIMendes.getpICMSPDV();
            } else {
                csosnNfce = buscarTributacaoNfceSatSimplesNacional(tributacaoIMendes.getcSOSN());
                cstNfce = buscarTributacaoNfceSat(_sessao.getFilial(), tributacaoIMendes.getcST());
                aliquotaIcms = tributacaoIMendes.getAliqIcmsInterna();
                reducao = tributacaoIMendes.getReducaoBcIcms();
                aliquotaIcmsInterna = tributacaoIMendes.getfCP();
                if (!Util.bigDecimalNullOrZero(aliquotaIcmsInterna) && !Util.bigDecimalNullOrZero(aliquotaIcms)) {
                    aliquotaIcms = aliquotaIcms.subtract(aliquotaIcmsInterna);
                }
            }
            // Se for empresa simples nacional não usar valor de Fcp, aliq icms, reducao PAF
            if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(_sessao.getFilial().getTipoEnquadramento()) && !FilialCommonRN.getInstance().aplicaRegrasDoPafEcf(_sessao)) {
                retornoIntegracaoFiscalProduto.setAliquotaFcpPafNfce(BigDecimal.ZERO);
                retornoIntegracaoFiscalProduto.setReducaoBasePafNfce(BigDecimal.ZERO);
                retornoIntegracaoFiscalProduto.setAliquotaIcmsInterna(BigDecimal.ZERO);
            } else {
                retornoIntegracaoFiscalProduto.setAliquotaFcpPafNfce(aliquotaIcmsInterna);
                retornoIntegracaoFiscalProduto.setReducaoBasePafNfce(reducao);
                retornoIntegracaoFiscalProduto.setAliquotaIcmsInterna(aliquotaIcms);
            }
            // Se for empresa simples nacional não usar valor de Fcp, aliq icms, reducao NFe normal
            if (!TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(_sessao.getFilial().getTipoEnquadramento())) {
                retornoIntegracaoFiscalProduto.setAliquotaFcpNfe(aliquotaIcmsInterna);
                retornoIntegracaoFiscalProduto.setAliquotaNfe(aliquotaIcms);
                retornoIntegracaoFiscalProduto.setReducaoBaseNfe(reducao);
            }
            retornoIntegracaoFiscalProduto.setAliquotaPis(infPdvIMendes != null ? infPdvIMendes.getAliqPis() : pisCofinsIMendes.getAliqPis());
            retornoIntegracaoFiscalProduto.setCsosnNfce(csosnNfce);

            retornoIntegracaoFiscalProduto.setCstIcmsNfce(cstNfce);
            // The same CST found for NFC-e/SAT is used for NF-e and for the special NFC-e/SAT
            // taxation field.
            retornoIntegracaoFiscalProduto.setCstIcmsNfe(cstNfce);
            retornoIntegracaoFiscalProduto.setCstPisCofins(cstPisCofinsSaida);
            retornoIntegracaoFiscalProduto.setCstPisEntrada(cstPisCofinsEntrada);
            retornoIntegracaoFiscalProduto.setIdCest(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCestIntegracaoFiscal(_sessao, grupoIMendes.getcEST()));
            retornoIntegracaoFiscalProduto.setIdProduto(idProduto);
            retornoIntegracaoFiscalProduto
                    .setIdReceitaSemContribuicao(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarReceitaSemContribuicaoAlertaFiscal(cstPisCofinsSaida, pisCofinsIMendes.getNaturezaReceitaIsenta()));
            // Fiscal benefit codes are looked up only when retiraSubstituicao is false, which at
            // the call sites means branches outside Simples Nacional.
            if (!retiraSubstituicao) {
                Long idBeneficioFiscal = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarIdBeneficioFiscal(tributacaoIMendes.getCodBenef(), _sessao);
                retornoIntegracaoFiscalProduto.setIdBeneficioFiscalNfce(idBeneficioFiscal);
                retornoIntegracaoFiscalProduto.setIdBeneficioFiscalNfe(idBeneficioFiscal);
            }
            retornoIntegracaoFiscalProduto.setNcm(grupoIMendes.getnCM());
            // The group's IPI block is expected to be present, because getiPI is dereferenced
            // without a check.
            retornoIntegracaoFiscalProduto.setNcmExcecao(grupoIMendes.getiPI().getEx());
            // FCP is flagged only when the FCP value is non-zero, so on the PDV path, where it
            // stays zero, the flag is false.
            retornoIntegracaoFiscalProduto.setPossuiFcpNfe(!Util.bigDecimalNullOrZero(aliquotaIcmsInterna));
            retornoIntegracaoFiscalProduto.setTagXmlProduto(tagXmlProduto.getBytes(StandardCharsets.UTF_8));
            retornoIntegracaoFiscalProduto.setTributacaoEspecialNfceSat(cstNfce);
            retornoIntegracaoFiscalProduto.setTributacaoPaf(tributacaoPaf);
            retornoIntegracaoFiscalProduto.setEanProdutoIntegrador(ean);
            retornoIntegracaoFiscalProduto.setNomeProdutoIntegrador(nomeRetorno);
            // The desoneration motive is read only when the text is all digits; its number is
            // mapped to the enum by id and used for both NF-e and NFC-e.
            if (Util.isApenasNumeros(tributacaoIMendes.getMotDesICMS())) {
                MotivoDesoneracaoIcms motivoDesoneracaoNfe = EnumUtils.getPorId(MotivoDesoneracaoIcms.class, Integer.parseInt(tributacaoIMendes.getMotDesICMS()));
                MotivoDesoneracaoIcms motivoDesoneracaoNfce = motivoDesoneracaoNfe;
                retornoIntegracaoFiscalProduto.setMotivoDesoneracaoIcmsNfe(motivoDesoneracaoNfe);
                retornoIntegracaoFiscalProduto.setMotivoDesoneracaoIcmsNfce(motivoDesoneracaoNfce);
            }
            // Se for isento, setar aliq de pis e cofins zero e isentas, para ser calculadas usando a redução
            if (cstPisCofinsSaida != null && cstPisCofinsSaida.in(CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO, CstPisCofins.ISENTA_CONTRIBUICAO)) {
                retornoIntegracaoFiscalProduto.setAliquotaPis(BigDecimal.ZERO);
                retornoIntegracaoFiscalProduto.setAliquotaCofins(BigDecimal.ZERO);
                retornoIntegracaoFiscalProduto.setAliquotaPisRedBeneficio(pisCofinsIMendes.getAliqPis());
                retornoIntegracaoFiscalProduto.setAliquotaCofinsRedBeneficio(pisCofinsIMendes.getAliqCofins());
            }
            return retornoIntegracaoFiscalProduto;
        }
        return null;
    }

    /**
     * Second-pass update: replaces the entry CST and the entry PIS/COFINS rates of a result built
     * by the first pass. A null result, meaning the product was not mapped in the first pass, is
     * left alone.
     */
    private void populaRetornoProdutoEntrada(RetornoIntegracaoFiscalProduto retornoIntegracaoFiscalProduto, GrupoIMendes grupoIMendes) throws UnicoMensagemUsuarioException {
        if (retornoIntegracaoFiscalProduto != null) {
            PisCofinsIMendes pisCofinsIMendes = grupoIMendes.getPisCofins();
            CstPisCofins cstPisCofinsEntrada = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCstPisCofinsEntrada(pisCofinsIMendes.getCstEnt());
            retornoIntegracaoFiscalProduto.setCstPisEntrada(cstPisCofinsEntrada);
            populaAliquotasEntrada(retornoIntegracaoFiscalProduto, cstPisCofinsEntrada, pisCofinsIMendes);
        }
    }

    /**
     * Entry rates are zero only when the entry CST exists and its getTributado is exactly FALSE. A
     * null CST, or a null or true tributado, takes the rates from the PIS/COFINS block.
     */
    private void populaAliquotasEntrada(RetornoIntegracaoFiscalProduto retornoIntegracaoFiscalProduto, CstPisCofins cstPisCofinsEntrada, PisCofinsIMendes pisCofinsIMendes) {
        if (cstPisCofinsEntrada != null && Boolean.FALSE.equals(cstPisCofinsEntrada.getTributado())) {
            retornoIntegracaoFiscalProduto.setAliquotaCofinsEntrada(BigDecimal.ZERO);
            retornoIntegracaoFiscalProduto.setAliquotaPisEntrada(BigDecimal.ZERO);
        } else {
            retornoIntegracaoFiscalProduto.setAliquotaCofinsEntrada(pisCofinsIMendes.getAliqCofins());
            retornoIntegracaoFiscalProduto.setAliquotaPisEntrada(pisCofinsIMendes.getAliqPis());
        }
    }

    /**
     * Returns the CSOSN enum only when it belongs to CstSNICMS.getListaTributacaoPaf(); unknown
     * codes and codes outside that list give null.
     */
    public CstSNICMS buscarTributacaoNfceSatSimplesNacional(String _csosn) {
        CstSNICMS cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, _csosn);
        if (cstSNICMS != null && CstSNICMS.getListaTributacaoPaf().contains(cstSNICMS)) {
            return cstSNICMS;
        }
        return null;
    }

    /**
     * For branches outside Simples Nacional, a CST of three or more characters is cut to its
     * second and third characters, so "060" becomes "60". Simples branches and shorter codes are
     * used as given. The enum is returned only when it belongs to CstICMS.getListaCstNfceSat();
     * otherwise the result is null.
     */
    public CstICMS buscarTributacaoNfceSat(Filial filial, String _cst) {
        String cstConsulta = _cst;
        if (!filial.isSimplesNacional() && _cst != null && _cst.length() > 2) {
            // no regime normal descarta o digito de origem do produto
            cstConsulta = cstConsulta.substring(1, 3);
        }
        CstICMS cstICMS = EnumUtils.getPorId(CstICMS.class, cstConsulta);
        if (cstICMS != null && CstICMS.getListaCstNfceSat().contains(cstICMS)) {
            return cstICMS;
        }
        return null;
    }

    /**
     * Applies the same CST cut as buscarTributacaoNfceSat but returns whatever enum matches,
     * without the NFC-e/SAT list filter.
     */
    public CstICMS buscarTributacaoNFe(Filial filial, String _cst) {
        String cstConsulta = _cst;
        if (!filial.isSimplesNacional() && _cst != null && _cst.length() > 2) {
            // no regime normal descarta o digito de origem do produto
            cstConsulta = cstConsulta.substring(1, 3);
        }
        return EnumUtils.getPorId(CstICMS.class, cstConsulta);
    }

    /**
     * Loads the branch's products due for export; an empty result throws with a user message,
     * which geraRemessaProdutosJson catches and logs.
     */
    private List<Produto> getProdutosParaExportar(Sessao _sessao) throws UnicoMensagemUsuarioException {
        List<Produto> produtos = ProdutoRN.getInstance().buscaDadosProdutoExportacao(_sessao.getIdFilial(), null, null, TipoIntegracaoFiscal.IMENDES);
        if (Util.listNullOrEmpty(produtos)) {
            throw new UnicoMensagemUsuarioException(FinalizadorMap.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""));
        }
        return produtos;
    }

    @SneakyThrows
    public void atualizaTipoIntegracaoProduto(List<Long> _ids, TipoIntegracaoFiscal _tipoIntegracaoFiscal) {
        for (List<Long> ids : Lists.partition(_ids, 200)) {
            StringBuilder sqlBuilder = new StringBuilder().append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(_tipoIntegracaoFiscal.getId()).append(getSqlDataEnvioIntegracaoFiscal())
                    .append(PafEcfConfig.IiIIiiiiiiIiiI("")).append(Util.list2String(ids, FinalizadorMap.IiIIiiiiiiIiiI(""))).append(PafEcfConfig.IiIIiiiiiiIiiI(""));

            try (SqlNativo sql = new SqlNativo(sqlBuilder.toString())) {
                sql.executaUpdate();
            }
        }
    }

    /**
     * Looks up a local product by EAN when one is given and otherwise by internal code. On an EAN
     * miss it keeps dropping the first character and searching again while nothing is found and
     * the remaining EAN passes the prefix test, so an EAN with extra leading characters can still
     * match a shorter stored one.
     */
    private Produto getProdutoPorCodigoInternoOuEan(String codInterno, String ean) {
        Produto produtoConsultar = null;
        if (!Util.stringNullOrEmpty(ean)) {
            produtoConsultar = ProdutoRN.getInstance().buscarPorEan(ean);
            while (produtoConsultar == null && ean.startsWith("")) {
                ean = ean.substring(1);
                produtoConsultar = ProdutoRN.getInstance().buscarPorEan(ean);
            }
        } else {
            produtoConsultar = ProdutoRN.getInstance().buscarPorCodigo(codInterno);
        }
        return produtoConsultar;
    }
}
