/*
 * Exports fiscal records (operations, their cancellations, Z reductions and number voids) from the
 * database into text files, one record per line. Each public method binds the record id as
 * parameter 1 of a native query and writes the row through the shared writer bfw into a temporary
 * file. For the operation, cancellation and void exports it uses a LayoutTabela field map; the Z
 * reduction export writes a fixed line followed by totalizer lines. The finished file is closed
 * and renamed to a destination named with the current millisecond. The operation, cancellation and
 * void exports send an R2d2Log entry to R2D2Manager from their finally blocks.
 */
package br.telnerio.commons.modulo.r2d2;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.sped.fiscal.UtilSped;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unico.importacao.LayoutCampo;
import unico.importacao.LayoutTabela;
import unico.importacao.TabelaCancelamentoOperacao;
import unico.importacao.TabelaInutilizacao;
import unico.importacao.TabelaItem;
import unico.importacao.TabelaOperacao;
import unico.importacao.TabelaPagamento;
import unico.importacao.TabelaRecebimento;

/**
 * bfw and the two SimpleDateFormat fields are per-instance mutable state, and SimpleDateFormat is
 * not thread-safe, so one instance should run one export at a time on one thread.
 */
@SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING", "SS_SHOULD_BE_STATIC"}, justification = "Mantido por compatibilidade")
public class R2d2Exportar {

	// Base path for temporary files; each export appends its own file name to it, writes there,
	// and only afterwards renames the file to its destination.
	private final String TEMP_DIR = Util.getArquivo(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
	// Used by formataValor: SDFD for java.util.Date values and SDFH for java.sql.Timestamp values.
	private final SimpleDateFormat SDFD = new SimpleDateFormat(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
	private final SimpleDateFormat SDFH = new SimpleDateFormat(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
	
	// Every export query is run with the record id bound as parameter 1.
	private final String strSQLOperacao = 
			"";
	
	private final String strSQLItem =
			"";

	private final String strSQLPagamento = 
			"";
	
	private final String strSQLRecebimento = 
			"";
	
	private final String strSQLReducaoZ = 
			"";
			
	private final String strSQLInutilizacao = 
			"";

	// Each layout supplies the identification written first on a record line and the map from
	// field index to LayoutCampo that exportarCampos reads to choose the column, type and default
	// value.
	private final TabelaOperacao tabelaOperacao;
	private final TabelaItem tabelaItem;
	private final TabelaPagamento tabelaPagamento;
	private final TabelaRecebimento tabelaRecebimento;
	private final TabelaCancelamentoOperacao tabelaCancelamentoOperacao;
	private final TabelaInutilizacao tabelaInutilizacao;
	// Writer of the export in progress. Each export method opens it and nulls it in its finally
	// block, and exportarCampos writes to it implicitly, so it must be open before exportarCampos
	// is called.
	private BufferedWriter bfw;
	private R2D2Manager r2D2Manager;
	
	// Cache of Filial by branch code for atualizarCfop; a null lookup result is stored but reads
	// back as null, so that code is queried again on the next call.
	private final Map<String, Filial> filiais = new HashMap<>();
	
	public R2d2Exportar(R2D2Manager r2d2Manager) {
		tabelaOperacao = new TabelaOperacao();
		tabelaItem = new TabelaItem();
		tabelaPagamento = new TabelaPagamento();
		tabelaRecebimento = new TabelaRecebimento();
		tabelaCancelamentoOperacao = new TabelaCancelamentoOperacao();
		tabelaInutilizacao = new TabelaInutilizacao();
		
		this.r2D2Manager = r2d2Manager;
	}
	
	/**
	 * Exporta as informações de um Operação e seus Filhos
	 * Mantém a data de Criação para os prefixos dos arquivo
	 * Gera o arquivo novo com data de alteração maior que as anteriores
	 * 
	 * @param idOperacao Id da Operação que será exportada
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void exportarOperacoes(Long idOperacao) throws UnicoMensagemUsuarioException {
		
		// The destination name is fixed before the query runs, from the operation layout
		// identification plus the current millisecond.
		File temp = new File(TEMP_DIR + ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
		File dest = getArquivoDestino(this.tabelaOperacao.getIdentificacao());
		
		Sql sql = null;
		R2d2Log log = new R2d2Log();
		
		try {
			sql = new SqlNativo(strSQLOperacao);
			// 3 & 5 evaluates to 1, the first query parameter.
			sql.setLong(3 & 5, idOperacao);
			sql.executaQuery();
			if (sql.next()) {
				
				// Internally cancelled means this column equals 1. SEFAZ cancelled requires
				// another column to be positive and the status to be 1, 13 or 4 (the values of 4 ^
				// 5, 0x7d & 0xf and -(-4)).
				boolean InternoCancelado = sql.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")) == (3 & 5);
				int statusSefaz = sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
				boolean SefazCancelado = sql.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")) > 0 && (statusSefaz == (4 ^ 5) || statusSefaz == (0x7d & 0xf) || statusSefaz == -(-4));
				
				//Não Exporta cancelados - processa registros nao cancelados ou com SEFAZ cancelado
				//EXPORTA PEDIDOS CANCELADOS COM SUCESSO
				if ( ! (InternoCancelado && ! SefazCancelado) ) {
					if ( ! InternoCancelado ) {//Não cancelado
						// CFOP is filled only for non-cancelled operations, before the child
						// queries run, so the child rows are read after the item update.
						atualizarCfop(sql.getString(""), idOperacao);
					}
					// The writer is opened only after the skip check, so a skipped record leaves
					// no temporary file behind.
					bfw = new BufferedWriter(new FileWriter(temp));
					// Line order in the file: operation, then items, payments and receipts, one
					// line per child row.
					exportarCampos(sql, this.tabelaOperacao);
					
					exportarFilhosOperacao("", idOperacao, this.tabelaItem);

					exportarFilhosOperacao("", idOperacao, this.tabelaPagamento);

					exportarFilhosOperacao("", idOperacao, this.tabelaRecebimento);
					
					String identificacao;
					
					if ( InternoCancelado ) {
						//Para Canceladas o XML da Operacao
						exportarXml(this.bfw, sql.getBytes(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") ));
						identificacao = RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+sql.getString(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))+RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+sql.getString(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))+RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+sql.getString(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))+RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
					} else {
						//Para Nao Canceladas
						identificacao = RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))+RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
					}
					
					log.setTipo("");
					log.setArquivo(dest.getName());
					log.setIdentificacao(identificacao);
				} else {
					//Não exporta cancelados sem cancelamento na SEFAZ
					log.setArquivo("");
					log.setTipo("");
					log.setIdentificacao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
					// Returning here still runs the finally block, which closes the query and
					// sends the skip log entry; the rename is never reached.
					return;
				}
			}
			
			// A trailer line follows all record lines, and the writer is closed before the rename
			// so that buffered data is flushed to disk.
			bfw.write(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
			bfw.write(Util.lineSeparator);
			bfw.close();
			
			// The file reaches its destination name only after it has been fully written and
			// closed.
			Util.renomearArquivo(temp, dest);
		} catch (IOException ex) {
			// The failure is stored in the log before rethrowing, and the finally block still
			// sends that log entry.
			log.setException(ex);
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), ex);
		} finally {
			// Closing an already closed BufferedWriter has no effect, so this covers both the
			// normal path and the failure path. bfw is reset so the next export starts without a
			// stale writer.
			if (sql != null) sql.close();
			try {
				if (bfw != null) bfw.close();
			} catch (IOException ex) {
				// An exception thrown here replaces any exception already in flight and skips the
				// r2D2Manager.logar call below.
				throw new UnicoMensagemUsuarioException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ex);
			}
			bfw = null;
			r2D2Manager.logar(log);
		}
	}
	
	/**
	 * Exporta CancelamentoOperacao
	 * Mantém a data de gravação para o nome inicial do arquivo
	 * 
	 * @param idCancelamentoOperacao Id do CancelamentoOperacao que será exportado
	 * @throws UnicoMensagemUsuarioException
	 */
	public void exportarCancelamentoOperacao(Long idCancelamentoOperacao) throws UnicoMensagemUsuarioException {
		Sql sql = null;
		R2d2Log log = new R2d2Log();
		
		File temp = new File(TEMP_DIR + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		// The destination name uses the cancellation layout identification plus the current
		// millisecond.
		File dest = getArquivoDestino(this.tabelaCancelamentoOperacao.getIdentificacao());
		
		try {
			sql = new SqlNativo(strSQLItem);
			// -(-1) evaluates to 1, the first query parameter.
			sql.setLong(-(-1), idCancelamentoOperacao);
			sql.executaQuery();
			if (sql.next()) {
				
				boolean InternoCancelado = sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")) == (3 & 5);
				int statusSefaz = sql.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
				// Here SEFAZ cancelled requires status 4 only, a narrower test than the three
				// statuses accepted for operations.
				boolean SefazCancelado = sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")) > 0 && statusSefaz == -(-4);
				if ( ! (InternoCancelado && ! SefazCancelado) ) {
					bfw = new BufferedWriter(new FileWriter(temp));
					exportarCampos(sql, this.tabelaCancelamentoOperacao);
					String identificacao;
					// 2 ^ 3 evaluates to 1. Only when this column equals 1 are the XML line and
					// the detailed identification written.
					if ( sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")) == (2 ^ 3) ) {
						//Canceladas com XML
						exportarXml(this.bfw, sql.getBytes(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
						identificacao = ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+sql.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))+ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+sql.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))+ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+sql.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))+ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+sql.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
					} else {
						//Não Canceladas
						identificacao = ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+sql.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))+ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+sql.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
					}
					
					log.setTipo(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
					log.setArquivo(dest.getName());
					log.setIdentificacao(identificacao);
				} else {
					//Não exporta cancelados sem cancelamento na SEFAZ
					log.setArquivo("");
					log.setIdentificacao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
					log.setTipo(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
					return;
				}
			}
			// Unlike the operation export, no trailer line is written; close flushes the single
			// field line and any XML line.
			bfw.close();
			Util.renomearArquivo(temp, dest);
		} catch (IOException ex) {
			log.setException(ex);
			// Failures here are wrapped in UnicoException rather than the declared
			// UnicoMensagemUsuarioException.
			throw new UnicoException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ex);
		} finally {
			if (sql != null) sql.close();
			try {
				if (bfw != null) bfw.close();
			} catch (IOException ex) {
				throw new UnicoException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), ex);
			}
			bfw = null;
			r2D2Manager.logar(log);
		}
	}
	
	/**
	 * Exporta a ReducaoZ
	 * Mantém a data de gravação para o nome inicial do arquivo
	 * 
	 * @param idReducaoZ Id da ReducaoZ que será exportado
	 * @throws UnicoException 
	 */
	public void exportarReducaoZ(Long idReducaoZ) {
		// This export sends no R2d2Log entry; its outcome is known only from the file or an
		// exception.
		File temp = new File(TEMP_DIR + ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
		File dest = getArquivoDestino(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
		SqlNativo sql = null;
		try {
			sql = new SqlNativo(strSQLReducaoZ);
			// The writer is opened before the query runs, so the temporary file is created even
			// when no row matches.
			bfw = new BufferedWriter(new FileWriter(temp));
			// 4 ^ 5 evaluates to 1, the first query parameter.
			sql.setLong(4 ^ 5, idReducaoZ);
			sql.executaQuery();
			while (sql.next()) {
				// The initial capacity is 0x1aa7 & 0x65da, which is 130 characters.
				StringBuilder sb = new StringBuilder(0x1aa7 & 0x65da);
				sb.append(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
				sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
				sb.append(sql.getString("")).append("");
				sb.append(sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))).append("");
				sb.append(sql.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") )).append("");
				sb.append(sql.getString(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") )).append("");
				// The date column goes through formataValor, so it is formatted with SDFH if it is
				// a Timestamp and with SDFD otherwise.
				sb.append(formataValor(sql.getDate(""), LocalDate.class) ).append("");
				sb.append(sql.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") )).append("");
				sb.append(sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") )).append("");
				sb.append(formataValor(sql.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")), BigDecimal.class) ).append("");
				sb.append(formataValor(sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")), BigDecimal.class) ).append("");
				sb.append(sql.getInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") )).append("");
				sb.append(sql.getInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("") )).append("");
				
				sb.append(Util.lineSeparator);
				
				bfw.write(sb.toString());
				
				// i runs from 1 (5 >> 2) to 9. Each index reads two pairs of columns, a partial
				// total and its rate, and writes two totalizer lines.
				for (int i = 5 >> 2; i <= 9; i++) {
					BigDecimal vlTotParcial = sql.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + i);
					BigDecimal vlAliquota = sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+i);
					// The totalizer code is derived from the rate, and zero or negative totals
					// write nothing, so only rates with a positive total appear in the file.
					escreveTotalizadorParcial(bfw, getCodigoTotalizadorICMISS("", vlAliquota), vlTotParcial);
					
					BigDecimal vlTotParcial1 = sql.getBigDecimal(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+i);
					BigDecimal vlAliquota1 = sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+i);
					escreveTotalizadorParcial(this.bfw, getCodigoTotalizadorICMISS("", vlAliquota1), vlTotParcial1);
				}
				
				// Fixed totalizers follow the indexed ones; each has its own code and is also
				// omitted when not positive.
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));

				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));

				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				escreveTotalizadorParcial(this.bfw, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sql.getBigDecimal(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				
				// The file is closed and renamed after this row's header and totalizer lines.
				bfw.close();
				Util.renomearArquivo(temp, dest);
			}
		} catch (IOException ex) {
			throw new UnicoException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ex);
		} finally {
			if (sql != null) sql.close();
			try {
				if (bfw != null) bfw.close();
			} catch (IOException ex) {
				throw new UnicoException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), ex);
			}
			bfw = null;
		}
	}

	/**
	 * Exporta o XML de Inutilizacao de número
	 * Mantém a data de gravação para o nome inicial do arquivo
	 * 
	 * @param idInutilizacao Id da Inutilizacao que será exportado
	 * @throws UnicoMensagemUsuarioException 
	 */
	public void exportarInutilizacao(Long idInutilizacao) throws UnicoMensagemUsuarioException{
		File temp = new File(TEMP_DIR + ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
		// The destination name starts with a fixed identifier, not a layout identification.
		File dest = getArquivoDestino(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		Sql sql = null;

		R2d2Log log = new R2d2Log();
		try {
			sql = new SqlNativo(strSQLInutilizacao);

			// 5 >> 2 evaluates to 1, the first query parameter.
			sql.setLong(5 >> 2, idInutilizacao);

			sql.executaQuery();
			if (sql.next()) {
				// A matching row produces one field line followed by one XML line.
				bfw = new BufferedWriter(new FileWriter(temp));
				exportarCampos(sql, this.tabelaInutilizacao);
				exportarXml(this.bfw, sql.getBytes(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
				bfw.close();
				log.setTipo(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

				String identificacao = ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+sql.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))+ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")+sql.getString(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")) ;

				log.setIdentificacao(identificacao);
				log.setArquivo(dest.getName());

				// When no row matches, no file is renamed and the log entry is sent with no file,
				// type or identification set.
				Util.renomearArquivo(temp,dest);
			}
		} catch (IOException ex) {
			log.setException(ex);
			throw new UnicoException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), ex);
		} finally {
			if (sql != null) sql.close();
			try {
				if (bfw != null) bfw.close();
			} catch (IOException ex) {
				throw new UnicoException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ex);
			}
			bfw = null;
			r2D2Manager.logar(log);
		}
	}

	// The rate is multiplied by Util.CEM and set to scale 0 (5 >> 3) with rounding mode 6 (0x26 &
	// 0x5f), which is ROUND_HALF_EVEN, so a product of 12.5 becomes 12 and 13.5 becomes 14. The
	// digits are then passed to Util.zeroEsquerda with length 4 (-(-4)) and appended after the
	// prefix.
	private String getCodigoTotalizadorICMISS(String prefixo, BigDecimal vlAliquota) {
		BigDecimal valor = vlAliquota.multiply(Util.CEM).setScale(5 >> 3, 0x26 & 0x5f);
		return prefixo + Util.zeroEsquerda(valor.toString(), -(-4));
	}
	
	// Writes one totalizer line only when the value is greater than zero, so a zero total yields
	// no line. IOException is wrapped in the unchecked UnicoException so callers inside loops need
	// no handler.
	private void escreveTotalizadorParcial(BufferedWriter bfw, String identificador, BigDecimal valor) {
		try {
			if (valor.compareTo(BigDecimal.ZERO) <= 0) {
				return;
			}
			bfw.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

			bfw.append(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
			bfw.write(identificador);
			bfw.write("");
			bfw.write(formataValor(valor, BigDecimal.class));
			bfw.write(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
			bfw.write(Util.lineSeparator);
		} catch (IOException e) {
			throw new UnicoException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	// A null XML writes nothing. Otherwise the signature is corrected by OperacaoNfceRN, the bytes
	// are turned into a string, and CRLF pairs are removed so the XML fits on one line of the
	// export. The writer is flushed afterwards.
	private void exportarXml(BufferedWriter bfw, byte[] xml) throws UnicoMensagemUsuarioException{
		if (xml != null) {
			String xmlEncript = Util.bytesXmlParaString(OperacaoNfceRN.getInstance().corrigeAssinaturaXml(xml, "")).replace("\r\n","");
			try {
				bfw.write(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
				bfw.write(xmlEncript);
				bfw.write(Util.lineSeparator);
				bfw.flush();
			} catch (IOException e) {
				throw new UnicoException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), e);
			}
		}
	}
	
	// Writes one line per child row, in the order the query returns them, through exportarCampos
	// onto the open bfw.
	private void exportarFilhosOperacao(String strSQL, Long idOperacao, LayoutTabela layout) {
		
		SqlNativo sql = new SqlNativo(strSQL);
		sql.setLong(5 >> 2, idOperacao);
		sql.executaQuery();
		while (sql.next()) {
			exportarCampos(sql, layout);
		}
		sql.close();
	}
	
	// Builds one line that starts with the table identification, followed by each field in the
	// iteration order of getCampos(), each preceded by a separator. Integer fields are read as
	// strings and converted with Util.string2int; other fields are read as objects. A null value
	// falls back to the field default, which is formatted by the same rules.
	private void exportarCampos(Sql sql, LayoutTabela tabela) {
		StringBuilder sb;
		// The buffer is sized at 10 characters per field (0x3a & 0x4f evaluates to 10).
		sb = new StringBuilder(tabela.getCampos().size() * (0x3a & 0x4f));
		//Adiciona Identificacao no primeiro campo
		sb.append(tabela.getIdentificacao());
		
		Iterator iterator = tabela.getCampos().keySet().iterator();
		while (iterator.hasNext()) {
			Integer idx = (Integer) iterator.next();
			Object valor;
			LayoutCampo layoutCampo = (LayoutCampo) tabela.getCampos().get(idx);
			sql.getObject(layoutCampo.getNomeColuna());
			
			if (layoutCampo.getTipo() == Integer.class) {
				valor = Util.string2int(sql.getString(layoutCampo.getNomeColuna()));
			} else {
				valor = sql.getObject(layoutCampo.getNomeColuna());
			}
			
			String v = null;
			if (valor != null) {
				v = formataValor(valor, layoutCampo.getTipo());
			} else {
				v = formataValor(layoutCampo.getValorDefault(), layoutCampo.getTipo());
			}
			
			if (v.contains("")) {
				v = v.replace("", RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
			}
			sb.append("").append(v);
		}
		
		sb.append(Util.lineSeparator);
		
		try {
			// The write is flushed immediately, so each record line reaches the temporary file
			// before the next query runs.
			bfw.write(sb.toString());
			bfw.flush();
		} catch (IOException e) {
			throw new UnicoException(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	@SuppressWarnings("rawtypes")
	private String formataValor(Object valor, Class tipo) {
		if (valor == null) {
			if (Number.class.isAssignableFrom(tipo)) {
				return "";
			} else {
				return "";
			}
		} else if (valor instanceof Timestamp) {
			return SDFH.format(valor);
		} else if (valor instanceof Date) {
			return SDFD.format(valor);
		} else {
			return valor.toString();
		}
	}
	
	/**
	 * Obtém o nome e caminho do arquivo de destino
	 * Monta o arquivo com identificador e o timestamp atual e verifica se o mesmo não existe
	 * Senão existe, então devolve o objeto (cria o arquivo depois)
	 * 
	 * @param identificador
	 * @return File
	 */
	private File getArquivoDestino(String identificador) {
		// Starts from the current millisecond and increments until no file with that name exists.
		// For example, if the name ending in 1000 is taken and the one ending in 1001 is free, the
		// result ends in 1001. The file itself is not created here.
		File dest = null;
		Long tmst = new Date().getTime();
		while (dest == null || dest.exists()) {
			dest = new File(Util.getArquivo(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")) + identificador + tmst + ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));
			tmst++;
		}
		return dest;
	}
	
	// Resolves the branch through the cache, opens a session for it and loads the operation's
	// items. Only items with an empty CFOP get one, computed by UtilSped from the tributacao
	// prefix test and from whether the item type is SERVICO, and each such item is saved through
	// ItemRN. Nothing changes if the branch is not found.
	private void atualizarCfop(String codigoFilial, Long idOperacao) throws UnicoMensagemUsuarioException {
		Filial filial = this.filiais.get(codigoFilial);
		if (filial == null) {
			filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
			this.filiais.put(codigoFilial, filial);
		}
		if (filial != null) {
			Sessao sessao = Sessao.createSessao(filial.getId());
			for (Item item : ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao)) {
				if (Util.stringNullOrEmpty(item.getCfop())) {
					boolean isVendaPreco = item.getTributacao().startsWith("") ||
							item.getTributacao().startsWith(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
					boolean vendaOutras = item.getTipo() == TipoRegistroProduto.SERVICO;
					
					item.setCfop(UtilSped.getUtilSPEDCfopECF(isVendaPreco, filial,
							item.getIppt(), vendaOutras, "").getCfop());
					ItemRN.getInstance().alterar(item, sessao);
				}
			}
		}
	}
}
