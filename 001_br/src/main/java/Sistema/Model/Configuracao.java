/*
 * Builds and serves the point-of-sale terminal's configuration as one string property table, held
 * by a static singleton. The constructor applies only the local-file overrides, and carregar
 * rebuilds the whole table. carregar clears the table and fills ControlePdv with terminal
 * identity, then loads stored branch records or profile records. It adds model defaults only for
 * keys still absent, copies some values when a flag is set, writes the ControlePdv fields and lets
 * the local file override last. Typed getters read the table: some call PdvControl.erroFatal on a
 * missing key, others return a caller default.
 */
package Sistema.Model;

import Sistema.Control.PdvControl;
import Sistema.RN.VendaManual;
import Sistema.Remoto.Model.Limite;

import br.telnerio.commons.core.util.MapConfig;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.config.ConfigChavePadrao;
import br.telnerio.commons.domain.pojo.config.PdvChave;
import br.telnerio.commons.domain.pojo.pafecf.ConfiguracaoPdv;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfGlobal;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfLocal;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ConfiguracaoPdvRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalRN;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import evdemex.SortedProperties;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.pdvconf.model.PdvConfModel;
import evdemex.servidor.RestUtil;

@SuppressWarnings("all")
public final class Configuracao {

    /**
     * Declared before instance because static fields initialise in textual order: the
     * constructor's file load may log or call erroFatal through pc, which would still be null if
     * instance came first.
     */
    private static final PdvControl pc = PdvControl.getPdvControl();
    private static final Configuracao instance = new Configuracao();
    /**
     * Single store for every value. addConfiguracoes and addConfiguracoesPadrao let the first
     * writer win, while direct setaPropriedade calls let the last writer win, so the call order in
     * carregar decides precedence.
     */
    private final SortedProperties properties;
    /**
     * The default key maps of these models drive the duplicate check, the profile filtering and
     * the gap-filling defaults.
     */
    private PdvConfLocalModel modelLocal = new PdvConfLocalModel(true);
    private PdvConfGlobalModel modelGlobal = new PdvConfGlobalModel(true);
    /**
     * Set only when a stored local record exists; carregar never resets it, so otherwise it keeps
     * its earlier value or null.
     */
    private String mapaTeclas;
    /**
     * Replaced by a new object on every carregar and null until carregar first runs.
     */
    private ControlePdv controlePdv;

    public static Configuracao getInstance() {
        return instance;
    }

    /**
     * Applies only the file overrides; database values, defaults and ControlePdv arrive later
     * through carregar.
     */
    public Configuracao() {
        properties = new SortedProperties();
        carregarArquivo();
    }

    public String[] getMensagemClientePadrao() {
        return modelGlobal.getMensagemClientePadrao();
    }

    public String getMensagemParticipantePadrao() {
        return modelGlobal.getMensagemParticipantePadrao();
    }

    public String getInformacaoComplementarRpsPadrao() {
        return Limite.IIiiIiiIIiIi("");
    }

    public ControlePdv getControlePdv() {
        return controlePdv;
    }

    public String getMapaTeclas() {
        return mapaTeclas;
    }

    /**
     * When exigirFilial is true and the branch code has no match, erroFatal is raised and nothing
     * more is loaded, so the table stays cleared. When exigirFilial is false, a missing branch
     * falls back to the unfiltered profile load.
     */
    public void carregar(boolean exigirFilial) {
        // Clearing first stops values from an earlier load from surviving; the file entries are
        // dropped here too and reapplied at the end.
        properties.clear();
        carregarControlePdv();
        // Runs before any value is loaded, so overlapping default keys are caught even when the
        // branch lookup fails.
        validarConfiguracaoDuplicada();
        Filial filial = FilialRN.getInstance().buscarPorCodigo(controlePdv.getFilial());
        if (exigirFilial && (filial == null)) {
            pc.erroFatal(VendaManual.IIiiIiiIIiIi(""),
                   Limite.IIiiIiiIIiIi("")
                            + controlePdv.getFilial() + VendaManual.IIiiIiiIIiIi(""));
        }
        else {
            if (filial != null) {
                PdvConfGlobal global = PdvConfGlobalRN.getInstance().buscarPorFilial(filial.getId());
                PdvConfLocal local = PdvConfLocalRN.getInstance().buscarPorFilialPdv(filial.getId(), controlePdv.getNumero());
                // Local is applied before global and only absent keys are added, so a key stored
                // in both records keeps the local value.
                carregarNovasConfiguracao(global, local);
            }
            else {
                carregarConfiguracoesPerfil();
            }

            // Defaults come after the stored records so they only fill gaps; global and local sets
            // cannot collide because validarConfiguracaoDuplicada rejected overlaps.
            addConfiguracoesPadrao(modelGlobal.getPropPdv());
            addConfiguracoesPadrao(modelLocal.getPropPdv());
            // Placed after the defaults so the flag and the source keys it copies already exist; a
            // missing source key is fatal in getString.
            carregaTransacoesTef();
            // Overwrites unconditionally, so the ControlePdv fields beat stored or default values
            // under the same keys.
            addConfiguracoesControle();
            // Runs last so that file lines win over every other source.
            carregarArquivo();
        }
    }

    private void carregarControlePdv() {
        controlePdv = new ControlePdv();

        MapConfig config = new MapConfig();
        config.carregar(new ConfigChavePadrao[] {
                PdvChave.NUMERO,
                PdvChave.FILIAL,
                PdvChave.MODO_REDE,
                PdvChave.TIPO_SERVIDOR,
                PdvChave.IP_SERVIDOR,
                PdvChave.PORTA_SERVIDOR,
                PdvChave.CONTA_WEB,
                PdvChave.CHAVE_ACESSO_WEB,
                PdvChave.MAC_ADDRESS,
                PdvChave.ATUALIZAR_BASE,
                PdvChave.ATUALIZAR_VERSAO_WEB,
                PdvChave.PORTA_SERVIDOR_SECUNDARIO
        });
        // A positive terminal number selects MapConfig as the source of every identity field; zero
        // or less switches to ConfiguracaoPdvRN lookups.
        int numero = config.getValor(PdvChave.NUMERO);
        // The two secondary-server flags come from ControleRN whichever branch follows.
        controlePdv.setServidorSecundario(ControleRN.getInstance().isServidorPdvSecundario());
        controlePdv.setSatServidorSecundario(ControleRN.getInstance().isSatServidorSecundario());
        if (numero > 0){
            controlePdv.setNumero(numero);
            controlePdv.setFilial(config.getValor(PdvChave.FILIAL));
            controlePdv.setModoRede(config.getValor(PdvChave.MODO_REDE));
            controlePdv.setTipoServidor(config.getValor(PdvChave.TIPO_SERVIDOR));
            controlePdv.setIpServidor(config.getValor(PdvChave.IP_SERVIDOR));
            controlePdv.setPortaServidor(config.getValor(PdvChave.PORTA_SERVIDOR));
            controlePdv.setMacAddress(config.getValor(PdvChave.MAC_ADDRESS));
            controlePdv.setContaWeb(config.getValor(PdvChave.CONTA_WEB));
            controlePdv.setChaveAcessoWeb(config.getValor(PdvChave.CHAVE_ACESSO_WEB));
            controlePdv.setAtualizarBase(config.getValor(PdvChave.ATUALIZAR_BASE));
            controlePdv.setAtualizarVersaoWeb(config.getValor(PdvChave.ATUALIZAR_VERSAO_WEB));
            controlePdv.setPortaServidorSecundario(config.getValor(PdvChave.PORTA_SERVIDOR_SECUNDARIO));
        }
        else {
            // Numeric fields are converted with Util.string2int, and the boolean fields below are
            // true only when the looked-up text equals a fixed constant. The secondary-server port
            // is set only in the MapConfig branch.
            controlePdv.setNumero(Util.string2int(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(Limite.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""))));
            controlePdv.setFilial(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(Limite.IIiiIiiIIiIi(""), ""));
            controlePdv.setModoRede(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(VendaManual.IIiiIiiIIiIi(""), Limite.IIiiIiiIIiIi("")).equals(VendaManual.IIiiIiiIIiIi("")));
            controlePdv.setTipoServidor(Util.string2int(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(Limite.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""))));
            controlePdv.setIpServidor(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(Limite.IIiiIiiIIiIi(""), ""));
            controlePdv.setPortaServidor(Util.string2int(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(VendaManual.IIiiIiiIIiIi(""), Limite.IIiiIiiIIiIi(""))));
            controlePdv.setMacAddress(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(VendaManual.IIiiIiiIIiIi(""), ""));
            controlePdv.setContaWeb(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(Limite.IIiiIiiIIiIi(""), ""));
            controlePdv.setChaveAcessoWeb(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(VendaManual.IIiiIiiIIiIi(""), ""));
            controlePdv.setAtualizarBase(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(Limite.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi("")).equals(Limite.IIiiIiiIIiIi("")));
            controlePdv.setAtualizarVersaoWeb(ConfiguracaoPdvRN.getInstance().buscarValorPorChave(VendaManual.IIiiIiiIIiIi(""), Limite.IIiiIiiIIiIi("")).equals(VendaManual.IIiiIiiIIiIi("")));
        }

    }

    /**
     * Only keys absent from the table are written; for example, a key already holding a stored
     * value keeps it and its default is ignored.
     */
    private void addConfiguracoesPadrao(Map<String, String> padroes) {
        for (Map.Entry<String, String> e : padroes.entrySet()) {
            if (properties.getProperty(e.getKey()) == null) {
                setaPropriedade(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Each boolean is written as one of two constant strings. The server type feeds two keys: its
     * number, and a flag that takes the first constant when the type is above zero (type 2 gives
     * "2" plus that constant) and the second otherwise.
     */
    private void addConfiguracoesControle() {
        setaPropriedade(Limite.IIiiIiiIIiIi(""), Integer.toString(controlePdv.getNumero()));
        setaPropriedade(VendaManual.IIiiIiiIIiIi(""), controlePdv.getFilial());
        setaPropriedade(Limite.IIiiIiiIIiIi(""), controlePdv.isModoRede() ? VendaManual.IIiiIiiIIiIi("") : Limite.IIiiIiiIIiIi(""));
        setaPropriedade(VendaManual.IIiiIiiIIiIi(""), Integer.toString(controlePdv.getTipoServidor()));
        setaPropriedade(Limite.IIiiIiiIIiIi(""), controlePdv.getTipoServidor() > 0 ? VendaManual.IIiiIiiIIiIi("") : Limite.IIiiIiiIIiIi(""));
        setaPropriedade(VendaManual.IIiiIiiIIiIi(""), controlePdv.getIpServidor());
        setaPropriedade(Limite.IIiiIiiIIiIi(""), Integer.toString(controlePdv.getPortaServidor()));
        setaPropriedade(VendaManual.IIiiIiiIIiIi(""), controlePdv.getMacAddress());
        setaPropriedade(Limite.IIiiIiiIIiIi(""), controlePdv.getContaWeb());
        setaPropriedade(VendaManual.IIiiIiiIIiIi(""), controlePdv.getChaveAcessoWeb());
        setaPropriedade(Limite.IIiiIiiIIiIi(""), controlePdv.isAtualizarBase() ? VendaManual.IIiiIiiIIiIi("") : Limite.IIiiIiiIIiIi(""));
        setaPropriedade(VendaManual.IIiiIiiIIiIi(""), controlePdv.isAtualizarVersaoWeb() ? Limite.IIiiIiiIIiIi("") : VendaManual.IIiiIiiIIiIi(""));
    }

    /**
     * Each side falls back independently: a missing local record loads profile values limited to
     * local model keys, and a missing global record does the same for global keys.
     */
    private void carregarNovasConfiguracao(PdvConfGlobal pdvGlobal, PdvConfLocal local) {
        if (local != null) {
            addConfiguracoes(local.getConfiguracao());
            mapaTeclas = local.getMapaTeclas();
        }
        else {
            carregarConfiguracoesPerfil(modelLocal);
        }

        if (pdvGlobal != null) {
            addConfiguracoes(pdvGlobal.getConfiguracao());
        }
        else {
            carregarConfiguracoesPerfil(modelGlobal);
        }
    }

    /**
     * Only profile records whose key is in the model's default map are copied, and they overwrite
     * whatever the table held.
     */
    private void carregarConfiguracoesPerfil(PdvConfModel modelo) {
        List<ConfiguracaoPdv> configs = ConfiguracaoPdvRN.getInstance().buscarListaPorPerfilEModeloEcf(Limite.IIiiIiiIIiIi(""), 0);
        for (ConfiguracaoPdv config : configs) {
            if (modelo.getPropPdv().containsKey(config.getChave())) {
                setaPropriedade(config.getChave(), config.getValor());
            }
        }
    }

    private void addConfiguracoes(String conteudo) {
        // The stored text is parsed by RestUtil into a String-to-String map before the absent-only
        // merge.
        Map<String, String> config = RestUtil.getObjectMap(conteudo, String.class, String.class);
        for (Map.Entry<String, String> e : config.entrySet()) {
            if (properties.getProperty(e.getKey()) == null) {
                setaPropriedade(e.getKey(), e.getValue());
            }
        }
    }

    // Sobrescreve propriedades com os pares chave/valor de um arquivo local, se existir
    private void carregarArquivo() {
        // Lines starting with a fixed prefix are skipped. Others split at the first separator: pos
        // > 0 requires a non-empty key, so lines without a separator or starting with one are
        // ignored. Everything after the separator, including further separators, becomes the
        // value.
        File file = new File(VendaManual.IIiiIiiIIiIi(""));
        if (!file.exists()) return;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            while (reader.ready()) {
                String linha = reader.readLine();
                if(linha == null) continue;
                if (linha.startsWith(Limite.IIiiIiiIIiIi(""))) {
                    continue;
                }
                int pos = linha.indexOf(VendaManual.IIiiIiiIIiIi(""));
                if (pos > 0) {
                    setaPropriedade(linha.substring(0, pos), linha.substring(pos + 1));
                }
            }
        } catch (IOException e) {
            // A read failure is logged with its exception and then escalated through erroFatal.
            pc.getLog().escreveErro(Limite.IIiiIiiIIiIi(""), e);
            pc.erroFatal(VendaManual.IIiiIiiIIiIi(""), Limite.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Unlike the filtered overload, this copies every record of its profile query without checking
     * model keys.
     */
    private void carregarConfiguracoesPerfil() {
        List<ConfiguracaoPdv> configs = ConfiguracaoPdvRN.getInstance().buscarListaPorPerfilEModeloEcf(VendaManual.IIiiIiiIIiIi(""), 0);
        for (ConfiguracaoPdv c : configs) {
            setaPropriedade(c.getChave(), c.getValor());
        }
    }

    /**
     * Any key present in both the local and global default maps raises erroFatal naming that key.
     */
    private void validarConfiguracaoDuplicada() {
        for (String chave : modelLocal.getPropPdv().keySet()) {
            if (modelGlobal.getPropPdv().containsKey(chave)) {
                pc.erroFatal(Limite.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi("") + chave + Limite.IIiiIiiIIiIi(""));
            }
        }
    }

    /**
     * System properties are written first, then application properties, each as key, a constant
     * separator and value.
     */
    public void logarPropriedades() {
        for (Enumeration<?> e = System.getProperties().propertyNames(); e.hasMoreElements(); ) {
            String propriedadeSistema = (String) e.nextElement();
            pc.getLog().escreve(VendaManual.IIiiIiiIIiIi(""), propriedadeSistema + Limite.IIiiIiiIIiIi("") + System.getProperty(propriedadeSistema));
        }
        for (Enumeration<?> e = properties.keys(); e.hasMoreElements(); ) {
            String propriedadeAplicacao = (String) e.nextElement();
            pc.getLog().escreve(VendaManual.IIiiIiiIIiIi(""), propriedadeAplicacao + Limite.IIiiIiiIIiIi("") + properties.getProperty(propriedadeAplicacao));
        }
    }

    /**
     * Null becomes an empty string because Properties, as a Hashtable, throws NullPointerException
     * on null values; a null key would still throw.
     */
    public void setaPropriedade(String key, String value) {
        if(value == null)
            value = "";
        properties.setProperty(key, value);
    }

    /**
     * A missing key raises erroFatal and, if that returns, null is returned.
     */
    public String getString(String key) {
        String valor = properties.getProperty(key);
        if (valor == null) {
            pc.erroFatal(VendaManual.IIiiIiiIIiIi(""), Limite.IIiiIiiIIiIi("") + key);
        }
        return valor;
    }

    /**
     * A key stored with an empty string counts as present and returns the empty string, not
     * valorPadrao.
     */
    public String getString(String key, String valorPadrao) {
        String valor = properties.getProperty(key);
        if (valor == null) {
            return valorPadrao;
        }
        return valor;
    }

    /**
     * A missing key is fatal and 0 is returned if erroFatal returns; present text goes through
     * Util.string2int.
     */
    public int getInt(String key) {
        String valor = properties.getProperty(key);
        if (valor == null) {
            pc.erroFatal(VendaManual.IIiiIiiIIiIi(""), Limite.IIiiIiiIIiIi("") + key);
            return 0;
        }
        return Util.string2int(valor);
    }

    /**
     * An absent key falls back to a constant default; the result is true only when Util.string2int
     * gives exactly 1.
     */
    public boolean isHabilitado(String key) {
        return Util.string2int(properties.getProperty(key, VendaManual.IIiiIiiIIiIi(""))) == 1;
    }

    public long getLong(String key) {
        // Passing a null default makes the key mandatory.
        return getLong(key, null);
    }

    /**
     * The boxed Long lets null mean that no default exists, so a missing key becomes fatal, unlike
     * getInt's primitive default.
     */
    public long getLong(String key, Long valorPadrao) {
        String valor = properties.getProperty(key);
        if (valor == null){
            if (valorPadrao == null){
                pc.erroFatal(Limite.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi("") + key);
                return 0;
            } else {
                return valorPadrao;
            }
        } else {
            return Util.string2Long(valor);
        }
    }

    public int getInt(String key, int valorPadrao) {
        String valor = properties.getProperty(key);
        if (valor == null) {
            return valorPadrao;
        }
        return Util.string2int(valor);
    }

    public BigDecimal getBigDecimalValorMonetario(String chave, int scale, BigDecimal padrao) {
        // An absent key reaches Util.string2BigDecimal as null along with the caller's padrao.
        return Util.string2BigDecimal(getString(chave, null), scale, padrao);
    }

    /**
     * Rounding mode 6 is BigDecimal.ROUND_HALF_EVEN: "2.345" at scale 2 gives 2.34 and "2.355"
     * gives 2.36. Unparseable text returns BigDecimal.ZERO at scale 0, and a missing key is fatal
     * and returns null.
     */
    public BigDecimal getBigDecimal(String chave, int scale) {
        String valor = properties.getProperty(chave);
        if (valor == null) {
            pc.erroFatal(Limite.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi("") + chave);
            return null;
        }
        try {
            return new BigDecimal(valor).setScale(scale, 6);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * True only on an exact, case-sensitive match with one constant; absent keys and any other
     * text give false.
     */
    public boolean getBoolean(String chave) {
        String valor = properties.getProperty(chave);
        if (valor == null) {
            return false;
        }
        return Limite.IIiiIiiIIiIi("").equals(valor);
    }

    /**
     * An absent or empty specific code falls back to a general key read with the fatal getString,
     * so that general key must exist.
     */
    public String getCodigoRelatorioGerencial(String relatorio) {
        String codigo = getString(relatorio, "");
        if (Util.stringNullOrEmpty(codigo)) {
            codigo = getString(VendaManual.IIiiIiiIIiIi(""));
        }
        return codigo;
    }

    /**
     * Snapshots every current property as a ConfiguracaoPdv with the given profile and model ECF
     * 0, the same model value that the profile queries use.
     */
    public List<ConfiguracaoPdv> toList(String perfil) {
        List<ConfiguracaoPdv> parametros = new ArrayList<>();
        ConfiguracaoPdv parametro;
        for (Enumeration<?> e = properties.keys(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            String value = properties.getProperty(key);

            parametro = new ConfiguracaoPdv();
            parametro.setChave(key);
            parametro.setValor(value);
            parametro.setModeloEcf(0);
            parametro.setPerfil(perfil);
            parametros.add(parametro);
        }
        return parametros;
    }

    /**
     * When the flag is true, thirteen values are copied from source keys to target keys with
     * setaPropriedade, so the targets are overwritten; each source must exist or getString raises
     * erroFatal.
     */
    private void carregaTransacoesTef() {
        if (getBoolean(Limite.IIiiIiiIIiIi(""))) {
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
            setaPropriedade(VendaManual.IIiiIiiIIiIi(""), getString(Limite.IIiiIiiIIiIi("")));
        }
    }

}
