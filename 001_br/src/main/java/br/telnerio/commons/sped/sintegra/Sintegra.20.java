package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Geração do arquivo do SINTEGRA no formato de texto.
 */
public class Sintegra extends AbstractRegraNegocioSimplificada {

	/**
	 * Total de registros 77 gerados
	 */
	private int totalTipo77;

	/**
	 * Total de registros 85 gerados
	 */
	private int totalTipo85;
	
	/**
	 * Total de registros 86 gerados
	 */
	private int totalTipo86;
	
	/**
	 * Total de registros 88 EAN gerados
	 */
	private int totalTipo88EAN;
	

	/**
	 * Produtos utilizados para gerar os registros 88 EAN
	 */
	private HashMap<String, Produto> produtosUtilizados;
	
	/////////////////////////////////////////////
	//
	//          Construção do arquivo
	//
	////////////////////////////////////////////
	

	private void insereTipo77(ArquivoSintegra fOut, String tipoLinha, String descricaoItem, String codigoItem,
			String cnpj, String inscricaoEstadual, String razaoSocial, BigDecimal valorTotal, BigDecimal baseICMS,
			BigDecimal aliquota, BigDecimal valorICMS, BigDecimal valorIsenta, int quantidade,
			String classificacaoFiscal, String aliqIPI, String ir, String unidade) {
		
		if( (valorTotal == null) || (valorTotal.compareTo(BigDecimal.ZERO) == 0) ){
			valorTotal = BigDecimal.ONE;
		}
		fOut.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
		fOut.append(formatar(tipoLinha, 14, true));
		fOut.append(formatar(descricaoItem.trim(), 2, true));
		fOut.append(formatar(codigoItem, 2));
		fOut.append(formatar(classificacaoFiscal, 2));
		fOut.append(formatar(cnpj, 10, true));
		fOut.append(formatar(inscricaoEstadual, 4, true));
		fOut.append(formatar(aliqIPI, 1, true));
		fOut.append(formatar(quantidade, 3, true));
		fOut.append(formatarSemLimparCaracter(razaoSocial, 11));
		fOut.append(formatar(valorTotal, 13));
		fOut.append(formatar(baseICMS, 12));
		fOut.append(formatar(aliquota, 12));
		fOut.append(formatar(valorICMS, 12));
		fOut.append(formatar(valorIsenta, 2));
		fOut.append(formatar(ir, 14, true));
		fOut.append(formatar(unidade, 10, true));
		fOut.append(Util.newLine());

		totalTipo77 += 1;
	}
	
	/**
	 * Gera o registro 85.
	 * Será gerado apenas 1 registro.
	 */
	private void registro85(ArquivoSintegra fOut) {
		
		// Informações fixas
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append("");
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append("");
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(formatar("", 19));
		fOut.append(Util.newLine());
	
		totalTipo85 += 1;
	
	}

	
	
	/**
	 * Gera o registro 86.
	 * Será gerado apenas 1 registro.
	 */
	private void registro86(ArquivoSintegra fOut) {

		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 14));
		fOut.append(formatar("", 14));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append("");
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 14));
		fOut.append(formatar(BigDecimal.ONE, 11));
		fOut.append(formatar(new BigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 12));
		fOut.append(formatar(new BigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")), 12));
		fOut.append("");
		fOut.append(formatar("", 5));
		fOut.append(Util.newLine());
		
		totalTipo86 += 1;
	}
	
	
	
	private void registro88EAN(ArquivoSintegra fOut) {
		// Produtos ordenados pelo código; os sem EAN ou com GTIN inválido viram exceções
		List<Produto> produtos = new ArrayList<Produto>(produtosUtilizados.values());
		produtos.sort((p1, p2) -> Util.compararObjetos(p1.getCodigo(), p2.getCodigo()));
		for (Produto produto : produtos) {
			String codigo = produto.getCodigo();
			String ean = produto.getEan();
			String nome = produto.getNome();
			String unidadeMedida = produto.getUnidadeMedida();
			if (Util.stringNullOrEmpty(ean)) {
				getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
						TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
						TcDadosServico1.IiIIiiiiiiIiiI("") + codigo + CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			} else if (!Gtin.isGtinOk(ean)) {
				getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""),
						CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
						CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + codigo + TcDadosServico1.IiIIiiiiiiIiiI("")));
			} else {
				fOut.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 5));
				fOut.append(formatar(ean.length(), 2, true));
				fOut.append(formatarSemLimparCaracter(codigo, 14));
				fOut.append(formatar(nome, 53));
				fOut.append(formatar(unidadeMedida, 6));
				fOut.append(formatar(ean, 14));
				fOut.append(formatar("", 32));
				fOut.append(Util.newLine());

				totalTipo88EAN += 1;
			}
		}
	}

}
