package Sistema.Control;

import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Util.PdvConf.Controle.TesteImpressao;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

public class AbreGavetaAcao implements Acao {

	private PdvControl pdvControl;
	private Acao retorno;

	public AbreGavetaAcao(final Acao retorno) {

		this.retorno = retorno;
	}

	@Override
	public void setaPdvControl(final PdvControl pdvControl) {

		this.pdvControl = pdvControl;
	}

	@Override
	public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {

		return TipoLiberacaoSupervisorPdv.ABRE_GAVETA;
	}

	public void executa() {

		pdvControl.getLog().escreve(TesteImpressao.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi(""));

		pdvControl.getPainelEntradaSaida().habilitaMensagem("");


		pdvControl.getPainelMenu().iniciaMenu();

		pdvControl.getImpressoraFiscal().abreGaveta();

		if (pdvControl.getConfiguracao().getInt(TesteImpressao.IIiiIiiIIiIi("")) == 1) {


			Util.espera(1000);
			pdvControl.getImpressoraFiscalUtil().esperaGavetaFechar(retorno);
			return;
		}

		pdvControl.executaAcao(retorno);

	}

	public void trataRequisicaoFuncao(final int funcao) {

	}

	public void trataEntradaDados(final String valor) {

	}

	public void trataRequisicaoControle(final int controle) {

	}



	/**
	 * ACAO GENERICA, SOLICITA SENHA DE SUPERVISORA PARA ABRIR A GAVETA E ENTAO RETORNA A ACAO PASSADA POR PARAMETRO PARA SEGUIR O FLUXO NORMAL.
	 * 
	 * @param acaoRetorno
	 *            Para onde o fluxo ira retornar apos abrir a gaveta de dinheiro.
	 */
	public static void executaAcao(final Acao acaoRetorno) {

		PdvControl.getPdvControl().executaAcaoVerificaSupervisor(new AbreGavetaAcao(acaoRetorno), acaoRetorno);
	}
}
