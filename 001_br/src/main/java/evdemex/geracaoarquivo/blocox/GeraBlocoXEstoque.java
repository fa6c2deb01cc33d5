/*
 * Writes a stock inventory file for one reference date and records it as a Bloco X submission of
 * type ESTOQUE. gerar writes opening text, the inherited header, and then the stock block into a
 * UTF-8 temporary file. The stock block calls appendProdutos once for each row that gerarRegistro
 * reads from the registros file. Rows flagged with a negative-stock description are not written;
 * their text goes to a separate message list, and other row problems become warnings. Finally a
 * key is built from the branch CNPJ and the reference date, and an existing or new EnvioBlocoX is
 * passed with the file to gravarRegistroEnvio.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ArquivoEstoque;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GeraBlocoXEstoque extends AbstractGeraBlocoX {

	/**
	 * Source of the product rows; gerarRegistro reads it and hands each row to appendProdutos.
	 */
	private final File           registros;
	/**
	 * Supplies the id used to look up an earlier submission and the reference date used in the key
	 * and the stock block.
	 */
	private final ArquivoEstoque arquivoEstoque;

	public GeraBlocoXEstoque(Sessao sessao, ArquivoEstoque arquivoEstoque, GravacaoArquivoBlocoX gravacao) {
		super(sessao, gravacao);
		this.arquivoEstoque = arquivoEstoque;
		// Uses a fixed file name; the four-argument constructor lets a caller point at a different
		// records file.
		this.registros = new File(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
	}

	public GeraBlocoXEstoque(Sessao sessao, ArquivoEstoque arquivoEstoque, GravacaoArquivoBlocoX gravacao, final File registros) {
		super(sessao, gravacao);
		this.arquivoEstoque = arquivoEstoque;
		this.registros = registros;
	}

	/** File of the exported stock records that this generator reads. */
	public File getRegistros() {
		return registros;
	}

	@Override
	public EnvioBlocoX gerar() {
		try {
			// The document is built in a fresh temporary file on each call, and
			// gravarRegistroEnvio receives that file.
			File injecoes = File.createTempFile(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));

			// The try-with-resources closes the writer, and so flushes all content, before the
			// file is passed on.
			try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(injecoes.toPath()), StandardCharsets.UTF_8))) {
				writer.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
					.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
				// The order is required: opening text, header, stock data, then closing text.
				this.appendCabecalho(writer);
				this.appendDadosEstoque(writer);
				writer.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
			}

			// The key is a prefix, the CNPJ with its mask removed, the reference date in a fixed
			// pattern, and a suffix.
			String chave = new StringBuilder().insert(0, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.getSessao().getFilial().getCnpj())).append("")
				.append(Util.formataDataHora(this.arquivoEstoque.getDataReferencia(), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.toString();

			// An earlier submission for the same stock file is reused, so regenerating does not
			// create a second record. Only a new one gets its type, id and date set here.
			EnvioBlocoX envioBlocoX = EnvioBlocoXRN.getInstance().buscarPorArquivoEstoque(this.arquivoEstoque.getId());

			if (envioBlocoX == null) {
				envioBlocoX = new EnvioBlocoX();
				envioBlocoX.setTipoArquivo(TipoArquivoBlocoX.ESTOQUE);
				envioBlocoX.setIdArquivoEstoque(this.arquivoEstoque.getId());
				envioBlocoX.setDataReferencia(this.arquivoEstoque.getDataReferencia());
			}

			// The same record object, new or found, is both passed here and returned.
			this.gravarRegistroEnvio(injecoes, chave, envioBlocoX);

			return envioBlocoX;

		} catch (IOException e) {
			// Any IOException from creating or writing the file surfaces as the unchecked
			// UnicoException, so callers of gerar handle no checked exception.
			throw new UnicoException(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), e);
		}
	}

	private void appendDadosEstoque(BufferedWriter writer) throws IOException {
		// The stock block opens with the reference date, formatted with an empty pattern.
		writer.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
			.append(Util.formataDataHora(this.arquivoEstoque.getDataReferencia(), ""))
			.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));

		writer.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

		// The same writer is shared with the callback, so product records land between this
		// block's opening and closing text in the order the rows are read.
		this.gerarRegistro(null, this.registros, consulta -> this.appendProdutos(writer, consulta));

		writer.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
		writer.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
	}

	/**
	 * For one row, reads every column first, then adds warnings for data problems. It then either
	 * writes a full product record or, when the row carries a negative-stock description, only
	 * collects that description.
	 */
	private void appendProdutos(BufferedWriter writer, MapResultSet consulta) throws IOException {
		final String gtin = consulta.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
		final IAT iat = EnumUtils.getPorId(IAT.class, consulta.get(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		final IPPT ippt = EnumUtils.getPorId(IPPT.class, consulta.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
		final String descricao = consulta.getString("");
		final String unidadeMedida = consulta.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		final String situacaoTributaria = consulta.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
		final BigDecimal quantidade = consulta.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		final BigDecimal valorUnitario = consulta.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
		final BigDecimal aliquotaIcms = consulta.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		final BigDecimal valorIcms = consulta.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
		final BigDecimal valorPis = consulta.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		final BigDecimal valorCofins = consulta.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
		final BigDecimal saldo = consulta.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		// gen is a fixed value and is the same for every row, not read from the row.
		final String gen = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("");
		final String descricaoEstoqueNegativo = consulta.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

		// A product without a unit of measure still gets written, but its description is added to
		// the warnings.
		if (Util.stringNullOrEmpty(unidadeMedida)) {
			this.getAdvertencias().add(new StringBuilder().insert(0, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(descricao).toString());
		}

		// Warns when the row has the compared tax situation and its quantity is null or zero.
		if (situacaoTributaria.equals("") && Util.bigDecimalNullOrZero(quantidade)) {
			this.getAdvertencias().add(new StringBuilder().insert(0, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(descricao).toString());
		}

		// Warns for large quantities, for example 150 against Util.CEM. A quantity below it adds
		// nothing.
		if (quantidade.compareTo(Util.CEM) >= 0) {
			this.getAdvertencias().add(new StringBuilder().insert(0, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(descricao)
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).toString());
		}

		// A balance of zero or below, for example 0 or -3, adds a warning naming the product; the
		// record is still written.
		if (saldo.compareTo(BigDecimal.ZERO) <= 0) {
			this.getAdvertencias().add(new StringBuilder().insert(0, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(descricao).toString());
		}

		// Only read for this tax situation; otherwise written empty
		String codigoComplementar;
		if (situacaoTributaria.equals("")) {
			// A missing supplementary code produces a warning, but whatever was read is still
			// written.
			if (Util.stringNullOrEmpty(codigoComplementar = consulta.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))) {
				this.getAdvertencias().add(new StringBuilder().insert(0, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(descricao).toString());
			}
		} else {
			codigoComplementar = "";
		}

		// When this column holds text, the text of another column is added to the warnings as it
		// stands.
		if (!Util.stringNullOrEmpty(consulta.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))) {
			this.getAdvertencias().add(consulta.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
		}

		if (Util.stringNullOrEmpty(descricaoEstoqueNegativo)) {
			// Field order is fixed. The GTIN is written only if it is all digits, passes
			// Gtin.isGtinOk and is not numerically zero, so an all-zero GTIN is left out. The
			// quantity is written only for the compared tax situation and only when it is above
			// zero. One field is always a formatted zero.
			writer.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(this.normalizar(consulta.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(Util.isApenasNumeros(gtin) && Gtin.isGtinOk(gtin) && Util.string2Long(gtin) != 0 ? gtin : "")
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(this.normalizar(codigoComplementar))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(this.normalizar(unidadeMedida))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(this.normalizar(descricao)).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(valorUnitario, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(aliquotaIcms, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(this.normalizar(consulta.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))))
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(saldo, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(valorIcms, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(BigDecimal.ZERO, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(valorPis, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(Util.formataNumero(valorCofins, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(this.getTributacao(situacaoTributaria))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(situacaoTributaria.equals("") && quantidade.compareTo(BigDecimal.ZERO) > 0
					? Util.formataNumero(quantidade, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")) : "")
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(iat == IAT.ARREDONDAMENTO ? EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") : StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(this.getIppt(ippt))
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).append(gen)
				.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
		} else {
			// Such rows never reach the file; their description goes to the negative-stock list
			// rather than to the warnings.
			this.getMsgEstoquesNegativos().add(descricaoEstoqueNegativo);
		}
	}

	/**
	 * Compares the situation against each case in order; the first match wins, and any value that
	 * matches none falls to the last branch.
	 */
	private String getTributacao(final String situacaoTributaria) {
		String tributacao;

		if (situacaoTributaria.equals("")) {
			tributacao = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("");
		} else if (situacaoTributaria.equals(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) {
			tributacao = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("");
		} else if (situacaoTributaria.equals("")) {
			tributacao = EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");
		} else {
			tributacao = EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");
		}

		return tributacao;
	}

	/**
	 * Products manufactured by the taxpayer get one code; any other value, null included, gets the
	 * other.
	 */
	private String getIppt(final IPPT ippt) {
		return ippt == IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE ? StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
			: EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");
	}

}
