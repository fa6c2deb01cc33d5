/*
 * Drives the advanced tab of the application settings. It loads values from a Configuracao, and
 * from the fiscal printer when one is ready, into the tab's fields. It wires listeners, then
 * writes the fields back as properties. inicializa(Configuracao, ImpressoraFiscal, boolean) stores
 * its three arguments before calling the inherited inicializa(), because the overridden methods
 * read them. The ecfOK flag decides whether the printer's store and equipment numbers are shown
 * and saved. The connection-test button first writes the current connection fields to the
 * configuration, then restarts the clients and pings the remote side.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.Model.Configuracao;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.TotalizaVasilhame;
import Sistema.EvdeMexSistema;
import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.AplicativoAvancadoAba;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.ControleRN;

public class ControleAplicativoAvancado extends AbstractControle<AplicativoAba> {

    /**
     * Taken from the parent tab once, in the constructor; every method here works on this sub-tab.
     */
    private AplicativoAvancadoAba abaAvancado;
    private Configuracao configuracao;
    /**
     * When false, impressoraFiscal is never read in inicializaPropriedades or gravaPropriedades,
     * so the printer may be unusable in that case.
     */
    private boolean ecfOK;
    private ImpressoraFiscal impressoraFiscal;

    public ControleAplicativoAvancado(AplicativoAba aplicativoAba) {
        super(aplicativoAba);
        this.abaAvancado = aplicativoAba.getAbaAvancado();
    }

    public void inicializa(Configuracao configuracao, ImpressoraFiscal impressoraFiscal, boolean ecfOK) {
        this.ecfOK = ecfOK;
        this.configuracao = configuracao;
        this.impressoraFiscal = impressoraFiscal;
        inicializa();
    }

    @Override
    protected void inicializaComponentes() {

        // The network-mode checkbox is read only once here, so these four connection fields keep
        // the enabled state they had at initialization.
        final boolean habilidaCamposConexao = abaAvancado.getChkModoOperacaoRede().isSelected();

        abaAvancado.getTextIPBaseRemota().setEnabled(habilidaCamposConexao);
        abaAvancado.getChkAtualizaBaseLocalAutomaticamente().setEnabled(habilidaCamposConexao);
        abaAvancado.getCmbMacConexaoServidor().setEnabled(habilidaCamposConexao);
        abaAvancado.getTxtPortaServidor().setEnabled(habilidaCamposConexao);

        // Selecting the checkbox locks the branch and PDV number fields, because gravaPropriedades
        // then takes both numbers from the printer instead of the text fields.
        abaAvancado.getChkPdvFilialImpressoraFiscal().addActionListener(e -> {
            abaAvancado.getTextNumeroFilial().setEnabled(!abaAvancado.getChkPdvFilialImpressoraFiscal().isSelected());
            abaAvancado.getTextNumeroPDV().setEnabled(!abaAvancado.getChkPdvFilialImpressoraFiscal().isSelected());
        });

        abaAvancado.atulizaCamposServidor();

        abaAvancado.getBtnTestConexao().addActionListener(e -> testeConexao());

        // The secondary-server form is visible only when the license reports isGourmetOuStart.
        boolean dadosComuns = LicencaEvdeMex.getInstance().isGourmetOuStart();
        abaAvancado.getFormServidorSecundario().setVisivel(dadosComuns);
    }

    @Override
    protected void inicializaPropriedades() {
        if (ecfOK) {

            // The checkbox label is built as fragment, store number, fragment, equipment number,
            // fragment; for example, store 2 and equipment 5 give the store number first and the 5
            // after the second fragment.
            int    key1 = impressoraFiscal.getNumeroEquipamento();
            int    key  = impressoraFiscal.getNumeroLoja();

            StringBuilder key_1 = new StringBuilder();

            // 3 ^ 3 is 0, so inserting into the empty builder puts this fragment at the start, the
            // same as an append.
            key_1.insert(3 ^ 3, ParametroCalculoEncargoFinanceiroOffline
                    .decodifica(""));
            key_1.append(key).append(TotalizaVasilhame.decodifica(""));
            key_1.append(key1).append(ParametroCalculoEncargoFinanceiroOffline
                    .decodifica(""));

            abaAvancado.getChkPdvFilialImpressoraFiscal().setText(key_1.toString());

        }

        // 4 ^ 5 is 1; when the stored integer equals 1, the number fields start locked, matching
        // the state the checkbox listener sets.
        if (configuracao.getInt(TotalizaVasilhame.decodifica("")) == (4 ^ 5)) {
            abaAvancado.getTextNumeroFilial().setEnabled(false);
            abaAvancado.getTextNumeroPDV().setEnabled(false);
        }

        abaAvancado.getTextNumeroPDV().setText(configuracao
                .getString(ParametroCalculoEncargoFinanceiroOffline.decodifica("")));
        abaAvancado.getTextNumeroFilial().setText(configuracao
                .getString(TotalizaVasilhame.decodifica("")));

        // The combo is cleared and given a blank first entry so that an unset MAC value can still
        // be selected, and then the machine's MAC address list is added.
        abaAvancado.getCmbMacConexaoServidor().removeAllItems();
        abaAvancado.getCmbMacConexaoServidor().addItem("");

        abaAvancado.getCmbMacConexaoServidor().add(Util.getListaEnderecoMac());
        abaAvancado.getCmbMacConexaoServidor().setSelectedItem(configuracao
                .getString(ParametroCalculoEncargoFinanceiroOffline.decodifica("")));

        // The order of these four entries matters, because atualizaPropriedades stores the
        // selected index rather than the text.
        abaAvancado.getCmbTipoServidor().addItem(TotalizaVasilhame.decodifica(""));
        abaAvancado.getCmbTipoServidor().addItem(ParametroCalculoEncargoFinanceiroOffline
                .decodifica(""));
        abaAvancado.getCmbTipoServidor().addItem(TotalizaVasilhame.decodifica(""));
        abaAvancado.getCmbTipoServidor().addItem(ParametroCalculoEncargoFinanceiroOffline
                .decodifica(""));

        abaAvancado.getChkServidorSecundario().setSelected(ControleRN.getInstance()
                .isServidorPdvSecundario());
    }

    @Override
    public void gravaPropriedades() {
        // With a working printer and the checkbox selected, the equipment and store numbers come
        // from the printer; otherwise they come from the typed fields.
        if (ecfOK && abaAvancado.getChkPdvFilialImpressoraFiscal().isSelected()) {
            configuracao.setaPropriedade(TotalizaVasilhame.decodifica(""), Integer
                    .toString(impressoraFiscal.getNumeroEquipamento()));
            configuracao.setaPropriedade(ParametroCalculoEncargoFinanceiroOffline
                    .decodifica(""), Integer
                            .toString(impressoraFiscal.getNumeroLoja()));
        } else {
            configuracao.setaPropriedade(TotalizaVasilhame.decodifica(""), abaAvancado
                    .getTextNumeroPDV().getText());
            configuracao.setaPropriedade(ParametroCalculoEncargoFinanceiroOffline
                    .decodifica(""), abaAvancado
                            .getTextNumeroFilial().getText());
        }

        configuracao.setaPropriedade(TotalizaVasilhame.decodifica(""), abaAvancado
                .getCmbMacConexaoServidor().getSelectedItem().toString());

        // Only two values can be stored for the server type: the selected text is compared without
        // regard to case, and each branch writes a fixed pair of strings.
        if (abaAvancado.getCmbTipoServidor().getTextoSelecionado()
                .equalsIgnoreCase(ParametroCalculoEncargoFinanceiroOffline
                        .decodifica(""))) {
            configuracao.setaPropriedade(TotalizaVasilhame
                    .decodifica(""), ParametroCalculoEncargoFinanceiroOffline
                            .decodifica(""));
        } else {
            configuracao.setaPropriedade(TotalizaVasilhame
                    .decodifica(""), ParametroCalculoEncargoFinanceiroOffline
                            .decodifica(""));
        }

        // This runs after every other property is set, so if it fails the earlier settings stay
        // written; the exception is only logged and not shown to the user.
        try {
            ControleRN.getInstance(
            ).setServidorPdvSecundario(abaAvancado.getChkServidorSecundario().isSelected(), PdvControl
                            .getPdvControl().getSessao());
        } catch (UnicoMensagemUsuarioException ex) {
            PdvControl.getPdvControl().getLog().escreveErro(TotalizaVasilhame
                    .decodifica(""), ex);
        }
    }

    /**
     * Lets the user check connection settings without saving the whole tab; both the ping result
     * and any UnicoMensagemUsuarioException are shown through pdvControl.
     */
    private void testeConexao() {
        PdvControl pdvControl = PdvControl.getPdvControl();

        try {
            // The fields are written to the configuration before the clients start, so the ping
            // uses the values currently on screen.
            atualizaPropriedades();
            EvdeMexSistema.iniciarClientes();

            boolean ok = pdvControl.getRemotoClient().ping();

            if (ok) {
                pdvControl.exibeMensagem(ParametroCalculoEncargoFinanceiroOffline
                        .decodifica(""), TotalizaVasilhame
                                .decodifica(""));
            } else {
                pdvControl.exibeMensagem(ParametroCalculoEncargoFinanceiroOffline
                        .decodifica(""), TotalizaVasilhame
                                .decodifica(""));
            }
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.getLog().escreveErro(ParametroCalculoEncargoFinanceiroOffline
                    .decodifica(""), e);
            pdvControl.exibeMensagem(e);
        }
    }

    /**
     * Writes only the connection-related fields, including the server type as its numeric combo
     * index; gravaPropriedades instead compares the selected text.
     */
    private void atualizaPropriedades() {
        configuracao.setaPropriedade(TotalizaVasilhame.decodifica(""), String
                .valueOf(abaAvancado.getCmbTipoServidor().getSelectedIndex()));
        configuracao.setaPropriedade(ParametroCalculoEncargoFinanceiroOffline
                .decodifica(""), abaAvancado.getTextIPBaseRemota().getValorString());
        configuracao.setaPropriedade(TotalizaVasilhame.decodifica(""),
                abaAvancado.getTxtPortaServidor().getValorString()
        );
        configuracao.setaPropriedade(ParametroCalculoEncargoFinanceiroOffline
                .decodifica(""), abaAvancado.getTextContaWeb().getValorString());
        configuracao.setaPropriedade(TotalizaVasilhame.decodifica(""), abaAvancado
                .getTextChaveAcessoWeb().getValorString());
    }
}
