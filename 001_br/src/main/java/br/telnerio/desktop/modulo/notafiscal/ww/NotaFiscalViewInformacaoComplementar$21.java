package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.notafiscal.TipoDadosObraEnum;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class NotaFiscalViewInformacaoComplementar$21 implements ItemListener {

	NotaFiscalViewInformacaoComplementar$21(NotaFiscalViewInformacaoComplementar complementar) {
		Objects.requireNonNull(complementar);
		this$0 = complementar;
	}

    public void itemStateChanged(ItemEvent evt) {
    	
    	// Modes 4 and 2 leave this false; every other mode sets it true.
    	boolean desabilitarsenaomodoConsulta = this$0.getTransacao().getModo() != 4 && this$0.getTransacao().getModo() != 2;
    	
        // All flags start false, and every component is formatted again on each event. In modes 4
        // and 2, or with no matching type, all of them get false, clearing flags left by a
        // previous type.
        boolean apenasLeituraEndereco = false;
        boolean apenasLeituraInscricaoImobiliaria = false;
        boolean apenasLeituraNumeroIdentificacao = false;
        boolean apenasLeituraCodigoImobiliaTributaria = false;
        // SELECTED and DESELECTED both recompute the flags from the combo's current value.
        // CODIGO_OBRA sets the identification-number flag, CIB the tax-registry flag, and ENDERECO
        // the address flag. Each of them also sets apenasLeituraInscricaoImobiliaria.
        if(evt.getStateChange() == ItemEvent.SELECTED || evt.getStateChange() == ItemEvent.DESELECTED)
            if(TipoDadosObraEnum.CODIGO_OBRA.equals(this$0.getComboTipoDadosObra().getValor())
                    && this$0.getTransacao().getModo() != 4 && this$0.getTransacao().getModo() != 2)
            {
                apenasLeituraNumeroIdentificacao = true;
                apenasLeituraInscricaoImobiliaria = true;
            } else
            if(TipoDadosObraEnum.CIB.equals(this$0.getComboTipoDadosObra().getValor())
                    && this$0.getTransacao().getModo() != 4 && this$0.getTransacao().getModo() != 2)
            {
                apenasLeituraCodigoImobiliaTributaria = true;
                apenasLeituraInscricaoImobiliaria = true;
            } else
            if(TipoDadosObraEnum.ENDERECO.equals(this$0.getComboTipoDadosObra().getValor())
                    && this$0.getTransacao().getModo() != 4 && this$0.getTransacao().getModo() != 2) {
                apenasLeituraEndereco = true;
                apenasLeituraInscricaoImobiliaria = true;
            }

        // Codigo Imobi. Trib.
        this$0.formataComponente(this$0.getEditCodigoCadImobiliarioObra(),      apenasLeituraCodigoImobiliaTributaria, apenasLeituraCodigoImobiliaTributaria, desabilitarsenaomodoConsulta);
        // Número Identificação
        this$0.formataComponente(this$0.getEditNumeroIdentificacaoObra(),       apenasLeituraNumeroIdentificacao,      apenasLeituraNumeroIdentificacao,      desabilitarsenaomodoConsulta);
        // Endereço Obra
        this$0.formataComponente(this$0.getEditCepObra(),                       apenasLeituraEndereco,                 apenasLeituraEndereco,                 desabilitarsenaomodoConsulta);
        this$0.formataComponente(this$0.getEditLogradouroObra(),                apenasLeituraEndereco,                 apenasLeituraEndereco,                 desabilitarsenaomodoConsulta);
        this$0.formataComponente(this$0.getEditNumeroObra(),                    apenasLeituraEndereco,                 apenasLeituraEndereco,                 desabilitarsenaomodoConsulta);
        this$0.formataComponente(this$0.getEditBairroObra(),                    apenasLeituraEndereco,                 apenasLeituraEndereco,                 desabilitarsenaomodoConsulta);
        // From here on, the third argument is always false. Complement, state, city and inscrição
        // imobiliária receive only the first flag.
        this$0.formataComponente(this$0.getEditComplementoLocalObra(),          apenasLeituraEndereco,                 false,                                 desabilitarsenaomodoConsulta);
        this$0.formataComponente(this$0.getComboEstadoObra(),                   apenasLeituraEndereco,                 false,                                 desabilitarsenaomodoConsulta);
        this$0.formataComponente(this$0.getComboCidadeObra(),                   apenasLeituraEndereco,                 false,                                 desabilitarsenaomodoConsulta);
        // Inscrição Imobiliária
        this$0.formataComponente(this$0.getEditInscricaoImobiliariaObra(),      apenasLeituraInscricaoImobiliaria,     false,                                 desabilitarsenaomodoConsulta);

    }

    final NotaFiscalViewInformacaoComplementar this$0;

}
