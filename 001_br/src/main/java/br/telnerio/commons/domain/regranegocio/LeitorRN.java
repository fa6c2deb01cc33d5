package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;

import java.util.List;
import java.util.Map;

public class LeitorRN extends AbstractRegraNegocioSimplificada {


	/**
	 * Atributo para guardar a instancia interna dessa regra de negócio.
	 */
	private static LeitorRN instance;

	/**
	 * Copia da instancia dessa classe para ser utilizada nas regras do
	 * sistema.
	 * 
	 * @return Retorna uma instancia dessa classe após ser instanciada.
	 */
	public static LeitorRN getInstance(){
		if(instance == null){
			instance = new LeitorRN();
		}
		return instance;
	}

	/**
	 * - Verifica se ja existe um item igual na lista de existentes, e atualiza 
	 * as quantidades e variações. Caso não, retorna null.
	 * @param dto: Item novo a ser verificado se existe ou não um igual na lista de existentes 
	 * @param listaExistente: Lista de itens existentes
	 * @return dto já atualizado, ou null (caso não haja itens iguais)
	 */
	public  LeitorItemInterface agruparItens(final LeitorItemInterface dto, final List<? extends LeitorItemInterface> listaExistente) {
		
		LeitorItemInterface dtoEncontrado;
		
		if((dtoEncontrado = this.buscaItemParaAgrupar(dto, listaExistente)) !=null ) {
			dtoEncontrado.setQuantidade(dtoEncontrado.getQuantidade().add(dto.getQuantidade()));
		
			if(dtoEncontrado.getVariacoesLeitor()!=null) {
				
				if(dtoEncontrado.getVariacoesLeitor() instanceof String) {
							
							dtoEncontrado.setVariacoesLeitor(VariacaoCommonRN.getInstance().agruparVariacoes((String)dtoEncontrado.getVariacoesLeitor(),(String)dto.getVariacoesLeitor()));
							
				} else if(dtoEncontrado.getVariacoesLeitor() instanceof Map) {
								
							dtoEncontrado.setVariacoesLeitor(VariacaoCommonRN.getInstance().agruparVariacoes((Map<Long, Map<Long, Long>>)dtoEncontrado.getVariacoesLeitor(),(Map<Long, Map<Long, Long>>) dto.getVariacoesLeitor()));
				}
			}			
		}
		
		return dtoEncontrado;
	}
	
	
	/**
	 * - Verifica se há algum item da lista que pode ser agrupado com o item novo, e retorna esse item.
	 * @param dto: Item que será comparado para ver se pode ser agrupado
	 * @param lista: Lista dos itens existentes a serem verificados
	 * @return dto existente que pode ser agrupado
	 */
	public  LeitorItemInterface buscaItemParaAgrupar(final LeitorItemInterface dto, final List<? extends LeitorItemInterface> lista) {
		
		LeitorItemInterface dtoRetorno = null;
		
		for(LeitorItemInterface dtoAtual : lista) {			
			
			final boolean isProdutoMesmoId = dto.getIdProduto().equals(dtoAtual.getIdProduto());
			final boolean isMesmoPrecoUnitario = dto.getPrecoUnitario().compareTo(dtoAtual.getPrecoUnitario()) == 0;
			final boolean naoPossuemLotes = Util.listNullOrEmpty(dto.getLotes()) && Util.listNullOrEmpty(dtoAtual.getLotes());
			final boolean isCodigoUnidade = dto.getIdUnidadeMedida().equals(dtoAtual.getIdUnidadeMedida());
			final boolean possuemDesconto = !(Util.bigDecimalNullOrZero(dto.getDesconto()) && Util.bigDecimalNullOrZero(dtoAtual.getDesconto()));
			final boolean possuemKit = !(dto.getTipoKit() == TipoKit.SEM_KIT.getId() && dtoAtual.getTipoKit() == TipoKit.SEM_KIT.getId());
			final boolean possuemNumeroSerie = !(!dto.isPossuiNumeroSerie() && !dtoAtual.isPossuiNumeroSerie());
			
			if(isProdutoMesmoId && isMesmoPrecoUnitario && isCodigoUnidade && naoPossuemLotes && !possuemDesconto && !possuemKit && !possuemNumeroSerie) {
					dtoRetorno = dtoAtual;
					break;
			}
		}
		
		return dtoRetorno;
	}
}
