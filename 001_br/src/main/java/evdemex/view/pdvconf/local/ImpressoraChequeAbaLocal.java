/*
 * A configuration tab with one form: three radio buttons collected in a UnicoButtonGroup, followed
 * by a serial port combo and a serial settings text field. getFormGeral builds the group first and
 * then adds it to the form as a single component, ahead of the two serial fields. Each component
 * getter creates its component on the first call and caches it, so the constructor's single
 * getFormGeral call creates them all. No radio button is selected and no values are loaded or
 * saved in this class.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoFocusTracker;

import evdemex.view.pdvconf.PdvConfAba;
import evdemex.view.pdvconf.PortaSerialComboBox;
import evdemex.view.pdvconf.SerialComboModel;

public class ImpressoraChequeAbaLocal  extends PdvConfAba {
    
    private UnicoRadioButton rdNenhum;
    private UnicoRadioButton rdEcf;
    private UnicoRadioButton rdPertoCheck;
    private PortaSerialComboBox cmbPortaSerial;
    private UnicoTextField    txtConfigSerial;
    
    public ImpressoraChequeAbaLocal(){
        
        super(UnicoStatusBar.IIiiIiiiiIIii(""));
        this.add(UnicoFocusTracker.IIiiIiiiiIIii(""), getFormGeral(), (3 & 5)!=0);
    }
    
    public UnicoForm getFormGeral(){
        
        // The group must be filled before it is handed to the form so that all three radio buttons
        // appear inside it.
        UnicoButtonGroup g = new UnicoButtonGroup();
        
        // Every flag pair in these three calls is false: 5 >> 3 is 0, 3 >> 2 is 0 and (3 & 4) is
        // 0.
        g.addRadioButton(UnicoStatusBar.IIiiIiiiiIIii(""), getRdChequeNenhum(), 0x15 & 0x7e, 5 >> 3!=0,5 >> 3!=0);
        g.addRadioButton(UnicoFocusTracker.IIiiIiiiiIIii(""), getRdChequeEcf(), 0x3e & 0x5f, 3 >> 2!=0,3 >> 2!=0);
        
        g.addRadioButton(UnicoStatusBar.IIiiIiiiiIIii(""), getRdPertoCheck(), 0x5e & 0x35, (3 & 4)!=0,(3 & 4)!=0);
        
        UnicoForm f = new UnicoForm();
        
        f.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), g, 0x3d & 0x7e, (3 & 5)!=0);
        // (2 & 5)!=0 is false and -(-1)!=0 is true.
        f.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getCmbPortaSerial(), 0x4f & 0x3f, (2 & 5)!=0, -(-1)!=0);
        // 5 >> 3 is 0, so both flags are false.
        f.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getTxtConfigSerial(), 0x3f & 0x68, 5 >> 3!=0, 5 >> 3!=0);
        
        return f;
        
    }
    
    public UnicoRadioButton getRdChequeNenhum(){
        
        if(rdNenhum==null){
            // Each radio button is built with an empty first text and a looked-up second text. The
            // getter names do not match the field names, for example getRdChequeNenhum returns
            // rdNenhum.
            rdNenhum = new UnicoRadioButton("",UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        
        return rdNenhum;
    }
    
    public UnicoRadioButton getRdChequeEcf(){
        
        if(rdEcf==null){
            rdEcf = new UnicoRadioButton("",UnicoStatusBar.IIiiIiiiiIIii(""));
        }
        
        return rdEcf;
    }
    
    public UnicoRadioButton getRdPertoCheck(){
        
        if(rdPertoCheck==null){
            rdPertoCheck = new UnicoRadioButton("",UnicoFocusTracker.IIiiIiiiiIIii(""));
        }
        
        return rdPertoCheck;
    }
    
    public PortaSerialComboBox getCmbPortaSerial(){
        
        if(this.cmbPortaSerial==null){
            // Like the other serial tab, this combo gets a fresh SerialComboModel of its own.
            this.cmbPortaSerial = new PortaSerialComboBox(new SerialComboModel());
        }
        
        return this.cmbPortaSerial;
    }
    
    public UnicoTextField getTxtConfigSerial(){
        
        if(this.txtConfigSerial==null){
            // Built with only the text constructor, then given a maximum length once, at creation.
            this.txtConfigSerial = new UnicoTextField("");
            this.txtConfigSerial.setTamanhoMaximo(0x6d & 0x3a);
        }
        
        return this.txtConfigSerial;
        
    }
    
}
