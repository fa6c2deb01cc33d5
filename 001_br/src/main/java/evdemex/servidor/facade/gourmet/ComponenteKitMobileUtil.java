package evdemex.servidor.facade.gourmet;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/*
 * classe responsavel por lidar com a logico de composicao dos
 * kits */
public class ComponenteKitMobileUtil {
	// definicao das variaveis 
	private static ComponenteKitMobileUtil instance;
	/* implementacao do singleton via metodo getInstance, caso a instancia ainda nao exista
	 * cria uma nova instancia do componente */
	public static ComponenteKitMobileUtil getInstance() {
		if (instance == null) {
			instance = new ComponenteKitMobileUtil();
		}
		return instance;
	}
	
	/*metodo que consulta os componentes do kit e valida cada componente,
	 * criticando o kit quando algum componente nao for encontrado ou estiver criticado*/
	public List<ComponenteKitMobile> getListComponentesKit(ProdutoPdvMobile produtoPDV) {
		List<ComponenteKitMobile> listComponentesKit = new ArrayList<ComponenteKitMobile>();
		BigDecimal totalPrecoBruto = BigDecimal.ZERO;
		Sql sql = getSqlUnico(produtoPDV.getId());
		sql.executaQuery();
		while(sql.next()){
			String codigoComponente = sql.getString(DotzOptinRequest.IiIIiiiiiiIiiI(""));
			BigDecimal quantidade = sql.getBigDecimal("", 3).multiply(produtoPDV.getQuantidade());
			
			// buscando o produto componente pelo codigo
			ProdutoPdvMobile produtoComponentekit = ProdutoPdvMobile.getProdutoPeloCodigo(codigoComponente);
			if (produtoComponentekit == null) { // validando se o produto componente nao foi encontrado e criticando o produto
				produtoPDV.setCriticado(true);
				produtoPDV.critica(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") + codigoComponente + DotzOptinRequest.IiIIiiiiiiIiiI(""));
			} else {
				if (produtoComponentekit.isCriticado()) { // checando se temos produto componente criticado
					produtoPDV.setCriticado(true);
					produtoPDV.critica(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") + codigoComponente + DotzOptinRequest.IiIIiiiiiiIiiI("") + produtoComponentekit.getCritica());
				}else {
					produtoComponentekit.setKitPai(produtoPDV.getCodigo()); // vinculando o componente ao kit pai
					ComponenteKitMobile componenteKit = new ComponenteKitMobile(produtoComponentekit, quantidade); // criando a instancia do componente do kit dos dados recebido do SQL 
					componenteKit.setPrecoBruto(sql.getBigDecimal(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
					listComponentesKit.add(componenteKit);	
					totalPrecoBruto = totalPrecoBruto.add(componenteKit.getPrecoBruto()); // realiza a soma dos preco bruto (somente os produtos)
				} 
			}
		}
		sql.close();
		return listComponentesKit;
	}

	/*monta o SELECT que busca os componentes do kit*/
	private Sql getSqlUnico(Long idProduto) {
		USelect uSelect = new USelect(DotzOptinRequest.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(DotzOptinRequest.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), new String[] { DotzOptinRequest.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), new String[] { TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		Sql sql = new Sql(uSelect);
		return sql;
	}

	/*metodo responsavel por ratear nos componentes a diferenca entre o valor bruto e o valor liquido do kit,
	 * proporcionalmente ao preco bruto de cada componente
	 * o valor rateado e somado ao desconto da promocao do componente e gravado como desconto
	 * (diferenca positiva) ou como acrescimo (diferenca negativa)
	 * */
	public void ratearValorKitNosComponentes(List<ComponenteKitMobile> listComponentes, BigDecimal totalPrecoLiquidoKit, BigDecimal totalPrecoLiquidoBrutoKit) {
		BigDecimal diferencaTotalKitPrecoBruto = totalPrecoLiquidoBrutoKit.subtract(totalPrecoLiquidoKit);
		if (diferencaTotalKitPrecoBruto.compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal totalRateado = BigDecimal.ZERO;
			ComponenteKitMobile componenteMaiorValor = null;
			/*
			 * loop responsavel por percorrer a lista de todos os itens para ratear
			 * Calculando o valor do rateio com base na participacao do preco bruto do item no valor total bruto do kit
			 * */
			for (ComponenteKitMobile componente : listComponentes) {
				BigDecimal valorRateadoUnitario = componente.getPrecoBruto()
						.divide(totalPrecoLiquidoBrutoKit, 10, RoundingMode.HALF_EVEN)
						.multiply(diferencaTotalKitPrecoBruto)
						.setScale(2, RoundingMode.HALF_EVEN);
				valorRateadoUnitario.multiply(componente.getQuantidade());
				/* Desconto da promocao pela quantidade + o valor rateado do item */
				BigDecimal descontoTotal = componente.getDescontoPromocao().multiply(componente.getQuantidade())
						.setScale(2, RoundingMode.HALF_EVEN)
						.add(valorRateadoUnitario);
				
				/*se a diferenca entre o valor bruto e o liquido for positiva o valor vai para o desconto,
				 * senao vai para o acrescimo do componente
				 */
				if (diferencaTotalKitPrecoBruto.compareTo(BigDecimal.ZERO) > 0) {
					componente.setDescontoPromocao(descontoTotal);
				}else {
					componente.setAcrescimoPromocao(descontoTotal.abs());
				}
				//Atualizando o valore TOTAL RATEADO COM BASE A CADA ITERACAO DO FOR
				totalRateado = totalRateado.add(valorRateadoUnitario);
				// criando um ponto de validacao para recuperar qual o item é o mais caro para poder ajustar os arredodamentos
				if (componenteMaiorValor == null || componente.getPrecoBruto().compareTo(componenteMaiorValor.getPrecoBruto()) > 0) {
					componenteMaiorValor = componente;
				}
			}
			/*
			 * Validando se a diferença Bruta com a Liquido do kit foi diferente com o total rateado, se for 
			 * o ajuste e feito no item de maior preco bruto
			 */
			if (diferencaTotalKitPrecoBruto.compareTo(totalRateado) != 0 && componenteMaiorValor != null) {
				if (diferencaTotalKitPrecoBruto.compareTo(BigDecimal.ZERO) > 0) {
					componenteMaiorValor.setDescontoPromocao(componenteMaiorValor.getDescontoPromocao().add((diferencaTotalKitPrecoBruto.subtract(totalRateado))));
				}else {
					componenteMaiorValor.setAcrescimoPromocao(componenteMaiorValor.getAcrescimoPromocao().add(diferencaTotalKitPrecoBruto.abs().subtract(totalRateado.abs())));
				}
			}
		}
	}
	
	/*
	 * metodo responsavel por buscar o kit do produto com todos os detalhes dentro do componente do kit
	 * */
	public List<ComponenteKitMobile> buscarListaComponentesPorKitPai(Sessao sessao, String codigo, BigDecimal quantidadeKit, BigDecimal totalLiquidoKit) {
		List<ComponenteKitMobile> listaComponentesKitMobile;
		/*consulta do produto pelo codigo, com a quantidade vendida do kit
		 */
		ProdutoPdvMobile produtoMobile = ProdutoPdvMobile.getProduto(ProdutoRN.getInstance().buscarPorCodigo(codigo), quantidadeKit);
		listaComponentesKitMobile = produtoMobile.getListaComponentesKit();
		
		
		//soma o preco de cada componente do kit multiplicado pela quantidade do componente e pela quantidade do kit,
		//obtendo o total bruto do kit
		List<Kit> listaKits = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produtoMobile.getId());
		BigDecimal totalBrutoComponentes = listaKits.stream().map(componente -> {
			ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(sessao.getFilial(),componente.getIdproduto(), Long.valueOf(0));
			BigDecimal preco = ProdutoCommonRN.getInstance().getPreco(consulta).getPreco();
			
			//Apos consultar o preco do produto ele de fato configura dentro do componente
			componente.setPrecoProduto(preco);
			return preco.multiply(componente.getQuantidade()).multiply(quantidadeKit);
		}).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_DOWN);
		
		this.ratearValorKitNosComponentes(listaComponentesKitMobile, totalLiquidoKit, totalBrutoComponentes);
		
		return listaComponentesKitMobile;
	}
}
