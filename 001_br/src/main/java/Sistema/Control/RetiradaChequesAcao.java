/*
 * Prints a report of cheques received today and records which ones have now been withdrawn. After
 * the operator confirms, the action reads the stored id of the last withdrawn cheque. It then
 * selects today's cheque payments with a higher id and formats each one as a fixed-width line,
 * with a running total at the end. Printing runs on a SwingWorker. Only when printing ends without
 * an exception does done() write the highest id it printed back to the control record, so cheques
 * from a failed print are listed again next time.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamentoParcial;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.Util.PdvConf.Controle.TesteImpressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class RetiradaChequesAcao extends AbstractAcao {

	/**
	 * Highest cheque id already covered. It starts at zero, so when nothing is stored the
	 * greater-than filter admits every cheque of the day. The loop raises it and done() persists
	 * it.
	 */
	Long idUltimoCheque = 0L;
	
	@Override
	public void executa() {
		getPC().getLog().escreve(BufferPagamentoParcial.IIiiIiiIIiIi(""), getClass().getSimpleName());
		getPC().limpaVisor();
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(TesteImpressao.IIiiIiiIIiIi(""));
		// Declining leaves at once for the other-functions action, without querying, printing or
		// touching the control record.
		if (!getPC().confirma(BufferPagamentoParcial.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""), BufferPagamentoParcial.IIiiIiiIIiIi(""))) {
			getPC().executaAcao(new OutrasFuncoesAcao());			
			return;
		}
		getPC().getPainelInfo().setaMensagem(TesteImpressao.IIiiIiiIIiIi(""));

		// Separator and underline rows match the printer width; for example, 48 columns gives a
		// row of 48 dashes.
		int numeroColunas = getPC().getImpressoraFiscal().getNumeroColunas();
		String separador = Util.replicate('-', numeroColunas);
		String linhaSublinhado = Util.replicate('_', numeroColunas);

		Controle controle = ControleRN.getInstance().buscar();

		// Without a control record or a stored id, idUltimoCheque keeps the value it already holds
		// on this instance.
		if (controle != null && controle.getIdUltimoChequeRetirado() != null) {
			idUltimoCheque = controle.getIdUltimoChequeRetirado();
		}

		String cabecalho = BufferPagamentoParcial.IIiiIiiIIiIi("");
		// Sized to the columns left after cabecalho, so the header row spans the full printer
		// width.
		String linha = Util.padr(TesteImpressao.IIiiIiiIIiIi(""), numeroColunas - cabecalho.length());

		final List<String> relatorio = new ArrayList();
		relatorio.add(BufferPagamentoParcial.IIiiIiiIIiIi(""));
		relatorio.add(TesteImpressao.IIiiIiiIIiIi("") + getPC().getNumeroPdv());
		relatorio.add(BufferPagamentoParcial.IIiiIiiIIiIi("") + getPC().getUsuario().getCodigo());
		relatorio.add(TesteImpressao.IIiiIiiIIiIi("") + Util.formataDataHora(DataHoraFactory.getDataHora(), BufferPagamentoParcial.IIiiIiiIIiIi("")));
		relatorio.add(separador);
		relatorio.add(cabecalho + linha);
		relatorio.add(separador);

		BigDecimal valor;
		BigDecimal valorTotal = BigDecimal.ZERO;
		Long codigoCheque;
		String bancoAgencia;
		String contaCorrente;

		// Today's cheques after the last one already withdrawn
		USelect consulta = new USelect(TesteImpressao.IIiiIiiIIiIi(""));
		consulta.add(new ColunaSQL(BufferPagamentoParcial.IIiiIiiIIiIi("")));
		consulta.add(new ColunaSQL(TesteImpressao.IIiiIiiIIiIi("")));
		consulta.add(new ColunaSQL(BufferPagamentoParcial.IIiiIiiIIiIi("")));
		consulta.add(new ColunaSQL(TesteImpressao.IIiiIiiIIiIi("")));
		consulta.add(new Referencia(BufferPagamentoParcial.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi(""), BufferPagamentoParcial.IIiiIiiIIiIi("")));
		consulta.add(new Referencia(TesteImpressao.IIiiIiiIIiIi(""), BufferPagamentoParcial.IIiiIiiIIiIi(""), TesteImpressao.IIiiIiiIIiIi("")));
		consulta.add(new Condicao(BufferPagamentoParcial.IIiiIiiIIiIi(""), Operador.MAIOR_QUE, idUltimoCheque));
		consulta.add(new Condicao(TesteImpressao.IIiiIiiIIiIi(""), Operador.IGUAL, TipoDocumentoFinalizador.CHEQUE.getId().intValue()));
		consulta.add(new Condicao(BufferPagamentoParcial.IIiiIiiIIiIi(""), Operador.IGUAL, DataHoraFactory.getData()));
		consulta.add(new Ordem(TesteImpressao.IIiiIiiIIiIi("")));
		consulta.add(new Ordem(BufferPagamentoParcial.IIiiIiiIIiIi("")));

		Sql sql = new Sql(consulta);
		sql.executaQuery();
		
		while (sql.next()) {
			codigoCheque = sql.getLong(TesteImpressao.IIiiIiiIIiIi(""));
			bancoAgencia = sql.getString(BufferPagamentoParcial.IIiiIiiIIiIi(""));
			contaCorrente = sql.getString(TesteImpressao.IIiiIiiIIiIi(""));
			valor = sql.getBigDecimal(BufferPagamentoParcial.IIiiIiiIIiIi(""));

			// The bank/agency part is padded to 6 characters so account numbers line up. The value
			// then takes the remaining width; for example, 48 columns and a 20-character documento
			// leave 28 for the value.
			String documento = Util.padl(bancoAgencia, 6) + TesteImpressao.IIiiIiiIIiIi("") + contaCorrente;
			String valorFormatado = Util.formataNumero(valor, BufferPagamentoParcial.IIiiIiiIIiIi(""));
			String valorAux = Util.padr(valorFormatado, numeroColunas - documento.length());

			relatorio.add(documento + valorAux);
			// BigDecimal keeps the sum exact. If the query returns no rows, the total stays ZERO
			// and the report still prints with a zero total.
			valorTotal = valorTotal.add(valor);

			// Math.max keeps the largest id whatever the row order; for example, ids 15, 12 and 18
			// leave 18.
			idUltimoCheque = Math.max(idUltimoCheque, codigoCheque);
		}
		sql.close();

		relatorio.add(separador);
		relatorio.add(Util.padr(TesteImpressao.IIiiIiiIIiIi("") + Util.formataNumero(valorTotal, BufferPagamentoParcial.IIiiIiiIIiIi("")), numeroColunas));
		relatorio.add(separador);

		relatorio.add("");
		relatorio.add(linhaSublinhado);
		relatorio.add("");

		// The print call runs off the Swing event thread, so the screen stays responsive.
		// relatorio is final so the anonymous worker can use it.
		SwingWorker worker = new SwingWorker() {

			@Override
			public Void doInBackground() throws UnicoMensagemUsuarioException {
				String codigoRelatorioGerencial = getPC().getConfiguracao().getCodigoRelatorioGerencial(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""));
				getPC().getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigoRelatorioGerencial, relatorio);
				return null;
			}

			@java.lang.Override
			public void done() {
				getPC().limpaVisor();
				try {
					get();
					// The control record is fetched again here rather than reusing the one read
					// before printing.
					Controle controle = ControleRN.getInstance().buscar();
					if (controle != null) {
						controle.setIdUltimoChequeRetirado(idUltimoCheque);
						ControleRN.getInstance().alterar(controle, getPC().getSessao());
					}
				} catch (InterruptedException | ExecutionException | UnicoMensagemUsuarioException e) {
					trataExceptionSwingWork(e);
				} finally {
					// The return to the other-functions action runs whether or not printing and
					// saving succeeded.
					getPC().executaAcao(new OutrasFuncoesAcao());
				}
			}

		};

		worker.execute();
	}

	@Override
	public TipoLiberacaoSupervisorPdv getTipoLiberacaoSupervisor() {
		return TipoLiberacaoSupervisorPdv.RETIRADA_CHEQUE;
	}

	@Override
	public void trataRequisicaoFuncao(int it) throws UnicoMensagemUsuarioException {
		getPC().executaAcao(new OutrasFuncoesAcao());
	}

}
