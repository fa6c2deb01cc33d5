/*
 * Builds a configurable print of a receivable slip ("duplicata") from a financial record and the
 * sale or invoice it came from. The constructor registers the layout variables by section, and
 * getUSelectCorpo builds the body query. inicializaCorpo then fills a per-record text buffer, and
 * trataValor resolves each variable from a computed rule or from that buffer. getUSelectCorpo and
 * inicializaCorpo must run before trataValor, because they set the installment flag and the buffer
 * that trataValor reads. The default report path instead collects ids from the query and hands
 * them to a PDF report.
 */
package br.telnerio.commons.modulo.financeiro.impressao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.impressao.VariavelImpressaoDuplicata;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Extenso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The print variables and their SQL columns are defined once per instance in the constructor,
 * while per-record values live in the mutable fields below. An instance therefore carries state
 * between calls and prints one body at a time.
 */
public class ImpressaoDuplicata extends ImpressaoDocumentoConfigurado 
{
	/**
	 * Maps a layout variable code to its printed text for the current record. It is created fresh
	 * in inicializaCorpo, and trataValor reads it as the fallback for any variable it does not
	 * compute itself.
	 */
	private Map<String, String> buffer;

	/**
	 * Starts true, is reset by every getUSelectCorpo call, and is read by the TOTAL_PARCELAS
	 * branch of trataValor to decide whether an installment label is printed.
	 */
	private boolean imprimiParcelas = Boolean.TRUE;
	
	public ImpressaoDuplicata(Sessao sessao)
	{
		super(sessao);
		
		// Opens the first section; the twelve branch variables registered after it belong to it
		// until the next adicionaSubdivisao call.
		this.adicionaSubdivisao(TpNFe.IiIIiiiiiiIiiI(""), true);
		
		// Each branch variable is bound to a ColunaSQL, so its value comes from the body query
		// rather than from a Tratamento rule (the Tratamento argument is null).
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.NOME_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.RAZAO_SOCIAL_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.ENDERECO_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.NUMERO_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.COMPLEMENTO_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.BAIRRO_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.CIDADE_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.UF_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.CEP_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.CNPJ_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.IE_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.FONE_FILIAL,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		
		
		// Starts the customer section, which holds fourteen variables, including a mobile phone
		// field that the branch section does not have.
		this.adicionaSubdivisao(Itens.IiIIiiiiiiIiiI(""), true);
		
		// Unlike the other customer variables, this one uses an empty first argument in its
		// ColunaSQL.
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.CODIGO_CLIENTE,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.NOME_CLIENTE,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null, 
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.RAZAO_SOCIAL_CLIENTE,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.ENDERECO_CLIENTE,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.NUMERO_CLIENTE,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.COMPLEMENTO_CLIENTE,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.BAIRRO_CLIENTE,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		// City and state are the only customer variables built with the four-argument ColunaSQL
		// constructor.
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.CIDADE_CLIENTE,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.UF_CLIENTE,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null, TpNFe.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.CEP_CLIENTE,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), null, Itens.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.CNPJ_CLIENTE,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), null, Itens.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.IE_CLIENTE,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), null, Itens.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.FONE_CLIENTE,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), null, Itens.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.CELULAR_CLIENTE,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), null, Itens.IiIIiiiiiiIiiI("")), 
				null,
				false, 
				false, 
				true
		);
		
		
		// Section for the slip's own data: id, number, dates, amount, the spelled-out amount
		// lines, charges, notes, print time and installment label.
		this.adicionaSubdivisao(TpNFe.IiIIiiiiiiIiiI(""), true);
		
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.ID,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.NUMERO_DUPLICATA,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.EMISSAO,
				"", 
				"", 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null), 
				null,
				false, 
				false, 
				true
		);
		// Both VENCIMENTO and EMISSAO pass an empty string as their fourth argument.
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.VENCIMENTO,
				"", 
				"", 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null), 
				null,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.VALOR,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null), 
				null,
				false, 
				false, 
				true
		);
		// VALOR_1 to VALOR_3 have no column and use Tratamento.OUTROS, which trataValor does not
		// handle itself. Their text therefore comes from the buffer, where valorExtenso stores
		// slices of the amount's text under these variables' layout codes.
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.VALOR_1,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				null, 
				Tratamento.OUTROS,
				false, 
				false, 
				true
		);
		
		
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.VALOR_2,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				null, 
				Tratamento.OUTROS,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.VALOR_3,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				null, 
				Tratamento.OUTROS,
				false, 
				false, 
				true
		);
		
		
		// This variable has no column; trataValor delegates it to buscaEncargosImpressaoDuplicata
		// when a financial record is found.
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.ENCARGOS,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				null, 
				Tratamento.ENCARGOS,
				false, 
				false, 
				true
		);
		
		
		
		// OBSERVACAO is the only slip variable in this section built with a ColunaSQL whose first
		// argument comes from TpNFe.
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.OBSERVACAO,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				new ColunaSQL(TpNFe.IiIIiiiiiiIiiI(""), null), 
				null,
				false, 
				false, 
				true
		);
		
		
		
		// Print time and date have no column and are answered by trataValor from DataHoraFactory
		// before any query data is checked.
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.HORA_IMPRESSAO,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				null, 
				Tratamento.HORA_IMPRESSAO,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.DATA_IMPRESSAO,
				"", 
				"", 
				Itens.IiIIiiiiiiIiiI(""),
				null, 
				Tratamento.DATA_IMPRESSAO,
				false, 
				false, 
				true
		);
		// This label is built in trataValor from the record's installment number and a query
		// column, and only when getUSelectCorpo left imprimiParcelas true.
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.TOTAL_PARCELAS,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				null, 
				Tratamento.TOTAL_PARCELAS,
				false, 
				false, 
				true
		);
		// Resolved in trataValor by looking up the record's representative entity; it prints a
		// single space when no financial record is found.
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.VENDEDOR,
				"", 
				TpNFe.IiIIiiiiiiIiiI(""), 
				Itens.IiIIiiiiiiIiiI(""),
				null, 
				Tratamento.VENDEDOR,
				false, 
				false, 
				true
		);
		
		

		// Invoice section: its number and value come from the query column, but they carry
		// Tratamento.OUTROS, so trataValor returns them from the buffer filled by inicializaCorpo
		// or inicializaCorpoPorMap.
		this.adicionaSubdivisao(TpNFe.IiIIiiiiiiIiiI(""), true);
		
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.NUMERO_FATURA,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				Tratamento.OUTROS,
				false, 
				false, 
				true
		);
		this.adicionaVariavel
		(
				TipoVariavel.CORPO, 
				VariavelImpressaoDuplicata.VALOR_FATURA,
				"", 
				Itens.IiIIiiiiiiIiiI(""), 
				TpNFe.IiIIiiiiiiIiiI(""),
				new ColunaSQL(Itens.IiIIiiiiiiIiiI(""), null, TpNFe.IiIIiiiiiiIiiI("")), 
				Tratamento.OUTROS,
				false, 
				false, 
				true
		);
		
		// The last section takes no fixed variables, only the free-text slots added next.
		this.adicionaSubdivisao(Itens.IiIIiiiiiiIiiI(""), true);
		// Adds 50 free-text slots to the last section.
		this.adicionaTextosLivres(50);		
	}
	
	/**
	 * Lists the five print types this document supports, including the configured iReport type.
	 */
	@Override
	public List<TipoImpressao> getListTiposImpressao()
	{
		return Arrays.asList(TipoImpressao.DEFAULT, TipoImpressao.MATRICIAL, TipoImpressao.GRAFICO, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO);
	}	
	
	/**
	 * Returns false because the slip has no product lines, which is why getUSelectItem returns
	 * null.
	 */
	@Override
	public boolean isProdutos()
	{
		return Boolean.FALSE;
	}
	
	/**
	 * Returns zero, so no minimum number of body lines is required.
	 */
	@Override
	public int getNumeroMinimoLinhasDocumento()
	{
		return 0;
	}

	/**
	 * Builds the body query over all given ids, but the installment subquery depends only on
	 * ids[0]. An empty array fails at ids[0], and for ids {10, 11} only record 10's values decide
	 * whether the count column is added and what it filters on.
	 */
	@Override
	public USelect getUSelectCorpo(Long... ids)
	{
		// Reset first so a previous document's true value cannot leak into this one; it becomes
		// true again only if the check below passes.
		imprimiParcelas = Boolean.FALSE;
		USelect select = new USelect(TpNFe.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		
		// Restricts the main select to the requested records with an IN-style condition over the
		// whole id array.
		select.add(new Condicao("", Operador.CONTIDO_EM, ids));
		
		USelect sub;
		// Reads two values from the first record; they are cast to Long and Integer below, so the
		// map must hold those types.
		Map financeiro = FinanceiroDadoRN.getInstance().buscarValoresPorID(ids[0], new String[] {Itens.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("")});
		Long idFinanceiro = (Long) financeiro.get(Itens.IiIIiiiiiiIiiI(""));
		Integer numeroParcelas = (Integer) financeiro.get(TpNFe.IiIIiiiiiiIiiI(""));
			
		// The count column is added only when both values are non-null and non-zero. A record with
		// no parent id or zero installments keeps imprimiParcelas false, and its TOTAL_PARCELAS
		// prints empty.
		if (!Util.longNullOuZero(idFinanceiro) && !Util.intNullOuZero(numeroParcelas)) 
		{
			imprimiParcelas = Boolean.TRUE;
			
			sub = new USelect(Itens.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
			sub.add(new Referencia(Itens.IiIIiiiiiiIiiI("")));
			sub.add(new Referencia(TpNFe.IiIIiiiiiiIiiI("")));
			// COUNT over rows that share the same parent id and installment count, filtered by the
			// two conditions below.
			sub.add(new ColunaSQL(Funcao.COUNT, Itens.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), new Object[0]));
			sub.add(new Condicao(Itens.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
			sub.add(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroParcelas.intValue()));
			// The subquery becomes an extra column of the main select, so each body row carries
			// its count.
			select.add(new ColunaSQL(sub));
		}
		
		return select;
	}

	/**
	 * Returns null because the slip has no item query.
	 */
	@Override
	public USelect getUSelectItem(Long idOrigem)
	{
		return null;
	}

	/**
	 * Order matters: print time and date win first, even when consulta is null. Only when consulta
	 * is non-null are the record-based rules tried. Any other case, including a VENDEDOR lookup
	 * with no usable name, ends in the buffer lookup at the bottom.
	 */
	@Override
	public Object trataValor(Sessao sessao, VariavelLayout variavel, Object valor, Sql consulta)
	{
		if(variavel.getTratamento() == Tratamento.HORA_IMPRESSAO)
		{
			return DataHoraFactory.getDataHora();
		}
		else if(variavel.getTratamento() == Tratamento.DATA_IMPRESSAO)
		{
			return DataHoraFactory.getData();
		}
		else if(consulta != null)
		{
			// Loads the financial record for the current query row once per call, so every
			// variable resolved here triggers its own lookup.
			FinanceiroDado financeiro = FinanceiroDadoRN.getInstance().buscarPorId(consulta.getLong(""));
			
			if(variavel.getTratamento() == Tratamento.TOTAL_PARCELAS)
			{
				// Both a record and the flag set by getUSelectCorpo are needed; otherwise the
				// label is an empty string.
				if(financeiro != null && imprimiParcelas)
				{
					// The record's installment number comes first and the query column second,
					// concatenated with the literal strings around them.
					int numeroParcela = FinanceiroDadoRN.getInstance().getNumeroParcela(financeiro);
					return "" + numeroParcela + "" + consulta.getLong(Itens.IiIIiiiiiiIiiI(""));
				}
				
				return "";
			}
			else if(variavel.getTratamento() == Tratamento.VENDEDOR)
			{
				// Returns a single space rather than an empty string when no record is found.
				if(financeiro == null)
				{
					return " ";
				}
				
				// Reads one value of the representative's entity record; a null representative id
				// is passed straight to the lookup.
				Map map = EntidadeRN.getInstance().buscarValoresPorID(financeiro.getIdRepresentante(), new String[] {TpNFe.IiIIiiiiiiIiiI("")});

				// A null or empty map, or an empty value under the checked key, skips this return
				// and control falls through to the buffer lookup.
				if (!Util.mapNullOrEmpty(map) && !Util.stringNullOrEmpty(map.get(Itens.IiIIiiiiiiIiiI("")).toString()))
				{
					return map.get(TpNFe.IiIIiiiiiiIiiI(""));
				}
			}
			else if (variavel.getTratamento() == Tratamento.ENCARGOS)
			{
				// With no record the charges print as an empty string.
				if (financeiro != null)
				{
					return FinanceiroDadoCommonRN.getInstance().buscaEncargosImpressaoDuplicata(financeiro, sessao);
				}
				return "";
			}
		}
		
		// Requires that inicializaCorpo already created the buffer; a code with no entry yields
		// null.
		return buffer.get(variavel.getCodigo());
	}

	/**
	 * Rebuilds the buffer for one body record. Values from the print map take precedence;
	 * otherwise invoice number, invoice value, amount and the three text slices are derived from
	 * the stored record and its origin.
	 */
	@Override
	public void inicializaCorpo(Layout layout, Sql corpo)
	{
		// A new map per record keeps one slip's values from showing on the next.
		buffer = new HashMap<String, String>();
		// When a print map was supplied, it alone fills the buffer and the database lookups below
		// are skipped.
		if (inicializaCorpoPorMap(layout))
		{
			return;
		}
		// If no record matches the id in the body row, the buffer stays empty and every buffered
		// variable resolves to null.
		FinanceiroDado financeiro = FinanceiroDadoCommonRN.getInstance().buscarPorId(corpo.getLong(Itens.IiIIiiiiiiIiiI("")));
		if (financeiro != null)
		{
			Operacao operacao;
			NotaFiscal notaFiscal;
			// Origin type 1 reads the operation's number fields and net value; type 2 reads the
			// invoice's number and total. Any other origin type leaves those two entries unset.
			if (financeiro.getTipoOrigem().equals(1))
			{
				if ((operacao = OperacaoCommonRN.getInstance().buscarPorId(financeiro.getIdOrigem())) != null)
				{
					buffer.put(TpNFe.IiIIiiiiiiIiiI(""), operacao.getCoo() + "" + operacao.getPdv());
					buffer.put(Itens.IiIIiiiiiiIiiI(""), operacao.getValorLiquido().toString());
				}
			}
			else if (financeiro.getTipoOrigem().equals(2))
			{
				if ((notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(financeiro.getIdOrigem())) != null)
				{
					buffer.put(TpNFe.IiIIiiiiiiIiiI(""), notaFiscal.getNumeroNotaFiscal());
					buffer.put(Itens.IiIIiiiiiiIiiI(""), notaFiscal.getValorTotalNota().toString());
				}
			}
			// A positive or negative saldo is used as is; a null or zero saldo falls back to the
			// original value. Example: saldo 0 and valor 150.00 give 150.00, while saldo 80.00
			// gives 80.00.
			BigDecimal valor = Util.bigDecimalNullOrZero(financeiro.getSaldo()) ? financeiro.getValor() : financeiro.getSaldo();
			buffer.put(TpNFe.IiIIiiiiiiIiiI(""), valor.toString());
			// Fills the three amount-text variables whose codes are the shared prefix followed by
			// 1, 2 and 3.
			for (int i = 0; i < 3; i++)
			{
				String codigo = new StringBuilder().insert(0, Itens.IiIIiiiiiiIiiI("")).append(i + 1).toString();
				valorExtenso(valor, layout.getVariavelLayout(codigo));
			}
		}
		
	}
	
	/**
	 * Fills the buffer from the print map instead of the database and returns whether it did. The
	 * three entries read below must be present, and the VALOR entry must be a BigDecimal.
	 */
	private boolean inicializaCorpoPorMap(Layout layout)
	{
		// With no print map the caller falls back to loading the record from the database.
		if (getMapImpressao() == null)
		{
			return Boolean.FALSE;			
		}
		
		buffer.put(TpNFe.IiIIiiiiiiIiiI(""), getMapImpressao().get(VariavelImpressaoDuplicata.NUMERO_FATURA.getId()).toString());
		buffer.put(Itens.IiIIiiiiiiIiiI(""), getMapImpressao().get(VariavelImpressaoDuplicata.VALOR_FATURA.getId()).toString());
		buffer.put(TpNFe.IiIIiiiiiiIiiI(""), getMapImpressao().get(VariavelImpressaoDuplicata.VALOR.getId()).toString());
		
		// This is the same entry written to the buffer above, now cast so that valorExtenso can
		// build its text.
		BigDecimal valor = (BigDecimal)getMapImpressao().get(VariavelImpressaoDuplicata.VALOR.getId());
		
		// Builds the same three text slices as inicializaCorpo, so both paths give VALOR_1 to
		// VALOR_3 the same treatment.
		for (int i = 0; i < 3; i++)
		{
			String codigo = new StringBuilder().insert(0, Itens.IiIIiiiiiiIiiI("")).append(i + 1).toString();
			valorExtenso(valor, layout.getVariavelLayout(codigo));
		}
		
		return Boolean.TRUE;
	}	
	
	/**
	 * Builds the upper-cased Extenso text of a positive amount and stores a prefix of it in the
	 * buffer for one layout variable. A zero or negative amount stores nothing and returns null.
	 */
	@SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "Falso positivo")
	private String valorExtenso(BigDecimal valor, VariavelLayout variavelLayout) 
	{
		String extenso = null;
		
		if (valor.compareTo(BigDecimal.ZERO) > 0)
		{
			int tamanhoMinimo = 0;
			// The whole text is built before any length limit is applied; the limit only affects
			// what goes into the buffer.
			extenso = new Extenso(valor).toString().toUpperCase();
			
			// A slice is stored only if the layout defines the variable, it is visible and the
			// text is not empty. Otherwise the variable has no buffer entry and prints as null.
			if (variavelLayout != null
				&& tamanhoMinimo < extenso.length()
				&& variavelLayout.isVisivel())
			{
				// The slice length is the integer parsed from the variable's mask.
				int tamanhoMaximo = tamanhoMinimo + Util.string2int(variavelLayout.getMascara().replace("", ""));
				// Caps the slice at the text length so substring cannot run past the end. Example:
				// text of 40 characters and mask 60 give 40; mask 30 gives 30.
				if (extenso.length() < tamanhoMaximo)
				{
					tamanhoMaximo = extenso.length();
				}
				
				if (buffer != null)
				{
					int inicio = tamanhoMinimo;
					int fim = tamanhoMaximo;
					// Because the start is always 0, each of the three variables gets the text
					// from its beginning, cut to its own mask length.
					buffer.put(variavelLayout.getCodigo(), extenso.substring(inicio, fim));
				}
			}
		}
		
		return extenso;
	}

	/**
	 * Runs the whole cursor to collect record ids, then delegates data building to
	 * buscarDadosImpressaoDuplicata and rendering to a PDF report with the base Jasper parameters
	 * and the requested copy count.
	 */
	@Override
	public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql consulta, int quantidadeCopias, Layout layout) throws UnicoMensagemUsuarioException 
	{
		List<Long> ids = new ArrayList<Long>();
		// Consumes the cursor to its end, so the caller cannot reread consulta from its start
		// after this method returns.
		while(consulta.next())
		{
			ids.add(consulta.getLong(TpNFe.IiIIiiiiiiIiiI("")));
		}
		
		// The list is built per record id in cursor order; an empty cursor passes an empty id
		// list.
		List valores = FinanceiroDadoCommonRN.getInstance().buscarDadosImpressaoDuplicata(ids, sessao, layout);		
		// Returns the PDF bytes from Util.executaRelatorioEmPDF; this path does not use the buffer
		// or trataValor.
		return Util.executaRelatorioEmPDF("", super.getParametrosJasper(), valores, quantidadeCopias);
	}
}
