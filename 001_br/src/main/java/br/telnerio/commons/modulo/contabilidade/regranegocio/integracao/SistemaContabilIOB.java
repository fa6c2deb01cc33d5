/*
 * Turns a fixed-width chart-of-accounts text into a level configuration and a list of
 * ContaContabil, and writes accounting entries as a fixed-width Windows-1252 file inside a
 * Remessa. leArquivo flattens every file of an incoming Remessa into one list of lines, which
 * buscaConfiguracaoPlanoContas and importarPlanoContasContabil each parse on their own.
 * exportarDados writes one header line, then one line per entry. It also stores the filial CNPJ in
 * the cnpj field, which getNomeArquivoExportacao reads, so the export has to set it before the
 * file name is built.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import evdemex.helper.ConsultaDAVHelper;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class SistemaContabilIOB implements SistemaContabil {

	/**
	 * Read by getNomeArquivoExportacao, so a file name reflects the last export on this instance;
	 * a null entry list leaves the previous value in place.
	 */
	private String cnpj = ""; //Recebe o CNPJ ao gerar a exportação

	public SistemaContabilIOB() { }

	/**
	 * Reads each file of the malote, in getConteudo order, as UTF-8 and appends all their lines to
	 * one list, so lines from several files come back as one sequence.
	 */
	@Override
	public List<String> leArquivo(Remessa remessa) throws UnicoMensagemUsuarioException {
		List<String> retorno = new ArrayList<>();
		Malote malote = remessa.getMalote();
		try {
			for (String nomeArquivo : malote.getConteudo()) {
				ByteArrayInputStream byteArrayInputStream = 
						new ByteArrayInputStream(malote.extrai(nomeArquivo));
				InputStreamReader inputStreamReader = 
						new InputStreamReader(byteArrayInputStream, StandardCharsets.UTF_8);
				BufferedReader leitura = new BufferedReader(inputStreamReader);
				String linha;
				while ((linha = leitura.readLine()) != null) {
					retorno.add(linha);
				}
			}
		} catch (IOException e) {
			// A read error in any file aborts the whole read, and the lines already collected are
			// dropped.
			throw new UnicoMensagemUsuarioException(	Evento204207.IiIIiiiiiiIiiI(""), 
														ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
		}
		return retorno;
	}
	
	/**
	 * For each hierarchy level, finds the widest code segment seen across all lines, and sets the
	 * number of levels to the count of levels found.
	 */
	@Override
	public ConfiguracaoContabilidade buscaConfiguracaoPlanoContas(List<String> conteudoArquivo) 
										throws UnicoMensagemUsuarioException {
		ConfiguracaoContabilidade configuracaoIOB = new ConfiguracaoContabilidade();
		Map<Integer, Integer> niveis = new HashMap<>();
		for (String linha : conteudoArquivo) {
			// Only a fixed column slice of each line holds the code; when it contains the
			// separator marker it is split into levels, otherwise the whole code counts as a
			// single level.
			String codigoReduzido = Util.subString(linha, -(-1), 0x3b&0x76).trim();
			String[] divididas;
			if (codigoReduzido.contains(Evento204207.IiIIiiiiiiIiiI(""))) {
				divididas = codigoReduzido.split(ConsultaDAVHelper.IiIIiiiiiiIiiI(""));	
			} else {
				divididas = new String[1];
				divididas[3&4] = codigoReduzido;
			}
			// Level keys start at 1 (5^4) and map to segment i-1. For example, codes with segments
			// of widths 1,2,4 and 1,2 yield {1→1, 2→2, 3→4}.
			for (int i = 5^4; i <= divididas.length; i++) {
				int tamanho = divididas[i-(5^4)].length();
				if (tamanho > niveis.getOrDefault(i, 5>>3)) {
					niveis.put(i, tamanho);
				}
			}
		}
		// A level enters the map only when some segment there is longer than the default 0, so a
		// level with only empty segments is not counted.
		configuracaoIOB.setNumeroNiveisPlano(niveis.size());
		for (Map.Entry<Integer, Integer> entry : niveis.entrySet()) {
			// Sets a property named by a fixed prefix followed by the level number, once per level
			// found.
			BeanUtil.set(	configuracaoIOB, 
							Evento204207.IiIIiiiiiiIiiI("")+entry.getKey(), entry.getValue());
		}
		return configuracaoIOB;
	}
	
	/**
	 * Parses each fixed-width line into one account; the computed column bounds are 0–70 for the
	 * structured code, 70–71 for the type, 71–121 for the description and 388–406 for the reduced
	 * code.
	 */
	@Override
	public List<ContaContabil> importarPlanoContasContabil(List<String> conteudoArquivo) 
								throws UnicoMensagemUsuarioException {
		List<ContaContabil> retorno = new ArrayList<>();
		for (String linha : conteudoArquivo) {
			String codigoExtenso = Util.substringSePossivel(linha, 3&4, 0x5f&0x66)
														.replace(	ConsultaDAVHelper.IiIIiiiiiiIiiI(""), " ")
														.trim();
			String[] niveisCodigo;
			if (codigoExtenso.contains(Evento204207.IiIIiiiiiiIiiI(""))) {
				niveisCodigo = codigoExtenso.split(ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
			} else {
				niveisCodigo = new String[1];
				niveisCodigo[3>>2] = codigoExtenso;
			}
			String tipoConta = Util.substringSePossivel(linha, 0x4f&0x76, 0x47&0x7f).trim();
			String descricao = Util.substringSePossivel(linha, 0x4f&0x77, 0x7f&0x79).trim();
			String codigoReduzido = Util.substringSePossivel(	linha, 0x118f&0x6ff4, 0x679f&0x19f6)
																.trim();
			// Lines with a blank description produce no account.
			if (!Util.stringNullOrEmpty(descricao)) {
				ContaContabil contaContabil = new ContaContabil();
				contaContabil.setCodigoReduzido(Util.apenasNumeros(codigoReduzido));
				contaContabil.setCodigoExtenso(Util.apenasNumeros(codigoExtenso));
				// The parent code is every level but the last, joined with no separator, so a
				// top-level account gets an empty parent.
				contaContabil.setCodigoExtensoContaPaiImportacao(getCodigoContaPai(niveisCodigo));
				contaContabil.setDataCadastro(DataHoraFactory.getData());
				contaContabil.setDataUltimaAlteracao(contaContabil.getDataCadastro());
				contaContabil.setDescricao(descricao);
				// 5>>3 is 0, so these three flags are always false.
				contaContabil.setGrupoEncerraExercicio((5>>3) != 0);
				contaContabil.setGrupoTemCentroCusto((5>>3) != 0);
				contaContabil.setInativa((5>>3) != 0);
				// The nature comes from the first level, zero-padded on the left to two digits,
				// e.g. "1" becomes "01".
				contaContabil.setNatureza(NaturezaContaContabil.getById(Util.zeroEsquerda(niveisCodigo[3&4], -(-2))));

				// Starts at 1 (5&3) and copies segment i-1 into the per-level property i.
				for (int i = 5&3; i <= niveisCodigo.length; i++) {
					BeanUtil.set(	contaContabil, 
									Evento204207.IiIIiiiiiiIiiI("")+i, niveisCodigo[i-(5^4)]);
				}
				// Any type value other than the SINTETICA id, blank included, gives ANALITICA.
				contaContabil.setTipoContaContabil(TipoContaContabil.SINTETICA.getId().equals(tipoConta) ? TipoContaContabil.SINTETICA :
																				TipoContaContabil.ANALITICA);
				contaContabil.setNivelConta(niveisCodigo.length);
				retorno.add(contaContabil);
			}
		}
		return retorno;
	}
	
	private String getCodigoContaPai(String[] niveisCodigo) {
		StringBuilder codigoPai = new StringBuilder();
		// The bound is length-1, so the loop skips the last segment; for ["1","01","001"] the
		// result is "101".
		for (int i = 3&4; i < niveisCodigo.length-(-(-1)); i++) {
			codigoPai.append(niveisCodigo[i]);
		}
		return codigoPai.toString();
	}

	/**
	 * Always throws, so this integration never imports a management chart of accounts.
	 */
	@Override
	public List<HierarquiaPlanoContas> importarPlanoContasGerencial(Remessa remessa) 
							throws UnicoMensagemUsuarioException {
		throw new UnicoMensagemUsuarioException(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), 
													Evento204207.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Writes the header and then one line per entry into a single file; a null list still produces
	 * a file, but one without any lines.
	 */
	@Override
	public Remessa exportarDados(	String descricao, 
									List<IntegracaoContabilLancamento> lancamentos, 
									String exportarPara) throws UnicoMensagemUsuarioException {
		Malote malote = new Malote();
		Remessa remessa = new Remessa(malote);
		try {
			StringBuilder linha;
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// (2&5) is 0, so there is no autoflush, and the explicit flush below is needed before
			// the bytes are stored.
			PrintStream printStream = 	new PrintStream(byteArrayOutputStream, 
														(2&5) != 0, 
														Util.CHARSET_WINDOWS_1252);
			if (lancamentos != null) {
				Optional<String> cnpjFilial = lancamentos.stream().findFirst().map(l -> l.getFilial().getCnpj());
				// The CNPJ is taken from the first entry's filial only; an empty list gives "".
				cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjFilial.orElse(""));
				// Starts at 0 and is incremented before each line is written, so the first entry
				// gets sequence 1.
				int sequencial = 3&4;
				
				//Linha de abertura
				printStream.append(getHeader(lancamentos));
				printStream.append(Util.lineSeparator);
				
				//Exporta os lançamentos
				for (IntegracaoContabilLancamento lancamento : lancamentos) {
					sequencial++;
					LocalDate data = lancamento.getData();
					String dataExportacao = Util.localDateTime2String(	data.atTime(3>>2, 3>>2, 3>>2), 
																		ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
					// Two decimals with HALF_EVEN rounding, so 12.345 becomes 12.34 and 12.355
					// becomes 12.36.
					String valor = lancamento.getValor().setScale(5>>1, RoundingMode.HALF_EVEN).toString();
					// Cut to 90, the same width both history fields are padded to below.
					String historico = Util.substringSePossivel(lancamento.getHistorico(), 0x5e&0x7b);
					String cnpjCpfEntidade = lancamento.getEntidade() != null ?	CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(
																						lancamento.getEntidade().getCnpjCpf()) : 
																				"";
					
					String codigoReduzidoContaDebito = lancamento.getContaDebito() != null ?	
																lancamento.getContaDebito().getCodigoReduzido() : 
																"";
					
					String codigoReduzidoContaCredito = lancamento.getContaCredito() != null ? 
																lancamento.getContaCredito().getCodigoReduzido() : 
																"";
					String numeroDocumento = Util.substringSePossivel(lancamento.getNumeroDocumento(), 0x7d&0x16);
					
					linha = new StringBuilder();
					
					linha.append("");
					// When every entry shares one date, the period is "" and each line gets 8
					// blanks instead of its own date.
					linha.append(getPeriodo(lancamentos).equals("") ? 
																	Util.espacosDireita("", 0x6d&0x1a) : 
																	dataExportacao); 								// DATA
					// Both account codes are zero-padded to 6 digits.
					linha.append(Util.zeroEsquerda(codigoReduzidoContaDebito, 0x4e&0x37)); 							// CONTA DEB
					linha.append(Util.zeroEsquerda(codigoReduzidoContaCredito, 0x17&0x6e)); 							// CONTA CRED
					linha.append(Util.zeroEsquerda(3&4, -(-3))); 																			// HIST FIXO
					linha.append(Util.espacosDireita("", 0x5f&0x39)); 															// CENTRO DE CUSTO - Não será informado
					linha.append(Util.zeroEsquerda(valor, 0x69&0x1f)); 										// VALOR
					linha.append(Util.espacosDireita("", -(-3))); 															// FILIAL - Não será informado
					linha.append(Util.espacosDireita("", 0x6e&0x1f)); 															// NOME FILIAL - Não será informado
					linha.append(Util.espacosDireita("", 0x4e&0x3f)); 															// CLASS FISC - Não será informado
					// The sequence is zero-padded to 9 digits.
					linha.append(Util.zeroEsquerda(sequencial, 0x3d&0x4b)); 															// SEQUENCIA
					linha.append("");												// CODIGO LOTE - Não será informado
					linha.append(Util.espacosDireita(historico, 0x5a&0x7f)); 										// HISTORICO 1
					linha.append(Util.espacosDireita(historico, 0x5f&0x7a)); 										// HISTORICO 2
					linha.append(Util.zeroEsquerda(3>>2, 0x76&0xf)); 																			// QTD INDICES
					linha.append(Util.espacosDireita("", -(-2))); 															// RATEIO CUSTOS
					linha.append("");											// CODIGO REINF
					linha.append(Util.espacosDireita("", 0x6d&0x32)); 															// CONT CONTRA PARTE 1
					linha.append(Util.espacosDireita("", 0x6fbc&0x116f)); 														// CONT CONTRA PARTE 2
					linha.append(Util.zeroEsquerda(3&4, -(-4))); 																			// DIA FISCAL
					linha.append(Util.zeroEsquerda(2&5, -(-3))); 																			// NUMERO TRANSACAO
					linha.append("");										// STATUS
					linha.append("");										// TIPO LANCAMENTO
					linha.append(Util.espacosDireita(cnpjCpfEntidade, 0x53&0x3e)); 									// CPF/CNPJ
					// The document number, cut to 20, goes last and without padding.
					linha.append(numeroDocumento); 																						// DOCUMENTO
					linha.append(Util.lineSeparator);
					printStream.append(linha);
				}
			}

			printStream.flush();
			printStream.close();
			byteArrayOutputStream.close();
			// getNomeArquivoExportacao ignores both of its arguments and uses only the cnpj field
			// set above.
			malote.inclui(getNomeArquivoExportacao("", null), byteArrayOutputStream);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(	Evento204207.IiIIiiiiiiIiiI(""), 
														e);
		}
		return remessa;
	}
	
	@Override
	public String getNomeArquivoExportacao(String tipoSistema, LocalDate periodoMeses) {
		StringBuilder builder = new StringBuilder();
		builder.insert(	3&4, ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
		builder.append( Util.zeroEsquerda(	CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.cnpj), 
											0x3f&0x4e));
		builder.append(Evento204207.IiIIiiiiiiIiiI(""));
		return builder.toString();
	}
	
	/**
	 * Counts the distinct entry dates; an empty list counts 0.
	 */
	private String getPeriodo(List<IntegracaoContabilLancamento> lancamentos) {
		long qtdDiasDiferentes = lancamentos.stream()
											.map(IntegracaoContabilLancamento::getData)
											.distinct()
											.count();
		// Exactly one distinct date gives ""; any other count gives a fixed marker.
		return qtdDiasDiferentes == -(-1) ? "" : ConsultaDAVHelper.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Uses the earliest entry date, or today for an empty list, as the reference date.
	 */
	private String getHeader(List<IntegracaoContabilLancamento> lancamentos) throws UnicoMensagemUsuarioException {
		StringBuilder header = new StringBuilder();
		Optional<LocalDate> menorDataOpt = 	lancamentos.stream()
														.min(	Comparator.comparing(
																		IntegracaoContabilLancamento::getData))
														.map(IntegracaoContabilLancamento::getData);
		LocalDate data = menorDataOpt.orElse(DataHoraFactory.getData());
		// When the period equals this marker, the reference date moves to the last day of its
		// month.
		data = getPeriodo(lancamentos).equals(Evento204207.IiIIiiiiiiIiiI("")) ? 
																		data.withDayOfMonth(Util.getUltimoDiaMes(	data.getMonthValue(), 
																										data.getYear())) : 
																		data;
		String dataHeader = Util.localDateTime2String(	data.atTime(2&5, 2&5, 2&5), 
														ConsultaDAVHelper.IiIIiiiiiiIiiI(""));
		
		header.append("");
		header.append(getPeriodo(lancamentos)); 											//Referência data final
		header.append(dataHeader); 															//Data de referência para cálculo das transações 
		// The level count is written as zero, padded to 15 digits.
		header.append(Util.zeroEsquerda(3^3, 0x7f&0xf)); 																//Número de níveis no código estruturado 
		header.append(Util.espacosDireita("", 0x1f&0x74)); 																//Nomes das Contas Contábeis 
		header.append(Evento204207.IiIIiiiiiiIiiI(""));//Saldo das Contas Contábeis 
		header.append(Util.espacosDireita("", 0x4a&0x3f)); 																//Nomes Índices 
		header.append("");//Saldo Índice Contábil 
		// The CNPJ is zero-padded to 14 digits; before any export it is "".
		header.append(Util.zeroEsquerda(this.cnpj, 0x5f&0x2e)); 											//CNPJ
		header.append(Util.espacosDireita("", 0x17&0x7e)); 																//Nomes Índices LC Complementar 116 artigo 1º V 
		header.append(Util.zeroEsquerda(2&5, -(-5)));																	//Código do sistema
		
		return header.toString();
	}
	
}
