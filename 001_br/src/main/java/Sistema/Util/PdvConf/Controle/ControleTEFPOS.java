/*
 * Swing controller for the TEF and POS tab group that copies values from a Configuracao into the
 * TEFAba, CorrespondenteBancarioAba and PosIntegradoAba widgets, keeps widget enabled states in
 * step with the chosen TEF radio button, writes the widget values back with setaPropriedade, and
 * validates the installment minimums. inicializa(Configuracao) must run before
 * inicializaPropriedades or gravaPropriedades, because both dereference the configuracao field.
 * Each stored value is written under a name from IIiiIiiIIiIi, and the loading side converts it
 * back to the same widget state, for example a combo index plus one on save and minus one on load.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.RN.CartaoFidelidadeHelper;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.Util.PdvConf.Aba.CorrespondenteBancarioAba;
import Sistema.Util.PdvConf.Aba.PosIntegradoAba;
import Sistema.Util.PdvConf.Aba.TEFAba;
import Sistema.Util.PdvConf.Aba.TEFPOSAba;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ControleTEFPOS extends AbstractControle<TEFPOSAba>
{
    private TEFAba tefAba;
    private CorrespondenteBancarioAba correspBancAba;
    private PosIntegradoAba posIntegradoAba;
    /**
     * Null until inicializa(Configuracao) assigns it; read and written by every load, save and
     * lookup method below.
     */
    private Configuracao configuracao;

    /**
     * Caches the three sub-tabs once, so later code reaches their widgets without going back
     * through the aggregate tab.
     */
    public ControleTEFPOS(TEFPOSAba aba)
    {
        super(aba);
        this.tefAba = aba.getTefAba();
        this.correspBancAba = aba.getCorrespBancAba();
        this.posIntegradoAba = aba.getPosIntegradoAba();
    }

    /**
     * Assigns the field before super.inicializa() so that anything the base class triggers already
     * sees a non-null configuracao.
     */
    public void inicializa(Configuracao configuracao)
    {
        this.configuracao = configuracao;
        super.inicializa();
    }

    @Override
    public void gravaPropriedades()
    {
        // Each later check overwrites earlier ones, so if several radios were selected the last
        // match wins. Sitef gives 1, Discado 2, Scope 4 and POS integrado 5, and no selection
        // falls back to 3. For example, with only Scope selected the result is 4.
        int tipoTef = 0;

        if (this.tefAba.getRdTefSitef().isSelected())
        {
            tipoTef = 1;
        }

        if (this.tefAba.getRdTefDiscado().isSelected())
        {
            tipoTef = 2;
        }

        if (this.tefAba.getRdTefScope().isSelected())
        {
            tipoTef = 4;
        }

        if (this.tefAba.getRdTefPosIntegrado().isSelected())
        {
            tipoTef = 5;
        }

        if (tipoTef == 0)
        {
            // No radio corresponds to 3, so when 3 is read back on load none of the four
            // setSelected calls selects anything.
            tipoTef = 3;
        }

        this.configuracao.setaPropriedade(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), (String) this.tefAba.getCmbPortaSerialTEF().getSelectedItem());
        this.configuracao.setaPropriedade(CartaoFidelidadeHelper.IIiiIiiIIiIi(""), Integer.toString(tipoTef));
        // Stores the index plus one; the load at 155 subtracts one. Index 0 is saved as "1" and
        // restored as 1 - 1 = 0.
        this.configuracao.setaPropriedade(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), Integer.toString(this.tefAba.getCmbGerenciadorConsultaCheque().getSelectedIndex() + 1));
        this.configuracao.setaPropriedade(CartaoFidelidadeHelper.IIiiIiiIIiIi(""), this.tefAba.getCmbConsultaCheque().getSelectedIndex() == 0 ? ConfiguracaoServidorPdv.IIiiIiiIIiIi("") : CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
        this.configuracao.setaPropriedade(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), this.tefAba.getChkComprovanteReduzidoTef().isSelected() ? CartaoFidelidadeHelper.IIiiIiiIIiIi("") : ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));

        // Any index above 0 selects the first of the two values. On load, index 1 is restored only
        // when the stored int equals 2.
        String pagamentoContas = this.tefAba.getCmbPagamentoContas().getSelectedIndex() > 0 ? CartaoFidelidadeHelper.IIiiIiiIIiIi("") : ConfiguracaoServidorPdv.IIiiIiiIIiIi("");

        this.configuracao.setaPropriedade(CartaoFidelidadeHelper.IIiiIiiIIiIi(""), pagamentoContas);
        this.configuracao.setaPropriedade(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), this.tefAba.getChkRecargaCelular().isSelected() ? CartaoFidelidadeHelper.IIiiIiiIIiIi("") : ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
        this.configuracao.setaPropriedade(CartaoFidelidadeHelper.IIiiIiiIIiIi(""), this.correspBancAba.getChkCorrespondenteBancario().isSelected() ? ConfiguracaoServidorPdv.IIiiIiiIIiIi("") : CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
        // The raw index is stored, and the load at 159 restores it unchanged.
        this.configuracao.setaPropriedade(CartaoFidelidadeHelper.IIiiIiiIIiIi(""), Integer.toString(this.tefAba.getCmbPicotaPapel().getSelectedIndex()));

        // The model's leading null entry, or an empty model, yields null here, and in that case
        // the id 0 is saved.
        PosIntegrado posIntegradoSelecionado = (PosIntegrado) this.posIntegradoAba.getCbxPosIntegradoPreferencial().getSelectedItem();
        Long posIntegradoId = 0L;

        if (posIntegradoSelecionado != null)
            posIntegradoId = posIntegradoSelecionado.getId();

        this.configuracao.setaPropriedade(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), String.valueOf(posIntegradoId));

        // setFinalizador skips null prompts, so clearing a prompt leaves the previously stored
        // code in place instead of erasing it.
        this.setFinalizador(CartaoFidelidadeHelper.IIiiIiiIIiIi(""), this.correspBancAba.getPromptFinalizadorDinheiro().getValor());
        this.setFinalizador(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), this.correspBancAba.getPromptFinalizadorCheque().getValor());
    }

    /**
     * Tab 3 is enabled only for POS integrado and tab 2 only for Sitef. Most TEF fields need Sitef
     * or Scope, the filial and pdv fields need Scope alone, and the bill payment and check manager
     * combos need the dialed mode.
     */
    private void configurarTef(boolean pagamentoContas, boolean sitef, boolean scope, boolean habilita)
    {
        getAba().getAbas().setEnabledAt(3, habilita);

        boolean habilitaTodos = sitef || scope;

        this.tefAba.getChkSenhaSupervisor().setEnabled(sitef);
        this.tefAba.getChkImprimirComprovanteEstabelecimento().setEnabled(sitef);
        this.tefAba.getChkRecargaCelular().setEnabled(sitef);
        getAba().getAbas().setEnabledAt(2, sitef);
        this.tefAba.getChkIdentificarCpfPeloPinpad().setEnabled(habilitaTodos);

        this.tefAba.getTextTefFilial().setEnabled(scope);
        this.tefAba.getTextTefPdv().setEnabled(scope);
        this.tefAba.getCmbTipoConsultaChequeScope().setEnabled(scope);

        this.tefAba.getCmbPortaSerialTEF().setEnabled(habilitaTodos);
        this.tefAba.getTextMensagemPINPAD().setEnabled(habilitaTodos);
        this.tefAba.getTextIPServidor().setEnabled(habilitaTodos);
        this.tefAba.getTextPortaServidor().setEnabled(habilitaTodos);
        this.tefAba.getTextTefEmpresa().setEnabled(habilitaTodos);
        this.tefAba.getChkCarteiraDigital().setEnabled(habilitaTodos);
        this.tefAba.getChkExibirQRCodeMonitor().setEnabled(habilitaTodos);
        this.tefAba.getTextNumeroMaximoCartoes().setEnabled(habilitaTodos);
        this.tefAba.getCmbPagamentoContas().setEnabled(pagamentoContas);
        this.tefAba.getCmbConsultaCheque().setEnabled(pagamentoContas || scope);
        this.tefAba.getCmbGerenciadorConsultaCheque().setEnabled(pagamentoContas);

        // gravaPropriedades reads isSelected rather than isEnabled, so unchecking here is what
        // prevents a disabled option from being saved as active.
        if (!habilitaTodos)
        {
            this.tefAba.getChkIdentificarCpfPeloPinpad().setSelected(false);
        }

        if (!sitef)
        {
            this.tefAba.getChkRecargaCelular().setSelected(false);
            this.correspBancAba.getChkCorrespondenteBancario().setSelected(false);
        }
    }

    @Override
    protected void inicializaPropriedades()
    {
        // ItemListener runs on both select and deselect, and the lambda ignores the event, so the
        // state left behind is the one for whichever event arrives last. Listeners are added
        // before the setSelected calls below so that restoring the saved radio also applies its
        // enabled states. If no radio matches, the widgets keep their initial enabled state.
        this.tefAba.getRdTefDiscado().addItemListener(x -> configurarTef(true, false, false, false));

        this.tefAba.getRdTefSitef().addItemListener(x -> configurarTef(false, true, false, false));

        this.tefAba.getRdTefScope().addItemListener(x -> configurarTef(false, false, true, false));

        this.tefAba.getRdTefPosIntegrado().addItemListener(x -> configurarTef(false, false, false, true));

        this.tefAba.getRdTefSitef().setSelected(this.configuracao.getInt(CartaoFidelidadeHelper.IIiiIiiIIiIi("")) == 1);
        this.tefAba.getRdTefDiscado().setSelected(this.configuracao.getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")) == 2);
        this.tefAba.getRdTefScope().setSelected(this.configuracao.getInt(CartaoFidelidadeHelper.IIiiIiiIIiIi("")) == 4);
        this.tefAba.getRdTefPosIntegrado().setSelected(this.configuracao.getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")) == 5);
        // A stored 0 gives index -1, which JComboBox treats as no selection. A value below -1 or
        // past the item count makes setSelectedIndex throw IllegalArgumentException.
        this.tefAba.getCmbGerenciadorConsultaCheque().setSelectedIndex(this.configuracao.getInt(CartaoFidelidadeHelper.IIiiIiiIIiIi("")) - 1);
        this.tefAba.getCmbConsultaCheque().setSelectedIndex(this.configuracao.getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), 0) == 0 ? 0 : 1);
        this.tefAba.getCmbPagamentoContas().setSelectedIndex(this.configuracao.getInt(CartaoFidelidadeHelper.IIiiIiiIIiIi("")) == 2 ? 1 : 0);
        this.tefAba.getChkRecargaCelular().setSelected(this.configuracao.getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")) > 0);
        this.tefAba.getCmbPicotaPapel().setSelectedIndex(this.configuracao.getInt(CartaoFidelidadeHelper.IIiiIiiIIiIi("")));
        this.tefAba.getCmbPortaSerialTEF().setSelectedItem(this.configuracao.getString(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")));
        this.correspBancAba.getChkCorrespondenteBancario().setSelected(this.configuracao.getInt(CartaoFidelidadeHelper.IIiiIiiIIiIi("")) > 0);
        this.correspBancAba.getPromptFinalizadorDinheiro().setValor(getFinalizador(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")));
        this.correspBancAba.getPromptFinalizadorCheque().setValor(getFinalizador(CartaoFidelidadeHelper.IIiiIiiIIiIi("")));

        // The combo model is built first so the saved id can be mapped back to one of its
        // PosIntegrado instances. No match leaves the selection at null.
        List<PosIntegrado> posintegrados = this.getPosintegrados();
        this.posIntegradoAba.getCbxPosIntegradoPreferencial().setModel(this.getComboBoxModel(posintegrados));
        this.posIntegradoAba.getCbxPosIntegradoPreferencial().setSelectedItem(this.getPosIntegradoGravado(posintegrados, this.configuracao.getLong(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))));
    }

    /**
     * Returns the first entry whose id equals the stored id by compareTo, or null when none
     * matches. For example, a stored 0 from an empty save finds nothing unless some entry has id
     * 0.
     */
    private PosIntegrado getPosIntegradoGravado(List<PosIntegrado> posIntegrados, Long poisIn)
    {
        return posIntegrados.stream().filter(posIn -> {
            if (posIn.getId().compareTo(poisIn) == 0)
            {
                return true;
            }

            return false;
        }).findFirst().orElse(null);
    }

    /**
     * A null or empty list yields an empty model. Otherwise a null first entry lets the user pick
     * no preference, so [A, B] becomes [null, A, B].
     */
    private DefaultComboBoxModel<PosIntegrado> getComboBoxModel(List<PosIntegrado> posIntegrados)
    {
        DefaultComboBoxModel<PosIntegrado> modelo = new DefaultComboBoxModel<>();

        if (Util.listNullOrEmpty(posIntegrados))
            return modelo;

        modelo.addElement(null);
        posIntegrados.forEach(modelo::addElement);

        return modelo;
    }

    /**
     * The fetched objects are mutated in place. The suffix is appended before sorting, so the
     * order follows the suffixed names.
     */
    private List<PosIntegrado> getPosintegrados()
    {
        List<PosIntegrado> poidIntegrados = new ArrayList<>();

        /*
            Integradoras não licenciadas recebem um sufixo no nome
         */
        for (PosIntegrado posIntegrado : PosIntegradoRN.getInstance().buscarListaPorCodigoFilial(this.configuracao.getString(CartaoFidelidadeHelper.IIiiIiiIIiIi(""))))
        {
            if(posIntegrado.isLicenciado() == false)
                posIntegrado.setNome(posIntegrado.getNome() + ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));

            poidIntegrados.add(posIntegrado);
        }

        poidIntegrados.sort(Comparator.comparing(PosIntegrado::getNome));

        return poidIntegrados;
    }

    /**
     * A missing value defaults to code 0, which is passed unchanged to buscarPorCodigo.
     */
    private Finalizador getFinalizador(String chaveConfiguracao)
    {
        int codigoFinalizador = this.configuracao.getInt(chaveConfiguracao, 0);

        return FinalizadorRN.getInstance().buscarPorCodigo(codigoFinalizador);
    }

    private void setFinalizador(String chaveConfiguracao, Finalizador finalizador)
    {
        if (finalizador != null)
            this.configuracao.setaPropriedade(chaveConfiguracao, String.valueOf(finalizador.getCodigo()));
    }

    /**
     * Returns the first failing rule, checking the administrator installment rule before the
     * merchant one, and null when both pass. With the administrator option checked and a minimum
     * of 1, the result points at getTextMinParcAdm; a minimum of 2 passes.
     */
    @Override
    protected ValidacaoControle validar()
    {
        boolean pometerParcelamentoAdm = this.posIntegradoAba.getChkCreditoParcAdm().isSelected();
        int nroMinParcelamentoAdm = this.posIntegradoAba.getTextMinParcAdm().getValor().intValue();

        boolean pometerParcelamentoLojista = this.posIntegradoAba.getChkCreditoParcLojista().isSelected();
        int nroMinParcelamentoLojista = this.posIntegradoAba.getTextMinParcLojista().getValor().intValue();

        if (pometerParcelamentoAdm && nroMinParcelamentoAdm < 2)
            return new ValidacaoControle(CartaoFidelidadeHelper.IIiiIiiIIiIi(""), ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), this.posIntegradoAba.getTextMinParcAdm());
        else if (pometerParcelamentoLojista && nroMinParcelamentoLojista < 2)
            return new ValidacaoControle(CartaoFidelidadeHelper.IIiiIiiIIiIi(""), ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), this.posIntegradoAba.getTextMinParcLojista());

        return null;
    }
}
