/*
 * Builds a weight extractor whose framing, weight positions, stability test and unit conversion
 * all come from the model's configuration text, split on ";" into the positional columns described
 * below. The constructor parses every column once and stores the results in the inherited settings
 * or in this class's own fields before any reading is handled. getPeso first runs the inherited
 * frame-and-slice extraction, then divides the weight by each conversion entry whose text appears
 * at its position in the raw reading. isInstavel compares a configured marker at a configured
 * 1-based position of the frame.
 */
package br.telnerio.commons.core.periferico.balanca.deluxe.extrator;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class ExtratorBalancaGenerico extends ExtratorPesoBalanca {

	/*
	Colunas para definições personalizadas
	
	Requisição do peso = 	0			++Separada por ";"
	Modelo de protocolo = 	1			++Separada por ";". Modelo = <Inicio>-<Fim>
	Modelo de peso = 		2			++Separada por ";". Modelo = <Inicio> e <Fim>
	Instabilidade = 		3			++Separada por ";". Modelo = <Caracter>-<Posicao no protocolo>
	Divisor = 				4			++Separada por ";".
	Tabela de conversão =	5			++Separada por ";". Modelo = <Posicao no protocolo>-<Caracter>-<Valor Conversao>
	*/

	private final static int BYTES_REQUISICAO = 0;
	private final static int INICIO_FIM_PROTOCOLO = 1;
	private final static int INICIO_FIM_PESO = 2;
	private final static int ESTABILIDADE = 3;
	private final static int DIVISOR = 4;
	private final static int TABELA_CONVERSAO = 5;
	
	private final static int TABELA_POSICAO = 0;
	private final static int TABELA_CARACTER = 1;
	private final static int TABELA_VALOR_CONVERSAO = 2;

	/**
	 * Each element is an Object[3] holding an Integer position, a String text and a BigDecimal
	 * divisor, indexed by the TABELA_ constants; it stays null when the configuration yields no
	 * valid entry.
	 */
	private Object[] tabelaConversao;
	private String caracterEstabilidade;
	private int posicaoCaracterEstabilidade;

	/**
	 * The base receives null request and markers; configurar fills them from columns 0 and 1, and
	 * when those columns are missing or malformed they stay null.
	 */
	public ExtratorBalancaGenerico(ModeloBalanca modelo) {
		super(null, null, null);
		configurar(modelo.getConfiguracao());

		setTamanhoBuffer(200);
	}

	@Override
	public RetornoBalanca getPeso(String leitura){

		RetornoBalanca r = super.getPeso(leitura);
		BigDecimal novoPeso = r.getPeso();

		// Matching entries apply one after another, each dividing the already divided value.
		// Example: weight 2500.000 and entry position 5, text "K", divisor 1000, with "K" as the
		// reading's fifth character, gives 2500.000 / 1000 = 2.500 at getCasasDecimais() scale.
		if (tabelaConversao != null && tabelaConversao.length > 0 && novoPeso.compareTo(BigDecimal.ZERO) > 0) {
			for (Object item : tabelaConversao) {
				Object[] entrada = (Object[]) item;

				int posicao = (int) entrada[TABELA_POSICAO];
				String caracter = (String) entrada[TABELA_CARACTER];
				BigDecimal divisor = (BigDecimal) entrada[TABELA_VALOR_CONVERSAO];

				// Positions count from the start of the whole raw reading, not from the frame, and
				// the reading must have at least posicao plus the text length characters.
				if (leitura.length() >= posicao + caracter.length() &&
					caracter.equals(leitura.substring(posicao - 1, posicao - 1 + caracter.length())))
					novoPeso = novoPeso.divide(divisor, this.getCasasDecimais(), RoundingMode.HALF_EVEN);
			}

			r.setPeso(novoPeso);
		}

		return r;
	}

	private void configurar(String configuracao) {

		// String.split drops trailing empty columns, so a shorter configuration leaves the later
		// settings at their defaults through the length checks below, while an empty middle column
		// still keeps the later columns in place.
		String[] linhas = configuracao.split(";");
		configurarRequisicao(linhas);
		configurarInicioFimProtocolo(linhas);
		configurarInicioFimPeso(linhas);
		configurarDivisor(linhas);
		configurarEstabilidade(linhas);
		configurarTabelaConversao(linhas);

	}

	private void configurarRequisicao(String[] linhas) {
		if (linhas.length > BYTES_REQUISICAO && !linhas[BYTES_REQUISICAO].isEmpty()) {
			// Column 0 lists one token per request byte, and each trimmed token becomes a byte
			// through Util.string2byte; an empty column leaves the request as the constructor set
			// it.
			String[] lineBites = linhas[BYTES_REQUISICAO].split(TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
			if (lineBites.length > 0) {
				byte[] bytesRequisicao = new byte[lineBites.length];
				for (int i = 0; i < lineBites.length; i++)
					bytesRequisicao[i] = Util.string2byte(lineBites[i].trim());

				setRequisicao(bytesRequisicao);
			}
		}
	}

	private void configurarInicioFimProtocolo(String[] linhas){
		if (linhas.length > INICIO_FIM_PROTOCOLO) {

			// Exactly two parts around "-" are required; each part is itself a list of byte tokens
			// that transformaParaString joins into the marker text.
			String[] configProtocolo = linhas[INICIO_FIM_PROTOCOLO].split("-");

			if (configProtocolo.length == 2) {
				String inicio = transformaParaString(configProtocolo[0].split(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("")));
				setInicioProtocolo(inicio);

				String fim = transformaParaString(configProtocolo[1].split(TransactionConfirmRequest.IiIIiiiiiiIiiI("")));
				setFimProtocolo(fim);
			}
		}
	}

	private void configurarInicioFimPeso(String[] linhas){
		if (linhas.length > INICIO_FIM_PESO) {

			// Exactly two tokens are expected: the 1-based first and inclusive last weight
			// position inside the frame, which the base getPeso uses to slice.
			String[] configPeso = linhas[INICIO_FIM_PESO].split(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));

			if (configPeso.length == 2) {
				setInicioPeso(Util.string2int(configPeso[0].trim()));
				setFimPeso(Util.string2int(configPeso[1].trim()));
			}
		}
	}

	private void configurarDivisor(String[] linhas){
		if (linhas.length > DIVISOR)
			setDivisor(Util.string2BigDecimal(linhas[DIVISOR].trim()));
	}

	private void configurarEstabilidade(String[] linhas) {

		if (linhas.length > ESTABILIDADE) {
			String[] confInstabilidade = linhas[ESTABILIDADE].split("-");
			// Format is <text>-<position>; the text is trimmed and the position is 1-based within
			// the frame that isInstavel receives.
			if (confInstabilidade.length == 2) {
				caracterEstabilidade = confInstabilidade[0].trim();
				posicaoCaracterEstabilidade = Util.string2int(confInstabilidade[1]);
			}
		}
	}

	private void configurarTabelaConversao(String[] linhas) {

		if (linhas.length > TABELA_CONVERSAO) {
			String[] itensConversao = linhas[TABELA_CONVERSAO].split(TransactionConfirmRequest.IiIIiiiiiiIiiI(""));

			if (itensConversao.length > 0) {
				List<Object[]> tabela = new ArrayList<>();
				//Modelo: <Posicao>-<Caracter>-<Valor da conversao>
				for (String configConversao : itensConversao) {
					// Because "-" separates the fields, the matched text itself cannot contain a
					// dash.
					String[] conf = configConversao.split("-");
					if (conf.length == 3) {
						int posicao = Util.string2int(conf[0].trim());
						String caracter = conf[1].trim();
						BigDecimal divisor = Util.string2BigDecimal(conf[2].trim());

						// Entries with a non-positive position, empty text or a divisor not above
						// 1 are dropped, so a kept entry never divides by zero or by one.
						if (posicao > 0 && !Util.stringNullOrEmpty(caracter) && divisor.compareTo(BigDecimal.ONE) > 0) {
							Object[] configuracao = new Object[3];
							configuracao[TABELA_POSICAO] = posicao;
							configuracao[TABELA_CARACTER] = caracter;
							configuracao[TABELA_VALOR_CONVERSAO] = divisor;

							tabela.add(configuracao);
						}
					}
				}

				if (!tabela.isEmpty()) {
					tabelaConversao = new Object[tabela.size()];
					tabelaConversao = tabela.toArray(tabelaConversao);
				}
			}
		}
	}

	@Override
	protected boolean isInstavel(String peso) {

		// With no marker configured every reading counts as stable. Example: marker "I" at
		// position 2 compares the frame's second character, substring(1, 2), with "I".
		if (posicaoCaracterEstabilidade > 0 && !Util.stringNullOrEmpty(caracterEstabilidade) &&
				peso.length() >= posicaoCaracterEstabilidade + caracterEstabilidade.length()) {
			int inicioCaracter = posicaoCaracterEstabilidade - 1;

			String s = peso.substring(inicioCaracter, inicioCaracter + caracterEstabilidade.length());
			return caracterEstabilidade.equals(s);
		}

		return false;
	}

	private String transformaParaString(String[] bites) {

		StringBuilder strBuilder = new StringBuilder();
		for (String bite : bites) {
			// Each token becomes one byte, decoded into text with the platform default charset
			// rather than the ISO-8859-1 used by the base defaults.
			byte[] charByte = new byte[1];
			charByte[0] = Util.string2byte(bite.trim());
			strBuilder.append(new String(charByte));
		}

		return strBuilder.toString();
	}

}
