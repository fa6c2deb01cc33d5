package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.TabelaConversaoCstCommonRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Sintegra extends AbstractRegraNegocioSimplificada
{
	/*** PARAMETROS ***/
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private Filial filial;
	
	/*** ATRIBUTOS ***/
	private int totalTipo54;
	private boolean temReducaoZ;
	private boolean somarValorIPIOutras;

	/**
	 * Acumula o valor no registro 54 de outros valores do documento, conforme o codigo de situacao.
	 * 
	 * @param cnpj
	 * @param serie
	 * @param modelo
	 * @param documento
	 * @param cfop
	 * @param valor
	 * @param chave
	 * @param registro54OutrosValores
	 * @param codigoSituacao
	 */
	private void gerarRegistro54OutrosValores(String cnpj, String serie, String modelo, String documento, String cfop, BigDecimal valor, Long chave, Map<Long, List<Sintegra54>> registro54OutrosValores, String codigoSituacao)
	{
		if (Util.bigDecimalNullOrZero(valor))
		{
			return;
		}

		int contador = 0;

		if (codigoSituacao.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))
		{
			contador = 991;
		}
		else if (codigoSituacao.equals(TcDadosServico1.IiIIiiiiiiIiiI("")))
		{
			contador = 992;
		}
		else if (codigoSituacao.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))
		{
			contador = 993;
		}
		else if (codigoSituacao.equals(TcDadosServico1.IiIIiiiiiiIiiI("")))
		{
			contador = 999;
		}
		else
		{
			return;
		}

		Sintegra54 temp = null;
		final List<Sintegra54> lista54 = registro54OutrosValores.get(chave);
		if (lista54 != null)
		{
			final Iterator<Sintegra54> it = lista54.iterator();
			while (it.hasNext())
			{
				final Sintegra54 next = it.next();
				if (next.getContador() == contador)
				{
					temp = next;
					break;
				}
			}
		}
		else
		{
			final List<Sintegra54> list = new ArrayList<>();
			registro54OutrosValores.put(chave, list);
		}

		if (temp == null)
		{
			String cst = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
			if (this.isUtilizaValidadorSEF())
			{
				cfop = TcDadosServico1.IiIIiiiiiiIiiI("");
				cst = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
			}
			temp = new Sintegra54();
			temp.setCnpj(cnpj);
			temp.setModelo(modelo);
			temp.setSerie(serie);
			temp.setDocumento(documento);
			temp.setCfop(cfop);
			temp.setCst(cst);
			temp.setContador(contador);
			temp.setProduto("");
			temp.setQuantidade(BigDecimal.ZERO);
			temp.setPrecoUnitario(BigDecimal.ZERO);
			temp.setBaseIcms(BigDecimal.ZERO);
			temp.setBaseIcmsSubstituicao(BigDecimal.ZERO);
			temp.setValorIpi(BigDecimal.ZERO);
			temp.setPercentualIcms(BigDecimal.ZERO);

			registro54OutrosValores.get(chave).add(temp);
		}

		temp.somaDesconto(valor);
	}

	/**
	 * @param cnpj
	 * @param modelo
	 * @param serie
	 * @param documento
	 * @param cfop
	 * @param cst
	 * @param produto
	 * @param quantidade
	 * @param precoUnitario
	 * @param desconto
	 * @param baseIcms
	 * @param baseIcmsSubstituicao
	 * @param valorIpi
	 * @param percentualIcms
	 * @param chave
	 * @param registro54List
	 */
	private void gerarRegistro54(String cnpj, String modelo, String serie, String documento, String cfop, String cst, String produto, BigDecimal quantidade, BigDecimal precoUnitario, BigDecimal desconto, BigDecimal baseIcms,
			BigDecimal baseIcmsSubstituicao, BigDecimal valorIpi, BigDecimal percentualIcms, Long chave, Map<Long, List<Sintegra54>> registro54List)
	{
		final Sintegra54 sintegra54Temp = new Sintegra54();
		sintegra54Temp.setCnpj(cnpj); // CNPJ
		sintegra54Temp.setModelo(modelo); // MODELO
		sintegra54Temp.setSerie(serie); // SERIE
		sintegra54Temp.setDocumento(documento); // NUMERO
		sintegra54Temp.setCfop(cfop); // CFOP
		sintegra54Temp.setCst(cst); // CST
		sintegra54Temp.setProduto(produto); // PRODUTO
		if (Util.bigDecimalNullOrZero(quantidade))
		{
			quantidade = BigDecimal.ONE;
		}
		sintegra54Temp.setQuantidade(quantidade); // QUANTIDADE
		sintegra54Temp.setPrecoUnitario(precoUnitario); // PRECO UNITARIO
		sintegra54Temp.setDesconto(desconto); // DESCONTO
		sintegra54Temp.setBaseIcms(baseIcms); // BASE ICMS
		sintegra54Temp.setBaseIcmsSubstituicao(baseIcmsSubstituicao); // BASE ICMS SUBSTITUICAO
		sintegra54Temp.setValorIpi(valorIpi); // IPI
		sintegra54Temp.setPercentualIcms(percentualIcms); // PERCENTUAL DE ICMS

		List<Sintegra54> temp54List = registro54List.get(chave);

		if (temp54List == null)
		{
			temp54List = new ArrayList<>();
			registro54List.put(chave, temp54List);
		}

		temp54List.add(sintegra54Temp);
	}

	/**
	 * @param arquivoSintegra
	 * @param registro54
	 * @param numero
	 */
	private void processarRegistro54(ArquivoSintegra arquivoSintegra, Sintegra54 registro54, int numero)
	{
		arquivoSintegra.append(this.formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2)); // TIPO DE REGISTRO
		arquivoSintegra.append(this.formatar(registro54.getCnpj(), 14, true)); // CNPJ
		arquivoSintegra.append(this.formatar(registro54.getModelo(), 2, true)); // CODIGO MODELO
		arquivoSintegra.append(this.formatar(registro54.getSerie(), 3)); // SERIE
		arquivoSintegra.append(this.formatar(registro54.getDocumento(), 6, true)); // NUMERO DOCUMENTO
		arquivoSintegra.append(this.formatar(registro54.getCfop(), 4, true)); // CFOP
		arquivoSintegra.append(this.formatar(registro54.getCst(), 3)); // CST
		arquivoSintegra.append(this.formatar(numero, 3, true)); // NUMERO DE ORDEM
		arquivoSintegra.append(this.formatarSemLimparCaracter(registro54.getProduto(), 14)); // PRODUTO
		arquivoSintegra.append(this.formatar(registro54.getQuantidade(), 11)); // QUANTIDADE
		arquivoSintegra.append(this.formatar(registro54.getPrecoUnitario(), 12)); // PRECO UNITARIO
		arquivoSintegra.append(this.formatar(registro54.getDesconto(), 12)); // DESCONTO
		arquivoSintegra.append(this.formatar(registro54.getBaseIcms(), 12)); // BASE DE ICMS
		arquivoSintegra.append(this.formatar(registro54.getBaseIcmsSubstituicao(), 12)); // BASE DE ICMS SUBSTITUICAO
		if (this.somarValorIPIOutras)
		{
			arquivoSintegra.append(this.formatar(BigDecimal.ZERO, 12)); // VALOR DE IPI
		}
		else
		{
			arquivoSintegra.append(this.formatar(registro54.getValorIpi(), 12)); // VALOR DE IPI
		}
		arquivoSintegra.append(this.formatar(registro54.getPercentualIcms(), 4)); // ALIQUOTA DE ICMS
		arquivoSintegra.append(Util.newLine());

		this.totalTipo54 += 1;
	}

	/**
	 * @param camposPromissoria
	 * @param utilizaETO2
	 * @return
	 */
	private String buscaSituacaoTributaria(Sql camposPromissoria, boolean utilizaETO2)
	{
		String cstPromissoria = camposPromissoria.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).trim();
		String cstPromissoriaSped = camposPromissoria.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).trim();
		String cstComercializado = camposPromissoria.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).trim();

		// Regras de substituicao
		// 1 - se tiver o sped, utiliza o dado do sped.
		// 2 - se usar ETO2 e tiver CST comercializado, conforme o indicador utiliza o CST comercializado.
		// 3 - senao, se o CST do item estiver no CST enum, utiliza o CST do item.
		// 4 - se nao tem no CST enum, pega da tabela (ou o CST do item, se nao houver na tabela).
		// 5 - Se nao usar ETO2, utiliza o CST do item.
		boolean utilizaDe = camposPromissoria.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("");
		String retorno;
		if (!Util.stringNullOrEmpty(cstPromissoriaSped)) // #1
		{
			retorno = cstPromissoriaSped;
		}
		else if (utilizaETO2 && !Util.stringNullOrEmpty(cstComercializado)) // #2
		{
			if (utilizaDe)
			{
				retorno = cstComercializado;
			}
			else
			{
				String cst = cstPromissoria;
				if (cst.length() > 2)
				{
					// o CST pode ter o codigo em 2 dig. e outros que a origem
					cst = cst.substring(cst.length() - 2);
				}
				/**
				 * Verifica se o CST promissoria esta no CST do Enum, senao, verifica na tabela de conversao de CST do de/para.
				 */
				final CstICMS cstIcms = (CstICMS) EnumUtils.getPorId(CstICMS.class, cst);

				if (cstIcms == null) // #4
				{
					TabelaConversaoCst tabelaConversaoCst = TabelaConversaoCstCommonRN.getInstance().buscarTabelaConversaoCstPorCstPara(cstComercializado);
					if (tabelaConversaoCst != null)
					{
						retorno = tabelaConversaoCst.getCstDe();
					}
					else
					{
						retorno = cstPromissoria;
					}
				}
				else // #3
				{
					retorno = cstPromissoria;
				}
			}
		}
		else // #5
		{
			retorno = cstPromissoria;
		}
		if (retorno.length() == 2)
		{
			// se o CST tem so 2 digitos, monta a origem + CST
			retorno = new StringBuilder().insert(0, camposPromissoria.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))).append(retorno).toString();
		}
		return retorno;
	}

	/**
	 * Le as reducoes Z do periodo da filial e gera os registros 60 selecionados.
	 * 
	 * @param arquivoSintegra
	 * @param m
	 * @param a
	 * @param d
	 * @param i
	 * @param r
	 */
	private void registro60(ArquivoSintegra arquivoSintegra, boolean m, boolean a, boolean d, boolean i, boolean r)
	{
		USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));
		select.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));
		select.add(new Ordem(""));
		select.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		Sql camposPromissoria = new Sql(select);

		camposPromissoria.executaQuery();

		String serie;
		LocalDate data;
		Integer ccf;

		while (camposPromissoria.next())
		{
			if (!this.temReducaoZ)
			{
				this.temReducaoZ = true;
			}
			serie = camposPromissoria.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			data = camposPromissoria.getDate("");
			ccf = camposPromissoria.getInt(TcDadosServico1.IiIIiiiiiiIiiI(""));
			if (m)
			{
				this.registro60m(arquivoSintegra, data, serie, ccf);
			}
			if (a)
			{
				this.registro60a(arquivoSintegra, data, serie, ccf);
			}
			if (d)
			{
				this.registro60d(arquivoSintegra, data, this.filial.getCodigo(), serie, ccf);
			}
			if (i)
			{
				this.registro60i(arquivoSintegra, data, this.filial.getCodigo(), serie, ccf);
			}
			if (r)
			{
				this.registro60r(arquivoSintegra, data, this.filial.getCodigo(), serie, ccf);
			}
		}
		camposPromissoria.close();
	}

}
