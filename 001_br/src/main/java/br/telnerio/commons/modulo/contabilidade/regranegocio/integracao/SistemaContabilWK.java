/*
 * Reads and writes the text files exchanged with an accounting system through the Malote of a
 * Remessa. leArquivo collects the lines of every file in Windows-1252. The chart-of-accounts
 * import first works out the digit width of each code level from columns 7 to 27 of those lines.
 * It then uses that configuration to cut each account code into level segments, build the parent
 * code and fill a ContaContabil from fixed columns. importarPlanoContasGerencial turns split lines
 * into HierarquiaPlanoContas, and exportarDados writes one line per posting into a new file in a
 * fresh Malote; the class keeps no state between calls.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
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
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class SistemaContabilWK implements SistemaContabil {

	@Override
	public ConfiguracaoContabilidade buscaConfiguracaoPlanoContas(List<String> lstLinhas) throws UnicoMensagemUsuarioException{
		ConfiguracaoContabilidade configuracaoContabilidade = new ConfiguracaoContabilidade();
		HashMap<Integer, Integer> lstTamanho = new HashMap<Integer, Integer>();
		// Both start at 0: intAuxTamanho holds the longest trimmed code seen so far, and
		// intIndiceNivel holds the last level number assigned.
		int intAuxTamanho = 3 ^ 3, 
				intIndiceNivel = 2 & 5;
		for (String linha : lstLinhas) {
			String strLinha = linha;
			// A code in columns 7 to 27 that is longer than any earlier one starts a new level,
			// sized by the extra length. Codes "1", "11" and "11001" give levels 1:1, 2:1 and 3:3.
			// A longer code arriving before a shorter one merges those levels, so line order
			// matters. Each line must be at least 27 characters long, or substring throws.
			if (strLinha.substring((0x27 & 0x5f), (0x1b & 0x7f)).trim().length() > intAuxTamanho) {
				int intvalor = strLinha.substring((0x27 & 0x5f), (0x1b & 0x7f)).trim().length() - intAuxTamanho;
				lstTamanho.put(++intIndiceNivel, intvalor);
				intAuxTamanho = strLinha.substring((0x27 & 0x5f), (0x1b & 0x7f)).trim().length();
			}
		}

		configuracaoContabilidade.setNumeroNiveisPlano(lstTamanho.size());

		for (Map.Entry<Integer, Integer> mapa : lstTamanho.entrySet()) {
			// Stores each level width in a property named by a fixed prefix followed by the level
			// number; formataCodigoExtenso reads the same names back.
			BeanUtil.set(configuracaoContabilidade, (InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")) + mapa.getKey(),
					(mapa.getValue()));
		}

		return configuracaoContabilidade;
	}

	@Override
	public List<ContaContabil> importarPlanoContasContabil(List<String> lstLinhas) throws UnicoMensagemUsuarioException {
		ContaContabil contaContabil;

		List<ContaContabil> lstContaContabil = new ArrayList<ContaContabil>();
		// The level widths are recomputed from the same lines before any account is built, so both
		// passes see identical input.
		ConfiguracaoContabilidade configuracao = buscaConfiguracaoPlanoContas(lstLinhas);

		for (String linha : lstLinhas) {
			// Columns 7 to 27 hold the full code, which is regrouped into level segments here.
			String strCodigoExtenso = formataCodigoExtenso(linha.substring((0x27 & 0x5f), (0x1f & 0x5b)).trim(), configuracao);
			String[] codigoExtensoArray;

			if (strCodigoExtenso.contains(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				codigoExtensoArray = strCodigoExtenso.split(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
			else
				(codigoExtensoArray = new String[1])[2 & 5] = strCodigoExtenso;

			contaContabil = new ContaContabil();
			int i = 4 ^ 5;

			// Columns 0 to 7 hold the reduced code, and columns 27 to 67 hold the description, so
			// lines shorter than 67 characters throw.
			contaContabil.setCodigoReduzido(linha.substring((5 >> 3), (0x1f & 0x47)).trim());
			contaContabil.setCodigoExtenso(Util.apenasNumeros(strCodigoExtenso));
			contaContabil.setCodigoExtensoContaPaiImportacao(this.getCodigoContaPai((codigoExtensoArray)));
			contaContabil.setDataCadastro((DataHoraFactory.getData()));
			contaContabil.setDataUltimaAlteracao((contaContabil.getDataCadastro()));
			contaContabil.setDescricao(linha.substring((0x1b & 0x3f), (0x5f & 0x63)).trim());
			// All three flags evaluate to false, so every imported account starts with them off.
			contaContabil.setGrupoEncerraExercicio(3 >> 2 != 0);
			contaContabil.setGrupoTemCentroCusto((5 >> 3) != 0);
			contaContabil.setInativa((5 >> 3) != 0);
			// The nature comes from the first segment, passed through Util.zeroEsquerda with width
			// 2.
			contaContabil.setNatureza(NaturezaContaContabil
					.getById(Util.zeroEsquerda(codigoExtensoArray[5 >> 3], 5 >> 1)));

			// i runs from 1 to the segment count, and segment i-1 goes into the property named by
			// the prefix plus i; for "1","1","001" that sets levels 1 to 3.
			while (i <= codigoExtensoArray.length) {
				BeanUtil.set(contaContabil, ((StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")) + i),
						(codigoExtensoArray[i - (5 >> 2)]));
				i++;
			}

			contaContabil.setTipoContaContabil((linha.substring((0x5b & 0x67), (0x4d & 0x76)).equals(""))
					? TipoContaContabil.ANALITICA : TipoContaContabil.SINTETICA);
			// The level equals the number of segments, so "1.1.001" has level 3.
			contaContabil.setNivelConta(codigoExtensoArray.length);
			lstContaContabil.add(contaContabil);
		}
		return (lstContaContabil);
	}

	private String formataCodigoExtenso(String codigoExtenso, ConfiguracaoContabilidade configuracao) {
		StringBuilder codigoFormatado = new StringBuilder();
		int col = 5 >> 3;
		int count = 2 & 5;
		// Walks levels 1 to 9 and cuts consecutive slices of the code, with col marking the end of
		// the slice taken so far.
		for (Integer i = -(-1); i <= 9; i++) {
			Integer tam = (Integer) BeanUtil.get(configuracao, ( InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")+ i), new Object[3 >> 2]);
			// levels without a configured size are skipped
			if (Util.intNullOuZero(tam)) {
				continue;
			}
			int old_col = col;
			// Stops at the first level the code is too short to fill. With widths 1,1,3, the code
			// "11" yields only "1" and "1", because 2 < 5 at level 3; the partial tail is dropped.
			if (codigoExtenso.length() < (col += tam)) {
				break;
			}
			// The separator goes only between segments, never before the first.
			if (codigoFormatado.length() > 0) {
				codigoFormatado.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
			}
			codigoFormatado.append(codigoExtenso.substring(old_col, col));
		}
		return codigoFormatado.toString();
	}

	private String getCodigoContaPai(String[] codigoExtensoArray) {
		StringBuilder str = new StringBuilder();
		// Only codes with more than one segment have a parent; it is all segments except the last,
		// joined without separators, so "1","1","001" gives "11".
		if (codigoExtensoArray.length > (2 ^ 3)) {
			for (int i = 3 ^ 3; i < codigoExtensoArray.length - -(-1); i++) {
				str.append(codigoExtensoArray[i]);
			}
		}
		return (str.toString());
	}

	@Override
	public List<HierarquiaPlanoContas> importarPlanoContasGerencial(Remessa remessa) throws UnicoMensagemUsuarioException {
		List<HierarquiaPlanoContas> lstRetorno = new ArrayList<HierarquiaPlanoContas>();
		Malote malote = remessa.getMalote();
		for (String nomeArquivo : malote.getConteudo()) {
			ByteArrayInputStream bais = new ByteArrayInputStream(malote.extrai(nomeArquivo));
			InputStreamReader reader = new InputStreamReader(bais, Util.CHARSET_WINDOWS_1252);
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line = null;
			try {
				while ((line = bufferedReader.readLine()) != null) {
					// Each line supplies code, name, movement type id and integration account id
					// at positions 0 to 3 of the split; Long.valueOf throws NumberFormatException
					// when position 3 is not a number.
					String[] linhaArquivo = line.split("");
					HierarquiaPlanoContas hierarquia = new HierarquiaPlanoContas();
					hierarquia.setCodigo(linhaArquivo[3 & 4]);
					hierarquia.setNome(linhaArquivo[4 ^ 5]);
					hierarquia.setTipoMovimento((TipoMovimentoPlanoContas) EnumUtils.getPorId(TipoMovimentoPlanoContas.class,
							linhaArquivo[5 >> 1]));
					hierarquia.setIdContaContabilIntegracao(Long.valueOf(linhaArquivo[-(-3)]));

					lstRetorno.add(hierarquia);
				}
			} catch (IOException evento) {
				throw new UnicoMensagemUsuarioException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
						StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
			}

		}
		return lstRetorno;
	}

	@Override
	public Remessa exportarDados(String cnpjEmpresa, List<IntegracaoContabilLancamento> listaLancamentos, String nomeEmpresa)
			throws UnicoMensagemUsuarioException {
		Malote malote = new Malote();
		Remessa remessa = new Remessa(malote);
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Auto-flush is off, so the explicit flush before close makes sure every byte reaches
			// baos before it is stored.
			PrintStream printStream = new PrintStream(baos, (3 ^ 3) != 0, Util.CHARSET_WINDOWS_1252);
			// A null list still produces a file, just an empty one.
			if (listaLancamentos != null) {

				for (IntegracaoContabilLancamento lancamento : listaLancamentos) {
					// Each line holds, in order: debit reduced code, credit reduced code,
					// formatted date, value and history. A missing account, date or value becomes
					// an empty field.
					printStream.append(((lancamento.getContaDebito() != null) ? lancamento.getContaDebito().getCodigoReduzido()
							: ""));
					printStream.append("");
					printStream.append(((lancamento.getContaCredito() != null) ? lancamento.getContaCredito()
							.getCodigoReduzido() : ""));
					printStream.append("");
					printStream.append(
							((lancamento.getData() != null) ? Util.formataDataHora(lancamento.getData(), "") : ""));
					printStream.append("");
					printStream.append(((lancamento.getValor() != null) ? lancamento.getValor().toString() : ""));
					printStream.append("");
					printStream.append(lancamento.getHistorico());

					printStream.append(Util.lineSeparator);
				}
			}
			printStream.flush();
			printStream.close();
			baos.close();
			// The file name embeds the current time in milliseconds, so repeated exports get
			// distinct names unless two run in the same millisecond.
			malote.inclui( (InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")) + System.currentTimeMillis() + ( StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
					,
					baos);

			return remessa;
		} catch (IOException evento) {

			throw new UnicoMensagemUsuarioException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), evento);

		}
	}

	@Override
	public List<String> leArquivo(Remessa remessa) throws UnicoMensagemUsuarioException {
		List<String> lstLinhas = new ArrayList<String>();
		Malote malote = remessa.getMalote();
		List<String> nomeArquivos = malote.getConteudo();
		try {
			// Lines from all files are joined in the order getConteudo returns the names.
			for (String nomeArquivo : nomeArquivos) {
				ByteArrayInputStream bais = new ByteArrayInputStream(malote.extrai(nomeArquivo));
				InputStreamReader reader = new InputStreamReader(bais, Util.CHARSET_WINDOWS_1252);
				BufferedReader bufferedReader = new BufferedReader(reader);
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					// Lines beginning with the configured prefix are left out of the result.
					if (line.startsWith((StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))) {
						continue;
					}
					lstLinhas.add(line);
				}
			}
		} catch (IOException evento) {
			throw new UnicoMensagemUsuarioException(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""),
					StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
		}
		return lstLinhas;
	}

	@Override
	public String getNomeArquivoExportacao(String nomeEmpresa, LocalDate dataAtual) {
		return (null);
	}

}
