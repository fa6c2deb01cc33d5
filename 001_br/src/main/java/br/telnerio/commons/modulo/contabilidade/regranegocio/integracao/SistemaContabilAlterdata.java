/*
 * Reads and writes one accounting system's text files. It reads lines out of the files packed in a
 * Malote, turns fixed-column plan-of-accounts lines into a level configuration and ContaContabil
 * records, and writes posting entries into a Windows-1252 text file packed into a new Remessa.
 * buscaConfiguracaoPlanoContas and importarPlanoContasContabil parse the same layout, where the
 * extended code at the start of each line is split into levels. The methods share no state, and
 * each call builds its own objects.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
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
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class SistemaContabilAlterdata implements SistemaContabil {

	/**
	 * Every entry named in the malote is extracted, decoded as UTF-8 and read line by line, so the
	 * result holds the lines of all entries back to back in iteration order. An empty malote
	 * yields an empty list, and any IOException becomes a user-message exception.
	 */
	@Override
	public List<String> leArquivo(Remessa lancamento) throws UnicoMensagemUsuarioException {

		List<String> linhasArquivo = new ArrayList<>();
		Malote arquivoCompactado = lancamento.getMalote();
		try {
			// The iterator is raw, so each element is cast to String below.
			Iterator localIterator = arquivoCompactado.getConteudo().iterator();

			while (localIterator.hasNext()) {
				String nomeArquivo = (String) localIterator.next();
				ByteArrayInputStream conteudo = new ByteArrayInputStream(arquivoCompactado.extrai(nomeArquivo));
				BufferedReader reader = new BufferedReader(new InputStreamReader(conteudo, StandardCharsets.UTF_8));

				String linha;
				while ((linha = reader.readLine()) != null) {
					linhasArquivo.add(linha);
				}
			}

			return linhasArquivo;
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(EmitenteMDFE.IiIIiiiiiiIiiI(""),
					MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * For each line, the trimmed code text is split into levels when it contains the marker
	 * string. The longest text seen at each 1-based level is kept, so lines "1|01|001" and "1|1"
	 * give {1:1, 2:2, 3:3}.
	 */
	@Override
	public ConfiguracaoContabilidade buscaConfiguracaoPlanoContas(List<String> plano)
			throws UnicoMensagemUsuarioException {
		ConfiguracaoContabilidade config = new ConfiguracaoContabilidade();

		// maior tamanho encontrado para cada nível do código extenso
		Map<Integer, Integer> estruturaArquivo = new HashMap<>();
		for (String linha : plano) {
			String substringSeguro = Util.subString(linha, 1, 50).trim();
			String[] filhos = substringSeguro.contains(EmitenteMDFE.IiIIiiiiiiIiiI(""))
					? substringSeguro.split(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""))
					: new String[] { substringSeguro };
			for (int i = 1; i <= filhos.length; i++) {
				String trecho = filhos[i - 1];
				int tamanhoTrecho = trecho.length();
				if (tamanhoTrecho > estruturaArquivo.getOrDefault(i, 0)) {
					estruturaArquivo.put(i, tamanhoTrecho);
				}
			}
		}

		// Keys are filled from 1 upward without gaps, so the map size equals the deepest level
		// found.
		config.setNumeroNiveisPlano(estruturaArquivo.size());
		for (Map.Entry<Integer, Integer> entry : estruturaArquivo.entrySet()) {
			// Each level length goes into the bean property named by a helper prefix plus the
			// level number.
			BeanUtil.set(config, EmitenteMDFE.IiIIiiiiiiIiiI("") + entry.getKey(), entry.getValue());
		}

		return config;
	}

	/**
	 * Fixed columns per line are: code 0–70, type 70–71, description 71–121, reduced code 388–406.
	 * Lines whose description is blank are skipped, so blank or filler lines produce no account.
	 */
	@Override
	public List<ContaContabil> importarPlanoContasContabil(List<String> plano) throws UnicoMensagemUsuarioException {
		List<ContaContabil> listaContas = new ArrayList<>();
		for (String linha : plano) {
			String extenso = Util.substringSePossivel(linha, 0, 70);
			// A helper-supplied substring is turned into a space before trimming and splitting the
			// code.
			extenso = extenso.replace(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), " ").trim();
			String[] estruturaExtenso = extenso.contains(EmitenteMDFE.IiIIiiiiiiIiiI(""))
					? extenso.split(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""))
					: new String[] { extenso };

			String tipoConta = Util.substringSePossivel(linha, 70, 71).trim();
			String descricao = Util.substringSePossivel(linha, 71, 121).trim();
			String codigoReduzido = Util.substringSePossivel(linha, 388, 406).trim();
			if (Util.stringNullOrEmpty(descricao)) {
				continue;
			}

			ContaContabil conta = new ContaContabil();

			conta.setCodigoReduzido(Util.apenasNumeros(codigoReduzido));
			// Only the digits of the whole code are kept, so separators between levels drop out.
			conta.setCodigoExtenso(Util.apenasNumeros(extenso));
			// A one-level account gets an empty parent code.
			conta.setCodigoExtensoContaPaiImportacao(getCodigoContaPai(estruturaExtenso));
			conta.setDataCadastro(DataHoraFactory.getData());
			// Creation and last-change dates start equal.
			conta.setDataUltimaAlteracao(conta.getDataCadastro());
			conta.setDescricao(descricao);
			conta.setGrupoEncerraExercicio(false);
			conta.setGrupoTemCentroCusto(false);
			conta.setInativa(false);
			String nivelNatureza = estruturaExtenso[0];
			// The first level is left-padded to two characters before lookup, so level "1" is
			// looked up as "01".
			conta.setNatureza(NaturezaContaContabil.getById(Util.zeroEsquerda(nivelNatureza, 2)));
			for (int i = 1; i <= estruturaExtenso.length; i++) {
				BeanUtil.set(conta, EmitenteMDFE.IiIIiiiiiiIiiI("") + i, estruturaExtenso[i - 1]);
			}

			// Any type other than the synthetic id, including a blank column, is imported as
			// analytic.
			if (TipoContaContabil.SINTETICA.getId().equals(tipoConta)) {
				conta.setTipoContaContabil(TipoContaContabil.SINTETICA);
			} else {
				conta.setTipoContaContabil(TipoContaContabil.ANALITICA);
			}
			conta.setNivelConta(estruturaExtenso.length);
			listaContas.add(conta);
		}
		return listaContas;
	}

	// concatena todos os níveis, exceto o último
	private String getCodigoContaPai(String[] niveis) {
		// For levels ["1","01","003"] this returns "101", which is the parent's code with
		// separators removed.
		StringBuilder pai = new StringBuilder();
		for (int i = 0; i < niveis.length - 1; i++) {
			pai.append(niveis[i]);
		}
		return pai.toString();
	}

	@Override
	public List<HierarquiaPlanoContas> importarPlanoContasGerencial(Remessa remessa)
			throws UnicoMensagemUsuarioException {
		// This format always throws here, so callers get a user message instead of a list.
		throw new UnicoMensagemUsuarioException(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
				EmitenteMDFE.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Writes one line per posting into an in-memory buffer and adds it to a fresh malote under a
	 * generated name. A null list still produces an empty file.
	 */
	@Override
	public Remessa exportarDados(String banco, List<IntegracaoContabilLancamento> lancamentos, String configuracao)
			throws UnicoMensagemUsuarioException {
		Malote arquivoCompactado = new Malote();
		Remessa lancamento = new Remessa(arquivoCompactado);
		try {
			ByteArrayOutputStream arquivo = new ByteArrayOutputStream();

			PrintStream ps = new PrintStream(arquivo, false, Util.CHARSET_WINDOWS_1252);
			if ((lancamentos != null)) {
				for (IntegracaoContabilLancamento iContabilLan : lancamentos) {
					// A posting without a debit or credit account writes empty quotes in that
					// field.
					String debito = iContabilLan.getContaDebito() != null
							? iContabilLan.getContaDebito().getCodigoReduzido()
							: "";
					String credito = iContabilLan.getContaCredito() != null
							? iContabilLan.getContaCredito().getCodigoReduzido()
							: "";
					ps.append(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
					ps.append('"').append(debito).append('"').append(EmitenteMDFE.IiIIiiiiiiIiiI(""));
					ps.append('"').append(credito).append('"').append(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));

					// The date is formatted as midnight of the posting day.
					ps.append('"').append(Util.localDateTime2String(
							iContabilLan.getData().atTime(0,
									0, 0),
							""))
							.append('"').append(EmitenteMDFE.IiIIiiiiiiIiiI(""));
					// Half-even rounding to two places turns 10.125 into 10.12 and 10.135 into
					// 10.14.
					ps.append('"').append(iContabilLan.getValor().setScale(2, RoundingMode.HALF_EVEN).toString())
							.append('"').append(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
					ps.append(EmitenteMDFE.IiIIiiiiiiIiiI(""));
					String historico = iContabilLan.getHistorico()
							.replace(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), " ")
							.replace(EmitenteMDFE.IiIIiiiiiiIiiI(""), " ");
					ps.append('"').append(historico).append('"').append(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""));
					ps.append('"').append(iContabilLan.getNumeroDocumento())
							.append('"');
					ps.append(Util.lineSeparator);
				}
			}

			// The stream is flushed and closed before the buffer is added, so all written bytes
			// reach the malote.
			ps.flush();
			ps.close();
			arquivo.close();
			arquivoCompactado.inclui(getNomeArquivoExportacao("", null), arquivo);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(EmitenteMDFE.IiIIiiiiiiIiiI(""), e);
		}
		return lancamento;
	}

	@Override
	public String getNomeArquivoExportacao(String nomeEmpresa, LocalDate dataExportacao) {
		StringBuilder nomeArquivo = new StringBuilder();
		nomeArquivo.insert(0, MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).append(System.currentTimeMillis())
				.append(EmitenteMDFE.IiIIiiiiiiIiiI(""));
		return nomeArquivo.toString();
	}
}
