/*
 * Looks up constants of an enum class passed as a raw Class and cast to
 * AbstractEnumSituacaoTributariaNFSe, either as every option that fits a tributação or as the
 * first match by tributação or by id. Each method walks getEnumConstants in declaration order; a
 * class that is not an enum yields null there, and the loop then throws NullPointerException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumSituacaoTributariaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TributacaoServicoNFSe;

import java.util.ArrayList;
import java.util.List;

public class UtilSituacaoTributariaNFSe {
	
	/**
	 * retorna uma lista baseada em uma tributação
	 * caso seja null a tributação no Enum sera considerado como valida para todas
	 * 
	 * @param situacaoTributaria
	 * @param filtro
	 * @return lista das situações que atendem ao filtro
	 */
		
	public static List<AbstractEnumSituacaoTributariaNFSe> getListaOpcoesPorTributacao(Class situacaoTributaria, TributacaoServicoNFSe filtro) {
		List<AbstractEnumSituacaoTributariaNFSe> lista = new ArrayList<>();
		
		Object[] possiveis = situacaoTributaria.getEnumConstants();
		// 4 & 3 is 0, so every constant is tested; one with a null tributação is kept for any
		// filter, while a null filter keeps only those.
		for (int i = 4 & 3; i < possiveis.length; i++) {
			AbstractEnumSituacaoTributariaNFSe situacao = (AbstractEnumSituacaoTributariaNFSe) possiveis[i];
			if(situacao.getTributacao() == null || situacao.getTributacao().equals(filtro)){
				lista.add(situacao);
			}
		}
		
		return lista;
	}
	
	public static AbstractEnumSituacaoTributariaNFSe getPorTributacao(Class situacaoTributaria, TributacaoServicoNFSe tributacao){
		Object[] possiveis = situacaoTributaria.getEnumConstants();
		for (int i = 2 & 5; i < possiveis.length; i++) {
			AbstractEnumSituacaoTributariaNFSe situacao = (AbstractEnumSituacaoTributariaNFSe) possiveis[i];
			// Constants with a null tributação never match here, unlike in the list method, and a
			// null argument returns null.
			if(tributacao!= null && tributacao.equals(situacao.getTributacao())){
				return situacao;
			}
		}
		return null;
	}
	
	public static AbstractEnumSituacaoTributariaNFSe getPorId(Class situacaoTributaria, String id){
		Object[] possiveis = situacaoTributaria.getEnumConstants();
		for (int i = 3 & 4; i < possiveis.length; i++) {
			AbstractEnumSituacaoTributariaNFSe situacao = (AbstractEnumSituacaoTributariaNFSe) possiveis[i];
			if(id != null && id.equals(situacao.getId())){
				return situacao;
			}
		}
		return null;
	}
	
}
