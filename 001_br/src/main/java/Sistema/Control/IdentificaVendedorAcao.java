package Sistema.Control;

import Sistema.Model.ReducaoZPdv;

import java.awt.event.KeyEvent;

/**
 * Pede o codigo do vendedor para o produto que exige vendedor; o codigo volta para a venda com o caractere
 * de identificacao de vendedor, como quando e digitado junto com o produto.
 */
public class IdentificaVendedorAcao extends AbstractAcao {

    private final VendaAcao retorno;

    public IdentificaVendedorAcao(VendaAcao retorno) {
        this.retorno = retorno;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(PdvControl.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(PdvControl.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraAlfanumerica(PdvControl.IIiiIiiIIiIi(""), 20, true);
    }

    @Override
    public void trataEntradaDados(String codigo) {
        if (codigo == null || codigo.trim().isEmpty()) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(PdvControl.IIiiIiiIIiIi(""), true);
            return;
        }
        String caracterIdentificacaoVendedor = getPC().getConfiguracao().getString(ReducaoZPdv.IIiiIiiIIiIi(""));
        retorno.setaVendedorAtual(caracterIdentificacaoVendedor + codigo.trim());
        getPC().executaAcao(retorno);
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            retorno.setaProduto(0L, "");
            getPC().executaAcao(retorno);
        }
    }
}
