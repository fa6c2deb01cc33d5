/*
 * Reads and writes text files exchanged with an external accounting system. leArquivo collects,
 * from every file in a Remessa's Malote, the lines whose first field is numeric.
 * buscaConfiguracaoPlanoContas and importarPlanoContasContabil take such lines and split each
 * account's extended code into level segments: the first derives the plan's level widths and the
 * second builds one ContaContabil per line. importarPlanoContasGerencial parses a four-field
 * hierarchy layout straight from a Remessa. exportarDados writes entries one per line into a new
 * Remessa, whose file name can come from getNomeArquivoExportacao; all text goes through
 * Util.CHARSET_WINDOWS_1252.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so each method depends only on its arguments and the current clock.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class SistemaContabilDominio implements SistemaContabil {	
	
//.................................................................................................................................................
	
	@Override
	public ConfiguracaoContabilidade buscaConfiguracaoPlanoContas(List<String> listaRegistros) 
		throws UnicoMensagemUsuarioException {
		
		ConfiguracaoContabilidade configuracaoContabilidade = new ConfiguracaoContabilidade();
		
		// Maps each 1-based level number to the longest segment seen at that level across all
		// lines. Every line fills levels 1 through its own segment count, so keys stay contiguous
		// and the map size equals the deepest level. Example: segment lengths 1,2,3 and 1,1 give
		// {1=1, 2=2, 3=3}, so three levels.
		Map<Integer, Integer> mapNiveis = new HashMap<Integer, Integer>();
		for (String linha : listaRegistros) {			
			String campos[] = linha.split("");
			// Field 7 holds the extended code; a line with fewer than eight fields raises an
			// uncaught ArrayIndexOutOfBoundsException.
			String codigoExtenso = campos[7].trim();
			
			String[]niveis;
			// A code that lacks the tested text is treated as a single-level code.
			if (codigoExtenso.contains(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")))
				niveis = codigoExtenso.split(InutilizarInfisc.IiIIiiiiiiIiiI(""));
			else
				niveis = new String[]{codigoExtenso};

			for (int i=1; i<=niveis.length;i++) {
				int qtd = niveis[i-1].length();

				// The default of 0 lets the first line that reaches a level register its width.
				if (qtd > mapNiveis.getOrDefault(i, 0))
					mapNiveis.put(i, qtd);
			}
		}		
		// An empty input list leaves the map empty, so zero levels are set and no width property
		// is written.
		configuracaoContabilidade.setNumeroNiveisPlano(mapNiveis.size());
		
		for (Map.Entry<Integer, Integer> nivel : mapNiveis.entrySet()) {
			// Each width goes to a property named by the text from
			// TcPedidoCancelamento2.IiIIiiiiiiIiiI followed by the level number.
			BeanUtil.set(configuracaoContabilidade, TcPedidoCancelamento2.IiIIiiiiiiIiiI("")+nivel.getKey(), nivel.getValue());
		}

		return configuracaoContabilidade;
	}
	
//.................................................................................................................................................

	@Override
	public List<ContaContabil> importarPlanoContasContabil(List<String> listaRegistros) throws UnicoMensagemUsuarioException {		
		List<ContaContabil> lista = new ArrayList<ContaContabil>();
	
		for (String linha : listaRegistros) {
			String campos[] = linha.split("");
			
			String codigoExtenso = campos[7].trim();
			String[]niveis;
			if (codigoExtenso.contains(InutilizarInfisc.IiIIiiiiiiIiiI("")))
				niveis = codigoExtenso.split(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
			else
				niveis = new String[]{codigoExtenso};
			// The description's position shifts with code depth: a three-segment code reads it
			// from field 13, a single-segment code from field 11.
			String descricao = campos[10+niveis.length].trim();
			String codigoReduzido = campos[0].trim();
			String natureza = campos[3].trim();
			
			// Rows with a blank description produce no account, although
			// buscaConfiguracaoPlanoContas still counts their levels.
			if (Util.stringNullOrEmpty(descricao))
				continue;

			ContaContabil contaContabil = new ContaContabil();
			contaContabil.setCodigoReduzido(Util.apenasNumeros(codigoReduzido));
			contaContabil.setCodigoExtenso(Util.apenasNumeros(codigoExtenso));
			// The parent code is the segments joined without separators, which matches the
			// digit-only extended code stored above when segments hold only digits.
			contaContabil.setCodigoExtensoContaPaiImportacao(getCodigoContaPai(niveis));
			contaContabil.setDataCadastro(DataHoraFactory.getData());
			// Reuses the creation date, so both dates are equal on import.
			contaContabil.setDataUltimaAlteracao(contaContabil.getDataCadastro());
			contaContabil.setDescricao(descricao);
			contaContabil.setGrupoEncerraExercicio(false);
			contaContabil.setGrupoTemCentroCusto(false);
			contaContabil.setInativa(false);
			// The natureza id comes from the first segment left-padded with zeros to two
			// characters, e.g. "1" becomes "01".
			contaContabil.setNatureza(NaturezaContaContabil.getById(Util.zeroEsquerda(niveis[0], 2)));
			
			for (int i=1; i<=niveis.length; i++) {
				// Stores each segment in a level property named by the prefix plus the level
				// number.
				BeanUtil.set(contaContabil, InutilizarInfisc.IiIIiiiiiiIiiI("")+i, niveis[i-1]);			
			}
			// Field 3 selects the TipoContaContabil by id; a blank field defaults to ANALITICA.
			contaContabil.setTipoContaContabil(Util.stringNullOrEmpty(natureza) ? TipoContaContabil.ANALITICA : TipoContaContabil.getById(natureza));
			contaContabil.setNivelConta(niveis.length);
			lista.add(contaContabil);
		}
		
		return lista;
	}
	
//.................................................................................................................................................
	private String getCodigoContaPai(String[] niveis) {
		// Concatenates every segment except the last: ["1","01","001"] gives "101", while a
		// single-segment code gives an empty string, so top-level accounts carry no parent code.
		StringBuilder ret = new StringBuilder();
		for (int i=0; i<(niveis.length-1); i++) {
			ret.append(niveis[i]);
		}
		return ret.toString();
	}
	
//.................................................................................................................................................

	@Override
	public List<HierarquiaPlanoContas> importarPlanoContasGerencial(Remessa remessa) throws UnicoMensagemUsuarioException {
	List<HierarquiaPlanoContas> lista = new ArrayList<HierarquiaPlanoContas>();

		Malote malote = remessa.getMalote();
		// Files are read in the order getConteudo returns, and all rows go into one list.
		for (String key : malote.getConteudo()) {

			String fileName = key;
			byte[] bytes = malote.extrai(fileName);

			InputStream is = new ByteArrayInputStream(bytes);
			final InputStreamReader fileReader = new InputStreamReader(is, Util.CHARSET_WINDOWS_1252);
			final BufferedReader reader = new BufferedReader(fileReader);

			String linha;
			try {
				while ((linha = reader.readLine()) != null) {
					// Fields in order are code, name, movement-type id and integration id.
					String campos[] = linha.split("");

					HierarquiaPlanoContas hierarquiaPlanoContas = new HierarquiaPlanoContas();
					hierarquiaPlanoContas.setCodigo(campos[0]);
					hierarquiaPlanoContas.setNome(campos[1]);
					hierarquiaPlanoContas.setTipoMovimento(EnumUtils.getPorId(TipoMovimentoPlanoContas.class, campos[2]));
					// A non-numeric field 3 throws an uncaught NumberFormatException and aborts
					// the whole import.
					hierarquiaPlanoContas.setIdContaContabilIntegracao(Long.valueOf(campos[3]));
					lista.add(hierarquiaPlanoContas);
				}
			} catch (IOException e) {
				// A read failure discards rows already parsed and surfaces as a user-facing
				// exception.
				throw new UnicoMensagemUsuarioException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""));
			}
		}
		return lista;
	}

//.................................................................................................................................................
	
	@Override
	public Remessa exportarDados(String filename, List<IntegracaoContabilLancamento> listaLancamento, String codigoEmpresa) throws UnicoMensagemUsuarioException {
 		Malote malote = new Malote();
		Remessa remessa = new Remessa(malote);
		try {			
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			PrintStream printStream = new PrintStream(byteOut, false, Util.CHARSET_WINDOWS_1252);
			
			if (listaLancamento != null) {
				// Sorts the caller's list in place; the sort is stable, so entries with equal
				// dates keep their order, and a null date throws NullPointerException.
				Collections.sort(listaLancamento, Comparator.comparing(IntegracaoContabilLancamento::getData));
				for (IntegracaoContabilLancamento lancamentoContabil: listaLancamento) {
					printStream.append(Util.formataDataHora(lancamentoContabil.getData(), ""));
					printStream.append("");
					// A missing debit or credit account writes an empty field, so later fields
					// keep their positions.
					printStream.append(lancamentoContabil.getContaDebito() != null ? lancamentoContabil.getContaDebito().getCodigoReduzido() : "");
					printStream.append("");
					printStream.append(lancamentoContabil.getContaCredito() != null ? lancamentoContabil.getContaCredito().getCodigoReduzido() : "");
					printStream.append("");
					printStream.append(lancamentoContabil.getValor() != null ? lancamentoContabil.getValor().toString().replace(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")) : "");
					printStream.append("");
					printStream.append(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
					// Line breaks are stripped so each entry stays on one output line;
					// getHistorico must not return null.
					printStream.append(lancamentoContabil.getHistorico().replace("\n", "").replace("\r", ""));

					if(!Util.stringNullOrEmpty(lancamentoContabil.getNumeroDocumento())) {
						// The trimmed document number is appended inside the history field after a
						// fixed prefix.
						printStream.append(InutilizarInfisc.IiIIiiiiiiIiiI("")+lancamentoContabil.getNumeroDocumento().trim());
					}
					printStream.append("");
					// The batch number is written only when it is neither null nor zero.
					printStream.append(!Util.longNullOuZero(lancamentoContabil.getLote()) ? lancamentoContabil.getLote().toString() : "");
					printStream.append("");
					// A non-blank codigoEmpresa overrides every entry's branch; getFilial is read
					// only otherwise and must then be non-null.
					printStream.append(!Util.stringNullOrEmpty(codigoEmpresa) ? codigoEmpresa : lancamentoContabil.getFilial().getCodigo());
					printStream.append("");
					printStream.append("");
					printStream.append(Util.lineSeparator);
				}
			}
			
			// Flushing and closing before inclui ensures byteOut holds every written byte.
			printStream.flush();
			printStream.close();
			byteOut.close();

			malote.inclui(filename, byteOut);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), e);
		}
		return remessa;
	}

//.................................................................................................................................................
	@Override
	public List<String> leArquivo(Remessa remessa) throws UnicoMensagemUsuarioException {
		List<String> planoContaLinhas = new ArrayList<>();
		
		Malote malote = remessa.getMalote();
		for (String key : malote.getConteudo()) {
			String fileName = key;
			byte[] bytes = malote.extrai(fileName);

			InputStream is = new ByteArrayInputStream(bytes);
			final InputStreamReader fileReader = new InputStreamReader(is, Util.CHARSET_WINDOWS_1252);
			final BufferedReader reader = new BufferedReader(fileReader);

			String linha;
			try {
				while ((linha = reader.readLine()) != null) {
					// Lines under ten characters or not starting with a digit are dropped before
					// any split.
					if (linha.length() < 10)
						continue;

					if (!Util.isApenasNumeros(linha.substring(0, 1))) {
						continue;
					}
					
					// Tab-delimited lines split on tabs, others on the literal delimiter; only in
					// the latter case is the first field trimmed before the digit check.
					String[] campos_aux = linha.contains("\t") ? linha.split("\t") : linha.split("");
					String codigoEmpresa = linha.contains("\t") ? campos_aux[0] : campos_aux[0].trim();
					if (!Util.isApenasNumeros(codigoEmpresa))
						continue;
					// The line is kept whole, so callers split it again with their own field
					// layout.
					planoContaLinhas.add(linha);
				}
					
			} catch (IOException e) {
				throw new UnicoMensagemUsuarioException(InutilizarInfisc.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
			}
			
		}
		
		// No qualifying line across all files raises an error instead of returning an empty list.
		if (Util.listNullOrEmpty(planoContaLinhas)) {
			throw new UnicoMensagemUsuarioException(InutilizarInfisc.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
		}
		
		return planoContaLinhas ;
	}	

//.................................................................................................................................................
	
	@Override
	public String getNomeArquivoExportacao(String tipoLcto, LocalDate dataInicio) {
		// The name is a prefix, the current epoch milliseconds and a suffix, so two calls within
		// the same millisecond yield the same name.
		return InutilizarInfisc.IiIIiiiiiiIiiI("") + System.currentTimeMillis() + TcPedidoCancelamento2.IiIIiiiiiiIiiI("");				
	}

//.................................................................................................................................................
	
}
