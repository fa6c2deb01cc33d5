/*
 * Closes a cashier's shift by recording a withdrawal flagged as a cash closing. Before the base
 * class records the withdrawal, it may record a surplus or shortage computed from the local
 * closing history. It stores that result's id, and any surplus value, on this object so that the
 * withdrawal operation carries them. After recording, it waits for replication when networked with
 * PDV closing active, optionally prints the closing report and a Z reduction, then puts the
 * terminal back on the standby screen behind a new login.
 */
package Sistema.RN.SangriaSuprimento;

import Sistema.Control.LoginAcao;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.EsperaReplicacaoTerminar;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.RN.RelatorioFechamentoPdv;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoHistorico;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.GeraFechamentoPdv;

import java.math.BigDecimal;

public class LancaSangriaFechamento extends LancaSangriaSuprimento {

	private boolean perguntaReducaoz;

	/**
	 * Always a SANGRIA whose fechamento flag is set, so the saved operation is marked as a cash
	 * closing and monitoring reports it as one.
	 */
	public LancaSangriaFechamento(boolean perguntaReducaoz) {
		super(TipoOperacao.SANGRIA);
		setFechamento(true);
		this.perguntaReducaoz = perguntaReducaoz;
	}

	@Override
	public Long lancar(BigDecimal valor, FinalizadorPdv finalizador) throws UnicoMensagemUsuarioException {
		// Must run before super.lancar because it sets valorSobra and idSobraFalta, which
		// novaOperacao copies into the withdrawal operation.
		lancarSobraOuFaltaCaixa(valor, finalizador);
		super.lancar(valor, finalizador);

		esperarReplicarOperacoes();
		imprimirFechamento();
		if (perguntaReducaoz) {
			imprimirReducaoZ();
		}
		loginAcao();

		// Unlike the base class, the id of the recorded operation is not returned.
		return null;
	}

	/**
	 * Result is (recorded exits + this withdrawal) − recorded entries, or zero when the user has
	 * no closing; e.g. entries 500, exits 100, withdrawal 450 gives 50 surplus, withdrawal 350
	 * gives −50 shortage.
	 */
	private BigDecimal getValorSobraFaltaCaixa(BigDecimal valor) {
		if (!pc.getUsuario().temFechamento()) {
			return BigDecimal.ZERO;
		}

		FechamentoPdvParam params = new FechamentoPdvParam();
		params.setLocal(true);
		params.setIdFechamento(pc.getUsuario().getFechamento().getId());
		GeraFechamentoPdv genFech = new GeraFechamentoPdv(params);

		FechamentoHistorico hist = genFech.getHistorico();
		BigDecimal totalSaidas = hist.getTotalSaida().add(valor);

		return totalSaidas.subtract(hist.getTotalEntrada());
	}

	private void lancarSobraOuFaltaCaixa(BigDecimal valor, FinalizadorPdv finalizador) throws UnicoMensagemUsuarioException {
		// com fechamento de pdv ativo a sobra/falta nao e lancada aqui
		if (pc.fechamentoPdvAtivo()) {
			return;
		}
		// The whole surplus/shortage step is skipped when this configuration value is 0.
		if (pc.getConfiguracao().getInt(LancaItemEstacionamento.IIiiIiiIIiIi("")) == 0) {
			return;
		}

		BigDecimal valorSobraFalta = getValorSobraFaltaCaixa(valor);

		// sobra
		if (valorSobraFalta.compareTo(BigDecimal.ZERO) > 0) {
			BigDecimal valorSobra = valorSobraFalta;

			// Only the surplus branch stores a value for the withdrawal operation; a shortage
			// leaves valorSobra unset.
			setValorSobra(valorSobra);
			LancaSobraCaixa lancaSobraCaixa = new LancaSobraCaixa();
			lancaSobraCaixa.setMotivo(getMotivo());
			// True only when the surplus exceeds the withdrawal itself, e.g. surplus 50 against a
			// withdrawal of 30.
			lancaSobraCaixa.setSobraGeraSaida(valorSobra.compareTo(valor) > 0);
			Long idSobraCaixa = lancaSobraCaixa.lancar(valorSobra, finalizador);
			setIdSobraFalta(idSobraCaixa);
		}
		// falta
		else if (valorSobraFalta.compareTo(BigDecimal.ZERO) < 0) {
			BigDecimal valorFalta = valorSobraFalta.abs();

			LancaFaltaCaixa lancaFaltaCaixa = new LancaFaltaCaixa();
			lancaFaltaCaixa.setMotivo(getMotivo());
			Long idFaltaCaixa = lancaFaltaCaixa.lancar(valorFalta, finalizador);
			setIdSobraFalta(idFaltaCaixa);
		}
	}

	private void imprimirFechamento() {
		// The closing report is printed only when this configuration value equals 1.
		if (pc.getConfiguracao().getInt(ElginTefResult.IIiiIiiIIiIi("")) == 1) {
			pc.getPainelInfo().setaMensagem(LancaItemEstacionamento.IIiiIiiIIiIi(""));
			new RelatorioFechamentoPdv(true);
		}
	}

	private void esperarReplicarOperacoes() {
		// se é servidor e tem fechamento de pdv ativo, aguarda o fim da replicacao
		if (pc.isModoOperacaoRede() && pc.fechamentoPdvAtivo()) {
			EsperaReplicacaoTerminar esperaReplicar = new EsperaReplicacaoTerminar(true);
			esperaReplicar.esperarFechamento();
		}
	}

	private void imprimirReducaoZ() {
		// Runs only on an ECF terminal and only if the operator confirms the prompt.
		if (pc.isPdvEcf() &&
			pc.confirma(ElginTefResult.IIiiIiiIIiIi(""),
						LancaItemEstacionamento.IIiiIiiIIiIi(""),
						ElginTefResult.IIiiIiiIIiIi(""),
						false,
						new String[] {
							LancaItemEstacionamento.IIiiIiiIIiIi(""),
							ElginTefResult.IIiiIiiIIiIi("") })) {
			pc.getImpressoraFiscalUtil().reducaoZ();
		}
	}

	/**
	 * Clears the display, shows the standby panel, starts the login action and disables the menus,
	 * so nothing else runs until someone logs in again.
	 */
	private void loginAcao() {
		pc.restauraPainelAreaDisplay();
		pc.setaAreaDisplay(new PainelStandBy(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		pc.executaAcao(new LoginAcao());
		pc.getPdv().habilitaMenus(false);
	}

}
