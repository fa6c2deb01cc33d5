/*
 * Recomputes the à vista and a prazo values of operations in a chosen period and saves them. The
 * dialog shows one period field, which starts on the current month. gravarObjeto runs corrigir and
 * then shows an information message. corrigir selects ids through a USelect with three references,
 * an ordering, two IS NULL conditions and optional date bounds. For each id it reloads the
 * operation, asks OperacaoRN for the two values and saves it.
 */
package br.telnerio.desktop.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class CalcularTotalAVistAPrazoOperacoes extends UnicoDialog {

	private UnicoPeriodoComponente textPeriodo;
	
	public CalcularTotalAVistAPrazoOperacoes() {
		super(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		// The dialog is shown from the constructor, as soon as it is built.
		setVisible(true);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel<>();
		
		final UnicoForm uForm = new UnicoForm("");
		{
			uForm.addFormComponente(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getTextPeriodo(), 20, 0, false, false);
		}
		
		panel.add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), uForm, true);
		
		return panel;
		
	}
	
	/**
	 * Created lazily so the form and corrigir read the same component; it defaults to the current
	 * month.
	 */
	public UnicoPeriodoComponente getTextPeriodo() {
		if (textPeriodo == null) {
			textPeriodo = new UnicoPeriodoComponente();
			textPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			textPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return textPeriodo;
	}
	
	
	private void corrigir() throws UnicoMensagemUsuarioException {
		// The session is read once and used for every save in the loop.
		Sessao sessao = Contexto.getInstance().getSessao();
		USelect usql = new USelect(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")));
		usql.add(new Referencia(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")));
		usql.add(new Referencia(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")));
		usql.add(new Ordem(""));
		usql.add(new Condicao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), Operador.IS_NULL));
		usql.add(new Condicao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), Operador.IS_NULL));
		LocalDate dataInicial = getTextPeriodo().getDataInicial();
		// A missing start or end date adds no bound, so that side of the period is left open,
		// unlike the fixed fallback dates in the points dialog.
		if (dataInicial != null) {
			usql.add(new Condicao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		LocalDate dataFinal = getTextPeriodo().getDataFinal();
		if (dataFinal != null) {
			usql.add(new Condicao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		// Read through SqlPaginado with 1024 as page size; each row only supplies an operation id.
		Sql sql = new SqlPaginado(usql, 1024);
		for (sql.executaQuery(); sql.next();) {
			Operacao operacao = OperacaoRN.getInstance().buscarPorId(sql.getLong(""));
			// Index 0 of the returned array goes to setAVista and index 1 to setAPrazo, so the
			// array must hold at least two entries.
			BigDecimal[] valores = OperacaoRN.getInstance().buscarValoresAVistaAPrazoOperacao(operacao.getId());
			operacao.setAVista(valores[0]);
			operacao.setAPrazo(valores[1]);
			// Each operation is saved on its own through OperacaoRN.alterar, using the session
			// read before the loop.
			OperacaoRN.getInstance().alterar(operacao, sessao);
		}
		sql.close();
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// The message appears only after corrigir returns; an exception thrown from it skips the
		// message.
		corrigir();		
		MensagemSistema.showMensagemInformacao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
	}
	
}
