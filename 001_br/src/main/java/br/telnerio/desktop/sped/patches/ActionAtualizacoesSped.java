/*
 * Shows a date-range dialog and, if it was confirmed, runs two fiscal-note corrections over that
 * period in one database transaction. It first records a system event whose text holds the chosen
 * start and end dates. It then corrects invalid entry notes, then units of measure, and commits. A
 * user-message exception from any step goes to the shared error handler, and the commit is not
 * reached. A static XOR routine keyed on the caller's method and class names is also provided.
 */
package br.telnerio.desktop.sped.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionAtualizacoesSped implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		AtualizacaoSpedFiscal atualizar = new AtualizacaoSpedFiscal();
		atualizar.setVisible(true);
		// isOk is read right after setVisible returns, so nothing below runs when the dialog was
		// not confirmed.
		if (atualizar.isOk()) {
			try {
				// The transaction opens before the event is logged, so the event record and both
				// corrections share it; the commit is only reached when every step succeeded.
				ConnectionSql.inicioTransacao();
				// The event text alternates fixed fragments with the start and end dates, each
				// formatted by Util.formataDataHora.
				StringBuilder log = new StringBuilder();
				log.append(MouseListenerBuilder.IIiiIiiiiIIii(""));
				log.append(Util.formataDataHora(atualizar.getEditDataInicial().getLocalDate(), Desconto.IIiiIiiiiIIii("")));
				log.append(MouseListenerBuilder.IIiiIiiiiIIii(""));
				log.append(Util.formataDataHora(atualizar.getEditDataFinal().getLocalDate(), Desconto.IIiiIiiiiIIii("")));
				log.append(MouseListenerBuilder.IIiiIiiiiIIii(""));
				EventoSistemaCommonRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), false, CategoriaEventoSistema.ATUALIZACAO_SPED_RATEIO, log.toString());
				// The checkbox state is passed as the last argument, so the user's choice in the
				// dialog reaches this correction.
				NotaFiscalCommonRN.getInstance().corrigeNotasEntradaInvalidas(Contexto.getInstance().getSessao(),atualizar.getEditDataInicial().getLocalDate(),atualizar.getEditDataFinal().getLocalDate(),atualizar.getCheckVerificaRateio().isSelected());
				// Units of measure are corrected over the same date range, after the entry notes.
				NotaFiscalCommonRN.getInstance().corrigeUnidadeMedida(Contexto.getInstance().getSessao(),atualizar.getEditDataInicial().getLocalDate(),atualizar.getEditDataFinal().getLocalDate());
				ConnectionSql.commit();
				MensagemSistema.showMensagemInformacao(Desconto.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
			} catch (UnicoMensagemUsuarioException e1) {
				UnicoTratamentoExcecao.tratarErro(e1);
			}
		}
	}

	/**
	 * Decodifica um texto embutido aplicando XOR com uma chave formada pelo
	 * nome do metodo e da classe chamadora.
	 */
	public static String decodificar(Object o) {
		// The LinkageError is created only to read the stack; index 1 is the direct caller of
		// decodificar.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// insert(0, ...) puts the method name in front, so the key is the method name followed by
		// the class name.
		String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();

		int ultimoIndiceChave = chave.length() - 1;
		int valorNaoUsado = 95;
		String texto = (String)o;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		int mascaraSegunda = 124;
		int mascaraPrimeira = 123;
		// Walks from the last character backwards; each key character serves two text characters,
		// the higher index with mask 123 and the lower with 124, and the key index wraps from 0 to
		// the end. For text length 3 and key length 2: i=2 uses key[1]^123, i=1 uses key[1]^124,
		// and i=0 uses key[0]^123.
		int i = tamanho - 1, k = ultimoIndiceChave;
		while (i >= 0) {
			resultado[i] = (char)(((int)texto.charAt(i)^(int)chave.charAt(k)) ^ mascaraPrimeira);
			// With an odd length the loop stops here after index 0.
			if (--i < 0) break;
			resultado[i] = (char)(((int)texto.charAt(i)^(int)chave.charAt(k)) ^ mascaraSegunda);
			i--;
			k--;
			if (k < 0) k = ultimoIndiceChave;
		}
		return new String(resultado);
	}
}
