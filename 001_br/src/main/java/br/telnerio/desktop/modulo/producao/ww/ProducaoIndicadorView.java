/*
 * Form panel for editing a ProducaoIndicador. It holds a code field, an inactive checkbox, a
 * description, a required field-type combo, a mask field and a read-only hint. The constructor
 * calls iniComponents, which lays the fields out in order through getters that build each
 * component on first use and reuse it afterwards. Choosing a type in the combo runs
 * configuraCampoMascaraPorTipoCampo, which enables or disables the mask field and writes the text
 * getDica picks for that type into the hint.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoIndicador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.ExceptionHandler;

public class ProducaoIndicadorView extends UnicoFormPanel<ProducaoIndicador>{
    
    private UnicoCheckBox chkInativo;
    private UnicoTextField txtCodigo;
    private UnicoTextField txtDescricao;
    private UnicoEnumComboBox<TipoCampoExtra> comboTipoCampoExtra;
    private UnicoTextField txtMascara;
    private UnicoTextField txtDica;
    
    public ProducaoIndicadorView() {
        super();
        iniComponents();
    }

    private void iniComponents() {

        UnicoForm form = new UnicoForm();
        
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getTxtCodigo(), 16, false);
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getChkInativo(), 30, true);
        form.addFormComponente("", AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getComboTipoCampoExtra(), 30, true);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtMascara(), 50, true);
        form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtDica(), 80, false, true);

        add(form);
    }

    private UnicoTextField getTxtCodigo() {
        
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(ExceptionHandler.IIiiIiiiiIIii(""));
            // The code field is handed to the base panel through setComponenteSequenciador.
            // Because this sits inside the null check, it happens only once.
            setComponenteSequenciador(txtCodigo);
        }
        return txtCodigo;
    }
    
    private UnicoTextField getTxtDescricao() {
        
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        
        return txtDescricao;
    }

    private UnicoCheckBox getChkInativo() {

        if (chkInativo == null) {
            chkInativo = new UnicoCheckBox(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return chkInativo;
    }

    private UnicoEnumComboBox<TipoCampoExtra> getComboTipoCampoExtra() {
        
        if (comboTipoCampoExtra == null) {
            comboTipoCampoExtra = new UnicoEnumComboBox<>(TipoCampoExtra.class, AtualizadorArquivos.IIiiIiiiiIIii(""));
            // The default TEXTO is set before the listener is attached, so it does not trigger
            // configuraCampoMascaraPorTipoCampo. TEXTO is not one of the no-mask types, and
            // getDica returns an empty hint for it.
            comboTipoCampoExtra.setValor(TipoCampoExtra.TEXTO);
            comboTipoCampoExtra.setObrigatorio(true);
            comboTipoCampoExtra.addActionListener(x -> configuraCampoMascaraPorTipoCampo());
        }
        return comboTipoCampoExtra;
    }
    
    private UnicoTextField getTxtMascara() {
        
        if (txtMascara == null) {
            txtMascara = new UnicoTextField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtMascara;
    }

    private UnicoTextField getTxtDica() {

        if (txtDica == null) {
            txtDica = new UnicoTextField(500, AtualizadorArquivos.IIiiIiiiiIIii(""));
            // The hint field is disabled so it cannot be typed into; only
            // configuraCampoMascaraPorTipoCampo writes its content.
            txtDica.setEnabled(false);
            txtDica.setTamanhoMaximo(100);
        }
        return txtDica;
    }
    
    private void configuraCampoMascaraPorTipoCampo() {
        
        // The value may be null. In that case none of the four comparisons match, the mask stays
        // enabled and getDica returns an empty hint.
        TipoCampoExtra valor = (TipoCampoExtra) getComboTipoCampoExtra().getValor();
        
        // Field types that take no mask
        getTxtMascara().setEnabled(!TipoCampoExtra.INTEIRO.equals(valor)
                && !TipoCampoExtra.CHECBOX.equals(valor)
                && !TipoCampoExtra.DATA.equals(valor)
                && !TipoCampoExtra.DATA_HORA.equals(valor));
        
        // Clearing a disabled field drops any mask entered for an earlier type. For example,
        // switching from MASCARA to DATA disables the field and sets its value to null.
        if (!getTxtMascara().isEnabled()) {
            getTxtMascara().setValor(null);
        }
        // This runs on every selection, so the hint tracks the current type and is emptied for
        // types getDica does not cover.
        getTxtDica().setValor(getDica(valor));
    }    
    
    /**
     * Starts from an empty string and returns it for null or for any type other than COMBO,
     * MULTIPLA_SELECAO, MASCARA and NUMERO. COMBO and MULTIPLA_SELECAO share one text.
     */
    private String getDica(TipoCampoExtra tipoCampoExtra) {
        
        String dica = "";
        
        if (tipoCampoExtra == null) {
            return dica;
        }
        
        if (tipoCampoExtra.equals(TipoCampoExtra.COMBO) || tipoCampoExtra.equals(TipoCampoExtra.MULTIPLA_SELECAO)) {
            
            dica = ExceptionHandler.IIiiIiiiiIIii("");
            
        } else if (tipoCampoExtra.equals(TipoCampoExtra.MASCARA)) {
            
            // The mask hint joins label pieces around the ids of TipoMascara.CPF and
            // TipoMascara.CNPJ, so it shows whatever ids those constants carry.
            dica = AtualizadorArquivos.IIiiIiiiiIIii("") + TipoMascara.CPF.getId() + ExceptionHandler.IIiiIiiiiIIii("") + TipoMascara.CNPJ
                    .getId() + AtualizadorArquivos.IIiiIiiiiIIii("");
            
        } else if (tipoCampoExtra.equals(TipoCampoExtra.NUMERO)) {
            
            dica = ExceptionHandler.IIiiIiiiiIIii("");
        }
        return dica;
    }
}
