/*
 * Holds the application's key/value settings. The constructor fills a map with a default value for
 * each key, then loads a Properties set. In web mode the set comes from a classpath resource;
 * otherwise it comes from a file in the user or application directory, which is created when
 * absent. After loading, each non-hidden key missing from the set gets its map default and the set
 * is written back, so the stored file comes to cover every defaulted key. Callers read and change
 * values through getProperty and setProperty. Changes stay in memory until salvaProperties writes
 * the whole set, and recarregaProperties discards them by loading again.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The String constants are the keys used in the properties file; callers pass them to getProperty
 * and setProperty.
 */
public class UnicoProperties {
    public static final String BASE_SGDB = "";
    public static final String BASE_IP = "base.ip";
    public static final String BASE_NOME = "base.nome";
    public static final String BASE_PORTA = "base.porta";
    public static final String BASE_TESTAR_CONEXAO = "base.testarconexao";
    public static final String BASE_UTILIZARFETCHSIZE = "base.utilizarfetchsize";
    public static final String CFOP_SAIDA = "cfop.saida";
    public static final String MODELO_SAIDA = "modelo.saida";
    public static final String CFOP_ENTRADA = "cfop.entrada";
    public static final String UPDATE_ENDERECO = "update.endereco";
    public static final String ATIVAR_DEBUG = "ativardebug";
    public static final String ATIVAR_LOG_SQL = "ativarlogsql";
    public static final String ATIVAR_PROXY = "ativarproxy";
    public static final String ULTIMO_USUARIO_LOGADO = "ultimousuariologado";
    public static final String TRIBUTACAOESPECIAL_NAO_USADA_QUANDO_ICMS_ZERO = "tributacao_especial_nao_usada_quando_icms_zero";
    public static final String VERSAO_NFE = "versaonfe";
    public static final String CFOP_PEDIDO = "cfoppedido";
    public static final String AVISOU_NFE2 = "avisounfe2";
    public static final String PLUGIN = "plugin";
    public static final String CLASSEPLUGIN = "classeplugin";
    public static final String FTP_ENDERECO = "ftp.endereco";
    public static final String FTP_PORTA = "ftp.porta";
    public static final String FTP_USUARIO = "ftp.usuario";
    public static final String FTP_SENHA = "ftp.senha";
    public static final String URL_WS = "ws.url";
    public static final String WS_ATIVADO = "";
    public static final String WS_NOVO_URL = "ws.novo.url";
    public static final String TIPO_CLASSE_CERTIFICADO_MSCAPI = "mscapi.classe";
    public static final String EXIBIR_NAVEGADOR = "exibir.nav";
    public static final String MINUTOS_AGENDAMENTO = "minutos.ag";
    public static final String FILIAL = "filial";
    public static final String USUARIO = "usuario";
    public static final String ID_TABELA_PRECO = "id.tabelapreco";
    public static final String TABELA_PRECO_INICIAR_FULLSCREEN = "tabelapreco.iniciarfullscreen";
    public static final String TABELA_PRECO_SENHA_FULLSCREEN = "tabelapreco.senhafullscreen";
    public static final String TABELA_PRECO_SEGUNDOS_SENHA_FULLSCREEN = "tabelapreco.segundossenhafullscreen";
    public static final String TABELA_PRECO_ATALHO_SENHA = "tabelapreco.atalhosenha";
    public static final String TABELA_PRECO_ATALHO_SENHA_PREFERENCIAL = "tabelapreco.atalhosenhapreferencial";
    public static final String TABELA_PRECO_ATALHO_DECREMENTAR_SENHA = "tabelapreco.atalhodecrementarsenha";
    public static final String TABELA_PRECO_ATALHO_DECREMENTAR_SENHA_PREFERENCIAL = "tabelapreco.atalhodecrementarsenhapreferencial";
    public static final String TABELA_PRECO_ATALHO_ZERAR_SENHA = "tabelapreco.atalhozerarsenha";
    public static final String TABELA_PRECO_ATALHO_ZERAR_SENHA_PREFERENCIAL = "tabelapreco.atalhozerarsenhapreferencial";
    public static final String DIRETORIO_PG = "banco.diretorio";
    public static final String ATUALIZAR_BASE_ESTACAO = "base.atualizarpelaestacao";
    public static final String BLOQUEAR_ATUALIZAR_BASE_ESTACAO_VERSAO_MENOR = "base.bloqestacaoatualizarversaomenor";
    public static final String CONSULTA_PRECO_TIPO = "consultapreco.tipo";
    public static final String SOCKET_FACTORY_DINAMICO = "socketfactorydinamico";
    public static final String DASHBOARD_PORT = "dashboard.port";
    public static final String DASHBOARD_IP_ACESSO = "dashboard.ip.acesso";
    public static final String SCANNTECH_lOG = "scanntech.log";
    public static final String PROTOCOLO_SSL_API_BANCOS = "protoloco.ssl.apibancos";
    public static final String PROTOCOLO_SSL_API_CONCILIACAO = "protoloco.ssl.apiconciliacao";
    public static final String PROTOCOLO_SSL_NFE = "protoloco.ssl.nfe";
    public static final String PROTOCOLO_SSL_CTE = "protoloco.ssl.cte";
    public static final String PROTOCOLO_SSL_MDFE = "protoloco.ssl.mdfe";
    public static final String PROTOCOLO_SSL_NFCE = "protoloco.ssl.nfce";
    public static final String PROTOCOLO_SSL_NFSE = "protoloco.ssl.nfse";
    public static final String PROTOCOLO_SSL_GNRE = "protoloco.ssl.gnre";
    public static final String PROTOCOLO_SSL_NFSE_NAC = "protoloco.ssl.nfsenac";
    public static final String CERTICADO_A3_NOME = "certificadoa3.nome";
    public static final String CERTICADO_A3_MECANISMOS_DESABILITADOS = "certificadoa3.mecanismosdesabilitados";
    public static final String WS_ANTIGO = "ws.antigo";
    public static final String EXTRAIR_DLLS = "extrairdll";
    public static final String URL_BASE_DOWNLOAD_BUILDS = "urlbase.download.build";
    public static final String SISTEMA_PRODUCAO = "sistema.producao";
    public static final String JENKINS_USUARIO = "jenkins.usuario";
    public static final String JENKINS_SENHA = "jenkins.senha";
    public static final String TESTE_RECURSOS_EXTERNOS = "recursosexternos.teste";
    public static final String NAO_ENVIAR_EMAIL_PENDENCIAS = "nao.enviar.email.pendencias";
    public static final String WEBENGINE_LOGAR = "webengine.logar";
    public static final String PID_USUARIO = "usuario.pid";
    public static final String R2D2_CONSULTA_SEGUNDOS = "r2d2.consulta_segundos";
    public static final String YODA_TASKMANAGER_THREAD = "yoda.taskmanager.thread";
    public static final String YODA_TASKMANAGER_CPUMAXLIMIT = "yoda.taskmanager.cpumaxlimit";
    @Deprecated
    public static final String RELATORIO_SAIDA = "relatorio.saida";
    @Deprecated
    public static final String RELATORIO_DELIMITADOR = "relatorio.delimitador";
    @Deprecated
    public static final String COBRANCA_ESCRITURAL_PATH_RETORNO = "cobranca.escritural.path_retorno";
    public static final String CONSULTAPRECO_IMPRESSORA = "consultapreco.impressora";
    public static final String CONSULTAPRECO_MODELO_ETIQUETA = "consultapreco.modelo.etiqueta";
    public static final String CONSULTAPRECO_EXIBIR_ESTOQUE = "consultapreco.exibir.estoque";
    public static final String CONSULTAPRECO_IMPRIMIR_AUTOMATICAMENTE = "consultapreco.imprimir.automaticamente";
    public static final String CONSULTAPRECO_HABILITAR_IMPRESSAO = "consultapreco.habilitar.impressao";
    public static final String CONSULTAPRECO_IMAGEM_FUNDO = "consultapreco.imagem.fundo";
    public static final String CONSULTAPRECO_EXIBIR_DETALHES = "consultapreco.exibir.detalhes";
    public static final String CONSULTAPRECO_SOLICITAR_QUANTIDADE = "consultapreco.solicitar.quantidade";
    public static final String CONSULTAPRECO_PERMITIR_REDIMENSIONAR = "consultapreco.permitir.redimensionar";
    public static final String CONSULTAPRECO_LARGURA_JANELA = "consultapreco.largura.janela";
    public static final String CONSULTAPRECO_ALTURA_JANELA = "consultapreco.altura.janela";
    public static final String CONSULTAPRECO_NAO_IMPRIMIR_ETIQUETA_PRODUTO_INATIVO = "consultapreco.nao.imprimir.etiqueta.produto.inativo";
    public static final String CONSULTAPRECO_PAUTA_PRECO = "consultapreco.pauta.preco";
    public static final String TESTE_NOVIDADE = "novidade.teste";
    /**
     * Comma-separated list of PKCS#11 mechanism names, used below as the default for
     * CERTICADO_A3_MECANISMOS_DESABILITADOS.
     */
    public static final String CERTICADO_A3_MECANISMOS_DESABILITADOS_PADRAO = "CKM_MD2_RSA_PKCS,CKM_MD5_RSA_PKCS,CKM_SHA1_RSA_PKCS,CKM_SHA224_RSA_PKCS,CKM_SHA256_RSA_PKCS,CKM_SHA384_RSA_PKCS,CKM_SHA512_RSA_PKCS";
    /**
     * Default value per key, filled once in the constructor. Only carregaProperties reads it, to
     * fill in missing keys; getProperty never falls back to it.
     */
    private final Map<String, String> map;
    /**
     * Replaced by a fresh Properties object on every load, so any unsaved setProperty change is
     * dropped.
     */
    private Properties properties;
    /**
     * Keys that carregaProperties never fills with a default. They keep map entries, but those
     * defaults are not applied by this class.
     */
    private final List<String> propriedadesOcultas = new ArrayList<>();

    /**
     * Both the hidden list and the defaults must be filled before carregaProperties runs, because
     * its loop reads both. Construction fails with UnicoException when the file cannot be created,
     * read or written.
     */
    public UnicoProperties() {
        // These keys come back from getProperty only if someone wrote them to the file or set them
        // in memory; otherwise the result is null.
        this.propriedadesOcultas.add(WS_ANTIGO);
        this.propriedadesOcultas.add(TESTE_RECURSOS_EXTERNOS);
        this.propriedadesOcultas.add(NAO_ENVIAR_EMAIL_PENDENCIAS);
        this.propriedadesOcultas.add(TESTE_NOVIDADE);
        this.map = new HashMap<>();
        this.map.put(BASE_SGDB, "1");
        this.map.put(BASE_IP, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        this.map.put(BASE_PORTA, PedidoEvento.IiIIiiiiiiIiiI(""));
        this.map.put(CFOP_ENTRADA, "");
        this.map.put(CFOP_SAIDA, "");
        this.map.put(MODELO_SAIDA, "");
        this.map.put(UPDATE_ENDERECO, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        this.map.put(ATIVAR_DEBUG, "0");
        this.map.put(ATIVAR_LOG_SQL, "0");
        this.map.put(ATIVAR_PROXY, "1");
        this.map.put(ULTIMO_USUARIO_LOGADO, "");
        this.map.put(RELATORIO_SAIDA, PedidoEvento.IiIIiiiiiiIiiI(""));
        this.map.put(RELATORIO_DELIMITADOR, "");
        this.map.put(COBRANCA_ESCRITURAL_PATH_RETORNO, "");
        this.map.put(TRIBUTACAOESPECIAL_NAO_USADA_QUANDO_ICMS_ZERO, "0");
        this.map.put(VERSAO_NFE, "1");
        this.map.put(CFOP_PEDIDO, "");
        this.map.put(AVISOU_NFE2, "0");
        this.map.put(PLUGIN, "");
        this.map.put(CLASSEPLUGIN, "");
        this.map.put(FTP_ENDERECO, "");
        this.map.put(FTP_PORTA, "");
        this.map.put(FTP_USUARIO, "");
        this.map.put(FTP_SENHA, "");
        this.map.put(URL_WS, "");
        this.map.put(WS_ATIVADO, "1");
        this.map.put(BASE_TESTAR_CONEXAO, "1");
        this.map.put(TIPO_CLASSE_CERTIFICADO_MSCAPI, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        this.map.put(EXIBIR_NAVEGADOR, "1");
        this.map.put(MINUTOS_AGENDAMENTO, "0");
        this.map.put(FILIAL, "");
        this.map.put(USUARIO, "");
        this.map.put(ID_TABELA_PRECO, "0");
        this.map.put(TABELA_PRECO_INICIAR_FULLSCREEN, "1");
        this.map.put(TABELA_PRECO_SENHA_FULLSCREEN, "0");
        this.map.put(TABELA_PRECO_SEGUNDOS_SENHA_FULLSCREEN, "1");
        this.map.put(TABELA_PRECO_ATALHO_SENHA, "0");
        this.map.put(TABELA_PRECO_ATALHO_SENHA_PREFERENCIAL, "0");
        this.map.put(DIRETORIO_PG, "");
        this.map.put(ATUALIZAR_BASE_ESTACAO, "0");
        this.map.put(BLOQUEAR_ATUALIZAR_BASE_ESTACAO_VERSAO_MENOR, "1");
        this.map.put(CONSULTA_PRECO_TIPO, "0");
        this.map.put(SOCKET_FACTORY_DINAMICO, "0");
        this.map.put(URL_BASE_DOWNLOAD_BUILDS, "");
        this.map.put(DASHBOARD_PORT, PedidoEvento.IiIIiiiiiiIiiI(""));
        this.map.put(DASHBOARD_IP_ACESSO, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        this.map.put(SCANNTECH_lOG, "0");
        this.map.put(PROTOCOLO_SSL_NFE, "");
        this.map.put(PROTOCOLO_SSL_NFCE, "");
        this.map.put(PROTOCOLO_SSL_NFSE, "");
        this.map.put(PROTOCOLO_SSL_CTE, "");
        this.map.put(PROTOCOLO_SSL_MDFE, "");
        this.map.put(PROTOCOLO_SSL_GNRE, "");
        this.map.put(PROTOCOLO_SSL_NFSE_NAC, "");
        this.map.put(PROTOCOLO_SSL_API_BANCOS, "");
        this.map.put(PROTOCOLO_SSL_API_CONCILIACAO, "");
        this.map.put(CERTICADO_A3_NOME, PedidoEvento.IiIIiiiiiiIiiI(""));
        // Unlike most keys, this default is the full mechanism list rather than an empty string or
        // a flag.
        this.map.put(CERTICADO_A3_MECANISMOS_DESABILITADOS, CERTICADO_A3_MECANISMOS_DESABILITADOS_PADRAO);
        this.map.put(WS_ANTIGO, "0");
        this.map.put(TESTE_RECURSOS_EXTERNOS, "0");
        this.map.put(EXTRAIR_DLLS, "1");
        this.map.put(NAO_ENVIAR_EMAIL_PENDENCIAS, "0");
        this.map.put(WEBENGINE_LOGAR, "0");
        this.map.put(PID_USUARIO, "0");
        this.map.put(R2D2_CONSULTA_SEGUNDOS, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        this.map.put(YODA_TASKMANAGER_CPUMAXLIMIT, PedidoEvento.IiIIiiiiiiIiiI(""));
        this.map.put(YODA_TASKMANAGER_THREAD, PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        this.map.put(CONSULTAPRECO_IMPRESSORA, "");
        this.map.put(CONSULTAPRECO_MODELO_ETIQUETA, "");
        this.map.put(CONSULTAPRECO_EXIBIR_ESTOQUE, "0");
        this.map.put(CONSULTAPRECO_IMPRIMIR_AUTOMATICAMENTE, "0");
        this.map.put(CONSULTAPRECO_HABILITAR_IMPRESSAO, "1");
        this.map.put(CONSULTAPRECO_IMAGEM_FUNDO, "");
        this.map.put(CONSULTAPRECO_EXIBIR_DETALHES, "0");
        this.map.put(CONSULTAPRECO_SOLICITAR_QUANTIDADE, "0");
        this.map.put(CONSULTAPRECO_PERMITIR_REDIMENSIONAR, "0");
        this.map.put(CONSULTAPRECO_LARGURA_JANELA, "0");
        this.map.put(CONSULTAPRECO_ALTURA_JANELA, "0");
        this.map.put(CONSULTAPRECO_NAO_IMPRIMIR_ETIQUETA_PRODUTO_INATIVO, "0");
        this.map.put(CONSULTAPRECO_PAUTA_PRECO, "0");
        this.map.put(TESTE_NOVIDADE, "0");
        // Loading runs last, once every default is in place.
        this.carregaProperties();
    }

    /**
     * Builds a new set from the source for the current mode, then adds defaults for missing
     * non-hidden keys and saves when any were added. Any IOException is wrapped in UnicoException.
     */
    private void carregaProperties() {
        this.properties = new Properties();
        InputStream is;
        // The web branch reads the resource through the context class loader and never creates a
        // file. Saving, however, still writes to the path from getArquivoProperties.
        if (UnicoSistema.isWeb()) {
            is = Thread.currentThread().getContextClassLoader().getResourceAsStream(PedidoEvento.IiIIiiiiiiIiiI(""));

            try {
                this.properties.load(is);
            } catch (IOException e) {
                throw new UnicoException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), e);
            }
        } else {
            // The desktop branch creates an empty file when none exists, so the read below can
            // open it. An empty file loads as an empty set, so every non-hidden key then gets its
            // default and the file is saved.
            File arquivo = this.getArquivoProperties();
            if (!arquivo.exists()) {
                try {
                    arquivo.createNewFile();
                } catch (IOException e) {
                    throw new UnicoException(PedidoEvento.IiIIiiiiiiIiiI(""), e);
                }
            }

            try {
                // The nested try closes the stream on any failure while loading. A failure during
                // close is attached as suppressed to the first error, which is rethrown;
                // IOExceptions from either step are wrapped below.
                InputStream inputStream = new FileInputStream(arquivo);

                try {
                    this.properties.load(inputStream);
                } catch (Throwable e) {
                    try {
                        inputStream.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }

                    throw e;
                }

                // Closed here as well on the success path, since the catch above only runs when
                // loading fails.
                inputStream.close();
            } catch (IOException e) {
                throw new UnicoException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), e);
            }
        }

        // Set when at least one default is added, so the file is written only when it changed.
        boolean atualizar = false;

        // Missing non-hidden keys receive their default value and the file is saved again
        for(Map.Entry<String, String> entry : this.map.entrySet()) {
            // Hidden keys are skipped, so a file without them stays without them.
            if (!this.propriedadesOcultas.contains(entry.getKey())) {
                String value = this.properties.getProperty(entry.getKey());
                // The GNRE protocol key gets special handling. If its stored value matches the
                // value returned by this call (ignoring case), it is treated as missing. It is
                // then replaced with the map default, an empty string, and the file is saved
                // again.
                if ("protoloco.ssl.gnre".equalsIgnoreCase(entry.getKey()) && PedidoEvento.IiIIiiiiiiIiiI("").equalsIgnoreCase(value)) {
                    value = null;
                }

                // Only absent keys are filled. A key already present keeps its value even when
                // that value is empty; for example, a stored "base.porta=" stays empty rather than
                // taking the default.
                if (value == null) {
                    this.properties.setProperty(entry.getKey(), entry.getValue());
                    atualizar = true;
                }
            }
        }

        // However many keys were filled, the file is written once here.
        if (atualizar) {
            this.salvaProperties();
        }

    }

    /**
     * Repeats the full load: unsaved setProperty changes are lost, and missing defaults are added
     * and saved again.
     */
    public void recarregaProperties() {
        this.carregaProperties();
    }

    /**
     * Returns null for any key absent from the loaded set. That covers hidden keys not present in
     * the file and keys that have no default in the map.
     */
    public String getProperty(String key) {
        return this.properties.getProperty(key);
    }

    /**
     * Changes only the in-memory set; the file changes only when salvaProperties is called.
     */
    public void setProperty(String key, String value) {
        this.properties.setProperty(key, value);
    }

    /**
     * Overwrites the whole file with the current set. Properties.store adds a date comment line,
     * and any comments from the previous file are gone, because load discards them. A failure to
     * open or write is wrapped in UnicoException, with the stream closed the same way as in the
     * loading code.
     */
    public void salvaProperties() {
        try {
            FileOutputStream out = new FileOutputStream(this.getArquivoProperties());

            try {
                this.properties.store(out, null);
            } catch (Throwable e) {
                try {
                    out.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }

                throw e;
            }

            out.close();
        } catch (IOException e) {
            throw new UnicoException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Resolves the file name from the system variant, then looks in the user directory first. If
     * the file is not there, the application-directory path is returned whether or not it exists,
     * and carregaProperties creates it when needed.
     */
    private File getArquivoProperties() {
        String nomeArquivo = PedidoEvento.IiIIiiiiiiIiiI("");
        // Variant checks run in order, so when isGnio is true the Plus check is never made. When
        // neither check matches, the first name assigned above is used.
        if (UnicoSistema.isGnio()) {
            nomeArquivo = PendenciaSistemaRN.IiIIiiiiiiIiiI("");
        } else if (UnicoSistema.isPlus()) {
            // For the Plus variant, the file name depends on whether the file at this path exists,
            // checked each time the path is resolved. The name can therefore change between a load
            // and a later save if that file appears or disappears.
            File arquivoPlus = new File(PedidoEvento.IiIIiiiiiiIiiI(""));
            if (!arquivoPlus.exists()) {
                nomeArquivo = PendenciaSistemaRN.IiIIiiiiiiIiiI("");
            } else {
                nomeArquivo = PedidoEvento.IiIIiiiiiiIiiI("");
            }
        }

        // Example: with the chosen name missing from the user directory, the call returns the file
        // of that name under the application directory. A file there is loaded and saved; if none
        // exists, carregaProperties creates it.
        File arquivo = new File(Util.getDiretorioUsuario() + "/" + nomeArquivo);
        if (arquivo.exists()) {
            return arquivo;
        } else {
            File arquivoAplicacao = new File(Util.getDiretorioAplicacao() + "/" + nomeArquivo);
            return arquivoAplicacao;
        }
    }
}
