/*
 * Holds the global point-of-sale configuration as text values in three tables: an inherited
 * key/value table that init fills through add, and two integer-keyed maps, one for editable
 * properties and one for lookup-only properties. The constructor that takes an argument fills both
 * integer maps with fixed defaults, while the no-argument constructor leaves them empty for a
 * later bulk load through setMapPropEditaveis and setMapPropConsulta. Callers read entries through
 * typed getters that turn the stored text into a boolean, an int or a non-null String, and change
 * them through setters that overwrite one key or merge a whole map. Two helpers build default
 * message templates from the field identifiers of CamposMensagemCliente and
 * CamposMensagemParticipante. The object also carries a list of ConfiguracaoMicroTerminal set from
 * outside; it stays null until setConfiguracoesMicroTerminal is called.
 */
package evdemex.pdvconf.model;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoValeGas;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemCliente;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemParticipante;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.food99.json.Merchant;
import evlarix.pojo.ConfiguracaoMicroTerminal;

import evdemex.pdvconf.ModoIdentificacaoGarcomGourmet;

/**
 * Adds the two integer-keyed property maps and the micro-terminal list to the state inherited from
 * PdvConfModel, whose add and getPropPdv calls are used below.
 */
public class PdvConfGlobalModel extends PdvConfModel {

    public static final String MSG_RPS   = "";
    /**
     * Editable properties keyed by integer code, with every value stored as text. The field is
     * final, so the map object never changes: setters put into it or merge into it, and
     * getPropEditaveis hands out this same instance, so changes made through that reference are
     * seen here.
     */
    private final Map<Integer, String> propEditaveis;
    /**
     * Lookup-only properties keyed by integer code, also stored as text. Like propEditaveis, this
     * one map instance lasts for the life of the object and is shared with anyone who calls
     * getPropConsulta.
     */
    private final Map<Integer, String> propConsulta;
    /**
     * Micro-terminal configurations, held by reference exactly as passed to
     * setConfiguracoesMicroTerminal. The field is null until that setter runs, and nothing in this
     * class fills or copies it.
     */
    private List<ConfiguracaoMicroTerminal> configuracoesMicroTerminal;
    /**
     * Construtor padrão, sem carregar as propriedades editáveis e de consulta.
     */
    public PdvConfGlobalModel() {
        // Passes 0 and false to the PdvConfModel constructor, where the argument constructor
        // passes 1000 and its own flag. What those arguments control is decided in the superclass.
        super(0, false);
        // Both maps are created here but left empty in this constructor. Because the boolean
        // getters call equals on the looked-up value, calling getPropEditavelBoolean or
        // getPropConsultaBoolean on an object built this way throws a NullPointerException until
        // the maps are loaded, for example through setMapPropEditaveis.
        this.propEditaveis = new HashMap<Integer, String>(200);
        this.propConsulta  = new HashMap<Integer, String>(100);
    }

    public PdvConfGlobalModel(boolean entidade) {
        // Forwards the caller's flag to the superclass together with 1000, then builds and fills
        // the two integer maps. The flag is not kept in this class.
        super(1000, entidade);
        // The maps must exist before addPropEditaveis and addPropConsulta run, because both
        // methods put straight into these final fields. Reversing the order would throw a
        // NullPointerException.
        this.propEditaveis = new HashMap<Integer, String>(200);
        this.propConsulta  = new HashMap<Integer, String>(100);

        // Loads the default editable entries first, then the lookup entries. The two calls write
        // to separate maps, so their order does not matter between them, only that both follow the
        // map creation above.
        addPropEditaveis();
        addPropConsulta();


    }

    /**
     * Overrides the PdvConfModel hook and registers each default through the inherited add(key,
     * value). The entries are written in a fixed order, and keys and values come from
     * AbstractRegraNegocio.IiIIiiiiiiIiiI, Merchant.IiIIiiiiiiIiiI, literals, or enum ids. Lines
     * that call add with the same key arguments depend on how add treats a repeated key, and that
     * handling lives in the superclass.
     */
    @Override
    protected void init() {
        // The first of the defaults. Both the key and the value are computed at call time by the
        // two static methods, so the stored text is whatever those calls return when init runs.
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add("", "");
        add("", Merchant.IiIIiiiiiiIiiI(""));
        add("", "");
        add("", "");
        add("", "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        add("", "");
        // This default value is taken from TipoValeGas.VOUCHER_SEM_CARTAO.getId() instead of a
        // literal, so changing the id in that enum changes this default as well.
        add("", TipoValeGas.VOUCHER_SEM_CARTAO.getId());
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add("", Merchant.IiIIiiiiiiIiiI(""));
        add("", AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add("", "");
        add("", "");
        add("", "");
        // The default here is the id of ModoIdentificacaoGarcomGourmet.NAO_IDENTIFICAR, which ties
        // this entry to that enum constant instead of a fixed literal.
        add("", ModoIdentificacaoGarcomGourmet.NAO_IDENTIFICAR.getId());
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add("", "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add("", "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add("", "");
        add(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
        add(Merchant.IiIIiiiiiiIiiI(""), "");
        add("", "");
        // The last default takes its value from VozNarracao.FEMININA.getId(). It goes through
        // String.valueOf so that the id is passed to add as text, the same form every other value
        // here has.
        add("", String.valueOf(VozNarracao.FEMININA.getId()));
    }

    /**
     * Fills propEditaveis with 24 fixed defaults, one put per distinct integer key. Because put
     * replaces any earlier value, running this again would reset exactly these keys and leave any
     * other keys alone.
     */
    private void addPropEditaveis() {
        // Boolean-style defaults are set here by text returned from
        // AbstractRegraNegocio.IiIIiiiiiiIiiI or Merchant.IiIIiiiiiiIiiI. getPropEditavelBoolean
        // compares only against the Merchant result, so an entry reads as true there only when its
        // text equals that result.
        propEditaveis.put(246, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propEditaveis.put(247, Merchant.IiIIiiiiiiIiiI(""));
        propEditaveis.put(248, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propEditaveis.put(249, Merchant.IiIIiiiiiiIiiI(""));
        // This and the next entries start with a literal value. They read back through
        // getPropEditavel exactly as stored, while getPropEditavelInt hands the same text to
        // Util.string2int.
        propEditaveis.put(146, "");
        propEditaveis.put(202, "");
        propEditaveis.put(567, "");
        propEditaveis.put(452, "");
        propEditaveis.put(1000054, "");
        propEditaveis.put(135, "");
        // Here the defaults go back to values computed by the two static methods. Keys in this map
        // are not ordered or grouped by number, and HashMap keeps no insertion order, so iterating
        // getPropEditaveis may return them in any order.
        propEditaveis.put(568, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propEditaveis.put(158, Merchant.IiIIiiiiiiIiiI(""));
        propEditaveis.put(274, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propEditaveis.put(129, Merchant.IiIIiiiiiiIiiI(""));
        propEditaveis.put(159, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propEditaveis.put(118, Merchant.IiIIiiiiiiIiiI(""));
        propEditaveis.put(976, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        // Keys 186 to 189 and 192 all get the same literal default. Each remains a separate entry
        // that can be overwritten alone through setPropEditavel.
        propEditaveis.put(186, "");
        propEditaveis.put(187, "");
        propEditaveis.put(188, "");
        propEditaveis.put(189, "");
        propEditaveis.put(192, "");
        propEditaveis.put(1037, "");
        propEditaveis.put(1038, "");
    }

    /**
     * Fills propConsulta with 12 fixed defaults under distinct keys, using values that alternate
     * between the Merchant and AbstractRegraNegocio static calls. getPropConsultaBoolean compares
     * against the AbstractRegraNegocio result, which is a different source than the one the
     * editable boolean getter uses.
     */
    private void addPropConsulta() {
        propConsulta.put(6, Merchant.IiIIiiiiiiIiiI(""));
        propConsulta.put(9, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propConsulta.put(12, Merchant.IiIIiiiiiiIiiI(""));
        propConsulta.put(15, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propConsulta.put(648, Merchant.IiIIiiiiiiIiiI(""));
        propConsulta.put(649, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propConsulta.put(650, Merchant.IiIIiiiiiiIiiI(""));
        propConsulta.put(651, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propConsulta.put(7, Merchant.IiIIiiiiiiIiiI(""));
        propConsulta.put(10, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        propConsulta.put(13, Merchant.IiIIiiiiiiIiiI(""));
        propConsulta.put(16, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
     }

    /**
     * Stores the boolean as "true" or "false" through Boolean.toString, replacing any earlier
     * value for the key. For example, setPropEditavel(186, false) leaves the text "false" under
     * 186.
     */
    public void setPropEditavel(Integer chave, boolean valor) {
        propEditaveis.put(chave, Boolean.toString(valor));
    }

    /**
     * Stores the text as given and replaces any earlier value. A null valor is accepted by
     * HashMap; getPropEditavel then returns its fallback, and the boolean getter throws.
     */
    public void setPropEditavel(Integer chave, String valor) {
        propEditaveis.put(chave, valor);
    }

    /**
     * Converts the number with Integer.toString, so setPropEditavel(192, -3) stores "-3".
     * getPropEditavelInt later hands that text to Util.string2int.
     */
    public void setPropEditavel(Integer chave, int valor) {
        propEditaveis.put(chave, Integer.toString(valor));
    }

    /**
     * The key must be present, because get returns null for a missing key and calling equals on
     * null throws a NullPointerException.
     */
    public boolean getPropEditavelBoolean(Integer integer) {
        // Returns true only when the stored text equals the value Merchant.IiIIiiiiiiIiiI returns,
        // compared case by case through String.equals. Any other text, including text written by
        // setPropEditavel(Integer, boolean), counts as true here only if it matches that value
        // exactly.
        return propEditaveis.get(integer).equals(Merchant.IiIIiiiiiiIiiI(""));
    }

    /**
     * Has the same precondition as getPropEditavelBoolean: a missing key leads to equals on null
     * and throws a NullPointerException.
     */
    public boolean getPropConsultaBoolean(Integer integer) {
        // Compares against AbstractRegraNegocio.IiIIiiiiiiIiiI instead of Merchant.IiIIiiiiiiIiiI.
        // The same stored text can therefore read differently here than it would in the editable
        // map, depending on what each call returns.
        return propConsulta.get(integer).equals(AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
    }

    /**
     * Passes the stored text, which is null for a missing key, to Util.string2int. How absent or
     * non-numeric text is converted is left entirely to that method.
     */
    public int getPropEditavelInt(Integer integer) {
        return Util.string2int(propEditaveis.get(integer));
    }

    /**
     * Unlike the boolean getter, this one never throws for a missing key. It returns a fixed
     * fallback literal instead of null.
     */
    public String getPropEditavel(Integer integer) {
        String valor = propEditaveis.get(integer);

        // The null check covers both a key that was never put and a key that was stored with a
        // null value. The map lookup alone cannot tell those two cases apart.
        if (valor != null) {
            return valor;
        } else {
            return "";
        }
    }

    /**
     * Follows the same rule as getPropEditavel: a lookup that gives null becomes the fallback
     * literal, so callers of either getter never receive null.
     */
    public String getPropConsulta(Integer integer) {
        String valor = propConsulta.get(integer);

        // Both a missing key and a stored null end up in the fallback branch.
        if (valor != null) {
            return valor;
        } else {
            return "";
        }
    }

    /**
     * Metodo auxiliar utilizado para obter a mensagem padrão a ser
     * exibida (para o cliente) na guia de Mensagens de Notas Fiscais do
     * Cadastro de Filial.
     */
    public String[] getMensagemClientePadrao() {
        // Mensagem padrão montada com base nos CamposMensagemCliente disponíveis
        StringBuilder msg = new StringBuilder();
        // The template is built in four segments, each opening with a label from one of the static
        // calls and followed by field ids. The first segment puts the customer code id and the
        // company-name id next to each other, then ends with a newline that later marks a split
        // point.
        msg.append(Merchant.IiIIiiiiiiIiiI(""))
            .append(CamposMensagemCliente.CODIGOCLIENTE.getId())
            .append("")
            .append(CamposMensagemCliente.RAZAOSOCIALCLIENTE.getId())
            .append("\n");
        // The second segment places the CNPJ/CPF id and the IE id side by side, separated by text
        // from Merchant.IiIIiiiiiiIiiI, and ends with a newline.
        msg.append(AbstractRegraNegocio.IiIIiiiiiiIiiI(""))
            .append(CamposMensagemCliente.CNPJCPFCLIENTE.getId())
            .append(Merchant.IiIIiiiiiiIiiI(""))
            .append(CamposMensagemCliente.IECLIENTE.getId())
            .append("\n");
        // The third segment joins the street, number and district ids with single spaces, so the
        // address fields stay on one template line.
        msg.append(AbstractRegraNegocio.IiIIiiiiiiIiiI(""))
            .append(CamposMensagemCliente.ENDERECOCLIENTE.getId())
            .append(" ")
            .append(CamposMensagemCliente.NUMEROENDERECOCLIENTE.getId())
            .append(" ")
            .append(CamposMensagemCliente.BAIRROCLIENTE.getId())
            .append("\n");
        // The last segment holds city, state and phone, and no newline is appended after it. The
        // split below therefore has no trailing separator, and the number of elements follows the
        // newlines appended in this method.
        msg.append(Merchant.IiIIiiiiiiIiiI(""))
            .append(CamposMensagemCliente.CIDADECLIENTE.getId())
            .append(" ")
            .append(CamposMensagemCliente.ESTADOCLIENTE.getId())
            .append(AbstractRegraNegocio.IiIIiiiiiiIiiI(""))
            .append(CamposMensagemCliente.TELEFONECLIENTE.getId());
        // String.split treats "\n" as a regular expression that matches a newline and removes
        // trailing empty elements. With three separators appended here, the array has one element
        // per segment, unless labels or ids contain newlines of their own.
        return msg.toString().split("\n");
    }

    /**
     * Metodo auxiliar utilizado para obter a mensagem padrão do participante
     * (operador e vendedor).
     */
    public String getMensagemParticipantePadrao() {
        // Mensagem padrão montada com base nos CamposMensagemParticipante disponíveis
        StringBuilder msg = new StringBuilder();
        // Builds one line with no newline: a label, the operator code id, a separator from
        // AbstractRegraNegocio.IiIIiiiiiiIiiI, the seller code id, a literal, and then the seller
        // name id.
        msg.append(Merchant.IiIIiiiiiiIiiI(""))
            .append(CamposMensagemParticipante.CODIGO_OPERADOR.getId())
            .append(AbstractRegraNegocio.IiIIiiiiiiIiiI(""))
            .append(CamposMensagemParticipante.CODIGO_VENDEDOR.getId())
            .append("")
		    .append(CamposMensagemParticipante.NOME_VENDEDOR.getId());
        // Returns the template as a single String, unlike getMensagemClientePadrao, which returns
        // it already split into lines.
        return msg.toString();
    }

    /**
     * Returns the live map, not a copy. Puts or removals made by the caller change this model
     * directly and affect all the typed getters.
     */
    public Map<Integer, String> getPropEditaveis() {
        return propEditaveis;
    }

    /**
     * Also returns the live lookup map, so any change made through this reference shows up at once
     * in getPropConsulta and getPropConsultaBoolean.
     */
    public Map<Integer, String> getPropConsulta() {
        return propConsulta;
    }

    /**
     * Método setter
     */
    public void setMapPropEditaveis(Map<Integer, String> map) {
        // Merges with putAll instead of replacing the map: keys in map overwrite matching entries,
        // and every other existing entry, including the constructor defaults, stays. Passing null
        // throws a NullPointerException from HashMap.putAll.
        propEditaveis.putAll(map);
    }

    /**
     * Método setter
     */
    public void setMapPropConsulta(Map<Integer, String> map) {
        // Merges into propConsulta the same way, through putAll. Entries not named in map keep
        // their current values, and a null map throws.
        propConsulta.putAll(map);
    }

    /**
     * Método setter
     */
    public void setConfiguracoesMicroTerminal(
        List<ConfiguracaoMicroTerminal> configuracoesMicroTerminal) {
        // Keeps the caller's list reference without copying it, so later changes to that list show
        // up through getConfiguracoesMicroTerminal.
        this.configuracoesMicroTerminal = configuracoesMicroTerminal;
    }

    /**
     * Método getter
     */
    public List<ConfiguracaoMicroTerminal> getConfiguracoesMicroTerminal() {
        // Returns the stored reference itself, which is null if the setter has never been called.
        return configuracoesMicroTerminal;
    }

    /**
     * Merges into whatever map the inherited getPropPdv returns, using putAll. Existing keys that
     * map does not name keep their values; unlike the two integer maps above, this table is keyed
     * by String.
     */
    public void setMapPropPdv(Map<String, String> map) {
        this.getPropPdv().putAll(map);
    }
}
