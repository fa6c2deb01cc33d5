/*
 * Form panel where the user picks a line grade and a column grade for a product, with their
 * values, plus an inactive checkbox. initComponents lays out the line picker on the left, a fixed
 * label in the centre and the column picker on the right, creating both pickers through their
 * getters. populaView then loads an existing product's grades into the pickers and sets modo. When
 * saving, GradePadrao reads the selected grade ids, the selected values, modo and the checkbox
 * through the getters.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaGradePadrao;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;

import java.awt.FlowLayout;
import java.util.List;

public class GradePadraoView extends UnicoFormPanel {

    /**
     * Stays 0 while the product has no grade; populaView sets it to 1 when the product already has
     * a line or a column grade. It is passed unchanged to the variation write.
     */
    private int modo = 0;
    private UnicoEscolhaGradePadrao formLinhaGrade;
    private UnicoEscolhaGradePadrao formColunaGrade;
    private UnicoCheckBox chkInativo;

    /**
     * Construtor
     */
    public GradePadraoView(boolean isRelatorio) {
        super();
        initComponents(isRelatorio);
    }

    /**
     * Inicializa os componentes
     */
    private void initComponents(boolean isRelatorio) {
        UnicoFormPanel formPanel = new UnicoFormPanel();
        UnicoForm fromAtivo = new UnicoForm();
        formPanel.setTitulo("");

        fromAtivo.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, getChkInativo(), 30, true);
        // The inactive checkbox is editable only when isRelatorio is true; otherwise it only shows
        // the loaded state.
        getChkInativo().setEnabled(isRelatorio);

        UnicoPanel panelGradePadrao = new UnicoPanel();
        panelGradePadrao.setTitulo(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

        UnicoPanel panelLinha = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        // Calling the getters here creates the two pickers, which populaView later reads directly
        // through the fields.
        panelLinha.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getFormLinhaGrade());

        UnicoPanel panelCentral = new UnicoPanel(new FlowLayout(FlowLayout.CENTER));
        panelCentral.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getFormCentral());

        UnicoPanel panelColuna = new UnicoPanel(new FlowLayout(FlowLayout.RIGHT));
        panelColuna.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getFormColunaGrade());

        panelGradePadrao.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), panelLinha);
        panelGradePadrao.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panelCentral);
        panelGradePadrao.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), panelColuna);

        formPanel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), fromAtivo, true);
        formPanel.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), panelGradePadrao, true);
        add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), formPanel, false);
    }

    public void populaView(Produto produto) {
        // A null product, or one with neither grade id set, leaves modo at 0 and the pickers
        // empty.
        if (produto != null && (!Util.longNullOuZero(produto.getIdGradeLinha()) || !Util.longNullOuZero(produto.getIdGradeColuna()))) {
            // produto já possui grade
            this.modo = 1;

            // Checked when the product's variations are not active.
            this.getChkInativo().setSelected(!VariacaoRN.getInstance().isVariacaoAtiva(produto.getId()));
            // Both the combo value and the last selected id are set, so the picker starts with the
            // stored grade as both its current and its previous choice.
            this.formLinhaGrade.getComboGrade().setValor(produto.getIdGradeLinha());
            this.formLinhaGrade.setUltimoIdSelecionado(produto.getIdGradeLinha());

            this.formColunaGrade.getComboGrade().setValor(produto.getIdGradeColuna());
            this.formColunaGrade.setUltimoIdSelecionado(produto.getIdGradeColuna());

            // The product id and variation type are set before carregaDados, so the load runs with
            // them in place. A product with only one grade also passes the other id, null or zero,
            // to that picker.
            this.formLinhaGrade.setIdProduto(produto.getId());
            this.formLinhaGrade.setTipoVariacao(TipoVariacao.TIPO_LINHA);
            this.formLinhaGrade.carregaDados(produto.getIdGradeLinha());

            this.formColunaGrade.setIdProduto(produto.getId());
            this.formColunaGrade.setTipoVariacao(TipoVariacao.TIPO_COLUNA);
            this.formColunaGrade.carregaDados(produto.getIdGradeColuna());
        }
    }

    public UnicoEscolhaGradePadrao getFormLinhaGrade() {
        if (this.formLinhaGrade == null) {
            this.formLinhaGrade = new UnicoEscolhaGradePadrao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), true, false, true);
        }
        return this.formLinhaGrade;
    }

    public UnicoEscolhaGradePadrao getFormColunaGrade() {
        if (this.formColunaGrade == null) {
            this.formColunaGrade = new UnicoEscolhaGradePadrao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), true, false, true);
        }
        return this.formColunaGrade;
    }

    private UnicoForm getFormCentral() {
        // Builds a new form on each call; it is called once, from initComponents.
        UnicoForm formCentral = new UnicoForm("");
        UnicoLabel labelCentral = new UnicoLabel(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        formCentral.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null, labelCentral, 17, false, true);
        return formCentral;
    }

    /**
     * Retorna o checkbox chkInativo
     */
    public UnicoCheckBox getChkInativo() {
        // Created on first access and reused, so initComponents and GradePadrao work with the same
        // checkbox.
        if (this.chkInativo == null) {
            this.chkInativo = new UnicoCheckBox(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        }
        return this.chkInativo;
    }

    public int getModo() {
        return this.modo;
    }

    public List<GradeValor> getValoresLinhas() throws UnicoMensagemUsuarioException {
        // Delegates to the picker, which may throw UnicoMensagemUsuarioException; GradePadrao
        // catches it.
        return getFormLinhaGrade().getValoresSelecionados();
    }

    public List<GradeValor> getValoresColunas() throws UnicoMensagemUsuarioException {
        return getFormColunaGrade().getValoresSelecionados();
    }

    public Long getIdGradeColuna() {
        // The selected id may be null or zero when no column grade is chosen, which GradePadrao
        // treats as the product having no variations.
        return getFormColunaGrade().getIdGradeSelecionado();
    }

    public Long getIdGradeLinha() {
        return getFormLinhaGrade().getIdGradeSelecionado();
    }
}
