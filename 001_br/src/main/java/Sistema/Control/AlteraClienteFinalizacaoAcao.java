/*
 * Shows the identified customer during finalization and lets the operator confirm it, moving on to
 * the next finalization step, or change it through ClienteAcao. Control key 0x1b goes back to a
 * new FinalizaAcao.
 */
package Sistema.Control;

import Sistema.RN.CorrigeMovimento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.ValidaDavPdv;

public class AlteraClienteFinalizacaoAcao extends AbstractAcaoFormPanel<InfoClienteView>
{
	private static final int ALTERAR = 4;

	private final OperacaoContexto contexto = getPC().getOperacaoContexto();

	public AlteraClienteFinalizacaoAcao()
	{

	}

	public void executa()
	{
		getPC().getLog().escreve(ValidaDavPdv.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		getPC().getPainelEntradaSaida().habilitaMensagem("");
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(CorrigeMovimento.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(3, ValidaDavPdv.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(ALTERAR, CorrigeMovimento.IIiiIiiIIiIi(""));
		getPC().backupAreaDisplay();
		setFormPanel(new InfoClienteView(ValidaDavPdv.IIiiIiiIIiIi("")));
		getFormPanel().mostraCliente(contexto.getClienteIdentificado());
	}

	public void trataRequisicaoFuncao(int i)
	{
		if (i == 3)
		{
			// 3 >> 1 is 1, so this sets the confirmation flag to true.
			contexto.setConfirmouCliente(1 == (3 >> 1));
			executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
		}
		else if (i == ALTERAR)
		{
			// -(-1) == 1 holds, so the flag is set to true before the customer screen opens.
			contexto.setConfirmarCliente(-(-1) == 1);
			executaAcao(new ClienteAcao(false, null, true));
		}
	}

	public void trataRequisicaoControle(int i)
	{
		if (i == (0x5f & 0x3b))
		{
			executaAcao(new FinalizaAcao());
		}
	}

	/**
	 * Every transition restores focus and the display area saved in executa before starting the
	 * next action.
	 */
	private void executaAcao(Acao acao)
	{
		getPC().retomaFoco();
		getPC().restoreAreaDisplay();
		getPC().executaAcao(acao);
	}
}
