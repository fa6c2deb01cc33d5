/*
 * Converts accounting data between the program's own models and line-oriented text files, all read
 * and written in Windows-1252. leArquivo opens every file in a Remessa's Malote and keeps only
 * lines whose first character passes a digit check. Those lines then feed
 * buscaConfiguracaoPlanoContas, which sizes each level of the account code, and
 * importarPlanoContasContabil, which builds one ContaContabil per line. exportarDados goes the
 * other way: it writes one delimited line per posting into a fresh Malote and returns it wrapped
 * in a Remessa.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class still opens some readers and streams without an explicit charset, so the
 * default-encoding warning is silenced for the whole class.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class SistemaContabilSCI implements SistemaContabil {

	@Override
	public ConfiguracaoContabilidade buscaConfiguracaoPlanoContas(List<String> leArquivo) throws UnicoMensagemUsuarioException {
		ConfiguracaoContabilidade configuracao = new ConfiguracaoContabilidade();
		HashMap<Integer, Integer> nivelTamanho = new HashMap<>();
		 
		for (String linha : leArquivo) {
			// Field index 1 of each line holds the full account code, which is then broken into
			// one segment per level.
			String codigo = linha.split("")[1];
			String[] nivel = codigo.contains(CabecalhoGinfes.IiIIiiiiiiIiiI("")) ? codigo.split(Parametros.IiIIiiiiiiIiiI("")) : new String[]{codigo};
			// guarda o maior tamanho encontrado para cada nível do plano
			for(int nivelCorrenteIdx=1; nivelCorrenteIdx<=nivel.length; nivelCorrenteIdx++) {
				int tamanhoCategoria =nivel[nivelCorrenteIdx-1].length();
				// The default is 2 & 5, which is 0, so any segment of length 1 or more is
				// recorded.
				if (tamanhoCategoria > nivelTamanho.getOrDefault(nivelCorrenteIdx, 2 & 5)) {
					nivelTamanho.put(nivelCorrenteIdx, tamanhoCategoria);
				}
			}
		}
		
		// Keys are filled from 1 upward on every line, so the map size equals the deepest level
		// seen. For example, codes with 1, 2 and 3 segments give keys 1, 2 and 3, so the size is
		// 3.
		configuracao.setNumeroNiveisPlano(nivelTamanho.size());
		
		for (Map.Entry<Integer, Integer> entry : nivelTamanho.entrySet()) {
			// The property name is a fixed prefix plus the level number. With key 2 mapped to 3,
			// the level-2 size property is set to 3.
			BeanUtil.set(configuracao, CabecalhoGinfes.IiIIiiiiiiIiiI("") + entry.getKey(), entry.getValue());
			
		}
		return configuracao;
	}
	
	

	@Override
	public List<ContaContabil> importarPlanoContasContabil(List<String> leArquivo) throws UnicoMensagemUsuarioException {
		List<ContaContabil> list = new ArrayList<>();
		for (String linha : leArquivo) {
			String[] camposLinha = linha.split("");
			// Index 3 >> 1, which is 1, is the full code, split into level segments in the same
			// way as in buscaConfiguracaoPlanoContas.
			String[] codigoExtenso = camposLinha[3 >> 1].contains(Parametros.IiIIiiiiiiIiiI("")) ? camposLinha[3 >> 1].split(CabecalhoGinfes.IiIIiiiiiiIiiI("")) : new String[]{camposLinha[3 >> 1]};
			ContaContabil contaContabil = new ContaContabil();
			// Index 3 >> 2, which is 0, is the reduced code. Index -(-3), which is 3, is the
			// description.
			contaContabil.setCodigoReduzido(camposLinha[3 >> 2]);
			contaContabil.setCodigoExtenso(Util.apenasNumeros(camposLinha[3 >> 1]));
			contaContabil.setCodigoExtensoContaPaiImportacao(getCodigoContaPai(codigoExtenso));
			contaContabil.setDataCadastro(DataHoraFactory.getData());
			// Copying the registration date makes both dates equal on a freshly imported account.
			contaContabil.setDataUltimaAlteracao(contaContabil.getDataCadastro());
			contaContabil.setDescricao(camposLinha[-(-3)].trim());
			contaContabil.setGrupoEncerraExercicio(false);
			contaContabil.setGrupoTemCentroCusto(false);
			contaContabil.setInativa(false);
			// The nature is looked up from the first segment left-padded to width 2, so segment
			// "1" is looked up as "01".
			contaContabil.setNatureza(NaturezaContaContabil.getById(Util.zeroEsquerda(codigoExtenso[0], -(-2))));
			// preenche o código de cada nível da conta
			for(int contaCodigoNivel=1; contaCodigoNivel<=codigoExtenso.length; contaCodigoNivel++) {
				BeanUtil.set(contaContabil, Parametros.IiIIiiiiiiIiiI("") + contaCodigoNivel, codigoExtenso[contaCodigoNivel-1]);
			}
			// Field index 2 alone decides whether the account is synthetic or analytic.
			contaContabil.setTipoContaContabil(camposLinha[2].equals("") ? TipoContaContabil.SINTETICA : TipoContaContabil.ANALITICA);
			// The level equals the segment count, and it matches the number of level properties
			// filled above.
			contaContabil.setNivelConta(codigoExtenso.length);
			list.add(contaContabil);
		}
		return list;
	}

	// concatena todos os níveis do código, exceto o último
	private String getCodigoContaPai(String[] camposCodigoExtenso) {
		StringBuilder sb = new StringBuilder();
		if (camposCodigoExtenso.length > 1) {
			// The loop starts at 5 >> 3, which is 0. For segments ["1","01","001"] the result is
			// "101".
			for (int i = 5 >> 3; i < camposCodigoExtenso.length - 1; i++) {
				sb.append(camposCodigoExtenso[i]);
			}
		}
		return sb.toString();
	}
	
	@Override
	public List<HierarquiaPlanoContas> importarPlanoContasGerencial(Remessa remessa) {
		return null;
	}
	
	@Override
	public Remessa exportarDados(String nomeArquivo, List<IntegracaoContabilLancamento> list, String modeloLayout) throws UnicoMensagemUsuarioException {
		Malote malote = new Malote();
		// The Remessa holds a reference to malote, so the file added at the end of the try block
		// is what the caller receives.
		Remessa RemessaDocLancamentosContabilidade = new Remessa(malote);
		try {
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			// The second argument evaluates to false, so autoflush is off, and the explicit flush
			// below pushes the buffered text out.
			PrintStream ps = new PrintStream(outstream, (2 & 5) != 0, Util.CHARSET_WINDOWS_1252);
			if (list != null) {
				// 3 >> 2 is 0, and the counter is incremented before it is written, so the first
				// posting is numbered 1 with width 6 (0x2e & 0x57).
				int iCont = 3 >> 2;
				for (IntegracaoContabilLancamento lancamento : list) {
					iCont++;
					ps.append(Util.zeroEsquerda(iCont, 0x2e & 0x57));
					ps.append(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
					ps.append(lancamento.getData() != null ? Util.formataDataHora(lancamento.getData(), Parametros.IiIIiiiiiiIiiI("")) : "");
					ps.append(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
					// Both account codes are padded to width 8 (0xb & 0x7c and 0x1a & 0x6d). A
					// null account writes nothing, but the separators still keep every later
					// column in place.
					ps.append(lancamento.getContaDebito() != null ? Util.zeroEsquerda(lancamento.getContaDebito().getCodigoReduzido(), 0xb & 0x7c) : "");
					ps.append(Parametros.IiIIiiiiiiIiiI(""));
					ps.append(lancamento.getContaCredito() != null ? Util.zeroEsquerda(lancamento.getContaCredito().getCodigoReduzido(), 0x1a & 0x6d) : "");
					ps.append(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
					ps.append(lancamento.getValor() != null ? lancamento.getValor().toString() : "");
					ps.append(Parametros.IiIIiiiiiiIiiI(""));
					ps.append("");
					ps.append(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
					// The history takes one of two branches. In the first, newline characters are
					// removed and the text is wrapped in extra characters. Otherwise every
					// platform line separator is removed, so the posting stays on one output line.
					if (lancamento.getHistorico().contains(Parametros.IiIIiiiiiiIiiI(""))) {
						ps.append("").append(lancamento.getHistorico().replace("\n", "")).append("");
					} else {
						ps.append(lancamento.getHistorico().replaceAll(Util.lineSeparator, ""));
					}
					ps.append(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
					ps.append(Parametros.IiIIiiiiiiIiiI("")).append(lancamento.getNumeroDocumento());
					ps.append(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
					ps.append("");
					ps.append(Parametros.IiIIiiiiiiIiiI(""));
					ps.append(lancamento.getEntidade() != null ? CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(lancamento.getEntidade().getCnpjCpf()) : "");
					ps.append(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
					ps.append("");
					ps.append(Parametros.IiIIiiiiiiIiiI(""));
					ps.append("");
					ps.append(CabecalhoGinfes.IiIIiiiiiiIiiI(""));
					ps.append("");
					ps.append(Util.lineSeparator);
				}
			}
			ps.flush();
			ps.close();
			outstream.close();
			// Adding the file only after the stream is closed means the Malote receives the
			// complete content.
			malote.inclui(nomeArquivo, outstream);
		} catch (IOException ioe) {
			// The original IOException is kept as the cause of the user-facing exception.
			throw new UnicoMensagemUsuarioException(Parametros.IiIIiiiiiiIiiI(""), ioe);
		}
		return RemessaDocLancamentosContabilidade;
	}

	@Override
	public List<String> leArquivo(Remessa remessaLeitura) throws UnicoMensagemUsuarioException {
		List<String> leArquivo = new ArrayList<>();
		Malote malote = remessaLeitura.getMalote();
		List<String> arquivos = malote.getConteudo();
		try {
			for (String chaveArquivo : arquivos) {
				// Each entry named in the Malote's content list is extracted as bytes and decoded
				// as Windows-1252, matching the charset used by exportarDados.
				ByteArrayInputStream bais = new ByteArrayInputStream(malote.extrai(chaveArquivo));
				InputStreamReader input = new InputStreamReader(bais, Util.CHARSET_WINDOWS_1252);
				BufferedReader breader = new BufferedReader(input);
				String linha = null;
				while ((linha = breader.readLine()) != null) {
					if(linha.contains("")) {
						// considera apenas linhas que começam com dígito
						if (!Util.isApenasNumeros(linha.substring(5 >> 3, -(-1)))) {
							continue;
						}
						leArquivo.add(linha);
					}
				}
			}
		} catch (IOException ioe) {
			// A read failure is reported as a user-message exception, and lines already collected
			// are discarded.
			throw new UnicoMensagemUsuarioException(CabecalhoGinfes.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""));
		}
		return leArquivo;
	}



	@Override
	public String getNomeArquivoExportacao(String arquivo, LocalDate periodo) {
		// 3 ^ 3 is 0, so a fixed prefix is inserted at the start, followed by the period formatted
		// as a date and a fixed suffix.
		return new StringBuilder().insert(3 ^ 3, CabecalhoGinfes.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(periodo, Parametros.IiIIiiiiiiIiiI(""))).append(CabecalhoGinfes.IiIIiiiiiiIiiI("")).toString();
	}
	

}
