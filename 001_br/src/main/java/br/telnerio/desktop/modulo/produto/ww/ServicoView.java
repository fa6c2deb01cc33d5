/*
 * Builds a service form from a main section and several optional sections, and reads the feature
 * and module flags only once, inside initComponents. The commission field is added only while
 * commission is active system-wide. One of two price-list panels fills the "pautasPreco" section,
 * chosen by the PAUTA_PRECO_CADASTRO feature. The Telnerio panel appears only with its module
 * active, and the IBS/CBS classification panel is always added. Every component comes from a
 * getter that creates it on first call. The form and outside callers therefore share one instance
 * per field.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.fiscal.PanelClassificacaoTributariaIbsCbs;

/**
 * Register of a service (a product of the service kind): code, name, unit, sale price, ISS
 * taxation, PIS/COFINS, commissions, level prices and the IBS/CBS classifications.
 */
public class ServicoView extends UnicoFormPanel<Produto> {

    private UnicoTextField txtCodigo;
    private UnicoTextField txtNome;
    private UnicoAutoCompletionComboBox comboUnidadeMedida;
    private UnicoNumberField txtPrecoVenda;
    private UnicoEnumComboBox<TributacaoServico> comboTributacao;
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsSaida;
    private UnicoComissaoComponente editComissao;
    private PainelPautaPreco painelPautasPreco;
    /**
     * Keep this apart from painelPautasPreco above: both serve the "pautasPreco" section, but they
     * are different classes and only one is added.
     */
    private PanelPautaServico panelPautasPreco;
    private PainelTelnerioServico painelTelnerio;
    private PanelClassificacaoTributariaIbsCbs<ProdutoClassificacaoTributaria> panelClassificacaoTributariaIbsCbs;

    public ServicoView() {
        // Flags are read only while initComponents runs, so a feature switched on or off later
        // does not change a view that is already built.
        initComponents();
    }

    public void initComponents() {
        // The first argument of each addFormComponente is the key the component is registered
        // under in the main "servico" section.
        UnicoForm form = new UnicoForm();
        form.addFormComponente("codigo", "Código", getTxtCodigo(), 15, false, true);
        form.addFormComponente("nome", "Nome", getTxtNome(), 60, true, true);
        form.addFormComponente("idUnidadeMedida", "Unidade", getComboUnidadeMedida(), 20, false, true);
        form.addFormComponente("preco", "Preço de venda", getTxtPrecoVenda(), 15, true, false);
        form.addFormComponente("tributacao", "Tributação", getComboTributacao(), 25, false, true, false, true);
        form.addFormComponente("cstPis", "CST PIS/COFINS", getComboCstPisCofinsSaida(), 40, true, true, false, false);
        // When commission is inactive this view never calls getEditComissao, so editComissao stays
        // null unless some other caller asks for it.
        if (ComissaoRN.getInstance().isComissaoAtivaSistema()) {
            form.addFormComponente("comissao", "Comissão", getEditComissao(), 60, true, true, false, false);
        }
        add("servico", form, true);

        // Exactly one of the two panels is added under the same "pautasPreco" key. The other one
        // is not created here.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            add("pautasPreco", getPanelPautasPreco(), true);
        } else {
            add("pautasPreco", getPainelPautasPreco(), true);
        }
        if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO)) {
            add("telnerio", getPainelTelnerio(), true);
        }
        // Unlike the Telnerio and commission parts, this section has no flag and is always
        // present.
        add("classificacaoTributariaIbsCbs", getPanelClassificacaoTributariaIbsCbs(), true);
    }

    /**
     * Like every getter below, this creates the component on the first call and returns that same
     * instance afterwards.
     */
    public UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(20, "Código do serviço");
        }
        return txtCodigo;
    }

    public UnicoTextField getTxtNome() {
        if (txtNome == null) {
            txtNome = new UnicoTextField(120, "Nome do serviço");
        }
        return txtNome;
    }

    public UnicoAutoCompletionComboBox getComboUnidadeMedida() {
        if (comboUnidadeMedida == null) {
            comboUnidadeMedida = new UnicoAutoCompletionComboBox("Unidade de medida do serviço", null);
            // Links the combo to the UnidademedidaRN singleton as its business rule.
            comboUnidadeMedida.setRegraNegocio(UnidademedidaRN.getInstance());
        }
        return comboUnidadeMedida;
    }

    public UnicoNumberField getTxtPrecoVenda() {
        if (txtPrecoVenda == null) {
            txtPrecoVenda = new UnicoNumberField("Preço de venda do serviço");
        }
        return txtPrecoVenda;
    }

    public UnicoEnumComboBox<TributacaoServico> getComboTributacao() {
        if (comboTributacao == null) {
            comboTributacao = new UnicoEnumComboBox<>(TributacaoServico.class, "Tributação do ISS");
        }
        return comboTributacao;
    }

    public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsSaida() {
        if (comboCstPisCofinsSaida == null) {
            comboCstPisCofinsSaida = new UnicoEnumComboBox<>(CstPisCofins.class, true, "CST de PIS/COFINS na saída");
        }
        return comboCstPisCofinsSaida;
    }

    public UnicoComissaoComponente getEditComissao() {
        if (editComissao == null) {
            editComissao = new UnicoComissaoComponente();
        }
        return editComissao;
    }

    public PainelPautaPreco getPainelPautasPreco() {
        if (painelPautasPreco == null) {
            painelPautasPreco = new PainelPautaPreco();
        }
        return painelPautasPreco;
    }

    public PanelPautaServico getPanelPautasPreco() {
        if (panelPautasPreco == null) {
            panelPautasPreco = new PanelPautaServico();
        }
        return panelPautasPreco;
    }

    public PainelTelnerioServico getPainelTelnerio() {
        if (painelTelnerio == null) {
            painelTelnerio = new PainelTelnerioServico();
        }
        return painelTelnerio;
    }

    public PanelClassificacaoTributariaIbsCbs<ProdutoClassificacaoTributaria> getPanelClassificacaoTributariaIbsCbs() {
        if (panelClassificacaoTributariaIbsCbs == null) {
            // The class token tells the generic panel which classification entity type it handles.
            panelClassificacaoTributariaIbsCbs = new PanelClassificacaoTributariaIbsCbs<>(ProdutoClassificacaoTributaria.class);
        }
        return panelClassificacaoTributariaIbsCbs;
    }
}
