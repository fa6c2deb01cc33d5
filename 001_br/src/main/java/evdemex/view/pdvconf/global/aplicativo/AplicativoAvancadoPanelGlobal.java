/*
 * Builds a settings panel with one form: a red warning label followed by three checkboxes, each
 * checkbox row added with a null second argument, a width of 90 and a trailing true. The
 * constructor calls getFormGeral once, and that method pulls each checkbox through its lazy
 * getter, so all three checkbox fields are set when construction ends. The three public getters
 * return those same instances afterwards, so callers can read or set checkbox state on components
 * that are already on screen.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.Color;

public class AplicativoAvancadoPanelGlobal extends UnicoFormPanel
{
    private UnicoCheckBox chkBuscarDavsClientesNoServidorSecundario;
    private UnicoCheckBox chkPermitirCancelarCargaBase;
    private UnicoCheckBox chkSenhaComMaiusculasMinusculas;
    
    public AplicativoAvancadoPanelGlobal()
    {
        this.add(AgendamentoUtil.IIiiIiiiiIIii(""), this.getFormGeral(), true);
    }
    
    private UnicoForm getFormGeral()
    {
        UnicoForm formAplicativo = new UnicoForm();
        
        // The warning label uses the three-argument overload, unlike the checkbox rows, which pass
        // null and a width of 90.
        formAplicativo.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), this.getLblAviso(), true);
        
        formAplicativo.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, this.getChkBuscarDavsClientesNoServidorSecundario(), 
                90, true);
        
        formAplicativo.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""), null, this.getChkPermitirCancelarCargaBase(), 
                90, true);
        
        formAplicativo.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, this.getChkSenhaComMaiusculasMinusculas(), 
                90, true);
        
        return formAplicativo;
    }
    
    public UnicoCheckBox getChkBuscarDavsClientesNoServidorSecundario()
    {
        // Lazy creation: the first call builds the checkbox and later calls return the same
        // instance, so getFormGeral and outside callers share one component.
        if (this.chkBuscarDavsClientesNoServidorSecundario == null)
        {
            this.chkBuscarDavsClientesNoServidorSecundario = new UnicoCheckBox(FilaSMSUtil.IIiiIiiiiIIii(""), "");
        }
        return this.chkBuscarDavsClientesNoServidorSecundario;
    }
    
    public UnicoCheckBox getChkPermitirCancelarCargaBase()
    {
        if (this.chkPermitirCancelarCargaBase == null)
        {
            this.chkPermitirCancelarCargaBase = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), "");
        }
        return this.chkPermitirCancelarCargaBase;
    }
    
    private UnicoLabel getLblAviso()
    {
        // A new label is built on every call and is not kept in a field, so only the copy placed
        // by getFormGeral is shown.
        UnicoLabel lblAviso = new UnicoLabel(FilaSMSUtil.IIiiIiiiiIIii(""));
        // Pure red (RGB 255, 0, 0) sets the warning apart from the plain checkbox rows.
        lblAviso.setForeground(new Color(255, 0, 0));
        return lblAviso;
    }

    public UnicoCheckBox getChkSenhaComMaiusculasMinusculas() 
    {
        if (this.chkSenhaComMaiusculasMinusculas == null)
        {
            // This is the only checkbox in the panel built with a non-empty second constructor
            // argument; the other two pass "".
            this.chkSenhaComMaiusculasMinusculas = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
        }
        return chkSenhaComMaiusculasMinusculas;
    }
}
