/*
 * Window transaction for the single WhatsApp configuration record. The constructor wires the view
 * and the business rule, then loads the stored record through setIdBinding. That override ignores
 * the id it receives and always takes the record from buscaConfiguracao. It copies the record's
 * fields into the view and enables or disables them to match the selected integration type.
 */
package br.telnerio.desktop.modulo.whatsapp;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.TipoIntegracaoWhatsAppEnum;
import br.telnerio.commons.domain.pojo.whatsapp.ConfiguracaoWhatsApp;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoWhatsAppRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ConfiguracaoWhatsAppTransacao extends JanelaTransacao<ConfiguracaoWhatsAppView> {
    
    public ConfiguracaoWhatsAppTransacao(String idMenu, String comando) throws UnicoMensagemUsuarioException {
        super(idMenu, comando);
        setTransacaoImprimivel(true);
        // The form panel must be set before the setIdBinding(null) call below, which reads and
        // fills it.
        setFormPanel(new ConfiguracaoWhatsAppView());
        setRegraNegocio(ConfiguracaoWhatsAppRN.getInstance());
        setIdBinding(null);
    }
    
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        ConfiguracaoWhatsApp configuracao = ConfiguracaoWhatsAppRN.getInstance().buscaConfiguracao();
        
        // A null or zero id means nothing is saved yet, so mode 0 is used and the view keeps its
        // blank fields; otherwise mode 1 is used and the saved values are shown.
        if (Util.longNullOuZero(configuracao.getId())){
            setModo(0);
        }else{
            setModo(1);
            getFormPanel().getComboTipoIntegracao().setValor(configuracao.getTipoIntegracao());
            // Only the digits of the stored phone are put in the field.
            getFormPanel().getEditTelefone().setValor(Util.apenasNumeros(configuracao.getTelefone()));
            getFormPanel().getEditApiKey().setValor(configuracao.getApiKey());
            getFormPanel().getEditTempoEsperaEnvio().setValor(configuracao.getTempoEsperaEnvio());
            super.setIdBinding(configuracao.getId());
        }
        // Runs in both branches so the enabled and required state always follows the combo's
        // current value.
        getFormPanel().habilitaDesabilitaCampos((TipoIntegracaoWhatsAppEnum) getFormPanel().getComboTipoIntegracao().getValor());
        
    }
}
