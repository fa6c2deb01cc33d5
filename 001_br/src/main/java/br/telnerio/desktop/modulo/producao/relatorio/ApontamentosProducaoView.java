/*
 * Builds the parameter screen of a production report window and turns what the user enters into
 * one call to ApontamentosProducaoRelatorio. Each input component sits in a field that its getter
 * creates on first use. As a result, getFormPanelParametros and executar work on the same
 * instances, and executar reads exactly what was typed into the panel. The panel holds two forms:
 * the first has the branches, emission and need periods, client and the OP product filters; the
 * second has the apontamento period, operation, apontamento product filters and user. executar
 * gathers every value, resolves the client id to an Entidade and returns the report's Remessa.
 */
package br.telnerio.desktop.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.producao.relatorio.ApontamentosProducaoRelatorio;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldListaProdutos;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldPedidoCliente;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProducaoOperacao;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.Dimension;

public class ApontamentosProducaoView extends JanelaRelatorio2 {

    private static final long serialVersionUID = 1L;

    /**
     * Every component field stays null until its getter first runs, so code in this class reaches
     * them only through the getters.
     */
    private UnicoPromptTextFieldProduto editProdutoOP;
    private UnicoEscolhaEmpresaFilial comboFiliais;
    private UnicoPeriodoComponente editPeriodoEmissao;
    private UnicoPeriodoComponente editPeriodoNecessidade;
    private UnicoEntidadeComponente editCliente;
    private UnicoPromptTextFieldPedidoCliente editPedidoCliente;
    private UnicoPromptTextFieldListaProdutos editListaProdutosOP;
    private UnicoPromptTextFieldProducaoOperacao editOperacao;
    private UnicoPromptTextFieldUsuario editUsuario;
    /**
     * The apontamento period, product and product list are separate instances from the OP ones
     * above, so the report gets two independent sets of product filters.
     */
    private UnicoPeriodoComponente editPeriodoApontamento;
    private UnicoPromptTextFieldProduto editProdutoApontamento;
    private UnicoPromptTextFieldListaProdutos editListaProdutosApontamento;

    public ApontamentosProducaoView() {
        // The boolean argument evaluates to true, because 4 ^ 5 is 1.
        super(null, NotaFiscalTransmissao.IIiiIiiiiIIii(""), (4 ^ 5) != 0);
    }

    private UnicoPromptTextFieldProduto getEditProdutoOP() {
        // Created once, with TipoRegistroProduto.PRODUTO; later calls return the same object.
        if (this.editProdutoOP == null) {
            this.editProdutoOP = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return this.editProdutoOP;
    }

    /**
     * Same type and construction as getEditProdutoOP but a distinct instance, so the two product
     * values never overwrite each other.
     */
    private UnicoPromptTextFieldProduto getEditProdutoApontamento() {
        if (this.editProdutoApontamento == null) {
            this.editProdutoApontamento = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return this.editProdutoApontamento;
    }

    public UnicoEscolhaEmpresaFilial getComboFiliais() {
        if (this.comboFiliais == null) {
            this.comboFiliais = new UnicoEscolhaEmpresaFilial();
        }
        return this.comboFiliais;
    }

    public UnicoPeriodoComponente getEditPeriodoEmissao() {
        if (this.editPeriodoEmissao == null) {
            this.editPeriodoEmissao = new UnicoPeriodoComponente();
        }
        return this.editPeriodoEmissao;
    }

    public UnicoPeriodoComponente getEditPeriodoNecessidade() {
        if (this.editPeriodoNecessidade == null) {
            this.editPeriodoNecessidade = new UnicoPeriodoComponente();
        }
        return this.editPeriodoNecessidade;
    }

    public UnicoPeriodoComponente getEditPeriodoApontamento() {
        if (this.editPeriodoApontamento == null) {
            // The flag evaluates to true. executar reads getDataHoraInicial/getDataHoraFinal from
            // this period, while the emission and need periods use the no-argument constructor and
            // supply plain dates.
            this.editPeriodoApontamento = new UnicoPeriodoComponente((4 ^ 5) != 0);
        }
        return this.editPeriodoApontamento;
    }

    public UnicoEntidadeComponente getEditCliente() {
        if (this.editCliente == null) {
            // getValor on this component yields an id, which executar turns into an Entidade
            // before calling the report.
            this.editCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
        }
        return this.editCliente;
    }

    public UnicoPromptTextFieldListaProdutos getEditListaProdutosOP() {
        // The panel adds this component only when FAMILIA_PRODUTO is active, but executar calls
        // this getter regardless, so the component is created there even when it is never shown.
        if (this.editListaProdutosOP == null) {
            this.editListaProdutosOP = new UnicoPromptTextFieldListaProdutos();
        }
        return this.editListaProdutosOP;
    }

    public UnicoPromptTextFieldListaProdutos getEditListaProdutosApontamento() {
        if (this.editListaProdutosApontamento == null) {
            this.editListaProdutosApontamento = new UnicoPromptTextFieldListaProdutos();
        }
        return this.editListaProdutosApontamento;
    }

    public UnicoPromptTextFieldPedidoCliente getEditPedidoCliente() {
        if (this.editPedidoCliente == null) {
            this.editPedidoCliente = new UnicoPromptTextFieldPedidoCliente();
            // The preferred size is 100 by 20: 0x7e & 0x65 is 0x64 and 0x76 & 0x1d is 0x14. It is
            // set only at creation, so later calls keep whatever size the component has by then.
            this.editPedidoCliente.setPreferredSize(new Dimension(0x7e & 0x65, 0x76 & 0x1d));
        }

        return this.editPedidoCliente;
    }

    public UnicoPromptTextFieldProducaoOperacao getEditOperacao() {
        if (this.editOperacao == null) {
            this.editOperacao = new UnicoPromptTextFieldProducaoOperacao();
        }
        return editOperacao;
    }

    public UnicoPromptTextFieldUsuario getEditUsuario() {
        if (this.editUsuario == null) {
            this.editUsuario = new UnicoPromptTextFieldUsuario();
        }
        return editUsuario;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // The client lookup runs only when Util.longNullOuZero returns false for the selected id;
        // otherwise null is passed to the report as the client.
        Entidade cliente = null;
        if (!Util.longNullOuZero(this.getEditCliente().getValor())) {
            cliente = EntidadeRN.getInstance().buscarPorId(this.getEditCliente().getValor());
        }
        // getRelatorio takes its filters by position: output, branches, emission start/end, need
        // start/end, apontamento start/end, client, OP product, OP list, apontamento product,
        // apontamento list, order, operation, user. Reordering these arguments silently swaps
        // filters of the same type.
        ApontamentosProducaoRelatorio rel = new ApontamentosProducaoRelatorio();
        return rel
                .getRelatorio(this.getSaidaRelatorio(), this.getComboFiliais().getFiliais(),
                        this.getEditPeriodoEmissao().getDataInicial(),
                        this.getEditPeriodoEmissao().getDataFinal(),
                        this.getEditPeriodoNecessidade().getDataInicial(),
                        this.getEditPeriodoNecessidade().getDataFinal(),
                        this.getEditPeriodoApontamento().getDataHoraInicial(),
                        this.getEditPeriodoApontamento().getDataHoraFinal(),
                        cliente,
                        this.getEditProdutoOP().getValor(),
                        this.getEditListaProdutosOP().getValor(),
                        this.getEditProdutoApontamento().getValor(),
                        this.getEditListaProdutosApontamento().getValor(),
                        this.getEditPedidoCliente().getValor(),
                        this.getEditOperacao().getValor(),
                        this.getEditUsuario().getValor());
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {

        // Raw UnicoFormPanel, returned as UnicoFormPanel<?>; it collects the two forms built
        // below.
        UnicoFormPanel painel = new UnicoFormPanel();
        painel.setTitulo(ConfiguracaoVendas.IIiiIiiiiIIii(""));
        UnicoForm form = new UnicoForm(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        // The trailing arguments evaluate to 50, false and true (0x72 & 0x3f is 0x32; 2 & 5 is 0;
        // 5 >> 2 is 1). The period and client rows below evaluate to the same three values.
        form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), null, this.getComboFiliais(),
                0x72 & 0x3f, (2 & 5) != 0, 5 >> 2 != 0);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                this.getEditPeriodoEmissao(), 0x3a & 0x77, (3 & 4) != 0, (4 ^ 5) != 0);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                this.getEditPeriodoNecessidade(), 0x33 & 0x7e, 5 >> 3 != 0, (3 & 5) != 0);
        form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "", this.getEditCliente(), 0x7b & 0x36,
                (3 & 4) != 0, 5 >> 2 != 0);
        // A prompt field and its getTextDisplay form a pair. The prompt row evaluates to 25,
        // false, false (0x7f & 0x19 is 0x19; 3 >> 2 is 0), and the display row that follows
        // evaluates to 50, false, true.
        form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                this.getEditProdutoOP(), 0x7f & 0x19, 3 >> 2 != 0, 3 >> 2 != 0);
        form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "",
                this.getEditProdutoOP().getTextDisplay(), 0x77 & 0x3a, (3 & 4) != 0, (4 ^ 5) != 0);
        // When FAMILIA_PRODUTO is inactive, both list rows are left out of this form. The check is
        // repeated for form1 below, so both forms follow the same feature state at build time.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    this.getEditListaProdutosOP(), 0x3d & 0x5b, (2 & 5) != 0, (2 & 5) != 0);
            form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null,
                    this.getEditListaProdutosOP().getTextDisplay(), 0x73 & 0x3e, 5 >> 3 != 0, -(-1) != 0);
        }

        UnicoForm form1 = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));
        // The numeric argument is 70 (0x7e & 0x47 is 0x46), wider than the 50 used by the two
        // period rows of the first form. The flags evaluate to false and true.
        form1.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                this.getEditPeriodoApontamento(), 0x7e & 0x47, 3 >> 2 != 0, (2 ^ 3) != 0);
        // The operation prompt and its display use the same 25/false/false then 50/false/true
        // pattern as the product pairs.
        form1.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                this.getEditOperacao(), 0x3d & 0x5b, 3 >> 2 != 0, 3 >> 2 != 0);
        form1.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "",
                this.getEditOperacao().getTextDisplay(), 0x73 & 0x3e, (3 ^ 3) != 0, (2 ^ 3) != 0);
        form1.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                this.getEditProdutoApontamento(), 0x1f & 0x79, 5 >> 3 != 0, 5 >> 3 != 0);
        form1.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "",
                this.getEditProdutoApontamento().getTextDisplay(), 0x3e & 0x73, false, true);
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            form1.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""),
                    this.getEditListaProdutosApontamento(), 0x19 & 0x7f, false, false);
            form1.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null,
                    this.getEditListaProdutosApontamento().getTextDisplay(), 0x76 & 0x3b, false, true);
        }
        // The user pair is the last row of form1 and follows the same pattern, with 50 written as
        // a literal for the display row.
        form1.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                this.getEditUsuario(), 0x19 & 0x7f, false, false);
        form1.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", this.getEditUsuario().getTextDisplay(),
                50, false, true);

        // The forms are added in this order, form before form1, so the OP filters come before the
        // apontamento filters in the panel.
        painel.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), form, true);
        painel.add(ConfiguracaoVendas.IIiiIiiiiIIii(""), form1, true);
        return painel;
    }

}
