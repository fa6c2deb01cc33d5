/*
 * Chooses and installs the scale object that the shared PdvControl uses. inicializar takes one of
 * three paths, based on configuration values and PDV flags. It can install a BalancaDummy or a
 * scale from BalancaFactory. The third path installs a factory scale with id 0 and then builds a
 * UnicoBalanca from serial-port settings, starts it, stores it on PdvControl and logs its fields.
 * Every setting is read through pc.getConfiguracao(), using keys returned by static helpers of
 * other classes. The file also provides a static position-alternating XOR character transform.
 */
package Sistema.RN.Periferico;

import Sistema.Control.PdvControl;
import Sistema.Periferico.Balanca.BalancaDummy;
import Sistema.Periferico.Balanca.BalancaFactory;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;

import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

/**
 * description : Inicializar Balanca
 */
public class InicializaBalanca {

    /**
     * Taken from the PdvControl singleton when the object is built; every method reads and writes
     * scale state through it.
     */
    private PdvControl pc = PdvControl.getPdvControl();

    public void inicializar() {

        // A self-checkout PDV, or the first setting equal to 1, selects the dummy scale, but only
        // when isEvlaRix is false. An EvlaRix PDV always goes to the else branch.
        if ((pc.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")) == 1 || pc.isSelfCheckout()) && !pc.getPdv().isEvlaRix()) {

            pc.setBalanca(new BalancaDummy());

        } else {

            // Both reads default to 0, so a missing entry sends control to the factory path
            // instead of the UnicoBalanca path.
            if (pc.getConfiguracao().getInt(LancaSangriaSuprimento.IIiiIiiIIiIi(""), 0) == 1 && pc.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), 0) > 0) {
                inicializarUnicoBalanca();
            } else {
                // The integer setting is passed to the factory as its selector.
                pc.setBalanca(
                        BalancaFactory.getBalanca(
                                pc,
                                pc.getConfiguracao().getInt(LancaSangriaSuprimento.IIiiIiiIIiIi(""))
                        )
                );
            }

        }

    }

    private void inicializarUnicoBalanca() {

        // The id-0 factory scale is installed first, so pc already has a balanca even if the model
        // lookup below fails and returns early.
        pc.setBalanca(BalancaFactory.getBalanca(pc, 0));

        int idModeloBalanca = pc.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        ModeloBalanca modeloBalanca = ModeloBalanca.getPorId(idModeloBalanca);
        // An unknown model id is logged together with the id. The method then returns without
        // building a UnicoBalanca, so pc's UnicoBalanca is left unchanged.
        if (modeloBalanca == null) {
            pc.getLog().escreve(
                    LancaSangriaSuprimento.IIiiIiiIIiIi(""),
                    PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + idModeloBalanca + LancaSangriaSuprimento.IIiiIiiIIiIi("")
            );
            return;
        }

        String porta = Util.apenasNumeros(pc.getConfiguracao().getString(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")));
        // Divisor and multiplier default to 1 when the entry is missing. They are wrapped in
        // BigDecimal before being set.
        int dividePor = pc.getConfiguracao().getInt(LancaSangriaSuprimento.IIiiIiiIIiIi(""), 1);
        int multiplicaPor = pc.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), 1);

        UnicoBalanca balanca = new UnicoBalanca();
        balanca.setModelo(modeloBalanca);
        balanca.setPortaSerial(Util.string2int(porta));

        //Apenas no linux é necessário colocar o nome da porta
        if (Util.isLinux()) {
            balanca.setNomePortaSerial(pc.getConfiguracao().getString(LancaSangriaSuprimento.IIiiIiiIIiIi("")));
        }

        balanca.setBaudRate(pc.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")));
        balanca.setDataBits(pc.getConfiguracao().getInt(LancaSangriaSuprimento.IIiiIiiIIiIi("")));
        balanca.setParidade(pc.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")));
        balanca.setStopBits(pc.getConfiguracao().getInt(LancaSangriaSuprimento.IIiiIiiIIiIi("")));
        // The all-products-weighable flag defaults to 0 when missing.
        balanca.setTodosProdutosPesaveis(pc.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), 0));
        balanca.setConfiguracaoProtocolo(pc.getConfiguracao().getString(LancaSangriaSuprimento.IIiiIiiIIiIi("")));

        balanca.setTempoLeitura(pc.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")));
        balanca.setDividePor(new BigDecimal(dividePor));
        balanca.setMultiplicaPor(new BigDecimal(multiplicaPor));

        // start runs only after every setter above has been applied. The instance is published to
        // pc only after it has started.
        balanca.start();

        pc.setUnicoBalanca(balanca);

        // Logging runs after start and includes inicioPeso, fimPeso, inicioProtocolo and
        // fimProtocolo, none of which are set in this class.
        logarDadosBalanca(balanca);

    }

    private void logarDadosBalanca(UnicoBalanca balanca) {

        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getModelo());
        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getNomePortaSerial());
        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getBaudRate());
        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getParidade());
        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getDataBits());
        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getStopBits());
        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getDividePor());
        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getMultiplicaPor());
        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getInicioPeso() + LancaSangriaSuprimento.IIiiIiiIIiIi("") + balanca.getFimPeso());
        pc.getLog().escreve(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), LancaSangriaSuprimento.IIiiIiiIIiIi("") + balanca.getInicioProtocolo() + PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getFimProtocolo());
        pc.getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), PreAplicaDescontoMercafacil.IIiiIiiIIiIi("") + balanca.getConfiguracaoProtocolo());

    }

    // Decodifica o texto com XOR alternado, do último caractere para o primeiro
    public static String IIiiIiiIIiIi(Object obj) {

        // A non-String argument raises ClassCastException and null raises NullPointerException. An
        // empty string returns an empty string.
        char[] chars = ((String) obj).toCharArray();
        int len = chars.length;
        char[] newChars = new char[len];
        int bit = 15;
        int xor = 74;
        int idx = len - 1;

        // Walks from the last character to the first, XORing alternately with 74 and 15. For
        // length 3, index 2 uses 74, index 1 uses 15 and index 0 uses 74. For length 2, index 1
        // uses 74 and index 0 uses 15. Applying it twice restores the input.
        while (idx >= 0) {

            newChars[idx] = (char) (chars[idx--] ^ xor);

            // Stops an odd-length input from reading index -1 on the second step.
            if (idx < 0) {
                break;
            }

            newChars[idx] = (char) (chars[idx--] ^ bit);

        }

        return new String(newChars);

    }


    /**
     * Returns the argument unchanged, only cast to String.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
