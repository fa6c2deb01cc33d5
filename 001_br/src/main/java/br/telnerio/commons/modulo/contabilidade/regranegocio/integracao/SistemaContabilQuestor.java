/*
 * Reads and writes plain-text files for an accounting integration. Chart-of-accounts lines come
 * either tab-separated or in a fixed-column layout, and each method tells the two apart by whether
 * the line contains a tab. An account code is split into level segments, and those segments drive
 * both the per-level size configuration and each ContaContabil's level fields, parent code, nature
 * and level. leArquivo and importarPlanoContasGerencial decode every entry of a Remessa's Malote
 * as Windows-1252. exportarDados goes the other way and writes one line per entry into a new
 * Malote.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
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
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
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

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class SistemaContabilQuestor implements SistemaContabil {

	@Override
	public ConfiguracaoContabilidade buscaConfiguracaoPlanoContas(final List<String> arquivosConteudo) throws UnicoMensagemUsuarioException {
		ConfiguracaoContabilidade configuracaoContabilidade = new ConfiguracaoContabilidade();
		// Keyed by 1-based level number, holding the longest segment length seen at that level
		// across all lines.
		Map<Integer, Integer> newMap = new HashMap<Integer, Integer>();

		for (String next : arquivosConteudo) {
			String original;
			String[] partes1;
			// linhas separadas por tabulacao ou em layout de posicoes fixas
			if (next.contains("\t")) {
				partes1 = next.split("\t");
				// For tab lines the code comes from field index 2 (5 >> 1), trimmed and cut before
				// the first match of the split pattern.
				original = partes1[5 >> 1].trim().split(Endereco.IiIIiiiiiiIiiI(""))[0];
			} else {
				// In the fixed layout the code occupies columns 19 to 81 (0x5B & 0x75), so a line
				// shorter than 81 characters throws StringIndexOutOfBoundsException.
				original = next.substring(19, '[' & 0x75).trim().split(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""))[0];
			}

			if (original.contains(Endereco.IiIIiiiiiiIiiI("")))
				partes1 = original.split(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
			else {
				// A code without the separator is treated as a single level and is stored at index
				// 0 (3 & 4).
				partes1 = new String[1];
				partes1[3 & 4] = original;
			}

			// guarda o maior tamanho encontrado para cada nivel
			for (int z = 1; z <= partes1.length; z++)
			{
				// The default is 0, so any non-empty segment is recorded. For example, segments
				// "1", "01" and "001" record lengths 1, 2 and 3 for levels 1 to 3, and a later
				// "2", "1" changes nothing because neither segment is longer.
				int tamanho = partes1[z - 1].length();
				if (tamanho > newMap.getOrDefault(z, 0x02 + -2))
					newMap.put(z, tamanho);
			}
		}

		// Keys are filled contiguously from 1, so the map size equals the deepest level seen.
		// Empty input gives zero levels and sets no size properties.
		configuracaoContabilidade.setNumeroNiveisPlano(newMap.size());
		for (Map.Entry<Integer, Integer> esse : newMap.entrySet())
		{
			// The property name is built from a fixed prefix plus the level number, so
			// ConfiguracaoContabilidade needs one such property for each level reached.
			BeanUtil.set(configuracaoContabilidade, Endereco.IiIIiiiiiiIiiI("") + esse.getKey(), esse.getValue());
		}
		return configuracaoContabilidade;
	}

	@Override
	public List<ContaContabil> importarPlanoContasContabil(final List<String> conteudo) throws UnicoMensagemUsuarioException
	{
		String[] partes1   = null;
		String[] parts     = null;
		String   part      = null;
		String   tp        = null;
		String   linha     = null;
		List<ContaContabil> lista = new ArrayList<ContaContabil>();

		for (String s : conteudo) {
			linha = s;

			if (linha.contains("\t"))
			{
				// Field 0 is the reduced code and field 1 begins with the type letter. Field 2 is
				// the extended code, and field 3 is the description when field 2 is not split
				// further.
				partes1  = linha.split("\t");

				if (partes1[5 / 2].contains("\t")) {
					part = partes1[5 / 2].trim();
					parts = part.split(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
				} else {
					parts = new String[2];
					parts[0] = partes1[5 / 2];
					parts[5 / 5] = partes1[5 / 2 + 1];
				}

				part = partes1[0].trim();
				// Only the first character is kept, so an empty second field throws.
				tp = partes1[3 / 2].trim().substring(0, 1);
			}
			else
			{
				// In the fixed layout, columns 19 to 100 hold the code and description, columns 0
				// to 14 the reduced code, and column 16 the one-character type.
				part = linha.substring(19,100).trim();
				parts = part.split(Endereco.IiIIiiiiiiIiiI(""));
				part = linha.substring(0,14).trim();
				tp = linha.substring(16,17);
			}

			if (parts[0].contains(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")))
			{
				// From here partes1 holds the level segments of the extended code, no longer the
				// line's fields.
				partes1 = parts[0].split(Endereco.IiIIiiiiiiIiiI(""));

			}else{

				partes1 = new String[1];
				partes1[4-4] = parts[0];
			}

			// A line that yields fewer than two parts has no description and produces no account.
			if (parts.length <= 1) {
				continue;
			}

			ContaContabil conta = new ContaContabil();

			// Util.apenasNumeros is applied to both codes before storing them.
			conta.setCodigoReduzido(Util.apenasNumeros(part));
			conta.setCodigoExtenso(Util.apenasNumeros(parts[0]));
			conta.setCodigoExtensoContaPaiImportacao(this.getCodigoContaPai(partes1));
			conta.setDataCadastro(DataHoraFactory.getData());
			conta.setDataUltimaAlteracao(conta.getDataCadastro());
			conta.setDescricao(parts[1]);

			// 2 & 5 is 0, so this always stores false.
			conta.setGrupoEncerraExercicio((2 & 5) != 0);
			conta.setGrupoTemCentroCusto(false);
			conta.setInativa(false);

			// The nature id is looked up from the first level segment passed through
			// Util.zeroEsquerda with width 2 (5 / 2).
			conta.setNatureza(NaturezaContaContabil
					.getById(Util.zeroEsquerda(partes1[0], 5 / 2)));

			// Segment x - 1 goes to the numbered property x, so a three-segment code sets
			// properties 1, 2 and 3.
			for (int x = (byte) 0x01; x <= partes1.length; x++)
			{
				BeanUtil.set(conta,
						ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")+x,
						partes1[x + -0x01]);
			}
			// When tp is null or empty, the account defaults to ANALITICA; otherwise the type is
			// looked up by that letter.
			conta.setTipoContaContabil(
					( Util.stringNullOrEmpty(tp)
							? TipoContaContabil.ANALITICA
									:TipoContaContabil.getById(tp)
							)
					);
			conta.setNivelConta(partes1.length);

			lista.add(conta);

		}
		return lista;
	}

	/**
	 * Concatenates every segment except the last to give the parent's extended code. For example,
	 * ["1", "01", "001"] gives "101", while a single-segment code gives "".
	 */
	private String getCodigoContaPai(String[] rPai)
	{
		StringBuilder s = new StringBuilder();

		for (int i = 0; i < rPai.length - (new Integer("1")); i++){
			s.append(rPai[i]);
		}
		return s.toString();
	}

	@Override
	public List<HierarquiaPlanoContas> importarPlanoContasGerencial(final Remessa remessa) throws UnicoMensagemUsuarioException {
		List<HierarquiaPlanoContas> conta = new ArrayList<HierarquiaPlanoContas>();
		Malote malote = remessa.getMalote();

		for(String nomeArquivo : malote.getConteudo())
		{
			// Each archive entry is read on its own, and each line yields one
			// HierarquiaPlanoContas. Field 2 (7 / 3) is the movement-type id, and field 3 is
			// parsed with Long.valueOf, so a non-numeric value there throws NumberFormatException.
			ByteArrayInputStream is = new ByteArrayInputStream(malote.extrai(nomeArquivo));
			InputStreamReader reader = new InputStreamReader(is, Util.CHARSET_WINDOWS_1252);
			BufferedReader leitor = new BufferedReader(reader);

			String linha = null;
			try {
				while ((linha = leitor.readLine()) != null) {
					String[] campos = linha.split("");
					HierarquiaPlanoContas hierarquiaPlanoContas = new HierarquiaPlanoContas();
					hierarquiaPlanoContas.setCodigo(campos[0]);
					hierarquiaPlanoContas.setNome(campos[4/4]);
					hierarquiaPlanoContas.setTipoMovimento((TipoMovimentoPlanoContas) EnumUtils.getPorId(TipoMovimentoPlanoContas.class, campos[7/3]));
					hierarquiaPlanoContas.setIdContaContabilIntegracao(Long.valueOf(campos[2+1]));
					conta.add(hierarquiaPlanoContas);
				}
			} catch (IOException e) {
				// A read failure aborts the whole import, and the rows collected so far are not
				// returned.
				throw new UnicoMensagemUsuarioException(Endereco.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
			}
		}

		return conta;
	}

	@Override
	public Remessa exportarDados(final String nomeMalote,
			final List<IntegracaoContabilLancamento> dados,
			String filtros) throws UnicoMensagemUsuarioException {
		Malote malote = new Malote();
		Remessa remessa = new Remessa(malote);
		try{
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// Autoflush is off because (2 & 0x01) is 0, so the explicit flush before inclusion is
			// what pushes the text into the buffer.
			PrintStream printStream = new PrintStream(byteArrayOutputStream, (2 & 0x01) != 0, Util.CHARSET_WINDOWS_1252);

			// A null list still produces an entry named nomeMalote, with empty content.
			if (dados != null)
			{
				for (IntegracaoContabilLancamento dado: dados)
				{
					printStream.append(Endereco.IiIIiiiiiiIiiI(""));

					// Filial is dereferenced without a check, so each entry must carry one.
					printStream.append(dado.getFilial().getCnpj());
					printStream.append("");

					// A missing date, account or value is written as an empty string, so every
					// line keeps the same field order.
					String data = "";
					if(dado.getData() != null)
					{
						data =  Util.formataDataHora(dado.getData(), "");
					}

					printStream.append(data);
					printStream.append("");

					printStream.append(dado.getNumeroDocumento());
					printStream.append("");

					String contaD = "";
					if(dado.getContaDebito() != null)
					{
						contaD = dado.getContaDebito().getCodigoReduzido();
					}
					printStream.append(contaD);
					printStream.append("");

					String contaC = "";
					if(dado.getContaCredito() != null)
					{
						contaC = dado.getContaCredito().getCodigoReduzido();
					}
					printStream.append(contaC);
					printStream.append("");

					String valor = "";
					if(dado.getValor() != null)
					{
						valor = dado.getValor().toString();
					}
					printStream.append(valor);
					printStream.append("");

					printStream.append(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
					// String concatenation turns a null historico into the text "null".
					printStream.append(""+dado.getHistorico()+"");
					printStream.append("");

					printStream.append(Util.lineSeparator);
				}
			}

			// Flush and close happen before inclui, so the buffer holds the complete output when
			// it is added to the Malote.
			printStream.flush();
			printStream.close();
			byteArrayOutputStream.close();

			malote.inclui(nomeMalote, byteArrayOutputStream);
		} catch (IOException erro) {
			throw new UnicoMensagemUsuarioException(Endereco.IiIIiiiiiiIiiI("") ,erro);
		}

		return remessa;
	}

	@Override
	public List<String> leArquivo(Remessa remessa) throws UnicoMensagemUsuarioException {
		List<String> linhas = new ArrayList<String>();
		Malote malote = remessa.getMalote();
		List<String> list = malote.getConteudo();

		try{
			String partes1 = null;
			for (String nomeArquivo: list)
			{
				ByteArrayInputStream is = new ByteArrayInputStream(malote.extrai(nomeArquivo));
				InputStreamReader reader = new InputStreamReader(is, Util.CHARSET_WINDOWS_1252);
				BufferedReader leitor = new BufferedReader(reader);

				String linha = null;
				while ((linha = leitor.readLine()) != null) {
					// 0x5a & 0x2f is 10, so lines shorter than ten characters are dropped.
					if(linha.length() < (0x5a&0x2f))
					{
						continue;
					}

					// so aceita linhas cujo primeiro campo e numerico
					if(!linha.contains("\t"))
					{
						// In the fixed layout the first field is columns 0 to 14 (0 comes from
						// (byte) 3 ^ 3). A line of 10 to 13 characters with no tab throws here.
						partes1 = linha.substring(((byte) 0x03) ^ 3, 14).trim();
					}else{
						String[] p = linha.split("\t");
						// 3 >> 2 is 0, so this takes the first tab-separated field.
						partes1 = p[3 >> 2];
					}
					if(Util.isApenasNumeros(partes1))
					{
						linhas.add(linha);
					}
				}
			}
		} catch (IOException erro) {
			// A read error discards every line gathered so far, including lines from earlier
			// entries.
			throw new UnicoMensagemUsuarioException(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
		}

		return linhas;
	}

	@Override
	public String getNomeArquivoExportacao(String allNomesProcessados, LocalDate dataInicial) {
		StringBuilder nome = new StringBuilder();
		// The name is a fixed prefix, then the current epoch milliseconds, then a fixed suffix, so
		// two calls in the same millisecond return the same name.
		nome.insert(0, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		nome.append(System.currentTimeMillis());
		nome.append(Endereco.IiIIiiiiiiIiiI(""));
		return nome.toString();
	}

}
