/*
 * Holds the business rules for IBPT tax-rate rows. It finds the row for a product's Ncm
 * classification and a state, and turns it into a map of source, state key and municipal, state
 * and federal rates used for an approximate tax figure. It also imports rate tables from a zip
 * that holds one delimited text file per state. Each lookup first picks an Ncm from the product,
 * then asks the DAO for the row by Ncm and state. An import empties the table, then loads one file
 * for each branch state that has no rows yet.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.dao.IbptCommonDAO;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Ibpt;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.domain.pojo.enuns.CalculoIbpt;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.TributacaoNacionalISSRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IbptCommonRN extends AbstractRegraNegocio<Ibpt, IbptCommonDAO> {

	public IbptCommonRN() {
		this(new IbptCommonDAO());
	}

	public IbptCommonRN(IbptCommonDAO dao) {
		super(dao);
	}

	/**
	 * Builds the listing with four columns, a default reference and a default equality condition
	 * on the session branch's state id, so the grid starts filtered to that state.
	 */
	@Override
	public GridControler<IbptCommonRN> getGrid(Sessao sessao) {
		var colunasGrid = new ArrayList<ColunaSQL>();

		colunasGrid.add(new ColunaSQL("", RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 0, false));
		colunasGrid.add(new ColunaSQL("", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), 2, true));
		colunasGrid.add(new ColunaSQL(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), 20, true));
		colunasGrid.add(new ColunaSQL(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), 50, true));

		GridControler controler = new GridControler<IbptCommonRN>(sessao, this, colunasGrid,
				RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));

		controler.addReferenciaDefault(new Referencia(EnderecoCobrancaREST.IiIIiiiiiiIiiI("")));
		controler.addCodicaoDefault(new Condicao(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				sessao.getFilial().getIdEstado()));
		return controler;
	}

	/**
	 * Returns the shared instance kept by the pool; the no-argument constructor, by contrast,
	 * builds a separate instance with its own DAO.
	 */
	public static IbptCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(IbptCommonRN.class);
	}

	/**
	 * Resolves the Ncm in this order: the complementary-law id (services only), then the product's
	 * Ncm id, then a synthetic Ncm built from the product's NCM code. The state comes from the
	 * session branch's state code. An unknown product or state leaves ibpt null, so the map holds
	 * only defaults. Unlike buscaIbptPorProduto(Long, Produto), this path skips the national ISS
	 * code.
	 */
	public HashMap<CalculoIbpt, Object> buscarDadosParaCalculoImpostoAproximado(Sessao sessao, String codigoProduto) {
		Produto produto = ProdutoCommonRN.getInstance().buscarPorCodigo(codigoProduto);
		OrigemProduto origemProduto = null;
		Ibpt ibpt = null;
		if (produto != null) {
			origemProduto = produto.getOrigem();
			Ncm ibptNcm = null;
			if (TipoRegistroProduto.SERVICO.equals(produto.getTipo())) {
				ibptNcm = NcmCommonRN.getInstance().buscarPorId(produto.getIdLeiComplementar());
			}
			if (ibptNcm == null) {
				ibptNcm = NcmCommonRN.getInstance().buscarPorId(produto.getIdNcm());
			}
			// The synthetic Ncm, typed PRODUTO with an empty exception code, lets the DAO still
			// try a match by code when no stored Ncm exists.
			if (ibptNcm == null) {
				ibptNcm = new Ncm();
				ibptNcm.setCodigo(produto.getNcm());
				ibptNcm.setTipo(TipoRegistroNcm.PRODUTO);
				ibptNcm.setCodigoExcecao("");
			}
			Estado estado = EstadoCommonRN.getInstance().buscarPorCodigo(sessao.getFilial().getEstado());
			if (estado != null) {
				ibpt = buscaIbptPorProduto(ibptNcm, estado.getId());
			}
		}
		return buscarDadosParaCalculoImpostoAproximado(ibpt, origemProduto);
	}

	/**
	 * A null idNbs gives a null Ncm, which goes straight to the DAO without the null guard of
	 * buscaIbptPorProduto(Ncm, Long). The origin is fixed as NACIONAL, so the national federal
	 * rate is chosen.
	 */
	public HashMap<CalculoIbpt, Object> buscarDadosParaCalculoImpostoAproximadoPorIdNbs(Sessao sessao, Long idNbs) {
		Ncm ncm = idNbs != null ? NcmCommonRN.getInstance().buscarPorId(idNbs) : null;
		Ibpt ibpt = getDao().buscaIbptPorNcmEstado(ncm, sessao.getFilial().getIdEstado());
		return buscarDadosParaCalculoImpostoAproximado(ibpt, OrigemProduto.NACIONAL);
	}

	/**
	 * A null product yields a null row and a null origin, which produces the default map.
	 */
	public HashMap<CalculoIbpt, Object> buscarDadosParaCalculoImpostoAproximado(Long idEstado, Produto produto) {
		Ibpt ibpt = buscaIbptPorProduto(idEstado, produto);
		OrigemProduto origemProduto = produto != null ? produto.getOrigem() : null;
		return buscarDadosParaCalculoImpostoAproximado(ibpt, origemProduto);
	}

	/**
	 * All five keys are always filled; with no row they hold empty strings and zeros.
	 */
	public HashMap<CalculoIbpt, Object> buscarDadosParaCalculoImpostoAproximado(Ibpt ibpt, OrigemProduto origemProduto) {
		HashMap<CalculoIbpt, Object> mapaDados = new HashMap<>();

		String fonte = "";
		String chaveEstado = "";
		BigDecimal aliquotaMunicipal = BigDecimal.ZERO;
		BigDecimal aliquotaEstadual = BigDecimal.ZERO;
		BigDecimal aliquotaFederal = BigDecimal.ZERO;

		if (ibpt != null) {
			fonte = ibpt.getFonte();
			chaveEstado = ibpt.getChaveEstado();
			// The municipal rate is kept only for rows whose type is service, so a product row
			// with municipal 2.0 reports 0. The row's type must be set, or this line throws
			// NullPointerException.
			aliquotaMunicipal = ibpt.getRegistroNcm().isServico() ? ibpt.getAliquotaMunicipal() : BigDecimal.ZERO;
			aliquotaEstadual = ibpt.getAliquotaEstadual();
			// The imported federal rate is used only when the origin's type is IMPORTADO. A null
			// or national origin takes the national federal rate.
			aliquotaFederal = origemProduto != null && TipoOrigemProduto.IMPORTADO.equals(origemProduto.getTipoOrigemProduto())
					? ibpt.getAliquotaImportadoFederal()
					: ibpt.getAliquotaNacionalFederal();
		}

		mapaDados.put(CalculoIbpt.FONTE, fonte);
		mapaDados.put(CalculoIbpt.CHAVE, chaveEstado);
		mapaDados.put(CalculoIbpt.ALIQUOTA_MUNICIPAL, aliquotaMunicipal);
		mapaDados.put(CalculoIbpt.ALIQUOTA_ESTADUAL, aliquotaEstadual);
		mapaDados.put(CalculoIbpt.ALIQUOTA_FEDERAL, aliquotaFederal);

		return mapaDados;
	}

	/**
	 * For services with a non-zero ISS taxation id, the first four characters of that code name
	 * the Ncm; for example, code 010701 looks up 0107, and codes shorter than four characters are
	 * skipped. Services then fall back to the complementary-law id, and every product falls back
	 * to its own Ncm id. A null product returns null.
	 */
	public Ibpt buscaIbptPorProduto(Long idEstado, Produto produto) {
		if (produto != null) {
			Ncm ibptNcm = null;
			if (TipoRegistroProduto.SERVICO.equals(produto.getTipo())) {
				if (!Util.longNullOuZero(produto.getIdTributacaoNacionalISS())) {
					TributacaoNacionalISS tributacaoNacionalISS = TributacaoNacionalISSRN.getInstance().buscarPorId(produto.getIdTributacaoNacionalISS());
					if (tributacaoNacionalISS != null && tributacaoNacionalISS.getCodigo().length() >= 4) {
						ibptNcm = NcmCommonRN.getInstance().buscarPorCodigo(tributacaoNacionalISS.getCodigo().substring(0, 4));
					}
				}
				if (ibptNcm == null) {
					ibptNcm = NcmCommonRN.getInstance().buscarPorId(produto.getIdLeiComplementar());
				}
			}
			if (ibptNcm == null) {
				ibptNcm = NcmCommonRN.getInstance().buscarPorId(produto.getIdNcm());
			}
			return buscaIbptPorProduto(ibptNcm, idEstado);
		}

		return null;
	}

	/**
	 * Returns null without querying when no Ncm was resolved.
	 */
	public Ibpt buscaIbptPorProduto(Ncm ncm, Long idEstado) {
		if (ncm != null) {
			return getDao().buscaIbptPorNcmEstado(ncm, idEstado);
		}

		return null;
	}

	/**
	 * Each entry becomes its own stream, keyed by the state code in its name. If two entries share
	 * a code, the later one replaces the earlier. Any failure, including a name shorter than 14
	 * characters, is wrapped in a user-message exception.
	 */
	public Map<String, InputStream> zipToMap(InputStream arquivo) throws UnicoMensagemUsuarioException {
		Map<String, InputStream> mapaArquivos = new HashMap<>();
		try (ZipInputStream zipInputStream = new ZipInputStream(arquivo)) {
			ZipEntry zipEntry;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String nomeArquivo = zipEntry.getName();
				// the state code is taken from characters 12 to 14 of the entry name
				mapaArquivos.put(nomeArquivo.substring(12, 14), Util.zipEntryToInputStream(zipInputStream, zipEntry));
			}
		} catch (Throwable erro) {
			throw new UnicoMensagemUsuarioException(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
					RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), erro);
		}

		return mapaArquivos;
	}

	/**
	 * The zip is fully split before the table is deleted, so an unreadable zip leaves existing
	 * rows intact.
	 */
	public void importarListaArquivosIBPT(Sessao sessao, InputStream arquivo) throws UnicoMensagemUsuarioException {
		Map<String, InputStream> mapaArquivos = zipToMap(arquivo);
		List<Filial> filiais = FilialCommonRN.getInstance().getFiliais();

		// The delete runs before any state file is parsed. If one state's file fails, states
		// imported earlier keep their new rows and later states stay empty.
		this.getDao().deletaTabela();

		for (Filial filial : filiais) {
			String codigoEstado = filial.getEstado();
			Long idEstado = filial.getIdEstado();
			// Several branches can share a state. The has-rows check stops a second import of a
			// state that an earlier branch already loaded in this run. States without a file are
			// skipped.
			if (mapaArquivos.containsKey(codigoEstado) && !this.getDao().estadoPossuiIbpt(idEstado)) {
				InputStream arquivoPorEstado = mapaArquivos.get(codigoEstado);
				Estado estado = EstadoCommonRN.getInstance().buscarPorCodigo(codigoEstado);
				if (estado != null) {
					importarArquivoIBPTPorEstado(sessao, arquivoPorEstado, estado.getId());
				}
			}
		}
	}

	public boolean estadoPossuiIbpt(Long idEstado) {
		return getDao().estadoPossuiIbpt(idEstado);
	}

	/**
	 * Every line is parsed before anything is saved. A malformed line, such as one with too few
	 * fields or a bad number or date, throws before any row of this state is written.
	 */
	public void importarArquivoIBPTPorEstado(Sessao sessao, InputStream arquivo, Long idEstado)
			throws UnicoMensagemUsuarioException {
		List<Ibpt> listaIbpt = new ArrayList<>();
		List<String> listaRegistros;

		try {
			listaRegistros = transformaEmLinhas(arquivo);
		} catch (UnicoMensagemUsuarioException erro) {
			throw new UnicoMensagemUsuarioException(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
					RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		}

		// Starting at index 1 skips the header line; a file with only a header adds nothing.
		for (int i = 1; i < listaRegistros.size(); i++) {
			String linhaRegistro = listaRegistros.get(i);
			String[] campo = linhaRegistro.split("");
			String codigo = campo[0];
			String codigoExcecao = campo[1];
			String tipo = campo[2];
			String descricao = Util.removerAcentos(campo[3].replace("", ""));
			BigDecimal aliquotaNacionalFederal = new BigDecimal(campo[4]);
			BigDecimal aliquotaImportadoFederal = new BigDecimal(campo[5]);
			BigDecimal aliquotaEstadual = new BigDecimal(campo[6]);
			BigDecimal aliquotaMunicipal = new BigDecimal(campo[7]);
			DateTimeFormatter formatterData = DateTimeFormatter.ofPattern("");
			LocalDate dataInicio = LocalDate.parse(campo[8], formatterData);
			LocalDate dataFim = LocalDate.parse(campo[9], formatterData);
			String chaveEstado = campo[10];
			String versao = campo[11];
			String fonte = campo[12];

			Ibpt ibpt = new Ibpt();
			ibpt.setCodigo(codigo);
			ibpt.setCodigoExcecao(codigoExcecao);
			ibpt.setIdEstado(idEstado);
			// The numeric type field is mapped to a TipoRegistroNcm by its id.
			ibpt.setRegistroNcm(EnumUtils.getPorId(TipoRegistroNcm.class, Util.string2int(tipo)));
			ibpt.setDescricao(descricao);
			ibpt.setAliquotaNacionalFederal(aliquotaNacionalFederal);
			ibpt.setAliquotaImportadoFederal(aliquotaImportadoFederal);
			ibpt.setAliquotaEstadual(aliquotaEstadual);
			ibpt.setAliquotaMunicipal(aliquotaMunicipal);
			ibpt.setDataInicio(dataInicio);
			ibpt.setDataFim(dataFim);
			ibpt.setChaveEstado(chaveEstado);
			ibpt.setVersao(versao);
			ibpt.setFonte(fonte);

			listaIbpt.add(ibpt);
		}

		for (Ibpt cada : listaIbpt) {
			this.gravar(0, cada, sessao);
		}
	}

	/**
	 * Reads the whole stream into memory as ISO-8859-1 lines. An empty stream gives an empty list,
	 * and closing the reader also closes the given stream.
	 */
	private static List<String> transformaEmLinhas(InputStream arquivo) throws UnicoMensagemUsuarioException {
		List<String> linhas = new ArrayList<>();
		try (var leitor = new BufferedReader(new InputStreamReader(arquivo, StandardCharsets.ISO_8859_1))) {
			String linha;
			while ((linha = leitor.readLine()) != null) {
				linhas.add(linha);
			}
		} catch (IOException erro) {
			throw new UnicoMensagemUsuarioException(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
					RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		}

		return linhas;
	}
}
