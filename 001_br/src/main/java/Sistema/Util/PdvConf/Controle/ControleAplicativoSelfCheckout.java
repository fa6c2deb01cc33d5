/*
 * Configures the self-checkout sub-tab: a checking scale (brand, model, serial port, serial
 * settings) and a signal pole (brand, serial port). inicializaComponentes reads stored integer ids
 * and turns them into enums with EnumUtils.getPorId. It also builds a Serial from four stored
 * strings to show its short form. The brand combo's listener enables the dependent controls and
 * reloads the model list. gravaPropriedades stores the enum ids and ports, plus four serial fields
 * parsed back from the text box. inicializa(Configuracao) must run first so configuracao is set.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.AplicativoSelfCheckoutAba;
import Sistema.Util.PdvConf.Aba.BalancaConferenciaAba;
import Sistema.WS.PedidoAutorizacaoResponse;
import Sistema.evlarix.TerminalFactory;

import br.telnerio.commons.core.periferico.MarcaPosteSinalizador;
import br.telnerio.commons.core.periferico.balanca.MarcaBalanca;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.desktop.UnicoComboBox;

public class ControleAplicativoSelfCheckout extends AbstractControle<AplicativoAba> {

    private final AplicativoSelfCheckoutAba selfAba;
    private Configuracao configuracao;
    private BalancaConferenciaAba balancaAba;
    
    public ControleAplicativoSelfCheckout(AplicativoAba abaPai) {
        super(abaPai);
        this.selfAba = abaPai.getAbaSelfCheckout();
        this.balancaAba = this.selfAba.getBalancaConferencia();
    }

    public void inicializa(Configuracao configuracao) {
        this.configuracao = configuracao;
        // The configuration is stored before the inherited initialization, because
        // inicializaComponentes and gravaPropriedades both read it.
        super.inicializa();
    }
  
    @Override
    protected void inicializaComponentes() {
        MarcaBalanca marca;
        marca = EnumUtils.getPorId(MarcaBalanca.class, configuracao.getInt(PedidoAutorizacaoResponse.IIiiIiiIIiIi("")));
        ModeloBalanca modelo;
        modelo = EnumUtils.getPorId(ModeloBalanca.class, configuracao.getInt(TerminalFactory.IIiiIiiIIiIi("")));
        
        MarcaPosteSinalizador marcaPoste;
        marcaPoste = EnumUtils.getPorId(MarcaPosteSinalizador.class, configuracao.getInt(PedidoAutorizacaoResponse.IIiiIiiIIiIi("")));
        
        // This Serial is built only to fill the settings text field with its short form.
        Serial serial = new Serial(
                configuracao.getString(TerminalFactory.IIiiIiiIIiIi("")), 
                configuracao.getString(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""))
                , configuracao.getString(TerminalFactory.IIiiIiiIIiIi("")), configuracao.getString(PedidoAutorizacaoResponse.IIiiIiiIIiIi("")));
        
        // Choosing DESABILITADO disables the model, port, settings, divide, multiply and test
        // controls. The model list is reloaded for every brand, including DESABILITADO.
        balancaAba.getComboMarca().addActionListener((e) -> {
            MarcaBalanca item = (MarcaBalanca)balancaAba.getComboMarca().getSelectedItem();
            boolean selecionado = item != MarcaBalanca.DESABILITADO;
            balancaAba.getComboModelo().setEnabled(selecionado);
            balancaAba.getComboPortaSerial().setEnabled(selecionado);
            balancaAba.getTextConfiguracao().setEnabled(selecionado);
            balancaAba.getTextDividir().setEnabled(selecionado);
            balancaAba.getTextMultiplicar().setEnabled(selecionado);
            balancaAba.getBotaoTestar().setEnabled(selecionado);
            carregarModelosBanca(balancaAba.getComboModelo(), item);
        });
        
        // The brand is selected first so its listener can fill the model combo before the stored
        // model is selected in it.
        balancaAba.getComboMarca().setSelectedItem(marca);        
        balancaAba.getComboModelo().setSelectedItem(modelo);
        balancaAba.getComboPortaSerial().setSelectedItem(configuracao.getString(TerminalFactory.IIiiIiiIIiIi("")));   
        balancaAba.getTextConfiguracao().setText(serial.getConfiguracaoResumida());
          
        selfAba.getComboMarcaPoste().setSelectedItem(marcaPoste);        
      
        selfAba.getComboPortaSerialPoste().setSelectedItem(configuracao.getString(PedidoAutorizacaoResponse.IIiiIiiIIiIi("")));   
        
        // Each action event from the "use only comanda" checkbox checks "include comanda",
        // whatever its own new state.
        selfAba.getChkUtilizarApenasComanda().addActionListener((e) -> {
            listenerComanda();
        });
        
    }
    
    private void listenerComanda(){
        selfAba.getChkIncluirComanda().setSelected(true);
    }
    
    @Override
    public void gravaPropriedades() {
        // A null selection is skipped by gravarEnum, so that property keeps its old value.
        gravarEnum(TerminalFactory.IIiiIiiIIiIi(""), (AbstractEnum)balancaAba.getComboMarca().getSelectedItem());
        gravarEnum(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), (AbstractEnum)balancaAba.getComboModelo().getSelectedItem());
        gravarEnum(TerminalFactory.IIiiIiiIIiIi(""), (AbstractEnum)selfAba.getComboMarcaPoste().getSelectedItem());
        
        String value = (String)balancaAba.getComboPortaSerial().getSelectedItem();
        configuracao.setaPropriedade(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), value);
        
        value = (String)selfAba.getComboPortaSerialPoste().getSelectedItem();
        configuracao.setaPropriedade(TerminalFactory.IIiiIiiIIiIi(""), value);    
        
        // The text field is parsed again here, so edits the user made to the short form are what
        // gets saved, split into speed, parity, word length and stop bits.
        Serial serial = new Serial(balancaAba.getTextConfiguracao().getText());
        configuracao.setaPropriedade(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), serial.getVelocidade());   
        configuracao.setaPropriedade(TerminalFactory.IIiiIiiIIiIi(""), serial.getParidade());   
        configuracao.setaPropriedade(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), serial.getPalavra());   
        configuracao.setaPropriedade(TerminalFactory.IIiiIiiIIiIi(""), serial.getStopbits());   
      
    }
    
    /**
     * The enum id is stored as a decimal string, the form that getInt reads back when the tab
     * loads.
     */
    private void gravarEnum(String propriedade, AbstractEnum<Integer> value) {
        if (value != null) {
            configuracao.setaPropriedade(propriedade, Integer.toString(value.getId()));
        }
    }
    
   /**
    * The combo is emptied first so models from the previous brand do not stay listed. One brand is
    * mapped to another's model list before the lookup.
    */
   private void carregarModelosBanca(UnicoComboBox combo, MarcaBalanca marca) {
        MarcaBalanca marcaComp = marca;
        // ELGIN usa os modelos da FILIZOLA
        if (marcaComp == MarcaBalanca.ELGIN) {
            marcaComp = MarcaBalanca.FILIZOLA;
        }
        combo.removeAllItems();
        for (ModeloBalanca item : ModeloBalanca.getListaPorMarca(marcaComp)) {
            combo.addItem(item);
        }
    }
}
