/*
 * An item listener that, on each selection change, reads the outer form's obra data type combo and
 * the transaction mode, then sets how each obra field is formatted through formataComponente. Each
 * field gets the component, a flag for its group, either that flag again or false, and one shared
 * mode flag. There are three groups: the code, the identification number and the address, and the
 * property registration field is marked alongside any of them.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.notafiscal.TipoDadosObraEnum;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class NotaFiscalViewInformacaoComplementar$21 implements ItemListener {

	NotaFiscalViewInformacaoComplementar$21(NotaFiscalViewInformacaoComplementar complementar) {
		Objects.requireNonNull(complementar);
		this.complementar = complementar;
	}

    public void itemStateChanged(ItemEvent evt) {
    	
    	// True whenever the transaction mode is neither 4 nor 2; every field receives this same
    	// value as its last argument.
    	boolean desabilitarsenaomodoConsulta = complementar.getTransacao().getModo() != 4 && complementar.getTransacao().getModo() != 2;
    	
        // All flags start false, so when the type matches none of the three cases, or the mode is
        // 4 or 2, every field gets false for both flag arguments.
        boolean apenasLeituraEndereco = false;
        boolean apenasLeituraInscricaoImobiliaria = false;
        boolean apenasLeituraNumeroIdentificacao = false;
        boolean apenasLeituraCodigoImobiliaTributaria = false;
        // Only the first matching type applies; for example, CIB in a mode other than 4 or 2 gives
        // the code field (true, true) and the registration field (true, false), and leaves the
        // number and address fields at (false, false).
        if(evt.getStateChange() == ItemEvent.SELECTED || evt.getStateChange() == ItemEvent.DESELECTED)
            if(TipoDadosObraEnum.CODIGO_OBRA.equals(complementar.getComboTipoDadosObra().getValor())
                    && complementar.getTransacao().getModo() != 4 && complementar.getTransacao().getModo() != 2)
            {
                apenasLeituraNumeroIdentificacao = true;
                apenasLeituraInscricaoImobiliaria = true;
            } else
            if(TipoDadosObraEnum.CIB.equals(complementar.getComboTipoDadosObra().getValor())
                    && complementar.getTransacao().getModo() != 4 && complementar.getTransacao().getModo() != 2)
            {
                apenasLeituraCodigoImobiliaTributaria = true;
                apenasLeituraInscricaoImobiliaria = true;
            } else
            if(TipoDadosObraEnum.ENDERECO.equals(complementar.getComboTipoDadosObra().getValor())
                    && complementar.getTransacao().getModo() != 4 && complementar.getTransacao().getModo() != 2) {
                apenasLeituraEndereco = true;
                apenasLeituraInscricaoImobiliaria = true;
            }

        // Codigo Imobi. Trib.
        complementar.formataComponente(complementar.getEditCodigoCadImobiliarioObra(),      apenasLeituraCodigoImobiliaTributaria, apenasLeituraCodigoImobiliaTributaria, desabilitarsenaomodoConsulta);
        // Número Identificação
        complementar.formataComponente(complementar.getEditNumeroIdentificacaoObra(),       apenasLeituraNumeroIdentificacao,      apenasLeituraNumeroIdentificacao,      desabilitarsenaomodoConsulta);
        // Endereço Obra
        complementar.formataComponente(complementar.getEditCepObra(),                       apenasLeituraEndereco,                 apenasLeituraEndereco,                 desabilitarsenaomodoConsulta);
        complementar.formataComponente(complementar.getEditLogradouroObra(),                apenasLeituraEndereco,                 apenasLeituraEndereco,                 desabilitarsenaomodoConsulta);
        complementar.formataComponente(complementar.getEditNumeroObra(),                    apenasLeituraEndereco,                 apenasLeituraEndereco,                 desabilitarsenaomodoConsulta);
        complementar.formataComponente(complementar.getEditBairroObra(),                    apenasLeituraEndereco,                 apenasLeituraEndereco,                 desabilitarsenaomodoConsulta);
        // Complement, state and city get the address flag only as the second argument and always
        // false as the third, unlike CEP, street, number and district, which get the address flag
        // in both.
        complementar.formataComponente(complementar.getEditComplementoLocalObra(),          apenasLeituraEndereco,                 false,                                 desabilitarsenaomodoConsulta);
        complementar.formataComponente(complementar.getComboEstadoObra(),                   apenasLeituraEndereco,                 false,                                 desabilitarsenaomodoConsulta);
        complementar.formataComponente(complementar.getComboCidadeObra(),                   apenasLeituraEndereco,                 false,                                 desabilitarsenaomodoConsulta);
        // Inscrição Imobiliária
        complementar.formataComponente(complementar.getEditInscricaoImobiliariaObra(),      apenasLeituraInscricaoImobiliaria,     false,                                 desabilitarsenaomodoConsulta);

    }

    /**
     * The form whose fields and transaction this listener reads; it is set once and is never null,
     * as the constructor rejects null.
     */
    final NotaFiscalViewInformacaoComplementar complementar;

}
