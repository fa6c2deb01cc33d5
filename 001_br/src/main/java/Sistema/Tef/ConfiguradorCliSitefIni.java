/*
 * Rebuilds an INI file from PDV settings. It reads a delimited list of transaction entries from
 * the file into a set. It adds or removes entries based on configuration integers and the account
 * flag given to configurar. It then writes the list back, together with a port, a configuration
 * string and a value chosen from the payment finalizers, and saves the file. The two
 * configurarTransacoes helpers share the same mutable set, and the carteira helper also reads the
 * flag field that configurar sets first.
 */
package Sistema.Tef;

import Sistema.Control.PdvControl;
import Sistema.Model.CMC7;
import Sistema.Model.FinalizadorPdv;
import Sistema.Util.INIFile;

import br.telnerio.commons.core.util.Util;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

class ConfiguradorCliSitefIni {
    private static final String VENDA_CARTEIRA_DIGITAL = INIFile.IIiiIiiIIiIi("");
    private static final String CANCELAMENTO_CARTEIRA_DIGITAL = CMC7.IIiiIiiIIiIi("");
    private static final String CANCELAMENTO_PIX_SAQUE = INIFile.IIiiIiiIIiIi("");
    private static final String RESGATE_PLATAFORMA_PROMOCIONAL = CMC7.IIiiIiiIIiIi("");
    private PdvControl pc= PdvControl.getPdvControl();
    /**
     * Set at the start of each configurar call, before the helpers run, so
     * configurarTransacoesCarteiraDigital always sees the flag of the current call.
     */
    private boolean contaCorrenteConfigurada;
    
    public void configurar(boolean contaCorrenteConfigurada) {
        this.contaCorrenteConfigurada = contaCorrenteConfigurada;
        INIFile iniFile = new INIFile(CMC7.IIiiIiiIIiIi(""));
        // An insertion-ordered set drops duplicate entries and keeps existing ones in their
        // original position, so entries that are added later go to the end when the set is joined.
        Set<String> configuracoes = toHashSet(iniFile.getStringProperty(INIFile.IIiiIiiIIiIi(""), CMC7.IIiiIiiIIiIi("")));
        configurarTransacoesCarteiraDigital(configuracoes);
        configurarTransacoesCieloPremia(configuracoes);
        iniFile.setStringProperty(INIFile.IIiiIiiIIiIi(""), CMC7.IIiiIiiIIiIi(""), String.join(INIFile.IIiiIiiIIiIi(""), configuracoes), null);
        iniFile.setStringProperty(CMC7.IIiiIiiIIiIi(""), INIFile.IIiiIiiIIiIi(""), getPorta(), null);
        iniFile.setStringProperty(CMC7.IIiiIiiIIiIi(""), INIFile.IIiiIiiIIiIi(""), pc.getConfiguracao().getString(CMC7.IIiiIiiIIiIi("")), null);
        iniFile.setStringProperty(INIFile.IIiiIiiIIiIi(""), CMC7.IIiiIiiIIiIi(""), habilitaRedeDotz(), null);
        iniFile.save();
    }
    
    private void configurarTransacoesCieloPremia(Set<String> configuracoes) {
        // A value of 0 adds an entry, and 0 is also the default when the setting is absent. Any
        // other value removes an entry.
        if (pc.getConfiguracao().getInt(INIFile.IIiiIiiIIiIi(""), 0) == 0) {
            configuracoes.add(CMC7.IIiiIiiIIiIi(""));
        } else {
            configuracoes.remove(INIFile.IIiiIiiIIiIi(""));
        }
    }
    
    private void configurarTransacoesCarteiraDigital(Set<String> configuracoes) {
        // Entries are added only when the setting equals 1 and the account flag is true. Otherwise
        // three entries are removed, so clearing either condition takes them out on the next run.
        if (pc.getConfiguracao().getInt(CMC7.IIiiIiiIIiIi(""), 0) == 1 && contaCorrenteConfigurada) {
            configuracoes.add(INIFile.IIiiIiiIIiIi(""));
            configuracoes.add(CMC7.IIiiIiiIIiIi(""));
            // Unlike the other getInt calls here, this one passes no default value.
            if (pc.getConfiguracao().getInt(INIFile.IIiiIiiIIiIi("")) > 0) {
                configuracoes.add(CMC7.IIiiIiiIIiIi(""));
            } else {
                configuracoes.remove(INIFile.IIiiIiiIIiIi(""));
            }
        } else {
            configuracoes.remove(CMC7.IIiiIiiIIiIi(""));
            configuracoes.remove(INIFile.IIiiIiiIIiIi(""));
            configuracoes.remove(CMC7.IIiiIiiIIiIi(""));
        }
    }
    
    /**
     * Null or empty text gives an empty mutable set that callers can still add to. Otherwise the
     * text is split on the delimiter, and only the first occurrence of a repeated entry is kept.
     */
    private Set<String> toHashSet(String textoDelimitado) {
        if (Util.stringNullOrEmpty(textoDelimitado)) {
            return new LinkedHashSet<>();
        } else {
            return Arrays.stream(textoDelimitado.split(INIFile.IIiiIiiIIiIi(""))).collect(Collectors.toCollection(LinkedHashSet::new));
        }
    }
    
    /**
     * A port with the recognised prefix is renumbered. Any other port is returned unchanged.
     */
    private String getPorta() {
        String porta = pc.getConfiguracao().getString(CMC7.IIiiIiiIIiIi(""));
        if (porta.startsWith(INIFile.IIiiIiiIIiIi(""))) {
            // Everything after the first three characters is taken as the port number.
            String num = porta.substring(3);
            if (Util.isLinux()) {
                // no Linux a numeração da porta começa em zero
                return CMC7.IIiiIiiIIiIi("") + (Util.string2int(num) - 1);
            } else {
                return Util.zeroEsquerda(num, 2);
            }
        }
        return porta;
    }
    
    /**
     * Returns one of two decoded values, depending on whether any finalizer from
     * getFinalizadores(pc, false) reports isResgateDotz.
     */
    private String habilitaRedeDotz() {
        if (FinalizadorPdv.getFinalizadores(pc, false).stream().anyMatch(FinalizadorPdv::isResgateDotz)) {
            return INIFile.IIiiIiiIIiIi("");
        } else {
            return CMC7.IIiiIiiIIiIi("");
        }
    }
}
