/*
 * Collects a date, an NSU text and an amount from the operator, in that order, and builds an
 * ESTORNO transaction from them. executa prepares the menu, enabling ESC and a standby display,
 * and then opens the date prompt. Each answer arrives in trataEntradaDados, which uses the leitura
 * field to know which prompt it answers and then opens the next one. A valid amount builds the
 * parameter map and hands control to DestaxaAdmAcao with the same client. ESC at any stage
 * switches to OutrasFuncoesAcao.
 */
package Sistema.Control;

import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Tef.Destaxa.DestaxaTransacao;
import Sistema.Tef.Destaxa.TipoTransacaoDestaxa;
import Sistema.View.PainelStandBy;

import solnovex.BemaString;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.awt.event.KeyEvent;

public class DestaxaMenuAdmAcao extends TefColetaAcao {
	private static final int LEITURA_DATA = 1;
	private static final int LEITURA_NSU = 2;
	private static final int LEITURA_VALOR = 3;

	private final DestaxaClient client;
	/**
	 * Records which prompt is pending. Each lerX method sets it before opening its prompt, so the
	 * next input is routed to the right branch.
	 */
	private int leitura;
	private LocalDate data;
	private String nsu;
	private BigDecimal valorTransacao;

	public DestaxaMenuAdmAcao(final DestaxaClient client) {
		super();
		this.client = client;
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		getPC().getLog().escreve(MapaTeclado.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(BemaString.IIiiIiiIIiIi(""));
		getPC().setaAreaDisplay(new PainelStandBy(MapaTeclado.IIiiIiiIIiIi("")));
		lerData();
	}

	private void lerData() {
		leitura = LEITURA_DATA;
		getPC().getPainelEntradaSaida().leituraData(BemaString.IIiiIiiIIiIi(""));
	}

	private void lerNsu() {
		leitura = LEITURA_NSU;
		// The NSU is read as free alphanumeric text of up to 100 characters and is stored without
		// validation.
		getPC().getPainelEntradaSaida().leituraAlfanumerica(MapaTeclado.IIiiIiiIIiIi(""), 100);
	}

	private void lerValor() {
		leitura = LEITURA_VALOR;
		getPC().getPainelEntradaSaida().leituraNumerica(BemaString.IIiiIiiIIiIi(""), 12, 2, true, false);
	}

	@Override
	public void trataEntradaDados(final String text) throws UnicoMensagemUsuarioException {
		if (this.leitura == LEITURA_DATA) {
			data = Util.string2LocalDate(text, MapaTeclado.IIiiIiiIIiIi(""));
			lerNsu();
		} else if (this.leitura == LEITURA_NSU) {
			nsu = text;
			lerValor();
		} else if (this.leitura == LEITURA_VALOR) {
			this.valorTransacao = Util.string2BigDecimal(text);
			// An amount of zero or less reopens the same prompt with an error and returns without
			// starting a transaction. For example, an amount parsed as 0 gives compareTo 0, so the
			// prompt is retried.
			if (valorTransacao.compareTo(BigDecimal.ZERO) <= 0) {
				getPC().getPainelEntradaSaida().retomaLeituraComErro(BemaString.IIiiIiiIIiIi(""), true);
				return;
			}
			iniciarTransacao();
		}
	}

	private void iniciarTransacao() {
		Map<String, String> mapParametros = new HashMap<>();

		// The date is formatted back to text for the map. The NSU goes in exactly as typed, and
		// the amount uses BigDecimal.toString, so a scale of 2 such as 12.50 becomes "12.50".
		mapParametros.put(MapaTeclado.IIiiIiiIIiIi(""),
				Util.formataDataHora(data, BemaString.IIiiIiiIIiIi("")));
		mapParametros.put(MapaTeclado.IIiiIiiIIiIi(""), nsu);
		mapParametros.put(BemaString.IIiiIiiIIiIi(""), valorTransacao.toString());
		
		DestaxaTransacao transacao = new DestaxaTransacao();
		transacao.setTipo(TipoTransacaoDestaxa.ESTORNO);
		transacao.setMapParametros(mapParametros);
		getPC().executaAcao(new DestaxaAdmAcao(this.client, transacao));
	}

	@Override
	public void trataRequisicaoControle(final int tecla) throws UnicoMensagemUsuarioException {
		if (tecla == KeyEvent.VK_ESCAPE) {
			getPC().executaAcao(new OutrasFuncoesAcao());
		}
	}
}
