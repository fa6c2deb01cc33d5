package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.InutilizacaoNfeCommonRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class Sintegra extends AbstractRegraNegocioSimplificada {

	private LocalDate dataInicial;

	private LocalDate dataFinal;

	private Filial filial;

	// totalizadores de registros gerados por tipo
	private int totalTipo10;

	private int totalTipo11;

	private int totalTipo50;

	private int totalTipo51;

	private int totalTipo53;

	private int totalTipo54;

	private int totalTipo57;

	private int totalTipo60;

	private int totalTipo61;

	private int totalTipo74;

	private int totalTipo75;

	private int totalTipo76;

	private int totalTipo77;

	private int totalTipo70;

	private int totalTipo71;

	private int totalTipo85;

	private int totalTipo86;

	private int totalTipo88;

	private int totalTipo88EAN;

	private int totalTipo88STES;

	private int totalTipo88STITNF;

	private boolean temReducaoZ;

	private boolean informaPisCofins;

	private boolean utilizaValidadorSEF;

	private TipoCalculoCusto tipoCalculoCusto;

	private HashSet<SintegraException> excecoes;

	private String cfopVendaECF;

	private boolean zerarNotasECF;

	private String codigoEstadoFilial;

	private HashMap<String, Produto> produtosUtilizados;

	private List<String> produtosJaCriticados;

	private LocalDate dataEstoque;

	private boolean enviarInativoEstoque;

	private List<Long> idProdutos;

	private List<TipoProduto> listaTipoProduto;

	private List<TipoProduto> listaTipoProdutoRegistro88;

	private boolean informarValorFreteEmOutras;

	private boolean reducao20IsentoReg50;

	private boolean reducao70IsentoReg50;

	private boolean valorLiquidoRegistro60I;

	private boolean naoEnviarICMSSTOutrasDespesas;

	private boolean enviarVendaManualJaRegistradaEmECF;

	private boolean somarValorIPIOutras;

	private List<Sintegra88STITNF> lista88STITNFAnterior;

	private List<Sintegra88STITNF> lista88STITNFParaImpressao;

	private List<Sintegra88STES> lista88STESParaImpressao;

	private boolean enviarFcpSTEmOutrasDespesas;

	private CacheLocal cacheLocal;

	private boolean enviarICMSEntradaEmOutras;

	public Remessa gerarSintegra(String pathArquivoSintegra, LocalDate dataInicial, LocalDate dataFinal, Filial filial, boolean informarRegistro50, boolean informarRegistro51, boolean informarRegistro53, boolean informarRegistro54,
											boolean informarRegistro60A, boolean informarRegistro60B, boolean informarRegistro60C, boolean informarRegistro60D, boolean informarRegistro60E,
											boolean informarRegistro74, boolean informarRegistro75, boolean informarRegistro76, boolean informarRegistro77, boolean informarRegistro61,
											boolean informarRegistro61R, int codigoVersaoConvenio, boolean informarRegistro88, boolean informarRegistro70,
											boolean informaPisCofins, boolean utilizaValidadorSEF, TipoCalculoCusto tipoCalculoCusto, boolean zerarNotasECF, boolean imprimirExcecoes,
											boolean informarRegistro88EAN, LocalDate dataEstoque, boolean enviarInativoEstoque, Sessao sessao,
											boolean enviarCanceladasOudenegadas, List<Long> idProdutos, boolean informarValorFreteEmOutras, boolean reducao20IsentoReg50,
											boolean reducao70IsentoReg50, boolean valorLiquidoRegistro60I, boolean naoEnviarICMSSTOutrasDespesas, boolean enviarVendaManualJaRegistradaEmECF,
											boolean somarValorIPIOutras, List<TipoProduto> listaTipoProduto, boolean informarRegistro88STES, boolean informarRegistro88STITNF, List<TipoProduto> listaTipoProdutoRegistro88,
											boolean enviarFcpSTEmOutrasDespesas, boolean enviarICMSEntradaEmOutras) throws UnicoMensagemUsuarioException {

		this.dataEstoque = dataEstoque;
		if (dataEstoque == null) {
			this.dataEstoque = dataFinal;
		}

		// zera os totalizadores de registros
		int valorInicial = 0;
		this.totalTipo10 = valorInicial;
		this.totalTipo11 = valorInicial;
		this.totalTipo50 = valorInicial;
		this.totalTipo51 = valorInicial;
		this.totalTipo53 = valorInicial;
		this.totalTipo54 = valorInicial;
		this.totalTipo57 = valorInicial;
		this.totalTipo60 = valorInicial;
		this.totalTipo61 = valorInicial;
		this.totalTipo74 = valorInicial;
		this.totalTipo75 = valorInicial;
		this.totalTipo76 = valorInicial;
		this.totalTipo77 = valorInicial;
		this.totalTipo70 = valorInicial;
		this.totalTipo71 = valorInicial;
		this.totalTipo85 = valorInicial;
		this.totalTipo86 = valorInicial;
		this.totalTipo88 = valorInicial;
		this.totalTipo88EAN = valorInicial;

		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
		this.informaPisCofins = informaPisCofins;
		this.utilizaValidadorSEF = utilizaValidadorSEF;
		this.tipoCalculoCusto = tipoCalculoCusto;
		this.filial = filial;
		this.zerarNotasECF = zerarNotasECF;
		this.enviarInativoEstoque = enviarInativoEstoque;
		this.idProdutos = idProdutos;
		this.informarValorFreteEmOutras = informarValorFreteEmOutras;
		this.reducao20IsentoReg50 = reducao20IsentoReg50;
		this.reducao70IsentoReg50 = reducao70IsentoReg50;
		this.valorLiquidoRegistro60I = valorLiquidoRegistro60I;
		this.naoEnviarICMSSTOutrasDespesas = naoEnviarICMSSTOutrasDespesas;
		this.enviarVendaManualJaRegistradaEmECF = enviarVendaManualJaRegistradaEmECF;
		this.somarValorIPIOutras = somarValorIPIOutras;
		this.listaTipoProduto = listaTipoProduto;
		this.listaTipoProdutoRegistro88 = listaTipoProdutoRegistro88;
		this.enviarFcpSTEmOutrasDespesas = enviarFcpSTEmOutrasDespesas;
		this.enviarICMSEntradaEmOutras = enviarICMSEntradaEmOutras;


		this.produtosUtilizados = new HashMap<>();
		this.produtosJaCriticados = new ArrayList<>();
		this.lista88STITNFAnterior = new ArrayList<>();
		this.lista88STITNFParaImpressao = new ArrayList<>();
		this.lista88STESParaImpressao = new ArrayList<>();

		this.excecoes = null;
		this.codigoEstadoFilial = null;
		this.cacheLocal = null;

		ArquivoSintegra arquivoSintegra = null;
		arquivoSintegra = new ArquivoSintegra();

		// gera automaticamente o registro 10.
		registro10(arquivoSintegra, codigoVersaoConvenio);

		// gera automaticamente o registro 11.
		registro11(arquivoSintegra);

		// registro 50
		if (informarRegistro50) {
			registro50(arquivoSintegra);
			registro50Inutilizadas(arquivoSintegra);
		}

		// registro 51
		if (informarRegistro50 && informarRegistro51) {
			registro51(arquivoSintegra);
		}

		// registro 53
		if (informarRegistro50 && informarRegistro53) {
			registro53(arquivoSintegra);
		}

		// registro 54
		if (informarRegistro50 && informarRegistro54) {
			registro54(arquivoSintegra, sessao);
		}

		// registro 60
		if (informarRegistro60A || informarRegistro60B || informarRegistro60C || informarRegistro60D || informarRegistro60E) {
			registro60(arquivoSintegra, informarRegistro60A, informarRegistro60B, informarRegistro60C, informarRegistro60D, informarRegistro60E);
		}

		// registro 61
		if (informarRegistro61) {
			registro61(arquivoSintegra, enviarCanceladasOudenegadas);
		}

		// registro 61 complemento
		if (informarRegistro61R) {
			registro61R(arquivoSintegra, enviarCanceladasOudenegadas);
		}

		// registro 70
		if (informarRegistro70) {
			registro70(arquivoSintegra);
			registro70CTe(arquivoSintegra);
		}

		// registro 74 - estoque
		if (informarRegistro74) {
			registro74Estoque(sessao, arquivoSintegra);
		}

		// registro 75
		if (informarRegistro75) {
			registro75(arquivoSintegra);
		}

		// registro 76
		if (informarRegistro76) {
			registro76(arquivoSintegra);
		}

		// registro 77
		if (informarRegistro77) {
			registro77(arquivoSintegra);
		}

		// registros 85 e 86
		if (false) {
			registro85(arquivoSintegra);
			registro86(arquivoSintegra);
		}

		// tipo 88
		if (informarRegistro88EAN) {
			registro88EAN(arquivoSintegra);
		}

		// tipo 88
		if (informarRegistro88) {
			geraTipo88(arquivoSintegra);
		}

		// STES - gerado antes do STITNF
		if(informarRegistro88STES) {
			registro88STES(arquivoSintegra, sessao, filial);
		}

		//STITNF
		if(informarRegistro88STITNF) {
			registro88STITNF(arquivoSintegra);
		}

		// registro 90.
		registro90(arquivoSintegra, sessao);
		arquivoSintegra.append(Util.lineSeparator);

		//Validando se existe redução Z faltando no período informado
		if(informarRegistro60A) {
			verificaReducoesFaltantes();
		}

		boolean temExcecoes = this.getExcecoes().size() > 0;
		boolean temImpressoes = !Util.listNullOrEmpty(lista88STITNFParaImpressao) || !Util.listNullOrEmpty(lista88STESParaImpressao);
		Malote malote = new Malote();
		if (imprimirExcecoes && (temExcecoes || temImpressoes)) {
			malote.inclui("pdf", SintegraRelatorioExcecao.getInstance().imprimirExcecoesArquivo(getExcecoes(), dataInicial, dataFinal, lista88STITNFParaImpressao, lista88STESParaImpressao));
		}

		malote.incluiArquivo(pathArquivoSintegra, arquivoSintegra.getFileClosed());
		malote.fecha();
		Remessa remessa = new Remessa(malote);
		return remessa;
	}

	private void registro10(ArquivoSintegra arquivoSintegra, int codigoVersaoConvenio) {

		String nomeCidade = "";
		Cidade cidade = null;
		if ((!Util.longNullOuZero(this.filial.getIdCidade())) && ((cidade = CidadeCommonRN.getInstance().buscarPorId(this.filial.getIdCidade())) != null)) {
			nomeCidade = cidade.getNome();
		}

		String telefone = "";
		if (TipoTelefone.TELEFONE.equals(this.filial.getTipoTelefone())) {
			// somente tipo 'telefone', nao movel.
			// acima de 10 digitos, descarta o primeiro.
			telefone = Util.apenasNumeros(this.filial.getTelefone());

			if (telefone.length() > 10) {
				telefone = telefone.substring(1);
			}
		}

		// identificacao dos contribuintes
		arquivoSintegra.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
		arquivoSintegra.append(formatar(filial.getCnpj(), 14, true)); // CNPJ
		arquivoSintegra.append(formatar(filial.getInscricaoEstadual(), 14, false)); // incricao
																					// estadual
		arquivoSintegra.append(formatar(filial.getRazaoSocialCompleta(), 35));
		arquivoSintegra.append(formatar(nomeCidade, 30)); // municipio
		arquivoSintegra.append(formatar(getCodigoEstadoFilial().toUpperCase(), 2)); // UF
		arquivoSintegra.append(formatar(telefone, 10, true)); // fax
		arquivoSintegra.append(formatar(dataInicial)); // periodo inicial
		arquivoSintegra.append(formatar(dataFinal)); // periodo final

		if (isUtilizaValidadorSEF()) {
			arquivoSintegra.append(formatar("", 1));
		} else {
			arquivoSintegra.append(formatar("", 1));
		}

		arquivoSintegra.append(formatar("", 1));
		arquivoSintegra.append(formatar(codigoVersaoConvenio, 1, true));
		arquivoSintegra.append(Util.newLine());

		// atualiza o total de registros gerados neste tipo.
		totalTipo10 += 1;
	}

	private void registro11(ArquivoSintegra arquivoSintegra) {

		arquivoSintegra.append(formatar("", 2));

		// Logradouro
		arquivoSintegra.append(formatar(filial.getEndereco(), 34));

		// Número - NNNNN
		String numeroFormatado = Util.apenasNumeros(filial.getNumero());

		if (Util.stringNullOrEmpty(numeroFormatado)) {

			numeroFormatado = TcDadosServico1.IiIIiiiiiiIiiI("");
		}

		arquivoSintegra.append(formatar(numeroFormatado, 5, true));

		// Complemento
		arquivoSintegra.append(formatar(filial.getComplemento(), 22));

		// Bairro
		arquivoSintegra.append(formatar(filial.getBairro(), 15));

		// CEP - NNNNNNNN
		arquivoSintegra.append(formatar(filial.getCep(), 8, true));

		// Pessoa a ser contactada
		arquivoSintegra.append(formatar(filial.getResponsavel(), 28));

		if (Util.stringNullOrEmpty(filial.getResponsavel())) {
			getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "",
					TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		}

		// Telefone de contato - NNNNNNNNNNNN
		arquivoSintegra.append(formatar(Util.apenasNumeros(filial.getTelefone()), 12, true));

		arquivoSintegra.append(Util.newLine());

		// atualiza o total de registros gerados
		totalTipo11 += 1;
	}

	/**
	 * Gera um registro 50 para cada numeração de NF-e inutilizada no período.
	 *
	 * @param arquivoSintegra
	 */

	private void registro50Inutilizadas(ArquivoSintegra arquivoSintegra) {

		InutilizacaoNfeCommonRN commonRN = InutilizacaoNfeCommonRN.getInstance();

		List<InutilizacaoNfe> listaInutilizadas = commonRN.buscarNumeracoesInutilizadasPorPeriodo(dataInicial, dataFinal, filial.getId());

		for (InutilizacaoNfe inutilizada : listaInutilizadas) {

			int sequencia = inutilizada.getSequenciaInicial();

			while (sequencia <= inutilizada.getSequenciaFinal()) {

				arquivoSintegra.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 14));
				arquivoSintegra.append(formatar("", 14));
				arquivoSintegra.append(formatar(inutilizada.getData().toLocalDate())); // data
																								// da
																								// inutilizacao
				arquivoSintegra.append(formatar("", 2));
				arquivoSintegra.append(formatar(inutilizada.getModelo(), 2));
				arquivoSintegra.append(formatar(inutilizada.getSerie(), 3));
				arquivoSintegra.append(formatar(Util.zeroEsquerda(sequencia, 6), 6));
				arquivoSintegra.append(formatar("", 4, true));
				arquivoSintegra.append(formatar("", 1));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 4));
				arquivoSintegra.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 1));

				arquivoSintegra.append(Util.newLine());

				// atualiza o total de registros gerados neste tipo.
				totalTipo50++;
				sequencia++;
			}

		}
	}
}
