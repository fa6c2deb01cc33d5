package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.NumberCellRenderer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaProdutoEcommerceConfiguracao extends UnicoDialog {
    private UnicoTextField codigoProdutoEcommerceMercadoLivre;
    private UnicoComboBoxPautaPreco comboPautaPrecoMercadoLivre;
    private UnicoNumberField quantidadeAnuncioMercadoLivre;
    private UnicoNumberField precoAnuncioMercadoLivre;

    /**
     * Builds the column definitions of the Mercado Livre listings grid; some columns
     * depend on whether the product or the e-commerce configuration works by family.
     */
    private List<UnicoTableModelTwoColuna> getColunasAnuncioMercadoLivre() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer()));
        if (!isProdutoUtilizaFamilia()) {
            colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", 100, null, null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        }
        if (getConfiguracaoEcommerce().isProdutoPorFamilia()) {
            colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 300, null, null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        } else {
            colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 200, null, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        }
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 80, null, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        if (!isProdutoUtilizaFamilia()) {
            colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100));
        }
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 130, new EnumCellRenderer(TipoStatusSincronizacaoProdutoEcommerce.class)));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 50, new NumberCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 60, new BooleanCheckBoxCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 70, new NumberCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(0)));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 70, new BooleanCheckBoxCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(0)));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 130, null, null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 40, new BigDecimalCellRenderer(0), null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 50, null, null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 100, null, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer(), null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 90, new BooleanCheckBoxCellRenderer(), null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        if (!getConfiguracaoEcommerce().isProdutoPorFamilia()) {
            colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer(), null, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 100, null, null, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        }
        return colunas;
    }

    public UnicoTextField getCodigoProdutoEcommerceMercadoLivre() {
        if (this.codigoProdutoEcommerceMercadoLivre != null) {
            return this.codigoProdutoEcommerceMercadoLivre;
        }
        this.codigoProdutoEcommerceMercadoLivre = new UnicoTextField(255, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        return this.codigoProdutoEcommerceMercadoLivre;
    }

    public UnicoNumberField getPrecoAnuncioMercadoLivre() {
        if (this.precoAnuncioMercadoLivre != null) {
            return this.precoAnuncioMercadoLivre;
        }
        this.precoAnuncioMercadoLivre = new UnicoNumberField("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        this.precoAnuncioMercadoLivre.setValor(BigDecimal.ZERO);
        this.precoAnuncioMercadoLivre.setEnabled(false);
        return this.precoAnuncioMercadoLivre;
    }

    public UnicoComboBoxPautaPreco getComboPautaPrecoMercadoLivre() {
        if (this.comboPautaPrecoMercadoLivre == null) {
            this.comboPautaPrecoMercadoLivre = new UnicoComboBoxPautaPreco();
        }
        return this.comboPautaPrecoMercadoLivre;
    }

    private UnicoNumberField getQuantidadeAnuncioMercadoLivre() {
        if (this.quantidadeAnuncioMercadoLivre != null) {
            return this.quantidadeAnuncioMercadoLivre;
        }
        this.quantidadeAnuncioMercadoLivre = new UnicoNumberField(12, 0, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        this.quantidadeAnuncioMercadoLivre.setComportamentoAtual(2);
        this.quantidadeAnuncioMercadoLivre.setEnabled(false);
        return this.quantidadeAnuncioMercadoLivre;
    }
}
