/*
 * Supplies the point-of-sale version of the grade distribution window. It builds its distribution
 * view once, on first use. It overrides the view's stock check, so a quantity typed into the grade
 * goes through the POS stock critique, then an optional supervisor release, then a message before
 * it is rejected. Balances per variation come from the remote client by product id.
 */
package Sistema.View;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.EstoqueUtil;
import Sistema.RN.LoginUtil;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.RN.Operacao.ProcessaCfe;

import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.desktop.modulo.produto.ww.JanelaDistribuicaoGrade;
import br.telnerio.desktop.modulo.produto.ww.ViewDistribuicaoGrade;

import java.math.BigDecimal;
import java.util.Map;

public class JanelaDistribuicaoGradePdv extends JanelaDistribuicaoGrade {
    final PdvControl pdvControl = PdvControl.getPdvControl();
    final ProdutoPdv produto;
    private ViewDistribuicaoGrade view;

    public JanelaDistribuicaoGradePdv(ProdutoPdv produto, int quantidade) {
        super(produto.getId(), quantidade);
        this.produto = produto;
    }

    @Override
	protected ViewDistribuicaoGrade getView(){
		if (view == null){
			// Created once and cached in view. The third argument is false, since 3 >> 2 is 0.
			view = new ViewDistribuicaoGrade(getIdProduto(), getDistribuicao(), 3 >> 2 != 0){
                @Override
                protected boolean validarEstoque(Integer qtd, BigDecimal valor) {					
					JanelaDistribuicaoGradePdv janela = JanelaDistribuicaoGradePdv.this;
                    // Saldo só é criticado nos modos 1 e 2; no modo 2 um supervisor pode liberar
                    int alerta = janela.pdvControl.getConfiguracao().getInt(NovoParamComprovanteCredito.IIiiIiiIIiIi(""));
                    // The two constants evaluate to 1 and 2. Any other configured value skips the
                    // critique and accepts the quantity.
                    if (alerta == (5 ^ 4) || alerta == (1 ^ 3)) {
                        EstoqueUtil.getInstance().criticaSaldoProduto(janela.produto.getCodigo(), janela.produto, qtd, valor);
                        // -(-2) is 2, so a supervisor is asked only in mode 2. A null return
                        // leaves the product criticized.
                        if (janela.produto.isCriticado() && alerta == -(-2)) {
                            UsuarioPdv sup = LoginUtil.supervisorOuAvisa(TipoLiberacaoSupervisorPdv.SALDO_ESTOQUE_NEGATIVO,
                                    2 ^ 3, ProcessaCfe.IIiiIiiIIiIi(""), janela.produto.getCritica());
                            if (sup != null) {
                                GravaSupervisorControlePdv.gravar(sup, null, null, TipoLiberacaoSupervisorPdv.SALDO_ESTOQUE_NEGATIVO);
                                // Clearing the critique and the flag here lets the check below
                                // fall through to return true.
                                janela.produto.setCritica(null);
                                janela.produto.setCriticado((3 ^ 3) != 0);
                            }
                        }
                        // This is reached in mode 1 whenever the product is criticized, and in
                        // mode 2 when no supervisor released it. The message is shown, the
                        // product's flag is reset so the next call starts clean, and false rejects
                        // the quantity.
                        if (janela.produto.isCriticado()) {
                            janela.pdvControl.exibeMensagem(NovoParamComprovanteCredito.IIiiIiiIIiIi(""), janela.produto.getCritica());
                            janela.produto.setCritica(null);
                            janela.produto.setCriticado((3 & 4) != 0);
                            return (3 ^ 3) != 0;
                        }
                    }
					return true;
                }
            };
		}
		return view;
	}	

    @Override
    public Map<Integer, Integer> getSaldoEstoqueVariacao() {
        // Asks the remote client on every call; nothing is cached here.
        return pdvControl.getRemotoClient().getSaldoVariacoes(produto.getId());
    }
}
