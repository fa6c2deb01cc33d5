/*
 * Drives the point-of-sale screen for adding a delivery booking by first finding the customer.
 * executa resets the display, builds a menu with an escape entry and two search options, then
 * opens the phone search at once. trataRequisicaoFuncao stores the chosen search in funcaoAtual,
 * and trataEntradaDados later reads it to route the typed text either to a delivery lookup by
 * phone or to a customer selection by name. Each follow-up action receives this instance, and ESC
 * hands control to the delivery schedule action.
 */
package Sistema.evlarix;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.InicioOperacao;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

public class IncluirAgendamentoDeliveryAcao extends AbstractAcao {

	private static final int FUNCAO_BUSCAR_POR_TELEFONE = 1;
	private static final int FUNCAO_BUSCAR_POR_NOME = 2;
	
	/**
	 * Last search requested, which decides how the next entered text is handled; it starts at the
	 * int default 0, which matches neither option until executa selects phone.
	 */
	private int funcaoAtual;
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		getPC().getLog().escreve(ControleLancamentoRodizio.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		
		getPC().setaAreaAuxiliar1Default();
		getPC().setaAreaDisplay(new PainelStandBy(ReducaoZPdv.IIiiIiiIIiIi("")));
		
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(ControleLancamentoRodizio.IIiiIiiIIiIi(""));
		getPC().getPainelMenu().habilitaOpcao(FUNCAO_BUSCAR_POR_TELEFONE, ReducaoZPdv.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);
		getPC().getPainelMenu().habilitaOpcao(FUNCAO_BUSCAR_POR_NOME, ControleLancamentoRodizio.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO);
		// Phone search is selected at once, so the operator can type a number without first
		// choosing a menu option.
		trataRequisicaoFuncao(FUNCAO_BUSCAR_POR_TELEFONE);
	}

	@Override
	public void trataRequisicaoFuncao(int funcao) throws UnicoMensagemUsuarioException {
		funcaoAtual = funcao;
		if (funcao == FUNCAO_BUSCAR_POR_TELEFONE) {
			getPC().getPainelEntradaSaida().leituraTelefone(ReducaoZPdv.IIiiIiiIIiIi(""), true);
		} else {
			if (funcao == FUNCAO_BUSCAR_POR_NOME) {
				getPC().getPainelEntradaSaida().leituraAlfanumerica(ControleLancamentoRodizio.IIiiIiiIIiIi(""), 255);
			}
		}
	}

	@Override
	public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
		if (funcaoAtual == FUNCAO_BUSCAR_POR_TELEFONE) {
			getPC().executaAcao(new ConsultaDeliveryAcao(dados, true, this));
		} else {
			if (funcaoAtual == FUNCAO_BUSCAR_POR_NOME) {
				// Inicia uma operacao de venda caso ainda nao exista uma
				if (getPC().getOperacaoContexto() == null) {
					new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
				}
				// The name text is lowercased before it is passed on, so "Ana" and "ANA" reach the
				// selection as the same string.
				getPC().executaAcao(new SelecaoClienteEvlarixAcao(true, this, dados.toLowerCase()));
			}
		}
	}

	@Override
	public void trataRequisicaoControle(int controle) throws UnicoMensagemUsuarioException {
		// tecla ESC
		if (controle == (0x5b & 0x3f)) {
			// The tested expression 0x5b & 0x3f evaluates to 27, and any other control code falls
			// through and does nothing.
			getPC().executaAcao(AgendamentosDeliveryAcao.getInstance());
		}
	}

	public void setCliente(Long idCliente) {
		final Entidade entidade;
		// Looks the customer up by id and opens the delivery lookup with the entity itself; if no
		// entity comes back, the call does nothing and the current screen stays as it is.
		if ((entidade = getPC().getClientEntidade().buscarEntidadePorId(idCliente)) != null) {
			getPC().executaAcao(new ConsultaDeliveryAcao(entidade, true, this));
		}
	}

}
