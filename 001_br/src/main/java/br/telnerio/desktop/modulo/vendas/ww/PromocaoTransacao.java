/*
 * Builds the desktop window for registering promotions: the constructor attaches a PromocaoView
 * form and PromocaoRN rules, then preselects the combination panel's kit combos from stored
 * properties. When a record is bound, setIdBinding fills the continuous checkbox, the branch combo
 * (enterprise licenses only) and mode-dependent fields from the loaded Promocao. getObjeto goes
 * the other way: it turns the form back into a Promocao, fixes continuous dates, validates items
 * and kits and rebuilds the branch list. Printing calls getObjeto too, so the same validations run
 * before a report is shown. After saving, the chosen kit types are stored under properties 969 and
 * 970, the same keys read at construction.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoItemKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.relatorio.PromocaoRelatorio;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFilialRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class PromocaoTransacao extends JanelaTransacao<PromocaoView> {

    /**
     * Responsible party given by the caller; in this class it is only passed to
     * desabiblitarCamposCresceVendas when a record is bound.
     */
    private ResponsavelPromocao responsePromocao;


    public PromocaoTransacao(String titulo, String janelaID,
            ModoCalculoPreco modoCalculoPreco, ResponsavelPromocao promocao) {

        super(titulo, janelaID);
        this.responsePromocao = promocao;
        setTransacaoImprimivel(true);

        // The form panel must be set before atualizarComboTipoPromocao runs, because that method
        // reads the combination view from getFormPanel().
        setFormPanel(new PromocaoView(modoCalculoPreco));

        setRegraNegocio(new PromocaoRN());
        atualizarComboTipoPromocao();
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // The superclass binds the id first, so getObjetoOriginal below returns the record just
        // loaded.
        super.setIdBinding(id);

        Promocao promocao = this.getFormPanel().getObjetoOriginal();

        // When getModo() returns 0 the checkbox and branch combo are left untouched, but the data
        // panel and the disabling step at the end still run.
        if (getModo() != 0) {
            zerarDataPromocaoContinua(promocao);

            if (LicencaManager.getInstance().isEnterprise()) {
                List<Long> filiais = new ArrayList<>();
                // Each stored PromocaoFilial holds a branch code; it is resolved to a Filial so
                // the combo receives branch ids. Codes with no matching branch are skipped instead
                // of failing.
                for (PromocaoFilial promocaoFilial : PromocaoFilialRN
                        .getInstance().buscaFiliaisPromocao(promocao.getCodigo())) {
                    Filial filial = FilialRN.getInstance().buscarPorCodigo(promocaoFilial.getFilial());
                    if (filial != null) {
                        filiais.add(filial.getId());
                    }
                }

                this.getFormPanel().getComboFiliais().setValor(filiais);
            }

            // Only when getModo() returns 1 are the commission fields configured and the
            // combination header enabled.
            if (getModo() == 1) {
                this.getFormPanel().getEditComissao().configuraCampos();
                this.getFormPanel().getPromocaoCombinacaoView().getCadastroCabecalho().setEnabled(true);
            }
        }

        this.getFormPanel().atualizaPanelDados(promocao);
        this.getFormPanel().desabiblitarCamposCresceVendas(promocao, responsePromocao);
    }

    /**
     * Because || binds looser than &&, the box is checked when isContinua() is true, or when both
     * dates match the fixed pair. Example: a promotion stored from 2000-01-01 to 3000-12-31 gets
     * the box checked even if isContinua() returns false.
     */
    private void zerarDataPromocaoContinua(Promocao promocao) {
        // período de 2000-01-01 a 3000-12-31 também indica promoção contínua
        if (promocao.isContinua() ||
                promocao.getDataInicial().compareTo(DataHoraFactory.of(2000, 1, 1)) == 0 &&
                        promocao.getDataFinal().compareTo(DataHoraFactory.of(3000, 12, 31)) == 0) {
            this.getFormPanel().getChkContinua().setSelected(true);
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Promocao promocao = (Promocao) super.getObjeto();

        // A continuous promotion is saved as running from today to 3000-12-31, whatever dates the
        // form showed.
        if (getFormPanel().getChkContinua().isSelected()) {
            promocao.setDataInicial(DataHoraFactory.getData());
            promocao.setDataFinal(DataHoraFactory.of(3000, 12, 31));
        }

        // Both validations throw UnicoMensagemUsuarioException, which stops getObjeto before the
        // mode or branch list is set.
        validarItensPromocao(promocao);
        validarPromocaoCombinacao(promocao);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            // A mode already on the object is kept; the form's mode is only a fallback when it is
            // null.
            if (promocao.getModoCalculoPreco() == null) {
                promocao.setModoCalculoPreco(this.getFormPanel().getModoCalculoPreco());
            }
        }

        if (LicencaManager.getInstance().isEnterprise()) {
            // Rebuilt from the combo on every call; with no selection (null) the promotion gets an
            // empty list, not a null one.
            List<PromocaoFilial> filiais = new ArrayList<>();
            List<Filial> filiaisSelecionadas = this.getFormPanel().getComboFiliais().getFiliais();

            if (filiaisSelecionadas != null) {
                for (Filial filial : filiaisSelecionadas) {
                    PromocaoFilial promocaoFilial = new PromocaoFilial();
                    // Each link takes the promotion's code and the branch code, the reverse of the
                    // id lookup done in setIdBinding.
                    promocaoFilial.setCodigo(promocao.getCodigo());
                    promocaoFilial.setFilial(filial.getCodigo());
                    filiais.add(promocaoFilial);
                }
            }

            promocao.setFiliaisPromocao(filiais);
        }

        return promocao;
    }

    private void validarItensPromocao(Promocao promocao) throws UnicoMensagemUsuarioException {
        // With combinations on, items come from kits, so this check is skipped. Otherwise it fails
        // only when products, suppliers, families and groups are all null or empty; one filled
        // list is enough.
        if (!this.getFormPanel().getChkHabilitaCombinacao().isSelected()) {
            if ((Util.collectionNullOrEmpty(promocao.getProdutosPromocao())) &&
                    (Util.collectionNullOrEmpty(promocao.getFornecedoresPromocao()) &&
                            (Util.collectionNullOrEmpty(promocao.getFamiliasPromocao())) &&
                            (Util.collectionNullOrEmpty(promocao.getGruposPromocao())))) {
                throw new UnicoMensagemUsuarioException(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                        Controle.IIiiIiiiiIIii(""));
            }
        }
    }

    private void validarPromocaoCombinacao(Promocao promocao) throws UnicoMensagemUsuarioException {
        // SCANNTECH promotions skip the kit checks even with combinations enabled.
        if (promocao.getResponsavelPromocao() != ResponsavelPromocao.SCANNTECH &&
                this.getFormPanel().getChkHabilitaCombinacao().isSelected()) {

            if (Util.collectionNullOrEmpty(promocao.getKits())) {
                throw new UnicoMensagemUsuarioException(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                        Controle.IIiiIiiiiIIii(""));
            } else {
                // The first kit without items stops the loop, and its description is added to the
                // message so the user can find it.
                for (PromocaoKit kit : promocao.getKits()) {
                    if (Util.collectionNullOrEmpty(kit.getItens())) {
                        throw new UnicoMensagemUsuarioException(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                                Controle.IIiiIiiiiIIii("") + kit.getDescricao());
                    }
                }
            }
        }

    }

    @Override
    public void configuraCampos(Container container, boolean modo, boolean id) {
        super.configuraCampos(container, modo, id);


        // When getModo() returns 4 the kit table is enabled after the superclass has set the field
        // states, so this overrides whatever the superclass applied to it.
        if ((getModo() == 4) &&
                (this.getFormPanel().getPromocaoCombinacaoView() != null)) {
            UtilDesktop.setEnableComponente(this.getFormPanel().getPromocaoCombinacaoView().
                    getCadastroCabecalho().getTable(), true);
        }


    }


    protected void imprimir() throws UnicoMensagemUsuarioException {

        // The output-options panel lets the user pick the output, delimiter and extension for the
        // report.
        SaidaImpressaoPanel opcoesPanel =
                new SaidaImpressaoPanel(1);

        int result =
                JOptionPane.showConfirmDialog(Launcher.getLauncher().getJanelaPrincipal(),
                        opcoesPanel,
                        ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.PLAIN_MESSAGE);

        // Cancel or closing the dialog prints nothing and saves no preferences.
        if (result != JOptionPane.OK_OPTION) {
            return;
        }

        JanelaRelatorio2.visualizar(
                new PromocaoRelatorio((Promocao) this.getObjeto()).imprimir(
                        opcoesPanel.getSaida(), opcoesPanel.getDelimitador(),
                        opcoesPanel.getExtensao()));

        // Preferences are stored only after the report has been shown successfully.
        opcoesPanel.gravarPreferencias();
    }

    protected void sairDepoisGravar() {
        Sessao sessao = Contexto.getInstance().getSessao();
        PropriedadeRN propriedadeRN = PropriedadeRN.getInstance();
        PromocaoCombinacaoView combinacaoView = getFormPanel().getPromocaoCombinacaoView();

        // 969: tipo de promoção kit, 970: tipo de item do kit
        try {
            // Both values are written through the session; a failure is reported to the user, but
            // the window still closes through the superclass.
            propriedadeRN
                    .setPropriedade(sessao, 969,
                            ((TipoPromocaoKit) combinacaoView.getComboTipo().getSelectedItem()).getId());

            propriedadeRN.setPropriedade(sessao, 970,
                    ((TipoPromocaoItemKit) combinacaoView.getCmbTipoItem().getSelectedItem()).getId());

        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }

        super.sairDepoisGravar();
    }

    /**
     * Reads the two stored kit settings for the current branch and turns each stored number into
     * an enum value with EnumUtils.getPorId.
     */
    private void atualizarComboTipoPromocao() {
        Filial filial = Contexto.getInstance().getFilial();
        PropriedadeRN propriedadeRN = PropriedadeRN.getInstance();
        PromocaoCombinacaoView combinacaoView = this.getFormPanel().getPromocaoCombinacaoView();

        TipoPromocaoKit tipoPromocao = (TipoPromocaoKit) EnumUtils.getPorId(TipoPromocaoKit.class,
                propriedadeRN.getPropriedadeInt(filial,
                        969));

        TipoPromocaoItemKit itemKit = (TipoPromocaoItemKit) EnumUtils.getPorId(TipoPromocaoItemKit.class,
                propriedadeRN.getPropriedadeInt(filial,
                        970));

        // The kit type becomes the combo's default value, while the item type is only selected.
        combinacaoView.getComboTipo().setValorDefault(tipoPromocao);
        combinacaoView.getCmbTipoItem().setSelectedItem(itemKit);
        // Called after both selections so the combination view reacts to the item type just
        // applied.
        combinacaoView.tipoItemListener();
    }
}
