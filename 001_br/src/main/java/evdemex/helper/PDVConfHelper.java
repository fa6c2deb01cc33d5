/*
 * Reads and writes point-of-sale configuration for a branch, which is looked up by its code. There
 * are four kinds of data: a branch-wide global property map, a per-terminal local map (in a
 * standard and a "Go" variant), narration settings and a look-and-feel string. Global reads also
 * pull per-key Configuracao records and the micro-terminal list. A local model is always built on
 * top of a global model, whose values seed the local defaults before the stored local map is
 * applied. Every write follows the same pattern: load the record by branch (and terminal), create
 * it if absent, then insert when it has no id and update otherwise.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapConfig;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;
import br.telnerio.commons.domain.pojo.config.ConfigChavePadrao;
import br.telnerio.commons.domain.pojo.config.PdvChave;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CampoCabecalho;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfGlobal;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfLocal;
import br.telnerio.commons.domain.pojo.pafecf.PdvLaf;
import br.telnerio.commons.domain.pojo.uniplusgo.PdvConfLocalGo;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.narracao.regranegocio.NarracaoConfiguracaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalGoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvLafRN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import evlarix.pojo.ConfiguracaoMicroTerminal;
import evlarix.regranegocio.ConfiguracaoMicroTerminalRN;

import evdemex.dto.pdv.BuscaConfiguracaoPdvRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.pdvconf.model.FinalizadorPdvConf;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.pojo.ParametrosServidorPdv;
import evdemex.servidor.RestUtil;

public class PDVConfHelper {
    /**
     * Builds one response from the request flags. Either the global or the local flag loads the
     * global model and the finalizer list, because a local model needs the global one as its base.
     * Narrations and the copy-target branch list are added only for a global-only request. The
     * look-and-feel string is loaded independently, and the resolved branch is set in every case.
     */
    public BuscaConfiguracaoPdvResponse buscarConfiguracoes(BuscaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException {
        BuscaConfiguracaoPdvResponse response = new BuscaConfiguracaoPdvResponse();

        // Throws before anything is loaded if the branch code matches no branch.
        Filial filial = getFilial(request.getFilial());

        if (request.isGlobal() || request.isLocal()) {
            PdvConfGlobalModel modelGlobal = getConfiguracaoGlobal(filial);
            response.setModelGlobal(modelGlobal);
            response.setFinalizadores(getFinalizadores());

            if(request.isGlobal() && !request.isLocal()) {
                response.setNarracoes(NarracaoConfiguracaoRN.getInstance().buscarListaComAudio(filial.getId()));
                response.setFiliais(getFiliaisCopiaNarracao());
            }

            if (request.isLocal()) {
                response.setModelLocal(getConfiguracaoPdv(filial, request.getPdv(), modelGlobal));
            }
        }

        if (request.isLaf()) {
            response.setPdvLaf(getLaf(filial));
        }

        response.setFilial(filial);
        return response;
    }

    /**
     * Maps each finalizer to a reduced DTO that carries only its code and name.
     */
    private List<FinalizadorPdvConf> getFinalizadores() {
        List<Finalizador> finalizadores = FinalizadorRN.getInstance().buscarLista();
        List<FinalizadorPdvConf> retorno = new ArrayList<>(finalizadores.size());
        for (Finalizador finalizador : finalizadores) {
            FinalizadorPdvConf pdvConf = new FinalizadorPdvConf();
            pdvConf.setCodigo(finalizador.getCodigo());
            pdvConf.setNome(finalizador.getNome());
            retorno.add(pdvConf);
        }
        return retorno;
    }

    public PdvConfGlobalModel getConfiguracaoGlobal(String codigoFilial) throws UnicoMensagemUsuarioException {
        return getConfiguracaoGlobal(getFilial(codigoFilial));
    }

    /**
     * The model starts in its default state (constructor argument true). It is marked non-default
     * only when a stored global record exists, and that record's JSON text then becomes the
     * property map.
     */
    public PdvConfGlobalModel getConfiguracaoGlobal(Filial filial) throws UnicoMensagemUsuarioException {
        PdvConfGlobalModel modelGlobal = new PdvConfGlobalModel(true);
        PdvConfGlobal confGlobal = PdvConfGlobalRN.getInstance().buscarPorFilial(filial.getId());
        if (confGlobal != null) {
            modelGlobal.setMapPropPdv(RestUtil.getObjectMap(confGlobal.getConfiguracao(), String.class, String.class));
            modelGlobal.setPadrao(false);
        }
        // Fills each map only with keys that have a stored Configuracao for this branch. Keys with
        // no record are left out rather than set to null.
        modelGlobal.setMapPropEditaveis(getPropriedadesUnico(filial.getId(), modelGlobal.getPropEditaveis()));
        modelGlobal.setMapPropConsulta(getPropriedadesUnico(filial.getId(), modelGlobal.getPropConsulta()));
        // The micro-terminal list is loaded without any branch filter.
        modelGlobal.setConfiguracoesMicroTerminal(ConfiguracaoMicroTerminalRN.getInstance().buscarLista());
        return modelGlobal;
    }

    public PdvConfLocalModel getConfiguracaoPdv(String codigoFilial, int pdv, PdvConfGlobalModel modelGlobal) throws UnicoMensagemUsuarioException {
        return getConfiguracaoPdv(getFilial(codigoFilial), pdv, modelGlobal);
    }

    /**
     * The returned model holds the global values merged into the local defaults, then the stored
     * local map (if any) applied through setMapPropPdv. A terminal with no stored record therefore
     * reports the global values and keeps padrao true.
     */
    public PdvConfLocalModel getConfiguracaoPdv(Filial filial, int pdv, PdvConfGlobalModel modelGlobal) throws UnicoMensagemUsuarioException {
        PdvConfLocalModel modelLocal = novoModelLocal(pdv, modelGlobal);
        PdvConfLocal confLocal = PdvConfLocalRN.getInstance().buscarPorFilialPdv(filial.getId(), pdv);
        if (confLocal != null) {
            modelLocal.setMapPropPdv(RestUtil.getObjectMap(confLocal.getConfiguracao(), String.class, String.class));
            modelLocal.setMapaTeclas(confLocal.getMapaTeclas());
            modelLocal.setDescricao(confLocal.getDescricao());
            modelLocal.setPadrao(false);
        }
        return modelLocal;
    }

    public PdvConfLocalModel getConfiguracaoPdvGo(String codigoFilial, int pdv, PdvConfGlobalModel modelGlobal) throws UnicoMensagemUsuarioException {
        return getConfiguracaoPdvGo(getFilial(codigoFilial), pdv, modelGlobal);
    }

    /**
     * Same as getConfiguracaoPdv, but reads the Go record, which has no key map, so the key map is
     * never set here.
     */
    public PdvConfLocalModel getConfiguracaoPdvGo(Filial filial, int pdv, PdvConfGlobalModel modelGlobal) throws UnicoMensagemUsuarioException {
        PdvConfLocalModel modelLocal = novoModelLocal(pdv, modelGlobal);
        PdvConfLocalGo confLocal = PdvConfLocalGoRN.getInstance().buscarPorFilialPdv(filial.getId(), pdv);
        if (confLocal != null) {
            modelLocal.setMapPropPdv(RestUtil.getObjectMap(confLocal.getConfiguracao(), String.class, String.class));
            modelLocal.setDescricao(confLocal.getDescricao());
            modelLocal.setPadrao(false);
        }
        return modelLocal;
    }

    private PdvConfLocalModel novoModelLocal(int pdv, PdvConfGlobalModel modelGlobal) {
        PdvConfLocalModel pdvConfLocalModel = new PdvConfLocalModel(true);
        pdvConfLocalModel.setPdv(pdv);
        mergeGlobalLocal(modelGlobal, pdvConfLocalModel);
        return pdvConfLocalModel;
    }

    /**
     * Copies a global value only for keys the fresh local model already defines. Global keys
     * unknown to the local model are ignored. For example, if the global map holds {A=1, B=2} and
     * the local defaults hold {A=0, C=5}, the result is {A=1, C=5}.
     */
    private void mergeGlobalLocal(PdvConfGlobalModel modelGlobal, PdvConfLocalModel pdvConfLocalModel) {
        for (Map.Entry<String, String> stringStringEntry : modelGlobal.getPropPdv().entrySet()) {
            if (pdvConfLocalModel.getPropPdv().containsKey(stringStringEntry.getKey())) {
                pdvConfLocalModel.getPropPdv().put(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
    }

    /**
     * Returns an empty string, not null, when the branch has no look-and-feel record.
     */
    public String getLaf(Filial filial) throws UnicoMensagemUsuarioException {
        PdvLaf pdvLaf = PdvLafRN.getInstance().buscarPorFilial(filial.getId());
        if (pdvLaf != null) {
            return pdvLaf.getConfiguracao();
        }
        return "";
    }

    /**
     * Saves each non-null part of the request in a fixed order. Global is written before
     * narrations, so that narration copying, which rereads this branch's global model, sees the
     * values just saved.
     */
    public void gravarConfiguracao(GravaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException {
        if (request.getModelGlobal() != null) {
            gravarGlobal(request.getFilial(), request.getModelGlobal());
        }
        if (request.getNarracoes() != null) {
            gravarNarracao(request.getFilial(), request.getNarracoes(), request.getIdsFiliaisCopiaNarracao());
        }
        if (request.getModelLocal() != null) {
            gravarLocal(request.getFilial(), request.getPdv(), request.getModelLocal());
        }
        if (request.getPdvLaf() != null) {
            gravarLaf(request.getFilial(), request.getPdvLaf());
        }
    }

    /**
     * One session is shared by the global record, the micro-terminal list and the per-key
     * properties written below.
     */
    public void gravarGlobal(String codigoFilial, PdvConfGlobalModel modelGlobal) throws UnicoMensagemUsuarioException {
        Filial filial = getFilial(codigoFilial);

        PdvConfGlobal confGlobal = PdvConfGlobalRN.getInstance().buscarPorFilial(filial.getId());
        if (confGlobal == null) {
            confGlobal = new PdvConfGlobal();
            confGlobal.setIdFilial(filial.getId());
        }

        Sessao sessao = Sessao.createSessao();

        // The whole property map is serialized to JSON and replaces the stored text. It is not
        // merged with what was stored.
        confGlobal.setConfiguracao(RestUtil.getJSONObject(modelGlobal.getPropPdv()).toString());
        if (confGlobal.getId() == null) {
            PdvConfGlobalRN.getInstance().incluir(confGlobal, sessao);
        } else {
            PdvConfGlobalRN.getInstance().alterar(confGlobal, sessao);
        }
        gravarConfiguracoesMicroTerminal(sessao, modelGlobal);

        gravarPropriedadesUnico(sessao, filial, modelGlobal);
    }

    /**
     * Synchronizes the stored micro-terminal list with the submitted one. Stored entries that are
     * absent from the submitted list, as judged by contains, are deleted. An empty submitted list
     * deletes every stored entry. Submitted entries are then inserted when they have no id and
     * updated otherwise.
     */
    private void gravarConfiguracoesMicroTerminal(Sessao sessao, PdvConfGlobalModel modelGlobal) throws UnicoMensagemUsuarioException {
        List<ConfiguracaoMicroTerminal> todas = ConfiguracaoMicroTerminalRN.getInstance().buscarLista();
        List<ConfiguracaoMicroTerminal> enviadas = modelGlobal.getConfiguracoesMicroTerminal();

        for (ConfiguracaoMicroTerminal configuracaoMicroTerminal : todas) {
            if (enviadas.isEmpty() || !enviadas.contains(configuracaoMicroTerminal)) {
                ConfiguracaoMicroTerminalRN.getInstance().excluir(configuracaoMicroTerminal, sessao);
            }
        }

        for (ConfiguracaoMicroTerminal configuracaoMicroTerminal : enviadas) {
            if (configuracaoMicroTerminal.getId() == null) {
                ConfiguracaoMicroTerminalRN.getInstance().incluir(configuracaoMicroTerminal, sessao);
            } else {
                ConfiguracaoMicroTerminalRN.getInstance().alterar(configuracaoMicroTerminal, sessao);
            }
        }
    }

    /**
     * Upserts one Configuracao per editable key for this branch. Consultation keys are read-only
     * here and never written.
     */
    private void gravarPropriedadesUnico(Sessao sessao, Filial filial, PdvConfGlobalModel modelGlobal) throws UnicoMensagemUsuarioException {
        for (Map.Entry<Integer, String> cfg : modelGlobal.getPropEditaveis().entrySet()) {
            Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(cfg.getKey(), filial.getId());
            if (configuracao != null) {
                configuracao.setValor(cfg.getValue());
                ConfiguracaoCommonRN.getInstance().alterar(configuracao, sessao);
            } else {
                configuracao = new Configuracao();
                configuracao.setChave(cfg.getKey());
                configuracao.setValor(cfg.getValue());
                configuracao.setIdFilial(filial.getId());
                ConfiguracaoCommonRN.getInstance().incluir(configuracao, sessao);
            }
        }
    }

    /**
     * Creates the terminal record keyed by branch and terminal number if none exists. It then
     * overwrites the description, the JSON property map and the key map, and saves each call in
     * its own new session.
     */
    public void gravarLocal(String codigoFilial, int pdv, PdvConfLocalModel modeloLocal) throws UnicoMensagemUsuarioException {
        Filial filial = getFilial(codigoFilial);

        PdvConfLocal confLocal = PdvConfLocalRN.getInstance().buscarPorFilialPdv(filial.getId(), pdv);
        if (confLocal == null) {
            confLocal = new PdvConfLocal();
            confLocal.setIdFilial(filial.getId());
            confLocal.setPdv(pdv);
        }

        confLocal.setDescricao(modeloLocal.getDescricao());
        confLocal.setConfiguracao(RestUtil.getJSONObject(modeloLocal.getPropPdv()).toString());
        confLocal.setMapaTeclas(modeloLocal.getMapaTeclas());

        if (confLocal.getId() == null) {
            PdvConfLocalRN.getInstance().incluir(confLocal, Sessao.createSessao());
        } else {
            PdvConfLocalRN.getInstance().alterar(confLocal, Sessao.createSessao());
        }
    }

    /**
     * Same flow as gravarLocal for the Go record, which stores only the description and the
     * property map.
     */
    public void gravarLocalGo(String codigoFilial, int pdv, PdvConfLocalModel modeloLocal) throws UnicoMensagemUsuarioException {
        Filial filial = getFilial(codigoFilial);

        PdvConfLocalGo confLocal = PdvConfLocalGoRN.getInstance().buscarPorFilialPdv(filial.getId(), pdv);
        if (confLocal == null) {
            confLocal = new PdvConfLocalGo();
            confLocal.setIdFilial(filial.getId());
            confLocal.setPdv(pdv);
        }

        confLocal.setDescricao(modeloLocal.getDescricao());
        confLocal.setConfiguracao(RestUtil.getJSONObject(modeloLocal.getPropPdv()).toString());

        if (confLocal.getId() == null) {
            PdvConfLocalGoRN.getInstance().incluir(confLocal, Sessao.createSessao());
        } else {
            PdvConfLocalGoRN.getInstance().alterar(confLocal, Sessao.createSessao());
        }
    }

    /**
     * The configuration string is stored as given, with no parsing.
     */
    private void gravarLaf(String codigoFilial, String configuracao) throws UnicoMensagemUsuarioException {
        Filial filial = getFilial(codigoFilial);

        PdvLaf pdvLaf = PdvLafRN.getInstance().buscarPorFilial(filial.getId());
        if (pdvLaf == null) {
            pdvLaf = new PdvLaf();
            pdvLaf.setIdFilial(filial.getId());
        }
        pdvLaf.setConfiguracao(configuracao);

        if (pdvLaf.getId() == null) {
            PdvLafRN.getInstance().incluir(pdvLaf, Sessao.createSessao());
        } else {
            PdvLafRN.getInstance().alterar(pdvLaf, Sessao.createSessao());
        }
    }

    /**
     * Central lookup used by every method that receives a branch code. An unknown code raises a
     * user-facing exception whose message includes that code.
     */
    private Filial getFilial(String codigo) throws UnicoMensagemUsuarioException {
        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigo);
        if (filial == null) {
            throw new UnicoMensagemUsuarioException(ECommerceWSClient.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("") + codigo + ECommerceWSClient.IiIIiiiiiiIiiI(""));
        }
        return filial;
    }

    /**
     * Queries each requested key separately, so the cost is one lookup per key. The values of the
     * input map are not used, only its keys.
     */
    private Map<Integer, String> getPropriedadesUnico(Long idFilial, Map<Integer, String> propEditaveis) {
        Map<Integer, String> result = new HashMap<>(propEditaveis.size());
        for (Integer chave : propEditaveis.keySet()) {
            Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(chave, idFilial);
            if (configuracao != null) {
                result.put(chave, configuracao.getValor());
            }
        }
        return result;
    }

    /**
     * Builds exactly six header lines from the global config. The keys are formed by appending the
     * indexes 1 to 6 to a fixed prefix, a missing key yields an empty line, and every line,
     * including the last, ends with a newline.
     */
    private StringBuilder getCabecalho(Filial filial) {
        StringBuilder cfgCabecalho = new StringBuilder(256);
        for (int i = 1; i <= 6; i++) {
            String chave = TcValores1.IiIIiiiiiiIiiI("") + i;
            String lin = PdvConfGlobalRN.getInstance().getString(chave, "", filial.getId());
            cfgCabecalho.append(lin);
            cfgCabecalho.append("\n");
        }
        return cfgCabecalho;
    }

    /**
     * Replaces every pattern match in the six-line header with the matching branch field, trimmed.
     * Matches with no entry in the map or a null field become empty. String.split drops trailing
     * empty strings, so a header whose lines are "A", "B" and four empty lines returns only two
     * elements.
     */
    public String[] getCabecalhoConfigurado(Filial filial) {
        StringBuilder cabecalho = getCabecalho(filial);
        Map<String, Object> mapaVariaveis = getMapValores(filial);
        StringBuffer bf = new StringBuffer();
        Matcher matcher = Pattern.compile(ECommerceWSClient.IiIIiiiiiiIiiI("")).matcher(cabecalho);
        while (matcher.find()) {
            // The matched text itself is the lookup key, so the keys of the variable map must
            // equal the placeholder text exactly.
            String substring = cabecalho.substring(matcher.start(), matcher.end());
            Object o = mapaVariaveis.get(substring);
            String s = o != null ? o.toString().trim() : "";
            matcher.appendReplacement(bf, s);
        }
        matcher.appendTail(bf);
        return bf.toString().split("\n");
    }

    /**
     * Maps each header field id to the branch value it stands for. Values may be null, and the
     * caller turns null into an empty string.
     */
    private static Map<String, Object> getMapValores(Filial filial) {
        Map<String, Object> map = new HashMap<>(CampoCabecalho.values().length);
        map.put(CampoCabecalho.BAIRRO.getId(), filial.getBairro());
        map.put(CampoCabecalho.CEP.getId(), filial.getCep());
        map.put(CampoCabecalho.CIDADE.getId(), filial.getCidade());
        map.put(CampoCabecalho.CNPJ.getId(), filial.getCnpj());
        map.put(CampoCabecalho.ENDERECO.getId(), filial.getEndereco());
        map.put(CampoCabecalho.ESTADO.getId(), filial.getEstado());
        map.put(CampoCabecalho.IE.getId(), filial.getInscricaoEstadual());
        map.put(CampoCabecalho.NUMERO.getId(), filial.getNumero());
        map.put(CampoCabecalho.RAZAO_SOCIAL.getId(), filial.getRazaoSocialCompleta());
        map.put(CampoCabecalho.COMPLEMENTO.getId(), filial.getComplemento());
        map.put(CampoCabecalho.FONE.getId(), filial.getTelefone());
        return map;
    }

    /**
     * Returns null unless this installation is a secondary PDV server. In that case it reads six
     * connection keys from the local MapConfig.
     */
    public ParametrosServidorPdv getParametrosServidorPrimario() {
        if (ControleRN.getInstance().isServidorPdvSecundario()) {
            MapConfig config = new MapConfig();
            config.carregar(new ConfigChavePadrao[]{PdvChave.MODO_REDE, PdvChave.TIPO_SERVIDOR, PdvChave.CONTA_WEB, PdvChave.CHAVE_ACESSO_WEB, PdvChave.IP_SERVIDOR, PdvChave.PORTA_SERVIDOR});

            Boolean modoRede = config.getValor(PdvChave.MODO_REDE);
            Integer tipoServidor = config.getValor(PdvChave.TIPO_SERVIDOR);
            String contaWeb = config.getValor(PdvChave.CONTA_WEB);
            String chaveAcessoWeb = config.getValor(PdvChave.CHAVE_ACESSO_WEB);
            String ipServidor = config.getValor(PdvChave.IP_SERVIDOR);
            Integer portaServidor = config.getValor(PdvChave.PORTA_SERVIDOR);

            ParametrosServidorPdv parametros = new ParametrosServidorPdv();
            // The boolean network mode is encoded as 1 when true and 0 when false.
            parametros.setModoOperacao(modoRede ? 1 : 0);
            parametros.setTipoServidor(tipoServidor);
            parametros.setContaWeb(contaWeb);
            parametros.setChaveAcessoWeb(chaveAcessoWeb);
            parametros.setUrl(ipServidor);
            // The port is stored as text, converted from the Integer config value.
            parametros.setPortaServidor(String.valueOf(portaServidor));

            return parametros;
        }
        return null;
    }

    /**
     * Starts from the branch's full current global model, so keys not present in the given map
     * keep their stored values. Only the supplied keys are overwritten before the whole map is
     * saved.
     */
    public void gravarChavesGlobal(Filial filial, Map<String, String> configuracoesGlobal) throws UnicoMensagemUsuarioException {
        PdvConfGlobalModel model = getConfiguracaoGlobal(filial);

        // Each entry is applied through setProp, one key at a time.
        configuracoesGlobal.forEach(model::setProp);

        PdvConfGlobal confGlobal = PdvConfGlobalRN.getInstance().buscarPorFilial(filial.getId());
        if (confGlobal == null) {
            confGlobal = new PdvConfGlobal();
            confGlobal.setIdFilial(filial.getId());
        }

        confGlobal.setConfiguracao(RestUtil.getJSONObject(model.getPropPdv()).toString());

        Sessao sessao = Sessao.createSessao();
        if (confGlobal.getId() == null) {
            PdvConfGlobalRN.getInstance().incluir(confGlobal, sessao);
        } else {
            PdvConfGlobalRN.getInstance().alterar(confGlobal, sessao);
        }
    }

    /**
     * Saves the narration list for the source branch, then replicates it to the selected branches.
     * The source branch is excluded even if its own id appears in the copy list.
     */
    public void gravarNarracao(String codigoFilial, Collection<NarracaoConfiguracao> narracoes, Collection<Long> idsFiliaisCopia) throws UnicoMensagemUsuarioException {
        Filial filial = getFilial(codigoFilial);

        Sessao sessao = Sessao.createSessao();
        NarracaoConfiguracaoRN.getInstance().gravarConfiguracao(filial.getId(), narracoes, sessao);

        List<Filial> filiaisCopia = FilialRN.getInstance().buscarLista().stream()
                .filter(f -> idsFiliaisCopia.contains(f.getId()) && !f.getId().equals(filial.getId()))
                .collect(Collectors.toList());
        // With no valid target branches, only the source branch's narrations are saved.
        if (Util.listNullOrEmpty(filiaisCopia)) {
            return;
        }

        PdvConfGlobalModel modelGlobal = getConfiguracaoGlobal(filial);
        Map<String, String> configuracoesGlobal = new HashMap<>();
        // Only the enabled flag and the voice key are propagated to the target branches. Other
        // global settings of those branches stay as they were.
        configuracoesGlobal.put("SelfCheckout.Narracao.Habilitada", modelGlobal.getString("SelfCheckout.Narracao.Habilitada"));
        configuracoesGlobal.put("SelfCheckout.Narracao.Voz", modelGlobal.getString("SelfCheckout.Narracao.Voz"));

        // The narrations are reloaded with audio so that the copies come from this branch's
        // narration records rather than from the request collection.
        List<NarracaoConfiguracao> narracoesComAudio = NarracaoConfiguracaoRN.getInstance().buscarListaComAudio(filial.getId());

        for (Filial filialCopia : filiaisCopia) {
            // Each target gets the narration records and then the two global keys. A target branch
            // is handled through gravarChavesGlobal rather than gravarGlobal, so its editable
            // properties and micro-terminals are untouched.
            NarracaoConfiguracaoRN.getInstance().copiarConfiguracao(narracoesComAudio, filialCopia.getId(), sessao);
            gravarChavesGlobal(filialCopia, configuracoesGlobal);
        }
    }

    /**
     * Returns reduced Filial objects carrying only the id, code, name and company id. The list
     * includes the current branch, and gravarNarracao filters it out on save.
     */
    private List<Filial> getFiliaisCopiaNarracao() {
        return FilialRN.getInstance().buscarLista().stream()
                .map(f -> {
                    Filial filial = new Filial();
                    filial.setId(f.getId());
                    filial.setCodigo(f.getCodigo());
                    filial.setNome(f.getNome());
                    filial.setIdEmpresa(f.getIdEmpresa());
                    return filial;
                })
                .collect(Collectors.toList());
    }
}
