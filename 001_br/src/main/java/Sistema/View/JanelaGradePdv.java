/*
 * Provides the point-of-sale grade window in distribution mode. It builds a GradeProdutoView once,
 * and that view's stock check runs the same critique and supervisor flow as the distribution
 * window. It also replaces the stock balance window with one filled from the remote per-variation
 * balances. That balance window is a read-only JanelaGradeProduto showing the summed quantity,
 * with its OK and balance buttons hidden.
 */
package Sistema.View;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.EstoqueUtil;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.RN.RegistroExtratoFechamentoPdv;

import br.telnerio.commons.domain.pojo.enuns.ModeloTemplateGrade;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.desktop.modulo.produto.ww.GradeProdutoView;
import br.telnerio.desktop.modulo.produto.ww.JanelaGradeProduto;

import tellevia.jni.SWIGTYPE_p_int;

import java.math.BigDecimal;
import java.util.Map;

public class JanelaGradePdv extends JanelaGradeProduto {
    final PdvControl pdvControl = PdvControl.getPdvControl();
    final ProdutoPdv produto;
    private GradeProdutoView view;

    public JanelaGradePdv(ProdutoPdv produto, int quantidade) {
        // Both flags passed to the base window are false, since 3 >> 2 is 0.
        super(produto.getId(), quantidade, 3 >> 2 != 0, 3 >> 2 != 0);
        this.produto = produto;
    }

    @Override
	public void criarJanelaSaldoEstoque() {
		JanelaGradePdv janela = this;
        Map<Integer, Integer> saldo = janela.pdvControl.getRemotoClient().getSaldoVariacoes(janela.getIdProduto());
        // A null map from the remote client means no balance could be read, so only a message is
        // shown.
        if (saldo == null) {
            janela.pdvControl.exibeMensagem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        } else {
            int qtd = 0;
            // The window's quantity is the total over all variations. For example, balances {10:
            // 3, 11: 5} give 8, and an empty map gives 0.
            for (Integer q : saldo.values()) {
                qtd = qtd + q;
            }
            // The third argument is true because -(-1) is 1. The fourth is false because 3 & 4 is
            // 0.
            JanelaGradeProduto janelaQtd = new JanelaGradeProduto(janela.getIdProduto(), qtd, -(-1) != 0, (3 & 4) != 0);
            janelaQtd.setTitle(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            // The first argument evaluates to false, since 2 & 5 is 0.
            janelaQtd.setVerificarEstoque((2 & 5) != 0, 0x6f & 0x5b);
            janelaQtd.setVariacoes(saldo);
            // The grade is shown read-only, with the remote balances as its variations.
            janelaQtd.setNaoPermitirAlterarGrade(-(-1) != 0);
            janelaQtd.getBtnSaldoGrade().setVisible(5 >> 3 != 0);
            janelaQtd.getBotaoOk().setVisible(5 >> 3 != 0);
            janelaQtd.getBotaoCancelar().setText(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
            janelaQtd.setVisible(-(-1) != 0);
        }
	}
   
	@Override
	public GradeProdutoView getView(){
		if (view == null){
			// Built once, in distribution mode. Every boolean argument evaluates to false, and the
			// two nulls are passed through as given.
			view = new GradeProdutoView(getIdProduto(), null, getQuantidadeASerDistribuida(), 3 >> 2 != 0, ModeloTemplateGrade.MODO_DISTRIBUICAO, null, 3 >> 2 != 0, (3 & 4) != 0) {
                @Override
                public boolean validarEstoque(Integer qtd, BigDecimal valor) {
					JanelaGradePdv janela = JanelaGradePdv.this;
                    // Saldo só é criticado nos modos 1 e 2; no modo 2 um supervisor pode liberar
                    int alerta = janela.pdvControl.getConfiguracao().getInt(CancelaOperacao.IIiiIiiIIiIi(""));
                    // Modes 1 and 2 (2 ^ 3 and -(-2)) critique the balance. Mode 2 (1 ^ 3) also
                    // offers a supervisor release.
                    if (alerta == (2 ^ 3) || alerta == -(-2)) {
                        EstoqueUtil.getInstance().criticaSaldoProduto(janela.produto.getCodigo(), janela.produto, qtd, valor);
                        if (janela.produto.isCriticado() && alerta == (1 ^ 3)) {
                            UsuarioPdv sup = LoginUtil.supervisorOuAvisa(TipoLiberacaoSupervisorPdv.SALDO_ESTOQUE_NEGATIVO,
                                    3 >> 1, SWIGTYPE_p_int.IIiiIiiIIiIi(""), janela.produto.getCritica());
                            if (sup != null) {
                                // A released critique is recorded against the supervisor before it
                                // is cleared, so the check below passes.
                                GravaSupervisorControlePdv.gravar(sup, null, null, TipoLiberacaoSupervisorPdv.SALDO_ESTOQUE_NEGATIVO);
                                janela.produto.setCritica(null);
                                janela.produto.setCriticado((3 ^ 3) != 0);
                            }
                        }
                        // A product still criticized here means mode 1, or mode 2 without a
                        // release. The message is shown, the flag is cleared for the next attempt,
                        // and false (3 & 4 is 0) rejects the value.
                        if (janela.produto.isCriticado()) {
                            janela.pdvControl.exibeMensagem(CancelaOperacao.IIiiIiiIIiIi(""), janela.produto.getCritica());
                            janela.produto.setCritica(null);
                            janela.produto.setCriticado((3 ^ 3) != 0);
                            return (3 & 4) != 0;
                        }
                    }
					return true;
                }
            };
		}
		return view;
	}

}
