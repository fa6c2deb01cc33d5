package br.telnerio.commons.core.uboleto.leitor;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.util.CodigoArrecadacao;
import br.telnerio.commons.core.uboleto.util.CodigoBarrasBoleto;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * Le os dados de um boleto a partir do codigo digitado, de um PDF ou de uma imagem. No PDF tenta,
 * nesta ordem, a camada de texto, as barras das paginas e o OCR das paginas rasterizadas. Todo
 * codigo encontrado passa pela validacao dos digitos verificadores.
 * O OCR so e usado quando um motor e definido pelo cliente ({@link #setOcr}).
 */
public class LeitorBoleto {

	/* limite de paginas lidas pela camada de texto do PDF */
	private static final int MAXIMO_PAGINAS_LIDAS = 20;
	/* limite de paginas do PDF rasterizadas para OCR */
	private static final int MAXIMO_PAGINAS_OCR = 3;
	private static final int TAMANHO_LINHA_DIGITAVEL_BANCARIO = 47;
	private static final int TAMANHO_LINHA_DIGITAVEL_ARRECADACAO = 48;
	/* maior lado (px) da imagem preparada para OCR */
	private static final int LARGURA_IMAGEM_OCR = 2400;
	/* sinal de que o trecho lido da foto e o endereco do beneficiario, nao o nome */
	private static final Pattern ENDERECO = Pattern.compile(ItemFeed.IiIIiiiiiiIiiI(""));
	/* minimo de letras para aceitar um trecho como nome de beneficiario vindo do OCR */
	private static final int MINIMO_LETRAS_NOME_OCR = 8;
	/* rotulos reconhecidos a partir dos quais a orientacao da imagem e dada como certa */
	private static final int PONTOS_ORIENTACAO_CERTA = 5;
	/* minimo de digitos para tratar o numero do documento como trecho copiado do codigo de barras */
	private static final int MINIMO_DIGITOS_TRECHO_CODIGO = 8;
	/* resolucao das paginas do PDF rasterizadas para OCR */
	private static final int DPI_PAGINA_OCR = 300;

	private static volatile LeitorOcrImagem ocr;

	private LeitorBoleto() {
	}

	/** Define o motor OCR a ser usado. null desliga a camada de OCR. */
	public static void setOcr(LeitorOcrImagem ocrImagem) {
		ocr = ocrImagem;
	}

	/** Indica se ha motor OCR ativo (para o cliente avisar o usuario sobre a limitacao). */
	public static boolean isOcrDisponivel() {
		return ocr != null;
	}

	public static DadosBoleto lerCodigo(String codigo, LocalDate hoje) {
		DadosBoleto dados = lerCodigo(codigo, OrigemDadoBoleto.DIGITADO, new ArrayList<>(), hoje);
		if (!dados.isLido()) {
			dados.addAviso(getMensagemCodigoInvalido(Util.apenasNumeros(codigo)));
		}
		return dados;
	}

	public static List<DadosBoleto> lerPdf(byte[] pdf, LocalDate hoje) {
		if (pdf == null || pdf.length == 0) {
			return new ArrayList<>();
		}
		try (PDDocument documento = PDDocument.load(pdf)) {
			List<DadosBoleto> lidos = lerDaCamadaDeTexto(documento, hoje);
			if (lidos.isEmpty()) {
				lidos = lerDasBarras(pdf, hoje);
			}
			if (lidos.isEmpty()) {
				lidos = lerPaginasPorOcr(documento, hoje);
			}
			return lidos;
		} catch (Throwable e) {
			// Throwable: um PDF corrompido nao deve interromper quem chama
			LogSistema.escreve(Log.ERRO, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
			return new ArrayList<>();
		}
	}

	/**
	 * Le um boleto enviado como imagem: primeiro o codigo de barras ITF; se ele foi lido, completa
	 * os dados pelo texto, senao procura o codigo por OCR.
	 */
	public static DadosBoleto lerImagem(byte[] imagem, LocalDate hoje) {
		BufferedImage bmp = lerArquivoImagem(imagem);
		if (bmp == null) {
			DadosBoleto dados = new DadosBoleto();
			dados.addAviso(ItemFeed.IiIIiiiiiiIiiI(""));
			return dados;
		}
		DadosBoleto dados = lerCodigo(ExtratorCodigoBarrasBoletoPdf.lerBarrasItf(bmp), OrigemDadoBoleto.BARRAS_IMAGEM,
				new ArrayList<>(), hoje);
		if (dados.isLido()) {
			complementarPeloTexto(dados, bmp);
		} else {
			dados = lerPorOcr(bmp, hoje);
		}
		if (!dados.isLido()) {
			dados.addAviso(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + (isOcrDisponivel()
					? ItemFeed.IiIIiiiiiiIiiI("")
					: ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")) + ItemFeed.IiIIiiiiiiIiiI(""));
		}
		return dados;
	}

	/** Le por OCR as primeiras paginas do PDF, sem repetir codigos ja encontrados. */
	private static List<DadosBoleto> lerPaginasPorOcr(PDDocument documento, LocalDate hoje) throws IOException {
		List<DadosBoleto> lidos = new ArrayList<>();
		if (!isOcrDisponivel()) {
			return lidos;
		}
		PDFRenderer renderizador = new PDFRenderer(documento);
		for (int i = 0; i < Math.min(documento.getNumberOfPages(), MAXIMO_PAGINAS_OCR); i++) {
			DadosBoleto dados = lerPorOcr(renderizador.renderImageWithDPI(i, DPI_PAGINA_OCR, ImageType.GRAY), hoje);
			if (dados.isLido() && lidos.stream().noneMatch(l -> l.getCodigoBarras().equals(dados.getCodigoBarras()))) {
				lidos.add(dados);
			}
		}
		return lidos;
	}

	/** Localiza o codigo girando a imagem e conferindo os digitos verificadores. */
	private static DadosBoleto lerPorOcr(BufferedImage imagem, LocalDate hoje) {
		if (!isOcrDisponivel() || imagem == null) {
			return new DadosBoleto();
		}
		BufferedImage escala = prepararParaOcr(imagem);
		for (int rotacao = 0; rotacao < 4; rotacao++) {
			BufferedImage orientada = rotacao == 0 ? escala : girar(escala, rotacao);
			List<String> digitos = procurarCodigosOcr(ocr.lerDigitos(orientada));
			if (!digitos.isEmpty()) {
				/* texto da MESMA orientacao em que a camada de digitos achou o codigo */
				ExtratorTextoBoleto textoOcr = new ExtratorTextoBoleto(ocr.lerTexto(orientada));
				DadosBoleto dados = lerCodigo(digitos.get(0), OrigemDadoBoleto.OCR_IMAGEM,
						textoOcr.getVencimentosImpressos(), hoje);
				preencherDoTexto(dados, textoOcr, OrigemDadoBoleto.OCR_IMAGEM);
				dados.addAviso(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
				return dados;
			}
		}
		return new DadosBoleto();
	}

	/**
	 * Completa pelo texto lido por OCR (beneficiario, documento, pagador) um boleto cujo codigo ja
	 * foi lido. Sem motor OCR, nada faz.
	 */
	private static void complementarPeloTexto(DadosBoleto dados, BufferedImage bmp) {
		if (!isOcrDisponivel()) {
			return;
		}
		ExtratorTextoBoleto textoOcr = melhorOrientacaoOcr(prepararParaOcr(bmp));
		if (textoOcr != null) {
			preencherDoTexto(dados, textoOcr, OrigemDadoBoleto.OCR_IMAGEM);
		}
	}

	/**
	 * Le a imagem nas quatro orientacoes e fica com a que mais reconhece rotulos; para ao atingir
	 * PONTOS_ORIENTACAO_CERTA.
	 */
	private static ExtratorTextoBoleto melhorOrientacaoOcr(BufferedImage escala) {
		ExtratorTextoBoleto melhor = null;
		int melhorPontuacao = 0;
		for (int rotacao = 0; rotacao < 4; rotacao++) {
			ExtratorTextoBoleto candidato = new ExtratorTextoBoleto(ocr.lerTexto(
					rotacao == 0 ? escala : girar(escala, rotacao)));
			int pontuacao = candidato.getQuantidadeRotulosReconhecidos();
			if (pontuacao > melhorPontuacao) {
				melhorPontuacao = pontuacao;
				melhor = candidato;
			}
			if (pontuacao >= PONTOS_ORIENTACAO_CERTA) {
				break; /* orientacao certa encontrada */
			}
		}
		return melhor;
	}

	/** Escala a imagem para que o maior lado tenha LARGURA_IMAGEM_OCR px, em tons de cinza. */
	private static BufferedImage prepararParaOcr(BufferedImage origem) {
		double fator = (double) LARGURA_IMAGEM_OCR / Math.max(origem.getWidth(), origem.getHeight());
		int largura = Math.max(1, (int) Math.round(origem.getWidth() * fator));
		int altura = Math.max(1, (int) Math.round(origem.getHeight() * fator));
		BufferedImage destino = new BufferedImage(largura, altura, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = destino.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.drawImage(origem, 0, 0, largura, altura, null);
		g.dispose();
		return destino;
	}

	/** Gira no sentido horario: 1 = 90, 2 = 180, 3 = 270. */
	private static BufferedImage girar(BufferedImage origem, int quartos) {
		boolean vertical = quartos % 2 == 1;
		int largura = vertical ? origem.getHeight() : origem.getWidth();
		int altura = vertical ? origem.getWidth() : origem.getHeight();
		BufferedImage destino = new BufferedImage(largura, altura, origem.getType());
		Graphics2D g = destino.createGraphics();
		g.translate((largura - origem.getWidth()) / 2.0, (altura - origem.getHeight()) / 2.0);
		g.rotate(Math.toRadians(quartos * 90.0), origem.getWidth() / 2.0, origem.getHeight() / 2.0);
		g.drawImage(origem, 0, 0, null);
		g.dispose();
		return destino;
	}

	/** Extrai, trecho a trecho, os codigos validos (47 ou 48 digitos) lidos pelo OCR, como codigo de barras. */
	private static List<String> procurarCodigosOcr(String saidaDigitos) {
		List<String> codigos = new ArrayList<>();
		for (String sequencia : (Util.stringNullOrEmpty(saidaDigitos) ? new String[0]
				: saidaDigitos.split(ItemFeed.IiIIiiiiiiIiiI("")))) {
			String digitos = Util.apenasNumeros(sequencia);
			String codigo = codigoValidoOcr(digitos);
			if (codigo == null && (digitos.length() == TAMANHO_LINHA_DIGITAVEL_ARRECADACAO
					|| digitos.length() == TAMANHO_LINHA_DIGITAVEL_BANCARIO)) {
				/* tenta corrigir um digito lido errado, validando pelos DVs */
				codigo = corrigirUmDigito(digitos);
			}
			if (codigo != null && !codigos.contains(codigo)) {
				codigos.add(codigo);
			}
		}
		return codigos;
	}

	private static String codigoValidoOcr(String digitos) {
		if (digitos.length() == TAMANHO_LINHA_DIGITAVEL_ARRECADACAO) {
			CodigoArrecadacao arrecadacao = CodigoArrecadacao.deCodigoOuNulo(digitos);
			return arrecadacao == null ? null : arrecadacao.getCodigoDeBarras();
		}
		if (digitos.length() == TAMANHO_LINHA_DIGITAVEL_BANCARIO) {
			CodigoBarrasBoleto bancario = CodigoBarrasBoleto.deLinhaDigitavelOuNulo(digitos);
			return bancario == null || !bancario.isDigitosDeCampoValidos() ? null : bancario.getCodigoDeBarras();
		}
		return null;
	}

	/**
	 * Troca cada digito por todos os outros, um por vez, e devolve o codigo se a troca obedecer aos
	 * DVs e chegar de forma UNICA - ambiguidade devolve null.
	 */
	private static String corrigirUmDigito(String digitos) {
		Set<String> acertos = new LinkedHashSet<>();
		char[] copia = digitos.toCharArray();
		for (int i = 0; i < copia.length; i++) {
			char original = copia[i];
			for (char candidato = '0'; candidato <= '9'; candidato++) {
				if (candidato == original) {
					continue;
				}
				copia[i] = candidato;
				String codigo = codigoValidoOcr(new String(copia));
				if (codigo != null) {
					acertos.add(codigo);
				}
			}
			copia[i] = original;
		}
		return acertos.size() == 1 ? acertos.iterator().next() : null;
	}

	private static BufferedImage lerArquivoImagem(byte[] dados) {
		if (dados == null || dados.length == 0) {
			return null;
		}
		try {
			return ImageIO.read(new ByteArrayInputStream(dados));
		} catch (Throwable e) {
			LogSistema.escreve(Log.ERRO, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
			return null;
		}
	}

	private static List<DadosBoleto> lerDaCamadaDeTexto(PDDocument documento, LocalDate hoje) throws IOException {
		Map<String, DadosBoleto> porCodigo = new LinkedHashMap<>();
		for (int pagina = 1; pagina <= Math.min(documento.getNumberOfPages(), MAXIMO_PAGINAS_LIDAS); pagina++) {
			String texto = getTextoDaPagina(documento, pagina);
			List<String> codigos = procurarCodigos(texto);
			if (codigos.size() == 1) {
				/* um boleto na pagina: texto e codigo formam um unico DadosBoleto */
				ExtratorTextoBoleto textoBoleto = new ExtratorTextoBoleto(texto);
				DadosBoleto dados = lerCodigo(codigos.get(0), OrigemDadoBoleto.TEXTO_PDF,
						textoBoleto.getVencimentosImpressos(), hoje);
				preencherDoTexto(dados, textoBoleto, OrigemDadoBoleto.TEXTO_PDF);
				porCodigo.putIfAbsent(dados.getCodigoBarras(), dados);
			} else {
				/* varios codigos na pagina: o texto nao e atribuido a nenhum deles */
				codigos.stream().map(c -> lerCodigo(c, OrigemDadoBoleto.TEXTO_PDF, new ArrayList<>(), hoje))
						.forEach(dados -> {
							dados.addAviso(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
							porCodigo.putIfAbsent(dados.getCodigoBarras(), dados);
						});
			}
		}
		return new ArrayList<>(porCodigo.values());
	}

	private static String getTextoDaPagina(PDDocument documento, int pagina) throws IOException {
		PDFTextStripper extrator = new PDFTextStripper();
		extrator.setStartPage(pagina);
		extrator.setEndPage(pagina);
		return extrator.getText(documento);
	}

	private static List<DadosBoleto> lerDasBarras(byte[] pdf, LocalDate hoje) {
		return ExtratorCodigoBarrasBoletoPdf.lerBarrasDasPaginas(pdf).stream()
				.map(codigo -> lerCodigo(codigo, OrigemDadoBoleto.BARRAS_IMAGEM, new ArrayList<>(), hoje))
				.filter(DadosBoleto::isLido)
				.collect(Collectors.toList());
	}

	/**
	 * Procura, em cada trecho de digitos do texto, linhas digitaveis validas, deduplicadas pelo
	 * codigo de barras.
	 */
	private static List<String> procurarCodigos(String texto) {
		Map<String, String> encontrados = new LinkedHashMap<>();
		for (String sequencia : (Util.stringNullOrEmpty(texto) ? new String[0]
				: texto.split(ItemFeed.IiIIiiiiiiIiiI("")))) {
			String digitos = Util.apenasNumeros(sequencia);
			int inicio = 0;
			while (inicio + TAMANHO_LINHA_DIGITAVEL_BANCARIO <= digitos.length()) {
				int avanco = procurarCodigoNaPosicao(digitos, inicio, encontrados);
				inicio += avanco > 0 ? avanco : 1;
			}
		}
		return new ArrayList<>(encontrados.values());
	}

	/** Tenta ler um codigo comecando no digito "inicio"; devolve quantos digitos avancar (0 = nenhum codigo). */
	private static int procurarCodigoNaPosicao(String digitos, int inicio, Map<String, String> encontrados) {
		if (inicio + TAMANHO_LINHA_DIGITAVEL_ARRECADACAO <= digitos.length()) {
			CodigoArrecadacao arrecadacao = CodigoArrecadacao.deCodigoOuNulo(
					digitos.substring(inicio, inicio + TAMANHO_LINHA_DIGITAVEL_ARRECADACAO));
			if (arrecadacao != null) {
				encontrados.putIfAbsent(arrecadacao.getCodigoDeBarras(), arrecadacao.getLinhaDigitavel());
				return TAMANHO_LINHA_DIGITAVEL_ARRECADACAO;
			}
		}
		CodigoBarrasBoleto bancario = CodigoBarrasBoleto.deLinhaDigitavelOuNulo(
				digitos.substring(inicio, inicio + TAMANHO_LINHA_DIGITAVEL_BANCARIO));
		if (bancario != null) {
			encontrados.putIfAbsent(bancario.getCodigoDeBarras(), bancario.getLinhaDigitavel());
			return TAMANHO_LINHA_DIGITAVEL_BANCARIO;
		}
		return 0;
	}

	private static DadosBoleto lerCodigo(String codigo, OrigemDadoBoleto origem, List<LocalDate> vencimentosDoTexto,
			LocalDate hoje) {
		DadosBoleto dados = new DadosBoleto();
		String numeros = Util.apenasNumeros(codigo);
		CodigoArrecadacao arrecadacao = CodigoArrecadacao.deCodigoOuNulo(numeros);
		if (arrecadacao != null) {
			preencherArrecadacao(dados, arrecadacao, vencimentosDoTexto);
		} else {
			/* 44 digitos: codigo de barras; senao, linha digitavel */
			CodigoBarrasBoleto bancario = numeros.length() == 44
					? CodigoBarrasBoleto.deCodigoDeBarrasOuNulo(numeros)
					: CodigoBarrasBoleto.deLinhaDigitavelOuNulo(numeros);
			if (bancario == null) {
				return dados;
			}
			preencherBancario(dados, bancario, vencimentosDoTexto, hoje);
		}
		dados.setOrigem("", origem);
		avisarVencido(dados, hoje);
		return dados;
	}

	private static void preencherBancario(DadosBoleto dados, CodigoBarrasBoleto bancario, List<LocalDate> vencimentosDoTexto, LocalDate hoje) {
		dados.setTipo(TipoBoleto.BANCARIO);
		dados.setLinhaDigitavel(bancario.getLinhaDigitavel());
		dados.setCodigoBarras(bancario.getCodigoDeBarras());
		dados.setCodigoBanco(bancario.getCodigoBanco());
		dados.setNomeBanco(getNomeBanco(bancario.getCodigoBanco()));
		dados.setVencimentosPossiveis(bancario.getVencimentosPossiveis());
		if (!bancario.isDigitosDeCampoValidos()) {
			dados.addAviso(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
		}
		preencherValorDoCodigo(dados, bancario.getValor(), ItemFeed.IiIIiiiiiiIiiI(""));
		LocalDate vencimento = bancario.escolherVencimento(vencimentosDoTexto, hoje);
		dados.setVencimento(vencimento);
		if (vencimento != null) {
			dados.setOrigem("", OrigemDadoBoleto.CODIGO);
		} else if (Util.listNullOrEmpty(bancario.getVencimentosPossiveis())) {
			dados.addAviso(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
		} else {
			dados.addAviso(ItemFeed.IiIIiiiiiiIiiI(""));
		}
	}

	private static void preencherArrecadacao(DadosBoleto dados, CodigoArrecadacao arrecadacao, List<LocalDate> vencimentosDoTexto) {
		dados.setTipo(TipoBoleto.ARRECADACAO);
		dados.setLinhaDigitavel(arrecadacao.getLinhaDigitavel());
		dados.setCodigoBarras(arrecadacao.getCodigoDeBarras());
		dados.setSegmento(arrecadacao.getSegmento());
		dados.setIdentificacaoEmpresa(arrecadacao.getIdentificacaoEmpresa());
		preencherValorDoCodigo(dados, arrecadacao.getValor(), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
		/* o vencimento so e aceito se o texto trouxer uma unica data */
		if (vencimentosDoTexto.stream().distinct().count() == 1) {
			dados.setVencimento(vencimentosDoTexto.get(0));
			dados.setOrigem("", OrigemDadoBoleto.TEXTO_PDF);
		} else {
			dados.addAviso(ItemFeed.IiIIiiiiiiIiiI(""));
		}
	}

	/** Usa o valor do codigo; sem valor, registra o aviso informado. */
	private static void preencherValorDoCodigo(DadosBoleto dados, BigDecimal valorDoCodigo, String avisoSemValor) {
		if (Util.bigDecimalNullOrZero(valorDoCodigo)) {
			dados.addAviso(avisoSemValor);
		} else {
			dados.setValor(valorDoCodigo);
			dados.setOrigem("", OrigemDadoBoleto.CODIGO);
		}
	}

	private static void avisarVencido(DadosBoleto dados, LocalDate hoje) {
		if (dados.getVencimento() != null && hoje != null && dados.getVencimento().isBefore(hoje)) {
			dados.addAviso(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
					+ Util.formataDataHora(dados.getVencimento(), "") + ItemFeed.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Descarta o numero do documento vazio ou, no OCR, copiado do proprio codigo de barras.
	 */
	private static String documentoValido(String numeroDocumento, String codigoBarras, OrigemDadoBoleto origem) {
		String normalizado = numeroDocumento == null ? ""
				: numeroDocumento.replaceAll(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), "");
		if (normalizado.isEmpty()) {
			return null;
		}
		if (origem == OrigemDadoBoleto.OCR_IMAGEM && codigoBarras != null
				&& normalizado.length() >= MINIMO_DIGITOS_TRECHO_CODIGO && codigoBarras.contains(normalizado)) {
			return null; /* leitura colou digitos do codigo de barras no campo */
		}
		return numeroDocumento;
	}

	/**
	 * No OCR de imagem, so aceita o nome com letras suficientes e que nao pareca endereco.
	 */
	private static String nomeConfiavel(String nomeDoOcr, OrigemDadoBoleto origem) {
		if (nomeDoOcr == null || origem != OrigemDadoBoleto.OCR_IMAGEM) {
			return nomeDoOcr; /* fora do OCR de imagem, o nome vale como veio */
		}
		if (nomeDoOcr.replaceAll(ItemFeed.IiIIiiiiiiIiiI(""), "").length() >= MINIMO_LETRAS_NOME_OCR
				&& !ENDERECO.matcher(nomeDoOcr).find()) {
			return nomeDoOcr;
		}
		return null;
	}

	/**
	 * Preenche os dados lidos do texto, com as mesmas regras para o texto do PDF e o do OCR.
	 */
	private static void preencherDoTexto(DadosBoleto dados, ExtratorTextoBoleto textoBoleto, OrigemDadoBoleto origem) {
		dados.setCnpjsEncontrados(textoBoleto.getCnpjs());
		dados.setCnpjBeneficiario(textoBoleto.getCnpjBeneficiario());
		String nome = nomeConfiavel(textoBoleto.getNomeBeneficiario(), origem);
		if (nome == null && origem == OrigemDadoBoleto.OCR_IMAGEM) {
			nome = nomeConfiavel(textoBoleto.getNomeBeneficiarioOcr(8), origem);
		}
		if (nome == null && dados.getVencimento() != null && dados.getValor() != null) {
			/* ultima tentativa: o nome pela linha do vencimento e do valor */
			nome = nomeConfiavel(textoBoleto.getNomeNaLinhaDoVencimentoEValor(
					Util.formataDataHora(dados.getVencimento(), ""),
					String.format(new Locale(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), ""),
							ItemFeed.IiIIiiiiiiIiiI(""), dados.getValor())), origem);
		}
		dados.setNomeBeneficiario(nome);
		if (dados.getCnpjBeneficiario() != null || dados.getNomeBeneficiario() != null) {
			dados.setOrigem("", origem);
		}
		dados.setNumeroDocumento(documentoValido(textoBoleto.getNumeroDocumento(),
				dados.getCodigoBarras(), origem));
		if (dados.getNumeroDocumento() != null) {
			dados.setOrigem("", origem);
		}
		dados.setNossoNumero(textoBoleto.getNossoNumero());
		if (dados.getNossoNumero() != null) {
			dados.setOrigem("", origem);
		}
		dados.setNomePagador(textoBoleto.getNomePagador());
		if (dados.getNomePagador() != null) {
			dados.setOrigem("", origem);
		}
	}

	private static String getNomeBanco(String codigoBanco) {
		return Arrays.stream(BancoDisponivel.values())
				.filter(b -> b.getNumeroDoBanco().equals(codigoBanco))
				.map(BancoDisponivel::getNomeDoBanco)
				.findFirst().orElse(null);
	}

	private static String getMensagemCodigoInvalido(String numeros) {
		if (Util.stringNullOrEmpty(numeros)) {
			return ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("");
		}
		if (numeros.length() != TAMANHO_LINHA_DIGITAVEL_BANCARIO
				&& numeros.length() != 44
				&& numeros.length() != TAMANHO_LINHA_DIGITAVEL_ARRECADACAO) {
			return ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + numeros.length()
					+ ItemFeed.IiIIiiiiiiIiiI("");
		}
		return ItemFeed.IiIIiiiiiiIiiI("");
	}

}
