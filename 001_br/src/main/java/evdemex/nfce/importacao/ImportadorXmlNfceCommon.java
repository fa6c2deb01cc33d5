package evdemex.nfce.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Rotinas comuns da importação de XMLs de NFC-e (autorizados, cancelados e inutilizados).
 */
public final class ImportadorXmlNfceCommon {

	/** Quantidade de caracteres lida do início do arquivo para reconhecer o tipo de XML. */
	private static final int TAMANHO_LEITURA_TIPO = 4096;

	public enum TipoXML {
		AUTORIZADO,
		CANCELADO,
		INUTILIZADO,
		DESCONHECIDO
	}

	private ImportadorXmlNfceCommon() {
	}

	/**
	 * Remove o BOM, a declaração XML e os espaços das extremidades.
	 */
	public static String tratarXmlAutorizado(String xml) {
		if (xml == null) {
			return null;
		}
		String texto = xml.replace("\uFEFF", "").trim();
		if (texto.startsWith("<?xml")) {
			int fim = texto.indexOf("?>");
			if (fim > 0) {
				texto = texto.substring(fim + 2).trim();
			}
		}
		return texto;
	}

	/**
	 * Converte o XML da NFC-e: nota com protocolo (distribuição) ou só a nota.
	 */
	public static Object xmlToObject(String xml) {
		if (xml.contains("<nfeProc")) {
			return XStreamUtil.toObject(xml, NfeDistribuicao.class);
		}
		return XStreamUtil.toObject(xml, NfeXML.class);
	}

	/**
	 * Chave do produto do item: o GTIN quando válido, senão o código do emitente.
	 */
	public static String getChaveProduto(DetalheNFE det, Sessao sessao) {
		String ean = det.getProduto().getEan();
		if (!Util.stringNullOrEmpty(ean) && ProdutoRN.getInstance().isCodigoBarrasValido(ean)) {
			return ean;
		}
		return det.getProduto().getCodigo();
	}

	/**
	 * Item da lista de serviços do ISSQN do item; vazio quando o item não é serviço.
	 */
	public static String getCodigoListaServico(DetalheNFE det) {
		if (det.getImposto() == null || det.getImposto().getIss() == null) {
			return "";
		}
		String item = det.getImposto().getIss().getItemListaServico();
		return item != null ? item : "";
	}

	/**
	 * Situação tributária do serviço do item, igual à da importação de XML de NF-e.
	 */
	public static String getSituacaoTributariaServico(DetalheNFE det) {
		String situacaoTributaria = "";
		if (det.getImposto() != null && det.getImposto().getIss() != null) {
			situacaoTributaria = "";
		}
		return situacaoTributaria;
	}

	/**
	 * Preço unitário do item: o valor bruto dividido pela quantidade (evita a diferença de arredondamento do
	 * preço informado); sem quantidade, o preço informado. O desconto não altera o preço unitário.
	 */
	public static BigDecimal getValorUnitarioItem(BigDecimal quantidade, BigDecimal desconto, ProdutoNFE produto) {
		if (quantidade == null || quantidade.signum() == 0 || produto.getValorBruto() == null) {
			return produto.getPreco();
		}
		return produto.getValorBruto().divide(quantidade, 10, RoundingMode.HALF_EVEN);
	}

	public static void throwExXmlMalFormado(Exception e) throws UnicoMensagemUsuarioException {
		throw new UnicoMensagemUsuarioException("", "XML mal formado: " + e.getMessage(), e);
	}

	/**
	 * Reconhece o tipo do XML pelas primeiras tags do arquivo, sem convertê-lo.
	 */
	public static TipoXML determinaTipoDeXmlRapidamente(File arquivo) {
		String inicio;
		try (InputStream in = Files.newInputStream(arquivo.toPath())) {
			byte[] buffer = new byte[TAMANHO_LEITURA_TIPO];
			int lidos = in.read(buffer);
			if (lidos <= 0) {
				return TipoXML.DESCONHECIDO;
			}
			inicio = new String(buffer, 0, lidos, StandardCharsets.UTF_8);
		} catch (IOException e) {
			return TipoXML.DESCONHECIDO;
		}
		if (inicio.contains("<procInutNFe") || inicio.contains("<inutNFe") || inicio.contains("<retInutNFe")) {
			return TipoXML.INUTILIZADO;
		}
		if (inicio.contains("<procEventoNFe") || inicio.contains("<evento") || inicio.contains("<retEnvEvento")) {
			return inicio.contains("110111") ? TipoXML.CANCELADO : TipoXML.DESCONHECIDO;
		}
		if (inicio.contains("<nfeProc") || inicio.contains("<NFe")) {
			return TipoXML.AUTORIZADO;
		}
		return TipoXML.DESCONHECIDO;
	}
}
