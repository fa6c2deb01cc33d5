/*
 * Moves two sales-tab options between the configuration and the form: a quick-item checkbox and a
 * service-discount combo whose index is stored one-based. inicializa must run first so
 * configuracao is set before the base initialisation. A listener ties the stock-blocking combo's
 * enabled state to the negative-stock combo.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.RN.Operacao.SeparaPagamentos;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.AplicativoVendaAba;

public class ControleAplicativoVenda extends AbstractControle<AplicativoAba> {

    private final AplicativoVendaAba vendaAba;
    private Configuracao configuracao;

    public ControleAplicativoVenda(AplicativoAba aba) {
        super(aba);
        this.vendaAba = aba.getAbaVenda();
    }

    public void inicializa(Configuracao configuracao) {
        this.configuracao = configuracao;
        super.inicializa();
    }

    @Override
    protected void inicializaPropriedades() {
        // The box is checked for any stored value above zero.
        vendaAba.getChkUsarItemRapido().setSelected(configuracao.getInt(SeparaPagamentos.IIiiIiiIIiIi("")) > 0);
        // o índice gravado na configuração começa em 1
        int indexDefinidoNaConfig = configuracao.getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")) - 1;
        // Example: stored 3 gives index 2, applied if the combo has at least 3 items; stored 0
        // gives -1, which passes and clears the selection.
        if (indexDefinidoNaConfig < vendaAba.getComboDescontoServico().getItemCount()) {
            vendaAba.getComboDescontoServico().setSelectedIndex(indexDefinidoNaConfig);
        }
        // The blocking combo is enabled for any negative-stock choice except the first.
        vendaAba.getCmbVendaEstoqueEstoqueNegativo().addItemListener(e -> {
            vendaAba.getCmbFormaBloqueioEstoque().setEnabled(vendaAba.getCmbVendaEstoqueEstoqueNegativo().getSelectedIndex() > 0);
        });
    }

    @Override
    public void gravaPropriedades() {
        configuracao.setaPropriedade(SeparaPagamentos.IIiiIiiIIiIi(""), vendaAba.getChkUsarItemRapido().isSelected()
                ? ConfiguracaoServidorPdv.IIiiIiiIIiIi("") : SeparaPagamentos.IIiiIiiIIiIi(""));

        // Adds 1 to mirror the read side; index 1 is stored as "2", no selection as "0".
        configuracao.setaPropriedade(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), String.valueOf(vendaAba.getComboDescontoServico().getSelectedIndex() + 1));
    }

}
