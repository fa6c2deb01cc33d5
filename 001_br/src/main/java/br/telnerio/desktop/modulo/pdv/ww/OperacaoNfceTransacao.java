/*
 * Fills the NFC-e operation detail form once the base binding has run, using the operation read
 * from getObjetoOriginal(). When the operation's numbering was voided, or voiding it failed, the
 * matching voiding record is copied into the voiding fields; for any other status one tab is
 * disabled instead. The replaced-number section is then filled or disabled, depending on whether a
 * pending NFC-e number exists. Last, the consumer checkbox and the formatted consumer phone are
 * set.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

public class OperacaoNfceTransacao extends OperacaoDocumentoEletronicoTransacao<OperacaoNfceView> {

    public OperacaoNfceTransacao(String label, String nomePatternTransacao) {
        super(label, nomePatternTransacao);
        // The view is created here, so getFormPanel() already returns it when setIdBinding runs.
        this.setFormPanel(new OperacaoNfceView());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // The base binding runs first; every step below reads the operation through
        // getObjetoOriginal() after it.
        super.setIdBinding(id);

        Operacao operacao = this.getFormPanel().getObjetoOriginal();
        // Only these two statuses trigger a voiding lookup by the operation's own number.
        if (operacao.getStatusNfce() == StatusNfce.NUMERACAO_INUTILIZADA || operacao.getStatusNfce() == StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO) {
            InutilizacaoNfce inutilizacaoNfce = InutilizacaoNfceRN.getInstance().buscarPorNumero(operacao); //Checa se possui inutilização
            // A null result leaves the voiding fields untouched and raises no error.
            if (inutilizacaoNfce != null) { //Insere dados sobre a inutilização
                this.getFormPanel().getTextDataInut().setValor(inutilizacaoNfce.getData());
                this.getFormPanel().getTextStatusRetornoInut().setValor(inutilizacaoNfce.getStatusRetorno());
                this.getFormPanel().getTextMensagemRetornoInut().setValor(inutilizacaoNfce.getMensagemRetorno());
                this.getFormPanel().getTextNumeroProtocoloInut().setValor(inutilizacaoNfce.getNumeroProtocolo());
            }
        } else {
            // Any status other than the two voiding ones disables the tab named by
            // WrapLayout.IIiiIiiiiIIii("").
            this.getFormPanel().setTabEnabled(WrapLayout.IIiiIiiiiIIii(""), false);
        }

        // Util.stringNullOrEmpty treats null and "" alike, so either one disables the
        // replaced-number tab.
        if (Util.stringNullOrEmpty(operacao.getNumeroNfcePendente())) { //Não gerou outra nota antes
            this.getFormPanel().setTabEnabled(ImportarPedidoRN.IIiiIiiiiIIii(""), false);
        } else { //Gerou outra nota fiscal antes, então substituiu
            if (operacao.getStatusNfcePendente() == StatusNfce.NUMERACAO_INUTILIZADA) { //Numeração substituída estava inutilizada
                // This lookup uses the pending series and number with the operation's filial and
                // environment, not the operation's own number as the earlier lookup does.
                InutilizacaoNfce inutilizacaoNfce = InutilizacaoNfceRN.getInstance().buscarPorNumero(operacao.getFilial(), operacao.getSerieNfcePendente(), operacao.getNumeroNfcePendente(), operacao.getTipoAmbienteNfce()); //Busca a inutilização
                if (inutilizacaoNfce != null) { //Insere nos campos de inutilização substituída os dados da inutilização
                    this.getFormPanel().getTextProtocoloInutilizacaoSubstituido().setValor(inutilizacaoNfce.getNumeroProtocolo());
                    this.getFormPanel().getTextDataInutilizacaoSubstituido().setValor(inutilizacaoNfce.getData());
                }
            }
        }
        this.getFormPanel().getChkDestacarClienteDocFiscal().setVisible(true);
        // The checkbox is the inverse of the omit flag, so a false isOmitirClienteDocFiscal leaves
        // it ticked.
        this.getFormPanel().getChkDestacarClienteDocFiscal().setSelected(!operacao.isOmitirClienteDocFiscal());
        this.getFormPanel().getEditTelefoneConsumidor().limpaMascara();
        this.getFormPanel().getEditTelefoneConsumidor().setText(getFone(operacao));
    }

    /**
     * Returns null or "" unchanged. An 11-character value first drops its first character, so
     * "01122223333" becomes "1122223333". Values of 10 or fewer characters are then zero-padded to
     * 11 and get the TELEFONE mask. Only 12 or more characters reach the TELEFONE_9_DIGITOS mask,
     * because an 11-character value has already been cut to 10.
     */
    private String getFone(Operacao operacao) {
        String telefone = operacao.getConsumidorTelefone();
        if (!Util.stringNullOrEmpty(telefone)) {
            if (telefone.length() == 11) {
                telefone = telefone.substring(1);
            }
            if (telefone.length() <= 10) {
                telefone = Util.formatarString(Util.zeroEsquerda(telefone, 11), TipoMascara.TELEFONE.getId());
            } else {
                telefone = Util.formatarString(telefone, TipoMascara.TELEFONE_9_DIGITOS.getId());
            }
        }
        return telefone;
    }
}
